/*
 * Checks that values served by Firebase Remote Config make the main screen show both a critical
 * service alert and a forced-update prompt. The test stores TTC as the chosen agency and sets the
 * served values before StopsActivity is built, so the app reads them during its first start. It
 * then gathers text from every dialog still showing. The @After step clears the served values so
 * later tests start with none.
 */
package com.evtania.transitnow.activity.stops;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import transitserver.TransitServer;

/** A critical TTC service alert and a forced update served by Remote Config show on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemStatusAlertTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    @After
    public void serveNothing() {
        // Passing null drops the values set for this test, so later tests and classes do not see
        // an alert or a required update.
        FirebaseRemoteConfig.setServerValuesForTest(null);
    }

    @Test
    public void mainScreenShowsCriticalServiceAlertAndUpdatePrompt() throws Exception {
        // The stored agency matches NEXTBUS_SERVICE_ALERT_AFFECTED_AGENCY, which is ttc.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("PROPERTY_AGENCY_TAG", "ttc").commit();
        // A minimum version of 999999999 is what makes the update required for the running build.
        // FORCE_APP_UPDATE_TYPE_MSG holds a type and a message separated by a semicolon, and only
        // the message part is expected on screen.
        FirebaseRemoteConfig.setServerValuesForTest(Map.of(
                "NEXTBUS_SERVICE_ALERT_ENABLED", "true", "NEXTBUS_SERVICE_ALERT_REVISION", "1",
                "NEXTBUS_SERVICE_ALERT_AFFECTED_AGENCY", "ttc", "NEXTBUS_SERVICE_ALERT_CRITICAL", "true",
                "NEXTBUS_SERVICE_ALERT_MSG", "Predictions are down for all TTC routes.",
                "NEXTBUS_FORCED_APP_UPDATE_REQUIRED", "true", "NEXTBUS_FORCED_APP_UPDATE_MIN_VERSION", "999999999",
                "FORCE_APP_UPDATE_TYPE_MSG", "DIALOG;This version no longer works, please update."));
        Robolectric.buildActivity(StopsActivity.class).setup();
        PhoneAppStartTest.idle();
        StringBuilder text = new StringBuilder();
        // getShownDialogs also returns dialogs already closed, so only those still showing are
        // read; their texts are joined, so the two messages may come from one dialog or two.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) PhoneAppStartTest.collectText(dialog.getWindow().getDecorView(), text);
        }
        assertTrue(text.toString(), text.toString().contains("Predictions are down for all TTC routes."));
        assertTrue(text.toString(), text.toString().contains("This version no longer works, please update."));
    }
}
