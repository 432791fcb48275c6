/*
 * Renders one scored read-aloud question as a view: it inflates one of two layouts depending on
 * whether the question is first in the sequence, and fills in the question text, word-level
 * colouring, the per-question grade and the overall grade. It also hosts a VoiceControlPredView
 * that handles recording and playback. Construction runs init() from the init block, which wires
 * the click handlers and calls load() to populate everything from the question bean. When scoring
 * finishes, setResult() copies the score into the bean, redraws, and asks VoiceCenterActivity for
 * an encouragement animation whose end calls back onPlayAnimationEnd(), which either finalises the
 * submission or moves to the next question. Engine and id settings are read from static fields on
 * VoiceCenterActivity rather than passed in.
 */
package com.soldador.englishhomework.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanvatia.core.CoreType
import com.soldador.englishhomework.R
import com.soldador.englishhomework.activity.VoiceCenterActivity
import com.soldador.englishhomework.builder.Builder
import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceStudentEnglishHomeworkResultsBean
import com.soldador.englishhomework.inter.IAnimaPlayListener
import com.soldador.englishhomework.inter.IContentView
import com.soldador.englishhomework.inter.IControlListener
import com.soldador.englishhomework.inter.OnAutoPlayListener
import com.soldador.englishhomework.status.TYPE
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.LOGGER
import com.solvadex.utils.LangUtil
import com.dalnora.log.GSLogUtil
import com.brararel.player.IPlayerView
import com.brararel.player.OnPlayerStatusListener
import com.brararel.player.Player

/**
 * <p>标准朗读(打分接口)</p>
 */
class VoiceContentPredView(
    context: Context,
    iControlListener: IControlListener?,
    onAutoPlayListener: OnAutoPlayListener?,
    englishVoiceQuestionsBean: EnglishVoiceQuestionsBean?,
    handler: Handler?,
    height: Int,
    totalHeight: Int
) :
    LinearLayout(context), IContentView, IAnimaPlayListener {
    private var mHandler: Handler? = null
    private var mIControlListener: IControlListener? = null
    private var mContext: Context? = null
    private var mRootView: LinearLayout? = null
    private var llAutoPlay: LinearLayout? = null
    private var tvQuestionIndex: TextView? = null
    private var rlControl: RelativeLayout? = null
    private var mOnAutoPlayListener: OnAutoPlayListener? = null
    private var llControl: LinearLayout? = null
    private var rlVoiceStatus: RelativeLayout? = null
    private var tvVoiceStatus: TextView? = null
    private var tvContentText: TextView? = null
    private var ivVoiceStatus: ImageView? = null
    private var mEnglishVoiceQuestionsBean: EnglishVoiceQuestionsBean? = null
    /**
     * Score of this question as returned by getAnswerResult(); -1 means no result and shows no
     * badge, while 0 to 3 select a grade badge in loadResult().
     */
    private var mResult = -1
    private var voiceControlPredView: VoiceControlPredView? = null
    /**
     * Position of this question, shown as "mHeight/mTotalHeight"; the value 1 picks the layout
     * with the auto-play button and overall-result badge, and play() compares it with mTotalHeight
     * to decide whether a next question exists.
     */
    private var mHeight = 1
    private var mTotalHeight = 1
    private var mCoreType: CoreType? = null
    private var mType: TYPE? = null
    /**
     * Set by destroy(); once true, setResult() ignores late scoring results.
     */
    private var isFinish = false
    /**
     * Last result handed to setResult(); onPlayAnimationEnd() reads its trueAnswerResult and
     * submitSuccess() reads its isSmashingEgg() value.
     */
    private var mSubmitEnglishStudentHomewrokDataBean: SubmitEnglishStudentHomewrokDataBean? = null

    //音频资源
    private val tryAgain = "app_student_tryagain"
    /**
     * These four names are passed to VoiceCenterActivity.play() by showExcitationAnimaVoice(),
     * each paired with the animation array of the same name.
     */
    private val wellDone = "app_student_welldone"
    private val good = "app_student_good"
    private val excellent = "app_student_excellent"
    private var tvShowParaphrase: TextView? = null
    private var tvParaphrase: TextView? = null
    private var tvTotalVoiceStatus: TextView? = null
    private var ivTotalVoiceStatus: ImageView? = null
    private var rlTotalVoiceStatus: RelativeLayout? = null
    /**
     * Called when the encouragement animation started in showExcitationAnimaVoice() ends. With
     * VoiceCenterActivity.commitLastOne set, the submission is finalised unless trueAnswerResult
     * is 3; otherwise the activity moves to position + 1, with a missing bean counted as position
     * 1, so it jumps to 2.
     */
    override fun onPlayAnimationEnd() {
        if (VoiceCenterActivity.commitLastOne) {
            if (mSubmitEnglishStudentHomewrokDataBean?.trueAnswerResult != 3) {
                submitSuccess()
            }
        } else {
            (mContext as? VoiceCenterActivity)?.changeNextQuestion(
                (mEnglishVoiceQuestionsBean?.getPosition() ?: 1) + 1
            )
        }
    }

    /**
     * Marks the question as corrected, lets the control view redraw with the new state, and closes
     * the current activity through ActivityCollector when isSmashingEgg() returns 1.
     */
    private fun submitSuccess() {
        mEnglishVoiceQuestionsBean?.setCorrectSubmit(0)
        mEnglishVoiceQuestionsBean?.setCorrected(1)
        voiceControlPredView?.notifyDataSetChanged()
        if (mSubmitEnglishStudentHomewrokDataBean?.isSmashingEgg() == 1) {
            ActivityCollector.getInstance().finishActivity()
        }
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // Layouts are inflated into this LinearLayout itself; the first-question layout has extra
        // views that only the mHeight == 1 branch below looks up, so at other positions those
        // fields stay null and the ?. calls on them do nothing.
        mRootView = inflater.inflate(
            if (mHeight == 1) R.layout.englishhomework_activity_voice_center_content_pred_view
            else R.layout.englishhomework_activity_voice_center_content_pred_bottom_view,
            this
        ) as LinearLayout
        tvQuestionIndex = mRootView?.findViewById<View>(R.id.tvQuestionIndex) as TextView?
        tvContentText = mRootView?.findViewById<View>(R.id.tvContentText) as TextView?
        rlControl = mRootView?.findViewById<View>(R.id.rlControl) as RelativeLayout?
        llControl = mRootView?.findViewById<View>(R.id.llControl) as LinearLayout?
        rlVoiceStatus = mRootView?.findViewById<View>(R.id.rlVoiceStatus) as RelativeLayout?
        tvVoiceStatus = mRootView?.findViewById<View>(R.id.tvVoiceStatus) as TextView?
        ivVoiceStatus = mRootView?.findViewById<View>(R.id.ivVoiceStatus) as ImageView?
        tvParaphrase = mRootView?.findViewById<View>(R.id.tvParaphrase) as TextView?
        tvShowParaphrase = mRootView?.findViewById<View>(R.id.tvShowParaphrase) as TextView?

        if (mHeight == 1) {
            rlTotalVoiceStatus =
                mRootView?.findViewById<View>(R.id.rlTotalVoiceStatus) as RelativeLayout?
            tvTotalVoiceStatus =
                mRootView?.findViewById<View>(R.id.tvTotalVoiceStatus) as TextView?
            ivTotalVoiceStatus =
                mRootView?.findViewById<View>(R.id.ivTotalVoiceStatus) as ImageView?
            llAutoPlay = mRootView?.findViewById<View>(R.id.llAutoPlay) as LinearLayout?
            llAutoPlay?.setOnClickListener(View.OnClickListener {
                // Auto-play is ignored while a recording is under way; otherwise the current
                // playback is stopped before the listener starts playing from this question
                // onward.
                if (voiceControlPredView?.isTesting == true) return@OnClickListener
                voiceControlPredView?.stop()
                mOnAutoPlayListener?.onNext(mHeight)
                GSLogUtil.collectClickLog(
                    (mContext as? VoiceCenterActivity)?.pageId,
                    "as1012_clk_quanwenbofang",
                    ""
                )
            })
        }
        // The paraphrase toggle swaps visibility between the label and the paraphrase text;
        // tapping the text hides it again.
        tvShowParaphrase?.setOnClickListener(View.OnClickListener {
            tvParaphrase?.visibility = View.VISIBLE
            tvShowParaphrase?.visibility = View.GONE
            GSLogUtil.collectClickLog(
                (mContext as? VoiceCenterActivity)?.pageId,
                "as1012_clk_shiyi",
                ""
            )
        })
        tvParaphrase?.setOnClickListener(View.OnClickListener {
            tvParaphrase?.visibility = View.GONE
            tvShowParaphrase?.visibility = View.VISIBLE
        })
        // load() must run after every view lookup above, since each loader writes to those fields.
        load()
    }

    //加载题目
    private fun load() {
        // Order matters: loadContent() sets the text and mResult through refresh() before
        // loadResult() reads mResult, and the control view is built last.
        loadContent()
        loadResult()
        loadTotalResult()
        loadControlView()
    }

    //加载题目
    private fun loadContent() {
        // The show-paraphrase label appears only when the bean has paraphrase text; the text
        // itself is revealed only after the label is tapped.
        if (!TextUtils.isEmpty(mEnglishVoiceQuestionsBean?.paraphrase)) {
            tvShowParaphrase?.visibility = View.VISIBLE
            tvParaphrase?.text = mEnglishVoiceQuestionsBean?.paraphrase
        } else {
            tvShowParaphrase?.visibility = View.GONE
        }
        refresh()
    }

    /**
     * Re-derives state from the bean and resets the content text; setResult() calls it again after
     * updating the bean, so the word colouring is rebuilt from plain text instead of stacking
     * spans.
     */
    private fun refresh() {
        mCoreType = CoreType.en_pred_score
        // A missing answer result maps to -1, the no-result case.
        mResult =
            if (mEnglishVoiceQuestionsBean?.getAnswerResult() == null) -1 else mEnglishVoiceQuestionsBean!!.getAnswerResult()
        // A null topicType falls back to type code 10 for TYPE.getType().
        mType = TYPE.getType(if (mEnglishVoiceQuestionsBean?.topicType == null) 10 else mEnglishVoiceQuestionsBean!!.getTopicType())
        tvQuestionIndex?.text = "$mHeight/$mTotalHeight"
        tvContentText?.text = mEnglishVoiceQuestionsBean?.contentShowText
        // Colouring works on the text just assigned, so it must follow that assignment.
        loadPredColorResult(tvContentText)
    }

    //分析处理结果字体颜色
    private fun loadPredColorResult(tvContentText: TextView?) {
        // Any failure while matching is logged and leaves the plain text from refresh() in place,
        // because the spans reach the view only after the loop.
        try {
            if (mEnglishVoiceQuestionsBean != null) {
                if (LangUtil.isNotEmpty(mEnglishVoiceQuestionsBean!!.getStudentEnglishHomeworkResults())) {
                    val debugBefore = tvContentText?.text.toString()
                    val spannableString = SpannableStringBuilder(debugBefore)
                    var beginIndex = 0
                    val size: Int = mEnglishVoiceQuestionsBean!!.getStudentEnglishHomeworkResults().size
                    for (i in 0 until size) {
                        val itemBean: EnglishVoiceStudentEnglishHomeworkResultsBean =
                            mEnglishVoiceQuestionsBean!!.getStudentEnglishHomeworkResults().get(i)
                                    as EnglishVoiceStudentEnglishHomeworkResultsBean
                        val englishChar = itemBean.getEnglishChar()
                        val charResult: Int = itemBean.getCharResult()
                        val charLength = englishChar.length

                        //防止下标越界
                        if (beginIndex > debugBefore.length - charLength) {
                            // A word that no longer fits in the remaining text is skipped rather
                            // than ending the loop, so a later shorter word can still match; a
                            // word never found leaves the cursor where it was.
                            continue
                        }
                        // j stops at length - charLength so substring(j, j + charLength) stays in
                        // bounds.
                        for (j in beginIndex..debugBefore.length - charLength) {
                            val beginIndexStr = debugBefore.substring(j, j + charLength)
                            LogUtil.d("beginIndexStr:" + LangUtil.replaceAllStayLetter(beginIndexStr))
                            // Both the window and the result word pass through
                            // LangUtil.replaceAllStayLetter before a case-insensitive comparison;
                            // the window width is still the raw length of englishChar.
                            if (LangUtil.replaceAllStayLetter(beginIndexStr).equals(
                                    LangUtil.replaceAllStayLetter(itemBean.getEnglishChar()),
                                    ignoreCase = true
                                )
                            ) {
                                // charResult 0 and 3 each get their own colour and every other
                                // value gets a default colour; the span covers exactly the matched
                                // window.
                                when (charResult) {
                                    0 -> {
                                        spannableString.setSpan(
                                            ForegroundColorSpan(Color.parseColor("#92C94A")),
                                            j,
                                            j + charLength,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }

                                    3 -> {
                                        spannableString.setSpan(
                                            ForegroundColorSpan(Color.parseColor("#FF3D3D")),
                                            j,
                                            j + charLength,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }

                                    else -> {
                                        spannableString.setSpan(
                                            ForegroundColorSpan(Color.parseColor("#e5000000")),
                                            j,
                                            j + charLength,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                                LogUtil.w("查询到：beginIndex==$j 内容$beginIndexStr")
                                // Moving the cursor past the match and breaking means each result
                                // word colours at most one occurrence.
                                beginIndex = j + charLength

                                break
                            } else {
                                LogUtil.w("查询中：beginIndex==$j 内容$beginIndexStr")
                            }
                        }
                    }
                    // Assigning the builder replaces the view's text with the coloured copy in one
                    // step.
                    tvContentText?.text = spannableString
                    LogUtil.d("处理后结果：$spannableString")
                }
            }
        } catch (e: Exception) {
            LogUtil.w("处理异常$e")
        }
    }

    /**
     * Shows the overall grade for the whole passage; it is public and resets the badge before
     * drawing, so repeated calls leave only the latest grade.
     */
    fun loadTotalResult() {
        // Only the first-position layout has the overall badge views, and the badge is shown only
        // when getParentSubmitStatus() is 1.
        if (mHeight != 1) return
        if (mEnglishVoiceQuestionsBean?.getParentSubmitStatus() != 1) return
        resetTotalResult()
        // Uses the same grade mapping as loadResult(), reading getTrueAnswerResult() with null
        // treated as -1.
        when (if (mEnglishVoiceQuestionsBean?.getTrueAnswerResult() == null) -1 else mEnglishVoiceQuestionsBean!!.getTrueAnswerResult()) {
            -1 -> {}
            0 -> {
                rlTotalVoiceStatus?.visibility = View.VISIBLE
                tvTotalVoiceStatus?.visibility = View.VISIBLE
                tvTotalVoiceStatus?.text = "优秀"
                rlTotalVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_whole_perfect)
            }

            1 -> {
                rlTotalVoiceStatus?.visibility = View.VISIBLE
                tvTotalVoiceStatus?.visibility = View.VISIBLE
                tvTotalVoiceStatus?.text = "良好"
                rlTotalVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_whole_good)
            }

            2 -> {
                rlTotalVoiceStatus?.visibility = View.VISIBLE
                tvTotalVoiceStatus?.visibility = View.VISIBLE
                tvTotalVoiceStatus?.text = "合格"
                rlTotalVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_whole_qualified)
            }

            3 -> {
                rlTotalVoiceStatus?.visibility = View.VISIBLE
                ivTotalVoiceStatus?.visibility = View.VISIBLE
                ivTotalVoiceStatus?.setImageResource(R.drawable.englishhomework_icon_voice_bad)
                rlTotalVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_whole_bad)
            }

            else -> {}
        }
    }

    //加载结果
    private fun loadResult() {
        resetResult()
        // mResult selects the badge: -1 and unknown values leave everything hidden after
        // resetResult(); 0, 1 and 2 show a text label with a matching background; 3 shows the
        // bad-result icon instead of text.
        when (mResult) {
            -1 -> {}
            0 -> {
                rlVoiceStatus?.visibility = View.VISIBLE
                tvVoiceStatus?.visibility = View.VISIBLE
                tvVoiceStatus?.text = "优秀"
                rlVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_perfect)
            }

            1 -> {
                rlVoiceStatus?.visibility = View.VISIBLE
                tvVoiceStatus?.visibility = View.VISIBLE
                tvVoiceStatus?.text = "良好"
                rlVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_good)
            }

            2 -> {
                rlVoiceStatus?.visibility = View.VISIBLE
                tvVoiceStatus?.visibility = View.VISIBLE
                tvVoiceStatus?.text = "合格"
                rlVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_qualified)
            }

            3 -> {
                rlVoiceStatus?.visibility = View.VISIBLE
                ivVoiceStatus?.visibility = View.VISIBLE
                ivVoiceStatus?.setImageResource(R.drawable.englishhomework_icon_voice_bad)
                rlVoiceStatus?.setBackgroundResource(R.drawable.englishhomework_bg_voice_bad)
            }

            else -> {}
        }
    }

    //重置结果
    private fun resetResult() {
        // Hides the container and both the text and icon, since grade 3 uses the icon and the
        // others the text, and only one should remain visible.
        rlVoiceStatus?.visibility = View.GONE
        tvVoiceStatus?.visibility = View.GONE
        ivVoiceStatus?.visibility = View.GONE
    }

    /**
     * Same reset for the overall badge; its views are null outside the first position, so it then
     * does nothing.
     */
    private fun resetTotalResult() {
        rlTotalVoiceStatus?.visibility = View.GONE
        tvTotalVoiceStatus?.visibility = View.GONE
        ivTotalVoiceStatus?.visibility = View.GONE
    }

    //加载录音控制按钮
    private fun loadControlView() {
        try {
            // A new control view is created and added on each call; mContext!! throws when the
            // context is null, and the catch below logs it.
            voiceControlPredView = VoiceControlPredView(
                mContext!!
            )
            rlControl?.addView(voiceControlPredView)
            // Engine, token and ids are read from VoiceCenterActivity's static fields at this
            // moment, so values set there later do not reach this control.
            val builder = Builder()
                .addEngine(VoiceCenterActivity.mEngine)
                .setToken(VoiceCenterActivity.uploadToken)
                .setPagerId(VoiceCenterActivity.pagerId)
                .setVersion(VoiceCenterActivity.version).setLessonId(VoiceCenterActivity.lessonId)
                .setClassId(VoiceCenterActivity.classId)
                .setFlag(VoiceCenterActivity.flag)
                .setupWithContentView(this)
                .setControlListener(mIControlListener)
                .addAnswerPlayer(Player(IPlayerView.TAG_ANSWER_PLAYER))
            // Option mode is 1 when commitLastOne is false, otherwise 4 with isOpenReview set and
            // 2 without.
            if (VoiceCenterActivity.commitLastOne) {
                if (VoiceCenterActivity.isOpenReview) {
                    builder.setOptMode(4)
                } else {
                    builder.setOptMode(2)
                }
            } else {
                builder.setOptMode(1)
            }
            // A second player for the student's own answer is added only when the bean has a
            // non-empty student answer parsing.
            if (!TextUtils.isEmpty(
                    mEnglishVoiceQuestionsBean?.getStudentAnswerParsing()
                )
            ) {
                builder.addStudentAnswerPlayer(Player(IPlayerView.TAG_STUDENT_ANSWER_PLAYER))
            }
            // apply() configures the control view; if any step above throws, the control view may
            // already sit in rlControl without being configured.
            builder.apply(voiceControlPredView!!)
        } catch (e: Exception) {
            LOGGER.log("context", e)
        }
    }

    private fun showControlView() {
        llControl?.visibility = View.VISIBLE
    }

    /**
     * Stops playback before hiding, so a hidden control does not keep playing.
     */
    fun hideControlView() {
        voiceControlPredView?.stop()
        llControl?.visibility = View.GONE
    }

    /**
     * Shows the control and starts its delayed playback. With isContinuity, a listener advances
     * auto-play when the answer player completes and this is not the last position: position 3 of
     * 5 requests 4, while position 5 of 5 requests nothing.
     */
    fun play(isContinuity: Boolean) {
        showControlView()
        try {
            voiceControlPredView?.resumeVoice()
            voiceControlPredView?.startDelayedPlay()
        } catch (e: Exception) {
            LOGGER.log("context", e)
        }
        if (isContinuity) voiceControlPredView?.setOnPlayListener(object : OnPlayerStatusListener {
            override fun onCompletion(tag: Int) {
                if (tag == IPlayerView.TAG_ANSWER_PLAYER && mHeight < mTotalHeight) {
                    mOnAutoPlayListener?.onNext(mHeight + 1)
                }
            }

            override fun onPrepared(type: Int) {
            }

        })
    }

    /**
     * Applies a finished scoring result: copies the score, submit status, answer parsing and word
     * results into the bean, redraws text, colouring and badge, then starts the encouragement
     * animation. A null result is stored but changes nothing on screen.
     */
    override fun setResult(resultsBean: SubmitEnglishStudentHomewrokDataBean?) {
        LogUtil.w("完成结果评测更新页面")
        if (isFinish) return
        mSubmitEnglishStudentHomewrokDataBean = resultsBean
        if (resultsBean != null) {
            mEnglishVoiceQuestionsBean?.setAnswerResult(resultsBean.answerResult)
            mEnglishVoiceQuestionsBean?.setSubmitStatus(1)
            mEnglishVoiceQuestionsBean?.setStudentAnswerParsing(resultsBean.studentAnswerParsing)
            mEnglishVoiceQuestionsBean?.setStudentEnglishHomeworkResults(resultsBean.studentEnglishHomeworkResults)
            refresh()
            loadResult()
            showExcitationAnimaVoice(resultsBean.answerResult)
        }
    }

    //鼓励动画
    private fun showExcitationAnimaVoice(answerResult: Int?) {
        // Each grade pairs an animation array with a sound; this view is passed as the animation
        // listener, so onPlayAnimationEnd() follows. Null or unknown grades start nothing.
        when (answerResult) {
            0 -> {
                (mContext as? VoiceCenterActivity)?.showAnim(R.array.app_student_excellent, this)
                (mContext as? VoiceCenterActivity)?.play(excellent)
            }

            1 -> {
                (mContext as? VoiceCenterActivity)?.showAnim(R.array.app_student_welldone, this)
                (mContext as? VoiceCenterActivity)?.play(wellDone)
            }

            2 -> {
                (mContext as? VoiceCenterActivity)?.showAnim(R.array.app_student_good, this)
                (mContext as? VoiceCenterActivity)?.play(good)
            }

            3 -> {
                (mContext as? VoiceCenterActivity)?.showAnim(R.array.app_student_tryagain, this)
                (mContext as? VoiceCenterActivity)?.play(tryAgain)
            }

            else -> {}
        }
    }

    /**
     * Returns the type derived in refresh(), or null after destroy().
     */
    override fun getType(): TYPE? {
        return mType
    }

    /**
     * Falls back to an empty string when there is no bean.
     */
    override fun getContent(): String {
        return mEnglishVoiceQuestionsBean?.getContentText() ?: ""
    }

    override fun getCoreType(): CoreType? {
        return mCoreType
    }

    override fun isFinish(): Boolean {
        return isFinish
    }

    /**
     * Marks the view finished and clears the derived state; the control view's resources are
     * released separately by destory().
     */
    override fun destroy() {
        isFinish = true
        mCoreType = null
        mType = null
        mRootView = null
    }

    /**
     * Exposes the position passed in as height.
     */
    val predHeight: Int
        get() = mHeight

    /**
     * Forwards to the control view's own destory(); destroy() does not call it.
     */
    fun destory() {
        voiceControlPredView?.destory()
    }

    override fun getEnglishVoiceQuestionsBean(): EnglishVoiceQuestionsBean? {
        return mEnglishVoiceQuestionsBean
    }

    /**
     * Reports whether the control area is currently visible, as toggled by play() and
     * hideControlView().
     */
    fun isShowControl(): Boolean {
        return llControl?.visibility == View.VISIBLE
    }

    /**
     * Forwards pause to the control view, if one was created.
     */
    fun onPause() {
        voiceControlPredView?.onPause()
    }

    /**
     * Fields are assigned before init() runs, since inflation picks its layout from mHeight and
     * load() reads the bean.
     */
    init {
        mContext = context
        mHandler = handler
        mIControlListener = iControlListener
        mOnAutoPlayListener = onAutoPlayListener
        mEnglishVoiceQuestionsBean = englishVoiceQuestionsBean
        mHeight = height
        mTotalHeight = totalHeight
        init()
    }
}
