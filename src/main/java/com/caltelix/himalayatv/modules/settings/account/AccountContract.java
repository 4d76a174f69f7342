/*
 * Declares the account-update HTTP call and the interfaces that carry its result back to the
 * screen. A view calls the presenter, the presenter hands the request to an UpdateInteractor, and
 * the interactor reports through UpdateCallback, whose outcome reaches AccountView.
 */
package com.caltelix.himalayatv.modules.settings.account;

import com.caltelix.himalayatv.model.SuccessResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface AccountContract {

    /**
     * Wrapping the body in Response lets the caller read the status code and error body itself.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<Response<SuccessResponse>> updateUser(
            @Header("Authorization") String bearerToken,
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Field("telephone") String telephone
    );

    interface UpdateInteractor{

        void updateProfile(
                String authString, String first_name,
                String last_name, String telephone);
    }

    interface UpdateCallback{

        void onSuccess(SuccessResponse chResponse);

        void onError(String error);
    }

    interface AccountView{

        void showUpdateSuccess(SuccessResponse successResponse);

        void showError4(String error);
    }

    interface Presenter{

    }


}
