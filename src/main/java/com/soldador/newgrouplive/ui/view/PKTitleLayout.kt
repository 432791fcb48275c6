/*
 * Shows a two-team PK score bar: it inflates a pad or phone layout, then fills team icons, names,
 * total scores and two progress bars from RoomModel's groupPkEntity. Scoring signals go through
 * updatePKPercent, which adds to the win counters, grows each bar's maximum when a larger total
 * arrives, and plays a Lottie plus animation with a sound. startResultAnim plays a left-win,
 * right-win or draw sequence, and each of those three ends in executeDelayTask. That posts
 * DelayRunnable on commonHandler, which tells the listener to switch to state 1 after 700 ms.
 * Detaching cancels every animation, drops the pending runnable and releases the audio player.
 */
package com.soldador.newgrouplive.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.GroupPkEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.LiveStatusEntity
import com.soldador.newgrouplive.service.entity.PKScoreEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.utils.CommonHandler
import com.soldador.newgrouplive.utils.IHandlerMessage
import com.soldador.newgrouplive.utils.LiveAudioPlay
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.xs.utils.LogUtil

/**
 * LinearLayout that holds the inflated layout as its children, so every view lookup below is
 * findViewById on this container.
 */
class PKTitleLayout : LinearLayout {

    /**
     * Set through setPKTitleStateSwitchListener; while it is null, DelayRunnable does nothing when
     * it fires.
     */
    private var pkStateListener: PKTitleStateSwitchListener? = null

    private var zoomAnim: Animation? = null
    private var shrinkAnim: Animation? = null

    /**
     * Correct-answer count for the left team, used as the left bar's progress; pkWin is the same
     * for the right team.
     */
    private var win: Int = 0
    private var pkWin: Int = 0
    /**
     * Current maximum of the left bar; it only grows in updatePKPercent, and resetData sets it
     * back to 0. curPKTotal is the right bar's maximum.
     */
    private var curTotal: Int = 0
    private var curPKTotal: Int = 0
    /**
     * Moves 10 px on x; CycleInterpolator(0.5f) gives a half sine, so it goes out and comes back,
     * and repeatCount 1 plays it twice, 1000 ms each. clearAllAnimation cancels and nulls it.
     */
    private var translateAnimation: TranslateAnimation? = TranslateAnimation(0f, 10f, 0f, 0f).apply {
        this?.interpolator = CycleInterpolator(0.5f)
        this?.repeatCount = 1
        this?.duration = PKTitleConstant.TRANSLATE_DELAYMILLIS
    }
    /**
     * One Animation instance is shared by both score texts, so whichever start method ran last
     * owns its listener; getContext() is usable here because the super constructor has already
     * run.
     */
    private var scaleAnim: Animation? =
        AnimationUtils.loadAnimation(getContext(), R.anim.newlive_anim_pk_value_scale)

    /**
     * Created in initData with an empty message handler; it is used only to post and remove the
     * delayed runnable.
     */
    internal var commonHandler: CommonHandler<*>? = null
    /**
     * A single runnable instance lets removeCallbacks in executeDelayTask cancel any earlier post,
     * so at most one switch is pending.
     */
    private val runnable: DelayRunnable = DelayRunnable()
    /**
     * Set to null on detach, after which every ?. call on it is skipped and no sound plays.
     */
    private var liveAudioPlay: LiveAudioPlay? = LiveAudioPlay()

    // 委托方法1: (转发 Context 到主构造函数)
    constructor(context: Context) : this(context, null)

    // 委托方法2: (转发 Context+AttributeSet 到主构造函数，补0默认defStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initView must run before initData, because initData finds child views by id in the inflated
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
        initData()
    }

    /**
     * Both layouts must define the same view ids, since every later lookup is shared between them.
     */
    private fun initView(context: Context) {
        if (ScreenDisplayUtil.isPad(context)) {
            NGLog.d(PKTitleConstant.TAG, "PKBar Pad 模式")
            LayoutInflater.from(context).inflate(R.layout.newlive_pk_top_progress_pad, this)
        } else {
            NGLog.d(PKTitleConstant.TAG, "PKBar Mobile 模式")
            LayoutInflater.from(context).inflate(R.layout.newlive_pk_top_progress, this)
        }
    }

    /**
     * Public and also called by the constructor; each call rebuilds the screen from the shared
     * model and replaces commonHandler.
     */
    fun initData() {
        val groupPkEntity: GroupPkEntity? = RoomModel.getInstance().groupPkEntity
        updateLeftTeamIcon(groupPkEntity?.groupIconName)
        updateLeftTeamName(groupPkEntity?.groupName)
        updateRightTeamIcon(groupPkEntity?.pkGroupIconName)
        updateRightTeamName(groupPkEntity?.pkGroupName)
        // If any link in the chain is null, toString on the null gives the text "null", which
        // updatePkTopScore shows as "0" and does not write back.
        val leftValue = groupPkEntity?.pkData?.totalResult?.groupScore.toString()
        val rightValue = groupPkEntity?.pkData?.totalResult?.pkGroupScore.toString()
        // updatePkTopScore calls resetPKProgress, which zeroes the counters, so it has to run
        // before the branch below fills them.
        updatePkTopScore(leftValue, rightValue)
        NGLog.d(PKTitleConstant.TAG, "leftValue = $leftValue")
        NGLog.d(PKTitleConstant.TAG, "rightValue = $rightValue")
        val currentResult = groupPkEntity?.pkData?.currentResult
        // isPKing is nullable, so null counts as not in a PK and takes the reset branch.
        val isPking = RoomModel.getInstance().groupPkEntity?.pkData?.isPKing
        if (isPking == true) {
            win = ParseUtil.parseInt(currentResult?.win)
            pkWin = ParseUtil.parseInt(currentResult?.pkWin)
            curTotal = ParseUtil.parseInt(currentResult?.total)
            // Both bars start from the one total in currentResult; from then on they grow apart in
            // updatePKPercent.
            curPKTotal = curTotal
            updatePKLeftContent(curPKTotal, win)
            updatePKRightContent(curPKTotal, pkWin)
        } else {
            resetPKProgress()
        }
        commonHandler = CommonHandler(object : IHandlerMessage {
            override fun onHandle(msg: Message?) {
            }
        })
    }

    // 左侧队伍加分动画
    fun leftPlusOneAnim() {
        // Each call adds a new listener; onAnimationEnd removes all listeners on this view, so the
        // next call starts with only its own.
        findViewById<LottieAnimationView>(R.id.iv_leftPlus).clearAnimation()
        findViewById<LottieAnimationView>(R.id.iv_leftPlus)?.setAnimation("newlive_left_plus.json")
        findViewById<LottieAnimationView>(R.id.iv_leftPlus).addAnimatorListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // The sound is tied to the animation: it starts with the Lottie play and is
                // stopped in onAnimationEnd.
                liveAudioPlay?.playFromRawAudioFile(context, R.raw.newlive_pk_correct_plus)
                LogUtil.i(PKTitleConstant.TAG, "-----leftPlusOneAnim---onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator?) {
                liveAudioPlay?.stopPlay()
                LogUtil.i(PKTitleConstant.TAG, "-----leftPlusOneAnim---onAnimationEnd")
                findViewById<LottieAnimationView>(R.id.iv_leftPlus)?.removeAllAnimatorListeners()
            }
        })
        findViewById<LottieAnimationView>(R.id.iv_leftPlus)?.playAnimation()
    }

    // 右侧队伍加分动画
    private fun rightPlusOnAnim() {
        findViewById<LottieAnimationView>(R.id.iv_rightPlus).clearAnimation()
        findViewById<LottieAnimationView>(R.id.iv_rightPlus)?.setAnimation("newlive_right_plus.json")
        findViewById<LottieAnimationView>(R.id.iv_rightPlus)?.addAnimatorListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                liveAudioPlay?.playFromRawAudioFile(context, R.raw.newlive_pk_correct_plus)
                LogUtil.i(PKTitleConstant.TAG, "-----rightPlusOnAnim---onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator?) {
                liveAudioPlay?.stopPlay()
                LogUtil.i(PKTitleConstant.TAG, "-----rightPlusOnAnim---onAnimationEnd")
                findViewById<LottieAnimationView>(R.id.iv_rightPlus)?.removeAllAnimatorListeners()
            }
        })
        findViewById<LottieAnimationView>(R.id.iv_rightPlus)?.playAnimation()
    }

    // 左侧队伍获胜
    private fun leftWin() {
        // The left view plays the win asset and the right view the owe asset; only the left view's
        // end triggers executeDelayTask.
        findViewById<LottieAnimationView>(R.id.iv_leftLottie)?.setAnimation("newlive_left_win.json")
        findViewById<LottieAnimationView>(R.id.iv_leftLottie)
            ?.addAnimatorListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                    NGLog.i(PKTitleConstant.TAG, "leftWin = onAnimationEnd")
                    executeDelayTask()
                    findViewById<LottieAnimationView>(R.id.iv_leftLottie)
                        ?.removeAllAnimatorListeners()
                }
            })
        findViewById<LottieAnimationView>(R.id.iv_leftLottie).playAnimation()

        findViewById<LottieAnimationView>(R.id.iv_rightLottie)?.setAnimation("newlive_right_owe.json")
        findViewById<LottieAnimationView>(R.id.iv_rightLottie)?.playAnimation()
    }

    // 右侧队伍获胜
    fun rightWin() {
        // The assets are swapped compared with leftWin, but the listener stays on iv_leftLottie,
        // so the delay is still timed from the left view's animation.
        findViewById<LottieAnimationView>(R.id.iv_leftLottie)?.setAnimation("newlive_right_owe.json")
        findViewById<LottieAnimationView>(R.id.iv_leftLottie)
            ?.addAnimatorListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                    NGLog.i(PKTitleConstant.TAG, "rightWin = onAnimationEnd")
                    executeDelayTask()
                    findViewById<LottieAnimationView>(R.id.iv_leftLottie)
                        ?.removeAllAnimatorListeners()
                }
            })
        findViewById<LottieAnimationView>(R.id.iv_leftLottie)?.playAnimation()

        findViewById<LottieAnimationView>(R.id.iv_rightLottie)?.setAnimation("newlive_left_win.json")
        findViewById<LottieAnimationView>(R.id.iv_rightLottie)?.playAnimation()
    }

    // 平手
    private fun drawZoomAnim() {
        // A fresh zoom animation is loaded on each call, and the same object is started on both
        // images so they move in step.
        zoomAnim = AnimationUtils.loadAnimation(context, R.anim.newlive_anim_pk_mutual_raw_zoom)
        // Left image 48x18 dp, right image 36x18 dp, converted to pixels in adjustImageSize.
        adjustImageSize(findViewById(R.id.iv_left_mutual_raw), 48f, 18f)
        adjustImageSize(findViewById(R.id.iv_right_mutual_raw), 36f, 18f)
        findViewById<ImageView>(R.id.iv_left_mutual_raw)?.setImageResource(R.drawable.ic_pk_mutual_raw)
        findViewById<ImageView>(R.id.iv_right_mutual_raw)?.setImageResource(R.drawable.ic_pk_mutual_raw)
        findViewById<ImageView>(R.id.iv_left_mutual_raw)?.setAnimation(zoomAnim)
        findViewById<ImageView>(R.id.iv_right_mutual_raw)?.setAnimation(zoomAnim)
        // ZoomAnimation makes both images visible at start and chains into drawShrinkAnim at the
        // end.
        zoomAnim?.setAnimationListener(ZoomAnimation())
        findViewById<ImageView>(R.id.iv_left_mutual_raw)?.startAnimation(zoomAnim)
        findViewById<ImageView>(R.id.iv_right_mutual_raw)?.startAnimation(zoomAnim)
    }

    /**
     * Both branches set the same values; the sizes are written into the existing layoutParams, and
     * nothing changes if they are null.
     */
    private fun adjustImageSize(imageView: ImageView, width: Float, height: Float) {
        if (ScreenDisplayUtil.isPad(getContext())) {
            imageView.layoutParams?.width = ScreenDisplayUtil.dip2px(getContext(), width)
            imageView.layoutParams?.height = ScreenDisplayUtil.dip2px(getContext(), height)
        } else {
            imageView.layoutParams?.width = ScreenDisplayUtil.dip2px(getContext(), width)
            imageView.layoutParams?.height = ScreenDisplayUtil.dip2px(getContext(), height)
        }
    }

    // 缩小
    private fun drawShrinkAnim() {
        // Draw sequence: zoom, a 1500 ms hold from startOffset, shrink, hide both images in
        // ShrinkAnimation, then the 700 ms delay before the state switch.
        shrinkAnim = AnimationUtils.loadAnimation(getContext(), R.anim.newlive_anim_pk_mutual_raw_shrink)
        shrinkAnim?.startOffset = 1500
        shrinkAnim?.setAnimationListener(ShrinkAnimation())
        findViewById<ImageView>(R.id.iv_left_mutual_raw)?.setAnimation(shrinkAnim)
        findViewById<ImageView>(R.id.iv_right_mutual_raw)?.setAnimation(shrinkAnim)
        findViewById<ImageView>(R.id.iv_left_mutual_raw)?.startAnimation(shrinkAnim)
        findViewById<ImageView>(R.id.iv_right_mutual_raw)?.startAnimation(shrinkAnim)
    }

    /**
     * Zeroes both bars and the counters first. A literal "null" shows as "0" and leaves the model
     * alone; any other value goes through ParseUtil.parseInt into the model, while the text shows
     * the raw string, e.g. "12" gives model "12" and text "12".
     */
    fun updatePkTopScore(leftValue: String?, rightValue: String?) {
        resetPKProgress()
        val groupPkEntity: GroupPkEntity? = RoomModel.getInstance().groupPkEntity
        if (!TextUtils.equals("null", leftValue)) {
            groupPkEntity?.pkData?.totalResult?.groupScore = ParseUtil.parseInt(leftValue).toString()
        }
        if (!TextUtils.equals("null", rightValue)) {
            groupPkEntity?.pkData?.totalResult?.pkGroupScore = ParseUtil.parseInt(rightValue).toString()
        }
        findViewById<TextView>(R.id.tv_leftValue)?.text =
            if (TextUtils.equals("null", leftValue)) "0" else leftValue
        findViewById<TextView>(R.id.tv_rightValue)?.text =
            if (TextUtils.equals("null", rightValue)) "0" else rightValue
    }

    fun setPKTitleStateSwitchListener(listener: PKTitleStateSwitchListener) {
        this.pkStateListener = listener
    }

    /**
     * The parameters are nullable with default 0, and a null skips that step; setMax runs before
     * setProgress so the progress is measured against the new maximum.
     */
    private fun updatePKLeftContent(maxProgress: Int? = 0, progress: Int? = 0) {
        if (maxProgress != null) findViewById<PKLeftProgressLayout>(R.id.left_progressBar).setMax(
            maxProgress
        )
        if (progress != null) updateLeftTeamProgress(progress)
    }

    private fun updatePKRightContent(maxProgress: Int? = 0, progress: Int? = 0) {
        if (maxProgress != null) findViewById<PKRightProgressLayout>(R.id.right_progressBar).setMax(
            maxProgress
        )
        if (progress != null) updateRightTeamProgress(progress)
    }

    /**
     * Clears both bars and zeroes win, pkWin, curTotal and curPKTotal, so the next scores count
     * from nothing.
     */
    fun resetPKProgress() {
        resetLeftProgress()
        resetRightProgress()
        resetData()
    }

    private fun resetLeftProgress() {
        findViewById<PKLeftProgressLayout>(R.id.left_progressBar).setMax(0)
        findViewById<PKLeftProgressLayout>(R.id.left_progressBar).setProgress(0)
    }

    private fun resetRightProgress() {
        findViewById<PKRightProgressLayout>(R.id.right_progressBar).setMax(0)
        findViewById<PKRightProgressLayout>(R.id.right_progressBar).setProgress(0)
    }

    private fun resetData() {
        win = 0
        pkWin = 0
        curTotal = 0
        curPKTotal = 0
    }

    private fun updateLeftTeamIcon(teamIconName: String?) {
        matchTeamIcon(teamIconName)?.let { findViewById<ImageView>(R.id.iv_leftImage)?.setImageResource(it) }
    }

    private fun updateLeftTeamName(teamName: String?) {
        if (teamName != null) {
            NGLog.d(PKTitleConstant.TAG, "updateLeftTeamName $teamName,,,$teamName")
            findViewById<TextView>(R.id.tv_leftTeam).text = teamName
        }
    }

    private fun updateLeftTeamProgress(progress: Int?) {
        // progress!! throws on null; the only caller checks for null before calling.
        findViewById<PKLeftProgressLayout>(R.id.left_progressBar)?.setProgress(progress!!)
    }

    private fun updateRightTeamIcon(teamIconName: String?) {
        matchTeamIcon(teamIconName)?.let { findViewById<ImageView>(R.id.iv_rightImage)?.setImageResource(it) }
    }

    private fun updateRightTeamName(teamName: String?) {
        if (teamName != null) {
            NGLog.d(PKTitleConstant.TAG, "updateRightTeamName $teamName,,,$teamName")
            findViewById<TextView>(R.id.tv_rightTeam)?.text = teamName
        }
    }

    private fun updateRightTeamProgress(progress: Int?) {
        findViewById<PKRightProgressLayout>(R.id.right_progressBar).setProgress(progress!!)
    }

    /**
     * A null result leaves the current team image unchanged, because the callers apply it through
     * let.
     */
    private fun matchTeamIcon(teamIconName: String?): Int? {
        return Tools.getPkImgResId(teamIconName, 2)
    }

    /**
     * The text is set and scaled only when the value is non-null, but the listener is attached
     * either way. It colours the text during the scale and turns it white at the end.
     */
    private fun startLeftValueAnim(leftValue: String?) {
        if (leftValue != null) {
            NGLog.d(PKTitleConstant.TAG, "startLeftValueAnim$leftValue")
            findViewById<TextView>(R.id.tv_leftValue)?.setText(leftValue)
            findViewById<TextView>(R.id.tv_leftValue).setAnimation(scaleAnim)
            findViewById<TextView>(R.id.tv_leftValue).startAnimation(scaleAnim)
        }
        scaleAnim?.setAnimationListener(object : AbsAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<TextView>(R.id.tv_leftValue)!!.setTextColor(Color.WHITE)
            }

            override fun onAnimationStart(animation: Animation?) {
                findViewById<TextView>(R.id.tv_leftValue)!!.setTextColor(resources.getColor(R.color.newlive_color_FFBC1F))
            }
        })
    }

    /**
     * Unlike the left version there is no null check, so the text and the animation are always
     * applied.
     */
    private fun startRightValueAnim(rightValue: String?) {
        NGLog.d(PKTitleConstant.TAG, "startRightValueAnim$rightValue")
        findViewById<TextView>(R.id.tv_rightValue)?.setText(rightValue)
        findViewById<TextView>(R.id.tv_rightValue).setAnimation(scaleAnim)
        findViewById<TextView>(R.id.tv_rightValue).startAnimation(scaleAnim)
        scaleAnim?.setAnimationListener(object : AbsAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<TextView>(R.id.tv_rightValue)!!.setTextColor(Color.WHITE)
            }

            override fun onAnimationStart(animation: Animation?) {
                findViewById<TextView>(R.id.tv_rightValue)!!.setTextColor(resources.getColor(R.color.newlive_color_FFBC1F))
            }
        })
    }

    /**
     * Status "1" plays the left win, "2" the right win and "3" a draw; any other status, or a null
     * entity, plays nothing and posts no state switch.
     */
    fun startResultAnim(resultEntity: TotalResultEntity?) {
        when (resultEntity?.status) {
            "1" -> {
                startLeftValueAnim(resultEntity?.groupScore)
                leftWin()
            }
            "2" -> {
                startRightValueAnim(resultEntity?.pkGroupScore)
                rightWin()
            }
            "3" -> {
                startLeftValueAnim(resultEntity?.groupScore)
                startRightValueAnim(resultEntity?.pkGroupScore)
                drawZoomAnim()
            }
        }
    }

    /**
     * 收到 PK 打分消息，更新 PK 分数及动画
     *
     * @param message 互动信令消息
     * @see InteractionSignalMsg
     */
    fun updatePKPercent(message: InteractionSignalMsg?) {
        // Messages for another exercise are ignored by comparing logId as a string; if both ids
        // are null they compare equal and processing continues.
        val liveStatusEntity: LiveStatusEntity? = RoomModel.getInstance().getRoomStatus()
        if (liveStatusEntity?.teachingExerciseLogId != message?.logId?.toString()) {
            return
        }
        // groupType 1 updates the left team; any other type, and a null message, goes to the
        // right-team branch.
        if (message != null && message.groupType == 1) {
            val group: PKScoreEntity? = message.group
            val judge: Int = ParseUtil.parseInt(group?.judge)
            // Any non-zero judge, negative included, is added to the counter and plays the plus
            // animation; e.g. win 3 with judge 1 becomes 4.
            if (judge != 0) {
                win += judge
                leftPlusOneAnim()
            }
            val total: Int = ParseUtil.parseInt(group?.total)
            // A larger total raises the maximum, e.g. curTotal 5, total 6, win 4 gives max 6 and
            // progress 4. A smaller total is ignored, so the bar keeps its old progress even if
            // win changed.
            if (total == curTotal) {
                updatePKLeftContent(curTotal, win)
            } else if (total > curTotal) {
                curTotal = total
                resetLeftProgress()
                updatePKLeftContent(curTotal, win)
            }
        } else {
            val groupPk: PKScoreEntity? = message?.groupPk
            val judge: Int = ParseUtil.parseInt(groupPk?.judge)
            if (judge != 0) {
                pkWin += judge
                rightPlusOnAnim()
            }
            val total: Int = ParseUtil.parseInt(groupPk?.total)
            if (total == curPKTotal) {
                updatePKRightContent(curPKTotal, pkWin)
            } else if (total > curPKTotal) {
                curPKTotal = total
                resetRightProgress()
                updatePKRightContent(curPKTotal, pkWin)
            }
        }
    }

    /**
     * Removing the runnable here means a result sequence cut short will not switch the title state
     * later.
     */
    fun clearAllAnimation() {
        translateAnimation?.cancel()
        translateAnimation = null
        findViewById<LottieAnimationView>(R.id.iv_leftLottie)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_rightLottie)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_leftPlus)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_rightPlus)?.cancelAnimation()
        findViewById<ImageView>(R.id.iv_left_mutual_raw)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_right_mutual_raw)?.clearAnimation()
        commonHandler?.removeCallbacks(runnable)
    }

    /**
     * Clearing on detach stops Lottie playback, the pending switch and the sound after the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NGLog.i(PKTitleConstant.TAG, "onDetachedFromWindow")
        clearAllAnimation()
        liveAudioPlay?.stopPlay()
        liveAudioPlay = null
    }

    /**
     * Listener shared by both draw images; because one Animation drives both, its callbacks run
     * once for the pair.
     */
    inner class ZoomAnimation : AbsAnimationListener() {
        override fun onAnimationStart(animation: Animation?) {
            findViewById<ImageView>(R.id.iv_left_mutual_raw)?.visibility = VISIBLE
            findViewById<ImageView>(R.id.iv_right_mutual_raw)?.visibility = VISIBLE

        }

        override fun onAnimationEnd(animation: Animation?) {
            drawShrinkAnim();
        }
    }

    inner class ShrinkAnimation : AbsAnimationListener() {
        /**
         * Hides both draw images once shrink ends, then starts the delayed state switch.
         */
        override fun onAnimationEnd(animation: Animation?) {
            findViewById<ImageView>(R.id.iv_left_mutual_raw)?.visibility = GONE
            findViewById<ImageView>(R.id.iv_right_mutual_raw)?.visibility = GONE
            executeDelayTask()
        }
    }

    /**
     * 延迟后通知切换 PK 标题栏状态
     */
    private fun executeDelayTask() {
        // Removing before posting restarts the 700 ms countdown if a result sequence ends again
        // while a switch is still pending.
        commonHandler?.removeCallbacks(runnable)
        commonHandler?.postDelayed(runnable, PKTitleConstant.DELAYMILLIS)
    }

    /**
     * Runs only if the view's context is an Activity that is not destroyed. With any other context
     * the listener is never called, and it always passes state 1.
     */
    inner class DelayRunnable : Runnable {
        override fun run() {
            val activity: Activity? = context as? Activity
            if (pkStateListener != null && activity != null && !activity.isDestroyed) {
                NGLog.d(PKTitleConstant.TAG, "execute switchPKTitleLayoutState")
                pkStateListener?.switchPKTitleLayoutState(1)
            }
        }
    }

    /**
     * PKTitleLayout 对外暴露相关事件的接口
     */
    interface PKTitleStateSwitchListener {
        /**
         * 切换 PK 标题栏状态
         *
         * @param state 状态
         */
        fun switchPKTitleLayoutState(state: Int)
    }

    /**
     * DELAYMILLIS is the wait between a result animation ending and the state switch;
     * TRANSLATE_DELAYMILLIS is the duration of translateAnimation.
     */
    object PKTitleConstant {
        const val TAG = "PKTitleLayout"

        const val DELAYMILLIS = 700L

        const val TRANSLATE_DELAYMILLIS = 1000L
    }
}
