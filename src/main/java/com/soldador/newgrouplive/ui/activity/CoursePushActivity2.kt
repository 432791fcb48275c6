/*
 * Hosts a course recommendation web page: a preloaded OLWebView is placed into webView_container,
 * loads the loadUrl intent extra, and has a CoursePushJsBridgeInterface exposed to its script. The
 * bridge can toggle the title bar through visibleTitleBar. Its payIng flag links it back to the
 * activity: when the app returns to the foreground during a payment, the activity reports a result
 * through the bridge after a short delay. In debug builds a test panel lets a URL be typed and
 * loaded.
 */
package com.soldador.newgrouplive.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.webkits.js.CoursePushJsBridgeInterface
import com.soldador.base.hybrid.AndroidBug5497Workaround
import com.solvadex.utils.StatusBarUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants

class CoursePushActivity2 : BaseActivity() {

    var javaScriptInterface: CoursePushJsBridgeInterface? = null
    var webView:OLWebView? = null
    val Tag ="H5课程推荐"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newlive_activity_course_push2)
        // Runs after setContentView because initWebView looks up webView_container in the inflated
        // layout.
        initWebView()
    }

    override fun initView() {
        super.initView()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<TextView>(R.id.tv_title).text = "爱学习在线课"
        findViewById<View>(R.id.layout_bar).visibility = View.VISIBLE
        // The test panel with the URL field and its buttons is shown only when
        // STBaseConstants.isDebug is set.
        if (STBaseConstants.isDebug) {
            findViewById<LinearLayout>(R.id.ll_test).visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.btn_close).setOnClickListener(this)
        findViewById<Button>(R.id.btn_h5).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)
    }


    private fun initWebView() {
        webView = PreloadWebView.getInstance().getWebView(this)
        // The !! throws if the preload pool hands back null, before the bridge or container are
        // touched.
        javaScriptInterface = CoursePushJsBridgeInterface(this, webView!!)
        webView?.addJavaScriptInterface(javaScriptInterface)
        webView?.attach2ViewGroup(findViewById<FrameLayout>(R.id.webView_container))
        webView?.loadUrl(intent.getStringExtra("loadUrl"))
    }

    fun visibleTitleBar(visible: Boolean) {
        findViewById<View>(R.id.layout_bar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id
        if (viewId == R.id.btn_h5) {
            val url = findViewById<EditText>(R.id.edtH5).text.toString()
            // The page typed here becomes the page the bridge answers.
            intent.putExtra("loadUrl", url)
            webView?.loadUrl(url)
        } else if (viewId == R.id.btn_close) {
            findViewById<LinearLayout>(R.id.ll_test).visibility = View.GONE
        } else if (viewId == R.id.iv_back) {
            if (!isFinishing) finish()
        }
    }

    override fun onTaskSwitchToForeground() {
        super.onTaskSwitchToForeground()
        ReportLog.log(Tag,"onTaskSwitchToForeground，应用从后台切换到前台，通知h5关闭loading,paying=${javaScriptInterface?.payIng}")
        // Only an unfinished payment triggers the delayed report; otherwise returning to the
        // foreground does nothing more than log.
        if (javaScriptInterface?.payIng == true) {
            findViewById<View>(R.id.layout_bar)?.postDelayed({
                ReportLog.log(Tag,"onTaskSwitchToForeground，通知h5关闭loading,paying=${javaScriptInterface?.payIng}")
                // The flag is read again after the 1500 ms wait, so if it was cleared in the
                // meantime no second result is sent; clearing it before payResult keeps a later
                // foreground switch from reporting again.
                if (javaScriptInterface?.payIng == true) {
                    javaScriptInterface?.payIng = false
                    javaScriptInterface?.payResult(3, "axxLiveResult")
                }
            }, 1500L)
        }
    }

}
