package com.allerex.yjzx2017.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener and drops a click that comes within MIN_INTERVAL of the last one passed
 * on, so a double tap cannot open a screen or send a request twice.
 */
public class ClickProxy implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private final View.OnClickListener origin;
    private long lastClick = 0;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            if (origin != null) {
                origin.onClick(v);
            }
        }
    }
}
