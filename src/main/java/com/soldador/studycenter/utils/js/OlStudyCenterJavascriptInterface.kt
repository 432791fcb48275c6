package com.soldador.studycenter.utils.js

import android.webkit.JavascriptInterface
import com.soldador.studycenter.data.StudyReportEntity
import com.soldador.weex.component.GSJSInterface
import com.soldador.weex.hy.GSWebView

/**
 * The study report pages' bridge ("olStudyCenter" in the page): the page asks the native side to share the
 * report picture, bind WeChat, follow the public account, retitle the toolbar and log page views; the native
 * side notifies the page by running its functions (onNativeNoticeH5). paramEntity is the lesson the report
 * page was opened for (setData, from the lesson list).
 */
class OlStudyCenterJavascriptInterface(private var mWebView: GSWebView?) : GSJSInterface {

    interface ShareCallBack {
        fun onHandleShareJsSuccess(url: String?)
        fun hideLoadingDialog()
        fun clickSeeDetailPage(title: String?, rightBtnVisibility: Boolean?)
    }

    interface BindAndFocusOnWxCallBack {
        fun bindWx()
        fun focusOnThePublic()
    }

    interface WebViewPagerStatistics {
        fun statisticsPageLog(pageId: String?, pageParams: String?)
    }

    private var shareCallBack: ShareCallBack? = null
    private var bindAndFocusOnWxCallBack: BindAndFocusOnWxCallBack? = null
    private var webViewPagerStatistics: WebViewPagerStatistics? = null

    val paramEntity: StudyReportEntity.ExpandParam?
        get() = expandParam

    fun setShareCallBack(callBack: ShareCallBack?) {
        shareCallBack = callBack
    }

    fun setBindAndFocusOnWxCallBack(callBack: BindAndFocusOnWxCallBack?) {
        bindAndFocusOnWxCallBack = callBack
    }

    fun setWebViewPagerStatistics(statistics: WebViewPagerStatistics?) {
        webViewPagerStatistics = statistics
    }

    override fun provideJavascriptInterface(): Any = this

    override fun getInterfaceName(): String = "olStudyCenter"

    @JavascriptInterface
    fun shareStudyReport(picUrl: String?) {
        shareCallBack?.onHandleShareJsSuccess(picUrl)
    }

    @JavascriptInterface
    fun hideLoading() {
        shareCallBack?.hideLoadingDialog()
    }

    @JavascriptInterface
    fun clickSeeDetailPage(title: String?, shareButton: Boolean) {
        shareCallBack?.clickSeeDetailPage(title, shareButton)
    }

    @JavascriptInterface
    fun bindWx() {
        mWebView?.post { bindAndFocusOnWxCallBack?.bindWx() }
    }

    @JavascriptInterface
    fun focusOnThePublic() {
        mWebView?.post { bindAndFocusOnWxCallBack?.focusOnThePublic() }
    }

    @JavascriptInterface
    fun statisticsPageLog(pageId: String?, pageParams: String?) {
        webViewPagerStatistics?.statisticsPageLog(pageId, pageParams)
    }

    /** Runs the page's function (such as "didClick_ShareButton()") in the page. */
    fun onNativeNoticeH5(function: String) {
        mWebView?.post { mWebView?.loadJS("javascript:$function") }
    }

    fun onRelease() {
        shareCallBack = null
        bindAndFocusOnWxCallBack = null
        webViewPagerStatistics = null
        mWebView = null
    }

    companion object {
        private var expandParam: StudyReportEntity.ExpandParam? = null

        @JvmStatic
        fun setData(param: StudyReportEntity.ExpandParam?) {
            expandParam = param
        }
    }
}
