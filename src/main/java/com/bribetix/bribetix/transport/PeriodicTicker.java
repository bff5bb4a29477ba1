/*
 * Handler-driven watchdog: after start(), a Runnable posted on the handler calls onTick every 5
 * seconds. Unless reset() clears the count in time, its third run also calls onTimeout and stops
 * rescheduling.
 */
package com.bribetix.bribetix.transport;

import android.os.Handler;

public class PeriodicTicker {
    private final Handler handler = new Handler();
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }
            // The post-increment compares the old count: runs seeing 0 and 1 reschedule, and the
            // run seeing 2 times out. Ticks therefore land at 5, 10 and 15 s, with onTimeout right
            // after the third.
            if (tickCount++ > 1) {
                if (listener != null) {
                    listener.onTimeout();
                }
            } else {
                scheduleTick();
            }
        }
    };
    private TickListener listener;
    private int tickCount;

    public PeriodicTicker() {
    }

    private void scheduleTick() {
        handler.postDelayed(tickRunnable, 5000L);
    }

    public void start() {
        // ticks every 5 seconds; the third tick in a row times out.
        // reset() restarts the count so the ticker keeps going
        tickCount = 0;
        scheduleTick();
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
    }

    public void reset() {
        tickCount = 0;
    }

    public interface TickListener {
        void onTick();

        void onTimeout();
    }
}
