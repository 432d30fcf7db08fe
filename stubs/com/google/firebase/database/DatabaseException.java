// Stand-in for Firebase Realtime Database's unchecked error (bad data, bad use).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
