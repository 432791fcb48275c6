/*
 * Shows the scored result of a homework paper in an X5 web view, with native buttons below it to
 * view the analysis and to correct wrong answers. initData creates and attaches the web view
 * provider and registers the listeners. It then stores the intent extras into LCSpConfig, starts
 * the server request through the presenter, and loads either the result page or the
 * similar-question page. The presenter drives the screen through the ScoreContract callbacks:
 * startReq shows loading, reqError shows the error state, and finalSuccess shows the buttons,
 * passes the data to the page's initData script and turns hardware acceleration back on. The page
 * reaches back through the UI methods provider to open the analysis, similar questions or the
 * similar review.
 */
package com.soldador.largeclasshomework.ui.score

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.base.constant.C4HTMLPath
import com.soldador.largeclasshomework.mvp.contract.ScoreContract
import com.soldador.largeclasshomework.mvp.presenter.ScorePresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.ui.analysis.AnalysisActivity
import com.soldador.largeclasshomework.ui.questions.QuestionsActivity
import com.soldador.largeclasshomework.ui.similar.activity.SimilarReviewActivity
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.soldador.largeclasshomework.view.OnlineLcExceptionView
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import com.soldador.largeclasshomework.view.webkit.GSWebViewProvider
import com.soldador.largeclasshomework.view.webkit.X5WebViewProvider
import com.tencent.smtt.sdk.ValueCallback

/**
 * 大班作业得分与结果页面
 */
class ScoreActivity : LcBaseActivity<ScorePresenter>(), View.OnClickListener, ScoreContract.View {

    /**
     * Null until initWebView runs. Every use goes through a safe call, so calls made before
     * initData do nothing.
     */
    private var mWebViewProvider: X5WebViewProvider? = null

    /**
     * Only ERROR changes the UI, by switching the status view to its error state. LOADING and
     * COMPLETE are only logged, and a null state is ignored.
     */
    private val mWebStateCallback: X5WebViewProvider.WebStateCallback = object : X5WebViewProvider.WebStateCallback {
        override fun changeState(state: X5WebViewProvider.PageState?) {
            state ?: return
            when (state) {
                X5WebViewProvider.PageState.ERROR -> {
                    findViewById<OnlineLcExceptionView>(R.id.status_view)?.setError()
                    LogUtils.d(TAG, " web_load ,, ERROR")
                }
                X5WebViewProvider.PageState.LOADING -> {
                    LogUtils.d(TAG, " web_load ,, LOADING")
                }
                X5WebViewProvider.PageState.COMPLETE -> {
                    LogUtils.d(TAG, " web_load ,, COMPLETE")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Handlers handed to the provider. pageInited lets the presenter continue through
     * afterRequest, and openAnalysis passes the given JSON on to the presenter unchanged.
     */
    private val mWebUIMethodsProvider = object : X5WebViewProvider.WebUIMethodsProvider {
        override fun openAnalysis(json: String?) {
            mPresenter?.doOpenAnalysis(json)
        }

        override fun pageInited() {
            LogUtils.d(TAG, " web_load ,, pageInited()")
            mPresenter?.afterRequest()
        }

        override fun doSimilarQuestions() {
            openSimilar()
        }

        override fun toSimilarPreview() {
            openReview()
        }
    }

    override fun providePresenter(): ScorePresenter {
        return ScorePresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_score
    }

    /**
     * The order matters. The provider must exist before prepareData loads a URL into it, and
     * setTitleText reads the similar flag that prepareData sets through handleIntentData.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initWebView()
        initListener()
        prepareData()
        setTitleText()
    }

    private fun initWebView() {
        mWebViewProvider = X5WebViewProvider(this)
        // 设置交互实现，在这里做一些回调操作
        mWebViewProvider?.setUIMethodsProvider(mWebUIMethodsProvider)
        // 关闭硬件加速
        mWebViewProvider?.switchWebHardware(false)
        mWebViewProvider?.setWebStateCallback(mWebStateCallback)
        mWebViewProvider?.attachTo(findViewById<FrameLayout>(R.id.fl_score_web_container))
        // Both the inner view returned by getView and the web view itself get a transparent
        // background.
        mWebViewProvider?.getWebView()?.getView()?.setBackgroundResource(android.R.color.transparent)
        mWebViewProvider?.getWebView()?.setBackgroundResource(android.R.color.transparent)
    }

    private fun initListener() {
        findViewById<OnlineLcTitleBar>(R.id.title_bar).setClickListener(object : OnlineLcTitleBar.OnTitleClickListener {
            override fun onLeftClicked(v: View?) {
                exitPage()
            }

            override fun onRightClicked(v: View?) {
            }
        })

        findViewById<TextView>(R.id.btn_view_all_analysis).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_correct_wrong).setOnClickListener(this)

        findViewById<OnlineLcExceptionView>(R.id.status_view)?.setOnErrorClickListener(object : OnlineLcExceptionView.OnErrorClickListener {
            override fun onErrorClick() {
                // The page reload is tried first. The data request is repeated only when
                // isServerLoaded returns false; with a null provider the comparison fails, so no
                // request is made.
                mWebViewProvider?.reloadOrNot()

                if (mWebViewProvider?.isServerLoaded() == false) {
                    mPresenter?.obtainDataFromServer()
                }
            }
        })
    }

    private fun prepareData() {
        // Runs first so the similar flag is set before the page choice below.
        handleIntentData()
        // 先去远程拉取数据
        mPresenter?.obtainDataFromServer()
        // load html
        if (mPresenter?.isSimilar() != true) {
            // With a null presenter, the != true test passes, so the plain result page is loaded.
            mWebViewProvider?.getWebView()?.loadUrl(C4HTMLPath.result)
        } else {
            mWebViewProvider?.getWebView()?.loadUrl(C4HTMLPath.similarDetail)
        }
    }

    private fun handleIntentData() {
        val intent = intent
        // courseId, diyLessonId and userId overwrite LCSpConfig only when they are present;
        // otherwise the values LCSpConfig already holds are kept. paperId is always reset, to an
        // empty string when it is missing.
        if (intent.hasExtra("courseId")) {
            LCSpConfig.courseId = intent.getStringExtra("courseId") ?: ""
        }
        if (intent.hasExtra("diyLessonId")) {
            LCSpConfig.DIYLessonId = intent.getStringExtra("diyLessonId") ?: ""
        }
        if (intent.hasExtra("userId")) {
            LCSpConfig.gsId = intent.getStringExtra("userId") ?: ""
        }
        LCSpConfig.paperId = if (intent.hasExtra("paperId")) intent.getStringExtra("paperId") ?: "" else ""
        // A missing action extra reaches the presenter as null.
        mPresenter?.handleAction(intent.getStringExtra("action"))
        // 相似题目
        if (intent.hasExtra("similar")) {
            // If the extra is missing, setSimilar is never called and the presenter's own value
            // stands.
            mPresenter?.setSimilar(intent.getIntExtra("similar", 0))
        }
    }

    private fun setTitleText() {
        var title = ""
        // A null presenter, or a presenter that is not in similar mode, gives the localized score
        // title; otherwise the fixed literal title is used.
        if (mPresenter == null || !mPresenter!!.isSimilar()) {
            title = resources?.getString(R.string.largeclasshomework_score_title)?:""
        } else {
            title = "相似题"
        }
        findViewById<OnlineLcTitleBar>(R.id.title_bar)?.setTitleText(title)
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // Both bottom buttons only hand off to the presenter, and super.onClick has already run.
        when (v?.id) {
            R.id.btn_view_all_analysis -> {
                mPresenter?.doOpenAnalysis()
            }
            R.id.btn_correct_wrong -> {
                mPresenter?.doCorrectReject()
            }
        }
    }

    private fun openReview() {
        startActivity(Intent(this, SimilarReviewActivity::class.java))
    }

    private fun openSimilar() {
        // Opens the question screen in mode 2 with similar=1, using the ids stored in LCSpConfig
        // by handleIntentData.
        val intent = Intent(this, QuestionsActivity::class.java)
        intent.putExtra("courseId", LCSpConfig.courseId)
        intent.putExtra("diyLessonId", LCSpConfig.DIYLessonId)
        intent.putExtra("paperId", LCSpConfig.paperId)
        intent.putExtra("mode", 2)
        intent.putExtra("similar", 1) // 标识是相似题
        startActivity(intent)
    }

    private fun handleBottomUI(isOverDue: Boolean?, isCanCorrect: Boolean) {
        // A null isOverDue counts as overdue, which hides the whole bottom bar. For example,
        // startReq passes (true, false) and hides the bar while loading; finalSuccess with (false,
        // true) shows the bar with both buttons.
        val nonNullOverDue = isOverDue?:true

        findViewById<LinearLayout>(R.id.ll_score_bottom)?.visibility = if (nonNullOverDue) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.btn_view_all_analysis).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_correct_wrong).visibility = if (isCanCorrect) View.VISIBLE else View.GONE
    }

    override fun openAnalysisPage(startIndex: Int) {
        val intent = Intent(this, AnalysisActivity::class.java)
        // similar falls back to 0 when the presenter or its value is null. The click is reported
        // as XSD_410 after the screen starts.
        intent.putExtra("index", startIndex)
        // 相似题
        intent.putExtra("similar", mPresenter?.getSimilar()?:0)
        startActivity(intent)
        // 上报解析
        collectClickEvent("XSD_410", ReportUtil.genPageData())
    }

    override fun correctOrRejectOrBoth(ids: LongArray) {
        // An empty id array opens nothing and reports nothing. Otherwise the question screen opens
        // in mode 2 with the ids under "data" and no similar extra, and the click is reported as
        // XSD_411.
        if (ids.isEmpty()) {
            return
        }
        val intent = Intent(this, QuestionsActivity::class.java)
        intent.putExtra("courseId", LCSpConfig.courseId)
        intent.putExtra("diyLessonId", LCSpConfig.DIYLessonId)
        intent.putExtra("paperId", LCSpConfig.paperId)
        intent.putExtra("mode", 2)
        intent.putExtra("data", ids)
        startActivity(intent)
        // 上报订正
        collectClickEvent("XSD_411", ReportUtil.genPageData())
    }

    override fun startReq() {
        // Resets the provider's server-load state, so a retry from the error view can tell whether
        // this request finished.
        mWebViewProvider?.resetServerLoadState()
        findViewById<OnlineLcExceptionView>(R.id.status_view)?.setLoading()
        handleBottomUI(true, false)
    }

    override fun reqError() {
        // Marks the provider's server request as failed. The bottom bar stays hidden from
        // startReq.
        mWebViewProvider?.reqServerError()
        findViewById<OnlineLcExceptionView>(R.id.status_view)?.setError()
    }

    override fun getX5WebViewProvider(): X5WebViewProvider? {
        return mWebViewProvider
    }

    override fun finalSuccess(isOverDue: Boolean?, isCanCorrect: Boolean, data: String?) {
        handleBottomUI(isOverDue, isCanCorrect)
        findViewById<OnlineLcExceptionView>(R.id.status_view)?.setCorrect()

        /**
         * 调用H5方法，初始化前端页面数据
         */
        val js = GSWebViewProvider.genJavaScript("initData", data)
        mWebViewProvider?.getWebView()?.evaluateJavascriptScriptCompat(js, ValueCallback<String> { })

        // Hardware acceleration was turned off in initWebView and is turned back on only after the
        // data has been passed to the page.
        mWebViewProvider?.switchWebHardware(true)
    }

    private fun exitPage() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The web view follows the activity lifecycle, and each call is made after super.
        mWebViewProvider?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebViewProvider?.onPause()
    }

    override fun onDestroy() {
        // The status view and the provider are released before super.onDestroy.
        findViewById<OnlineLcExceptionView>(R.id.status_view).onDestroy()
        mWebViewProvider?.onDestroy()
        super.onDestroy()
    }
}
