package com.evtania.transitnow.activity.stops;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtania.transitnow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import transitserver.TransitServer;

/** A1: the phone app starts through its Application and launcher and shows nearby stops with live predictions. */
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

    @Test
    public void launcherShowsNearbyStopsWithPredictions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER); // King St West near Spadina Ave, Toronto
        here.setLatitude(43.6450);
        here.setLongitude(-79.3950);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        StopsActivity activity = Robolectric.buildActivity(StopsActivity.class).setup().get();
        idle();
        // First run: the location resolves to no agency (no geocoder results), so the user picks TTC.
        TextView filter = ShadowDialog.getLatestDialog().findViewById(R.id.search_box);
        filter.setText("TTC");
        filter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        System.out.println(text);
        assertTrue(text.toString().contains("King St West / Spadina Ave"));
        assertTrue(text.toString().matches("(?s).*\\n\\d+ min.*"));
    }
}
