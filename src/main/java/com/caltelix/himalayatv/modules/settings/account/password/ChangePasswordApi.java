/*
 * Declares the change-password contract: a form-encoded POST to user/changePassword that returns
 * the raw Retrofit Response, plus the callback interfaces that link view, presenter and requester.
 * The presenter takes the view, forwards changePassword to a requester, and relays the requester's
 * success or error back through ChangePasswordView.
 */
package com.caltelix.himalayatv.modules.settings.account.password;

import com.caltelix.himalayatv.model.ChangePasswordResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChangePasswordApi {

    interface ChangePasswordMarker {
    }

    interface ChangePasswordView {
        void showError(String message);
        void onSuccess(ChangePasswordResponse response);
    }

    interface ChangePasswordRequester {
        void changePassword(String token, String old, String password, String confirm);
    }

    interface ChangePasswordResultListener {
        void onSuccess(ChangePasswordResponse response);
        void onError(String message);
    }

    /**
     * The token goes into the Authorization header as passed, and the three passwords go as form
     * fields.
     */
    @FormUrlEncoded
    @Headers("X-Requested-With:XMLHttpRequest")
    @POST("user/changePassword")
    Observable<Response<ChangePasswordResponse>> changePassword(@Header("Authorization") String token, @Field("old_password") String old, @Field("password") String password, @Field("password_confirmation") String confirmPassword);

}
