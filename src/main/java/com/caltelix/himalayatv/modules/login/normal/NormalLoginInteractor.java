/*
 * Sends the login request and turns the HTTP response into a stored profile or an error message
 * for the presenter. Group 0 uses the normal endpoint, and any other group uses the ISP endpoint
 * with that group. The network call runs on the IO scheduler and the result is handled on the
 * Android main thread, so the presenter is called back on the UI thread. A successful response is
 * saved to Realm along with a popup message record.
 */
package com.caltelix.himalayatv.modules.login.normal;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.PopupMessage;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

public class NormalLoginInteractor implements LoginApi.IspLoginRequestCallback {

    LoginApi.IspLoginCallback presenter;
    private Realm realm;

    public NormalLoginInteractor(LoginApi.IspLoginCallback presenter) {
        this.presenter = presenter;
        // This default Realm instance is opened once per interactor and used for every clear, save
        // and query below.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void login(String username, String password, String fcmToken, String model, String osVersion, String os, int group) {
        // Group 0 is a normal login, any other group logs in through its ISP
        (group == 0
                ? ApiServiceFactory.createV1Tv().create(LoginApi.class).login(username, password, fcmToken, model, osVersion, os)
                : ApiServiceFactory.createV5().create(LoginApi.class).loginIsp(username, password, group, fcmToken, model, osVersion, os))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Response<UserProfile>>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                }

                @Override
                public void onNext(Response<UserProfile> user) {
                    // Stored users are cleared before the status code is checked, so a failed
                    // login also leaves no stored profile.
                    RealmUserStore.clearUsers(realm);
                    Gson gson = new Gson();
                    // On 200 the profile is marked pending and tagged as an ISP operator when its
                    // group is "8" or "15", or as a normal user otherwise, before it is saved.
                    if (user.code() == 200) {

                        final UserProfile userProfile = user.body();
                        userProfile.setPendingFlag(true);
                        userProfile.setExtraInfo(userProfile.getGroup().equals("8") || userProfile.getGroup().equals("15") ? AppConstants.ispOperator : AppConstants.normalType);

                        // Always stores one `PopupMessage`: a copy of the profile's popup when it
                        // has a title, otherwise one with empty title, body, image and alternate
                        // title.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                PopupMessage popupMessage = new PopupMessage();

                                if(userProfile.getPopupMessage()!=null && userProfile.getPopupMessage().getTitle()!=null) {
                                    timber.log.Timber.e("PopUp New");
                                    popupMessage.setTitle(userProfile.getPopupMessage().getTitle());
                                    popupMessage.setBody(userProfile.getPopupMessage().getBody());
                                    popupMessage.setImage(userProfile.getPopupMessage().getImage());

                                } else {
                                    timber.log.Timber.e("PopUp Old");
                                    popupMessage.setTitle("");
                                    popupMessage.setBody("");
                                    popupMessage.setImage("");
                                    popupMessage.setTitleAlt("");
                                }


                                realm.copyToRealm(popupMessage);
                            }
                        });

                        // Attaches the first `PopupMessage` found in Realm, then saves the profile
                        // and only afterwards notifies the presenter.
                        userProfile.setPopupMessageValue(realm.where(PopupMessage.class).findFirst());
                        RealmUserStore.saveUser(userProfile, realm);
                        presenter.onUserLoaded(userProfile);
                    } else if (user.code() >= 401 && user.code() <= 404 || user.code() == 422) {
                        try {
                            // The error body is parsed as an `ApiError` and its error text is
                            // passed on. Any exception while reading or parsing it falls back to
                            // the internal-server-error message.
                            ApiError error = gson.fromJson(user.errorBody().string(), ApiError.class);
                            presenter.onLoginError(error.getError());

                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.onLoginError("Error: Internal server error");
                        }
                    } else if (user.code() == 503 || user.code() == 500) {
                        presenter.onLoginError("Error: Internal server error");

                    } else {
                        // Every other code, such as 400 or 302, gets the "could not be fetched"
                        // message.
                        presenter.onLoginError("Error: Data could not be fetched");

                    }

                }

                // Network or conversion failures arrive here instead of `onNext`.
                // `ErrorMessageMapper` turns them into a user-facing message.
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();
                    String errorMessage = errorMessageMapper.errorMessageFor(throwable);
                    presenter.onLoginError(errorMessage);

                }
            });

        }


}
