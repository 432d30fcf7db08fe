/*
 * Callbacks through which a background refresh reports success or failure.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh;

public interface StopListDataRefresherListener {

    void onStopListDataRefreshed();

    void onStopListDataRefreshedFailure();

}
