/*
 * Declares the Realm accessor pairs for the route-list container, which keeps an agency tag
 * together with a list of RouteSimple entries.
 */
package io.realm;

import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;

public interface com_evtania_transitnow_nextbusdata_domain_models_containers_BodyRouteListRealmProxyInterface {
    /**
     * routes is a RealmList of RouteSimple, so Realm manages it like other fields.
     */
    public RealmList<RouteSimple> realmGet$routes();
    public void realmSet$routes(RealmList<RouteSimple> value);
    public String realmGet$agencyTag();
    public void realmSet$agencyTag(String value);
}
