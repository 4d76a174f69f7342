/*
 * Registers a set-top box with the server and reports the outcome to the UI as LiveData.
 * getInstance lazily creates one shared repository. login builds a SetupBoxApi service and runs
 * the register call on the io scheduler. The single reply arrives on the main thread, where it is
 * turned into a Credentials object and set on the LiveData that login has already returned empty,
 * so callers must observe that LiveData rather than read a value at once.
 */
package com.caltelix.himalayatv.modules.login.stb.session;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.account.Credentials;
import com.caltelix.himalayatv.model.account.EmptyPayload;
import com.caltelix.himalayatv.modules.login.stb.SetupBoxApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class StbLoginRepository {
    private static StbLoginRepository instance;

    private StbLoginRepository() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor is private, so this is the only way to get one.
     */
    public static StbLoginRepository getInstance() {
        if (instance == null) {
            instance = new StbLoginRepository();
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package reaches it through StbLoginViewModel. Each
     * call sends a new request and returns a new LiveData.
     */
    LiveData<Credentials> login(String apiKey, String appName, String appId, String deviceId) {
        final MutableLiveData<Credentials> result = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .create(SetupBoxApi.class)
                .register(apiKey, appName, appId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<EmptyPayload>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<EmptyPayload> StbLoginResponse) {
                        Credentials cr = null;
                        // Only status 201 counts as success; a 201 with a null body leaves cr
                        // null, and observers then receive null.
                        if (StbLoginResponse.code() == 201) {
                            if (StbLoginResponse.body() != null) {
                                cr = new Credentials();
                                cr.setRetryCount(StbLoginResponse.code());
                                cr.handleEvent(StbLoginResponse.body());
                            }
                        } else {
                            // Any other status still yields a Credentials: setRetryCount holds the
                            // status (a 404 reply gives 404) and setPassword holds the server's
                            // "message" header.
                            try {
                                cr = new Credentials();
                                cr.setRetryCount(StbLoginResponse.code());
                                cr.setPassword(StbLoginResponse.headers().get("message"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        result.setValue(cr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no HTTP reply yields a non-null Credentials with 420 as
                        // its retry count and the mapped error text set through setPassword.
                        Credentials cr = new Credentials();
                        cr.setRetryCount(420);
                        e.printStackTrace();
                        cr.setPassword(new ErrorMessageMapper().errorMessageFor(e));
                        result.setValue(cr);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return result;
    }
}
