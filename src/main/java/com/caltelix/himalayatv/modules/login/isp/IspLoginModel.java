package com.caltelix.himalayatv.modules.login.isp;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import d.b.d.e_2;

import e.a.i_2;

import io.realm.w;

import j.r;

/**
 * Sends the ISP login and reports results only through listener. Each instance calls w.z() once,
 * in its constructor.
 */
public class IspLoginModel implements LoginApi.SocialLoginCallback {
    LoginApi.LoginListener listener;
    w realm;

    public IspLoginModel(LoginApi.LoginListener listener) {
        this.listener = listener;
        realm = w.z();
    }

    @Override
    public void loginIspWithGroupId(String user_name, String password, String fcm_token, String group_id, String deviceModel, String android_version, String platform) {
        ApiServiceFactory.getClient()
                .a(LoginApi.class)
                .loginIspWithGroupId(user_name, password, fcm_token, group_id, deviceModel, android_version, platform)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<UserProfile>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<UserProfile> response) {
                        // Runs for every response, so stored users are cleared even when the login
                        // fails.
                        RealmUserStore.clearUsers(realm);
                        e_2 gson = new e_2();
                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                        // Only b() == 200 saves the profile as logged in with the ISP login type
                        // before notifying the listener.
                        if (response.b() == 200) {
                            UserProfile userProfile = response.a();
                            userProfile.setLoggedIn(true);
                            userProfile.setLoginType(AppConstants.ispOperator);
                            RealmUserStore.saveUser(userProfile, realm);
                            listener.onLoginSuccess(userProfile);
                        }
                        else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422) {

                            try {
                                ApiError error = gson.a(response.c().p(), ApiError.class);
                                listener.onRequestFailed(error.getMessage());

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listener.onRequestFailed("Error: Internal server error");
                            }
                        }
                        else if(response.b() == 503 || response.b() == 500){
                            listener.onRequestFailed("Error: Internal server error");
                        }
                        else {
                            listener.onRequestFailed("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        listener.onRequestFailed(errorMessage);
                    }

                    @Override
                    public void a() {

                    }
                });
    }
}
