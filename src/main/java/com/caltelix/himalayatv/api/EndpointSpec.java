package com.caltelix.himalayatv.api;

/**
 * marker interface for api configurations.
 */
public interface EndpointSpec {
}
