/*
 * Counts down by reposting one Runnable through the view's handler each second until the remaining
 * time is no longer positive.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left, counting down once a second after start.
 */
public class CountdownView extends TextView {
    private long remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick comes one second after start. So start(5000) shows 4, 3, 2, 1, 0, and
            // the full count is never shown.
            remaining -= 1000L;
            setProgress(Math.max(0L, remaining / 1000L));
            if (remaining > 0) {
                postDelayed(this, 1000L);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        // Drops any pending tick, so a restart doesn't leave two chains counting at double speed.
        removeCallbacks(tick);
        remaining = millis;
        postDelayed(tick, 1000L);
    }

    public void setProgress(long seconds) {
        setText(String.valueOf(seconds));
    }
}
