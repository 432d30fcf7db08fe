/*
 * Stores the lighter record for an agency's route list: only id, tag, title and short title,
 * without stops, directions or paths. As in Route, every getter and setter goes through the
 * realmGet$ and realmSet$ accessors, so a managed proxy can answer from the database while an
 * unmanaged object uses its own fields. generateId yields the same id for the same tags as
 * Route.generateId, so a list entry and the full route it stands for carry matching ids.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_RouteSimpleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted entry of an agency's route list: the route without its stops, directions and paths.
 */
public class RouteSimple extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_RouteSimpleRealmProxyInterface {

    /**
     * Primary key; Realm keeps at most one RouteSimple per id in a Realm.
     */
    @PrimaryKey
    private String id;
    private String tag;
    private String title;
    private String shortTitle;

    /**
     * Only a Realm proxy subclass gets its object context injected; new RouteSimple() stays
     * unmanaged.
     */
    public RouteSimple() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Same form as Route.generateId: agency "ttc" and route "501" give "ttc-501".
     */
    public static String generateId(String agencyTag, String routeTag) {
        // A null argument becomes the text "null" in the id.
        return agencyTag + "-" + routeTag;
    }

    public String getId() {
        return realmGet$id();
    }

    public String getShortTitle() {
        return realmGet$shortTitle();
    }

    public String getTag() {
        return realmGet$tag();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setShortTitle(String shortTitle) {
        realmSet$shortTitle(shortTitle);
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Plain field accessors used for an unmanaged object; a managed proxy overrides them.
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

    /**
     * For an unmanaged object these only assign the field; nothing is persisted until it is copied
     * into a Realm.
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
}
