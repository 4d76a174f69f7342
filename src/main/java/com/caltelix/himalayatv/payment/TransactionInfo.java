package com.caltelix.himalayatv.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no setter, so transaction_id is filled by deserialization.
 */
public class TransactionInfo {
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    /** Same as getTransactionId(). */
    public String getId() {
        return getTransactionId();
    }
}
