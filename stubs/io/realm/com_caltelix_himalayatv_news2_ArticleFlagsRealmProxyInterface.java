// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.news2.ArticleFlags: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_news2_ArticleFlagsRealmProxyInterface {
    boolean realmGet$enabled();
    void realmSet$enabled(boolean value);
    String realmGet$label();
    void realmSet$label(String value);
}
