/*
 * Makes fused-location calls for one activity through a shared client wrapper. Each call first
 * checks that the client is connected, and all but stopLocationUpdates also check for a location
 * permission. Nothing here connects the client, so the owner must call newClient and connect on
 * the wrapper first.
 */
package com.evtania.transitnow.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Location access for an activity through its connected location client. Every call gives no
 * location (null) while the client is not connected or no location permission is granted.
 */
public class LocationHelperAsyncImpl {
    private final GoogleApiClientLocationWrapper googleApiClientLocationWrapper;
    private final Activity activity;

    public LocationHelperAsyncImpl(GoogleApiClientLocationWrapper googleApiClientLocationWrapper, Activity activity) {
        this.googleApiClientLocationWrapper = googleApiClientLocationWrapper;
        this.activity = activity;
    }

    /**
     * Both checks are needed, because the location API throws SecurityException when no location
     * permission is granted.
     */
    private boolean isReady() {
        return googleApiClientLocationWrapper.isConnected() && LocationHelperSyncImpl.hasLocationPermission(activity);
    }

    public Location getLastLocation() {
        if (!isReady()) {
            return null;
        }
        return LocationServices.FusedLocationApi.getLastLocation(googleApiClientLocationWrapper.getClient());
    }

    /**
     * Starts updates to the listener and returns the last known location; null when updates could
     * not be started.
     */
    public Location requestLocationUpdates(LocationRequest locationRequest, LocationListener locationListener) {
        if (!isReady()) {
            return null;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClientLocationWrapper.getClient(), locationRequest, locationListener);
        // Returns the last known location right after subscribing, so the caller has a position
        // before the first update arrives; it can be null when no location is known.
        return getLastLocation();
    }

    public void stopLocationUpdates(LocationListener locationListener) {
        // Only the connection is checked, so updates are still removed if the permission was
        // revoked after they started.
        if (googleApiClientLocationWrapper.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClientLocationWrapper.getClient(), locationListener);
        }
    }
}
