/*
 * Sends the logout call on an IO thread and turns the HTTP outcome into a single success or error
 * callback, delivered on the Android main thread. The status code picks the path: 200 is success,
 * and 401 to 404 or 422 take their message from the JSON error body. 500 and 503 get a fixed
 * server message and all other codes get a generic one, while transport failures are turned into
 * text by ErrorMessageMapper.
 */
package com.caltelix.himalayatv.account.mvp;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.EmptyBody;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LogoutRequest implements LogoutApi.LogoutAction {

    LogoutApi.LogoutCallback callback;

    public LogoutRequest(LogoutApi.LogoutCallback callback) {
        this.callback = callback;

        Realm.getDefaultInstance();
    }

    @Override
    public void logout(String authToken) {
        // A new Retrofit instance and API proxy are built on every logout call.
        Retrofit retrofit = ApiServiceFactory.createV3();

        LogoutApi api = retrofit.create(LogoutApi.class);

        Observable<Response<EmptyBody>> observable = api.logout(authToken);

        // Network work runs on the IO scheduler, and observeOn moves every callback onto the main
        // thread before the presenter sees it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<EmptyBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<EmptyBody> response) {

                        Gson gson = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        // Only 200 counts as success; for example a 204 matches none of the
                        // branches below and is reported as Data could not be fetched.
                        if (response.code() == 200) {
                            callback.onLogoutSuccess(response.body());
                        } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {
                            try {
                                // The error body is parsed as ApiError and its error text is
                                // passed on. A missing body, an unreadable stream or bad JSON
                                // falls into the catch and is reported as the generic server error
                                // instead.
                                ApiError error = gson.fromJson(response.errorBody().string(), ApiError.class);
                                callback.onLogoutError(error.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onLogoutError("Error: Internal server error");
                            }
                        } else if (response.code() == 503 || response.code() == 500) {
                            callback.onLogoutError("Error: Internal server error");
                        } else {
                            callback.onLogoutError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();

                        // Failures such as timeouts never reach onNext, so the mapper turns the
                        // exception itself into the message reported to the callback.
                        String error = errorMessageMapper.errorMessageFor(e);
                        callback.onLogoutError(error);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
