// Stand-in for Firebase Realtime Database's error passed to onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;
    private final String details;

    private DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError("The operation had to be aborted due to an unexpected error.", e.toString());
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
