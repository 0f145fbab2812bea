// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (com.google.android.youtube.player):
// why a player could not start. The stand-in never learns the reason, so it only knows UNKNOWN_ERROR, which the
// user cannot fix.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    UNKNOWN_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube could not play this video.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
