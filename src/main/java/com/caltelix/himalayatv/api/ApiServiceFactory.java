/*
 * Builds Retrofit instances for the media API paths v1, v1/tv, v2, v3 and v5 and for the backend
 * v4 API, each with a fresh OkHttpClient, Gson conversion and RxJava 2 call adapters. Every
 * builder takes the class lock, stores a new ApiConfig in the shared static config and reads the
 * base URL from that same object. getCurrentBaseUrl therefore reports the host of whichever
 * builder ran last. Wrappers such as getClient, createV1Ntv and createNtvV4 only delegate, so each
 * of their calls also builds a new client.
 */
package com.caltelix.himalayatv.api;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ApiServiceFactory {

    /**
     * The ApiConfig last assigned by any builder; it is null until the first builder runs and is
     * replaced, not reused, on every call.
     */
    private static ApiConfig config;

    /**
     * Private, so no instance can be created outside the class; every member is static.
     */
    private ApiServiceFactory() {
    }

    /**
     * Variant for v3 with 60-second read and connect timeouts and no logging interceptor, unlike
     * the other builders, which use 30 seconds and log request lines.
     */
    public static Retrofit createV3() {
        // The lock keeps the write to config and the later read of config.getBaseUrl() paired;
        // without it, another thread's builder could replace config in between and this Retrofit
        // would get that thread's host.
        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v3/");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A read or connect that stalls longer than this fails the call with an IOException,
            // which the RxJava adapter delivers as an error.
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            // Sets User-Agent to Android on every outgoing request; header() replaces any existing
            // value rather than adding a second one.
            Interceptor AUTH = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                    // OkHttp requests are immutable, so a modified copy is built from the original
                    // and passed on with chain.proceed.
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("User-Agent", "Android");
                    return chain.proceed(requestBuilder.build());
                }
            };
            builder.addInterceptor(AUTH);

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(config.getBaseUrl());
            retrofitBuilder.client(builder.build());
            // Default Gson instance: fields are matched by @SerializedName or by field name, and
            // @Expose is not enforced because excludeFieldsWithoutExposeAnnotation is not set.
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            // create() gives synchronous observables that run the HTTP call on the subscribing
            // thread unless the caller applies subscribeOn.
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());


            return retrofitBuilder.build();
        }
    }

    /**
     * Builder for v1; createV1Tv, createV2, createV4 and createV5 repeat the same steps and differ
     * only in the base URL.
     */
    public static Retrofit createV1() {
        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v1/");

            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            // Application interceptors run in the order added, so the logger sees the request
            // before User-Agent is set; at BASIC level only request and response lines are
            // printed, so headers are absent from the log either way.
            builder.addInterceptor(loggingInterceptor);

            Interceptor AUTH = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("User-Agent", "Android");
                    return chain.proceed(requestBuilder.build());
                }
            };
            builder.addInterceptor(AUTH);

            // Each call builds a separate OkHttpClient with its own connection pool and
            // dispatcher, so clients from repeated calls share no connections.
            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(config.getBaseUrl());
            retrofitBuilder.client(client);
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            return retrofitBuilder.build();
        }
    }

    /** Same as createV1Tv (the tv segment of the v1 host). */
    public static Retrofit createV1Ntv() {
        return createV1Tv();
    }

    public static Retrofit createV1Tv() {
        synchronized (ApiServiceFactory.class) {
            // Relative service paths resolve against .../api/v1/tv/; a path starting with '/'
            // would instead resolve from the host root and drop the /api/v1/tv/ prefix.
            config = new ApiConfig("https://media.example/api/v1/tv/");

            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);

            Interceptor AUTH = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("User-Agent", "Android");
                    return chain.proceed(requestBuilder.build());
                }
            };
            builder.addInterceptor(AUTH);

            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(config.getBaseUrl());
            retrofitBuilder.client(client);
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            return retrofitBuilder.build();
        }
    }

    public static Retrofit createV2() {

        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v2/");

            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);

            Interceptor AUTH = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("User-Agent", "Android");
                    return chain.proceed(requestBuilder.build());
                }
            };
            builder.addInterceptor(AUTH);

            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(config.getBaseUrl());
            retrofitBuilder.client(client);

            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            return retrofitBuilder.build();
        }


    }

    /** Same as createV4 (the v4 API is only on the backend host; MoviePackagePresenter lists movie packages there). */
    public static Retrofit createNtvV4() {
        return createV4();
    }

    public static Retrofit createV4() {

        synchronized (ApiServiceFactory.class) {
            // The only builder pointing at the backend host; when api.server is set, it replaces
            // this host too, so both hosts reach the same local server.
            config = new ApiConfig("https://backend.example/api/v4/");

            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);

            Interceptor AUTH = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("User-Agent", "Android");
                    return chain.proceed(requestBuilder.build());
                }
            };
            builder.addInterceptor(AUTH);

            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(config.getBaseUrl());
            retrofitBuilder.client(client);

            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            return retrofitBuilder.build();
        }


    }

    public static Retrofit createV5() {

        synchronized (ApiServiceFactory.class) {
            config = new ApiConfig("https://media.example/api/v5/");

            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // Bodies carry tokens and passwords, so only request lines are logged
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);

            Interceptor AUTH = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("User-Agent", "Android");
                    return chain.proceed(requestBuilder.build());
                }
            };
            builder.addInterceptor(AUTH);

            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(config.getBaseUrl());
            retrofitBuilder.client(client);

            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            return retrofitBuilder.build();
        }


    }

    /**
     * Not synchronized: it returns the base URL of the config stored last, recomputed now, so a
     * change to api.server since that builder ran shows here. Calling it before any builder leaves
     * config null and throws NullPointerException.
     */
    public static String getCurrentBaseUrl() {
        return config.getBaseUrl();
    }

    /**
     * The client of the ISP login with a group id, whose "ispLogin" path the other ISP login sends
     * through createV5, and of the purchases list: the v5 base URL.
     */
    public static Retrofit getClient() {
        return createV5();
    }
}
