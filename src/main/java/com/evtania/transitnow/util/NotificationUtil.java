/*
 * Sets up the app's notification channels and groups on Android 8.0 (API 26) and later, and posts
 * notifications built by one shared private builder. Four channels are created in two groups:
 * three under the vehicle-tracking group and one under the service-alerts group. The public show
 * methods differ only in icon, vibration flag and an optional extra action, and all of them route
 * through createGenericNotification and post under the id the caller supplies. Separately,
 * showGenericAlertDialog keeps at most one of its dialogs open at a time through a static lock
 * flag.
 */
package com.evtania.transitnow.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivity;

public class NotificationUtil {

    public static final String NOTIFICATION_CHANNEL_VEHICLE_TRACKING_ID = "vehicle_tracking";
    private static final String NOTIFICATION_GROUP_ID_VEHICLE_TRACKING = "vehicle_tracking";
    public static final String NOTIFICATION_CHANNEL_VEHICLE_TRACKING_BG_STATUS_ID = "vehicle_tracking_bg_status";
    public static final String NOTIFICATION_CHANNEL_VEHICLE_TRACKING_ERROR_ID = "vehicle_tracking_error";
    public static final String NOTIFICATION_CHANNEL_ALERTS_ID = "alerts";
    private static final String NOTIFICATION_GROUP_ID_SERVICE_ALERTS = "service_alerts";

    public static void createNotificationChannels(Context context) {
        // Create the NotificationChannels, but only on API 26+, b/c
        // the NotificationChannel class is new and not in the support library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Without a notification manager no groups or channels are created and the method
            // returns silently.
            if (notificationManager == null) return;

            // Groups are created before the channels that reference them so setGroup has a group
            // to attach to.
            notificationManager.createNotificationChannelGroup(
                new NotificationChannelGroup(
                    NOTIFICATION_GROUP_ID_VEHICLE_TRACKING,
                    context.getString(R.string.notification_group_vehicle_tracking)
                ));
            notificationManager.createNotificationChannelGroup(
                new NotificationChannelGroup(
                    NOTIFICATION_GROUP_ID_SERVICE_ALERTS,
                    context.getString(R.string.notification_group_service_alerts)
                ));

            // Calling this again with the same ids updates names rather than duplicating channels,
            // and sound, vibration and importance of an existing channel keep their first values,
            // so changing them here does not affect devices that already created it.
            NotificationChannel vehicleTracking = new NotificationChannel(
                NOTIFICATION_CHANNEL_VEHICLE_TRACKING_ID,
                context.getString(R.string.notification_channel_vehicle_tracking),
                NotificationManager.IMPORTANCE_DEFAULT
            );
            // Passing null for the sound makes this channel silent.
            vehicleTracking.setSound(null, null);
            vehicleTracking.enableVibration(false);
            vehicleTracking.setGroup(NOTIFICATION_GROUP_ID_VEHICLE_TRACKING);
            notificationManager.createNotificationChannel(vehicleTracking);

            // IMPORTANCE_MIN keeps this status channel from making sound or showing in the status
            // bar; no sound or vibration settings are changed.
            NotificationChannel vehicleTrackingBgStatus = new NotificationChannel(
                NOTIFICATION_CHANNEL_VEHICLE_TRACKING_BG_STATUS_ID,
                context.getString(R.string.notification_channel_vehicle_tracking_bg_status),
                NotificationManager.IMPORTANCE_MIN
            );
            vehicleTrackingBgStatus.setGroup(NOTIFICATION_GROUP_ID_VEHICLE_TRACKING);
            notificationManager.createNotificationChannel(vehicleTrackingBgStatus);


            NotificationChannel alerts = new NotificationChannel(
                NOTIFICATION_CHANNEL_ALERTS_ID,
                context.getString(R.string.notification_channel_alerts),
                NotificationManager.IMPORTANCE_DEFAULT
            );
            alerts.setSound(null, null);
            alerts.enableVibration(false);
            alerts.setGroup(NOTIFICATION_GROUP_ID_SERVICE_ALERTS);
            notificationManager.createNotificationChannel(alerts);

            NotificationChannel vehicleTrackingError = new NotificationChannel(
                NOTIFICATION_CHANNEL_VEHICLE_TRACKING_ERROR_ID,
                context.getString(R.string.notification_channel_vehicle_tracking_error),
                NotificationManager.IMPORTANCE_DEFAULT
            );
            // This channel vibrates but has no sound, unlike the other channels with custom
            // settings, which are fully silent.
            vehicleTrackingError.enableVibration(true);
            vehicleTrackingError.setGroup(NOTIFICATION_GROUP_ID_VEHICLE_TRACKING);
            vehicleTrackingError.setSound(null, null);
            notificationManager.createNotificationChannel(vehicleTrackingError);
        }
    }

    public static Uri parseSoundFile(int soundFileId, Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + soundFileId);
    }

    private static Notification createGenericNotification(
        Context context, String title, String contentText, Intent cancelIntent,
        @DrawableRes int smallIconId, boolean shouldVibrate,
        NotificationCompat.Action additionalAction
    ) {
        // Tapping any notification built here opens StopsActivity.
        Intent openMainActivityIntent = new Intent(context, StopsActivity.class);
        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent whose extras the latest call overwrites.
        PendingIntent openMainActivityPendingIntent = PendingIntent.getActivity(
            context, 0, openMainActivityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Every notification is posted to the alerts channel, so on API 26 and later that
        // channel's silent, non-vibrating settings apply regardless of shouldVibrate.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
            context, NOTIFICATION_CHANNEL_ALERTS_ID)
            .setSmallIcon(smallIconId)
            .setContentTitle(title)
            .setContentText(contentText)
            .setContentIntent(openMainActivityPendingIntent)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
            .setAutoCancel(true);

        if (shouldVibrate) {
            // These defaults and the priority below take effect only below API 26, where channels
            // do not exist.
            notificationBuilder.setDefaults(
                Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
            );
        }

        notificationBuilder
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setPriority(Notification.PRIORITY_DEFAULT);

        if (cancelIntent != null) {
            // cancelIntent must target a Service; FLAG_CANCEL_CURRENT replaces any existing equal
            // PendingIntent instead of reusing it.
            PendingIntent pendingCancelIntent = PendingIntent.getService(context, 0, cancelIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Action actionCancel = new NotificationCompat.Action.Builder(
                R.drawable.ic_action_cancel,
                context.getString(R.string.cancel),
                pendingCancelIntent).build();

            notificationBuilder.addAction(actionCancel);
            // Adding the action to WearableExtender as well shows the cancel button on wearable
            // devices.
            notificationBuilder.extend(new NotificationCompat.WearableExtender().addAction(actionCancel));
        }

        if (additionalAction != null) {
            // Added after the cancel action, so when both exist cancel appears first.
            notificationBuilder.addAction(additionalAction);
        }

        return notificationBuilder.build();
    }

    /**
     * Uses the error icon and requests default sound and vibration; a notificationId already in
     * use replaces that notification.
     */
    public static void showErrorNotification(Context context, String title, String contentText, int notificationId) {
        Notification notification = createGenericNotification(
            context, title, contentText, null, R.drawable.ic_action_error,
            true, null
        );
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }

    /**
     * Static so the lock spans all activities; it is read and written without synchronisation, so
     * calls are expected on one thread.
     */
    private static boolean genericAlertDialogLocked = false;

    public static void showGenericAlertDialog(Activity activity, String title, String content) {
        // While a dialog from this method is showing, later calls are dropped rather than queued.
        if (genericAlertDialogLocked) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
            .setMessage(content)
            .setPositiveButton(R.string.okay,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        genericAlertDialogLocked = false;
                        dialog.dismiss();
                    }
                })
            // Release the lock however the dialog goes away, e.g. via back press.
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    genericAlertDialogLocked = false;
                }
            });
        AlertDialog dialog = builder.create();
        dialog.show();

        // The lock is set only after show returns, so if show throws the next call can still try
        // to show a dialog.
        genericAlertDialogLocked = true;
    }

    /**
     * Same as the error notification but with the bus icon and no requested sound or vibration.
     */
    public static void showNeutralNotification(Context context, String title, String contentText, int notificationId) {
        Notification notification = createGenericNotification(
            context, title, contentText, null,
            R.drawable.ic_directions_bus_white_24dp, false, null
        );
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }

    public static void showGenericNotification(
        Context context, String title, String contentText, int notificationId, @DrawableRes int notificationIcon
    ) {
        // Delegates with no additional action.
        showGenericNotification(context, title, contentText, notificationId, notificationIcon, null);
    }

    public static void showGenericNotification(
        Context context, String title, String contentText, int notificationId,
        @DrawableRes int notificationIcon, NotificationCompat.Action additionalAction
    ) {
        // Posts without vibration using the caller's icon; additionalAction may be null.
        Notification notification = createGenericNotification(
            context, title, contentText, null, notificationIcon,
            false, additionalAction
        );
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }
}
