/*
 * Shows the language list from LanguageAdapter in the shared select-list layout and filters it as
 * the user types in the search box. On a pick it closes the dialog and then hands the item to the
 * callback. The callback comes only through the constructor, so a dialog built with the
 * no-argument constructor closes on a pick without reporting it.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.LanguageAdapter;
import com.belmevex.easyspanish.listener.LanguageItemCallback;

/**
 * The languages to read the app in, with a search box; the picked one goes to the callback.
 */
public class LanguageDF extends BaseDialogFragment {
    private LanguageItemCallback languageItemCallback;

    /**
     * The framework needs a public no-argument constructor to re-create the dialog; the callback
     * then stays null.
     */
    public LanguageDF() {
    }

    public LanguageDF(LanguageItemCallback languageItemCallback) {
        this.languageItemCallback = languageItemCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_select_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.your_language);
        LanguageAdapter adapter = new LanguageAdapter(requireContext(), item -> {
            dismiss();
            if (languageItemCallback != null) languageItemCallback.execute(item);
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        SearchView searchView = view.findViewById(R.id.search_view);
        // The select-list layout is shared with the level and notification dialogs, which leave
        // the search box alone; only this dialog makes it visible.
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle a submit itself; filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.onQueryTextChange(newText);
                return true;
            }
        });
        return view;
    }
}
