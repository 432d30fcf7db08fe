/*
 * Decides whether an agency's stored transit data is usable, repairs it where possible, and
 * returns an AgencyValidationResult name. validateAgencyData returns OFFLINE when offline and
 * sends a stored or geocoded tag through validate. Otherwise it loads the remote agency list into
 * agencyList and returns PICK_AGENCY. validate relies on validateAgencyDataWithRemediation, which
 * compares local and remote route tags, persists added routes, deletes removed ones and checks
 * route configs. For TTC it may copy bundled Realm data and retry before returning
 * REQUIRES_DOWNLOAD.
 */
package com.evtania.transitnow.nextbusdata.validator.realm;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.LocationPermissionException;
import com.evtania.transitnow.location.UserGeocoder;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersister;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidator;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorException;
import com.evtania.transitnow.service.datasync.DataSyncAlarmManager;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.RealmExtractor;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for running the validators that execute based on context of the user
 */
public class AgencyDataValidatorRealmImpl implements AgencyDataValidator {

    private static final String TAG = AgencyDataValidatorRealmImpl.class.getSimpleName();

    private final NextbusRemoteAPI nextbusRemoteAPI;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    private final UserGeocoder userGeocoder;
    private final SystemInfo systemInfo;
    private final NextbusPersister nextbusPersister;
    private final RealmExtractor realmExtractor;
    private final DataSyncAlarmManager dataSyncAlarmManager;

    /**
     * Set only by getResultForSelectingNewAgency, and replaced on each pick run. getAgencyList
     * returns null until that path has succeeded once.
     */
    private List<Agency> agencyList;

    public AgencyDataValidatorRealmImpl(NextbusRemoteAPI nextbusRemoteAPI,
                                        NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                        AppConfig appConfig,
                                        RemoteAppConfig remoteAppConfig,
                                        UserGeocoder userGeocoder,
                                        SystemInfo systemInfo,
                                        NextbusPersister nextbusPersister,
                                        RealmExtractor realmExtractor,
                                        DataSyncAlarmManager dataSyncAlarmManager) {

        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
        this.userGeocoder = userGeocoder;
        this.systemInfo = systemInfo;
        this.nextbusPersister = nextbusPersister;
        this.realmExtractor = realmExtractor;
        this.dataSyncAlarmManager = dataSyncAlarmManager;
    }

    /**
     * True when either list, or its routes, is null or empty. The caller first handles the case of
     * an empty remote list with local routes, so here this catches an empty local list or both
     * lists empty.
     */
    private boolean checkForEmptyData(BodyRouteList remoteRouteList, BodyRouteList bodyRouteList) {
        return bodyRouteList == null || remoteRouteList == null
                || bodyRouteList.getRoutes() == null || bodyRouteList.getRoutes().isEmpty()
                || remoteRouteList.getRoutes() == null || remoteRouteList.getRoutes().isEmpty();
    }

    /**
     * A null list gives an empty set. Duplicate tags collapse, so lists with the same tags in a
     * different order or count compare equal.
     */
    private Set<String> createSetOfTags(List<RouteSimple> routes) {
        Set<String> tags = new HashSet<>();
        if (routes != null) {
            for (RouteSimple route : routes) {
                tags.add(route.getTag());
            }
        }
        return tags;
    }

    /**
     * Reads the local config of every route with no early exit. Any null config, or one with no
     * route, makes the result false. An empty route list returns true.
     */
    private boolean doRouteConfigsExistForAll(String agencyTag, NextbusLocalAPI nextbusLocalAPI, List<RouteSimple> routes) throws NextbusAPIException {
        boolean bodyRouteConfigsExistsForAllRoutes = true;
        for (RouteSimple routeSimple : routes) {
            BodyRouteConfig bodyRouteConfig = nextbusLocalAPI.getBodyRouteConfig(agencyTag, routeSimple.getTag(), RouteConfigDetailLevel.ROUTES_STOPS_DIRECTIONS, false);
            if (bodyRouteConfig == null || bodyRouteConfig.getRoute() == null) {
                bodyRouteConfigsExistsForAllRoutes = false;
            }
        }
        return bodyRouteConfigsExistsForAllRoutes;
    }

    /**
     * A remote failure is logged, then rethrown as AgencyDataValidatorException.
     */
    private BodyRouteList getRemoteRouteList(String agencyTag) throws AgencyDataValidatorException {
        try {
            return nextbusRemoteAPI.getBodyRouteList(agencyTag);
        } catch (NextbusAPIException nae) {
            Logg.e(TAG, "NextbusAPIException unable to find route list", nae);
            throw new AgencyDataValidatorException(nae);
        }
    }

    /**
     * The flag only chooses the log message. A null body or null list throws, so PICK_AGENCY is
     * returned only once agencyList holds a list, which may still be empty.
     */
    private String getResultForSelectingNewAgency(boolean promptUserToPickAgency) throws AgencyDataValidatorException {
        BodyAgencyList bodyAgencyList;
        if (promptUserToPickAgency) {
            Logg.d(TAG, "Forced user to pick agency, probably manually changing it");
        } else {
            Logg.d(TAG, "User's city was not resolved to an agency, forcing user to pick from a list of agencies.");
        }
        try {
            bodyAgencyList = nextbusRemoteAPI.getBodyAgencyList();
        } catch (NextbusAPIException nae) {
            Logg.e(TAG, "Problem find agency list", nae);
            throw new AgencyDataValidatorException(nae);
        }
        if (bodyAgencyList != null && bodyAgencyList.getAgencyList() != null) {
            agencyList = bodyAgencyList.getAgencyList();
        } else {
            Logg.e(TAG, "Problem find agency list");
            throw new AgencyDataValidatorException(new RuntimeException());
        }
        return AgencyValidationResult.PICK_AGENCY.name();
    }

    private boolean isEmpty(BodyRouteList bodyRouteList) {
        return bodyRouteList == null || bodyRouteList.getRoutes() == null || bodyRouteList.getRoutes().isEmpty();
    }

    /**
     * Returns DATA_READY when the first remediation check passes. For TTC with prepacked download
     * disabled, it copies the bundled Realm file and checks again; a pass then also schedules a
     * one-off data sync. Every other outcome is REQUIRES_DOWNLOAD.
     */
    private String validate(String agencyTag) throws AgencyDataValidatorException {
        if (validateAgencyDataWithRemediation(agencyTag)) {
            return AgencyValidationResult.DATA_READY.name();
        }

        if (appConfig.isAgencyTTC() && !realmExtractor.isDownloadPrepackedDataEnabled()) {
            Logg.i(TAG, "TTC data requires download, trying to copy the data first");

            if (realmExtractor.copyBundledNextbusRealmFile()) {
                CrashReporter.log("copyBundledNextbusRealmFile");

                if (validateAgencyDataWithRemediation(agencyTag)) {
                    dataSyncAlarmManager.setTriggerOnceAlarmForDataSync();
                    return AgencyValidationResult.DATA_READY.name();
                }
            }
        }

        return AgencyValidationResult.REQUIRES_DOWNLOAD.name();
    }

    /**
     * Returns true when the local and remote tag sets match and are not empty. Otherwise it
     * persists the remote route list, adds a config for each added tag, deletes the config of each
     * removed tag and returns false. Example: local {1,2} and remote {2,3} give added {3} and
     * removed {1}. Route 3's config is persisted, route 1's is deleted, and the result is false.
     */
    private boolean validateRoutes(List<RouteSimple> bodyRouteList, String agencyTag,
                                   BodyRouteList remoteRouteList) throws NextbusPersistException {
        boolean sameRouteTags;
        Set<String> remoteTags = createSetOfTags(remoteRouteList.getRoutes());
        Set<String> localTags = createSetOfTags(bodyRouteList);
        // Two empty sets fail this test and go to the else branch. There both differences are
        // empty, so true is returned with nothing persisted.
        if (remoteTags.equals(localTags) && !localTags.isEmpty()) {
            sameRouteTags = true;
            Logg.i(TAG, "Route tags for remote and local are the same.");
        } else {
            // Routes are different. Another sanity check is to find if tags are simply added or removed.
            // If remote has an addition of tag, perform an addition for that tag.
            // If remote has a removal of tag, perform a removal of that tag.
            sameRouteTags = false;
            Logg.i(TAG, "Route tags for remote and local are NOT the same.");
            // Remote minus local gives routes to add; local minus remote, below, gives routes to
            // delete.
            Set<String> addedTags = new HashSet<>(remoteTags);
            addedTags.removeAll(localTags);
            Set<String> removedTags = new HashSet<>(localTags);
            removedTags.removeAll(remoteTags);

            if (addedTags.isEmpty() && removedTags.isEmpty()) {
                sameRouteTags = true;
                Logg.w(TAG, "In an odd state where no new routes and no old routes but remote was equal to local set.");
            } else {
                if (!addedTags.isEmpty() || !removedTags.isEmpty()) {
                    // The whole remote route list is written once, before any per-route config is
                    // added or removed.
                    nextbusPersister.persistRouteList(remoteRouteList);
                    Logg.i(TAG, "Persist remote route list");
                }
                if (!addedTags.isEmpty()) {
                    for (String addedTag : addedTags) {

                        try {
                            // For other agencies the first failure ends the loop by rethrowing.
                            // Configs added before it stay persisted, and no removals run.
                            nextbusPersister.persistRouteConfig(agencyTag, addedTag, false);
                            Logg.i(TAG, "Added new routes: " + addedTag);
                        } catch (NextbusPersistException nae) {
                            // For MBTA a failed route config is only logged instead of failing the validation.
                            if ("mbta".equalsIgnoreCase(agencyTag)) {
                                CrashReporter.log("Unable to persist route config because it was empty " + addedTag);
                            } else {
                                throw nae;
                            }
                        }
                    }
                }
                if (!removedTags.isEmpty()) {
                    for (String removedTag : removedTags) {
                        // Deletes only the config of each tag missing from the remote list. The
                        // route list itself was already replaced above.
                        nextbusPersister.deleteRouteConfig(agencyTag, removedTag);
                        Logg.i(TAG, "Removed old route: " + removedTag);
                    }
                }
            }
        }
        return sameRouteTags;
    }

    @Override
    public List<Agency> getAgencyList() {
        return agencyList;
    }

    @Override
    public String getAgencyTag() {
        return appConfig.getAgencyTag();
    }

    @Override
    public void updateNextbusRealmVersion() {
        appConfig.updateNextbusRealmVersion();
    }

    /**
     * When promptUserToPickAgency is true, both the stored tag and the geocoder are skipped, so
     * the result is PICK_AGENCY or an exception.
     */
    @Override
    public String validateAgencyData(boolean promptUserToPickAgency) throws AgencyDataValidatorException, LocationPermissionException {
        // 0. If offline, then no validation necessary.
        if (!SystemInfo.isOrWasOnline()) {
            // Checked first, so an offline device makes no local or remote calls.
            return AgencyValidationResult.OFFLINE.name();
        }

        // 1. If the User's agency tag has already been set in the shared preference and the user is not forced
        //    to pick their agency, validate the data of that agency.
        String agencyTag = appConfig.getAgencyTag();
        if (!StringUtils.isBlank(agencyTag) && !promptUserToPickAgency) {
            // A stored tag is validated as it is; the geocoder is not consulted.
            return validate(agencyTag);
        }
        Logg.d(TAG, "User's agency tag was blank");

        // 2. Try to resolve User Geocoder. Update the User's agency tag in the shared preferences.
        agencyTag = promptUserToPickAgency ? null : userGeocoder.resolveUserAgency();
        if (StringUtils.isBlank(agencyTag) && !promptUserToPickAgency) {
            // Records a geocoding failure only when the user was not forced to pick.
            GoogleAnalyticsHelper.trackEvent("nextbus_data_validation", "background_service", "resolve_agency_failure", -1L);
        }

        // 3. If the user's agency is not blank, then the User Geocoder resolved the agency; store and validate it.
        if (StringUtils.isNotBlank(agencyTag) && !promptUserToPickAgency) {
            Logg.d(TAG, "User's city resolved to an agency, will download and updating the agency.");
            // The resolved tag is saved before validation, so it stays stored even when the result
            // is REQUIRES_DOWNLOAD or an exception.
            appConfig.updateAgencyTag(agencyTag);
            return validate(agencyTag);
        } else {
            // 4. If the user's agency is still blank, load the list of agencies so the user can pick one.
            return getResultForSelectingNewAgency(promptUserToPickAgency);
        }
    }

    /**
     * Returns false when no local API is available, or on a local read, persistence, migration or
     * illegal-argument error. Whenever a local API was obtained, finally cleans it up, on success
     * and on failure.
     */
    @Override
    public boolean validateAgencyDataWithRemediation(String agencyTag) throws AgencyDataValidatorException {

        // 5. With the agency tag in hand, compare the agency's local data with the remote data and repair differences.
        boolean isAgencyReady = true;
        NextbusLocalAPI nextbusLocalAPI = null;
        try {
            // Used only for the elapsed-time debug log.
            long start = System.currentTimeMillis();
            nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

            if (nextbusLocalAPI == null) {
                // no local data available
                return false;
            }

            try {

                BodyRouteList bodyRouteList = nextbusLocalAPI.getBodyRouteList(agencyTag);
                // For TTC without remote stop metadata, ready means only that local routes exist.
                // No remote call or repair is made.
                if (appConfig.isAgencyTTC() && !remoteAppConfig.isNextbusStopMetadataAvailable()) {
                    // if the main agency is TTC, and the stops metadata is not available...
                    // only use the local data, and do not consult the remote data.
                    isAgencyReady = !isEmpty(bodyRouteList);
                } else {
                    BodyRouteList remoteRouteList = getRemoteRouteList(agencyTag);
                    // An empty remote list next to local routes is treated as a bad remote read.
                    // The local data is kept and reported ready without repair.
                    if (isEmpty(remoteRouteList) && !isEmpty(bodyRouteList)) {
                        isAgencyReady = true; // remote route list was empty but local was not, so keep the local data.
                        CrashReporter.log("Unable to get a good read of remote route list as it was null or empty.");

                    } else if (checkForEmptyData(remoteRouteList, bodyRouteList)) {
                        isAgencyReady = false;
                    } else {

                        // Perform validations

                        List<RouteSimple> routes = remoteRouteList.getRoutes();
                        // Comparison against the local routes read at the start; a mismatch here
                        // has already rewritten the local data.
                        boolean sameSizeOfSimpleRoutes = validateRoutes(bodyRouteList.getRoutes(), agencyTag, remoteRouteList);

                        // After a repair, the local list is read again and compared once more. The
                        // second result is final, with no further repair loop.
                        if (!sameSizeOfSimpleRoutes) {
                            bodyRouteList = nextbusLocalAPI.getBodyRouteList(agencyTag);
                            // recheck with what is in the local database now
                            sameSizeOfSimpleRoutes = validateRoutes(bodyRouteList.getRoutes(), agencyTag, remoteRouteList);
                        }

                        boolean bodyRouteConfigsExist;
                        // Configs are checked for each route in the remote list. For mbta, in any
                        // letter case, the check is skipped, in line with validateRoutes
                        // tolerating failed mbta config persists.
                        if (!agencyTag.equalsIgnoreCase("mbta")) {
                            bodyRouteConfigsExist = doRouteConfigsExistForAll(agencyTag, nextbusLocalAPI, routes);
                        } else {
                            // route configs of MBTA are not checked and are treated as existing.
                            bodyRouteConfigsExist = true;
                        }

                        Logg.d(TAG, "Elapse time (ms): " + (System.currentTimeMillis() - start));
                        Logg.d(TAG, "sameSizeOfSimpleRoutes: " + sameSizeOfSimpleRoutes + " routes (remote): " + routes.size());
                        Logg.d(TAG, "bodyRouteConfigsExistsForAllRoutes: " + bodyRouteConfigsExist);
                        // Both checks must pass. For example, matching tags with one missing
                        // config give false, which makes validate try the TTC copy or return
                        // REQUIRES_DOWNLOAD.
                        isAgencyReady = sameSizeOfSimpleRoutes && bodyRouteConfigsExist;
                    }
                }

            } catch (NextbusAPIException nae) {
                Logg.e(TAG, "Problem with nextbus local api", nae);
                isAgencyReady = false;
            } catch (NextbusPersistException npe) {
                Logg.e(TAG, "Problem with persisting nextbus data", npe);
                isAgencyReady = false;
            }
        } catch (RealmMigrationNeededException rmne) {
            Logg.e(TAG, "Upgrade required", rmne);
            CrashReporter.log("Upgrade require when perform validateAgencyDataWithRemediation");
            isAgencyReady = false;
        } catch (IllegalArgumentException iae) {
            // Unlike the other failures, this one sends the exception itself to the crash
            // reporter, not just a log line.
            CrashReporter.log("Failure running validateAgencyDataWithRemediation");
            CrashReporter.report(iae);
            isAgencyReady = false;
        } finally {
            if (nextbusLocalAPI != null) {
                nextbusLocalAPI.cleanUp();
            }
        }

        return isAgencyReady;
    }
}
