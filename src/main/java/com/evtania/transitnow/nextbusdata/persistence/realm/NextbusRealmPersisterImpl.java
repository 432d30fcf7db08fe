/*
 * Saves route lists and route configs fetched from the remote API into a Realm database. Each
 * public method opens its own Realm, closes it in a finally block, and does its writes in one
 * transaction that is cancelled before any caught exception or error is rethrown, so a failure
 * before commit leaves stored data unchanged. Records are found by ids built from agency and route
 * tags, and a route's directions, stops, paths, path tags and points are deleted by hand before a
 * fresh config is copied in. The bulk download stores the list and every route config in one
 * transaction and records the sync time after commit.
 */
package com.evtania.transitnow.nextbusdata.persistence.realm;

import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersister;
import com.evtania.transitnow.nextbusdata.persistence.PersistedRouteConfigListener;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class NextbusRealmPersisterImpl implements NextbusPersister {

    private static final String TAG = "NextbusRealmPersister";

    private static final int TIME_TO_PARSE_ROUTES_LIST = 3;

    private final DataSyncSettings dataSyncSettings;
    private final NextbusRemoteAPI nextbusRemoteAPI;
    private final RealmConfig realmConfig;

    public NextbusRealmPersisterImpl(final NextbusRemoteAPI nextbusRemoteAPI, final RealmConfig realmConfig, final DataSyncSettings dataSyncSettings) {
        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.realmConfig = realmConfig;
        this.dataSyncSettings = dataSyncSettings;
    }

    private void closeRealm(final Realm realm) {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Removes one route and everything hanging off it; Realm allows these deletes only inside a
     * write transaction, and every caller has one open. Route rows are matched by exact id,
     * directions and stops by an id containing the agency-route marker; a null query result is
     * reported and nothing is deleted.
     */
    private void deleteRoute(final Realm realm, final String agencyTag, final String routeTag) {
        final RealmResults<Route> routes = realm
                .where(Route.class)
                .equalTo("id", Route.generateId(agencyTag, routeTag))
                .findAll();
        if (routes == null) {
            CrashReporter.report(new IllegalStateException("Null route realm results."));
            return;
        }

        // For agency ab and route 7 the marker is ab-7-, and contains() matches it anywhere in a
        // Direction or Stop id.
        String routeMarker = generateAgencyRoutePrefix(agencyTag, routeTag);

        RealmResults<Direction> directions = realm.where(Direction.class).contains("id", routeMarker).findAll();
        Logg.d(TAG, "Deleted directions: " + directions.size() + " for route " + routeTag);
        directions.deleteAllFromRealm();

        RealmResults<Stop> stops = realm.where(Stop.class).contains("id", routeMarker).findAll();
        Logg.d(TAG, "Deleted stops: " + stops.size() + " for route " + routeTag);
        stops.deleteAllFromRealm();

        // Each path's tags and points are deleted before the path list, and the paths before the
        // route rows, because a deleted Realm object can no longer be read to reach its children.
        for (Route route : routes) {
            RealmList<Path> paths = route.getPaths();
            if (paths != null) {
                for (Path path : paths) {
                    if (path.getTags() != null) {
                        path.getTags().deleteAllFromRealm();
                    }
                    if (path.getPoints() != null) {
                        path.getPoints().deleteAllFromRealm();
                    }
                }
                paths.deleteAllFromRealm();
            }
        }
        Logg.i(TAG, "Deleted route " + routeTag);
        routes.deleteAllFromRealm();
    }

    /**
     * Lighter variant used when a route is refreshed without cleansing: inside the caller's
     * transaction it deletes only the tag objects of the route's paths, leaving points, paths,
     * directions, stops and the route row in place for the following copyToRealmOrUpdate.
     */
    private void deleteRoutePathTags(final Realm realm, final String agencyTag, final String routeTag) {
        final RealmResults<Route> routes = realm
                .where(Route.class)
                .equalTo("id", Route.generateId(agencyTag, routeTag))
                .findAll();
        if (routes == null) {
            CrashReporter.report(new IllegalStateException("Null route realm results."));
            return;
        }

        for (Route route : routes) {
            RealmList<Path> paths = route.getPaths();
            if (paths != null) {
                for (Path path : paths) {
                    if (path.getTags() != null) {
                        path.getTags().deleteAllFromRealm();
                    }
                }
            }
        }
    }

    /**
     * Id prefix for an agency's records; agency ab gives ab-, which callers pass to contains()
     * rather than to a starts-with match.
     */
    private String generateAgencyPrefix(final String agencyTag) {
        return agencyTag + "-";
    }

    private String generateAgencyRoutePrefix(final String agencyTag, final String routeTag) {
        return agencyTag + "-" + routeTag + "-";
    }

    private Realm getRealmInstance() {
        return Realm.getInstance(realmConfig.getNextbusRealmConfig());
    }

    /**
     * A list passes only when it has at least one route and every route has a non-blank tag; the
     * first blank tag logs and rejects the whole list, since route tags are used to build ids and
     * remote requests.
     */
    private boolean isValidRouteList(final BodyRouteList routeList) {
        if (routeList == null || routeList.getRoutes() == null || routeList.getRoutes().isEmpty()) {
            return false;
        }

        for (RouteSimple r : routeList.getRoutes()) {
            if (StringUtils.isBlank(r.getTag())) {
                CrashReporter.log("Null route config found");
                return false;
            }
        }
        return true;
    }

    /**
     * Shared body of the two public single-route methods. The config is fetched before the
     * transaction starts, so no write transaction is held during the network call; the Realm is
     * opened first and closed in the finally whatever happens. A missing config, route or route
     * tag raises NextbusPersistException, which passes straight out because only
     * NextbusAPIException is caught and wrapped here.
     */
    private void persistRouteConfig(final String agencyTag, final String routeTag, final boolean isRefresh, final boolean refreshRouteEntirely) throws NextbusPersistException {
        BodyRouteConfig bodyRouteConfig;
        Realm realm = getRealmInstance();

        try {
            bodyRouteConfig = nextbusRemoteAPI.getBodyRouteConfig(agencyTag, routeTag, RouteConfigDetailLevel.ROUTES_STOPS_DIRECTIONS_PATHS, isRefresh);
            if (bodyRouteConfig == null || bodyRouteConfig.getRoute() == null || bodyRouteConfig.getRoute().getTag() == null) {
                throw new NextbusPersistException("Null route config");
            }
            // The id here is derived from the fetched config itself, whereas the bulk download
            // builds it from the requested agency and route tags.
            bodyRouteConfig.setId(BodyRouteConfig.generateId(bodyRouteConfig));

            try {
                realm.beginTransaction();
                // With refreshRouteEntirely the whole stored route graph is removed first;
                // otherwise only its path tags are cleared before the new config is copied over.
                if (refreshRouteEntirely) {
                    deleteRoute(realm, agencyTag, routeTag);
                } else {
                    deleteRoutePathTags(realm, agencyTag, routeTag);
                }
                realm.copyToRealmOrUpdate(bodyRouteConfig);
                realm.commitTransaction();
            } catch (Exception e) {
                CrashReporter.report(e);
                // Cancelling discards the partial deletes and copy, so the stored route stays as
                // it was before the call.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                throw e;
            } catch (Error e) {
                CrashReporter.report(e);
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                throw e;
            }
        } catch (NextbusAPIException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
            throw new NextbusPersistException(e);
        } finally {
            closeRealm(realm);
        }
    }

    /**
     * Runs inside the bulk download's transaction after the new configs are copied, so the stored
     * routes already include the fresh ones. Stale tags are stored route tags minus listed ones:
     * stored 1, 2, 3, 4 against a list of 1, 3, 4 leaves 2, whose BodyRouteConfig and then route
     * graph are deleted.
     */
    private void purgeStaleRoutes(final String agencyTag, final Realm realm, final BodyRouteList routesBodyList) {
        Set<String> newRouteTagSet = new HashSet<>();
        Set<String> existingRouteTagSet = new HashSet<>();
        String lookupAgencyPrefix = generateAgencyPrefix(agencyTag);

        for (RouteSimple r : routesBodyList.getRoutes()) {
            newRouteTagSet.add(r.getTag());
        }

        // Existing routes are found by an id containing the agency prefix, so this sees every
        // stored route of the agency, not just those in the new list.
        RealmResults<Route> foundRoutesList = realm.where(Route.class).contains("id", lookupAgencyPrefix).findAll();
        for (Route r : foundRoutesList) {
            existingRouteTagSet.add(r.getTag());// store all existing route
        }

        existingRouteTagSet.removeAll(newRouteTagSet);
        if (!existingRouteTagSet.isEmpty()) {
            Logg.w(TAG, "There were some stale routes. Removing them...");

            for (String staleRouteTag : existingRouteTagSet) {
                // remove the stale route's config first, then the route itself
                RealmResults<BodyRouteConfig> bodyRouteConfigRealmResults = realm.where(BodyRouteConfig.class)
                        .equalTo("id", BodyRouteConfig.generateId(agencyTag, staleRouteTag))
                        .findAll();
                if (!bodyRouteConfigRealmResults.isEmpty()) {
                    Logg.w(TAG, "Delete route config for " + staleRouteTag);
                    bodyRouteConfigRealmResults.deleteAllFromRealm();
                }
                deleteRoute(realm, agencyTag, staleRouteTag);
            }
        } else {
            Logg.i(TAG, "There were no stale routes. ");
        }
    }

    @Override
    public void deleteRouteConfig(final String agencyTag, final String routeTag) {
        // Removes one stored route config and its route graph in a single transaction. The graph
        // is deleted by the route tag read from the first matching stored config rather than by
        // the routeTag argument; when nothing matches, the transaction commits with no changes.
        Realm realm = getRealmInstance();
        try {
            realm.beginTransaction();
            RealmResults<BodyRouteConfig> configs = realm.where(BodyRouteConfig.class)
                    .equalTo("id", BodyRouteConfig.generateId(agencyTag, routeTag))
                    .findAll();
            if (!configs.isEmpty()) {
                deleteRoute(realm, agencyTag, configs.get(0).getRoute().getTag());
            }
            configs.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            CrashReporter.report(e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } catch (Error e) {
            CrashReporter.report(e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            closeRealm(realm);
        }
    }

    @Override
    public Boolean persistAllRouteConfigs(final String agencyTag, final PersistedRouteConfigListener onDownloadRouteListener, final boolean withCleanse) throws NextbusPersistException, NextbusAPIException {
        // Returns true whenever it completes; every failure is thrown instead, including an
        // invalid route list or, for all agencies but one, any missing route config, and the
        // transaction is then cancelled so routes stored earlier in the loop are not kept either.
        boolean successfulTransaction = false;
        Realm realm = getRealmInstance();
        try {
            BodyRouteConfig bodyRouteConfig;

            try {
                Logg.i(TAG, "With cleanse " + withCleanse);
                // The route list is fetched and validated before beginTransaction, so an invalid
                // list throws without touching the database.
                BodyRouteList routesBodyList = nextbusRemoteAPI.getBodyRouteList(agencyTag);

                if (!isValidRouteList(routesBodyList)) {
                    CrashReporter.log("Failed to persist all route configs due null response to fetch route list.");
                    throw new NextbusPersistException("Failed to persist all route configs due null response to fetch route list.");
                }

                // From here to commit everything is one transaction: the agency's old RouteSimple
                // rows are deleted and the new list copied, then each route config is fetched over
                // the network while the transaction stays open.
                realm.beginTransaction();
                RealmResults<RouteSimple> routes = realm.where(RouteSimple.class)
                        .contains("id", generateAgencyPrefix(agencyTag))
                        .findAll();
                routes.deleteAllFromRealm();
                realm.copyToRealmOrUpdate(routesBodyList);

                RealmList<RouteSimple> routeList = routesBodyList.getRoutes();
                final int totalRoutes = routeList.size();
                // currentRoute counts stored configs, not loop iterations, and only while a
                // listener is present; a skipped route does not advance it, so with 50 routes and
                // 2 skipped the last callback reports 48 of 50.
                int currentRoute = 0;
                for (RouteSimple r : routeList) {
                    // Bulk configs are requested at the ROUTES_STOPS_DIRECTIONS level with
                    // isRefresh false, whereas the single-route method also asks for paths.
                    bodyRouteConfig = nextbusRemoteAPI.getBodyRouteConfig(agencyTag, r.getTag(), RouteConfigDetailLevel.ROUTES_STOPS_DIRECTIONS, false);
                    if (bodyRouteConfig != null && bodyRouteConfig.getRoute() != null && !StringUtils.isBlank(bodyRouteConfig.getRoute().getTag())) {
                        // generate id based on agency + route tag
                        bodyRouteConfig.setId(BodyRouteConfig.generateId(agencyTag, r.getTag()));
                        // With cleanse each route's stored graph is removed before the copy;
                        // without it only the path tags are cleared.
                        if (withCleanse) {
                            deleteRoute(realm, agencyTag, bodyRouteConfig.getRoute().getTag());
                        } else {
                            deleteRoutePathTags(realm, agencyTag, bodyRouteConfig.getRoute().getTag());
                        }
                        realm.copyToRealmOrUpdate(bodyRouteConfig);
                        if (onDownloadRouteListener != null) {
                            currentRoute++;
                            onDownloadRouteListener.onRouteDownloaded(currentRoute, r, totalRoutes);
                        }
                    } else {
                        String r404ErrorMsg = "Route config was null: ";
                        if (r.getTag() != null) {
                            r404ErrorMsg += r.getTag();
                        }
                        CrashReporter.log(r404ErrorMsg);
                        if (!agencyTag.equalsIgnoreCase("mbta")) { // for mbta a missing route config is only logged
                            throw new NextbusPersistException(r404ErrorMsg);
                        } else {
                            Logg.w(TAG, r.getTag() + " was empty");
                        }
                    }
                }

                // Stale routes are purged only with cleanse, after every listed config has been
                // written in the same transaction.
                if (withCleanse) {
                    Logg.i(TAG, "Cleansing stale routes...");
                    purgeStaleRoutes(agencyTag, realm, routesBodyList);
                }

                // successfulTransaction is set right after commit so that, if updating the sync
                // settings then throws, the catch blocks skip cancelling; the sync time and
                // validation flag are recorded only once the data is committed.
                realm.commitTransaction();
                successfulTransaction = true;
                dataSyncSettings.updateDateLastSynced();
                dataSyncSettings.updateHeavyValidationOccurred();

            } catch (Exception e) {
                CrashReporter.log(LogUtil.getMessageNullSafe(e));
                // Cancelling rolls back the list replacement and every config copied so far,
                // leaving the agency's data as it was before the call.
                if (!successfulTransaction && realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                throw e;
            } catch (Error e) {
                if (!successfulTransaction && realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                throw e;
            }
        } finally {
            closeRealm(realm);
        }
        return true;
    }

    @Override
    public void persistRouteConfig(final String agencyTag, final String routeTag, final boolean isRefresh) throws NextbusPersistException {
        // Refresh that keeps the stored route graph, clearing only its path tags before saving the
        // new config.
        persistRouteConfig(agencyTag, routeTag, isRefresh, false);
    }

    @Override
    public void persistRouteConfigWithDeletion(final String agencyTag, final String routeTag, final boolean isRefresh) throws NextbusPersistException {
        // Refresh that deletes the whole stored route graph before saving the new config.
        persistRouteConfig(agencyTag, routeTag, isRefresh, true);
    }

    @Override
    public void persistRouteList(final BodyRouteList routeList) {
        // Replaces the agency's stored RouteSimple rows with the given list in one transaction,
        // matching old rows by an id containing the list's agency prefix; unlike the bulk
        // download, the list is not validated first.
        Realm realm = getRealmInstance();
        try {
            realm.beginTransaction();
            RealmResults<RouteSimple> realmRouteConfigRealmResults = realm
                    .where(RouteSimple.class)
                    .contains("id", generateAgencyPrefix(routeList.getAgencyTag()))
                    .findAll();
            realmRouteConfigRealmResults
                    .deleteAllFromRealm();
            realm.copyToRealmOrUpdate(routeList);
            realm.commitTransaction();
        } catch (Exception e) {
            CrashReporter.report(e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } catch (Error e) {
            CrashReporter.report(e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            closeRealm(realm);
        }
    }

}
