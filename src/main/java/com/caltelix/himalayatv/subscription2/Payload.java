package com.caltelix.himalayatv.subscription2;

/**
 * Type of the "data" field held by DataResponse.
 */
public class Payload {
    public String getBody(){
        throw null;
    }
}
