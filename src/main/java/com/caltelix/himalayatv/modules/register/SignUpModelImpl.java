package com.caltelix.himalayatv.modules.register;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.EmptyModel;

import d.b.d.e_2;

import e.a.i_2;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sends one sign-up request, and each response or failure leads to one call on callback.
 */
public class SignUpModelImpl implements SignUpApi.SignUpModel {

    SignUpApi.SignUpModelCallback callback;

    public SignUpModelImpl(SignUpApi.SignUpModelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void signUp(String firstName, String lastName, String email, String telephone, String password, String cpassword,String device_Model, String device_Version) {
        SignUpApi signUpApi = ApiServiceFactory.
                createV1().a(SignUpApi.class);

        signUpApi.signUp(firstName, lastName, email, telephone, password, cpassword, device_Model,device_Version).b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a()).a(new i_2<r<EmptyModel>>() {
            @Override
            public void a(e.a.n.b_2 disposable) {

            }

            @Override
            public void a(r<EmptyModel> emptyModelResponse) {

                e_2 gson = new e_2();
                k.a.a_2.a("responsebody" + emptyModelResponse.a(), new Object[0]);

                // Only 201 counts as success; a 200 falls through to the generic message at the
                // end.
                if (emptyModelResponse.b() == 201) {
                    callback.onSignUpSuccess(emptyModelResponse.a());
                } else if ((emptyModelResponse.b() >= 401 &&
                        emptyModelResponse.b() <= 404) || emptyModelResponse.b() == 422) {
                    try {
                        ApiError error = gson.a(emptyModelResponse.c().p(),
                                ApiError.class);
                        callback.onSignUpError(error.getError());

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unreadable error body is reported as a server error
                        callback.onSignUpError("Error: Internal server error");
                    }

                } else if (emptyModelResponse.b() == 503 || emptyModelResponse.b() == 500) {
                    callback.onSignUpError("Error: Internal server error");
                } else {
                    callback.onSignUpError("Error: Data could not be fetched");
                }

            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();

                // Failures with no response get a fixed message chosen by exception type; any
                // other throwable is reported as a server error.
                if (e instanceof j.i_2) {
                    callback.onSignUpError("No Internet Connection.");
                } else if (e instanceof UnknownHostException) {
                    callback.onSignUpError("Couldn't connect to server.");
                } else if (e instanceof SocketTimeoutException) {
                    callback.onSignUpError("Connection timed out.");
                } else if (e instanceof ConnectException) {
                    callback.onSignUpError("Couldn't connect to server. Please check your network connection.");
                } else {
                    callback.onSignUpError("Internal Server Error.");
                }

            }

            @Override
            public void a() {

            }
        });

    }
}
