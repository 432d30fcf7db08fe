/*
 * Models a transit stop that Realm can store: persisted string fields for tags, titles,
 * coordinates and stop id, a list of Direction objects and a link to its Route, plus @Ignore
 * fields that live only in memory, such as distance, label, branches and favourite priority. Each
 * public getter and setter for a persisted field goes through the matching realmGet$ or realmSet$
 * accessor, while the in-memory fields are read and written directly. The constructor first lets a
 * Realm proxy instance inject its object context, then sets the persisted strings to empty.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_StopRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Set;

public class Stop extends RealmObject implements HasLatLon, com_evtania_transitnow_nextbusdata_domain_models_StopRealmProxyInterface {

    /**
     * Primary key; unlike the other strings the constructor leaves it unset, so it stays null
     * until setId is called.
     */
    @PrimaryKey
    private String id;

    private String tag;
    private String title;
    private String shortTitle;
    /**
     * Latitude and longitude are kept as strings, not numbers, and start out empty.
     */
    private String lat;
    private String lon;
    private String stopId;

    private RealmList<Direction> directions;

    private Route route;

    @Ignore
    private int favouritePriority;

    @Ignore
    private boolean nonRealmStop;

    @Ignore
    private String groupTag;
    @Ignore
    private String parentStopTag;
    @Ignore
    private Set<String> branches;
    @Ignore
    private String label;
    /**
     * Boxed so it can be null when no distance has been set; callers that unbox it need to check
     * for null first.
     */
    @Ignore
    private Float distance;

    public Stop() {
        // The proxy check runs before the setters below so that, on a Realm proxy, those calls go
        // through an object whose context is already injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Persisted strings start empty rather than null, so their getters return an empty string
        // for values never set.
        realmSet$tag("");
        realmSet$title("");
        realmSet$shortTitle("");
        realmSet$lat("");
        realmSet$lon("");
        realmSet$stopId("");
        nonRealmStop = false;
    }

    public Set<String> getBranches() {
        return branches;
    }

    /**
     * Goes through realmGet$directions; on a plain instance this is null until setDirections is
     * called, since the constructor does not create a list.
     */
    public RealmList<Direction> getDirections() {
        return realmGet$directions();
    }

    public Float getDistance() { return distance; }

    public int getFavouritePriority() {
        return favouritePriority;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLabel() {
        return label;
    }

    public String getLat() {
        return realmGet$lat();
    }

    public String getLon() {
        return realmGet$lon();
    }

    public String getParentStopTag() {
        return parentStopTag;
    }

    public String getShortTitle() {
        return realmGet$shortTitle();
    }

    public String getStopId() {
        return realmGet$stopId();
    }

    public String getTag() {
        return realmGet$tag();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public boolean isNonRealmStop() {
        return nonRealmStop;
    }

    public void setBranches(Set<String> branches) {
        this.branches = branches;
    }

    public void setDirections(RealmList<Direction> directions) { realmSet$directions(directions); }

    public void setDistance(Float distance) { this.distance = distance; }

    public void setFavouritePriority(int favouritePriority) {
        this.favouritePriority = favouritePriority;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLat(String lat) {
        realmSet$lat(lat);
    }

    public void setLon(String lon) {
        realmSet$lon(lon);
    }

    public void setNonRealmStop(boolean nonRealmStop) {
        this.nonRealmStop = nonRealmStop;
    }

    public void setParentStopTag(String parentStopTag) {
        this.parentStopTag = parentStopTag;
    }

    public void setShortTitle(String shortTitle) {
        realmSet$shortTitle(shortTitle);
    }

    public void setStopId(String stopId) {
        realmSet$stopId(stopId);
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public Route getRoute() {
        return realmGet$route();
    }

    public void setRoute(Route route) {
        realmSet$route(route);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$tag() {
        return this.tag;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public String realmGet$shortTitle() {
        return this.shortTitle;
    }

    @Override
    public String realmGet$lat() {
        return this.lat;
    }

    @Override
    public String realmGet$lon() {
        return this.lon;
    }

    @Override
    public String realmGet$stopId() {
        return this.stopId;
    }

    /**
     * The raw RealmList type comes from the overridden accessor interface; the field itself holds
     * Direction items.
     */
    @Override
    public RealmList realmGet$directions() { return this.directions; }

    @Override
    public Route realmGet$route() { return route; }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$tag(String s) {
        this.tag = s;
    }

    @Override
    public void realmSet$title(String s) {
        this.title = s;
    }

    @Override
    public void realmSet$shortTitle(String s) {
        this.shortTitle = s;
    }

    @Override
    public void realmSet$lat(String s) {
        this.lat = s;
    }

    @Override
    public void realmSet$lon(String s) {
        this.lon = s;
    }

    @Override
    public void realmSet$stopId(String s) {
        this.stopId = s;
    }

    @Override
    public void realmSet$directions(RealmList realmList) {
        this.directions = realmList;
    }

    @Override
    public void realmSet$route(Route route) { this.route = route; }
}
