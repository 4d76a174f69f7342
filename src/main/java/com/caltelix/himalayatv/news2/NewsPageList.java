package com.caltelix.himalayatv.news2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.y2;

/**
 * Realm-only holder for the pages read from the JSON key data. It is not Parcelable.
 */
public class NewsPageList extends RealmObject implements y2 {
    @Expose
    @SerializedName("data")
    private RealmList<NewsPage> pages;

    @Override
    public void a(RealmList pages) {
        this.pages = pages;
    }

    @Override
    public RealmList o() {
        return pages;
    }

    public NewsPageList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The object starts with no list, so getPages() returns null until a list is set.
        a((RealmList) null);
    }

    public RealmList<NewsPage> getPages(){
        return o();
    }
}
