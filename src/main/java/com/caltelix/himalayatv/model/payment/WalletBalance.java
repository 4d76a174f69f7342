/*
 * Gson target for a single "balance" value. The Float is boxed, so getBalance returns null when
 * the key is absent.
 */
package com.caltelix.himalayatv.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletBalance {

    @SerializedName("balance")
    @Expose
    private Float balance;

    public Float getBalance() {
        return balance;
    }

}
