/*
 * Defines hooks for a WebView's progress, title, custom-view, page-load and request events.
 * HybridConstants keeps implementations of it keyed by page name.
 */
package com.soldador.base.hybrid.base

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface IWebViewIntercepter {

    fun onProgressChanged(view: WebView?, newProgress: Int)

    fun onHideCustomView(): Boolean

    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?): Boolean

    fun onReceivedTitle(view: WebView?, title: String?)

    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

    fun onPageStarted(view: WebView?, url: String?)

    fun onPageFinished(view: WebView?, url: String?)
}
