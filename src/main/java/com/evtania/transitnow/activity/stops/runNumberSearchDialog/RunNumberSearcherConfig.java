/*
 * Stores the vehicle ID chosen by run-number search in a private SharedPreferences file, along
 * with the time it was saved. setTrackedVehicleId writes both values together. getTrackedVehicleId
 * returns the ID only while no more than EXPIRY_DURATION_MS has passed since that save, and null
 * after.
 */
package com.evtania.transitnow.activity.stops.runNumberSearchDialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtania.transitnow.util.Logg;

public class RunNumberSearcherConfig {
    private static final String TAG = "RunNumberSearcherConfig";
    private static final String PREFERENCE_NAME = "RunNumberSearcherConfig";

    /** The vehicle ID that we were tracking after searching by run number. */
    private static final String PROPERTY_RUN_NUMBER_TRACKED_VEHICLE_ID = "PROPERTY_RUN_NUMBER_TRACKED_VEHICLE_ID";
    private static final String PROPERTY_RUN_NUMBER_SEARCHER_LAST_UPDATED = "PROPERTY_RUN_NUMBER_SEARCHER_LAST_UPDATED";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour; the L suffixes keep the product in long arithmetic.
     */
    private static final long EXPIRY_DURATION_MS = 60L * 60L * 1000L;
    private final Context context;

    public RunNumberSearcherConfig(Context context) {
        this.context = context;
    }

    /**
     * Defaults to 0 when nothing was ever saved, which makes the elapsed time the whole current
     * epoch time and so counts as expired.
     */
    private long getLastUpdated() {
        return getSharedPreferences().getLong(PROPERTY_RUN_NUMBER_SEARCHER_LAST_UPDATED, 0);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private boolean vehicleTrackingHasExpired() {
        // Strictly greater: at exactly one hour after saving the ID is still returned.
        return System.currentTimeMillis() - getLastUpdated() > EXPIRY_DURATION_MS;
    }

    /**
     * @return the vehicle ID that is being tracked by Run Number Search.
     */
    public String getTrackedVehicleId() {
        if (vehicleTrackingHasExpired()) {
            Logg.i(TAG, "Run number vehicle tracking info has expired.");
            return null;
        }

        return getSharedPreferences().getString(PROPERTY_RUN_NUMBER_TRACKED_VEHICLE_ID, null);
    }

    /**
     * Resets the timestamp on every call, even when vehicleId is null; apply updates the in-memory
     * values at once and writes to disk in the background.
     */
    void setTrackedVehicleId(final String vehicleId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PROPERTY_RUN_NUMBER_TRACKED_VEHICLE_ID, vehicleId);
        editor.putLong(PROPERTY_RUN_NUMBER_SEARCHER_LAST_UPDATED, System.currentTimeMillis());
        editor.apply();
    }
}
