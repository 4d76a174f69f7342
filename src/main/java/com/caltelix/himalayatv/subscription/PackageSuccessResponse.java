/*
 * Holds the fields of a package purchase reply that Gson maps from snake_case keys, on top of what
 * BaseResponse supplies, including the error returned by getErrorMessage. This class adds no
 * setters, so its values come only from parsing. toString prints each field except timeSpan.
 */
package com.caltelix.himalayatv.subscription;

import com.google.gson.annotations.SerializedName;
import com.caltelix.himalayatv.api.BaseResponse;

public class PackageSuccessResponse extends BaseResponse {
    /**
     * Stored as a float, so a balance parsed from JSON keeps only float precision.
     */
    @SerializedName("user_balance")
    private float userBalance;

    @SerializedName("purchase_type")
    private String purchaseType;

    @SerializedName("premium")
    private boolean premium;

    @SerializedName("success")
    private String success;

    @SerializedName("expiry_date")
    private String expiryDate;

    /**
     * Holds the boolean from the "expiry" key, separate from the expiry_date text;
     * getExpiryFlagValue returns it.
     */
    @SerializedName("expiry")
    private boolean expiryFlag;

    @SerializedName("package_id")
    private int packageId;

    /**
     * Kept as the raw string from "time_span"; nothing here parses it.
     */
    @SerializedName("time_span")
    private String timeSpan;

    public String getTimeSpan() {
        return timeSpan;
    }

    public PackageSuccessResponse() {

    }

    public String getExpiryDate(){
        return expiryDate;
    }

    public String getPurchaseType(){
        return  purchaseType;
    }

    public String getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return
                "NcellPackageSuccessResponse{" +
                        "user_balance = '" + userBalance + '\'' +
                        ",purchase_type = '" + purchaseType + '\'' +
                        ",premium = '" + premium + '\'' +
                        ",success = '" + success + '\'' +
                        ",expiry_date = '" + expiryDate + '\'' +
                        ",expiry_flag = '" + expiryFlag + '\'' +
                        ",package_id = '" + packageId + '\'' +
                        "}";
    }

    /** The server's error text (BaseResponse's error). */
    public String getErrorMessage() {
        return getError();
    }

    public boolean getExpiryFlagValue() {
        return expiryFlag;
    }
}
