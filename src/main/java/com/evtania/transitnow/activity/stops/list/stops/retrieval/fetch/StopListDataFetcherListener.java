/*
 * Callbacks that receive a stop list fetch outcome: one success path and two kinds of failure.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch;

import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;

public interface StopListDataFetcherListener {

    void onStopListDataFetched(StopListData stops);

    void onStopListDataFetchedFailed(boolean retryable);

    void onStopListDataFetchedFailedUnrecoverable();

}
