/*
 * Runs a timed red-packet tapping game. A 3‑2‑1 countdown comes first, then the user taps or holds
 * a button for eight seconds while a combo counter, scale pulses and particle bursts respond, and
 * finally the tap count is sent through the presenter to claim the packet. setRedData hands the
 * message to the presenter (or buffers it until onViewCreated creates one), and initRedView then
 * either asks for the packet status or starts the countdown. countDownTime re-posts itself through
 * mHandler until it reaches zero, which enables tapping and starts the click timer. The timer's
 * finish callback claims the packet, and onSuccess or onFail then shows the result or closes.
 */
package com.soldador.newgrouplive.ui.interaction.redpkg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.InteractionRedPkgContract
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.LongPressHelper
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.plattysoft.leonids.ParticleSystem
import kotlinx.android.synthetic.main.newlive_fragment_interaction_red_pkg.*
import kotlin.math.ceil

import org.json.JSONObject

class InteractionRedPkgFragment() : BaseInteractionFragment(), InteractionRedPkgContract.IView {

    override fun initView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View {
        // Tablets get a separate layout resource; both layouts must define the same view ids,
        // because the synthetic accessors below use one set of names.
        val resId = if (ScreenDisplayUtil.isPad(mContext)) {
            R.layout.newlive_fragment_interaction_red_pkg_pad
        } else {
            R.layout.newlive_fragment_interaction_red_pkg
        }
        val view = inflater?.inflate(resId, viewGroup, false)
        // If the inflater is null, an empty View is returned, so every synthetic view access below
        // is null-safe.
        return view ?: View(activity)
    }

    companion object {
        @JvmStatic
        fun newInstance(): InteractionRedPkgFragment = InteractionRedPkgFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies three colours to the combo label through its own setGColor method.
        tvBoom?.setGColor(
            intArrayOf(
                Color.parseColor("#FBF882"),
                Color.parseColor("#FFD180"),
                Color.parseColor("#FFFA40")
            )
        )
        tvCount?.textSize = 44f
        Tools.initHeavyTypeface(tvCount)
        Tools.initHeavyTypeface(tvBoom)

        // The presenter exists only from this point on, so a setRedData call made earlier is
        // buffered in redPkgBody and replayed at the end of this method.
        mPresenter = InteractionRedPkgPresenter().apply {
            onAttach(this@InteractionRedPkgFragment)
        }
        ivCloseRed?.setOnClickListener(this)
        // Both taps and long presses are ignored until the countdown sets canClickRedPkg. A tap
        // clears isCLicking so updateCount counts once, while a long press sets it so updateCount
        // keeps rescheduling itself.
        longPressHelper.setPressListener(object : LongPressHelper.PressListener {
            override fun onCLickListener() {
                if (!canClickRedPkg) return
                isCLicking = false
                updateCount()
            }

            override fun onLongCLickListener(cancel: Boolean) {
                if (!canClickRedPkg) return
                isCLicking = true
                autoUpdateCount()
            }

            // Cancelling only clears the flag; the pending autoCountRunnable still runs once more,
            // and that call does not re-post.
            override fun onCancelClick() {
                isCLicking = false
            }
        })

        // Consumes every touch event: any touch stops the breathing pulse, and the event is then
        // passed to longPressHelper to tell a tap from a hold.
        flGet?.setOnTouchListener { v, event ->
            stopBreathAnimal()
            longPressHelper.onTouchEvent(context, event, true)
            true
        }

        redPkgBody?.let {
            setRedData(it)
        }

    }

    /**
     * Resets the counter and proceeds only when tvTime is inflated and the presenter has a body.
     * During playback it asks the server whether the packet was already taken; otherwise it goes
     * straight to the not-yet-received path, which starts the countdown.
     */
    private fun initRedView() {
        tvCoinCount?.text = null
        count = 0
        tvTime?.let {
            mPresenter?.redBody?.let {
                if (RoomModel.getInstance().isShowPlayback()) {
                    mPresenter?.reqRedPkgStatus()
                } else {
                    onReceiveRedPkgStatus(false)
                }
            }
        }
    }

    private var isCLicking = false

    /**
     * Written from handler posts and the timer finish callback, and read in the press listeners.
     */
    @Volatile
    private var canClickRedPkg = false
    private var count = 0
    private val animatorSet = AnimatorSet()
    /**
     * The number of one-second countdown steps; onReceiveRedPkgStatus resets it to 3 for each new
     * packet.
     */
    private var countDownToGet = 3
    /**
     * Length of the tapping window in milliseconds; the timer reports once every 1000 ms.
     */
    private val clickFinishTime = 8000L
    private var countDownUtils: CountDownUtils? = null
    private var isFinishedAnimal = false
    private val longPressHelper by lazy { LongPressHelper() }
    private var mPresenter: InteractionRedPkgPresenter? = null
    private var onLiveChannelDiamonListener: OnDiamonReceiverLiveChannelListener? = null

    interface OnDiamonReceiverLiveChannelListener {
        fun onRedPkgDiamonReceiver(pushLogId: String?)
    }

    private var redPkgBody: InteractionSignalMsg? = null
    /**
     * Stops counting once the click timer has finished, so a held press cannot add taps after the
     * count has been submitted.
     */
    private val autoCountRunnable = Runnable {
        if (!isFinishedAnimal) {
            updateCount()
        }
    }
    private val countDownRunnable = Runnable {
        countDownTime()
    }
    /**
     * Runs 5000 ms after the result is shown. It notifies the diamond listener only for live rooms
     * that are neither playback nor an excellent course, then closes.
     */
    private val exitRunnable = Runnable {

        if (!RoomModel.getInstance().isShowPlayback()&&!RoomModel.getInstance().isExcellentCourse())
            onLiveChannelDiamonListener?.onRedPkgDiamonReceiver(mPresenter?.redBody?.interactLogId)
        closeDialog()

    }

    /**
     * Adds one tap. Taps 1 through 26 show the count with the 24f "连击" label; from tap 27 onward
     * the label switches to "好厉害" at 32f.
     */
    private fun updateCount() {
        count++
        if (count > 26) {
            tvCount?.text = "${count}"
            tvBoom?.textSize = 32f
            tvBoom?.text = "好厉害"
        } else {
            tvBoom?.textSize = 24f
            tvCount?.text = "${count}"
            tvBoom?.text = "连击"
        }
        //添加动画
        ll_double_hint_text?.let {
            // The combo label grows to 1.6× and back over 400 ms, while the button dips to 0.8×
            // over 300 ms, giving a press effect on each tap.
            val scaleXAnim = ObjectAnimator.ofFloat(it, "scaleX", 1f, 1.6f, 1f)
            scaleXAnim.interpolator = AccelerateDecelerateInterpolator()
            scaleXAnim.duration = 400
            scaleXAnim.start()
            val scaleYAnim = ObjectAnimator.ofFloat(it, "scaleY", 1f, 1.6f, 1f)
            scaleYAnim.interpolator = AccelerateDecelerateInterpolator()
            scaleYAnim.duration = 400
            scaleYAnim.start()

        }
        flGet?.let {
            val scaleXAnim = ObjectAnimator.ofFloat(it, "scaleX", 1f, 0.8f, 1f)
            scaleXAnim.duration = 300
            scaleXAnim.start()
            val scaleYAnim = ObjectAnimator.ofFloat(it, "scaleY", 1f, 0.8f, 1f)
            scaleYAnim.duration = 300
            scaleYAnim.start()
            getLeonids(it)
        }

        //自动连击
        if (isCLicking) {
            // Holding produces about ten taps per second: each run re-posts after 100 ms until
            // isCLicking is cleared or the timer finishes.
            mHandler?.postDelayed(autoCountRunnable, 100)
        }
    }

    /**
     * Starts the hold loop immediately; after that, updateCount keeps it going.
     */
    private fun autoUpdateCount() {
        NGLog.d("autoUpdateCount isCLicking = $isCLicking")
        if (isCLicking) {
            mHandler?.post(autoCountRunnable)
        }
    }

    /**
     * Before onViewCreated the body is only stored. Afterwards it goes to the presenter, and the
     * view is reset for the new packet.
     */
    fun setRedData(body: InteractionSignalMsg) {
        if (mPresenter == null) {
            redPkgBody = body
        } else {
            redPkgBody = null
            mPresenter?.redBody = body
            initRedView()
        }
    }

    /**
     * Fires eight one-shot particle systems, one per click drawable, from the tapped button into
     * flGetBg. Each emits 4 particles on a tap and 2 while holding, so each tap makes 32 or 16
     * particles.
     */
    private fun getLeonids(view: FrameLayout) {
        flGetBg?.let {

            val emittingCount = if (isCLicking) {
                2
            } else {
                4
            }

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_0), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_1), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_2), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_3), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_4), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_5), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_6), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)

            ParticleSystem(it, emittingCount, ContextCompat.getDrawable(mContext, R.drawable.newlive_click_7), 600)
                .setScaleRange(1.2f, 1.5f)
                .setAcceleration(0.001f, 90)
                .setFadeOut(250, AccelerateInterpolator())
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)
                .oneShot(view, 10)
        }

    }

    /**
     * One AnimatorSet is reused for every countdown step.
     */
    private val animSet = AnimatorSet()

    /**
     * Each step shows the current digit, then scales it to 3× and fades it out over 1000 ms. The
     * end listener decrements the counter, so 3, 2 and 1 each take one second before the "领" state
     * appears.
     */
    private fun countDownTime() {
        tvTime?.text = countDownToGet.toString()
        val temp = tvTime ?: return
        val scanScaleAnim = ObjectAnimator.ofFloat(temp, "scaleY", 1f, 3f)
        scanScaleAnim.duration = 1000
        val scanAlphaAnim = ObjectAnimator.ofFloat(temp, "alpha", 1f, 0f)
        scanAlphaAnim.duration = 1000
        val scanXwAnim = ObjectAnimator.ofFloat(temp, "scaleX", 1f, 3f)
        scanXwAnim.duration = 1000

        animSet.playTogether(scanScaleAnim, scanAlphaAnim, scanXwAnim)
        // Clearing the listeners before adding one keeps exactly one end listener. Without this,
        // every step would stack another listener, and the counter would drop several times per
        // step.
        animSet.removeAllListeners()
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                countDownToGet--
                if (countDownToGet > 0) {
                    mHandler?.post(countDownRunnable)
                } else {
                    // At zero the digit is replaced and snapped back to full scale and opacity in
                    // 10 ms. The breathing pulse and click timer start, and only then are taps
                    // accepted.
                    mHandler?.post {
                        temp.text = "领"
                        val scaleXAnim = ObjectAnimator.ofFloat(temp, "scaleX", 5f, 1f)
                        scaleXAnim.duration = 10
                        scaleXAnim.start()
                        val scaleYAnim = ObjectAnimator.ofFloat(temp, "scaleY", 5f, 1f)
                        scaleYAnim.duration = 10
                        scaleYAnim.start()
                        val alphaAnim = ObjectAnimator.ofFloat(temp, "alpha", 0f, 1f)
                        alphaAnim.duration = 10
                        alphaAnim.start()
                        tvClickTip?.text = "快来点点吧"
                        startBreathAnimal()
                        startClickTimer()
                        canClickRedPkg = true
                    }

                }
            }
        })
        animSet.start()
    }


    /**
     * Reuses the shared animatorSet so stopBreathAnimal can cancel whichever pulse is running.
     */
    private fun startBreathAnimal() {
        val scaleAnimator = getScaleAnimator(flGet)
        animatorSet.playTogether(scaleAnimator)
        animatorSet.start()
    }

    /**
     * Cancelling leaves the button at its mid-pulse scale, so the scale is reset to 1 explicitly.
     */
    private fun stopBreathAnimal() {
        animatorSet.cancel()
        flGet?.scaleX = 1f
        flGet?.scaleY = 1f
    }

    /**
     * Pulses the view from 1 to mScaleSize and back once per second, repeating 1000 times.
     */
    private fun getScaleAnimator(view: View?, mScaleSize: Float = 1.2f): ObjectAnimator {
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, mScaleSize, 1.0f), PropertyValuesHolder.ofFloat(
                "scaleY", 1.0f, mScaleSize, 1.0f
            )
        )
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.duration = 1000
        scaleAnimator.repeatCount = 1000
        return scaleAnimator
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivCloseRed -> {
                closeDialog()
            }
        }
    }

    /**
     * Shows the server's "msg" when a JSON body is present, otherwise a generic failure toast,
     * then closes the interaction.
     */
    override fun onFail(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            toastCenter(jsonObject.optString("msg"))
        } else {
            toastCenter("领取红包失败")
        }
        closeDialog()
    }

    /**
     * Reports interaction type 3 with the coin count from the presenter's result, or 0 when there
     * is no result.
     */
    override fun onSuccess(jsonObject: JSONObject) {
        showResultView()
        mActionListener?.diamondNum(
            3, (mPresenter?.redResult?.coinsCount
                ?: 0)
        )
    }

    //直接关闭
    override fun closeDialog() {
        // Resets the counter, drops all pending handler work (countdown, hold loop and exit),
        // hides the result views and tells the host that interaction 3 has stopped.
        count = 0
        mHandler.removeCallbacks(autoCountRunnable)
        tvCoinCount?.visibility = View.GONE
        ivCloseRed?.visibility = View.GONE
        resultLottie?.visibility = View.GONE
        mHandler?.removeCallbacksAndMessages(null)
        mActionListener?.stopInteraction(3)
    }

    /**
     * Schedules the automatic exit 5000 ms ahead, then swaps the closed packet for the open one
     * and plays the result animation.
     */
    override fun showResultView() {
        count = 0
        mHandler.removeCallbacks(autoCountRunnable)
        mHandler?.postDelayed(exitRunnable, 5000)
        flRedClose?.visibility = View.GONE
        flRedOpen?.visibility = View.VISIBLE
        resultLottie?.let { lottie ->
            resultLottie.removeAllAnimatorListeners()
            // Only a rewardedFlag of exactly false selects the coin animation; true or a missing
            // result selects the fail animation.
            val hasCoin = mPresenter?.redResult?.rewardedFlag == false
            lottie.setAnimation(if (hasCoin) "newlive_redpkg_lottie_open.json" else "newlive_redpkg_lottie_fail.json")
            resultLottie?.visibility = View.VISIBLE
            lottie.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // The coin amount appears only after the animation ends. For example, a coinsCount
                // of 5 shows "+5".
                override fun onAnimationEnd(animation: Animator?) {
                    if (mPresenter?.redResult?.rewardedFlag == false) {
                        tvCoinCount?.visibility = View.VISIBLE
                        tvCoinCount?.text = "+" + mPresenter?.redResult?.coinsCount
                    } else {
                        tvCoinCount?.visibility = View.GONE
                        tvCoinCount?.text = null
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            lottie.playAnimation()
        }
        // The coin row follows the same rewardedFlag == false rule as the animation choice.
        llHasCoin?.visibility = if (mPresenter?.redResult?.rewardedFlag == false)
            View.VISIBLE else View.GONE
    }

    /**
     * If the packet was already taken, it skips tapping and claims at once. Otherwise it resets
     * the labels, the counter and the closed-packet view, then starts the countdown.
     */
    override fun onReceiveRedPkgStatus(alreadyGet: Boolean) {
        if (alreadyGet) {
            mPresenter?.reqRedPkg()
        } else {
            flRedClose?.visibility = View.VISIBLE
            flRedOpen?.visibility = View.GONE
            tvTime?.text = "3"
            countDownToGet = 3
            tvClickTip?.text = "准备领红包吧"
            tvBoom?.scaleX = 1f
            tvCount?.scaleX = 1f
            tvCount?.text = null
            tvBoom?.text = null
            tvCoinCount?.visibility = View.GONE
            tvCoinCount?.text = null
            mHandler?.post(countDownRunnable)
        }
    }

    /**
     * Cancels any earlier timer so only one tapping window runs at a time.
     */
    private fun startClickTimer() {
        countDownUtils?.cancle()
        countDownUtils = CountDownUtils(clickFinishTime, 1000)
        countDownUtils?.start()
        countDownUtils?.setFinishListener {
            stopBreathAnimal()
            isFinishedAnimal = true
            tvGetCoinTip?.text = ""
            // The tap count is stored on the body before reqRedPkg, so the request carries the
            // final count; taps are disabled right after.
            mPresenter?.redBody?.mRedCount = count
            mPresenter?.reqRedPkg()
            canClickRedPkg = false
            val paramsMap = mutableMapOf<String, Any?>().apply {
                put("logId", mPresenter?.redBody?.interactLogId)
                put("redEnvelopeClickCount", mPresenter?.redBody?.mRedCount)
            }
            val clickData = NewGroupLiveReportUtil.getInstance()
                .genInteractionClickReportData(3, paramsMap)

            // Reports the click count under interaction type 3, using the two values built by the
            // report utility.
            collectClickEvent(clickData[0], clickData[1])
        }
        countDownUtils?.setUpdateListener {
            // Clearing the flag on each tick lets the hold loop run during a new window after an
            // earlier one finished.
            isFinishedAnimal = false
            // Rounds the remaining time up; for example, 7400 ms left shows 8 seconds.
            val second = ceil(it.toDouble() / 1000).toInt()
            tvGetCoinTip?.text = "${second}秒后关闭"
        }

    }

    /**
     * Pending posts, the press helper, the timer and the pulse are all stopped before the view is
     * torn down, so no callback touches views that no longer exist.
     */
    override fun onDestroyView() {
        mHandler?.removeCallbacksAndMessages(null)
        longPressHelper.release()
        countDownUtils?.cancle()
        stopBreathAnimal()
        super.onDestroyView()
        mPresenter?.onDetach()
        NGLog.d("InteractionRedPkgFragment","onDestroyView")
    }

    /**
     * With the presenter cleared, any later setRedData call is buffered again instead of being
     * sent to a detached presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter = null
    }

    /**
     * The listener set here is called from exitRunnable with the interaction log id.
     */
    fun setLiveChannelDiamon(onLiveChannelDiamonListener: OnDiamonReceiverLiveChannelListener) {
        this.onLiveChannelDiamonListener = onLiveChannelDiamonListener
    }
}
