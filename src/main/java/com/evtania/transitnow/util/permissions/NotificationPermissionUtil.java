/*
 * Does the same job for the POST_NOTIFICATIONS runtime permission on Android 13 (Tiramisu) and
 * later. hasPermission checks the grant and shows an explanation dialog when it is missing, and
 * the dialog's button starts the system permission request. The activity must forward
 * onRequestPermissionsResult so the user's answer is reported with a toast. Below Tiramisu the
 * permission counts as granted and no request is ever made.
 */
package com.evtania.transitnow.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.evtania.transitnow.constants.PermissionConstants;

public class NotificationPermissionUtil {

    private static void explainNotificationPermission(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Notification permission required")
                .setMessage("To track your bus in the background or receive urgent transit alerts, " +
                        "Transit Now requires permission to post notifications.")
                .setPositiveButton("Allow transit notifications", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestNotificationPermission(activity);
                    }
                }).create()
                .show();
    }

    public static boolean hasPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // pre-Tiramisu permission is implied
            return true;
        }
        int permissionCheck = ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS);
        // 0 is the value of PackageManager.PERMISSION_GRANTED, so any other result, such as denied
        // (-1), shows the dialog and returns false.
        if (permissionCheck != 0) {
            explainNotificationPermission(activity);
            return false;
        }

        return true;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // the request code used when asking for the notification permission
        if (requestCode != PermissionConstants.PERMISSION_REQUEST_POST_NOTIFICATIONS) {
            return;
        }

        // Only the first entry is read, because the request asks for this single permission. An
        // empty array is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "Notifications enabled. You can receive urgent alerts and track your bus.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Enable notifications in your App Settings to use this feature, as notifications are disabled.", Toast.LENGTH_LONG).show();
        }
    }

    private static void requestNotificationPermission(final Activity activity) {
        // Repeats the SDK guard because this runs later from the dialog button, and the permission
        // is only requested where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    PermissionConstants.PERMISSION_REQUEST_POST_NOTIFICATIONS);
        }
    }
}
