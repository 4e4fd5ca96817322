/*
 * Stand-in for Realm's io.realm.Realm, written from the app's callers (com.evmetro.znj.db.RealmHelper
 * and the app's set-up). Realm's Android build needs its native library, which can't load on this
 * JVM, so this is a small working replacement that keeps the data in memory (see RealmStore).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One thread's view of a store. Instances are cached per thread and configuration: a second
 * getInstance on the same thread returns the same instance, and it closes when close() has been
 * called as often. Data lives for the process, not across runs.
 */
public final class Realm {

    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private final Map<String, Realm> threadInstances;
    /** Delivers change notifications on the opening thread; null on a thread without a Looper. */
    private final Handler handler;
    /** Results with change listeners, by identity (a List's equals compares elements). */
    private final Set<RealmResults<?>> observed = Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());
    private int references = 1;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store, Map<String, Realm> threadInstances) {
        this.configuration = configuration;
        this.store = store;
        this.threadInstances = threadInstances;
        Looper looper = Looper.myLooper();
        this.handler = looper != null ? new Handler(looper) : null;
    }

    /**
     * Sets a default configuration if none is set yet. The data is kept in memory, so the context
     * names no folder.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the configuration's store on this thread. An older stored schema version is migrated
     * first (RealmMigrationNeededException when the configuration has no migration).
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        synchronized (instances) {
            Realm realm = instances.get(configuration.getRealmFileName());
            if (realm != null) {
                if (realm.configuration.getSchemaVersion() != configuration.getSchemaVersion()) {
                    throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                            + "An instance of " + configuration.getRealmFileName() + " with schema version "
                            + realm.configuration.getSchemaVersion() + " is open on this thread.");
                }
                realm.references++;
                return realm;
            }
            RealmStore store = RealmStore.open(configuration);
            realm = new Realm(configuration, store, instances);
            instances.put(configuration.getRealmFileName(), realm);
            store.openInstances.add(realm);
            return realm;
        }
    }

    /** Forgets the data of a configuration whose instances are all closed; false if it had none. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Gives back one reference; the last one closes the instance, cancelling an open write
     * transaction and dropping its change listeners.
     */
    public void close() {
        synchronized (threadInstances) {
            if (closed) {
                return;
            }
            if (--references > 0) {
                return;
            }
            closed = true;
            threadInstances.remove(configuration.getRealmFileName());
        }
        if (store.isInTransaction()) {
            store.cancel();
        }
        store.openInstances.remove(this);
        synchronized (observed) {
            observed.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isInTransaction() {
        return !closed && store.isInTransaction();
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    /** Ends the write transaction; listeners of results over the changed tables hear of it. */
    public void commitTransaction() {
        checkOpen();
        Set<String> changed = store.commit();
        store.notifyCommitted(changed);
    }

    /** Undoes every change since beginTransaction. */
    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    /**
     * Runs the transaction between begin and commit; if it throws, the changes are cancelled and
     * the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own instance, and returns at once.
     * A failure is cancelled and logged.
     */
    public void executeTransactionAsync(final Transaction transaction) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration config = configuration;
        ASYNC.execute(() -> {
            Realm background = Realm.getInstance(config);
            try {
                background.executeTransaction(transaction);
            } catch (RuntimeException e) {
                Logger.getLogger("Realm").log(Level.WARNING, "Async transaction failed", e);
            } finally {
                background.close();
            }
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object and returns the managed copy. An object with an existing
     * primary key value is refused (RealmPrimaryKeyConstraintException).
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkObject(object);
        if (isManagedHere(object)) {
            return object;
        }
        return (E) store.insert(object, false);
    }

    /** Stores a copy of the object, replacing the row with its primary key value if there is one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkObject(object);
        checkHasPrimaryKey(object.getClass());
        return (E) store.insert(object, true);
    }

    public void insert(RealmObject object) {
        checkObject(object);
        if (!isManagedHere(object)) {
            store.insert(object, false);
        }
    }

    public void insert(Collection<? extends RealmObject> objects) {
        checkOpen();
        store.checkInTransaction();
        for (RealmObject object : objects) {
            insert(object);
        }
    }

    /** Like copyToRealmOrUpdate without the result; classes without a primary key are just added. */
    public void insertOrUpdate(RealmObject object) {
        checkObject(object);
        if (!isManagedHere(object)) {
            store.insert(object, true);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkOpen();
        store.checkInTransaction();
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /** An unmanaged copy of a managed object: changing it changes nothing stored. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null || realmObject.row == null || realmObject.row.deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        RealmStore.Model model = RealmStore.Model.of(realmObject.getClass());
        RealmObject copy = model.newInstance();
        synchronized (store) {
            for (String field : model.fields.keySet()) {
                model.set(copy, field, model.get(realmObject, field));
            }
        }
        return (E) copy;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.checkInTransaction();
        RealmStore.Table table = store.tableFor(clazz);
        store.delete(table, store.liveRows(table));
    }

    // ---------------------------------------------------------------- notifications

    /** Results with listeners are watched until their listeners are removed or this closes. */
    void observe(RealmResults<?> results) {
        if (handler == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        synchronized (observed) {
            observed.add(results);
        }
    }

    void unobserve(RealmResults<?> results) {
        synchronized (observed) {
            observed.remove(results);
        }
    }

    /** Posts a task on this instance's Looper thread (async queries). */
    void post(Runnable task) {
        if (handler == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. "
                    + "Async queries need a Handler to send results of your query");
        }
        handler.post(task);
    }

    /** Called by the store after a commit, on the committing thread. */
    void onStoreCommitted(final Set<String> changedTables) {
        if (handler == null || closed) {
            return;
        }
        handler.post(() -> {
            if (closed) {
                return;
            }
            List<RealmResults<?>> targets;
            synchronized (observed) {
                targets = new ArrayList<>(observed);
            }
            for (RealmResults<?> results : targets) {
                if (changedTables.contains(results.tableName())) {
                    results.notifyListeners();
                }
            }
        });
    }

    // ---------------------------------------------------------------- checks

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkObject(RealmObject object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
    }

    private boolean isManagedHere(RealmObject object) {
        return object.row != null && !object.row.deleted && object.store == store;
    }

    private void checkHasPrimaryKey(Class<? extends RealmObject> clazz) {
        if (store.tableFor(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    /** The work of one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }
}
