// Stand-in for Realm's file error: a Realm file that cannot be read or written.
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    /**
     * This stub keeps no failure kind, unlike Realm's exception, which reports one through
     * getKind().
     */
    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
