// Stand-in for Realm's unrecoverable core error.
package io.realm.exceptions;

public class RealmError extends Error {
}
