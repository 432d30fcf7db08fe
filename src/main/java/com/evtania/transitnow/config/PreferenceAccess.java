/*
 * Wraps Android SharedPreferences for the app's settings and saved UI state, and sends each key to
 * one of two stores. One is the default preferences, which it shares with the settings screen
 * through the SettingsActivity key constants. The other is the private named store returned by
 * getNonBackedUpPreferences. Static methods serve callers that hold only a Context, and instance
 * methods use the Context given at construction. Every write goes through apply(), so the value is
 * in memory at once and reaches disk asynchronously, and every read supplies its own default for a
 * missing key.
 */
package com.evtania.transitnow.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtania.transitnow.activity.settings.SettingsActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the app's settings. User settings live in the default preferences, which the
 * settings screen edits; device-local state lives in the non-backed-up preferences.
 */
public class PreferenceAccess {

    /**
     * Name of the separate preference file; renaming it would orphan values already stored under
     * the old name, such as the boot receiver flag.
     */
    private static final String NON_BACKED_UP_PREFERENCE_NAME = "NonBackedUpPreferences";

    private static final String PROPERTY_BOOT_RECEIVER_ENABLED = "PROPERTY_BOOT_RECEIVER_ENABLED";
    private static final String PROPERTY_PANEL_STATE = "PROPERTY_PANEL_STATE";
    private static final String PROPERTY_STOP_DETAILS_MAP_DEFAULT_ZOOM = "PROPERTY_STOP_DETAILS_MAP_DEFAULT_ZOOM";
    private static final String PROPERTY_STOP_DETAILS_DETAILED_MODE = "PROPERTY_STOP_DETAILS_DETAILED_MODE";
    private static final String PROPERTY_SHOW_ALTERNATE_ROUTES = "PROPERTY_SHOW_ALTERNATE_ROUTES";

    /**
     * Returned by getStopDetailsMapDefaultZoom until updateStopDetailsMapDefaultZoom has stored a
     * value.
     */
    private static final float DEFAULT_STOP_DETAILS_MAP_ZOOM = 15f;

    private final Context context;

    public PreferenceAccess(Context context) {
        this.context = context;
    }

    private static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Package-private so other classes in config can reach the default store through the held
     * Context.
     */
    SharedPreferences getSharedPreferences() {
        return getDefaultPreferences(context);
    }

    public static SharedPreferences getNonBackedUpPreferences(Context context) {
        return context.getSharedPreferences(NON_BACKED_UP_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A copy of the stored selection; empty when nothing was picked.
     */
    public static Set<String> getPushNotificationSchedules(Context context) {
        // Android does not allow modifying the set that getStringSet returns, so the new HashSet
        // lets callers change the result without touching the stored value.
        return new HashSet<>(getDefaultPreferences(context).getStringSet(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_SCHEDULE, new HashSet<String>()));
    }

    public static boolean isSubwayPushNotificationsEnabled(Context context) {
        // Off until the user turns it on in the settings screen.
        return getDefaultPreferences(context).getBoolean(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED, false);
    }

    public static boolean isBootReceiverEnabled(Context context) {
        // Read from the private store rather than the default one; false when never written.
        return getNonBackedUpPreferences(context).getBoolean(PROPERTY_BOOT_RECEIVER_ENABLED, false);
    }

    public static void setBootReceiverEnabled(Context context, boolean enabled) {
        getNonBackedUpPreferences(context).edit().putBoolean(PROPERTY_BOOT_RECEIVER_ENABLED, enabled).apply();
    }

    public String getPanelState() {
        // Null when nothing was saved, so callers must handle a missing panel state.
        return getSharedPreferences().getString(PROPERTY_PANEL_STATE, null);
    }

    public void updatePanelState(String panelState) {
        getSharedPreferences().edit().putString(PROPERTY_PANEL_STATE, panelState).apply();
    }

    public float getStopDetailsMapDefaultZoom() {
        return getSharedPreferences().getFloat(PROPERTY_STOP_DETAILS_MAP_DEFAULT_ZOOM, DEFAULT_STOP_DETAILS_MAP_ZOOM);
    }

    public void updateStopDetailsMapDefaultZoom(float zoom) {
        getSharedPreferences().edit().putFloat(PROPERTY_STOP_DETAILS_MAP_DEFAULT_ZOOM, zoom).apply();
    }

    public boolean isStopDetailsDetailedMode() {
        return getSharedPreferences().getBoolean(PROPERTY_STOP_DETAILS_DETAILED_MODE, false);
    }

    public void updateStopDetailsDetailedMode(boolean detailedMode) {
        getSharedPreferences().edit().putBoolean(PROPERTY_STOP_DETAILS_DETAILED_MODE, detailedMode).apply();
    }

    public boolean isShowingAlternateRoutes() {
        // Defaults to true, so alternate routes show until the user turns them off.
        return getSharedPreferences().getBoolean(PROPERTY_SHOW_ALTERNATE_ROUTES, true);
    }

    public void updateShowAlternateRoutes(boolean showAlternateRoutes) {
        getSharedPreferences().edit().putBoolean(PROPERTY_SHOW_ALTERNATE_ROUTES, showAlternateRoutes).apply();
    }

    public boolean isStopDetailsSmartZoomingEnabled() {
        // Also defaults to true, unlike the other settings-screen flags read here.
        return getSharedPreferences().getBoolean(SettingsActivity.PREF_KEY_STOP_DETAILS_SMART_ZOOMING, true);
    }

    public boolean isAlwaysShowStopDetailsAlertEnabled() {
        return getSharedPreferences().getBoolean(SettingsActivity.PREF_KEY_ALWAYS_SHOW_STOP_DETAILS_ALERT_ENABLED, false);
    }

    public boolean isRunNumberShown() {
        return getSharedPreferences().getBoolean(SettingsActivity.PREF_KEY_RUN_NUMBER, false);
    }
}
