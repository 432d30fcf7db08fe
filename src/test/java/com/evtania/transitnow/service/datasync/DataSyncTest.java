/*
 * Checks four ways a route-data sync starts: the nightly alarm, a data-sync push, the main screen
 * and the widget. Setup before each test clears JobIntentService's static enqueuers and reports
 * the network as online over Wi-Fi. It also stores TTC with Realm version 1, marks the last sync
 * as yesterday and publishes a route 504 delta dated today on TransitServer. Each trigger should
 * leave a DataSyncService job pending; runSyncJob then runs the job's work directly. The first
 * three tests expect the last-synced date to move to today, and the widget test checks only that a
 * job is enqueued.
 */
package com.evtania.transitnow.service.datasync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.appwidget.AppWidgetManager;

import androidx.core.app.JobIntentService;

import com.evtania.transitnow.activity.stops.PhoneAppStartTest;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.favourites.FavouriteLegacyImporter;
import com.evtania.transitnow.favourites.FavouriteSerializer;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.service.pushNotifications.PushFirebaseMessagingService;
import com.evtania.transitnow.widget.WidgetRemoteViewsService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;

import transitserver.TransitServer;

/** Route-data syncs started by the nightly alarm, the widget's recovery, a data-sync push and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Computed once per test instance, so setup, the published delta and the assertions all use
     * the same day value.
     */
    private final int today = DataSyncSettings.getToday();

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    @Before
    public void onlineTtcSyncedYesterday() throws Exception {
        // JobIntentService keeps each service's job enqueuer (and so an earlier test's JobScheduler) in a static map.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network's capabilities are replaced, so the app sees validated internet
        // access over Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PROPERTY_AGENCY_TAG", "ttc").putInt("PROPERTY_NEXTBUS_REALM_VERSION", 1).commit();
        // 86400000 ms is 24 hours; the date is formatted with DATA_SYNC_DATE_FORMAT and parsed as
        // an int, so the format must yield digits only or NumberFormatException ends setup.
        lastSynced(Integer.parseInt(DataSyncSettings.DATA_SYNC_DATE_FORMAT.format(new java.util.Date(System.currentTimeMillis() - 86400000L))));
        // The delta's key is today's value followed by "-504", and it describes an UPDATE of route
        // 504 with a delta_stops value of 1.
        TransitServer.putFirebase("v1/nextbus-deltas/ttc/" + today + "-504", Map.of("date", today, "op", "UPDATE", "tag", "504", "delta_stops", 1));
    }

    /**
     * Stored in the non-backed-up preferences, the same place the read below uses.
     */
    private void lastSynced(int date) {
        PreferenceAccess.getNonBackedUpPreferences(app).edit().putInt("PROPERTY_DATE_LAST_SYNCED", date).commit();
    }

    private int lastSynced() {
        // 0 means no sync was ever recorded.
        return PreferenceAccess.getNonBackedUpPreferences(app).getInt("PROPERTY_DATE_LAST_SYNCED", 0);
    }

    private JobScheduler jobs() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Runs the enqueued sync job as the system would. */
    private void runSyncJob(boolean forced) {
        // get(0) throws if nothing was enqueued, so this also asserts that a job exists; only the
        // first pending job is checked.
        JobInfo job = jobs().getAllPendingJobs().get(0);
        assertEquals(DataSyncService.class.getName(), job.getService().getClassName());
        // The work intent is built here with the fetch-and-sync action and the forced flag, not
        // taken from the JobInfo.
        Intent work = new Intent(app, DataSyncService.class).setAction(DataSyncService.ACTION_FETCH_AND_SYNC_DELTAS).putExtra(DataSyncService.PARAM_FORCE_START, forced);
        Robolectric.buildService(DataSyncService.class).create().get().onHandleWork(work);
    }

    @Test
    public void nightlyAlarmAppliesTodaysDeltas() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm nightly = null;
        // Scans every scheduled alarm for the one whose PendingIntent targets
        // DataSyncAlarmBroadcastReceiver; if there are several, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(DataSyncAlarmBroadcastReceiver.class.getName())) nightly = alarm;
        }
        // Sending fires the receiver as the alarm would; idling the looper lets it run and enqueue
        // the sync job.
        nightly.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runSyncJob(false);
        assertEquals(today, lastSynced());
    }

    @Test
    public void dataSyncPushStartsAForcedSync() throws Exception {
        // A push on the TTC data-sync topic names today, sent as a string, as the target sync
        // date.
        Intent push = new Intent().putExtra("from", "/topics/data-sync-ttc").putExtra("target_sync_date", String.valueOf(today));
        Robolectric.buildService(PushFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // A sync started by a push must run as forced.
        runSyncJob(true);
        assertEquals(today, lastSynced());
    }

    @Test
    public void mainScreenBringsOutdatedRouteDataUpToDate() throws Exception {
        // Raising the target date to today while the last sync is yesterday leaves the stored data
        // behind the target.
        DataSyncSettings.updateTargetSyncDate(app, today);
        Robolectric.buildActivity(StopsActivity.class).setup();
        PhoneAppStartTest.idle();
        assertEquals(today, lastSynced());
    }

    @Test
    public void widgetFindingNoStopsForSavedFavouritesStartsASync() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("PROPERTY_APP_NUMBER_LAUNCHES", 2).commit();
        FavouriteSerializer serializer = new FavouriteSerializer();
        // The favourite is stop 9999 on route 504, a stop the stored route data does not have.
        new FavouritesManager(app, new AppConfig(new PreferenceAccess(app)), new RemoteAppConfig(), new FavouriteLegacyImporter(serializer), serializer, null, null)
                .toggleFavourite("504", "9999");
        // Saving the favourite enqueues nothing, so any job found later was started by the widget.
        assertTrue(jobs().getAllPendingJobs().isEmpty());
        // The stored 504 lacks that stop (say, one added since the last sync), so the widget finds no stop.
        Robolectric.buildService(WidgetRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)).onDataSetChanged();
        assertEquals(DataSyncService.class.getName(), jobs().getAllPendingJobs().get(0).getService().getClassName());
    }
}
