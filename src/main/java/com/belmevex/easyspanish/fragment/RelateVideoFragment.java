/*
 * Loads one page of videos in the background with GetListVideoHelper, using a URL built from the
 * fragment arguments, and shows them through an inline adapter. The videos list is shared: onPost
 * replaces its contents and notifies the adapter, which reads the list when binding. The
 * placeholder shows the loading, no-video or error state and is hidden once results arrive.
 */
package com.belmevex.easyspanish.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.databinding.ItemVideoRelateBinding;
import com.belmevex.easyspanish.listener.ListVideoCallback;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.PlayVideoEvent;
import com.belmevex.easyspanish.util.videos.GetListVideoHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch screen's related tab: the first videos of the list the video was opened from (its
 * paged URL template with the album, singer or hot period). A tapped video is played in place
 * through a PLAY_VIDEO event.
 */
public class RelateVideoFragment extends Fragment {
    /**
     * The page size written into every URL that pageUrl builds.
     */
    private static final int LIMIT = 20;
    /**
     * Written only by onPost and read only by the adapter.
     */
    private final List<ListVideoObject.VideoObject> videos = new ArrayList<>();
    private View placeHolder;
    private ImageView imvPlaceHolder;
    private TextView tvPlaceHolder;

    /**
     * All four values go into the arguments so pageUrl can rebuild the URL after re-creation.
     */
    public static RelateVideoFragment NewsInstance(String urlList, int idAlbum, int idSinger, int typeHot) {
        Bundle args = new Bundle();
        args.putString("url_list", urlList);
        args.putInt("id_album", idAlbum);
        args.putInt("id_singer", idSinger);
        args.putInt("type_hot", typeHot);
        RelateVideoFragment fragment = new RelateVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relate_video, container, false);
        placeHolder = view.findViewById(R.id.place_holder);
        imvPlaceHolder = view.findViewById(R.id.imv_place_holder);
        tvPlaceHolder = view.findViewById(R.id.tv_place_holder);
        RecyclerView recyclerView = view.findViewById(R.id.rv_relate_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter is a field set at construction, so it already exists here even though it is
        // declared below.
        recyclerView.setAdapter(adapter);
        String url = pageUrl();
        if (url == null) {
            showPlaceHolder(R.drawable.bg_no_lyric, R.string.text_no_video);
        } else {
            showPlaceHolder(R.drawable.antenna, R.string.loading);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the serial default.
            new GetListVideoHelper(null, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        return view;
    }

    /** The list's first page, its slots filled as MoreVideoActivity fills them; null without a list. */
    private String pageUrl() {
        Bundle args = requireArguments();
        String url = args.getString("url_list");
        // A missing or empty template means there is no list, and onCreateView then shows the
        // no-video placeholder.
        if (url == null || url.isEmpty()) return null;
        // The checks run album, then singer, then hot, then default, so a template that matches
        // several markers takes the first match. The argument order follows each template's slots:
        // album 7 gives format(url, 7, 20, 0).
        if (url.contains("album_id=")) return String.format(url, args.getInt("id_album"), LIMIT, 0);
        // Singer templates take the size first and the singer id last: singer 12 gives (20, 0,
        // 12).
        if (url.contains("id_singer=")) return String.format(url, LIMIT, 0, args.getInt("id_singer"));
        if (url.contains("&type=")) return String.format(url, LIMIT, args.getInt("type_hot"), 0);
        // String.format ignores surplus arguments but throws if the template has more slots than
        // arguments given.
        return String.format(url, LIMIT, 0);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemVideoRelateBinding binding = ItemVideoRelateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ListVideoObject.VideoObject video = videos.get(position);
            // The binding is re-created from the item view on each bind rather than kept in the
            // holder.
            ItemVideoRelateBinding binding = ItemVideoRelateBinding.bind(holder.itemView);
            Glide.with(holder.itemView).load(video.getImage()).placeholder(R.drawable.img_loading).into(binding.imageVideo);
            binding.tvNameSong.setText(video.getName());
            binding.tagTv.setText(video.getTag());
            binding.timeTv.setText(video.getDuration());
            binding.numSeenTv.setText(getString(R.string.video_views, video.getView()));
            // The video is serialised to JSON with Gson and sent inside a PLAY_VIDEO event on the
            // default EventBus.
            holder.itemView.setOnClickListener(v -> EventBus.getDefault()
                    .post(new PlayVideoEvent(EventBusState.PLAY_VIDEO, new Gson().toJson(video))));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    };

    private final ListVideoCallback onPost = listVideoObject -> {
        // The load can finish after the fragment has left its host; the views are then not
        // touched.
        if (!isAdded()) return;
        // A null result or a null list means the load failed; an empty list means there are no
        // videos.
        if (listVideoObject == null || listVideoObject.getVideoObjects() == null) {
            showPlaceHolder(R.drawable.bg_error, R.string.something_wrong);
        } else if (listVideoObject.getVideoObjects().isEmpty()) {
            showPlaceHolder(R.drawable.bg_no_lyric, R.string.text_no_video);
        } else {
            placeHolder.setVisibility(View.GONE);
            videos.clear();
            videos.addAll(listVideoObject.getVideoObjects());
            adapter.notifyDataSetChanged();
        }
    };

    private void showPlaceHolder(int image, int text) {
        placeHolder.setVisibility(View.VISIBLE);
        imvPlaceHolder.setImageResource(image);
        tvPlaceHolder.setText(text);
    }
}
