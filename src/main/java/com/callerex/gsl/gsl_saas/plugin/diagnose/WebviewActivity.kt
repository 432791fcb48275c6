/*
 * Shows a web page full-screen for the diagnose plugin and reports how it loads as events.
 * onCreate sets the window flags before super.onCreate and loads the url extra into a WebView
 * configured by webViewSeting. It also registers a close receiver, which onDestroy unregisters.
 * The WebViewClient keeps navigation inside this view and posts a "warn" event for resource, HTTP
 * and SSL errors, cancelling the load on SSL errors. Each traced lifecycle override wraps its
 * super call between a pair of ActivityInfo calls.
 */
package com.callerex.gsl.gsl_saas.plugin.diagnose

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation

/**
 * Full-screen page for the diagnose plugin. It loads the "url" extra and closes on the close
 * button or the "com.soldador.diagnoseplugin.close" broadcast.
 */
class WebviewActivity:Activity() {
    /**
     * Module name used for every event this page posts.
     */
    private val MOD = "native-web"

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name)
        try {
            // requestWindowFeature must run before content is set. Any exception from these window
            // calls is caught and dropped, so the page still opens with the default window.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } catch (e: Exception) {
        }


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        val mWebView = findViewById<WebView>(R.id.webview)
        webViewSeting(mWebView)
        // Without a url extra an empty string is loaded.
        mWebView.loadUrl(getIntent().getStringExtra("url") ?: "")
        findViewById<ImageView>(R.id.plugin_refresh).setOnClickListener {
            mWebView.reload()
        }
        findViewById<ImageView>(R.id.plugin_close).setOnClickListener {
            finish()
        }
        // Any sender of this action closes the page; the matching unregisterReceiver is in
        // onDestroy.
        registerReceiver(receiver, IntentFilter("com.soldador.diagnoseplugin.close"))
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    fun webViewSeting(mWebview: WebView){

        // mixedContentMode exists from API 21. Compatibility mode lets a secure page load some
        // insecure content, as the WebView decides.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings()?.let{
                it.mixedContentMode =  WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

        }
        val webViewClient = object : WebViewClient() {
            // Every link is loaded into this same view, a null URL as an empty string; returning
            // true skips the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }
            override fun onPageFinished(webView: WebView?, str: String?) {
                WebViewInstrumentation.webViewPageFinished(webView, str)
                GslBuriedPointExpress.post(MOD, "onWebLoadFinish")
            }
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                WebViewInstrumentation.onReceivedError(view, request, error)
                super.onReceivedError(view, request, error)
                // From API 23 the description and code are read. A null error posts the text
                // "null" for both, because toString is called on the null value; earlier versions
                // send a fixed message.
                val cus: MutableMap<String, String> = HashMap()
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    cus["errorMsg"] = error?.description.toString()
                    cus["errorCode"] = error?.errorCode.toString()
                } else {
                    cus["errorMsg"] = "onReceivedError"
                }
                GslBuriedPointExpress.post(MOD, "warn", cus)
            }

            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                WebViewInstrumentation.onReceivedSslError(view, handler, error)
                println("gsllog: onReceivedSslError:$error")
                // cancel refuses the load rather than proceeding, so a page with a certificate
                // error does not show, though the error text is still posted.
                handler?.cancel()
                GslBuriedPointExpress.post(MOD, "warn", arrayOf("errorMsg" to (error.toString())))
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
            ) {
                WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
                super.onReceivedHttpError(view, request, errorResponse)
                // A null response posts null for both the status and the phrase.
                GslBuriedPointExpress.post(
                    MOD,
                    "warn",
                    arrayOf(
                        "statusCode" to (errorResponse?.statusCode),
                        "reasonPhrase" to (errorResponse?.reasonPhrase)
                    )
                )
            }

            // The older callback form with a numeric code only reaches the instrumentation; it
            // posts no "warn" event.
            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                WebViewInstrumentation.onReceivedError(
                    view,
                    errorCode,
                    description,
                    failingUrl
                )
            } //Trace HookPoint

        }
        mWebview?.let {
            if (it !is WebView)
                it.webViewClient = webViewClient
            else
                WebViewInstrumentation.setsetWebViewClient(it, webViewClient)
        }
        mWebview?.getSettings()?.let {
            // JavaScript, database and DOM storage are all enabled so the page's scripts can run
            // and keep data.
            it.javaScriptEnabled = true
        }
        mWebview?.getSettings()?.let {
            it.databaseEnabled = true
        }
        mWebview?.getSettings()?.let {
            it.domStorageEnabled = true
        }

        // Color 0 is fully transparent, so the window behind shows through until the page draws.
        mWebview.setBackgroundColor(0)
    }
    val receiver = object : BroadcastReceiver() {
        // Finishes on any intent delivered; the filter registered in onCreate limits that to the
        // close action.
        override fun onReceive(context: Context?, intent: Intent?) {
            this@WebviewActivity.finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; a receiver still registered when the activity
        // is destroyed would leak.
        unregisterReceiver(receiver)
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(this.javaClass.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(this.javaClass.name);
        super.onPause()
        ActivityInfo.endPauseActivity(this.javaClass.name);
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(this.javaClass.name);
        super.onRestart()
        ActivityInfo.endReStartTrace(this.javaClass.name);
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(this.javaClass.name);
        super.onResume()
        ActivityInfo.endResumeTrace(this.javaClass.name);
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(this.javaClass.name);
        super.onStart()
        ActivityInfo.endStartTrace(this.javaClass.name);
    }

    override fun onStop() {
        super.onStop()
        // Unlike the other overrides, stop is traced once, after super, and without the class
        // name.
        ActivityInfo.stopActivity();
    }
}
