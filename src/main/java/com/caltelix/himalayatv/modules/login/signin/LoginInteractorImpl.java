/*
 * Signs a user in through the v3 login endpoint and stores the signed-in profile locally. The
 * interactor holds a Realm instance opened in its constructor. The response is observed on the
 * main thread, where that instance clears old users and, on status 200, saves the new one before
 * the presenter is told. Error statuses map to messages the same way as in the other login
 * interactors, and transport failures go through ErrorMessageMapper.
 */
package com.caltelix.himalayatv.modules.login.signin;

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

import timber.log.Timber;

public class LoginInteractorImpl implements LoginApi.SocialErrorCallback {

    LoginApi.LoginCallback callback;
    /**
     * Realm.getDefaultInstance returns a thread-confined instance; it is used only inside onNext,
     * which observeOn keeps on the main thread.
     */
    private Realm realm;

    public LoginInteractorImpl(LoginApi.LoginCallback callback) {
        this.callback = callback;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void login(String email, String password,String device_id) {

        ApiServiceFactory.createV3()
                .create(LoginApi.class)
                .ispLogin(email,password,device_id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UserProfile>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UserProfile> t) {
                        // Stored users are cleared on any HTTP response, before the status is
                        // checked, so a failed login such as a 401 also leaves no saved user.
                        // Transport failures in onError do not clear anything.
                        RealmUserStore.clearUsers(realm);
                        Gson gson = new Gson();
                        Timber.d("responsebody" + String.valueOf(t.body()));
                        if (t.code() == 200) {

                            UserProfile user = t.body();
                            // The profile is marked logged in and tagged with
                            // AppConstants.ispOperator before saving, so the stored copy carries
                            // both values.
                            user.setLoggedIn(true);
                            user.setLoginType(AppConstants.ispOperator);
                            RealmUserStore.saveUser(user,realm);
                            // The callback fires only after saveUser returns, so the presenter
                            // receives a user that is already stored.
                            callback.onLoginSuccess(user);

                        }
                        else if(t.code() >= 401 && t.code() <= 404 || t.code() == 422){
                            // Codes 401 to 404 and 422 show the server's ApiError message; a
                            // missing or unreadable error body falls back to the internal-error
                            // text.
                            try {
                                ApiError apiError = gson.fromJson(t.errorBody().string(), ApiError.class);
                                callback.showError(apiError.getMessage());
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                callback.showError("Error: Internal server error");
                            }
                        }

                        else if ((t.code() == 503) || (t.code() == 500)){
                            callback.showError("Error: Internal server error");
                        }
                        else{
                            // Any other status, 201 or 400 for instance, ends here.
                            callback.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        callback.showError(errorMessage);
                    }

                });
    }
}
