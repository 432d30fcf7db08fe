/*
 * Realm model of one path vertex whose id is its own coordinate text, so equal coordinates map to
 * one stored row. Its accessors go through realmGet$ and realmSet$ so a managed proxy can override
 * them.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_PointRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted path point. Latitude and longitude are kept as strings, like Stop's.
 */
public class Point extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_PointRealmProxyInterface {

    /**
     * Must be set from generateId after lat and lon are set; setting either of them later leaves
     * the id naming the old coordinates.
     */
    @PrimaryKey
    private String id;
    private String lat;
    private String lon;

    /**
     * No-argument constructor for Realm; the object context is injected only on a proxy.
     */
    public Point() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Built from lat and lon, so they must be set first. Equal coordinates give the same id.
     */
    public static String generateId(Point point) {
        // Joins the strings exactly as given, so "43.65" and "43.650" give different ids, and an
        // unset value shows up as "null", as in "null,-79.38".
        return point.getLat() + "," + point.getLon();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLat() {
        return realmGet$lat();
    }

    public String getLon() {
        return realmGet$lon();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLat(String lat) {
        realmSet$lat(lat);
    }

    public void setLon(String lon) {
        realmSet$lon(lon);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lat() {
        return lat;
    }

    @Override
    public String realmGet$lon() {
        return lon;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }

    @Override
    public void realmSet$lat(String s) {
        this.lat = s;
    }

    @Override
    public void realmSet$lon(String s) {
        this.lon = s;
    }
}
