package com.soldador.largeclasshomework

import android.content.Context
import com.brararel.base.STBaseConstants
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateUtil

/**
 * The homework in hand (course, lesson, paper, student) shared by the large-class pages, and the
 * stored guide flag.
 */
object LCSpConfig {

    private const val SP_NAME = "largeclasshomework_sp"
    private const val KEY_EN_MULTI_GUIDE = "en_multi_blank_guide_shown"

    @JvmStatic
    var courseId: String? = ""

    @JvmStatic
    var DIYLessonId: String? = ""

    @JvmStatic
    var paperId: String? = ""

    @JvmStatic
    var gsId: String? = ""

    @JvmStatic
    var questionId: String? = ""

    @JvmStatic
    var HomeworkId: String? = ""

    /** True while the follow-read pages run as a preview. */
    @JvmStatic
    var isPreview: Boolean = false

    /** The speech evaluation of the follow-read pages (null until initEvaluateVoice). */
    @JvmStatic
    var evaluate: VoiceEvaluateUtil? = null

    /**
     * Starts the speech engine for the follow-read pages, signed in as the student; with useVad,
     * silence before or after speaking ends the recording.
     */
    @JvmStatic
    fun initEvaluateVoice(context: Context, useVad: Boolean) {
        releaseEngline()
        val util = VoiceEvaluateUtil(null)
        util.setVadTime(useVad, 10000L, 3000L)
        util.setAuthInfo("", 0, getStUid())
        util.initSingEngine(context.applicationContext)
        evaluate = util
    }

    /** Stops and frees the speech engine. */
    @JvmStatic
    fun releaseEngline() {
        evaluate?.deleteSafe()
        evaluate = null
    }

    /** The signed-in student's id. */
    @JvmStatic
    fun getStUid(): String = STBaseConstants.userId ?: ""

    @JvmStatic
    fun hasEnMultiBlankGuidShow(): Boolean =
        appContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_EN_MULTI_GUIDE, false)

    @JvmStatic
    fun setEnMultiBlankGuid(shown: Boolean) {
        appContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_EN_MULTI_GUIDE, shown).apply()
    }
}
