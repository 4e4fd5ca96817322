/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, written from the app's callers (the
 * beans test "this instanceof RealmObjectProxy" in their constructors). The in-memory replacement
 * makes no proxy subclasses, so no bean ever implements it and the beans' fields hold the values.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    /** Binds a proxy instance to the object context of the Realm that is creating it. */
    void realm$injectObjectContext();
}
