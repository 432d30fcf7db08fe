/*
 * Declares the getter and setter pairs through which Realm reads and writes each persisted
 * Direction field, from its route tag and titles to its stop list and id. Code working with a
 * managed Direction goes through these pairs, so each pair's name and type must follow its field.
 */
package io.realm;

import com.evtania.transitnow.nextbusdata.domain.models.Stop;

/**
 * One accessor pair per persisted Direction field. useForUI is stored as a String, not a boolean,
 * and stops is a RealmList of Stop.
 */
public interface com_evtania_transitnow_nextbusdata_domain_models_DirectionRealmProxyInterface {
    public String realmGet$routeTag();
    public void realmSet$routeTag(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$branch();
    public void realmSet$branch(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$useForUI();
    public void realmSet$useForUI(String value);
    public RealmList<Stop> realmGet$stops();
    public void realmSet$stops(RealmList<Stop> value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
