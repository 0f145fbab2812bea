/*
 * Lists one of the user's news collections, chosen by the "TYPE" extra. onCreate sets the title
 * and starts the matching loader, which shows the progress bar through onStart and hands its
 * result to showNews. The favourite type shows an empty list at once. showNews refills newsList,
 * which the inner adapter reads for each row, and toggles the empty label.
 */
package com.belmevex.easyspanish.activity.userprofile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.listener.FavoriteNewsCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.favorite_history.FavoriteNews;
import com.belmevex.easyspanish.util.news.GetReadedNewsHelper;
import com.belmevex.easyspanish.util.news.GetTransNewsHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's news lists, by the "TYPE" extra: read (TYPE_READED), translated by the user
 * (TYPE_TRANS) or favourite (TYPE_FAVORITE) news.
 */
public class ListNewsActivity extends BaseActivity {
    /**
     * Shared with NewsListAdapter; the instance is never replaced, only cleared and refilled, so
     * the adapter always reads the current contents.
     */
    private final List<FavoriteNews> newsList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_news);
        String type = getIntent().getStringExtra("TYPE");
        TextView tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        tvEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NewsListAdapter());

        // Premium status is passed to both loaders, which may decide how many items to return.
        boolean isPremium = preferenceHelper.getUserData().isUserPremium();
        VoidCallback onStart = () -> progressBar.setVisibility(View.VISIBLE);
        FavoriteNewsCallback onLoaded = this::showNews;
        // The constants are compared from the known side, so a missing extra (null type) falls
        // through to the read-news branch.
        if (UserProfileActivity.TYPE_TRANS.equals(type)) {
            tvTitle.setText(R.string.translated_news);
            new GetTransNewsHelper(this, isPremium, onStart, onLoaded)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, preferenceHelper.getUserData().getId());
        } else if (UserProfileActivity.TYPE_FAVORITE.equals(type)) {
            tvTitle.setText(R.string.favorite_news);
            // Shows the empty label immediately; no loader runs for favourites.
            showNews(new ArrayList<>());
        } else {
            tvTitle.setText(R.string.read_news);
            new GetReadedNewsHelper(this, isPremium, onStart, onLoaded)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        }
        // The raw extra is tracked, null included when the intent carries no type.
        trackerEvent("profile", "list_news", type);
    }

    /**
     * Runs from a loader callback or directly; it hides the progress bar whatever the result.
     */
    private void showNews(List<FavoriteNews> news) {
        progressBar.setVisibility(View.GONE);
        newsList.clear();
        newsList.addAll(news);
        // A full refresh, since the whole list was replaced.
        recyclerView.getAdapter().notifyDataSetChanged();
        tvEmpty.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_news, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Views are looked up on every bind; the holder caches none of them.
            FavoriteNews news = newsList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(news.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(news.getDate());
            // Glide ties the request to this activity's lifecycle and shows img_loading until the
            // image arrives.
            Glide.with(ListNewsActivity.this).load(news.getImage()).placeholder(R.drawable.img_loading)
                    .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }
}
