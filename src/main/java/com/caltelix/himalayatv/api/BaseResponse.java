package com.caltelix.himalayatv.api;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

/**
 * Base reponse class for all the response that contains
 * the responseCode parameter
 * use this criteria carefully. If not necessary, create different class
 */
public abstract class BaseResponse {

    /**
     * Both fields start null.
     */
    @a_2
    @c_2("error")
    String error;

    /**
     * Held as text, so compare with strings such as "200", not with ints.
     */
    @a_2
    @c_2("ResponseCode")
    String responseCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
