/*
 * Implements every APWebChromeClient callback, but only onProgressChanged does real work: it
 * forwards the view and progress value to UCWebViewInstrumentation. The void callbacks have empty
 * bodies. The boolean callbacks return false and the view and bitmap getters return null, which
 * follows the WebChromeClient convention of leaving handling to the default behaviour. Adding
 * tracking for another callback means placing code in that method's body, as onProgressChanged
 * does.
 */
package com.rennoria.sdk.webtrack;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.alipay.mobile.nebula.webview.APJsPromptResult;
import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.rennoria.sdk.agent.engine.external.UCWebViewInstrumentation;

///对OpenRum添加的webview监听
public final class InstrumentedChromeClient implements APWebChromeClient {

    @Override
    public final void onCloseWindow(APWebView aPWebView) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves console messages to the default handling instead of consuming
        // them.
        return false;
    }

    @Override
    public final boolean onCreateWindow(APWebView aPWebView, boolean b, boolean b1, Message message) {
        // False means no new window is created, since the Message is never sent back.
        return false;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
    }

    @Override
    public final void onHideCustomView() {
    }

    @Override
    public final boolean onJsAlert(APWebView aPWebView, String s, String s1, APJsResult aPJsResult) {
        return false;
    }

    @Override
    public final boolean onJsBeforeUnload(APWebView aPWebView, String s, String s1, APJsResult aPJsResult) {
        return false;
    }

    @Override
    public final boolean onJsConfirm(APWebView aPWebView, String s, String s1, APJsResult aPJsResult) {
        return false;
    }

    @Override
    public final boolean onJsPrompt(APWebView aPWebView, String s, String s1, String s2, APJsPromptResult aPJsPromptResult) {
        return false;
    }

    @Override
    public final void onProgressChanged(APWebView aPWebView, int i) {
        // This is the single instrumented callback here, and the raw progress value is passed
        // through unchanged.
        UCWebViewInstrumentation.setProgressChanged(aPWebView, i);
    }

    @Override
    public final void onReceivedIcon(APWebView aPWebView, Bitmap bitmap) {
    }

    @Override
    public final void onReceivedTitle(APWebView aPWebView, String s) {
    }

    @Override
    public final void onReceivedTouchIconUrl(APWebView aPWebView, String s, boolean b) {
    }

    @Override
    public final void onRequestFocus(APWebView aPWebView) {
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
    }

    @Override
    public final void openFileChooser(ValueCallback valueCallback, boolean b) {
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return null;
    }
}
