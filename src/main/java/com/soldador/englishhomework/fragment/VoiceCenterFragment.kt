/*
 * Shows one voice question inside VoiceCenterActivity and sends the control view's state changes
 * back to that activity. The activity's static values and the question bean stored by
 * setTempResultBean go into a Builder, which links the content view and the control view, and then
 * the layout's touch listeners are set. A result goes through onResult to an encouragement
 * animation and sound. Its onPlayAnimationEnd callback then either marks the question done or
 * moves the pager on. builderContent reads the bean in onActivityCreated, so the bean has to be
 * set before then.
 */
package com.soldador.englishhomework.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import com.soldador.englishhomework.R
import com.soldador.englishhomework.activity.VoiceCenterActivity
import com.soldador.englishhomework.builder.Builder
import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.inter.IAnimaPlayListener
import com.soldador.englishhomework.status.TYPE
import com.soldador.englishhomework.view.VoiceContentView
import com.soldador.englishhomework.view.VoiceControlView
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.LOGGER
import com.solvadex.utils.TypeValue
import com.brararel.player.IPlayerView
import com.brararel.player.Player

class VoiceCenterFragment : BaseVoiceCenterFragment(), IAnimaPlayListener {

    private var vcvContent: VoiceContentView? = null
    private var vcvControl: VoiceControlView? = null
    private var tvConfirm: TextView? = null
    private var svOutter: ScrollView? = null
    private var mSubmitEnglishStudentHomewrokDataBean: SubmitEnglishStudentHomewrokDataBean? = null

    /**
     * Sound keys passed to play(); each string matches the name of the array resource used with it
     * in showExcitationAnimaVoice.
     */
    private val tryAgain = "app_student_tryagain"
    private val wellDone = "app_student_welldone"
    private val good = "app_student_good"
    private val excellent = "app_student_excellent"

    private var mEnglishVoiceQuestionsBean: EnglishVoiceQuestionsBean? = null
    override fun setTempResultBean(englishVoiceQuestionsBean: EnglishVoiceQuestionsBean) {
        this.mEnglishVoiceQuestionsBean = englishVoiceQuestionsBean
    }
    override fun getTempResultBean(): EnglishVoiceQuestionsBean {
        // Returns a new empty bean when none is set, so callers never get null. The new bean is
        // not stored, so changes made to it are lost.
        return this.mEnglishVoiceQuestionsBean ?: EnglishVoiceQuestionsBean()
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val contextView = inflater?.inflate(R.layout.englishhomework_activity_voice_center_fm, container, false)
        // init looks up the child views on the inflated root, so the root must be a ViewGroup.
        init(contextView as ViewGroup)
        return contextView
    }

    private fun init(containerView:ViewGroup) {
        vcvContent = containerView.findViewById(R.id.vcvContent)
        vcvControl = containerView.findViewById(R.id.vcvControl)
        tvConfirm = containerView.findViewById(R.id.tvConfirm)
        svOutter = containerView.findViewById(R.id.svOutter)
        // The fragment is its own click listener; onClick picks the action by view id.
        tvConfirm?.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A touch on the outer ScrollView lets the inner scroll's parent intercept again.
        // Returning false lets the ScrollView still handle the event.
        svOutter?.setOnTouchListener { v, event ->
            vcvContent?.getInnerScroll()?.getParent()?.requestDisallowInterceptTouchEvent(false)
            false
        }
        // On each move the inner scroll decides whether its parent may take the gesture. Returning
        // false leaves normal scrolling in place.
        vcvContent?.getInnerScroll()?.setOnTouchListener { v, event ->
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = x
                    lastY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = Math.abs(x - lastX)
                    val deltaY = Math.abs(y - lastY)
                    // Take a threshold of 30px from dp2px(10f). A move of 50px across and 15px
                    // down gives 50 > 45, so the parent may intercept the horizontal swipe. A move
                    // of 20px across and 40px down makes the inner view keep the gesture.
                    if (deltaX + 0 > deltaY + 0 + TypeValue.dp2px(10f)) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    // Both values reset on every move, so the deltas measure each step and not the
                    // distance from ACTION_DOWN.
                    lastX = x
                    lastY = y
                }
                MotionEvent.ACTION_UP -> {
                }
            }
            false
        }
        builderContent()
    }

    /**
     * Both stay -1 until the first ACTION_DOWN.
     */
    private var lastX: Int = -1
    private var lastY: Int = -1

    /**
     * Any exception is logged and swallowed. If building fails part way, the control view is never
     * set up by apply.
     */
    private fun builderContent() {
        try {
            val build = Builder()
                .addEngine(VoiceCenterActivity.mEngine)
                .setToken(VoiceCenterActivity.getUploadToken())
                .setPagerId(VoiceCenterActivity.getPagerId())
                .setVersion(VoiceCenterActivity.getVersion())
                .setLessonId(VoiceCenterActivity.getLessonId())
                .setClassId(VoiceCenterActivity.getClassId())
                .setFlag(VoiceCenterActivity.getFlag())
                .setType(TYPE.getType(mEnglishVoiceQuestionsBean?.topicType ?: 8))
                .setEnglishVoiceQuestionsBean(mEnglishVoiceQuestionsBean)
                .setupWithContentView(vcvContent)
                .setControlListener(this)
                .addAnswerPlayer(Player(IPlayerView.TAG_ANSWER_PLAYER))

            // Opt mode is 4 when the last question is committed and review is open, 2 when it is
            // committed and review is closed, and 1 otherwise. Only in mode 1 does the last
            // question show the confirm button with its "完成" label.
            if (VoiceCenterActivity.commitLastOne) {
                if (VoiceCenterActivity.isOpenReview()) {
                    build.setOptMode(4)
                } else {
                    build.setOptMode(2)
                }
            } else {
                build.setOptMode(1)
                if (mEnglishVoiceQuestionsBean?.isLast?:false) {
                    tvConfirm?.visibility = View.VISIBLE
                    tvConfirm?.text = "完成"
                }
            }
            // The student-answer player is added only when the bean holds a non-empty parsed
            // student answer.
            if (!TextUtils.isEmpty(mEnglishVoiceQuestionsBean?.studentAnswerParsing)) {
                build.addStudentAnswerPlayer(Player(IPlayerView.TAG_STUDENT_ANSWER_PLAYER))
            }
            build.apply(vcvControl)
        }catch (ex:Exception) {
            LOGGER.log("context", ex)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvConfirm -> {
                // Clicks are ignored while the control view is testing, pre-testing or recording.
                if (isTesting) return
                submitVoiceHomeWork()
            }
        }
    }

    private fun submitVoiceHomeWork() {
        // Only the last question asks the activity what to do next; for any other question the
        // click does nothing.
        if (mEnglishVoiceQuestionsBean?.isLast == true) {
            (activity as? VoiceCenterActivity)?.adjustPageHowToDoNext(true)
        }
    }

    /**
     * Hides the confirm button, colours the question's tab and marks the bean corrected
     * (correctSubmit 0, corrected 1). It then reloads both views. When the result has
     * isSmashingEgg == 1 it also finishes an activity through ActivityCollector.
     */
    private fun submitSuccess() {
        tvConfirm?.visibility = View.INVISIBLE
        (activity as? VoiceCenterActivity)?.notifyTabColor(mEnglishVoiceQuestionsBean?.position?:0)
        mEnglishVoiceQuestionsBean?.correctSubmit = 0
        mEnglishVoiceQuestionsBean?.corrected = 1
        vcvContent?.load(mEnglishVoiceQuestionsBean)
        vcvControl?.notifyDataSetChanged()
        if(mSubmitEnglishStudentHomewrokDataBean?.isSmashingEgg == 1)
            ActivityCollector.getInstance().finishActivity()
    }

    /**
     * Stores the result for onPlayAnimationEnd and submitSuccess, and gives the activity the
     * smashing-egg flag. It then starts the animation and refreshes the tab colour.
     */
    override fun onResult(rank: SubmitEnglishStudentHomewrokDataBean) {
        this.mSubmitEnglishStudentHomewrokDataBean = rank
        VoiceCenterActivity.setSmashingEgg(mSubmitEnglishStudentHomewrokDataBean?.isSmashingEgg == 1)
        showExcitationAnimaVoice()
        (activity as? VoiceCenterActivity)?.notifyTabColor(mEnglishVoiceQuestionsBean?.position?:0)
    }

    /**
     * 录音激励动画
     */
    private fun showExcitationAnimaVoice() {
        // answerResult 3, 2, 1 and 0 map to try-again, good, well-done and excellent. Any other
        // value starts no animation and no sound.
        if (mSubmitEnglishStudentHomewrokDataBean?.answerResult == 3) {
            (activity as? VoiceCenterActivity)?.showAnim(R.array.app_student_tryagain, this)
            (activity as? VoiceCenterActivity)?.play(tryAgain)
        } else if (mSubmitEnglishStudentHomewrokDataBean?.answerResult == 2) {
            (activity as? VoiceCenterActivity)?.showAnim(R.array.app_student_good, this)
            (activity as? VoiceCenterActivity)?.play(good)
        } else if (mSubmitEnglishStudentHomewrokDataBean?.answerResult == 1) {
            (activity as? VoiceCenterActivity)?.showAnim(R.array.app_student_welldone, this)
            (activity as? VoiceCenterActivity)?.play(wellDone)
        } else if (mSubmitEnglishStudentHomewrokDataBean?.answerResult == 0) {
            (activity as? VoiceCenterActivity)?.showAnim(R.array.app_student_excellent, this)
            (activity as? VoiceCenterActivity)?.play(excellent)
        }
    }

    /**
     * True in the testing, pre-testing and recording states; it blocks the confirm button and is
     * reset by onNone, onPlaying and onPlayNaving.
     */
    private var isTesting = false

    /**
     * While the answer is being tested, the pager and show-all are locked so the user stays on
     * this question.
     */
    override fun onTesting() {
        (activity as? VoiceCenterActivity)?.setViewPagerCanSlide(false)
        (activity as? VoiceCenterActivity)?.setCanShowAll(false)
        isTesting = true
    }

    override fun onPreTesting() {
        (activity as? VoiceCenterActivity)?.setViewPagerCanSlide(false)
        (activity as? VoiceCenterActivity)?.setCanShowAll(false)
        isTesting = true
    }

    /**
     * Idle again: the pager and show-all are unlocked.
     */
    override fun onNone() {
        (activity as? VoiceCenterActivity)?.setViewPagerCanSlide(true)
        (activity as? VoiceCenterActivity)?.setCanShowAll(true)
        isTesting = false
    }

    /**
     * Playback does not lock navigation.
     */
    override fun onPlaying() {
        (activity as? VoiceCenterActivity)?.setViewPagerCanSlide(true)
        (activity as? VoiceCenterActivity)?.setCanShowAll(true)
        isTesting = false
    }

    /**
     * Recording locks navigation the same way testing does.
     */
    override fun onRecording() {
        (activity as? VoiceCenterActivity)?.setViewPagerCanSlide(false)
        (activity as? VoiceCenterActivity)?.setCanShowAll(false)
        isTesting = true
    }

    override fun onPlayNaving() {
        (activity as? VoiceCenterActivity)?.setViewPagerCanSlide(true)
        (activity as? VoiceCenterActivity)?.setCanShowAll(true)
        isTesting = false
    }

    /**
     * Stops the control view's audio when the pager leaves this page; failures are only logged.
     */
    override fun chagePage() {
        try {
            vcvControl?.stop()
        }catch (ex:Exception) {
            LOGGER.log("context", ex)
        }
    }

    /**
     * Audio is resumed before the delayed start is scheduled.
     */
    override fun startDelayedPlay() {
        try {
            vcvControl?.resumeVoice()
            vcvControl?.startDelayedPlay()
        }catch (ex:Exception) {
            LOGGER.log("context", ex)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The control view's resources are released when the fragment detaches.
        vcvControl?.destory()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on so the control view can react to it.
        vcvControl?.onPause()
    }

    /**
     * This checks trueAnswerResult, not the answerResult used to choose the animation. Otherwise
     * the pager moves to position + 1: position 3 goes to 4, and a null position goes to 2.
     */
    override fun onPlayAnimationEnd() {
        if (VoiceCenterActivity.commitLastOne) {
            if (mSubmitEnglishStudentHomewrokDataBean?.trueAnswerResult != 3) {
                submitSuccess()
            }
        } else {
            (activity as? VoiceCenterActivity)?.changeNextQuestion((mEnglishVoiceQuestionsBean?.position?:1) + 1)
        }
    }
}
