/*
 * Checks on a dedicated looper thread whether each queued text has been seen, using
 * NewsOfflineDB.checkSeen, and reports results through the response handler, keyed by a generic
 * index. queueCheckSeen stores the latest text per key and sends a message. The worker looks the
 * text up and posts the answer. The listener is called only if the map still holds exactly that
 * text, so removed or replaced entries drop stale results. The looper must be prepared before
 * queuing.
 */
package com.belmevex.easyspanish.util.news;

import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.util.app.MyHandlerMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadCheckSeen<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadCheckSeen";
    private static final int MESSAGE_CHECK_SEEN = 2;

    private Handler mRequestHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mResponseHandler;
    private HandlerCheckSeenListener<T> mHanderListener;

    public interface HandlerCheckSeenListener<T> {
        void onChecked(T index, boolean isSeen);
    }

    public void setHandlerCheckSeenListener(HandlerCheckSeenListener<T> listener) {
        mHanderListener = listener;
    }

    public HandlerThreadCheckSeen(Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(msg -> {
            if (msg.what == MESSAGE_CHECK_SEEN) {
                // The cast holds because only queueCheckSeen sends this message, and it sends it
                // with a T.
                T index = (T) msg.obj;
                handleRequest(index);
            }
        });
    }

    public void queueCheckSeen(T index, String text) {
        if (text == null) {
            mRequestMap.remove(index);
        } else {
            mRequestMap.put(index, text);
            if (mRequestHandler != null) {
                // Before onLooperPrepared runs, nothing is sent, and the entry waits for a later
                // queue call with the same key.
                mRequestHandler.obtainMessage(MESSAGE_CHECK_SEEN, index).sendToTarget();
            }
        }
    }

    @SuppressWarnings("unused")
    public void clearQueue() {
        mRequestHandler.removeMessages(MESSAGE_CHECK_SEEN);
    }

    private void handleRequest(T index) {
        if (index == null) return;

        final String text = mRequestMap.get(index);
        if (text == null) return;
        // The database lookup runs on this worker thread, not on the response thread.
        final boolean isSeen = NewsOfflineDB.checkSeen(text);

        mResponseHandler.post(() -> {
            // Delivery requires the entry to still equal the checked text, so a removed or changed
            // entry drops this result.
            if (mRequestMap.get(index) != null && mRequestMap.get(index).equals(text)) {
                mRequestMap.remove(index);
                mHanderListener.onChecked(index, isSeen);
            }
        });
    }
}
