package com.rennoria.sdk.agent.engine.external;

import java.net.URLConnection;

/**
 * The agent's own connections (its uploads): handed back unrecorded, so the agent does not
 * measure itself.
 */
public final class HttpFilterInstrumentation {

    private HttpFilterInstrumentation() {
    }

    public static URLConnection openConnectionFilter(URLConnection connection) {
        return connection;
    }
}
