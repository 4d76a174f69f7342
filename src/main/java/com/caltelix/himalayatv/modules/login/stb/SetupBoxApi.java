package com.caltelix.himalayatv.modules.login.stb;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.account.EmptyPayload;
import com.caltelix.himalayatv.model.account.profile.Avatar;
import com.caltelix.himalayatv.model.account.session.Contact;

import e.a.g_2;

import g.d0;

import j.r;
import j.w.m;

/**
 * Set-top box account endpoints, each keyed by cas id. Paths are relative, so they are joined to
 * whatever base URL the client is built with.
 */
public interface SetupBoxApi {

    @m("stb/login")
    g_2<r<UserProfile>> login(@j.w.r("cas_id") String casId,
                                 @j.w.r("password") String password);

    @m("stb/register")
    g_2<r<EmptyPayload>> register(@j.w.r("cas_id") String casId,
                                     @j.w.r("password") String password,
                                     @j.w.r("mobile") String mobileNumber,
                                     @j.w.r("password_confirmation") String confirmPassword);

    @m("stb/otp")
    g_2<r<Avatar>> requestOtp(@j.w.r("cas_id") String casId);

    @m("stb/activate")
    g_2<r<Avatar>> activateAccount(@j.w.r("cas_id") String casId, @j.w.r("code") String code);

    @m("stb/forget/password")
    g_2<r<Contact>> forgetPassword(@j.w.r("cas_id") String casId);

    /**
     * The type is fixed in the path, so this call checks only password-reset codes. Sign-up codes
     * go through stb/activate instead.
     */
    @m("stb/otp/verify?type=password_reset")
    g_2<r<d0>> verifyOtp(@j.w.r("cas_id") String casId, @j.w.r("code") String code);

    @m("stb/reset/password")
    g_2<r<d0>> resetPassword(@j.w.r("cas_id") String casId,
                                   @j.w.r("password") String password,
                                   @j.w.r("password_confirmation") String confirmPassword,
                                   @j.w.r("token") String token);
}
