/*
 * Callback for requesting that the stop list be fetched again.
 */
package com.evtania.transitnow.activity.stops;

public interface StopsRefetcherListener {

    void onRefetchStops();
}
