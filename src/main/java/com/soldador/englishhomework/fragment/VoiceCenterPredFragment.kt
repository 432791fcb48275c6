/*
 * Shows one passage question as a vertical stack of VoiceContentPredView items, one per child
 * question, inside a scroll view, and plays them in order. setTempResultBean must run before
 * onActivityCreated, which builds the items; startDelayedPlay then scrolls to the top and plays
 * the first item, and onNext moves playback to a 1-based item position. The player state callbacks
 * toggle isTesting and lock or unlock page sliding in the host VoiceCenterActivity. onResult folds
 * the children's submit states into the parent bean, and a touch-driven handler hides the tips
 * label once the user's scroll comes to rest.
 */
package com.soldador.englishhomework.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.soldador.englishhomework.R
import com.soldador.englishhomework.activity.VoiceCenterActivity
import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.inter.IControlListener
import com.soldador.englishhomework.inter.OnAutoPlayListener
import com.soldador.englishhomework.view.ObservableScrollView
import com.soldador.englishhomework.view.VoiceContentPredView
import com.renvitix.axxkibana.log.LogUtil

class VoiceCenterPredFragment : BaseVoiceCenterFragment(), OnAutoPlayListener {

    /**
     * Stays null until setTempResultBean runs; builderContent and onResult do nothing while it is
     * null.
     */
    private var mEnglishVoiceQuestionsBean: EnglishVoiceQuestionsBean? = null

    override fun setTempResultBean(englishVoiceQuestionsBean: EnglishVoiceQuestionsBean) {
        mEnglishVoiceQuestionsBean = englishVoiceQuestionsBean
    }

    override fun getTempResultBean(): EnglishVoiceQuestionsBean {
        // With no bean set, this returns a new empty bean each call, so changes made to it are not
        // kept here.
        return mEnglishVoiceQuestionsBean ?: EnglishVoiceQuestionsBean()
    }

    private var tvConfirm: TextView? = null
    private var svOutter: ObservableScrollView? = null
    private var llContent: LinearLayout? = null


    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // Inflated without attaching; the container only supplies layout parameters.
        val containerView = inflater?.inflate(R.layout.englishhomework_activity_voice_center_pred_fm, container, false) as ViewGroup
        init(containerView)
        return containerView
    }

    private fun init(containerView: ViewGroup) {
        tvConfirm = containerView.findViewById(R.id.tvConfirm)
        svOutter = containerView.findViewById(R.id.svOutter)
        llContent = containerView.findViewById(R.id.llContent)
        tvConfirm?.setOnClickListener(this)
        // The tips label can appear only while the user is touching the last question and the last
        // one is not yet committed; a reported value of 1 shows it, and any other value hides it.
        svOutter?.setOnScrolldListener { if (!VoiceCenterActivity.commitLastOne && isTouch && mEnglishVoiceQuestionsBean != null && mEnglishVoiceQuestionsBean!!.isLast) if (it == 1) view!!.findViewById<TextView>(R.id.tvTips).visibility = View.VISIBLE else view!!.findViewById<TextView>(R.id.tvTips).visibility = View.GONE }
        // The listener returns false so the scroll view still handles the touch itself; on release
        // it starts the scroll-rest polling after 100 ms, passing the scroll view as the message
        // payload.
        svOutter?.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            isTouch = true
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                isTouch = false
                handler!!.sendMessageDelayed(handler!!.obtainMessage(touchEventId, view), 100)
            }
            false
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Items are built here because each VoiceContentPredView is constructed with
        // requireActivity().
        builderContent()
    }

    private fun builderContent() {
        if (mEnglishVoiceQuestionsBean != null) {
            // The confirm button appears only on the last question, and only while commitLastOne
            // is false.
            if (!VoiceCenterActivity.commitLastOne && mEnglishVoiceQuestionsBean!!.isLast) {
                tvConfirm?.visibility = View.VISIBLE
            }
            for (bean in mEnglishVoiceQuestionsBean!!.childQuestions) {
                // Each item gets its own childTopicIndex, the total child count and the shared
                // mHandler.
                val view = VoiceContentPredView(requireActivity(), this as IControlListener, this, bean, mHandler, bean.childTopicIndex, mEnglishVoiceQuestionsBean!!.childQuestions.size)
                view.setOnClickListener {
                    // Taps are ignored while isTesting is set by onTesting, onPreTesting or
                    // onRecording; predHeight is compared with the 0-based child index plus one.
                    if (!isTesting) {
                        val count = llContent?.childCount ?: 0
                        for (i in 0 until count) {
                            // Play the tapped item unless its controls are already shown; collapse all others
                            if (view.predHeight - 1 == i) {
                                if (!(llContent?.getChildAt(i) as VoiceContentPredView).isShowControl()) {
                                    (llContent?.getChildAt(i) as VoiceContentPredView).play(false)
                                }
                            } else {
                                (llContent?.getChildAt(i) as VoiceContentPredView).hideControlView()
                            }
                        }
                    }
                }
                llContent?.addView(view)
            }
        }
    }

    /**
     * chagePage clears this flag, so if the page changes during the 800 ms wait, the delayed first
     * play is skipped.
     */
    private var isPageShowing = false
    override fun startDelayedPlay() {
        super.startDelayedPlay()
        isPageShowing = true
        LogUtil.d("短文播放")
        if (llContent?.childCount != 0) {
            scrollToPosition(0)
            // Only the first opening waits 800 ms before playing; later openings collapse all
            // items and play the first one at once.
            if (isFirstOpen) {
                mHandler?.postDelayed({
                    if (isPageShowing) {
                        chagePage()
                        val view = llContent?.getChildAt(0) as? VoiceContentPredView
                        view?.play(true)
                    }
                }, 800)
            } else {
                chagePage()
                val view = llContent?.getChildAt(0) as? VoiceContentPredView
                view?.play(true)
            }
        }
        isFirstOpen = false
    }

    /**
     * Collapses the controls of every item and cancels any pending delayed first play by clearing
     * isPageShowing.
     */
    override fun chagePage() {
        super.chagePage()
        isPageShowing = false
        if (llContent?.childCount != 0) {
            val count = llContent?.childCount ?: 0
            for (i in 0 until count) {
                val view = llContent?.getChildAt(i) as VoiceContentPredView
                view.hideControlView()
            }
        }
    }

    /**
     * onTesting, onPreTesting and onRecording lock page sliding and show-all and set isTesting;
     * the other three state callbacks undo this.
     */
    override fun onTesting() {
        val activity = activity
        if (activity is VoiceCenterActivity) {
            activity.setViewPagerCanSlide(false)
            activity.setCanShowAll(false)
        }
        isTesting = true
    }

    override fun onPreTesting() {
        val activity = activity
        if (activity is VoiceCenterActivity) {
            activity.setViewPagerCanSlide(false)
            activity.setCanShowAll(false)
        }
        isTesting = true
    }

    /**
     * onNone, onPlaying and onPlayNaving unlock sliding and show-all and clear isTesting, so taps
     * and the confirm button work again.
     */
    override fun onNone() {
        val activity = activity
        if (activity is VoiceCenterActivity) {
            activity.setViewPagerCanSlide(true)
            activity.setCanShowAll(true)
        }
        isTesting = false
    }

    override fun onPlaying() {
        val activity = activity
        if (activity is VoiceCenterActivity) {
            activity.setViewPagerCanSlide(true)
            activity.setCanShowAll(true)
        }
        isTesting = false
    }

    override fun onRecording() {
        val activity = activity
        if (activity is VoiceCenterActivity) {
            activity.setViewPagerCanSlide(false)
            activity.setCanShowAll(false)
        }
        isTesting = true
    }

    override fun onPlayNaving() {
        val activity = activity
        if (activity is VoiceCenterActivity) {
            activity.setViewPagerCanSlide(true)
            activity.setCanShowAll(true)
        }
        isTesting = false
    }

    /**
     * The parent status is 1 when every child has submitStatus 1, 0 when none do, and 2 otherwise:
     * with 3 children and 2 submitted, the result is 2. With no children, count 0 equals size 0,
     * so the status is 1.
     */
    override fun onResult(rank: SubmitEnglishStudentHomewrokDataBean?) {
        if (mEnglishVoiceQuestionsBean != null) {
            var count = 0
            for (bean in mEnglishVoiceQuestionsBean!!.childQuestions) {
                if (bean.submitStatus == 1) {
                    count++
                }
            }
            if (count == mEnglishVoiceQuestionsBean!!.childQuestions.size) {
                mEnglishVoiceQuestionsBean!!.submitStatus = 1
            } else if (count == 0) {
                mEnglishVoiceQuestionsBean!!.submitStatus = 0
            } else {
                mEnglishVoiceQuestionsBean!!.submitStatus = 2
            }
            // A null rank gives -1. The value is copied into answerResult and, together with the
            // parent status, into every child.
            mEnglishVoiceQuestionsBean!!.trueAnswerResult = rank?.parentAnswerResult ?: -1
            mEnglishVoiceQuestionsBean!!.answerResult = mEnglishVoiceQuestionsBean!!.trueAnswerResult
            for (bean in mEnglishVoiceQuestionsBean!!.childQuestions) {
                bean.parentSubmitStatus = mEnglishVoiceQuestionsBean!!.submitStatus
                bean.trueAnswerResult = mEnglishVoiceQuestionsBean!!.trueAnswerResult
            }
            // Only the first item is asked to load the combined result.
            val view = llContent?.getChildAt(0) as VoiceContentPredView
            view.loadTotalResult()
            val activity = activity
            if (activity is VoiceCenterActivity) {
                activity.notifyTabColor(mEnglishVoiceQuestionsBean?.position ?: 0)
            }
        }
    }

    /**
     * height is a 1-based position: height 3 plays child index 2 and collapses all the others.
     * Auto-scroll is skipped while the finger is down, so it does not fight the user's drag.
     */
    override fun onNext(height: Int) {
        if (llContent?.childCount != 0) {
            val count = llContent?.childCount ?: 0
            for (i in 0 until count) {
                if (height - 1 == i) {
                    val view = llContent?.getChildAt(i) as VoiceContentPredView
                    view.play(true)
                    if (!isTouch) calculationShowHeight(height)
                } else {
                    val view = llContent?.getChildAt(i) as VoiceContentPredView
                    view.hideControlView()
                }
            }
        }
    }

    private var isTouch = false
    /**
     * Message code that tags the scroll-rest polling messages.
     */
    private val touchEventId = -9983761

    // Polls the scroll position after a touch ends and hides the tips once scrolling has stopped
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = msg.obj as View
            if (msg.what == touchEventId) {
                // The first poll runs 100 ms after release, then every 5 ms until two readings in
                // a row match. lastY starts at 0, so a view already resting at 0 hides the tips on
                // the first poll.
                if (lastY == view.scrollY) {
                    this@VoiceCenterPredFragment.view!!.findViewById<TextView>(R.id.tvTips).visibility = View.GONE
                } else {
                    sendMessageDelayed(obtainMessage(touchEventId, view), 5)
                    lastY = view.scrollY
                }
            }
        }
    }

    /**
     * The confirm button does nothing while a test or recording is in progress.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvConfirm -> {
                if (isTesting) {
                    return
                }
                submitVoiceHomeWork()
            }
        }
    }

    private fun submitVoiceHomeWork() {
        // Submitting only moves the activity on for the last question; on other questions the tap
        // has no effect.
        if (mEnglishVoiceQuestionsBean != null && mEnglishVoiceQuestionsBean!!.isLast) {
            val activity = activity
            if (activity is VoiceCenterActivity) {
                activity.adjustPageHowToDoNext(true)
            }
        }
    }

    /**
     * height is 1-based, so position 1 scrolls straight to the top.
     */
    private fun calculationShowHeight(height: Int) {
        if (height == 1) {
            scrollToPosition(0)
            return
        }
        val view = llContent?.getChildAt(height - 1)
        var top = view?.top ?: 0
        // Center the item vertically when it is shorter than the scroll view
        if ((svOutter?.height ?: 0) > (view?.height ?: 0)) {
            // Example: a 1000 px scroll view and a 400 px item at top 2400 give 2400 - 300 = 2100,
            // which centers the item.
            top -= ((svOutter?.height ?: 0) - (view?.height ?: 0)) / 2
        }
        scrollToPosition(top)
    }

    private var lastY = 0

    private fun scrollToPosition(position: Int) {
        // The scroll is posted to mHandler instead of run directly; if mHandler is null, nothing
        // scrolls.
        mHandler?.post { svOutter?.smoothScrollTo(0, position) }
    }

    /**
     * Set to false after the first startDelayedPlay, so only the first showing gets the 800 ms
     * delay.
     */
    private var isFirstOpen = true
    /**
     * Shared gate checked by item taps and by the confirm button.
     */
    private var isTesting = false

    override fun onDetach() {
        super.onDetach()
        // Pending polling messages are removed so they cannot reach the fragment's view after
        // detach; each item is then destroyed.
        handler.removeCallbacksAndMessages(null)
        if (llContent?.childCount != 0) {
            val count = llContent?.childCount ?: 0
            for (i in 0 until count) {
                (llContent?.getChildAt(i) as VoiceContentPredView).destory()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause is forwarded to every item view.
        if (llContent?.childCount != 0) {
            val count = llContent?.childCount ?: 0
            for (i in 0 until count) {
                (llContent?.getChildAt(i) as VoiceContentPredView).onPause()
            }
        }
    }
}
