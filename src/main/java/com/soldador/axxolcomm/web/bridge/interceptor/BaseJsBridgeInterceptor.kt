package com.soldador.axxolcomm.web.bridge.interceptor

import com.soldador.axxolcomm.web.bridge.Dispatcher
import com.soldador.axxolcomm.web.view.OLWebView

/**
 * Looks at a Js call before it is dispatched; true stops the dispatch.
 */
interface BaseJsBridgeInterceptor {
    fun intercept(
        webView: OLWebView?,
        dispatcher: Dispatcher?,
        actionName: String?,
        data: String?,
        callbackId: String?
    ): Boolean
}
