/*
 * Reads the location once, blocking, off the main thread. Each call checks for permission, makes a
 * fresh client without listeners, waits until it connects or times out, reads the last location
 * and then disconnects. The safe variant turns every failure into null and reports the unexpected
 * ones.
 */
package com.evtania.transitnow.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.util.concurrent.TimeUnit;

/**
 * Reads the last known location with a short-lived, blocking location client. Not for the main
 * thread.
 */
public class LocationHelperSyncImpl {
    /**
     * Upper bound for blockingConnect, so a slow or failing connection gives null after at most 10
     * seconds.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    private final Context context;
    private final GoogleApiClientLocationFactory googleApiClientLocationFactory;

    public LocationHelperSyncImpl(Context context, GoogleApiClientLocationFactory googleApiClientLocationFactory) {
        this.context = context;
        this.googleApiClientLocationFactory = googleApiClientLocationFactory;
    }

    /**
     * Either fine or coarse permission is enough. The async helper also calls this before each
     * request.
     */
    static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null when no location is known or the client cannot connect.
     */
    public Location getLastLocationSync() throws LocationPermissionException {
        if (!hasLocationPermission(context)) {
            throw new LocationPermissionException("Location permission not granted.");
        }
        GoogleApiClient client = googleApiClientLocationFactory.createLocationClient();
        try {
            // A failed or timed-out connection gives null, not an exception.
            if (!client.blockingConnect(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).isSuccess()) {
                return null;
            }
            return LocationServices.FusedLocationApi.getLastLocation(client);
        } finally {
            // Runs in every case, including after a failed connect or an exception, so no client
            // outlives the call.
            client.disconnect();
        }
    }

    /**
     * Same as getLastLocationSync, but null instead of any failure.
     */
    public Location getLastLocationSyncSafe() {
        try {
            return getLastLocationSync();
        } catch (LocationPermissionException e) {
            return null;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }
}
