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
        // The system property "api.server" (e.g. http://127.0.0.1:8080) points every host at a server
        // on this machine, keeping the path; the start and the tests set it.
        String server = System.getProperty("api.server");
        return server == null ? baseUrl : baseUrl.replaceFirst("^https?://[^/]+", server);
    }

}
