/*
 * Runs the watch StopsActivity and the wearable listener under the watch Application, with a local
 * TransitServer answering network calls. The phone-side config and favourites write into this same
 * package's preferences. The helpers pump the Robolectric main looper with short sleeps, because
 * replies arrive on other threads and are delivered only when the looper runs. One test follows
 * favourites from the phone to the watch list, through a tap that starts tracking and a later
 * refresh. The other shows a prediction notification from a phone message and clears it with the
 * exit action.
 */
package com.evtania.transitnow.activity;

import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.wear.widget.WearableRecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.dagger.application.TransitNowWearApplication;
import com.evtania.transitnow.favourites.FavouriteLegacyImporter;
import com.evtania.transitnow.favourites.FavouriteSerializer;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.service.PredictionNotificationMessengerService;
import com.evtania.transitnow.service.TransitNowWearWearableListenerService;
import com.evtania.transitnow.wearcommunication.dto.ParcelableUtil;
import com.evtania.transitnow.wearcommunication.dto.PredictionNotification;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import transitserver.TransitServer;


/** The watch app, started through its own Application and launcher, with the phone side answering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TransitNowWearApplication.class)
public class WatchAppTest {

    /**
     * Five rounds of idling the main looper with 50 ms pauses, about a quarter second in all, give
     * posted work and background replies time to land.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Builds a minimal MessageEvent from a node called "phone", carrying the given path and
     * payload, so the listener can be driven directly without the wearable transport.
     */
    static MessageEvent event(String path, byte[] data) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return data; }
            public String getSourceNodeId() { return "phone"; }
        };
    }

    /**
     * The tap test polls started services until it finds one with this action.
     */
    static final String TRACK = "com.evtania.transitnow.service.action.PREDICTION_NOTIFICATION";

    /**
     * Started once before any test, so every request the app makes during the class finds the
     * server running.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    /** Runs the main looper until the screen shows the text, while the phone side works on its own thread. */
    static String waitForScreen(StopsActivity activity, String expected) throws InterruptedException {
        String screen = "";
        // Stops as soon as the text appears, or after 100 rounds of 100 ms (about ten seconds).
        // Either way it returns the last screen text, so the caller's assertion can print it.
        for (int i = 0; i < 100 && !screen.contains(expected); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            WearableRecyclerView list = activity.findViewById(R.id.list_nearby_stop);
            // The list is measured and laid out by hand at 400 by 400 so its rows exist as child
            // views and their text can be read.
            list.measure(400, 400);
            list.layout(0, 0, 400, 400);
            screen = text(activity.getWindow().getDecorView());
        }
        return screen;
    }

    @Test
    public void favouritesFromThePhoneFillTheWatchList() throws Exception {
        // On the phone (its prefs are this package's): TTC picked and King St West At Bathurst St (504) saved as a
        // favourite through its FavouritesManager (no recent stops to clean up, hence no lazies).
        Context app = RuntimeEnvironment.getApplication();
        AppConfig phoneConfig = new AppConfig(new PreferenceAccess(app));
        phoneConfig.updateAgencyTag("ttc");
        FavouriteSerializer serializer = new FavouriteSerializer();
        FavouritesManager favourites = new FavouritesManager(app, phoneConfig, new RemoteAppConfig(), new FavouriteLegacyImporter(serializer), serializer, null, null);
        favourites.toggleFavourite("504", "3075");

        ActivityController<StopsActivity> watch = Robolectric.buildActivity(StopsActivity.class).setup();
        StopsActivity activity = watch.get();
        // Waiting for " min" means predictions have arrived, not just the stop rows.
        String screen = waitForScreen(activity, " min");
        System.out.println(screen);
        assertTrue(screen, screen.contains("504\n") && screen.contains("Bathurst St\n"));
        // The (?s) flag lets .* cross line breaks, so a line such as "5 min" anywhere in the
        // screen text satisfies the pattern.
        assertTrue(screen, screen.matches("(?s).*\\d+ min.*"));

        // A tap asks the phone to track that stop; the phone arms its prediction alarm and starts its notification service.
        WearableRecyclerView list = activity.findViewById(R.id.list_nearby_stop);
        list.getChildAt(0).performClick();
        Intent tracking = null;
        // Other services may be started before the tracking one, so started services are drained
        // until one carries the tracking action, giving up after 50 rounds of 100 ms.
        for (int i = 0; i < 50 && (tracking == null || !TRACK.equals(tracking.getAction())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            tracking = shadowOf((Application) app).getNextStartedService();
        }
        assertEquals(TRACK, tracking.getAction());
        assertEquals("504", tracking.getStringExtra("com.evtania.transitnow.service.extra.ROUTE_TAG"));
        assertNotNull(((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock());

        // Back on the list within seconds: a favourite added on the phone since shows on the next refresh.
        watch.pause().resume();
        // The second favourite, stop 3089 on route 504, is added only after the pause and resume,
        // so only the refresh can bring it into the list. The loop below waits up to ten seconds
        // for the adapter to reach four items.
        favourites.toggleFavourite("504", "3089");
        activity.onRefresh();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void trackingNotificationIsShownAndItsExitActionClearsIt() throws Exception {
        // The listener service is created directly and fed a message by hand.
        TransitNowWearWearableListenerService listener = Robolectric.buildService(TransitNowWearWearableListenerService.class).create().get();
        PredictionNotification prediction = new PredictionNotification("ttc_7_100", "100", "7", true, false, false,
                "7 Bathurst", "3 min", 2, null, "Arriving in 3 min", false, false);
        // The payload is the Parceler-wrapped notification marshalled to bytes, which the listener
        // must unmarshal when it sees this path.
        listener.onMessageReceived(event("MSG_SHOW_PREDICTION_NOTIFICATION_TO_WEAR", ParcelableUtil.marshall(Parcels.wrap(prediction))));

        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification(1338);
        assertNotNull(shown);
        assertEquals("7 Bathurst", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(shown.actions.length >= 3);

        PredictionNotificationMessengerService messenger = Robolectric.buildService(PredictionNotificationMessengerService.class).create().get();
        // onStart with ACTION_EXIT drives the messenger's exit path directly; settle then lets its
        // posted work clear the notification.
        messenger.onStart(new Intent(app, PredictionNotificationMessengerService.class).setAction(PredictionNotificationMessengerService.ACTION_EXIT), 1);
        settle();
        assertEquals(0, notifications.getAllNotifications().size());
    }
}
