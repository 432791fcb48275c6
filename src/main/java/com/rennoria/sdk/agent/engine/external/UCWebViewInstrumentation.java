package com.rennoria.sdk.agent.engine.external;

/**
 * Page loads in the mPaaS container's web view (APWebView). It only records, so the container's
 * types are taken as Object: this class needs nothing of that SDK.
 */
public final class UCWebViewInstrumentation {

    private UCWebViewInstrumentation() {
    }

    public static void setProgressChanged(Object view, int progress) {
        WebTrace.progress(view, progress);
    }

    public static void webViewPageFinished(Object view, String url, long pageLoadTime) {
        WebTrace.pageFinished(view, url);
        TraceRecorder.event("page load time " + pageLoadTime + " ms: " + url);
    }

    public static void onReceivedError(Object view, int errorCode, String description, String failingUrl) {
        WebTrace.error(view, failingUrl, errorCode + " " + description);
    }

    public static void onReceivedHttpError(Object view, int statusCode, String url) {
        WebTrace.error(view, url, "http " + statusCode);
    }

    public static void onReceivedSslError(Object view, Object handler, Object error) {
        WebTrace.error(view, null, "ssl " + error);
    }
}
