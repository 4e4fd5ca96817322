/*
 * Stand-in for Realm's io.realm.RealmObjectSchema, written from the app's callers
 * (ZNJRealmMigration: removePrimaryKey, addField, transform, addPrimaryKey). Part of the in-memory
 * Realm replacement (see RealmStore): each change applies to the stored class and its rows at once.
 */
package io.realm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** One stored class's fields and primary key. Changes need a write transaction (a migration has one). */
public class RealmObjectSchema {

    private final RealmStore store;
    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore store, RealmStore.Table table) {
        this.store = store;
        this.table = table;
    }

    /** Adds a field; every stored row gets the type's default (0, false or null). */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        store.checkInTransaction();
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name must not be empty.");
        }
        if (fieldType == null || !RealmStore.isSupported(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        synchronized (store) {
            if (table.fields.containsKey(fieldName)) {
                throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
            }
            table.fields.put(fieldName, fieldType);
            for (RealmStore.Row row : table.rows) {
                RealmStore.set(row, fieldName, RealmStore.defaultValue(fieldType));
            }
            store.changed(table);
        }
        return this;
    }

    /** Removes a field and its values (and the primary key, if it was that field). */
    public RealmObjectSchema removeField(String fieldName) {
        store.checkInTransaction();
        synchronized (store) {
            checkFieldExists(fieldName);
            if (fieldName.equals(table.primaryKey)) {
                table.primaryKey = null;
                table.invalidateIndex();
            }
            table.fields.remove(fieldName);
            for (RealmStore.Row row : table.rows) {
                RealmStore.clear(row, fieldName);
            }
            store.changed(table);
        }
        return this;
    }

    /**
     * Makes a field the primary key. The class must have none yet, the field must be a String or
     * integral field, and no two rows may share a value.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        store.checkInTransaction();
        synchronized (store) {
            checkFieldExists(fieldName);
            if (table.primaryKey != null) {
                throw new IllegalStateException(table.name + " already has a primary key: " + table.primaryKey);
            }
            if (!RealmStore.canBePrimaryKey(table.fields.get(fieldName))) {
                throw new IllegalArgumentException("Field '" + fieldName + "' of type "
                        + table.fields.get(fieldName).getSimpleName() + " can't be a primary key.");
            }
            Set<Object> seen = new HashSet<>();
            for (RealmStore.Row row : table.rows) {
                if (!seen.add(RealmStore.indexKey(RealmStore.get(row, fieldName)))) {
                    throw new IllegalArgumentException("Field \"" + fieldName + "\" cannot be a primary key, "
                            + "it already contains duplicate values: " + RealmStore.get(row, fieldName));
                }
            }
            table.primaryKey = fieldName;
            table.invalidateIndex();
            store.changed(table);
        }
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        store.checkInTransaction();
        synchronized (store) {
            if (table.primaryKey == null) {
                throw new IllegalStateException(table.name + " doesn't have a primary key.");
            }
            table.primaryKey = null;
            table.invalidateIndex();
            store.changed(table);
        }
        return this;
    }

    /** Calls the function once for every stored row of this class. */
    public RealmObjectSchema transform(Function function) {
        store.checkInTransaction();
        List<RealmStore.Row> rows = store.liveRows(table);
        for (RealmStore.Row row : rows) {
            function.apply(new DynamicRealmObject(store, table, row));
        }
        return this;
    }

    private void checkFieldExists(String fieldName) {
        if (fieldName == null || !table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        }
    }

    /** Work done on each row by transform. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
