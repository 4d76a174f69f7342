// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.catalog.Collection: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_catalog_CollectionRealmProxyInterface {
    /**
     * Raw RealmList here, unlike Realm's generated interface, which gives the element type.
     */
    RealmList realmGet$items();
    void realmSet$items(RealmList value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$nextPageUrl();
    void realmSet$nextPageUrl(String value);
    int realmGet$pageNumber();
    void realmSet$pageNumber(int value);
    Integer realmGet$perPageItems();
    void realmSet$perPageItems(Integer value);
    String realmGet$prevPageUrl();
    void realmSet$prevPageUrl(String value);
    String realmGet$shortName();
    void realmSet$shortName(String value);
    String realmGet$slug();
    void realmSet$slug(String value);
    Integer realmGet$totalItems();
    void realmSet$totalItems(Integer value);
    Integer realmGet$totalPage();
    void realmSet$totalPage(Integer value);
}
