/*
 * Drives the offline-timetable flow against TransitServer. It marks one favourite through
 * WidgetTest.toggleFavourite and opens StaticScheduleService's confirmation dialog. It then
 * presses the dialog's positive button, runs the queued service synchronously, and reads the title
 * of the notification posted under SUCCESS_NOTIFICATION_ID.
 */
package com.evtania.transitnow.service.staticSchedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import com.evtania.transitnow.widget.WidgetTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import transitserver.TransitServer;

/** After the user confirms, the favourite stops' timetables are cached for offline use. */
@RunWith(RobolectricTestRunner.class)
public class StaticScheduleCacheTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    @Test
    public void confirmedCachingNotifiesTheCachedFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PROPERTY_AGENCY_TAG", "ttc").commit();
        WidgetTest.toggleFavourite(app, "504", "3089");

        StaticScheduleService.showDialogToStart(app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects run on the main looper, so it is idled before the started service is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first started service is taken, and it is assumed to be the
        // StaticScheduleService the confirmation queued.
        Intent started = shadowOf(app).getNextStartedService();
        // onHandleIntent is called on the test thread, so the caching has finished and its
        // notification is posted when this returns.
        Robolectric.buildIntentService(StaticScheduleService.class, started).create().get().onHandleIntent(started);

        Notification shown = null;
        for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (n.getId() == StaticScheduleService.SUCCESS_NOTIFICATION_ID) shown = n.getNotification();
        }
        // The count of 1 is the single favourite toggled above. If no success notification was
        // posted, shown stays null and this line throws NullPointerException.
        assertEquals("Cached 1 favourite schedules.", shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
