package com.soldador.specialcourse.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.easefun.polyvsdk.player.proseminar.Proseminar

/**
 * The WebView of the special course's H5 answer page (an asset page): loadData opens the page,
 * invoke calls one of its script functions with a JSON argument, and the page answers through
 * the "proseminar" bridge, whose onSuccess goes to the callback set here.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class SpecialCourseWebview(context: Context) : WebView(context) {
    private var jsCallback: Proseminar.OnJsCallback? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(this, BRIDGE)
    }

    fun setOnProseminarJsCallback(callback: Proseminar.OnJsCallback?) {
        jsCallback = callback
    }

    /** The page calls this with the JSON text of what the user did. */
    @JavascriptInterface
    fun onSuccess(extra: String) {
        jsCallback?.onSuccess(extra)
    }

    /** Opens an asset page, e.g. "zhuantike.html". */
    fun loadData(page: String) {
        loadUrl("file:///android_asset/$page")
    }

    /** Calls the page's script function [method] with [params] as JSON. */
    fun invoke(method: String, params: Any?) {
        evaluateJavascript("javascript:$method(${JSON.toJSONString(params)})", null)
    }

    companion object {
        const val BRIDGE = "proseminar"
    }
}
