// Stand-in for Firebase Realtime Database's log levels.
package com.google.firebase.database;

public interface Logger {

    enum Level {DEBUG, INFO, WARN, ERROR, NONE}
}
