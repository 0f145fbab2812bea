package com.belmevex.easyspanish.util.word;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.model.word.WordReviewItem;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Loads a word's stored meaning, phonetic, kind, note, favourite and remember state on a
 * background looper and reports back on the response handler, keyed by holder.
 */
public class HandlerThreadWord<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadWord";
    private static final int MESSAGE_GET_MEAN = 3;

    private Handler mRequestHandler;
    private final ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private final Handler mResponseHandler;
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
        threeDot = context.getString(R.string.three_dot);
    }

    public void setHandlerWordListener(HandlerWordListener<T> listener) {
        mHandlerWordListener = listener;
    }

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
        if (holder == null) return;
        final String word = mRequestMap.get(holder);
        if (word == null) return;

        WordReviewItem item = WordReviewDB.loadWord(word);
        String domain = "";
        String note = "";
        if (item != null) {
            if (item.getMean() != null && !item.getMean().isEmpty() && !item.getMean().equals(threeDot))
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
                if (mHandlerWordListener != null)
                    mHandlerWordListener.onWordLoaded(holder, word, finalDomain, finalNote, isFavorite, remember);
            }
        });
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
