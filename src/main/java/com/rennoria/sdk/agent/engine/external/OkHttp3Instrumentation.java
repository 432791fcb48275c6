/*
 * Adds one shared recording interceptor to the OkHttp clients built through init or builderInit.
 * For each request, the interceptor logs the method, URL, status code and elapsed uptime through
 * TraceRecorder, or logs the IOException when the request fails. sslSocketFactory and newCall pass
 * their arguments straight to OkHttp.
 */
package com.rennoria.sdk.agent.engine.external;

import android.os.SystemClock;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp clients: the clients built through here get one interceptor that records each
 * request's method, URL, status and time; the wrapped calls are done as they are.
 */
public final class OkHttp3Instrumentation {

    /**
     * A single stateless instance, so builderInit can find it by identity in a builder's
     * interceptor list.
     */
    private static final Interceptor RECORD = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // uptimeMillis is monotonic, so changes to the wall clock do not affect the measured
            // time.
            long start = SystemClock.uptimeMillis();
            try {
                Response response = chain.proceed(request);
                TraceRecorder.event("http " + request.method() + ' ' + request.url() + " -> "
                        + response.code() + " in " + (SystemClock.uptimeMillis() - start) + " ms");
                return response;
            } catch (IOException e) {
                TraceRecorder.event("http " + request.method() + ' ' + request.url() + " failed: " + e);
                // Rethrown so the caller sees the same failure it would see without the
                // interceptor.
                throw e;
            }
        }
    };

    private OkHttp3Instrumentation() {
    }

    public static OkHttpClient init() {
        return builderInit(new OkHttpClient.Builder());
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        // A builder passed in twice still gets the interceptor only once, so each request is
        // logged only once.
        if (!builder.interceptors().contains(RECORD)) {
            builder.addInterceptor(RECORD);
        }
        return builder.build();
    }

    public static OkHttpClient.Builder sslSocketFactory(OkHttpClient.Builder builder,
            SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        return builder.sslSocketFactory(sslSocketFactory, trustManager);
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
