/*
 * A Realm-stored record of one recently viewed stop, identified by its agency, route and stop tags
 * and stamped with the time it was saved. The public getters and setters go through the
 * realmGet$/realmSet$ accessors, so a RealmObjectProxy subclass can override those to read and
 * write the database, while a plain unmanaged instance just uses its own fields.
 */
package com.evtania.transitnow.recentstops;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_recentstops_RecentStopRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RecentStop extends RealmObject implements com_evtania_transitnow_recentstops_RecentStopRealmProxyInterface {

    /**
     * Holds the key built by generateId, so each agency, route and stop combination maps to at
     * most one row.
     */
    @PrimaryKey
    private String id;

    private String agencyTag;

    private String routeTag;

    private String stopTag;

    /**
     * Milliseconds since the epoch at save time; the DAO sorts on it and the manager uses it to
     * decide expiry.
     */
    private long timestamp;

    /**
     * A plain `new RecentStop()` skips this branch; only a proxy instance gets its Realm object
     * context injected.
     */
    public RecentStop() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Joins the three tags with hyphens, reading them through the getters, so they must be set
     * first. For example, agency "a", route "5" and stop "123" give "a-5-123". A null tag appears
     * as the text "null" through string concatenation.
     */
    public static String generateId(RecentStop recentStop) {
        String primaryKey = "";

        primaryKey += recentStop.getAgencyTag();
        primaryKey += "-";
        primaryKey += recentStop.getRouteTag();
        primaryKey += "-";
        primaryKey += recentStop.getStopTag();

        return primaryKey;
    }

    public String getAgencyTag() {
        return realmGet$agencyTag();
    }

    public void setAgencyTag(String agencyTag) {
        realmSet$agencyTag(agencyTag);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getRouteTag() {
        return realmGet$routeTag();
    }

    public void setRouteTag(String routeTag) {
        realmSet$routeTag(routeTag);
    }

    public String getStopTag() {
        return realmGet$stopTag();
    }

    public void setStopTag(String stopTag) {
        realmSet$stopTag(stopTag);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    @Override
    public String realmGet$agencyTag() {
        return agencyTag;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$routeTag() {
        return routeTag;
    }

    @Override
    public String realmGet$stopTag() {
        return stopTag;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$agencyTag(String agencyTag) {
        this.agencyTag = agencyTag;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$routeTag(String routeTag) {
        this.routeTag = routeTag;
    }

    @Override
    public void realmSet$stopTag(String stopTag) {
        this.stopTag = stopTag;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
