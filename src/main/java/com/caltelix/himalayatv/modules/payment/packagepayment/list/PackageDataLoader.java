package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.PlanList;

import d.b.d.e_2;

import e.a.i_2;

import g.d0;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Fetches a package list and passes either the parsed result or a user-facing error message to the
 * presenter.
 */
public class PackageDataLoader implements MoviePackageApi.ChannelPackageCallback {
    final String tag = PackageDataLoader.class.getSimpleName();
    MoviePackageApi.ChannelPackageListener presenter;

    public PackageDataLoader(MoviePackageApi.ChannelPackageListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getPackageData(String token, String subscription, boolean pageable, final boolean isChannel, String platform) {
        Log.d(tag, "getPackageData: ");
        ApiServiceFactory.createV3()
                .a(MoviePackageApi.class)
                .getPackages(token, subscription, pageable, isChannel, platform)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<d0>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<d0> response) {
                        e_2 gson = new e_2();

                        if (response.b() == 200) {
                            k.a.a_2.a("onResponse: 200,", new Object[0]);

                            // A body that fails to parse is only printed, and the presenter then
                            // gets neither data nor an error.
                            try {
                                String bodyString = response.a().p();
                                if (isChannel) {
                                    PackageList data = gson.a(bodyString, PackageList.class);
                                    presenter.onChannelDataReceived(data);
                                } else {
                                    PlanList data = gson.a(bodyString, PlanList.class);
                                    presenter.onMovieDataReceived(data);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422) {
                            k.a.a_2.a("onResponse: 400-500,", new Object[0]);

                            // If the error body can't be parsed, the generic message below is sent
                            // instead. The return stops both messages from going out.
                            try {
                                String bodyError = response.c().p();
                                ApiError error = gson.a(bodyError, ApiError.class);
                                presenter.onPackageError(error.getError());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            presenter.onPackageError("Error: Internal server error");

                        } else if (response.b() == 503 || response.b() == 500) {
                            k.a.a_2.a("onResponse: 503,", new Object[0]);
                            presenter.onPackageError("Error: Internal server error");

                        } else {
                            k.a.a_2.a("onResponse: other,", new Object[0]);
                            presenter.onPackageError("Error: Data could not be fetched");

                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        if (e instanceof j.i_2) {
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
                    public void a() {

                    }
                });
    }
}
