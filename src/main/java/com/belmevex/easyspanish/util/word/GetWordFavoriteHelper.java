/*
 * Reads review category 0 from the local store in the background after running the start callback,
 * then hands the list to the level callback on the main thread.
 */
package com.belmevex.easyspanish.util.word;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.news.WordReview;

import java.util.List;

/**
 * Loads the favourite words (category 0 of the review store), split by level.
 */
public class GetWordFavoriteHelper extends AsyncTask<Void, Void, List<WordReview>> {
    private final VoidCallback onPreExecute;
    private final LevelWordsCallback onPostExecute;

    public GetWordFavoriteHelper(VoidCallback onPreExecute, LevelWordsCallback onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @Override
    protected List<WordReview> doInBackground(Void... voids) {
        return WordReviewDB.getEntryWords(0);
    }

    @Override
    protected void onPostExecute(List<WordReview> wordReviews) {
        super.onPostExecute(wordReviews);
        // GetWordJLPTHelper feeds the same LevelWordsCallback type with one level's words, so one
        // handler can serve both lists.
        onPostExecute.deliver(wordReviews);
    }
}
