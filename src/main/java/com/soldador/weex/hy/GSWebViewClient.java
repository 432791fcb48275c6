/*
 * Reports page lifecycle and errors to WebViewInstrumentation, and sends load timings and failures
 * to the IAxxBiLogService taken from AxxRouterManager. mTime holds the start time from
 * onPageStarted until onPageFinished turns it into the elapsed time. Navigation stays inside the
 * WebView, and SSL errors cancel the load.
 */
package com.soldador.weex.hy;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldador.routerservice.AxxRouterManager;
import com.soldador.routerservice.common.bi.IAxxBiLogService;
import com.renvitix.axxkibana.log.LogUtil;
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation;

public class GSWebViewClient extends WebViewClient {

    /**
     * Holds a start timestamp between callbacks, and briefly the elapsed milliseconds inside
     * onPageFinished.
     */
    private long mTime;

    public GSWebViewClient() {
        super();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mTime=System.currentTimeMillis();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewInstrumentation.webViewPageFinished(view,url);
        super.onPageFinished(view, url);
        // For example, a start at 1000 and a finish at 3500 give 2500 ms, logged as "6" with
        // "2500"; a load of 12000 ms is logged as "5" with no duration.
        mTime=System.currentTimeMillis()-mTime;
        if(mTime>9999){
            AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPerformanceLog("5",url,"");
        } else {
            AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPerformanceLog("6",url,mTime+"");
        }
        // Reset to now, so a finish without a new start is measured from this point.
        mTime=System.currentTimeMillis();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        LogUtil.d("shouldOverrideUrlLoading:"+s);
        // Returning false lets the WebView load every URL itself; the call is only logged.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewInstrumentation.onReceivedError(view,errorCode,description,failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older error callback also logs code "5", with the error code and description added.
        AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPerformanceLog("5"
                ,failingUrl,errorCode+"",description);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewInstrumentation.onReceivedSslError(view,handler,error);
        // Only the instrumentation is told and the load is cancelled; the handler is never told to
        // proceed.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        WebViewInstrumentation.onReceivedError(view,request,error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // No super call; the HTTP error only goes to instrumentation.
        WebViewInstrumentation.onReceivedHttpError(view,request,errorResponse);
    }
}
