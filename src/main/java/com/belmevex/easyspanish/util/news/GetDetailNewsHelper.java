/*
 * Fetches one news article's JSON over HTTP on a background thread, parses it into NewsContentJson
 * with Gson and can cache the raw JSON offline. Callers set pubDate, id and the difficult flag
 * before execute. The text is saved only when pubDate is not -1, id is non-empty and a body
 * arrived, and it goes to the difficult or the easy store depending on the flag. The pre and post
 * hooks forward to optional callbacks on the main thread. The parsed result handed on may be null
 * when fetching or parsing fails.
 */
package com.belmevex.easyspanish.util.news;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.listener.NewsContentCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.news.DifficultNewsItem;
import com.belmevex.easyspanish.model.news.EasyNewsItem;
import com.belmevex.easyspanish.model.news.NewsContentJson;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetDetailNewsHelper extends AsyncTask<String, Void, NewsContentJson> {
    private NewsContentCallback onPostExecute;
    private VoidCallback onPreExecute;
    private OkHttpClient client = new OkHttpClient();
    /**
     * -1 means no date was given, and it turns the offline save off.
     */
    private double pubDate = -1;
    private String id = "";
    private boolean isDifficult = false;

    public GetDetailNewsHelper(VoidCallback onPreExecute, NewsContentCallback onPostExecute) {
        this.onPostExecute = onPostExecute;
        this.onPreExecute = onPreExecute;
    }

    public void setPubDate(double pubDate) {
        this.pubDate = pubDate;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setDifficult(boolean difficult) {
        isDifficult = difficult;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onPreExecute != null) {
            onPreExecute.execute();
        }
    }

    @Override
    protected NewsContentJson doInBackground(String... strings) {
        // Only the first argument, the article URL, is used.
        Request request = new Request.Builder().url(strings[0]).build();
        String stringResult = "";
        try {
            // On IOException stringResult stays "", which also blocks the save step below.
            stringResult = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NewsContentJson newsContentJson = null;
        try {
            // The save sits in the same try as the parse, so a JsonSyntaxException or
            // IllegalStateException skips saving as well. The raw response string is stored, not
            // the parsed object.
            newsContentJson = new Gson().fromJson(stringResult, NewsContentJson.class);
            if (pubDate != -1 && id != null && !id.isEmpty() && !stringResult.isEmpty()) {
                if (isDifficult) {
                    NewsOfflineDB.saveDifficultNewsOffline(new DifficultNewsItem(id, stringResult, pubDate));
                } else {
                    NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem(id, stringResult, pubDate));
                }
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
        }
        return newsContentJson;
    }

    @Override
    protected void onPostExecute(NewsContentJson newsContentJson) {
        super.onPostExecute(newsContentJson);
        if (onPostExecute != null) {
            // The second callback argument is always an empty string here.
            onPostExecute.execute(newsContentJson, "");
        }
    }
}
