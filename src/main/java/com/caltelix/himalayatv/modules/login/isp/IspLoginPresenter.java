/*
 * Connects ISPLoginAcitivity to IspLoginModel: requestLogin passes its arguments straight to the
 * model, and the model's results come back through this listener to the view. A successful ISP
 * login reaches the view as onSocialLoginSuccess, not onLoginSuccess.
 */
package com.caltelix.himalayatv.modules.login.isp;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;

public class IspLoginPresenter implements LoginApi.LoginListener, LoginApi.SocialLoginMarker {

    LoginApi.GoogleLoginCallback view;
    LoginApi.SocialLoginCallback model;

    public IspLoginPresenter(LoginApi.GoogleLoginCallback view) {
        this.view = view;
        // The model holds this presenter as its listener, so every result passes through here
        // before reaching the view.
        this.model = new IspLoginModel(this);
    }

    public void requestLogin(String user_name, String password, String fcm_token, String group_id, String deviceModel, String android_version, String platform) {
        model.loginIspWithGroupId(user_name, password, fcm_token, group_id, deviceModel, android_version, platform);
    }

    @Override
    public void onLoginSuccess(UserProfile userProfile) {
        view.onSocialLoginSuccess(userProfile);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        view.onRequestFailed(errorMessage);
    }
}
