package com.caltelix.himalayatv.testing;

import backend.BackendServer;

import org.junit.rules.ExternalResource;

/**
 * Starts a fresh backend stand-in (stubs/backend) on a free loopback port for each test and points
 * the app's base URLs at it through the system property api.server; clears the property after.
 * <pre>
 * &#64;Rule public final BackendRule backend = new BackendRule();
 * ... backend.server().creditBalance("sita", 500); backend.server().issuedCode("9801234567");
 * </pre>
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer();
        System.setProperty("api.server", server.start(0));
    }

    @Override
    protected void after() {
        System.clearProperty("api.server");
        server.stop();
    }

    /** The running stand-in, for the test hooks (creditBalance, creditPhone, addRechargeCard, issuedCode, ...). */
    public BackendServer server() {
        return server;
    }

    /** Its base URL, e.g. http://127.0.0.1:41234 */
    public String url() {
        return server.baseUrl();
    }
}
