package com.caltelix.himalayatv.modules.login.forgotpassword;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import j.r;

import k.a.a_2;

/**
 * Requests a password reset for an email. No local storage is touched; the response is only handed
 * to the callback.
 */
public class ForgotInteractorImpl implements LoginApi.ErrorCallback {

    LoginApi.ForgotPasswordCallback callback;

    public ForgotInteractorImpl(LoginApi.ForgotPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestPasswordReset(String email) {
        //make api call and notify presenter

        ApiServiceFactory.createV1Ntv()
                .a(LoginApi.class)
                .forgotPassword(email)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<MessageResponse>>() {

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<MessageResponse> t) {

                        e_2 gson = new e_2();
                        a_2.a("responsebody" + String.valueOf(t.a()));
                        if (t.b() == 200) {

                            // On 200 the MessageResponse goes to the callback exactly as received.
                            callback.onResetSuccess(t.a());

                        }
                        else if(t.b() >= 401 && t.b() <= 404 || t.b() == 422){
                            // 401 to 404 and 422 read an error body. For example, 400 or 429 fall
                            // to "Data could not be fetched", while 500 or 503 get the internal
                            // server error text.
                            try {
                                ApiError apiError = gson.a(t.c().p(), ApiError.class);
                                callback.showError(apiError.getMessage());
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                callback.showError("Error: Internal server error");
                            }
                        }

                        else if ((t.b() == 503) || (t.b() == 500)){
                            callback.showError("Error: Internal server error");
                        }
                        else{
                            callback.showError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable e) {

                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        callback.showError(errorMessage);
                    }

                });
    }
}
