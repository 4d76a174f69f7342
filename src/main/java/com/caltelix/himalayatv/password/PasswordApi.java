/*
 * Retrofit definitions for two form-encoded POST calls of the password recovery flow: checking a
 * forgot code, then resetting the password.
 */
package com.caltelix.himalayatv.password;

import com.caltelix.himalayatv.model.ApiResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordApi {

    @FormUrlEncoded
    @POST("password/forgot/code/check")
    Observable<Response<ApiResult>> checkForgotCode(@Field("user_email") String emailPhone,
                                                    @Field("code") String code);

    /**
     * Unlike checkForgotCode, this call parses into the ApiResult from the subscription package,
     * so the two calls return different classes.
     */
    @FormUrlEncoded
    @POST("password/reset")
    Observable<Response<com.caltelix.himalayatv.subscription.ApiResult>> resetPassword(@Field("user_email") String emailPhone,
                                                                                                 @Field("reset_code") String resetCode,
                                                                                                 @Field("password") String password,
                                                                                                 @Field("password_confirmation") String passwordConfirmation);

}
