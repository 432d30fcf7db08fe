/*
 * Main-thread callbacks reporting the outcome of one stop-details refresh.
 */
package com.evtania.transitnow.activity.stopdetails.retrieval;

public interface StopDetailsFetcherListener {
    void onStopDetailsFetched(StopDetails stopDetails);

    void onStopDetailsRefreshedFailure();
}
