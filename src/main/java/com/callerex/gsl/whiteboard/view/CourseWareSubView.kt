/*
 * Hosts a courseware web page in a WebView and passes messages both ways between the page and
 * native code. Outgoing messages are wrapped as {type, content} JSON and run as a call to the
 * page's message function, on the main thread. Incoming messages arrive through the object
 * registered as "android" and go to the OnWebBridgeCallBack. Load and SSL errors are logged or
 * reported as warn events under MOD. Touch delivery depends on the intercept flag, which a
 * finished page load turns on.
 */
package com.callerex.gsl.whiteboard.view

import android.content.Context
import android.content.res.Resources
import android.net.http.SslError
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.mainHandler
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation

import org.json.JSONObject

/**
 * The default style resolves the platform's webViewStyle attribute id at runtime, so the view gets
 * stock WebView styling when built from code.
 */
class CourseWareSubView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyle: Int = Resources.getSystem().getIdentifier(
        "webViewStyle", "attr", "android"
    )
) :
    WebView(context, attributeSet, defStyle) {
    private var bridgeCallBack: OnWebBridgeCallBack? = null
    private var webLoadFinishedListener: (() -> Unit)? = null

    /**
     * Despite its name, true lets touch events reach the page and false swallows them; it starts
     * false, so touches are ignored until a page finishes loading.
     */
    private var intercept: Boolean = false

    init {
        // Registered before any page loads, so the page can call window.android.message(...) from
        // its scripts.
        addJavascriptInterface(JsBridge(), "android")

        initSetting()
        setClient()
    }

    /***
     * 设置JS监听事件
     */
    fun setOnWebBridgeEvent(bridgeCallBack: OnWebBridgeCallBack?) {
        this.bridgeCallBack = bridgeCallBack
    }

    fun setOnWebLoadFinishedCallBack(eventListener: (() -> Unit)?) {
        this.webLoadFinishedListener = eventListener
    }

    private fun initSetting() {
        settings?.run {
            javaScriptEnabled = true//允许使用js
            setDatabaseEnabled(true)
            domStorageEnabled = true

            cacheMode = WebSettings.LOAD_DEFAULT

            /**
             * WebView文本的缩放倍数
             */
            textZoom = 100

            /**
             * WebView在安卓5.0之前默认允许其加载混合网络协议内
             * 容，在安卓5.0之后，默认不允许加载http与https混合内容，需要设置webview允许其
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(GslSDK.debug)
            }
            GslBuriedPointExpress.post(
                MOD, "init",
                "userAgent" to this.userAgentString,
            )
        }

    }

    private fun setClient() {
        this.webViewClient = object : WebViewClient() {
            //处理网页加载失败时
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // Newer-API error callback: it logs the error and posts a warn event, using the
                // readable description from API 23 on and the error's toString before that.
                WebViewInstrumentation.onReceivedError(view, request, error)
                super.onReceivedError(view, request, error)
                GslSDKLog.e(error?.toString())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    GslBuriedPointExpress.post(
                        MOD, "warn",
                        "errorMsg " to error?.description
                    )
                } else {
                    GslBuriedPointExpress.post(
                        MOD, "warn",
                        "errorMsg " to error?.toString()
                    )
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                response: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, response)
                WebViewInstrumentation.onReceivedHttpError(view, request, response)
            }
            // Legacy error callback, only passed on; unlike the overload above it posts no warn
            // event.
            override fun onReceivedError(
                view: WebView?, errorCode: Int,
                description: String?, failingUrl: String?,
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
            }
            //处理https证书错误
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                WebViewInstrumentation.onReceivedSslError(view, handler, error)
                // Cancelling refuses the page with the certificate error instead of proceeding, so
                // the load stops and the failure is only reported.
                handler?.cancel()
                GslBuriedPointExpress.post(
                    MOD, "warn",
                    "errorMsg" to error?.toString()
                )
            }

            // Each navigation is loaded again into this same view and true is returned, so links
            // stay in this view; a null url is loaded as an empty string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")

                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                WebViewInstrumentation.webViewPageFinished(view, url)
                super.onPageFinished(view, url)
                // Each finished load re-enables touches, overriding an earlier
                // setInterceptTouchEvent(false); the listener runs afterwards, so it can switch
                // them off again.
                intercept = true
                webLoadFinishedListener?.invoke()
            }
        }
    }

    /**
     * Tears the view down with destroy as the last step; the view must not be used after this.
     */
    fun release() {
        stopLoading()
        clearHistory()
        removeAllViews()
        destroy();
    }

    /***
     * 白板响应事件
     */
    fun setInterceptTouchEvent(intercept: Boolean) {
        this.intercept = intercept
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super means neither this view nor the page sees the
        // gesture, and the parent treats it as unhandled.
        return if (intercept) {
            super.dispatchTouchEvent(ev)
        } else false
    }

    private fun nativeCallJs(obj: JSONObject) {
        // Both branches build and send the same script; off the main thread the work is posted to
        // mainHandler, because WebView calls must run on the UI thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                val message = "$JS_SCHEME$MESSAGE_METHOD($obj)"
                GslSDKLog.d("发送JS事件：$message")
                GslBuriedPointExpress.post(
                    MOD, "nativeCallJs",
                    "jsContent" to message
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript runs the script without navigating and ignores its
                    // result; before API 19 the javascript: URL is loaded instead.
                    evaluateJavascript(message) { }
                } else {
                    loadUrl(message)
                }
            }
        } else {
            val message = "$JS_SCHEME$MESSAGE_METHOD($obj)"
            GslSDKLog.d("发送JS事件：$message")
            GslBuriedPointExpress.post(
                MOD, "nativeCallJs",
                "jsContent" to message
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(message) { }
            } else {
                loadUrl(message)
            }
        }

    }

    /***
     * 调用js
     */
    fun nativeCallJs(type: String, obj: JSONObject) {
        // Wraps obj under content, e.g. type "draw" with {"x":1} sends
        // javascript:message({"type":"draw","content":{"x":1}}).
        val content = JSONObject()
        content.put("type", type)
        content.put("content", obj)

        nativeCallJs(content)
    }

    /***
     * 调用js
     */
    fun nativeCallJs(type: String, actionKey: String, actionValue: Any) {
        // Builds a one-key content object, so ("tool", "mode", "pen") sends
        // {"type":"tool","content":{"mode":"pen"}}.
        val content = JSONObject()
        content.put("type", type)
        content.put("content", JSONObject().put(actionKey, actionValue))

        nativeCallJs(content)
    }

    private inner class JsBridge {
        /**
         * Called by the page on WebView's bridge thread, not the main thread, so bridgeCallBack
         * also runs there; null or empty bodies are ignored.
         */
        @JavascriptInterface
        fun message(body: String?) {
            if (TextUtils.isEmpty(body)) {
                return
            }
            GslSDKLog.d("收到JS事件：$body")

            var type: String? = null
            var content: JSONObject? = null

            val msgObject = JSONObject(body)
            if (msgObject.has("type")) {
                type = msgObject.optString("type")
            }
            if (msgObject.has("content")) {
                content = msgObject.optJSONObject("content")
            }

            // Forwarded only when a type exists and content is a JSON object; optJSONObject gives
            // null for any other content value, and optString turns a non-string type into text.
            if (type != null && content != null) {
                bridgeCallBack?.onMessage(type, content)
            }
        }
    }


    interface OnWebBridgeCallBack {
        fun onMessage(type: String, content: JSONObject)
    }

    /**
     * Every load goes through this override, including the javascript: fallback in nativeCallJs.
     */
    override fun loadUrl(url: String?) {
        WebViewInstrumentation.loadUrlInOverride(this, url)
        super.loadUrl(url)
    }

    companion object {
        const val MOD = "CourseWareSubView"
        const val MESSAGE_METHOD = "message"
        const val JS_SCHEME = "javascript:"
    }
}
