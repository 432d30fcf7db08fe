// Stand-in for Firebase Realtime Database's Query: a location, optionally ordered by a child and
// filtered with equalTo, with value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;
    private final boolean filtered;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo, boolean filtered) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.filtered = filtered;
    }

    /**
     * A second call replaces the first here; Firebase throws when orderBy calls are combined.
     */
    public Query orderByChild(String childPath) {
        return new Query(database, path, childPath, equalTo, filtered);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.repo.add(new Repo.Registration(this, listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.repo.add(new Repo.Registration(this, listener, true));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.repo.remove(this, listener);
    }

    /** The tree is always held in memory, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    String spec() {
        return String.join("/", path) + "|" + orderBy + "|" + filtered + "|" + equalTo;
    }

    /** The snapshot of this query over the location's current data. */
    @SuppressWarnings("unchecked")
    DataSnapshot snapshot(Object node) {
        if ((orderBy == null && !filtered) || !(node instanceof Map)) {
            return new DataSnapshot(node);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            if (!filtered || Repo.compareValues(orderedValue(child), equalTo) == 0) {
                children.add(child);
            }
        }
        children.sort((a, b) -> {
            int c = Repo.compareValues(orderedValue(a), orderedValue(b));
            return c != 0 ? c : Repo.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(result.isEmpty() ? null : result);
    }

    private Object orderedValue(Map.Entry<String, Object> child) {
        // With no orderByChild this compares keys, whereas Firebase's default order is by
        // priority.
        return orderBy == null ? child.getKey() : Repo.child(child.getValue(), Repo.split(orderBy));
    }

    boolean sameAs(Query other) {
        return database == other.database && spec().equals(other.spec());
    }
}
