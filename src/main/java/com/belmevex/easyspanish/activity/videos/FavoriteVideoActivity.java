package com.belmevex.easyspanish.activity.videos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.videos.MoreVideoAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.listener.ListVideoDBCallback;
import com.belmevex.easyspanish.videos.GetListFavoriteVideoHelper;

import java.util.ArrayList;

/** All favourite videos, reloaded each time the screen comes back. */
public class FavoriteVideoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MoreVideoAdapter adapter;
    private View placeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        Toolbar toolbar = findViewById(R.id.tool_bar_list_video);
        toolbar.setTitle(titleOfList());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.rv_list_video);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MoreVideoAdapter(this, this, new ArrayList<>(), recyclerView);
        recyclerView.setAdapter(adapter);
        placeHolder = findViewById(R.id.place_holder);
        ((ImageView) findViewById(R.id.imv_place_holder)).setImageResource(R.drawable.bg_no_lyric);
        ((TextView) findViewById(R.id.tv_place_holder)).setText(R.string.text_no_video);
        setupTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVideos(listVideoDBCallback);
    }

    int titleOfList() {
        return R.string.favorite_videos;
    }

    void loadVideos(ListVideoDBCallback callback) {
        new GetListFavoriteVideoHelper(this, null, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private final ListVideoDBCallback listVideoDBCallback = videoObjects -> {
        boolean empty = videoObjects == null || videoObjects.isEmpty();
        placeHolder.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) adapter.replaceNewsData(videoObjects);
    };
}
