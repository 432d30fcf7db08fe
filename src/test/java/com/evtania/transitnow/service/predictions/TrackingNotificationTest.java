/*
 * Exercises stop tracking end to end against TransitServer. Each step starts services through an
 * alarm, a notification action or an intent. runStartedServices then drains the queue Robolectric
 * keeps: it runs PredictionNotificationService synchronously and feeds every other started service
 * to one shared PredictionForegroundService controller. refreshAlarm, shown and action re-read
 * system state after every step, because each update reposts the notification and a held
 * Notification goes stale. Id 1337 is the tracking notification, 8562 the foreground one whose
 * first action exits, and 1338 the one the watch side mirrors updates into.
 */
package com.evtania.transitnow.service.predictions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;


import com.evtania.transitnow.R;
import com.evtania.transitnow.wearcommunication.messages.MessageValues;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import transitserver.TransitServer;

/** Tracking a stop posts a live predictions notification that refreshes on its alarm and obeys its actions. */
@RunWith(RobolectricTestRunner.class)
public class TrackingNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The server is started once for the whole class; both tests talk to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    @After
    public void resetServerClock() {
        // Reset after each test because the arrival test shifts the server clock, and a leftover
        // offset would change the other test's predictions.
        TransitServer.setClockOffsetForTest(0);
    }

    /**
     * Kept across runStartedServices calls so that every start goes to the same instance, as the
     * system does for a running service; null until the first such start.
     */
    private ServiceController<PredictionForegroundService> foreground;

    /** Runs the services the app started, as the system would (one foreground service instance). */
    private void runStartedServices() {
        // getNextStartedService is asked again after each service has run, so services started
        // while handling an intent are drained in the same call; the loop ends when the queue
        // returns null.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent().getClassName().equals(PredictionNotificationService.class.getName())) {
                // A fresh service is built for each intent, and onHandleIntent runs on the test
                // thread, so its notifications and alarms exist as soon as this returns.
                Robolectric.buildIntentService(PredictionNotificationService.class, started).create().get().onHandleIntent(started);
            } else {
                foreground = foreground == null ? Robolectric.buildService(PredictionForegroundService.class).create() : foreground;
                // Flags 0 and start id 1 are passed for every start command.
                foreground.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /**
     * Returns the first scheduled alarm whose saved intent targets
     * PredictionAlarmManagerBroadcastReceiver. Null means no refresh is armed, which the pause and
     * exit checks rely on.
     */
    private ShadowAlarmManager.ScheduledAlarm refreshAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(PredictionAlarmManagerBroadcastReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Null when no active notification has this id, which is how the tests check that a
     * notification was removed.
     */
    private Notification shown(int id) {
        for (StatusBarNotification n : notifications.getActiveNotifications()) {
            if (n.getId() == id) return n.getNotification();
        }
        return null;
    }

    /**
     * Matches on the action's visible title against the string resource, so returns null when that
     * action is not offered, as after pause.
     */
    private Notification.Action action(Notification n, int title) {
        for (Notification.Action a : n.actions) {
            if (a.title.toString().equals(app.getString(title))) return a;
        }
        return null;
    }

    /**
     * Sending the PendingIntent only queues the service start in Robolectric, so the started
     * services are run straight after it. An absent action gives a NullPointerException here.
     */
    private void tap(Notification n, int title) throws Exception {
        action(n, title).actionIntent.send();
        runStartedServices();
    }

    @Test
    public void trackedStopIsRefreshedOnItsAlarmAndObeysItsActions() throws Exception {
        // The agency preference is written before any service is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PROPERTY_AGENCY_TAG", "ttc").commit();
        PredictionNotificationService service = Robolectric.buildIntentService(PredictionNotificationService.class).create().get();
        service.predictionTimerManager.resetTracking();
        // This starts the services that runStartedServices runs next; they post both the tracking
        // notification and the foreground notification checked below.
        service.predictionAlarmManager.setRecurringAlarmForPredictionNotifications("504", "3089", "5221");
        runStartedServices();
        Notification tracking = shown(1337);
        assertTrue(tracking.extras.getString(Notification.EXTRA_TEXT).contains("Distillery"));
        assertNotNull(shown(8562));

        // The alarm refreshes the notification and re-arms itself
        notifications.cancel(1337);
        refreshAlarm().operation.send();
        // The alarm's broadcast is delivered on the main looper; only after idling has its
        // receiver queued the services to run.
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        tracking = shown(1337);
        assertNotNull(refreshAlarm());

        // Pause stops the refreshes, resume restarts them
        tap(tracking, R.string.action_pause);
        assertNull(refreshAlarm());
        tracking = shown(1337);
        assertNull(action(tracking, R.string.action_pause));
        tap(tracking, R.string.action_resume);
        assertNotNull(refreshAlarm());
        tracking = shown(1337);

        // the quick timer tracks a vehicle and counts it down aloud; timer off clears it
        Notification.Action timer = tracking.actions[1];
        timer.actionIntent.send();
        runStartedServices();
        tracking = shown(1337);
        assertTrue(ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // Accepts both singular and plural, for example "1 minute" or "12 minutes".
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().matches("\\d+ minutes?"));
        // Timer off is taken as the second-to-last action; once it is sent, the notification drops
        // back to three actions.
        Notification.Action timerOff = tracking.actions[tracking.actions.length - 2];
        timerOff.actionIntent.send();
        runStartedServices();
        assertEquals(3, shown(1337).actions.length);

        // favourite from the watch's toggle
        Intent fav = new Intent(app, PredictionNotificationService.class).setAction(PredictionNotificationService.ACTION_TOGGLE_FAV_PREDICTION_NOTIFICATION)
                .putExtra(PredictionNotificationService.EXTRA_PARAM_ROUTE_TAG, "504").putExtra(PredictionNotificationService.EXTRA_PARAM_STOP_TAG, "3089");
        app.startService(fav);
        runStartedServices();
        assertTrue(service.favouritesManager.isFavourite("504", "3089"));

        // exit from the foreground notification ends tracking
        shown(8562).actions[0].actionIntent.send();
        runStartedServices();
        assertNull(shown(1337));
        assertNull(refreshAlarm());
        assertNull(shown(8562));
    }

    @Test
    public void timedVehicleReachingTheTimerPostsTheArrivalAlarm() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PROPERTY_AGENCY_TAG", "ttc").commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Robolectric's media player needs media info for every data source it is given; this
        // provider answers for any source. The create listener keeps each player's shadow so the
        // arrival sound can be inspected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PredictionNotificationService service = Robolectric.buildIntentService(PredictionNotificationService.class).create().get();
        service.predictionTimerManager.resetTracking();
        service.predictionAlarmManager.setRecurringAlarmForPredictionNotifications("504", "3089", "5221");
        runStartedServices();

        // the tracking dialog's "Track" with a 5-minute timer; the countdown names the tracked vehicle's minutes
        MessageValues timer = new MessageValues();
        timer.setMinutesForTimer(5);
        timer.setIsRealtime(true);
        timer.setRouteTag("504");
        timer.setStopTag("3089");
        timer.setStopId("5221");
        // Sets a realtime 5-minute timer on the stop being tracked.
        service.predictionAlarmManager.callServiceToStartTimer(timer);
        runStartedServices();
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        // the watch app (in this process) mirrors each update into id 1338 on its own thread: let it finish these first
        shadowOf(Looper.getMainLooper()).idle();
        Wearable.awaitListenerServicesForTest();

        // later, the vehicle is 5 minutes away at the next refresh
        TransitServer.setClockOffsetForTest((Integer.parseInt(spoken.split(" ")[0]) - 5) * 60000L);
        refreshAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        // The arrival is checked on 1338, where the watch side mirrors the update, by the arrival
        // title string.
        assertEquals(app.getString(R.string.notification_vehicle_arrived_title), shown(1338).extras.getString(Notification.EXTRA_TITLE));
        // Only the most recently created player is checked, so the arrival sound must be the last
        // player made.
        ShadowMediaPlayer sound = players.get(players.size() - 1);
        assertEquals(R.raw.notification_sound_arrival, sound.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        // Android's vibration pattern starts with a delay and then alternates on and off: no
        // delay, then three one-second buzzes each followed by one second off.
        assertArrayEquals(new long[]{0, 1000, 1000, 1000, 1000, 1000, 1000}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        // Exiting ends tracking, so no refresh alarm or foreground notification outlives the test.
        shown(8562).actions[0].actionIntent.send();
        runStartedServices();
    }
}
