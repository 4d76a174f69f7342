/*
 * Callback whose onMessage receives a raw JSON response string and does nothing unless it is
 * overridden.
 */
package com.caltelix.himalayatv.subscription2;

public class MessageHandler {
    public void onMessage(String jsonResponse) {}
}
