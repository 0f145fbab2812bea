package com.belmevex.easyspanish.fragment;

import androidx.fragment.app.FragmentActivity;

import com.belmevex.easyspanish.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Common base of the app's bottom sheets.
 */
public abstract class BaseBottomSheetDF extends BottomSheetDialogFragment {

    /**
     * Colours of the views; subclasses call it once their views are bound.
     */
    void setupTheme() {
    }

    /**
     * True while the sheet is added to a host that is not finishing.
     */
    public boolean isSafe() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing();
    }

    public void trackerEvent(String category, String action, String label) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).trackerEvent(category, action, label);
    }
}
