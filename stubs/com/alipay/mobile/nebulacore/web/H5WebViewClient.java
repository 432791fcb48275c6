// Stand-in for the mPaaS Nebula H5 container (vendor repository only): only the types and members this project uses.
package com.alipay.mobile.nebulacore.web;

import android.net.http.SslError;

import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

public class H5WebViewClient {
    public H5WebViewClient(H5PageImpl page) {
    }

    public void onReceivedError(APWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(APWebView view, int statusCode, String errorMsg) {
    }

    public void onReceivedSslError(APWebView view, APSslErrorHandler handler, SslError error) {
    }

    public void onPageFinished(APWebView view, String url, long pageSize) {
    }
}
