/*
 * Declares the Retrofit logout endpoint and the interfaces that link the logout layers: a
 * LogoutAction makes the call and reports through LogoutCallback to the presenter, which forwards
 * results to a LogoutListener.
 */
package com.caltelix.himalayatv.account.mvp;

import com.caltelix.himalayatv.model.EmptyBody;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.GET;

public interface LogoutApi {


    /**
     * The token is sent unchanged as the Authorization header, and the Response wrapper gives
     * callers the status code and the error body.
     */
    @GET("logout")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<EmptyBody>> logout(@Header("Authorization") String authToken);



    //LOGOUT

    interface LogoutCallback {
        void onLogoutSuccess(EmptyBody emptyBody);
        void onLogoutError(String errorMessage);
    }


    interface LogoutMarker {
    }

    interface LogoutAction {
        void logout(String authToken);
    }

    interface LogoutListener {
        void onLogoutSuccess(EmptyBody emptyBody);

        void onLogoutError(String errorMessage);
    }
}
