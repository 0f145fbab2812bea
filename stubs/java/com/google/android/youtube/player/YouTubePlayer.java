// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player), which no
// registry serves. The stand-in player (see YouTubePlayerFragment) plays no video: it runs a clock.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video and starts playing it from 0. */
    void loadVideo(String videoId);

    void seekToMillis(int millis);

    boolean isPlaying();

    int getCurrentTimeMillis();

    void setPlaybackEventListener(PlaybackEventListener listener);

    /** After release every call throws IllegalStateException. */
    void release();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
