/*
 * Holds a price quote parsed by Gson: the discounted price, the amount saved and a message. The
 * coupon code and currency have no JSON annotations and are set by callers through setters.
 * PriceDetail is a plain object, not a Realm one.
 */
package com.caltelix.himalayatv.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceDetail {
    /**
     * The Double wrappers here stay null when the JSON omits their keys.
     */
    @SerializedName("price_after_discount")
    @Expose
    private Double priceAfterDiscount;

    private String couponCode;

    private String currency;


    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("saved_amount")
    @Expose
    private Double savedAmount;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getMessage() {
        return message;
    }

    public void setCurrency(String currency){
        this.currency = currency;
    }

    /** Same as setCurrency(String). */
    public void setPrice(String price){
        setCurrency(price);
    }

    public Double getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public String getCurrency(){
        return currency;
    }

    public Double getSavedAmount() {
        return savedAmount;
    }
}
