package com.soldador.homework.jump

import android.app.Activity
import android.net.Uri

import com.solvadex.InitBaseLib
import com.solvadex.routers.AxxRouter
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.util.SchemeDispatcher
import com.brararel.util.SystemUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

//统一的跳转类
class HomeworkOptions {
    /**
     * Because the single shared instance outlives each call, this holds whatever activity was last
     * passed to with until it is replaced, and it may be null.
     */
    internal var activity: Activity? = null //动作发起的activity
    /**
     * Starts as an empty string. The click logs substitute "" when it has been set to null.
     */
    internal var pad: String? = "" //渠道参数

    //传入activity
    fun with(activity: Activity?): HomeworkOptions {
        this.activity = activity
        // Returning this lets with, pad and start be chained on one expression.
        return this
    }

    //渠道来源参数
    fun pad(pad: String?): HomeworkOptions {
        this.pad = pad
        // pad is also pushed to GSConstants.p as the current refer. If p is null, only the local
        // field is updated.
        val p = GSConstants.p
        p?.setCurrRefer(pad)
        return this
    }

    //作业类跳转
    fun start(jumpDoHomeworkBuilder: JumpDoHomeworkBuilder?) {
        // A null option is formatted as the text "null"; only questionIndex falls back, to "-1".
        // The lesson title is percent-encoded; other values are inserted as-is. For example, classId 12, lessonId 34 and no questionIndex
        // give "classId=12&lessonId=34&...&questionIndex=-1&...".
        val url = String.format(
            "axx://doHomework?classId=%s&lessonId=%s&lessonTitle=%s&flag=%s&num=%s&questionIndex=%s&action=%s",
            jumpDoHomeworkBuilder?.options?.classId, jumpDoHomeworkBuilder?.options?.lessonId,
            Uri.encode(jumpDoHomeworkBuilder?.options?.lessonTitle), jumpDoHomeworkBuilder?.options?.flag,
            jumpDoHomeworkBuilder?.options?.num, jumpDoHomeworkBuilder?.options?.questionIndex
                ?: "-1", jumpDoHomeworkBuilder?.options?.action
        )
        // The page is opened with the activity held at call time, not one passed in with the
        // builder.
        SchemeDispatcher.jumpPage(activity, url)
    }
    //预加载页面的跳转
    /**
     * 预加载
     */
    fun start(jumpDoPreloadHomeworkBuilder: JumpDoPreloadHomeworkBuilder?) {
        // The preload route does not use the activity field. As in the doHomework URL, a missing
        // questionIndex becomes "-1", while other null options are handed to the router unchanged.
        AxxRouter.build("/homework/preload")
                .withString("classId", jumpDoPreloadHomeworkBuilder?.options?.classId)
                .withString("lessonId", jumpDoPreloadHomeworkBuilder?.options?.lessonId)
                .withString("lessonTitle", jumpDoPreloadHomeworkBuilder?.options?.lessonTitle)
                .withString("flag", jumpDoPreloadHomeworkBuilder?.options?.flag)
                .withString("num", jumpDoPreloadHomeworkBuilder?.options?.num)
                .withString(
                        "questionIndex",
                        jumpDoPreloadHomeworkBuilder?.options?.questionIndex ?: "-1"
                )
                .withString("action", jumpDoPreloadHomeworkBuilder?.options?.action)
                .navigation()
    }

    //答题卡的跳转,H5页面
    /**
     * 答题卡
     */
    fun start(jumpDoAnswerCardBuilder: JumpDoAnswerCardBuilder?) {
        // With org.json, putting a null value removes the key, so options left unset are simply
        // absent from the page parameters.
        val jsonObject = JSONObject()
        // A JSONException from any put is printed and swallowed. The page still opens with the
        // keys added before the failure.
        try {
            jsonObject.put("classId", jumpDoAnswerCardBuilder?.options?.classId)
            jsonObject.put("lessonId", jumpDoAnswerCardBuilder?.options?.lessonId)
            jsonObject.put("lessonTitle", jumpDoAnswerCardBuilder?.options?.lessonTitle)
            jsonObject.put("source", jumpDoAnswerCardBuilder?.options?.source)
            jsonObject.put("flag", jumpDoAnswerCardBuilder?.options?.flag)
            jsonObject.put("action", jumpDoAnswerCardBuilder?.options?.action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The page address is h5ServerUrl with the script name appended directly, and the same
        // name is passed to generateDefautJsonStr. The two must stay in step.
        SystemUtil.gotoWebPage(
            activity,
            InitBaseLib.getInstance().configManager.h5ServerUrl + "answersCard.web.js",
            SystemUtil.generateDefautJsonStr(jsonObject, "answersCard.web.js")
        )
    }

    /**
     * 作业结果页
     */
    fun start(jumpDoScoreBuilder: JumpDoScoreBuilder?) {
        // No value is encoded here, and a null option is formatted as the text "null". For
        // example, classId 5 with no showReward gives "classId=5&...&showReward=null".
        val url = String.format(
            "axx://homeworkResult?classId=%s&lessonId=%s&showReward=%s",
            jumpDoScoreBuilder?.options?.classId,
            jumpDoScoreBuilder?.options?.lessonId,
            jumpDoScoreBuilder?.options?.showReward
        )
        SchemeDispatcher.jumpPage(activity, url)
    }

    /**
     * 错题本首页H5页面
     */
    fun start(jumpDoWrongBookBuilder: JumpDoWrongBookBuilder?) {
        // No parameters are sent; null is passed in place of a JSON object. The page opens before
        // the click is logged.
        SchemeDispatcher.gotoWebPage(
            activity,
            InitBaseLib.getInstance().configManager.h5ServerUrl + "wrongList.web.js",
            SystemUtil.generateDefautJsonStr(null, "wrongList.web.js")
        )
        GSLogUtil.collectClickLog(pad ?: "", "as_clk_homework_wrong_books", "")
    }

    //作业播放点评
    /**
     * 作业播放点评
     */
    fun start(jumpDoClassVideoBuilder: JumpDoClassVideoBuilder?) {
        // The video address and title are percent-encoded because characters such as & or ? would
        // otherwise split the query. lessonId is sent under the jcId parameter.
        val url = String.format(
            "axx://playBack?vUrl=%s&title=%s&classId=%s&jcId=%s&playType=%s",
            Uri.encode(jumpDoClassVideoBuilder?.options?.url), Uri.encode(jumpDoClassVideoBuilder?.options?.title),
            jumpDoClassVideoBuilder?.options?.classId, jumpDoClassVideoBuilder?.options?.lessonId,
            jumpDoClassVideoBuilder?.options?.playType
        )
        SchemeDispatcher.jumpPage(activity, url)
        // Logged after the jump is requested, with pad falling back to "".
        GSLogUtil.collectClickLog(pad ?: "", "as_clk_report_play_back", "")
    }

    //学情报告详情
    /**
     * 学情报告
     */
    @Throws(JSONException::class)
    fun start(jumpDoLearnReportBuilder: JumpDoLearnReportBuilder?) {
        // Unlike the answer card, JSONException is not caught here. It reaches the caller, and if
        // it comes from a put before gotoWebPage, neither the page nor the log happens.
        val jsonObject = JSONObject()
        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("lessonId", jumpDoLearnReportBuilder?.options?.lessonId)
        jsonObject.put("classId", jumpDoLearnReportBuilder?.options?.classId)
        val array = JSONArray()
        // The list always holds exactly one entry carrying only lessonname. lessonNameNum is
        // placed on the outer object, not on this entry.
        val lessonEntry = JSONObject()
        lessonEntry.put("lessonname", jumpDoLearnReportBuilder?.options?.lessonName)
        jsonObject.put("lessonNameNum", jumpDoLearnReportBuilder?.options?.lessonNameNum)
        array.put(lessonEntry)
        jsonObject.put("dtLessonList", array)
        SchemeDispatcher.gotoWebPage(
            activity,
            InitBaseLib.getInstance().configManager.h5ServerUrl + "learnReport.web.js",
            SystemUtil.generateDefautJsonStr(jsonObject, "learnReport.web.js")
        )
        // The log payload is a separate object limited to classId and lessonId; null values drop
        // their keys.
        val clickLogJson = JSONObject()
        clickLogJson.put("classId", jumpDoLearnReportBuilder?.options?.classId)
        clickLogJson.put("lessonId", jumpDoLearnReportBuilder?.options?.lessonId)
        GSLogUtil.collectClickLog(pad ?: "", "as103_clk_xueqing_report", clickLogJson.toString())
    }

    /**
     * 学情报告
     */
    @Throws(JSONException::class)
    fun start(jumpDoDTReportBuilder: JumpDoDTReportBuilder?) {
        // This shares the event name "as103_clk_xueqing_report" with the learn and study reports,
        // so the logs tell them apart only by pad and payload.
        val jsonObject = JSONObject()
        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("classId", jumpDoDTReportBuilder?.options?.classId)
        jsonObject.put("lessonId", jumpDoDTReportBuilder?.options?.lessonId)
        SchemeDispatcher.gotoWebPage(
            activity,
            InitBaseLib.getInstance().configManager.h5ServerUrl + "dtReport.web.js",
            SystemUtil.generateDefautJsonStr(jsonObject, "dtReport.web.js")
        )
        val clickLogJson = JSONObject()
        clickLogJson.put("classId", jumpDoDTReportBuilder?.options?.classId)
        clickLogJson.put("lessonId", jumpDoDTReportBuilder?.options?.lessonId)
        GSLogUtil.collectClickLog(pad ?: "", "as103_clk_xueqing_report", clickLogJson.toString())
    }

    /**
     * 学习报告
     */
    @Throws(JSONException::class)
    fun start(jumpDoStudyReportBuilder: JumpDoStudyReportBuilder?) {
        // fromType is the only field this page adds beyond the ids. The page is opened through
        // SystemUtil rather than SchemeDispatcher.
        val jsonObject = JSONObject()
        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("classId", jumpDoStudyReportBuilder?.options?.classId)
        jsonObject.put("lessonId", jumpDoStudyReportBuilder?.options?.lessonId)
        jsonObject.put("fromType", jumpDoStudyReportBuilder?.options?.fromType)
        SystemUtil.gotoWebPage(
            activity,
            InitBaseLib.getInstance().configManager.h5ServerUrl + "axxStudyReport.web.js",
            SystemUtil.generateDefautJsonStr(jsonObject, "axxStudyReport.web.js")
        )
        val clickLogJson = JSONObject()
        clickLogJson.put("classId", jumpDoStudyReportBuilder?.options?.classId)
        clickLogJson.put("lessonId", jumpDoStudyReportBuilder?.options?.lessonId)
        GSLogUtil.collectClickLog(pad ?: "", "as103_clk_xueqing_report", clickLogJson.toString())
    }
    //横屏H5页面，绘本阅读
    /**
     * 绘本阅读
     */
    @Throws(JSONException::class)
    fun start(jumpDoEnPicBookBuilder: JumpDoEnPicBookBuilder?) {
        // The picture book opens in the landscape web page variant and records no click log.
        val jsonObject = JSONObject()
        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("classId", jumpDoEnPicBookBuilder?.options?.classId)
        jsonObject.put("lessonId", jumpDoEnPicBookBuilder?.options?.lessonId)
        SchemeDispatcher.gotoLandscapeWebPage(
            activity,
            InitBaseLib.getInstance().configManager.h5ServerUrl + "enPicBookIndex.web.js",
            SystemUtil.generateDefautJsonStr(jsonObject, "enPicBookIndex.web.js")
        )
    }

    /**
     * Callers reach the shared object here rather than constructing one, so activity and pad set
     * by one caller are seen by the next.
     */
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * instance.
         */
        val instance: HomeworkOptions by lazy { HomeworkOptions() }

        // Callers use the Java accessor form of instance.
        @JvmName("instanceOf") fun getInstance() = instance
    }
}
