/*
 * Pages recommended-video fragments. Pages off screen are destroyed with their state saved, and
 * only the current one is resumed. setNewFragments swaps the list; because getItemPosition answers
 * POSITION_NONE, every page is dropped and rebuilt from the new list on each notify.
 */
package com.belmevex.easyspanish.adapter.videos;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.easyspanish.fragment.VideoCommendedFragment;

import java.util.List;

/** The recommended carousel: one card fragment per video. New fragments replace all pages. */
public class VideoCommendedAdapter extends FragmentStatePagerAdapter {
    private List<VideoCommendedFragment> fragments;

    public VideoCommendedAdapter(FragmentManager fm, List<VideoCommendedFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setNewFragments(List<VideoCommendedFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
