// Stand-in for io.realm.RealmResults (Realm Java): the result of a query, a read-only list that
// stays up to date as Realm's live results do (each read runs the query again).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.rows().get(location);
    }

    @Override
    public int size() {
        return query.rows().size();
    }

    /** Deletes the objects in the results from the Realm; true if there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> rows = query.rows();
        realm.store.remove(rows);
        return !rows.isEmpty();
    }
}
