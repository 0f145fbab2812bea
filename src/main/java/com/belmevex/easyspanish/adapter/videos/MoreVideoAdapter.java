/*
 * Backs a full list screen with paging. The scroll listener set in the constructor calls
 * listener.onLoadMore once the last visible row reaches the second-to-last item. The loading flag
 * then blocks further calls until setLoading or replaceNewsData clears it, while addNewsData
 * leaves it set. Rows reuse NewVideoAdapter's holder, its bindVideo and its watch.
 */
package com.belmevex.easyspanish.adapter.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.databinding.ItemVideoSeenBinding;
import com.belmevex.easyspanish.listener.LoadMoreListener;
import com.belmevex.easyspanish.model.videos.ListVideoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A full video list. Scrolling near its end asks the listener for the next page once; setLoading
 * allows the next request after that page has been added. A tapped video plays with the list the
 * screen was opened on (its URL_OF_LIST extras) as the related list.
 */
public class MoreVideoAdapter extends RecyclerView.Adapter<NewVideoAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final List<ListVideoObject.VideoObject> videoObjects;
    private LoadMoreListener listener;
    private boolean loading;

    public MoreVideoAdapter(Context context, Activity activity, List<ListVideoObject.VideoObject> videoObjects,
                            RecyclerView recyclerView) {
        this.context = context;
        this.activity = activity;
        // A copy, so later changes to the caller's list do not reach the adapter.
        this.videoObjects = new ArrayList<>(videoObjects);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast expects a LinearLayoutManager or a subclass of it.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (loading || listener == null || layoutManager == null || getItemCount() == 0) return;
                // With 20 items, loading starts once row 18, the second to last, is visible.
                if (layoutManager.findLastVisibleItemPosition() >= getItemCount() - 2) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoading() {
        loading = false;
    }

    public void replaceNewsData(List<ListVideoObject.VideoObject> videoObjects) {
        this.videoObjects.clear();
        this.videoObjects.addAll(videoObjects);
        loading = false;
        notifyDataSetChanged();
    }

    public void addNewsData(List<ListVideoObject.VideoObject> videoObjects) {
        // start is taken before adding, so the notified range is exactly the new rows. For
        // example, 20 old rows plus 10 new ones notify positions 20 to 29.
        int start = this.videoObjects.size();
        this.videoObjects.addAll(videoObjects);
        notifyItemRangeInserted(start, videoObjects.size());
    }

    @NonNull
    @Override
    public NewVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewVideoAdapter.ViewHolder(ItemVideoSeenBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewVideoAdapter.ViewHolder holder, int position) {
        ListVideoObject.VideoObject video = videoObjects.get(position);
        NewVideoAdapter.bindVideo(holder.binding, video);
        // The related list comes from the extras this screen was started with; missing int extras
        // default to 0.
        Intent list = activity.getIntent();
        holder.binding.getRoot().setOnClickListener(v -> NewVideoAdapter.watch(activity, video,
                list.getStringExtra("URL_OF_LIST"), list.getIntExtra("PARAM_OF_LIST", 0),
                list.getIntExtra("ID_SINGER_OF_LIST", 0)));
    }

    @Override
    public int getItemCount() {
        return videoObjects.size();
    }
}
