/*
 * Shows a preview of one video list and holds helpers that MoreVideoAdapter reuses: bindVideo
 * fills a card, and watch starts the player screen with the video as JSON plus its list. seeMore
 * passes urlTemplate under URL_OF_LIST, the same extra name MoreVideoAdapter reads from its
 * activity's intent. When attached to a RecyclerView that has no layout manager, the adapter sets
 * a linear one itself.
 */
package com.belmevex.easyspanish.adapter.videos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.videos.MoreVideoActivity;
import com.belmevex.easyspanish.activity.videos.WatchVideoActivity;
import com.belmevex.easyspanish.databinding.ItemVideoSeenBinding;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A short video list of the video tab (a row of cards when horizontal). urlTemplate is the list's
 * paged URL: "see more" opens it in MoreVideoActivity, and a tapped video plays with it as its
 * related list.
 */
public class NewVideoAdapter extends RecyclerView.Adapter<NewVideoAdapter.ViewHolder> {
    private final Context context;
    private final FragmentActivity activity;
    private final boolean horizontal;
    private final String urlTemplate;
    private List<ListVideoObject.VideoObject> videoObjects;

    public NewVideoAdapter(Context context, FragmentActivity activity, List<ListVideoObject.VideoObject> videoObjects,
                           boolean horizontal, String urlTemplate) {
        this.context = context;
        this.activity = activity;
        // Copied here and in setNewData, so the caller's list can change without affecting the
        // rows.
        this.videoObjects = new ArrayList<>(videoObjects);
        this.horizontal = horizontal;
        this.urlTemplate = urlTemplate;
    }

    public void setNewData(List<ListVideoObject.VideoObject> videoObjects) {
        this.videoObjects = new ArrayList<>(videoObjects);
        notifyDataSetChanged();
    }

    /** Opens the whole list, titled like its section, with its first video's picture. */
    public void seeMore() {
        // The title is chosen by substring: a URL with "Voice_News" gives video_news, one with
        // "Voice_Culture" gives video_new, and any other gives video_hot.
        int title = urlTemplate.contains("Voice_News") ? R.string.video_news
                : urlTemplate.contains("Voice_Culture") ? R.string.video_new : R.string.video_hot;
        Intent intent = new Intent(activity, MoreVideoActivity.class);
        intent.putExtra("TITLE_OF_LIST", context.getString(title));
        intent.putExtra("URL_OF_LIST", urlTemplate);
        // An empty list sends an empty image instead of calling get(0).
        intent.putExtra("IMAGE_OF_LIST", videoObjects.isEmpty() ? "" : videoObjects.get(0).getImage());
        activity.startActivity(intent);
    }

    /** Starts the watch screen on a video, with the list it came from for the related tab. */
    static void watch(Context context, ListVideoObject.VideoObject video, String urlList, int param, int idSinger) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        // The whole video travels as JSON under SONG, with its id also sent separately under
        // SONG_ID.
        intent.putExtra("SONG", new Gson().toJson(video));
        intent.putExtra("SONG_ID", video.getId());
        intent.putExtra("URL_LIST_PLAY", urlList);
        // This adapter passes 0 for both param and idSinger; MoreVideoAdapter forwards the values
        // of its own screen.
        intent.putExtra("PARAM_OF_LIST", param);
        intent.putExtra("ID_SINGER_OF_LIST", idSinger);
        context.startActivity(intent);
    }

    static void bindVideo(ItemVideoSeenBinding binding, ListVideoObject.VideoObject video) {
        // The context is taken from the card itself, so the helper needs no adapter fields and
        // serves both adapters.
        Context context = binding.getRoot().getContext();
        Glide.with(context).load(video.getImage()).placeholder(R.drawable.img_loading).into(binding.imageVideo);
        binding.tvNameSong.setText(video.getName());
        binding.tagTv.setText(video.getTag());
        binding.timeTv.setText(video.getDuration());
        // The view count is formatted into the video_views string.
        binding.numSeenTv.setText(context.getString(R.string.video_views, video.getView()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A layout manager is set only when none exists, so one the screen chose is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVideoSeenBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListVideoObject.VideoObject video = videoObjects.get(position);
        bindVideo(holder.binding, video);
        holder.binding.getRoot().setOnClickListener(v -> watch(activity, video, urlTemplate, 0, 0));
    }

    @Override
    public int getItemCount() {
        return videoObjects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVideoSeenBinding binding;

        ViewHolder(ItemVideoSeenBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
