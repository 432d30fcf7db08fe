// Stand-in for Realm's RealmChangeListener: called on its Realm's looper after each commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
