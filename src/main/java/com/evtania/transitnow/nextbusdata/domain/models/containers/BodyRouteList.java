/*
 * Stores an agency's route list in Realm, with the routes held as a RealmList of RouteSimple. It
 * is keyed by agency tag, so there is at most one stored list per agency. getCmdRouteList builds
 * the verbose routeList request URL for an agency.
 */
package com.evtania.transitnow.nextbusdata.domain.models.containers;

import com.evtania.transitnow.nextbusdata.NextbusInfo;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_containers_BodyRouteListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class BodyRouteList extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_containers_BodyRouteListRealmProxyInterface {
    @Ignore
    private String copyright;

    private RealmList<RouteSimple> routes;
    @PrimaryKey
    private String agencyTag;

    /**
     * Sets no fields; agencyTag, the primary key, stays null until setAgencyTag is called.
     */
    public BodyRouteList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Example: "ttc" yields the base plus command=routeList&a=ttc&verbose.
     */
    public static String getCmdRouteList(String agencyTag) {
        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=routeList&a=%s&verbose",
                agencyTag
        );
    }

    public String getAgencyTag() {
        return realmGet$agencyTag();
    }

    public String getCopyright() {
        return this.copyright;
    }

    public RealmList<RouteSimple> getRoutes() {
        return realmGet$routes();
    }

    public void setAgencyTag(String agencyTag) {
        realmSet$agencyTag(agencyTag);
    }

    public void setRoutes(RealmList<RouteSimple> routes) {
        realmSet$routes(routes);
    }

    @Override
    public String realmGet$agencyTag() {
        return agencyTag;
    }

    @Override
    public RealmList realmGet$routes() {
        return routes;
    }

    @Override
    public void realmSet$agencyTag(String agencyTag) {
        this.agencyTag = agencyTag;
    }

    @Override
    public void realmSet$routes(RealmList realmList) {
        this.routes = realmList;
    }
}
