/*
 * Schedules and cancels the alarms that refresh a stop's arrival-prediction notification, and
 * starts PredictionNotificationService directly for immediate updates and voice timers. Each alarm
 * fires a broadcast to PredictionAlarmManagerBroadcastReceiver carrying the route tag, stop tag
 * and stop id plus the prediction-notification action. Alarms fire once, so another must be
 * scheduled, as setNextAlarmForPredictionNotification does, for the cycle to continue.
 * setRecurringAlarmForPredictionNotifications also starts the service right away with an alert.
 * The refresh delay shrinks when the device is on power and has Wi-Fi enabled.
 */
package com.evtania.transitnow.service.predictions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.evtania.transitnow.service.predictions.ui.PredictionNotificationUIState;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.wearcommunication.messages.MessageValues;

public class PredictionAlarmManager {
    private static final String TAG = "PredictionAlarmManager";
    private static final int MS_ONE_SECOND = 1000;
    /**
     * Base delay between refreshes, in seconds, before the power and Wi-Fi reductions.
     */
    private static final int REFRESH_PREDICTION_INTERVAL_SEC = 20;
    private static final int SECONDS_COEFFICIENT_SUBTRACT = 3;

    private final Context context;
    private final SystemInfo systemInfo;

    public PredictionAlarmManager(final Context context,
                                  final SystemInfo systemInfo) {
        this.context = context;
        this.systemInfo = systemInfo;
    }

    /**
     * Worked values: 20 s when not on power (Wi-Fi is not checked then), 17 s on power, and 14 s
     * on power with Wi-Fi enabled. The result is returned in milliseconds, e.g. 14000.
     */
    private long getRefreshInterval() {
        int interval = REFRESH_PREDICTION_INTERVAL_SEC;

        if (systemInfo.isConnectedToPower()) {
            interval -= SECONDS_COEFFICIENT_SUBTRACT;
            if (systemInfo.isWifiEnabled()) {
                interval -= SECONDS_COEFFICIENT_SUBTRACT;
            }
        }

        Logg.i(TAG, "Refresh interval is (sec): " + interval);
        return interval * MS_ONE_SECOND;
    }

    private void setParamsForShowPredictionNotification(final String routeTag,
                                                        final String stopTag,
                                                        final String stopId,
                                                        final Intent intent) {
        setCommonParams(routeTag, stopTag, stopId, intent);
        setActionAsShowPredictionNotification(intent);
    }

    private void setCommonParams(final String routeTag, final String stopTag, final String stopId, final Intent intent) {
        intent.putExtra("com.evtania.transitnow.service.extra.ROUTE_TAG", routeTag);
        intent.putExtra("com.evtania.transitnow.service.extra.STOP_TAG", stopTag);
        intent.putExtra("com.evtania.transitnow.service.extra.STOP_ID", stopId);
    }

    private void setActionAsShowPredictionNotification(final Intent intent) {
        // The action is part of PendingIntent matching, so the scheduling path and the cancel path
        // must set the same one.
        intent.setAction("com.evtania.transitnow.service.action.PREDICTION_NOTIFICATION");
    }

    private void startPredictionNotificationServiceWithForcedAlert(final String routeTag,
                                                                   final String stopTag,
                                                                   final String stopId) {
        final Intent intent = new Intent(context, PredictionNotificationService.class);
        setParamsForShowPredictionNotification(routeTag, stopTag, stopId, intent);
        // Forces an alert and marks the prediction as realtime for this immediate run; the
        // alarm-driven broadcasts carry neither extra.
        intent.putExtra("EXTRA_PARAM_ALERT_USER", true);
        intent.putExtra("EXTRA_PARAM_IS_REALTIME", true);
        context.startService(intent);
    }

    private void setNextAlarm(final String routeTag,
                              final String stopTag,
                              final String stopId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getIntentForPredictionNotification();
        setParamsForShowPredictionNotification(routeTag, stopTag, stopId, intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means one shared pending intent. Scheduling
        // another stop replaces the previous extras, so only one stop is tracked at a time.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Below Android M an exact elapsed-realtime wakeup is used. From M on an alarm clock is
        // used, which takes a wall-clock time, hence currentTimeMillis instead of elapsedRealtime.
        // The same pending intent also serves as the alarm clock's show intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + getRefreshInterval(), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(
                    System.currentTimeMillis() + getRefreshInterval(),
                    pi), pi);
        }
    }

    void setRecurringAlarmForPredictionNotifications(final PredictionNotificationUIState state) {
        // The next alarm is scheduled before the immediate service start, so the following refresh
        // is already pending while this one runs.
        setNextAlarm(state.getRouteTag(), state.getStopTag(), state.getStopId());
        startPredictionNotificationServiceWithForcedAlert(state.getRouteTag(), state.getStopTag(), state.getStopId());
    }

    void setNextAlarmForPredictionNotification(final PredictionNotificationUIState state) {
        setNextAlarm(state.getRouteTag(), state.getStopTag(), state.getStopId());
    }

    void cancelRecurringAlarmForPredictionNotifications() {
        // Extras are not part of PendingIntent equality, so an intent holding only the receiver
        // class and action matches the one scheduled by setNextAlarm. Both that pending intent and
        // the alarm using it are cancelled.
        Intent intent = getIntentForPredictionNotification();
        setActionAsShowPredictionNotification(intent);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            pi.cancel();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null && pi != null) {
            alarmManager.cancel(pi);
        }
        Logg.d(TAG, "cancelAlarmForPredictionNotifications");
    }

    /**
     * Copies the message fields into a fresh state and starts recurring notifications for that
     * stop.
     */
    public void setRecurringAlarmForPredictionNotifications(final MessageValues values) {
        final PredictionNotificationUIState state = new PredictionNotificationUIState();

        state.setRouteTag(values.getRouteTag());
        state.setStopTag(values.getStopTag());
        state.setStopId(values.getStopId());
        state.setIsRealtime(values.getIsRealtime());
        state.setMinutesForTimer(values.getMinutesForTimer());

        setRecurringAlarmForPredictionNotifications(state);
    }

    public void setRecurringAlarmForPredictionNotifications(final String routeTag, final String stopTag, final String stopId) {
        final PredictionNotificationUIState state = new PredictionNotificationUIState();

        state.setRouteTag(routeTag);
        state.setStopTag(stopTag);
        state.setStopId(stopId);

        setRecurringAlarmForPredictionNotifications(state);
    }

    public void callServiceToStartTimer(final MessageValues values) {
        final Intent intent = new Intent(context, PredictionNotificationService.class);
        // Timer requests go straight to the service under their own action and are not tied to the
        // alarm.
        intent.setAction("com.evtania.transitnow.service.action.TIMER_PREDICTION_NOTIFICATION");
        setCommonParams(values.getRouteTag(), values.getStopTag(), values.getStopId(), intent);
        intent.putExtra("EXTRA_PARAM_MAXIMIZE_VOLUME", values.isMaximizeVolume());
        // If reading the minutes throws NumberFormatException, the extra is omitted and the
        // service is still started.
        try {
            intent.putExtra("com.evtania.transitnow.service.extra.EXTRA_PARAM_TIMER_VOICE_MINUTES", values.getMinutesForTimer());
        } catch (NumberFormatException nfe) {
            // ignore
        }
        context.startService(intent);
    }

    private Intent getIntentForPredictionNotification() {
        return new Intent(context, PredictionAlarmManagerBroadcastReceiver.class);
    }
}
