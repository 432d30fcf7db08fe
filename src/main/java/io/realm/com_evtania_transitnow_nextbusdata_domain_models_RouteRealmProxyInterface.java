/*
 * Declares the Realm accessor pairs for every persisted Route field. These cover the tag, the
 * titles, two colours, a bounding box given as four String coordinates, lists of its stops,
 * directions and paths, and an id. Each pair must keep the exact name and type of its field.
 */
package io.realm;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;

public interface com_evtania_transitnow_nextbusdata_domain_models_RouteRealmProxyInterface {
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$shortTitle();
    public void realmSet$shortTitle(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$oppositeColor();
    public void realmSet$oppositeColor(String value);
    /**
     * The latMin, latMax, lonMin and lonMax bounds are text, like stop coordinates, so any numeric
     * use has to parse them first.
     */
    public String realmGet$latMin();
    public void realmSet$latMin(String value);
    public String realmGet$latMax();
    public void realmSet$latMax(String value);
    public String realmGet$lonMin();
    public void realmSet$lonMin(String value);
    public String realmGet$lonMax();
    public void realmSet$lonMax(String value);
    public RealmList<Stop> realmGet$stops();
    public void realmSet$stops(RealmList<Stop> value);
    public RealmList<Direction> realmGet$directions();
    public void realmSet$directions(RealmList<Direction> value);
    public RealmList<Path> realmGet$paths();
    public void realmSet$paths(RealmList<Path> value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
