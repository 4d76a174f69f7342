package com.caltelix.himalayatv.modules.settings.account.password;

import com.caltelix.himalayatv.model.ChangePasswordResponse;

import e.a.g_2;

import j.r;
import j.w.c_2;
import j.w.e_2;
import j.w.i_2;
import j.w.j_2;
import j.w.m;

/**
 * Shared contracts for the change-password flow: the view, requester and result listener
 * callbacks, and the endpoint they end up calling.
 */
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
     * The form fields are old_password, password and password_confirmation. The token is sent as
     * the Authorization header exactly as given, so the caller must include any scheme prefix.
     */
    @e_2
    @j_2("X-Requested-With:XMLHttpRequest")
    @m("user/changePassword")
    g_2<r<ChangePasswordResponse>> changePassword(@i_2("Authorization") String token, @c_2("old_password") String old, @c_2("password") String password, @c_2("password_confirmation") String confirmPassword);

}
