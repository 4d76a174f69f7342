// Stand-in for io.realm.Realm (Realm Java). The served Realm needs its native core, which does not
// load on the JVM; this one keeps the data in memory (RealmStore), one store per configuration,
// shared by every instance. Objects that copyToRealm stores are copies of the given ones; queries
// hand out the stored objects themselves, so changes to them are stored.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration);
    }

    /** Called once per process start: the data lives in memory, so a new start begins with empty stores. */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
        RealmStore.clearAll();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Runs the transaction; if it throws, its added and deleted rows are undone and the error is rethrown. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        Map<Class<?>, List<RealmModel>> before = store.snapshot();
        inTransaction = true;
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.restore(before);
            throw e;
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a Realm of its own once the calling thread's Looper is free, then calls
     * onSuccess or onError there, as Realm delivers them on the caller's Looper. A thread without a
     * Looper runs it at once.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Realm bgRealm = new Realm(configuration);
                try {
                    bgRealm.executeTransaction(transaction);
                } catch (RuntimeException | Error e) {
                    if (onError == null) {
                        throw e;
                    }
                    onError.onError(e);
                    return;
                } finally {
                    bgRealm.close();
                }
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(run);
        } else {
            run.run();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.remove(store.rows(clazz));
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return copyIn(object, false, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    /** Like copyToRealm, but a stored object with the same @PrimaryKey value is updated instead. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object != null && primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copyIn(object, true, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    /** Updates the stored object with the same @PrimaryKey value; a model without one is inserted. */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        copyIn(object, true, new IdentityHashMap<Object, Object>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /** An unmanaged copy of a stored object, with copies of the objects and lists it links to. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || !store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copyOut(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : RealmStore.fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** Stores a copy of the object and of the unmanaged objects it links to; stored objects stay as they are. */
    @SuppressWarnings("unchecked")
    private <E> E copyIn(E object, boolean update, Map<Object, Object> copies) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (store.isManaged(object)) {
            return object;
        }
        if (copies.containsKey(object)) {
            return (E) copies.get(object);
        }
        Class<E> clazz = (Class<E>) object.getClass();
        E target = null;
        Field key = primaryKey(clazz);
        if (key != null) {
            Object value = RealmStore.get(key, object);
            for (RealmModel row : store.rows(clazz)) {
                if (value == null ? RealmStore.get(key, row) == null : value.equals(RealmStore.get(key, row))) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value);
                    }
                    target = (E) row;
                }
            }
        }
        boolean added = target == null;
        if (added) {
            target = RealmStore.newInstance(clazz);
        }
        copies.put(object, target);
        for (Field f : RealmStore.fields(clazz)) {
            Object value = RealmStore.get(f, object);
            if (value instanceof RealmModel) {
                value = copyIn(value, update, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? copyIn(item, update, copies) : item);
                }
                value = list;
            }
            RealmStore.set(f, target, value);
        }
        if (added) {
            store.add((RealmModel) target);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOut(E object, Map<Object, Object> copies) {
        if (copies.containsKey(object)) {
            return (E) copies.get(object);
        }
        E copy = RealmStore.newInstance((Class<E>) object.getClass());
        copies.put(object, copy);
        for (Field f : RealmStore.fields(object.getClass())) {
            Object value = RealmStore.get(f, object);
            if (value instanceof RealmModel) {
                value = copyOut(value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? copyOut(item, copies) : item);
                }
                value = list;
            }
            RealmStore.set(f, copy, value);
        }
        return copy;
    }
}
