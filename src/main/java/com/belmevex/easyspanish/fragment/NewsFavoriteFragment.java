/*
 * Shows the favourite news of one difficulty in a list and opens a tapped item in the reader
 * through NewsFragment.intentNewsActivity. The adapter is made empty in onCreateView and refilled
 * from NewsOfflineDB on every onResume, so news added or removed elsewhere shows up on return. The
 * placeholder visibility is updated in onResume as well.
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
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.database.NewsOfflineDB;

import java.util.ArrayList;

/** The favourite easy or difficult news (added from a news item's long-press actions); a tap opens the reader. */
public class NewsFavoriteFragment extends BaseFragment {
    private static final String IS_DIFFICULT = "is_difficult";
    /**
     * onResume runs after onCreateView, so this field and placeHolder are set when onResume reads
     * them.
     */
    private HistoryNewsAdapter adapter;
    private View placeHolder;

    public static NewsFavoriteFragment newInstance(boolean isDifficult) {
        NewsFavoriteFragment fragment = new NewsFavoriteFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DIFFICULT, isDifficult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);
        boolean isDifficult = requireArguments().getBoolean(IS_DIFFICULT);
        adapter = new HistoryNewsAdapter(requireContext(), new ArrayList<>(), (news, position) -> {
            // The news is opened by its parent id with the same difficulty as this list. The
            // reward-ad object is passed only when the host is a BaseActivity; otherwise null is
            // passed.
            NewsFragment.intentNewsActivity(getActivity(), news.getIdParent(), isDifficult, null,
                    getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).adsReward : null);
            return null;
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        placeHolder = view.findViewById(R.id.place_holder);
        ((TextView) view.findViewById(R.id.place_holder_text_view)).setText(R.string.empty_favorite_news);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before adding keeps each resume from appending a second copy of the list.
        adapter.resetItems();
        adapter.addItems(NewsOfflineDB.getFavoriteNews(requireArguments().getBoolean(IS_DIFFICULT)));
        placeHolder.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
