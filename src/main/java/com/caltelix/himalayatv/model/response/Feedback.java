package com.caltelix.himalayatv.model.response;

/**
 * Keeps the message given to showMessage as the phone number that the OTP request body carries.
 */
public class Feedback {
    public void showMessage(String message) {
        phone = message;
    }

    private String phone;
}
