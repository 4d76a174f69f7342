// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of Realm's generated
// model proxies. The in-memory Realm stores the model classes themselves, so no object implements it.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
