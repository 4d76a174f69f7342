package com.caltelix.himalayatv.subscription;

public class MessageCallback {

    /**
     * The base version ignores the message, so a subclass has to override it to react.
     */
    public void onMessage(String message){

    }

    public MessageCallback() {
    }
}
