/*
 * Extends the route data contract with stop lookups against a local Realm store, and exposes the
 * Realm so callers can check isOpen and release it through cleanUp when finished. Lookups return
 * live results tied to that Realm.
 */
package com.evtania.transitnow.nextbusdata.api.local;

import com.evtania.transitnow.nextbusdata.api.NextbusBaseAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;

import io.realm.Realm;
import io.realm.RealmResults;

public interface NextbusLocalAPI extends NextbusBaseAPI {

    Realm getRealm();
    void cleanUp();

    Stop getStop(String id);
    Stop getStop(String stopId, String agencyTag, String routeTag);
    Stop getStopByTag(String stopTag, String agencyTag, String routeTag);

    RealmResults<Stop> getAllStops(String agencyTag);
    RealmResults<Stop> getStops(String routeTag, String stopTag, String agencyTag);
    RealmResults<Stop> getStopsByStopId(String stopId, String agencyTag);
    RealmResults<Stop> getStopsByTitleAndRouteTag(String title, String routeTag, String agencyTag);
    boolean isOpen();
}
