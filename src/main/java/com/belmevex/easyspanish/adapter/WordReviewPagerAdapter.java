/*
 * Supplies a pager whose page 1 is a FlashcardFragment and whose other positions all return one
 * WordsFragment. Both fragments are built from the same data, review type and level, and
 * tabItemArray's size sets the page count. One instance of each is cached, and the flashcard
 * fragment is kept linked to the words fragment. FragmentPagerAdapter can restore fragments from
 * the FragmentManager without calling getItem, so instantiateItem captures whichever instance the
 * manager returns. This keeps the cached fields and the link on the fragments actually shown.
 */
package com.belmevex.easyspanish.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyspanish.fragment.FlashcardFragment;
import com.belmevex.easyspanish.fragment.WordsFragment;
import com.belmevex.easyspanish.model.other.MainTabItem;

import java.util.ArrayList;

public class WordReviewPagerAdapter extends FragmentPagerAdapter {
    private String WORD_REVIEW_TYPE = "default", data;
    private int WORD_REVIEW_LEVEL;
    private ArrayList<MainTabItem> tabItemArray;
    private WordsFragment wordsFragment;
    private FlashcardFragment flashcardFragment;

    public WordReviewPagerAdapter(FragmentManager fragmentManager, String data, String WORD_REVIEW_TYPE, int WORD_REVIEW_LEVEL, ArrayList<MainTabItem> tabItemArray) {
        // With this behavior only the selected page reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabItemArray = tabItemArray;
        this.data = data;
        this.WORD_REVIEW_TYPE = WORD_REVIEW_TYPE;
        this.WORD_REVIEW_LEVEL = WORD_REVIEW_LEVEL;
    }

    @Override
    public int getCount() {
        return tabItemArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles come from the adapter; tabItemArray is used here only for the page count.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                // The flashcard fragment receives wordsFragment when it is created. If page 1 is
                // created before page 0, the link is set once page 0 is instantiated.
                if(flashcardFragment == null){
                    flashcardFragment = FlashcardFragment.newInstance(data, WORD_REVIEW_TYPE, WORD_REVIEW_LEVEL);
                    flashcardFragment.setWordsFragment(wordsFragment);
                }
                return flashcardFragment;
            case 0:
            // Every position other than 1 falls through here and returns the same cached instance.
            default:
                if(wordsFragment == null){
                    wordsFragment = WordsFragment.newInstance(data, WORD_REVIEW_TYPE, WORD_REVIEW_LEVEL);
                }
                return wordsFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call returns either a fragment restored by the manager or the result of
        // getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof FlashcardFragment) {
            flashcardFragment = (FlashcardFragment) fragment;
        } else if (fragment instanceof WordsFragment) {
            wordsFragment = (WordsFragment) fragment;
        }
        // The link is set again on each instantiation once both are known, which covers page 1
        // being created before page 0.
        if (flashcardFragment != null && wordsFragment != null) {
            flashcardFragment.setWordsFragment(wordsFragment);
        }
        return fragment;
    }

    /**
     * Returns null until the page has been instantiated or restored.
     */
    public WordsFragment getWordsFragment() {
        return wordsFragment;
    }

    /**
     * Null until page 1 is created or restored, and the instance may be a restored one rather than
     * one built by getItem.
     */
    public FlashcardFragment getFlashcardFragment() {
        return flashcardFragment;
    }
}
