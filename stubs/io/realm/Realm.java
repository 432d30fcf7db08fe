// Stand-in for Realm's Realm: a pure-Java handle on one RealmStore (one Realm file) with write transactions and change listeners.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    static volatile Context applicationContext;

    final RealmStore store;
    final Thread thread = Thread.currentThread();
    private final RealmConfiguration configuration;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    /**
     * Keeps the app context, whose files directory is the default place of Realm files.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Only the context is kept; Realm's init also sets a default configuration built from it.
        applicationContext = app != null ? app : context;
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Opens the configuration's file, reading it on first use or after it changed on disk.
     * Throws RealmFileException for an unreadable file and RealmMigrationNeededException for
     * another schema version.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (RealmStore.class) {
            RealmStore store = RealmStore.open(configuration);
            // A new instance on every call; Realm hands back the one cached for this thread and
            // configuration and counts opens, each needing its own close.
            Realm realm = new Realm(store, configuration);
            store.attach(realm);
            return realm;
        }
    }

    /**
     * Deletes the file. Throws IllegalStateException while an instance of it is open.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    /**
     * Rewrites the file from its objects. False while an instance of it is open.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return RealmStore.compact(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the object and, following links and lists, every object it reaches. An object
     * whose @PrimaryKey value is stored already updates that stored object. Returns the stored
     * object; the argument stays unmanaged.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkSchema(object.getClass());
        return store.copyOrUpdate(object);
    }

    /**
     * Blocks while another thread is writing the same file.
     */
    public void beginTransaction() {
        checkOpen();
        store.begin(this);
    }

    /**
     * Saves the whole file, then posts the change to the listeners of every open instance.
     */
    public void commitTransaction() {
        checkInTransaction();
        store.commit();
        store.notifyChange();
    }

    /**
     * Undoes the transaction's copies and deletes by reloading the file; the objects held
     * before then are no longer valid.
     */
    public void cancelTransaction() {
        checkInTransaction();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.isWritingThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            // A null transaction fails only after the write began, as a NullPointerException that
            // cancels it; Realm throws IllegalArgumentException before beginning.
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    /**
     * Writes the objects to a new file in the same format (also the way to make a file to ship).
     */
    public void writeCopyTo(File destination) {
        checkOpen();
        if (destination.exists()) {
            throw new RealmFileException("File at " + destination.getAbsolutePath() + " already exists.", null);
        }
        store.save(destination);
    }

    /**
     * Only on a thread with a Looper; the listener runs there after each commit to this file.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
            }
            handler = new Handler(looper);
        }
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /**
     * An open transaction of this instance is cancelled.
     */
    public void close() {
        if (closed) {
            return;
        }
        if (store.isWriter(this)) {
            store.cancel();
        }
        closed = true;
        listeners.clear();
        store.detach(this);
    }

    public boolean isClosed() {
        return closed;
    }

    void postChange() {
        if (handler != null && !listeners.isEmpty()) {
            handler.post(() -> {
                for (RealmChangeListener<Realm> listener : listeners) {
                    if (!closed) {
                        listener.onChange(this);
                    }
                }
            });
        }
    }

    /**
     * Only closing is checked; Realm also throws IllegalStateException when an instance is used
     * from a thread other than the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkSchema(Class<?> clazz) {
        if (configuration.classes != null && !configuration.classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }
}
