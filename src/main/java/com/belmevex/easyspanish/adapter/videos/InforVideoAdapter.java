/*
 * Serves a fixed list of fragments to a ViewPager, one page each in list order. Only the page on
 * screen is resumed.
 */
package com.belmevex.easyspanish.adapter.videos;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The watch screen's pages (lyric, vocabulary, related), in the order given. */
public class InforVideoAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public InforVideoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Holds the caller's list itself, so it is not a copy.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
