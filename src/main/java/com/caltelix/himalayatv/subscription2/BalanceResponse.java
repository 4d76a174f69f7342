/*
 * Gson model of a balance reply that holds the user's balance as a float and a message string.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    /**
     * Parsed as a float, so a JSON number such as 12.5 maps directly; a missing key leaves 0.
     */
    @SerializedName("user_balance")
    @Expose
    private float userBalance;

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public float getUserBalance() {
        return userBalance;
    }

    /** Same as getUserBalance(). */
    public float getBalance() {
        return getUserBalance();
    }
}
