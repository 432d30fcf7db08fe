package com.evtania.transitnow.service.datasync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the data sync state stored in preferences.
 */
public class DataSyncSettings {
    /**
     * Failure count, alarm block flag and heavy validation time live in the default preferences.
     * Last synced and target dates use getNonBackedUpPreferences. Each value must be read from the
     * store it was written to.
     */
    private static final String PROPERTY_FAILED_FOREGROUND_DELTA_SYNC = "FAILED_FOREGROUND_DELTA_SYNC";
    private static final String PROPERTY_BLOCK_RECURRING_ALARMS = "PROPERTY_BLOCK_RECURRING_ALARMS";
    private static final String PROPERTY_DATE_LAST_SYNCED = "PROPERTY_DATE_LAST_SYNCED";
    private static final String PROPERTY_TARGET_SYNC_DATE = "PROPERTY_TARGET_SYNC_DATE";
    public static final int TTC_PREMADE_DB_DATE_STAMP = 20250901;
    private static final String PROPERTY_LAST_CHECK_ROUTE = "PROPERTY_LAST_CHECK_ROUTE";
    /**
     * 20 h × 3,600,000 ms = 72,000,000 ms.
     */
    private static final long MILLIS_20_HOURS = 72000000;
    /**
     * Locale.US keeps the digits ASCII, so integer dates parse the same on every device locale.
     */
    static SimpleDateFormat DATA_SYNC_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SystemInfo systemInfo;
    private final RemoteAppConfig remoteAppConfig;
    private final AppConfig appConfig;
    private final Context context;

    public DataSyncSettings(Context context, SystemInfo systemInfo, RemoteAppConfig remoteAppConfig, AppConfig appConfig) {
        this.context = context;
        this.systemInfo = systemInfo;
        this.remoteAppConfig = remoteAppConfig;
        this.appConfig = appConfig;
    }

    /**
     * Increments the count of failed foreground delta sync attempts.
     *
     * @param context The context from where this method is called.
     */
    public static void addFailureToForegroundDeltaSync(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        // apply() updates the in-memory preferences at once and writes to disk later, so the next
        // read already sees the incremented count.
        int failures = getFailureToForegroundDeltaSync(context) + 1;
        editor.putInt(PROPERTY_FAILED_FOREGROUND_DELTA_SYNC, failures);
        editor.apply();

        CrashReporter.log("Failed foreground delta sync attempt " + failures);
    }

    /**
     * Check if recurring alarms were blocked.
     *
     * @param context The context from where this method is called.
     * @return Returns true if recurring alarms are blocked.
     */
    public static boolean areAlarmsBlockedByCrash(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PROPERTY_BLOCK_RECURRING_ALARMS, false);
    }

    /**
     * Marks recurring alarms as blocked.
     */
    public static void blockRecurringAlarms(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROPERTY_BLOCK_RECURRING_ALARMS, true);
        editor.apply();
    }

    /**
     * Returns the Remote Config DB timestamp of the agency in milliseconds, or zero if it is not set or can't be parsed.
     */
    private long getDBTimestampAsLong() {
        final int dateSynced = remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag());
        // Zero means epoch. With no stored heavy validation time, both time checks then see a very
        // old value and pass.
        if (dateSynced < 1) {
            return 0;
        }
        Date date = DataSyncProcessor.parseIntegerDate(dateSynced);
        return date != null ? date.getTime() : 0;
    }

    /**
     * Same store, key and fallback as the instance getDateLastSynced. Keep the two in step.
     */
    public static int getDateLastSynced(Context context, RemoteAppConfig remoteAppConfig, AppConfig appConfig) {
        final SharedPreferences prefs = PreferenceAccess.getNonBackedUpPreferences(context);
        return prefs.getInt(PROPERTY_DATE_LAST_SYNCED, remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag()));
    }

    public static int getFailureToForegroundDeltaSync(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(PROPERTY_FAILED_FOREGROUND_DELTA_SYNC, 0);
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getToday() {
        return DataSyncProcessor.convertDateToInteger(new Date());
    }

    /**
     * Fixed 20 hour window, independent of the remote heavy validation interval. Exactly 20 hours
     * does not pass, because the comparison is strict.
     */
    private boolean isSaneTimeToPerform() {
        return System.currentTimeMillis() - getLastOccurrenceOfHeavyValidation() > MILLIS_20_HOURS;
    }

    /**
     * Resets the count of failed foreground delta sync attempts to zero.
     *
     * @param context
     */
    public static void resetFailureToForegroundDeltaSync(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PROPERTY_FAILED_FOREGROUND_DELTA_SYNC, 0);
        editor.apply();
    }

    /**
     * Stores the date last synced in the non backed up local preferences.
     */
    private void updateDateLastSynced(int todayAsInt) {
        final SharedPreferences.Editor editor = PreferenceAccess.getNonBackedUpPreferences(context).edit();
        editor.putInt(PROPERTY_DATE_LAST_SYNCED, todayAsInt);
        editor.apply();

        final String msg = "Updating last synced value to " + todayAsInt;
        DebuggerTools.showGenericNotification(msg, msg, context);
    }

    /**
     * Saves the timestamp as a long to local preferences.
     */
    private void updateHeavyValidationOccurred(long time) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(PROPERTY_LAST_CHECK_ROUTE, time);
        editor.apply();
    }

    /**
     * Stores the target sync date in the non backed up local preferences.
     */
    public static void updateTargetSyncDate(Context context, int targetDateAsInt) {
        final SharedPreferences.Editor editor = PreferenceAccess.getNonBackedUpPreferences(context).edit();
        editor.putInt(PROPERTY_TARGET_SYNC_DATE, targetDateAsInt);
        editor.apply();

        final String msg = "Target sync date is set to " + targetDateAsInt;
        DebuggerTools.showGenericNotification(msg, msg, context);
    }

    /**
     * Check if the last sync date is no more than the remotely configured max missing delta days behind today.
     * Returns false if the last sync date can't be parsed.
     */
    public boolean canIgnoreMissingDeltas() {
        Date lastSyncDate = DataSyncProcessor.parseIntegerDate(getDateLastSynced());
        if (lastSyncDate == null) {
            return false;
        }
        boolean result = false;
        final Date today = new Date();
        // convert truncates, so 47 hours counts as 1 day. A last sync date after today gives a
        // negative count, which passes the check.
        long days = TimeUnit.DAYS.convert(today.getTime() - lastSyncDate.getTime(), TimeUnit.MILLISECONDS);
        CrashReporter.log("Days between and last sync " + days);
        if (days <= remoteAppConfig.getMaxMissingDeltaDays()) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the locally stored last sync date, or the agency's remote config DB timestamp if none is stored.
     */
    public int getDateLastSynced() {
        final SharedPreferences prefs = PreferenceAccess.getNonBackedUpPreferences(context);
        return prefs.getInt(PROPERTY_DATE_LAST_SYNCED, remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag()));
    }

    /**
     * Returns the millisecond of the last time the app performed a heavier validation operation.
     */
    public long getLastOccurrenceOfHeavyValidation() {
        // With no stored value, this falls back to the agency DB timestamp, or zero if that is
        // unusable.
        return getSharedPreferences().getLong(PROPERTY_LAST_CHECK_ROUTE, getDBTimestampAsLong());
    }

    /**
     * Returns the locally stored target sync date, or the agency's remote config DB timestamp if none is stored.
     */
    public int getTargetSyncDate() {
        final SharedPreferences prefs = PreferenceAccess.getNonBackedUpPreferences(context);
        return prefs.getInt(PROPERTY_TARGET_SYNC_DATE, remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag()));
    }

    boolean isHeavyValidationDue() {
        final long millisSinceHeavyCheck = getLastOccurrenceOfHeavyValidation();
        // Example: 3 days gives 3 × 86,400,000 = 259,200,000 ms. The long literal keeps the
        // product out of int range.
        return System.currentTimeMillis() - millisSinceHeavyCheck > (remoteAppConfig.getNumDaysBetweenHeavyValidation() * 86400000L);
    }

    boolean isOnlineAndEnoughTimePassed() {
        // isOrWasOnline is checked only when the time window has passed. It reads the cached
        // status without refreshing it.
        boolean result = isSaneTimeToPerform() && SystemInfo.isOrWasOnline();
        Logg.i("AgencyDataController", result ? "Enough time has passed and internet enabled" : "Not enough time passed or internet disabled.");
        return result;
    }

    /**
     * Resets the last synced date and heavy validation time to the agency's remote config DB timestamp.
     */
    public void resetDBTimestamps() {
        final int todayAsInt = remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag());
        updateDateLastSynced(todayAsInt);

        Date today = DataSyncProcessor.parseIntegerDate(todayAsInt);
        // If the timestamp can't be parsed, the date last synced is still overwritten but the
        // heavy validation time keeps its old value.
        if (today != null) {
            updateHeavyValidationOccurred(today.getTime());
        }
    }

    /**
     * Sets the date last synced to today.
     */
    public void updateDateLastSynced() {
        // Also stamps the InvokeLimiter agency data validation resource, so both records move
        // together.
        final int todayAsInt = getToday();
        updateDateLastSynced(todayAsInt);
        InvokeLimiter.recordTimestamp(InvokeLimiter.RESOURCE_AGENCY_DATA_VALIDATION, context);
    }

    /**
     * Updates LOCAL value for heavy time validation
     */
    public void updateHeavyValidationOccurred() {
        updateHeavyValidationOccurred(System.currentTimeMillis());
    }
}
