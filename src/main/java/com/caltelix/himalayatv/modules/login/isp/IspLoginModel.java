/*
 * Calls the ISP login endpoint through Retrofit and RxJava, doing the request on the io scheduler
 * and handling the result on the main thread. Each HTTP response becomes one LoginListener
 * callback. A 200 replaces all stored Realm users with the returned profile before reporting
 * success. Other statuses map to messages: the server's own text for 401 to 404 and 422, fixed
 * texts for 500 and 503 and for everything else, and ErrorMessageMapper for failures that never
 * produced a response.
 */
package com.caltelix.himalayatv.modules.login.isp;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

public class IspLoginModel implements LoginApi.SocialLoginCallback {
    LoginApi.LoginListener listener;
    /**
     * Opened in the constructor and used for the clear and save on a 200 response.
     */
    Realm realm;

    public IspLoginModel(LoginApi.LoginListener listener) {
        this.listener = listener;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void loginIspWithGroupId(String user_name, String password, String fcm_token, String group_id, String deviceModel, String android_version, String platform) {
        ApiServiceFactory.getClient()
                .create(LoginApi.class)
                .loginIspWithGroupId(user_name, password, fcm_token, group_id, deviceModel, android_version, platform)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UserProfile>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UserProfile> response) {
                        Gson gson = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        // Only an exact 200 counts as success; a 201 or 204 falls through to the
                        // final "could not be fetched" branch.
                        if (response.code() == 200) {
                            // Clearing first leaves the returned profile as the only stored user,
                            // which openNextScreen depends on when it reads the last profile's
                            // flag.
                            RealmUserStore.clearUsers(realm);
                            UserProfile userProfile = response.body();
                            userProfile.setLoggedIn(true);
                            userProfile.setLoginType(AppConstants.ispOperator);
                            RealmUserStore.saveUser(userProfile, realm);
                            listener.onLoginSuccess(userProfile);
                        }
                        else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {

                            // The error body is parsed as ApiError JSON; an unreadable or empty
                            // body throws here and ends in the generic server-error message.
                            try {
                                ApiError error = gson.fromJson(response.errorBody().string(), ApiError.class);
                                listener.onRequestFailed(error.getMessage());

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listener.onRequestFailed("Error: Internal server error");
                            }
                        }
                        else if(response.code() == 503 || response.code() == 500){
                            listener.onRequestFailed("Error: Internal server error");
                        }
                        else {
                            // Covers every remaining status, for example 400 or 502.
                            listener.onRequestFailed("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        listener.onRequestFailed(errorMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
