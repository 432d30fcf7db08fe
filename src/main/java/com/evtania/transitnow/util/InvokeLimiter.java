/*
 * Rate-limits named actions by storing the time each last ran in the default shared preferences,
 * keyed by the resource name. An action may run once its limit from the static table has passed
 * since that stored time. For resources whose limit is Long.MAX_VALUE, only the first run passes.
 * Callers either check and record in one step with canInvoke, or check with canInvokeWithoutSave
 * and record later with recordTimestamp. A resource with no table entry is always refused.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class designed to limit the amount of times that certain resources can be invoked to a
 * single time every specified time period (ie. 3 days) for example.
 */

public class InvokeLimiter {
    private static final String TAG = "InvokeLimiter";
    private final Context context;

    public InvokeLimiter (Context context) {
        this.context = context;
    }

    private boolean canInvoke(String resource, boolean record) {
        return canInvoke(resource, null, record);
    }
    /**
     * The limit is looked up by the base resource name, but the stored key gets the postfix. A
     * route check for agency "x" and route "7" reads and writes
     * "RESOURCE_ROUTE_CONFIG_DATA_VALIDATION-x-7".
     */
    private boolean canInvoke(String resource, String timePostfix, boolean record) {
        Long timeLimitInMs = INVOCATION_RESOURCE_TO_LIMIT_IN_MS.get(resource);
        if (timeLimitInMs == null) {
            Logg.w(TAG, "No limit time can be found for resource " + resource);
            return false;
        }
        if (!StringUtils.isBlank(timePostfix)) {
            resource += "-" + timePostfix;
        }
        // A key never written reads as 0.
        long keyLastTimeRun = getSharedPreferences(this.context).getLong(resource, 0L);
        // With a stored 0 and a finite limit, the elapsed time equals the current epoch time,
        // which exceeds every finite limit in the table, so the first run passes. With INFINITY,
        // the difference is never greater than Long.MAX_VALUE, so only isUsedOnce lets the first
        // run through. After recording, the resource stays blocked until reset.
        boolean enoughTimeHasPassed = enoughTimeHasPassed(timeLimitInMs, keyLastTimeRun) || isUsedOnce(timeLimitInMs, keyLastTimeRun);

        if (enoughTimeHasPassed && record) {
            recordTimestamp(resource);
            Logg.i(TAG, resource + " can be invoked, recording timestamp...");
        } else {
            Logg.i(TAG, resource + " cannot be invoked");
        }
        return enoughTimeHasPassed;
    }

    /**
     * Writing 0 restores the never-run state, so the next check passes. The key must include any
     * postfix that was used when recording.
     */
    public void reset(String resource) {
        SharedPreferences settings = getSharedPreferences(this.context);
        SharedPreferences.Editor edit = settings.edit();
        edit.putLong(resource, 0L);
        edit.apply();
    }

    private boolean enoughTimeHasPassed(Long timeLimitInMs, long keyLastTimeRun) {
        // The comparison is strict: exactly the limit since the last run still refuses.
        return System.currentTimeMillis() - keyLastTimeRun > timeLimitInMs;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean canInvoke(String resource) {
        return canInvoke(resource, true);
    }

    public boolean canInvokeRouteConfigCheck(String routeTag, String agencyTag) {
        return canInvoke(RESOURCE_ROUTE_CONFIG_DATA_VALIDATION, agencyTag + "-" + routeTag, true);
    }

    public boolean canInvokeWithoutSave(String resource) {
        return canInvoke(resource, false);
    }

    /**
     * Stores under the key exactly as given. For postfixed resources, callers must pass the full
     * postfixed key that canInvoke reads.
     */
    public void recordTimestamp(String resource) {
        SharedPreferences settings = getSharedPreferences(this.context);
        SharedPreferences.Editor edit = settings.edit();
        edit.putLong(resource, System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Static form for callers without an InvokeLimiter instance; it writes to the same
     * preferences.
     */
    public static void recordTimestamp(String resource, Context context) {
        SharedPreferences settings = getSharedPreferences(context);
        SharedPreferences.Editor edit = settings.edit();
        edit.putLong(resource, System.currentTimeMillis());
        edit.apply();
    }

    private static final long HRS_12 = 43200000L;
    /**
     * 4 × 43,200,000 = 172,800,000 ms.
     */
    private static final long HRS_48 = HRS_12 * 4L;
    private static final long INFINITY = Long.MAX_VALUE;

    /**
     * Filled in the static initializer below. A resource absent from this map can never be
     * invoked.
     */
    public static final Map<String, Long> INVOCATION_RESOURCE_TO_LIMIT_IN_MS = new HashMap<>();

    public static String RESOURCE_AGENCY_DATA_VALIDATION = "RESOURCE_AGENCY_DATA_VALIDATION";
    private static String RESOURCE_ROUTE_CONFIG_DATA_VALIDATION = "RESOURCE_ROUTE_CONFIG_DATA_VALIDATION";
    public static String RESOURCE_FOREGROUND_DELTA_SYNC = "RESOURCE_FOREGROUND_DELTA_SYNC";
    public static String RESOURCE_TOOLTIP_SET_DESTINATION = "RESOURCE_TOOLTIP_SET_DESTINATION";
    public static String RESOURCE_TOOLTIP_TRANSIT_DIRECTIONS = "TOOLTIP_TRANSIT_DIRECTIONS";
    public static String RESOURCE_WIDGET_REFRESH_TIP = "RESOURCE_WIDGET_REFRESH_TIP";
    public static String RESOURCE_CHECK_GENERIC_PROMOTER = "RESOURCE_CHECK_GENERIC_PROMOTER";
    public static String RESOURCE_FAVOURITES_BRANCHES_INSPECTION = "RESOURCE_FAVOURITES_BRANCHES_INSPECTION";
    public static String RESOURCE_BACKUP_FAVOURITES = "RESOURCE_BACKUP_FAVOURITES";
    public static String RESOURCE_ENABLE_NOTIFICATIONS = "RESOURCE_ENABLE_NOTIFICATIONS";

    public static String RESOURCE_ASK_TTC_OPERATOR = "RESOURCE_ASK_TTC_OPERATOR";
    /**
     * The preference key is the string value, not the field name. Changing a value means
     * previously stored times are no longer read.
     */
    public static String RESOURCE_INTRO_TO_SCHEDULES = "RESOURCE_INTRO_TO_SCHEDULES_V2";
    public static String RESOURCE_IMPORT_LEGACY_FAVS = "RESOURCE_IMPORT_FAVS";
    public static String RESOURCE_SDK_LT_16_WARNING = "RESOURCE_SDK_LT_16_WARNING";

    /**
     * Only resources with the INFINITY limit qualify; finite limits rely on enoughTimeHasPassed
     * alone.
     */
    private static boolean isUsedOnce(Long timeLimitInMs, long keyLastTimeRun) {
        // IF KEY_LAST_TIME_RUN is 0, the user has not used it yet so we let it through.
        return keyLastTimeRun == 0L && timeLimitInMs == INFINITY;
    }

    static {
        // 1000 × 60 × 60 × 72 = 259,200,000 ms.
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_AGENCY_DATA_VALIDATION, 1000L * 60L * 60L * 72L); // 3 days
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_FOREGROUND_DELTA_SYNC, 1000L * 60L * 60L); // 1hr
        // 25 days: 1000 × 60 × 60 × 24 × 25 = 2,160,000,000 ms.
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_TOOLTIP_SET_DESTINATION, 1000L * 60L * 60L * 24L * 25L);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_TOOLTIP_TRANSIT_DIRECTIONS, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_WIDGET_REFRESH_TIP, HRS_12);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_ROUTE_CONFIG_DATA_VALIDATION, 1000L * 60L * 60L * 72L); // 3 days
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_CHECK_GENERIC_PROMOTER, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_FAVOURITES_BRANCHES_INSPECTION, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_BACKUP_FAVOURITES, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_ENABLE_NOTIFICATIONS, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_ASK_TTC_OPERATOR, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_INTRO_TO_SCHEDULES, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_IMPORT_LEGACY_FAVS, INFINITY);
        INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(RESOURCE_SDK_LT_16_WARNING, INFINITY);
    }

}
