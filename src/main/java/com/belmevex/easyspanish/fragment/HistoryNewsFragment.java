/*
 * Shows the stored history news in a vertical list inside the history sheet and passes a tapped
 * news item and its position to the sheet's news callback. The list is read from NewsOfflineDB
 * once, when the view is created. An empty list shows the placeholder instead.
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
import com.belmevex.easyspanish.adapter.HistoryNewsAdapter;
import com.belmevex.easyspanish.database.NewsOfflineDB;

/** The news tab of the history sheet: the opened news, latest first; a tap hands the news to the sheet's callback. */
public class HistoryNewsFragment extends BaseFragment {
    /**
     * Set by newInstance and lost when the fragment is re-created, hence the parent lookup in
     * onCreateView.
     */
    private HistoryBSDF bsdf;

    public static HistoryNewsFragment newInstance(HistoryBSDF bsdf) {
        HistoryNewsFragment fragment = new HistoryNewsFragment();
        fragment.bsdf = bsdf;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);
        if (bsdf == null && getParentFragment() instanceof HistoryBSDF) {
            bsdf = (HistoryBSDF) getParentFragment();
        }
        // The callback is fetched when the item is tapped, so one set on the sheet later is still
        // used. Function2 needs a return value, and null is returned for its Unit.
        HistoryNewsAdapter adapter = new HistoryNewsAdapter(requireContext(), NewsOfflineDB.getHistoryNews(), (news, position) -> {
            if (bsdf.getItemNewsCallback() != null) bsdf.getItemNewsCallback().invoke(news, position);
            return null;
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.place_holder_text_view)).setText(R.string.empty_history_news);
        view.findViewById(R.id.place_holder).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
