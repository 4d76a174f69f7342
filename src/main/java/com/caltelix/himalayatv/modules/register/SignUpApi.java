package com.caltelix.himalayatv.modules.register;

import e.a.g_2;

import j.r;
import j.w.e_2;
import j.w.j_2;
import j.w.m;

import com.caltelix.himalayatv.model.EmptyModel;

public interface SignUpApi {

    /**
     * These field names are the ones the server expects; the confirmation goes as
     * password_confirmation, and the device details go as device_model and device_version.
     */
    @m("ntv/signup")
    @e_2
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<EmptyModel>> signUp(
            @j.w.c_2("firstName") String firstName, @j.w.c_2("lastName") String lastName,
            @j.w.c_2("email") String email, @j.w.c_2("telephone") String telephone,
            @j.w.c_2("password") String password, @j.w.c_2("password_confirmation") String passwordConfirmation,
            @j.w.c_2("device_model") String deviceModel, @j.w.c_2("device_version") String deviceVersion);


    /**
     * SignUpView and SignUpModelCallback declare the same two methods; the presenter passes calls
     * from one to the other unchanged.
     */
    interface SignUpView {
        void onSignUpSuccess(EmptyModel emptyModel);

        void onSignUpError(String error);
    }

    interface SignUpPresenterContract {

    }

    interface SignUpModelCallback {
        void onSignUpSuccess(EmptyModel emptyModel);

        void onSignUpError(String error);
    }

    interface SignUpModel {
        void signUp(String firstName, String lastName, String email, String telephone, String password, String cpassword,String device_Model, String device_Version);
    }
}
