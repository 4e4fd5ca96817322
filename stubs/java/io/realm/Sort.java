/*
 * Stand-in for Realm's io.realm.Sort, written from the app's callers (RealmHelper sorts with
 * Sort.DESCENDING). Part of the in-memory Realm replacement.
 */
package io.realm;

/** Sort order of RealmQuery.findAllSorted. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
