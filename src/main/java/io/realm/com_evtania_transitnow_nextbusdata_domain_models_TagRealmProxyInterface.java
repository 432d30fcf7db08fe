/*
 * Declares the Realm accessor pair for a Tag, whose only field is its id.
 */
package io.realm;

public interface com_evtania_transitnow_nextbusdata_domain_models_TagRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
}
