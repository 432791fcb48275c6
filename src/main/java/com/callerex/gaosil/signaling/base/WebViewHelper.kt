package com.callerex.gaosil.signaling.base

import android.annotation.SuppressLint
import android.webkit.WebView

/** Readies a WebView for the signal page: scripts and page storage on. */
object WebViewHelper {
    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun inject(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }
}
