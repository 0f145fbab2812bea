/*
 * Hosts a ViewPager, bound by ButterKnife, whose pages come from MainMoreFragmentAdapter on the
 * child fragment manager. The host switches pages through setCurrentItem.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.MainMoreFragmentAdapter;

/** The "more" tab: the video page (0) and the podcast page (1), switched by the toolbar's segment control. */
public class MainMoreFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.viewPager_more)
    ViewPager viewPager;

    public static MainMoreFragment newInstance() {
        return new MainMoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_more, container, false);
        ButterKnife.bind(this, view);
        viewPager.setAdapter(new MainMoreFragmentAdapter(getChildFragmentManager(), null, null));
        return view;
    }

    public void setCurrentItem(int position) {
        // viewPager is null until onCreateView binds it, so a call made earlier is ignored rather
        // than failing.
        if (viewPager != null) viewPager.setCurrentItem(position);
    }
}
