/*
 * Stand-in for Realm's io.realm.RealmSchema, written from the app's callers (ZNJRealmMigration).
 * Part of the in-memory Realm replacement (see RealmStore).
 */
package io.realm;

/** The classes of a store, by name (a model class's simple name). Changes need a write transaction. */
public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The schema of a stored class, or null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        RealmStore.Table table = store.table(className);
        return table == null ? null : new RealmObjectSchema(store, table);
    }

    /** Adds a class without fields; IllegalArgumentException when it exists. */
    public RealmObjectSchema create(String className) {
        store.checkInTransaction();
        return new RealmObjectSchema(store, store.createTable(className));
    }
}
