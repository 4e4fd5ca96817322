/*
 * Stand-in for Realm's io.realm.RealmQuery, written from the app's callers (RealmHelper:
 * equalTo, notEqualTo, findAll, findFirst, findAllSorted, findAllAsync). Part of the in-memory
 * Realm replacement (see RealmStore).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Conditions on field values, all of which a row must meet. Field names are checked against the
 * class's schema when a condition is added.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        // Creates the table, or checks the class against a migrated schema, before any condition.
        realm.store.tableFor(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, false, v -> valuesEqual(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, false, v -> valuesEqual(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, false, v -> !valuesEqual(v, value));
    }

    /** Rows whose String field holds the value as a part (case-sensitive). */
    public RealmQuery<E> contains(String fieldName, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        return add(fieldName, true, v -> v != null && ((String) v).contains(value));
    }

    /** Every matching object, in the order they were stored; the results follow later commits. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, null, null, true);
    }

    /** Like findAll, ordered by one field; null values come first in ascending order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        realm.checkOpen();
        checkField(fieldName, false);
        return new RealmResults<>(realm, this, fieldName, sortOrder, true);
    }

    /**
     * Like findAll, but the results stay empty until the query has run on a later turn of this
     * thread's Looper; then their change listeners are called.
     */
    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        final RealmResults<E> results = new RealmResults<>(realm, this, null, null, false);
        realm.post(results::load);
        return results;
    }

    /** The first matching object in stored order, or null. */
    public E findFirst() {
        realm.checkOpen();
        List<E> matches = run(null, null);
        return matches.isEmpty() ? null : matches.get(0);
    }

    String tableName() {
        return RealmStore.Model.of(clazz).tableName;
    }

    /** The managed objects of the rows that meet every condition, sorted when a field is given. */
    List<E> run(final String sortField, final Sort sortOrder) {
        RealmStore store = realm.store;
        List<E> matches = new ArrayList<>();
        synchronized (store) {
            RealmStore.Table table = store.tableFor(clazz);
            for (RealmStore.Row row : table.rows) {
                if (matches(row)) {
                    matches.add(clazz.cast(row.object));
                }
            }
            if (sortField != null) {
                final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
                // Collections.sort is stable: rows with equal values keep their stored order.
                Collections.sort(matches, new Comparator<E>() {
                    @Override
                    public int compare(E a, E b) {
                        return direction * compareValues(RealmStore.get(a.row, sortField), RealmStore.get(b.row, sortField));
                    }
                });
            }
        }
        return matches;
    }

    private boolean matches(RealmStore.Row row) {
        for (Condition condition : conditions) {
            if (!condition.test(RealmStore.get(row, condition.field))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> add(String fieldName, boolean stringOnly, ValueTest test) {
        realm.checkOpen();
        checkField(fieldName, stringOnly);
        conditions.add(new Condition(fieldName, test));
        return this;
    }

    private void checkField(String fieldName, boolean stringOnly) {
        RealmStore store = realm.store;
        synchronized (store) {
            RealmStore.Table table = store.tableFor(clazz);
            Class<?> type = table.fields.get(fieldName);
            if (type == null) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                        + table.name + "'.");
            }
            if (stringOnly && type != String.class) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' in class '" + table.name
                        + "' is of invalid type '" + type.getSimpleName() + "'.");
            }
        }
    }

    /** Numbers compare by value whatever their box type; everything else by equals. */
    static boolean valuesEqual(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            if (isFloating(stored) || isFloating(wanted)) {
                return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
            }
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return stored.equals(wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isFloating(a) || isFloating(b)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        throw new IllegalArgumentException("Field values of type " + a.getClass().getSimpleName() + " can't be sorted");
    }

    private static boolean isFloating(Object number) {
        return number instanceof Float || number instanceof Double;
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    private static final class Condition {
        final String field;
        final ValueTest test;

        Condition(String field, ValueTest test) {
            this.field = field;
            this.test = test;
        }

        boolean test(Object value) {
            return test.test(value);
        }
    }
}
