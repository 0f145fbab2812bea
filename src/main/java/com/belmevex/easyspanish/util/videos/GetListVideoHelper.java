/*
 * Sends a GET to the URL given as the first execute argument and maps the JSON body to a
 * ListVideoObject with Gson. The optional start callback runs on the main thread before the
 * request, and the result callback always runs afterwards. A non-2xx status, a network error, a
 * malformed URL or bad JSON all give null.
 */
package com.belmevex.easyspanish.util.videos;

import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.ListVideoCallback;
import com.belmevex.easyspanish.listener.LoadVideoCallBack;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one page of a video list and parses it. The callback receives null when the request or
 * the parse failed.
 */
public class GetListVideoHelper extends AsyncTask<String, Void, ListVideoObject> {
    private final LoadVideoCallBack onPreExecute;
    private final ListVideoCallback onPostExecute;
    /**
     * Each task instance has its own client. A new task is needed for each page, because an
     * AsyncTask runs only once.
     */
    private final OkHttpClient client = new OkHttpClient();

    public GetListVideoHelper(LoadVideoCallBack onPreExecute, ListVideoCallback onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This callback may be null. The result callback has no null check, so it must be given.
        if (onPreExecute != null) onPreExecute.excute();
    }

    @Override
    protected ListVideoObject doInBackground(String... strings) {
        try {
            Request request = new Request.Builder().url(strings[0]).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return null;
                return new Gson().fromJson(response.body().string(), ListVideoObject.class);
            }
        } catch (IOException | IllegalArgumentException | JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ListVideoObject listVideoObject) {
        super.onPostExecute(listVideoObject);
        onPostExecute.excute(listVideoObject);
    }
}
