/*
 * Extends the page-bound H5WebViewClient to observe four events: load errors, HTTP errors, SSL
 * errors and page finish. Each override first runs the inherited handling for the page. It then
 * passes the identical arguments to the matching static hook on UCWebViewInstrumentation. No
 * callback result is changed, so page behaviour stays as the superclass defines it and the hooks
 * only receive what the view already reported.
 */
package com.rennoria.sdk.webtrack;

import android.net.http.SslError;

import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.rennoria.sdk.agent.engine.external.UCWebViewInstrumentation;

//自定义UCWebviewClient
public final class InstrumentedH5WebViewClient extends H5WebViewClient {

    public InstrumentedH5WebViewClient(H5PageImpl page) {
        super(page);
    }

    @Override
    public final void onReceivedError(APWebView aPWebView, int i, String s, String s1) {
        super.onReceivedError(aPWebView, i, s, s1);
        UCWebViewInstrumentation.onReceivedError(aPWebView, i, s, s1);
    }

    @Override
    public final void onReceivedHttpError(APWebView aPWebView, int i, String s) {
        super.onReceivedHttpError(aPWebView, i, s);
        UCWebViewInstrumentation.onReceivedHttpError(aPWebView, i, s);
    }

    @Override
    public final void onReceivedSslError(APWebView aPWebView, APSslErrorHandler aPSslErrorHandler, SslError sslError) {
        // The same SslError handler object goes to the hook after super has had its turn with it.
        super.onReceivedSslError(aPWebView, aPSslErrorHandler, sslError);
        UCWebViewInstrumentation.onReceivedSslError(aPWebView, aPSslErrorHandler, sslError);
    }

    @Override
    public final void onPageFinished(APWebView aPWebView, String s, long l) {
        // The long argument passes through to webViewPageFinished unchanged, alongside the URL
        // string.
        super.onPageFinished(aPWebView, s, l);
        UCWebViewInstrumentation.webViewPageFinished(aPWebView, s, l);
    }

}
