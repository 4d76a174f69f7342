// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.news2.NewsArticleRecord: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_news2_NewsArticleRecordRealmProxyInterface {
    String realmGet$category();
    void realmSet$category(String value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$guid();
    void realmSet$guid(String value);
    String realmGet$image();
    void realmSet$image(String value);
    String realmGet$link();
    void realmSet$link(String value);
    String realmGet$publishedDate();
    void realmSet$publishedDate(String value);
    boolean realmGet$read();
    void realmSet$read(boolean value);
    boolean realmGet$saved();
    void realmSet$saved(boolean value);
    String realmGet$source();
    void realmSet$source(String value);
    String realmGet$title();
    void realmSet$title(String value);
}
