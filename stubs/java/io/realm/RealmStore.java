/*
 * Part of the in-memory stand-in for Realm (io.realm), written from the app's callers
 * (com.evmetro.znj.db.RealmHelper, ZNJRealmMigration and the Realm beans). Realm's Android build
 * needs its native library, which can't load on this JVM; this replacement keeps the data in memory.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one configuration (by name): its schema version and its tables. A table is named
 * after the model class's simple name, as Realm names them, and has a schema (field names and
 * types, primary key) and rows. A row of a table bound to a model class keeps the values of the
 * class's fields in one instance of that class, the managed object that queries return; values of
 * schema fields the class lacks (added by a migration) are kept beside it.
 *
 * <p>Stores live for the whole process. Every read and write of the tables synchronizes on the
 * store; a write transaction also holds {@link #writeLock} from begin to commit or cancel, and
 * cancel puts back the state copied at begin.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final String name;
    long version;
    final Map<String, Table> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    /** Bumped on every change; live results recompute when it has moved. */
    long changeCount;
    final List<Realm> openInstances = new CopyOnWriteArrayList<>();
    private Snapshot snapshot;

    private RealmStore(String name, long version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Returns the store for the configuration, creating it at the configuration's schema version.
     * An existing store of an older version is migrated first; a newer one is refused.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore(configuration.getRealmFileName(), configuration.getSchemaVersion());
                STORES.put(store.name, store);
                return store;
            }
            if (configuration.getSchemaVersion() < store.version) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.version + " of " + store.name);
            }
            if (configuration.getSchemaVersion() > store.version) {
                if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(store.name, "Realm " + store.name + " needs to migrate from v"
                            + store.version + " to v" + configuration.getSchemaVersion() + ", and no migration is set");
                }
                store.migrate(configuration.getMigration(), configuration.getSchemaVersion());
            }
            return store;
        }
    }

    /** Forgets the store of the configuration; false when there was none. */
    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                return false;
            }
            if (!store.openInstances.isEmpty()) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file: " + store.name);
            }
            STORES.remove(store.name);
            return true;
        }
    }

    /** Runs the migration over a DynamicRealm in one write transaction; a failure puts everything back. */
    private void migrate(RealmMigration migration, long newVersion) {
        writeLock.lock();
        try {
            synchronized (this) {
                snapshot = takeSnapshot();
            }
            try {
                migration.migrate(new DynamicRealm(this), version, newVersion);
                synchronized (this) {
                    version = newVersion;
                    // Every model class is checked again against the migrated schema when next used.
                    for (Table table : tables.values()) {
                        table.checkedClass = null;
                    }
                    snapshot = null;
                    changeCount++;
                }
            } catch (RuntimeException | Error e) {
                synchronized (this) {
                    restore(snapshot);
                    snapshot = null;
                }
                throw e;
            }
        } finally {
            writeLock.unlock();
        }
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + name);
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = takeSnapshot();
        }
    }

    /** Ends the transaction and returns the names of the tables it changed. */
    Set<String> commit() {
        checkInTransaction();
        Set<String> changed = new HashSet<>();
        synchronized (this) {
            for (Table table : tables.values()) {
                TableState before = snapshot.tables.get(table.name);
                if (before == null || before.changeCount != table.changeCount) {
                    changed.add(table.name);
                }
            }
            for (String old : snapshot.tables.keySet()) {
                if (!tables.containsKey(old)) {
                    changed.add(old);
                }
            }
            snapshot = null;
        }
        writeLock.unlock();
        return changed;
    }

    void cancel() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction in " + name);
        }
        synchronized (this) {
            restore(snapshot);
            snapshot = null;
            changeCount++;
        }
        writeLock.unlock();
    }

    /** Tells every open instance, each on its own thread, which tables a commit changed. */
    void notifyCommitted(Set<String> changedTables) {
        if (changedTables.isEmpty()) {
            return;
        }
        for (Realm realm : openInstances) {
            realm.onStoreCommitted(changedTables);
        }
    }

    // ---------------------------------------------------------------- tables

    /**
     * The table of a model class, created from the class's fields on first use. When the table
     * was made or changed by a migration, or holds rows of another class of the same simple name,
     * its schema must equal the class's fields, or RealmMigrationNeededException is thrown; its
     * rows are then moved into instances of this class.
     */
    synchronized Table tableFor(Class<? extends RealmObject> clazz) {
        Model model = Model.of(clazz);
        Table table = tables.get(model.tableName);
        if (table == null) {
            table = new Table(model.tableName);
            for (Map.Entry<String, Field> e : model.fields.entrySet()) {
                table.fields.put(e.getKey(), e.getValue().getType());
            }
            table.primaryKey = model.primaryKey;
            table.modelClass = clazz;
            table.checkedClass = clazz;
            tables.put(table.name, table);
            return table;
        }
        if (table.checkedClass != clazz) {
            List<String> problems = new ArrayList<>();
            for (Map.Entry<String, Field> e : model.fields.entrySet()) {
                Class<?> stored = table.fields.get(e.getKey());
                if (stored == null) {
                    problems.add("Property '" + table.name + "." + e.getKey() + "' has been added.");
                } else if (stored != e.getValue().getType()) {
                    problems.add("Property '" + table.name + "." + e.getKey() + "' has been changed from '"
                            + stored.getSimpleName() + "' to '" + e.getValue().getType().getSimpleName() + "'.");
                }
            }
            for (String field : table.fields.keySet()) {
                if (!model.fields.containsKey(field)) {
                    problems.add("Property '" + table.name + "." + field + "' has been removed.");
                }
            }
            if (!equal(table.primaryKey, model.primaryKey)) {
                problems.add("Primary Key for class '" + table.name + "' has been changed from '"
                        + table.primaryKey + "' to '" + model.primaryKey + "'.");
            }
            if (!problems.isEmpty()) {
                throw new RealmMigrationNeededException(name, "Migration is required due to the following errors:\n- "
                        + join(problems, "\n- "));
            }
            if (table.modelClass != clazz) {
                for (Row row : table.rows) {
                    Map<String, Object> values = new HashMap<>();
                    for (String field : table.fields.keySet()) {
                        values.put(field, get(row, field));
                    }
                    RealmObject object = model.newInstance();
                    for (Map.Entry<String, Object> e : values.entrySet()) {
                        model.set(object, e.getKey(), e.getValue());
                    }
                    if (row.object != null) {
                        row.object.row = null;
                        row.object.store = null;
                    }
                    row.extra.clear();
                    bind(row, object);
                }
                table.modelClass = clazz;
            }
            table.checkedClass = clazz;
        }
        return table;
    }

    synchronized Table table(String className) {
        return tables.get(className);
    }

    synchronized Table createTable(String className) {
        if (tables.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        Table table = new Table(className);
        tables.put(className, table);
        changeCount++;
        return table;
    }

    // ---------------------------------------------------------------- rows

    /**
     * Stores a copy of the object. With a primary key, a row holding the same key is updated when
     * update is true and refused otherwise. Returns the managed object of the row.
     */
    synchronized RealmObject insert(RealmObject object, boolean update) {
        checkInTransaction();
        Class<? extends RealmObject> clazz = object.getClass();
        Table table = tableFor(clazz);
        Model model = Model.of(clazz);
        if (table.primaryKey != null) {
            Object key = model.get(object, table.primaryKey);
            Row existing = table.index().get(indexKey(key));
            if (existing != null) {
                if (!update) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key
                            + " in " + table.name);
                }
                if (existing.object != object) {
                    for (String field : model.fields.keySet()) {
                        model.set(existing.object, field, model.get(object, field));
                    }
                }
                changed(table);
                return existing.object;
            }
        }
        RealmObject copy = model.newInstance();
        for (String field : model.fields.keySet()) {
            model.set(copy, field, model.get(object, field));
        }
        Row row = new Row();
        bind(row, copy);
        table.rows.add(row);
        if (table.primaryKey != null) {
            table.index().put(indexKey(model.get(copy, table.primaryKey)), row);
        }
        changed(table);
        return copy;
    }

    synchronized void delete(Table table, Iterable<Row> rows) {
        checkInTransaction();
        Set<Row> gone = Collections.newSetFromMap(new IdentityHashMap<Row, Boolean>());
        for (Row row : rows) {
            if (!row.deleted) {
                gone.add(row);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        List<Row> kept = new ArrayList<>(table.rows.size());
        for (Row row : table.rows) {
            if (gone.contains(row)) {
                row.deleted = true;
            } else {
                kept.add(row);
            }
        }
        table.rows.clear();
        table.rows.addAll(kept);
        table.invalidateIndex();
        changed(table);
    }

    synchronized List<Row> liveRows(Table table) {
        return new ArrayList<>(table.rows);
    }

    synchronized Object read(Row row, String field) {
        return get(row, field);
    }

    /** Sets a value through the schema (DynamicRealmObject), keeping primary keys unique. */
    synchronized void write(Table table, Row row, String field, Object value) {
        checkInTransaction();
        if (field.equals(table.primaryKey)) {
            Row other = table.index().get(indexKey(value));
            if (other != null && other != row) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value
                        + " in " + table.name);
            }
            set(row, field, value);
            table.invalidateIndex();
        } else {
            set(row, field, value);
        }
        changed(table);
    }

    void changed(Table table) {
        table.changeCount++;
        changeCount++;
    }

    void bind(Row row, RealmObject object) {
        row.object = object;
        object.row = row;
        object.store = this;
    }

    /** The value of a field of a row: from the managed object when its class has the field. */
    static Object get(Row row, String field) {
        if (row.object != null) {
            Model model = Model.of(row.object.getClass());
            if (model.fields.containsKey(field)) {
                return model.get(row.object, field);
            }
        }
        return row.extra.get(field);
    }

    static void set(Row row, String field, Object value) {
        if (row.object != null) {
            Model model = Model.of(row.object.getClass());
            if (model.fields.containsKey(field)) {
                model.set(row.object, field, value);
                return;
            }
        }
        row.extra.put(field, value);
    }

    /** Removes a field's value from a row: the object's field goes back to its default. */
    static void clear(Row row, String field) {
        if (row.object != null) {
            Model model = Model.of(row.object.getClass());
            Field f = model.fields.get(field);
            if (f != null) {
                model.set(row.object, field, defaultValue(f.getType()));
                return;
            }
        }
        row.extra.remove(field);
    }

    static Object defaultValue(Class<?> type) {
        if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == boolean.class) {
            return false;
        }
        return null;
    }

    /** Numbers of any integral type index under one key, so an int 5 finds a long 5. */
    static Object indexKey(Object value) {
        if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        return value;
    }

    static boolean isSupported(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == short.class || type == Short.class || type == byte.class
                || type == Byte.class || type == boolean.class || type == Boolean.class || type == float.class
                || type == Float.class || type == double.class || type == Double.class || type == Date.class
                || type == byte[].class;
    }

    static boolean canBePrimaryKey(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == short.class || type == Short.class || type == byte.class
                || type == Byte.class;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- snapshots for cancel

    private Snapshot takeSnapshot() {
        Snapshot s = new Snapshot();
        s.version = version;
        for (Table table : tables.values()) {
            TableState state = new TableState();
            state.table = table;
            state.fields = new LinkedHashMap<>(table.fields);
            state.primaryKey = table.primaryKey;
            state.modelClass = table.modelClass;
            state.checkedClass = table.checkedClass;
            state.changeCount = table.changeCount;
            state.rows = new ArrayList<>(table.rows);
            for (Row row : table.rows) {
                RowState rs = new RowState();
                rs.object = row.object;
                if (row.object != null) {
                    Model model = Model.of(row.object.getClass());
                    for (String field : model.fields.keySet()) {
                        rs.values.put(field, model.get(row.object, field));
                    }
                }
                rs.extra = new HashMap<>(row.extra);
                state.values.put(row, rs);
            }
            s.tables.put(table.name, state);
        }
        return s;
    }

    private void restore(Snapshot s) {
        Set<Row> kept = Collections.newSetFromMap(new IdentityHashMap<Row, Boolean>());
        for (TableState state : s.tables.values()) {
            kept.addAll(state.rows);
        }
        for (Table table : tables.values()) {
            for (Row row : table.rows) {
                if (!kept.contains(row)) {
                    row.deleted = true;
                }
            }
        }
        tables.clear();
        for (TableState state : s.tables.values()) {
            Table table = state.table;
            table.fields.clear();
            table.fields.putAll(state.fields);
            table.primaryKey = state.primaryKey;
            table.modelClass = state.modelClass;
            table.checkedClass = state.checkedClass;
            table.rows.clear();
            table.rows.addAll(state.rows);
            for (Row row : state.rows) {
                RowState rs = state.values.get(row);
                row.deleted = false;
                if (rs.object != null) {
                    if (row.object != null && row.object != rs.object) {
                        row.object.row = null;
                    }
                    row.object = rs.object;
                    rs.object.row = row;
                    Model model = Model.of(rs.object.getClass());
                    for (Map.Entry<String, Object> e : rs.values.entrySet()) {
                        model.set(rs.object, e.getKey(), e.getValue());
                    }
                }
                row.extra.clear();
                row.extra.putAll(rs.extra);
            }
            table.invalidateIndex();
            table.changeCount++;
            tables.put(table.name, table);
        }
        version = s.version;
    }

    private static final class Snapshot {
        long version;
        final Map<String, TableState> tables = new LinkedHashMap<>();
    }

    private static final class TableState {
        Table table;
        LinkedHashMap<String, Class<?>> fields;
        String primaryKey;
        Class<? extends RealmObject> modelClass;
        Class<?> checkedClass;
        long changeCount;
        List<Row> rows;
        final Map<Row, RowState> values = new IdentityHashMap<>();
    }

    private static final class RowState {
        RealmObject object;
        final Map<String, Object> values = new HashMap<>();
        Map<String, Object> extra;
    }

    // ---------------------------------------------------------------- types

    static final class Table {
        final String name;
        final LinkedHashMap<String, Class<?>> fields = new LinkedHashMap<>();
        String primaryKey;
        final List<Row> rows = new ArrayList<>();
        /** The class whose instances hold the rows' values; null for a table made by a migration. */
        Class<? extends RealmObject> modelClass;
        /** The class last found to match the schema. */
        Class<?> checkedClass;
        long changeCount;
        private Map<Object, Row> index;

        Table(String name) {
            this.name = name;
        }

        /** Rows by primary key value, built when first needed after a change of keys. */
        Map<Object, Row> index() {
            if (index == null) {
                index = new HashMap<>();
                if (primaryKey != null) {
                    for (Row row : rows) {
                        index.put(indexKey(get(row, primaryKey)), row);
                    }
                }
            }
            return index;
        }

        void invalidateIndex() {
            index = null;
        }
    }

    static final class Row {
        RealmObject object;
        final Map<String, Object> extra = new HashMap<>();
        boolean deleted;
    }

    /** The persisted fields of a model class: its own and inherited ones below RealmObject, not static or transient. */
    static final class Model {
        private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

        final Class<?> type;
        final String tableName;
        final LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
        String primaryKey;

        private Model(Class<?> type) {
            this.type = type;
            this.tableName = type.getSimpleName();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int modifiers = f.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = f.getName();
                    }
                }
            }
        }

        static Model of(Class<?> type) {
            Model model = MODELS.get(type);
            if (model == null) {
                model = new Model(type);
                MODELS.put(type, model);
            }
            return model;
        }

        RealmObject newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A RealmObject needs a constructor without arguments: " + type.getName(), e);
            }
        }

        Object get(Object object, String field) {
            try {
                return fields.get(field).get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object object, String field, Object value) {
            Field f = fields.get(field);
            try {
                if (value == null && f.getType().isPrimitive()) {
                    f.set(object, defaultValue(f.getType()));
                } else {
                    f.set(object, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
