package com.rennoria.sdk.agent.engine.external;

/**
 * X5 (Tencent TBS) web view page loads. It only records, so the X5 types are taken as Object:
 * this class needs nothing of that SDK.
 */
public final class X5WebViewInstrumentation {

    private X5WebViewInstrumentation() {
    }

    public static void loadUrlInOverride(Object view, String url) {
        WebTrace.loadStarted(view, url);
    }

    public static void setProgressChanged(Object view, int progress) {
        WebTrace.progress(view, progress);
    }

    public static void webViewPageFinished(Object view, String url) {
        WebTrace.pageFinished(view, url);
    }

    public static void onReceivedError(Object view, int errorCode, String description, String failingUrl) {
        WebTrace.error(view, failingUrl, errorCode + " " + description);
    }

    public static void onReceivedError(Object view, Object request, Object error) {
        WebTrace.error(view, null, String.valueOf(error));
    }

    public static void onReceivedHttpError(Object view, Object request, Object response) {
        WebTrace.error(view, null, "http " + response);
    }

    public static void onReceivedSslError(Object view, Object handler, Object error) {
        WebTrace.error(view, null, "ssl " + error);
    }
}
