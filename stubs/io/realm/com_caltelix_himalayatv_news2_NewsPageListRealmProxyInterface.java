// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.news2.NewsPageList: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_news2_NewsPageListRealmProxyInterface {
    RealmList realmGet$pages();
    void realmSet$pages(RealmList value);
}
