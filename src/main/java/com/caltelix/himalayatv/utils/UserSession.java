/*
 * Realm model holding a session token, plus a static lookup that picks the app identifier for a
 * user's operator.
 */
package com.caltelix.himalayatv.utils;

import com.caltelix.himalayatv.model.UserProfile;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_utils_UserSessionRealmProxyInterface;

public class UserSession extends RealmObject implements com_caltelix_himalayatv_utils_UserSessionRealmProxyInterface{


    private String token;

    /**
     * Compares extraInfo case-insensitively against the operator constants, so "NCELL" gives
     * "nettv_android_ncell"; a null profile or any other operator keeps "tvtoday_android". A
     * non-null profile must have non-null extraInfo.
     */
    public static String appIdentifierFor(UserProfile profile) {
        String app_identifier = "tvtoday_android";


        if (profile != null) {
            if (profile.getExtraInfo().equalsIgnoreCase(AppConstants.ncellOperator))
                app_identifier = "nettv_android_ncell";
            else if (profile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator))
                app_identifier = "nettv_android_smartcell";
            else if (profile.getExtraInfo().equalsIgnoreCase(AppConstants.ntcOperator))
                app_identifier = "nettv_android_ntc";
            else if (profile.getExtraInfo().equalsIgnoreCase(AppConstants.ispOperator))
                app_identifier = "nettv_android_isp";
        }

        return app_identifier;
    }
    public UserSession(){
        // When Realm creates the object as a proxy, the object context is set up before any
        // accessor is used.
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }
    public String getToken() {
        // Goes through realmGet$token so a proxy can supply the stored value instead of the plain
        // field.
        return realmGet$token();
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

}
