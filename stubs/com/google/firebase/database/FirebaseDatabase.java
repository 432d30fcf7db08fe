// Stand-in for Firebase Realtime Database: one in-memory tree per database URL, shared by every
// FirebaseApp that names that URL; it starts from the transit server's copy. Events wait while the instance is offline.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseDatabase {

    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new WeakHashMap<>();

    final Repo repo;
    volatile boolean online = true;
    private boolean used;

    private FirebaseDatabase(Repo repo) {
        this.repo = repo;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.get(app);
        if (database == null) {
            String url = app.getOptions().getDatabaseUrl();
            if (url == null || url.isEmpty()) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            database = new FirebaseDatabase(Repo.forUrl(url.replaceAll("/+$", ""), app.getApplicationContext()));
            INSTANCES.put(app, database);
        }
        return database;
    }

    /**
     * The flag is ignored here; Firebase keeps data on disk when it is true.
     */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
    }

    /**
     * Ignored here; Firebase changes its own log output.
     */
    public void setLogLevel(Logger.Level level) {
    }

    public synchronized DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, Repo.split(path));
    }

    public void goOffline() {
        online = false;
    }

    public void goOnline() {
        online = true;
        repo.flush(this);
    }
}
