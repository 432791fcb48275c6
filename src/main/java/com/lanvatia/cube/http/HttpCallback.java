package com.lanvatia.cube.http;

/**
 * Hears an engine request's answer.
 */
public interface HttpCallback {
    void onResult(String result);
}
