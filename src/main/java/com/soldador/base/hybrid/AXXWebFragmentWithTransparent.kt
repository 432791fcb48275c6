/*
 * Fragment variant that sets a transparent background after the base colour is applied.
 */
package com.soldador.base.hybrid

/**
 * 设置webview透明背景
 */
class AXXWebFragmentWithTransparent : AXXBaseWebFragment() {

    override fun setWebViewConfig(webView: HybridWebView?) {
        webView?.setBackgroundColor(0)
    }
}
