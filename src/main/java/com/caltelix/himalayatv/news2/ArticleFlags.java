package com.caltelix.himalayatv.news2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.w2;

/**
 * Realm-only model holding a flag with a label. It has no Gson names and no Parcel form.
 */
public class ArticleFlags extends RealmObject implements w2 {
    boolean enabled;
    String label;

    @Override
    public String G0() {
        return label;
    }

    @Override
    public boolean Q0() {
        return enabled;
    }

    @Override
    public void x(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void z0(String str) {
        this.label = str;
    }

    /**
     * Proxy subclasses inject their Realm context here.
     */
    public ArticleFlags() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
