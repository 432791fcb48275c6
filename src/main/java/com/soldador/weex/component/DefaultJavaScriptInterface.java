package com.soldador.weex.component;

import android.webkit.JavascriptInterface;

import com.soldador.weex.hy.GSWebView;
import com.dalnora.log.GSLogUtil;

import org.json.JSONObject;

/**
 * The page's "GSJSInterface" object: the page parameter, click logs, and hybrid events passed to
 * the web view's modules, whose answer goes back to the page's named callback function.
 */
public class DefaultJavaScriptInterface implements GSJSInterface {
    protected final GSWebView mWebView;

    public DefaultJavaScriptInterface(GSWebView webView) {
        mWebView = webView;
    }

    @Override
    public Object provideJavascriptInterface() {
        return this;
    }

    @Override
    public String getInterfaceName() {
        return "GSJSInterface";
    }

    @JavascriptInterface
    public String getParam() {
        return mWebView == null ? null : mWebView.getParam();
    }

    /**
     * params: {"key": action, "pageId": page, "value": {...}}.
     */
    @JavascriptInterface
    public void gsClick(String params) {
        try {
            JSONObject json = new JSONObject(params);
            JSONObject value = json.optJSONObject("value");
            GSLogUtil.collectClickLog(json.optString("pageId"), json.optString("key"), value == null ? null : value.toString());
        } catch (Exception e) {
            // a click that is not JSON is not logged
        }
    }

    @JavascriptInterface
    public void hyEvent(String moduleName, String param, String callbackName) {
        if (mWebView == null) {
            return;
        }
        mWebView.post(() -> {
            if (mWebView.getHyManager() == null) {
                return;
            }
            mWebView.getHyManager().dispatcherHyEvent(moduleName, param, result -> {
                if (callbackName != null && !callbackName.isEmpty()) {
                    mWebView.post(() -> mWebView.loadJS("javascript:" + callbackName + "(" + JSONObject.quote(result) + ")"));
                }
            });
        });
    }
}
