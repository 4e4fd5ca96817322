/*
 * Stand-in for Realm's io.realm.DynamicRealm, written from the app's callers (ZNJRealmMigration).
 * Part of the in-memory Realm replacement (see RealmStore): it is handed to a RealmMigration and
 * reaches the stored schema by class name.
 */
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    /** The stored schema; its changes apply to the store at once, inside the migration's transaction. */
    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
