/*
 * Hosts a WeChat binding web page and bridges it to native WeChat handling. onCreate sets up the
 * GSWebView with a loading client, a JS module and an OlStudyCenterJavascriptInterface, and then
 * loads the page. The page calls bindWx and focusOnThePublic, which forward to a WxHandleDelegate.
 * The delegate reports results through bindWxSuccess and bindWxFailed, and a success is sent back
 * to the page through the same interface.
 */
package com.soldador.studycenter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldador.studycenter.R
import com.soldador.studycenter.component.GsWebClientLoading
import com.soldador.studycenter.config.Constants
import com.soldador.studycenter.utils.js.OlStudyCenterJavascriptInterface
import com.soldador.studycenter.utils.js.StudyReportJsModel
import com.soldador.studycenter.widget.weixin.WxHandleDelegate
import com.soldador.studycenter.widget.weixin.helper.WxBuilder
import com.soldador.studycenter.widget.weixin.impl.IBindWxCallBack
import com.soldador.weex.base.BaseWebActivity
import com.soldador.weex.hy.GSWebView
import com.solvadex.utils.ToastUtil

class BindWxActivity : BaseWebActivity(), IBindWxCallBack,
    OlStudyCenterJavascriptInterface.BindAndFocusOnWxCallBack,
    View.OnClickListener {

    companion object {

        fun start(context: Context) {
            val forwardIntent = Intent(context, BindWxActivity::class.java)
            context.startActivity(forwardIntent)
        }

    }

    /**
     * Created in configWx and released in onDestroy; it is nullable, so the safe calls do nothing
     * if setup never ran.
     */
    private var javaScriptInterface: OlStudyCenterJavascriptInterface? = null
    /**
     * Assigned in configWx, so bindWx and focusOnThePublic must not be reached before onCreate.
     */
    private lateinit var wxHandleDelegate: WxHandleDelegate
    private val loadingWebClient by lazy {
        GsWebClientLoading()
    }

    private val url: String = "https://h5.example/appH5/zxLiveReport.html#/bind"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.studycenter_activity_bind_wechat)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "微信绑定"
        // configWx runs first so that the web client, JS module and interface are registered
        // before initData starts loading the page.
        configWx()
        initData()
    }

    private fun initData() {
        findViewById<GSWebView>(R.id.webView).loadUrl(url)
    }

    override fun getPageParam(): String {
        // Falls back to an empty JSON object while the web view is still unset.
        return if (mWebView != null) mWebView.param else "{}"
    }

    private fun configWx() {
        mWebView = findViewById(R.id.webView)
        val webView = mWebView
        javaScriptInterface = OlStudyCenterJavascriptInterface(webView)
        webView.webViewClient = loadingWebClient
        webView.registerJavaScriptModule(StudyReportJsModel())
        webView.addJavascriptInterface(javaScriptInterface)
        javaScriptInterface?.setBindAndFocusOnWxCallBack(this)
        // The activity serves both as the context and as the callback that receives bind results.
        wxHandleDelegate = WxHandleDelegate(this, this)
        val builder = WxBuilder.Builder()
        builder.setThePublicClipText("学习师微信已复制")
        wxHandleDelegate.configBuilder(builder.builder())
        // Registered as a lifecycle observer so the delegate receives this activity's lifecycle
        // events.
        lifecycle.addObserver(wxHandleDelegate)
    }

    override fun bindWx() {
        wxHandleDelegate.bindWx()
    }

    override fun focusOnThePublic() {
        wxHandleDelegate.focusOnThePublic()

    }

    override fun bindWxSuccess() {
        ToastUtil.showToast("绑定成功！")
        // Notifies the page of the successful bind through the bridge.
        javaScriptInterface?.onNativeNoticeH5(Constants.JsAndNativeInteractive.didClick_goBoundSuccess)

    }

    override fun bindWxFailed(errorMsg: String?) {
        // A null message shows no toast.
        errorMsg?.let {
            ToastUtil.showToast(errorMsg)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        javaScriptInterface?.onRelease()
    }

}
