// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.PopupMessage: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_PopupMessageRealmProxyInterface {
    String realmGet$body();
    void realmSet$body(String value);
    String realmGet$image();
    void realmSet$image(String value);
    String realmGet$title();
    void realmSet$title(String value);
}
