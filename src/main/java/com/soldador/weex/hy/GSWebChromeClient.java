package com.soldador.weex.hy;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation;

public class GSWebChromeClient extends WebChromeClient {

    private static String AXX_SCHEME = "axx://";

    public GSWebChromeClient() {
        super();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Instrumentation sees each progress value before the default handling.
        WebViewInstrumentation.setProgressChanged(view,newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // The null check keeps startsWith from throwing on a prompt with no message.
        if (message != null && message.startsWith(AXX_SCHEME)) {
            String eventName = message.substring(AXX_SCHEME.length());
            // Only a page on the site the app loaded into this view (url is the asking page's) reaches the modules.
            if (view instanceof GSWebView && ((GSWebView) view).isLoadedOrigin(url)) {
                ((GSWebView) view).getHyManager().dispatcherHyEvent(eventName, defaultValue, getGsHybridCallback(result));
            } else {
                // Cancelling ends the page's waiting prompt() call, which then returns null, and
                // no module is run.
                result.cancel();
            }
            // Returning true for every prefixed message, whether dispatched or refused, tells the
            // WebView the app handled the prompt, so no native dialog appears.
            return true;
        }
        // Prompts without the prefix get the default handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url,
                                    String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    /**
     * The callback confirms the prompt result, which ends the prompt() call waiting in the page.
     */
    private GSHybridCallback getGsHybridCallback(JsPromptResult result){
        return result::confirm;
    }
}
