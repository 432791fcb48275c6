package com.soldador.axxolcomm.web.client

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.soldador.axxolcomm.web.WebTimeCount
import com.soldador.axxolcomm.web.bridge.WebStateListener

/**
 * Wraps the system chrome client: progress goes to the timing record and the state listener, then
 * each callback goes to mClient when one is set, or to the base behaviour.
 */
class SysWebChromeClient : WebChromeClient() {

    private var mClient: WebChromeClient? = null
    private var mStateListener: WebStateListener? = null

    fun setWebChromeClient(client: WebChromeClient?) {
        mClient = client
    }

    fun setWebStateListener(listener: WebStateListener?) {
        mStateListener = listener
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress >= 100) {
            WebTimeCount.setProgress100(view?.url)
        }
        mStateListener?.onProgressChanged?.invoke(newProgress)
        mClient?.onProgressChanged(view, newProgress) ?: super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        mClient?.onReceivedTitle(view, title) ?: super.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return mClient?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
