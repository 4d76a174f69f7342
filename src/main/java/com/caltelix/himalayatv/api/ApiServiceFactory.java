package com.caltelix.himalayatv.api;

import d.c.a.a.a.g_2;

import g.a0;
import g.c0;
import g.u;
import g.x;

import j.s;

import java.util.concurrent.TimeUnit;

/**
 * Each create method assembles new builders and interceptors on every call; nothing is cached, so
 * hold on to the result rather than calling again per request.
 */
public class ApiServiceFactory {

    /**
     * Base URL of the most recent create call, overwritten by each one; null until the first call.
     */
    private static ApiConfig config;

    /**
     * Private, so the class is used only through its static methods.
     */
    private ApiServiceFactory() {
    }

    /**
     * Unlike the other create methods, uses 60-second values and adds no logging interceptor.
     */
    public static s createV3() {
        // The lock spans the config write and its read below, so two concurrent create calls
        // cannot mix their base URLs.
        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v3/");
            x.b_2 builder = new x.b_2();
            builder.b(60L, TimeUnit.SECONDS);
            builder.a(60L, TimeUnit.SECONDS);
            // Sets the User-Agent header to Android on every outgoing request; the other create
            // methods repeat this same interceptor.
            u AUTH = new u() {
                @Override
                public c0 a(u.a_2 chain) {
                    a0.a_2 requestBuilder = chain.e().f();
                    requestBuilder.b("User-Agent", "Android");
                    return chain.a(requestBuilder.a());
                }
            };
            builder.a(AUTH);

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a(config.getBaseUrl());
            retrofitBuilder.a(builder.a());
            retrofitBuilder.a(j.v.a.a_2.a());
            retrofitBuilder.a(g_2.a());


            return retrofitBuilder.a();
        }
    }

    public static s createV1() {
        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v1/");

            g.i0.a_2 loggingInterceptor = new g.i0.a_2();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.a(g.i0.a_2.a_3.BASIC);

            x.b_2 builder = new x.b_2();
            // Both values are 30 seconds here, against 60 in createV3; createV1Tv, V2, V4 and V5
            // copy them.
            builder.b(30L, TimeUnit.SECONDS);
            builder.a(30L, TimeUnit.SECONDS);
            builder.a(loggingInterceptor);

            u AUTH = new u() {
                @Override
                public c0 a(u.a_2 chain) {
                    a0.a_2 requestBuilder = chain.e().f();
                    requestBuilder.b("User-Agent", "Android");
                    return chain.a(requestBuilder.a());
                }
            };
            builder.a(AUTH);

            x client = builder.a();

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a(config.getBaseUrl());
            retrofitBuilder.a(client);
            retrofitBuilder.a(j.v.a.a_2.a());

            retrofitBuilder.a(g_2.a());

            return retrofitBuilder.a();
        }
    }

    /**
     * Same setup as createV1; only the base URL differs, adding the tv segment.
     */
    public static s createV1Tv() {
        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v1/tv/");

            g.i0.a_2 loggingInterceptor = new g.i0.a_2();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.a(g.i0.a_2.a_3.BASIC);

            x.b_2 builder = new x.b_2();
            builder.b(30L, TimeUnit.SECONDS);
            builder.a(30L, TimeUnit.SECONDS);
            builder.a(loggingInterceptor);

            u AUTH = new u() {
                @Override
                public c0 a(u.a_2 chain) {
                    a0.a_2 requestBuilder = chain.e().f();
                    requestBuilder.b("User-Agent", "Android");
                    return chain.a(requestBuilder.a());
                }
            };
            builder.a(AUTH);

            x client = builder.a();

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a(config.getBaseUrl());
            retrofitBuilder.a(client);
            retrofitBuilder.a(j.v.a.a_2.a());

            retrofitBuilder.a(g_2.a());

            return retrofitBuilder.a();
        }
    }

    /**
     * Same setup as createV1, pointed at the v2 base URL.
     */
    public static s createV2() {

        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v2/");

            g.i0.a_2 loggingInterceptor = new g.i0.a_2();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.a(g.i0.a_2.a_3.BASIC);

            x.b_2 builder = new x.b_2();
            builder.b(30L, TimeUnit.SECONDS);
            builder.a(30L, TimeUnit.SECONDS);
            builder.a(loggingInterceptor);

            u AUTH = new u() {
                @Override
                public c0 a(u.a_2 chain) {
                    a0.a_2 requestBuilder = chain.e().f();
                    requestBuilder.b("User-Agent", "Android");
                    return chain.a(requestBuilder.a());
                }
            };
            builder.a(AUTH);

            x client = builder.a();

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a(config.getBaseUrl());
            retrofitBuilder.a(client);

            retrofitBuilder.a(j.v.a.a_2.a());

            retrofitBuilder.a(g_2.a());

            return retrofitBuilder.a();
        }


    }

    /**
     * The only create method on a different host from the rest; otherwise it matches createV1.
     */
    public static s createV4() {

        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://backend.example/api/v4/");

            g.i0.a_2 loggingInterceptor = new g.i0.a_2();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.a(g.i0.a_2.a_3.BASIC);

            x.b_2 builder = new x.b_2();
            builder.b(30L, TimeUnit.SECONDS);
            builder.a(30L, TimeUnit.SECONDS);
            builder.a(loggingInterceptor);

            u AUTH = new u() {
                @Override
                public c0 a(u.a_2 chain) {
                    a0.a_2 requestBuilder = chain.e().f();
                    requestBuilder.b("User-Agent", "Android");
                    return chain.a(requestBuilder.a());
                }
            };
            builder.a(AUTH);

            x client = builder.a();

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a(config.getBaseUrl());
            retrofitBuilder.a(client);

            retrofitBuilder.a(j.v.a.a_2.a());

            retrofitBuilder.a(g_2.a());

            return retrofitBuilder.a();
        }


    }

    /**
     * Same setup as createV1, pointed at the v5 base URL.
     */
    public static s createV5() {

        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v5/");

            g.i0.a_2 loggingInterceptor = new g.i0.a_2();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.a(g.i0.a_2.a_3.BASIC);

            x.b_2 builder = new x.b_2();
            builder.b(30L, TimeUnit.SECONDS);
            builder.a(30L, TimeUnit.SECONDS);
            builder.a(loggingInterceptor);

            u AUTH = new u() {
                @Override
                public c0 a(u.a_2 chain) {
                    a0.a_2 requestBuilder = chain.e().f();
                    requestBuilder.b("User-Agent", "Android");
                    return chain.a(requestBuilder.a());
                }
            };
            builder.a(AUTH);

            x client = builder.a();

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a(config.getBaseUrl());
            retrofitBuilder.a(client);

            retrofitBuilder.a(j.v.a.a_2.a());

            retrofitBuilder.a(g_2.a());

            return retrofitBuilder.a();
        }


    }

    /**
     * Reports whichever create method ran last, not a fixed version. Call only after one has run:
     * before that config is null and this throws NullPointerException.
     */
    public static String getCurrentBaseUrl() {
        return config.getBaseUrl();
    }
}
