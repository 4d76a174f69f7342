/*
 * Sits between the splash view and a SplashInteractor it creates itself. fetchConfig calls pass
 * straight to the interactor, and the interactor's results come back here and go on to the view,
 * with error messages delivered through onVersionChecked.
 */
package com.caltelix.himalayatv.modules.splash;

import com.caltelix.himalayatv.model.AppConfig;

public class SplashPresenter implements SplashApi.SplashMarker, SplashApi.SplashResultListener{
    private SplashApi.SplashView view;
    private SplashApi.SplashRequester interactor;

    public SplashPresenter(SplashApi.SplashView view){
        this.view = view;
        interactor = new SplashInteractor(this);
    }
    @Override
    public void showConfig(AppConfig response) {
        view.onConfigLoaded(response);

    }

    public void fetchConfig(String version, String deviceType) {
        interactor.fetchConfig(version, deviceType);
    }

    @Override
    public void showError(String message) {
        view.onVersionChecked(message);

    }

}
