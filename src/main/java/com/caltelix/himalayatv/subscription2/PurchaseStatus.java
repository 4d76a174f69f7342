/*
 * Gson model of a purchase reply: a success value kept as text, the purchase type, the user
 * balance, and an expiry date with a flag.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseStatus {

    /**
     * Success is a String, not a boolean, so callers must compare its text.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("purchase_type")
    @Expose
    private String purchaseType;
    @SerializedName("user_balance")
    @Expose
    private float userBalance;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("expiry_flag")
    @Expose
    private boolean expiryFlag;

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isExpiryFlag() {
        return expiryFlag;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getSuccess() {
        return success;
    }

    public float getUserBalance() {
        return userBalance;
    }
}
