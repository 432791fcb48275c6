/*
 * Runs an in-class spoken English dialogue exercise. It shows the dialogue only after two things
 * have happened: EnglishDialogPresenter has delivered the topic data, and a group-success call has
 * arrived. It then lists the sentences, highlights the one at index curr, and lets the student
 * read their own role's sentences aloud for scoring. A reading normally goes through a ten-second
 * pre-read countdown, a microphone tap, an audio mute step, a timed evaluation and a score
 * request, and the presenter answers through setResultAiScore. In playback or single mode the
 * fragment advances on its own to the next own-role sentence, while in two-person mode it moves
 * only on slide and can-read signals. Shared flags such as curr, isFollowReading, isTalkEnd and
 * isSettlementIng decide when the exchange ends and make sure settlement is requested once;
 * release resets them whenever the view is hidden or destroyed.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.OnEvaluateVoiceCallback
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.IEnglishDialogContract
import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import com.soldador.newgrouplive.service.entity.InteractTopicDetailEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.widget.recycleview.TopSmoothLayoutManager
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.solvadex.utils.ViewUtil
import kotlinx.android.synthetic.main.newlive_fragment_interaction_english_dialog.*
import org.json.JSONObject

/**
 * 课中英语对话语音题
 * 分组成功且拉题成功后展示对话，跟读测评、评分、滚动到下一题以及结算
 */
class EnglishDialogFragment : BaseInteractionFragment(), IEnglishDialogContract.IView {
    /**
     * Log tag for most calls; some calls pass the same text as a literal instead.
     */
    val TAG = "英语对话语音题"
    /**
     * Decides whether audio runs through sub engine 1: it affects muting, the custom sample rate
     * and whether updateAudioData forwards frames. It is set by groupSuccess and cleared by
     * release.
     */
    private var mIsCreateVoiceEngine = false//是否创建语音引擎房间标志
    private var mPresenter: EnglishDialogPresenter? = null
    private var mAdapter: RecycleAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null//列表滚动
    /**
     * Index into mList of the highlighted sentence. It is reset to 0 by release and moved by
     * notifyColor and scrollPosition, so any code that indexes mList with it relies on those
     * keeping it in range.
     */
    private var curr = 0//当前跟读位置，recycleview滚动位置
    /**
     * Becomes true only in the evaluation callback's onBegin. stopVoiceEvaluate and
     * updateAudioData compare it with false, so a null value would count as reading.
     */
    var isFollowReading: Boolean? = false//是否开始跟读，true开始跟读，false未开始跟读
    /**
     * A new instance is built by initReadBeforeAnimator on every startRead.
     */
    private var mReadBeforeAnimation: ObjectAnimator? = null//跟读倒计时
    var mDetail: InteractTopicDetailEntity? = null//数据
    private var mList: ArrayList<InteractTopicDetailEntity.VoiceTopicOptionsBean>? = null
    private var isDestroyView = false
    /**
     * Set only to true by isSelfEndTopic and cleared only in release. Once set, automatic
     * advancing stops and the settlement paths may proceed.
     */
    private var isTalkEnd: Boolean = false/**我方是否结束*/
    var mIsNeed: Boolean = false/**收到创建分组，才展示对话*/
    var ownTopicCount: Int = 0/**我方总共需要跟读几题*/
    /**
     * Guards settlement so that only the first qualifying trigger sends the settlement request.
     */
    var isSettlementIng = false/**是否正在结算*/
    private var mShowResultView = false/**学生回放使用，直接展示结果*/
    private var mShowSuccess = false/**拉题是否成功*/
    /**
     * While false, setTestClickListener returns at once and the test controls stay hidden.
     */
    private var testOpen = false/**测试模块隐藏，和相关功能*/

    /**
     * Falls back to an empty View when no inflater is given, so the synthetic view lookups then
     * find nothing and the null-safe calls do nothing.
     */
    override fun initView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View {
        val layoutId = R.layout.newlive_fragment_interaction_english_dialog
        return inflater?.inflate(layoutId, viewGroup, false) ?: View(activity)
    }

    /**
     * The presenter is created and attached before initFragment, because initFragment immediately
     * asks it to fetch data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReportLog.log(TAG, "onViewCreated，mIsNeed=${mIsNeed}")
        mPresenter = EnglishDialogPresenter()
        mPresenter?.onAttach(this)
        initFragment()
    }

    /**
     * Hiding releases all state and engines. Showing again reruns initFragment, which does nothing
     * unless needLoading(true) was called again, because release cleared mIsNeed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        ReportLog.log(TAG, "onHiddenChanged，对话题隐藏hidden=${hidden}")
        if (hidden)
            release()
        else
            initFragment()
    }

    /**创建、重新显示时执行*/
    private fun initFragment() {
        if (mIsNeed) {
            setView()
            initRecycleView()
            setClickListener()
            setTestClickListener()
            showLoading(true)
            // In result mode the saved results come back through initResultView; otherwise the
            // topic detail comes back through setEnglishDialogData.
            if (mShowResultView) mPresenter?.fetchEvaluateResultData() else mPresenter?.fetchEnglishDialogDetail()
        }
    }

    /**跟读剩余时间初始化*/
    private fun initReadBeforeAnimator() {
        // These locals are captured by the listeners below and belong to this one countdown, so an
        // earlier countdown's state cannot leak into the new one.
        var isCanceled = false//倒计时是否被取消
        var toast = true//超过一半时间只提示一次
        // Shrinks the bar's width from full to zero over 10000 ms. The pivot is half the screen
        // width in the view's own coordinates, which with the half-screen width set in setView is
        // its right edge.
        mReadBeforeAnimation = ObjectAnimator.ofFloat(tv_read_before_ed, "scaleX", 1f, 0f)
        mReadBeforeAnimation?.duration = 10000
        val pivotX = ScreenDisplayUtil.screenWidthPx(mContext) / 2
        tv_read_before_ed?.pivotX = pivotX.toFloat()
        mReadBeforeAnimation?.interpolator = LinearInterpolator()
        mReadBeforeAnimation?.addUpdateListener { animation ->
            if (animation.currentPlayTime >= 5000 && toast) {
                toast = false
                toastCenter(mContext, mContext.resources.getString(R.string.newlive_english_dialog_before_limit))
            }
        }
        mReadBeforeAnimation?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
            }

            // ObjectAnimator.cancel also delivers onAnimationEnd, so the cancel flag is what tells
            // a natural timeout apart from a microphone tap or a scroll.
            override fun onAnimationEnd(animation: Animator) {
                //倒计时自然结束，未跟读则进入下一题
                if (isCanceled) return
                tv_read_before_ed?.visibility = View.GONE
                readNext()
            }
        })
    }

    /**进入本方跟读题，需要开启计时*/
    private fun startReadBeforeTimer() {
        // Cancels any countdown still running so that start begins again from full width.
        if (checkFragmentHide()) return
        if (mReadBeforeAnimation?.isStarted == true || mReadBeforeAnimation?.isRunning == true)
            mReadBeforeAnimation?.cancel()
        tv_read_before_ed?.visibility = View.VISIBLE
        mReadBeforeAnimation?.start()
    }

    /**
     * 本题按无测评结果提交，并进入下一题
     */
    fun readNext() {
        if (checkFragmentHide()) return
        // The score must be sent before autoStartScrollNext, because that call moves curr to
        // another sentence.
        getAiScore(null)
        autoStartScrollNext()
    }

    /***************************************************************************************************************************************************************************************
     * 一 界面初始化
     */

    /**
     * 1.1 recycleview初始化
     */
    private fun initRecycleView() {
        linearLayoutManager = TopSmoothLayoutManager(mContext)
        rv_english_dialog?.setLayoutManager(linearLayoutManager)
        // Manual scrolling is allowed only in result mode; showEvaluateResult turns it on later
        // once the score is shown.
        rv_english_dialog?.supportScroll(mShowResultView)
    }

    /**
     * 1.2 界面初始化
     */
    private fun setView() {
        // Example on a 1920×1080 screen: the list is 1240×607 (integer division drops the .5), the
        // countdown bar is 960 wide and the microphone view has 384 px margins on each side.
        val widthPx = ScreenDisplayUtil.screenWidthPx(mContext)
        val heightPx = ScreenDisplayUtil.screenHeightPx(mContext)
        val layoutParams = rv_english_dialog?.layoutParams
        layoutParams?.width = widthPx * 31 / 48
        layoutParams?.height = heightPx * 27 / 48
        tv_read_before_ed?.setWidth(widthPx / 2)
        val voiceParams = voice_edv?.layoutParams as FrameLayout.LayoutParams
        voiceParams.leftMargin = widthPx * 1 / 5
        voiceParams.rightMargin = voiceParams.leftMargin
    }

    /**
     * 1.3 监听,关闭按钮监听等
     */
    private fun setClickListener() {
        next_ed?.setOnClickListener { v ->
            val entity = EnglishEvaluateEntity()
            entity.coinsCount = "12"
            entity.setRewardedFlag(true)
            entity.voiceTalkAvgScore = "90"
            result_ed?.setData(entity, object : AnimatorListenerAdapter() {})
        }
        // Cancels evaluation first so recording stops and the audio is muted, then may report an
        // error exit, and finally closes the interaction.
        iv_close_ed?.setOnClickListener { v ->
            ReportLog.log(TAG, "手动关闭答题板，isCreateVoiceEngine=$mIsCreateVoiceEngine")
            cancelEvaluate()
            if (!RoomModel.getInstance().isShowPlayback) {
                //加载界面仍在显示，或者不是单人跟读，通知异常退出
                if (evl_loading_fragment?.isShowLoading() != false || !RoomModel.getInstance().single) {
                    ReportLog.log(TAG, "发送异常通知")
                    mPresenter?.englishDialogErrorExit(4, "退出答题页")
                }
            }
            mActionListener?.stopInteraction(22)
        }
        //点击话筒跟读
        if (voice_edv != null) {
            val tv_voice = voice_edv?.findViewById<TextView>(R.id.tv_voice_edv)
            tv_voice?.setOnClickListener{
                NGLog.d(TAG,"用户点击话筒，按钮在跟读倒计时=${voice_edv?.isRunningVoiceProgress()}")
                //如果处于跟读，停止跟读
                if (voice_edv?.isRunningVoiceProgress() == true) {
                    ReportLog.log(TAG, "点击话筒结束跟读")
                    voice_edv?.stopVoiceProgress()
                } else {
                    //1.先检查权限
                    if (mActionListener?.checkPermission(Manifest.permission.RECORD_AUDIO,"请求获取录音权限",126) == false) return@setOnClickListener
                    //2.开始跟读
                    clickVoiceAndStartEvaluate()
                }
            }
        }
    }

    /**
     * 点击话筒开始跟读
     */
    private fun clickVoiceAndStartEvaluate() {
        // The countdown is cancelled, so its end does not call readNext, and the microphone is
        // disabled until the delayed block below enables it again.
        if (checkFragmentHide() || mDetail == null) return
        //1.停止跟读前倒计时，禁用话筒
        ReportLog.log(TAG, "clickVoiceAndStartEvaluate-点击话筒开始跟读")
        mReadBeforeAnimation?.cancel()
        voice_edv?.isEnableVoiceProgress(false)
        // The sentence is captured now, so the delayed block uses this sentence's followTime even
        // if curr changes during the 400 ms wait.
        val bean = mList?.get(curr)
        voice_edv?.stopVoiceAnimator()
        //2.rtc静音
        muteVoiceEngineAudioStream()
        //3.延时400ms开始测评
        voice_edv?.postDelayed(Runnable {
            if (checkFragmentHide()) return@Runnable
            //跟读进度条，结束时停止测评
            voice_edv?.startVoiceProgress(100, bean?.followTime!! * 1000L, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    stopVoiceEvaluate()
                }
            })
            startVoiceEvaluate()
            voice_edv?.isEnableVoiceProgress(true)
        }, 400)
    }

    /**
     * 关闭评测+rtc静音
     */
    private fun cancelEvaluate() {
        // Clearing the reading flag first makes any later stopVoiceEvaluate call do nothing.
        // muteAudio only acts when the sub engine is in use.
        isFollowReading = false
        muteAudio(true)
        RoomModel.getInstance().mH5VoiceEvaluate?.cancelVoiceEvaluate()
    }

    /**开始跟读测评*/
    private fun startVoiceEvaluate() {
        // Builds the evaluation request from the sentence at curr: its reference recording, text
        // and type, plus the topic's subtype.
        ReportLog.log(TAG, "startVoiceEvaluate--使用自定义录音机${mIsCreateVoiceEngine},mList空=${mList.isNullOrEmpty()}")
        if (checkFragmentHide()) return
        if (mList.isNullOrEmpty()) return
        val bean = mList?.get(curr)
        val evaluateBean = VoiceEvaluateBean()
        evaluateBean.setRecordUrl(bean?.recordUrl)
        evaluateBean.setTextContent(bean?.textContent)
        evaluateBean.setEvaluateType(bean?.evaluateType)
        evaluateBean.setTopicSubType(mDetail?.topicSubType.toString())
        evaluateBean.setContext(mContext)
        evaluateBean.setEvaluateCallback(getEvaluateCallBack())
        // With the sub engine, the evaluator is given the frame rate that updateAudioData will
        // supply: 16000 Hz for HRTC and 48000 Hz for any other engine type.
        if (mIsCreateVoiceEngine) {
            evaluateBean.setCustomSampleRate(if (GslLiveManager.getInstance().engineType == GslLiveEngineType.HRTC)  16000 else 48000)
        }
        RoomModel.getInstance().mH5VoiceEvaluate?.startVoiceEvaluate(evaluateBean,mIsCreateVoiceEngine)
    }

    /**结束跟读时，停止测评*/
    internal fun stopVoiceEvaluate() {
        if (checkFragmentHide()) return
        //如果没有开始跟读，此时不能结束测评
        NGLog.d("VoiceEvaluateUtil","stopVoiceEvaluate-isFollowReading=${isFollowReading}，thread=${Thread.currentThread()}")
        // Because isFollowReading turns true only in onBegin, nothing is stopped when the
        // evaluator never reported that it had begun.
        if (isFollowReading == false) return
        //开始跟读则必须结束跟读
        isFollowReading = false
        muteAudio(true)
        // The stop request is posted 50 ms after muting and carries a fresh callback; its outcome
        // comes back through onOK or onError.
        voice_edv?.postDelayed({
            RoomModel.getInstance().mH5VoiceEvaluate?.stopVoiceEvaluate(getEvaluateCallBack())
        }, 50)
    }

    //获取测评结果回调
    private fun getEvaluateCallBack(): OnEvaluateVoiceCallback {
        return object : OnEvaluateVoiceCallback {
             override fun onBegin() {
                 ReportLog.log(TAG, "onBegin——可以开始跟读")
                 isFollowReading = true
            }
            override fun onInitSuccess(isSuccess: Boolean?) {
                ReportLog.log(TAG, "onInitSuccess-先声引擎初始化成功,isSuccess=${isSuccess}")
            }
            override fun onError(code: Int, msg: String?) {
                ReportLog.log(TAG, "onError-先声引擎测评结果失败:code=${code},msg=${msg}")
                ViewUtil.runOnUiThread {
                    if (checkFragmentHide() || mDetail == null) return@runOnUiThread
                    // For code 40092 only the reading progress is stopped and the sentence stays
                    // in place. Any other code shows the message, cancels evaluation and treats
                    // the sentence as unscored, then advances.
                    if (code ==  40092) {
                        //停止跟读进度
                        voice_edv?.stopVoiceProgress()
                    } else {
                        toastCenter(mContext, msg)
                        cancelEvaluate()
                        //隐藏话筒，提交无结果的得分，并滚动到下一题或结算
                        voice_edv?.hideVoiceView()
                        getAiScore(null)
                        autoStartScrollNext()
                    }
                }
             }

            override fun onOK(data: Any?) {
                NGLog.d(TAG,data)
                ViewUtil.runOnUiThread {
                    if (checkFragmentHide()) return@runOnUiThread
                    ReportLog.log(TAG, "onOK-先声测评成功")
                    //调用score接口
                    val evaluateResult = buildVoiceDataToString(data.toString(), null)
                    getAiScore(evaluateResult)
                    //滚动到下一题，或者最后一道结算
                    autoStartScrollNext()
                }
            }
        }
    }

    /**
     * 将先声测评结果封装为json
     */
    fun buildVoiceDataToString(result: String, data: Any?): String {
        val json = JSONObject()
        val jsonObject = JSONObject(result)
        json.put("voiceData", jsonObject)
        val recordUrl = data as? String
        if (recordUrl.isNullOrEmpty()) {
            if (jsonObject.has("audioUrl")) {
                json.put("recordUrl", jsonObject.getString("audioUrl"))
            }
        } else {
            json.put("recordUrl", recordUrl)
        }
        return json.toString()
    }

    /**
     * 回放/单人跟读时，自己答题完成后自动滚动到下一题，最后一题则结算
     */
    private fun autoStartScrollNext() {
        if (checkFragmentHide()) return
        // In two-person mode nothing advances here; movement waits for the slide and can-read
        // signals.
        if (!isPlayOrSingle()) return
        //判断是不是最后一题，如果是展示结算
        if (curr < mList!!.size - 1 && !isTalkEnd) {
            scrollToNext()
            if (isPlayOrSingle())  startRead()
        } else {
            NGLog.d("英语对话语音题","autoStartScrollNext-答题完全结束--等待结算")
            // startSettlement only sends a request in two-person mode. In single mode, settlement
            // comes from setResultAiScore, which calls settlementPlayOrSingle after the last
            // score.
            startSettlement()
            voice_edv?.showRootView(false)
        }
    }

    /**
     * 显示页面数据，recycleView
     */
    private fun showData() {
        if (checkFragmentHide()) return
        if (mDetail == null || mList.isNullOrEmpty()) {
            ReportLog.log(TAG, "showData---数据为空")
            return
        }
        NGLog.d(TAG,"showData--展示数据,curr=${curr}")
        // A new adapter is built on every call, over the same mList object that later highlight
        // changes modify.
        mAdapter = RecycleAdapter(mContext, mList!!)
        rv_english_dialog?.setAdapter(mAdapter)
        //我要读其中几道
        countOwnTopics()
        NGLog.d(TAG,"showData--自己应读总数=${ownTopicCount}，curr=${curr}")
        //首句可读时，滚动到当前位置并开始跟读
        if (mDetail?.canFirstRead == true) {
            // Posted so that scrolling and the countdown begin after the new adapter has been
            // attached.
            rv_english_dialog?.post(Runnable {
                rv_english_dialog?.smoothScrollToPosition(curr)
                startRead()
            })
        }
    }

    /**
     * 读一题
     */
    private fun startRead() {
        if (checkFragmentHide()) return
        // When curr lies beyond the last index, the exchange is over and settlement is attempted
        // instead of a reading.
        if (curr <= mList!!.size - 1) {
            val bean = mList?.get(curr)
            ReportLog.log(TAG,"startRead-开始跟读，textContent=${bean?.textContent},id=${bean?.id}")
            // A fresh countdown is built each time so that the previous one's cancel and toast
            // flags do not carry over.
            initReadBeforeAnimator()
            startReadBeforeTimer()
            voice_edv?.showRootView(true)
            voice_edv?.startVoiceAnimator()
        } else {
            NGLog.d("英语对话语音题","startRead-答题完全结束--等待结算")
            startSettlement()
            voice_edv?.showRootView(false)
        }
    }

    /**
     * 滚动到下一题
     */
    private fun scrollToNext(nextIndex :Int? = 1) {
        if (checkFragmentHide()) return
        // Stopping the running countdown keeps its timeout from calling readNext for a sentence
        // that is being left.
        if (mReadBeforeAnimation?.isRunning == true) {
            voice_edv?.hideVoiceAnimator()
            mReadBeforeAnimation?.cancel()
        }
        if (mList.isNullOrEmpty()) {
            ReportLog.log(TAG, "scrollToNext---数据为空")
            return
        }
        val listIndex = mList!!.size - 1
        // On the last sentence the highlight is cleared and curr stays where it is.
        if (curr >= listIndex) {
            mList!![curr].isRead = false
            mAdapter?.notifyDataSetChanged()
            ReportLog.log(TAG, "scrollToNext---curr=${curr},已经到最后一条")
            return
        }
        // The order matters: scrollPosition may reset curr to the first visible item, and
        // notifyColor then steps onward from that value.
        scrollPosition(listIndex, nextIndex)
        notifyColor(listIndex, nextIndex)
    }

    /**
     * 更新当前跟读位置及高亮状态
     */
    private fun notifyColor(listIndex: Int, nextIndex :Int? = 1) {
        // Clears the old highlight, moves curr and highlights the new sentence when it exists.
        // Example in two-person mode: curr 2 with nextIndex 3 becomes 5; a value past the last
        // index leaves nothing highlighted.
        if (checkFragmentHide()) return
        // An exception from the list lookups is logged and swallowed, leaving curr at whatever
        // value it reached.
        try {
            mList!![curr].isRead = false
            curr = if (isPlayOrSingle()) mPresenter?.getRoleNextIndex(mList,curr) ?: Int.MAX_VALUE else nextIndex!! + curr
            if (curr <= listIndex) {
                mList!![curr].isRead = true
                mAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            ReportLog.error(TAG, "e=$e")
        }
    }

    /**
     *  滚动位置
     *  1.回放/单人跟读，滚动到下一个自己角色的句子
     *  2.主讲模式，滚动到 first+nextIndex
     */
    private fun scrollPosition(listIndex: Int, nextIndex :Int? = 1) {
        // Falls back to curr when there is no manager or no visible item, which is reported as -1.
        var first = linearLayoutManager?.findFirstVisibleItemPosition()
        if (first == null || first < 0) {
            first = curr
        }
        val lastCompletelyVisibleItemPosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition()
        val next = if (isPlayOrSingle()) mPresenter?.getRoleNextIndex(mList,first) ?: Int.MAX_VALUE else  nextIndex!! + first
        //最后一条未完全可见，当前位置不是最后一条，且目标位置不超过总长度
        if (lastCompletelyVisibleItemPosition != listIndex && first != listIndex && next <= listIndex) {
            curr = first
            val bean = mList?.get(curr)
            val nextBean = mList?.get(next)
            ReportLog.log(TAG,"scrollPosition-滑动到下一题，textContent=${bean?.textContent},id=${bean?.id}" +
                    ",nextContext=${nextBean?.textContent},nextid=${nextBean?.id}")
            rv_english_dialog?.smoothScrollToPosition(next)
        }
    }

    /**
     * 记录是否需要展示对话
     */
    fun needLoading(isNeed: Boolean) {
        NGLog.d("英语对话语音题","needLoading-${isNeed},logid=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}")
        mIsNeed = isNeed
    }

    /**接收题目数据列表 ***/
    private fun setData() {
        if (checkFragmentHide()) return
        // mList is the same list object as the detail's voiceTopicOptions, so flags set through
        // either one are visible in both.
        mList = mDetail?.voiceTopicOptions
        if (mDetail == null || mList.isNullOrEmpty()) {
            ReportLog.log(TAG, "setData--收到对话数据为空")
            return
        }
        if (RoomModel.getInstance().isShowPlayback) {
            // In playback the student's own role comes from the detail, with a default of 1, and
            // this must happen before the first position and the isLeft sides are worked out.
            RoomModel.getInstance().ownAxgStudentRole = mDetail?.roleCode ?: 1
            ReportLog.log(TAG, "setData--自己回放时角色=${mDetail?.roleCode}")
        }
        //确定第一句跟读位置
        intFirstReadPosition(mDetail)
        //非自己角色显示在左侧
        mDetail?.voiceTopicOptions?.forEach { bean -> bean.isLeft = RoomModel.getInstance().ownAxgStudentRole != bean.roleCode }
        //数据区分显示
        showTopicData()
    }

    /**
     * 展示题目
     */
    private fun showTopicData() {
        //显示话题内容，之前先结束loading
        showLoading(false)
        showData()
    }

    /**
     * 确定第一句跟读位置
     */
    private fun intFirstReadPosition(mDetail: InteractTopicDetailEntity?) {
        if (checkFragmentHide()) return
        val voiceTopicOptions = mDetail?.voiceTopicOptions
        var bean: InteractTopicDetailEntity.VoiceTopicOptionsBean
        val size = voiceTopicOptions?.size ?: 0
        for (i in 0 until size) {
            bean = voiceTopicOptions!![i]
            //回放/单人：从第一个自己角色的句子开始
            if (isPlayOrSingle()) {
                if (bean.roleCode == RoomModel.getInstance().ownAxgStudentRole) {
                    bean.isRead = true
                    mDetail?.canFirstRead = true
                    curr = i
                    ReportLog.log("英语对话语音题","setData-第一个被读句子=${bean.textContent},句子角色=${bean.roleCode},自己角色=${RoomModel.getInstance().ownAxgStudentRole}")
                    return
                }
            } else {//主讲模式：从第一句开始
                if (i == 0) {
                    bean.isRead = true
                    mDetail?.canFirstRead = (RoomModel.getInstance().ownAxgStudentRole == bean.roleCode)
                    curr = i
                    ReportLog.log("英语对话语音题","setData-第一个被读句子=${bean.textContent},句子角色=${bean.roleCode},自己角色=${RoomModel.getInstance().ownAxgStudentRole}")
                }
            }
        }
    }


    /**
     * 是否为回放或单人跟读
     */
    private fun isPlayOrSingle(): Boolean {
        return RoomModel.getInstance().isShowPlayback || RoomModel.getInstance().single
    }

    /**
     * 获取答题分数
     * @param evaluateResult 先声得分结果
     */
    fun getAiScore(evaluateResult: String?) {
        if (checkFragmentHide()) return
        isSelfEndTopic()
        val bean = mList!![curr]
        NGLog.d("英语对话语音题","getAiScore-isTalkEnd=${isTalkEnd}")
        mPresenter?.getAiScoreOrSettlement(evaluateResult, isTalkEnd, false, bean.id)
    }

    /**当前题目结束+下一题是对方 标识*/
    fun isSelfEndTopic() {
        if (checkFragmentHide()) return
        if (mList.isNullOrEmpty() || mPresenter == null) return
        if (curr == mList!!.size - 1) {
            isTalkEnd = true
        }
        if (isPlayOrSingle()) {
            // 后面已没有自己要读的句子
            val roleNextIndex = mPresenter?.getRoleNextIndex(mList, curr)!!
            if (roleNextIndex > mList!!.size) isTalkEnd = true
        }
    }

    /**跟读前静音
     * 1/已创建语音引擎房间，静音子引擎本地音频流之外的处理交给muteAudio
     * 2/未创建，小班课关闭主引擎录音
     */
    private fun muteVoiceEngineAudioStream() {
        NGLog.d(TAG,"muteVoiceEngineAudioStream-回放/落单:${isPlayOrSingle()},isCreatevoiceEngine=${mIsCreateVoiceEngine}")
        if (!mIsCreateVoiceEngine) {
            if (RoomModel.getInstance().isSmallGroupClass)  {
                GslLiveManager.getInstance().liveEngine.enableLocalAudio(false)
                ReportLog.log(TAG,"关闭小组课录音")
            }
            return
        }
        muteAudio(false)
    }


    /**
     * 语音引擎分组成功后，切换为子引擎采集音频
     */
    fun switchVoiceEngine() {
        if (checkFragmentHide() || mDetail == null) return
        ReportLog.log(TAG, "switchVoiceEngine-切换主讲模式,isSmallGroupClass=${RoomModel.getInstance().isSmallGroupClass}")
        //1/小班课-关闭子引擎音视频推流，设为观众
        if (RoomModel.getInstance().isSmallGroupClass) {
            GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(true)
            GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(true)
            GslLiveManager.getInstance().liveSubEngine.enableLocalAudio(false)
            GslLiveManager.getInstance().liveSubEngine.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        }
        //2/开启子流音频采集，关闭主流
        GslLiveManager.getInstance().getLiveSubEngine(1)?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.enableLocalAudio(true)
    }

    /**
     * 退出对话语音题：非回放且创建了语音引擎房间则退出引擎，否则拉题成功时重置小组课
     */
    private fun exitVoiceEngine() {
        ReportLog.log("英语对话语音题", "exitVoiceEngine-退出对话引擎，回放=${isPlayOrSingle()},mIsCreateVoiceEngine=${mIsCreateVoiceEngine},mShowSuccess=${mShowSuccess}")
        if (!RoomModel.getInstance().isShowPlayback && mIsCreateVoiceEngine) {
            mActionListener?.exitVoiceEngine()
            return
        }
        //拉题未成功，直接返回
        if (!mShowSuccess)  return
        mPresenter?.resetSmallGroupClass(mIsCreateVoiceEngine)
    }

    /**
     * 是否开启rtc音静音
     */
    private fun muteAudio(ismute: Boolean) {
        ReportLog.log("英语对话语音题","muteAudio-ismute=${ismute}，mIsCreateVoiceEngine=${mIsCreateVoiceEngine}")
        if (mIsCreateVoiceEngine) {
            GslLiveManager.getInstance()
                    .getLiveSubEngine(1)?.muteLocalAudioStream(ismute)
        }
    }

    /**
     * 对方离开房间：自己未在读时，滚动到下一题或进入结算
     */
    fun englishOpponentLeave() {
        if (checkFragmentHide()) return
        if (mDetail == null || mList.isNullOrEmpty() || mList!!.size == 0) {
            ReportLog.log(TAG, "englishOpponentLeave-对手离开了房间-自己在读")
            return
        }
        if (curr < mList!!.size && mList!![curr].roleCode == RoomModel.getInstance().ownAxgStudentRole && mList!![curr].isRead) {
            ReportLog.log(TAG, "englishOpponentLeave-对手离开了房间-自己在读")
            return
        }
        isSelfEndTopic()
        ReportLog.log(TAG, "englishOpponentLeave-对手离开了房间-isTalkEnd=${isTalkEnd}")
        //回放或者落单
        if (isPlayOrSingle() && isTalkEnd) {
            settlementPlayOrSingle(false)
            return
        } else {
            //如果是数据列表最后一条，直接进入结算-否则，主动滑动下一题
            val listIndex = mList!!.size - 1
            if (curr >= listIndex) {
                NGLog.d(TAG, "答题结束--等待结算")
                startSettlement()
                return
            }
            scrollToNext()
            startRead()
            return
        }
    }

    /**
     * 对方的得分信令，更新对应句子得分
     */
    fun englishDialogAiScore(body: InteractionSignalMsg) {
        if (checkFragmentHide() || mDetail == null) return
        if (RoomModel.getInstance().opponentAxgStudentID != body.opponentAxgStudentId) return
        updateAiScore(body.sentenceId, body.aiScore)
    }

    /**
     * 更新句子得分
     */
    private fun updateAiScore(sentencedId: String?, aiScore: String?) {
        if (checkFragmentHide() || mDetail == null || mList == null) return
        mList!!.forEachIndexed { index, bean -> if (sentencedId == bean.id) {
            bean.aiScore = aiScore ?: "0"
            bean.isRead = false
            mAdapter?.notifyItemChanged(index)
            ReportLog.log(TAG, "updateAiScore-aiScore=${aiScore}，得分位置=${index},sentenceId=${sentencedId}")
        } }
    }

    /**
     * 得分/结算结果回调
     */
    override fun setResultAiScore(isSettlement: Boolean, sentenceId: String?, result: EnglishEvaluateEntity?) {
        if (checkFragmentHide()) return
        if (isSettlement) {
            //结算，展示结果页面
            ReportLog.log(TAG,"setResultAiScore-准备展示结果页")
            result_ed?.setData(
                result,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        if (checkFragmentHide()) return
                        NGLog.d("英语对话语音题",
                            "setResultAiScore-展示结果页"
                        )
                        showEvaluateResult(result?.voiceTalkAvgScore)
                    }
                })
        } else {
           //普通分数回调直接更新每道题目的aiScore
            val aiScore = result?.voiceScores ?: "0"
            ReportLog.log(
                "英语对话语音题",
                "setResultAiScore-更新ai评分，aiScore=" + aiScore + ",isTalkEnd=" + isTalkEnd + ",isSettlement=" + isSettlement + ",isPlayOrSingle=" + isPlayOrSingle()+ ",isSettlementIng=" +isSettlementIng
            )
            updateAiScore(sentenceId, aiScore)
            settlementPlayOrSingle(isSettlement)
        }
    }

    /**
     * 当前非结算状态，先请求结算得分，回放/落单状态
     */
    private fun settlementPlayOrSingle(isSettlement: Boolean) {
        if (checkFragmentHide() || mDetail == null) return
        NGLog.d("英语对话语音题","settlementPlayOrSingle-尝试单人跟读结算，isSettlement=${isSettlement},isTalkEnd=${isTalkEnd},isPlayOrSingle=${isPlayOrSingle()},isSettlementIng=${isSettlementIng}")
        if (!isSettlement && isTalkEnd  && isPlayOrSingle() && !isSettlementIng) {
            //单人跟读结束，请求结算数据
            isSettlementIng = true
            mPresenter?.getAiScoreOrSettlement(null, true, true, null)
        }
    }

    /**
     * 两人跟读：收到结算信令且答题结束后，请求结算
     */
    fun startSettlement() {
        if (checkFragmentHide()) return
        ReportLog.log(TAG,"startSettlement-尝试两人跟读结算,isTalkEnd=${isTalkEnd},结算信令=${RoomModel.getInstance().englishDialogCanSettle},单人读=${isPlayOrSingle()}，isSettlementIng=${isSettlementIng}")
        if ((RoomModel.getInstance().englishDialogCanSettle) && !isPlayOrSingle() && isTalkEnd  && !isSettlementIng) {
            isSettlementIng = true
            mPresenter?.getAiScoreOrSettlement(null, true, true, null)
        }
    }

    /**
     * 统计自己应读的句子数
     */
    private fun countOwnTopics() {
        if (mList == null) return
        mList?.forEach { bean: InteractTopicDetailEntity.VoiceTopicOptionsBean ->
            if (bean.roleCode == RoomModel.getInstance().ownAxgStudentRole)  ownTopicCount++ }
    }

    /**
     * 引擎子流原始音频数据获取-fragment内调用
     */
    fun updateAudioData(gslAudioFrameListener: GSLAudioFrame) {
        //未开始跟读或未创建语音引擎房间，不收集音频流
        if (checkFragmentHide() || mDetail == null || isFollowReading == false  || !mIsCreateVoiceEngine) return
        RoomModel.getInstance().mH5VoiceEvaluate?.setAudioData(gslAudioFrameListener.data)
    }

    /**
     * Resumes a reading that was blocked by the permission check, but only when curr is an
     * own-role sentence.
     */
    fun getPermissionSuccess() {
        ReportLog.log(TAG,"getPermissionSuccess")
        if (checkFragmentHide() || mDetail == null || mList.isNullOrEmpty()) {
            ReportLog.log(TAG,"getPermissionSuccess-页面已关闭，或者当前是对方在读")
            return
        }
        //获取权限成功时，当前是我方读，开始跟读
        if (mList?.get(curr)?.roleCode == RoomModel.getInstance().ownAxgStudentRole) clickVoiceAndStartEvaluate() else ReportLog.log(TAG,"getPermissionSuccess-页面已关闭，或者当前是对方在读")
    }

    /**
     * Reports the error exit and closes the page; userLogout below only reports.
     */
    fun englishDialogErrorExit(exitType: Int, outReason: String) {
        if (checkFragmentHide()) return
        //通知异常退出，并关闭答题页
        mPresenter?.englishDialogErrorExit(exitType, outReason)
        mActionListener?.stopInteraction(22)
    }

    fun userLogout(exitType: Int, outReason: String) {
        //登出，只发送通知
        mPresenter?.englishDialogErrorExit(exitType, outReason)
    }

    //接收拉题结果
    override fun setEnglishDialogData(data: InteractTopicDetailEntity?) {
        if (checkFragmentHide()) return
        mDetail = data
        showEnglishDialogData()
    }


    //接收分组结果
    fun groupSuccess(isCreatevoiceEngine :Boolean) {
        if (checkFragmentHide()) return
        mIsCreateVoiceEngine = isCreatevoiceEngine
        showEnglishDialogData()
    }

    /**
     * 分组成功且拉题成功后展示数据
     */
    private fun showEnglishDialogData() {
        if (checkFragmentHide()) return
        //1.学生回放直接视为分组成功
        val showPlayback = RoomModel.getInstance().isShowPlayback
        if (showPlayback) RoomModel.getInstance().englishDialogGroupSucess = true
        //2.拉题数据和分组成功都满足才展示
        if (mDetail != null && RoomModel.getInstance().englishDialogGroupSucess) {
            mShowSuccess = true
            //设置成功状态，
            setData()
        } else {
            ReportLog.log(TAG, "showEnglishDialogData-等待信令或拉题结果，data不为空=${mDetail != null},分组成功=${RoomModel.getInstance().englishDialogGroupSucess}")
        }
    }

    /**
     * True after onDestroyView, while hidden, or once detached. Nearly every method checks it
     * first, so late network, animation and signal callbacks do nothing once the page is closed.
     */
    override fun checkFragmentHide(): Boolean {
        //页面已销毁、不可见或已detach
        return if (isDestroyView || !this.isVisible || this.isDetached) {
            ReportLog.log(TAG, "checkFragmentHide-答题页面已关闭，isVisible=$isVisible")
            true
        } else false
    }

    /**
     * 显示/隐藏加载框
     * @param isShow
     */
    private fun showLoading(isShow: Boolean) {
        ReportLog.log(TAG, "showLoading-isShow=$isShow")
        evl_loading_fragment?.visibility = if (isShow) View.VISIBLE else View.GONE
        evl_loading_fragment?.show(isShow)
    }

    /**
     * 展示结果布局,结果回显
     */
    override fun initResultView(data: InteractTopicDetailEntity?) {
        if (checkFragmentHide()) return
        ReportLog.log(TAG, "展示结果页")
        mShowSuccess = true
        val list = data?.voiceTopicOptions
        if (list.isNullOrEmpty()) {
            ReportLog.log(TAG,"题目数据为空")
            mActionListener?.stopInteraction(22)
            return
        }
        //非自己角色显示在左侧
        list.forEach { bean : InteractTopicDetailEntity.VoiceTopicOptionsBean ->  bean.isLeft = !(data?.roleCode == bean.roleCode) }
        mAdapter = RecycleAdapter(mContext, list)
        rv_english_dialog?.adapter = mAdapter
        //平均得分
        showEvaluateResult(data?.voiceTalkAvgScore)
        showLoading(false)
    }

    /**
     * 关闭fragment
     */
    override fun closePage() {
        mActionListener?.stopInteraction(22)
    }

    /**
     * 展示测评平均得分，并支持列表滑动
     * @param score
     */
    private fun showEvaluateResult(score: CharSequence?) {
        ReportLog.log(TAG, "showEvaluateResult--展示测评得分并支持列表滑动")
        val talkAvgScore = if (score.isNullOrEmpty()) "0" else score
        val last = SpanUtils()
            .append(talkAvgScore)
            .setFontSize(29, true)
            .append("分")
            .setFontSize(13, true)
            .create()
        tv_evl_result?.text = last
        tv_evl_result?.setVisibility(View.VISIBLE)
        iv_evl_result_hint?.setVisibility(View.VISIBLE)
        //支持列表滑动
        rv_english_dialog?.supportScroll(true)
    }


    /**
     * 资源释放
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is set before release so that callbacks fired during release already see the
        // page as closed.
        isDestroyView = true
        ReportLog.log(TAG, "onDestroyView=${isDetached}")
        release()
    }

    /**
     * 释放资源
     */
    private fun release() {
        ReportLog.log("英语对话语音题","释放资源--release")
        mShowResultView = false
        tv_evl_result?.setVisibility(View.GONE)
        iv_evl_result_hint?.setVisibility(View.GONE)
        showLoading(false)
        isFollowReading = false
        curr = 0
        tv_read_before_ed?.setVisibility(View.GONE)
        mReadBeforeAnimation?.removeAllUpdateListeners()
        mReadBeforeAnimation?.removeAllListeners()
        if (mReadBeforeAnimation?.isStarted == true || mReadBeforeAnimation?.isRunning == true) mReadBeforeAnimation?.end()
        mDetail = null
        mList?.clear()
        mAdapter?.notifyDataSetChanged()
        isTalkEnd = false
        ownTopicCount = 0
        isSettlementIng = false
        exitVoiceEngine()
        voice_edv?.release()
        result_ed?.release()
        RoomModel.getInstance().mH5VoiceEvaluate?.cancelVoiceEvaluate()
        RoomModel.getInstance().releaseEnglishDialogData()
        mIsCreateVoiceEngine = false//是否创建语音引擎房间，决定用哪个引擎，获取话筒音频源
        mIsNeed  = false
        mShowSuccess = false
    }

    /**
     * 是否直接展示结果页
     */
    fun showResult(isShow: Boolean) {
        mShowResultView = isShow
    }

    /**
     * The presenter is detached here rather than in onDestroyView, so hide and show cycles keep
     * using the same presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetach()
        mPresenter = null
    }

    /***************************************************************************************************************************************************************************************
     * 四 滑动信令处理
     */

    /**
     * 收到滑动信令：根据sentenceId找到位置，滑动到该句子
     */
    fun signSlideNextTopic(body: InteractionSignalMsg): Boolean {
        if (checkFragmentHide() || mDetail == null) return false
        val sentencedIndex: Int = mPresenter?.getSentencedIndex(body.sentenceId,mList) ?: -1
        if (sentencedIndex != -1) {
            //只处理当前位置之后的sort
            val sort = body.sort ?: 0
            if (sort > mList?.get(curr)?.sort!! && !isTalkEnd) {
                if ((mList?.size?.minus(1) ?: 0) > curr) {
                    if (isFollowReading == true) {
                        voice_edv?.showRootView(false)
                        //离开跟读时结束跟读
                        cancelEvaluate()
                    }
                    val index = sentencedIndex - curr
                    NGLog.d("英语对话语音题", "sentencedPosition=$sentencedIndex,index=$index")
                    scrollToNext(index)
                    return true
                }
            }
        }
        ReportLog.log(TAG, "滑动异常-sort=" + body.sort + ",当前sort=" + mList?.get(curr)?.sort + ",id=" + body.sentenceId)
        return false
    }

    /**
     * 收到可跟读信令：最后一道则结算，否则滑动到目标句子后开始跟读
     */
    fun signCanStartReadNext(body: InteractionSignalMsg) {
        if (checkFragmentHide() || mDetail == null) return
        //最后一道结算直接拦截结算
        if (curr >= (mList!!.size - 1)) {
            NGLog.d("英语对话语音题", "signCanStartReadNext_答题结束--等待结算")
            startSettlement()
            return
        }
        if (signSlideNextTopic(body)) startRead()
    }



    /***************************************************************************************************************************************************************************************
     * 六 测试入口，testOpen开启时可用
     */
    private fun setTestClickListener() {
        if (!testOpen) return
        test_ll_edv?.visibility = View.VISIBLE
        slide_edv?.setOnClickListener { v ->
            val msg =interactionTestSignalMsg()
            NGLog.d("英语对话语音题","id=${index_edv.text}")
            msg?.let { signSlideNextTopic(it) }
        }
        read_edv?.setOnClickListener { v ->
            val msg =interactionTestSignalMsg()
            msg?.canRead = true
            NGLog.d("英语对话语音题","id=${index_edv.text}")
            if (msg != null && msg.canRead == true && RoomModel.getInstance().ownAxgStudentRole == msg.ownAxgStudentRole) signCanStartReadNext(msg) else toastCenter(mContext,"无法跟读")
        }
    }

    /**
     * 根据输入的位置构造测试用的滑动信令
     */
    private fun interactionTestSignalMsg(): InteractionSignalMsg? {
        val msg = InteractionSignalMsg()
        if (index_edv.text.isNullOrEmpty()) {
            toastCenter(mContext, "请输入跳转位置")
            return null
        }
        msg.sentenceId = index_edv.text.trim().toString()
        msg.sort = index_edv.text.trim().toString().toInt()
        if (!mList.isNullOrEmpty() && msg.sort!! <= mList!!.size - 1) {
            msg.ownAxgStudentRole = mList!![msg.sort!!].roleCode
            return msg
        }
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(): EnglishDialogFragment {
            return EnglishDialogFragment()
        }
    }
}
