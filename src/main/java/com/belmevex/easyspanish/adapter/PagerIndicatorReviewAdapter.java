/*
 * Supplies a list of ReviewPremiumFragment pages through FragmentStatePagerAdapter and resumes
 * only the current page. setNewFragments swaps in a new list and notifies the pager. Saved state
 * drops the per-page fragment states.
 */
package com.belmevex.easyspanish.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.easyspanish.fragment.ReviewPremiumFragment;

import java.util.List;

public class PagerIndicatorReviewAdapter extends FragmentStatePagerAdapter {

    private List<ReviewPremiumFragment> indicatorFragments;


    public PagerIndicatorReviewAdapter(FragmentManager fm, List<ReviewPremiumFragment> indicatorFragments) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.indicatorFragments = indicatorFragments;
    }

    @Override
    public Fragment getItem(int position) {
        int indiSize = indicatorFragments.size();
        // getCount equals the list size, so requested positions stay below it and the remainder
        // equals the position: position 2 of 5 gives 2. An empty list would divide by zero here,
        // but the pager then asks for no pages.
        int realPosition = position % indiSize;
        return indicatorFragments.get(realPosition);
    }

    public void setNewFragments(List<ReviewPremiumFragment> newFragments) {
        this.indicatorFragments = newFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return indicatorFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Parcelable saveState() {
        final Bundle bundle = (Bundle) super.saveState();
        if (null != bundle) {
            bundle.putParcelableArray("states", null);// Never maintain any states from the base class, just null it out
        }
        return bundle;
    }
}
