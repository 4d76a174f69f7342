/*
 * Persists one boolean, enabled, as a Realm object; it is read and written only through the
 * realmGet$/realmSet$ pair and is false until set.
 */
package com.caltelix.himalayatv.model;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_FlagModelRealmProxyInterface;

public class FlagModel extends RealmObject implements com_caltelix_himalayatv_model_FlagModelRealmProxyInterface {

    private boolean enabled;

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }
}
