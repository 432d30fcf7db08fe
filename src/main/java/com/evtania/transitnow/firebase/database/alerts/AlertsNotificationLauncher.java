package com.evtania.transitnow.firebase.database.alerts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.Logg;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Manages local notification alerts for transit system announcements.
 * 
 * This class is responsible for tracking which alerts have been published to prevent
 * duplicate notifications. See {@link #findAndUpdateAlertsAsPublished()} for details
 * on how deduplication works.
 */
public class AlertsNotificationLauncher {
    private static final String TAG = "AlertsNotifLauncher";
    private static final String PREFERENCE_NAME = "AlertsNotificationLauncher";
    private static final String PREF_KEY_LAST_PUBLISHED_ALERT_IDS = "PREF_KEY_LAST_PUBLISHED_ALERT_IDS";

    /**
     * A single fixed id, so each new notification replaces the one already shown, and the dismiss
     * method can cancel it without tracking ids.
     */
    private static final int NOTIFICATION_ID = 6470001;

    /**
     * The checks use ">", so the stored set can reach 16 ids before it is reset.
     */
    private static final int MAX_ALERT_IDS_TO_REMEMBER = 15;

    private final Context context;
    private final AlertsManager alertsManager;

    public AlertsNotificationLauncher(AlertsManager alertsManager, Context context) {
        this.alertsManager = alertsManager;
        this.context = context;
    }

    /**
     * Determines which urgent alerts should be published and updates deduplication tracking.
     * 
     * ALERT DEDUPLICATION EXPLAINED:
     * 
     * 1. The IDs of published alerts are stored as a set in SharedPreferences
     * 2. When determining if an alert should be published:
     *    - If the alert ID is already in the stored set → it was already published → don't publish again
     *    - If the alert ID is new → add it to the set and publish
     * 3. Once the stored set holds more than MAX_ALERT_IDS_TO_REMEMBER IDs, it is replaced by the IDs
     *    of the current urgent alerts, which keeps storage bounded.
     * 
     * @return The set of alerts that should be displayed (previously published alerts are removed)
     */
    private Set<Alert> findAndUpdateAlertsAsPublished() {
        // Returns null, not an empty set, when there is nothing to show. In that case the stored
        // ids are left unchanged, and callers must check for null.
        Set<Alert> allUrgentAlerts = alertsManager.getUrgentAlerts();
        if (allUrgentAlerts == null || allUrgentAlerts.isEmpty()) {
            Logg.v(TAG, "No urgent alerts to alert");
            return null;
        }

        // A copy, so that removing already-published alerts does not change the set held by the
        // alerts manager.
        Set<Alert> urgentAlertsToShow = new HashSet<>(allUrgentAlerts);
        Set<String> publishedIds = getPublishedAlertIds();
        
        // Initialize with existing publishedIds (will be replaced if we reset due to MAX_ALERT_IDS_TO_REMEMBER)
        Set<String> latestAlertIds = publishedIds;

        // If we have more than MAX_ALERT_IDS_TO_REMEMBER IDs, reset the set to the current urgent alert IDs
        if (publishedIds.size() > MAX_ALERT_IDS_TO_REMEMBER) {
            // This must run before the removal step, while the set still holds every current
            // urgent alert. After a reset the stored set is all current ids, not only the new
            // ones, so alerts still active are not announced again.
            latestAlertIds = generateAlertIds(urgentAlertsToShow);
        }

        // Remove already-published alerts and track new ones
        removePublishedAlertsAndAppendPublishedAlerts(urgentAlertsToShow, publishedIds);

        // Update the stored set (either with new reset set or accumulated publishedIds)
        updatePublishedAlertIds(latestAlertIds);

        return urgentAlertsToShow;
    }

    private Set<String> generateAlertIds(Set<Alert> alertsToShow) {
        Set<String> latestAlertIds = new HashSet<>();
        for (Alert alert : alertsToShow) {
            String alertId = alert.getId();
            if (alertId != null) {
                latestAlertIds.add(alertId);
            }
        }
        return latestAlertIds;
    }

    /**
     * Joins alert messages with a blank line between them and none after the last. Subway
     * closures, and alerts with a start date of 0 or less, get no relative time.
     */
    private String generateContent(Set<Alert> urgentAlertsToShow) {
        StringBuilder content = new StringBuilder();
        int counter = 0;
        for (Alert alert : urgentAlertsToShow) {
            content.append(alert.getMessage());
            long alertDate = alert.getStartDate();
            if (alert.getAlertType() != AlertType.SUBWAY_CLOSURE && alertDate > 0) {
                // Relative to now and rounded to minutes at least. Each word is then capitalized
                // by WordUtils.
                CharSequence dateDisplayString = DateUtils.getRelativeTimeSpanString(alertDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE);
                content.append(" ").append(WordUtils.capitalize(dateDisplayString.toString()));
            }
            // Pre-increment compares the 1-based position with the size, so the separator is
            // skipped after the final alert.
            if (++counter < urgentAlertsToShow.size()) {
                content.append("\n\n");
            }
        }
        return content.toString();
    }

    private Set<String> getPublishedAlertIds() {
        // note, we are doing a defensive copy here. The reason for this is that the default value, and possibly the overall saved value
        // are internal to the underlying implementation of SharedPreferences. If any changes are made to the set returned by
        // getStringSet, it doesn't guarantee that the changes would be saved. Thus the most effective way is to create a new HashSet out
        // of the returned Set, then edit the new set.
        Set<String> p = getSharedPreferences().getStringSet(PREF_KEY_LAST_PUBLISHED_ALERT_IDS, new HashSet<String>());
        return new HashSet<>(p);
    }

    /**
     * Returns the stored set without copying, so callers should only read it. Changes made to it
     * may not be saved.
     */
    public static Set<String> getPublishedAlertIds(Context context) {
        return getSharedPreferences(context).getStringSet(PREF_KEY_LAST_PUBLISHED_ALERT_IDS, new HashSet<String>());
    }

    private SharedPreferences getSharedPreferences() {
        return getSharedPreferences(context);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private void notifyAlerts(Set<Alert> urgentAlertsToShow) {
        String content = generateContent(urgentAlertsToShow);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);

        // setOnlyAlertOnce stops repeat sound or vibration when this id is reposted while still
        // showing.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "alerts")
                .setSmallIcon(R.drawable.ic_error_outline_white_24dp)
                .setContentTitle(context.getString(R.string.notification_alerts_title))
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, StopsActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setStyle(bigTextStyle);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Removes alerts that have already been published and adds new alert IDs to the published set.
     * 
     * This is the core deduplication logic:
     * - If an alert ID is already in the published IDs → it was shown before → remove from display list
     * - If an alert ID is new → it hasn't been shown → add the ID to published set and keep alert for display
     * 
     * The iterator pattern is used so we can safely remove items while iterating.
     */
    private void removePublishedAlertsAndAppendPublishedAlerts(Set<Alert> urgentAlertsToShow, Set<String> publishedIds) {
        Iterator<Alert> iterator = urgentAlertsToShow.iterator();
        while (iterator.hasNext()) {
            Alert alert = iterator.next();
            
            if (publishedIds.contains(alert.getId())) {
                // Alert ID was already published, remove it from the set of urgent alerts
                iterator.remove();
            } else {
                // This is a new alert, add its id so we can detect changes next time
                publishedIds.add(alert.getId());
            }
        }
    }

    /**
     * Marks one id as published outside the urgent-alert flow. If more than 15 ids are stored, the
     * set is cleared first, leaving only this id.
     */
    public static void updatePublishedAlertId(Context context, String id) {
        SharedPreferences preferences = getSharedPreferences(context);
        // A copy, because the set returned by getStringSet must not be modified in place.
        Set<String> existingIds = new HashSet<>(preferences.getStringSet(PREF_KEY_LAST_PUBLISHED_ALERT_IDS, new HashSet<String>()));
        if (existingIds.size() > MAX_ALERT_IDS_TO_REMEMBER) {
            existingIds = new HashSet<>();
        }
        existingIds.add(id);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(PREF_KEY_LAST_PUBLISHED_ALERT_IDS, existingIds);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private void updatePublishedAlertIds(Set<String> publishedIds) {
        Logg.i(TAG, "Updating published alert ids");
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(PREF_KEY_LAST_PUBLISHED_ALERT_IDS, publishedIds);
        editor.apply();
    }

    /**
     * Records the current urgent alerts as published before cancelling, so they do not notify
     * again on the next launch.
     */
    public void dismissAnyAlertNotificationsAndUpdateAlertsAsPublished() {
        findAndUpdateAlertsAsPublished();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Shares the same stored ids as launchAlertsNotification. An alert counted as published by
     * either path is not shown by the other.
     */
    void handleDisplayAlerts(AlertsNotifier alertsNotifier) {
        Set<Alert> urgentAlertsToShow = findAndUpdateAlertsAsPublished();
        if (alertsNotifier != null && urgentAlertsToShow != null && !urgentAlertsToShow.isEmpty()) {
            alertsNotifier.notifyUrgentAlertsFetched(generateContent(urgentAlertsToShow));
        }
    }

    void launchAlertsNotification() {
        Set<Alert> urgentAlertsToShow = findAndUpdateAlertsAsPublished();
        if (urgentAlertsToShow != null && !urgentAlertsToShow.isEmpty()) {
            notifyAlerts(urgentAlertsToShow);
        }
    }
}
