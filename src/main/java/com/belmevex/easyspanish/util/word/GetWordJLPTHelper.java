package com.belmevex.easyspanish.util.word;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.news.WordReview;

import java.util.List;

/**
 * Loads the words of one level (imported from the profile screen), split by level. The
 * parameters are the level and the learning mode.
 */
public class GetWordJLPTHelper extends AsyncTask<Integer, Void, List<WordReview>> {
    private final VoidCallback onPreExecute;
    private final LevelWordsCallback onPostExecute;

    public GetWordJLPTHelper(VoidCallback onPreExecute, LevelWordsCallback onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @Override
    protected List<WordReview> doInBackground(Integer... params) {
        return WordReviewDB.getLevelWords(params[0]);
    }

    @Override
    protected void onPostExecute(List<WordReview> wordReviews) {
        super.onPostExecute(wordReviews);
        onPostExecute.deliver(wordReviews);
    }
}
