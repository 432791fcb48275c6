/*
 * Opens a deep evaluation page in a pooled OLWebView for a single evaluation id that is passed
 * through start. onCreate reads the id, attaches the web view, registers a
 * SimpleJavascriptInterface, loads the local page and then adds a dispatcher. The dispatcher gives
 * the page the user id and the evaluation id, and it finishes the activity on gsPop; all other
 * actions are ignored.
 */
package com.soldador.studycenter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.web.bridge.SimpleJavascriptInterface
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.studycenter.R
import com.soldador.studycenter.utils.StudyCenterUtils
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants

class FindOutTestActivity : BaseActivity() {

    private var mWebView: OLWebView? = null

    /**
     * Stays empty when the intent has no evaluationId extra; the data callback reads it each time
     * the page asks for data.
     */
    var evaluationId: String = ""

    companion object {
        fun start(context: Context, evaluationId: String) {
            val intent = Intent(context, FindOutTestActivity::class.java)
            intent.putExtra("evaluationId", evaluationId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.studycenter_activity_find_out)

        evaluationId = intent.getStringExtra("evaluationId") ?: ""

        mWebView = PreloadWebView.getInstance().getWebView(this)
        mWebView?.attach2ViewGroup(findViewById<FrameLayout>(R.id.flParent))

        val simpleJavascriptInterface = SimpleJavascriptInterface(mWebView)
        mWebView?.addJavaScriptInterface(simpleJavascriptInterface)

        // The local page path goes through StudyCenterUtils.loadUrl before loading.
        var url = StudyCenterUtils.getLocalNativeH5Url("zxDeepEvaluation.html")
        url = StudyCenterUtils.loadUrl(url)
        mWebView?.loadUrl(url, true)
        simpleJavascriptInterface.addDispatcher {
            it.getData {
                val data = JSONObject()
                // Unlike in the evaluation screen, a null userId is stored as it is rather than
                // replaced with an empty string.
                data["axgStudentId"] = STBaseConstants.userId
                data["evaluationId"] = evaluationId
                data
            }
            it.dispatch { w, action, data, callbackId ->
                when (action) {
                    "gsPop" -> {
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onWebViewPageFinish()
    }

    private fun onWebViewPageFinish() {
        mWebView?.send2Web("keyBackPressed()", null)
    }
}
