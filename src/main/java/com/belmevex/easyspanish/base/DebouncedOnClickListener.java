package com.belmevex.easyspanish.base;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming sooner than minIntervalMs after the last accepted one.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private final long minIntervalMs;
    private long lastClickTime = -1;

    public DebouncedOnClickListener(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < minIntervalMs) return;
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
