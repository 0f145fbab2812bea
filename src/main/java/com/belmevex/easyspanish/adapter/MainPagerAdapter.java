/*
 * Supplies the fragments for the main tab pager. All five fragments are created once in the
 * constructor, and getItem returns those same instances by index. Tab count and titles come from
 * the MainTabItem list, while the fragment for each index is fixed by the switch, so the list's
 * order must match it. The toggle methods and getDictionaryFragment work on the fragments held
 * here, so callers can reach them without going through the FragmentManager.
 */
package com.belmevex.easyspanish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyspanish.fragment.MainDifficultFragment;
import com.belmevex.easyspanish.fragment.MainEasyFragment;
import com.belmevex.easyspanish.fragment.MainMoreFragment;
import com.belmevex.easyspanish.fragment.PremiumFragment;
import com.belmevex.easyspanish.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyspanish.model.other.MainTabItem;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<MainTabItem> tabItemArray;

    private final MainEasyFragment easyNewsFragment;
    private final MainDifficultFragment difficultNewsFragment;
    private final DictionaryFragment dictionaryFragment;
    private final MainMoreFragment mainMoreFragment;
    private final PremiumFragment premiumFragment;

    public MainPagerAdapter(FragmentManager fm,
                            ArrayList<MainTabItem> tabItemArray) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabItemArray = tabItemArray;

        // The fragments are built eagerly so that the toggle methods and getDictionaryFragment
        // have an instance before the pager first asks for pages.
        easyNewsFragment = MainEasyFragment.newInstance();
        difficultNewsFragment = MainDifficultFragment.newInstance();
        dictionaryFragment = new DictionaryFragment();
        mainMoreFragment = MainMoreFragment.newInstance();
        premiumFragment = new PremiumFragment();
    }

    @Override
    public int getCount() {
        // The count follows the tab list, but getItem maps only indexes 0 to 4, so a list with
        // more than five entries gets null for the extra positions.
        return tabItemArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItemArray.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0://Easy News
                return easyNewsFragment;
            case 1://Difficult News
                return difficultNewsFragment;
            case 2://Dictionary
                return dictionaryFragment;
            case 3://Premium News
                return premiumFragment;
            case 4://Podcast
                return mainMoreFragment;
            default:
                return null;
        }
    }

    public void toggleEasyNews(boolean isHide) {
        if (easyNewsFragment != null) {
            // Passes isHide through unchanged; the fragment decides what that flag means.
            easyNewsFragment.showFragment(isHide);
        }
    }

    public void toggleDifficultNews(boolean isHide) {
        if (difficultNewsFragment != null) {
            difficultNewsFragment.showFragment(isHide);
        }
    }

    public void toggleMorePodcast(boolean isHide) {
        if (mainMoreFragment != null) {
            // True selects the inner page at index 1 and false the page at index 0.
            mainMoreFragment.setCurrentItem(isHide ? 1 : 0);
        }
    }

    public DictionaryFragment getDictionaryFragment() {
        return dictionaryFragment;
    }
}
