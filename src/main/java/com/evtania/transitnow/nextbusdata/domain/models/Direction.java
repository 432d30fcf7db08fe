/*
 * Realm model of one route direction, stored under an id from generateId and holding its ordered
 * stop list. The public getters and setters go through the realmGet$ and realmSet$ accessors, not
 * the fields, so a managed proxy subclass can override those accessors to read and write the
 * database. On an unmanaged instance they only use the fields.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_DirectionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted direction of a route. useForUI is the feed's "true"/"false" string, not a boolean.
 */
public class Direction extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_DirectionRealmProxyInterface {

    /**
     * Primary key. With copyToRealmOrUpdate, a second Direction with the same id replaces the
     * stored one, while copyToRealm rejects it.
     */
    @PrimaryKey
    private String id;
    private String routeTag;
    private String tag;
    private String title;
    private String branch;
    private String name;
    private String useForUI;
    /**
     * On a managed object this is a live RealmList of Stop links, so edits go straight to the
     * database and need a write transaction.
     */
    private RealmList<Stop> stops;

    /**
     * Realm needs this no-argument constructor. The instanceof check injects the object context
     * only when Realm creates the instance as a proxy.
     */
    public Direction() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Agency "ttc", route "7" and direction "7_0" give "ttc-7-7_0", so ids of one route share the
     * "ttc-7-" prefix the persister deletes by.
     */
    public static String generateId(String agencyTag, String routeTag, String directionTag) {
        // Plain string concatenation turns a null tag into the text "null"; for example, a null
        // directionTag gives "ttc-7-null".
        return agencyTag + "-" + routeTag + "-" + directionTag;
    }

    public String getBranch() {
        return realmGet$branch();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getRouteTag() {
        return realmGet$routeTag();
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
     * Compare it as text, as in "true".equals(getUseForUI()); it is null when never set.
     */
    public String getUseForUI() {
        return realmGet$useForUI();
    }

    public void setBranch(String branch) {
        realmSet$branch(branch);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setRouteTag(String routeTag) {
        realmSet$routeTag(routeTag);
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

    public void setUseForUI(String useForUI) {
        realmSet$useForUI(useForUI);
    }

    /**
     * On an unmanaged instance each accessor below touches only its own field; nothing is
     * validated or copied.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$routeTag() {
        return routeTag;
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
    public String realmGet$branch() {
        return branch;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$useForUI() {
        return useForUI;
    }

    @Override
    public RealmList<Stop> realmGet$stops() {
        return stops;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$routeTag(String s) {
        this.routeTag = s;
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
    public void realmSet$branch(String s) {
        this.branch = s;
    }

    @Override
    public void realmSet$name(String s) {
        this.name = s;
    }

    @Override
    public void realmSet$useForUI(String s) {
        this.useForUI = s;
    }

    @Override
    public void realmSet$stops(RealmList<Stop> realmList) {
        this.stops = realmList;
    }
}
