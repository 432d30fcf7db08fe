/*
 * Declares the Realm accessor pairs for a Path, whose shape is held as an ordered list of Point
 * objects next to its Tag objects.
 */
package io.realm;

import com.evtania.transitnow.nextbusdata.domain.models.Point;
import com.evtania.transitnow.nextbusdata.domain.models.Tag;

public interface com_evtania_transitnow_nextbusdata_domain_models_PathRealmProxyInterface {
    /**
     * points and tags are RealmLists; id is the only plain String field here.
     */
    public RealmList<Point> realmGet$points();
    public void realmSet$points(RealmList<Point> value);
    public RealmList<Tag> realmGet$tags();
    public void realmSet$tags(RealmList<Tag> value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
