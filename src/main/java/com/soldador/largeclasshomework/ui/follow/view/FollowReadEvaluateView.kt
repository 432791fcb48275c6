/*
 * A FrameLayout drives one follow-read item: it plays a reference audio, records the learner
 * through the evaluator held in LCSpConfig, shows a loading animation while scoring, then shows
 * the score and either offers a retry or moves on. Each Lottie view's isAnimating acts as the
 * state flag, so a tap on the origin, playback or record view stops it if it is running and
 * otherwise starts it. The host must call setData before any playback or recording, then report
 * the result through setAIScore. Every tap first checks the network and stops all activity when
 * offline. A low score uses up one of three tries, and a high score or the last try moves on two
 * seconds later through evaluateCallback.onNext.
 */
package com.soldador.largeclasshomework.ui.follow.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.base.service.callback.PlayVoiceCallback
import com.soldador.largeclasshomework.logE
import com.soldador.largeclasshomework.util.PlayUtil
import com.soldador.largeclasshomework.util.SpannableStringUtils
import com.soldador.largeclasshomework.util.report.ReportCode
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.net.NetworkUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import kotlinx.android.synthetic.main.largeclasshomework_followread_evaluate_view.view.*

class FollowReadEvaluateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "lcHomework_作业跟读FollowReadEvaluateView"

    // This is handed to the evaluator and supplies evaluateCallback for the permission check and
    // onNext. While it is null, those calls do nothing.
    private var mVoiceData: VoiceEvaluateBean? = null
    // When true, a score of 60 or more skips the score panel and moves straight on.
    private var mIshort: Boolean = false
    // playOrigin unwraps this with !!, so a null URL throws there.
    private var mOriginUrl: String? = null
    // Used only to build the click-log payload. While it is null, the log gets null data.
    private var mQuesitionId: String? = null
    // Remaining retries. It is reset to 3 here, on a high score and when jumpNext fires.
    private var tryCount: Int = 0
    init {
        // The layout must be inflated before the listeners are added, because the listeners reach
        // the synthetic view fields.
        initView(context,attrs)
        initLinstener()
        tryCount = 3
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.largeclasshomework_followread_evaluate_view,this)
        initAnimator()
    }

    // Each view loads its own animation JSON from assets.
    private fun initAnimator() {
        fr_play_origin.isHardwareAccelerated
        fr_play_origin.setAnimation("fr_play_origin.json")
        fr_good.isHardwareAccelerated
        fr_good.setAnimation("fr_give_like.json")
        fr_play_back.isHardwareAccelerated
        fr_play_back.setAnimation("fr_paly_back.json")
        fr_record.isHardwareAccelerated
        fr_record.setAnimation("fr_record.json")
        fr_record_loading.isHardwareAccelerated
        fr_record_loading.setAnimation("fr_loading.json")
    }

    private fun initLinstener() {
        // Any end of the like animation advances to the next item.
        fr_good?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                mVoiceData?.evaluateCallback?.onNext()
            }
        })
        // A tap on the origin view stops the reference audio if it is playing. Otherwise it starts
        // the audio, but only when no recording is running. Clearing isAutoPlay stops the
        // completion handler from starting a recording.
        fr_play_origin?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                isAutoPlay = false
                if (checkNetWorkConnect()) return
                if (fr_play_origin.isAnimating) {
                    stopPlayOrigin()
                } else if (!fr_record.isAnimating) {
                    GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, ReportCode.FOLLOW_READ_ORIGIN, mQuesitionId?.let { ReportUtil.genFollowReadData(it) });
                    playOrigin()
                }
            }
        })
        // Same toggle for replaying the learner's recording. The click is logged only after
        // playback starts.
        fr_play_back?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                isAutoPlay = false
                if (checkNetWorkConnect()) return
                if (fr_play_back.isAnimating) {
                    stopPlayBack()
                } else if (!fr_record.isAnimating) {
                    playBack()
                    GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, ReportCode.FOLLOW_READ_PALY_BACK, mQuesitionId?.let { ReportUtil.genFollowReadData(it) });
                }
            }
        })
        // Recording starts only when evaluateCallback reports permission. A null callback leaves
        // the tap with no effect.
        fr_record_static.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (checkNetWorkConnect()) return
                isAutoPlay = false
                if (mVoiceData?.evaluateCallback?.checkPremission() == true) {
                    startRecord()
                }
            }
        })
        // The animated record view is also the stop button. A tap ends the recording and shows the
        // loading view until stopLoading runs.
        fr_record.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (checkNetWorkConnect()) return
                isAutoPlay = false
                stopRecord()
                GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, ReportCode.FOLLOW_READ_END_EALUATE, mQuesitionId?.let { ReportUtil.genFollowReadData(it) });
            }
        })

    }

    // A score of 60 or more always resets the tries to 3 and hides the retry panel.
    private fun showHighScoreView(aiscore: Int) {
        tryCount = 3
        showTryagain(false)
        if(mIshort){
            jumpNext()

        }else{
            ll_fr_score.visibility = View.VISIBLE
            setHighScore(aiscore)
            // Only a score above 90 plays the like animation, and onNext then comes from its end
            // listener. Scores from 60 to 90 advance through jumpNext instead (Lottie reports a
            // cancel as an end too, so only a running like animation is cancelled).
            if (aiscore > 90) {
                fr_good.visibility = View.VISIBLE
                fr_good.playAnimation()
            } else {
                if (fr_good.isAnimating) fr_good.cancelAnimation()
                fr_good.progress = 0f
                fr_good.visibility = View.GONE
                jumpNext()
            }
        }

    }

    private fun setHighScore(aiscore: Int) {
        // For example, 87 becomes "87" at font size 32 followed by "分" at 14.
        val stringBuilder = SpannableStringUtils.getBuilder(aiscore.toString(),context).setFontSize(32).append("分").setFontSize(14).create()
        tv_fr_score_good.text = stringBuilder
    }

    private fun showLowScoreView(aiscore: Int) {
        // The counter drops before the check, so with 3 tries the first two low scores prompt a
        // retry and the third (count 0) moves on. The retry panel still shows 0 until jumpNext's
        // delayed task hides it.
        tryCount--
        if (tryCount<=0){
            jumpNext()
        }else{
            // Passes false to ll_fr_evaluate's interceptor and plays the local retry prompt so the
            // learner can record again.
            ll_fr_evaluate.isInterceptTouchEvent(false)
            PlayUtil.instance?.playLocal("fr_tryagain")
        }

        ll_fr_score.visibility = View.GONE
        showTryagain(true)

        setLowScore(aiscore)
        updateTryCount()
    }

    private fun updateTryCount() {
        // Builds the hint from two string resources with the remaining count between them, shown
        // in the FF5A5A colour.
        val stringBuilder = SpannableStringUtils.getBuilder(resources.getString(R.string.largeclasshomework_follow_read_tryagain2),context)
                .append(tryCount.toString()).setForegroundColor(resources.getColor(R.color.largeclasshomework_FF5A5A))
                .append(resources.getString(R.string.largeclasshomework_follow_read_tryagain3))
                .create()
        tv_fr_hint.text = stringBuilder
    }

    private fun jumpNext() {
        // Intercepts touches at once. After 2000 ms the tries are reset, the retry panel is hidden
        // and onNext is called. The task is posted on this view and not removed anywhere in this
        // class.
        ll_fr_evaluate.isInterceptTouchEvent(true)
        postDelayed(object : Runnable {
            override fun run() {
                tryCount = 3
                showTryagain(false)
                mVoiceData?.evaluateCallback?.onNext()
            }
        }, 2000)
    }

    private fun setLowScore(aiscore: Int) {
        val stringBuilder = SpannableStringUtils.getBuilder(aiscore.toString(),context).setFontSize(24).append("分").setFontSize(13).create()
        tv_fr_score.text = stringBuilder
    }

    private fun interceptTouchEvent(intercept:Boolean){
        ll_fr_evaluate.isInterceptTouchEvent(intercept)
    }

    // Set to true only by autoPlayOrigin and cleared by any tap, so only an untouched automatic
    // play goes on to record.
    private var isAutoPlay = false
    private fun playOrigin() {
        ReportUtil.log2(TAG,"playOrigin，播放原音=$mOriginUrl,fr_play_origin=${fr_play_origin==null}")
        // Stops playback and cancels any recording first, so only one audio source runs.
        stopPlayBack()
        cancelRecord()
        fr_play_origin.playAnimation()
        PlayUtil.instance?.play(mOriginUrl!!)
        // The listener is set on the shared PlayUtil instance and replaced by each call.
        PlayUtil.instance?.setListener(object : PlayVoiceCallback {
            override fun onCompletion(mp: Int) {
                ReportUtil.log2(TAG,"playOrigin，播放原音结束,tag=$mp,isAutoPlay=$isAutoPlay")
                stopPlayOrigin()
                // A completion code of -1 is treated as a failed play and shows a toast instead of
                // recording.
                if (mp == -1) {
                    ToastUtil.showToast("播放失败，请稍后重试")
                } else if (isAutoPlay) {
                    if (mVoiceData?.evaluateCallback?.checkPremission() == true) {
                        startRecord()
                    }
                }
            }

        })

    }

    // Audio is stopped only when the animation is running, so the animation state must match the
    // player state.
    private fun stopPlayOrigin() {
        ReportUtil.log2(TAG,"stopPlayOrigin-isAnimating=${fr_play_origin.isAnimating}")
        if (fr_play_origin.isAnimating) {
            fr_play_origin.cancelAnimation()
            fr_play_origin.progress = 0f
            PlayUtil.instance?.stop()
        }
    }


    private fun startRecord() {
        ReportUtil.log2(TAG,"startRecord,开始录音，正在录音=${fr_record?.isAnimating}")
        // Guards against a second start while the record animation is already running.
        if (fr_record?.isAnimating == true){
            return
        }
        showTryagain(false)
        fr_record_static?.visibility = View.GONE
        fr_record?.visibility = View.VISIBLE
        fr_record_loading?.visibility = View.GONE
        stopPlayBack()
        stopPlayOrigin()
        fr_record?.playAnimation()
        // The evaluator starts 400 ms after the record animation, posted on fr_record.
        fr_record?.postDelayed(object : Runnable {
            override fun run() {
                LCSpConfig.evaluate?.startVoiceEvaluate(mVoiceData)
            }
        }, 400)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    // Unlike cancelRecord, this keeps the evaluation and asks the evaluator to stop with the
    // callback. The loading view stays until stopLoading runs.
    private fun stopRecord() {
        ReportUtil.log2(TAG,"stopRecord,停止录音")
        fr_record_static.visibility = View.GONE
        fr_record.visibility = View.GONE
        fr_record_loading.visibility = View.VISIBLE
        fr_record.cancelAnimation()
        fr_record.progress = 0f
        startLoading()
        LCSpConfig.evaluate?.stopVoiceEvaluate(mVoiceData?.evaluateCallback)

    }
    // Acts only while recording. It restores the static button and discards the evaluation.
    private fun cancelRecord() {
        if (fr_record?.isAnimating == true){
            ReportUtil.log2(TAG,"cancelRecord,取消录音")
            fr_record_static?.visibility = View.VISIBLE
            fr_record?.visibility = View.GONE
            fr_record_loading?.visibility = View.GONE
            fr_record?.cancelAnimation()
            fr_record?.progress = 0f
            LCSpConfig.evaluate?.cancelEvaluate()
        }
    }
    // The evaluator replays the recording. The animation is stopped only through stopPlayBack.
    private fun playBack() {
        ReportUtil.log2(TAG,"playBack,开始回放")
        stopPlayOrigin()
        cancelRecord()
        fr_play_back.playAnimation()
        LCSpConfig.evaluate?.palyBack()


    }
    // Any exception here is caught and logged, so callers can invoke this in any state.
    fun stopPlayBack() {
        try{
            if (fr_play_back != null ) {
                if (fr_play_back.isAnimating) {
                    ReportUtil.log2(TAG, "stopPlayBack,停止回放")
                    fr_play_back?.cancelAnimation()
                    fr_play_back?.progress = 0f
                    LCSpConfig.evaluate?.stopPalyBack()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            logE(TAG,e.toString())
        }
    }
    private fun startLoading() {
        ReportUtil.log2(TAG,"startLoading:开始测评结束loading")
        // Intercepts touches while the score is pending.
        ll_fr_evaluate.isInterceptTouchEvent(true)
        fr_record_static?.visibility = View.GONE
        fr_record?.visibility = View.GONE
        fr_record_loading?.visibility = View.VISIBLE
        fr_record_loading?.playAnimation()
    }
    // Resets both the record and loading animations and brings back the static record button.
    // Touch interception is left as it is.
    fun stopLoading() {
        if (fr_record!=null && fr_record.isAnimating) {
            ReportUtil.log2(TAG,"stopLoading:停止录音loading")
            fr_record?.cancelAnimation()
            fr_record?.progress = 0f
        }
        if (fr_record_loading!=null &&  fr_record_loading.isAnimating) {
            ReportUtil.log2(TAG,"stopLoading:停止测评结束，展示静态图loading")
            fr_record_loading?.cancelAnimation()
            fr_record_loading?.progress = 0f
        }

        fr_record?.visibility = View.GONE
        fr_record_loading?.visibility = View.GONE
        fr_record_static?.visibility = View.VISIBLE


    }

    // Hiding makes the hint INVISIBLE, so it keeps its space, and makes the re-record row GONE.
    fun showTryagain(show:Boolean){
        ll_fr_record_hint?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        ll_fr_rerecord?.visibility = if (show) View.VISIBLE else View.GONE
    }
    // Entry point for the automatic flow: play the original, and when it completes, record if
    // permission is granted.
    fun autoPlayOrigin() {
        if (checkNetWorkConnect()) return
        ReportUtil.log2(TAG,"autoPlayOrigin:自动播放原音")
        isAutoPlay = true
        playOrigin()
    }

    fun setData(voiceData: VoiceEvaluateBean? , originUrl: String?) {
        this.mVoiceData = voiceData
        this.mOriginUrl = originUrl
    }
    // mIshort persists, so later calls to the one-argument overload reuse the last value.
    fun setAIScore(aiScore:String?, ishort: Boolean) {
        this.mIshort = ishort
        setAIScore(aiScore)
    }

    fun setAIScore(aiscore:String?) {
        ReportUtil.log2(TAG,"setAIScore,aiscore=$aiscore")
        // A null or empty score only clears the loading view and releases touches. No score view
        // is shown and the tries are unchanged.
        if (aiscore.isNullOrEmpty()){
            stopLoading()
            interceptTouchEvent(false)
            return
        }
        stopLoading()
        // The score is a decimal string; any fraction is dropped.
        val score = aiscore!!.toDouble().toInt()
        // For example, "59.9" becomes 59 and counts as low, while "60" counts as high.
        if (score < 60){
            //展示较低分样式
            showLowScoreView(score)
        }else{
            //展示较高分样式
            showHighScoreView(score)
        }
        // Any non-empty score enables replaying the recording.
        showPlayBack(true)
    }

    // Swaps the inactive placeholder for the tappable playback animation.
    private fun showPlayBack(isShow:Boolean) {
        fr_play_back_unpress?.visibility = if (isShow) View.GONE else View.VISIBLE
        fr_play_back?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setQuesitionId(id: String){
        this.mQuesitionId = id
    }

    // Prepares the view for the next short item: touches are released and playback is disabled
    // until a new score arrives.
    fun nextShort() {
        interceptTouchEvent(false)
        showPlayBack(false)
    }

    fun showLoading() {
        // Skips the call if the loading animation is already running.
        if (fr_record_loading != null && !fr_record_loading.isAnimating) {
            ReportUtil.log2(TAG,"showLoading:开始测评结束loading")
            startLoading()
        }
    }

    // Returns true when offline, so callers return early on true. Going offline stops loading,
    // both playbacks and any recording, then shows a toast.
    fun checkNetWorkConnect(): Boolean {
        var connected = NetworkUtil.isConnected(context)
        if (!connected){
            stopLoading()
            stopPlayBack()
            stopPlayOrigin()
            cancelRecord()
            ToastUtil.showToast("当前无网络异常，请检查网络后重试！")

        }
        return !connected
    }
}
