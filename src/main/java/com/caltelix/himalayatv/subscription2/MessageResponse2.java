package com.caltelix.himalayatv.subscription2;

import d.b.d.v.Expose;
import d.b.d.v.SerializedName;

/**
 * Reply carrying only a "message" string; null if the key is absent.
 */
public class MessageResponse2 {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
