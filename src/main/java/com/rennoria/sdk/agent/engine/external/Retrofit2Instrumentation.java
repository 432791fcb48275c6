/*
 * Forwards Retrofit builder calls without recording anything: client sets the OkHttp client and
 * build creates the Retrofit instance.
 */
package com.rennoria.sdk.agent.engine.external;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Retrofit building, done as it is. */
public final class Retrofit2Instrumentation {

    private Retrofit2Instrumentation() {
    }

    public static Retrofit.Builder client(Retrofit.Builder builder, OkHttpClient client) {
        return builder.client(client);
    }

    public static Retrofit build(Retrofit.Builder builder) {
        return builder.build();
    }
}
