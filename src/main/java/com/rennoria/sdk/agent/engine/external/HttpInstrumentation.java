package com.rennoria.sdk.agent.engine.external;

import java.net.URLConnection;

/** URLConnection requests: records the URL opened and hands the connection back. */
public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        TraceRecorder.event("open " + connection.getURL());
        return connection;
    }
}
