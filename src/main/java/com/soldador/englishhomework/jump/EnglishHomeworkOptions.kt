/*
 * Opens English homework screens from one lazily created instance that keeps the launching
 * activity and a page tag, set through the chained with and pad calls. Two start overloads fill a
 * custom-scheme URL from builder options and pass it to SchemeDispatcher.jumpPage. The other two
 * put values into a JSONObject and open a web page at the configured H5 server URL plus a script
 * name. The state is shared, so each start uses the activity and tag set last, and with must run
 * before start.
 */
package com.soldador.englishhomework.jump

import android.app.Activity
import android.net.Uri
import com.solvadex.InitBaseLib
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.brararel.util.SchemeDispatcher
import com.brararel.util.SystemUtil
import org.json.JSONException
import org.json.JSONObject

class EnglishHomeworkOptions {

    /**
     * Every start overload passes this to SchemeDispatcher; it stays null until with is called.
     */
    internal var activity: Activity? = null

    /**
     * pad also copies this into GSConstants.p.currRefer, and the answer-card start logs its click
     * under it.
     */
    internal var pad: String? = ""

    companion object {
        /**
         * Kotlin's lazy builds the instance once, on first access, and every later access returns
         * that same object.
         */
        val instance: EnglishHomeworkOptions by lazy { EnglishHomeworkOptions() }
    }

    /**
     * 初始化传入
     */
    fun with(activity: Activity?): EnglishHomeworkOptions {
        this.activity = activity
        return this
    }

    /**
     * 传入页面标识,用于打点
     */
    fun pad(pad: String?): EnglishHomeworkOptions {
        this.pad = pad
        GSConstants.p?.currRefer = pad
        return this
    }

    /**
     * 跳转英语作业做课页面
     */
    fun start(jumpDoEnglishHomeworkBuilder: JumpDoEnglishHomeworkBuilder?) {
        // The lesson name is percent-encoded, other values go in as they are; a null builder or field
        // becomes the text "null" in the query.
        val homeworkUrl = String.format("axx://voicePractice?classId=%s&num=%s&lessonId=%s&lessonName=%s&flag=%s",
                jumpDoEnglishHomeworkBuilder?.options?.classId,
                jumpDoEnglishHomeworkBuilder?.options?.num,
                jumpDoEnglishHomeworkBuilder?.options?.lessonId,
                Uri.encode(jumpDoEnglishHomeworkBuilder?.options?.lessonName),
                jumpDoEnglishHomeworkBuilder?.options?.flag)
        SchemeDispatcher.jumpPage(activity, homeworkUrl)

    }

    /**
     * 跳转英语答题卡页面
     */
    fun start(jumpDoEnglishAnswerCardBuilder: JumpDoEnglishAnswerCardBuilder?) {

        val answerCardUrl = String.format("axx://voiceAnswerCard?num=%s&lessonName=%s&classId=%s&lessonId=%s&version=%s&flag=%s",
                jumpDoEnglishAnswerCardBuilder?.options?.num,
                Uri.encode(jumpDoEnglishAnswerCardBuilder?.options?.lessonName),
                jumpDoEnglishAnswerCardBuilder?.options?.classId,
                jumpDoEnglishAnswerCardBuilder?.options?.lessonId,
                jumpDoEnglishAnswerCardBuilder?.options?.version,
                jumpDoEnglishAnswerCardBuilder?.options?.flag)
        SchemeDispatcher.jumpPage(activity, answerCardUrl)
        // The click is logged after the jump is requested; a null pad is logged as an empty
        // string.
        GSLogUtil.collectClickLog(pad ?: "", "as_clk_oral_homework_finish", "")
    }

    /**
     * 跳转口语作业总评页面
     */
    fun start(jumpDoEnglishHomeworkScoreBuilder: JumpDoEnglishHomeworkScoreBuilder?) {

        val tempJsonParams = JSONObject()

        // org.json's put with a null value removes the key, so a null builder, options or field
        // leaves that key out.
        tempJsonParams.put("classId", jumpDoEnglishHomeworkScoreBuilder?.options?.classId)
        tempJsonParams.put("lessonId", jumpDoEnglishHomeworkScoreBuilder?.options?.lessonId)
        tempJsonParams.put("showReward", jumpDoEnglishHomeworkScoreBuilder?.options?.showReward)


        SchemeDispatcher.gotoWebPage(activity,
                InitBaseLib.getInstance().configManager.h5ServerUrl + "oralScore.web.js"
                , SystemUtil.generateDefautJsonStr(tempJsonParams, "oralScore.web.js"))
    }

    /**
     * 跳转英语预览页面
     */
    @Throws(JSONException::class)
    fun start(studentId: String, classId: String?, lessonId: String?) {
        // studentId is never null here, but a null classId or lessonId is dropped from the JSON in
        // the same way.
        val tempJsonParams = JSONObject()
        tempJsonParams.put("studentId", studentId)
        tempJsonParams.put("classId", classId)
        tempJsonParams.put("lessonId", lessonId)
        // This uses the landscape web-page call, unlike the score page above.
        SchemeDispatcher.gotoLandscapeWebPage(activity, InitBaseLib.getInstance().configManager.h5ServerUrl + "englishPreview.web.js"
                , SystemUtil.generateDefautJsonStr(tempJsonParams, "englishPreview.web.js"))
    }
}
