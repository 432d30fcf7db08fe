package com.evtania.transitnow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import org.apache.commons.lang3.StringUtils;

/**
 * LocationStore caches the last known location of the user. The cached
 * value is persisted in shared preferences.
 */
public class LocationStore {

    private static final String TAG = "LocationStore";

    /**
     * Stored as "lat,lon" from Double.toString, e.g. "43.65,-79.38", which parseDouble reads back
     * the same way in any locale. apply() writes asynchronously.
     */
    private static void updateCachedLocation(Location location, Context context) {
        SharedPreferences prefs = getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String lastLocation = location.getLatitude() + "," + location.getLongitude();
        editor.putString(PROPERTY_LAST_LOCATION, lastLocation);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored or the value does not split into exactly two tokens. Its
     * provider is "custom", so isLocationCustom returns false for it.
     */
    private static Location getCachedLocation(Context context) {
        Logg.d(TAG, "Getting cached location");

        SharedPreferences prefs = getDefaultSharedPreferences(context);
        String lastLocation = prefs.getString(PROPERTY_LAST_LOCATION, null);

        if (StringUtils.isBlank(lastLocation)) return null;

        // Now let's split it up
        String[] locationTokenized = lastLocation.split(",");
        if (locationTokenized.length != 2) return null;

        Location locationCached = null;
        try {
            locationCached = new Location("custom");
            locationCached.setLatitude(Double.parseDouble(locationTokenized[0]));
            locationCached.setLongitude(Double.parseDouble(locationTokenized[1]));
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        Logg.d(TAG, "Found cached location");
        return locationCached;
    }

    private static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Always reads shared preferences, not the in-memory location from updateLocation.
     */
    public static LatLng getLatLng(Context context) {
        Location locationCached = getCachedLocation(context);
        if (locationCached != null) {
            return new LatLng(locationCached.getLatitude(), locationCached.getLongitude());
        }
        return null;
    }

    private static Location location;

    /**
     * getLocation fetches the latest location known by the app. If that
     * is null, the function attempts to check the store cache. The
     * function will return null if there is no cached location.
     * @param context context for fetching the cache
     * @return location
     */
    public static Location getLocation(Context context) {
        // The in-memory value wins; preferences are read only while it is still null, so an empty
        // cache is retried on every call.
        if (location == null && context != null) {
            location = getCachedLocation(context);
        }
        return location;
    }

    /**
     * A null location is ignored. A null context updates memory only and nothing is persisted.
     */
    public static void updateLocation(Location locationUpdated, Context context) {
        if (locationUpdated == null) {
            Logg.d(TAG, "Cannot update location, b/c provided location is null");
            return;
        }
        location = locationUpdated;
        if (context != null) {
            Logg.d(TAG, "Updated location");
            updateCachedLocation(location, context);
        }
    }

    private static final String PROPERTY_LAST_LOCATION = "PROPERTY_LAST_LOCATION";
}
