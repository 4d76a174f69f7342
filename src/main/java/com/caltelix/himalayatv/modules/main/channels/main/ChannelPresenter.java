/*
 * Fetches channel data over Retrofit with RxJava, caches successful bodies in Realm and reports
 * outcomes to a ChannelsListView. showError requests a single ChannelGroup from the v1 service and
 * adds it to the cache. showErrorWithTitle requests a ChannelGroupList from the v2 service and
 * replaces every cached ChannelGroup and ChannelGroupList with it. Both map status codes the same
 * way: 200 is cached and then shown, the listed client errors show the server's own message, 500,
 * 503 and any other code show fixed texts, and transport failures are turned into text by
 * ErrorMessageMapper.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

public class ChannelPresenter implements ChannelsApi.ErrorPresenter {

    /**
     * Receives every result and error message; the callbacks below run on the main thread.
     */
    ChannelsApi.ChannelsListView view;
    /**
     * Opened in the constructor and used only to start async transactions, whose callbacks come
     * back to the thread that started them.
     */
    Realm realm;
    /**
     * First stored AppConfig row; its app id is sent with both requests, so one must exist before
     * a request starts.
     */
    private AppConfig user;

    public ChannelPresenter(ChannelsApi.ChannelsListView view)
    {
        this.view = view;
        realm = Realm.getDefaultInstance();
        user = realm.where(AppConfig.class).findFirst();

    }



    @Override
    public void showError(final String tag) {
        // The request runs on an io thread and results are observed on the Android main thread, so
        // view calls and the Realm transaction start on the UI thread.
        ApiServiceFactory.createV1().create(ChannelsApi.class)
                .fetchChannels("YOUR_API_SECRET","abc-news",user.getAppId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ChannelGroup>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    // Because the stream carries Retrofit Response objects, non-2xx replies arrive
                    // here rather than in onError; for example a 404 lands in the client-error
                    // case below.
                    @Override
                    public void onNext(final Response<ChannelGroup> response) {
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);

                        switch (response.code()) {
                            case 200:

                                // The copy runs on the background Realm passed into execute, not
                                // the field; the body is shown whether the write succeeds or
                                // fails, so a cache error never hides fresh data.
                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {

                                        realm.copyToRealm(response.body());

                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        view.showChannelList(response.body());
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        view.showChannelList(response.body());
                                    }
                                });
                                break;
                            // For these codes the error body is expected to be JSON matching
                            // ApiError.
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 422:

                                try {
                                    // An empty body makes Gson return null, so getError throws;
                                    // that, malformed JSON or a missing error body all fall to the
                                    // generic message in the catch.
                                    ApiError apiError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                    view.showError(apiError.getError());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    view.showError("Error: Internal server error");
                                }
                                break;
                            case 503:
                            case 500:
                                view.showError("Error: Internal server error");
                                break;
                            // Any other code, including 2xx codes other than 200 such as 204, ends
                            // here.
                            default:
                                view.showError("Error: Data could not be fetched");
                                break;
                        }
                    }

                    // Failures with no HTTP response, such as a lost connection, arrive here
                    // instead of onNext.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().errorMessageFor(e);
                        view.showError(errorMessage);
                    }
                });
    }

    /**
     * Same flow as showError, but against the v2 service with a ChannelGroupList body; title and
     * tag are not used.
     */
    @Override
    public void showErrorWithTitle(String title, String tag)
    {
        ApiServiceFactory.createV2().create(ChannelsApi.class)
                .getHomeData("YOUR_API_SECRET","abc-news",user.getAppId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ChannelGroupList>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(final Response<ChannelGroupList> response) {
                        Gson gson = new Gson();

                        switch (response.code()) {
                            case 200:

                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {

                                        // Both tables are emptied in the same transaction before
                                        // the copy, so the cache holds only the latest home data;
                                        // ChannelGroup rows added by showError are removed too.
                                        realm.delete(ChannelGroup.class);
                                        realm.delete(ChannelGroupList.class);
                                        realm.copyToRealm(response.body());

                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        view.showHomeData(response.body());
                                    }
                                }, new Realm.Transaction.OnError() {
                                    // As in showError, the fresh body is shown even if caching
                                    // failed.
                                    @Override
                                    public void onError(Throwable error) {
                                        view.showHomeData(response.body());

                                    }
                                });

                                break;
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 422:

                                try {
                                    ApiError apiError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                    view.showError(apiError.getError());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    view.showError("Error: Internal server error");
                                }
                                break;
                            case 503:
                            case 500:
                                view.showError("Error: Internal server error");
                                break;
                            default:
                                view.showError("Error: Data could not be fetched");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().errorMessageFor(e);
                        view.showError(errorMessage);
                    }
                });
    }
}
