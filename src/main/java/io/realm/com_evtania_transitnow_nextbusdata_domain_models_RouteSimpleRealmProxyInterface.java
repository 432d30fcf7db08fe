/*
 * Declares the Realm accessor pairs for a RouteSimple, which is a route reduced to its tag, title,
 * short title and id, with no stops or paths.
 */
package io.realm;

public interface com_evtania_transitnow_nextbusdata_domain_models_RouteSimpleRealmProxyInterface {
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$shortTitle();
    public void realmSet$shortTitle(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
