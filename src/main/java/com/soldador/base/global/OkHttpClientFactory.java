package com.soldador.base.global;

import java.util.concurrent.TimeUnit;

import com.soldador.base.net.core.InterceptorFactory;

import okhttp3.OkHttpClient;

/**
 * The base OkHttp client of the app's requests; GSOkHttpUtil sets the platform TLS on a copy.
 * Answers pass the token-invalid interceptor (ResultType 2 tells BaseSdkConfig.invalidListener).
 */
public class OkHttpClientFactory {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getUnsafeOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(InterceptorFactory.INSTANCE.getTokenInvalidInterceptor())
                    .build();
        }
        return client;
    }
}
