/*
 * Shows the answer card for one voice-homework lesson and submits the whole lesson. onCreate reads
 * the lesson ids from the intent, then fires two independent requests. One request fills the total
 * score and the per-section progress rows. The other loads the questions, shows them in the
 * adapter, then regroups them under header markers in mDataList. While loading, the question
 * callback also fills mTopicIdList and mQuestionsIndexList, which submit() and submitAll() later
 * read. A successful submission posts events, opens the score page and finishes the activity.
 */
package com.soldador.englishhomework.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldador.englishhomework.EnglishHomeworkApi
import com.soldador.englishhomework.R
import com.soldador.englishhomework.adapter.EnglishAnswerCardAdapter
import com.soldador.englishhomework.entity.EnglishHomeWorkStatusBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceDataBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.event.EnglishHomeworkEventType
import com.soldador.englishhomework.jump.EnglishHomeworkOptions
import com.soldador.englishhomework.jump.JumpDoEnglishHomeworkScoreBuilder
import com.solvadex.base.event.EventBean
import com.solvadex.base.inject.GSAnnotation
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.dalnora.log.GSLogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * The pageId matches the prefix of the click event collected for the confirm button in onClick.
 */
@GSAnnotation(pageId = "as4052")
class VoiceAnswerCardActivity : BaseActivity() {

    /**
     * Used only to build the title text in initData.
     */
    private var mNum: String? = null //第几讲
    private var mLessonName: String? = null //课程名称
    /**
     * The id fields default to empty strings, but getStringExtra can still set them to null, so
     * every request reads them with ?: "".
     */
    private var mClassId: String? = ""
    private var mLessonId: String? = ""
    private var mVersion: String? = ""
    /**
     * Filled from the question response's paperId and sent as paperId by submitAll; it stays empty
     * until the question request succeeds.
     */
    private var mPagerId: String? = ""
    /**
     * Sent only with the question request.
     */
    private var mFlag: String? = ""

    /**
     * Created in initView and handed the flattened question list once the question request
     * succeeds.
     */
    private var mEnglishAnswerCardAdapter: EnglishAnswerCardAdapter? = null
    /**
     * Holds the flattened questions first, then is rebuilt into grouped form with header beans;
     * submit() treats an empty list as a data error.
     */
    private val mDataList: MutableList<EnglishVoiceQuestionsBean> = mutableListOf()
    /**
     * questionsIndex of every flattened item whose submitStatus is 0; submit() lists these numbers
     * in the confirmation dialog.
     */
    private val mQuestionsIndexList: MutableList<Int> = mutableListOf()
    /**
     * Collected from the top-level questions before flattening, so a type-10 parent adds its own
     * topicId once; submitAll joins these ids into doNotTopicIds.
     */
    private val mTopicIdList: MutableList<Int> = mutableListOf()//稍候做的topicId
    /**
     * Written by the status callback and read only inside that callback.
     */
    private var mEnglishHomeWorkStatusBean: EnglishHomeWorkStatusBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.englishhomework_activity_voice_answer_card)
        // Must run before initData, because both requests read the ids it fills in.
        getIntentData()
        initData()
    }

    override fun initView() {
        super.initView()

        adjustStatusBarMargin(findViewById(R.id.vStatusBar2))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTips).setOnClickListener(this)

        // On a pad the confirm button is stretched to the full width of its parent before the
        // listener is attached.
        if (isPad()) {
            val layoutParams = findViewById<Button>(R.id.btnConfirm).layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<Button>(R.id.btnConfirm).layoutParams = layoutParams
        }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)

        mEnglishAnswerCardAdapter = EnglishAnswerCardAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mEnglishAnswerCardAdapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Each field is overwritten only when its extra is present; absent extras leave the defaults
     * declared above.
     */
    private fun getIntentData() {
        if (intent.hasExtra("num")) {
            mNum = intent.getStringExtra("num")
        }
        if (intent.hasExtra("lessonName")) {
            mLessonName = intent.getStringExtra("lessonName")
        }
        if (intent.hasExtra("classId")) {
            mClassId = intent.getStringExtra("classId")
        }
        if (intent.hasExtra("lessonId")) {
            mLessonId = intent.getStringExtra("lessonId")
        }
        if (intent.hasExtra("version")) {
            mVersion = intent.getStringExtra("version")
        }

        if (intent.hasExtra("flag")) {
            mFlag = intent.getStringExtra("flag")
        }

    }




    /**
     * The two requests are started back to back, with no ordering between their responses; only
     * the question request shows the loading dialog.
     */
    private fun initData() {
        findViewById<TextView>(R.id.tvTitle).text = "第" + mNum + "讲"
        getEnglishHomeWorkStatus()
        getEnglishQuestions()
    }

    private fun getEnglishQuestions() {
        showLoadingProgressDialog()
        val params = HashMap<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["lessonId"] = mLessonId ?: ""
        params["classId"] = mClassId ?: ""
        params["corrected"] = "0"
        params["version"] = mVersion ?: ""
        params["flag"] = mFlag ?: ""

        GSRequest.startRequest(
            EnglishHomeworkApi.getEnglishHomework,
            params,
            object : GSJsonCallback<EnglishVoiceDataBean>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<EnglishVoiceDataBean>
                ) {
                    // Responses arriving after the activity is finishing or destroyed are ignored,
                    // so no views or dialogs are touched.
                    if (!isFinishing && !isDestroyed) {
                        dismissLoadingProgressDialog()
                        // With no body, the failure is logged and nothing is shown; the list stays
                        // empty, so a later submit() only toasts an error.
                        if (result.body == null) {
                            GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
                            return
                        }

                        var mEnglishListenBean = result.body
                        mEnglishListenBean?.let {
                            mPagerId = it.paperId.toString()
                            val len = it.questionsCount
                            // Questions are indexed by position from 0 up to questionsCount.
                            for (i in 0 until len) {
                                // A submitStatus of 0 or 2 marks the topic for doNotTopicIds.
                                if (it.questions[i].submitStatus == 0 || it.questions[i].submitStatus == 2) {
                                    mTopicIdList.add(it.questions[i].topicId)
                                }

                                // A type-10 question is reduced to its first child. The child
                                // takes on the parent's topicId, type, index, submitStatus and
                                // answerResult so it stands for the whole group. For example, a
                                // parent with three children adds one entry carrying the parent's
                                // data.
                                if (it.questions[i].topicType == 10) {
                                    var num: Int = 0
                                    for (childBean in it.questions[i].childQuestions) {
                                        if (num == 0) {
                                            childBean.topicId = it.questions[i].topicId
                                            childBean.topicType = it.questions[i].topicType
                                            childBean.questionsIndex = it.questions[i].questionsIndex
                                            childBean.submitStatus = it.questions[i].submitStatus
                                            childBean.answerResult = it.questions[i].answerResult

                                            mDataList.add(childBean)
                                        }
                                        num++
                                    }
                                } else {
                                    mDataList.add(it.questions[i])
                                }
                            }
                            // Returning here skips showing the bottom control and the regrouping.
                            if (mDataList.size == 0) return

                            findViewById<RelativeLayout>(R.id.ll_bottom_control).visibility = View.VISIBLE
                            // The adapter receives the list in flattened order, before it is
                            // regrouped below.
                            mEnglishAnswerCardAdapter?.setNewData(mDataList)
                            //根据题目重新组装
                            var voiceDataList: MutableList<EnglishVoiceQuestionsBean> =
                                mutableListOf()
                            var paragraphRecitationDataList: MutableList<EnglishVoiceQuestionsBean> =
                                mutableListOf()
                            var paragraphReadingDataList: MutableList<EnglishVoiceQuestionsBean> =
                                mutableListOf()

                            // Sorts items into three lists for topic types 8, 9 and 10; items of
                            // any other type are left out of the rebuilt list. Unanswered indexes
                            // are collected for every type, though.
                            for (i in 0 until mDataList.size) {
                                when (mDataList[i].topicType) {
                                    8 -> {
                                        voiceDataList.add(mDataList[i])
                                    }
                                    9 -> {
                                        paragraphRecitationDataList.add(mDataList[i])
                                    }
                                    10 -> {
                                        paragraphReadingDataList.add(mDataList[i])
                                    }
                                }
                                if (mDataList[i].submitStatus == 0) {
                                    mQuestionsIndexList.add(mDataList[i].questionsIndex)
                                }

                            }
                            // Each non-empty group gets a synthetic bean at its front whose
                            // negative topicType (-1, -2, -3 for types 8, 9, 10) marks it as a
                            // header rather than a question.
                            if (voiceDataList.size != 0) {
                                val bean = EnglishVoiceQuestionsBean()
                                bean.topicType = -1
                                voiceDataList.add(0, bean)
                            }

                            if (paragraphRecitationDataList.size != 0) {
                                val bean = EnglishVoiceQuestionsBean()
                                bean.topicType = -2
                                paragraphRecitationDataList.add(0, bean)
                            }

                            if (paragraphReadingDataList.size != 0) {
                                val bean = EnglishVoiceQuestionsBean()
                                bean.topicType = -3
                                paragraphReadingDataList.add(0, bean)
                            }

                            // Example: flattened [8a, 10b, 8c, 9d] becomes [-1, 8a, 8c, -2, 9d,
                            // -3, 10b]. The groups always come in the order 8, 9, 10, and empty
                            // groups get no header.
                            mDataList.clear()
                            mDataList.addAll(voiceDataList)
                            mDataList.addAll(paragraphRecitationDataList)
                            mDataList.addAll(paragraphReadingDataList)
                        }
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    if (!isFinishing && !isDestroyed) {
                        // On failure the loading dialog is closed and the server message is
                        // toasted; the lists stay empty.
                        dismissLoadingProgressDialog()
                        ToastUtil.showToast("$message")
                    }
                }
            })
    }


    /**
     * Shows the total score and up to three progress rows. Each row is made visible only when its
     * have flag is true, and nothing here depends on the question list.
     */
    private fun getEnglishHomeWorkStatus() {
        val params = HashMap<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["lessonId"] = mLessonId ?: ""
        params["classId"] = mClassId ?: ""
        params["version"] = mVersion ?: ""
        GSRequest.startRequest(
            EnglishHomeworkApi.getEnglishHomeworkStatus,
            params,
            object : GSJsonCallback<EnglishHomeWorkStatusBean>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<EnglishHomeWorkStatusBean>
                ) {
                    if (!isFinishing && !isDestroyed && result.body != null) {
                        mEnglishHomeWorkStatusBean = result.body
                        // The total is rounded to the nearest integer for display.
                        findViewById<TextView>(R.id.tvTotalScore).text =
                            mEnglishHomeWorkStatusBean?.totalScore?.roundToInt().toString()

                        if (mEnglishHomeWorkStatusBean?.haveWorld == true) {
                            findViewById<LinearLayout>(R.id.llWordProgress).visibility =
                                View.VISIBLE
                            mEnglishHomeWorkStatusBean?.let {
                                // Percentage is score / total * 100, rounded. For example, 18 of
                                // 24 gives 75. A null score gives 0.
                                val progress: Int =
                                    it.wordScore?.let { score ->
                                        (score / (it.wordTotalScore ?: 0.0) * 100).roundToInt()
                                    } ?: 0
                                findViewById<ProgressBar>(R.id.wordProgressbar).progress =
                                    progress
                                // Label shows both values rounded, for example "18/24".
                                findViewById<TextView>(R.id.tvWordProgress).text =
                                    "${it.wordScore?.roundToInt()}/${it.wordTotalScore?.roundToInt()}"
                            }
                        }

                        // The sentence row follows the same visibility and percentage rule as the
                        // word row.
                        if (mEnglishHomeWorkStatusBean?.haveSentence == true) {
                            findViewById<LinearLayout>(R.id.llSentenceProgress).visibility =
                                View.VISIBLE
                            mEnglishHomeWorkStatusBean?.let {
                                val progress: Int =
                                    it.sentenceScore?.let { score ->
                                        (score / (it.sentenceTotalScore
                                            ?: 0.0) * 100).roundToInt()
                                    } ?: 0
                                findViewById<ProgressBar>(R.id.sentenceProgressbar).progress =
                                    progress
                                findViewById<TextView>(R.id.tvSentenceProgress).text =
                                    "${it.sentenceScore?.roundToInt()}/${it.sentenceTotalScore?.roundToInt()}"
                            }
                        }

                        // The paragraph row follows the same rule again, using the paragraph score
                        // and total.
                        if (mEnglishHomeWorkStatusBean?.haveParagraph == true) {
                            findViewById<LinearLayout>(R.id.llParagraphProgress).visibility =
                                View.VISIBLE
                            mEnglishHomeWorkStatusBean?.let {
                                val progress: Int =
                                    it.paragraphScore?.let { score ->
                                        (score / (it.paragraphTotalScore
                                            ?: 0.0) * 100).roundToInt()
                                    } ?: 0
                                findViewById<ProgressBar>(R.id.paragraphProgressbar).progress =
                                    progress
                                findViewById<TextView>(R.id.tvParagraphProgress).text =
                                    "${it.paragraphScore?.roundToInt()}/${it.paragraphTotalScore?.roundToInt()}"
                            }
                        }
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    // A failed status request only toasts; the progress rows keep their layout
                    // defaults.
                    if (!isFinishing && !isDestroyed) {
                        ToastUtil.showToast("$message")
                    }
                }
            })
    }


    /**
     * An empty list means the questions never loaded. With no unanswered items the lesson is
     * submitted at once; otherwise the user must confirm first.
     */
    private fun submit() {
        if (mDataList.size == 0) {
            ToastUtil.showToast("数据错误")
            return
        }
        if (mQuestionsIndexList.size == 0) {
            //没有未作答的题，直接提交
            submitAll()
        } else {

            // Builds the numbered list of unanswered questions. For indexes [3, 5, 7] it produces
            // "第3、5、7题", with "、" between items and "题" after the last.
            var tips: StringBuilder = StringBuilder("第")
            for (i in 0 until mQuestionsIndexList.size) {
                if (i == mQuestionsIndexList.size - 1) {
                    tips.append(mQuestionsIndexList[i].toString() + "题")
                } else {
                    tips.append(mQuestionsIndexList[i].toString() + "、")
                }
            }

            showSubmitDialog(tips.toString())
        }
    }


    /**
     * The view labelled 提交 is tvCancel and the one labelled 再看看 is tvConfirm. Pressing tvCancel
     * submits; pressing tvConfirm only closes the dialog.
     */
    private fun showSubmitDialog(s: String) {
        DialogUtil.getInstance()
            .create(this, R.layout.englishhomework_activity_voice_center_back).show(object :
                AbsAdapter() {
                override fun bindListener(listener: View.OnClickListener) {
                    bindText(R.id.tvTips, s)
                    findViewById<TextView>(R.id.tvSubTips).text =
                        "（上述题目空着，将视为回答未通过，可以订正。但成绩将无法计入综合总分。）"

                    bindText(R.id.tvCancel, "提交")
                    bindText(R.id.tvConfirm, "再看看")

                    bindListener(listener, R.id.tvCancel)
                    bindListener(listener, R.id.tvConfirm)
                }

                override fun onClick(v: View?, dialogUtil: DialogUtil?) {
                    super.onClick(v, dialogUtil)
                    when (v?.id) {
                        R.id.tvCancel -> {
                            dialogUtil?.dismiss()
                            // Submission starts 350 ms after the dialog is dismissed, through the
                            // activity's handler.
                            mHandler.postDelayed({ submitAll() }, 350)
                        }
                        R.id.tvConfirm -> {
                            dialogUtil?.dismiss()
                        }
                    }
                }
            })

    }

    /**
     * Disables the confirm button so it cannot be pressed again while the request runs. It is
     * re-enabled only on a non-success status or an error; on success the page finishes instead.
     */
    fun submitAll() {
        showLoadingProgressDialog()
        findViewById<Button>(R.id.btnConfirm).isEnabled = false
        val params = HashMap<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["lessonId"] = mLessonId ?: ""
        params["classId"] = mClassId ?: ""
        params["paperId"] = mPagerId ?: ""
        // Joins the ids with commas and no trailing separator, for example [101, 205] becomes
        // "101,205". With no ids it sends an empty string.
        var tips: StringBuilder = StringBuilder("")
        if (mTopicIdList.size != 0) {
            for (i in 0 until mTopicIdList.size) {
                if (i == mTopicIdList.size - 1) {
                    tips.append(mTopicIdList[i].toString())
                } else {
                    tips.append(mTopicIdList[i].toString() + ",")
                }
            }
        }
        params["doNotTopicIds"] = tips.toString()
        params["version"] = mVersion ?: ""

        GSRequest.startRequest(
            EnglishHomeworkApi.submitAllEnglishHomeWork,
            params,
            object : GSStringCallback() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: String
                ) {
                    if (!isFinishing && !isDestroyed) {
                        dismissLoadingProgressDialog()
                        val json = JSONObject(result)
                        val status = json.optInt("status")
                        // Only a status of 1 in the response JSON counts as success; any other
                        // value, including a missing status read as 0, shows 提交失败.
                        if (status == 1) {
                            // Other screens are told the task is complete before the score page
                            // opens and this page closes.
                            EventBus.getDefault()
                                .post(EventBean(EnglishHomeworkEventType.TASK_COMPLETE))
                            gotoScorePage()
                            finishPage()
                        } else {
                            ToastUtil.showToast("提交失败")
                            findViewById<Button>(R.id.btnConfirm).isEnabled = true
                        }
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    if (!isFinishing && !isDestroyed) {
                        dismissLoadingProgressDialog()
                        findViewById<Button>(R.id.btnConfirm).isEnabled = true
                        ToastUtil.showToast("$message")
                    }
                }
            })
    }

    // 调到成绩页面
    private fun gotoScorePage() {
            // Opens the score page for the same class and lesson, with showReward set to 1.
            EnglishHomeworkOptions.instance.with(this).start(
                JumpDoEnglishHomeworkScoreBuilder().setClassId(mClassId)
                    .setLessonId(mLessonId).setShowReward(1)
            )
    }

    // 关闭页面
    private fun finishPage() {
        // After calling finish, posts an EventBean with type 4 for subscribers.
        finish()
        val eventBean = EventBean(4)
        EventBus.getDefault().post(eventBean)
    }

    override fun setStatusBar() {
        // Makes the status bar translucent over the root view; initView adds a margin for the
        // space it takes.
        StatusBarUtil.setTranslucentForImageView(this, mRootView)
    }

    private fun showPopupWindow() {
        var mPopup =
            layoutInflater.inflate(R.layout.englishhomework_anscard_tips_layout, null, false)

        // A focusable popup with a transparent background, so a touch outside it dismisses it.
        var popupWindow = PopupWindow(mPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.setFocusable(true)
        // Both sizes are WRAP_CONTENT, so the content is measured UNSPECIFIED to find its natural
        // width.
        popupWindow.contentView.measure(makeDropDownMeasureSpec(popupWindow.width), makeDropDownMeasureSpec(popupWindow.height))

        // The shift needed to centre the popup under the tips icon. For example, content 300 px
        // wide over a 60 px icon gives 120, so the popup is shown 120 px left of the icon and 20
        // px below it.
        var offset = Math.abs((popupWindow.contentView.measuredWidth - findViewById<ImageView>(R.id.ivTips).width)) /2
        PopupWindowCompat.showAsDropDown(popupWindow, findViewById<ImageView>(R.id.ivTips), -offset, 20, Gravity.START)

    }

    /**
     * Turns a popup width or height into a MeasureSpec, keeping the size and choosing the mode
     * below.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode = getDropDownMeasureSpecMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return MeasureSpec.makeMeasureSpec(size, mode)
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED; any other value, including an explicit pixel size, maps to
     * EXACTLY.
     */
    private fun getDropDownMeasureSpecMode(measureSpec: Int): Int {
        return if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            MeasureSpec.UNSPECIFIED
        } else {
            MeasureSpec.EXACTLY
        }
    }

    /**
     * Handles clicks for the back, tips and confirm views registered in initView.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.ivTips -> showPopupWindow()
            R.id.btnConfirm -> {
                submit()
                // The click event is recorded on every press, whatever submit() then does.
                collectClickEvent("as4052_clk_tijiao")
            }
        }
    }
}
