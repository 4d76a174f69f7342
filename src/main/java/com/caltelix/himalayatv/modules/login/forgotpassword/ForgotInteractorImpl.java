/*
 * Sends a password-reset request for an email address and turns the HTTP outcome into one of two
 * callbacks. The request runs on the IO scheduler and its result arrives on the Android main
 * thread. There the status code picks the branch: 200 passes the body to onResetSuccess, and any
 * other status ends in showError with either the server's own message or a fixed text.
 * Network-level failures never reach the status checks and arrive in onError instead.
 */
package com.caltelix.himalayatv.modules.login.forgotpassword;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;

import timber.log.Timber;

public class ForgotInteractorImpl implements LoginApi.ErrorCallback {

    /**
     * Receives the outcome of each request; it is set once in the constructor.
     */
    LoginApi.ForgotPasswordCallback callback;

    public ForgotInteractorImpl(LoginApi.ForgotPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestPasswordReset(String email) {
        //make api call and notify presenter

        ApiServiceFactory.createV1Ntv()
                .create(LoginApi.class)
                .forgotPassword(email)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<MessageResponse>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<MessageResponse> t) {

                        Gson gson = new Gson();
                        Timber.d("responsebody" + String.valueOf(t.body()));
                        // Only 200 counts as success; any other 2xx status, such as 201, falls
                        // through to the last branch.
                        if (t.code() == 200) {

                            callback.onResetSuccess(t.body());

                        }
                        else if(t.code() >= 401 && t.code() <= 404 || t.code() == 422){
                            // Reached for 401 to 404 or for 422, because && binds tighter than ||.
                            // If the error body is missing or cannot be parsed as ApiError, the
                            // exception is caught and the generic internal-error text is shown.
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
                            // Any other status, for example 400 or 302, gets this fallback
                            // message.
                            callback.showError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        // Transport failures such as timeouts have no status code, so
                        // ErrorMessageMapper turns the exception into the text shown.
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        callback.showError(errorMessage);
                    }

                });
    }
}
