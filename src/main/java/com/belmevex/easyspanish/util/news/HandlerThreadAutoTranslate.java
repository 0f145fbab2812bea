/*
 * Translates texts from Spanish into the user's current language on a dedicated looper thread,
 * keyed by an integer index, and posts the results back through the response handler.
 * queueAutoTranslate stores the latest text for an index and sends a message. The worker reads the
 * map, translates, and posts to the response handler. There the result is dropped if the index now
 * holds a different text; otherwise the entry is removed and the listener is told. The thread must
 * be started and its looper prepared before queuing, and a listener must be set before results
 * arrive.
 */
package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyspanish.util.app.MyHandlerMessage;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.word.GetGoogleTranslateHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadAutoTranslate extends HandlerThread {
    private static final String TAG = "HandlerThreadAutoTranslate";
    private static final int MESSAGE_AUTO_TRANSLATE = 222;

    private Handler mRequestHandler;
    /**
     * Shared by the caller, the worker and the response thread, it holds the newest pending text
     * per index.
     */
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mResponseHandler;
    private HandlerAutoTranslateListener mHanderListener;
    private PreferenceHelper preferenceHelper;

    public interface HandlerAutoTranslateListener {
        void onSuccess(int index, String result);
    }

    public void setHandlerCheckSeenListener(HandlerAutoTranslateListener listener) {
        mHanderListener = listener;
    }

    public HandlerThreadAutoTranslate(Handler responseHandler, Context context) {
        super(TAG);
        mResponseHandler = responseHandler;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(msg -> {
            if (msg.what == MESSAGE_AUTO_TRANSLATE) {
                Integer index = (Integer) msg.obj;
                handleRequest(index);
            }
        });
    }

    public void queueAutoTranslate(Integer index, String text) {
        if (text == null) {
            // Removing the entry makes a message not yet handled for this index return early.
            mRequestMap.remove(index);
        } else {
            mRequestMap.put(index, text);
            // Before onLooperPrepared runs, no message is sent, and the text waits in the map
            // until a later queue call for the same index.
            if (mRequestHandler != null) {
                mRequestHandler.obtainMessage(MESSAGE_AUTO_TRANSLATE, index).sendToTarget();
            }
        }
    }

    private void handleRequest(Integer index) {
        if (index == null) return;

        final String text = mRequestMap.get(index);
        if (text == null) return;
        // The translation blocks this worker thread, always from "es".
        String sentencesTrans = GetGoogleTranslateHelper.getSentencesTrans("es", preferenceHelper.getCurrentLanguageCode(), text);

        mResponseHandler.post(() -> {
            // Only a different, newer text cancels delivery. An unchanged text or a removed entry
            // still reaches the listener.
            if (mRequestMap.get(index) != null && !mRequestMap.get(index).equals(text)) return;
            mRequestMap.remove(index);
            mHanderListener.onSuccess(index, sentencesTrans);
        });
    }

    @SuppressWarnings("unused")
    public void clearQueue() {
        // Needs the looper to be prepared, because mRequestHandler is null before that. Map
        // entries are left in place.
        mRequestHandler.removeMessages(MESSAGE_AUTO_TRANSLATE);
    }
}
