/*
 * Drives StopsActivity through Robolectric, starting from the launcher through the imported
 * startWithTtc helper, and checks each job a rider starts from the main screen. The jobs covered
 * are favouriting, picking a stop, switching agency, using the map, reading alerts, getting
 * location help, searching an address, opening a shared tracking link and searching by run number.
 * The private helpers find things to act on: a list row, the last popup window, the latest dialog,
 * a drawer action, and the map behind the nearby-map tab. They all read the activity field, which
 * each test sets first. Most jobs end by starting StopDetailsActivity. The tests check the intent
 * the shadow activity records for that start rather than running the screen, except where the
 * arrival card itself is checked.
 */
package com.evtania.transitnow.activity.stops;

import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.clickText;
import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.idle;
import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.pick;
import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.startWithTtc;
import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.activity.stops.map.NearbyMapFragment;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import transitserver.TransitServer;

/** Jobs started from the main screen, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StopsScreenJobsTest {

    /**
     * Rows and markers are matched with contains, so any row or marker whose text includes this
     * string counts.
     */
    private static final String SPADINA = "King St West / Spadina Ave";

    /**
     * Assigned at the start of every test; screen, drawerItem, stopDetailsOpened and row read it,
     * so they throw NullPointerException if called before the test starts the activity.
     */
    private StopsActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    /**
     * Gathers every text under the activity's decor view through the imported text helper;
     * assertions then look for substrings in it.
     */
    private String screen() {
        return text(activity.getWindow().getDecorView());
    }

    /**
     * Reads whichever dialog ShadowDialog saw shown last, so it must come after the step that
     * opens the dialog being checked.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Runs the menu item's action as a tap would, without opening the drawer, then idles so any
     * dialog or started activity it causes is recorded before the caller asserts.
     */
    private void drawerItem(int id) throws InterruptedException {
        ((NavigationView) activity.findViewById(R.id.nav_view_menu)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next start,
     * not this one; the intent is returned so callers can check further extras.
     */
    private Intent stopDetailsOpened(String stopTag) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(stopTag, intent.getStringExtra(StopDetailsActivity.ACTIVITY_PARAM_STOP_TAG));
        return intent;
    }

    /**
     * Depth-first and pre-order: the view itself wins if it matches, otherwise the first match
     * among its children in index order, and null when none is found; a view that is not a
     * ViewGroup ends the loop at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of the stop list showing the given text. */
    private View row(String title) {
        // Only the rows the RecyclerView currently has as children are searched, so a stop
        // scrolled out of view is reported as missing.
        RecyclerView list = activity.findViewById(R.id.stop_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in the list");
    }

    /** Picks an item of the popup menu shown last. */
    private static void popupItem(String title) {
        // The popup is taken to be the last window view, the one added most recently after the
        // overflow click.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // An item matches only when its string form equals the title exactly; it is clicked
            // with a null view, using the index as both position and id.
            if (title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        fail(title + " not in the menu");
    }

    /**
     * Finds the NearbyMapFragment among the activity's fragments and asks its child
     * SupportMapFragment for the map; a tab showing another fragment ends in the "no map" error.
     */
    public static GoogleMap nearbyMap(StopsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NearbyMapFragment) {
                // A one-element array lets the callback hand the map back, since the lambda cannot
                // assign a local variable.
                GoogleMap[] map = new GoogleMap[1];
                ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map_container)).getMapAsync(m -> map[0] = m);
                // Idling the main looper delivers the getMapAsync callback before returning; if it
                // has not run by then the method returns null.
                shadowOf(Looper.getMainLooper()).idle();
                return map[0];
            }
        }
        throw new AssertionError("no map");
    }

    public static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            // Markers with no title are skipped; the first marker whose title contains the text is
            // returned, and null when none does, which callers check with assertNotNull.
            if (marker.getTitle() != null && marker.getTitle().contains(title)) return marker;
        }
        return null;
    }

    /** The first prediction the server gives for the 504 at Bathurst St (eastbound), as the feed shows it. */
    private static Matcher nextEastbound504AtBathurst() throws Exception {
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8 before
        // the pattern is applied.
        try (InputStream in = new URL("https://retro.umoiq.com/service/publicXMLFeed?command=predictions&a=ttc&r=504&s=3075").openStream()) {
            Matcher m = Pattern.compile("vehicle=\"(\\d+)\" block=\"504_(\\d+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m;
        }
    }

    @Test
    public void favouriteWithLabelAndGroupIsListedInFavourites() throws Exception {
        activity = startWithTtc(true).get();
        // Opens the overflow popup on the Spadina row; the looper idle lets the popup window
        // appear before popupItem looks for it.
        row(SPADINA).findViewById(R.id.stop_overflow_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popupItem(activity.getString(R.string.menu_stop_item_favourite));
        idle();
        // The favourite item opens an edit dialog, which must now be the latest dialog; the cast
        // fails if it is not an AlertDialog.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_favourite_nickname_edit_text)).setText("Work");
        ((EditText) edit.findViewById(R.id.edit_favourite_group_tag_edit_text)).setText("Commute");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        drawerItem(R.id.nav_item_favourites);
        String favourites = screen();
        // The whole favourites screen text is the failure message; the stop, the nickname and the
        // group must all appear on it.
        assertTrue(favourites, favourites.contains("Spadina Ave") && favourites.contains("Work") && favourites.contains("Commute"));
    }

    @Test
    public void stopPickedByRouteDirectionAndStopOpensItsDetails() throws Exception {
        activity = startWithTtc(true).get();
        activity.findViewById(R.id.fab_search_stop).performClick();
        // The picker is one dialog walked through three steps: route, direction, then stop, each
        // chosen by its label.
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "504");
        pick(picker, "East");
        pick(picker, "Spadina");
        // Spadina on the eastbound 504 is expected to open details for stop tag 3089, with the
        // route tag passed along as well.
        assertEquals("504", stopDetailsOpened("3089").getStringExtra(StopDetailsActivity.ACTIVITY_PARAM_ROUTE_TAG));
        assertFalse(picker.isShowing());
    }

    @Test
    public void agencyMissingOnTheDeviceIsDownloadedAndTheToggleSwitchesBack() throws Exception {
        activity = startWithTtc(true).get();
        // The app reads this same Realm configuration, so deleting here is what makes AC Transit
        // look missing to it.
        Realm realm = Realm.getInstance(new RealmConfig().getNextbusRealmConfig()); // AC Transit's routes are not on the device
        // Writes must run inside a transaction; every BodyRouteList row whose agencyTag is
        // actransit is removed.
        realm.executeTransaction(r -> r.where(BodyRouteList.class).equalTo("agencyTag", "actransit").findAll().deleteAllFromRealm());
        realm.close();
        drawerItem(R.id.nav_item_agency);
        assertTrue(clickText(dialogView(), activity.getString(R.string.agency_or_app_add_agency)));
        idle();
        pick(ShadowDialog.getLatestDialog(), "AC Transit");
        AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
        // The download confirmation must name the agency as ACTRANSIT before it is accepted.
        assertTrue(text(download.getWindow().getDecorView()).contains("ACTRANSIT"));
        download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Opening the stop search after the download shows whether AC Transit's routes, such as
        // 51A, are now stored.
        activity.findViewById(R.id.fab_search_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(dialogView()).contains("51A"));
        ShadowDialog.getLatestDialog().dismiss();

        // Reopens the agency chooser, which should now list ACTRANSIT as installed; choosing TTC
        // must bring the Spadina row back to the main list.
        drawerItem(R.id.nav_item_agency);
        assertTrue(text(dialogView()).contains("ACTRANSIT"));
        assertTrue(clickText(dialogView(), "TTC"));
        idle();
        assertTrue(screen().contains(SPADINA));
    }

    @Test
    public void mapShowsNearbyStopsAndAPinnedLocation() throws Exception {
        activity = startWithTtc(true).get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        GoogleMap map = nearbyMap(activity);
        Marker spadina = marker(map, "Spadina");
        assertNotNull(spadina);
        // A marker click followed by an info-window click is the path that opens the stop; 3089 is
        // the same tag the picker test expects for Spadina.
        map.clickMarker(spadina);
        map.clickInfoWindow(spadina);
        stopDetailsOpened("3089");

        map.dragCamera(new LatLng(43.6603, -79.4355)); // Dufferin Station
        idle();
        // Pins the camera's new centre as a custom location, which should add the custom-location
        // marker beside a marker for the stop there.
        activity.findViewById(R.id.fab_set_new_location).performClick();
        idle();
        assertNotNull(marker(map, activity.getString(R.string.title_custom_location_marker)));
        assertNotNull(marker(map, "Dufferin Station"));
    }

    /** A15: the alerts are the ones the server holds for the agency (stubs/transitserver/transit.json). */
    @Test
    public void alertsDrawerShowsTheAgencyAlerts() throws Exception {
        activity = startWithTtc(true).get();
        ((DrawerLayout) activity.findViewById(R.id.drawer)).openDrawer(GravityCompat.END, false);
        idle();
        // String.valueOf turns a missing toast into "null", so the check also passes when no toast
        // was shown at all.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(activity.getString(R.string.toast_error_alerts_failed_fetched)));
        String alerts = text(((NavigationView) activity.findViewById(R.id.nav_view_alerts)).getHeaderView(0));
        // Both alerts must show in the alerts drawer's first header view; the collected text is
        // the failure message.
        assertTrue(alerts, alerts.contains("504 King: diverting both ways via Queen St") && alerts.contains("Line 1: no subway service between Bloor-Yonge and Union"));
    }

    @Test
    public void withLocationDeniedTheNoNearbyStopsRowLeadsToAppSettings() throws Exception {
        // Started with false, under which the help dialog must report that location permission was
        // denied.
        activity = startWithTtc(false).get();
        assertTrue(clickText(activity.getWindow().getDecorView(), activity.getString(R.string.layout_no_nearby_stops)));
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(help.getWindow().getDecorView()).contains("need your location. Location permission was denied."));
        // The negative button is the one expected to start the system's app-details settings
        // screen.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void searchedAddressShowsTheStopsThere() throws Exception {
        ActivityController<StopsActivity> controller = startWithTtc(true);
        activity = controller.get();
        drawerItem(R.id.nav_item_search_address);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutocompleteActivity.class.getName(), search.intent.getComponent().getClassName());
        // The address search must use request code 10003, since the result below is delivered
        // under the intent that was started.
        assertEquals(10003, search.requestCode);
        // The place carries only a name and coordinates; the screen must show the name and a
        // custom-location marker plus one titled with it.
        Place place = Place.builder().setName("Dufferin Station").setLatLng(new LatLng(43.6603, -79.4355)).build();
        // The search screen covered the main screen; its result comes after onStart and before onResume.
        controller.pause().stop().restart();
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
        controller.resume();
        idle();
        idle();
        assertTrue(text(activity.getWindow().getDecorView()).contains("Dufferin Station"));
        GoogleMap map = nearbyMap(activity);
        assertNotNull(marker(map, activity.getString(R.string.title_custom_location_marker)));
        assertNotNull(marker(map, "Dufferin Station"));
    }

    @Test
    public void sharedTrackingLinkOpensTheFriendsArrival() throws Exception {
        ActivityController<StopsActivity> controller = startWithTtc(true);
        activity = controller.get();
        // The vehicle number comes from the live prediction, so the link names a vehicle the
        // server is actually predicting.
        String vehicle = nextEastbound504AtBathurst().group(1);
        // newIntent hands the link to the running activity as a new intent instead of creating a
        // second activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://vehicle-tracker.example/track?r=504&s2=3075&s1=3094&v=" + vehicle)));
        idle();
        Intent details = stopDetailsOpened("3075");
        // A tracking link opens details with the panel ANCHORED; the run-number search below
        // expects COLLAPSED instead.
        assertEquals("ANCHORED", details.getStringExtra(StopDetailsActivity.ACTIVITY_PARAM_OVERRIDE_PANEL));
        // The recorded intent is used to start StopDetailsActivity for real so its arrival card
        // can be read.
        StopDetailsActivity arrival = Robolectric.buildActivity(StopDetailsActivity.class, details).setup().get();
        idle();
        ((RecyclerView) arrival.findViewById(R.id.stop_details_list)).scrollToPosition(1); // the arrival card, below the stop's (with its 504 alert)
        idle();
        String seen = text(arrival.getWindow().getDecorView());
        assertTrue(seen, seen.contains("Your friend arrives in") && seen.contains("To University Ave"));
    }

    @Test
    public void runNumberSearchOpensTheVehicleInDetailedMode() throws Exception {
        // commit writes synchronously, so the run-number option is on before the activity builds
        // its drawer; without it the menu item is hidden and the visibility check fails.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_key_run_number", true).commit();
        activity = startWithTtc(true).get();
        // The run number is the block digits of the first predicted eastbound 504 at stop 3075.
        String run = nextEastbound504AtBathurst().group(2);
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view_menu)).getMenu().findItem(R.id.nav_item_run_number).isVisible());
        drawerItem(R.id.nav_item_run_number);
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.route_tag_input)).setText("504");
        ((EditText) search.findViewById(R.id.run_number_input)).setText(run);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("504", details.getStringExtra(StopDetailsActivity.ACTIVITY_PARAM_ROUTE_TAG));
        assertEquals("COLLAPSED", details.getStringExtra(StopDetailsActivity.ACTIVITY_PARAM_OVERRIDE_PANEL));
    }
}
