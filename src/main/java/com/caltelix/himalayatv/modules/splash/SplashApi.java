package com.caltelix.himalayatv.modules.splash;

import com.caltelix.himalayatv.model.AppConfig;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;

/**
 * Contracts for the splash flow, plus the version-check endpoint.
 */
public interface SplashApi {

    interface SplashRequester {
      /**
       * Called with "android" and the package versionName, which is null if the lookup failed.
       */
      void fetchConfig(String platform, String version);
    }

    interface SplashResultListener {
        void onSuccess(AppConfig config);
        void onError(String message);
    }

    interface SplashView {
        void onConfigLoaded(AppConfig config);
        void onVersionChecked(String data);
    }

    interface SplashMarker {

    }

    /**
     * The api key and app values are sent under the names "api-key" and "app", alongside platform
     * and version.
     */
    @f_2("version-check")
    g_2<r<AppConfig>> checkVersion(@i_2("api-key")String aPIKey, @i_2("app") String app, @j.w.r("platform")String platform, @j.w.r("version")String version);

}
