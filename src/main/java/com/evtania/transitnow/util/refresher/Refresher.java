/*
 * Runs a RepeatedRunnable again and again on a Handler at a set delay, with pause and resume.
 * After each run the runnable reposts itself using getHandler and getRefreshRateInMs. setRunnable
 * must be called before either resume method, because both use the runnable.
 */
package com.evtania.transitnow.util.refresher;

import android.os.Handler;
import android.util.Log;

public class Refresher {
    private static final String TAG = "Refresher";

    private final String refresherName;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * Refresher, and every tick runs on that thread.
     */
    private final Handler handler = new Handler();

    private RepeatedRunnable runnable;
    private long refreshRateInMs;

    public Refresher(String refresherName, long refreshRateInMs) {
        this.refresherName = refresherName;
        this.refreshRateInMs = refreshRateInMs;
    }

    Handler getHandler() {
        return handler;
    }

    long getRefreshRateInMs() {
        return refreshRateInMs;
    }

    public void pauseRefresher() {
        Log.d(refresherName, "Pause refresher");
        //Prevent backed up runnables
        handler.removeCallbacksAndMessages(null);
    }

    public void resumeAndRunRefresher() {
        Log.i(TAG, "calling runnable for refresher");
        // Runs one refresh at once on the calling thread, then queues the next one a full delay
        // later.
        runnable.run();
        resumeRefresher();
    }

    public void resumeRefresher() {
        // Clearing the queue first keeps exactly one chain of ticks. Without it, each resume would
        // start another chain running alongside.
        pauseRefresher();
        Log.d(refresherName, "Resume refresh");
        handler.postDelayed(runnable, refreshRateInMs);
    }

    /**
     * The new rate takes effect at the next repost, because a tick already queued keeps its old
     * delay.
     */
    public void setRefreshRateInMs(long refreshRateInMs) {
        this.refreshRateInMs = refreshRateInMs;
    }

    public void setRunnable(RepeatedRunnable repeatedRunnable) {
        this.runnable = repeatedRunnable;
    }
}
