package com.caltelix.himalayatv.modules.settings.account;

import com.caltelix.himalayatv.model.SuccessResponse;

import http.HttpResult;
import http.api.FieldParam;
import http.api.FormEncoded;
import http.api.HeaderParam;
import http.api.Post;

import reactive.core.EventStream;

public interface AccountContract {

    /**
     * Form-encoded POST to user/update. The header value must already include the scheme, for
     * example "Bearer abc".
     */
    @FormEncoded
    @Post("user/update")
    EventStream<HttpResult<SuccessResponse>> updateUser(
            @HeaderParam("Authorization") String bearerToken,
            @FieldParam("first_name") String firstName,
            @FieldParam("last_name") String lastName,
            @FieldParam("telephone") String telephone
    );

    interface UpdateInteractor{

        void updateProfile(
                String authString, String first_name,
                String last_name, String telephone);
    }

    /**
     * The error string passed here is already a user-facing message.
     */
    interface UpdateCallback{

        void onSuccess(SuccessResponse chResponse);

        void onError(String error);
    }

    interface AccountView{

        void showUpdateSuccess(SuccessResponse successResponse);

        /**
         * Named apart from showError so one activity can implement both views.
         */
        void showError4(String error);
    }

    interface Presenter{

    }


}
