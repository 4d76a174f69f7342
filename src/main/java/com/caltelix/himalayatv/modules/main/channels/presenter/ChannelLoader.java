/*
 * Fetches EPG days and channel details through Retrofit and turns each outcome into a call on a
 * PresenterView. Both loads run the request on the RxJava io scheduler and deliver on the Android
 * main thread, so view methods are invoked there. Non-200 statuses arrive in onNext and are mapped
 * to messages by code ranges, while transport failures arrive in onError. The constructor reads
 * the first stored AppConfig from the default Realm, and loadChannelDetail depends on it.
 */
package com.caltelix.himalayatv.modules.main.channels.presenter;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

import timber.log.Timber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class ChannelLoader implements ChannelsApi.PresenterActions {
    Realm realm;
    private AppConfig appConfig;
    ChannelsApi.PresenterView view;


    public ChannelLoader(ChannelsApi.PresenterView view) {
        this.view = view;
        // Realm must already be initialised; findFirst returns null when no AppConfig is stored,
        // and loadChannelDetail would then throw a NullPointerException at appConfig.getAppId().
        realm = Realm.getDefaultInstance();
        appConfig = realm.where(AppConfig.class).findFirst();

    }

    @Override
    public void loadChannels(String url) {

        // The argument is handed to fetchUrl's @Url parameter, so it may be a full address rather
        // than a path under the factory's base URL.
        ApiServiceFactory.createV3().create(ChannelsApi.class)
                .fetchUrl(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<List<EpgDay>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<EpgDay>> response) {
                        Gson gson = new Gson();
                        Timber.d("responsebody" + String.valueOf(response.body()));
                        // Only exactly 200 counts as success: 201 or 204, for example, fall to the
                        // last branch and show "Data could not be fetched".
                        if (response.code() == 200) {
                            view.showChannels(response.body());

                        } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {
                            try {
                                ApiError bodyError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                view.showMessage(bodyError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showMessage("Error: Internal server error");
                            }
                        } else if (response.code() == 503 || response.code() == 500) {
                            view.showMessage("Error: Internal server error");
                        } else {
                            view.showMessage("Error: Data could not be fetched");
                        }
                    }


                    // Receives failures raised before any Response exists, such as DNS, connect or
                    // timeout errors; the instanceof checks choose a message by exception type,
                    // and any other type gets the generic one.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof retrofit2.HttpException) {
                            view.showMessage("No Internet Connection.");
                        } else if (e instanceof UnknownHostException) {
                            view.showMessage("Couldn't connect to server.");
                        } else if (e instanceof SocketTimeoutException) {
                            view.showMessage("Connection timed out.");
                        } else if (e instanceof ConnectException) {
                            view.showMessage("Couldn't connect to server. Please check your network connection.");
                        } else {
                            view.showMessage("Internal Server Error.");
                        }
                    }
                });
    }

    @Override
    public void loadChannelDetail(String apiKey, int appId, String type, String slug) {
        // The app id argument comes from the stored AppConfig and is read synchronously here,
        // before subscribeOn moves the request, so Realm is touched on the calling thread, which
        // should be the one that constructed the loader.
        ApiServiceFactory.createV1().create(ChannelsApi.class)
                .fetchHomeDetail("YOUR_API_KEY", "example-app", appConfig.getAppId(), type, slug)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<Link>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Link> response) {
                        Gson gson = new Gson();
                        Timber.d("responsebody" + String.valueOf(response.body()));
                        if (response.code() == 200) {
                            view.showChannelDetail(response.body());

                        } else if ((response.code() >= 402 && response.code() <= 404) || response.code() == 500) {
                            try {
                                ApiError bodyError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                view.showError(bodyError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("Error: Internal server error");
                            }
                        // 422 and 400/401 are passed on as marker strings instead of messages
                        } else if (response.code() == 422) {
                            view.showError("noterror");
                        } else if (response.code() == 400 || response.code() == 401) {
                            view.showError("cleardata");
                        } else if (response.code() == 503) {
                            view.showError("Error: Internal server error");
                        } else {
                            view.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Here the exception-to-text mapping is delegated to ErrorMessageMapper
                        // and sent through showError rather than showMessage.
                        String error = new ErrorMessageMapper().errorMessageFor(e);
                        view.showError(error);
                    }
                });
    }
}
