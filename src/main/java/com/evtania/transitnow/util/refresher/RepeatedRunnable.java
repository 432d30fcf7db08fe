/*
 * Calls onRefresh and then posts itself again on the Refresher's handler after the current rate,
 * which makes a self-sustaining loop. Both targets are held by weak reference, so a queued tick
 * does not keep them alive.
 */
package com.evtania.transitnow.util.refresher;

import java.lang.ref.WeakReference;

public class RepeatedRunnable implements Runnable {

    private final WeakReference<Refresher> refresher;
    private final WeakReference<Refreshable> refreshable;

    public RepeatedRunnable(Refresher refresher, Refreshable refreshable) {
        this.refresher = new WeakReference<>(refresher);
        this.refreshable = new WeakReference<>(refreshable);
    }

    @Override
    public void run() {
        Refreshable refreshableObj = refreshable.get();
        if (refreshableObj != null) {
            refreshableObj.onRefresh();
        }

        // When the Refresher has been collected, the loop stops here. When only the Refreshable is
        // gone, ticks keep firing but do nothing.
        Refresher refresherObj = refresher.get();
        if (refresherObj != null) {
            refresherObj.getHandler().postDelayed(this, refresherObj.getRefreshRateInMs());
        }
    }
}
