/*
 * Shows a review web page in an X5 web view and connects it to native screens and logging.
 * initViews builds the web view provider and a loading overlay in fl_web_container. initListener
 * then wires the title bar and the three web callbacks, and prepareData loads C4HTMLPath.review.
 * Both later steps use the objects initViews creates, so this order is required. The page drives
 * the screen through the callbacks: state changes toggle the overlay and hardware acceleration,
 * bridge methods log events, close the screen or open other activities, and the "getData" prompt
 * returns the ids the page needs.
 */
package com.soldador.largeclasshomework.ui.similar.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.base.constant.C4HTMLPath
import com.soldador.largeclasshomework.mvp.contract.TemplateContract
import com.soldador.largeclasshomework.mvp.presenter.TemplatePresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.ui.questions.QuestionsActivity
import com.soldador.largeclasshomework.view.OnlineLcExceptionView
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import com.soldador.largeclasshomework.view.webkit.X5WebViewProvider
import com.tencent.smtt.export.external.interfaces.JsPromptResult

class SimilarReviewActivity : LcBaseActivity<TemplatePresenter>(), TemplateContract.View {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_similar_review
    }

    /**
     * The order matters: the listeners need the provider and overlay from initViews, and the URL
     * is loaded last so the state and prompt callbacks are set before the page starts.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initViews()
        initListener()
        prepareData()
    }

    private var mWebViewProvider: X5WebViewProvider? = null
    private var exceptionView: OnlineLcExceptionView? = null

    private fun initViews() {
        mWebViewProvider = X5WebViewProvider(this)

        // Hardware acceleration stays off while the page loads and is switched back on in the
        // COMPLETE state callback.
        mWebViewProvider?.switchWebHardware(false)

        mWebViewProvider?.attachTo(findViewById(R.id.fl_web_container))

        // The overlay goes into the same container as the web view and starts in the loading
        // state, hiding the page until COMPLETE or ERROR arrives.
        exceptionView = OnlineLcExceptionView(this)
        exceptionView?.setBackgroundColor(Color.WHITE)
        exceptionView?.setLoading()
        exceptionView?.attachTo(findViewById(R.id.fl_web_container))
    }

    private fun initListener() {
        findViewById<OnlineLcTitleBar>(R.id.title_bar).setClickListener(object : OnlineLcTitleBar.OnTitleClickListener {
            override fun onLeftClicked(v: View?) {
                finish()
            }

            override fun onRightClicked(v: View?) {

            }
        })
        // These callback objects are property initializers, so they already exist when initData
        // calls this method after construction.
        mWebViewProvider?.setUIMethodsProvider(mWebUIMethodsProvider)
        mWebViewProvider?.setWebStateCallback(mWebStateCallback)
        mWebViewProvider?.setWebPromptCallback(mWebPromptCallback)
        exceptionView?.setOnErrorClickListener(object : OnlineLcExceptionView.OnErrorClickListener {
            override fun onErrorClick() {
                // Retry reloads the current page. The state callback then moves the overlay back
                // to error or correct.
                mWebViewProvider?.webView?.reload()
            }
        })
    }

    private fun prepareData() {
        mWebViewProvider?.webView?.loadUrl(C4HTMLPath.review)
    }

    private val mWebUIMethodsProvider = object : X5WebViewProvider.WebUIMethodsProvider {
        // Expects JSON like {"key":…,"value":…}, forwarded as button id and type. Null or
        // malformed input throws inside the try and is only printed.
        override fun gsClick(data: String?) {
            try {
                val obj = JSON.parseObject(data)
                val btnID = obj.getString("key")
                val btnType = obj.getString("value")
                collectClickEvent(btnID, btnType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same shape as gsClick, with "key" used as the page id and "value" as the logged values.
        override fun gsPage(data: String?) {
            try {
                val obj = JSON.parseObject(data)
                val pid = obj.getString("key")
                val values = obj.getString("value")
                collectPageLog(pid, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun gsPop() {
            finish()
        }

        // The argument is JSON holding a "url" field, opened with ACTION_VIEW. A parse failure or
        // a missing handling activity is caught and printed.
        override fun externalUrl(url: String?) {
            try {
                val url = JSON.parseObject(url).getString("url")
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun doSimilarQuestions(data: String?) {
            openSimilarQuestion(data)
        }
    }

    /**
     * The data is only checked for being non-empty and is not put into the intent. The questions
     * screen gets its ids from LCSpConfig, plus mode 2 and similar 1.
     */
    private fun openSimilarQuestion(data: String?) {
        if (data.isNullOrEmpty()) {
            return
        }
        try {
            val intent = Intent(this, QuestionsActivity::class.java)
            intent.putExtra("courseId", LCSpConfig.courseId)
            intent.putExtra("diyLessonId", LCSpConfig.DIYLessonId)
            intent.putExtra("paperId", LCSpConfig.paperId)
            intent.putExtra("mode", 2)
            intent.putExtra("similar", 1)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mWebStateCallback = object : X5WebViewProvider.WebStateCallback {
        // LOADING and any other states, including null, leave the overlay unchanged.
        override fun changeState(state: X5WebViewProvider.PageState?) {
            when (state) {
                X5WebViewProvider.PageState.ERROR -> {
                    exceptionView?.setError()
                }
                X5WebViewProvider.PageState.COMPLETE -> {
                    mWebViewProvider?.switchWebHardware(true)
                    exceptionView?.setCorrect()
                }
                else -> {
                }
            }
        }
    }

    private val mWebPromptCallback = object : X5WebViewProvider.WebPromptCallback {
        override fun dispatch(keyWord: String?, message: String?, result: JsPromptResult?) {
            when (keyWord) {
                "getData" -> {
                    LogUtils.d("dispatch->getData() called.....")
                    val json = JSONObject()
                    val pageData = JSONObject()
                    pageData.put("courseId", LCSpConfig.courseId)
                    pageData.put("diyLessonId", LCSpConfig.DIYLessonId)
                    pageData.put("axgStudentId", LCSpConfig.getStUid())
                    pageData.put("homeworkId", LCSpConfig.HomeworkId)
                    json.put("pageData", pageData)
                    LogUtils.d("dispatch->getData() param4Js = ${json.toJSONString()}")
                    result?.confirm(json.toJSONString())
                }
                "gsPop" -> {
                    finish()
                }
            }
        }
    }

    /**
     * Forwards the activity lifecycle so the web view pauses and resumes with the screen.
     */
    override fun onResume() {
        super.onResume()
        mWebViewProvider?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebViewProvider?.onPause()
    }

    override fun onDestroy() {
        // History and cache are cleared before the provider is destroyed and before
        // super.onDestroy.
        mWebViewProvider?.webView?.clearHistory()
        mWebViewProvider?.webView?.clearCache(true)
        mWebViewProvider?.onDestroy()
        super.onDestroy()
    }
}
