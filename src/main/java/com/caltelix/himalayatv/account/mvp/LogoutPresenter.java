/*
 * Relays logout between a LogoutListener and a LogoutRequest: logout calls go down to the request,
 * and its success or error callbacks pass straight back to the listener.
 */
package com.caltelix.himalayatv.account.mvp;

import com.caltelix.himalayatv.model.EmptyBody;

public class LogoutPresenter implements LogoutApi.LogoutMarker, LogoutApi.LogoutCallback {

    LogoutApi.LogoutListener callback;
    LogoutApi.LogoutAction logoutRequest;

    public LogoutPresenter(LogoutApi.LogoutListener callback) {
        this.callback = callback;
        // Passes itself as the request's callback so that the results come back through this
        // presenter.
        logoutRequest = new LogoutRequest(this);
    }

    @Override
    public void onLogoutSuccess(EmptyBody emptyBody) {
        callback.onLogoutSuccess(emptyBody);
    }

    @Override
    public void onLogoutError(String errorMessage) {
        callback.onLogoutError(errorMessage);
    }

    public void logout(String authToken) {
        logoutRequest.logout(authToken);
    }

}
