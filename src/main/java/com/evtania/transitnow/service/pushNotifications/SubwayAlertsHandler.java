/*
 * Turns a subway alert push payload into a system notification. It first decides through
 * isNotifiable whether this user should see it now, based on the opt-in preference, duplicates and
 * the chosen schedule. handleSubwayAlert builds the title and message, derives a notification id
 * from the alertable tag and the alert type, and records the alert id after showing it, so a
 * repeat delivery is suppressed. The same alertable and type give the same id, so a newer alert
 * replaces the earlier notification.
 */
package com.evtania.transitnow.service.pushNotifications;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.service.alerts.AlertsService;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.NotificationUtil;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

class SubwayAlertsHandler {

    private static final String TAG = "SubwayAlertsHandler";

    /**
     * The id is built as a decimal string and then parsed. It starts as "108", or "10" plus the
     * alertable number when that number is 0 or more. Then it gets the AlertType ordinal, or "9"
     * when the type is unknown. For example, alertable "3" with a type of ordinal 2 gives 1032,
     * and no alertable with no type gives 1089. Alertable "-5" parses but fails the check, so the
     * id keeps "108".
     */
    static int getNotificationId(String alertable, String type) {
        int alertableInt = -1;
        if (StringUtils.isNotBlank(alertable)) {
            try {
                alertableInt = Integer.parseInt(alertable);
            } catch (Exception ignore) {
            }
        }
        int typeInt = -1;
        if (StringUtils.isNotBlank(type)) {
            try {
                typeInt = AlertType.valueOf(type).ordinal();
            } catch (Exception ignore) {
            }
        }
        String notificationId = "108";
        if (alertableInt > -1) {
            notificationId = "10" + alertableInt;
        }
        if (typeInt > -1) {
            notificationId += typeInt;
        } else {
            notificationId += "9";
        }
        return Integer.parseInt(notificationId);
    }

    static void handleSubwayAlert(Context context, Map<String, String> data) {
        Logg.d(TAG, "Message data payload: " + data);

        String id = data.get("id");
        String message = data.get("message");
        String alertable = data.get("alertable_tag");
        String type = data.get("type");

        // Both type and start_date must be present. A missing one throws here or below, and the
        // service's wrapper reports it.
        String title = type.equalsIgnoreCase(AlertType.SUBWAY_CLOSURE.name()) ?
                context.getString(R.string.notification_subway_alert) : context.getString(R.string.notification_route_alert);

        String startDateStr = data.get("start_date");
        // start_date is taken as epoch milliseconds, which DateFormat.format expects, and is shown
        // on a 12-hour clock with AM/PM.
        long startDateLong = Long.parseLong(startDateStr);
        message += " - Updated " + DateFormat.format("hh:mm:ss a", startDateLong);

        int notificationId = getNotificationId(alertable, type);

        if (isNotifiable(context, id)) {
            NotificationUtil.showGenericNotification(context,
                    title,
                    message,
                    notificationId,
                    R.drawable.ic_error_outline_white_24dp,
                    AlertsService.createMuteSubwayAlertsAction(context, notificationId));
            // Recording the id after showing the notification is what makes the duplicate check in
            // isNotifiable reject the same alert later.
            AlertsNotificationLauncher.updatePublishedAlertId(context, id);
        } else {
            Logg.w(TAG, "Alert " + id + " is not notifiable.");
        }
    }

    private static boolean isNotifiable(Context context, String id) {
        // The checks run in order. An opted-out user is unsubscribed from the topic and the
        // mismatch is reported. Then duplicates, an empty schedule, "anytime", rush hour and
        // weekends are checked in turn.
        if (!PreferenceAccess.isSubwayPushNotificationsEnabled(context)) {
            PushNotificationSubscriptions.enableSubwayNotifications(false);
            CrashReporter.report(new IllegalStateException("Received subway notification but should have never received. " +
                    "Client subscription is corrupted."));
            return false;
        }
        Set<String> publishedAlertIds = AlertsNotificationLauncher.getPublishedAlertIds(context);
        if (publishedAlertIds.contains(id)) {
            Logg.w(TAG, "Already published alert " + id);
            return false;
        }

        final Set<String> schedules = PreferenceAccess.getPushNotificationSchedules(context);

        if (schedules.isEmpty()) {
            Logg.w(TAG, "User did not set a schedule.");
            return false;
        }

        if (schedules.contains(context.getString(R.string.subway_push_notifications_anytime_value))) {
            return true;
        }

        // Day and hour come from the device's current time zone.
        final Calendar calendar = Calendar.getInstance();
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        /*
         * set constraints on when should the user get notified
         * rush hour: weekdays, hours 6 to 10 and 16 to 19
         * weekends: all day and night
         */
        if (schedules.contains(context.getString(R.string.subway_push_notifications_rush_hour_value)) &&
                (dayOfWeek > Calendar.SUNDAY && dayOfWeek < Calendar.SATURDAY) &&
                (hourOfDay >= 6 && hourOfDay <= 10 || hourOfDay >= 16 && hourOfDay <= 19)) {
            return true;
        }

        // At the weekend, notifications are allowed at any hour, but only when the weekends option
        // was chosen.
        return (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) &&
                schedules.contains(context.getString(R.string.subway_push_notifications_weekends_value));
    }
}
