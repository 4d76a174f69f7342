/*
 * Relays a change-password request from the view to a ChangePasswordRequest it creates for itself,
 * and hands each result back to that same view; it holds no state beyond those two references.
 */
package com.caltelix.himalayatv.modules.settings.account.password;

import com.caltelix.himalayatv.model.ChangePasswordResponse;

public class ChangePasswordPresenter implements ChangePasswordApi.ChangePasswordResultListener, ChangePasswordApi.ChangePasswordMarker {

    ChangePasswordApi.ChangePasswordView view;
    ChangePasswordApi.ChangePasswordRequester request;

    public ChangePasswordPresenter(ChangePasswordApi.ChangePasswordView view) {
        this.view = view;
        request = new ChangePasswordRequest(this);
    }

    @Override
    public void onSuccess(ChangePasswordResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onError(String message) {
        view.showError(message);
    }

    /**
     * The pin argument is sent as the new password field.
     */
    public void changePassword(String token, String old, String pin, String confirm) {
        request.changePassword(token, old, pin, confirm);
    }
}
