// Stand-in for Realm's RealmList: a plain list; a managed one (held by a stored object) can delete its elements.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adding to or removing from a managed list needs no write transaction here, while Realm throws
 * IllegalStateException outside one.
 */
public class RealmList<E> extends ArrayList<E> {
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /**
     * Deletes the elements from the Realm (which also drops them from every list and link),
     * inside a write transaction. Returns false when the list was empty.
     */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        if (isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<>(this));
        clear();
        return true;
    }
}
