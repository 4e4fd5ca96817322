/*
 * Stand-in for Realm's io.realm.RealmChangeListener, written from the app's callers
 * (UserOrderSearchHistoryFragment). Part of the in-memory Realm replacement.
 */
package io.realm;

/** Called on the listening thread's Looper after a commit changed what it watches. */
public interface RealmChangeListener<T> {

    void onChange(T element);
}
