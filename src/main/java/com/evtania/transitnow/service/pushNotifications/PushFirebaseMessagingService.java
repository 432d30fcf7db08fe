/*
 * Receives push messages from the messaging service and sends each one by its sender topic. Subway
 * alert messages go to SubwayAlertsHandler. Data-sync messages record a new target sync date and
 * may start a delta sync when that date is newer than the last one synced. onMessageReceived wraps
 * all handling, so any Exception or Error is reported and not thrown out of the service.
 */
package com.evtania.transitnow.service.pushNotifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.service.datasync.DataSyncService;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;

import java.util.Map;

public class PushFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "PushNotification";
    /**
     * Null until the first data-sync message that reaches the auto-enqueue step; after that it is
     * reused by later messages on this service instance.
     */
    private DataSyncSettings dataSyncSettings;

    private void _onMessageReceived(RemoteMessage remoteMessage) {
        String topic = remoteMessage.getFrom();
        // The heartbeat is logged before the null check, so it also counts messages that have no
        // sender.
        GoogleAnalyticsHelper.trackEvent("push_srvc_heartbeat", topic);
        if (topic == null) {
            CrashReporter.report(new IllegalStateException("No from in FCM."));
            return;
        }

        Map<String, String> data = remoteMessage.getData();

        Logg.d(TAG, "From: " + topic);

        // The subway topic is matched by substring, so "/topics/alerts-ttc-subway" matches.
        // Data-sync topics need an exact match with the "/topics/"-prefixed names. Messages
        // matching neither are only logged.
        if (topic.contains(PushNotificationSubscriptions.FCM_TOPIC_ALERTS_TTC_SUBWAY)) {
            if (checkForNullOrEmptyData(data, "Empty data for push notification subway.")) return;
            SubwayAlertsHandler.handleSubwayAlert(this, data);
            GoogleAnalyticsHelper.trackEvent("push_srvc_subway_alert");
        } else if (PushNotificationSubscriptions.getAllDataSyncTopics().contains(topic)) {
            handleUpdateTargetSyncDate(data);
            GoogleAnalyticsHelper.trackEvent("push_srvc_data_sync");
        }

        if (remoteMessage.getNotification() != null) {
            Logg.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Returns true when the caller should stop, after reporting errMsg.
     */
    private boolean checkForNullOrEmptyData(Map<String, String> data, String errMsg) {
        if (data == null || data.isEmpty()) {
            CrashReporter.report(new IllegalStateException(errMsg));
            return true;
        }
        return false;
    }

    private void handleUpdateTargetSyncDate(Map<String, String> data) {
        RemoteAppConfig remoteAppConfig = new RemoteAppConfig();
        // Both remote flags are read from a RemoteAppConfig created for this message; while push
        // delta sync is off, the date is not stored and no sync starts.
        if (!remoteAppConfig.isPushDeltaSyncEnabled()) {
            CrashReporter.log("Push delta sync is disabled. Ignore running service.");
            return;
        }
        if (checkForNullOrEmptyData(data, "Empty data for push notification data sync topic.")) return;
        // The value stays -1 when target_sync_date is missing or not an integer. That -1 is then
        // what the comparison with the last synced date uses.
        int targetSyncDate = -1;
        String targetSyncDateText = data.get("target_sync_date");
        if (targetSyncDateText != null) {
            try {
                targetSyncDate = Integer.parseInt(targetSyncDateText);
                CrashReporter.log("Updating target sync date to " + targetSyncDate);
                // The date is stored before the auto-enqueue flag is checked, so it is recorded
                // even when no sync is started here.
                DataSyncSettings.updateTargetSyncDate(this, targetSyncDate);
            } catch (NumberFormatException e) {
                CrashReporter.report(e);
            }
        }

        if (!remoteAppConfig.isPushDeltaSyncAutoEnqueueJobEnabled()) return;
        if (dataSyncSettings == null) {
            // Created lazily and reused for later messages.
            dataSyncSettings = new DataSyncSettings(this,
                    new SystemInfo(this),
                    new RemoteAppConfig(),
                    new AppConfig(new PreferenceAccess(this)));
        }
        // The comparison is strict, so a target equal to the last synced date starts no sync.
        if (targetSyncDate > dataSyncSettings.getDateLastSynced()) {
            DataSyncService.performDeltaSync(getApplicationContext(), true);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Report any failure instead of letting it escape the service
        try {
            // Catching Error as well as Exception means that even a failure such as an
            // out-of-memory error in the handling is reported.
            _onMessageReceived(remoteMessage);
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e) {
            CrashReporter.report(e);
        }
    }
}
