/*
 * Declares the Retrofit HTTP calls for set-top-box accounts: login, registration, requesting and
 * activating a one-time code, and password recovery by code verification and reset. Each method is
 * a POST that sends all of its arguments as URL query parameters. Each returns an RxJava
 * Observable of the full Retrofit Response, so callers can read the HTTP status code as well as
 * the parsed body.
 */
package com.caltelix.himalayatv.modules.login.stb;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.account.EmptyPayload;
import com.caltelix.himalayatv.model.account.profile.Avatar;
import com.caltelix.himalayatv.model.account.session.Contact;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.POST;

public interface SetupBoxApi {

    /**
     * Responds with the signed-in user's profile when the id and password are accepted.
     */
    @POST("stb/login")
    Observable<Response<UserProfile>> login(@retrofit2.http.Query("cas_id") String casId,
                                 @retrofit2.http.Query("password") String password);

    /**
     * Sends the password twice, once as password_confirmation, so the server can compare them.
     */
    @POST("stb/register")
    Observable<Response<EmptyPayload>> register(@retrofit2.http.Query("cas_id") String casId,
                                     @retrofit2.http.Query("password") String password,
                                     @retrofit2.http.Query("mobile") String mobileNumber,
                                     @retrofit2.http.Query("password_confirmation") String confirmPassword);

    @POST("stb/otp")
    Observable<Response<Avatar>> requestOtp(@retrofit2.http.Query("cas_id") String casId);

    @POST("stb/activate")
    Observable<Response<Avatar>> activateAccount(@retrofit2.http.Query("cas_id") String casId, @retrofit2.http.Query("code") String code);

    @POST("stb/forget/password")
    Observable<Response<Contact>> forgetPassword(@retrofit2.http.Query("cas_id") String casId);

    /**
     * The path already holds type=password_reset, and Retrofit appends cas_id and code after it;
     * the body is left unparsed as raw ResponseBody.
     */
    @POST("stb/otp/verify?type=password_reset")
    Observable<Response<ResponseBody>> verifyOtp(@retrofit2.http.Query("cas_id") String casId, @retrofit2.http.Query("code") String code);

    /**
     * Takes the new password twice along with a token.
     */
    @POST("stb/reset/password")
    Observable<Response<ResponseBody>> resetPassword(@retrofit2.http.Query("cas_id") String casId,
                                   @retrofit2.http.Query("password") String password,
                                   @retrofit2.http.Query("password_confirmation") String confirmPassword,
                                   @retrofit2.http.Query("token") String token);
}
