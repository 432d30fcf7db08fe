/*
 * Fans arrival-tracking results out to every registered listener, calling the matching callback on
 * each in the order they registered. The async task uses the package-private configured pair once
 * a vehicle is chosen. The public fetched pair is for later arrival-time updates. register skips a
 * listener that is already present, so each one gets exactly one callback per notify.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.util.Logg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Responsible for notifying interested parties about updates to the arrival time for the vehicle being tracked.
 */
public class DestinationArrivalTrackerNotifier {

    private static final String TAG = "DestArrTrackerNotifier";

    /**
     * Copy-on-write, so a listener may unregister itself while it is being notified.
     */
    private List<DestinationArrivalTrackerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The loop walks a snapshot of the list, so a listener added or removed during a notify only
     * takes part from the next call.
     */
    void notifyDestinationArrivalInfoConfigured(ArrivalListItem arrivalListItem) {
        for (DestinationArrivalTrackerListener listener : listeners) {
            listener.onDestinationArrivalInfoConfigured(arrivalListItem);
        }
    }

    void notifyDestinationArrivalInfoConfiguredFailed() {
        for (DestinationArrivalTrackerListener listener : listeners) {
            listener.onDestinationArrivalInfoConfiguredFailed();
        }
    }

    public void notifyDestinationArrivalInfoFetched(ArrivalListItem arrivalListItem) {
        for (DestinationArrivalTrackerListener listener : listeners) {
            listener.onDestinationArrivalInfoFetched(arrivalListItem);
        }
    }

    public void notifyDestinationArrivalInfoFetchedFailed() {
        for (DestinationArrivalTrackerListener listener : listeners) {
            listener.onDestinationArrivalInfoFetchedFailed();
        }
    }

    public void register(DestinationArrivalTrackerListener distanceAndArrivalUpdateListener) {
        // contains uses equals, so a listener that is registered again is neither added nor logged
        // a second time.
        if (!listeners.contains(distanceAndArrivalUpdateListener)) {
            listeners.add(distanceAndArrivalUpdateListener);
            Logg.i(TAG, "Registered destinationArrivalTrackerListener: " + distanceAndArrivalUpdateListener.toString());
        }
    }

    public void unregister(DestinationArrivalTrackerListener distanceAndArrivalUpdateListener) {
        // A null listener is ignored. Removing one that was never registered changes nothing but
        // is still logged.
        if (distanceAndArrivalUpdateListener != null) {
            listeners.remove(distanceAndArrivalUpdateListener);
            Logg.i(TAG, "Unregistered destinationArrivalTrackerListener: " + distanceAndArrivalUpdateListener.toString());
        }
    }
}
