/*
 * Shows a bottom sheet holding a two-page ViewPager with a linked TabLayout. The starting page
 * goes into the arguments under "tab" in newInstance and is read back in onCreateView, so it
 * survives recreation of the sheet.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The settings sheet: the settings themselves (tab 0) and premium, restore, activation code, links and
 * other apps (tab 1). newInstance's tab is the one it opens on.
 */
public class SettingsBSDF extends BaseBottomSheetDF {

    /**
     * onCreateView reads tab back; 0 opens the settings page and 1 opens the more page.
     */
    public static SettingsBSDF newInstance(int tab) {
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        SettingsBSDF sheet = new SettingsBSDF();
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bsdf_settings, container, false);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager ties the pages to this sheet, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page that is visible.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the manager holds no fragment for that position yet, so each
                // position gets one new page.
                return position == 0 ? new SettingsDetailFragment() : new SettingsAllFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.settings : R.string.more);
            }
        });
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so the tab strip follows the page. ViewPager clamps a
        // value outside 0..1 to the nearest page.
        viewPager.setCurrentItem(requireArguments().getInt("tab"));
        return view;
    }
}
