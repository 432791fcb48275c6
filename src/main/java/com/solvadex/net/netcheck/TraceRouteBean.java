package com.solvadex.net.netcheck;

/**
 * One step of a traceRoute check: the address, the text to show so far, and whether it still runs.
 */
public class TraceRouteBean {
    public String url;
    public String traceRouteResponse;
    public boolean traceRoute;

    public boolean isTraceRoute() {
        return traceRoute;
    }

    public void setTraceRoute(boolean traceRoute) {
        this.traceRoute = traceRoute;
    }
}
