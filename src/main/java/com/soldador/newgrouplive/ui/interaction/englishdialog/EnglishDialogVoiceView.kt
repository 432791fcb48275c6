/*
 * A microphone panel for the spoken answer of an English dialogue question. A circular progress
 * ring counts down the answer time, two Lottie waves play while it runs, and a pulsing text button
 * invites the user to speak. startVoiceProgress drives the ring with the one ValueAnimator held in
 * `animator`. When that run finishes or is ended, hideVoiceView resets the panel and the caller's
 * listener is told. A cancelled run, whether from hideProgress or from being replaced, stays
 * silent. After an answer, RoomModel's playback and single flags decide whether the panel stays
 * shown, and release hides everything.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.widget.CircularProgressView

/**
 * 英语对话语音题：显示进度条、答题麦克风动画
 */
class EnglishDialogVoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the current progress run. startVoiceProgress replaces it, the stop, hide and running
     * checks act on it, and it is null before the first start and after release.
     */
    var animator: ValueAnimator? = null
    /**
     * Loaded once at init and reused by each startVoiceAnimator call for the pulsing button.
     */
    private var mVoiceAnimator: Animation? = null
    val TAG: String = "英语对话语音题"
    init { initView(context);initVoiceAnimator() }
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_layout_english_dialog_voice, this)
    }

    private fun initVoiceAnimator(){
        mVoiceAnimator = AnimationUtils.loadAnimation(context, R.anim.newlive_anim_handsup_btn)
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_right)?.apply { isHardwareAccelerated }
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_left)?.apply { isHardwareAccelerated }
    }

    /**
     * If animTime is zero or less, the ring jumps straight to progress and listener never fires.
     * Otherwise the ring climbs linearly from 0 to progress, so progress 100 over 5000 ms gains
     * about 20 per second. listener receives only onAnimationEnd, and only when the run completes
     * or is ended, never when it is cancelled.
     */
    fun startVoiceProgress(progress: Int, animTime: Long, listener: AnimatorListenerAdapter) {
        // Both branches show the waves, but only the animated branch starts them playing.
        showVoiceWave(true)
        if (animTime <= 0L) {
            findViewById<CircularProgressView>(R.id.cp_edv)?.progress = progress
        } else {
            ReportLog.log(TAG, "startVoiceProgress-开始话筒进度条动画,animator=$animator")
            // This flag is local to each run and captured by that run's listener. Android's cancel
            // delivers onAnimationEnd right after onAnimationCancel, and this flag tells the two
            // apart.
            var isCancel = false
            // Any earlier run is cancelled and detached first, so it cannot call back into the new
            // caller.
            clearProgressAnimator()
            animator = ValueAnimator.ofInt(0, progress)
            animator?.interpolator = LinearInterpolator()
            animator?.duration = animTime
            animator?.addUpdateListener {
                findViewById<CircularProgressView>(R.id.cp_edv)?.progress = it.animatedValue as Int
                invalidate()
            }
            animator?.addListener(object: AnimatorListenerAdapter(){
                override fun onAnimationCancel(animation: Animator) {
                    isCancel = true
                    NGLog.d(TAG, "取消话筒进度条，sCancel=$isCancel")
                }

                override fun onAnimationEnd(animation: Animator) {
                    ReportLog.log(TAG, "onAnimationEnd-停止话筒进度条,开始测评,isCancel=$isCancel")
                    // A cancelled run returns here, so the reset and the callback happen only
                    // after a natural finish or end().
                    if (isCancel){
                        isCancel = false
                        return
                    }
                    // The panel is cleared before the caller hears that the time is up.
                    hideVoiceView()
                    listener.onAnimationEnd(animation)
                }
            })
            animator?.start()
            startVoiceWave()
        }
    }

    /**
     * Clears the ring and stops the waves. The root and the waves stay visible only in playback or
     * single mode. Otherwise showRootView(false) hides the root and also stops the button's pulse.
     */
    fun hideVoiceView(){
        hideProgress()
        stopVoiceWave()
        showRootView((RoomModel.getInstance().isShowPlayback || RoomModel.getInstance().single))
        showVoiceWave(RoomModel.getInstance().isShowPlayback || RoomModel.getInstance().single)
    }

    private fun clearProgressAnimator(){
         // Cancel runs before the listeners are removed, so the old run sets its own flag and
         // skips its end callback.
         animator?.apply { cancel(); removeAllUpdateListeners(); removeAllListeners() }
         animator = null
    }

    /**
     * end() jumps the ring to its final value and takes the completion path, so hideVoiceView and
     * the caller's listener do fire. The button is disabled first. A ring that is not running is
     * left alone.
     */
    fun stopVoiceProgress(){
        isEnableVoiceProgress(false)
        if (isRunningVoiceProgress()) animator?.end()
    }

    fun isEnableVoiceProgress(isEnable: Boolean){
        NGLog.d(TAG, "isEnableVoiceProgress-话筒可点击,isEnable=$isEnable")
        findViewById<TextView>(R.id.tv_voice_edv)?.isEnabled = isEnable
    }

    private fun startVoiceWave() {
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_right)?.playAnimation()
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_left)?.playAnimation()
    }

    fun stopVoiceWave(){
        // Rewinding to frame 0 before cancelling leaves both waves at their first frame instead of
        // frozen mid-motion.
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_right)?.progress = 0f
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_left)?.progress = 0f
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_right)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_left)?.cancelAnimation()
    }

    fun showVoiceWave(isShow: Boolean){
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_right)?.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<LottieAnimationView>(R.id.voice_lottie_start_left)?.visibility = if (!isShow) View.GONE else View.VISIBLE
    }

    /**
     * Cancelling here takes the silent cancel path, so the caller's listener is not called.
     */
    fun hideProgress(){
        findViewById<CircularProgressView>(R.id.cp_edv)?.progress = 0
        if (isRunningVoiceProgress()){
             animator?.cancel()
         }
    }

    /**
     * Ready state: no ring progress, no waves, and the button enabled, visible and pulsing.
     */
    fun startVoiceAnimator(){
        hideProgress()
        showVoiceWave(false)
        isEnableVoiceProgress(true)
        findViewById<TextView>(R.id.tv_voice_edv)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_voice_edv)?.startAnimation(mVoiceAnimator)
    }

    fun hideVoiceAnimator(){
        findViewById<TextView>(R.id.tv_voice_edv)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_voice_edv)?.clearAnimation()
    }

    fun stopVoiceAnimator(){
        findViewById<TextView>(R.id.tv_voice_edv)?.clearAnimation()
    }

    /**
     * False when animator is null. Otherwise true from start() until the run ends or is cancelled.
     */
    fun isRunningVoiceProgress() = animator?.isStarted == true || animator?.isRunning == true

    /**
     * Hiding the root also stops every animation inside it. Showing it restarts none of them.
     */
    fun showRootView(isShow: Boolean){
        findViewById<RelativeLayout>(R.id.root_view_edv)?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (!isShow) {
            stopVoiceAnimator()
            hideProgress()
            stopVoiceWave()
            showVoiceWave(false)
        }
    }

    /**
     * The animator is dropped first, so the hide path finds no run to cancel and no callback
     * fires.
     */
    fun release(){
        ReportLog.log(TAG, "release-释放话筒动画")
        clearProgressAnimator()
        showRootView(false)
    }
}
