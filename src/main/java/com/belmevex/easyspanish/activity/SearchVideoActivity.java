/*
 * Searches videos by keyword and pages the results into a two-column grid. A submitted query
 * resets to skip 0 and onFirstPage replaces the list or shows a placeholder. The adapter's
 * load-more listener asks for skip + 10 and onNextPage appends. query and skip are shared by both
 * paths, and search stores skip before the request so a failed next page can roll it back.
 */
package com.belmevex.easyspanish.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.videos.MoreVideoAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.listener.ListVideoCallback;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.videos.GetListVideoHelper;

import java.util.ArrayList;
import java.util.Locale;

/** Searches the videos by a typed keyword, 10 results a page, the next page as the list scrolls. */
public class SearchVideoActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Arguments are the encoded keyword, the page size and the number of results to skip.
     */
    private static final String URL_SEARCH_VIDEO = "https://api.video-host.example/api/Songs/search?keyword=%s&limit=%d&skip=%d";
    private RecyclerView recyclerView;
    private MoreVideoAdapter adapter;
    private View placeHolder;
    private ImageView imvPlaceHolder;
    private TextView tvPlaceHolder;
    private String query = "";
    /**
     * Offset of the last page requested, not of the last page received.
     */
    private int skip = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        Toolbar toolbar = findViewById(R.id.tool_bar_search_video);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        SearchView searchView = findViewById(R.id.search_view_video);
        searchView.setOnQueryTextListener(this);
        recyclerView = findViewById(R.id.rv_search_video);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MoreVideoAdapter(this, this, new ArrayList<>(), recyclerView);
        // Each load-more call asks for the page after the current offset, e.g. skip 20 requests
        // skip 30.
        adapter.setListener(() -> search(skip + 10, onNextPage));
        recyclerView.setAdapter(adapter);
        placeHolder = findViewById(R.id.place_holder);
        imvPlaceHolder = findViewById(R.id.imv_place_holder);
        tvPlaceHolder = findViewById(R.id.tv_place_holder);
        setupTheme();
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // The trimmed text is kept for later pages; a blank query leaves the current results
        // untouched.
        query = text.trim();
        if (query.isEmpty()) return false;
        showPlaceHolder(R.drawable.antenna, R.string.loading);
        search(0, onFirstPage);
        // Returning false lets the SearchView carry out its own default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }

    private void search(int skip, ListVideoCallback callback) {
        // Recorded before the request so onNextPage can undo it; e.g. a failed request at 30
        // returns skip to 20.
        this.skip = skip;
        new GetListVideoHelper(null, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(Locale.US, URL_SEARCH_VIDEO, Uri.encode(query), 10, skip));
    }

    private final ListVideoCallback onFirstPage = listVideoObject -> {
        // A null result is told apart by connectivity: no network gets the offline placeholder,
        // otherwise the search error.
        if (listVideoObject == null || listVideoObject.getVideoObjects() == null) {
            if (NetworkHelper.isNetWork(this)) showPlaceHolder(R.drawable.bg_error, R.string.loading_search_error);
            else showPlaceHolder(R.drawable.bg_no_connection, R.string.text_no_network);
        } else if (listVideoObject.getVideoObjects().isEmpty()) {
            showPlaceHolder(R.drawable.bg_error, R.string.loading_search_emmty);
        } else {
            placeHolder.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceNewsData(listVideoObject.getVideoObjects());
        }
    };

    private final ListVideoCallback onNextPage = listVideoObject -> {
        if (listVideoObject == null || listVideoObject.getVideoObjects() == null) {
            // Rolls back the offset advanced in search, so the next scroll retries the same page.
            skip -= 10;
            // Clears the adapter's loading state so it can call the load-more listener again.
            adapter.setLoading();
            return;
        }
        if (listVideoObject.getVideoObjects().isEmpty()) return;
        adapter.addNewsData(listVideoObject.getVideoObjects());
        adapter.setLoading();
    };

    private void showPlaceHolder(int image, int text) {
        placeHolder.setVisibility(View.VISIBLE);
        imvPlaceHolder.setImageResource(image);
        tvPlaceHolder.setText(text);
        recyclerView.setVisibility(View.GONE);
    }
}
