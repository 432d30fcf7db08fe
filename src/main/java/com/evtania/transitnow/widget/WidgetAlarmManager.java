/*
 * Schedules and cancels the hourly inexact alarm that keeps widgets refreshed. The alarm's
 * PendingIntent wraps TransitNowAppWidgetProvider.getIntentToUpdateWidgets, so each tick reaches
 * the provider's onReceive as an auto refresh. Every lookup and cancel uses the same request code
 * ALARM_ID and the same intent, so all of them find that one PendingIntent. startAlarm is called
 * from onUpdate and stopAlarm from onDisabled, while the static stopAlarm does the same cancel
 * from any context.
 */
package com.evtania.transitnow.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evtania.transitnow.activity.ClassCastExceptionActivity;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.util.Calendar;

public class WidgetAlarmManager {
    /**
     * 3,600,000 ms between ticks; getSomeLaterTime delays the first tick by the same amount.
     */
    private static final long INTERVAL_MS = 60 * 60 * 1000; // 60 min
    private static final String TAG = "WidgetAlarmManager";
    private static final int ALARM_ID = 9997;

    private final Context context;
    private RemoteAppConfig remoteAppConfig;

    WidgetAlarmManager(final Context context, final RemoteAppConfig remoteAppConfig) {
        this.context = context;
        this.remoteAppConfig = remoteAppConfig;
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private long getSomeLaterTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, 60 * 60 * 1000); // 60 min
        return calendar.getTimeInMillis();
    }

    public static void stopAlarm(final Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                ALARM_ID,
                TransitNowAppWidgetProvider.getIntentToUpdateWidgets(context),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (pendingIntent != null) {
            pendingIntent.cancel();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    void startAlarm() {
        // Returns before any PendingIntent is created when the check reports alarms and the boot
        // receiver disabled for this config.
        if (ClassCastExceptionActivity.areAlarmsAndBootReceiverDisabled(context, remoteAppConfig)) {
            CrashReporter.log("Not starting widget alarm as it suspected to cause crashes.");
            return;
        }

        Intent intent = TransitNowAppWidgetProvider.getIntentToUpdateWidgets(context);

        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null if there is
        // none; a non-null result means an alarm is already set, and returning keeps its schedule
        // instead of pushing the first tick another hour away.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                ALARM_ID,
                intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (pendingIntent != null) { // already created
            return;
        }

        long startTimeMs = getSomeLaterTime();

        pendingIntent = PendingIntent.getBroadcast(
                context,
                ALARM_ID,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC does not wake the device, so ticks falling during sleep are delivered on the next
        // wake, and inexact repeating lets the system batch them.
        getAlarmManager().setInexactRepeating(AlarmManager.RTC,
                startTimeMs,
                INTERVAL_MS,
                pendingIntent);
    }

    void stopAlarm() {
        Intent intent = TransitNowAppWidgetProvider.getIntentToUpdateWidgets(context);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                ALARM_ID,
                intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        // Cancelling the PendingIntent makes the next FLAG_NO_CREATE lookup in startAlarm return
        // null, so a later start schedules a fresh alarm.
        if (pendingIntent != null) {
            pendingIntent.cancel();
        }

        AlarmManager alarmManager = getAlarmManager();

        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
