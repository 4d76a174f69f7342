package com.caltelix.himalayatv.account.mvp;

import com.caltelix.himalayatv.model.EmptyBody;

import e.a.Observable;

import j.Response;
import j.w.Header;
import j.w.Headers;
import j.w.f_2;

public interface LogoutApi {


    /**
     * Sends the token unchanged as the Authorization header, with X-Requested-With set to
     * XMLHttpRequest.
     */
    @f_2("logout")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<EmptyBody>> logout(@Header("Authorization") String authToken);



    //LOGOUT

    interface LogoutCallback {
        /**
         * Implemented by LogoutPresenter to receive results from LogoutRequest.
         */
        void onLogoutSuccess(EmptyBody emptyBody);
        void onLogoutError(String errorMessage);
    }


    interface LogoutMarker {
    }

    interface LogoutAction {
        void logout(String authToken);
    }

    /**
     * Gets what LogoutPresenter forwards.
     */
    interface LogoutListener {
        void onLogoutSuccess(EmptyBody emptyBody);

        void onLogoutError(String errorMessage);
    }
}
