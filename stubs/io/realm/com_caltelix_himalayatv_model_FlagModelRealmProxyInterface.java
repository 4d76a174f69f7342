// Stand-in for the interface Realm's annotation processor generates for
// com.caltelix.himalayatv.model.FlagModel: its field accessors.
package io.realm;

public interface com_caltelix_himalayatv_model_FlagModelRealmProxyInterface {
    boolean realmGet$enabled();
    void realmSet$enabled(boolean value);
}
