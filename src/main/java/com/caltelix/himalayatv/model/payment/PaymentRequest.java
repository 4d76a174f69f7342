/*
 * Gson-mapped pair of a transaction id and a phone number. It has getters only and is carried
 * inside PaymentState.
 */
package com.caltelix.himalayatv.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest {

    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    @SerializedName("cellPhone")
    @Expose
    private String cellPhone;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
