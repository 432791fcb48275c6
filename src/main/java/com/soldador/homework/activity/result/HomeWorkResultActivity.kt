/*
 * Shows a student's homework result for one lesson: the star rating, a grid of answered questions,
 * the right/total count, the gold earned and a button to review or correct. On open it reads the
 * class, lesson and reward flag from the intent, then fires three independent requests: the
 * coin-entry switch, the lesson info and the result record. The result response builds the
 * question list, configures the grid and may open a reward H5 dialog. A correction event from the
 * bus sets a flag, and the next onResume reloads the result. Ids, lesson info and column count
 * live in companion fields that every instance shares.
 */
package com.soldador.homework.activity.result

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldador.homework.HomeworkApi
import com.soldador.homework.R
import com.soldador.homework.activity.homework.HomeworkPresenter
import com.soldador.homework.entity.result.LessonBean
import com.soldador.homework.entity.result.QuestionBean
import com.soldador.homework.entity.result.ResultPKBean
import com.solvadex.InitBaseLib
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.event.EventBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.DrawableUtil
import com.solvadex.utils.LOGGER
import com.solvadex.utils.LangUtil
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.glide.ImageLoader
import com.dalnora.log.GSLogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.SchemeDispatcher
import com.brararel.util.SystemUtil
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Screen state is split between instance fields, holding the result and grid contents, and
 * companion fields, holding the ids and lesson that request callbacks and click handlers read.
 */
class HomeWorkResultActivity : BaseActivity() {
    /**
     * Created on the first successful result response and reused afterwards; later responses only
     * hand it new data.
     */
    private var mResultPKListAdapter: ResultPKListAdapter? = null
    /**
     * Flat list behind the grid, also indexed by the span lookup and item click by adapter
     * position. showType 0 is a section header, 1 a question cell and 2 a footer. The same
     * instance is cleared and refilled on every reload.
     */
    private var questions = ArrayList<QuestionBean>()
    /**
     * Latest result record; stays null until the result request succeeds, so the gold dialog and
     * button logic do nothing before then.
     */
    private var mResultPKBean: ResultPKBean? = null
    //订正答案是否成功的标志
    private var mIsCorrectSuccess: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homework_activity_homework_result)
        // Registered here and unregistered in onDestroy, so correction events only reach a live
        // screen.
        EventBus.getDefault().register(this)
        // The requests read mClassId and mLessonId from the companion, which getIntentData fills
        // from the intent inside initView.
        initData()
    }

    override fun initView() {
        super.initView()
        getIntentData()

        // Five grid columns on phones and six on tablets. The same number is the full-row span
        // that headers and the footer use.
        mSpanSizeLookup = if (isPad()) 6 else 5
        findViewById<ScrollView>(R.id.svContent).smoothScrollTo(0, 0)
        adjustStatusBarMargin(findViewById(R.id.statusBar))
        findViewById<ImageView>(R.id.ivTitleLeft).setOnClickListener(this)
        findViewById<Button>(R.id.btn_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlCoin).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTitleRight).setOnClickListener(this)

        ImageLoader.setCircleImageViewResource(findViewById(R.id.tvHeader), STBaseConstants.userInfo?.path
                ?: "", R.drawable.homework_icon_default_header)
        // Both summary panels get the same light rounded background with a 12dp corner radius.
        findViewById<LinearLayout>(R.id.llQuestions).background = DrawableUtil.createShape(Color.parseColor("#F8FAFD"), TypeValue.dp2px(12f)) as Drawable
        findViewById<LinearLayout>(R.id.llGold).background = DrawableUtil.createShape(Color.parseColor("#F8FAFD"), TypeValue.dp2px(12f)) as Drawable

    }

    /**
     * Missing extras fall back to an empty id and reward flag "0", so requests are still sent with
     * empty ids.
     */
    private fun getIntentData() {
        val intent = getIntent()
        intent?.let {
            //班级id
            mClassId = intent.getStringExtra("classId") ?: ""
            //课程id
            mLessonId = intent.getStringExtra("lessonId") ?: ""
            //是否显示虚拟奖励弹窗
            mShowReward = intent.getStringExtra("showReward") ?: "0"
        }

    }

    /**
     * The three requests run concurrently and finish in any order; each callback only touches its
     * own views.
     */
    private fun initData() {
        getScoreStatus()
        getHomeworkLesson()
        getHomeworkResultPK()
    }

    /**
     * Decides whether the coin/rank entry is shown. The loading dialog opened here is closed by
     * the result request's success or by any error callback, not by this request's success.
     */
    private fun getScoreStatus() {
        //1.是否开启赚豆功能 0，不开启  1，开启
        showLoadingProgressDialog()
        val params = HashMap<String, String>()
        params["lessonId"] = mLessonId
        params["classId"] = mClassId
        params["studentId"] = STBaseConstants.userId
        GSRequest.startRequest(HomeworkApi.getScoreboardShow(), params, object : GSStringCallback() {
            override fun onResponseSuccess(response: Response<*>?, index: Int, result: String) {
                // Each callback returns early once the activity is finishing or destroyed, so late
                // responses never touch views.
                if (isFinishing || isDestroyed) {
                    return
                }
                val jsonObject = JSONObject(result)
                // optInt yields 0 for a missing key, so an absent field hides the entry. For
                // example {"status":1,"data":0} leads to GONE.
                val status = jsonObject.optInt("status")
                val data = jsonObject.optInt("data")
                if (status == 1 && data == 1) {
                    findViewById<RelativeLayout>(R.id.rlCoin).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rlCoin).visibility = View.GONE
                }
                LogUtil.d("onResponseSuccess: $result")
            }

            override fun onResponseError(response: Response<*>?, index: Int, message: String?) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                ToastUtil.showToast("" + message)
            }
        })
    }

    /**
     * Fetches lesson number and name. Clearing mLessonBean first means item taps and the bottom
     * button do nothing until this response arrives, because both require it.
     */
    private fun getHomeworkLesson() {
        mLessonBean = null
        val params = HashMap<String, String>()
        params["lessonId"] = mLessonId
        GSRequest.startRequest(HomeworkApi.getHomeworkLesson(), params, object : GSJsonCallback<LessonBean>() {
            override fun onResponseSuccess(response: Response<*>?, index: Int, result: GSHttpResponse<LessonBean>) {
                if (isFinishing || isDestroyed){
                    return
                }
                showResponseErrorMessage(result)
                if (result.body == null) {
                    // An empty body only reports a performance log; the title and mLessonBean stay
                    // unset.
                    GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
                } else {
                    mLessonBean = result.body
                    mLessonBean?.let {
                        // The title becomes "第N讲" from the lesson number, e.g. num 4 gives "第4讲".
                        findViewById<TextView>(R.id.tvTitle).text = "第${it.num}讲"
                    }
                    LogUtil.d("onResponseSuccess: " + result.body!!.lessonname)
                }
            }

            override fun onResponseError(response: Response<*>?, index: Int, message: String?) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                ToastUtil.showToast("" + message)
            }
        })
    }


    /**
     * Also run again from onResume after a correction. Each run resets the correction flag and
     * rebuilds the list from scratch.
     */
    private fun getHomeworkResultPK() {
        val params = HashMap<String, String>()
        params["lessonId"] = mLessonId
        params["classId"] = mClassId
        params["studentId"] = STBaseConstants.userId
        GSRequest.startRequest(HomeworkApi.getHomeworkResultPK(), params, object : GSJsonCallback<ResultPKBean>() {
            override fun onResponseSuccess(response: Response<*>?, index: Int, result: GSHttpResponse<ResultPKBean>) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                showResponseErrorMessage(result)
                if (result.body == null) {
                    GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
                } else {
                    mResultPKBean = result.body
                    if (mResultPKBean == null) {
                        return
                    }
                    // Content and the bottom bar stay hidden until a result body is present.
                    findViewById<ScrollView>(R.id.svContent).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlBottomControl).visibility = View.VISIBLE

                    // Clearing the flag here makes onResume reload only once per correction event.
                    mIsCorrectSuccess = false
                    questions.clear()
                    // Stars fill left to right: 1 lights only the left, 2 the left and middle, 3
                    // all three. Any other value, including 0 or above 3, shows all three unlit.
                    when (mResultPKBean!!.stars) {
                        1 -> {
                            findViewById<ImageView>(R.id.ivLeftStar).setImageResource(R.drawable.homework_icon_result_left_star)
                            findViewById<ImageView>(R.id.ivMidStar).setImageResource(R.drawable.homework_icon_result_mid_unstar)
                            findViewById<ImageView>(R.id.ivRightStar).setImageResource(R.drawable.homework_icon_result_right_unstar)
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.ivLeftStar).setImageResource(R.drawable.homework_icon_result_left_star)
                            findViewById<ImageView>(R.id.ivMidStar).setImageResource(R.drawable.homework_icon_result_mid_star)
                            findViewById<ImageView>(R.id.ivRightStar).setImageResource(R.drawable.homework_icon_result_right_unstar)
                        }
                        3 -> {
                            findViewById<ImageView>(R.id.ivLeftStar).setImageResource(R.drawable.homework_icon_result_left_star)
                            findViewById<ImageView>(R.id.ivMidStar).setImageResource(R.drawable.homework_icon_result_mid_star)
                            findViewById<ImageView>(R.id.ivRightStar).setImageResource(R.drawable.homework_icon_result_right_star)
                        }
                        else -> {
                            findViewById<ImageView>(R.id.ivLeftStar).setImageResource(R.drawable.homework_icon_result_left_unstar)
                            findViewById<ImageView>(R.id.ivMidStar).setImageResource(R.drawable.homework_icon_result_mid_unstar)
                            findViewById<ImageView>(R.id.ivRightStar).setImageResource(R.drawable.homework_icon_result_right_unstar)
                        }
                    }
                    // any() on a null list gives null, so a missing objectives list is skipped the
                    // same way as an empty one.
                    var hasObjective = mResultPKBean?.objectives?.any()
                    // Records which sections exist: 1 for objectives only, 2 for subjectives only,
                    // 3 for both. It is only used to decide on the footer.
                    var questionsCounter = 0
                    if (hasObjective != null && hasObjective!!) {
                        questionsCounter = 1
                        // A bare QuestionBean with showType 0 acts as the objective section
                        // header, spanning the full row.
                        val questionBean = QuestionBean()
                        questionBean.questionType = 1
                        questionBean.showType = 0
                        questions.add(questionBean)
                        mResultPKBean?.objectives?.forEach {
                            it.showType = 1
                            it.questionType = 1
                            questions.add(it)
                        }
                    }
                    var hasSubjective = mResultPKBean?.subjectives?.any()
                    if (hasSubjective != null && hasSubjective!!) {
                        // An existing objective section turns 1 into 3; otherwise this is 2.
                        questionsCounter = if (questionsCounter == 1) 3 else 2
                        val questionBean = QuestionBean()
                        questionBean.questionType = 2
                        questionBean.showType = 0
                        questions.add(questionBean)
                        mResultPKBean?.subjectives?.forEach {
                            //过滤一部分老师要隐藏的题目
                            if (mResultPKBean?.hideTopic != null && mResultPKBean?.hideTopic!!.contains(it.standShowIndex ?: 0)) {
                                return@forEach
                            }
                            it.showType = 1
                            it.questionType = 2
                            questions.add(it)
                        }
                    }
                    // The footer row (showType 2) is added whenever a subjective section exists.
                    // Example: 2 objectives, 3 subjectives, one hidden, gives header, 2 cells,
                    // header, 2 cells, footer, which is 7 rows.
                    if (questionsCounter == 2 || questionsCounter == 3) {
                        val questionBean = QuestionBean()
                        questionBean.questionType = 0
                        questionBean.showType = 2
                        questions.add(questionBean)
                    }

                    //显示老师隐藏的题目
                    if (mResultPKBean?.hideTopic != null && mResultPKBean?.hideTopic!!.size > 0) {
                        var hidenStr = StringBuilder()
                        for (i in 0 until mResultPKBean?.hideTopic!!.size) {
                            if (i == mResultPKBean?.hideTopic!!.size - 1) {
                                hidenStr.append(mResultPKBean?.hideTopic!![i].toString())
                            } else {
                                hidenStr.append(mResultPKBean?.hideTopic!![i].toString() + "、")
                            }
                        }
                        findViewById<TextView>(R.id.tvHide).text = "老师已将作业第" + hidenStr + "题隐藏"
                    }
                    if (mResultPKListAdapter == null) {
                        // Set up only once, so the column count and courseType passed to the
                        // adapter come from the first response.
                        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = GridLayoutManager(this@HomeWorkResultActivity, mSpanSizeLookup)
                        mResultPKListAdapter = ResultPKListAdapter(this@HomeWorkResultActivity, mResultPKBean?.courseType ?: 0)
                        mResultPKListAdapter?.setSpanSizeLookup { _, position ->
                            return@setSpanSizeLookup if (this@HomeWorkResultActivity.questions[position].showType == 1) {
                                1
                            } else {
                                mSpanSizeLookup
                            }
                        }
                        mResultPKListAdapter?.setOnItemClickListener { _, _, position ->
                            var showBean = this@HomeWorkResultActivity.questions[position]
                            // Only question cells navigate. The link carries that question's
                            // standShowIndex, and the lesson name is URI-encoded so characters
                            // like & or spaces stay inside the parameter.
                            if (showBean.showType == 1) {
                                mLessonBean?.let {
                                    val url = String.format("axx://parsingHomework?lessonId=%s&classId=%s&showIndex=%s&lessonNum=%s&lessonName=%s&status=%s",
                                            mLessonId, mClassId, this@HomeWorkResultActivity.questions[position].standShowIndex, it.num, Uri.encode(it.lessonname), mResultPKBean?.status)
                                    SchemeDispatcher.jumpPage(this@HomeWorkResultActivity, url)
                                    collectClickEvent("as405_clk_tihao")
                                }
                            }
                        }
                        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mResultPKListAdapter
                        // The grid sits inside a ScrollView, so its own nested scrolling is turned
                        // off.
                        findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false
                    }
                    if (mResultPKListAdapter != null) {
                        mResultPKListAdapter!!.setNewData(questions)
                    }
                    findViewById<TextView>(R.id.tvRightNum).text = mResultPKBean!!.rightQuestionsCount.toString()
                    findViewById<TextView>(R.id.tvAllNum).text = "/" + mResultPKBean!!.questionsCount + "题"

                    // Only courseType 1 with fewer right answers than total questions offers
                    // "去订正". Free courses, and fully correct courses, show "已完成" with the other
                    // background.
                    if (mResultPKBean!!.courseType == 1) { //精品课
                        if (mResultPKBean!!.rightQuestionsCount != mResultPKBean!!.questionsCount) { //订正状态
                            findViewById<Button>(R.id.btn_back).text = "去订正"
                            findViewById<Button>(R.id.btn_back).setBackgroundResource(R.drawable.homework_corner_result_go_correction)
                        } else {
                            findViewById<Button>(R.id.btn_back).text = "已完成"
                            findViewById<Button>(R.id.btn_back).setBackgroundResource(R.drawable.homework_corner_security_code)
                        }
                    } else {
                        findViewById<Button>(R.id.btn_back).text = "已完成"
                        findViewById<Button>(R.id.btn_back).setBackgroundResource(R.drawable.homework_corner_security_code)
                    }
                    findViewById<Button>(R.id.btn_back).visibility = View.VISIBLE

                    setGoldAndScore()
                    // Runs after the gold text is set, on every successful result load.
                    showZaDan()
                }
            }

            override fun onResponseError(response: Response<*>?, index: Int, message: String?) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                ToastUtil.showToast("" + message)
            }
        })
    }

    /**
     * Opens the H5 reward dialog when zaDan is 1 and the result has 3 stars, or when the intent
     * asked for it. The intent flag is reset to "0" so it fires once; the star condition is
     * checked again on each reload.
     */
    private fun showZaDan() {
        //是否允许赚豆功能
        var isZaDan = mResultPKBean?.zaDan == 1 && mResultPKBean?.stars == 3
        if (isZaDan || mShowReward == "1") {
            mShowReward = "0"
            try {
                var jsonObject = JSONObject()
                jsonObject?.put("popName", "homework")
                jsonObject?.put("classId", mClassId)
                jsonObject?.put("lessonId", mLessonId)
                jsonObject?.put("studentId", GSBaseConstants.userId)
                // The whole result record is serialized to JSON and nested under "data" for the H5
                // page.
                jsonObject?.put("data", JSONObject(FastJsonInstrumentation.toJSONString(mResultPKBean)))
                LogUtil.d(FastJsonInstrumentation.toJSONString(jsonObject))
                var h5ServiceUrl = InitBaseLib.getInstance().getConfigManager().getH5ServerUrl() + "homeActivityAlert.web.js"
                // Any failure while building the payload or opening the dialog is only logged, so
                // the result screen stays up.
                SchemeDispatcher.openH5Dialog(this, h5ServiceUrl, SystemUtil.generateDefautJsonStr(jsonObject, "homeActivityAlert.web.js"))
            } catch (e: Exception) {
                LOGGER.log(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // mIsCorrectSuccess is set by onCorrectSuccessEvent, so the result is only refetched after
        // a correction finished while this screen was in the background.
        if (mIsCorrectSuccess) {
            getHomeworkResultPK()
        }
    }

    private fun setGoldAndScore() {
        if (mResultPKBean != null) {
            // Shows the gold with a "+" prefix, and "0" passed as the fallback argument.
            findViewById<TextView>(R.id.tvGold).text = "+" + LangUtil.parseNumberToString(mResultPKBean!!.gold, "0")
        }
    }

    /**
     * Opens the gold ranking web page, passing the current class and lesson ids as its JSON
     * parameters.
     */
    private fun goGoldRank() {
        val params = JSONObject()
        params.put("classId", mClassId)
        params.put("lessonId", mLessonId)

        SchemeDispatcher.gotoWebPage(this, InitBaseLib.getInstance().getConfigManager().getH5ServerUrl() + "goldRank.web.js", SystemUtil.generateDefautJsonStr(params, "goldRank.web.js"))
        collectClickEvent("as_clk_homework_scoreboard")
    }

    /**
     * The click event is recorded even when no result is loaded yet; the breakdown dialog itself
     * needs mResultPKBean.
     */
    private fun showJiangli() {
        collectClickEvent("XSD_370")
        mResultPKBean?.let {
            DialogUtil.getInstance().create(this, R.layout.homework_ui_homework_result_gold, true, true).show(object : AbsAdapter() {
                override fun bindListener(onClickListener: View.OnClickListener) {
                    // placeholderView is the only view bound for clicks, and tapping it closes the
                    // dialog.
                    bindListener(onClickListener, R.id.placeholderView)
                    bindText(R.id.tvObjGold, "+" + it.objectiveQuestionGold)
                    bindText(R.id.tvQualityGold, "+" + it.objectiveAllRightGold)
                    bindText(R.id.tvSpeedGold, "+" + it.firstSubmitGold)
                }

                override fun onClick(v: View, dialog: DialogUtil) {
                    super.onClick(v, dialog)
                    when (v.id) {
                        R.id.placeholderView -> {
                            dialog.dismiss()
                        }
                    }
                }

                override fun onDismiss() {
                    super.onDismiss()
                }
            })
        }
    }

    /**
     * Title-left closes the screen. The coin panel opens the ranking page and title-right opens
     * the gold breakdown.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivTitleLeft -> finish()
            R.id.btn_back -> {
                // Activated courses and free courses (courseType 0) go straight to the review
                // page. Otherwise activation is checked first, and the page only opens when that
                // check returns status 1.
                if (mResultPKBean?.isActivation == 1 || mResultPKBean?.courseType == 0) { //0  免费课   1 精品课
                    mLessonBean?.let {
                        // Unlike an item tap, this link has no showIndex, so the review page is
                        // opened without a chosen question.
                        val url = String.format("axx://parsingHomework?lessonId=%s&classId=%s&lessonNum=%s&lessonName=%s&status=%s",
                                mLessonId, mClassId, it.num, Uri.encode(it.lessonname), mResultPKBean?.status)
                        SchemeDispatcher.jumpPage(this, url)
                        collectClickEvent("as_clk_homework_recorrect")
                    }
                } else {
                    HomeworkPresenter.checkCourseActivation(mClassId, mLessonId, 3, object : HomeworkPresenter.OnCheckCourseActivationListener {
                        override fun onCheckCourseStatus(status: Int, msg: String) {
                            if (1 == status) {
                                mLessonBean?.let {
                                    val url = String.format("axx://parsingHomework?lessonId=%s&classId=%s&lessonNum=%s&lessonName=%s&status=%s",
                                            mLessonId, mClassId, it.num, Uri.encode(it.lessonname), mResultPKBean?.status)
                                    SchemeDispatcher.jumpPage(this@HomeWorkResultActivity, url)
                                    collectClickEvent("as_clk_homework_recorrect")
                                }
                            } else {
                                // Any status other than 1 shows the server's message and stays on
                                // this screen.
                                ToastUtil.showToast(msg)
                            }
                        }
                    })
                }
            }
            R.id.rlCoin -> goGoldRank()
            R.id.ivTitleRight -> showJiangli()
            else -> {
            }
        }
    }

    /**
     * 订正完成订阅方法，用于接收订正完成事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCorrectSuccessEvent(event: EventBean) {
        // Only events whose what equals 9 mark a correction; every other EventBean reaching this
        // subscriber is ignored.
        if (9 == event.what) {
            LogUtil.w(TAG + "收到题目订正成功事件")
            mIsCorrectSuccess = true
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * These are static, so every instance of this screen shares them, and they outlive the
         * activity. Each open overwrites them from its intent and responses. mLessonBean is cleared
         * when the lesson request starts and set when its response arrives.
         */
        var mClassId: String = ""
        var mLessonId: String = ""
        var mShowReward = "0"
        var mLessonBean: LessonBean? = null
        /**
         * Column count rather than a lookup object; it starts at 6 and initView overwrites it
         * before the grid is created.
         */
        var mSpanSizeLookup: Int = 6
    }
}
