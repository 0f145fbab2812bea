/*
 * Serves word-detail requests from list rows. queueGetMean records the latest word for a holder
 * and posts a message to this thread's looper. handleRequest then reads the store or the
 * dictionary on that thread and posts the result to the response handler. Both threads share the
 * holder-to-word map, so a holder reused for another word replaces its pending entry, and stale
 * results are dropped. start must run before requests, because the request handler is only created
 * once the looper exists.
 */
package com.belmevex.easyspanish.util.word;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.model.offline_dictionary.Word;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.viewmodel.SearchViewModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Loads a word's meaning, phonetic, kind, note, favourite and remember state on a background
 * looper and reports back on the response handler, keyed by holder. A meaning not stored yet (or
 * cleared by a change of language) comes from the dictionary; a stored word keeps it.
 */
public class HandlerThreadWord<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadWord";
    /**
     * The only message kind used, so clearQueue can remove every pending request at once.
     */
    private static final int MESSAGE_GET_MEAN = 3;

    private Handler mRequestHandler;
    /**
     * Latest requested word per holder. It is written on the caller thread and read or cleared on
     * the worker and response threads, which is why it is a concurrent map.
     */
    private final ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private final Handler mResponseHandler;
    private final Context context;
    private final String threeDot;
    private HandlerWordListener<T> mHandlerWordListener;

    /**
     * domain is "word_mean_phonetic_kind", or empty when no meaning is stored for the word.
     */
    public interface HandlerWordListener<T> {
        void onWordLoaded(T holder, String word, String domain, String note, boolean isFavorite, int remember);
    }

    public HandlerThreadWord(Context context, Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
        this.context = context.getApplicationContext();
        threeDot = context.getString(R.string.three_dot);
    }

    public void setHandlerWordListener(HandlerWordListener<T> listener) {
        mHandlerWordListener = listener;
    }

    /**
     * A null word cancels whatever the holder was waiting for. Before start, getLooper returns
     * null: the word is stored but no message is sent, and nothing loads until the holder is
     * queued again.
     */
    @SuppressWarnings("unchecked")
    public void queueGetMean(T holder, String word) {
        if (word == null) {
            mRequestMap.remove(holder);
        } else {
            mRequestMap.put(holder, word);
            if (mRequestHandler == null && getLooper() != null)
                mRequestHandler = new Handler(getLooper(), msg -> {
                    if (msg.what == MESSAGE_GET_MEAN) handleRequest((T) msg.obj);
                    return true;
                });
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_GET_MEAN, holder).sendToTarget();
        }
    }

    public void clearQueue() {
        if (mRequestHandler != null) mRequestHandler.removeMessages(MESSAGE_GET_MEAN);
        mRequestMap.clear();
    }

    private void handleRequest(T holder) {
        final String word = mRequestMap.get(holder);
        if (word == null) return;

        WordReviewItem item = WordReviewDB.loadWord(word);
        // A stored word without a real meaning is looked up again. When the dictionary has no
        // exact match, lookUp returns the stored item as it is.
        if (item == null || !hasMean(item)) item = lookUp(word, item);
        String domain = "";
        String note = "";
        if (item != null) {
            if (hasMean(item))
                domain = word + "_" + item.getMean() + "_" + orEmpty(item.getPhonetic()) + "_" + orEmpty(item.getKind());
            note = orEmpty(item.getNote());
        }
        final String finalDomain = domain, finalNote = note;
        final boolean isFavorite = WordReviewDB.isFavorite(word);
        final int remember = WordReviewDB.getRemember(word);

        mResponseHandler.post(() -> {
            // Delivered only while the holder still waits for this word.
            if (word.equals(mRequestMap.get(holder))) {
                mRequestMap.remove(holder);
                mHandlerWordListener.onWordLoaded(holder, word, finalDomain, finalNote, isFavorite, remember);
            }
        });
    }

    private boolean hasMean(WordReviewItem item) {
        return item.getMean() != null && !item.getMean().isEmpty() && !item.getMean().equals(threeDot);
    }

    private WordReviewItem lookUp(String word, WordReviewItem stored) {
        String language = new PreferenceHelper(context, "eup.mobi.spanishnews").getCurrentLanguageCode();
        // Asks for one result and accepts it only when its spelling matches the word, ignoring
        // case. So "Casa" matches "casa", but a different nearest word is rejected.
        List<Word> found = SearchViewModel.Companion.searchWords(context, word, false, language, false, 1);
        if (found == null || found.isEmpty() || !found.get(0).getWord().equalsIgnoreCase(word)) return stored;
        WordReviewItem looked = new WordReviewItem(found.get(0));
        if (stored == null) return looked;
        // Merges the dictionary's phonetic, meaning and kind with the stored level, favourite,
        // remember state and note, then saves the result. The next request then finds the meaning
        // in the store.
        WordReviewItem item = new WordReviewItem(word, looked.getPhonetic(), looked.getMean(), looked.getKind(),
                stored.getLevel(), stored.getFavorite(), stored.getRemember());
        item.setNote(stored.getNote());
        WordReviewDB.saveWordReview(item);
        return item;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
