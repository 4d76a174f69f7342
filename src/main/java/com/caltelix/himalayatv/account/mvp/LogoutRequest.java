package com.caltelix.himalayatv.account.mvp;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.EmptyBody;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.Gson;

import e.a.Observable;
import e.a.Observer;
import e.a.m.b.AndroidSchedulers;
import e.a.n.Disposable;
import e.a.s.Schedulers;

import io.realm.w;

import j.Response;
import j.Retrofit;

/**
 * Sends the logout call and reports every outcome to the callback as success or an error string.
 */
public class LogoutRequest implements LogoutApi.LogoutAction {

    LogoutApi.LogoutCallback callback;

    public LogoutRequest(LogoutApi.LogoutCallback callback) {
        this.callback = callback;

        w.z();
    }

    @Override
    public void logout(String authToken) {
        Retrofit retrofit = ApiServiceFactory.createV3();

        LogoutApi api = retrofit.create(LogoutApi.class);

        Observable<Response<EmptyBody>> observable = api.logout(authToken);

        observable.b(Schedulers.a())
                .a(AndroidSchedulers.mainThread())
                .c(Schedulers.a())
                .a(new Observer<Response<EmptyBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<EmptyBody> response) {

                        Gson gson = new Gson();
                        k.a.a_2.a("responsebody" + response.body(), new Object[0]);
                        // 200 passes the body; 401 to 404 and 422 use the server's error text; 500
                        // and 503 give a fixed server message; any other code gives the fetch
                        // message.
                        if (response.code() == 200) {
                            callback.onLogoutSuccess(response.body());
                        } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {
                            try {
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

                        String error = errorMessageMapper.errorMessageFor(e);
                        callback.onLogoutError(error);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
