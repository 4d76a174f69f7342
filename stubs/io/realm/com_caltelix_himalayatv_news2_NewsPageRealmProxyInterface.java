// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.news2.NewsPage: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_news2_NewsPageRealmProxyInterface {
    RealmList realmGet$articles();
    void realmSet$articles(RealmList value);
    String realmGet$category();
    void realmSet$category(String value);
    String realmGet$nextPage();
    void realmSet$nextPage(String value);
    String realmGet$page();
    void realmSet$page(String value);
    int realmGet$postCount();
    void realmSet$postCount(int value);
}
