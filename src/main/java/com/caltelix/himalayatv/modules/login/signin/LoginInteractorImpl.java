package com.caltelix.himalayatv.modules.login.signin;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import d.b.d.e_2;

import e.a.i_2;

import io.realm.Realm;

import j.r;

import k.a.a_2;

/**
 * Runs the sign-in request and reports the outcome to the callback. Each instance opens one Realm
 * when it is constructed and reuses it for every response.
 */
public class LoginInteractorImpl implements LoginApi.SocialErrorCallback {

    LoginApi.LoginCallback callback;
    private Realm realm;

    public LoginInteractorImpl(LoginApi.LoginCallback callback) {
        this.callback = callback;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void login(String email, String password,String device_id) {

        ApiServiceFactory.createV3()
                .a(LoginApi.class)
                .ispLogin(email,password,device_id)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<UserProfile>>() {

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<UserProfile> t) {
                        // Stored users are cleared on every response, before the code is checked.
                        // A failed sign-in therefore also leaves no saved user.
                        RealmUserStore.clearUsers(realm);
                        e_2 gson = new e_2();
                        a_2.a("responsebody" + String.valueOf(t.a()));
                        // Only 200 saves the profile, marked as logged in with the ISP operator
                        // login type, before success is reported.
                        if (t.b() == 200) {

                            UserProfile user = t.a();
                            user.setLoggedIn(true);
                            user.setLoginType(AppConstants.ispOperator);
                            RealmUserStore.saveUser(user,realm);
                            callback.onLoginSuccess(user);

                        }
                        else if(t.b() >= 401 && t.b() <= 404 || t.b() == 422){
                            // Reached for 401 to 404 and for 422, because && binds before ||. For
                            // example, 400 or 405 fall through to the generic message. If the
                            // error body cannot be parsed, the internal server error text is shown
                            // instead.
                            try {
                                ApiError apiError = gson.a(t.c().p(), ApiError.class);
                                callback.showError(apiError.getMessage());
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                callback.showError("Error: Internal server error");
                            }
                        }

                        else if ((t.b() == 503) || (t.b() == 500)){
                            callback.showError("Error: Internal server error");
                        }
                        else{
                            callback.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable e) {

                        // Transport failures go through ErrorMessageMapper, so the callback gets
                        // the mapped message and not the exception itself.
                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        callback.showError(errorMessage);
                    }

                });
    }
}
