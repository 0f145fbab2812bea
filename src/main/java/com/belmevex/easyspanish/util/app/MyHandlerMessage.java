package com.belmevex.easyspanish.util.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the looper of the thread that creates it, handing each message to a callback.
 */
public class MyHandlerMessage extends Handler {
    private final MessageCallback callback;

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    public MyHandlerMessage(MessageCallback callback) {
        super(Looper.myLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
