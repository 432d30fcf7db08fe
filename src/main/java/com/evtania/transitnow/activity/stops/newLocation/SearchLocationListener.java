/*
 * Receives each new search location that SearchLocationNotifier broadcasts.
 */
package com.evtania.transitnow.activity.stops.newLocation;

import android.location.Location;

public interface SearchLocationListener {
    void onNewLocationSet(Location location);
}
