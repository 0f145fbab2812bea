// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (com.google.android.youtube.player): a
// platform Fragment whose view is a dark panel naming the loaded video. Its player plays no video: a clock
// runs while "playing"; a tap on the panel pauses or resumes it.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView screen;
    private ClockPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setOnClickListener(v -> {
            if (player != null) player.toggle();
        });
        if (player != null) player.show();
        return screen;
    }

    /** Hands a player to the listener on the main thread, as the real service answers later. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored and every call succeeds on the main thread with a new
        // player that is never marked restored, whereas the real fragment reaches the YouTube
        // service and can call onInitializationFailure.
        new Handler(Looper.getMainLooper()).post(() -> {
            player = new ClockPlayer();
            listener.onInitializationSuccess(this, player, false);
        });
    }

    private class ClockPlayer implements YouTubePlayer {
        private PlaybackEventListener listener;
        private String videoId;
        private boolean playing, released;
        private long positionAtStart, startedAt;

        @Override
        public void loadVideo(String videoId) {
            check();
            this.videoId = videoId;
            positionAtStart = 0;
            playing = false;
            play();
        }

        @Override
        public void seekToMillis(int millis) {
            check();
            positionAtStart = millis;
            startedAt = SystemClock.elapsedRealtime();
            if (listener != null) listener.onSeekTo(millis);
        }

        @Override
        public boolean isPlaying() {
            check();
            return playing;
        }

        @Override
        public int getCurrentTimeMillis() {
            check();
            // The position comes from elapsed time since the last play or seek, not from a video,
            // so it can run past any video's length.
            return (int) (positionAtStart + (playing ? SystemClock.elapsedRealtime() - startedAt : 0));
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            check();
            this.listener = listener;
        }

        @Override
        public void release() {
            released = true;
            playing = false;
        }

        private void check() {
            if (released) throw new IllegalStateException("This YouTubePlayer has been released");
        }

        void toggle() {
            if (released || videoId == null) return;
            if (!playing) {
                play();
                return;
            }
            positionAtStart = getCurrentTimeMillis();
            playing = false;
            show();
            if (listener != null) listener.onPaused();
        }

        private void play() {
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
            show();
            if (listener != null) listener.onPlaying();
        }

        void show() {
            if (screen != null && videoId != null) screen.setText((playing ? "\u275A\u275A  " : "\u25B6  ") + videoId);
        }
    }
}
