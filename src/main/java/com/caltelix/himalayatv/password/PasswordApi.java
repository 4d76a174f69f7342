package com.caltelix.himalayatv.password;

import com.caltelix.himalayatv.model.ApiResult;

import e.a.Observable;

import j.Response;
import j.w.Field;
import j.w.FormUrlEncoded;
import j.w.m;

/**
 * Form-encoded calls for the forgot-password flow; the two calls return different ApiResult types.
 */
public interface PasswordApi {

    /**
     * The email-or-phone value goes in the "user_email" field for both calls.
     */
    @FormUrlEncoded
    @m("password/forgot/code/check")
    Observable<Response<ApiResult>> checkForgotCode(@Field("user_email") String emailPhone,
                                                    @Field("code") String code);

    @FormUrlEncoded
    @m("password/reset")
    Observable<Response<com.caltelix.himalayatv.model.subscription.ApiResult>> resetPassword(@Field("user_email") String emailPhone,
                                                                                                 @Field("reset_code") String resetCode,
                                                                                                 @Field("password") String password,
                                                                                                 @Field("password_confirmation") String passwordConfirmation);

}
