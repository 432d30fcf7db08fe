/*
 * Checks what happens when the app runs under a plain Application instead of its own.
 * StopsActivity finishes and opens ClassCastExceptionActivity, and that screen, once set up,
 * disables the alarms and the boot receiver. The config swaps in the stock Application, and the
 * test follows the recorded intent from the first activity to the second.
 */
package com.evtania.transitnow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.service.datasync.boot.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With an Application that is not the app's own, the launcher sends the user to the error screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrokenInstallTest {

    @Test
    public void launcherOpensTheErrorScreenWhichStopsAlarmsAndTheBootReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        StopsActivity stops = Robolectric.buildActivity(StopsActivity.class).setup().get();
        // The stop list must finish itself during setup instead of going on under the wrong
        // Application.
        assertTrue(stops.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassCastExceptionActivity.class.getName(), next.getComponent().getClassName());

        // The error screen is started with the exact intent that was recorded, which repeats the
        // hand-over the launcher path makes.
        Robolectric.buildActivity(ClassCastExceptionActivity.class, next).setup();
        assertTrue(ClassCastExceptionActivity.areAlarmsAndBootReceiverDisabled(app, new RemoteAppConfig()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }
}
