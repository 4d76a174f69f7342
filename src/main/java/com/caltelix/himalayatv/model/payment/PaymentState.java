/*
 * Mutable holder of a result code, a message and a PaymentRequest, filled through its setters.
 * Unlike its neighbouring models it carries no serialization annotations.
 */
package com.caltelix.himalayatv.model.payment;

public class PaymentState {

    private int code;
    private String message;
    private PaymentRequest request;

    /**
     * Stays 0 until setCode is called.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The request the wallet reply carries (transaction id and phone), as getRequest. */
    public PaymentRequest getData() {
        return getRequest();
    }

    public PaymentRequest getRequest() {
        return request;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest(PaymentRequest request) {
        this.request = request;
    }
}
