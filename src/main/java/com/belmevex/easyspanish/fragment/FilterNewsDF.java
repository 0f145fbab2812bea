/*
 * The constructor keeps the mode, the easy/difficult flag and the callback in final fields.
 * onCreateView wires a FilterNewsAdapter to the list and to the SearchView. Each query change goes
 * to the adapter for filtering. A pick writes the index to the source or the topic preference,
 * passing isDifficult along, then dismisses and runs onChanged.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.FilterNewsAdapter;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

/**
 * Picks the news source or topic filter of the easy or difficult list from a searchable list. The choice is
 * stored in the preferences, then the dialog closes and tells the list.
 */
public class FilterNewsDF extends BaseDialogFragment {
    private final boolean isFilterSource;
    private final Boolean isDifficult;
    private final VoidCallback onChanged;

    /**
     * These three values come only from this constructor; no arguments Bundle carries them.
     */
    public FilterNewsDF(boolean isFilterSource, Boolean isDifficult, VoidCallback onChanged) {
        this.isFilterSource = isFilterSource;
        this.isDifficult = isDifficult;
        this.onChanged = onChanged;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_filter_news, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(isFilterSource ? R.string.source : R.string.topic);
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        FilterNewsAdapter adapter = new FilterNewsAdapter(requireContext(), isFilterSource, isDifficult, index -> {
            // The index is saved before onChanged runs, so code that reads the preference on that
            // callback sees the new value.
            if (isFilterSource) preferenceHelper.setFilterSourceNews(isDifficult, index);
            else preferenceHelper.setFilterTopicNews(isDifficult, index);
            dismiss();
            onChanged.execute();
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((SearchView) view.findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since the
                // list is already filtered on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.onQueryTextChange(newText);
                // Every keystroke refilters in the adapter, and true marks the change as handled.
                return true;
            }
        });
        return view;
    }
}
