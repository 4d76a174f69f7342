/*
 * Connects the contact view to a ContactUsRepository that it creates itself, with itself as the
 * repository's result listener. Each submit is forwarded unchanged, and each success or error goes
 * straight to the view, so no state is kept beyond the two references.
 */
package com.caltelix.himalayatv.modules.contactus;

import com.caltelix.himalayatv.model.SuccessResponse;

public class ContactUsPresenter implements ContactUsApi.ContactUsResultListener, ContactUsApi.ContactUsSubmitter{

    ContactUsApi.ContactUsView view;

    ContactUsApi.ContactUsRepositoryContract repository;

    public ContactUsPresenter(ContactUsApi.ContactUsView contactUsView) {
        this.view = contactUsView;
        this.repository = new ContactUsRepository(this);
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        view.showResponse(response);
    }

    @Override
    public void onError(String message) {
        view.showError(message);

    }

    @Override
    public void submit(String name, String email, String subject, String phone, String message) {
        repository.sendContactUs(name, email, subject, phone, message);
    }
}
