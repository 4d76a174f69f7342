// Stand-in for io.realm.RealmList (Realm Java): the list field type of the models. Outside Realm it
// is a plain list; copyToRealm stores a copy of it with the object that holds it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
