/*
 * Holds two mutable string maps, for headers and for form fields; callers fill the returned maps
 * directly, because this class has no put methods.
 */
package com.lanvatia.cube.http;

import java.util.HashMap;

/**
 * An engine request's headers and form fields.
 */
public class RequestParams {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> bodyParams = new HashMap<>();

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, String> getBodyParams() {
        return bodyParams;
    }
}
