/*
 * Inflates a container layout and, on first creation only, places a PremiumBSDF built with 1 into
 * it as a child fragment.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belmevex.easyspanish.R;

/**
 * The upgrade tab of the main screen: the premium sheet's content in its premium-screen form, embedded.
 */
public class PremiumFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On re-creation the child fragment manager restores the existing child, so a new one is
        // created only when there is no saved state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.premium_container, new PremiumBSDF(1)).commit();
        }
    }
}
