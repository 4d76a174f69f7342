/*
 * Relays a profile update from the view to a ProfileUpdateInteractor built with this presenter as
 * its callback. The presenter then passes the success body to showUpdateSuccess and any error text
 * to showError4, so the view never talks to the interactor directly.
 */
package com.caltelix.himalayatv.modules.settings.account;

import com.caltelix.himalayatv.model.SuccessResponse;

public class AccountPresenter implements AccountContract.Presenter, AccountContract.UpdateCallback {

    AccountContract.AccountView view;
    AccountContract.UpdateInteractor interactor;

    public AccountPresenter(AccountContract.AccountView view) {
        this.view = view;
        interactor = new ProfileUpdateInteractor(this);
    }

    @Override
    public void onSuccess(SuccessResponse chResponse) {
        view.showUpdateSuccess(chResponse);
    }

    @Override
    public void onError(String error) { view.showError4(error);
    }

    public void updateProfile(String authString, String firstName, String lastName, String telephone){
        interactor.updateProfile(authString, firstName, lastName, telephone);
    }
}
