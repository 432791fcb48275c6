/*
 * Shows one similar-question analysis in an HTML page inside a WebView, loaded by a network
 * request keyed on the topic ID from the launching intent. onCreate reads the extras, then
 * initData starts the page load and the request together. The bean is pushed into the page with
 * showHTML by whichever of the response callback or onWebviewPageLoadFinish runs second;
 * isWebviewLoadFinish and mHomeWorkParsingBean coordinate the two. WebChromeClient hooks move
 * HTML5 fullscreen video into a holder on the window's decor view and back again. The bottom
 * buttons post a refresh or close event and finish, and the feedback link opens a web page once
 * storage permission is granted.
 */
package com.soldador.homework.activity.parsing

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import com.soldador.homework.HomeworkApi
import com.soldador.homework.R
import com.soldador.homework.base.BaseHomeWorkActivity
import com.soldador.homework.entity.parsing.HomeWorkParsingBean
import com.soldador.homework.event.HomeworkEventType
import com.soldador.homework.inter.IHtmlClickListener
import com.soldador.homework.inter.JSCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.InitBaseLib
import com.solvadex.base.event.EventBean
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.AndroidBug5497Workaround2
import com.solvadex.utils.GSSoftKeyboardManager
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.error.ErrorView
import com.brararel.activity.ZoomImageActivity
import com.brararel.util.SystemUtil
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.homework_activity_homework_parsing_single.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HomeWorkParsingSingleActivity : BaseHomeWorkActivity(), IHtmlClickListener,
    GSSoftKeyboardManager.OnSoftKeyboardShowOrHideListener {

    /**
     * Set only by a successful response and null until then; both the page-ready hook and feedback
     * read it.
     */
    private var mHomeWorkParsingBean: HomeWorkParsingBean? = null
    /**
     * Parsed from the "type" extra, which defaults to "0", so a missing extra gives 0.
     */
    private var type = 0
    /**
     * Turned true by onWebviewPageLoadFinish; it tells the response callback whether the page can
     * already accept showHTML.
     */
    private var isWebviewLoadFinish = false

    /**
     * Copied from intent extras, or empty when absent; mTopicId drives the request, and all three
     * IDs go into the feedback JSON.
     */
    private var mClassId = ""
    private var mLessonId = ""
    private var mTopicId = ""
    /**
     * A JSON array of strings from the launcher, parsed into the bean's myAnswers after each
     * response.
     */
    private var mAnswers = ""

    /**
     * Fullscreen video state: the page's video view, the holder added to the decor view, and the
     * callback that releases it; hideCustomView clears them together.
     */
    private var customView: View? = null
    private var fullscreenContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Shared layout params that make both the video view and its holder fill their parent.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun setStatusBar() {
        setStatusBar(resources.getColor(R.color.homework_color_F8FAFD),0)
        StatusBarUtil.setLightMode(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homework_activity_homework_parsing_single)

        // Extras are read before initData so the request carries the right topicId.
        getIntentData()
        initData()
    }

    private fun getIntentData() {
        intent.also {
            mClassId = it.getStringExtra("classId") ?: ""
            mLessonId = it.getStringExtra("lessonId") ?: ""
            mTopicId = it.getStringExtra("topicId") ?: ""
            mAnswers = it.getStringExtra("answers") ?: ""
            type = (it.getStringExtra("type") ?: "0").toInt()
        }
    }

    override fun initView() {
        // On a pad the confirm button is stretched to full width.
        if (isPad()){
            val params = btnConfirm.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            btnConfirm.layoutParams = params
        }
        // Registering llContent lets the error view stand in for the content area in error states.
        evError.register(llContent)
        initListener()
        tvTitle.text = getString(R.string.homework_text_similar_analysis)
    }

    private fun initListener() {
        AndroidBug5497Workaround2.build(this, this)
        ivLeft.setOnClickListener(this)
        tvFeedBack.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        // A tap on the error view, whatever its status, re-runs initData, which reloads the page
        // and repeats the request.
        evError.setClickCallBackListener(object : ErrorView.OnClickCallBackListener{
            override fun onClick(status: ErrorView.ERROR, v: View) {
                initData()
            }
        })
    }

    private fun initData() {
        getParsingSingleData()
    }

    /**
     * 请求网络获取解析数据
     */
    private fun getParsingSingleData() {
        // The page load starts before the request so both proceed in parallel; their results meet
        // in the response callback or in onWebviewPageLoadFinish.
        initWebView()
        showLoadingProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        params["topicId"] = mTopicId
        GSRequest.startRequest(HomeworkApi.getSimilarAnalysis(), params, object :
            GSJsonCallback<HomeWorkParsingBean>() {
            override fun onResponseSuccess(
                response: Response<*>?,
                code: Int,
                result: GSHttpResponse<HomeWorkParsingBean>
            ) {
                dismissLoadingProgressDialog()
                // A success callback without a body is shown as a network error, not as empty
                // content.
                if (result.body == null) {
                    evError.netError()
                    return
                }
                mHomeWorkParsingBean = result.body as HomeWorkParsingBean
                if (mHomeWorkParsingBean == null) {
                    evError.unContentError()
                    return
                }
                mHomeWorkParsingBean?.also {
                    evError.normalError()
                    it.parentType = it.type
                    it.parentTopicId = it.topicId
                    val gson = Gson()
                    // mAnswers is read as a JSON list of strings; for example ["A","C"] becomes a
                    // two-element list stored as myAnswers.
                    it.myAnswers = gson.fromJson(
                            mAnswers,
                            object :
                                TypeToken<List<String>?>() {}.type
                    )
                    // If the page is not ready yet, rendering is left to onWebviewPageLoadFinish,
                    // which finds the stored bean; the trailing 2 is passed to the page as-is.
                    if (isWebviewLoadFinish) {
                        val data = mHomeWorkParsingBean
                        if (data != null) {
                            wwView?.invoke("showHTML", data, 2)
                        }
                    }
                }
            }

            // On failure the error view shows a network error and the server message is toasted.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                dismissLoadingProgressDialog()
                evError.netError()
                ToastUtil.showToast("" + message)
            }
        })
    }

    private fun initWebView() {
        wwView.setWebChromeClient(object : WebChromeClient() {
            // Supplies an empty full-size frame as the placeholder while a video loads.
            override fun getVideoLoadingProgressView(): View {
                val layout = FrameLayout(mContext)
                layout.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                return layout
            }

            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }

            override fun onProgressChanged(view: WebView, i: Int) {
                // Reports progress to WebViewInstrumentation before the default handling runs.
                WebViewInstrumentation.setProgressChanged(view,i)
                super.onProgressChanged(view, i)
            }
        })
        // The custom WebView's own loadData takes a context and a page file name.
        wwView.loadData(this, "newCorrection.html")
    }

    /**
     * H5视频全屏播放原生实现
     */
    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        //如果自定义视图存在，就隐藏自定义视图
        if (customView != null) {
            // A second show request while one is active is refused at once by hiding the new view
            // through its callback.
            callback.onCustomViewHidden()
            return
        }
        // Avoids attaching views to a window that is being torn down.
        if (isDestroyed || isFinishing) {
            return
        }
        val curView = window.decorView as FrameLayout
        fullscreenContainer = HomeWorkParsingFragment.FullscreenHolder(mContext)
        fullscreenContainer?.addView(view, COVER_SCREEN_PARAMS)
        // The holder is added over the whole decor view, then its height is set to the bottom of
        // the visible display frame; a frame ending at 2200px gives a 2200px-tall holder.
        curView.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        val layoutParams = fullscreenContainer?.layoutParams
        val mRect = Rect()
        fullscreenContainer?.getWindowVisibleDisplayFrame(mRect)
        layoutParams?.height = mRect.bottom
        customView = view
        customViewCallback = callback
    }
    /**
     * 退出H5视频全屏，恢复webview显示
     */
    private fun hideCustomView() {
        // Does nothing unless a fullscreen view is showing, so show and hide stay paired.
        if (customView == null) {
            return
        }
        if (isDestroyed || isFinishing) {
            return
        }
        val view: View? = window?.decorView
        val decor = view as FrameLayout
        // The holder is removed and the state cleared before the saved callback tells the page
        // fullscreen ended; the WebView is then made visible.
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
        wwView.visibility = View.VISIBLE
    }

    override fun onKeyboardShow() {
        // Bottom buttons are hidden while the keyboard is up.
        ll_bottom_control.visibility = View.GONE
    }

    override fun onKeyboardHide() {
        // The page is told to blur its inputs, the bottom bar comes back after 150 ms, and focus
        // moves to the confirm button.
        wwView?.invoke("blurAllInput")
        mHandler.postDelayed({
            ll_bottom_control.visibility = View.VISIBLE
        }, 150L)
        btnConfirm.requestFocus()
        btnConfirm.requestFocusFromTouch()
    }

    override fun onClick(v: View?) {
        // The base class sees every click first; only the three views registered in initListener
        // are handled here.
        super.onClick(v)
        when(v?.id){
            R.id.ivLeft -> {
                exitPage()
            }
            R.id.tvFeedBack -> {
                feedBack()
            }
            R.id.btnConfirm -> {
                confirmClick()
            }
        }
    }

    private fun feedBack() {
        // Asks for storage write permission with a reason dialog first and a settings dialog after
        // a permanent denial; if any permission is still denied, a toast is shown.
        PermissionX.init(this).permissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList ->
            val message = "为了正常使用软件，需要申请访问存储卡权限"
            scope.showRequestReasonDialog(deniedList, message, "同意", "取消")
        }.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消")
        }.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                val homeWorkParsingBean = mHomeWorkParsingBean
                // Feedback needs loaded data, so before a successful response it stops with a
                // toast.
                if (homeWorkParsingBean == null) {
                    ToastUtil.showToast("数据异常,请稍后再试")
                    return@request
                }
                collectClickEvent("as_clk_exercise_wrong")
                // gsCapture runs before the feedback page opens.
                gsCapture()
                // The payload holds problem type "5", the class, lesson and topic IDs, and the
                // question index from the bean; it is wrapped for feedback.web.js under the
                // configured H5 server URL.
                val json = JSONObject().apply {
                    //问题类型
                    put("type", "5")
                    put("classId", mClassId)
                    put("lessonId", mLessonId)
                    put("topicId", mTopicId)
                    put("topicIndex", mHomeWorkParsingBean?.standQuestionIndex)
                }
                SystemUtil.gotoWebPage(
                    this,
                    InitBaseLib.getInstance().configManager.h5ServerUrl + "feedback.web.js",
                    SystemUtil.generateDefautJsonStr(json, "feedback.web.js")
                )
            }else{
                Toast.makeText(this, "未开启相关权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 确认
     */
    private fun confirmClick() {
        // Confirm posts REFRESH_CORRECT, while the back arrow posts CLOSE_CORRECT; both then
        // finish this screen.
        collectClickEvent("XSD_630")
        //发送刷新事件
        EventBus.getDefault().post(EventBean(HomeworkEventType.REFRESH_CORRECT))
        finish()
    }

    /**
     * 退出页面
     */
    private fun exitPage() {
        //发送关闭事件
        EventBus.getDefault().post(EventBean(HomeworkEventType.CLOSE_CORRECT))
        finish()
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (wwView != null) {
            // The WebView is detached from its parent and emptied before destroy, and an exception
            // from destroy is only logged.
            val parent = wwView.parent as ViewGroup
            parent.removeView(wwView)
            wwView.removeAllViews()
            try {
                wwView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onShowBigImage(jsCallback: JSCallBack?, imgUrl: String?) {
        // Opens the tapped image in a zoom screen, passing its URL as the "data" extra.
        val intent = Intent(baseContext, ZoomImageActivity::class.java)
        intent.putExtra("data", imgUrl)
        startActivity(intent)
    }

    /**
     * This and the following page callbacks have empty bodies here.
     */
    override fun onChoiceQuestionClick(jsCallback: JSCallBack?, vararg agrs: Any?) {
    }

    override fun onJudgmentClick(jsCallback: JSCallBack?, vararg agrs: Any?) {
    }

    override fun onSubjectiveClick(jsCallback: JSCallBack?, vararg agrs: Any?) {
    }

    override fun onCompletionClick(jsCallback: JSCallBack?, vararg agrs: Any?) {
    }

    override fun onSelectPicClick(jsCallback: JSCallBack?, vararg agrs: Any?) {
    }

    override fun onShowBigImageWithState(
        jsCallback: JSCallBack?,
        answerResult: Int?,
        imgUrl: String?
    ) {
    }

    override fun onVoiceCommentsChange(jsCallback: JSCallBack?, vararg agrs: Any?) {
    }

    override fun onWebviewPageLoadFinish() {
        // The flag is set first so a later response renders itself; if the bean already arrived it
        // is rendered now, which covers the request finishing before the page.
        isWebviewLoadFinish = true
        mHomeWorkParsingBean?.let { data ->
            wwView?.let { homeWorkWebview ->
                homeWorkWebview.invoke("showHTML", data, 2)
            }
        }
    }

}
