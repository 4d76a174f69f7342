/*
 * Holds a subscription status result that is assembled in code through setters: an int code, a
 * message, and a SubscriptionStatus that stays null until setStatus is called.
 */
package com.caltelix.himalayatv.subscription2;

public class StatusResponse {

    private int code;

    private String message;

    private SubscriptionStatus status;

    public SubscriptionStatus getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(SubscriptionStatus status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
