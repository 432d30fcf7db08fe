// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, false);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /** Writes maps, lists, strings, numbers, booleans, enums or objects (public fields and getters); null deletes. */
    public Task<Void> setValue(Object value) {
        database.repo.set(path, value);
        // Completes at once here; Firebase's task completes when the server confirms the write.
        return Tasks.forResult(null);
    }
}
