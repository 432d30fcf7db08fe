/*
 * Declares the getter and setter pairs through which Realm reaches each persisted Stop field,
 * including a list of Direction objects and a single Route link. Each pair is named after one
 * field, so renaming a field or changing its type means changing the matching pair too.
 */
package io.realm;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Route;

/**
 * One accessor pair per persisted Stop field. lat and lon are Strings; directions is a RealmList
 * of Direction and route links the owning Route.
 */
public interface com_evtania_transitnow_nextbusdata_domain_models_StopRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$shortTitle();
    public void realmSet$shortTitle(String value);
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lon();
    public void realmSet$lon(String value);
    public String realmGet$stopId();
    public void realmSet$stopId(String value);
    public RealmList<Direction> realmGet$directions();
    public void realmSet$directions(RealmList<Direction> value);
    public Route realmGet$route();
    public void realmSet$route(Route value);
}
