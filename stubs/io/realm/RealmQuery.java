// Stand-in for Realm's RealmQuery: filters over a Realm's objects of one class by field name; a dotted name follows links and lists.
package io.realm;

import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Object> filter = o -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return and(fieldName, v -> Objects.equals(v, value));
    }

    /**
     * Case-sensitive substring match.
     */
    public RealmQuery<E> contains(String fieldName, String value) {
        return and(fieldName, v -> v instanceof String && value != null && ((String) v).contains(value));
    }

    /**
     * A snapshot of the matches, in insertion order.
     */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm.store, realm.store.find(clazz, filter));
    }

    /**
     * An unknown field name throws only once findAll tests a row, not when equalTo or contains is
     * called as in Realm.
     */
    private RealmQuery<E> and(String fieldName, Predicate<Object> test) {
        final Predicate<Object> previous = filter;
        filter = o -> previous.test(o) && RealmStore.values(o, fieldName).stream().anyMatch(test);
        return this;
    }
}
