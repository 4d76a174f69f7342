/*
 * Passes sign-up requests from the screen to SignUpModelImpl unchanged and forwards the model's
 * success or error callback to the view; it keeps no state beyond these two references.
 */
package com.caltelix.himalayatv.modules.register;

import com.caltelix.himalayatv.model.EmptyModel;

public class SignUpPresenter implements SignUpApi.SignUpModelCallback, SignUpApi.SignUpPresenterContract {

    SignUpApi.SignUpView view;
    SignUpApi.SignUpModel model;

    public SignUpPresenter(SignUpApi.SignUpView view) {

        this.view = view;
        // The model is created with this presenter as its callback, so every result passes through
        // here before reaching the view.
        model = new SignUpModelImpl(this);
    }

    @Override
    public void onSignUpSuccess(EmptyModel emptyModel) {
        view.onSignUpSuccess(emptyModel);

    }

    @Override
    public void onSignUpError(String errorMessage) {
        view.onSignUpError(errorMessage);
    }

    public void signUp(String firstName, String lastName, String email, String telephone, String password, String cpassword,String device_Model, String device_Version) {
        model.signUp(firstName, lastName, email, telephone, password, cpassword,device_Model,device_Version);

    }
}
