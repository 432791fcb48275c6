/*
 * Owns one web view and joins it to a screen along two paths. Load events from the WebViewClient
 * become PageState values sent to the WebStateCallback. Page scripts call the Bridge registered as
 * gsNative, which posts each call to a main-thread Handler before passing it to whatever
 * WebUIMethodsProvider is set at that moment. A page-error flag ties onPageStarted,
 * onReceivedError, onPageFinished and reloadOrNot together, while a separate server-load flag is
 * set and read only through its three public methods. onDestroy empties the handler's queue,
 * detaches the view and destroys it.
 */
package com.soldador.largeclasshomework.view.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * The web page of a large-class homework screen (questions, score, similar questions): holds the
 * web view, loads the page, tells the screen when the page failed, and hands the page's calls
 * (the "gsNative" bridge) to the screen's WebUIMethodsProvider on the main thread.
 * Keeps whether the server data reached the page, so a retry reloads only what failed.
 */
public class X5WebViewProvider {

    /**
     * onPageStarted sends LOADING and onReceivedError sends ERROR. onPageFinished sends COMPLETE
     * only when no error has arrived since that load started.
     */
    public enum PageState { LOADING, COMPLETE, ERROR }

    public interface WebStateCallback {
        void changeState(PageState state);
    }

    /** What the page can ask of the screen; a screen overrides only what its page calls. */
    public interface WebUIMethodsProvider {
        /**
         * Each default does nothing, so a page call that the screen does not override is silently
         * dropped.
         */
        default void pageInited() {}
        default void gsCallBack(String data) {}
        default void takePhoto() {}
        default void previewMultiImg(String index) {}
        default void clickblank(String json) {}
        default void showSelfEvaluation() {}
        default void hideSelfEvaluation(String judgeResult) {}
        default void showSubjectKeyBoard() {}
        default void hideSubjectKeyBoard() {}
        default void openAnalysis(String json) {}
        default void doSimilarQuestions() {}
        default void doSimilarQuestions(String data) {}
        default void toSimilarPreview() {}
        default void gsClick(String data) {}
        default void gsPage(String data) {}
        default void gsPop() {}
        default void externalUrl(String url) {}
    }

    public interface WebPromptCallback {
        void dispatch(String keyWord, String message, JsPromptResult result);
    }

    /** The page's view; evaluateJavascriptScriptCompat runs a script in it. */
    public static class LcWebView extends WebView {
        public LcWebView(Context context) {
            super(context);
        }

        public View getView() {
            return this;
        }

        /**
         * A null callback is passed on as null, so the script's result is discarded; otherwise the
         * result goes to the given callback's onReceiveValue.
         */
        public void evaluateJavascriptScriptCompat(String script, ValueCallback<String> callback) {
            evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
        }
    }

    /**
     * onDestroy clears this handler's queue, so bridge calls that have not yet run are dropped.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LcWebView webView;
    private WebUIMethodsProvider uiMethods;
    private WebStateCallback stateCallback;
    /**
     * Set by onReceivedError and cleared by onPageStarted; read by onPageFinished and reloadOrNot.
     */
    private boolean pageError;
    /**
     * Starts true, so isServerLoaded reports success until reqServerError is called.
     */
    private boolean serverLoaded = true;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public X5WebViewProvider(Context context) {
        webView = new LcWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Resetting here stops an error from an earlier load from suppressing COMPLETE or
                // forcing a reload for this one.
                pageError = false;
                state(PageState.LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An error during this load leaves ERROR as the last state sent, rather than
                // COMPLETE.
                if (!pageError) state(PageState.COMPLETE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageError = true;
                state(PageState.ERROR);
            }
        });
        // Page scripts see this object as gsNative, and only its @JavascriptInterface methods can
        // be called from the page.
        webView.addJavascriptInterface(new Bridge(), "gsNative");
    }

    /**
     * With no callback registered, state changes are dropped, not kept for later.
     */
    private void state(PageState s) {
        if (stateCallback != null) stateCallback.changeState(s);
    }

    public LcWebView getWebView() {
        return webView;
    }

    public void switchWebHardware(boolean on) {
        webView.setLayerType(on ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    public void attachTo(ViewGroup parent) {
        if (parent == null) return;
        // A view can have only one parent and addView throws otherwise. The view is therefore
        // first removed from wherever it is, which lets attachTo move it between containers.
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        // MATCH_PARENT in both directions, so the page fills its new container.
        parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUIMethodsProvider(WebUIMethodsProvider provider) {
        uiMethods = provider;
    }

    public void setWebStateCallback(WebStateCallback callback) {
        stateCallback = callback;
    }

    public void setWebPromptCallback(WebPromptCallback callback) {
    }

    /** Reloads the page only when loading it failed. */
    public void reloadOrNot() {
        if (pageError) webView.reload();
    }

    public boolean isServerLoaded() {
        return serverLoaded;
    }

    public void resetServerLoadState() {
        serverLoaded = true;
    }

    public void reqServerError() {
        serverLoaded = false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        // Removed from its parent before destroy so that no layout keeps holding the destroyed
        // view.
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    /** The page's calls into the app (they come on a web thread; the screen gets them on the main thread). */
    public class Bridge {
        /**
         * The null check runs when the main thread executes the post, not when the page calls. A
         * provider cleared in between therefore drops the call instead of throwing, and both reads
         * of uiMethods happen on the main thread.
         */
        private void post(Runnable r) {
            main.post(() -> {
                if (uiMethods != null) r.run();
            });
        }

        @JavascriptInterface public void pageInited() { post(() -> uiMethods.pageInited()); }
        @JavascriptInterface public void gsCallBack(String data) { post(() -> uiMethods.gsCallBack(data)); }
        @JavascriptInterface public void takePhoto() { post(() -> uiMethods.takePhoto()); }
        @JavascriptInterface public void previewMultiImg(String index) { post(() -> uiMethods.previewMultiImg(index)); }
        @JavascriptInterface public void clickblank(String json) { post(() -> uiMethods.clickblank(json)); }
        @JavascriptInterface public void showSelfEvaluation() { post(() -> uiMethods.showSelfEvaluation()); }
        @JavascriptInterface public void hideSelfEvaluation(String r) { post(() -> uiMethods.hideSelfEvaluation(r)); }
        @JavascriptInterface public void showSubjectKeyBoard() { post(() -> uiMethods.showSubjectKeyBoard()); }
        @JavascriptInterface public void hideSubjectKeyBoard() { post(() -> uiMethods.hideSubjectKeyBoard()); }
        @JavascriptInterface public void openAnalysis(String json) { post(() -> uiMethods.openAnalysis(json)); }
        @JavascriptInterface public void doSimilarQuestions(String data) {
            post(() -> {
                // A null argument from the page selects the no-argument overload; any other value
                // goes to the one-argument overload.
                if (data == null) uiMethods.doSimilarQuestions(); else uiMethods.doSimilarQuestions(data);
            });
        }
        @JavascriptInterface public void toSimilarPreview() { post(() -> uiMethods.toSimilarPreview()); }
        @JavascriptInterface public void gsClick(String data) { post(() -> uiMethods.gsClick(data)); }
        @JavascriptInterface public void gsPage(String data) { post(() -> uiMethods.gsPage(data)); }
        @JavascriptInterface public void gsPop() { post(() -> uiMethods.gsPop()); }
        @JavascriptInterface public void externalUrl(String url) { post(() -> uiMethods.externalUrl(url)); }
    }
}
