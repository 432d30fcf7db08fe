/*
 * Answers route and stop queries from one Realm instance supplied by the factory. Most stop
 * queries combine equality filters on fields such as tag, stopId, title and route tag with an
 * agency filter that is a substring match on the route id. Missing route configs or route lists
 * throw NextbusAPIException, while most single-stop lookups return null. The instance stays open
 * until cleanUp, and returned objects should not be used after it closes.
 */
package com.evtania.transitnow.nextbusdata.api.local.realm;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.util.Logg;

import io.realm.Realm;
import io.realm.RealmResults;

class NextbusLocalAPIRealmImpl implements NextbusLocalAPI {
    private static final String TAG = "NextbusLocalAPIRealm";
    /**
     * The one Realm all queries use; it is never cleared after closing, so isOpen checks the
     * closed flag.
     */
    private Realm realm;

    NextbusLocalAPIRealmImpl(Realm realm) {
        this.realm = realm;
    }

    private void closeRealm() {
        if (realm != null) {
            Logg.i(TAG, "Closing realm instance");
            realm.close();
        }
    }

    public void cleanUp() {
        closeRealm();
    }

    @Override
    public RealmResults<Stop> getAllStops(String agencyTag) {
        // contains matches a substring, so a stop qualifies when its route id includes the agency
        // tag anywhere; the stop queries below reuse this agency filter.
        return realm.where(Stop.class).contains("route.id", agencyTag).findAll();
    }

    @Override
    public BodyRouteConfig getBodyRouteConfig(String agencyTag, String routeTag,
                                              RouteConfigDetailLevel detailLevel, boolean returnPredictions) throws NextbusAPIException {
        // Matches only the single id that generateId builds from the agency and route tags.
        RealmResults<BodyRouteConfig> results = realm.where(BodyRouteConfig.class).equalTo("id", BodyRouteConfig.generateId(agencyTag, routeTag)).findAll();
        // An empty result is logged to the crash reporter with both tags before the throw, so the
        // missing pair can be traced.
        if (results == null || results.size() < 1) {
            CrashReporter.log(String.format("No results found for route config routeTag %s and agencyTag %s", routeTag, agencyTag));
            throw new NextbusAPIException("No results found for route config");
        } else {
            return results.first();
        }
    }

    @Override
    public BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException {

        RealmResults<BodyRouteList> results = realm.where(BodyRouteList.class).equalTo("agencyTag", agencyTag).findAll();
        if (results == null || results.size() < 1) {
            // Unlike route configs, a missing route list throws without a crash-reporter log.
            throw new NextbusAPIException("No results found for body route list");
        } else {
            return results.first();
        }
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    @Override
    public Stop getStop(String id) {
        RealmResults<Stop> results = realm.where(Stop.class).equalTo("id", id).findAll();
        // get(0) expects at least one stop with this id; unlike the lookups below there is no
        // empty check.
        return results.get(0);
    }

    @Override
    public Stop getStop(String stopId, String agencyTag, String routeTag) {

        RealmResults<Stop> realmResults = realm.where(Stop.class)
                .equalTo("stopId", stopId)
                .equalTo("route.tag", routeTag)
                .contains("route.id", agencyTag)
                .findAll();

        // First match or null, so callers must handle null.
        if (realmResults != null && !realmResults.isEmpty()) {
            return realmResults.get(0);
        } else {
            return null;
        }
    }

    @Override
    public Stop getStopByTag(String stopTag, String agencyTag, String routeTag) {

        RealmResults<Stop> realmResults = realm.where(Stop.class)
                .equalTo("tag", stopTag)
                .equalTo("route.tag", routeTag)
                .contains("route.id", agencyTag)
                .findAll();

        if (realmResults != null && !realmResults.isEmpty()) {
            return realmResults.get(0);
        } else {
            return null;
        }
    }

    @Override
    public RealmResults<Stop> getStops(String routeTag, String stopTag, String agencyTag) {
        RealmResults<Stop> realmResults = realm.where(Stop.class)
                .equalTo("tag", stopTag)
                .equalTo("route.tag", routeTag)
                .contains("route.id", agencyTag)
                .findAll();

        // More than one match is only logged as a warning; the full result, possibly empty, is
        // returned unchanged.
        if (realmResults != null && realmResults.size() > 1) {
            Logg.w(TAG, String.format("There is more than one realm stop with routeTag %s and stopTag %s", routeTag, stopTag));
        }

        return realmResults;
    }

    @Override
    public RealmResults<Stop> getStopsByStopId(String stopId, String agencyTag) {
        RealmResults<Stop> realmResults = realm.where(Stop.class)
                .equalTo("stopId", stopId)
                .contains("route.id", agencyTag)
                .findAll();

        if (realmResults != null && !realmResults.isEmpty()) {
            return realmResults;
        } else {
            // fall back to the stop id with a leading zero
            String stopIdWithLeadingZero = "0" + stopId;
            return realm.where(Stop.class)
                    .equalTo("stopId", stopIdWithLeadingZero)
                    .contains("route.id", agencyTag)
                    .findAll();
        }
    }

    @Override
    public RealmResults<Stop> getStopsByTitleAndRouteTag(String title, String routeTag, String agencyTag) {
        return realm.where(Stop.class)
                .equalTo("title", title)
                .equalTo("route.tag", routeTag)
                .contains("route.id", agencyTag)
                .findAll();
    }

    public boolean isOpen() {
        // False after cleanUp or after any holder of getRealm closes the instance, and when none
        // was set.
        return realm != null && !realm.isClosed();
    }

    public void setRealm(Realm realm) {
        // Swaps the instance without closing the previous one, which then stays with the caller to
        // close.
        this.realm = realm;
    }

}
