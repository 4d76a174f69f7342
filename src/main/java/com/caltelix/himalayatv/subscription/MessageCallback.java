package com.caltelix.himalayatv.subscription;

public class MessageCallback {

    /**
     * Keeps the message as the phone number that the OTP request body carries.
     */
    public void onMessage(String message){
        phone = message;
    }

    public MessageCallback() {
    }

    private String phone;
}
