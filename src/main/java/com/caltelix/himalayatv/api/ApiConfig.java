package com.caltelix.himalayatv.api;

/**
 * this class holds the base url of the api configuration.
 */
public class ApiConfig implements EndpointSpec {

    /**
     * Stored exactly as given, with no check for null or an empty value.
     */
    String baseUrl;

    public ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
