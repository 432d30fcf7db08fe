/*
 * Realm model of one drawable route line: an ordered list of points, plus tags naming the
 * directions it serves. It is keyed by an id from either generateId overload. Its accessors go
 * through realmGet$ and realmSet$, so a managed proxy can send them to the database.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_PathRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted route path: its points in drawing order and the direction tags it serves.
 */
public class Path extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_PathRealmProxyInterface {

    /**
     * Primary key. Ids stay unique across routes only because the route tag starts each one.
     */
    @PrimaryKey
    private String id;
    /**
     * Point ids depend only on coordinates, so paths that cross the same spot can link the same
     * stored Point.
     */
    private RealmList<Point> points;
    private RealmList<Tag> tags;

    /**
     * No-argument constructor for Realm; the object context is injected only on a proxy instance.
     */
    public Path() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * For example, route "7" and path key "7_0" give "7-7_0".
     */
    public static String generateId(String routeTag, String pathKey) {
        return routeTag + "-" + pathKey;
    }

    /**
     * Index of the path within its route, so route "7" and index 2 give "7-2".
     */
    public static String generateId(String routeTag, int pathIndex) {
        // The index form and the key form share one id space, so index 2 and key "2" both give
        // "7-2".
        return generateId(routeTag, String.valueOf(pathIndex));
    }

    public String getId() {
        return realmGet$id();
    }

    public RealmList<Point> getPoints() {
        return realmGet$points();
    }

    public RealmList<Tag> getTags() {
        return realmGet$tags();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setPoints(RealmList<Point> points) {
        realmSet$points(points);
    }

    public void setTags(RealmList<Tag> tags) {
        realmSet$tags(tags);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList<Point> realmGet$points() {
        return points;
    }

    @Override
    public RealmList<Tag> realmGet$tags() {
        return tags;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$points(RealmList<Point> realmList) {
        this.points = realmList;
    }

    @Override
    public void realmSet$tags(RealmList<Tag> realmList) {
        this.tags = realmList;
    }
}
