/*
 * Drives a microphone volume indicator made of three pairs of arc images (short, middle and long
 * on each side) plus a Lottie microphone clip, inflating a pad or phone layout depending on the
 * screen. initStatus resets the arcs, binds the chaining listeners and plays the Lottie clip. When
 * that clip ends with the local microphone unmuted, the arcs are dimmed to 0.3 alpha and volume
 * updates are enabled. onMineVolumeChange then uses every second reading, and startVolumeAnimation
 * maps it to a level from 0 to 3 and fades arcs step by step from the previous level to the new
 * one.
 */
package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.widget.NewLiveStrokeTextView

/**
 * 连麦,观众端 音量状态
 */
class HandsupVolumeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Zero-length hold at 0.3 alpha, which startAnim applies to all six arcs so each arc starts
     * dimmed.
     */
    private var mAlphaInitializeSet:AnimationSet?=null
    /**
     * The fade-in sets (0.3 to 1 alpha) are separate instances because each carries its own end
     * listener, or none. The digits name the level change they serve: for example, mAnimationSet13
     * starts the 0 to 3 climb on the short arcs. Instances without a listener, such as this one,
     * end a chain.
     */
    private var mAnimationSet:AnimationSet?=null
    private var mAnimationSet12:AnimationSet?=null
    private var mAnimationSet13:AnimationSet?=null
    private var mAnimationSet2:AnimationSet?=null
    private var mAnimationSet23:AnimationSet?=null
    private var mAnimationSet3:AnimationSet?=null
    /**
     * The fade-out sets (1 to 0.3 alpha) are split the same way: mAnimationReduceSet30 starts the
     * 3 to 0 descent on the long arcs and hands on to mAnimationReduceSet20, which hands on to
     * this plain one.
     */
    private var mAnimationReduceSet:AnimationSet?=null
    private var mAnimationReduceSet2:AnimationSet?=null
    private var mAnimationReduceSet20:AnimationSet?=null
    private var mAnimationReduceSet3:AnimationSet?=null
    private var mAnimationReduceSet31:AnimationSet?=null
    private var mAnimationReduceSet30:AnimationSet?=null
    /**
     * Duration in milliseconds of each single fade step, so a three-step change such as 0 to 3
     * takes about 300 ms.
     */
    private val OFFSET = 100

    /**
     * Gate for onMineVolumeChange. It is set true only when the Lottie clip ends with the
     * microphone unmuted, and set false again by initStatus.
     */
    private var isShowVolumeArc=false

    /**
     * Level buckets chosen in startVolumeAnimation: 1 for volume 1 to 34, 2 for 35 to 69, and 3
     * for 70 and above.
     */
    private val VOLUME_1=1
    private val VOLUME_2=2
    private val VOLUME_3=3
    /**
     * Level for a volume of zero or less; it is also the value stopAnim resets the stored levels
     * to.
     */
    private var NO_VOLUME=0
    /**
     * currentVolume is the level shown now and lastVolume the level before the latest used sample;
     * arcs animate only when the two differ.
     */
    private var currentVolume = NO_VOLUME
    private var lastVolume = NO_VOLUME
    /**
     * Sample counter. Starting at 1 means the first reading after enabling reaches
     * volumeStartAnimationCount at once and animates.
     */
    private var volumeCount =1
    private val volumeStartAnimationCount =2


    init {
        val layoutInflater = LayoutInflater.from(context)
        // Pad screens get their own layout, and both layouts are read through the same view IDs
        // below.
        val layoutRes = if (ScreenDisplayUtil.isPad(context)) R.layout.newlive_mine_onstage_voice_pad else R.layout.newlive_layout_mine_voice
        layoutInflater.inflate(layoutRes,this)

        // Each set is built once here and reused for every transition, so the listeners bound in
        // initVolumeListener stay attached to these same instances.
        mAlphaInitializeSet=alphaInitialize()
        mAnimationSet=alphaAnimation()
        mAnimationSet12=alphaAnimation()
        mAnimationSet13=alphaAnimation()
        mAnimationSet2=alphaAnimation()
        mAnimationSet23=alphaAnimation()
        mAnimationSet3=alphaAnimation()
        mAnimationReduceSet=alphaReduceAnimation()
        mAnimationReduceSet2=alphaReduceAnimation()
        mAnimationReduceSet20=alphaReduceAnimation()
        mAnimationReduceSet3=alphaReduceAnimation()
        mAnimationReduceSet31=alphaReduceAnimation()
        mAnimationReduceSet30=alphaReduceAnimation()

        NGLog.d("RoomModel.getInstance().isMuteAll = " + RoomModel.getInstance().isMuteAll)
    }

    /**
     * Resets and restarts the indicator: volume updates are blocked and the arcs cleared before
     * the listeners are bound and the microphone clip is played, so no level change animates until
     * that clip has finished.
     */
    fun initStatus() {
        NGLog.d("onMineAudioAvailable available = " + !RoomModel.getInstance().isMuteMine)
        findViewById<NewLiveStrokeTextView>(R.id.tvShutDown).visibility = View.GONE
        isShowVolumeArc = false
        // Also zeroes currentVolume and lastVolume, so the first level after the clip animates up
        // from level 0.
        stopAnim()
        // setAnimationListener replaces any earlier listener, so calling initStatus again does not
        // stack callbacks.
        initVolumeListener()
        findViewById<LinearLayout>(R.id.llMineVoiceRoot).visibility = View.VISIBLE
        startVoiceAnimations()
    }
    /**
     * Binds the chain steps. Rising: mAnimationSet12 on the short arcs, then mAnimationSet on the
     * middle arcs (0 to 2); or mAnimationSet13, then mAnimationSet23, then mAnimationSet3 on the
     * long arcs (0 to 3). Falling: mAnimationReduceSet30 on the long arcs, then
     * mAnimationReduceSet20 on the middle, then mAnimationReduceSet on the short (3 to 0); or
     * mAnimationReduceSet31, then mAnimationReduceSet on the middle arcs (3 to 1).
     */
    private fun initVolumeListener(){
        // Ends the 2 to 0 or 3 to 0 descent by fading the short arcs after the middle ones.
        mAnimationReduceSet20?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.iv_left_short_arc)?.startAnimation(mAnimationReduceSet)
                findViewById<ImageView>(R.id.iv_right_short_arc)?.startAnimation(mAnimationReduceSet)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // After the long arcs fade, passes on to the middle arcs with mAnimationReduceSet20, which
        // in turn continues to the short arcs.
        mAnimationReduceSet30?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationReduceSet20)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationReduceSet20)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // Stops at the middle arcs, leaving the short arcs lit for level 1.
        mAnimationReduceSet31?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationReduceSet)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationReduceSet)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // Second half of a rise to level 3, shared by the direct 1 to 3 jump and the 0 to 3 chain.
        mAnimationSet23?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.iv_left_long_arc)?.startAnimation(mAnimationSet3)
                findViewById<ImageView>(R.id.iv_right_long_arc)?.startAnimation(mAnimationSet3)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // First step of 0 to 2. The plain mAnimationSet carries no listener, so the chain stops at
        // the middle arcs.
        mAnimationSet12?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationSet)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationSet)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })

        // First step of 0 to 3. It hands on to mAnimationSet23, whose listener continues to the
        // long arcs.
        mAnimationSet13?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationSet23)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationSet23)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    /**
     * Entry point for local microphone volume readings. They are ignored unless the live status is
     * TEACHER_LIVING and the arcs have been enabled after the Lottie clip.
     */
    fun onMineVolumeChange(volume:Int){

        if (RoomModel.getInstance().liveStatusMode!=LiveStatusMode.TEACHER_LIVING){
            return
        }

        if (!isShowVolumeArc) {
            return
        }
        // Throttle: with volumeStartAnimationCount at 2, the counts go 2 (animate, reset to 0), 1,
        // 2 (animate), so after the first reading only every second one is used.
        volumeCount++
        if (volumeCount == volumeStartAnimationCount){
            volumeCount = 0
            startVolumeAnimation(volume)
        }
        Log.e("tag", "volume = $volume")

    }
    /**
     * Maps the volume to a level and animates only the arcs that differ between the old and new
     * level, starting from the arc nearest the old level. Example: volume 80 after level 0 sets
     * level 3 and starts mAnimationSet13 on the short arcs, whose listeners then light the middle
     * and long arcs in turn.
     */
    private fun startVolumeAnimation(volume: Int) {
        // lastVolume must be captured before currentVolume is overwritten in the branches below.
        lastVolume = currentVolume
        when {
            // From level 1 only the short arcs fade. From levels 2 and 3, the fade starts at the
            // highest lit arcs and chains downward.
            volume<=0 -> {//静音
                currentVolume = NO_VOLUME
                if(lastVolume!=currentVolume){
                    if(lastVolume==VOLUME_1){
                        findViewById<ImageView>(R.id.iv_left_short_arc)?.startAnimation(mAnimationReduceSet)
                        findViewById<ImageView>(R.id.iv_right_short_arc)?.startAnimation(mAnimationReduceSet)
                    }else if(lastVolume==VOLUME_2){
                        findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationReduceSet20)
                        findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationReduceSet20)
                    }else if(lastVolume==VOLUME_3){
                        findViewById<ImageView>(R.id.iv_left_long_arc)?.startAnimation(mAnimationReduceSet30)
                        findViewById<ImageView>(R.id.iv_right_long_arc)?.startAnimation(mAnimationReduceSet30)
                    }
                }
            }
            // Level 1 covers volume 1 to 34. From level 2 only the middle arcs fade; from 0 the
            // short arcs light; from 3 the long arcs fade, then the middle ones.
            volume<35 -> {
                currentVolume = VOLUME_1
                if(lastVolume!=currentVolume) {
                    if(lastVolume==VOLUME_2) {
                        findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationReduceSet)
                        findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationReduceSet)
                    }else if(lastVolume==NO_VOLUME){
                        findViewById<ImageView>(R.id.iv_left_short_arc)?.startAnimation(mAnimationSet)
                        findViewById<ImageView>(R.id.iv_right_short_arc)?.startAnimation(mAnimationSet)
                    }else if(lastVolume==VOLUME_3){
                        findViewById<ImageView>(R.id.iv_left_long_arc)?.startAnimation(mAnimationReduceSet31)
                        findViewById<ImageView>(R.id.iv_right_long_arc)?.startAnimation(mAnimationReduceSet31)
                    }
                }
            }
            // Level 2 covers volume 35 to 69. From level 1 only the middle arcs light, via
            // mAnimationSet2, which has no listener; from level 3 only the long arcs fade.
            volume<70 -> {
                currentVolume = VOLUME_2
                if(lastVolume!=currentVolume) {
                    if(lastVolume==VOLUME_1) {
                        findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationSet2)
                        findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationSet2)
                    }else if(lastVolume==NO_VOLUME){
                        findViewById<ImageView>(R.id.iv_left_short_arc)?.startAnimation(mAnimationSet12)
                        findViewById<ImageView>(R.id.iv_right_short_arc)?.startAnimation(mAnimationSet12)
                    }else if(lastVolume==VOLUME_3){
                        findViewById<ImageView>(R.id.iv_left_long_arc)?.startAnimation(mAnimationReduceSet)
                        findViewById<ImageView>(R.id.iv_right_long_arc)?.startAnimation(mAnimationReduceSet)
                    }
                }
            }
            else -> {
                // Level 3 covers volume 70 or more; from level 2 only the long arcs light.
                currentVolume = VOLUME_3
                if(lastVolume!=currentVolume) {
                    if(lastVolume==VOLUME_1){
                        findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAnimationSet23)
                        findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAnimationSet23)
                    }else if(lastVolume==NO_VOLUME){
                        findViewById<ImageView>(R.id.iv_left_short_arc)?.startAnimation(mAnimationSet13)
                        findViewById<ImageView>(R.id.iv_right_short_arc)?.startAnimation(mAnimationSet13)
                    }else if(lastVolume==VOLUME_2){
                        findViewById<ImageView>(R.id.iv_left_long_arc)?.startAnimation(mAnimationSet3)
                        findViewById<ImageView>(R.id.iv_right_long_arc)?.startAnimation(mAnimationSet3)
                    }
                }
            }
        }
    }

    /**
     * Shows both arc containers and pins every arc at 0.3 alpha, the baseline from which level
     * changes fade up.
     */
    fun startAnim() {
        findViewById<LinearLayout>(R.id.ll_left_arc)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_right_arc)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_long_arc)?.startAnimation(mAlphaInitializeSet)
        findViewById<ImageView>(R.id.iv_left_middle_arc)?.startAnimation(mAlphaInitializeSet)
        findViewById<ImageView>(R.id.iv_left_short_arc)?.startAnimation(mAlphaInitializeSet)
        findViewById<ImageView>(R.id.iv_right_short_arc)?.startAnimation(mAlphaInitializeSet)
        findViewById<ImageView>(R.id.iv_right_middle_arc)?.startAnimation(mAlphaInitializeSet)
        findViewById<ImageView>(R.id.iv_right_long_arc)?.startAnimation(mAlphaInitializeSet)
    }

    /**
     * Clears the view animations, hides the arc containers and zeroes the stored levels so the
     * next enable starts from level 0. volumeCount and isShowVolumeArc are not touched here.
     */
    fun stopAnim() {
        findViewById<ImageView>(R.id.iv_left_long_arc)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_left_middle_arc)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_left_short_arc)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_right_short_arc)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_right_middle_arc)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_right_long_arc)?.clearAnimation()
        findViewById<LinearLayout>(R.id.ll_left_arc)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_right_arc)?.visibility = View.GONE
        currentVolume = NO_VOLUME
        lastVolume = NO_VOLUME
        stopAnimalSet()
    }

    /**
     * Cancels every fade set, including the ones with chaining listeners.
     */
    private fun stopAnimalSet(){
        mAnimationSet?.cancel()
        mAnimationSet12?.cancel()
        mAnimationSet13?.cancel()
        mAnimationSet2?.cancel()
        mAnimationSet23?.cancel()
        mAnimationSet3?.cancel()
        mAnimationReduceSet?.cancel()
        mAnimationReduceSet2?.cancel()
        mAnimationReduceSet20?.cancel()
        mAnimationReduceSet3?.cancel()
        mAnimationReduceSet31?.cancel()
        mAnimationReduceSet30?.cancel()
    }

    /**
     * Plays the microphone Lottie clip from the bundled asset; what happens when it ends decides
     * whether the volume arcs turn on.
     */
    private fun startVoiceAnimations() {
        findViewById<LottieAnimationView>(R.id.lav_voice).isHardwareAccelerated
        findViewById<LottieAnimationView>(R.id.lav_voice).setAnimation("newlive_open_mine_micro.json")
        // Drops listeners from earlier calls so each play ends with a single callback.
        findViewById<LottieAnimationView>(R.id.lav_voice).removeAllAnimatorListeners()
        findViewById<LottieAnimationView>(R.id.lav_voice).addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // When unmuted: hides tvShutDown, dims the arcs to the baseline and starts
                // accepting volume updates.
                if (!RoomModel.getInstance().isMuteMine) {
                    findViewById<NewLiveStrokeTextView>(R.id.tvShutDown)?.visibility = View.GONE
                    startAnim()
                    isShowVolumeArc = true
                } else {
                    // Muted while on stage keeps the arcs hidden and the levels reset; muted while
                    // off stage leaves the view as initStatus set it.
                    if (RoomModel.getInstance().isOnStage) {
                        stopAnim()
                    }
                }
            }
        })
        findViewById<LottieAnimationView>(R.id.lav_voice).playAnimation()
    }

    /**
     * AnimationSet(true) makes the child share the set's interpolator.
     */
    private fun alphaInitialize(): AnimationSet {
        val animationSet = AnimationSet(true)

        // The same start and end alpha with no duration, so the animation ends at once, and
        // fillAfter keeps the arc at 0.3 afterward.
        val alphaAnimation  = AlphaAnimation(0.3f, 0.3f)
            alphaAnimation.fillAfter = true
        alphaAnimation.isFillEnabled = true
        animationSet.addAnimation(alphaAnimation)
        animationSet.fillAfter = true
        return animationSet
    }

    /**
     * Fade-in step from 0.3 to full alpha over OFFSET ms. fillAfter holds the end value, so the
     * arc stays lit until another animation replaces it.
     */
    private fun alphaAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)

        val alphaAnimation= AlphaAnimation(0.3f, 1f)
        alphaAnimation.duration = OFFSET.toLong()
        alphaAnimation.fillAfter = true
        alphaAnimation.isFillEnabled = true
        animationSet.addAnimation(alphaAnimation)
        animationSet.fillAfter = true
        return animationSet
    }

    /**
     * Mirror of alphaAnimation, fading from 1 back to the 0.3 baseline over the same OFFSET ms.
     */
    private fun alphaReduceAnimation(): AnimationSet {
       val animationSet = AnimationSet(true)

        val alphaAnimation= AlphaAnimation(1f, 0.3f)
        alphaAnimation.duration = OFFSET.toLong()
        alphaAnimation.fillAfter = true
        alphaAnimation.isFillEnabled = true
        animationSet.addAnimation(alphaAnimation)
        animationSet.fillAfter = true
        return animationSet
    }

    /**
     * Swaps arc drawables instead of animating alpha. Level N shows the first N arc pairs, counted
     * from the short arcs, with the plain drawables and the rest with the shadow drawables; any
     * other value leaves the images unchanged.
     */
    private fun showVolumeView(volumeType:Int){
        when(volumeType){
            NO_VOLUME->{
                findViewById<ImageView>(R.id.iv_left_short_arc)?.setImageResource(R.drawable.newlive_phone_shadow_left_short_arc)
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.setImageResource(R.drawable.newlive_phone_shadow_left_middle_arc)
                findViewById<ImageView>(R.id.iv_left_long_arc)?.setImageResource(R.drawable.newlive_phone_shadow_left_long_arc)
                findViewById<ImageView>(R.id.iv_right_short_arc)?.setImageResource(R.drawable.newlive_phone_shadow_right_short_arc)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.setImageResource(R.drawable.newlive_phone_shadow_right_middle_arc)
                findViewById<ImageView>(R.id.iv_right_long_arc)?.setImageResource(R.drawable.newlive_phone_shadow_right_long_arc)
            }
            VOLUME_1 ->{
                findViewById<ImageView>(R.id.iv_left_short_arc)?.setImageResource(R.drawable.newlive_phone_left_short_arc)
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.setImageResource(R.drawable.newlive_phone_shadow_left_middle_arc)
                findViewById<ImageView>(R.id.iv_left_long_arc)?.setImageResource(R.drawable.newlive_phone_shadow_left_long_arc)
                findViewById<ImageView>(R.id.iv_right_short_arc)?.setImageResource(R.drawable.newlive_phone_right_short_arc)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.setImageResource(R.drawable.newlive_phone_shadow_right_middle_arc)
                findViewById<ImageView>(R.id.iv_right_long_arc)?.setImageResource(R.drawable.newlive_phone_shadow_right_long_arc)
            }
            VOLUME_2 ->{
                findViewById<ImageView>(R.id.iv_left_short_arc)?.setImageResource(R.drawable.newlive_phone_left_short_arc)
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.setImageResource(R.drawable.newlive_phone_left_middle_arc)
                findViewById<ImageView>(R.id.iv_left_long_arc)?.setImageResource(R.drawable.newlive_phone_shadow_left_long_arc)
                findViewById<ImageView>(R.id.iv_right_short_arc)?.setImageResource(R.drawable.newlive_phone_right_short_arc)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.setImageResource(R.drawable.newlive_phone_right_middle_arc)
                findViewById<ImageView>(R.id.iv_right_long_arc)?.setImageResource(R.drawable.newlive_phone_shadow_right_long_arc)
            }
            VOLUME_3 ->{
                findViewById<ImageView>(R.id.iv_left_short_arc)?.setImageResource(R.drawable.newlive_phone_left_short_arc)
                findViewById<ImageView>(R.id.iv_left_middle_arc)?.setImageResource(R.drawable.newlive_phone_left_middle_arc)
                findViewById<ImageView>(R.id.iv_left_long_arc)?.setImageResource(R.drawable.newlive_phone_left_long_arc)
                findViewById<ImageView>(R.id.iv_right_short_arc)?.setImageResource(R.drawable.newlive_phone_right_short_arc)
                findViewById<ImageView>(R.id.iv_right_middle_arc)?.setImageResource(R.drawable.newlive_phone_right_middle_arc)
                findViewById<ImageView>(R.id.iv_right_long_arc)?.setImageResource(R.drawable.newlive_phone_right_long_arc)
            }
        }
    }

    /**
     * Hides the whole root, then clears the arcs and stored levels through stopAnim.
     */
    fun onOffline(){
        findViewById<LinearLayout>(R.id.llMineVoiceRoot)?.visibility = View.GONE
        stopAnim()
    }
}
