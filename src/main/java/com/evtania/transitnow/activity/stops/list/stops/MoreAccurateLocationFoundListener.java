/*
 * Receives a location AccurateLocationRetriever found as new or farther away.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.location.Location;

public interface MoreAccurateLocationFoundListener {
    void onFoundMoreAccurateLocation(Location location);
}
