// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (com.google.android.youtube.player):
// an intent that opens the video in the YouTube app, if the device has it, starting at the given time.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    /** The key, autoplay and lightbox choices are not passed: the YouTube app decides how it plays. */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + videoId + "&t=" + timeMillis / 1000 + "s"))
                .setPackage("com.google.android.youtube");
    }

    /** The YouTube app returns no reason with a failed result. */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
        return YouTubeInitializationResult.UNKNOWN_ERROR;
    }
}
