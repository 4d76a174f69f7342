/*
 * Mutable holder for a password string and an int retry count that starts at 0. getStatusCode and
 * getMessage read these same two fields, so each setter changes what two getters return.
 */
package com.caltelix.himalayatv.model.account;

public class Credentials {
    private String password;
    private int retryCount = 0;
    public void handleEvent(EmptyPayload e) {
    }
    public String getPassword() {
        return password;
    }
    public void setRetryCount(int retry) {
        retryCount = retry;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public int getRetryCount() {
        return retryCount;
    }
    /** Same as getRetryCount(). */
    public int getStatusCode() {
        return retryCount;
    }
    /** Same as getPassword(). */
    public String getMessage() {
        return password;
    }
}
