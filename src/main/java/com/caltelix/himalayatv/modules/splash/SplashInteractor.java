/*
 * Asks the server for the app configuration on an IO thread and hands the outcome back on the main
 * thread through the SplashResultListener given to the constructor. A 200 response is merged into
 * the single cached AppConfig row in an asynchronous Realm transaction. Once that transaction
 * ends, whether it succeeded or failed, the listener gets showConfig with the response body. Any
 * other status code, or a failed request, reaches the listener as showError with a message string.
 */
package com.caltelix.himalayatv.modules.splash;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.channel2.ChannelGroupList;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SplashInteractor implements SplashApi.SplashRequester {

    SplashApi.SplashResultListener view;
    Realm realm;

    public SplashInteractor(SplashApi.SplashResultListener view) {
        this.view = view;
        // The handle from Realm.getDefaultInstance() is taken once here and reused by every later fetchConfig call.
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public void fetchConfig(String version, String deviceType) {
        // The request runs on the IO scheduler and its results are observed on the main thread, so
        // onNext, onError and the Realm callbacks below all run there.
        ApiServiceFactory.
                createV1()
                .create(SplashApi.class)
                .checkVersion("API_SECRET_PLACEHOLDER", "API_CLIENT_PLACEHOLDER", version, deviceType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<AppConfig>>() {
            @Override
            public void onNext(Response<AppConfig> response) {

                // Because the call yields Response<AppConfig>, HTTP error statuses arrive here
                // rather than in onError; for example a 404 takes the else branch and sends
                // showError("error"). Only exactly 200 is merged, so other success codes are
                // treated the same way.
                if (response.code() == 200) {
                    // The transaction body runs on a Realm background thread with its own realm
                    // parameter, which shadows the field; the OnSuccess and OnError callbacks come
                    // back on the thread that made this call.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Store the fetched config, flagging which sections changed since the cached copy
                            AppConfig sourceConfig = realm.where(AppConfig.class).findFirst();

                            // With no cached row, the body is stored as received, so its own flag
                            // values are kept unchanged.
                            if (sourceConfig == null) {
                                realm.insertOrUpdate(response.body());
                            } else {

                                // Each compared value drives one or two flags: true when the
                                // server value differs from the cached one, which is then
                                // overwritten, and false when they match. For example, a new
                                // channel value clears the ChannelGroupList rows, sets loaded to
                                // true and stores the new value; the next fetch with that same
                                // value sets loaded back to false.
                                if(sourceConfig.getChannelUpdatedAt()!=response.body().getChannelUpdatedAt()){
                                    realm.delete(ChannelGroupList.class);
                                    sourceConfig.setLoaded(true);
                                    sourceConfig.setChannelUpdatedAt(response.body().getChannelUpdatedAt());

                                }
                                else{
                                    sourceConfig.setLoaded(false);

                                }

                                // A changed movie value also clears every ChannelGroupList row,
                                // the same as the channel and banner branches, and sets ready.
                                if(sourceConfig.getMovieUpdatedAt()!=response.body().getMovieUpdatedAt()){
                                    realm.delete(ChannelGroupList.class);
                                    sourceConfig.setReady(true);
                                    sourceConfig.setMovieUpdatedAt(response.body().getMovieUpdatedAt());


                                }
                                else{
                                    sourceConfig.setReady(false);

                                }

                                // A changed banner value sets both maintenance and pushEnabled to
                                // true; an unchanged one sets both to false.
                                if(sourceConfig.getBannerUpdatedAt()!=response.body().getBannerUpdatedAt()){
                                    realm.delete(ChannelGroupList.class);
                                    sourceConfig.setMaintenance(true);
                                    sourceConfig.setPushEnabled(true);
                                    sourceConfig.setBannerUpdatedAt(response.body().getBannerUpdatedAt());


                                }else{
                                    sourceConfig.setMaintenance(false);
                                    sourceConfig.setPushEnabled(false);

                                }

                                // These fields are copied from the response on every fetch,
                                // whatever the comparisons above decided.
                                sourceConfig.setGeoAccess(response.body().isGeoAccess());
                                sourceConfig.setUpdateRequired(response.body().isUpdateRequired());
                                sourceConfig.setForceUpdate(response.body().isForceUpdate());

                                sourceConfig.setSupportPhones(response.body().getSupportPhones());
                                // sourceConfig is a managed object already changed by its setters,
                                // so this writes the same row back inside the same transaction.
                                realm.insertOrUpdate(sourceConfig);

                            }
                        }

                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess () {
                            view.showConfig(response.body());
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            // The listener receives the fetched body even when the local write
                            // fails, so the splash flow goes on with the server's values while the
                            // cached row stays as it was.
                            view.showConfig(response.body());

                        }
                    });


                } else {
                    view.showError("error");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {

                String errorMsg;
                // Failures raised by the request are mapped by exception type to a user-facing
                // message; any other exception falls to the last branch.
                if (e instanceof retrofit2.HttpException) {
                    errorMsg = "No Internet Connection.";
                    view.showError(errorMsg);
                } else if (e instanceof UnknownHostException) {
                    errorMsg = "Couldn't connect to server.";
                    view.showError(errorMsg);
                } else if (e instanceof SocketTimeoutException) {
                    errorMsg = "Connection timed out.";
                    view.showError(errorMsg);
                } else if (e instanceof ConnectException) {
                    errorMsg = "Couldn't connect to server. Please check your network connection.";
                    view.showError(errorMsg);
                } else {
                    errorMsg = "Internal Server Error.";
                    view.showError(errorMsg);
                }

            }
        });

    }
}
