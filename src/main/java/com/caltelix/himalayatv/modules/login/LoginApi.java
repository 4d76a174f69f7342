/*
 * Declares the Retrofit endpoints for username and password login, ISP login, Google and Facebook
 * login and a forgot-password request, together with nested callback and marker interfaces. Each
 * endpoint POSTs form-encoded fields with an X-Requested-With: XMLHttpRequest header to a path
 * relative to the Retrofit instance's base URL. Each returns an Observable of the whole Response,
 * so callers can read the status code and headers as well as the parsed body. The nested
 * interfaces are implicitly public and static; the result callbacks report a UserProfile or
 * MessageResponse on success and a String on failure.
 */
package com.caltelix.himalayatv.modules.login;

import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.model.UserProfile;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * Because the element type is Response, an HTTP error such as 401 comes through onNext with
     * its code rather than as an RxJava error; only transport failures reach onError.
     */
    @POST("login")
    @Headers("X-Requested-With:XMLHttpRequest")
    @FormUrlEncoded
    Observable<Response<UserProfile>> login(@Field("username") String username,
                                      @Field("password") String password,
                                      @Field("firebaseToken") String firebaseToken,
                                      @Field("device_model") String deviceModel,
                                      @Field("device_version") String deviceVersion,
                                      @Field("os") String os);

    /**
     * Takes only username, password and firebaseToken, with no device fields.
     * Despite its name it posts to barahi/login, not to the "ispLogin" path.
     */
    @POST("barahi/login")
    @Headers("X-Requested-With:XMLHttpRequest")
    @FormUrlEncoded
    Observable<Response<UserProfile>> ispLogin(@Field("username") String username,
                              @Field("password") String password,
                              @Field("firebaseToken") String firebaseToken);

    /**
     * The int groupId is sent as its decimal text, e.g. 7 becomes groupId=7.
     */
    @POST("ispLogin")
    @Headers("X-Requested-With:XMLHttpRequest")
    @FormUrlEncoded
    Observable<Response<UserProfile>> loginIsp(@Field("username") String username,
                                        @Field("password") String password,
                                        @Field("groupId") int groupId,
                                        @Field("firebaseToken") String firebaseToken,
                                        @Field("device_model") String deviceModel,
                                        @Field("device_version") String deviceVersion,
                                        @Field("os") String os);


    /**
     * Posts to the same ispLogin path as loginIsp, but takes groupId as a String placed after
     * firebaseToken and sends it as given.
     */
    @POST("ispLogin")
    @Headers("X-Requested-With:XMLHttpRequest")
    @FormUrlEncoded
    Observable<Response<UserProfile>> loginIspWithGroupId(@Field("username") String username,
                                     @Field("password") String password,
                                     @Field("firebaseToken") String firebaseToken,
                                     @Field("groupId") String groupId ,
                                     @Field("device_model") String deviceModel,
                                     @Field("device_version") String deviceVersion,
                                     @Field("os") String os);

    /**
     * Sends no os field, unlike the Facebook login; Retrofit leaves out a field whose value is
     * null, so a null middleName drops that field from the body.
     */
    @POST("google/login")
    @Headers("X-Requested-With:XMLHttpRequest")
    @FormUrlEncoded
    Observable<Response<UserProfile>> googleLogin(@Field("userId") String userId,
                                                 @Field("firstName") String firstName,
                                                 @Field("middleName") String middleName,
                                                 @Field("lastName") String lastName,
                                                 @Field("email") String email,
                                                 @Field("avatar") String avatar,
                                                 @Field("firebaseToken") String firebaseToken,
                                                 @Field("device_model") String deviceModel,
                                                 @Field("device_version") String deviceVersion);


    /**
     * The Facebook login; the name matches its caller, RegisterInteractorImpl.register.
     * firstDeviceVersion and OSVersion are annotated as device_version and os.
     */
    @POST("facebook/login")
    @Headers("X-Requested-With:XMLHttpRequest")
    @FormUrlEncoded
    Observable<Response<UserProfile>> register(@Field("userId") String userId,
                                                      @Field("firstName") String firstName,
                                                      @Field("lastName") String lastName,
                                                      @Field("email") String email,
                                                      @Field("avatar") String profileImage,
                                                      @Field("firebaseToken") String firebaseToken,
                                                      @Field("device_model") String deviceModel,
                                                      @Field("device_version") String firstDeviceVersion,
                                                      @Field("os") String OSVersion);

    /**
     * The single argument is posted as user_email, and the reply parses as MessageResponse rather
     * than UserProfile.
     */
    @FormUrlEncoded
    @Headers("X-Requested-With:XMLHttpRequest")
    @POST("password/forgot/code")
    Observable<Response<MessageResponse>>  forgotPassword(@Field("user_email") String phone );


    /**
     * Has the same two method signatures as GoogleLoginResultCallback, so one class can implement
     * both with a single pair of methods.
     */
    interface LoginListener {
        void onLoginSuccess(UserProfile model);
        void onRequestFailed(String message);
    }


    /**
     * Its parameters match loginIspWithGroupId one for one and in the same order, so an
     * implementation can forward them unchanged.
     */
    interface SocialLoginCallback {
        void loginIspWithGroupId(String username, String password, String firebaseToken,
                     String groupId, String deviceModel, String deviceVersion, String os);
    }

    /**
     * LoginResultCallback declares the same two methods, so one implementation can serve both.
     */
    interface LoginCallback {
        void onLoginSuccess(UserProfile userProfile);
        void showError(String error);
    }

    /**
     * groupId comes last here but third in loginIsp, so an implementation that forwards the call
     * has to reorder the arguments.
     */
    interface IspLoginRequestCallback {
        void login(String username, String password, String firebaseToken,
                     String deviceModel, String deviceVersion, String os, int groupId);
    }

    interface GoogleLoginResultCallback {
        void onLoginSuccess(UserProfile userProfile);
        void onRequestFailed(String error);
    }

    /**
     * Mirrors the register endpoint's nine parameters in order, with avatar here filling its
     * profileImage slot.
     */
    interface FacebookLoginRequestCallback {
        void register(String userId, String firstName, String lastName,
                     String email, String avatar, String firebaseToken,
                     String deviceModel, String deviceVersion, String os);
    }

    interface FacebookLoginCallback {
        void onRegisterSuccess(UserProfile userProfile);
        void showError(String error);
    }

    interface IspLoginCallback {
        void onUserLoaded(UserProfile userProfile);
        void onLoginError(String error);
    }

    interface IspLoginResultCallback {
        void onUserLoggedIn(UserProfile userProfile);
        void showLoginError(String error);
    }

    interface GoogleLoginCallback {
        void onSocialLoginSuccess(UserProfile userProfile);
        void onRequestFailed(String error);
    }

    interface LoginResultCallback {
        void onLoginSuccess(UserProfile userProfile);
        void showError(String error);
    }

    interface ErrorCallback {
        void requestPasswordReset(String error);
    }

    /**
     * ForgotPasswordListener declares the identical pair of methods, onResetSuccess and showError.
     */
    interface ForgotPasswordCallback {
        void onResetSuccess(MessageResponse messageResponse);
        void showError(String error);
    }

    /**
     * Takes three Strings in header, message, code order; because all three share a type, passing
     * them in another order still compiles.
     */
    interface SocialErrorCallback {
        void login(String header, String message, String code);
    }

    /**
     * This and the other empty interfaces below declare nothing, so implementing one adds no
     * obligation and only tags a type for instanceof checks or typed parameters.
     */
    interface SocialLoginMarker {
    }
    interface IspLoginMarker {
    }
    interface BarahiLoginMarker {
    }
    interface GoogleLoginMarker {
    }
    interface FacebookLoginMarker {
    }
    interface LoginViewMarker {
    }
    interface LoginPresenterMarker {
    }
    interface LoginModelMarker {
    }
    interface LoginInteractorMarker {
    }
    interface ForgotPasswordViewMarker {
    }
    interface ForgotPasswordPresenterMarker {
    }

    interface LoginResponseMarker {
    }

    interface ForgotPasswordListener {
        void onResetSuccess(MessageResponse messageResponse);
        void showError(String error);
    }

    interface ForgotPasswordMarker {
    }

    // Marker types that the login classes implement or take; they declare no methods either.
    interface LoginMarker {
    }
    interface LoginMarkerH {
    }
    interface LoginMarkerX {
    }
    interface LoginMarkerB {
    }
    interface LoginView {
    }
    interface LoginPresenterContract {
    }
    interface LoginModelListener {
    }
    interface LoginModel {
    }
    /**
     * Inside LoginApi and its nested types the simple name View means this interface, and other
     * code reaches it as LoginApi.View.
     */
    interface View {
    }
    interface Presenter {
    }
    interface InteractorListener {
    }
    interface Interactor {
    }
}
