package io.realm;

import com.evtania.transitnow.nextbusdata.domain.models.Route;

/**
 * Each realmGet$/realmSet$ pair mirrors one persisted field by name, so renaming a field means
 * renaming its pair.
 */
public interface com_evtania_transitnow_nextbusdata_domain_models_containers_BodyRouteConfigRealmProxyInterface {
    public Route realmGet$route();
    public void realmSet$route(Route value);
    public String realmGet$copyright();
    public void realmSet$copyright(String value);
    /**
     * The detail level is stored as free text, not as a fixed set of values.
     */
    public String realmGet$routeConfigDetailLevel();
    public void realmSet$routeConfigDetailLevel(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$agencyTag();
    public void realmSet$agencyTag(String value);
}
