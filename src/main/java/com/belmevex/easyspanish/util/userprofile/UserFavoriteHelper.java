/*
 * Counts favourites off the main thread and hands the counts to the callback on the main thread,
 * as strings.
 */
package com.belmevex.easyspanish.util.userprofile;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.ArrayStringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's favourite counters: favourite news (easy and difficult), then favourite words.
 */
public class UserFavoriteHelper extends AsyncTask<Void, Void, List<String>> {
    private final ArrayStringCallback callback;

    public UserFavoriteHelper(ArrayStringCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        List<String> texts = new ArrayList<>();
        // First entry: the size of the favourite news list for false plus its size for true.
        texts.add(String.valueOf(NewsOfflineDB.getFavoriteNews(false).size() + NewsOfflineDB.getFavoriteNews(true).size()));
        // Second entry: the size of review category 0, the same list GetWordFavoriteHelper loads.
        texts.add(String.valueOf(WordReviewDB.getEntryWords(0).size()));
        return texts;
    }

    @Override
    protected void onPostExecute(List<String> texts) {
        callback.execute(texts);
    }
}
