/*
 * Fans each fetch outcome out to every registered listener in registration order. The async task
 * calls the package-private notify methods, while screens use the public register and unregister.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch;

import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;

import java.util.ArrayList;
import java.util.List;

public class StopListDataFetcherNotifier {

    /**
     * Listeners are held strongly until unregistered, and contains() keeps duplicates out using
     * equals.
     */
    private List<StopListDataFetcherListener> listeners = new ArrayList<>();

    void notifyStopListDataFetched(StopListData stops) {
        for (StopListDataFetcherListener listener : listeners) {
            listener.onStopListDataFetched(stops);
        }
    }

    /**
     * This path always reports the failure as retryable; the unrecoverable case has its own
     * method.
     */
    void notifyStopListDataFetchedFailed() {
        for (StopListDataFetcherListener listener : listeners) {
            listener.onStopListDataFetchedFailed(true);
        }
    }

    void notifyStopListDataFetchedFailedUnrecoverable() {
        for (StopListDataFetcherListener listener : listeners) {
            listener.onStopListDataFetchedFailedUnrecoverable();
        }
    }

    public void register(StopListDataFetcherListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(StopListDataFetcherListener listener) {
        listeners.remove(listener);
    }

}
