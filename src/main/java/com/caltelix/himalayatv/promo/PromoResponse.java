/*
 * Wraps the PromoItem found under the JSON "data" key. title and caption have no JSON annotations
 * and are set by callers through their setters.
 */
package com.caltelix.himalayatv.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoResponse {
    @SerializedName("data")
    @Expose
    private PromoItem data;

    private String title;
    private String caption;

    public PromoItem getData() {
        return data;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle(){
        return title;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    public String getCaption(){
        return caption;
    }
}
