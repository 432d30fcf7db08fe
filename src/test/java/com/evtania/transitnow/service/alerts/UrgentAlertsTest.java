/*
 * Checks that the regular alerts check posts a notification for a new urgent service alert. It
 * stores TTC as the agency and writes one URGENT alert for route 504 into both Firebase Realtime
 * Database URLs the app has as resources. It then calls AlertsService.showRegularAlerts and runs
 * the service it starts directly. The main looper is pumped for a while before the test expects
 * exactly one notification whose extras carry the alert text.
 */
package com.evtania.transitnow.service.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evtania.transitnow.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transitserver.TransitServer;

/** The regular alerts check posts a notification for a new urgent service alert. */
@RunWith(RobolectricTestRunner.class)
public class UrgentAlertsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    @Test
    public void urgentAlertIsNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PROPERTY_AGENCY_TAG", "ttc").commit();
        Map<String, Object> alert = new HashMap<>();
        alert.put("id", "a-1");
        alert.put("message", "504 King: no service at Spadina, shuttle buses running");
        alert.put("priority", "URGENT");
        alert.put("type", "ALERT");
        // The alert is tied to route 504 through a list of alertable tags; start_date is the
        // current time in milliseconds.
        alert.put("alertable_tags", List.of("504"));
        alert.put("start_date", System.currentTimeMillis());
        // Writes the alert to each database URL resource; the resource id is appended to the app
        // name, so the two FirebaseApp instances get different names.
        for (int url : new int[]{R.string.alerts_primary_url, R.string.alerts_secondary_url}) {
            FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId("seed").setApiKey("seed").setDatabaseUrl(app.getString(url)).build();
            // Stored at the path v1/alerts/ttc/alerts/a-1; setValue does not wait for the write to
            // finish.
            FirebaseDatabase.getInstance(FirebaseApp.initializeApp(app, options, "seed" + url)).getReference("v1/alerts/ttc/alerts/a-1").setValue(alert);
        }

        AlertsService.showRegularAlerts(app);
        // showRegularAlerts is expected to start AlertsService; that recorded intent is then
        // handled in place.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(AlertsService.class, started).create().get().onHandleIntent(started);
        // 40 rounds, each moving the main looper ahead 100 ms and sleeping 50 ms, give 4 s of
        // looper time and at least 2 s of real time. This lets asynchronous reads and their
        // main-thread callbacks finish before notifications are counted.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, notifications.getActiveNotifications().length);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertTrue(shown.extras.toString().contains("shuttle buses"));
    }
}
