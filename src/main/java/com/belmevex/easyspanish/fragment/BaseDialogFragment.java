/*
 * trackerEvent forwards analytics only when the host is a BaseActivity. With any other host, or
 * none, getActivity fails the instanceof check and the event is dropped.
 */
package com.belmevex.easyspanish.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belmevex.easyspanish.base.BaseActivity;

/**
 * Common base of the app's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public void trackerEvent(String category, String action, String label) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).trackerEvent(category, action, label);
    }
}
