package com.caltelix.himalayatv.model.response;

/**
 * Holds no fields, so showMessage changes no state of its own.
 */
public class Feedback {
    public void showMessage(String message) {

    }
}
