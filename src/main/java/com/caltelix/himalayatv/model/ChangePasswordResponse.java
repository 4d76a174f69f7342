/*
 * Maps message and token from a password-change reply; toString for message ok and no token gives
 * ChangePassword{message = 'ok',token = 'null'}.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("token")
    private String token;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "ChangePassword{" +
                "message = '" + message + '\'' +
                ",token = '" + token + '\'' +
                "}";
    }
}
