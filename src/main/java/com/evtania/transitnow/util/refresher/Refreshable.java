/*
 * Receives a call on every tick of a RepeatedRunnable scheduled by a Refresher.
 */
package com.evtania.transitnow.util.refresher;

public interface Refreshable {
    void onRefresh();
}
