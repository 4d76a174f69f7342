/*
 * Holds an on/off flag with a text label as a Realm model object. Its reads and writes go through
 * the realmGet$/realmSet$ accessors, so a Realm proxy subclass can redirect them to stored data.
 */
package com.caltelix.himalayatv.news2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_caltelix_himalayatv_news2_ArticleFlagsRealmProxyInterface;

public class ArticleFlags extends RealmObject implements com_caltelix_himalayatv_news2_ArticleFlagsRealmProxyInterface {
    boolean enabled;
    String label;

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void realmSet$label(String str) {
        this.label = str;
    }

    /**
     * The object context is injected only when Realm has made this instance a generated proxy
     * subclass.
     */
    public ArticleFlags() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
