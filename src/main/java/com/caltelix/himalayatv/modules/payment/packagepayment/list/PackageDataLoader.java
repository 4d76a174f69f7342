/*
 * Fetches package data from the v3 API built by ApiServiceFactory and reports the outcome to a
 * MoviePackageApi.ChannelPackageListener. getPackageData sends the request on the io scheduler and
 * handles the reply on the main thread. The status code and the premium field decide which model
 * the body is read into and which listener method gets it. requestPackages sets premium and then
 * runs the same request, so premium is already in place when getPackageData builds the call.
 * Non-200 replies and transport errors end in onPackageError; a 200 body that cannot be read is
 * only printed.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.PlanList;

import com.google.gson.Gson;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PackageDataLoader implements MoviePackageApi.ChannelPackageCallback {
    final String tag = PackageDataLoader.class.getSimpleName();
    /**
     * PackagePresenter passes itself here and receives every result.
     */
    MoviePackageApi.ChannelPackageListener presenter;

    public PackageDataLoader(MoviePackageApi.ChannelPackageListener presenter) {
        this.presenter = presenter;
    }

    /** Set by requestPackages only: the premium flag it sends, and its reply read as one package. */
    Boolean premium;

    /**
     * The premium screen's request (PremiumDataLoader, a second copy of this loader, stays out of
     * the build): packages?groupId&channels&only&premium, one package (ChannelPackageInfo).
     */
    @Override
    public void requestPackages(String token, String groupId, boolean isWithChannel, String channelType, boolean isPremium) {
        // Set before the call because getPackageData both sends premium as a request argument and
        // checks it in onNext. It is never cleared, so any later getPackageData call on this
        // loader also reads its reply as a ChannelPackageInfo.
        premium = isPremium;
        // Example: the premium fragment's call arrives as groupId "1", isWithChannel true,
        // channelType "channels", isPremium true, so the request becomes getPackages(token, "1",
        // false, true, true, "channels").
        getPackageData(token, groupId, false, isWithChannel, channelType);
    }

    @Override
    public void getPackageData(String token, String subscription, boolean pageable, final boolean isChannel, String platform) {
        Log.d(tag, "getPackageData: ");
        // Callbacks run on the Android main thread, so the listener can update views directly.
        // onSubscribe ignores the Disposable, so nothing here cancels the request.
        ApiServiceFactory.createV3()
                .create(MoviePackageApi.class)
                .getPackages(token, subscription, pageable, isChannel, premium, platform)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        Gson gson = new Gson();

                        // Only exactly 200 counts as success; any other 2xx code falls to the last
                        // branch and reports that data could not be fetched.
                        if (response.code() == 200) {
                            timber.log.Timber.d("onResponse: 200,", new Object[0]);

                            try {
                                // A null body throws inside this try and is only printed, so the
                                // listener hears nothing.
                                String bodyString = response.body().string();
                                // premium takes precedence over isChannel. Once it is set, the
                                // body is read as one ChannelPackageInfo; otherwise isChannel
                                // picks PackageList for channels or PlanList for movies.
                                if (premium != null) {
                                    presenter.showPackages(gson.fromJson(bodyString, ChannelPackageInfo.class));
                                } else
                                if (isChannel) {
                                    PackageList data = gson.fromJson(bodyString, PackageList.class);
                                    presenter.onChannelDataReceived(data);
                                } else {
                                    PlanList data = gson.fromJson(bodyString, PlanList.class);
                                    presenter.onMovieDataReceived(data);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {
                            // Codes 401 to 404 and 422 forward the error text from the ApiError
                            // body, and return skips the generic message. If the error body is
                            // missing or cannot be parsed, the catch falls through to the generic
                            // text.
                            timber.log.Timber.d("onResponse: 400-500,", new Object[0]);

                            try {
                                String bodyError = response.errorBody().string();
                                ApiError error = gson.fromJson(bodyError, ApiError.class);
                                presenter.onPackageError(error.getError());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            presenter.onPackageError("Error: Internal server error");

                        } else if (response.code() == 503 || response.code() == 500) {
                            // 500 and 503 get the fixed text without reading a body. Codes outside
                            // every listed set, such as 400 or 405, reach the last branch.
                            timber.log.Timber.d("onResponse: 503,", new Object[0]);
                            presenter.onPackageError("Error: Internal server error");

                        } else {
                            timber.log.Timber.d("onResponse: other,", new Object[0]);
                            presenter.onPackageError("Error: Data could not be fetched");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions are matched in this order, and anything else gets the
                        // catch-all message.
                        if (e instanceof retrofit2.HttpException) {
                            presenter.onPackageError("No Internet Connection.");
                        } else if (e instanceof UnknownHostException) {
                            presenter.onPackageError("Couldn't connect to server.");
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.onPackageError("Connection timed out.");
                        } else if (e instanceof ConnectException) {
                            presenter.onPackageError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            presenter.onPackageError("Internal Server Error.");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
