/*
 * Runs the favourite-videos read as an AsyncTask. onPreExecute fires the optional start callback
 * on the main thread. doInBackground calls VideoDB.loadFavoriteVideos on a worker thread.
 * onPostExecute hands the list to the result callback back on the main thread. The task holds no
 * state beyond its two callbacks.
 */
package com.belmevex.easyspanish.videos;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyspanish.database.VideoDB;
import com.belmevex.easyspanish.listener.ListVideoDBCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.videos.ListVideoObject;

import java.util.List;

/** Reads the favourite videos from the local video database, latest added first. */
public class GetListFavoriteVideoHelper extends AsyncTask<Void, Void, List<ListVideoObject.VideoObject>> {
    private final VoidCallback onPreExecute;
    private final ListVideoDBCallback onPostExecute;

    public GetListFavoriteVideoHelper(Context context, VoidCallback onPreExecute, ListVideoDBCallback onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The start callback may be null and is then skipped.
        if (onPreExecute != null) onPreExecute.execute();
    }

    @Override
    protected List<ListVideoObject.VideoObject> doInBackground(Void... voids) {
        return VideoDB.loadFavoriteVideos();
    }

    @Override
    protected void onPostExecute(List<ListVideoObject.VideoObject> videoObjects) {
        super.onPostExecute(videoObjects);
        // The result callback is called without a null check, so callers must always pass one.
        onPostExecute.execute(videoObjects);
    }
}
