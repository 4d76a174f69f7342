// Stand-in for io.realm.RealmQuery (Realm Java): the stored objects of one model class, filtered by
// equalTo conditions on their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        for (Field f : RealmStore.fields(clazz)) {
            // Realm also accepts a dotted path through a link; here such a name throws.
            if (f.getName().equals(fieldName)) {
                fields.add(f);
                values.add(value);
                return this;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    @SuppressWarnings("unchecked")
    List<E> rows() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (RealmModel row : realm.store.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                Object stored = RealmStore.get(fields.get(i), row);
                Object value = values.get(i);
                // Realm rejects a value of the wrong type; here numbers match by long value, so 1
                // matches a stored 1.5f.
                match = value == null ? stored == null : value.equals(stored)
                        || (value instanceof Number && stored instanceof Number && ((Number) value).longValue() == ((Number) stored).longValue());
            }
            if (match) {
                rows.add((E) row);
            }
        }
        return rows;
    }
}
