/*
 * Each card receives a video as a JSON string in its arguments. It parses that string with Gson
 * into a ListVideoObject.VideoObject to fill the picture and title. On tap it forwards the same
 * JSON and the video id to WatchVideoActivity.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.videos.WatchVideoActivity;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/** One card of the recommended carousel: the video's picture and title; a tap plays it. */
public class VideoCommendedFragment extends Fragment {

    public static VideoCommendedFragment newInstance(String videoJson) {
        Bundle args = new Bundle();
        // Kept as the raw JSON string, so the arguments survive recreation and can be handed on
        // unchanged.
        args.putString("SONG", videoJson);
        VideoCommendedFragment fragment = new VideoCommendedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_commended, container, false);
        String json = requireArguments().getString("SONG");
        ListVideoObject.VideoObject video = new Gson().fromJson(json, ListVideoObject.VideoObject.class);
        // Glide.with(this) ties the load to this fragment's lifecycle, and img_loading shows until
        // the image arrives.
        Glide.with(this).load(video.getImage()).placeholder(R.drawable.img_loading)
                .into((ImageView) view.findViewById(R.id.imv_commended));
        ((TextView) view.findViewById(R.id.tv_name_commended)).setText(video.getName());
        view.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WatchVideoActivity.class);
            // The activity gets the JSON under "SONG", the same key as the arguments, and the id
            // separately under "SONG_ID".
            intent.putExtra("SONG", json);
            intent.putExtra("SONG_ID", video.getId());
            startActivity(intent);
        });
        return view;
    }
}
