/*
 * Schedules and cancels one-shot AlarmManager alarms that broadcast to
 * DataSyncAlarmBroadcastReceiver. The nightly alarm uses request code 0 and fires at 5:MM with a
 * random minute, either today or tomorrow. The debug alarm uses request code 1 and fires 30
 * seconds out. Each method first looks up an existing alarm with FLAG_NO_CREATE, then creates or
 * refreshes it with FLAG_UPDATE_CURRENT. The alarms are set with setExact or setAndAllowWhileIdle,
 * and this code sets no repeat interval.
 */
package com.evtania.transitnow.service.datasync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.evtania.transitnow.activity.ClassCastExceptionActivity;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.service.datasync.boot.BootReceiver;
import com.evtania.transitnow.util.Logg;

import java.util.Calendar;
import java.util.Random;

/**
 * Sends notification to DataSyncAlarmBroadcastReceiver to start the
 * data sync service at a given time.
 */
public class DataSyncAlarmManager {

    private static final String TAG = "DataSyncAlarmManager";

    private final Context context;
    private final RemoteAppConfig remoteAppConfig;

    public DataSyncAlarmManager(Context context,
                                RemoteAppConfig remoteAppConfig) {
        this.context = context;
        this.remoteAppConfig = remoteAppConfig;
    }

    /**
     * Pick a random minute (1-59) for the alarm to trigger.
     */
    private static int getRandomMinute() {
        Random rand = new Random();
        // nextInt(59) yields 0 to 58, so adding 1 gives 1 to 59; a draw of 0 becomes minute 1 and
        // a draw of 58 becomes minute 59, and minute 0 is never picked.
        return rand.nextInt((59 - 1) +  1) + 1;
    }

    private static long getTimeOfDayToRecur() {
        Calendar calForNextTrigger = Calendar.getInstance();
        // At 04:xx the trigger stays on today at 5:MM, which is still ahead. From 05:00 onward it
        // moves to tomorrow, so a call at 5:10 that picks minute 3 fires at 5:03 the next day
        // rather than in the past.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 5) {
            // Set it for the next day when this is run after five
            calForNextTrigger.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Set the hour at some time around 5am
        calForNextTrigger.set(Calendar.HOUR_OF_DAY, 5);

        int randomMinute = getRandomMinute();
        calForNextTrigger.set(Calendar.MINUTE, randomMinute);
        calForNextTrigger.set(Calendar.SECOND, 0);

        Logg.i(TAG, "Set alarm for DataSync at 5:" + randomMinute);

        return calForNextTrigger.getTimeInMillis();
    }

    /**
     * Cancel the alarm.
     */
    public static void stopAlarm(Context context) {
        // Cancel the pending broadcast, if any
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, DataSyncAlarmBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // null means no nightly alarm (request code 0) is registered.
        if (pendingIntent != null) {
            pendingIntent.cancel();
            CrashReporter.log("Canceled data sync broadcast intent");
        } else {
            CrashReporter.log("There was no pending intent for the data sync alarm manager.");
        }

        // Remove it from the alarm manager as well
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.cancel needs the same PendingIntent, so when the lookup found none there is
        // nothing to remove.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * This will set an alarm for data sync to occur 30 seconds from now
     * to make debugging of stuff a little easier.
     */
    public static void testSetAlarmForDataSync(Context context) {
        Intent dataSyncIntent = new Intent(context, DataSyncAlarmBroadcastReceiver.class);
        // Request code 1 keeps this debug alarm apart from the nightly one at 0, so stopAlarm and
        // setNightlyAlarmForDataSync never see it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, dataSyncIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (pendingIntent != null) {
            Logg.i(TAG, "Alarm already exists to update Nextbus data.");
        } else {
            Logg.i(TAG, "Created repeating alarm");
        }
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent or makes a new one; the
        // lookup above only decides which message is logged.
        pendingIntent = PendingIntent.getBroadcast(context, 1, dataSyncIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 30);

        Toast.makeText(context, "Set alarm for DataSync at :" + calendar.toString(), Toast.LENGTH_SHORT).show();

        long nextOccurrence = calendar.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23, setAndAllowWhileIdle lets the alarm fire during Doze; older releases fall
        // back to setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextOccurrence, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextOccurrence, pendingIntent);
        }
    }

    /**
     * Triggers the alarm to start data syncing around 5am
     */
    public boolean setNightlyAlarmForDataSync(boolean forceUpdate) {
        // Returns true only when a nightly alarm already existed and syncing is allowed. It
        // returns false when the kill switch or remote flag disables syncing, and also when no
        // alarm existed, even though one was just scheduled.
        boolean alarmAlreadyExists = false;
        // The kill switch is checked before the boot receiver is re-enabled below; when it is on,
        // alarms are cancelled and the boot receiver stays disabled.
        if (ClassCastExceptionActivity.areAlarmsAndBootReceiverDisabled(context, remoteAppConfig)) {
            CrashReporter.log("Nightly data sync was disabled.");
            ClassCastExceptionActivity.cancelRecurringAlarmsAndDisableBootReceiver(context);
            return false;
        }
        if (!PreferenceAccess.isBootReceiverEnabled(context)) {
            // Make sure the boot receiver is enabled
            BootReceiver.setEnabled(true, context);
        }
        // The boot receiver has already been enabled by the time this remote flag can stop
        // scheduling.
        if (!remoteAppConfig.isNightlyDataSyncEnabled()) {
            return false;
        }
        Intent dataSyncIntent = new Intent(context, DataSyncAlarmBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, dataSyncIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            alarmAlreadyExists = true;
        }

        // A forced update replaces an existing alarm with a newly drawn random minute.
        if (alarmAlreadyExists && !forceUpdate) {
            Logg.i(TAG, "Alarm already exists to update Nextbus data.");
        } else {
            Logg.i(TAG, "Created repeating alarm");
            pendingIntent = PendingIntent.getBroadcast(context, 0, dataSyncIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long nextOccurrence = getTimeOfDayToRecur();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextOccurrence, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextOccurrence, pendingIntent);
                }
            }
        }
        return alarmAlreadyExists;
    }

    /**
     * Starts data syncing immediately.
     */
    public void setTriggerOnceAlarmForDataSync() {
        // Starts syncing right away with the flag set to true, without involving AlarmManager.
        DataSyncService.performDeltaSync(context, true);
    }

}
