/*
 * Static helpers that forward messages and exceptions to Firebase Crashlytics, most of them also
 * echoing the text to the local Logg output. Several overloads route through the single-string
 * log, which turns null text into a placeholder. Exceptions thrown by Crashlytics itself are
 * caught and logged locally instead of propagating.
 */
package com.evtania.transitnow.firebase.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evtania.transitnow.util.Logg;

public class CrashReporter {

    private static final String TAG = "CrashReporter";

    /**
     * Only the argument text reaches Crashlytics, and only when both strings are non-null; the int
     * is not read and nothing is logged locally.
     */
    public static void log(int i, String variable, String argument) {
        if (variable != null && argument != null) {
            FirebaseCrashlytics.getInstance().log(argument);
        }
    }

    public static void log(Exception ex) {
        if (ex != null && ex.getMessage() != null) {
            log(ex.getMessage());
        } else {
            log("Null message in exception");
        }
    }

    public static void log(String err) {
        if (err == null) {
            err = "blank msg";
        }
        try {
            Logg.w(TAG, err);
            FirebaseCrashlytics.getInstance().log(err);
        } catch (final Exception ex) {
            Logg.e(TAG, "Unable to log error message.");
        }
    }

    public static void log(String variable, String argument) {
        if (variable != null && argument != null) {
            Logg.e(variable, argument);
        }
        // This runs even when Logg.e was skipped, so a null argument still records the placeholder
        // text.
        log(argument);
    }

    /**
     * Same as log(String) but without the local warning, so the text goes to Crashlytics only.
     */
    public static void logServerOnly(String err) {
        try {
            if (err == null) {
                err = "blank msg";
            }
            FirebaseCrashlytics.getInstance().log(err);
        } catch (final Exception ex) {
            Logg.e(TAG, "Unable to log error message.");
        }
    }

    public static void report(Error er) {
        if (er == null) {
            return;
        }
        String msg = er.getMessage();
        if (msg != null) {
            log(msg);
        }
        // A null message produces an Exception with a null message, which report(Exception) still
        // records without logging any text.
        CrashReporter.report(new Exception(msg));
    }

    public static void report(Exception ex) {
        if (ex == null) {
            return;
        }
        if (ex.getMessage() != null) {
            log(ex.getMessage());
            Logg.e(TAG, ex.getMessage());
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(ex);
        } catch (final Exception ex2) {
            Logg.e(TAG, "Unable to log error message.");
        }
    }

    public static void setString(String key, String value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e) {
            // A failure to set the key is recorded as a non-fatal exception instead of being
            // thrown.
            CrashReporter.report(e);
        }
    }

}
