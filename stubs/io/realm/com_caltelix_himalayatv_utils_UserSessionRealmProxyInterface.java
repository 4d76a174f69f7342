// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.utils.UserSession: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_utils_UserSessionRealmProxyInterface {
    String realmGet$token();
    void realmSet$token(String value);
}
