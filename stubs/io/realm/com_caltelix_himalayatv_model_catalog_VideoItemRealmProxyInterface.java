// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.catalog.VideoItem: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_catalog_VideoItemRealmProxyInterface {
    String realmGet$createdAt();
    void realmSet$createdAt(String value);
    String realmGet$description();
    void realmSet$description(String value);
    Integer realmGet$id();
    void realmSet$id(Integer value);
    String realmGet$logo();
    void realmSet$logo(String value);
    String realmGet$slug();
    void realmSet$slug(String value);
    Boolean realmGet$status();
    void realmSet$status(Boolean value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$type();
    void realmSet$type(String value);
    String realmGet$videoId();
    void realmSet$videoId(String value);
}
