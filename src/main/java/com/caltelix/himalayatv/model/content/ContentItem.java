/*
 * Gson target for one content entry from the API, holding id, title, type and slug. It has only
 * getters, so its values come only from deserialization.
 */
package com.caltelix.himalayatv.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentItem {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("slug")
    @Expose
    private String slug;

    /**
     * A boxed Integer, so it stays null when the JSON has no "id".
     */
    public Integer getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
