// Stand-in for io.realm.RealmModel (Realm Java): the marker of a class Realm can store.
package io.realm;

public interface RealmModel {
}
