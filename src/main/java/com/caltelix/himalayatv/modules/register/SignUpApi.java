/*
 * Defines the registration contract: the Retrofit signUp call, plus the view, model and callback
 * interfaces that connect SignUpActivity, SignUpPresenter and SignUpModelImpl. A request goes from
 * the view to presenter.signUp, then to model.signUp and the HTTP call. The result comes back
 * through SignUpModelCallback on the presenter to SignUpView on the activity.
 */
package com.caltelix.himalayatv.modules.register;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.caltelix.himalayatv.model.EmptyModel;

public interface SignUpApi {

    /**
     * Posts the eight form-encoded fields to a path relative to the base URL; returning the raw
     * Response lets SignUpModelImpl branch on the status code.
     */
    @POST("ntv/signup")
    @FormUrlEncoded
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<EmptyModel>> signUp(
            @retrofit2.http.Field("firstName") String firstName, @retrofit2.http.Field("lastName") String lastName,
            @retrofit2.http.Field("email") String email, @retrofit2.http.Field("telephone") String telephone,
            @retrofit2.http.Field("password") String password, @retrofit2.http.Field("password_confirmation") String passwordConfirmation,
            @retrofit2.http.Field("device_model") String deviceModel, @retrofit2.http.Field("device_version") String deviceVersion);


    interface SignUpView {
        void onSignUpSuccess(EmptyModel emptyModel);

        void onSignUpError(String error);
    }

    interface SignUpPresenterContract {

    }

    /**
     * Has the same methods as SignUpView, so the presenter can pass model results on unchanged.
     */
    interface SignUpModelCallback {
        void onSignUpSuccess(EmptyModel emptyModel);

        void onSignUpError(String error);
    }

    interface SignUpModel {
        void signUp(String firstName, String lastName, String email, String telephone, String password, String cpassword,String device_Model, String device_Version);
    }
}
