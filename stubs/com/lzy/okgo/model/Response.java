// Stand-in for OkGo 3.x (not served here), running on OkHttp 4: only the members this project calls.
package com.lzy.okgo.model;

import okhttp3.Call;

/** What a callback gets: the converted body or the failure, and the raw OkHttp response when there was one. */
public final class Response<T> {
    private T body;
    private Throwable throwable;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() { return body; }

    public int code() { return rawResponse == null ? -1 : rawResponse.code(); }

    public String message() { return rawResponse == null ? null : rawResponse.message(); }

    public boolean isSuccessful() { return throwable == null; }

    public Throwable getException() { return throwable; }

    public Call getRawCall() { return rawCall; }

    public okhttp3.Response getRawResponse() { return rawResponse; }
}
