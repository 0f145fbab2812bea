/*
 * Downloads a song's lyric JSON from the URL in the first execute argument and parses it with Gson
 * into a LyricVideoObject. Only its data list is passed on. The start callback runs before the
 * request and the result callback after it, both on the main thread.
 */
package com.belmevex.easyspanish.util.videos;

import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.LyricVideoCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.videos.LyricVideoObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the timed lyric lines of a song: null when the request failed, an empty list when the
 * song has no lyrics.
 */
public class GetLyricVideoHelper extends AsyncTask<String, Void, List<LyricVideoObject.Datum>> {
    private final VoidCallback onPreExecute;
    private final LyricVideoCallback onPostExecute;
    private final OkHttpClient client = new OkHttpClient();

    public GetLyricVideoHelper(VoidCallback onPreExecute, LyricVideoCallback onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @Override
    protected List<LyricVideoObject.Datum> doInBackground(String... strings) {
        try {
            Request request = new Request.Builder().url(strings[0]).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return null;
                LyricVideoObject lyric = new Gson().fromJson(response.body().string(), LyricVideoObject.class);
                // An empty body makes Gson return null. That case is treated like a failed
                // request, not like a song without lyrics.
                if (lyric == null) return null;
                // A parsed object with no data becomes a new empty list, so callers can tell "no
                // lyrics" (empty) from failure (null).
                return lyric.getData() == null ? new ArrayList<>() : lyric.getData();
            }
        } catch (IOException | IllegalArgumentException | JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<LyricVideoObject.Datum> data) {
        super.onPostExecute(data);
        onPostExecute.execute(data);
    }
}
