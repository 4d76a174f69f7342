/*
 * Presenter that passes a reset request from the view to a ForgotInteractorImpl and relays the
 * interactor's success or error back to the view unchanged.
 */
package com.caltelix.himalayatv.modules.login.forgotpassword;

import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.modules.login.LoginApi;

public class ForgotPresenterImpl implements LoginApi.ForgotPasswordCallback,LoginApi.LoginResponseMarker {

    LoginApi.ForgotPasswordListener view;
    LoginApi.ErrorCallback interactor;

    public ForgotPresenterImpl(LoginApi.ForgotPasswordListener view) {
        this.view = view;
        // The interactor gets this presenter as its callback, so results flow back through
        // onResetSuccess and showError.
        this.interactor = new ForgotInteractorImpl(this);
    }

    @Override
    public void onResetSuccess(MessageResponse messageResponse) {
        view.onResetSuccess(messageResponse);
    }

    @Override
    public void showError(String errorMessage) {
        view.showError(errorMessage);
    }

    public void resetPassword(String email) {
        interactor.requestPasswordReset(email);
    }
}
