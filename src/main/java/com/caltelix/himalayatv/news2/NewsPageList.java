/*
 * Wraps the JSON "data" array as a Realm list of NewsPage objects, with accessors routed through
 * realmGet$/realmSet$ for Realm's proxy.
 */
package com.caltelix.himalayatv.news2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_caltelix_himalayatv_news2_NewsPageListRealmProxyInterface;

public class NewsPageList extends RealmObject implements com_caltelix_himalayatv_news2_NewsPageListRealmProxyInterface {
    @Expose
    @SerializedName("data")
    private RealmList<NewsPage> pages;

    @Override
    public void realmSet$pages(RealmList pages) {
        this.pages = pages;
    }

    @Override
    public RealmList realmGet$pages() {
        return pages;
    }

    public NewsPageList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The object starts with no list at all, so getPages returns null until the field is
        // filled.
        realmSet$pages((RealmList) null);
    }

    public RealmList<NewsPage> getPages(){
        return realmGet$pages();
    }
}
