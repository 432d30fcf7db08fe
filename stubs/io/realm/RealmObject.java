// Stand-in for Realm's RealmObject: base of the models; a managed one belongs to a RealmStore until deleted.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;
    transient boolean realmRemoved;

    /**
     * False once the object was deleted, or its store was reloaded or deleted. Unmanaged
     * objects are valid.
     */
    public boolean isValid() {
        return !realmRemoved;
    }

    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realmRemoved) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.delete(Collections.singletonList(this));
    }
}
