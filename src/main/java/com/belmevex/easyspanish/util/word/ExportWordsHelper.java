/*
 * Turns a list of review words into plain text off the main thread. Some words have a meaning that
 * is missing, empty or the three-dot placeholder. These are looked up again in the stored words,
 * and when found, their phonetic and meaning are taken from the stored copy. The start callback
 * runs before and the export callback after, both on the main thread.
 */
package com.belmevex.easyspanish.util.word;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.ExportCallBack;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.model.word.WordReviewItem;

import java.util.List;

/**
 * Builds the text the share sheet sends: one line per word, "word 「phonetic」: meaning". In
 * favourite mode the favourite words are loaded here and the given list is not used.
 */
public class ExportWordsHelper extends AsyncTask<List, Void, String> {
    private final boolean isFavorite;
    private final String threeDot;
    private final VoidCallback onPreExecute;
    private final ExportCallBack onPostExecute;

    public ExportWordsHelper(boolean isFavorite, Context context, VoidCallback onPreExecute, ExportCallBack onPostExecute) {
        this.isFavorite = isFavorite;
        // The placeholder is resolved once here, so the background loop can compare meanings with
        // it without needing a Context.
        this.threeDot = context.getString(R.string.three_dot);
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected String doInBackground(List... lists) {
        // Outside favourite mode, the first execute argument must be a list of WordReview, because
        // the cast is unchecked.
        List<WordReview> words = isFavorite ? WordReviewDB.getEntryWords(0) : (List<WordReview>) lists[0];
        StringBuilder text = new StringBuilder();
        for (WordReview wordReview : words) {
            String phonetic = wordReview.getPhonetic(), mean = wordReview.getMean();
            if (mean == null || mean.isEmpty() || mean.equals(threeDot)) {
                WordReviewItem item = WordReviewDB.loadWord(wordReview.getWord());
                if (item != null) {
                    phonetic = item.getPhonetic();
                    mean = item.getMean();
                }
            }
            text.append(wordReview.getWord());
            // The phonetic is left out when it is blank after trimming.
            if (phonetic != null && !phonetic.trim().isEmpty()) text.append(" 「").append(phonetic).append("」");
            if (mean != null && !mean.isEmpty() && !mean.equals(threeDot))
                text.append(": ").append(mean.replaceAll("<[^>]*>", ""));
            text.append("\n");
        }
        // The trim removes the final newline.
        return text.toString().trim();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onPostExecute.execute(result);
    }
}
