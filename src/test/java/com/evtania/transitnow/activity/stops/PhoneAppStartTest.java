package com.evtania.transitnow.activity.stops;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import transitserver.TransitServer;

/** The phone app starts through its Application and launcher and shows nearby stops with live predictions. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    public static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper while the app's background tasks talk to the server. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Starts the phone app at King St West near Spadina Ave, with location allowed or not, and picks TTC in the first-run agency dialog. */
    public static ActivityController<StopsActivity> startWithTtc(boolean locationAllowed) throws InterruptedException {
        StopsActivityState.setValidatingAgencyData(false); // a fresh process
        Application app = RuntimeEnvironment.getApplication();
        if (locationAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.6450);
        here.setLongitude(-79.3950);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        ActivityController<StopsActivity> controller = Robolectric.buildActivity(StopsActivity.class).setup();
        idle();
        if (!locationAllowed) { // the app asks for location to find the user's city; the user says no
            ShadowActivity.PermissionsRequest ask = shadowOf(controller.get()).getLastRequestedPermission();
            int[] denied = new int[ask.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            controller.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
            shadowOf(controller.get()).clearNextStartedActivities();
            idle();
        }
        // First run: the location resolves to no agency (no geocoder results), so the user picks TTC.
        TextView filter = ShadowDialog.getLatestDialog().findViewById(R.id.search_box);
        filter.setText("TTC");
        filter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        return controller;
    }

    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    /** The first text view whose whole text matches regex. */
    public static View find(View view, String regex) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), regex);
            if (found != null) return found;
        }
        return null;
    }

    /** Types into a picker's filter box and presses Done, which picks the first match. */
    static void pick(Dialog dialog, String filter) throws InterruptedException {
        TextView box = dialog.findViewById(R.id.search_box);
        box.setText(filter);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Clicks the nearest clickable view around the first visible text that contains the given text. */
    static boolean clickText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void launcherShowsNearbyStopsWithPredictions() throws Exception {
        StopsActivity activity = startWithTtc(true).get();
        String text = text(activity.getWindow().getDecorView());
        System.out.println(text);
        assertTrue(text.contains("King St West / Spadina Ave"));
        assertTrue(text.matches("(?s).*\\n\\d+ min.*"));

        // An agency list with no promoted agency still lists every agency in the picker.
        Agency other = new Agency();
        other.setTag("other");
        other.setTitle("Other Transit");
        activity.agencyDataController.get().onAskUserToPickAgency(Arrays.asList(other));
        idle();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Other Transit"));
    }
}
