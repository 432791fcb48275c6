/*
 * Shows an evaluation page from a local HTML file in a pooled OLWebView and answers the page's
 * bridge requests. initView takes the web view from PreloadWebView, attaches it, registers a
 * dispatcher and then loads the file. The data callback gives the page the params extra plus the
 * user id, and the gsPop action closes the activity.
 */
package com.soldador.studycenter.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.web.bridge.BaseJavascriptInterface
import com.soldador.axxolcomm.web.bridge.SimpleJavascriptInterface
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.studycenter.R
import com.solvadex.utils.FileUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants

class EvaluationWebActivity : BaseActivity() {

    private var mWebView: OLWebView? = null
    private var mInterface: BaseJavascriptInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.studycenter_activity_evaluation_web)

    }

    override fun initView() {

        mWebView = PreloadWebView.getInstance().getWebView(this)
        mWebView?.attach2ViewGroup(findViewById<FrameLayout>(R.id.fl_web_root))
        // The bridge is registered before the file loads, so the page can reach it.
        setWebListener()

        mWebView?.loadUrl("file:///${FileUtil.getHtmlPath("tol", "zxStatic.html?page=comEvaluation")}", true)

    }

    private fun setWebListener() {
        mInterface = SimpleJavascriptInterface(mWebView)
        mWebView?.addJavaScriptInterface(mInterface)

        mInterface?.addDispatcher {
            it.getData {
                var param = JSONObject()
                try {
                    // If parsing throws, the empty object created above is returned without the
                    // student id; a null userId is sent as an empty string.
                    param = JSON.parseObject(intent.getStringExtra("params"))
                    param["axgStudentId"] = STBaseConstants.userId ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                param
            }

            it.dispatch { baseWebView, action, data, callbackId ->
                when(action){
                    "gsPop" ->{
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so a back press never closes the activity here; closing is left to
        // the page's gsPop action.
        mWebView?.send2Web("keyBackPressed")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
