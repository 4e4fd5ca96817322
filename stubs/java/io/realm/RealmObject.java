/*
 * Stand-in for Realm's io.realm.RealmObject, written from the app's callers (the Realm beans extend
 * it; RealmHelper calls deleteFromRealm). Part of the in-memory Realm replacement (see RealmStore).
 */
package io.realm;

/**
 * Base class of the stored beans. An instance that a Realm returned (from a query or a copy) is
 * managed: it holds the values of its row. The bookkeeping fields are transient so that Gson and
 * the store's own reflection leave them out.
 */
public abstract class RealmObject {

    transient RealmStore.Row row;
    transient RealmStore store;

    /**
     * Deletes this object's row. Only for a managed object, inside a write transaction; the
     * object stays readable but is no longer stored or returned by queries.
     */
    public void deleteFromRealm() {
        if (row == null || store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate "
                    + "RealmObjects with Realm.createObject()");
        }
        if (row.deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        store.delete(store.tableFor(getClass()), java.util.Collections.singletonList(row));
    }
}
