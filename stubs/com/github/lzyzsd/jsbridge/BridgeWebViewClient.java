// Stand-in for the customised lzyzsd JsBridge fork (not served here): only the members this project calls.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Installs the bridge when a page has loaded and tells the render collector the time it took or the error. */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;
    private long pageStart;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageStart = SystemClock.elapsedRealtime();
        webView.onPageLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
        BridgeWebView.IRenderCollector collector = webView.getCollector();
        if (collector != null) collector.collectRenderTime(url, SystemClock.elapsedRealtime() - pageStart);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        BridgeWebView.IRenderCollector collector = webView.getCollector();
        if (collector != null && request.isForMainFrame()) {
            collector.collectRenderError(request.getUrl().toString(), String.valueOf(error.getErrorCode()),
                    String.valueOf(error.getDescription()));
        }
    }
}
