/*
 * Shows a local H5 study report page in a web view and links it to native actions. getData reads
 * the intent extras, builds the JSON parameter the page receives and sets the local html path, and
 * initWebView then wires the loading client, the JavaScript interface and the WeChat delegate
 * before loading that path. reportVersionStatus picks the behaviour: the new version (2) shows a
 * share icon and lets the H5 handle back on inner pages, while any other version reloads on each
 * return to the foreground and closes on back. To share, the toolbar icon notifies the H5, and
 * onHandleShareJsSuccess later receives a picture url that is downloaded and offered in a share
 * dialog.
 */
package com.soldador.studycenter.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.utils.ClickUtil
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.studycenter.R
import com.soldador.studycenter.component.GsWebClientLoading
import com.soldador.studycenter.config.Constants
import com.soldador.studycenter.data.StudyReportEntity
import com.soldador.studycenter.ui.fragment.ShareBottomDialog
import com.soldador.studycenter.utils.ShareDownloadUtil
import com.soldador.studycenter.utils.StatisticsHelper
import com.soldador.studycenter.utils.StudyCenterUtils
import com.soldador.studycenter.utils.js.OlStudyCenterJavascriptInterface
import com.soldador.studycenter.utils.js.StudyReportJsModel
import com.soldador.studycenter.widget.weixin.WxHandleDelegate
import com.soldador.studycenter.widget.weixin.impl.IBindWxCallBack
import com.soldador.weex.base.BaseWebActivity
import com.soldador.base.hybrid.AndroidBug5497Workaround
import com.solvadex.utils.ToastUtil
import com.brararel.base.STBaseConstants
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation
import java.io.IOException

class OlStudyCenterWebActivity : BaseWebActivity(), OlStudyCenterJavascriptInterface.ShareCallBack,
    OlStudyCenterJavascriptInterface.BindAndFocusOnWxCallBack,
    OlStudyCenterJavascriptInterface.WebViewPagerStatistics, IBindWxCallBack {

    /**
     * Nullable overload called through the interface; it forwards to the non-null overload near
     * the end, so a null title or flag throws NullPointerException here.
     */
    override fun clickSeeDetailPage(title: String?, rightBtnVisibility: Boolean?) {
        clickSeeDetailPage(title!!, rightBtnVisibility!!)
    }

    private var mTvTitle: TextView? = null
    private var mIvRight: ImageView? = null
    private var mEdtH5: EditText? = null
    private var mBtnSave: Button? = null
    private var mBtnCancel: Button? = null
    private var mBackView: ImageView? = null
    private var mLLRight: LinearLayout? = null
    private var mTvVerifyCode: TextView? = null
    private var mTitleLineView: ViewGroup? = null
    /**
     * Stays null until getData reads the intent; while it is null, configToolBar leaves the share
     * icon as it is.
     */
    private var shareButtonStatus: Boolean? = null
    private var mParams: String? = ""
    /**
     * 2 marks the new report version (see isNewVersion); any other value, such as 1, takes the
     * old-version paths.
     */
    private var reportVersionStatus: Int? = 2
    /**
     * Kept equal to whether the title is "学习报告"; on the new version, back finishes the activity
     * only while this is true.
     */
    private var isOnePage: Boolean? = true
    private var mDialog: ShareBottomDialog? = null
    /**
     * Report parameters read once from the JavaScript interface in initWebView; used for the share
     * statistics and handed to the share dialog.
     */
    private var entity: StudyReportEntity.ExpandParam? = null
    private lateinit var proxyActivity: WxHandleDelegate
    private var mHtmlPath: String = ""
    /**
     * Stays false through the first onResume, which follows the initial load, so the first resume
     * does not reload the page.
     */
    private var isResumed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.studycenter_ol_student_centert_web_activity)
        mWebView = findViewById(R.id.webView)
        mBackView = findViewById(R.id.iv_back)
        mTitleLineView = findViewById(R.id.rl_toolbar)
        mTitleLineView?.setBackgroundColor(Color.WHITE)
        mLLRight = findViewById(R.id.ll_verify_code)
        mTvVerifyCode = findViewById(R.id.tv_verify_code)
        mTvVerifyCode?.visibility = View.GONE
        mTvTitle = findViewById(R.id.tv_title)
        mEdtH5 = findViewById(R.id.edtH5)
        mBtnSave = findViewById(R.id.btn_h5)
        mBtnCancel = findViewById(R.id.btn_close)
        mIvRight = findViewById(R.id.iv_right)
        mBtnSave?.setOnClickListener(this)
        mBtnCancel?.setOnClickListener(this)
        mBackView?.setOnClickListener(this)
        TAG = javaClass.simpleName
        // In the isBeixiao build the share area is hidden and gets no click listener.
        if (UtilsInitializer.isBeixiao()){
            mLLRight?.visibility = View.GONE
        }else{
            mLLRight?.visibility = View.VISIBLE
            mIvRight?.setOnClickListener(this)
        }
        AndroidBug5497Workaround.assistActivity(this)
        // getData must run before configToolBar and initWebView, because it sets the version, the
        // share flag, the page parameter and mHtmlPath that those two read.
        getData()
        configToolBar("学习报告", true)
        initWebView()
        if (STBaseConstants.isDebug) {
            // Debug-only bar for loading a named local H5 page by hand.
            findViewById<LinearLayout>(R.id.ll_test).visibility = View.VISIBLE
        }

    }

    private val loadingWebClient: GsWebClientLoading by lazy {
        GsWebClientLoading()
    }


    override fun onResume() {
        super.onResume()
        if (!this.isNewVersion()) {
            // Reload the old-version report whenever the page comes back to the foreground
            if (isResumed && mWebView != null) {
                mWebView!!.loadUrl(mHtmlPath)
            }
            isResumed = true
        }

    }


    /**
     * Used for the first title and again when the H5 opens a detail page; runOnUiThread lets it be
     * called from any thread. Example: the title "学习报告" sets isOnePage true, while any other title
     * sets it false, so back goes to the H5.
     */
    private fun configToolBar(title: String = "学习报告", rightBtnVisibility: Boolean = true) {
        runOnUiThread {
            isOnePage = title == "学习报告"
            mTvTitle?.text = title
            if (this.shareButtonStatus != null) {
                if (shareButtonStatus!!) {
                    // The old version never shows the share icon; the new version shows it
                    // according to rightBtnVisibility, except in the isBeixiao build.
                    if (!this.isNewVersion()) {
                        mIvRight?.visibility = View.GONE
                    } else {
                        if (!UtilsInitializer.isBeixiao()) {
                            mIvRight?.setImageResource(R.mipmap.icon_toobar_share)
                            mIvRight?.visibility =
                                if (rightBtnVisibility) View.VISIBLE else View.GONE
                        }

                    }
                } else {
                    mIvRight?.visibility = View.GONE
                }
            }

        }
    }

    private fun isNewVersion(): Boolean {
        // True only for 2, which is also the default when the intent has no "reportVersionStatus".
        return reportVersionStatus != null && reportVersionStatus == 2
    }


    private var javaScriptInterface: OlStudyCenterJavascriptInterface? = null

    private fun initWebView() {
        // A plain WebView gets its client through the instrumentation call; any other view type
        // uses its own setter.
        if (mWebView is WebView) {
            WebViewInstrumentation.setsetWebViewClient(
                mWebView as WebView,
                loadingWebClient
            )
        } else {
            mWebView!!.setWebViewClient(loadingWebClient)
        }
        javaScriptInterface = OlStudyCenterJavascriptInterface(mWebView)
        proxyActivity = WxHandleDelegate(this, this)
        lifecycle.addObserver(proxyActivity)
        javaScriptInterface?.setShareCallBack(this)
        javaScriptInterface?.setBindAndFocusOnWxCallBack(this)
        javaScriptInterface?.setWebViewPagerStatistics(this)
        entity = javaScriptInterface?.paramEntity
        // The callbacks are set before the interface is added and the url is loaded, so the page
        // can call back from its first load.
        mWebView.addJavascriptInterface(javaScriptInterface!!)
        mWebView.registerJavaScriptModule(StudyReportJsModel())
        mWebView.loadUrl(mHtmlPath)
    }

    /**
     * The param is {"userInfo", "deviceInfo", "pageData"}, where "pageData" is the "param" extra
     * parsed as JSON and is left out when that extra is null or empty. "shareButtonStatus"
     * defaults to false.
     */
    private fun getData() {
        val htmlName = intent.getStringExtra("htmlName")
        reportVersionStatus = intent.getIntExtra("reportVersionStatus", 2)
        shareButtonStatus = intent.getBooleanExtra("shareButtonStatus", false)
        mParams = intent.getStringExtra("param")
        val map: MutableMap<String, Any?> = HashMap()
        map["userInfo"] = STBaseConstants.userInfo
        map["deviceInfo"] = STBaseConstants.deviceInfoBean
        if (!TextUtils.isEmpty(mParams)) {
            val jsonObject = JSONObject.parseObject(mParams)
            map["pageData"] = jsonObject
        }
        mWebView.setParam(FastJsonInstrumentation.toJSONString(map))
        mHtmlPath = StudyCenterUtils.getLocalNativeH5Url(htmlName)
    }


    override fun getPageId(): String? {
        return "XSD_437"
    }

    override fun getPageParam(): String {
        if (mWebView != null) {
            return mWebView!!.param
        }
        // Without a web view the page parameter is an empty JSON object.
        return "{}"
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Repeated quick clicks are dropped, as decided by ClickUtil.doubleClick.
        if (ClickUtil.doubleClick()) {
            return
        }

        when (v?.id) {
            mBackView?.id -> {
                onWebViewPageFinish()
            }
            mBtnSave?.id -> {
                val h5Text = findViewById<EditText>(R.id.edtH5).text.toString()
                mWebView.loadUrl(StudyCenterUtils.getLocalNativeH5Url(h5Text))
            }
            mBtnCancel?.id -> {
                findViewById<LinearLayout>(R.id.ll_test).visibility = View.GONE
            }
            mIvRight?.id -> {
                // The loading dialog stays up until hideLoadingDialog is called or the picture
                // download ends.
                showLoadingProgressDialog()
                javaScriptInterface?.paramEntity
                // Empty strings are sent when entity is null.
                StatisticsHelper.clickShareButton(
                    entity?.courseId ?: "",
                    entity?.diyLessonId ?: "",
                    STBaseConstants.userId
                )
                javaScriptInterface?.onNativeNoticeH5(Constants.JsAndNativeInteractive.didClick_ShareButton)
            }
        }
    }


    /**
     * Shared by the toolbar back icon and the hardware back key.
     */
    private fun onWebViewPageFinish() {
        if (this.isNewVersion()) {
            if (isOnePage != null) {
                if (isOnePage!!) {
                    NGLog.e(TAG, " finish() method valid")
                    finish()
                } else {
                    // Let the H5 page handle back navigation between its inner pages
                    javaScriptInterface?.onNativeNoticeH5("keyBackPressed()")
                }
            }
        } else {
            finish()
        }
    }

    override fun onHandleShareJsSuccess(url: String?) {
        startDownloadPic(url)
    }

    /**
     * A null url does nothing. The picture is always saved under the name "shareStudyReport.jpg".
     */
    private fun startDownloadPic(url: String?) {
        if (url != null) {
            ShareDownloadUtil.downloadSharePic(
                url,
                "shareStudyReport.jpg",
                object : ShareDownloadUtil.ShareDownloadCallBack {
                    override fun onDownloadSuccess(savePath: String) {
                        // The download can finish after the activity starts closing; in that case
                        // neither dismissing the loader nor showing the dialog is attempted.
                        if (!this@OlStudyCenterWebActivity.isFinishing && !this@OlStudyCenterWebActivity.isDestroyed) {
                            dismissLoadingProgressDialog()
                            mDialog = ShareBottomDialog()
                            mDialog?.setData(url, savePath, entity)
                            mDialog?.show(supportFragmentManager)
                        }
                    }

                    override fun onDownloadFailed(e: IOException?) {
                        dismissLoadingProgressDialog()
                    }

                    override fun onDownloadProgress(progress: Double) {}
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the interface and detaches the WeChat delegate that initWebView added as a
        // lifecycle observer.
        javaScriptInterface?.onRelease()
        lifecycle.removeObserver(proxyActivity)
    }

    override fun statisticsPageLog(pageId: String?, pageParams: String?) {
        collectPageLog(pageId, pageParams)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed; onWebViewPageFinish decides whether the activity
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onWebViewPageFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun clickSeeDetailPage(title: String, shareBtn: Boolean) {
        configToolBar(title, shareBtn)
    }

    override fun hideLoadingDialog() {
        runOnUiThread {
            dismissLoadingProgressDialog()
        }

    }

    /**
     * Forwarded to the delegate, which was built with this activity as both arguments.
     */
    override fun bindWx() {
        proxyActivity.bindWx()
    }

    override fun focusOnThePublic() {
        proxyActivity.focusOnThePublic()
    }

    override fun bindWxSuccess() {
        ToastUtil.showToast("绑定成功！")
        // Tells the H5 that binding succeeded so the page can update.
        javaScriptInterface?.onNativeNoticeH5(Constants.JsAndNativeInteractive.didClick_goBoundSuccess)
    }

    override fun bindWxFailed(errMsg: String?) {
        // A null message shows no toast.
        if (errMsg == null) return
        ToastUtil.showToast(errMsg)
    }

}
