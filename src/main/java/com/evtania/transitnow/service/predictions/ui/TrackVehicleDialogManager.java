/*
 * Stores the vehicle-tracking dialog's settings so they persist between uses. The last timer value
 * is kept separately for each route and stop pair, and three timer on/off switches sit in a
 * private preferences file. The smart max-volume switch lives in the app's default shared
 * preferences instead. Each getter returns a fixed default when nothing is stored: 1 for the timer
 * and true for every switch. Each setter writes through `SharedPreferences.Editor.apply()`, so
 * later reads in the same process see the new value right away.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TrackVehicleDialogManager {

    private static final String PROPERTY_MRU_TIME_FOR_STOP = "PROPERTY_MRU_TIME_FOR_STOP";
    private static final String PREFERENCE_NAME = "TrackVehicleDialogManager";
    private static final String PROPERTY_TIMER_NOTIFY_USER = "PROPERTY_TIMER_NOTIFY_USER";
    private static final String PROPERTY_TIMER_ALARM_USER = "PROPERTY_TIMER_ALARM_USER";
    private static final String PROPERTY_TIMER_VOICE_COUNTDOWN = "PROPERTY_TIMER_VOICE_COUNTDOWN";
    /**
     * Unlike the other keys, this one is read and written in the default shared preferences and
     * not in the file named by PREFERENCE_NAME.
     */
    private static final String PREF_KEY_SMART_MAX_VOLUME_SWITCHER = "pref_key_smart_max_volume_switcher";
    private Context context;

    public TrackVehicleDialogManager(Context context) {
        this.context = context;
    }

    /**
     * The key is the plain concatenation of the prefix, the route and the stop, with no separator;
     * route "5" and stop "100" give PROPERTY_MRU_TIME_FOR_STOP5100.
     */
    private String createPrefKey(String routeTag, String stopTag) {
        return PROPERTY_MRU_TIME_FOR_STOP + routeTag + stopTag;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns whatever updateTimerInput last stored for this route and stop, or 1 when the pair
     * has never been saved; no range check is applied.
     */
    int getMRUTimerInput(String routeTag, String stopTag) {
        String prefKey = createPrefKey(routeTag, stopTag);
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getInt(prefKey, 1);
    }

    boolean isSmartMaxVolumeSwitcherEnabled() {
        final boolean defaultValue = true;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_SMART_MAX_VOLUME_SWITCHER, defaultValue);
    }

    boolean isTimerAlarmUserEnabled() {
        final boolean defaultValue = true;
        return getSharedPreferences().getBoolean(PROPERTY_TIMER_ALARM_USER, defaultValue);
    }

    boolean isTimerNotifyUserEnabled() {
        final boolean defaultValue = true;
        return getSharedPreferences().getBoolean(PROPERTY_TIMER_NOTIFY_USER, defaultValue);
    }

    boolean isTimerVoiceCountdownEnabled() {
        final boolean defaultValue = true;
        return getSharedPreferences().getBoolean(PROPERTY_TIMER_VOICE_COUNTDOWN, defaultValue);
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background,
     * so the call does not block the caller.
     */
    void setSmartMaxVolumeSwitcherEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_SMART_MAX_VOLUME_SWITCHER, value);
        editor.apply();
    }

    void setTimerAlarmUserEnabled(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PROPERTY_TIMER_ALARM_USER, value);
        editor.apply();
    }

    void setTimerNotifyUserEnabled(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PROPERTY_TIMER_NOTIFY_USER, value);
        editor.apply();
    }

    void setTimerVoiceCountdownEnabled(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PROPERTY_TIMER_VOICE_COUNTDOWN, value);
        editor.apply();
    }

    /**
     * Overwrites any earlier value for the same route and stop key; getMRUTimerInput reads it
     * back.
     */
    void updateTimerInput(String routeTag, String stopTag, int seconds) {
        String prefKey = createPrefKey(routeTag, stopTag);
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putInt(prefKey, seconds).apply();
    }
}
