/*
 * Runs transit-data synchronisation as queued background work. The static helpers build an Intent
 * that carries an action and boolean flags, and they enqueue it under one job id. onHandleWork
 * marks RUNNING, and then handleIntent refreshes the nightly alarm, the crash tag and the push
 * subscriptions, checks the remote switch and connectivity, and dispatches on the action. The
 * delta path fetches a delta list from the Firebase database and applies it through
 * DataSyncProcessor. It falls back to a regular sync when deltas are missing or cannot be applied.
 * The regular path calls DataSyncProcessor.sync directly.
 */
package com.evtania.transitnow.service.datasync;

import android.content.Context;
import android.content.Intent;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.service.TransitNowBaseJobIntentService;
import com.evtania.transitnow.favourites.FavouriteBackupManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;
import com.evtania.transitnow.firebase.database.datasync.models.NextbusDeltaList;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.service.pushNotifications.PushNotificationSubscriptions;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import io.realm.exceptions.RealmError;

import javax.inject.Inject;

public class DataSyncService extends TransitNowBaseJobIntentService {
    private static final String TAG = "DataSyncService";
    public static final String ACTION_FETCH_AND_SYNC_DELTAS = "com.evtania.transitnow.service.action.ACTION_FETCH_AND_SYNC_DELTAS";
    public static final String PARAM_DELTAS = "DataSyncService.deltas";
    public static final String ACTION_SYNC = "com.evtania.transitnow.service.action.ACTION_SYNC";
    public static final String PARAM_FORCE_START = "DataSyncService.force_start";
    public static final String PARAM_FORCE_HEAVY_VALIDATION = "DataSyncService.force_heavy_validation";
    public static final String PARAM_FORCE_NO_CLEANSE = "DataSyncService.force_no_cleanse";

    @Inject
    DataSyncSettings dataSyncSettings;
    @Inject
    RemoteAppConfig remoteAppConfig;
    @Inject
    AppConfig appConfig;
    @Inject
    FavouriteBackupManager favouriteBackupManager;
    @Inject
    DataSyncFirebaseDatabase dataSyncFirebaseDatabase;
    @Inject
    DataSyncProcessor dataSyncProcessor;
    @Inject
    DataSyncAlarmManager dataSyncAlarmManager;

    /**
     * Passed to enqueueWork on every enqueue, because JobIntentService needs one fixed id for all
     * work queued for a given service class.
     */
    private static final int JOB_ID = 642;

    /**
     * Is true only while data sync is being run.
     */
    public static boolean RUNNING = false;

    /**
     * Only the force-start extra is set, so handleIntent reads false for heavy validation and for
     * no-cleanse. The work is only queued here, so the log and the debug notification fire before
     * the sync runs.
     */
    public static void performDeltaSync(Context context, boolean _forceRun) {
        Intent intent = new Intent(context, DataSyncService.class);
        intent.setAction(ACTION_FETCH_AND_SYNC_DELTAS);
        intent.putExtra(PARAM_FORCE_START, _forceRun);

        DataSyncService.start(context, intent);
        Logg.d(TAG, "Scheduled data sync job to run now.");
        DebuggerTools.showGenericNotification("Scheduled data job job. Force run: " + _forceRun, context);
    }

    /**
     * Enqueues a regular sync that is always forced to start.
     */
    public static void performSyncWithForcedStart(Context context, boolean forceHeavyValidation) {
        // The no-cleanse extra is not set, so it reads as false when the intent is handled.
        Intent i = new Intent(context, DataSyncService.class);
        i.setAction(ACTION_SYNC);
        i.putExtra(PARAM_FORCE_START, true);
        i.putExtra(PARAM_FORCE_HEAVY_VALIDATION, forceHeavyValidation);
        DataSyncService.start(context, i);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Logg.i(TAG, "Handling DataSync intent...");
        try {
            RUNNING = true;
            handleIntent(intent);
        } catch (Exception e) {
            CrashReporter.log("Failed to run DataSyncService.");
            CrashReporter.report(e);
        } catch (RealmError realmError) {
            CrashReporter.log("Realm error thrown in data sync service");
            CrashReporter.report(new Exception("Realm error thrown: " + realmError.getMessage()));
        } finally {
            RUNNING = false;
        }
    }

    private void handleIntent(Intent intent) {
        // Runs before the remote switch and the connectivity checks, so the alarm and the
        // subscriptions are kept up to date even when no sync follows.
        runMiscTasks();

        if (!remoteAppConfig.isDataSyncServiceAllowed()) {
            String msg = "Data sync is disabled";
            Logg.w(TAG, msg);
            GoogleAnalyticsHelper.trackEvent("fetch_deltas_disabled");
            return;
        }

        // Refreshed first so that the two checks below see the current network state. The first
        // check is looser. The second is stricter, and it records network diagnostics as a
        // crash-report breadcrumb before giving up.
        SystemInfo.updateOnlineStatus(this); // Refresh status.
        if (!SystemInfo.isOrWasOnline()) {
            String msg = "Client is offline, cannot perform sync.";
            Logg.w(TAG, msg);
            GoogleAnalyticsHelper.trackEvent("fetch_deltas_offline");
            return;
        } else if (!SystemInfo.isOnlineOrOnlineValidated(this)) {
            String msg = "Client is offline v2, cannot perform sync.";
            Logg.w(TAG, msg);
            String debugMsg = String.format("DataSyncService: getNetworkStatus: %s, isOnlineNow: %s, isOrWasOnline: %s",
                    SystemInfo.getNetworkStatus(this), SystemInfo.isOnlineNow(this), SystemInfo.isOrWasOnline());
            CrashReporter.log(debugMsg);
            GoogleAnalyticsHelper.trackEvent("fetch_deltas_offline_v2");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            // Since this is a background service and spawned by the system, there's always a chance this can be null.
            CrashReporter.log("Action for DataSyncService was null, setting it to " + ACTION_FETCH_AND_SYNC_DELTAS);
            action = ACTION_FETCH_AND_SYNC_DELTAS;
            GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", "fetch_deltas_null_intent");
        }
        // Missing extras read as false, so an intent from performDeltaSync(context, false) runs
        // with all three flags off.
        boolean forceStart = intent.getBooleanExtra(PARAM_FORCE_START, false);
        boolean forceHeavyValidation = intent.getBooleanExtra(PARAM_FORCE_HEAVY_VALIDATION, false);
        final boolean forceNoCleanse = intent.getBooleanExtra(PARAM_FORCE_NO_CLEANSE, false);

        switch (action) {
            /** Fetches deltas and syncs with them.
             * Calls regular sync method if fetching deltas fails
             */
            case DataSyncService.ACTION_FETCH_AND_SYNC_DELTAS: {
                fetchAndSyncDeltas(forceStart, forceHeavyValidation, forceNoCleanse);
                break;
            }
            // Regular sync without deltas
            case DataSyncService.ACTION_SYNC: {
                sync(forceStart, forceHeavyValidation, forceNoCleanse);
                break;
            }
            // An unrecognised action is reported and no sync runs. Only a null action is replaced,
            // and it goes to the delta path.
            default:
                CrashReporter.report(new IllegalArgumentException("Action not set."));
        }
    }

    /**
     * Perform regular alarm actions that are not related to data sync
     */
    private void runMiscTasks() {
        // Ensure nightly alarm is set
        try {
            // Failures here and in the subscription toggle are reported and swallowed, so
            // handleIntent still goes on to the sync checks.
            dataSyncAlarmManager.setNightlyAlarmForDataSync(true);
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        // Tag crash reports with the agency
        String agencyTag = appConfig.getAgencyTag();
        // Set on every run, so crash reports from the rest of the sync carry the current agency.
        CrashReporter.setString("agency", agencyTag);

        // Ensure push notification subscriptions are correct
        try {
            // Subscribes this agency to delta-sync pushes or unsubscribes it, according to the
            // remote flag.
            PushNotificationSubscriptions.toggleDeltaSyncSubscription(agencyTag, remoteAppConfig.isPushDeltaSyncEnabled());
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    public static void start(Context context, Intent intent) {
        // The action and extras of the given intent alone decide what handleIntent does with it.
        enqueueWork(context, DataSyncService.class, JOB_ID, intent);
    }

    /**
     * Regular sync method that does not use deltas
     */
    private void sync(boolean forceStart, boolean forceHeavyValidation, boolean forceNoCleanse) {
        String msg = "Syncing regularly.";
        Logg.i(TAG, msg);
        // All three flags pass through unchanged, and DataSyncProcessor decides what they mean.
        dataSyncProcessor.sync(forceStart, forceHeavyValidation, forceNoCleanse);
    }

    /**
     * Log analytics and perform a backup sync.
     */
    private void syncAndReportAnalytics(boolean forceStart, boolean forceHeavyValidation, boolean forceNoCleanse, String errorMsg, final String analyticsTag) {
        // The analytics event is tracked only after the fallback sync returns. If sync throws, the
        // event is skipped and the exception reaches onHandleWork.
        DebuggerTools.showGenericNotification(errorMsg, this);
        sync(forceStart, forceHeavyValidation, forceNoCleanse);
        GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", analyticsTag);
    }

    /**
     * Applies the fetched deltas to the local app database; falls back to a regular sync if that fails.
     */
    private void syncDeltas(boolean forceStart, boolean forceHeavyValidation, boolean forceNoCleanse, NextbusDeltaList deltaList) {
        Logg.i(TAG, "Syncing with deltas.");
        try {
            // Remote config supplies the limit on missing delta days and whether inert deltas are
            // always persisted. The success event is tracked only when this call returns normally.
            // Exceptions other than the five caught below propagate to onHandleWork with no
            // fallback sync.
            dataSyncProcessor.syncWithDeltas(deltaList, remoteAppConfig.getMaxMissingDeltaDays(), remoteAppConfig.isAlwaysPersistInertDeltasEnabled(), null);

            GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", "sync_deltas_success");
        } catch (NextbusPersistException | DataSyncProcessor.UndefinedOperationException | DataSyncProcessor.NoDeltasException e) {
            // This shouldn't normally happen, so we'll sync and report
            CrashReporter.report(e);
            // These three exceptions are also sent to the crash reporter, while the two below only
            // fall back under their own analytics tag. For example, a TooManyDeltasException runs
            // a regular sync with the same flags and tracks sync_deltas_too_many_deltas.
            syncAndReportAnalytics(forceStart, forceHeavyValidation, forceNoCleanse, e.getMessage(), "sync_deltas_failed");
        } catch (DataSyncProcessor.TooManyDeltasException e) {
            syncAndReportAnalytics(forceStart, forceHeavyValidation, forceNoCleanse, e.getMessage(), "sync_deltas_too_many_deltas");
        } catch (DataSyncProcessor.IncompleteDeltasException e) {
            syncAndReportAnalytics(forceStart, forceHeavyValidation, forceNoCleanse, e.getMessage(), "sync_deltas_incomplete_deltas");
        }
    }

    /**
     * Fetches deltas and syncs with them when delta fetching is enabled and supported by the agency.
     * If deltas are missing, the missing day is either ignored or a regular sync is run instead.
     * If delta fetching is disabled, this syncs normally.
     */
    private void fetchAndSyncDeltas(boolean forceStart, boolean forceHeavyValidation, boolean forceNoCleanse) {
        // Tracked on every call, before either branch is chosen.
        GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", "fetch_deltas");

        String msg;

        // Fetch Nextbus deltas and sync immediately
        if (remoteAppConfig.isNextbusRouteDeltaFetcherEnabled() && dataSyncProcessor.agencySupportsDeltaSyncing()) {
            // Only BadClientStateException is caught here. It ends the run with a log entry and an
            // analytics event, and no sync of either kind runs.
            try {
                NextbusDeltaList deltaResult = dataSyncFirebaseDatabase.fetchDeltas();
                // A null list, a null inner list and an empty list all count as missing.
                // canIgnoreMissingDeltas compares the whole days since the stored last-sync date
                // with the remote maximum of missing days. With the last sync 2 days ago and a
                // maximum of 3, this run does no sync at all. With the last sync 4 days ago, a
                // regular sync runs instead.
                if (deltaResult == null || deltaResult.getNextbusDeltas() == null || deltaResult.getNextbusDeltas().isEmpty()) {
                    if (dataSyncSettings.canIgnoreMissingDeltas()) {
                        msg = "Delta for today was missing, will not use backup sync method, since client is not more than two days apart from " +
                                "last sync. Check delta service why it's missing a day.";
                        GoogleAnalyticsHelper.trackEvent("warning_delta_sync_missing");
                    } else {
                        msg = "Delta list was null or empty, starting DataSyncService with regular processing method.";
                        sync(forceStart, forceHeavyValidation, forceNoCleanse);
                        GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", "unable_to_fetch_deltas");
                    }
                } else {
                    // The list is passed to syncDeltas, which handles its own fallback.
                    msg = String.format("There are %s deltas, starting DataSyncService to update deltas.", deltaResult.getNextbusDeltas().size());
                    syncDeltas(forceStart, forceHeavyValidation, forceNoCleanse, deltaResult);
                }
                // Logged for all three outcomes above, after any sync has finished.
                Logg.i(TAG, msg);
                DebuggerTools.showGenericNotification(msg, msg, this);
            } catch (DataSyncFirebaseDatabase.BadClientStateException e) {
                Logg.e(TAG, e.getMessage());
                GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", "fetch_deltas_bad_client_state");
            }
        } else {
            // Reached when the fetcher flag is off or when the agency does not support delta
            // syncing. The message shows only the fetcher flag, not agency support.
            msg = String.format("Unable to fetch deltas: Fetcher enabled (%s) -- Syncing normally", remoteAppConfig.isNextbusRouteDeltaFetcherEnabled());
            Logg.i(TAG, msg);
            DebuggerTools.showGenericNotification(msg, msg, this);

            sync(forceStart, forceHeavyValidation, forceNoCleanse);
            GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service", "fetch_deltas_disabled");
        }
    }
}
