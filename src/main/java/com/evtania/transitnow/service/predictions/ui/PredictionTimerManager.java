/*
 * Keeps the vehicle-timer state in a private SharedPreferences file, and each getter reads it
 * straight from storage, so the state outlives this object and the process. setTimer and
 * clearTimer both go through setValues, which also resets the last tracked minute and the failure
 * counter. PredictionSoundPlayer reads the trackable id, trigger minute and last tracked minute to
 * decide what to announce, and it saves and restores the volume through this class. A stored -1
 * marks an unset trigger minute, last minute or volume. Only ignoreFinalAlarm lives in memory, and
 * it is per instance.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.wearcommunication.dto.PredictionTimerData;

import org.apache.commons.lang3.StringUtils;

/***
 *
 * Keeps track of which vehicle the user is being notified for when it is approaching the
 * specified minutes threshold.
 *
 */
public class PredictionTimerManager {
    private static final String TAG = PredictionTimerManager.class.getSimpleName();

    /**
     * The preferences file is named after the simple class name, so renaming the class would open
     * a new, empty file.
     */
    private static final String PREFERENCE_NAME = PredictionTimerManager.class.getSimpleName();

    private static final String PROPERTY_TRACKABLE_ID = "PROPERTY_TRACKABLE_ID";
    private static final String PROPERTY_TRIGGER_MINUTE = "PROPERTY_TRIGGER_MINUTE";
    /**
     * These key strings are persisted, so changing any of them leaves the existing stored values
     * unreadable.
     */
    private static final String PROPERTY_LAST_MINUTE_TRACKED = "PROPERTY_LAST_MINUTE_TRACK";
    private static final String PROPERTY_VOLUME_LEVEL = "PROPERTY_VOLUME_LEVEL";
    private static final String PROPERTY_NUM_FAILED_ATTEMPTS = "PROPERTY_NUM_FAILED_ATTEMPTS";
    private static final String PROPERTY_TIMESTAMP_TRACKER_STARTED = "PROPERTY_TIMESTAMP_TRACKER_STARTED";
    private static final String PROPERTY_SHOWN_DOZE_WARNING = "PROPERTY_SHOWN_DOZE_WARNING";
    private static final String PROPERTY_LAST_TIME_USER_WAS_NOTIFIED = "PROPERTY_LAST_TIME_USER_WAS_NOTIFIED_OF_PREDICTION";
    private static final String PROPERTY_MOST_RECENT_TRIGGER_MINUTE = "PROPERTY_MOST_RECENT_TRIGGER_MINUTE";

    private Context context;

    /**
     * Not persisted, so every new instance starts as false.
     */
    private boolean ignoreFinalAlarm = false;

    public PredictionTimerManager(final Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes every field in one editor and commits it synchronously, returning whether the write
     * succeeded. For example, setTimer("1234", 5) stores id "1234", trigger 5, most recent 5, last
     * minute -1 and failures 0.
     */
    private boolean setValues(final String trackableId, final int triggerMinute) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PROPERTY_TRACKABLE_ID, trackableId);
        editor.putInt(PROPERTY_TRIGGER_MINUTE, triggerMinute);
        // Only real trigger minutes are kept here, so clearTimer's -1 leaves the last real trigger
        // minute (5 in the example) in place.
        if (triggerMinute > -1)
            editor.putInt(PROPERTY_MOST_RECENT_TRIGGER_MINUTE, triggerMinute);
        // Going back to -1 makes the next minute check treat the vehicle as tracked for the first
        // time and announce it.
        editor.putInt(PROPERTY_LAST_MINUTE_TRACKED, -1);
        editor.putInt(PROPERTY_NUM_FAILED_ATTEMPTS, 0);
        return editor.commit();
    }

    /**
     * Returns the count including this attempt, but the stored value wraps to 0 at five. If 4 is
     * stored, this call returns 5 and stores 0, and the next call returns 1.
     */
    int addErrorAttempt() {
        int numberOfAttempts = getSharedPreferences().getInt(PROPERTY_NUM_FAILED_ATTEMPTS, 0);
        numberOfAttempts++;
        final SharedPreferences.Editor editor = getSharedPreferences().edit();

        /* The stored counter starts over once it reaches five attempts. */
        editor.putInt(PROPERTY_NUM_FAILED_ATTEMPTS, numberOfAttempts == 5 ? 0 : numberOfAttempts);
        editor.apply();

        Logg.i(TAG, String.format("Adding error attempt, there are %s attempts including the current one.", numberOfAttempts));

        return numberOfAttempts;
    }

    /***
     *
     * Clears the active timer.
     *
     */
    public boolean clearTimer() {
        Logg.d(TAG, "Clearing timer...");
        // The empty id and the -1 trigger make both isTrackingVehicle and isVehicleBeingTracked
        // return false.
        return setValues("", -1);
    }

    /***
     *
     * @return The last tracked minute.
     */
    int getLastMinuteTracked() {
        return getSharedPreferences().getInt(PROPERTY_LAST_MINUTE_TRACKED, -1);
    }

    long getLastTimeUserWasNotifiedOfPrediction() {
        return getSharedPreferences().getLong(PROPERTY_LAST_TIME_USER_WAS_NOTIFIED, 0);
    }

    int getMostRecentHistoricalTriggerMinute() {
        // Defaults to 0 rather than -1 when no trigger minute was ever set.
        return getSharedPreferences().getInt(PROPERTY_MOST_RECENT_TRIGGER_MINUTE, 0);
    }

    PredictionTimerData getPredictionTimerData() {
        return new PredictionTimerData(getTriggerMinute(), getTrackableId());
    }

    /***
     *
     * @return Reads the most recently saved volume level from storage.
     */
    int getPreviousVolumeLevel() {
        // PredictionSoundPlayer restores the volume only when this is above -1, then writes -1
        // back so it restores only once.
        return getSharedPreferences().getInt(PROPERTY_VOLUME_LEVEL, -1);
    }

    public long getTimeWhenTrackerWasStarted() {
        return getSharedPreferences().getLong(PROPERTY_TIMESTAMP_TRACKER_STARTED, 0L);
    }

    /***
     *
     * @return The trackable ID (aka Vehicle ID).
     */
    String getTrackableId() {
        // Returns null if the id was never set and "" after clearTimer, so callers check with
        // isNotBlank to cover both.
        return getSharedPreferences().getString(PROPERTY_TRACKABLE_ID, null);
    }

    /***
     *
     * @return The minute to trigger alert for user.
     */
    int getTriggerMinute() {
        return getSharedPreferences().getInt(PROPERTY_TRIGGER_MINUTE, -1);
    }

    boolean hasShownDozeWarning() {
        return getSharedPreferences().getBoolean(PROPERTY_SHOWN_DOZE_WARNING, false);
    }

    public boolean isIgnoreFinalAlarm() {
        return ignoreFinalAlarm;
    }

    /***
     *
     * @return true - There is a Vehicle ID stored and app is currently tracking a vehicle.
     */
    boolean isTrackingVehicle() {
        // Needs only an id, unlike isVehicleBeingTracked, which also needs a trigger minute.
        return StringUtils.isNotBlank(getTrackableId());
    }

    /***
     *
     * @return true - There is a Vehicle ID and Minutes stored for the timer trigger.
     */
    public boolean isVehicleBeingTracked() {
        return StringUtils.isNotBlank(getTrackableId()) && getTriggerMinute() > -1;
    }

    boolean isVibrateEveryMinute() {
        // Reads the app's default preferences file, not this manager's file, and defaults to true.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("pref_key_vibrate_every_minute", true);
    }

    /***
     *
     * Records the current time in milliseconds as the time when the user starts tracking.
     */
    public void recordTrackerStartTimeNow() {
        Logg.i(TAG, "recordTrackerStartTimeNow");
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(PROPERTY_TIMESTAMP_TRACKER_STARTED, System.currentTimeMillis());
        // A synchronous commit, so the start time is on disk before resetTracking returns.
        editor.commit();
    }

    public void resetTracking() {
        Logg.i(TAG, "Reset tracking by clearing tracked vehicle timer and start time.");
        // The timer is cleared first, so the new start time belongs to an empty tracker.
        clearTimer();
        recordTrackerStartTimeNow();
    }

    public void setIgnoreFinalAlarm(final boolean ignoreFinalAlarm) {
        this.ignoreFinalAlarm = ignoreFinalAlarm;
    }

    boolean setTimer(final String vehicleToTrack, final int timerMinutes) {
        Logg.d(TAG, "Set timer for vehicle " + vehicleToTrack + " and trigger at " + timerMinutes + " min");
        return setValues(vehicleToTrack, timerMinutes);
    }

    void updateLastMinuteTracked(final int minute) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(PROPERTY_LAST_MINUTE_TRACKED, minute);
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        editor.apply();
    }

    void updateLastTimeUserWasNotifiedOfPrediction() {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(PROPERTY_LAST_TIME_USER_WAS_NOTIFIED, System.currentTimeMillis());
        editor.apply();
    }

    /***
     *
     * Saves the original volume set by the user.
     *
     */
    void updatePreviousVolumeLevel(final int volume) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(PROPERTY_VOLUME_LEVEL, volume);
        editor.apply();
    }

    void updateShownDozeWarning() {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        // A one-way flag: nothing here sets it back to false.
        editor.putBoolean(PROPERTY_SHOWN_DOZE_WARNING, true);
        editor.apply();
    }
}
