package com.caltelix.himalayatv.modules.login.normal;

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

import io.realm.w;

import j.r;

/**
 * Sends login requests and stores a successful result in Realm before reporting to the presenter.
 */
public class NormalLoginInteractor implements LoginApi.IspLoginRequestCallback {

    LoginApi.IspLoginCallback presenter;
    private w realm;

    public NormalLoginInteractor(LoginApi.IspLoginCallback presenter) {
        this.presenter = presenter;
        realm = w.z();
    }

    @Override
    public void login(String username, String password, String fcmToken, String model, String osVersion, String os, int group) {
        // Group 0 is a normal login, any other group logs in through its ISP
        (group == 0
                ? ApiServiceFactory.createV1Ntv().a(LoginApi.class).login(username, password, fcmToken, model, osVersion, os)
                : ApiServiceFactory.createV5().a(LoginApi.class).loginIsp(username, password, group, fcmToken, model, osVersion, os))
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a()).a(new i_2<r<UserProfile>>() {
                @Override
                public void a() {

                }

                @Override
                public void a(e.a.n.b_2 disposable) {

                }

                @Override
                public void a(r<UserProfile> user) {
                    // Stored users are cleared on every response before the status is checked, so
                    // a failed login also drops the previous user.
                    RealmUserStore.clearUsers(realm);
                    e_2 gson = new e_2();
                    // On 200 the body becomes the session. The pending flag and the group-based
                    // type follow the same rule as the activity.
                    if (user.b() == 200) {

                        final UserProfile userProfile = user.a();
                        userProfile.setPendingFlag(true);
                        userProfile.setExtraInfo(userProfile.getGroup().equals("8") || userProfile.getGroup().equals("15") ? AppConstants.ispOperator : AppConstants.normalType);

                        realm.a(new w.b_2() {
                            @Override
                            public void a(w realm) {

                                PopupMessage popupMessage = new PopupMessage();

                                // A popup without a title is stored as an empty one, so one
                                // PopupMessage is written on every successful login.
                                if(userProfile.getPopupMessage()!=null && userProfile.getPopupMessage().getTitle()!=null) {
                                    k.a.a_2.b("PopUp New");
                                    popupMessage.setTitle(userProfile.getPopupMessage().getTitle());
                                    popupMessage.setBody(userProfile.getPopupMessage().getBody());
                                    popupMessage.setImage(userProfile.getPopupMessage().getImage());

                                } else {
                                    k.a.a_2.b("PopUp Old");
                                    popupMessage.setTitle("");
                                    popupMessage.setBody("");
                                    popupMessage.setImage("");
                                    popupMessage.setTitleAlt("");
                                }


                                realm.b(popupMessage);
                            }
                        });

                        userProfile.setPopupMessageValue(realm.c(PopupMessage.class).b());
                        RealmUserStore.saveUser(userProfile, realm);
                        presenter.onUserLoaded(userProfile);
                    } else if (user.b() >= 401 && user.b() <= 404 || user.b() == 422) {
                        try {
                            ApiError error = gson.a(user.c().p(), ApiError.class);
                            presenter.onLoginError(error.getError());

                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.onLoginError("Error: Internal server error");
                        }
                    } else if (user.b() == 503 || user.b() == 500) {
                        presenter.onLoginError("Error: Internal server error");

                    } else {
                        presenter.onLoginError("Error: Data could not be fetched");

                    }

                }

                @Override
                public void a(Throwable throwable) {
                    throwable.printStackTrace();
                    ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();
                    // Request failures are turned into readable text by ErrorMessageMapper before
                    // reaching the view.
                    String errorMessage = errorMessageMapper.errorMessageFor(throwable);
                    presenter.onLoginError(errorMessage);

                }
            });

        }


}
