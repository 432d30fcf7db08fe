/*
 * Holds a single string id as a Realm object, with that id as its primary key; the getter and
 * setter go through realmGet$ and realmSet$ as in Route.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evtania_transitnow_nextbusdata_domain_models_TagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted path tag. The id is the direction tag the path belongs to.
 */
public class Tag extends RealmObject implements com_evtania_transitnow_nextbusdata_domain_models_TagRealmProxyInterface {

    /**
     * As primary key, no two Tag objects with the same id can exist in one Realm.
     */
    @PrimaryKey
    private String id;

    /**
     * Only a Realm proxy subclass gets its object context injected here.
     */
    public Tag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String s) {
        this.id = s;
    }
}
