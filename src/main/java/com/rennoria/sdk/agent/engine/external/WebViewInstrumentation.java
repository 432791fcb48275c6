/*
 * Forwards android.webkit.WebView callbacks to WebTrace. loadUrlInOverride opens the page span and
 * webViewPageFinished closes it. setProgressChanged logs completion, and the error overloads log
 * the failing URL and reason.
 */
package com.rennoria.sdk.agent.engine.external;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * android.webkit.WebView page loads: load start, progress, finish (timed from the load), and
 * errors. The callers keep doing their own handling; only setsetWebViewClient does a call.
 */
public final class WebViewInstrumentation {

    private WebViewInstrumentation() {
    }

    /**
     * The given client is installed as it is, without being wrapped.
     */
    public static void setsetWebViewClient(WebView view, WebViewClient client) {
        view.setWebViewClient(client);
    }

    public static void loadUrlInOverride(WebView view, String url) {
        WebTrace.loadStarted(view, url);
    }

    public static void setProgressChanged(WebView view, int progress) {
        WebTrace.progress(view, progress);
    }

    /**
     * If loadUrlInOverride never ran for this view, TraceRecorder.end finds no mark, and only the
     * "finished" event is logged.
     */
    public static void webViewPageFinished(WebView view, String url) {
        WebTrace.pageFinished(view, url);
    }

    /**
     * The older callback form: the int code and the description are joined by a space to form the
     * reason.
     */
    public static void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebTrace.error(view, failingUrl, errorCode + " " + description);
    }

    public static void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A null request or error is tolerated: the URL then becomes null and the reason empty.
        WebTrace.error(view, request == null ? null : String.valueOf(request.getUrl()),
                error == null ? "" : error.getErrorCode() + " " + error.getDescription());
    }

    public static void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // A null response still logs the reason "http", just without a status code.
        WebTrace.error(view, request == null ? null : String.valueOf(request.getUrl()),
                response == null ? "http" : "http " + response.getStatusCode());
    }

    public static void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SslError supplies both the URL and the primary error code. The handler is not
        // touched, so proceeding or cancelling stays with the caller.
        WebTrace.error(view, error == null ? null : error.getUrl(), "ssl " + (error == null ? "" : error.getPrimaryError()));
    }
}
