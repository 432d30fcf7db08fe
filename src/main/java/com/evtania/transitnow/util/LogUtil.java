/*
 * Keeps timestamped debug messages in memory and shows them all as a single notification, but only
 * while a flag stored in default shared preferences is on. The flag is read once and cached in a
 * static field; toggleLogger writes the flipped value and updates the cache together so the two
 * stay in step. Each logMessage call prepends one line and then calls report, which rebuilds the
 * whole text and posts it under one fixed notification id, so each post replaces the previous one.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LogUtil {

    public static String getMessageNullSafe(Exception exception) {
        // Falls back to "No message" for a null exception and for a null, empty or whitespace
        // message.
        if (exception != null && StringUtils.isNotBlank(exception.getMessage())) {
            return exception.getMessage();
        }
        return "No message";
    }

    private static boolean isEnabled(Context context) {
        // Null means the preference has not been read yet; after the first read, preference
        // changes made other than through toggleLogger are not seen.
        if (ENABLED != null) {
            return ENABLED;
        }
        ENABLED = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(LOG_UTIL_ENABLED, false);
        return ENABLED;
    }

    private static Boolean ENABLED = null;
    private static final String LOG_UTIL_ENABLED = "log_util_enabled";

    private static List<String> logMessages = new ArrayList<>();

    public static void logMessage(Context context, String title, String logMessage) {
        if (!isEnabled(context)) {
            return;
        }
        if (logMessage == null) {
            logMessage = "null msg";
        }
        // Let's keep this capped so things don't go haywire.
        if (logMessages.size() > 100) {
            logMessages.clear();
        }
        // 24-hour clock with dots, so a message logged at 14:05:09 becomes "14.05.09: message".
        String timestamp = new SimpleDateFormat("HH.mm.ss").format(new Date());
        String formattedLogMessage = String.format("%s: %s", timestamp, logMessage);
        // Inserting at index 0 keeps the newest message first in the notification text.
        logMessages.add(0, formattedLogMessage);
        report(context, title);
    }

    public static void report(Context context, String desiredTitle) {
        StringBuilder headsUpStringBuilder = new StringBuilder();

        // Joins every stored line, each ending in ".\n", oldest last.
        for (String logMessage : logMessages) {
            headsUpStringBuilder
                .append(logMessage)
                .append(".\n");
        }

        String title = StringUtils.isBlank(desiredTitle) ? "Debug" : desiredTitle;
        String message = headsUpStringBuilder.toString();

        // The id is fixed, so this notification replaces the one posted by the previous report
        // call rather than stacking.
        NotificationUtil.showErrorNotification(context, title, message, 20424);
    }

    public static boolean toggleLogger(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        boolean isEnabled = prefs.getBoolean(LOG_UTIL_ENABLED, false);
        SharedPreferences.Editor edit = prefs.edit();
        boolean updatedIsEnabled = !isEnabled;
        edit.putBoolean(LOG_UTIL_ENABLED, updatedIsEnabled);
        edit.apply();
        // Updates the cache as well as the preference so that isEnabled reflects the new value
        // immediately.
        ENABLED = updatedIsEnabled;
        return updatedIsEnabled;
    }
}
