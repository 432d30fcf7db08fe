/*
 * Checks whether the app may schedule exact alarms on Android 12 (S) and later. When it may not,
 * it shows a dialog whose button opens the system exact-alarm settings screen for this package
 * through startActivityForResult. The hosting activity must forward its onActivityResult here so
 * the outcome can be reported with a toast. All methods are static and keep no state, and below S
 * every check passes.
 */
package com.evtania.transitnow.util.permissions;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.evtania.transitnow.constants.PermissionConstants;

public class AlarmPermissionUtil {

    /**
     * Returns true below S or when exact alarms are already allowed. Otherwise it shows the
     * rationale dialog and returns false, so the caller should not schedule now and should let the
     * user retry once access is granted.
     */
    public static boolean hasPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // nothing to do as this permission does not exist before Build.VERSION_CODES.S
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (!alarmManager.canScheduleExactAlarms()) {
            showRationaleAndRequestPermission(activity);
            return false;
        }

        return true;
    }

    /**
     * Forward calls from the hosting activity's onActivityResult here. Other request codes are
     * ignored.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // the request code used when opening the exact alarm settings screen
        if (requestCode == PermissionConstants.REQUEST_SCHEDULE_EXACT_ALARM_PERMISSION) {
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // The SDK check comes first, so canScheduleExactAlarms, which only exists from S, is
            // never called on older versions. The outcome is read from AlarmManager itself, so
            // resultCode and data play no part.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                Toast.makeText(activity, "Permission granted, thanks! Try tracking your bus again.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "Permission denied. You won't be able to track your bus in the background.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static void requestScheduleExactAlarmPermission(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return; // nothing to do as this permission does not exist before Build.VERSION_CODES.S
        }

        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        // The package URI points the settings screen at this app's own entry rather than a list of
        // apps.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            // This request code is the one onActivityResult matches to recognise the return from
            // the settings screen.
            activity.startActivityForResult(intent, PermissionConstants.REQUEST_SCHEDULE_EXACT_ALARM_PERMISSION);
        } catch (ActivityNotFoundException e) {
            // Handle exception if settings activity is not found
            Toast.makeText(activity, "Please contact support", Toast.LENGTH_LONG).show();
        }
    }

    private static void showRationaleAndRequestPermission(Activity activity) {

        // Only a positive button is set, so closing the dialog requests nothing, and the next
        // hasPermission call shows the dialog again.
        new AlertDialog.Builder(activity)
                .setTitle("Bus tracking needs alarm permission")
                .setMessage("The app uses the ability to schedule exact alarms to accurately track your bus prediction in the background.\n\n" +
                        "This feature only runs when bus tracking is active, so it won't impact your battery otherwise.")
                .setPositiveButton("Enable in settings", (dialog, which) -> requestScheduleExactAlarmPermission(activity))
                .create()
                .show();
    }
}
