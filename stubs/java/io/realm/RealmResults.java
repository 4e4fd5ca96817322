/*
 * Stand-in for Realm's io.realm.RealmResults, written from the app's callers (RealmHelper,
 * AddressDictManager, SearchHistoryLayout, UserOrderSearchHistoryFragment). Part of the in-memory
 * Realm replacement (see RealmStore).
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The managed objects a query found. The list is live: it runs its query again whenever the store
 * has changed since it last looked, so a commit (or a change inside the current transaction) shows
 * at once. Iterating walks a copy, so deleting inside the loop is safe.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean loaded;
    private List<E> cache = Collections.emptyList();
    private long cacheVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.loaded = loaded;
    }

    private List<E> current() {
        if (!loaded) {
            return Collections.emptyList();
        }
        RealmStore store = realm.store;
        synchronized (store) {
            if (cacheVersion != store.changeCount) {
                cache = query.run(sortField, sortOrder);
                cacheVersion = store.changeCount;
            }
            return cache;
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current())).iterator();
    }

    /** The first object; IndexOutOfBoundsException when there is none. */
    public E first() {
        List<E> objects = current();
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    /** Deletes every object in the results (inside a write transaction); false when there were none. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        RealmStore store = realm.store;
        store.checkInTransaction();
        List<RealmStore.Row> rows = new ArrayList<>();
        synchronized (store) {
            for (E object : current()) {
                rows.add(object.row);
            }
            if (rows.isEmpty()) {
                return false;
            }
            store.delete(store.table(query.tableName()), rows);
        }
        return true;
    }

    /**
     * The listener is called on this thread's Looper after each commit that changed this class's
     * objects, and once when async results have loaded. Needs a thread with a Looper.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        realm.observe(this);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.unobserve(this);
    }

    String tableName() {
        return query.tableName();
    }

    /** Runs an async query's first load, then tells the listeners. */
    void load() {
        loaded = true;
        notifyListeners();
    }

    void notifyListeners() {
        if (realm.isClosed()) {
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
