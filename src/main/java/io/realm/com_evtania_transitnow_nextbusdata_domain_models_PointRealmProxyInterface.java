/*
 * Declares the Realm accessor pairs for a Point: latitude and longitude as Strings, plus an id.
 */
package io.realm;

public interface com_evtania_transitnow_nextbusdata_domain_models_PointRealmProxyInterface {
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lon();
    public void realmSet$lon(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
