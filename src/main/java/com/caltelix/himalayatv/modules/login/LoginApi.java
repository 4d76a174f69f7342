package com.caltelix.himalayatv.modules.login;

import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.model.UserProfile;

import e.a.g_2;

import j.r;
import j.w.c_2;
import j.w.e_2;
import j.w.j_2;
import j.w.m;

/**
 * Every method here carries the same X-Requested-With annotation. In places the quoted names
 * differ from the Java parameter names, e.g. phone against user_email and OSVersion against os.
 */
public interface LoginApi {
    @m("login")
    @j_2("X-Requested-With:XMLHttpRequest")
    @e_2
    g_2<r<UserProfile>> login(@c_2("username") String username,
                                      @c_2("password") String password,
                                      @c_2("firebaseToken") String firebaseToken,
                                      @c_2("device_model") String deviceModel,
                                      @c_2("device_version") String deviceVersion,
                                      @c_2("os") String os);

    /**
     * Takes only username, password and firebaseToken, with no device fields.
     */
    @m("barahi/login")
    @j_2("X-Requested-With:XMLHttpRequest")
    @e_2
    g_2<r<UserProfile>> barahiLogin(@c_2("username") String username,
                              @c_2("password") String password,
                              @c_2("firebaseToken") String firebaseToken);

    /**
     * Shares the path "ispLogin" with loginIspWithGroupId. Here groupId is an int and sits third,
     * before firebaseToken.
     */
    @m("ispLogin")
    @j_2("X-Requested-With:XMLHttpRequest")
    @e_2
    g_2<r<UserProfile>> loginIsp(@c_2("username") String username,
                                        @c_2("password") String password,
                                        @c_2("groupId") int groupId,
                                        @c_2("firebaseToken") String firebaseToken,
                                        @c_2("device_model") String deviceModel,
                                        @c_2("device_version") String deviceVersion,
                                        @c_2("os") String os);


    /**
     * Same "ispLogin" path as loginIsp, but groupId is a String placed after firebaseToken, so the
     * argument order differs between the two.
     */
    @m("ispLogin")
    @j_2("X-Requested-With:XMLHttpRequest")
    @e_2
    g_2<r<UserProfile>> loginIspWithGroupId(@c_2("username") String username,
                                     @c_2("password") String password,
                                     @c_2("firebaseToken") String firebaseToken,
                                     @c_2("groupId") String groupId ,
                                     @c_2("device_model") String deviceModel,
                                     @c_2("device_version") String deviceVersion,
                                     @c_2("os") String os);

    /**
     * Takes middleName but no os value, unlike login, loginIsp and facebookLogin.
     */
    @m("google/login")
    @j_2("X-Requested-With:XMLHttpRequest")
    @e_2
    g_2<r<UserProfile>> googleLogin(@c_2("userId") String userId,
                                                 @c_2("firstName") String firstName,
                                                 @c_2("middleName") String middleName,
                                                 @c_2("lastName") String lastName,
                                                 @c_2("email") String email,
                                                 @c_2("avatar") String avatar,
                                                 @c_2("firebaseToken") String firebaseToken,
                                                 @c_2("device_model") String deviceModel,
                                                 @c_2("device_version") String deviceVersion);


    /**
     * firstDeviceVersion and OSVersion are annotated as device_version and os.
     */
    @m("facebook/login")
    @j_2("X-Requested-With:XMLHttpRequest")
    @e_2
    g_2<r<UserProfile>> facebookLogin(@c_2("userId") String userId,
                                                      @c_2("firstName") String firstName,
                                                      @c_2("lastName") String lastName,
                                                      @c_2("email") String email,
                                                      @c_2("avatar") String profileImage,
                                                      @c_2("firebaseToken") String firebaseToken,
                                                      @c_2("device_model") String deviceModel,
                                                      @c_2("device_version") String firstDeviceVersion,
                                                      @c_2("os") String OSVersion);

    /**
     * The single argument is annotated with the name user_email, whatever the parameter is called.
     */
    @e_2
    @j_2("X-Requested-With:XMLHttpRequest")
    @m("password/forgot/code")
    g_2<r<MessageResponse>>  forgotPassword(@c_2("user_email") String phone );


    interface LoginListener {
        void onSuccess(UserProfile model);
        void onLoginError(String message);
    }


    /**
     * groupId is a String here and comes before the device fields, the same order as
     * loginIspWithGroupId. IspLoginRequestCallback instead puts an int groupId last.
     */
    interface LoginRequestCallback {
        void onLogin(String username, String password, String firebaseToken,
                     String groupId, String deviceModel, String deviceVersion, String os);
    }

    interface LoginCallback {
        void onSuccess(UserProfile userProfile);
        void onLoginError(String error);
    }

    /**
     * groupId comes last here while loginIsp takes it third, so callers must reorder the arguments
     * when forwarding.
     */
    interface IspLoginRequestCallback {
        void onLogin(String username, String password, String firebaseToken,
                     String deviceModel, String deviceVersion, String os, int groupId);
    }

    interface GoogleLoginResultCallback {
        void onGoogleLoginSuccess(UserProfile userProfile);
        void onGoogleLoginError(String error);
    }

    interface FacebookLoginRequestCallback {
        void onLogin(String userId, String firstName, String lastName,
                     String email, String avatar, String firebaseToken,
                     String deviceModel, String deviceVersion, String os);
    }

    interface FacebookLoginCallback {
        void onFacebookLoginSuccess(UserProfile userProfile);
        void onFacebookLoginError(String error);
    }

    interface SocialLoginResultCallback {
        void onSocialLoginSuccess(UserProfile userProfile);
        void onSocialLoginError(String error);
    }

    interface IspLoginResultCallback {
        void onSuccess(UserProfile userProfile);
        void onError(String error);
    }

    interface GoogleLoginCallback {
        void onSuccess(UserProfile userProfile);
        void onError(String error);
    }

    interface LoginResultCallback {
        void onSuccess(UserProfile userProfile);
        void onError(String error);
    }

    interface ErrorCallback {
        void onError(String error);
    }

    interface ForgotPasswordCallback {
        void onSuccess(MessageResponse messageResponse);
        void onError(String error);
    }

    /**
     * Unlike the other error callbacks, this one passes header, message and code as separate
     * values.
     */
    interface SocialErrorCallback {
        void onError(String header, String message, String code);
    }

    /**
     * This and the other marker interfaces below declare no methods.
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
        void onSuccess(MessageResponse messageResponse);
        void onForgotPasswordError(String error);
    }

    interface ForgotPasswordMarker {
    }
}
