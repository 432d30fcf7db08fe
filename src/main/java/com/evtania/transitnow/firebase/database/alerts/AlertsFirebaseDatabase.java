/*
 * Fetches service alerts for the selected agency from a Firebase Realtime Database and hands them
 * to the alerts manager and the notifier; the base class picks which of two providers to use. A
 * fetch first passes a chain of gates: alerts supported, alerts stale, device online, agency set.
 * It then asks the offline storage service whether the in-memory alerts are still current. If they
 * are not, it queries either all alerts or only ALERT-type ones, the latter when stored infrequent
 * alerts can fill in the rest. The single-value listener parses the children, saves or rehydrates
 * infrequent alerts, publishes the result, and finally goes offline and clears the in-progress
 * flag. The post action chosen by the public entry points decides what happens to urgent alerts
 * afterwards.
 */
package com.evtania.transitnow.firebase.database.alerts;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.AbstractFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertPriority;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AlertsFirebaseDatabase extends AbstractFirebaseDatabase {

    private static final String TAG = "AlertsFirebaseDatabase";
    private static final String API_VERSION = "v1/";
    private static final String RESOURCE = "alerts/";

    private static final String FIREBASE_APP_PRIMARY_NAME = "alerts_primary";
    private static final String FIREBASE_APP_SECONDARY_NAME = "alerts_secondary";

    private final AlertsManager alertsManager;
    private final AlertsNotifier alertsNotifier;
    private final SystemInfo systemInfo;
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    private final Lazy<AlertsNotificationLauncher> alertsNotificationLauncherLazy;
    private final InfrequentAlertsOfflineStorageService infrequentAlertsOfflineStorageService;

    public AlertsFirebaseDatabase(Context context, AppConfig appConfig, RemoteAppConfig remoteAppConfig, SystemInfo systemInfo,
                                  AlertsManager alertsManager, AlertsNotifier alertsNotifier,
                                  InfrequentAlertsOfflineStorageService infrequentAlertsOfflineStorageService,
                                  Lazy<AlertsNotificationLauncher> alertsNotificationLauncherLazy) {
        // The remote config is passed up so the base class can consult its alternative-provider
        // flag when choosing a provider.
        super(context, TAG, remoteAppConfig);

        this.infrequentAlertsOfflineStorageService = infrequentAlertsOfflineStorageService;

        // Two providers are given so initializeDatabase can pick the secondary on even days of the
        // month before the 20th when the remote flag allows it. Persistence is off, so nothing is
        // kept on disk between launches.
        initializeDatabase(new FirebaseProvider[]{
                new FirebaseProvider(context.getString(R.string.alerts_primary_app_id),
                        context.getString(R.string.alerts_primary_api_key),
                        context.getString(R.string.alerts_primary_url),
                        FIREBASE_APP_PRIMARY_NAME),
                new FirebaseProvider(context.getString(R.string.alerts_secondary_app_id),
                        context.getString(R.string.alerts_secondary_api_key),
                        context.getString(R.string.alerts_secondary_url),
                        FIREBASE_APP_SECONDARY_NAME)
        }, false);

        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
        this.systemInfo = systemInfo;
        this.alertsManager = alertsManager;
        this.alertsNotifier = alertsNotifier;
        this.alertsNotificationLauncherLazy = alertsNotificationLauncherLazy;
    }

    /**
     * Chooses what displayUrgentAlerts does after a fetch or a skipped fetch: launch
     * notifications, hand this notifier to the launcher, or nothing.
     */
    public enum FetchAlertPostAction {SHOW_URGENT_NOTIFICATIONS, HANDLE_URGENT_ALERTS_WITH_NOTIFIER, DO_NOTHING}

    public void fetchAlerts() {
        fetchAlerts(FetchAlertPostAction.DO_NOTHING);
    }

    public void fetchAlertsAndDisplayUrgentNotifications() {
        fetchAlerts(FetchAlertPostAction.SHOW_URGENT_NOTIFICATIONS);
    }

    public void fetchAlertsAndHandleUrgentAlertsWithNotifier() {
        fetchAlerts(FetchAlertPostAction.HANDLE_URGENT_ALERTS_WITH_NOTIFIER);
    }

    /**
     * This acts only when alert notifications are enabled in app config, and DO_NOTHING falls
     * through both branches. The launcher is resolved through Lazy here, so it is only obtained
     * when an action actually needs it.
     */
    private void displayUrgentAlerts(FetchAlertPostAction fetchAlertPostAction) {
        if (appConfig.isAlertNotificationsEnabled() && fetchAlertPostAction == FetchAlertPostAction.SHOW_URGENT_NOTIFICATIONS) {
            alertsNotificationLauncherLazy.get().launchAlertsNotification();
        } else if (appConfig.isAlertNotificationsEnabled() && fetchAlertPostAction == FetchAlertPostAction.HANDLE_URGENT_ALERTS_WITH_NOTIFIER) {
                alertsNotificationLauncherLazy.get().handleDisplayAlerts(this.alertsNotifier);
        }
    }

    private void fetchAlerts(FetchAlertPostAction fetchAlertPostAction) {
        if (!appConfig.agencySupportsAlerts()) {
            Logg.i(TAG, "Alerts not supported for current agency.");
            return;
        }

        // Fresh in-memory alerts skip the network, but the requested post action still runs, so
        // urgent alerts are handled as they would be after a real fetch.
        if (!alertsManager.areAlertsStale()) {
            displayUrgentAlerts(fetchAlertPostAction);
            Logg.i(TAG, "Alerts are not stale, skipping fetch for alerts.");
            return;
        }

        // These early failures are reported to the notifier before the in-progress flag is ever
        // set, so there is nothing to clear.
        if (!SystemInfo.isOrWasOnline()) {
            alertsNotifier.notifyAlertsFetchedFailed("No internet connection. Contact support if this is wrong!");
            return;
        }

        final String agencyTag = appConfig.getAgencyTag();
        if (StringUtils.isBlank(agencyTag)) {
            alertsNotifier.notifyAlertsFetchedFailed("Unable to fetch alerts because no agency is selected.");
            return;
        }

        // The flag is set only after every early return. Each later path that ends the fetch
        // clears it, either directly or through cleanUp.
        alertsManager.setAlertsFetchInProgress(true);

        infrequentAlertsOfflineStorageService.getInfrequentAlertsAsync(new InfrequentAlertsCallback() {
            @Override
            public void onAlertsFetched(InfrequentAlertsResult result) {

                // A matching hash means the in-memory alerts already match the server. The
                // notifier gets the manager's existing alerts, no query is made, and goOnline is
                // never called on this path.
                if (result.getStatus() == InfrequentAlertsResult.FetchStatus.NO_FETCH_REQUIRED) {
                    Logg.d(TAG, "No fetch required for any alerts, in-memory alerts in alert manager are current to server based on matching hash, saved network traffic!");
                    alertsManager.setAlertsFetchInProgress(false);
                    alertsNotifier.notifyAlertsFetched(alertsManager.getAlerts());
                    displayUrgentAlerts(fetchAlertPostAction);
                    return;
                }

                Logg.d(TAG, "Fetching alerts for agency: " + agencyTag);

                final List<Alert> infrequentAlerts = result.getAlerts();
                // A null list and an empty list both count as having no local infrequent alerts.
                boolean hasLocalInfrequentAlerts = infrequentAlerts != null && !infrequentAlerts.isEmpty();

                Query alertsQueryTmp;
                // For an agency tag of abc the path is v1/alerts/abc/alerts.
                final DatabaseReference reference = getFirebaseDatabase().getReference(API_VERSION + RESOURCE + agencyTag + "/alerts");

                alertsQueryTmp = reference;
                // Server-side filter keeping only children whose type child equals ALERT; it is
                // used when stored infrequent alerts can supply the other types.
                final Query alertsQueryFrequent = reference.orderByChild("type").equalTo("ALERT");

                // All alerts are queried when offline storage is disabled or holds nothing. The
                // narrower frequent query is used only when storage is enabled and non-empty.
                boolean needToFetchInfrequentAlerts = !infrequentAlertsOfflineStorageService.isEnabled()
                        || !hasLocalInfrequentAlerts;
                if (needToFetchInfrequentAlerts) {
                    alertsQueryTmp = reference;
                } else {
                    alertsQueryTmp = alertsQueryFrequent;
                }

                Logg.d(TAG, needToFetchInfrequentAlerts ? "Fetching all alerts." : "Fetching frequent alerts only.");

                // Final copy of the chosen query, so cleanUp inside the anonymous listener can
                // detach from the same query the listener was added to.
                final Query agencyAlertsRef = alertsQueryTmp;
                alertsQueryTmp.addListenerForSingleValueEvent(new ValueEventListener() {

                    // Returns the first non-empty hash_frequent in server order, or null if no
                    // alert carries one; the result becomes the frequent hash id of the Alerts
                    // object.
                    private String findFirstFrequentHashAlert(List<Alert> serverAlerts) {
                        String frequentHashAlert = null;
                        for (Alert alert : serverAlerts) {
                            if (alert.hash_frequent != null && !alert.hash_frequent.isEmpty()) {
                                frequentHashAlert = alert.hash_frequent;
                                break;
                            }
                        }
                        return frequentHashAlert;
                    }

                    // Mutates serverAlerts in place. If the response contains any SUBWAY_CLOSURE
                    // or DIVERSION alerts, they replace the stored infrequent set. Otherwise the
                    // previously stored infrequent alerts are merged back in, skipping any already
                    // present by equals, so a frequent-only query still yields the full list.
                    private void updateAlertsWithInfrequentAlertsAndSave(List<Alert> serverAlerts) {
                        if (!infrequentAlertsOfflineStorageService.isEnabled()) {
                            return;
                        }

                        final List<Alert> newInfrequentAlerts = new ArrayList<>();
                        for (Alert alert : serverAlerts) {
                            if (alert.getAlertType().equals(AlertType.SUBWAY_CLOSURE)
                                    || alert.getAlertType().equals(AlertType.DIVERSION)) {
                                newInfrequentAlerts.add(alert);
                            }
                        }

                        // For example, a frequent-only response of two ALERT items plus three
                        // stored diversions ends with five alerts, assuming none of them are
                        // equal.
                        if (!newInfrequentAlerts.isEmpty()) {
                            infrequentAlertsOfflineStorageService.saveInfrequentAlerts(newInfrequentAlerts);
                        } else {
                            if (infrequentAlerts != null) {
                                Logg.d(TAG, "Rehydrating infrequent alerts");
                                for (Alert alert : infrequentAlerts) {
                                    if (!serverAlerts.contains(alert)) {
                                        serverAlerts.add(alert);
                                    }
                                }
                            }
                        }
                    }

                    // Called from finally in both callbacks, so the connection is dropped and the
                    // in-progress flag cleared after success, an empty result, a parse error or a
                    // cancellation. It calls goOffline directly rather than through the base
                    // class's pending-request count.
                    private void cleanUp() {
                        goOffline();

                        // just one time. normally detach them.
                        agencyAlertsRef.removeEventListener(this);

                        alertsManager.setAlertsFetchInProgress(false);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        try {
                            Logg.e(TAG, databaseError.getDetails());
                            alertsNotifier.notifyAlertsFetchedFailed("Canceled op. Contact support.");
                        } finally {
                            cleanUp();
                        }
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            long start = System.currentTimeMillis();

                            List<Alert> serverAlerts = new ArrayList<>();
                            for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                                // Children that deserialize to null are dropped; a child that
                                // cannot be mapped to Alert throws DatabaseException, which is
                                // caught below.
                                Alert alert = childSnapshot.getValue(Alert.class);
                                if (alert != null) {
                                    serverAlerts.add(alert);
                                }
                            }

                            // The hash is taken before infrequent alerts are merged in, so it
                            // reflects only what the server returned.
                            final String firstFrequentHashAlert = findFirstFrequentHashAlert(serverAlerts);
                            updateAlertsWithInfrequentAlertsAndSave(serverAlerts);

                            // Checked after rehydration, so a server reply with no children still
                            // succeeds when stored infrequent alerts exist; the finally block
                            // still cleans up on this return.
                            if (serverAlerts.isEmpty()) {
                                alertsNotifier.notifyAlertsFetchedFailed("No alerts found. Contact support.");
                                return;
                            }

                            // hold the fetched alerts and their frequent hash in an Alerts object
                            Alerts alerts = new Alerts();
                            alerts.setAlerts(serverAlerts);
                            alerts.setFrequentAlertsHashId(firstFrequentHashAlert);

                            // add a hardcoded alert while Nextbus is dark
                            if (appConfig.isAgencyTTC() &&
                                    remoteAppConfig.isNextbusDark()) {
                                // Added only when the agency flag and the remote flag both hold.
                                // It is appended after the hash is computed and the infrequent
                                // alerts are saved, so this fixed alert is never stored and does
                                // not affect the hash.
                                alerts.getAlerts().add(getNextbusDownAlready(remoteAppConfig.isBackupTTCPredictionsEnabled()));
                            }

                            // update alerts
                            alertsManager.updateAlerts(alerts);

                            // send notifications to the active view
                            alertsNotifier.notifyAlertsFetched(alerts);

                            // Runs only on the success path, after the manager and the notifier
                            // have the new alerts.
                            displayUrgentAlerts(fetchAlertPostAction);

                            Logg.v(TAG, "Time taken to parse and calculate alerts " + (System.currentTimeMillis() - start));
                        } catch (DatabaseException ex) {
                            Logg.e(TAG, ex.getMessage());
                            alertsNotifier.notifyAlertsFetchedFailed("Database error. Contact support.");
                            CrashReporter.report(ex);
                        } finally {
                            cleanUp();
                        }
                    }
                });

                // The connection is opened only after the listener is attached; cleanUp closes it
                // once the read completes or is cancelled.
                goOnline();
            }
        });
    }

    /**
     * Builds an urgent alert of type FIXED_NB_DARK whose message depends on whether backup
     * predictions are enabled.
     */
    private Alert getNextbusDownAlready(boolean backupPredictionsEnabled) {
        Alert nbDown = new Alert();
        nbDown.priority = AlertPriority.URGENT.toString();

        nbDown.href = "https://x.com/TTChelps";

        // message depends on whether backup predictions are enabled
        if (backupPredictionsEnabled) {
            nbDown.message = "The vehicle tracking system is operational but some features such as bus locations and branch info are unavailable.";
        } else {
            nbDown.message = "Real-time predictions are currently unavailable. Please refer to the timed schedule.";
        }

        nbDown.type = AlertType.FIXED_NB_DARK.toString();

        // id changes with the day of the month
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The id is built from the day of the month, for example nbda-7 on the 7th. It stays the
        // same for a whole day and changes from one day to the next, but the 7th of two different
        // months gives the same id.
        nbDown.id = String.format("nbda-%s", day);

        return nbDown;
    }
}
