/*
 * Loads one homework question for correction, shows it in a web page chosen by the question type,
 * collects the student's new answer and submits it. It then reacts to the server's verdict with a
 * reward dialog, a wrong-answer dialog or the next question. The question request and the web page
 * load run in parallel. Whichever of the response callback and onWebviewPageLoadFinish finishes
 * second renders the question and enables the confirm button, coordinated through mCorrectBean and
 * isWebviewLoadFinish. Answers arrive through changeMyAnswerData, which marks the data as changed
 * so submit will send it. Keyboard changes, picked images and close or refresh requests reach the
 * page through the keyboard listener, EventBus subscribers and a chained upload of selected
 * pictures.
 */
package com.soldador.homework.activity.correct

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.soldador.homework.HomeworkApi
import com.soldador.homework.R
import com.soldador.homework.activity.view.EnglishTopicAnswerView
import com.soldador.homework.activity.view.HomeworkDragLayout
import com.soldador.homework.activity.homework.HomeWorkActivity
import com.soldador.homework.base.BaseHomeWorkActivity
import com.soldador.homework.entity.CallBackBean
import com.soldador.homework.entity.correct.AnswerBean
import com.soldador.homework.entity.correct.CorrectBean
import com.soldador.homework.entity.correct.CorrectHomeWorkBean
import com.soldador.homework.entity.correct.SubmitCorrectHomeWorkBean
import com.soldador.homework.event.HomeworkEventType
import com.soldador.homework.inter.JSCallBack
import com.soldador.homework.utils.HomeWorkQuestionUtils
import com.soldador.homework.view.HomeWorkWebview
import com.google.gson.JsonArray
import com.solvadex.base.event.EventBean
import com.solvadex.base.inject.GSAnnotation
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.AndroidBug5497Workaround2
import com.solvadex.utils.GSSoftKeyboardManager
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.error.ErrorView
import com.solvadex.utils.upload.Upload
import com.dalnora.log.GSLogUtil
import com.dalnora.util.Util
import com.brararel.base.STBaseConstants
import com.brararel.bean.TokenBean
import com.brararel.util.SchemeDispatcher
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订正页
 */
@GSAnnotation(pageId = "as407")
class HomeWorkCorrectActivity : BaseHomeWorkActivity(), GSSoftKeyboardManager.OnSoftKeyboardShowOrHideListener {
    /**
     * Single-type web view, inflated from its ViewStub on first use. It stays null for the types
     * that use the drag layout and wwView instead, so every call on it is null-safe.
     */
    private var wwViewSingle: HomeWorkWebview?=null
    /**
     * Sent as the "index" request parameter. It is incremented before each reload (server status
     * 2, "continue correcting" in the wrong-answer dialog, and the refresh event), so the next
     * request asks for the following question.
     */
    private var mIndexPosition = 0
    private var mCorrectBean: CorrectBean?=null
    /**
     * Set by onWebviewPageLoadFinish and cleared on each reload; the response callback renders
     * only when this is already true.
     */
    private var isWebviewLoadFinish = false
    /**
     * Cleared at the start of each submit and set only in the success callback, so notifyEvent
     * posts nothing unless a submission has just succeeded.
     */
    private var isSubmit = false
     /**
      * -1 means the answer is unchanged since the question was loaded. changeMyAnswerData sets it
      * to 1, and submit sends only in that state.
      */
     var mCurrentModifyDateIndex = -1
    private  var mClassId = ""
    private  var mLessonId = ""
    private  var mTopicId = ""
    private  var mLessonTitle = ""
    private  var mNum = ""
    private var childContentId=""
    /**
     * True only when the "isLast" extra is exactly "1"; it makes the reward dialog post an extra
     * event before the page finishes.
     */
    var isLast = false
    private var dragLayout: HomeworkDragLayout?=null
    /**
     * Question type from the intent; it picks the web page in getSingleHomework and the request
     * fields in submit.
     */
    private var type = 0
    private var mQuestionIndex=0
    /**
     * Time the custom keyboard was last shown; onKeyboardHide compares against it so it does not
     * re-show the bottom bar while that keyboard is open.
     */
    private var subjectKeyboardShowTime = 0L
    /**
     * Cached upload token; once set, getToken answers from it without a new request.
     */
    var mToken: String?=null
    /**
     * Keeps the upload progress dialog from being shown again when upLoad calls itself for the
     * next image.
     */
    var isUploading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homework_activity_homework_correct)
        // EventBus registration happens before any request starts, so the subscriber methods can
        // receive events; onDestroy unregisters. Intent data is read before initData because both
        // requests use the class, lesson and topic ids.
        EventBus.getDefault().register(this)
        getIntentData()
        initData()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        StatusBarUtil.setLightMode(this)
    }
    override fun initView() {
        super.initView()
        // On tablets the confirm button is stretched to the full width of its parent.
        if (isPad()) {
            val layoutParams = findViewById<Button>(R.id.btnConfirm).layoutParams
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            findViewById<Button>(R.id.btnConfirm).layoutParams = layoutParams
        }
        // Hands the content container to the error view; the later netError, unContentError and
        // normalError calls all go through this view.
        findViewById<ErrorView>(R.id.evError).register(findViewById(R.id.llContent))
        initListener()
        // The feedback entry is hidden here, after initListener has already given it a click
        // listener.
        findViewById<TextView>(R.id.tvFeedBack).visibility=View.GONE
    }

    private fun getIntentData() {
        mClassId = intent.getStringExtra("classId") ?: ""
        mLessonId = intent.getStringExtra("lessonId") ?: ""
        mTopicId = intent.getStringExtra("topicId") ?: ""
        isLast = (intent.getStringExtra("isLast") ?: "") == "1"
        mLessonTitle = intent.getStringExtra("lessonTitle") ?: ""
        mNum = intent.getStringExtra("num") ?: ""
        // A missing questionIndex or type extra defaults to "0". A present but non-numeric value
        // makes toInt throw NumberFormatException here, during onCreate.
        mQuestionIndex = (intent.getStringExtra("questionIndex") ?: "0").toInt()
        type = (intent.getStringExtra("type") ?: "0").toInt()
        childContentId=intent.getStringExtra("childContentId")?:""
    }

    private fun initListener() {
        // Passes this activity, which implements the soft-keyboard show/hide listener, as the
        // second argument.
        AndroidBug5497Workaround2.build(this, this)
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFeedBack).setOnClickListener(this)
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
        // Tapping the error view retries the whole load, both token and question.
        findViewById<ErrorView>(R.id.evError).setClickCallBackListener { status, v ->
            initData()
        }
    }

    private fun initData() {
        // The token is only prefetched here, with no listener. upLoad asks again later and then
        // gets the cached value.
        getToken()
        getSingleHomework()
    }

    /**
     * 获取作业
     */
    private fun getSingleHomework(){
        // Resets state for a fresh load. The old question is dropped, and the confirm button stays
        // disabled until both the page and the response are ready, whichever arrives last.
        mCorrectBean = null
        findViewById<Button>(R.id.btnConfirm).isEnabled = false
        isWebviewLoadFinish = false
        // Types below 6 use the generic page, while 13, 14, 16 and 17 each have their own page in
        // the single web view. Every other type (for example 6 to 12, 15 or 18) uses the drag
        // layout with wwView and the English answer view.
        when{
            type < 6 ->{
                showSingeWebView()
                wwViewSingle?.loadData(this,"newZuoye.html")
            }
            type==13 -> {
                showSingeWebView()
                wwViewSingle?.loadData(this,"selection/index.html")
            }
            type==14 ->{
                showSingeWebView()
                wwViewSingle?.loadData(this,"cloze/index.html")
            }
            type==16 ->{
                showSingeWebView()
                wwViewSingle?.loadData(this,"connection/index.html")
            } 
            type ==17 ->{
                showSingeWebView()
                wwViewSingle?.loadData(this,"sentences/index.html")
            }
            else -> {
                val viewStub = findViewById<ViewStub>(R.id.vsDragLayout)
                // A ViewStub leaves the hierarchy once inflated. On later reloads the lookup or
                // its parent is null, so the dragLayout inflated the first time is reused.
                if (viewStub != null && viewStub.parent != null) {
                    val inflatedView = viewStub.inflate()
                    dragLayout = inflatedView.findViewById(R.id.dragLayout)
                }
                dragLayout?.setBottomViewVisible(true)
                findViewById<EnglishTopicAnswerView>(R.id.etaView)?.addEnglishListener(this)
                findViewById<HomeWorkWebview>(R.id.wwView)?.loadData(this,"contentHtml.html")
            }
        }
        showLoadingProgressDialog()
        val params = HashMap<String, String>()
        params["lessonId"] = mLessonId
        // index selects which question of the correction set to fetch; childIndex is passed
        // through unchanged from the intent.
        params["index"] = mIndexPosition.toString()
        params["classId"] = mClassId
        params["topicId"] = mTopicId
        params["studentId"] = STBaseConstants.userId
        params["childIndex"] = mQuestionIndex.toString()
        GSRequest.startRequest(HomeworkApi.homeworkCorrection, params,
            object : GSJsonCallback<CorrectBean>() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<CorrectBean>) {
                    dismissLoadingProgressDialog()
                    // A missing body is shown the same way as a network failure.
                    if (result?.body == null) {
                        findViewById<ErrorView>(R.id.evError)?.netError()
                        return
                    }
                    mCorrectBean = result?.body
                    if (mCorrectBean == null) {
                        findViewById<ErrorView>(R.id.evError).unContentError()
                        return
                    }
                    mCorrectBean?.let {
                        findViewById<TextView>(R.id.tvTitle).text = if (it.original) "原题订正" else "相似题订正"
                        findViewById<ErrorView>(R.id.evError)?.normalError()
                        // Clears any answer, so submit rejects an untouched question with the
                        // empty-answer toast until changeMyAnswerData supplies data.
                        it.myAnswer = ArrayList()
                        // If the page is still loading, nothing is rendered here;
                        // onWebviewPageLoadFinish renders this bean once the page is ready.
                        if (isWebviewLoadFinish) {//webview 加载完成了
                            if (!isFinishing) {
                                if (HomeWorkQuestionUtils.checkType(type)) {
                                    wwViewSingle?.invoke("showHTML", it, 1)
                                } else {
                                    // Before rendering in wwView, the first child's type fields
                                    // are copied from its topicType and the keyboard flags from
                                    // the parent bean. A non-null but empty childQuestions list
                                    // makes get(0) throw here.
                                    it.childQuestions?.get(0)?.type = it.childQuestions?.get(0)?.topicType ?: 0
                                    it.childQuestions?.get(0)?.childTopicType = it.childQuestions?.get(0)?.topicType ?: 0
                                    it.childQuestions?.get(0)?.useCustomKeyboard = it.useCustomKeyboard
                                    it.childQuestions?.get(0)?.chineseMathKeyboard = it.chineseMathKeyboard
                                    findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("showHTML", mCorrectBean, 1)
                                    findViewById<EnglishTopicAnswerView>(R.id.etaView)?.showEnglishTopicAnswer(it.childQuestions, supportFragmentManager)
                                }
                                findViewById<Button>(R.id.btnConfirm).isEnabled = true
                            }
                        }
                    }
                    // A freshly loaded question counts as unchanged until an answer is reported.
                    mCurrentModifyDateIndex = -1
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    dismissLoadingProgressDialog()
                    findViewById<ErrorView>(R.id.evError)?.netError()
                    ToastUtil.showToast("$message")
                }
            })
    }

    /**
     * 显示单题型的Webview
     */
    private fun showSingeWebView(){
        // Same one-time inflation guard as the drag layout: later calls keep the wwViewSingle
        // found on the first inflate.
        val viewStub = findViewById<ViewStub>(R.id.vsWwViewSingle)
        if (viewStub != null && viewStub.parent != null) {
            wwViewSingle=viewStub.inflate().findViewById(R.id.wwViewSingle)
        }
    }

    /**
     * 获取token
     */
    private fun getToken(onTokenListener: HomeWorkActivity.OnTokenListener?=null) {
        // With a cached token the listener is called synchronously and no request is made.
        if (mToken != null){
            onTokenListener?.let {
                it.onTokenSuccess()
            }
            return
        }
        val params = HashMap<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["classId"] = mClassId
        params["lessonId"] = mLessonId
        GSRequest.startRequest(HomeworkApi.getToken, params,
            object : GSJsonCallback<TokenBean>() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<TokenBean>) {
                    val body = result.body
                    // A missing body or empty token is reported as failure and leaves mToken null,
                    // so the next call requests again.
                    if (body == null || TextUtils.isEmpty(body.token)) {
                        onTokenListener?.onTokenFail()
                        return
                    }
                    mToken = body.token
                    onTokenListener?.onTokenSuccess()
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    onTokenListener?.onTokenFail()
                }
            })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                finish()
            }
            R.id.btnConfirm -> {
                submit()
            }
            // The photo buttons belong to the picture dialog from getSelectPic(); each action
            // dismisses that dialog after starting the camera or album.
            R.id.btn_take_photo ->{//拍照
                openCamera()
                getSelectPic().dismiss()
            }
            R.id.btn_pick_photo ->{//从相册中选择
                openAlbum()
                getSelectPic().dismiss()
            }
            R.id.btn_cancel ->{//取消
                getSelectPic().dismiss()
            }
        }
    }
    private fun submit() {
        // No question is loaded yet, so there is nothing to submit.
        if (mCorrectBean == null) return
        // Cleared so that notifyEvent stays silent until this submission succeeds.
        isSubmit = false
        val myAnswer = mCorrectBean!!.myAnswer
        // Only an empty list is rejected; a null list passes this check and is submitted with no
        // answers.
        if (myAnswer != null && myAnswer.isEmpty()) {
            ToastUtil.showToast("答案不能为空")
            return
        }
        //1:数据有改变
        if (1 == mCurrentModifyDateIndex) {
            // Only changed answers are sent, and a second tap does nothing. The button is disabled
            // while the request is in flight; the error callback and the success callback (when
            // the page is still alive) re-enable it.
            findViewById<Button>(R.id.btnConfirm)?.isEnabled=false
            showLoadingProgressDialog()
            val submitBean = SubmitCorrectHomeWorkBean()
            submitBean.topicId = mTopicId
            submitBean.studentId = STBaseConstants.userId
            submitBean.lessonId = mLessonId
            submitBean.isOriginal = mCorrectBean!!.original
            submitBean.isLast = isLast
            submitBean.classId = mClassId
            submitBean.topicType = type.toString()
            submitBean.childContentId=""
            var answers=ArrayList<AnswerBean>()
            // Types 4 and 5, or questionType 2, count as single-check. Each answer then sends its
            // key instead of its text, and the request goes to submitSingleCheckHomework instead
            // of correctionSubmitPK.
            val isSingleCheck=(mCorrectBean!!.type == 4||mCorrectBean!!.type == 5)||mCorrectBean!!.questionType==2

            if (myAnswer != null) {
                for (i in myAnswer.indices) {
                    val answer=AnswerBean()
                    answer.contentText= (if (isSingleCheck) myAnswer[i].key else myAnswer[i].contentText)
                    answers.add(answer)

                }
            }
            // Types 1 to 5 send only questionId, and 6, 7 and 11 also send the first child's
            // childContentId. Type 17 sends the childContentId from the intent, while 13, 14 and
            // 16 send no questionId and rebuild answers as childContentId and text pairs. Other
            // types keep the empty childContentId and set no questionId.
            when(type){
                1, 2, 3, 4, 5 ->{
                    submitBean.questionId = mCorrectBean!!.questionId.toString()
                }
                6, 7, 11 ->{
                    submitBean.questionId = mCorrectBean!!.questionId.toString()
                    if (mCorrectBean!!.childQuestions!=null&&mCorrectBean!!.childQuestions.isNotEmpty()){
                        submitBean.childContentId= mCorrectBean!!.childQuestions[0]!!.childContentId ?: ""
                    }
                }
                17 ->{
                    submitBean.questionId = mCorrectBean!!.questionId.toString()
                    submitBean.childContentId = childContentId
                }
                13, 14, 16 ->{
                    answers.clear()
                    if (myAnswer!=null) {
                        myAnswer?.forEach {
                            val answer=AnswerBean()
                            answer.childContentId= it.childContentId
                            answer.contentText= it.contentText
                            answers.add(answer)
                        }
                    }
                }
            }
            submitBean.answers=answers


            val mapObject = java.util.HashMap<String, String>()
            // The whole bean is serialized into one JSON string under the "params" key.
            mapObject["params"] = FastJsonInstrumentation.toJSONString(submitBean)
            LogUtil.d(FastJsonInstrumentation.toJSONString(mapObject))
            GSRequest.startRequest(if (isSingleCheck)  HomeworkApi.submitSingleCheckHomework else HomeworkApi.correctionSubmitPK, mapObject,
                object : GSJsonCallback<CorrectHomeWorkBean>() {
                    override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<CorrectHomeWorkBean>) {
                        // Responses that arrive while the activity is closing are ignored, since
                        // the dialogs below need a live window.
                        if (isFinishing || isDestroyed) return
                        isSubmit = true
                        findViewById<Button>(R.id.btnConfirm)?.isEnabled=true
                        dismissLoadingProgressDialog()
                        showResponseErrorMessage(result)
                        val mCorrectHomeWorkBean = result.body
                        if (null == mCorrectHomeWorkBean) {
                            // An empty body is only logged as a performance record; nothing else
                            // changes on screen.
                            GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
                            return
                        }
                        // Single-check submissions are always treated as correct: event status 1
                        // and a reward dialog that closes the page.
                        if (isSingleCheck)  {
                            notifyEvent(1)
                            showGold(mCorrectHomeWorkBean, true)
                            return
                        }
                        // Status 0 (wrong) shows the wrong-answer dialog, and 1 (correct) shows
                        // the reward and finishes. Status 2 loads the next question and shows the
                        // reward without finishing, plus the server's tip. notifyEvent posts the
                        // matching event before any of these.
                        notifyEvent(mCorrectHomeWorkBean.status)
                        when(mCorrectHomeWorkBean.status){
                            0 ->errorSubmit()
                            1 ->showGold(mCorrectHomeWorkBean,true)
                            2 ->{
                                mIndexPosition++
                                getSingleHomework()
                                showGold(mCorrectHomeWorkBean, false)
                                Toast.makeText(this@HomeWorkCorrectActivity, mCorrectHomeWorkBean.tipMsg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    // The entered answer and the changed flag are kept, so the student can submit
                    // again once the button is re-enabled.
                    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                        dismissLoadingProgressDialog()
                        findViewById<Button>(R.id.btnConfirm)?.isEnabled=true
                        ToastUtil.showToast("$message")
                    }
                })
        }
    }

    /**
     * 订正失败，答案错误页面
     */
    private fun errorSubmit(){
        // Plays the wrong-answer sound and offers two choices on a shared dialog layout.
        play(doWrong)
        DialogUtil.getInstance().create(this,
            R.layout.back_dialog).show(object : AbsAdapter(){
            override fun bindListener(viewClick: View.OnClickListener?) {

                bindText(R.id.tvTips,"啊哦，很遗憾答错了～")
                bindText(R.id.tvCancel,"继续订正")
                bindText(R.id.tvConfirm,"查看解析")
                bindListener(viewClick,R.id.tvCancel)
                bindListener(viewClick,R.id.tvConfirm)
            }

            override fun onClick(view: View?, dialog: DialogUtil?) {
                super.onClick(view, dialog)
                when(view?.id){
                    // Continue correcting moves to the next index and reloads, the same path as
                    // server status 2.
                    R.id.tvCancel ->{
                         collectClickEvent("XSD_634")
                        dialog?.dismiss()
                        mIndexPosition++
                        getSingleHomework()
                    }
                    R.id.tvConfirm ->{
                        collectClickEvent("XSD_635")
                        dialog?.dismiss()

                        // For an original question the page simply closes. For a similar question,
                        // the answer texts are collected into a JSON array and the single-question
                        // analysis page is opened with them.
                        if (mCorrectBean!=null&&mCorrectBean!!.original){
                            finish()
                        }else{
                            val answers=JsonArray()
                            mCorrectBean?.myAnswer?.forEach {
                                answers.add(it?.contentText)
                            }
                            goParsingSingleActivity(mLessonId, mClassId, mCorrectBean?.questionId.toString(), answers.toString())
                        }
                    }
                }
            }
        })
    }

    private fun goParsingSingleActivity(lessonId: String, classId: String, topicId: String, answers: String) {
        // Only the answers value is URI-encoded, because it is a JSON array whose brackets, quotes
        // and commas would otherwise break the query string; for example ["12","x"] becomes
        // %5B%2212%22%2C%22x%22%5D.
        val format=String.format("axx://parsingSingleHomework?lessonId=%s&classId=%s&topicId=%s&answers=%s",lessonId,classId,topicId,Uri.encode(answers))
        SchemeDispatcher.jumpPage(this,format)
    }
    private fun showGold(mCorrectHomeWorkBean: CorrectHomeWorkBean, isFinish: Boolean) {
        // The reward dialog dismisses itself 1500 ms after binding. Dismissal by the timer or by
        // hand runs onDismiss.
        play("app_student_do_right")
        DialogUtil.getInstance().create(this,
            R.layout.homework_activity_score, true, true)
            .show(object : AbsAdapter(){
                override fun bindListener(viewClick: View.OnClickListener?) {
                    bindText(R.id.tvGold, "  金币+" + mCorrectHomeWorkBean.gold)
                    mHandler.postDelayed({ DialogUtil.getInstance().dismiss() }, 1500)
                }

                override fun onDismiss() {
                    super.onDismiss()
                    // Only the correct-and-done path closes the page; for status 2 the dialog just
                    // goes away over the newly loaded question. When this was the last question,
                    // an extra event is posted before finishing.
                    if (isFinish) {
                        if (isLast) {
                            EventBus.getDefault().post(EventBean(18))
                        }
                        finish()
                    }
                }
            })
    }
    /**
     * Posts only after a successful submit (isSubmit true). Statuses 0 and 2 post event 3, status
     * 1 posts event 9, and any other status posts nothing.
     */
    fun notifyEvent(status: Int) {
        if (isSubmit) {
            when (status) {
                0 -> EventBus.getDefault().post(EventBean(3))
                1 -> EventBus.getDefault().post(EventBean(9))
                2 -> EventBus.getDefault().post(EventBean(3))
                else -> {
                }

            }
        }
    }
    /**
     * Tells the single web page the system keyboard is up ("1") and hides the bottom controls. For
     * drag-layout types it also raises the drag limit, and the page's own subject keyboard is
     * closed shortly after.
     */
    override fun onKeyboardShow() {
         //订正页
         webviewInvokeCallbackSystemKeyBoardStatus("1")
         findViewById<LinearLayout>(R.id.ll_bottom_control).visibility = View.GONE
         val screenWidth = Util.getScreenWidth(applicationContext) ?: 1080
         // Integer scaling of the screen width; with the 1080 fallback, 322 * 1080 / 375 = 347760
         // / 375 = 927 after truncation.
         val i = 322 * screenWidth / 375
         // Only the drag-layout types have a dragLayout whose bottom limit is adjusted.
         if (!HomeWorkQuestionUtils.checkType(type)){
             dragLayout?.setBottomLimit(i, findViewById<LinearLayout>(R.id.ll_bottom_control).getHeight())
         }
         closeSubjectKeyboard()
     }
    override fun onKeyboardHide() {
        if (HomeWorkQuestionUtils.checkType(type)){
            wwViewSingle?.invoke("blurAllInput")
        }else{
            findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("blurAllInput")
        }
        webviewInvokeCallbackSystemKeyBoardStatus("0")
        // Runs after 150 ms and is skipped if the custom keyboard was shown within the last 1000
        // ms. This way a system keyboard hiding as the subject keyboard appears does not bring the
        // bottom controls back over it.
        mHandler.postDelayed({
            if (System.currentTimeMillis() - subjectKeyboardShowTime > 1000) {
                findViewById<LinearLayout>(R.id.ll_bottom_control).visibility = View.VISIBLE
                if (!HomeWorkQuestionUtils.checkType(type)){
                    dragLayout?.setBottomLimit(0, findViewById<LinearLayout>(R.id.ll_bottom_control).height)
                }
            }
        }, 150)
        // Moving focus to the confirm button takes it away from the web inputs.
        findViewById<Button>(R.id.btnConfirm).requestFocus()
        findViewById<Button>(R.id.btnConfirm).requestFocusFromTouch()
    }
    // 自定义系统键盘显示
    private fun onSubjectKeyboardShow() {
        LogUtil.e("onSubjectKeyboardShow")
        // Recorded for the 1000 ms check in onKeyboardHide.
        subjectKeyboardShowTime = System.currentTimeMillis()
        findViewById<LinearLayout>(R.id.ll_bottom_control).visibility = View.GONE
        val screenWidth = Util.getScreenWidth(applicationContext) ?: 1080
        // Same width scaling as onKeyboardShow; the bottom controls stay hidden while this
        // keyboard is up.
        val i = 322 * screenWidth / 375
        if (!HomeWorkQuestionUtils.checkType(type)){
            dragLayout?.setBottomLimit(i, findViewById<LinearLayout>(R.id.ll_bottom_control).height)
        }
    }

    // 自定义系统键盘隐藏
    private fun onSubjectKeyboardHide() {
        LogUtil.e("onSubjectKeyboardHide")
        if (HomeWorkQuestionUtils.checkType(type)){
            wwViewSingle?.invoke("blurAllInput")
        }else{
            findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("blurAllInput")
        }
        // Unlike onKeyboardHide there is no time check: hiding the subject keyboard always
        // restores the controls after 150 ms.
        mHandler.postDelayed({
            findViewById<LinearLayout>(R.id.ll_bottom_control).visibility = View.VISIBLE
            if (!HomeWorkQuestionUtils.checkType(type)){
                dragLayout?.setBottomLimit(0, findViewById<LinearLayout>(R.id.ll_bottom_control).height)
            }
        }, 150)
        findViewById<Button>(R.id.btnConfirm).requestFocus()
        findViewById<Button>(R.id.btnConfirm).requestFocusFromTouch()
    }
     /**
      * Stores the latest answer list on the loaded question and marks it changed. With no question
      * loaded the list is dropped, and submit still returns early because mCorrectBean is null.
      */
     override fun changeMyAnswerData(data: ArrayList<CallBackBean>) {
         super.changeMyAnswerData(data)
         LogUtil.v(FastJsonInstrumentation.toJSONString(data))
         mCorrectBean?.myAnswer= data
         mCurrentModifyDateIndex = 1
     }

    /**
     * Every EventBean posted on the bus reaches all four subscribers on the main thread, and each
     * acts only on its own what value. This one posts event 9 and closes the page when event 16
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParsingToCorrectToZipingSuccessEvent(receive: EventBean) {
        if (16 == receive.what) {
            LogUtil.w(TAG + "解析页去订正页 单题目自评正确")
            EventBus.getDefault().post(EventBean(9))
            finish()
        }
    }

    /**
     * Event 22 runs the custom-keyboard show handler and event 23 the hide handler; other values
     * only log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyBoardEvent(receiveEvent: EventBean)
    {
        LogUtil.w("收到键盘状态改变事件")
        if (22 == receiveEvent.what) {
            onSubjectKeyboardShow()
        } else if (23 == receiveEvent.what) {
            onSubjectKeyboardHide()
        }
    }


    /**
     * Closes the page when the close-correction event type arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseCorrectEvent(receive: EventBean) {
        if (HomeworkEventType.CLOSE_CORRECT == receive.what) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCorrectEvent(receive: EventBean) {
        // Reloads the following question, the same path as server status 2.
        if (HomeworkEventType.REFRESH_CORRECT == receive.what) {
            //刷新数据
            mIndexPosition++
            getSingleHomework()
        }
    }

    /**
     * 通知单题网页系统键盘的显示状态
     */
    private fun webviewInvokeCallbackSystemKeyBoardStatus(status: String) {
        // Only the single web view receives the status; the drag-layout types get no such call.
        if (!isFinishing) {
            wwViewSingle?.invoke("CallbackSystemKeyBoardStatus",status)
        }

    }

    private fun closeSubjectKeyboard() {
        // Runs 150 ms later on the web view's message queue. Only wwView receives it, so
        // single-type pages are not affected.
        findViewById<HomeWorkWebview>(R.id.wwView)?.postDelayed({
            LogUtil.e("closeSubjectKeyboard")
            findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("closeSubjectKeyboard")
        }, 150)
    }

    override fun onWebviewPageLoadFinish() {
        // Counterpart of the response callback: if the question already arrived, it is rendered
        // now; otherwise the callback renders it when it arrives.
        isWebviewLoadFinish = true
        if (mCorrectBean != null) {
            findViewById<TextView>(R.id.tvTitle).text = if (mCorrectBean?.original==true) "原题订正" else "相似题订正"
            if (!isFinishing) {

                if (HomeWorkQuestionUtils.checkType(type)){
                    wwViewSingle?.invoke("showHTML", mCorrectBean, 1)
                }else{
                    mCorrectBean?.let {
                        // Same first-child field copy as in the response callback, and the same
                        // exception on an empty non-null list.
                        it.childQuestions?.get(0)?.type = it.childQuestions?.get(0)?.topicType ?: 0
                        it.childQuestions?.get(0)?.childTopicType = it.childQuestions?.get(0)?.topicType ?: 0
                        it.childQuestions?.get(0)?.useCustomKeyboard = it.useCustomKeyboard
                        it.childQuestions?.get(0)?.chineseMathKeyboard = it.chineseMathKeyboard
                    }
                    findViewById<HomeWorkWebview>(R.id.wwView)?.invoke("showHTML", mCorrectBean, 1)
                    findViewById<EnglishTopicAnswerView>(R.id.etaView)?.showEnglishTopicAnswer(mCorrectBean?.childQuestions, supportFragmentManager)
                }
                findViewById<Button>(R.id.btnConfirm).isEnabled = true
            }
        }
    }

    override fun showAlbum() {
        super.showAlbum()
        // Lets the student pick up to three images in total: with one answer already present,
        // selectCount is 3 - 1 = 2, and with no answer list it is 3.
        Album.image(mContext) // Image selection.
            .multipleChoice()
            .columnCount(3)
            .selectCount(3 - (mCorrectBean?.myAnswer?.size ?: 0))
            .camera(false)
            .widget(
                Widget.newDarkBuilder(mContext)
                    .statusBarColor(ContextCompat.getColor(this, R.color.homework_color_1ED278))
                    .toolBarColor(ContextCompat.getColor(this, R.color.homework_color_1ED278))
                    .mediaItemCheckSelector(
                        Color.WHITE,
                        ContextCompat.getColor(this, R.color.homework_color_1ED278)
                    )
                    .bucketItemCheckSelector(
                        Color.WHITE,
                        ContextCompat.getColor(this, R.color.homework_color_1ED278)
                    )
                    .title("图库")
                    .build()
            )
            .onResult { result ->
                mPathList!!.clear()
                // Restarts the upload chain from the first of the newly chosen paths.
                mIndex = 0
                val count = result.size
                for (i in 0 until count) {
                    try {
                        LogUtil.e("path" + result[i].getPath())
                        mPathList!!.add(result[i].getPath())
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                upLoad()
            }
            .onCancel {

            }
            .start()
    }

    override fun upLoad() {
        super.upLoad()
        // The progress dialog is shown only on the first call of a chain; upLoad calls itself for
        // each further image, and isUploading blocks a second dialog.
        if (!isUploading) {
            isUploading = true
            showUploadLoadingProgress("图片上传中...")
        }
        // Each step asks for the token, which after the first success comes from the cache without
        // a request.
        getToken(object : HomeWorkActivity.OnTokenListener {
            override fun onTokenSuccess() {
                val count = mPathList!!.size
                mToken?.let {
                    Upload.upload(
                        0,
                        it,
                        mPathList!![mIndex],
                        true,
                        false,
                        object : Upload.UploadListener {
                            override fun uploadSuccess(vararg url: String) {
                                LogUtil.w("上传成功" + url[1])
                                if (isFinishing) return
                                val bean = CallBackBean()
                                // url[0] becomes the key and url[1] the text of the answer passed
                                // to the page's showSelectPic; a callback with fewer than two
                                // values throws at url[1].
                                bean.contentText = url[1]
                                bean.key = url[0]
                                (mJSCallBack as JSCallBack).invoke("showSelectPic",bean)
                                // Example with three paths: indexes 0 and 1 each start the next
                                // upload. After index 2 the check 3 < 3 fails, so the dialog
                                // closes and the flag clears.
                                if (mIndex + 1 < count) {
                                    mIndex++
                                    upLoad()
                                } else {
                                    DialogUtil.getInstance().dismiss()
                                    isUploading = false
                                }
                            }

                            // A failure ends the chain; later images in mPathList are not
                            // uploaded.
                            override fun uploadError() {
                                LogUtil.w("上传失败")
                                DialogUtil.getInstance().dismiss()
                                isUploading = false
                            }
                        })
                }
            }

            // Without a token nothing is uploaded and the progress dialog closes.
            override fun onTokenFail() {
                DialogUtil.getInstance().dismiss()
                isUploading = false
            }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Each web view is detached from its parent before destroy. Exceptions from destroy are
        // printed and do not stop the rest of onDestroy.
        findViewById<HomeWorkWebview>(R.id.wwView)?.let { webView ->
            (findViewById<HomeWorkWebview>(R.id.wwView)?.parent as ViewGroup).removeView(webView)
            webView.removeAllViews()
            try {
                webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        wwViewSingle?.let { webView ->
            (wwViewSingle?.parent as ViewGroup).removeView(webView)
            webView.removeAllViews()
            try {
                webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
