// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.UserMessage: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_UserMessageRealmProxyInterface {
    String realmGet$message();
    void realmSet$message(String value);
    String realmGet$title();
    void realmSet$title(String value);
}
