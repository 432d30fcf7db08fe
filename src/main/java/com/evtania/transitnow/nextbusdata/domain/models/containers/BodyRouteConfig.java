package com.evtania.transitnow.nextbusdata.domain.models.containers;

import com.evtania.transitnow.nextbusdata.NextbusInfo;
import com.evtania.transitnow.nextbusdata.domain.models.Route;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_containers_BodyRouteConfigRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class BodyRouteConfig extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_containers_BodyRouteConfigRealmProxyInterface {
    /************************************
     * (id) is <agencyTag>-<routeTag>
     **************************************/

    @PrimaryKey
    private String id;
    private String copyright;
    private Route route;

    /**
     * Persisted as a plain string; nothing in this class reads or checks its value.
     */
    private String routeConfigDetailLevel;

    private String agencyTag;

    /**
     * Only injects the Realm object context on a proxy; no field is set, so id stays null until
     * setId is called.
     */
    public BodyRouteConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the route's tag, so the route must be set first; otherwise getRoute() returns null and
     * this throws a NullPointerException.
     */
    public static String generateId(BodyRouteConfig bodyRouteConfig) {
        return bodyRouteConfig.getAgencyTag() + "-" + bodyRouteConfig.getRoute().getTag();
    }

    /**
     * Example: ("ttc", "501") gives "ttc-501", the same form as the other overload.
     */
    public static String generateId(String agencyTag, String routeTag) {
        return agencyTag + "-" + routeTag;
    }

    /**
     * The detail parameter is always verbose; when includeStops is false &terse is added, so
     * ("ttc", "501", false) yields the base plus command=routeConfig&a=ttc&r=501&verbose&terse.
     */
    public static String getCmdRouteConfig(String agencyTag, String routeTag, boolean includeStops) {
        String verbose = "verbose";
        if (!includeStops) {
            verbose += "&terse";
        }

        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=routeConfig&a=%s&r=%s&%s",
                agencyTag,
                routeTag,
                verbose
        );
    }

    public String getAgencyTag() {
        return realmGet$agencyTag();
    }

    public String getCopyright() {
        return this.realmGet$copyright();
    }

    public String getId() {
        return realmGet$id();
    }

    public Route getRoute() {
        return realmGet$route();
    }

    public String getRouteConfigDetailLevel() {
        return this.realmGet$routeConfigDetailLevel();
    }


    public void setAgencyTag(String agencyTag) {
        realmSet$agencyTag(agencyTag);
    }

    public void setCopyright(String copyright) {
        realmSet$copyright(copyright);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setRoute(Route route) {
        realmSet$route(route);
    }

    public void setRouteConfigDetailLevel(String routeConfigDetailLevel) {
        realmSet$routeConfigDetailLevel(routeConfigDetailLevel);
    }

    @Override
    public String realmGet$agencyTag() {
        return agencyTag;
    }

    @Override
    public String realmGet$copyright() {
        return copyright;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Route realmGet$route() {
        return route;
    }

    @Override
    public String realmGet$routeConfigDetailLevel() {
        return routeConfigDetailLevel;
    }

    @Override
    public void realmSet$agencyTag(String agencyTag) {
        this.agencyTag = agencyTag;
    }

    @Override
    public void realmSet$copyright(String copyright) {
        this.copyright = copyright;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$route(Route route) {
        this.route = route;
    }

    @Override
    public void realmSet$routeConfigDetailLevel(String routeConfigDetailLevel) {
        this.routeConfigDetailLevel = routeConfigDetailLevel;
    }
}
