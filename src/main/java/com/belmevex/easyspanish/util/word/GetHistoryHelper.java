/*
 * Reads history words from the local database in the background. The start callback runs before
 * and the result callback after, both on the main thread.
 */
package com.belmevex.easyspanish.util.word;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.listener.HistoryCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;

import java.util.List;

/**
 * Loads the searched words, newest first. The parameter is the limit; a negative one loads all.
 */
public class GetHistoryHelper extends AsyncTask<Integer, Void, List<HistoryWord>> {
    private final VoidCallback onPreExecute;
    private final HistoryCallback onPostExecute;

    public GetHistoryHelper(VoidCallback onPreExecute, HistoryCallback onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @Override
    protected List<HistoryWord> doInBackground(Integer... limits) {
        // Only the first execute argument is used, and it is passed unchanged as the limit.
        // Calling execute with no argument throws on the background thread.
        return EasyNewsDB.getHistoryWords(limits[0]);
    }

    @Override
    protected void onPostExecute(List<HistoryWord> historyWords) {
        super.onPostExecute(historyWords);
        // The callback gets the list exactly as the database returned it.
        onPostExecute.execute(historyWords);
    }
}
