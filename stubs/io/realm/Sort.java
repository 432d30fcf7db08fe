// Stand-in for Realm's sort order (nulls sort first ascending, last descending).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
