/*
 * Stand-in for Realm's io.realm.DynamicRealmObject, written from the app's callers
 * (ZNJRealmMigration's transform reads and writes "packageName"). Part of the in-memory Realm
 * replacement (see RealmStore).
 */
package io.realm;

/** One stored row, reached by field name through the stored schema rather than a model class. */
public class DynamicRealmObject {

    private final RealmStore store;
    private final RealmStore.Table table;
    private final RealmStore.Row row;

    DynamicRealmObject(RealmStore store, RealmStore.Table table, RealmStore.Row row) {
        this.store = store;
        this.table = table;
        this.row = row;
    }

    public String getString(String fieldName) {
        checkStringField(fieldName);
        return (String) store.read(row, fieldName);
    }

    /** Sets a String field; a primary key value another row holds is refused. */
    public void setString(String fieldName, String value) {
        checkStringField(fieldName);
        store.write(table, row, fieldName, value);
    }

    private void checkStringField(String fieldName) {
        Class<?> type;
        synchronized (store) {
            type = table.fields.get(fieldName);
        }
        if (type == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName + " in " + table.name);
        }
        if (type != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String but a " + type.getSimpleName());
        }
        if (row.deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on.");
        }
    }
}
