/*
 * Broadcasts a new search location to every registered listener, in the order they registered.
 * register skips a listener already in the list by equals, so none is called twice, and unregister
 * ignores null.
 */
package com.evtania.transitnow.activity.stops.newLocation;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationNotifier {
    private List<SearchLocationListener> listeners = new ArrayList<>(1);

    public void notify(Location location) {
        for(SearchLocationListener l : listeners) {
            l.onNewLocationSet(location);
        }
    }

    public void register(SearchLocationListener l) {
        if(!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void unregister(SearchLocationListener l) {
        if(l != null) {
            listeners.remove(l);
        }
    }
}
