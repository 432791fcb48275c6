package com.soldador.axxolcomm.web.tools

import com.soldador.axxolcomm.web.view.X5WebView
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension

/**
 * The X5 client extension of an X5WebView: keeps the X5 defaults, held for the view it serves.
 */
class X5ImlWebViewEventHandler(private val webView: X5WebView) : ProxyWebViewClientExtension()
