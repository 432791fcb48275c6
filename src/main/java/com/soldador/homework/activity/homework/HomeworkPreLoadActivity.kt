/*
 * Shows a pre-answer screen for one lesson's homework. initView copies the lesson fields from the
 * launching intent, and every onResume fetches the homework summary. The response either fills in
 * the question count and gold rewards or, depending on supportNewQuestion and the update utility's
 * state, opens an update dialog. The user then starts answering or jumps straight to the answer
 * card; both routes pass the same intent fields to HomeworkOptions and then finish this activity.
 * A comma-separated list of user ids in shared preferences is written by quickSubmit and read by
 * showGuidanceDialog to decide whether the quick-submit guide is shown.
 */
package com.soldador.homework.activity.homework

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldador.homework.HomeworkApi
import com.soldador.homework.R
import com.soldador.homework.entity.homework.HomeWorkBean
import com.soldador.homework.jump.HomeworkOptions
import com.soldador.homework.jump.JumpDoAnswerCardBuilder
import com.soldador.homework.jump.JumpDoHomeworkBuilder
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.update.UpdateResUtil
import com.solvadex.utils.DrawableUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.error.ErrorView
import com.dalnora.log.GSLogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response
import com.r0adkll.slidr.Slidr

class HomeworkPreLoadActivity : BaseActivity() {
    private var mHomeWorkBean: HomeWorkBean? = null
    /**
     * -1 means the intent carried no "questionIndex" extra; neither jump in this class passes the
     * value on.
     */
    private var mQuestionIndex: Int = -1

    private var mClassId: String = ""
    private var mLessonId = ""
    private var mLessonNum = ""
    private var mLessonTitle = ""
    private var mFlag: String = ""
    private var mAction: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homework_activity_homework_preload)
        adjustStatusBarMargin(findViewById(R.id.vStatusBar2))
        Slidr.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // The request runs here rather than in onCreate, so the summary is reloaded every time the
        // activity comes back to the foreground.
        getHomeWork()
    }

    override fun initView() {
        super.initView()
        getIntentData()

        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStartAnswer).setOnClickListener(this)
        findViewById<TextView>(R.id.tvQuickSubmit).setOnClickListener(this)
        // Builds "第N讲 title" from the num and lessonTitle extras; when either extra is missing,
        // that part is an empty string.
        findViewById<TextView>(R.id.tvLessonName).text = "第${mLessonNum}讲 $mLessonTitle"
        findViewById<TextView>(R.id.tvStartAnswer).background = DrawableUtil.createShape(Color.parseColor("#1ED278"), TypeValue.dp2px(48f))
        findViewById<TextView>(R.id.tvQuickSubmit).background = DrawableUtil.createShape(Color.parseColor("#F1F5F9"), TypeValue.dp2px(48f))
    }

    private fun getIntentData() {
        intent?.run {
            mClassId = getStringExtra("classId") ?: ""
            mLessonId = getStringExtra("lessonId") ?: ""
            mLessonNum = getStringExtra("num") ?: ""
            mLessonTitle = getStringExtra("lessonTitle") ?: ""
            mFlag = getStringExtra("flag") ?: ""
            // A missing extra gives -1, but a non-numeric string makes toInt throw a
            // NumberFormatException.
            mQuestionIndex = getStringExtra("questionIndex")?.toInt() ?: -1
            // Unlike the other fields, which fall back to "", action falls back to "0" before it
            // is handed to both jump builders.
            mAction = getStringExtra("action") ?: "0"
        }
    }

    private fun getHomeWork() {
        showLoadingProgressDialog()
        // studentId comes from the global STBaseConstants.userId, not from the intent.
        GSRequest.startRequest(HomeworkApi.getLessonHomeWork, HashMap<String, String?>().apply {
            put("lessonId", mLessonId)
            put("classId", mClassId)
            put("flag", mFlag)
            put("studentId", STBaseConstants.userId)
        }, object : GSJsonCallback<HomeWorkBean?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<HomeWorkBean?>) {
                // The callback can arrive after the user has left, so it returns before touching
                // any views; on this path the loading dialog is not dismissed here.
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                // A null body shows the network error view and reports the callback's mUrl and
                // mResponse to the performance log; nothing else on the screen is filled in.
                if (result?.body == null) {
                    findViewById<ErrorView>(R.id.evError).netError()
                    GSLogUtil.collectPerformanceLog("1", mUrl, mResponse)
                } else {
                    displayHomeworkPreData(result)
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (isFinishing || isDestroyed) {
                    return
                }
                dismissLoadingProgressDialog()
                // String interpolation turns a null message into the text "null".
                ToastUtil.showToast("$message")
            }

        })
    }

    private fun showUpdateTipsDialog() {
        DialogUtil.getInstance().create(this, R.layout.homework_preload_update_dialog, 0.85f)
                .show(object : AbsAdapter() {
                    override fun bindListener(onClickListener: View.OnClickListener?) {
                        bindListener(onClickListener, R.id.ivClose)
                        bindListener(onClickListener, R.id.tvToUpdate)
                    }

                    override fun onClick(view: View?, dialog: DialogUtil?) {
                        super.onClick(view, dialog)
                        when (view?.id) {
                            R.id.ivClose -> {
                                dialog?.dismiss()
                                // Closing the dialog also finishes the activity, because no
                                // summary was filled in on this path.
                                finish()
                            }
                            R.id.tvToUpdate -> {
                                // Choosing update only dismisses the dialog and turns off the
                                // reminder; the activity stays open.
                                dialog?.dismiss()
                                //不再提示
                                UpdateResUtil.getInstance().updateNetResourceNotRemind()
                            }
                        }
                    }
                })
    }

    private fun displayHomeworkPreData(result: GSHttpResponse<HomeWorkBean?>) {
        mHomeWorkBean = result.body
        mHomeWorkBean?.run {
            //题目不支持新题型，则显示更新指引对话框
            if (supportNewQuestion == null || supportNewQuestion != 0 || UpdateResUtil.getInstance().isNetUpdating()) {
                findViewById<TextView>(R.id.tvQuestionNum).text = "共 $questionsCount 题"
                findViewById<TextView>(R.id.tvQuestionNum).background = DrawableUtil.createShape(Color.parseColor("#7fF1F5F9"), TypeValue.dp2px(28f))
                findViewById<TextView>(R.id.tvQuestionReward).text = "+${questionGold}"
                //金币获得条件 展示
                if (objectiveAllRightGold == null || objectiveAllRightGold != 0) {
                    findViewById<LinearLayout>(R.id.llGoldNum).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvGoldNum).text = "+$objectiveAllRightGold"
                } else {
                    findViewById<LinearLayout>(R.id.llGoldNum).visibility = View.GONE
                }
                showGuidanceDialog()
            } else {
                showUpdateTipsDialog()
            }
        }
    }

    /**
     *  展示快速交卷的引导提示
     *  homework_click_answersCard_flag 存储的STBaseConstants.userId集合，判断是否点击过
     */
    private fun showGuidanceDialog() {
        //用户点击答题卡的标识
        val flag: String = SharedPreferenceUtil.getStringValueFromSP("axxuserInfo", "homework_click_answersCard_flag")
        // The isNotEmpty check keeps an empty preference from adding a blank entry, since
        // splitting "" yields one empty element.
        val list: java.util.ArrayList<String> = ArrayList()
        if (flag.isNotEmpty()) {
            list.addAll(flag.split(","))
        }

        //用户点击过答题卡
        if (list.contains(STBaseConstants.userId)) {
            return
        }
        // Only users whose id is not yet in the stored list get the guide made visible;
        // quickSubmit adds the id, so the guide stops appearing after the first quick submit.
        findViewById<TextView>(R.id.tvPreloadGuide).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivTitleBack -> {
                // Each button logs its own click event id before acting.
                collectClickEvent("XSD_756")
                finish()
            }
            R.id.tvStartAnswer -> {
                startAnswer()
            }
            R.id.tvQuickSubmit -> {
                quickSubmit()
            }
        }
    }

    private fun startAnswer() {
        collectClickEvent("XSD_754")
        val builder = JumpDoHomeworkBuilder()
                .setClassId(mClassId)
                .setLessonId(mLessonId)
                .setLessonTitle(mLessonTitle)
                .setFlag(mFlag)
                .setNum(mLessonNum)
                .setAction(mAction)

        HomeworkOptions
                .getInstance()
                .with(this@HomeworkPreLoadActivity)
                .pad(this@HomeworkPreLoadActivity.pageId)
                .start(builder)
        // Finishing right after the jump keeps this page off the back stack, so Back from the
        // homework does not return here.
        finish()
    }

    private fun quickSubmit() {
        collectClickEvent("XSD_755")
        HomeworkOptions
                .getInstance()
                .with(this@HomeworkPreLoadActivity)
                .pad(this@HomeworkPreLoadActivity.pageId)
                .start(JumpDoAnswerCardBuilder()
                        .setClassId(mClassId)
                        .setLessonId(mLessonId)
                        .setLessonTitle(mLessonTitle)
                        .setFlag(mFlag)
                        .setSource("2")//从作业预载页跳转至答题卡，来源标为2
                        .setAction(mAction))

        //用户点击快速交卷，记录一下
        val flag: String = SharedPreferenceUtil.getStringValueFromSP("axxuserInfo", "homework_click_answersCard_flag")
        val list: java.util.ArrayList<String> = ArrayList()
        if (flag.isNotEmpty()) {
            list.addAll(flag.split(","))
        }
        // The id is appended only once, and every entry is written with a trailing comma; for
        // example, an empty preference and user u1 store "u1,".
        if (!list.contains(STBaseConstants.userId)) {
            list.add(STBaseConstants.userId)
            val builder = StringBuilder().apply {
                list.forEach {
                    append(it).append(",")
                }
            }
            SharedPreferenceUtil.setStringDataIntoSP("axxuserInfo", "homework_click_answersCard_flag", builder.toString())
        }

        // The activity closes after the id is recorded.
        finish()
    }

    override fun setStatusBar() {
        // Makes the status bar translucent and switches it to dark mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        StatusBarUtil.setDarkMode(this)
    }
}
