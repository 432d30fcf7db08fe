/*
 * Handles two intent actions in onHandleIntent: checking alerts and muting subway alerts.
 * showRegularAlerts starts the service, which posts the fetch to AlertsFirebaseDatabase on the
 * main thread. createMuteSubwayAlertsAction builds a notification button whose pending intent
 * comes back here carrying the notification id. The mute path turns off the subway preference,
 * updates the push subscription and removes that notification.
 */
package com.evtania.transitnow.service.alerts;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.settings.SettingsActivity;
import com.evtania.transitnow.dagger.service.TransitNowBaseIntentService;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.service.pushNotifications.PushNotificationSubscriptions;
import com.evtania.transitnow.util.Logg;

import javax.inject.Inject;

/**
 * Fetches alerts and shows the urgent ones as a notification, or mutes subway push alerts from a
 * notification action.
 */
public class AlertsService extends TransitNowBaseIntentService {
    private static final String TAG = "AlertsService";
    /**
     * Actions and the extra key are matched with equals in onHandleIntent, so an intent must carry
     * these exact strings.
     */
    public static final String ACTION_SHOW_REGULAR_ALERTS = "com.evtania.transitnow.service.action.SHOW_REGULAR_ALERTS";
    public static final String ACTION_MUTE_SUBWAY_ALERTS = "com.evtania.transitnow.service.action.MUTE_SUBWAY_ALERTS";
    public static final String EXTRA_PARAM_NOTIFICATION_ID = "com.evtania.transitnow.service.extra.NOTIFICATION_ID";

    @Inject
    AlertsFirebaseDatabase alertsFirebaseDatabase;

    public AlertsService() {
        // The simple class name, "AlertsService", is passed to the superclass constructor.
        super(AlertsService.class.getSimpleName());
    }

    public static void showRegularAlerts(Context context) {
        Intent intent = new Intent(context, AlertsService.class);
        intent.setAction(ACTION_SHOW_REGULAR_ALERTS);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Background start not allowed (API 26+): skip this check.
            CrashReporter.report(e);
        }
    }

    /**
     * The request code is the notification id, so each notification keeps its own mute intent.
     */
    public static NotificationCompat.Action createMuteSubwayAlertsAction(Context context, int notificationId) {
        Intent intent = new Intent(context, AlertsService.class);
        intent.setAction(ACTION_MUTE_SUBWAY_ALERTS);
        intent.putExtra(EXTRA_PARAM_NOTIFICATION_ID, notificationId);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, and FLAG_IMMUTABLE stops the receiving side from changing it; Android 12
        // and later require mutability to be stated.
        PendingIntent pendingIntent = PendingIntent.getService(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action.Builder(R.drawable.ic_action_cancel,
                context.getString(R.string.notification_action_mute_subway_alerts), pendingIntent).build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Logg.d(TAG, "onHandleIntent action: " + action);

        if (ACTION_SHOW_REGULAR_ALERTS.equals(action)) {
            // If the database field was never injected, the check is skipped without error.
            if (alertsFirebaseDatabase != null) {
                // The fetch is asynchronous and notifies UI listeners, so it starts on the main thread.
                new Handler(Looper.getMainLooper()).post(alertsFirebaseDatabase::fetchAlertsAndDisplayUrgentNotifications);
            }
        } else if (ACTION_MUTE_SUBWAY_ALERTS.equals(action)) {
            // apply saves asynchronously, so the service does not wait for the disk write.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putBoolean(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED, false).apply();
            // Both the saved setting and the subscription are switched off, so the two stay in
            // agreement.
            PushNotificationSubscriptions.enableSubwayNotifications(false);
            // Without the extra the id defaults to 0, so notification 0 is the one cancelled.
            NotificationManagerCompat.from(this).cancel(intent.getIntExtra(EXTRA_PARAM_NOTIFICATION_ID, 0));
        }
    }
}
