/*
 * Declares the splash contract: a GET version-check call that sends api-key and app headers with
 * platform and version query parameters and returns the raw Retrofit Response of AppConfig. It
 * also declares callback interfaces between the requester, the listener and the view that
 * SplashScreenActivity implements.
 */
package com.caltelix.himalayatv.modules.splash;

import com.caltelix.himalayatv.model.AppConfig;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SplashApi {

    interface SplashRequester {
      void fetchConfig(String platform, String version);
    }

    interface SplashResultListener {
        void showConfig(AppConfig config);
        void showError(String message);
    }

    interface SplashView {
        void onConfigLoaded(AppConfig config);
        void onVersionChecked(String data);
    }

    interface SplashMarker {

    }

    @GET("version-check")
    Observable<Response<AppConfig>> checkVersion(@Header("api-key")String aPIKey, @Header("app") String app, @Query("platform")String platform, @Query("version")String version);

}
