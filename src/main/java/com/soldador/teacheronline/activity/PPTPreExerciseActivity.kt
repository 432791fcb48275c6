/*
 * Shows a web preview page full screen in a WebView built in code, and reports the preview as
 * finished to the server. initView configures the WebView, installs its client and then runs
 * checkNet. When the network check passes, getData reads the intent extras and loads the page.
 * When it fails, the error view offers a retry that runs checkNet again. Each finished page load
 * calls finishPreview, which sends the class and lesson ids set by getData; a status of 1 posts a
 * task-complete event and may show a gold reward dialog.
 */
package com.soldador.teacheronline.activity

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
import com.soldador.teacheronline.R
import com.soldador.teacheronline.TeacherOnLineApi
import com.soldador.teacheronline.event.TeacherOnLineEventType
import com.solvadex.base.event.EventBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.soldador.base.hybrid.AndroidBug5497Workaround
import com.solvadex.utils.LOGGER
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.util.rxcheck.IRxCheckStatus
import com.brararel.util.rxcheck.IRxCheckStatusListener
import com.brararel.util.rxcheck.RxCheckNetStatus
import com.brararel.util.rxcheck.RxCheckStatusMaster
import com.brararel.view.ErrorViewStudent
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

/**
 * ppt预习页
 */
class PPTPreExerciseActivity : BaseActivity() {

    private var mWebView: WebView? = null
    private var mClassId: String = ""
    private var mLessonId: String = ""
    /**
     * Parsed from the "gold" extra, 0 when that extra is absent; the reward dialog appears only
     * when it is positive.
     */
    private var mGold = 0
    /**
     * Stamped in onPageFinished; onPause adds the time elapsed since this stamp to durationTime.
     */
    private var pauseTime = 0L
    private var durationTime = 0L//总时长

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before the content view is set, so the first layout is already full screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacheronline_activity_h5_video)

        AndroidBug5497Workaround.assistActivity(this@PPTPreExerciseActivity)
    }

    override fun initView() {
        super.initView()
        // Built with the application context rather than inflated, then added to the container's
        // children below.
        mWebView = WebView(STBaseApplication.getApplication())
        mWebView?.let { webView ->
            webView.setBackgroundColor(Color.BLACK)
            // Removes interfaces that older Android versions inject under these names, so page
            // scripts cannot reach them.
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
            webView.webChromeClient = WebChromeClient()
        }
        // The container's own layoutParams object is reused as the WebView's params.
        findViewById<FrameLayout>(R.id.container).addView(mWebView, findViewById<FrameLayout>(R.id.container).layoutParams)
        mWebView?.let { findViewById<ErrorViewStudent>(R.id.evError).register(it) }

        mWebView?.let { webView ->
            webView.getSettings()?.let { setting ->
                setting.javaScriptEnabled = true
                setting.setAppCacheEnabled(true)
                setting.useWideViewPort = true
                setting.loadWithOverviewMode = true
                setting.domStorageEnabled = true
                setting.setSupportZoom(false)
                setting.savePassword = false
                setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                setting.setBuiltInZoomControls(false)
                setting.setTextZoom(100)
                // mixedContentMode exists only from API 21; compatibility mode lets an HTTPS page
                // load some HTTP subresources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                setting.databaseEnabled = true
                // The database path and the app cache path both point at the app's cache
                // directory.
                setting.setDatabasePath(mContext.applicationContext.cacheDir.absolutePath)
                setting.setAppCachePath(mContext.applicationContext.cacheDir.absolutePath)
            }
        }
        // The client must be installed before checkNet, because a passing check loads the URL at
        // once and onPageFinished has to be caught.
        setWebViewClient()
        checkNet()
        findViewById<RelativeLayout>(R.id.llBack).setOnClickListener {
            finish()
        }
    }

    /**
     * Runs the network check. On a pass it shows the loading dialog, which onPageFinished
     * dismisses, resets the error view and loads the page. On a failure only an RxCheckNetStatus
     * failure shows the network error; a null or other status changes nothing.
     */
    fun checkNet() {
        RxCheckStatusMaster.addCheckStatus(RxCheckNetStatus())
                .check(object : IRxCheckStatusListener {
                    override fun onCheckPass() {
                        showLoadingProgressDialog()
                        findViewById<ErrorViewStudent>(R.id.evError).normalError()
                        getData()
                    }

                    override fun onCheckUnPass(iRxCheckStatus: IRxCheckStatus?) {
                        if (iRxCheckStatus != null) {
                            if (iRxCheckStatus is RxCheckNetStatus) {
                                findViewById<ErrorViewStudent>(R.id.evError).netError()
                                // The retry reruns the whole check and records the reload click.
                                findViewById<ErrorViewStudent>(R.id.evError).setClickCallBackListener { status, v ->
                                    checkNet()
                                    collectClickEvent("as4054_clk_reload")
                                }

                            }
                        }

                    }
                })
    }

    /**
     * Runs on every passing check, so a retry reads the extras again. Missing string extras become
     * "", and an empty webUrl is still passed to loadUrl. A present "gold" value must parse as an
     * Int, since parseInt throws NumberFormatException otherwise.
     */
    private fun getData() {
        val intent = intent
        mClassId = intent.getStringExtra("classId") ?: ""
        mLessonId = intent.getStringExtra("lessonId") ?: ""
        val gold = intent.getStringExtra("gold")
        mGold = if (gold == null) {
            0
        } else {
            Integer.parseInt(gold)
        }
        val mWebUrl = intent.getStringExtra("webUrl") ?: ""
        LogUtil.i("url" + mWebUrl)
        mWebView?.loadUrl(mWebUrl)
    }

    private fun setWebViewClient() {
        mWebView?.let { webView ->
            var webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                // Runs for every page that finishes, including pages reached by in-page
                // navigation. Each of these runs closes the dialog, restamps pauseTime and sends
                // another finish request.
                override fun onPageFinished(view: WebView?, url: String?) {
                    WebViewInstrumentation.webViewPageFinished(view, url)
                    super.onPageFinished(view, url)
                    dismissLoadingProgressDialog()
                    pauseTime = System.currentTimeMillis()
                    finishPreview()
                }

                // Every navigation is loaded in this same WebView, and returning true stops the
                // default handling; a null url becomes "".
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url.orEmpty())
                    return true
                }

                // The error callbacks only forward to instrumentation and super; none of them
                // shows the error view.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    WebViewInstrumentation.onReceivedError(view, request, error)
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    WebViewInstrumentation.onReceivedSslError(view, handler, error)
                    // Refuse pages whose certificate could not be verified
                    handler?.cancel()
                }

                override fun onReceivedError(view: WebView?, i: Int, s: String?, s1: String?) {
                    super.onReceivedError(view, i, s, s1)
                    WebViewInstrumentation.onReceivedError(view, i, s, s1)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, response)
                    WebViewInstrumentation.onReceivedHttpError(view, request, response)
                }
            }
            if (webView is WebView) {
                WebViewInstrumentation.setsetWebViewClient(webView, webViewClient)
            } else {
                webView.webViewClient = webViewClient
            }
        }
    }

    /**
     * Sends the student, class and lesson ids; mClassId and mLessonId are "" if getData found no
     * extras.
     */
    private fun finishPreview() {
        val params = HashMap<String, String>().apply {
            put("studentId", STBaseConstants.userId)
            put("classId", mClassId)
            put("lessonId", mLessonId)
        }
        GSRequest.startRequest<String>(TeacherOnLineApi.getFinishPreview(), 3, params, object : GSStringCallback() {

            // For example, a result of {"status":1} with mGold 5 posts the task-complete event and
            // shows "+5". A result of {"status":0} does nothing. A result that is not JSON makes
            // the JSONObject constructor throw JSONException.
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                var obj = JSONObject(result)
                if (obj.optInt("status") == 1) {
                    EventBus.getDefault().post(EventBean(TeacherOnLineEventType.getTASK_COMPLETE()))
                    if (mGold > 0) {
                        showRewardDialog(mGold)
                    }
                }

            }

            // A failed request is ignored, so no event is posted and no dialog is shown.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {

            }
        })
    }

    /**
     * Binds the ll_reward click to onClick, which closes the dialog. The count is shown with a
     * leading plus sign.
     */
    private fun showRewardDialog(count: Int) {
        DialogUtil
                .getInstance()
                .create(this, R.style.teacheronline_reward_dialogStyle, R.layout.teacheronline_dialog_gold_reward, true, true, 0.8f, true)
                .show(object : AbsAdapter() {
                    override fun bindListener(listener: android.view.View.OnClickListener?) {
                        bindListener(listener, R.id.ll_reward)
                        bindText(R.id.tv_gold_count, "+$count")

                    }

                    override fun onClick(v: android.view.View?, dialog: DialogUtil) {
                        dialog.dismiss()

                    }

                })

    }

    /**
     * Adds the time elapsed since the last page finish, not since the last resume. For example, a
     * page finished at 10,000 ms and a pause at 25,000 ms adds 15,000 ms.
     */
    override fun onPause() {
        super.onPause()
        durationTime += (System.currentTimeMillis() - pauseTime)
    }

    override fun onDestroy() {
        // Detaches the WebView from its parent and clears its children before destroy. Any
        // exception from destroy is logged rather than rethrown, so super.onDestroy still runs.
        if (mWebView != null) {
            val parent = mWebView?.parent
            if (parent is ViewGroup) {
                parent.removeView(mWebView)
            }
            mWebView?.removeAllViews()
            try {
                mWebView?.destroy()
            } catch (e: Exception) {
                LOGGER.log(e)
            }
        }
        super.onDestroy()
        // The timing counters are cleared after super.onDestroy.
        durationTime = 0L
        pauseTime = 0L
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

}
