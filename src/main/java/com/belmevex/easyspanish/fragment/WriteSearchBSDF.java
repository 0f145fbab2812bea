/*
 * Bottom sheet for handwriting search. A WriteCanvasView draws ink and hands the strokes back
 * through onSearchResult, GetWordByPathHelper turns them into candidate words, and
 * suggestPathCallback shows them in the list. Picking a candidate, searching or deleting a
 * character is reported through the WriteSearchEventCallback set by setEventListener. Every use of
 * that listener checks for null, so the sheet still works without one. Header and button colors
 * come from bound colors in setupTheme().
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.WordPaintSuggestAdapter;
import com.belmevex.easyspanish.listener.ListStringCallback;
import com.belmevex.easyspanish.listener.WriteCVCallback;
import com.belmevex.easyspanish.listener.WriteSearchEventCallback;
import com.belmevex.easyspanish.util.word.GetWordByPathHelper;
import com.belmevex.easyspanish.view.handwrite.Ink;
import com.belmevex.easyspanish.view.handwrite.WriteCanvasView;

import java.util.ArrayList;
import java.util.List;

public class WriteSearchBSDF extends BaseBottomSheetDF implements WriteCVCallback {

    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.close_ib)
    ImageButton closeIb;
    @BindView(R.id.backspace_ib)
    ImageButton backspaceIb;
    @BindView(R.id.rv_result)
    RecyclerView recyclerView;
    @BindView(R.id.write_cv)
    WriteCanvasView writeCanvasView;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorBackgroundLight)
    int colorBackgroundLight;

    /**
     * Created lazily on the first suggestion result, so it stays null until the user has written
     * something. The null checks below depend on that.
     */
    private WordPaintSuggestAdapter adapter;
    private WriteSearchEventCallback eventCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_write_search_bs_df, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        recyclerView.setNestedScrollingEnabled(false);
        // Registers this sheet as the canvas callback, so finished strokes reach onSearchResult
        // below.
        writeCanvasView.setWriteCVCallback(this);

        setupTheme();
        trackerEvent("write", "search", "");
    }

    @Override
    void setupTheme() {
        super.setupTheme();
        header.setBackgroundColor(colorBackgroundLight);
        closeIb.setColorFilter(colorPrimary);
        backspaceIb.setColorFilter(colorPrimary);
    }

    @OnClick({R.id.close_ib, R.id.backspace_ib, R.id.undo_btn, R.id.clear_btn, R.id.search_paint_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_ib:
                if (isSafe()) dismiss();
                break;

            case R.id.backspace_ib:
                if (eventCallback != null) {
                    eventCallback.onBackspace();
                }
                break;

            case R.id.undo_btn:
                writeCanvasView.undo();
                break;

            case R.id.clear_btn:
                writeCanvasView.clearCanvas();
                if (adapter != null) {
                    // Clearing the canvas also empties the suggestions, so a later search cannot
                    // pick up a word from the erased ink.
                    adapter.setNewData(new ArrayList<>());
                }
                break;

            case R.id.search_paint_btn:
                if (eventCallback != null) {
                    // Search sends the first suggestion, or an empty string if there is none yet.
                    // The sheet closes only when a listener exists, so without one the button does
                    // nothing.
                    if (adapter != null && !adapter.getData().isEmpty()) {
                        eventCallback.onSearch(adapter.getItem(0));
                    } else {
                        eventCallback.onSearch("");
                    }

                    if (isSafe()) dismiss();
                }
                break;
        }
    }

    /**
     * The first result creates the adapter with a click handler that forwards the tapped word to
     * the listener as a selection. Later results only replace its data.
     */
    private final ListStringCallback suggestPathCallback = new ListStringCallback() {
        @Override
        public void execute(List<String> list) {
            if (adapter == null) {
                adapter = new WordPaintSuggestAdapter(list, getContext(), word -> {
                    if (eventCallback != null) {
                        eventCallback.onSelectWord(word);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }
        }
    };

    public void setEventListener(WriteSearchEventCallback event) {
        eventCallback = event;
    }

    @Override
    public void onSearchResult(int w, int h, List<Ink> inkList) {
        // The canvas width and height go to the helper together with the strokes, and its result
        // returns asynchronously through suggestPathCallback.
        new GetWordByPathHelper(inkList, suggestPathCallback)
                .execute(w, h);
    }
}
