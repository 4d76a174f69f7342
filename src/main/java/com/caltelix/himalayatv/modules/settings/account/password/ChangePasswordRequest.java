package com.caltelix.himalayatv.modules.settings.account.password;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.ChangePasswordResponse;

import d.b.d.e_2;

import e.a.i_2;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Each call makes one request and ends in exactly one listener call: onSuccess, or onError with a
 * message the user can read.
 */
public class ChangePasswordRequest implements ChangePasswordApi.ChangePasswordRequester {

    ChangePasswordApi.ChangePasswordResultListener callback;

    public ChangePasswordRequest(ChangePasswordApi.ChangePasswordResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void changePassword(String token, String old, String password, String confirm) {
        ApiServiceFactory.createV3().a(ChangePasswordApi.class)
                .changePassword(token, old, password, confirm)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<ChangePasswordResponse>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<ChangePasswordResponse> response) {
                        e_2 gson = new e_2();
                        // Only 200 counts as success. Any other 2xx code falls through to the
                        // generic data-not-fetched message.
                        if (response.b() == 200) {
                            callback.onSuccess(response.a());
                        } else if (response.b() >= 401 && response.b() <= 404 || response.b() == 422) {
                            try {
                                ApiError apiError = gson.a(response.c().p(), ApiError.class);
                                callback.onError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("Error: Internal server error");
                            }
                        } else if (response.b() == 503 || response.b() == 500) {
                            callback.onError("Error: Internal server error");
                        } else {
                            callback.onError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        t.printStackTrace();
                        String message;
                        // The first matching type wins. Any throwable not listed here is reported
                        // as an internal server error.
                        if (t instanceof j.i_2) {
                            message = "No Internet Connection.";
                        } else if (t instanceof UnknownHostException) {
                            message = "Couldn't connect to server.";
                        } else if (t instanceof SocketTimeoutException) {
                            message = "Connection timed out.";
                        } else if (t instanceof ConnectException) {
                            message = "Couldn't connect to server. Please check your network connection.";
                        } else message = "Internal Server Error.";

                        callback.onError(message);
                    }

                    @Override
                    public void a() {

                    }
                });

    }
}
