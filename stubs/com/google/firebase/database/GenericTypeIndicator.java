// Stand-in for Firebase Realtime Database's GenericTypeIndicator: subclassed anonymously so that
// DataSnapshot.getValue can read the full generic type.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
