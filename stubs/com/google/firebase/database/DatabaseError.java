// Stand-in for Firebase Realtime Database's error passed to onCancelled. The in-memory database
// never cancels a listener, so no error is ever made.
package com.google.firebase.database;

public abstract class DatabaseError {

    public abstract String getDetails();
}
