// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.catalog.Section: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_catalog_SectionRealmProxyInterface {
    String realmGet$createdAt();
    void realmSet$createdAt(String value);
    String realmGet$description();
    void realmSet$description(String value);
    Integer realmGet$id();
    void realmSet$id(Integer value);
    /**
     * Raw RealmList here, unlike Realm's generated interface, which gives the element type.
     */
    RealmList realmGet$items();
    void realmSet$items(RealmList value);
    String realmGet$logo();
    void realmSet$logo(String value);
    String realmGet$nextPageUrl();
    void realmSet$nextPageUrl(String value);
    int realmGet$pageNumber();
    void realmSet$pageNumber(int value);
    Integer realmGet$perPageItems();
    void realmSet$perPageItems(Integer value);
    String realmGet$playbackId();
    void realmSet$playbackId(String value);
    String realmGet$prevPageUrl();
    void realmSet$prevPageUrl(String value);
    String realmGet$shortName();
    void realmSet$shortName(String value);
    String realmGet$slug();
    void realmSet$slug(String value);
    int realmGet$sortOrder();
    void realmSet$sortOrder(int value);
    Boolean realmGet$status();
    void realmSet$status(Boolean value);
    String realmGet$title();
    void realmSet$title(String value);
    Integer realmGet$totalItems();
    void realmSet$totalItems(Integer value);
    Integer realmGet$totalPage();
    void realmSet$totalPage(Integer value);
    String realmGet$type();
    void realmSet$type(String value);
}
