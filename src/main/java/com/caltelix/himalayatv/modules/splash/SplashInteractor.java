package com.caltelix.himalayatv.modules.splash;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.channel2.ChannelGroupList;

import e.a.i_2;

import io.realm.w;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Requests the app config and reports back to the listener given to the constructor. Each fetch
 * ends in exactly one showConfig or showError call.
 */
public class SplashInteractor implements SplashApi.SplashRequester {

    SplashApi.SplashResultListener view;
    w realm;

    public SplashInteractor(SplashApi.SplashResultListener view) {
        this.view = view;
        // The handle from w.z() is taken once here and reused by every later fetchConfig call.
        this.realm = w.z();
    }

    @Override
    public void fetchConfig(String version, String deviceType) {
        ApiServiceFactory.
                createV1()
                .a(SplashApi.class)
                .a("API_SECRET_PLACEHOLDER", "API_CLIENT_PLACEHOLDER", version, deviceType)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<AppConfig>>() {
            @Override
            public void a(r<AppConfig> response) {

                // Only a response whose b() equals 200 is stored. Any other value reports the
                // fixed text "error" without touching stored data.
                if (response.b() == 200) {
                    realm.a(new w.b_2() {
                        @Override
                        public void a(w realm) {
                            // Store the fetched config, flagging which sections changed since the cached copy
                            AppConfig sourceConfig = realm.c(AppConfig.class).b();

                            // On first run nothing is stored yet, so the response is saved as is
                            // and none of the flags below are computed.
                            if (sourceConfig == null) {
                                realm.b(response.a());
                            } else {

                                // Each timestamp pair drives its own flags. A differing value sets
                                // them true and copies the new timestamp, so the next fetch
                                // compares against it; an equal value clears them.
                                if(sourceConfig.getChannelUpdatedAt()!=response.a().getChannelUpdatedAt()){
                                    realm.a(ChannelGroupList.class);
                                    sourceConfig.setLoaded(true);
                                    sourceConfig.setChannelUpdatedAt(response.a().getChannelUpdatedAt());

                                }
                                else{
                                    sourceConfig.setLoaded(false);

                                }

                                if(sourceConfig.getMovieUpdatedAt()!=response.a().getMovieUpdatedAt()){
                                    realm.a(ChannelGroupList.class);
                                    sourceConfig.setReady(true);
                                    sourceConfig.setMovieUpdatedAt(response.a().getMovieUpdatedAt());


                                }
                                else{
                                    sourceConfig.setReady(false);

                                }

                                if(sourceConfig.getBannerUpdatedAt()!=response.a().getBannerUpdatedAt()){
                                    realm.a(ChannelGroupList.class);
                                    sourceConfig.setMaintenance(true);
                                    sourceConfig.setPushEnabled(true);
                                    sourceConfig.setBannerUpdatedAt(response.a().getBannerUpdatedAt());


                                }else{
                                    sourceConfig.setMaintenance(false);
                                    sourceConfig.setPushEnabled(false);

                                }

                                // These fields are overwritten on every fetch, whatever the
                                // timestamps say.
                                sourceConfig.setGeoAccess(response.a().isGeoAccess());
                                sourceConfig.setUpdateRequired(response.a().isUpdateRequired());
                                sourceConfig.setForceUpdate(response.a().isForceUpdate());

                                sourceConfig.setSupportPhones(response.a().getSupportPhones());
                                realm.b(sourceConfig);

                            }
                        }

                    }, new w.b_2.b_3() {
                        @Override
                        public void a () {
                            // The view gets the fresh response rather than the stored copy.
                            view.showConfig(response.a());
                        }
                    }, new w.b_2.a_2() {
                        @Override
                        public void a(Throwable error) {
                            // A failed store still passes the fetched response on, so the splash
                            // screen proceeds either way.
                            view.showConfig(response.a());

                        }
                    });


                } else {
                    view.showError("error");
                }
            }

            @Override
            public void a() {

            }

            @Override
            public void a(e.a.n.b_2 disposable) {

            }

            // The checks run in order and the first match wins. Any throwable not listed falls
            // through to "Internal Server Error."
            @Override
            public void a(Throwable e) {

                String errorMsg;
                if (e instanceof j.i_2) {
                    errorMsg = "No Internet Connection.";
                    view.showError(errorMsg);
                } else if (e instanceof UnknownHostException) {
                    errorMsg = "Couldn't connect to server.";
                    view.showError(errorMsg);
                } else if (e instanceof SocketTimeoutException) {
                    errorMsg = "Connection timed out.";
                    view.showError(errorMsg);
                } else if (e instanceof ConnectException) {
                    errorMsg = "Couldn't connect to server. Please check your network connection.";
                    view.showError(errorMsg);
                } else {
                    errorMsg = "Internal Server Error.";
                    view.showError(errorMsg);
                }

            }
        });

    }
}
