/*
 * Builds a bottom sheet with a tabbed ViewPager whose two pages come from HistoryPagerAdapter,
 * which is given this sheet. The sheet only stores the two callbacks. The child pages read them
 * back through the package-private getters when an item is tapped, so a callback set before or
 * after the sheet is shown takes effect. isWordHistory only decides which page is selected when
 * the view is created.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.HistoryPagerAdapter;
import com.belmevex.easyspanish.listener.HistoryItemCallback;
import com.belmevex.easyspanish.model.news.News;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The history sheet: the opened news and the searched words, each on its tab (the words tab first when asked
 * for). A picked item goes to the callbacks; closing the sheet is left to them.
 */
public class HistoryBSDF extends BaseBottomSheetDF {
    /**
     * Fixed at construction and not stored in the arguments. The no-argument constructor gives
     * false, so page 0 is selected.
     */
    private final boolean isWordHistory;
    private HistoryItemCallback historyItemCallback;
    private Function2<News, Integer, Unit> itemNewsCallback;

    public HistoryBSDF() {
        this(false);
    }

    public HistoryBSDF(boolean isWordHistory) {
        this.isWordHistory = isWordHistory;
    }

    public void setHistoryItemCallback(HistoryItemCallback historyItemCallback) {
        this.historyItemCallback = historyItemCallback;
    }

    public void setItemNewsCallback(Function2<News, Integer, Unit> itemNewsCallback) {
        this.itemNewsCallback = itemNewsCallback;
    }

    HistoryItemCallback getHistoryItemCallback() {
        return historyItemCallback;
    }

    Function2<News, Integer, Unit> getItemNewsCallback() {
        return itemNewsCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bsdf_history, container, false);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // Using the child fragment manager makes this sheet the pages' parent fragment, which is
        // how they find it again through getParentFragment.
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager(), this));
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // Runs after the adapter and the tabs are set up, so the tab strip follows the page chosen
        // here.
        viewPager.setCurrentItem(isWordHistory ? 1 : 0);
        return view;
    }
}
