/*
 * Extends BaseResponse with a "data" array of ContentItem entries. getData returns null when the
 * response has no "data" key, because the field starts as null.
 */
package com.caltelix.himalayatv.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caltelix.himalayatv.api.BaseResponse;

import java.util.List;

public class ContentResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<ContentItem> data = null;

    public void setData(List<ContentItem> data) {
        this.data = data;
    }

    public List<ContentItem> getData() {
        return data;
    }
}
