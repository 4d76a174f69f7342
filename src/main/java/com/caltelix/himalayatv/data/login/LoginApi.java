/*
 * Declares the Retrofit endpoint that validates a login, plus the callback and loader contracts
 * used by the login presenter and fetcher; the marker interfaces declare no methods.
 */
package com.caltelix.himalayatv.data.login;

import com.caltelix.himalayatv.model.UserProfile;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface LoginApi {
    /**
     * The token is sent as the Authorization header and package_code as the param query value.
     * Wrapping the result in Response lets callers read the status code and error body themselves.
     */
    @GET("validateLogin")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<UserProfile>> validateLogin(@Header("Authorization") String token, @Query("param") String package_code);

    // presenter marker
    interface LoginPresenterMarker {

    }

    // receives the results passed on by the presenter
    interface LoginListener {
        void onSuccess(UserProfile userProfile);

        void onLoginError(String errorMessage);
    }

    // receives the results of the loader
    interface LoginCallback {
        void onSuccess(UserProfile userProfile);

        void onLoginError(String errorMessage);
    }

    // marker
    interface LoginViewMarker {

    }

    // marker
    interface LoginModelMarker {

    }

    // marker
    interface LoginInteractorMarker {

    }

    // marker
    interface LoginRouterMarker {

    }


    // loader
    interface LoginLoader {
        void loadLogin(String token, String xm);

    }
}
