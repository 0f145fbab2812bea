/*
 * doInBackground runs on a worker thread, fetches the JSON and parses it. onPostExecute then runs
 * on the main thread and is the only place the preference is written. Any failure becomes a null
 * result. Like any AsyncTask, each instance can be executed only once.
 */
package com.belmevex.easyspanish.util.app;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the app's ad settings from the in-house ads server and keeps them in the preferences:
 * whether free users have a daily news limit. Without an answer the stored settings stay.
 */
public class AdsConfigHelper extends AsyncTask<Void, Void, AdsConfigHelper.AdsConfig> {
    private static final String URL = "https://product.company.example/resapi/ads/adsConfig?platform=android&project_id=24";

    private final PreferenceHelper preferenceHelper;

    static class AdsConfig {
        /**
         * Boxed so that an answer without limit_news stays null and leaves the stored flag as it
         * is, instead of turning it off.
         */
        @SerializedName("limit_news")
        Boolean limitNews;
    }

    public AdsConfigHelper(Context context) {
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    protected AdsConfig doInBackground(Void... voids) {
        Request request = new Request.Builder().url(URL).build();
        // try-with-resources closes the response and its body on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return null;
            return new Gson().fromJson(body.string(), AdsConfig.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdsConfig config) {
        if (config != null && config.limitNews != null) {
            preferenceHelper.setLimitServerNews(config.limitNews);
        }
    }
}
