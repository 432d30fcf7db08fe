// Stand-in for Realm's error for a file whose schema version differs from the configuration's.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * This stub takes only a message, unlike Realm's exception, which also carries the file path
     * given by getPath().
     */
    public RealmMigrationNeededException(String message) {
        super(message);
    }
}
