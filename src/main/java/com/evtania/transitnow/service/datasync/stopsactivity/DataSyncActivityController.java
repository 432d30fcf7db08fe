/*
 * Decides whether a foreground data sync should run and carries it out, returning SUCCESS, FAIL,
 * REQUIRES_NEW_DB_COPY, or null when it ends without a result. perform wraps _perform, which
 * checks isDeltaSyncRequired, online state and a failure-based cooldown. It then either asks the
 * caller for a full database copy or runs runDeltaSync. runDeltaSync fetches deltas from
 * DataSyncFirebaseDatabase and applies them through DataSyncProcessor, falling back to
 * validateLightly when deltas are missing or rejected. Failures are counted in DataSyncSettings,
 * and that count sets the length of the next cooldown.
 */
package com.evtania.transitnow.service.datasync.stopsactivity;

import android.content.Context;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;
import com.evtania.transitnow.firebase.database.datasync.models.NextbusDeltaList;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.service.datasync.DataSyncProcessor;
import com.evtania.transitnow.service.datasync.DataSyncService;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import org.apache.commons.lang3.StringUtils;

public class DataSyncActivityController {

    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    private final DataSyncSettings dataSyncSettings;
    private final DataSyncProcessor dataSyncProcessor;
    private final DataSyncFirebaseDatabase dataSyncFirebaseDatabase;
    private final Context context;
    /**
     * Limits the amount of times the app can perform a foreground delta sync operation.
     */
    private final InvokeLimiter invokeLimiter;

    /**
     * Set once a run passes every gate in _perform. Afterwards this instance refuses further runs
     * unless overrideRemoteConfig is true.
     */
    private boolean attemptedSync = false;
    /**
     * Static, so it is shared by all instances in the process; once it is true, checkSyncStatus
     * does nothing more.
     */
    public static boolean CHECKED_SYNC_STATUS = false;
    private static final String TAG = "DataSyncActivityCtrl";

    public DataSyncActivityController(
            AppConfig appConfig, RemoteAppConfig remoteAppConfig, DataSyncSettings dataSyncSettings,
            DataSyncProcessor dataSyncProcessor, DataSyncFirebaseDatabase dataSyncFirebaseDatabase,
            Context context, InvokeLimiter invokeLimiter) {
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
        this.dataSyncSettings = dataSyncSettings;
        this.dataSyncProcessor = dataSyncProcessor;
        this.dataSyncFirebaseDatabase = dataSyncFirebaseDatabase;
        this.context = context;
        this.invokeLimiter = invokeLimiter;
    }

    /**
     * True for the TTC agency, or when remote config enables prepackaged data for the current
     * agency tag.
     */
    private boolean agencySupportsDataSyncByDBOverwrite() {
        return appConfig.isAgencyTTC() || remoteAppConfig.isPrepackagedDataEnabled(appConfig.getAgencyTag());
    }

    private boolean isEmptyDeltaList(NextbusDeltaList list) {
        return list == null || list.getNextbusDeltas() == null || list.getNextbusDeltas().isEmpty();
    }

    /**
     * Returns null when the client state is rejected or a missing delta list may be ignored. Light
     * validation takes over when the agency lacks delta syncing, when the list is empty and cannot
     * be ignored, or when the processor rejects the deltas.
     */
    private DataSyncActivityResult runDeltaSync(DeltaSyncListener listener) throws NextbusPersistException {
        if (!dataSyncProcessor.agencySupportsDeltaSyncing()) {
            CrashReporter.log("Non-TTC agency tried to run delta sync in DataSyncActivityController. Is CopyDB op enabled?");
            return validateLightly(listener);
        }
        NextbusDeltaList list;
        try {
            listener.onRouteDownloaded(5, context.getString(R.string.delta_sync_lookingforchanges), 100);
            list = dataSyncFirebaseDatabase.fetchDeltas();
        } catch (DataSyncFirebaseDatabase.BadClientStateException e) {
            GoogleAnalyticsHelper.trackEvent("fetch_deltas_bad_client_state");
            return null;
        }

        if (isEmptyDeltaList(list)) {
            // When missing deltas may be ignored, the run ends with null and no fallback, so the
            // failure count is left unchanged.
            if (dataSyncSettings.canIgnoreMissingDeltas()) {
                DebuggerTools.showGenericNotification("Delta for today was missing, will not use backup sync method, since client is not more than two days apart from last sync. Check delta service why it's missing a day.", context);
                // Tracked in GA as a warning.
                GoogleAnalyticsHelper.trackEvent("warning_delta_sync_missing");
                return null;
            }
            GoogleAnalyticsHelper.trackEvent("unable_to_fetch_deltas");
            DebuggerTools.showGenericNotification("Delta list was null or empty, starting DataSyncService with light validation.", context);
            return validateLightly(listener);
        }

        try {
            dataSyncProcessor.syncWithDeltas(
                    list,
                    remoteAppConfig.getMaxMissingDeltaDays(),
                    remoteAppConfig.isAlwaysPersistInertDeltasEnabled(),
                    listener
            );
            GoogleAnalyticsHelper.trackEvent("sync_deltas_success");
        } catch (DataSyncProcessor.UndefinedOperationException | DataSyncProcessor.NoDeltasException | DataSyncProcessor.TooManyDeltasException | DataSyncProcessor.IncompleteDeltasException e) {
            if (e instanceof DataSyncProcessor.TooManyDeltasException) {
                GoogleAnalyticsHelper.trackEvent("sync_deltas_too_many_deltas");
            } else if (e instanceof DataSyncProcessor.IncompleteDeltasException) {
                GoogleAnalyticsHelper.trackEvent("sync_deltas_incomplete_deltas");
            } else {
                GoogleAnalyticsHelper.trackEvent("sync_deltas_failed");
            }
            return validateLightly(listener);
        }
        return DataSyncActivityResult.SUCCESS;
    }

    /**
     * The gates run in order: sync required, then online, then cooldown. A null return from any of
     * them leaves attemptedSync false.
     */
    private DataSyncActivityResult _perform(boolean overrideRemoteConfig, DeltaSyncListener listener) throws NextbusPersistException {
        if (!isDeltaSyncRequired(overrideRemoteConfig)) {
            return null;
        }
        // Only sync when the device is or was online.
        if (!SystemInfo.isOrWasOnline()) {
            return null;
        }

        // The stored failure count sets the cooldown in days: a count of 3 gives 3 * 24 * 60 * 60
        // * 1000 = 259,200,000 ms.
        int failDaysAllowed = DataSyncSettings.getFailureToForegroundDeltaSync(context);
        if (failDaysAllowed > 0) {
            // The long cast keeps the product from overflowing: at 25 days it is 2,160,000,000 ms,
            // above the int maximum of 2,147,483,647. The map is static, so the new window applies
            // process-wide. With a count of 0 the previous window is left in place.
            InvokeLimiter.INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(
                    InvokeLimiter.RESOURCE_FOREGROUND_DELTA_SYNC,
                    (long) failDaysAllowed * 24L * 60L * 60L * 1000L
                    /* time limit in milliseconds (x days) */
            );
        }

        // overrideRemoteConfig skips the cooldown entirely.
        if (!overrideRemoteConfig && !invokeLimiter.canInvoke(InvokeLimiter.RESOURCE_FOREGROUND_DELTA_SYNC)) {
            Logg.i(TAG, "COOLDOWN in effect: Cannot run foreground delta sync due to invoke limiter.");
            return null;
        }

        // Set before the copy-db check, so returning REQUIRES_NEW_DB_COPY also counts as an
        // attempt.
        attemptedSync = true;

        // A full copy is requested only when remote config enables it, the agency supports
        // overwriting, and the remote agency database timestamp is later than the last sync date.
        if (remoteAppConfig.isDataSyncActivityCopyDbEnabled() &&
                agencySupportsDataSyncByDBOverwrite() &&
                remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag()) > dataSyncSettings.getDateLastSynced()
        ) {
            return DataSyncActivityResult.REQUIRES_NEW_DB_COPY;
        }
        return runDeltaSync(listener);
    }

    /**
     * Success records the sync date and resets the failure count. Failure adds one to the count,
     * which lengthens the next cooldown in _perform.
     */
    private DataSyncActivityResult validateLightly(DeltaSyncListener listener) {
        listener.onRouteDownloaded(50, "Checking route list.", 100);
        boolean response = dataSyncProcessor.validateLightly();
        if (response) {
            dataSyncSettings.updateDateLastSynced();
            DataSyncSettings.resetFailureToForegroundDeltaSync(context);
            return DataSyncActivityResult.SUCCESS;
        } else {
            DataSyncSettings.addFailureToForegroundDeltaSync(context);
            return DataSyncActivityResult.FAIL;
        }
    }

    /**
     * Each early return leaves CHECKED_SYNC_STATUS false, so a later call can still report once
     * the blocking condition has cleared.
     */
    void checkSyncStatus() {
        // Once per process, reports to analytics whether the TTC transit database is up-to-date.
        if (CHECKED_SYNC_STATUS || DataSyncService.RUNNING
                || StopsActivityState.isValidatingAgencyData()
                || StringUtils.isBlank(appConfig.getAgencyTag())
                || !appConfig.isAgencyTTC() || appConfig.isNextbusRealmUpgradeRequired()) {
            return;
        }
        long targetSyncDate = remoteAppConfig.getTTCTargetSyncDate();
        // A last-sync date equal to the target counts as synced.
        if (dataSyncSettings.getDateLastSynced() >= targetSyncDate) {
            GoogleAnalyticsHelper.trackEvent("TTC_IS_SYNCED");
        } else {
            GoogleAnalyticsHelper.trackEvent("TTC_IS_NOT_SYNCED");
        }
        CHECKED_SYNC_STATUS = true;
    }

    /**
     * overrideRemoteConfig bypasses only the earlier-attempt and remote-enabled checks; a blank or
     * unsupported agency and a pending realm upgrade still block the run. After those gates, the
     * sync is required if any of three dates is later than the last sync: the local target, the
     * remote TTC target, or the remote agency database timestamp.
     */
    boolean isDeltaSyncRequired(boolean overrideRemoteConfig) {
        Logg.i(TAG, "overrideRemoteConfig: " + overrideRemoteConfig);

        if (attemptedSync && !overrideRemoteConfig) {
            Logg.i(TAG, "Cannot run because attempted sync already");
            return false;
        }
        if (StringUtils.isBlank(appConfig.getAgencyTag())
                || (!dataSyncProcessor.agencySupportsDeltaSyncing() && !agencySupportsDataSyncByDBOverwrite())) {
            // If the agency does not support delta syncing (nor whole-hog DB copying), do not perform this foreground event
            Logg.i(TAG, "Cannot run because agency is blank or agency doesn't support this op");
            return false;
        }
        if (!overrideRemoteConfig && !remoteAppConfig.isDataSyncActivityEnabled()) {
            // If the data sync feature is disabled remotely, do not proceed with this operation
            Logg.i(TAG, "Cannot run data sync activity is remote disabled.");
            return false;
        }
        if (appConfig.isNextbusRealmUpgradeRequired()) {
            // No syncing while a NextbusRealm upgrade is pending.
            return false;
        }
        if (dataSyncSettings.getTargetSyncDate() > dataSyncSettings.getDateLastSynced()) {
            // If the target sync date is after the last sync date, we sync right away.
            Logg.i(TAG, "Target sync date is GT date last synced.");
            return true;
        }
        if (isTTCAndExpiredDB()) {
            // On the TTC agency, sync if the remote target sync date is past the last sync date.
            Logg.i(TAG, "Remote target TTC sync date is GT date last synced.");
            return true;
        }
        boolean dbTimestampGTDateLastSync = remoteAppConfig.getAgencyDBTimestamp(appConfig.getAgencyTag()) > dataSyncSettings.getDateLastSynced();
        Logg.i(TAG, "dbTimestampGTDateLastSync: " + dbTimestampGTDateLastSync);
        return dbTimestampGTDateLastSync;
    }


    /**
     * False for any agency other than TTC, whatever the dates.
     */
    boolean isTTCAndExpiredDB() {
        return appConfig.isAgencyTTC() && remoteAppConfig.getTTCTargetSyncDate() > dataSyncSettings.getDateLastSynced();
    }

    /**
     * Catches Exception and Error alike, reports them, counts a failure and returns FAIL. A null
     * from _perform is passed through unchanged.
     */
    public DataSyncActivityResult perform(boolean overrideRemoteConfig, DeltaSyncListener listener) {
        try {
            return _perform(overrideRemoteConfig, listener);
        } catch (Exception e2) {
            CrashReporter.report(e2);
            DataSyncSettings.addFailureToForegroundDeltaSync(context);
            return DataSyncActivityResult.FAIL;
        } catch (Error e3) {
            CrashReporter.report(e3);
            DataSyncSettings.addFailureToForegroundDeltaSync(context);
            return DataSyncActivityResult.FAIL;
        }
    }


    /**
     * perform may also return null, meaning the run ended without one of these results.
     */
    public enum DataSyncActivityResult {
        SUCCESS, FAIL, REQUIRES_NEW_DB_COPY
    }

    /**
     * Called on the thread running perform. progress and maxProgress share one scale, for example
     * 5 of 100 or 50 of 100.
     */
    public interface DeltaSyncListener {
        void onRouteDownloaded(int progress, String message, int maxProgress);
    }

}
