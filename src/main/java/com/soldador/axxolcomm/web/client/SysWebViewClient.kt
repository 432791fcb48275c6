/*
 * Sits between the system WebView and an optional outer client, so page timing and the state
 * listener are fed before the outer client sees each event. onPageStarted and onPageFinished pass
 * the URL to WebTimeCount, and only main-frame errors reach the listener. Both setters may be
 * called at any time, and a null client falls back to the base WebViewClient.
 */
package com.soldador.axxolcomm.web.client

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.soldador.axxolcomm.web.WebTimeCount
import com.soldador.axxolcomm.web.bridge.WebStateListener

/**
 * Wraps the system WebView client: records page timing, tells the state listener, then hands each
 * callback to mClient when one is set, or to the base behaviour.
 */
class SysWebViewClient : WebViewClient() {

    private var mClient: WebViewClient? = null
    private var mStateListener: WebStateListener? = null

    fun setWebViewClient(client: WebViewClient?) {
        mClient = client
    }

    fun setWebStateListener(listener: WebStateListener?) {
        mStateListener = listener
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return mClient?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        WebTimeCount.setStart(url)
        mStateListener?.onPageStarted?.invoke(url)
        // The elvis fallback works because the outer callback returns Unit, which is non-null, so
        // super runs only when mClient is null.
        mClient?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        WebTimeCount.setFinish(url)
        mStateListener?.onPageFinished?.invoke(url)
        mClient?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Failures of subresources such as images or scripts are not passed to the listener, only
        // failures of the whole page; a null error is reported with ERROR_UNKNOWN.
        if (request?.isForMainFrame == true) {
            mStateListener?.onReceivedError?.invoke(
                request.url?.toString(), error?.errorCode ?: ERROR_UNKNOWN, error?.description?.toString()
            )
        }
        mClient?.onReceivedError(view, request, error) ?: super.onReceivedError(view, request, error)
    }
}
