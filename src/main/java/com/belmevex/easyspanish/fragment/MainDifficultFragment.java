/*
 * Container that places either a NewsFragment or a NewsFavoriteFragment into
 * fragment_container_difficult. Both are created with the flag true and kept for reuse. The news
 * list is shown on the first resume, when neither child exists yet. Each switch is a replace that
 * is added to the back stack. While its view exists, a back press finishes the activity, at most
 * once per instance.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;

public class MainDifficultFragment extends Fragment {

    private NewsFavoriteFragment favoriteFragment;
    private NewsFragment newsFragment;
    private boolean pressedBack = false;

    public MainDifficultFragment() {
    }

    public static MainDifficultFragment newInstance() {
        Bundle args = new Bundle();
        MainDifficultFragment fragment = new MainDifficultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_news_difficult, container, false);
        ButterKnife.bind(this, view);

        // pressedBack stops a second finish call. The activity checks also skip finishing one that
        // is already finishing or destroyed, and in that case the flag is not set.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (pressedBack)return;
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    getActivity().finish();
                    pressedBack = true;
                }
            }
        };
        // Tying the callback to the view lifecycle removes it when the view is destroyed, and each
        // new view registers a fresh one; pressedBack is a field and is not reset in between.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because the child is created only on the first resume, returning to this fragment does
        // not replace whichever child was chosen since.
        if (newsFragment == null && favoriteFragment == null)
            showFragment(false);
    }

    /**
     * Each kind of child is created once, on first request, and later calls reuse the same
     * instance.
     */
    public void showFragment(boolean isFavorite) {
        if (isFavorite && favoriteFragment == null)
            favoriteFragment = NewsFavoriteFragment.newInstance(true);
        else if (!isFavorite && newsFragment == null)
            newsFragment = NewsFragment.newInstance(true);

        changeFragment(isFavorite ? favoriteFragment : newsFragment);
    }

    private void changeFragment(Fragment fragment) {
        // With no fragment manager the switch is skipped and the child reference stays cached.
        if (getFragmentManager() == null) {
            return;
        }
        FragmentTransaction fragmentSwitchTransaction = getFragmentManager()
                .beginTransaction();
        fragmentSwitchTransaction.replace(R.id.fragment_container_difficult,
                fragment);
        fragmentSwitchTransaction.addToBackStack(null);
        fragmentSwitchTransaction.commit();
    }
}
