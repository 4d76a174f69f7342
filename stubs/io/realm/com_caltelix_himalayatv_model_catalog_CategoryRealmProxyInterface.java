// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.catalog.Category: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_catalog_CategoryRealmProxyInterface {
    RealmList realmGet$items();
    void realmSet$items(RealmList value);
    String realmGet$name();
    void realmSet$name(String value);
    int realmGet$pageNumber();
    void realmSet$pageNumber(int value);
    String realmGet$shortName();
    void realmSet$shortName(String value);
    String realmGet$slug();
    void realmSet$slug(String value);
    Integer realmGet$totalItems();
    void realmSet$totalItems(Integer value);
}
