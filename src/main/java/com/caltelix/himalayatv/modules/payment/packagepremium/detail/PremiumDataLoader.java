/*
 * Requests the premium package through PurchaseApi from ApiServiceFactory.createV3 and passes the
 * outcome to a PurchaseApi.PackagesView. requestPackages hands all five arguments to
 * getPackagePremium unchanged and attaches a callback object. Its overloads of a take the
 * disposable, each reply, a Throwable, or nothing. Replies are sorted by the integer from
 * response.b(): 200 passes response.a() to showPackages, and every other case ends in showError
 * with a message.
 */
package com.caltelix.himalayatv.modules.payment.packagepremium.detail;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.features.subscription.packages.PurchaseApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;

import d.b.d.e_2;

import e.a.i_2;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PremiumDataLoader implements PurchaseApi.PackagesRequester {
    final String tag = PremiumDataLoader.class.getSimpleName();
    /**
     * PremiumPresenter passes itself here, and every outcome of requestPackages goes to it.
     */
    PurchaseApi.PackagesView presenter;

    public PremiumDataLoader(PurchaseApi.PackagesView presenter){
        this.presenter = presenter;
    }
    @Override
    public void requestPackages(String token, String subscription, boolean pageable, String platform, boolean detailView) {
        Log.d(tag, "getPackagePremiumData: ");
        ApiServiceFactory.createV3()
                .a(PurchaseApi.class)
                .getPackagePremium(token, subscription, pageable, platform, detailView)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<ChannelPackageInfo>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<ChannelPackageInfo> response) {
                        e_2 gson = new e_2();

                        // Only exactly 200 reaches showPackages; any other 2xx code falls to the
                        // last branch.
                        if (response.b() == 200) {
                            k.a.a_2.a("onResponse: 200,", new Object[0]);
                            ChannelPackageInfo packageData = response.a();
                            presenter.showPackages(packageData);
                        } else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422 || response.b() == 500) {
                            // For 401 to 404, 422 and 500, the string from response.c().p() is
                            // turned into an ApiError, and its error text is shown. return skips
                            // the fallback, so the generic text appears only when that step
                            // throws.
                            k.a.a_2.a("onResponse: 400-500,", new Object[0]);

                            try {
                                String bodyError = response.c().p();
                                ApiError error = gson.a(bodyError, ApiError.class);
                                presenter.showError(error.getError());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            presenter.showError("Error: Internal server error");

                        } else if (response.b() == 503) {
                            // Only 503 gets the generic text without reading anything, because 500
                            // is handled above with the 4xx codes.
                            k.a.a_2.a("onResponse: 503,", new Object[0]);
                            presenter.showError("Error: Internal server error");

                        } else {
                            k.a.a_2.a("onResponse: other", new Object[0]);
                            presenter.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        // Failures are matched in this order, ending in a catch-all message.
                        if (e instanceof j.i_2) {
                            presenter.showError("No Internet Connection.");
                        } else if (e instanceof UnknownHostException) {
                            presenter.showError("Couldn't connect to server.");
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.showError("Connection timed out.");
                        } else if (e instanceof ConnectException) {
                            presenter.showError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            presenter.showError("Internal Server Error.");
                        }

                    }

                    @Override
                    public void a() {

                    }
                });
    }
}
