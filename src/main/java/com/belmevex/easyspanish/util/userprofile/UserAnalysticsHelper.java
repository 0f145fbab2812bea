package com.belmevex.easyspanish.util.userprofile;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.listener.ArrayStringCallback;
import com.belmevex.easyspanish.model.news.SeenNewsItem;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's usage counters for a user id and the time already formatted: news read, news translated by
 * the user, words looked up, and the time on the app, in this order.
 */
public class UserAnalysticsHelper extends AsyncTask<String, Void, List<String>> {
    private final ArrayStringCallback callback;

    public UserAnalysticsHelper(ArrayStringCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(String... params) {
        List<String> texts = new ArrayList<>();
        texts.add(String.valueOf(SQLite.select().from(SeenNewsItem.class).queryList().size()));
        texts.add(String.valueOf(params[0].isEmpty() ? 0 : NewsOfflineDB.getNewsIdsTranslatedBy(params[0]).size()));
        texts.add(String.valueOf(EasyNewsDB.getHistoryWords(-1).size()));
        texts.add(params[1]);
        return texts;
    }

    @Override
    protected void onPostExecute(List<String> texts) {
        callback.execute(texts);
    }
}
