/*
 * Stores a single destination-arrival tracking session in a private SharedPreferences file. The
 * session holds the route tag, departure and destination stop tags, tracked vehicle id and
 * direction tag, a friend flag, an in-range flag and a last-update timestamp. The persist methods
 * write every field in one committed edit. Reset writes empty strings and a zero timestamp.
 * isConfigurationExpired compares the timestamp with the current clock and clears the session once
 * more than an hour has passed, so a caller that checks expiry first then reads either a fresh
 * session or the cleared values.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class DestinationArrivalConfig {

    private static final String PREFERENCE_NAME = "DestinationArrivalTracker";

    private static final String PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_ID = "PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_ID";
    private static final String PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_DIR_TAG = "PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_DIR_TAG";
    private static final String PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_STOP_TAG = "PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_STOP_TAG";
    private static final String PROPERTY_DESTINATION_ARRIVAL_DESTINATION_STOP_TAG = "PROPERTY_DESTINATION_ARRIVAL_DESTINATION_STOP_TAG";
    private static final String PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_ROUTE_TAG = "PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_ROUTE_TAG";
    private static final String PROPERTY_DESTINATION_ARRIVAL_LAST_UPDATE = "PROPERTY_DESTINATION_ARRIVAL_LAST_UPDATE";
    private static final String PROPERTY_TRACKED_VEHICLE_FOR_FRIEND = "PROPERTY_TRACKED_VEHICLE_FOR_FRIEND";
    private static final String PROPERTY_TRACKED_VEHICLE_IN_RANGE_OF_DESTINATION_STOP = "PROPERTY_TRACKED_VEHICLE_IN_RANGE_OF_DESTINATION_STOP";

    /**
     * One hour, i.e. 3,600,000 ms; a session is expired only when strictly older than this.
     */
    private static final long EXPIRY_DURATION_MS = DateUtils.HOUR_IN_MILLIS * 1;

    private final Context context;

    public DestinationArrivalConfig(Context context) {
        this.context = context;
    }

    /**
     * The preferences are looked up by name on each call, so this instance keeps no state besides
     * the Context.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null only when nothing was ever stored; after a reset it returns an empty string
     * instead.
     */
    public String getDepartureRouteTag() {
        return getSharedPreferences().getString(PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_ROUTE_TAG, null);
    }

    public String getDepartureStopTag() {
        return getSharedPreferences().getString(PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_STOP_TAG, null);
    }

    public String getDestinationStopTag() {
        return getSharedPreferences().getString(PROPERTY_DESTINATION_ARRIVAL_DESTINATION_STOP_TAG, null);
    }

    /**
     * Defaults to 0 when never stored, which makes isConfigurationExpired report expired because
     * the current time minus 0 far exceeds one hour.
     */
    long getLastUpdate() {
        return getSharedPreferences().getLong(PROPERTY_DESTINATION_ARRIVAL_LAST_UPDATE, 0);
    }

    public String getTrackedVehicleDirTag() {
        return getSharedPreferences().getString(PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_DIR_TAG, null);
    }

    public String getTrackedVehicleId() {
        return getSharedPreferences().getString(PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_ID, null);
    }

    /**
     * Not a pure query, because an expired session is cleared as a side effect. Example: stored at
     * T and checked at T+3,600,001 ms gives a diff of 3,600,001, which is over the limit, so it
     * resets and returns true. Checked at exactly T+3,600,000 it returns false and leaves the data
     * untouched.
     */
    public boolean isConfigurationExpired() {
        boolean expired = false;
        long lastUpdate = getLastUpdate();
        long diff = System.currentTimeMillis() - lastUpdate;

        if (diff > EXPIRY_DURATION_MS) {
            resetDestinationArrivalConfiguration();
            expired = true;
        }

        return expired;
    }

    boolean isForFriend() {
        return getSharedPreferences().getBoolean(PROPERTY_TRACKED_VEHICLE_FOR_FRIEND, false);
    }

    /**
     * Convenience overload that records the session as not being for a friend.
     */
    void persistDestinationArrivalConfiguration(String routeTag, String departureStopTag, String destinationStopTag, String vehicleId, String vehicleDirTag, long lastUpdate) {
        persistDestinationArrivalConfiguration(routeTag, departureStopTag, destinationStopTag, vehicleId, vehicleDirTag, lastUpdate, false);
    }

    /**
     * All fields go into one editor and are written with commit, which blocks until the write
     * finishes. A caller that reads right after therefore sees the whole new session, never a mix
     * of old and new fields.
     */
    void persistDestinationArrivalConfiguration(String routeTag, String departureStopTag, String destinationStopTag, String vehicleId, String vehicleDirTag, long lastUpdate, boolean isForFriend) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_ID, vehicleId);
        editor.putString(PROPERTY_DESTINATION_ARRIVAL_TRACKED_VEHICLE_DIR_TAG, vehicleDirTag);
        editor.putString(PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_STOP_TAG, departureStopTag);
        editor.putString(PROPERTY_DESTINATION_ARRIVAL_DESTINATION_STOP_TAG, destinationStopTag);
        editor.putString(PROPERTY_DESTINATION_ARRIVAL_DEPARTURE_ROUTE_TAG, routeTag);
        editor.putBoolean(PROPERTY_TRACKED_VEHICLE_FOR_FRIEND, isForFriend);
        // A newly persisted session always starts with the in-range flag cleared, so a flag left
        // by the previous session cannot carry over.
        editor.putBoolean(PROPERTY_TRACKED_VEHICLE_IN_RANGE_OF_DESTINATION_STOP, false);
        editor.putLong(PROPERTY_DESTINATION_ARRIVAL_LAST_UPDATE, lastUpdate);
        editor.commit();
    }

    /**
     * Touches only the in-range flag and leaves the rest of the stored session as it is.
     */
    void persistVehicleInRangeOfDestinationStopPredictions(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PROPERTY_TRACKED_VEHICLE_IN_RANGE_OF_DESTINATION_STOP, value);
        editor.commit();
    }

    /**
     * Stores empty strings rather than removing keys, so the string getters return "" after a
     * reset. The zero timestamp makes every later expiry check return true (and reset again).
     */
    void resetDestinationArrivalConfiguration() {
        persistDestinationArrivalConfiguration("", "", "", "", "", 0);
    }

    boolean wasTrackedVehicleInRangeOfDestinationStopPredictions() {
        return getSharedPreferences().getBoolean(PROPERTY_TRACKED_VEHICLE_IN_RANGE_OF_DESTINATION_STOP, false);
    }
}
