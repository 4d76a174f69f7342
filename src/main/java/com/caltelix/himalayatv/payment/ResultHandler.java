/*
 * Callback whose onResult receives a raw JSON response string and does nothing unless it is
 * overridden.
 */
package com.caltelix.himalayatv.payment;

public class ResultHandler {
    public void onResult(String jsonResponse) {}
}
