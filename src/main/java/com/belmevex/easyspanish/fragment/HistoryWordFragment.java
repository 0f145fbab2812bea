/*
 * Lists the searched words from EasyNewsDB inside the history sheet. A tapped word goes to the
 * sheet's HistoryItemCallback, which is read at tap time and skipped when null. The words are
 * loaded once per view creation.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.HistoryAdapter;
import com.belmevex.easyspanish.database.EasyNewsDB;

/** The words tab of the history sheet: the searched words, latest first; a tap hands the word on, a swipe deletes it. */
public class HistoryWordFragment extends BaseFragment {
    /**
     * Given by newInstance and, after re-creation, recovered from the parent sheet in
     * onCreateView.
     */
    private HistoryBSDF bsdf;

    public static HistoryWordFragment newInstance(HistoryBSDF bsdf) {
        HistoryWordFragment fragment = new HistoryWordFragment();
        fragment.bsdf = bsdf;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);
        if (bsdf == null && getParentFragment() instanceof HistoryBSDF) {
            bsdf = (HistoryBSDF) getParentFragment();
        }
        // The adapter starts empty and is filled by addItems just below.
        HistoryAdapter adapter = new HistoryAdapter(requireContext(), word -> {
            if (bsdf.getHistoryItemCallback() != null) bsdf.getHistoryItemCallback().execute(word);
        });
        // -1 is passed to getHistoryWords as is. The items are added before the emptiness check
        // below, so the placeholder reflects the loaded words.
        adapter.addItems(EasyNewsDB.getHistoryWords(-1));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.place_holder_text_view)).setText(R.string.empty_history_word);
        view.findViewById(R.id.place_holder).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
