/*
 * Checks boot recovery in two stages. A BOOT_COMPLETED broadcast must leave a pending job whose
 * service is DataSyncBootStrapperService. Running that service's onHandleWork by hand must then
 * schedule an alarm whose PendingIntent targets DataSyncAlarmBroadcastReceiver. The scheduler
 * never runs the job itself, so the two halves are tied together only by the class-name assertion.
 */
package com.evtania.transitnow.service.datasync.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evtania.transitnow.service.datasync.DataSyncAlarmBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot the nightly route-data sync alarm is armed again. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @Test
    public void bootEnqueuesTheBootstrapperWhichArmsTheNightlySync() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cleared first so that any alarm found at the end was set during this test, not left over
        // from application start-up.
        shadowOf(alarms).getScheduledAlarms().clear();

        app.sendOrderedBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED), null);
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // job can be pending.
        shadowOf(Looper.getMainLooper()).idle();
        // If no job was scheduled, get(0) throws IndexOutOfBoundsException instead of failing the
        // assertion.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(DataSyncBootStrapperService.class.getName(), job.getService().getClassName());

        DataSyncBootStrapperService bootstrapper = Robolectric.buildService(DataSyncBootStrapperService.class).create().get();
        bootstrapper.onHandleWork(new Intent(app, DataSyncBootStrapperService.class));
        boolean syncArmed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            syncArmed |= fired.getComponent().getClassName().equals(DataSyncAlarmBroadcastReceiver.class.getName());
        }
        assertTrue(syncArmed);
    }
}
