/*
 * Package-private callback with a single no-argument method signalling that the stop list changed.
 */
package com.evtania.transitnow.activity.stops.list.stops;

interface StopListChangedListener {
    void onStopListChanged();
}
