package com.evtania.transitnow.service.datasync;

import android.content.Context;
import android.util.SparseArray;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta;
import com.evtania.transitnow.firebase.database.datasync.models.NextbusDeltaList;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorException;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Performs the bulk of the data sync that was delegated from DataSyncService.
 *
 * DataSyncProcessor is responsible for identifying deltas that need to be synced
 * and manages the communication between the Nextbus API and Realm.
 */
public class DataSyncProcessor {

    private static final String TAG = "DataSyncProcessor";
    /**
     * The limit applies to the compacted count, not to the raw delta list.
     */
    private static final int MAX_DELTAS_BEFORE_EXCEPTION = 220;

    private final AppConfig appConfig;
    private final DataSyncSettings dataSyncSettings;
    private final AgencyDataValidatorRealmImpl agencyDataValidator;
    private final Context context;
    private final NextbusRealmPersisterImpl persister;

    public DataSyncProcessor(AppConfig appConfig,
                             DataSyncSettings dataSyncSettings,
                             AgencyDataValidatorRealmImpl agencyDataValidator,
                             Context context,
                             NextbusRealmPersisterImpl persister) {
        this.appConfig = appConfig;
        this.dataSyncSettings = dataSyncSettings;
        this.agencyDataValidator = agencyDataValidator;
        this.context = context;
        this.persister = persister;
    }

    /**
     * Adds one day to a date stored as an integer of the form yyyyMMdd.
     *
     * @param start the date in yyyyMMdd form
     * @return the following day in yyyyMMdd form
     */
    public static int addToDate(int start) {
        // Month and year roll over, so the last day of December gives the first of January of the
        // next year.
        Date date = parseIntegerDate(start);
        if (date == null) {
            // An unparseable value throws here; parseIntegerDate has already reported the parse
            // error.
            throw new IllegalArgumentException("Unable to parse date " + start);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        return convertDateToInteger(cal.getTime());
    }

    /**
     * Given a list of deltas, compact the list down by reducing out duplicate
     * deltas and remove any deltas that support an operation of NONE
     * @param deltaList the deltas grouped by date
     * @param maxAllowedMissingDays the number of days without deltas that is tolerated
     * @return the compacted deltas
     * @throws IncompleteDeltasException if more days than allowed have no deltas
     * @throws UndefinedOperationException if a delta represents an undefined operation
     */
    static Set<NextbusDelta> compactDeltas(NextbusDeltaList deltaList, int maxAllowedMissingDays)
            throws IncompleteDeltasException, UndefinedOperationException {
        int missingDays = 0;
        // Duplicates are whatever NextbusDelta.equals/hashCode treat as equal.
        Set<NextbusDelta> deltas = new HashSet<>(deltaList.getNextbusDeltas().size());

        // As long as the date is in our range, keep processing it.
        int iterateDate = deltaList.getStartDate();
        int finalDate = deltaList.getEndDate();

        // Deltas stored by key
        SparseArray<List<NextbusDelta>> dateToDeltasMap = deltaList.getDateToDeltasMap();

        // The range is inclusive. If the start is after the end, nothing is read, no days are
        // missing, and an empty set is returned.
        while (iterateDate <= finalDate) {
            List<NextbusDelta> dayDeltas = dateToDeltasMap.get(iterateDate);
            // Missing days are only checked after the loop. An UNDEFINED operation on a later day
            // therefore throws before IncompleteDeltasException, even when too many days are
            // missing.
            if (dayDeltas == null || dayDeltas.isEmpty()) {
                // No nextbus deltas exist for this day
                Logg.w(TAG, "Found day with no delta " + iterateDate);
                missingDays++;
            } else {
                for (NextbusDelta nextbusDelta : dayDeltas) {
                    if (nextbusDelta.getOperation() == NextbusDelta.Operation.UNDEFINED) {
                        throw new UndefinedOperationException("Undefined operation " + iterateDate);
                    }
                    // Allow adds, deletes, and updates
                    if (nextbusDelta.getOperation() != NextbusDelta.Operation.NONE) {
                        Logg.i(TAG, String.format("Added delta for route %s operation %s",
                                nextbusDelta.getTag(), nextbusDelta.getOperation()));
                        // Add to list if not there. If it is there, remove it and add the more recent version
                        if (!deltas.add(nextbusDelta)) {
                            deltas.remove(nextbusDelta);
                            deltas.add(nextbusDelta);
                        }
                    }
                }
            }
            iterateDate = addToDate(iterateDate);
        }
        // Strictly greater: exactly maxAllowedMissingDays missing is tolerated, and 0 requires
        // every day to have deltas.
        if (missingDays > maxAllowedMissingDays) {
            throw new IncompleteDeltasException("Missing days " + missingDays);
        }
        return deltas;
    }

    /**
     * Convert some date into an integer yyyyMMdd
     */
    static int convertDateToInteger(Date date) {
        // A yyyyMMdd string such as 8 digits fits in an int, since the largest value is below
        // Integer.MAX_VALUE.
        return Integer.parseInt(DataSyncSettings.DATA_SYNC_DATE_FORMAT.format(date));
    }

    /**
     * Convert an integer form of a date yyyyMMdd into an actual Date object.
     * @param integerDate the integer form
     * @return the date or null if it could not be parsed
     */
    static Date parseIntegerDate(int integerDate) {
        try {
            return DataSyncSettings.DATA_SYNC_DATE_FORMAT.parse(Integer.toString(integerDate));
        } catch (ParseException e) {
            CrashReporter.report(e);
            return null;
        }
    }

    private void validateHeavily(boolean shouldCleanse) {
        // Any stale data can be removed here (VERY HEAVY OPERATION)
        boolean heavyDownload = false;
        try {
            // Persist and API errors are reported and swallowed, and count as a failed heavy
            // download.
            heavyDownload = persister.persistAllRouteConfigs(appConfig.getAgencyTag(), null, shouldCleanse);
        } catch (NextbusPersistException e) {
            CrashReporter.report(e);
        } catch (NextbusAPIException e) {
            CrashReporter.report(e);
        }
        if (heavyDownload) {
            DebuggerTools.showGenericNotification("SUCCESS: Downloaded all routes",
                    "heavy true - cleansed: " + shouldCleanse, context);
            GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service",
                    "sync_success_heavy");
        } else {
            DebuggerTools.showGenericNotification("FAILED: Download all routes",
                    "heavy true - cleansed: " + shouldCleanse, context);
            GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service",
                    "sync_failure_heavy");
        }
    }

    public boolean agencySupportsDeltaSyncing() {
        return appConfig.isAgencyTTC();
    }

    /**
     * Take Nextbus deltas and reflect them in the Realm cache
     * @param deltaList deltas from the delta nextbus endpoint
     * @param maxAllowedMissingDays the maximum number of days a delta list may represent with missing data before it is not allowed
     * @throws NoDeltasException
     * @throws TooManyDeltasException
     */
    public void syncWithDeltas(NextbusDeltaList deltaList,
                               int maxAllowedMissingDays,
                               boolean forceUpdates,
                               DataSyncActivityController.DeltaSyncListener onChangeMessage)
            throws NoDeltasException, TooManyDeltasException, UndefinedOperationException, IncompleteDeltasException, NextbusPersistException {

        // Only an empty raw list throws. A list whose entries all compact away (all NONE) still
        // passes and is recorded as a completed sync.
        List<NextbusDelta> deltas = deltaList.getNextbusDeltas();
        // If there are no deltas, abort!
        if (deltas == null || deltas.isEmpty()) {
            throw new NoDeltasException("There are no deltas");
        }

        Set<NextbusDelta> compactedDeltas = compactDeltas(deltaList, maxAllowedMissingDays);
        int deltaCount = compactedDeltas.size();

        // If there are too many deltas, abort!
        if (deltaCount > MAX_DELTAS_BEFORE_EXCEPTION) {
            throw new TooManyDeltasException("There are too many deltas");
        }

        if (compactedDeltas.isEmpty()) {
            Logg.i(TAG, "There were no deltas to sync");
            DebuggerTools.showGenericNotification("There were no deltas to sync", context);
        } else {
            String deltaAnnouncement = String.format("Performing sync with %s deltas (compacted)", deltaCount);
            Logg.i(TAG, deltaAnnouncement);
            DebuggerTools.showGenericNotification(deltaAnnouncement, context);

            int i = 0;
            boolean validationNeeded = false;

            // HashSet order is unspecified, so routes are applied in no set order. i counts
            // progress from 1 to deltaCount.
            for (NextbusDelta nextbusDelta : compactedDeltas) {
                i++;

                String routeTag = nextbusDelta.getTag();
                NextbusDelta.Operation operation = nextbusDelta.getOperation();

                if (operation == NextbusDelta.Operation.ADD) {
                    persister.persistRouteConfigWithDeletion(appConfig.getAgencyTag(), routeTag, false);
                    if (onChangeMessage != null) {
                        onChangeMessage.onRouteDownloaded(i, "Adding route " + routeTag, deltaCount);
                    }
                } else if (operation == NextbusDelta.Operation.UPDATE) {
                    if (onChangeMessage != null) {
                        onChangeMessage.onRouteDownloaded(i, "Updating route " + routeTag, deltaCount);
                    }
                    // An UPDATE with no deltas is skipped unless forced, but it still advances the
                    // progress count.
                    if (forceUpdates || nextbusDelta.hasDeltas()) {
                        persister.persistRouteConfigWithDeletion(appConfig.getAgencyTag(), routeTag, false);
                    } else {
                        CrashReporter.log(routeTag + " had an update that was ignored because it had no deltas.");
                    }
                } else if (operation == NextbusDelta.Operation.DELETE) {
                    if (onChangeMessage != null) {
                        onChangeMessage.onRouteDownloaded(i, "Removing route " + routeTag, deltaCount);
                    }
                    // A NextbusPersistException from any persist or delete propagates. Routes
                    // already applied stay applied, and the sync dates below are not updated.
                    persister.deleteRouteConfig(appConfig.getAgencyTag(), routeTag);
                }

                // Only ADD and DELETE change the route set, so only they trigger a light
                // validation.
                if (operation == NextbusDelta.Operation.ADD || operation == NextbusDelta.Operation.DELETE) {
                    validationNeeded = true;
                }
            }

            if (validationNeeded) {
                if (onChangeMessage != null) {
                    onChangeMessage.onRouteDownloaded(deltaCount, "Validating routes.", deltaCount);
                }
                // The validation result is ignored; the sync is still recorded as done below.
                validateLightly();
            }

            GoogleAnalyticsHelper.trackEvent("COMPLETED_NONEMPTY_DELTA_SYNC", String.valueOf(compactedDeltas.size()));
        }

        dataSyncSettings.updateDateLastSynced();
        // Marked even though this path never runs a heavy validation.
        dataSyncSettings.updateHeavyValidationOccurred();
        DataSyncSettings.resetFailureToForegroundDeltaSync(context);
    }

    /**
     * Check the integrity of the Realm cache of Nextbus data, remediating it where needed.
     * @return whether the data was valid
     */
    public boolean validateLightly() {
        boolean wasAgencyDataValidated = false;
        try {
            wasAgencyDataValidated = agencyDataValidator
                    .validateAgencyDataWithRemediation(appConfig.getAgencyTag());
            if (wasAgencyDataValidated) {
                // The timestamp is recorded only when validation succeeds.
                InvokeLimiter.recordTimestamp(InvokeLimiter.RESOURCE_AGENCY_DATA_VALIDATION, context);
                DebuggerTools.showGenericNotification("SUCCESS: Validated all routes (light)",
                        "SUCCESS: Validated all routes (light)", context);
                GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service",
                        "sync_success_light");
            } else {
                DebuggerTools.showGenericNotification("FAILED: Failed route validation (light)",
                        "FAILED: Failed route validation (light)", context);
                GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service",
                        "sync_failure_light");
            }
        } catch (AgencyDataValidatorException e) {
            CrashReporter.report(e);
            Logg.d(TAG, "ERROR: Error when validating agency data with remediation (light)");
            DebuggerTools.showGenericNotification("ERROR: Error when validating agency data with remediation (light)",
                    "ERROR: Error when validating agency data with remediation (light)", context);
        }
        // False covers both invalid data and a validator exception.
        return wasAgencyDataValidated;
    }

    /**
     * Validates the cached Nextbus data. A light validation is attempted first and a
     * heavy validation (full download, optionally cleansing stale data) is performed when
     * forced, when due, or when the light validation fails.
     *
     * @param forceValidation
     * @param forceHeavyValidation
     */
    void sync(boolean forceValidation, boolean forceHeavyValidation, boolean shouldCleanse) {
        boolean realmDatabaseUpgradeRequired = appConfig.isNextbusRealmUpgradeRequired();
        boolean isAgencySelected = StringUtils.isNotBlank(appConfig.getAgencyTag());
        boolean onlineAndEnoughTimePassed = dataSyncSettings.isOnlineAndEnoughTimePassed();
        boolean proceedWithSync = onlineAndEnoughTimePassed
                && !realmDatabaseUpgradeRequired
                && isAgencySelected;
        boolean isHeavyValidationDue = dataSyncSettings.isHeavyValidationDue();
        Logg.d(TAG, "forceValidation: " + forceValidation);
        Logg.d(TAG, "forceHeavyValidation: " + forceHeavyValidation);
        Logg.d(TAG, "systemOkayToPerformCheck: " + proceedWithSync);
        Logg.d(TAG, "isHeavyValidationDue: " + isHeavyValidationDue);
        Logg.d(TAG, "forceNoCleanse: " + shouldCleanse);
        // forceValidation bypasses the online/time, Realm upgrade and agency checks.
        if (forceValidation || proceedWithSync) {
            if (forceHeavyValidation || isHeavyValidationDue) {
                // shouldCleanse is passed inverted, so true here means heavy validation runs
                // without cleansing.
                validateHeavily(!shouldCleanse);
            } else if (!validateLightly()) {
                // Lightly validating the Nextbus data was not successful. Attempt to perform heavy validation.
                validateHeavily(!shouldCleanse);
            }
        } else {
            // New data wasn't downloaded.
            String dataSyncDelayedReason = "";
            // Reasons accumulate, so the message can list several at once.
            if (realmDatabaseUpgradeRequired) {
                dataSyncDelayedReason += "Realm upgrade required - ";
            }
            if (!isAgencySelected) {
                dataSyncDelayedReason += "Agency has not been selected - ";
            }
            if (!onlineAndEnoughTimePassed) {
                dataSyncDelayedReason += "Not online or not enough time has passed ";
            }
            DebuggerTools.showGenericNotification("Cannot perform data sync.", dataSyncDelayedReason, context);
            GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "background_service",
                    "skip_sync");
            Logg.w(TAG, "Skipped checking data");
        }

    }

    /**
     * No deltas could be identified for a sync attempting an incremental build up of Nextbus data
     */
    public static class NoDeltasException extends Exception {
        NoDeltasException(String s) {
            super(s);
        }
    }

    /**
     * So many deltas existed that we should avoid trying to sync and just replace all Nextbus data.
     */
    public static class TooManyDeltasException extends Exception {
        TooManyDeltasException(String s) {
            super(s);
        }
    }

    /**
     * When parsing Nextbus deltas, an undefined operation occurred.
     */
    public static class UndefinedOperationException extends Exception {
        UndefinedOperationException(String s) { super(s); }
    }

    /**
     * There was not an expected amount of data to build an incremental change to Nextbus data, consider
     * replacing all the data instead.
     */
    public static class IncompleteDeltasException extends Exception {
        IncompleteDeltasException(String s) { super(s); }
    }
}
