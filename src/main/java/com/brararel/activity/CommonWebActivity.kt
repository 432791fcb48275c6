package com.brararel.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brararel.base.BaseActivity
import com.solvadex.utils.ToastUtil

/**
 * Opens a web page inside the app: the address comes in the "url" extra (the "url" query of
 * axx://commonWeb, e.g. the agreement pages). Links open in the same view; back steps back
 * through the pages before it closes the screen.
 */
class CommonWebActivity : BaseActivity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        val view = WebView(this)
        webView = view
        setContentView(view)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = WebViewClient()
        if (url.isNullOrEmpty()) {
            ToastUtil.showToast("页面地址错误")
            return
        }
        view.loadUrl(url)
    }

    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
