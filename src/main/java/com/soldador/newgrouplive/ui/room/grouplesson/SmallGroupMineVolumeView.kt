/*
 * Shows the local user's microphone state as three arcs on each side, whose brightness follows the
 * reported volume. Any change of mute state goes through onMineAudioAvailable. It resets
 * everything and plays the open-mic animation on lav_voice; when that ends, it either dims all
 * arcs and lights the short pair or shows the shut-down hint. Only then does onMineVolumeChange
 * accept volume values, mapping them to levels 0 to 3 and starting alpha steps whose end listeners
 * light or dim the next pair outward or inward. currentVolume and lastVolume keep the lit level
 * across calls, and stopAnim resets both to zero.
 */
package com.soldador.newgrouplive.ui.room.grouplesson

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import kotlinx.android.synthetic.main.newlive_layout_mine_voice.view.*

class SmallGroupMineVolumeView constructor(context: Context, attrs:AttributeSet) : LinearLayout(context, attrs) {
    // Levels 1 to 3 light the short, middle and long arc pairs in turn; level 0 leaves every pair
    // dim.
    private val VOLUME_1 = 1
    private val VOLUME_2 = 2
    private val VOLUME_3 = 3
    // Used as the duration in milliseconds of each brighten or dim step, so a change across three
    // pairs takes about 300 ms.
    private val OFFSET = 100
    private var NO_VOLUME = 0
    // Level shown now; lastVolume keeps the level before the latest change so startVolumeAnimation
    // can pick the transition.
    private var currentVolume = NO_VOLUME
    private var lastVolume = NO_VOLUME
    // Counts volume reports; it starts at 1, so the first report after construction is animated,
    // and after that every second one is.
    private var volumeCount = 1
    private val volumeStartAnimationCount = 2
    // Set only when the open-mic animation ends with the mic open; until then onMineVolumeChange
    // ignores input, so hidden or not yet dimmed arcs are not animated.
    private var isShowVolumeArc = false
    // Holds every arc at alpha 0.3 with no duration, the dim base state before any pair is lit.
    private var mAlphaInitializeSet: AnimationSet
    // Final brighten step in several chains; it has no listener, so a chain stops here.
    private var mAnimationSet: AnimationSet
    // Started on the short arcs for a 0 to 2 change; its end listener brightens the middle arcs
    // with mAnimationSet.
    private var mAnimationSet12: AnimationSet
    // Started on the short arcs for a 0 to 3 change; its end listener continues with
    // mAnimationSet23 on the middle arcs.
    private var mAnimationSet13: AnimationSet
    // Single brighten of the middle arcs for a 1 to 2 change.
    private var mAnimationSet2: AnimationSet
    // Brightens the middle arcs, then its listener brightens the long arcs with mAnimationSet3;
    // used for 1 to 3 and as the second step of 0 to 3.
    private var mAnimationSet23: AnimationSet
    private var mAnimationSet3: AnimationSet
    // Final dim step without a listener.
    private var mAnimationReduceSet: AnimationSet
    private var mAnimationReduceSet2: AnimationSet
    // Dims the middle arcs, then its listener dims the short arcs; used for 2 to 0 and as the
    // middle step of 3 to 0.
    private var mAnimationReduceSet20: AnimationSet
    private var mAnimationReduceSet3: AnimationSet
    // Dims the long arcs, then its listener dims the middle arcs, leaving the short pair lit for a
    // 3 to 1 change.
    private var mAnimationReduceSet31: AnimationSet
    // Dims the long arcs, then chains to mAnimationReduceSet20, so a 3 to 0 change takes three
    // steps.
    private var mAnimationReduceSet30: AnimationSet

    init {
        // The same view ids are read from either layout through the synthetic properties, so both
        // layouts must define them.
        if (ScreenDisplayUtil.isPad(context)) {
            LayoutInflater.from(context).inflate(R.layout.newlive_layout_mine_voice_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.newlive_layout_mine_voice, this)
        }
        // Each step is its own AnimationSet because each set carries its own listener, and a chain
        // such as 13, then 23, then 3 needs a different next step at every stage.
        mAlphaInitializeSet = alphaInitialize()
        mAnimationSet = alphaAnimation()
        mAnimationSet12 = alphaAnimation()
        mAnimationSet13 = alphaAnimation()
        mAnimationSet2 = alphaAnimation()
        mAnimationSet23 = alphaAnimation()
        mAnimationSet3 = alphaAnimation()
        mAnimationReduceSet = alphaReduceAnimation()
        mAnimationReduceSet2 = alphaReduceAnimation()
        mAnimationReduceSet20 = alphaReduceAnimation()
        mAnimationReduceSet3 = alphaReduceAnimation()
        mAnimationReduceSet31 = alphaReduceAnimation()
        mAnimationReduceSet30 = alphaReduceAnimation()
        NGLog.d("RoomModel.getInstance().isMuteAll = " + RoomModel.getInstance().isMuteAll)

    }

    // First display runs the same reset and replay as a mute change.
    fun initStatus(){
        onMineAudioAvailable()
    }

    // Resets to a known state before replaying: the running open-mic animation is cancelled, the
    // hint hidden, volume input blocked and the arcs cleared, so a repeat call does not overlap an
    // earlier one.
    fun onMineAudioAvailable(){
        // Used only for the log line; the mute decision is made again when the open-mic animation
        // ends.
        val isOpen = !RoomModel.getInstance().isMuteMine
        NGLog.d("onMineAudioAvailable available = $isOpen")
        if (lav_voice.isAnimating) lav_voice.cancelAnimation()
        tvShutDown.visibility=View.GONE
        isShowVolumeArc = false
        stopAnim()
        // setAnimationListener replaces the previous listener, so calling this on every state
        // change does not pile up listeners.
        initVolumeListener()
        // With everyone muted the whole indicator is hidden and no animation plays, so
        // isShowVolumeArc stays false and volume reports are ignored.
        if (RoomModel.getInstance().isMuteAll) {
            llMineVoiceRoot.visibility = View.GONE
        } else {
            llMineVoiceRoot.visibility = View.VISIBLE
            startVoiceAnimations()
        }

    }

    // Wires the multi-step changes: when a step ends, its listener starts the next pair on both
    // sides. Without this, a 0 to 3 change would brighten only the short arcs.
    private fun initVolumeListener() {
        mAnimationReduceSet20.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_short_arc?.startAnimation(mAnimationReduceSet)
                iv_right_short_arc?.startAnimation(mAnimationReduceSet)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        mAnimationReduceSet30.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_middle_arc?.startAnimation(mAnimationReduceSet20)
                iv_right_middle_arc?.startAnimation(mAnimationReduceSet20)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        mAnimationReduceSet31.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_middle_arc?.startAnimation(mAnimationReduceSet)
                iv_right_middle_arc?.startAnimation(mAnimationReduceSet)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        mAnimationSet23.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_long_arc?.startAnimation(mAnimationSet3)
                iv_right_long_arc?.startAnimation(mAnimationSet3)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        mAnimationSet12.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_middle_arc?.startAnimation(mAnimationSet)
                iv_right_middle_arc?.startAnimation(mAnimationSet)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        mAnimationSet13.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_middle_arc?.startAnimation(mAnimationSet23)
                iv_right_middle_arc?.startAnimation(mAnimationSet23)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })


    }

    // Works only while the teacher is live and the arcs are shown. Example: the counter at 1
    // becomes 2, resets to 0 and animates; the next report makes 1 and is skipped; the one after
    // makes 2 and animates.
    fun onMineVolumeChange(volume: Int) {
        if (RoomModel.getInstance().getLiveStatusMode() !== LiveStatusMode.TEACHER_LIVING) return
        if (!isShowVolumeArc) return
        volumeCount++
        if (volumeCount == volumeStartAnimationCount) {
            volumeCount = 0
            startVolumeAnimation(volume)
        }
        Log.e("tag", "volume = $volume")
    }

    // Maps volume to a level: 0 or below gives 0, 1 to 34 gives 1, 35 to 69 gives 2, 70 and above
    // gives 3. Example: from level 1, a volume of 80 gives level 3 and starts mAnimationSet23 on
    // the middle arcs, whose listener then lights the long arcs.
    private fun startVolumeAnimation(volume: Int) {
        // currentVolume changes at once, not when a chain ends; an equal level returns early, so
        // repeated values start nothing.
        lastVolume = currentVolume
        when {
            volume <= 0 -> {
                currentVolume = NO_VOLUME
                if (lastVolume === currentVolume)
                    return
                when (lastVolume) {
                    VOLUME_1 -> {
                        iv_left_short_arc?.startAnimation(mAnimationReduceSet)
                        iv_right_short_arc?.startAnimation(mAnimationReduceSet)
                    }
                    VOLUME_2 -> {
                        iv_left_middle_arc?.startAnimation(mAnimationReduceSet20)
                        iv_right_middle_arc?.startAnimation(mAnimationReduceSet20)
                    }
                    VOLUME_3 -> {
                        iv_left_long_arc?.startAnimation(mAnimationReduceSet30)
                        iv_right_long_arc?.startAnimation(mAnimationReduceSet30)
                    }
                }
            }
            // Coming down from 3, the long arcs dim first and the listener then dims the middle
            // pair, leaving the short pair lit.
            volume < 35 -> {
                currentVolume = VOLUME_1
                if (lastVolume === currentVolume)
                    return
                when (lastVolume) {
                    VOLUME_2 -> {
                        iv_left_middle_arc?.startAnimation(mAnimationReduceSet)
                        iv_right_middle_arc?.startAnimation(mAnimationReduceSet)
                    }
                    VOLUME_3 -> {
                        iv_left_long_arc?.startAnimation(mAnimationReduceSet31)
                        iv_right_long_arc?.startAnimation(mAnimationReduceSet31)
                    }
                    NO_VOLUME -> {
                        iv_left_short_arc?.startAnimation(mAnimationSet)
                        iv_right_short_arc?.startAnimation(mAnimationSet)
                    }
                }

            }
            // From level 1 only the middle pair needs lighting; from 3 only the long pair is
            // dimmed.
            volume < 70 -> {
                currentVolume = VOLUME_2
                if (lastVolume === currentVolume)
                    return
                when (lastVolume) {
                    VOLUME_1 -> {
                        iv_left_middle_arc?.startAnimation(mAnimationSet2)
                        iv_right_middle_arc?.startAnimation(mAnimationSet2)
                    }
                    VOLUME_3 -> {
                        iv_left_long_arc?.startAnimation(mAnimationReduceSet)
                        iv_right_long_arc?.startAnimation(mAnimationReduceSet)
                    }
                    NO_VOLUME -> {
                        iv_left_short_arc?.startAnimation(mAnimationSet12)
                        iv_right_short_arc?.startAnimation(mAnimationSet12)
                    }
                }

            }
            else -> {
                // From 0 the chain runs short, middle, long; from 1 it starts at the middle pair.
                currentVolume = VOLUME_3
                if (lastVolume === currentVolume)
                    return
                when (lastVolume) {
                    VOLUME_1 -> {
                        iv_left_middle_arc?.startAnimation(mAnimationSet23)
                        iv_right_middle_arc?.startAnimation(mAnimationSet23)
                    }
                    VOLUME_2 -> {
                        iv_left_long_arc?.startAnimation(mAnimationSet3)
                        iv_right_long_arc?.startAnimation(mAnimationSet3)
                    }
                    NO_VOLUME -> {
                        iv_left_short_arc?.startAnimation(mAnimationSet13)
                        iv_right_short_arc?.startAnimation(mAnimationSet13)
                    }
                }

            }
        }
    }

    // Shows both arc containers and snaps all six arcs to 0.3. When that zero-length step ends,
    // the short pair lights and the level is recorded as 1, so volume changes start from level 1.
    private fun startAnim() {
        ll_left_arc?.visibility = View.VISIBLE
        ll_right_arc?.visibility = View.VISIBLE
        iv_left_long_arc?.startAnimation(mAlphaInitializeSet)
        iv_left_middle_arc?.startAnimation(mAlphaInitializeSet)
        iv_left_short_arc?.startAnimation(mAlphaInitializeSet)
        iv_right_short_arc?.startAnimation(mAlphaInitializeSet)
        iv_right_middle_arc?.startAnimation(mAlphaInitializeSet)
        iv_right_long_arc?.startAnimation(mAlphaInitializeSet)
        // Attached after the starts, but the animations only run on a later frame, so the listener
        // is in place when they end.
        mAlphaInitializeSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                iv_left_short_arc?.startAnimation(mAnimationSet)
                iv_right_short_arc?.startAnimation(mAnimationSet)
                currentVolume = VOLUME_1
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

    }

    // clearAnimation drops the kept alpha; the containers are hidden and both levels return to 0.
    // Callers set isShowVolumeArc themselves.
    fun stopAnim() {
        iv_left_long_arc?.clearAnimation()
        iv_left_middle_arc?.clearAnimation()
        iv_left_short_arc?.clearAnimation()
        iv_right_short_arc?.clearAnimation()
        iv_right_middle_arc?.clearAnimation()
        iv_right_long_arc?.clearAnimation()
        ll_left_arc?.visibility = View.GONE
        ll_right_arc?.visibility = View.GONE
        currentVolume = NO_VOLUME
        lastVolume = NO_VOLUME
    }


    /*播放开麦动画，结束后按静音状态显示音量弧或关闭提示*/
    private fun startVoiceAnimations() {

        // Old listeners are removed first; otherwise each replay would add another end listener
        // and repeat the end handling once per earlier call.
        lav_voice.removeAllAnimatorListeners()
        lav_voice.setAnimation("newlive_open_mine_micro.json")
        lav_voice.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Mute state is read when the animation ends, so a change made during playback is
                // the one that counts.
                val isOpen = !RoomModel.getInstance().isMuteMine
                if (isOpen) {
                    tvShutDown?.visibility = View.GONE
                    startAnim()
                    // Only now are volume reports accepted, after startAnim has begun dimming the
                    // arcs.
                    isShowVolumeArc = true

                } else {
                    // On stage with the mic muted, the arcs are cleared but the shut-down hint
                    // stays hidden; off stage the hint is shown.
                    if (RoomModel.getInstance().isOnStage) {
                        stopAnim()
                        return
                    }
                    tvShutDown?.visibility = View.VISIBLE
                    stopAnim()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        lav_voice.playAnimation()
    }


    // Start and end alpha are equal and there is no duration, so the arc is set to 0.3 and kept
    // there by fillAfter.
    private fun alphaInitialize(): AnimationSet {
        val alphaAnimationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0.3f, 0.3f)
        alphaAnimation.fillAfter = true
        alphaAnimation.isFillEnabled = true
        alphaAnimationSet.addAnimation(alphaAnimation)
        alphaAnimationSet.fillAfter = true
        return alphaAnimationSet
    }

    // Brightens from 0.3 to full over OFFSET ms and keeps full alpha after the end, so a lit pair
    // stays lit until a dim step runs.
    private fun alphaAnimation(): AnimationSet {
        val alphaAnimationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0.3f, 1.0f)
        alphaAnimation.duration = OFFSET.toLong()
        alphaAnimation.fillAfter = true
        alphaAnimation.isFillEnabled = true
        alphaAnimationSet.addAnimation(alphaAnimation)
        alphaAnimationSet.fillAfter = true
        return alphaAnimationSet
    }

    // Dims from full to 0.3 over OFFSET ms and holds 0.3, matching the base state that
    // alphaInitialize sets.
    private fun alphaReduceAnimation(): AnimationSet {
        val alphaAnimationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1.0f, 0.3f)
        alphaAnimation.duration = OFFSET.toLong()
        alphaAnimation.fillAfter = true
        alphaAnimation.isFillEnabled = true
        alphaAnimationSet.addAnimation(alphaAnimation)
        alphaAnimationSet.fillAfter = true
        return alphaAnimationSet
    }


    // Swaps each arc's image between the shadow and the lit drawable: level n lights the n
    // innermost pairs on both sides, level 0 shows all shadows, and any other value changes
    // nothing.
    private fun showVolumeView(volumeType: Int) {
        when {
            volumeType === NO_VOLUME -> {
                iv_left_short_arc?.setImageResource(R.drawable.newlive_phone_shadow_left_short_arc)
                iv_left_middle_arc?.setImageResource(R.drawable.newlive_phone_shadow_left_middle_arc)
                iv_left_long_arc?.setImageResource(R.drawable.newlive_phone_shadow_left_long_arc)
                iv_right_short_arc?.setImageResource(R.drawable.newlive_phone_shadow_right_short_arc)
                iv_right_middle_arc?.setImageResource(R.drawable.newlive_phone_shadow_right_middle_arc)
                iv_right_long_arc?.setImageResource(R.drawable.newlive_phone_shadow_right_long_arc)
            }
            volumeType === VOLUME_1 -> {
                iv_left_short_arc?.setImageResource(R.drawable.newlive_phone_left_short_arc)
                iv_left_middle_arc?.setImageResource(R.drawable.newlive_phone_shadow_left_middle_arc)
                iv_left_long_arc?.setImageResource(R.drawable.newlive_phone_shadow_left_long_arc)
                iv_right_short_arc?.setImageResource(R.drawable.newlive_phone_right_short_arc)
                iv_right_middle_arc?.setImageResource(R.drawable.newlive_phone_shadow_right_middle_arc)
                iv_right_long_arc?.setImageResource(R.drawable.newlive_phone_shadow_right_long_arc)
            }
            volumeType === VOLUME_2 -> {
                iv_left_short_arc?.setImageResource(R.drawable.newlive_phone_left_short_arc)
                iv_left_middle_arc?.setImageResource(R.drawable.newlive_phone_left_middle_arc)
                iv_left_long_arc?.setImageResource(R.drawable.newlive_phone_shadow_left_long_arc)
                iv_right_short_arc?.setImageResource(R.drawable.newlive_phone_right_short_arc)
                iv_right_middle_arc?.setImageResource(R.drawable.newlive_phone_right_middle_arc)
                iv_right_long_arc?.setImageResource(R.drawable.newlive_phone_shadow_right_long_arc)
            }
            volumeType === VOLUME_3 -> {
                iv_left_short_arc?.setImageResource(R.drawable.newlive_phone_left_short_arc)
                iv_left_middle_arc?.setImageResource(R.drawable.newlive_phone_left_middle_arc)
                iv_left_long_arc?.setImageResource(R.drawable.newlive_phone_left_long_arc)
                iv_right_short_arc?.setImageResource(R.drawable.newlive_phone_right_short_arc)
                iv_right_middle_arc?.setImageResource(R.drawable.newlive_phone_right_middle_arc)
                iv_right_long_arc?.setImageResource(R.drawable.newlive_phone_right_long_arc)
            }
        }
    }

    // Hides the whole indicator and clears the arcs; onMineAudioAvailable makes it visible again
    // when everyone is not muted.
    fun onOffline(){
        llMineVoiceRoot?.visibility=View.GONE
        stopAnim()
    }

}
