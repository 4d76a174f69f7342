/*
 * Maps a subscription status JSON object with getters only: success text, purchase type, expiry
 * flag and date, time span, and the user's balance. When their keys are missing, the boolean and
 * float fall back to false and 0 and the strings to null.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionStatus {

    @Expose
    @SerializedName("success")
    private String success;
    @Expose
    @SerializedName("purchase_type")
    private String purchaseType;
    @Expose
    @SerializedName("expiry_flag")
    private boolean expiryFlag;

    @Expose
    @SerializedName("time_span")
    private String timeSpan;

    public String getExpiryDate() {
        return expiryDate;
    }

    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;

    /**
     * Parsed as a float, so a balance such as 99.99 is held only to float precision.
     */
    @Expose
    @SerializedName("user_balance")
    private float userBalance;

    public boolean isExpiryFlag() {
        return expiryFlag;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getSuccess() {
        return success;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public float getUserBalance() {
        return userBalance;
    }
}
