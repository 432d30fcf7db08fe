/*
 * Robolectric tests that drive the stop details screen end to end against a local transit server
 * that starts once for the class. Each test starts the phone app through
 * PhoneAppStartTest.startWithTtc and then opens StopDetailsActivity, either from a tapped
 * nearby-list row or from the intent saved inside a stop details pending intent. The tests then
 * read the screen as joined text, map markers and polylines, or dialogs. The helpers share the
 * stops controller fields, so startApp must run before open or openFromList. Alert and timetable
 * data is written through separately named FirebaseApp instances before the screen opens.
 */
package com.evtania.transitnow.activity.stopdetails;

import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.find;
import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.schedules.StaticSchedulesActivity;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stops.PhoneAppStartTest;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsScreenJobsTest;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.navigation.IntentNavigator;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.service.predictions.PredictionNotificationService;
import com.evtania.transitnow.util.SystemInfo;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import transitserver.TransitServer;

/** Stop details opened from a stop row of the nearby list or a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StopDetailsTest {

    /**
     * Incremented on each seed call and appended to the FirebaseApp name, so every initializeApp
     * call gets a new name; initializeApp rejects a name that is already in use.
     */
    private static int seeds;
    private final Application app = RuntimeEnvironment.getApplication();
    private StopsActivity stops;
    /**
     * Set by startApp; open pauses and stops it, and the connecting-routes test later restarts and
     * resumes it.
     */
    private ActivityController<StopsActivity> stopsController;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests; only the offline test stops it, and that test starts
        // it again in a finally block.
        TransitServer.start();
    }

    /** Clicks the list row (or button) whose text matches regex. */
    static void click(View root, String regex) throws Exception {
        View view = find(root, regex);
        // The regex is the failure message, so a missing row names the pattern that failed; find
        // matches the whole text, not a substring.
        assertNotNull(regex, view);
        while (!view.isClickable() && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // By this point the loop has climbed from the text view to its first clickable ancestor,
        // or to the item view whose parent is the RecyclerView, so the row's own listener runs.
        view.performClick();
        // idle runs the main looper for 50 rounds of 100 ms, sleeping 50 ms between rounds, so
        // background requests to the server can finish.
        PhoneAppStartTest.idle();
    }

    /** Taps the first view with this id on the cards, after the layout pass a real frame makes before a tap. */
    static void tap(StopDetailsActivity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(R.id.stop_details_list);
        // Measures at the list's current size with EXACTLY specs, so the list keeps its bounds
        // while newly bound cards get sizes before the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewById returns the first match in the view tree, so with several cards only the
        // first card's button is tapped.
        activity.findViewById(id).performClick();
        PhoneAppStartTest.idle();
    }

    /** The newest open dialog. */
    static View dialog() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog backwards for one still showing; the loop has no end
        // test, so with no showing dialog the index reaches -1 and get throws.
        for (int i = shown.size() - 1; ; i--) if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
    }

    /** Starts the app near King and Spadina and picks TTC, as a new user does, with notifications allowed. */
    void startApp() throws Exception {
        // Granted before start so the tracking notification can be posted later.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        stopsController = PhoneAppStartTest.startWithTtc(true);
        stops = stopsController.get();
    }

    StopDetailsActivity open(Intent intent) throws Exception {
        // Pauses and stops the main screen, as Android does when another activity covers it,
        // before the details screen is built.
        stopsController.pause().stop();
        // setup runs create, start, postCreate, resume and visible in order.
        StopDetailsActivity details = Robolectric.buildActivity(StopDetailsActivity.class, intent).setup().get();
        PhoneAppStartTest.idle();
        return details;
    }

    /** Taps the nearby-list row of the stop titled title. */
    StopDetailsActivity openFromList(String title) throws Exception {
        startApp();
        click(stops.getWindow().getDecorView(), title);
        // The intent that the row click fired, so the details screen opens with the extras the
        // list really sends.
        return open(shadowOf(stops).getNextStartedActivity());
    }

    static GoogleMap map(StopDetailsActivity activity) {
        // A one-element array lets the lambda store the map; the result stays null if the callback
        // never runs.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers its callback through the main looper, so idling here fills the
        // array.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static void seed(Context context, String url, String path, Object value) {
        FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId("seed").setApiKey("seed").setDatabaseUrl(url).build();
        // setValue is asynchronous and its Task is not awaited; the later idle calls give it time
        // to land.
        FirebaseDatabase.getInstance(FirebaseApp.initializeApp(context, options, "seed" + seeds++)).getReference(path).setValue(value);
    }

    static String clock(long inMinutes) {
        // Formats a wall-clock time this many minutes ahead, e.g. clock(10) at 3:05 PM gives "3:15
        // PM"; Locale.US fixes the AM/PM text.
        return new SimpleDateFormat("h:mm a", Locale.US).format(System.currentTimeMillis() + inMinutes * 60000);
    }

    @Test
    public void stopDetailsShowCardsMapAlertsAndChangeStop() throws Exception {
        // The alert runs from one minute ago to one hour ahead and is tagged only for route 29, so
        // it shows as active on that route's card.
        Map<String, Object> alert = Map.of("id", "a1", "message", "Detour at Queen St for track work", "type", "ALERT",
                "alertable_tags", List.of("29"), "start_date", System.currentTimeMillis() - 60000, "end_date", System.currentTimeMillis() + 3600000);
        for (int url : new int[]{R.string.alerts_primary_url, R.string.alerts_secondary_url}) {
            // Both alert URLs are seeded so the app finds the alert whichever it reads; trailing
            // slashes are stripped, so "x/" becomes "x".
            seed(app, app.getString(url).replaceAll("/+$", ""), "v1/alerts/ttc/alerts", List.of(alert));
        }
        StopDetailsActivity activity = openFromList("King St West / Dufferin St");
        String shown = text(activity.getWindow().getDecorView());
        // (?s) lets .* cross newlines; collectText puts each text view on its own line, so route,
        // direction and minutes must be adjacent lines.
        assertTrue(shown.matches("(?s).*29 Dufferin\\nSouth to Dufferin Gate\\n\\d+ min.*"));
        assertTrue(shown.matches("(?s).*504 King\\nEast A to Distillery\\n\\d+ min.*"));
        GoogleMap map = map(activity);
        boolean stopWithMinutes = false, vehicle = false;
        for (Marker m : map.getMarkers()) {
            // The stop's marker must carry minutes in its snippet, and a vehicle marker is titled
            // "29 - 4" followed by more digits.
            stopWithMinutes |= m.getTitle().equals("King St West / Dufferin St") && m.getSnippet().matches("(?s).*\\d+ min.*");
            vehicle |= m.getTitle().matches("29 - 4\\d+.*");
        }
        assertTrue(stopWithMinutes && vehicle);
        assertTrue(map.getPolylines().size() > 0);
        NativeExpressAdView ad = new NativeExpressAdView(activity);
        ((StopDetailsRecylerViewAdapter) ((RecyclerView) activity.findViewById(R.id.stop_details_list)).getAdapter()).addNativeAdListItem(ad);
        // Tapping the indicator on the route 29 card expands the seeded alert text.
        tap(activity, R.id.prediction_message_indicator);
        assertTrue(text(activity.getWindow().getDecorView()).contains("Detour at Queen St"));
        assertTrue(ad.getParent() instanceof CardView); // the ad row is laid out in its own card

        // The toolbar opens a picker of stops; choosing one retitles the screen, in the "At" form
        // rather than the list's "/" form.
        activity.getToolbar().performClick();
        PhoneAppStartTest.idle();
        click(dialog(), "Dufferin St / Queen St West");
        assertEquals("Dufferin St At Queen St West", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void stopTheServerDoesNotKnowShowsNoPredictions() throws Exception {
        startApp();
        // The agency dropped stop 8821 from its feed, while the route data on the phone still has it.
        Realm realm = Realm.getInstance(new RealmConfig().getNextbusRealmConfig());
        realm.executeTransaction(r -> {
            // Every local stop with id 8821 is renamed, so the stop data the phone holds no longer
            // matches what the server answers for.
            for (Stop stop : r.where(Stop.class).equalTo("stopId", "8821").findAll()) stop.setStopId("99999");
        });
        realm.close();
        StopDetailsActivity activity = open(shadowOf(IntentNavigator.getStopDetailsPendingIntent("29", "3082", null, app)).getSavedIntent());
        String shown = text(activity.getWindow().getDecorView());
        // The screen must stay open and show the route card, yet no line may contain minutes.
        assertTrue(!activity.isFinishing() && shown.contains("29 Dufferin") && !shown.matches("(?s).*\\d+ min.*"));
    }

    @Test
    public void trackVehicleStartsTrackingNotification() throws Exception {
        // Exact alarms are allowed so tracking can schedule its updates.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        StopDetailsActivity activity = openFromList("King St West / Spadina Ave");
        tap(activity, R.id.track_button);
        // Matches a prediction row such as "5 min - 4012", meaning minutes and a vehicle number
        // starting with 40; the leading space is optional.
        click(dialog(), " ?\\d+ min - 40\\d\\d");
        click(dialog(), "Track");
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(PredictionNotificationService.class.getName(), tracking.getComponent().getClassName());
        // onHandleIntent is protected, so it is reached by reflection and run on the same thread
        // against a created service.
        Method handle = PredictionNotificationService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(PredictionNotificationService.class, tracking).create().get(), tracking);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The notification's tap intent marks the screen as opened from outside, and opening it
        // shows the tracked route.
        assertTrue(tap.getBooleanExtra(StopDetailsActivity.EXTRA_PARAM_FROM_EXTERNAL, false));
        assertTrue(text(open(tap).getWindow().getDecorView()).contains("504 King"));
    }

    @Test
    public void destinationArrivalSharesAndFindsConnectingRoutes() throws Exception {
        startApp();
        click(stops.getWindow().getDecorView(), "King St West / Spadina Ave");
        // Kept so the result can later be delivered back against this same request.
        Intent request = shadowOf(stops).getNextStartedActivity();
        StopDetailsActivity activity = open(request);
        String vehicle = null;
        for (Marker m : map(activity).getMarkers()) {
            // A title like "504 - 4123" splits on spaces into "504", "-", "4123", so index 2 is
            // the vehicle number; the "East" snippet selects an eastbound vehicle.
            if (m.getTitle().matches("504 - \\d+.*") && m.getSnippet().startsWith("East")) vehicle = m.getTitle().split(" ")[2];
        }
        tap(activity, R.id.destination_button);
        click(dialog(), "King St West / University Ave");
        // Chooses to enter a vehicle number, which is then typed into the input dialog and
        // confirmed.
        click(dialog(), app.getString(R.string.destination_arrival_option_enter_id));
        ((TextView) dialog().findViewById(R.id.basic_input_field)).setText(vehicle);
        click(dialog(), app.getString(R.string.okay));
        String shown = text(activity.getWindow().getDecorView());
        // The arrival card lists minutes, the "You arrive in" label and the destination line, in
        // that order.
        assertTrue(shown.matches("(?s).*\\d+ min\nYou arrive in\nTo University Ave at .*"));
        tap(activity, R.id.share_sms_button);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").contains("https://vehicle-tracker.example/track?r=504"));
        tap(activity, R.id.find_connecting_routes_button);
        assertTrue(activity.isFinishing());
        // Finding connecting routes finishes the screen and returns the destination stop's
        // location as the result.
        Location destination = shadowOf(activity).getResultIntent().getParcelableExtra(StopDetailsActivity.FIND_CONNECTING_ROUTES_RESULT_KEY);
        assertEquals(43.6476, destination.getLatitude(), 1e-4);

        // Android hands the result back to the main screen after its onStart and before its onResume.
        stopsController.restart();
        shadowOf(stops).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        stopsController.resume();
        PhoneAppStartTest.idle();
        // A second idle doubles the waiting time to about 100 rounds so the nearby list can reload
        // around the new location.
        PhoneAppStartTest.idle();
        String main = text(stops.getWindow().getDecorView());
        // The list now centers on the destination, so University Ave appears and Spadina Ave drops
        // out.
        assertTrue(main, main.contains("King St West / University Ave") && !main.contains("King St West / Spadina Ave"));
        GoogleMap nearby = StopsScreenJobsTest.nearbyMap(stops);
        assertEquals(43.6476, nearby.getCameraPosition().target.latitude, 1e-4);
        assertNotNull(StopsScreenJobsTest.marker(nearby, app.getString(R.string.title_custom_location_marker)));
    }

    @Test
    public void offlineCardTapSendsPredictionsSms() throws Exception {
        startApp();
        // With no active network and the server stopped, the screen opens offline; the finally
        // block restarts the server even if opening throws.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TransitServer.stop();
        StopDetailsActivity activity;
        try {
            activity = open(shadowOf(IntentNavigator.getStopDetailsPendingIntent("504", "3094", null, app)).getSavedIntent());
        } finally {
            TransitServer.start();
        }
        // The app double-checks by pinging its reachability server, which runs here beside the transit server.
        SystemInfo.setInternetEnabledCachedOverridden(false);
        click(activity.getWindow().getDecorView(), "504 King");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // Offline, tapping a card texts the agency's SMS number with the stop code as the body.
        assertEquals("smsto:898882", sms.getDataString());
        assertEquals("5224", sms.getStringExtra("sms_body"));
    }

    @Test
    public void timetableInlineAndFullScreen() throws Exception {
        List<Object> times = new ArrayList<>();
        String[] clocks = {clock(10), clock(20), clock(30), clock(40)};
        // Four departures at 10, 20, 30 and 40 minutes ahead, all on branch 504A.
        for (String time : clocks) times.add(Map.of("time", time, "branch", "504A"));
        String url = RuntimeEnvironment.getApplication().getString(R.string.static_schedule_primary_url);
        Map<String, Object> timed = Map.of("id", "5221", "title", "King St West At Spadina Ave", "weekday", "s1", "saturday", "s1", "sunday", "s1",
                "uri", "https://www.ttc.ca/routes-and-schedules/504/0");
        // Every direction-key spelling the app might request points to schedule s1, so the lookup
        // finds it whichever spelling it uses.
        for (String dir : new String[]{"east", "west", "east - west", "east-west"}) seed(app, url, "v1/static-schedules/ttc/routes/r-504/" + dir, List.of(timed));
        seed(app, url, "v1/static-schedules/ttc/schedules/s1", times);
        StopDetailsActivity activity = openFromList("King St West / Spadina Ave");
        tap(activity, R.id.static_schedule_button);
        String shown = text(activity.getWindow().getDecorView());
        // The inline timetable must include the 20-minute departure.
        assertTrue(shown.contains(clocks[1]));

        tap(activity, R.id.static_schedule_stop_title);
        Intent full = shadowOf(activity).getNextStartedActivity();
        StaticSchedulesActivity schedules = Robolectric.buildActivity(StaticSchedulesActivity.class, full).setup().get();
        PhoneAppStartTest.idle();
        String fullText = text(schedules.getWindow().getDecorView());
        // The full-screen timetable must include the 40-minute departure.
        assertTrue(fullText.contains(clocks[3]));
    }

    @Test
    public void missingRoutePathsAreDownloadedAndDrawn() throws Exception {
        startApp();
        Realm realm = Realm.getInstance(new RealmConfig().getNextbusRealmConfig());
        // Deletes the stored paths of route 29, so opening a route 29 stop has no local path to
        // draw.
        realm.executeTransaction(r -> r.where(Route.class).equalTo("tag", "29").findAll().get(0).getPaths().deleteAllFromRealm());
        StopDetailsActivity activity = open(shadowOf(IntentNavigator.getStopDetailsPendingIntent("29", "6409", null, app)).getSavedIntent());
        // Opening the screen downloaded the paths again, leaving two stored for the route.
        assertEquals(2, realm.where(Route.class).equalTo("tag", "29").findAll().get(0).getPaths().size());
        realm.close();
        assertTrue(map(activity).getPolylines().size() > 0);
    }
}
