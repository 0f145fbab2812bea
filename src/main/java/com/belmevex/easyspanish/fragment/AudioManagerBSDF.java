/*
 * The sheet registers with EventBus in onCreate and unregisters in onDestroy. loadAudios lists the
 * audios on the thread pool and hands them to showAudios, which builds the adapter. The adapter
 * keeps the current position: taps, next and random move it, and play turns a path into its title
 * and a fresh MediaPlayer. Only one player is live at a time, because play first calls stop, which
 * releases the old one. prepared blocks pause and resume until prepareAsync has finished.
 */
package com.belmevex.easyspanish.fragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.AudioAdapter;
import com.belmevex.easyspanish.listener.ItemAudioCallback;
import com.belmevex.easyspanish.model.news.AudioItem;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.news.GetListAudioHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.List;

/**
 * The premium audio manager: the downloaded news audios as a playlist. A tap plays one; play/pause, next and
 * random drive the player, which moves on to the next audio at the end of one; a swipe deletes one. A finished
 * download reloads the list.
 */
public class AudioManagerBSDF extends BaseBottomSheetDF implements ItemAudioCallback {
    private RecyclerView recyclerView;
    private View placeHolder;
    private TextView tvPlaying;
    private ImageView btnPlay;
    private AudioAdapter adapter;
    /**
     * This is the list the adapter was built with. play finds titles in it by path, and togglePlay
     * picks a path from it by the adapter's position.
     */
    private List<AudioItem> audioItems;
    private MediaPlayer mediaPlayer;
    /**
     * Only the prepared listener sets this to true. togglePlay ignores taps while it is false, so
     * a player that is still preparing is never paused or started.
     */
    private boolean prepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bsdf_audio_manager, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        placeHolder = view.findViewById(R.id.place_holder);
        tvPlaying = view.findViewById(R.id.tv_playing);
        btnPlay = view.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(v -> togglePlay());
        view.findViewById(R.id.btn_next).setOnClickListener(v -> {
            // next and random need an adapter with items. Before showAudios has run, the adapter
            // is null and the tap does nothing.
            if (adapter != null && adapter.getItemCount() > 0) play(adapter.next());
        });
        view.findViewById(R.id.btn_random).setOnClickListener(v -> {
            if (adapter != null && adapter.getItemCount() > 0) play(adapter.random());
        });
        loadAudios();
        return view;
    }

    private void loadAudios() {
        // This runs on the shared thread pool, so a download event can start a load while another
        // is still running.
        new GetListAudioHelper(this::showAudios).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                requireContext().getApplicationContext().getFilesDir().getAbsolutePath());
    }

    private void showAudios(List<AudioItem> audioItems) {
        // The result can arrive after the sheet is gone. It is then dropped, so no views of a
        // detached sheet are touched.
        if (!isSafe()) return;
        this.audioItems = audioItems;
        // Every load, including one after a download event, replaces the adapter with a new one
        // over the new list.
        adapter = new AudioAdapter(requireContext(), audioItems, this);
        recyclerView.setAdapter(adapter);
        placeHolder.setVisibility(audioItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(String path, int position) {
        // The tapped position is stored in the adapter first, and togglePlay later reads it back
        // from there.
        adapter.setCurrentPosition(position);
        play(path);
    }

    @Override
    public void onItemDeleted(String nextPath, boolean isReloadAll) {
        placeHolder.setVisibility(audioItems.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty nextPath means nothing is left to play, so playback stops. A non-empty one is
        // played only when isReloadAll is true; otherwise the current audio keeps playing.
        if (nextPath.isEmpty()) stop();
        else if (isReloadAll) play(nextPath);
    }

    private void play(String path) {
        stop();
        // The title is found by path. If no item matches, the previous title stays on screen.
        for (AudioItem item : audioItems) if (item.getPath().equals(path)) tvPlaying.setText(item.getTitle());
        mediaPlayer = new MediaPlayer();
        // This is reset before prepareAsync, so togglePlay ignores taps until the new player is
        // ready.
        prepared = false;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            // When an audio ends, the path the adapter gives as next is played, so playback runs
            // on through the list.
            mediaPlayer.setOnCompletionListener(mp -> play(adapter.next()));
            mediaPlayer.prepareAsync();
            // The pause icon shows at once, before preparation has finished.
            btnPlay.setImageResource(R.drawable.ic_pause_filled);
        } catch (IOException | IllegalArgumentException e) {
            // stop releases the half-set-up player and puts the play icon back in place of the
            // pause icon set above.
            stop();
            Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            // With no player yet, the button starts the audio at the adapter's current position
            // instead of toggling.
            if (adapter != null && adapter.getItemCount() > 0) play(audioItems.get(adapter.getCurrentPosition()).getPath());
            return;
        }
        if (!prepared) return;
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        else mediaPlayer.start();
        // The icon follows isPlaying after the toggle: pause while playing, play while paused.
        btnPlay.setImageResource(mediaPlayer.isPlaying() ? R.drawable.ic_pause_filled : R.drawable.ic_play_filled);
    }

    private void stop() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        btnPlay.setImageResource(R.drawable.ic_play_filled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(EventSettingsHelper event) {
        // Only a finished audio download reloads the list. Other settings events are ignored, as
        // is any event while isSafe is false.
        if (event.getStateChange() == EventBusState.DOWNLOADED_AUDIO && isSafe()) loadAudios();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The player is released so sound stops with the sheet.
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }
}
