package com.caltelix.himalayatv.modules.login.signup;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.PopupMessage;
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
 * Sends the registration request and, on success, stores the returned profile with its popup
 * message. One Realm, opened at construction, serves every response.
 */
public class RegisterInteractorImpl implements LoginApi.FacebookLoginRequestCallback {
    LoginApi.FacebookLoginCallback callback;
    private Realm realm;

    public RegisterInteractorImpl(LoginApi.FacebookLoginCallback callback) {
        this.callback = callback;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void register(String first_name, String last_name, String username, String email, String password,String phone,String facebook_id,String google_id, String login_ttype) {

        ApiServiceFactory.createV1Ntv()
                .a(LoginApi.class)
                .register(first_name,last_name,username,email,password,phone,facebook_id,google_id,login_ttype)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<UserProfile>>() {

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<UserProfile> t) {
                        e_2 gson = new e_2();
                        a_2.a("responsebody" + String.valueOf(t.a()));
                        if (t.b() == 200) {
                            // Unlike sign-in, stored users are cleared only on 200, so a failed
                            // registration keeps any saved user.
                            RealmUserStore.clearUsers(realm);
                            final UserProfile user = t.a();
                            user.setLoggedIn(true);
                            // The login type saved here is always the Facebook type, whatever
                            // login_ttype was sent.
                            user.setLoginType(AppConstants.facebookType);
                            realm.a(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    PopupMessage popupModel = new PopupMessage();
                                    // With a title present, title, message and image are copied
                                    // but the link stays unset. Without a title, all four fields
                                    // become empty strings.
                                    if(user.getPopupMessage().getTitle() !=null) {
                                        popupModel.setTitle(user.getPopupMessage().getTitle());
                                        popupModel.setMessage(user.getPopupMessage().getMessage());
                                        popupModel.setImage(user.getPopupMessage().getImage());
                                    }
                                    else {
                                        popupModel.setTitle("");
                                        popupModel.setMessage("");
                                        popupModel.setImage("");
                                        popupModel.setLink("");
                                    }
                                    realm.b(popupModel);
                                }
                            });
                            // The user's popup is replaced with the object read back from realm
                            // after the transaction. Only after that is the user saved and
                            // reported.
                            PopupMessage popudata = realm.c(PopupMessage.class).b();
                            user.setPopupMessage(popudata);
                            RealmUserStore.saveUser(user,realm);
                            callback.onRegisterSuccess(user);

                        }
                        else if(t.b() >= 401 && t.b() <= 404 || t.b() == 422){
                            // Same rule as sign-in: 401 to 404 and 422 parse an error body. An
                            // unparsable body shows the internal server error text.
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
                        // Unlike the other interactors, this handler prints no stack trace; only
                        // the mapped message reaches the callback.
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        callback.showError(errorMessage);
                    }

                });
    }
}
