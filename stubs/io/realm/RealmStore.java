// Part of the in-memory stand-in for Realm Java (io.realm): the data of one Realm, shared by every
// Realm instance opened with its configuration. One table of objects per model class; the objects in
// the tables are the managed objects that queries hand out.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.realmFileName);
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.realmFileName, store);
        }
        return store;
    }

    static synchronized void clearAll() {
        STORES.clear();
    }

    /** The stored fields of a model class: its own and its superclasses', except static and transient ones. */
    static synchronized List<Field> fields(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            java.lang.reflect.Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + type.getName(), e);
        }
    }

    synchronized List<RealmModel> rows(Class<?> type) {
        List<RealmModel> table = tables.get(type);
        return table == null ? new ArrayList<RealmModel>() : new ArrayList<>(table);
    }

    synchronized boolean isManaged(Object object) {
        return managed.contains(object);
    }

    synchronized void add(RealmModel object) {
        List<RealmModel> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        managed.add(object);
    }

    /** Deletes the objects and, as Realm does, drops the links and list entries that point at them. */
    synchronized void remove(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Object o : objects) {
            if (managed.remove(o)) {
                gone.add(o);
                tables.get(o.getClass()).remove(o);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Object o : managed) {
            for (Field f : fields(o.getClass())) {
                Object value = get(f, o);
                if (value instanceof RealmList) {
                    ((RealmList<?>) value).removeIf(gone::contains);
                } else if (value != null && gone.contains(value)) {
                    set(f, o, null);
                }
            }
        }
    }

    /** The rows of every table, so that the rows a failed transaction added or deleted can be undone. */
    synchronized Map<Class<?>, List<RealmModel>> snapshot() {
        Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<RealmModel>> snapshot) {
        tables = snapshot;
        managed.clear();
        for (List<RealmModel> table : tables.values()) {
            managed.addAll(table);
        }
    }
}
