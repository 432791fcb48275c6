/*
 * Activity variant whose web view hook makes the background fully transparent.
 */
package com.soldador.base.hybrid

class AXXWebActivityWithTransparent : AXXBaseWebActivity() {

    override fun setWebViewConfig(webView: HybridWebView?) {
        webView?.setBackgroundColor(0)
    }

}
