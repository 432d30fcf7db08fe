/*
 * Requests a high-accuracy fix and reports it to a weakly held listener. It reports only when no
 * stored location exists or the fix is more than 50 metres from it. findNewLastLocation sets that
 * stored location, and nothing else changes it. maybeRequestMoreAccurateLocation allows one
 * request per minute, while requestMoreAccurateLocation skips that check. Each delivered fix first
 * stops updates, is saved to LocationStore, then is compared.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.location.LocationRequestFactory;
import com.evtania.transitnow.util.LocationStore;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import java.lang.ref.WeakReference;

public class AccurateLocationRetriever {

    private final static String TAG = "AccLocationRetriever";

    private final static int MIN_DISTANCE_TO_FETCH_NEW_STOP_DATA_METRES = 50;
    private final static int INTERVAL_REQUEST_NEW_LOCATION_MS = 60 * 1000; //1min

    private final LocationHelperAsyncImpl locationHelperAsync;
    private final Context context;

    /**
     * Held weakly so a listener such as a screen is not kept alive here; a collected listener
     * simply misses the callback.
     */
    private WeakReference<MoreAccurateLocationFoundListener> moreAccurateLocationFoundListener;

    /**
     * -1 means no request yet, which wasRequestedTooSoon treats as never too soon.
     */
    private long timePreviousRequestWasMade = -1;
    private Location lastLocation;

    public AccurateLocationRetriever(LocationHelperAsyncImpl locationHelperAsync, Context context) {
        this.locationHelperAsync = locationHelperAsync;
        this.context = context;
    }

    private boolean isNewLocationMoreAccurateThanOldLocation(Location newLocation, Location oldLocation) {
        // Compares distance, not accuracy: true only when both are non-null and more than 50 m
        // apart, e.g. 51 m gives true, 50 m gives false.
        return oldLocation != null && newLocation != null && newLocation.distanceTo(oldLocation) > MIN_DISTANCE_TO_FETCH_NEW_STOP_DATA_METRES;
    }

    private void updatePreviousRequestTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        this.timePreviousRequestWasMade = currentTimeMillis;
    }

    private boolean wasRequestedTooSoon() {
        long currentTimeMillis = System.currentTimeMillis();
        // With the 60000 ms interval, a call 59 s after the last request is too soon, exactly 60 s
        // is still too soon, and 61 s proceeds.
        return (this.timePreviousRequestWasMade != -1 && currentTimeMillis - this.timePreviousRequestWasMade <= INTERVAL_REQUEST_NEW_LOCATION_MS);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Updates stop on the first callback, so each request acts as a one-shot fix.
            stopLocationUpdates();
            if (location != null) {
                LocationStore.updateLocation(location, context);
                if (lastLocation == null || isNewLocationMoreAccurateThanOldLocation(location, lastLocation)) {
                    if (lastLocation == null) {
                        DebuggerTools.makeToastAndLog(context, TAG, "Last location was unknown and a new location was found.");
                    } else {
                        DebuggerTools.makeToastAndLog(context, TAG, "Found a more accurate location.");
                    }
                    if (moreAccurateLocationFoundListener != null) {
                        MoreAccurateLocationFoundListener listener = moreAccurateLocationFoundListener.get();
                        if (listener != null) {
                            listener.onFoundMoreAccurateLocation(location);
                        }
                    }
                } else {
                    DebuggerTools.makeToastAndLog(context, TAG, "Did not find a closer location");
                }
            } else {
                Logg.w(TAG, "New location was null");
            }
        }
    };

    Location findNewLastLocation() {
        this.lastLocation = locationHelperAsync.getLastLocation();
        return this.lastLocation;
    }

    boolean isSameAsLastLocation(Location newLocation) {
        if (newLocation == null) {
            return false;
        }
        Location lastLocation = locationHelperAsync.getLastLocation();
        // Uses the helper's current last location, not the stored field. If that location is null
        // the distance check returns false, so the method answers true, meaning "same".
        return !isNewLocationMoreAccurateThanOldLocation(lastLocation, newLocation);
    }

    void maybeRequestMoreAccurateLocation(MoreAccurateLocationFoundListener moreAccurateLocationFoundListener) {
        // The listener is replaced before the throttle check, so even a throttled call redirects a
        // pending request's callback to the new listener.
        this.moreAccurateLocationFoundListener = new WeakReference<>(moreAccurateLocationFoundListener);
        Logg.d(TAG, "Requesting a high accuracy location update");
        if (wasRequestedTooSoon()) {
            Logg.d(TAG, "Too soon to request a new location");
        } else {
            // The timestamp is taken when the request is sent, not when a fix arrives, so the
            // minute counts from the send.
            updatePreviousRequestTimestamp();
            locationHelperAsync.requestLocationUpdates(LocationRequestFactory.createNewHighAccuracyRequest(), locationListener);
        }
    }

    void requestMoreAccurateLocation(MoreAccurateLocationFoundListener moreAccurateLocationFoundListener) {
        this.moreAccurateLocationFoundListener = new WeakReference<>(moreAccurateLocationFoundListener);
        updatePreviousRequestTimestamp();
        locationHelperAsync.requestLocationUpdates(LocationRequestFactory.createNewHighAccuracyRequest(), locationListener);
    }

    void stopLocationUpdates() {
        Logg.d(TAG, "stop location updates");
        locationHelperAsync.stopLocationUpdates(locationListener);
    }
}
