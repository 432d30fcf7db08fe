/*
 * Makes a new high-accuracy update request on each call, so a caller can change its own request
 * without affecting anyone else's.
 */
package com.evtania.transitnow.location;

import com.google.android.gms.location.LocationRequest;

public class LocationRequestFactory {

    /**
     * Updates are wanted about every 10 s, but are accepted as often as every 5 s.
     */
    private static final long INTERVAL_MS = 10 * 1000;
    private static final long FASTEST_INTERVAL_MS = 5 * 1000;

    public static LocationRequest createNewHighAccuracyRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL_MS)
                .setFastestInterval(FASTEST_INTERVAL_MS);
    }
}
