/*
 * Throttles user-driven SeekBar changes so that the subclass's applyProgress runs at most about
 * once every 300 ms. A change that arrives sooner is parked in a single pending slot, and later
 * changes overwrite it. dispatchRunnable, posted on the bar, applies the parked value when the
 * delay ends. lastAdjustTime and the queue are shared by the direct path and the posted path, and
 * both run on the main thread.
 */
package com.jaltalor.platform.util;

import android.widget.SeekBar;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 定时监听seekBar 进度条拖动
 */
public abstract class AuditionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds at most one entry, because throttleProgress offers only when peek finds the queue
     * empty and otherwise updates that entry in place.
     */
    private Queue<PendingProgress> pendingQueue = new LinkedList<>();
    private long lastAdjustTime;
    private SeekBar seekBar;
    /**
     * Applies the parked value and re-posts itself after 300 ms; the follow-up run finds the queue
     * empty and stops.
     */
    private Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            PendingProgress pendingProgress = pendingQueue.poll();
            if (pendingProgress != null) {
                lastAdjustTime = System.currentTimeMillis();
                applyProgress(seekBar, pendingProgress.progress);
                seekBar.postDelayed(this, 300);
            }
        }
    };

    public abstract void applyProgress(SeekBar seekBar, int progress);

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.traceValuesQuietly("AuditionTAG", "onProgressChanged() progress", progress, fromUser);
        // Changes made in code (fromUser false) are neither throttled nor applied.
        if (fromUser) {
            throttleProgress(seekBar, progress);
        }
    }

    public void throttleProgress(SeekBar seekBar, int progress) {
        this.seekBar = seekBar;
        long currentTimeMillis = System.currentTimeMillis();
        // Example: apply at t=1000; a change at t=1200 is queued and applied near t=1500, and a
        // change at t=1350 only overwrites the queued value.
        if (currentTimeMillis - lastAdjustTime > 300) {
            lastAdjustTime = System.currentTimeMillis();
            applyProgress(seekBar, progress);
        } else {
            PendingProgress peek = pendingQueue.peek();
            if (peek != null) {
                peek.progress = progress;
            } else {
                pendingQueue.offer(new PendingProgress(progress));
                // Cancels any scheduled dispatch first, so only one runnable is pending and the
                // 300 ms wait restarts from this change.
                seekBar.removeCallbacks(dispatchRunnable);
                seekBar.postDelayed(dispatchRunnable, 300);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public class PendingProgress {
        public PendingProgress(int progress) {
            this.progress = progress;
        }

        int progress;
    }
}
