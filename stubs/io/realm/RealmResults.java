// Stand-in for Realm's RealmResults: a read-only snapshot of query matches that can delete them from the Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike Realm's live results, these rows never follow later commits; only this object's own
 * delete methods remove any.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final List<E> rows;

    RealmResults(RealmStore store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /**
     * Deletes every result (inside a write transaction). Returns false when there was none.
     */
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        store.delete(rows);
        rows.clear();
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        store.delete(Collections.singletonList(rows.remove(rows.size() - 1)));
        return true;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> order = Comparator.nullsFirst((a, b) -> ((Comparable<Object>) a).compareTo(b));
        if (sortOrder == Sort.DESCENDING) {
            order = order.reversed();
        }
        final Comparator<Object> byValue = order;
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> byValue.compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName)));
        return new RealmResults<>(store, sorted);
    }
}
