/*
 * Downloads a level's words PAGE at a time and writes each word into the review store, keeping the
 * favourite flag and note of any copy already stored. onStart runs before the work, onProgress
 * runs after each page with the running count, and onDone runs with the outcome; all three run on
 * the main thread. execute takes the level and then the expected total.
 */
package com.belmevex.easyspanish.util.userprofile;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.BooleanCallback;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Imports the word list of a DELE level (1..6) into the review words, page by page from the words server,
 * with their meanings in the app's language. Takes the level and the number of words it has; reports the
 * count imported so far, then whether the import went through.
 */
public class ImportWordsHelper extends AsyncTask<Integer, Integer, Boolean> {
    private static final String URL = "https://api-spanish.company.example/api/words/level";
    /**
     * Page size sent as limit. skip advances by the number of words actually received, so a short
     * page still moves the offset correctly.
     */
    private static final int PAGE = 50;
    private final VoidCallback onStart;
    private final IntegerCallback onProgress;
    private final BooleanCallback onDone;
    private final String language;

    public ImportWordsHelper(Context context, VoidCallback onStart, IntegerCallback onProgress, BooleanCallback onDone) {
        this.onStart = onStart;
        this.onProgress = onProgress;
        this.onDone = onDone;
        // The language code is read once, at construction, and sent with every page request.
        language = new PreferenceHelper(context, "eup.mobi.spanishnews").getCurrentLanguageCode();
    }

    /** A word of the level list as the server sends it. */
    private static class LevelWord {
        String word;
        String phonetic;
        String mean;
        String kind;
    }

    @Override
    protected void onPreExecute() {
        onStart.execute();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        int level = params[0], total = params[1];
        OkHttpClient client = new OkHttpClient();
        int imported = 0;
        // Stops when imported reaches total or when the server sends an empty page. A total of 0
        // or less imports nothing and returns true. Example: total 120 fetches at skip 0, 50 and
        // 100, then stops at 150.
        while (imported < total) {
            Request request = new Request.Builder().url(URL + "?level=" + level + "&language=" + language
                    + "&limit=" + PAGE + "&skip=" + imported).build();
            LevelWord[] page;
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status, a network error or bad JSON aborts the whole import with
                // false. Pages saved before that stay saved.
                if (!response.isSuccessful()) return false;
                page = new Gson().fromJson(response.body().string(), LevelWord[].class);
            } catch (IOException | JsonSyntaxException e) {
                return false;
            }
            if (page == null || page.length == 0) break;
            for (LevelWord w : page) {
                WordReviewItem stored = WordReviewDB.loadWord(w.word);
                // The seventh argument is the remember state (HandlerThreadWord passes getRemember
                // there). It is reset to 0 for every imported word, while favourite is carried
                // over.
                WordReviewItem item = new WordReviewItem(w.word, w.phonetic, w.mean, w.kind, level,
                        stored != null && stored.getFavorite(), 0);
                if (stored != null) item.setNote(stored.getNote());
                WordReviewDB.saveWordReview(item);
            }
            imported += page.length;
            publishProgress(imported);
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress.execute(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onDone.execute(success);
    }
}
