/*
 * Backs a two-page pager with the video fragment at index 0 and the podcast fragment at index 1.
 * It uses the fragments passed to the constructor. If either is null, getItem creates one through
 * NewInstance the first time it is asked and keeps it, so later calls return that same instance.
 */
package com.belmevex.easyspanish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyspanish.fragment.PodCastFragment;
import com.belmevex.easyspanish.fragment.VideoFragment;

public class MainMoreFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private PodCastFragment podCastFragment;
    private VideoFragment videoFragment;

    public MainMoreFragmentAdapter(FragmentManager fm,
                                   PodCastFragment podCastFragment,
                                   VideoFragment videoFragment) {
        // With this behaviour flag, only the page on screen reaches the resumed state, and the
        // other page stays started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.podCastFragment = podCastFragment;
        this.videoFragment = videoFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (videoFragment == null)
                    videoFragment = VideoFragment.NewInstance();
                return videoFragment;
            case 1:
                if (podCastFragment == null)
                    podCastFragment = PodCastFragment.NewInstance();
                return podCastFragment;
            // getCount is 2, so the pager asks only for indexes 0 and 1.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles.
        return null;
    }
}
