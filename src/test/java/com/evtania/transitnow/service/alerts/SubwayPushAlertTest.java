/*
 * Checks that a subway alert pushed on the subway topic reaches the notification shade once, and
 * that its Mute action turns subway alerts off. push hands PushFirebaseMessagingService a message
 * intent with the fields the service reads: topic, alert id, text, tag, type and start time. The
 * test enables subway alerts for any time, pushes the same id twice and then mutes. The mute
 * action's saved intent is run through AlertsService directly. After that, a new id must produce
 * no notification.
 */
package com.evtania.transitnow.service.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.service.pushNotifications.PushFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A subway alert pushed on the subway topic becomes a notification whose Mute action switches the alerts off. */
@RunWith(RobolectricTestRunner.class)
public class SubwayPushAlertTest {

    /**
     * The same application instance is used for preferences, the notification manager and every
     * service the test builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String id) {
        Intent message = new Intent().putExtra("from", "/topics/alerts-ttc-subway").putExtra("id", id)
                .putExtra("message", "No service between St George and Broadview").putExtra("alertable_tag", "2")
                .putExtra("type", "SUBWAY_CLOSURE").putExtra("start_date", String.valueOf(System.currentTimeMillis()));
        // Each push builds a new service instance and starts it with flags 0 and start id 1; the
        // start time is the current time, so the alert counts as already started.
        Robolectric.buildService(PushFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void subwayAlertIsNotifiedOnceAndMuteTurnsSubwayAlertsOff() throws Exception {
        // commit stores both settings synchronously, before the first push reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_subway_push_notifications_enabled", true)
                .putStringSet("pref_key_subway_push_notifications_schedule", Collections.singleton("anytime")).commit();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push("alert-1");
        assertEquals(1, notifications.getActiveNotifications().length);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        // The Mute action must be the notification's only action, since the test uses actions[0]
        // later.
        assertEquals(1, shown.actions.length);

        // Clearing the shade first means the count that follows reflects only the repeated push of
        // alert-1.
        notifications.cancelAll();
        push("alert-1");
        assertEquals("an alert already published is not shown again", 0, notifications.getActiveNotifications().length);

        // The saved intent is what the Mute action would send; it is handled directly through
        // onHandleIntent, not delivered by the system.
        Intent mute = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildIntentService(AlertsService.class, mute).create().get().onHandleIntent(mute);
        assertFalse(PreferenceAccess.isSubwayPushNotificationsEnabled(app));
        // A different id rules out the already-published check, so no notification shows only
        // because subway alerts are off.
        push("alert-2");
        assertEquals(0, notifications.getActiveNotifications().length);
    }
}
