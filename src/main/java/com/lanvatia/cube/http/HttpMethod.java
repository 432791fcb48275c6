package com.lanvatia.cube.http;

/**
 * The HTTP method of an engine request.
 */
public enum HttpMethod {
    GET, POST
}
