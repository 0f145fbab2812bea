/*
 * Supplies the two pages of the history sheet: news at position 0 and vocabulary at position 1.
 * Both fragments are created once in the constructor from the same HistoryBSDF, and getItem always
 * returns those same instances. The getters therefore reach the fragments the pager shows. Page
 * titles come from string resources read through the sheet's context.
 */
package com.belmevex.easyspanish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.fragment.HistoryBSDF;
import com.belmevex.easyspanish.fragment.HistoryNewsFragment;
import com.belmevex.easyspanish.fragment.HistoryWordFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    private HistoryWordFragment historyWordFragment;
    private HistoryNewsFragment historyNewsFragment;
    private HistoryBSDF bsdf;

    public HistoryPagerAdapter(FragmentManager fragmentManager, HistoryBSDF bsdf) {
        // With this behavior only the visible page reaches the resumed state; the other page stays
        // at started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.historyWordFragment = HistoryWordFragment.newInstance(bsdf);
        this.historyNewsFragment = HistoryNewsFragment.newInstance(bsdf);
        this.bsdf = bsdf;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 1 returns the news fragment; getCount limits positions to 0 and
        // 1.
        switch (position) {
            case 1:
                return historyWordFragment;
            case 0:
            default:
                return historyNewsFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read through bsdf's context, so this needs the sheet to be attached.
        String title = "";
        switch (position) {
            case 0:
                title = bsdf.getContext().getString(R.string.news);
                break;
            default:
                title = bsdf.getContext().getString(R.string.vocabulary);
                break;

        }
        // The title is uppercased and padded with a space on each side, so "News" becomes " NEWS
        // ".
        return String.format(" %s ", title.toUpperCase());
    }

    @Override
    public int getCount() {
        return 2;
    }

    public HistoryWordFragment getHistoryWordFragment() {
        return historyWordFragment;
    }

    public HistoryNewsFragment getHistoryNewsFragment() {
        return historyNewsFragment;
    }
}
