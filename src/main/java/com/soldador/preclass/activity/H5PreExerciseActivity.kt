/*
 * Shows a full-screen web page whose address comes from the intent, and reports how long it stayed
 * visible. initView builds a WebView and applies its settings and client, then checkNet loads mUrl
 * once the network check passes, with a loading dialog up until onPageFinished. onPageFinished,
 * onResume and onPause share pauseTime and durationTime to add up visible time after the first
 * page finishes. onPause and onResume also pause and resume the page's player through JavaScript.
 * onDestroy tears the WebView down and then sends the total, in whole seconds, through GSRequest.
 */
package com.soldador.preclass.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.soldador.preclass.PreClassApi
import com.soldador.preclass.R
import com.solvadex.base.inject.GSAnnotation
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback
import com.soldador.base.hybrid.AndroidBug5497Workaround
import com.solvadex.utils.LOGGER
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.error.ErrorView
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.util.rxcheck.IRxCheckStatus
import com.brararel.util.rxcheck.IRxCheckStatusListener
import com.brararel.util.rxcheck.RxCheckNetStatus
import com.brararel.util.rxcheck.RxCheckStatusMaster
import com.brararel.view.CommonLoadingDialog
import com.brararel.view.ErrorViewStudent
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation

import java.util.HashMap

/**
 * The pageId matches the as4054 prefix of the click event sent from the back button.
 */
@GSAnnotation(pageId = "as4054")
class H5PreExerciseActivity : BaseActivity() {
    internal var mUrl = ""
    private var mLessonId = ""
    private var mClassId = ""
    /**
     * Milliseconds of visible time summed across pause cycles; it is divided by 1000 when uploaded
     * and reset in onDestroy.
     */
    private var durationTime: Long = 0
    /**
     * Start of the current timed stretch in epoch milliseconds. Zero means no page has finished
     * yet, so onPause adds nothing and onResume leaves it at zero.
     */
    private var pauseTime: Long = 0
    /**
     * True only until the first onResume, which runs before any page has loaded, so that call
     * skips the JavaScript play command.
     */
    private var firstOpen: Boolean = true
    internal var mWebView: WebView? = null
    /**
     * Built on first use, which happens on the first call to either showLoadingDialog or
     * dismissLoadingDialog.
     */
    private val loadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.preclass_activity_pre_exercise)
    }

    override fun initView() {
        super.initView()
        // The intent is read first because checkNet, at the end of this method, loads mUrl.
        getIntentData()
        AndroidBug5497Workaround.assistActivity(this)
        // Created in code with the application object as its context and added to the container;
        // onDestroy removes and destroys it.
        mWebView = WebView(STBaseApplication.getApplication())
        mWebView?.setBackgroundColor(Color.BLACK)
        findViewById<FrameLayout>(R.id.container).addView(mWebView, findViewById<FrameLayout>(R.id.container).layoutParams)
        mWebView?.let { findViewById<ErrorViewStudent>(R.id.evError).register(it) }
        // The settings and the WebViewClient must be in place before checkNet starts the first
        // load; otherwise onPageFinished would neither dismiss the dialog nor start timing.
        initWebSetting()
        checkNet()
        findViewById<RelativeLayout>(R.id.llBack).setOnClickListener { view ->
            MethodInfo.onClickEventEnter(view, H5PreExerciseActivity::class.java)
            // Finishing leads to onPause and then onDestroy, which add the last stretch and upload
            // the total.
            finish()
            collectClickEvent("as4054_clk_return")
            MethodInfo.onClickEventEnd()
        }
    }

    /**
 *  WebSettings
 */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSetting() {
        val webSettings: WebSettings? = mWebView?.getSettings()
        webSettings?.setSavePassword(false)
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setAppCacheEnabled(true)
        webSettings?.setUseWideViewPort(true)
        webSettings?.setLoadWithOverviewMode(true)
        webSettings?.setDomStorageEnabled(true)
        webSettings?.setSupportZoom(false)
        webSettings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings?.setBuiltInZoomControls(false)
        webSettings?.setTextZoom(100)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, hence the version check.
            webSettings?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        webSettings?.setDatabaseEnabled(true)

        // Database and app cache files go into the application's cache directory.
        webSettings?.setDatabasePath(mContext.applicationContext.cacheDir.absolutePath)
        webSettings?.setAppCachePath(mContext.applicationContext.cacheDir.absolutePath)
        setWebViewClient()
        mWebView?.setWebChromeClient(WebChromeClient())
    }

    /**
     * 检查网络
     */
    internal fun checkNet() {
        // On pass the page is loaded. On failure the error view shows the no-network state, and
        // its click callback runs checkNet again, so retries repeat until a check passes.
        RxCheckStatusMaster
            .addCheckStatus(RxCheckNetStatus())
            .check(object : IRxCheckStatusListener {
                override fun onCheckPass() {
                    //检验网络通过，请求数据
                    showLoadingDialog()
                    findViewById<ErrorViewStudent>(R.id.evError).normalError()
                    // Loading starts only after the dialog is up; onPageFinished closes it.
                    mWebView?.loadUrl(mUrl)
                }

                override fun onCheckUnPass(iRxCheckStatus: IRxCheckStatus?) {
                    // Only a failed network check is handled; any other failing status leaves the
                    // view as it was.
                    if (iRxCheckStatus != null && iRxCheckStatus is RxCheckNetStatus) {
                        //检验网络不通过，提示无网络
                        findViewById<ErrorViewStudent>(R.id.evError).netError()
                        findViewById<ErrorViewStudent>(R.id.evError)
                            .setClickCallBackListener(ErrorView.OnClickCallBackListener { _, _ ->
                                checkNet()
                            })
                    }
                }
            })
    }

    private fun getIntentData() {
        // Missing extras become empty strings, so these fields are never null.
        mUrl = intent.getStringExtra("url") ?: ""
        mClassId = intent.getStringExtra("classId") ?: ""
        mLessonId = intent.getStringExtra("lessonId") ?: ""
    }

    private fun setWebViewClient() {
        mWebView?.let { webView ->
            val client = object : WebViewClient() {
                // 在页面加载开始时调用。
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                // 在页面加载完成时调用。
                override fun onPageFinished(view: WebView?, url: String?) {
                    WebViewInstrumentation.webViewPageFinished(view, url)
                    super.onPageFinished(view, url)
                    /**
                     *  完成关闭loading
                     */
                    dismissLoadingDialog()
                    // Starts a timed stretch. Each finished page, including later navigations,
                    // restarts it at the current time.
                    pauseTime = System.currentTimeMillis()
                }

                // Every link the page follows is loaded into this same WebView; returning true
                // tells WebView the call has already handled it.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url ?: "")
                    return true
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    WebViewInstrumentation.onReceivedError(view, request, error)
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
                }

                // Any certificate error cancels the load instead of proceeding.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    WebViewInstrumentation.onReceivedSslError(view, handler, error)
                    handler?.cancel()
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
                }
            }
            WebViewInstrumentation.setsetWebViewClient(webView, client)
        }
    }

    /**
     * show
     */
    internal fun showLoadingDialog() {
        // Showing or dismissing a dialog on a finishing or destroyed activity can throw, so both
        // methods check the activity state first.
        if (!loadingDialog.isShowing && !isFinishing && !isDestroyed) {
            loadingDialog.show()
        }
    }

    /**
     * dismiss
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog.isShowing && !isFinishing && !isDestroyed) {
            loadingDialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Adds the stretch since the last page finish or resume. For example, a page finished at
        // 10,000 ms and paused at 25,000 ms adds 15,000.
        if (pauseTime != 0L) {
            durationTime += System.currentTimeMillis() - pauseTime
        }
        try {
            // Calls a function the page itself defines; any exception from loadUrl is logged
            // rather than rethrown.
            mWebView?.loadUrl("javascript:HJPlayerAPI.pause()")
        } catch (e: Exception) {
            LOGGER.log(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts timing only once a page has finished. Continuing the example, resuming at
        // 40,000 ms and pausing at 46,000 ms adds 6,000 more, for 21,000 in total.
        if (pauseTime != 0L) {
            pauseTime = System.currentTimeMillis()
        }
        if (!firstOpen) {
            try {
                mWebView?.loadUrl("javascript:HJPlayerAPI.play()")
            } catch (e: Exception) {
                LOGGER.log(e)
            }

        }
        firstOpen = false
    }

    private fun uploadPlayTime() {
        val map = HashMap<String,String>()
        map["studentId"] = STBaseConstants.userId
        map["lessonId"] = mLessonId
        map["classId"] = mClassId
        // Whole seconds, truncated: 21,999 ms is sent as "21".
        map["seeTime"] = (durationTime / 1000).toString()
        // The response body is not used.
        GSRequest.startRequest( PreClassApi.englishPreparation,map,object : AbsGsCallback<Any>() {
            override fun onSuccess(body: Any?) {
            }
        })

    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

    protected override fun onDestroy() {
        mWebView?.let { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.removeAllViews()
            try {
                webView.destroy()
            } catch (e: Exception) {
                LOGGER.log("context", e)
            }
        }
        super.onDestroy()
        // Uploads after teardown; durationTime already includes the last stretch because onPause
        // runs before onDestroy.
        uploadPlayTime()
        // The counters are cleared only after uploadPlayTime has read durationTime.
        durationTime = 0
        pauseTime = 0
    }
}
