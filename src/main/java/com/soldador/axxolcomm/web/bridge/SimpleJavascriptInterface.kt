package com.soldador.axxolcomm.web.bridge

import com.soldador.axxolcomm.web.view.OLWebView

/**
 * 记住设置dispatcher,否则无法使用
 */
class SimpleJavascriptInterface(webView: OLWebView?, dispatcher: (Dispatcher.() -> Unit)? = null) :
    BaseJavascriptInterface(webView, dispatcher) {}
