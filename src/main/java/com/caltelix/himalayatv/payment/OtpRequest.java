/*
 * Carries an OTP request of code, phone and transaction_id as strings that Gson writes under those
 * keys. Callers fill it through the setters, and each getter returns what its setter stored.
 */
package com.caltelix.himalayatv.payment;

import com.google.gson.annotations.SerializedName;

public class OtpRequest {
    @SerializedName("code")
    private String code;
    @SerializedName("phone")
    private String phone;
    @SerializedName("transaction_id")
    private String transactionId;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Stores the value that Gson writes under the JSON key transaction_id.
     */
    public void setTransactionId(String trxId) {
        this.transactionId = trxId;
    }
}
