/*
 * Runs a timed spoken-English evaluation round inside a live class. It takes a VoiceEvaluateBean
 * and starts the shared native voice engine from RoomModel after a short delay, showing a
 * microphone view while a countdown runs. Engine events come back through OnEvaluateVoiceCallback
 * objects, which either retry a silent attempt or pass the raw result and recording URL to the
 * presenter. The presenter answers through setAiScoreAndDiamond or onError. Hiding or destroying
 * the view calls release, which resets per-round state and restores small-group audio;
 * setEvaluateData must run before each showing, because missing data counts as hidden.
 */
package com.soldador.newgrouplive.ui.interaction.evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.OnEvaluateVoiceCallback
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.IEnglishEvaluateContract
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.widget.NewLiveVoiceView
import com.callerex.gsl.manager.live.GslLiveManager
import com.solvadex.utils.ViewUtil

/**
 * 课堂答题卡
 */
class EnglishEvaluateFragment : BaseInteractionFragment(), IEnglishEvaluateContract.IView {
    /**
     * Created in onViewCreated and dropped only in onDestroy, so the same presenter serves every
     * hide and show cycle of this view.
     */
    private var mPresenter: EnglishEvaluatePresent? = null
    /**
     * Extra milliseconds added to the 400 ms start delay. It becomes 2000 after the engine is
     * re-initialised or after error 41030 or 70017, so the next start waits 2400 ms. release sets
     * it back to 0.
     */
    private var delaytime = 0
    val TAG: String = this::class.java.simpleName
    var mEvaluateData: VoiceEvaluateBean? = null
    /**
     * Attempt number, starting at 1. reEvaluate increments it, release resets it, and retry
     * decisions compare it with 3.
     */
    var mCount = 1//当前测评次数
    /**
     * Set by onFrontVadTimeOut and read in onOK to retry instead of submitting; reEvaluate and
     * release clear it.
     */
    var isFrontVadTimeOut = false//是否前置超时了（一次测评机会中）
    /**
     * One of the conditions in checkFragmentIsHide. It is set in onDestroyView and cleared when
     * the fragment is shown again.
     */
    private var isDestroyView = false//页面是否被销毁
    /**
     * Countdown length in milliseconds. startTimer overwrites it from the follow time, which is
     * given in seconds.
     */
    private var finishTime = 45000L//测评时间
    private var isCountDownTime = false//是否正在倒计时
    private var countDownUtils: CountDownUtils? = null
    /**
     * Falls back to an empty View when no inflater is supplied.
     */
    override fun initView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View {
        return inflater?.inflate(
            R.layout.newlive_fragment_interaction_english_evaluate,
            viewGroup,
            false
        ) ?: View(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReportLog.log(TAG, "答题卡页面创建${this.hashCode()}")
        // A clickable root consumes taps, so touches on the card do not reach views underneath it.
        requireView().findViewById<FrameLayout>(R.id.ev_Root).isClickable = true
        mPresenter = EnglishEvaluatePresent()
        mPresenter?.onAttach(this)
        // Starts at once. If setEvaluateData has not been called yet, checkFragmentIsHide reports
        // hidden and nothing starts.
        startEvaluate()
    }

    /**
     * The test button is hidden. Its click fills the result view with fixed values (score 100,
     * "5", end flag true) and swaps it in for the microphone view.
     */
    private fun debugButton() {
        requireView().findViewById<Button>(R.id.tbn_test).visibility = View.GONE
        requireView().findViewById<Button>(R.id.tbn_test)
            .setOnClickListener {
                requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)
                    ?.setDataEvaluateData(
                        100,
                        "5",
                        getEvaluateCallBack(),
                        true,
                        false,
                        "Excellent"
                    )
                requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)?.visibility =
                    View.GONE
                requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)?.visibility =
                    View.VISIBLE
            }
    }

    /**
     * Hiding tears the round down through release, which also clears the data. Showing again
     * therefore needs fresh data from setEvaluateData before startEvaluate can proceed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            ReportLog.log(TAG, "答题卡隐藏${this.hashCode()}")
            release()
        } else {
            isDestroyView = false
            ReportLog.log(TAG, "答题卡展示${this.hashCode()}")
            startEvaluate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set before release so that pending delayed runnables and late engine callbacks see the
        // page as hidden and do nothing.
        isDestroyView = true
        NGLog.d(TAG, "onDestroyView=" + this.isDetached)
        release()
    }

    private fun startEvaluate() {
        if (checkFragmentIsHide()) {
            return
        }
        // If the shared engine is missing, it is re-created and the start waits an extra 2000 ms.
        if (RoomModel.getInstance().mNativeVoiceEvaluate == null) {
            ReportLog.log(TAG, "重新初始化先声引擎")
            delaytime = 2000
            RoomModel.getInstance().initVoiceEvaluate(mContext)
        }
        ReportLog.log(TAG, "开始自动录音${mEvaluateData?.getTextContent()},${this.hashCode()}")
        if (mEvaluateData == null) {
            evaluateEnd()
            return
        }

        // In a live small-group class (not playback), local audio of the live engine is switched
        // off during recording; resetSmallGroupClass restores it on release.
        if (RoomModel.getInstance().isSmallGroupClass && !RoomModel.getInstance().isShowPlayback) {
            GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(false)
            ReportLog.log(TAG, "关闭小组课录音")
        }

        // The state is checked again inside the runnable because the page may be hidden during the
        // 400 + delaytime ms wait.
        ViewUtil.postDelayed(Runnable {
            if (checkFragmentIsHide()) {
                return@Runnable
            }
            ReportLog.log(TAG, "开始测评并展示滑动")
            // The countdown starts just before the engine so the time limit covers the whole
            // recording.
            startTimer(mEvaluateData?.getFollowTime())
            requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)?.visibility =
                View.VISIBLE
            RoomModel.getInstance().mNativeVoiceEvaluate?.startVoiceEvaluate(mEvaluateData)
        }, (delaytime + 400).toLong())
    }

    private fun startTimer(followTime: String?) {
        // With a null or blank follow time no countdown runs, and the attempt ends only through
        // engine callbacks. A value of "30" gives 30000 ms.
        if (followTime == null || followTime.isBlank()) {
            return
        }
        finishTime = followTime.toLong() * 1000
        startCountDownTime()
    }

    private fun startCountDownTime() {
        // Any running countdown is cancelled and replaced, so only one timer ticks at a time, in
        // 1000 ms steps.
        if (countDownUtils != null) {
            countDownUtils?.cancle()
            countDownUtils = CountDownUtils(finishTime, 1000)
        } else {
            countDownUtils = CountDownUtils(finishTime, 1000)
        }
        countDownUtils?.start()
        countDownUtils?.setFinishListener {
            isCountDownTime = false
            if (isHidden || isDetached) {
                countDownUtils?.cancle()
            }
            ReportLog.log(TAG, "答题时间到，自动提交")
            // When time runs out the engine is stopped with the bean's callback, so the result
            // still arrives through onOK.
            RoomModel.getInstance().mNativeVoiceEvaluate
                ?.stopVoiceEvaluate(mEvaluateData?.getEvaluateCallback())
        }
        countDownUtils?.setUpdateListener {
            isCountDownTime = true
        }
    }

    // 获取答题卡相关数据
    fun setEvaluateData(data: VoiceEvaluateBean) {
        ReportLog.log(TAG, "接收到答题数据=${data}")
        // Attaches a callback and the context so the engine reports this bean's results back into
        // this fragment.
        data.setEvaluateCallback(getEvaluateCallBack())
        data.setContext(context)
        mEvaluateData = data
    }

    /**
     * Builds a new callback object on each call. It keeps no state of its own and reads the
     * fragment's fields, so every instance behaves the same.
     */
    private fun getEvaluateCallBack() = object : OnEvaluateVoiceCallback {
        override fun onError(errCode: Int, errMsg: String) {
            ViewUtil.runOnUiThread {
                if (checkFragmentIsHide()) {
                    return@runOnUiThread
                }
                ReportLog.log(TAG, "先声引擎测评结果失败:code=${errCode},msg=$errMsg)")
                // Sets the delay for the next start: 2000 ms after these two codes, 0 after any
                // other.
                delaytime = if (errCode == 41030 || errCode == 70017) 2000 else 0
                this@EnglishEvaluateFragment.onError(errCode, errMsg)
            }
        }

        override fun onOK(data: Any?) {
            NGLog.d(TAG, data)
            ViewUtil.runOnUiThread {
                if (checkFragmentIsHide()) {
                    return@runOnUiThread
                }
                // A silent attempt with attempts left is retried rather than submitted. At mCount
                // 2 it retries as attempt 3; at 3 the result is submitted even if silent.
                if (isFrontVadTimeOut && mCount < 3) {
                    requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)
                        ?.stopVolume(true)
                    reEvaluate()
                } else {
                    countDownUtils?.cancle()
                    isCountDownTime = false
                    ReportLog.log(TAG, "获得先声结果,当前第${mCount}次录制，${hashCode()}")
                    // Sends the raw engine result and the recording URL. The presenter replies
                    // through setAiScoreAndDiamond or onError.
                    mPresenter?.submitEvaluateData(
                        data.toString(),
                        RoomModel.getInstance().mNativeVoiceEvaluate.getVoiceUrl()
                    )
                }
            }
        }

        override fun onUpdateVolume(value: Int) {
            // Positive levels are raised by 15 for display, so 20 shows as 35. Zero or lower is
            // passed on unchanged.
            if (value <= 0) {
                NGLog.d(TAG, "先声引擎未检测到学生音波")
                requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)
                    .setVolume(value)
            } else {
                requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)
                    .setVolume(value + 15)
            }
        }

        /**
         * 前置超时    录音过程中，长时间过程中无声音
         */
        override fun onFrontVadTimeOut() {
            // Only the first timeout in an attempt is recorded, and only while fewer than three
            // attempts have been made.
            if (mCount < 3 && !isFrontVadTimeOut) {
                ReportLog.log(TAG, "第${mCount}次前置超时，${hashCode()}")
                isFrontVadTimeOut = true
            }
        }

        override fun onWarrantIdNeedUpdate() {
            // Asks the service for a new signature when the engine reports that its warrant needs
            // updating.
            NewLiveService.requestReciteSignature()
        }

        override fun onRealTimeEval(result: String?) {
            // 实时测评的结果
        }

        /**
         * 结果页动画执行结束
         */
        override fun onAnimateEnd(endEvaluate: Boolean) {
            ReportLog.log(TAG, "结果页动画执行结束，endEvaluate=$endEvaluate")
            if (checkFragmentIsHide()) {
                return
            }
            // The flag is the end value given to the result view in setAiScoreAndDiamond: true
            // closes the card, false returns to the microphone for another attempt.
            if (endEvaluate) {
                evaluateEnd()
            } else {
                requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)?.visibility =
                    View.GONE
                requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)?.visibility =
                    View.VISIBLE
                reEvaluate()
                ReportLog.log(TAG, "开始尝试第${mCount}次机会，${hashCode()}")
            }
        }
    }

    /**
     * 重新答题
     */
    private fun reEvaluate() {
        if (checkFragmentIsHide()) {
            return
        }
        // Order matters: the engine session and countdown stop first, then the timer restarts, the
        // timeout flag clears and mCount rises before the delayed start.
        RoomModel.getInstance().mNativeVoiceEvaluate?.cancelVoiceEvaluate()
        countDownUtils?.cancle()
        isCountDownTime = false
        startTimer(mEvaluateData?.getFollowTime())
        ReportLog.log(TAG, "停止倒计时，重新计时，followTime=" + mEvaluateData?.getFollowTime() + "s")
        isFrontVadTimeOut = false
        mCount++
        reStartEvaluate()
    }

    private fun reStartEvaluate() {
        if (checkFragmentIsHide()) {
            return
        }
        // Uses the same 400 + delaytime ms delay as the first start, so an error-related 2000 ms
        // also applies to retries.
        ViewUtil.postDelayed(Runnable {
            if (checkFragmentIsHide()) {
                return@Runnable
            }
            RoomModel.getInstance().mNativeVoiceEvaluate?.startVoiceEvaluate(mEvaluateData)
            ReportLog.log(TAG, "开始尝试第${mCount}次机会，${hashCode()}")
        }, (delaytime + 400).toLong())
    }

    /**
     * 测评结束，答题完成
     */
    fun evaluateEnd() {
        // Hands closing to the action listener. It does nothing if no listener is set.
        mActionListener?.stopInteraction(21)
        ReportLog.log(TAG, "答题结束，自动关闭答题卡，mActionListener=$mActionListener")
    }

    private fun release() {
        delaytime = 0
        RoomModel.getInstance().mNativeVoiceEvaluate?.cancelVoiceEvaluate()
        // Clearing the data makes checkFragmentIsHide report hidden, which stops pending runnables
        // and late callbacks from restarting anything.
        mEvaluateData = null
        requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)?.visibility =
            View.GONE
        requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)?.visibility =
            View.GONE
        mCount = 1
        isFrontVadTimeOut = false
        isCountDownTime = false
        countDownUtils?.cancle()
        requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)?.release()

        resetSmallGroupClass()
    }

    /**
     * 重置小组课音频状态
     */
    private fun resetSmallGroupClass() {
        if (RoomModel.getInstance().isSmallGroupClass && !(RoomModel.getInstance().isShowPlayback)) {
            // Only in main-teacher mode: live engine audio stays off, the sub engine's audio is
            // enabled, and its stream is muted if the user or the whole room is muted.
            if (RoomModel.getInstance().getLiveStatusMode().isMainTeacher()){
                GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(false)
                GslLiveManager.getInstance().getLiveSubEngine()?.enableLocalAudio(true)
                if (RoomModel.getInstance().isMuteMine || RoomModel.getInstance().isMuteAll) {
                    GslLiveManager.getInstance().getLiveSubEngine()?.muteLocalAudioStream(true)
                }else{
                    GslLiveManager.getInstance().getLiveSubEngine()?.muteLocalAudioStream(false)
                }
            }
        }
    }

    override fun setAiScoreAndDiamond(data: EnglishEvaluateEntity?) {
        if (checkFragmentIsHide()) {
            return
        }
        val aiScore: Int = data?.getVoiceScores()?.toInt()!!
        val diamond = data?.getCoinsCount()
        val rewardedFlag: Boolean? = data?.getRewardedFlag()
        //分数提示语
        val comment = data?.getComment()
        //是否已经结束
        val isEndEvaluate = aiScore > 0 || mCount >= 3
        ReportLog.log(
            TAG,
            "Ai测评结果:aiScore=$aiScore,diamond=$diamond,isEndEvaluate=$isEndEvaluate,当前为第mCount=$mCount" +
                    "次,是否获取已经奖励rewardedFlag=$rewardedFlag,分数提示语comment=$comment,${hashCode()}"
        )
        // A zero score on the last attempt closes the card without showing a result.
        if (aiScore == 0 && mCount >= 3) {
            evaluateEnd()
        } else {
            ReportLog.log(TAG, "隐藏话筒")
            requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)
                ?.setDataEvaluateData(
                    aiScore, diamond,
                    getEvaluateCallBack(), isEndEvaluate, rewardedFlag, comment
                )
            requireView().findViewById<NewLiveVoiceView>(R.id.evaluate_voice)?.visibility =
                View.GONE
            requireView().findViewById<EvaluateResultView>(R.id.evaluate_result_view)?.visibility =
                View.VISIBLE
        }
    }

    /**
     * 测评失败
     */
    override fun onError(code: Int, msg: String?) {
        // Logged before the visibility check, so errors that arrive after closing are still
        // recorded.
        ReportLog.log(TAG, "Ai测评结果失败:code=${code},msg=$msg)")
        if (checkFragmentIsHide()) {
            return
        }
        toastCenter(msg)
        ReportLog.error(TAG, "Ai测评结果失败:code=${code},msg=$msg)")
        restart()
    }

    private fun restart() {
        if (checkFragmentIsHide()) {
            return
        }
        // A failed request uses up an attempt like a silent one: it retries below three, otherwise
        // the round ends.
        if (mCount < 3) {
            reEvaluate()
        } else {
            evaluateEnd()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            EnglishEvaluateFragment()
    }

    /**
     * Detached here rather than in onDestroyView, matching its creation once per view in
     * onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetach()
        mPresenter = null
    }

    override fun checkFragmentIsHide(): Boolean {
        // The page counts as shown only when data exists, the view is not destroyed, the fragment
        // is visible and it is attached; failing any one of these counts as hidden.
        val isHide =
            !(mEvaluateData != null && !isDestroyView && isVisible && !isDetached)
        if (isHide) {
            ReportLog.log(TAG, "简版答题页面已关闭")
        }
        return isHide
    }
}
