/*
 * Holds one route's persisted configuration: id and titles, colours, a bounding box, and the lists
 * of stops, directions and paths. Every public getter and setter goes through a realmGet$ or
 * realmSet$ accessor rather than the field. Realm's proxy subclass can override those accessors
 * for a managed route, while an unmanaged route keeps its values in its own fields. The id comes
 * from generateId and is the primary key, so two routes with the same agency and route tags share
 * one id. minDistanceFromUser stays outside this scheme as a plain Java field.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_RouteRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted route with its stops, directions and paths. The bounding box is kept as strings.
 */
public class Route extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_RouteRealmProxyInterface {

    /**
     * Primary key, normally built by generateId; Realm allows at most one Route per id value in a
     * Realm.
     */
    @PrimaryKey
    private String id;
    /**
     * The route tag alone, which is the second half of id.
     */
    private String tag;
    private String title;
    private String shortTitle;
    private String color;
    private String oppositeColor;
    /**
     * The bounding box edges are text; nothing here parses or checks them, so null or non-numeric
     * strings are passed through to whoever converts them.
     */
    private String latMin;
    private String latMax;
    private String lonMin;
    private String lonMax;
    /**
     * Stops, directions and paths are RealmLists; on an unmanaged route each stays null until its
     * setter is called.
     */
    private RealmList<Stop> stops;
    private RealmList<Direction> directions;
    private RealmList<Path> paths;

    /**
     * Not persisted; set while sorting nearby routes.
     */
    @Ignore
    private double minDistanceFromUser;

    /**
     * Only a Realm proxy subclass passes the instanceof check and gets its object context
     * injected; a route made with new Route() skips this branch and stays unmanaged.
     */
    public Route() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Agency "ttc" and route "501" give "ttc-501", the same id as BodyRouteConfig's.
     */
    public static String generateId(String agencyTag, String routeTag) {
        // Plain concatenation, so a null argument becomes the text "null", as in "ttc-null".
        return agencyTag + "-" + routeTag;
    }

    /**
     * Getters read through realmGet$ instead of the field, so a managed proxy's override supplies
     * the value.
     */
    public String getColor() {
        return realmGet$color();
    }

    public RealmList<Direction> getDirections() {
        return realmGet$directions();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLatMax() {
        return realmGet$latMax();
    }

    public String getLatMin() {
        return realmGet$latMin();
    }

    public String getLonMax() {
        return realmGet$lonMax();
    }

    public String getLonMin() {
        return realmGet$lonMin();
    }

    public double getMinDistanceFromUser() {
        return minDistanceFromUser;
    }

    public String getOppositeColor() {
        return realmGet$oppositeColor();
    }

    public RealmList<Path> getPaths() {
        return realmGet$paths();
    }

    public String getShortTitle() {
        return realmGet$shortTitle();
    }

    public RealmList<Stop> getStops() {
        return realmGet$stops();
    }

    public String getTag() {
        return realmGet$tag();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Setters write through realmSet$; on a managed route the change goes to the Realm record,
     * which Realm allows only inside a write transaction.
     */
    public void setColor(String color) {
        realmSet$color(color);
    }

    /**
     * Replaces the whole list reference; the old list is neither cleared nor merged.
     */
    public void setDirections(RealmList<Direction> directions) {
        realmSet$directions(directions);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLatMax(String latMax) {
        realmSet$latMax(latMax);
    }

    public void setLatMin(String latMin) {
        realmSet$latMin(latMin);
    }

    public void setLonMax(String lonMax) {
        realmSet$lonMax(lonMax);
    }

    public void setLonMin(String lonMin) {
        realmSet$lonMin(lonMin);
    }

    /**
     * The value is not saved, so a route read again from Realm starts at 0.0.
     */
    public void setMinDistanceFromUser(double minDistanceFromUser) {
        this.minDistanceFromUser = minDistanceFromUser;
    }

    public void setOppositeColor(String oppositeColor) {
        realmSet$oppositeColor(oppositeColor);
    }

    public void setPaths(RealmList<Path> paths) {
        realmSet$paths(paths);
    }

    public void setShortTitle(String shortTitle) {
        realmSet$shortTitle(shortTitle);
    }

    public void setStops(RealmList<Stop> stops) {
        realmSet$stops(stops);
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Base accessors behind the getters: for an unmanaged route they simply return the plain
     * fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$shortTitle() {
        return shortTitle;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$oppositeColor() {
        return oppositeColor;
    }

    @Override
    public String realmGet$latMin() {
        return latMin;
    }

    @Override
    public String realmGet$latMax() {
        return latMax;
    }

    @Override
    public String realmGet$lonMin() {
        return lonMin;
    }

    @Override
    public String realmGet$lonMax() {
        return lonMax;
    }

    /**
     * Returns the list reference itself, so a caller adding to it changes this route's list.
     */
    @Override
    public RealmList<Stop> realmGet$stops() {
        return stops;
    }

    @Override
    public RealmList<Direction> realmGet$directions() {
        return directions;
    }

    @Override
    public RealmList<Path> realmGet$paths() {
        return paths;
    }

    /**
     * Base mutators behind the setters: for an unmanaged route they only assign the field, and
     * nothing is stored until the object is copied into a Realm.
     */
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
    public void realmSet$color(String s) {
        this.color = s;
    }

    @Override
    public void realmSet$oppositeColor(String s) {
        this.oppositeColor = s;
    }

    @Override
    public void realmSet$latMin(String s) {
        this.latMin = s;
    }

    @Override
    public void realmSet$latMax(String s) {
        this.latMax = s;
    }

    @Override
    public void realmSet$lonMin(String s) {
        this.lonMin = s;
    }

    @Override
    public void realmSet$lonMax(String s) {
        this.lonMax = s;
    }

    /**
     * Keeps the given list reference, not a copy.
     */
    @Override
    public void realmSet$stops(RealmList<Stop> realmList) {
        this.stops = realmList;
    }

    @Override
    public void realmSet$directions(RealmList<Direction> realmList) {
        this.directions = realmList;
    }

    @Override
    public void realmSet$paths(RealmList<Path> realmList) {
        this.paths = realmList;
    }
}
