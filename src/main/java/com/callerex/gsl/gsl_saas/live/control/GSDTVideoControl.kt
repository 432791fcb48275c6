/*
 * Keeps a Polyv video view in step with a live room's server clock, so a recorded stream plays as
 * if live and pauses at timed interactive events. openLoop starts a 100 ms Timer that posts to a
 * background HandlerThread. Each tick reads the player position and runs correntEventTime, which
 * works out the target position by taking off the waits of events already passed. It then calls
 * corrent to change speed or seek, correntEventDeal to pause at an event and set the resume time,
 * and checkEventEndAndPlayerContinuePlay to restart playback. setMediaPlayer and setEventList
 * supply the player and events; interactInfoChange updates events from signals, and destroy stops
 * the loop.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.easefun.polyvsdk.video.IPolyvVideoView
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.PolyvVideoView
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.manager.live.bypass.bean.Event
import com.callerex.gsl.manager.live.bypass.bean.GslInteractInfoChangeBean
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class GSDTVideoControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PolyvBaseMediaController(context, attrs, defStyleAttr) {

    /**
     * Receives JS calls: player status at events and forwarded interaction signals.
     */
    private var mWebContainer: GSCloudEnjoyWebGroup? = null

    /** 校时Handler */
    private var mHander: LoopCorrentHandler? = null
    /**
     * Fires the ticks; openLoop replaces it, and corrent or destroy cancels it.
     */
    private var mTimer: Timer? = null

    /** 互动 */
    private var mEventList: List<Event>? = null
    private var mVideoView: PolyvVideoView? = null

    /**
     * Set true on every tick, false when the live end is reached or on destroy; this class never
     * reads it.
     */
    var isLoop = false

    fun setWebContainer(webContainer: GSCloudEnjoyWebGroup) {
        mWebContainer = webContainer
    }

    /**
     * 获取互动信息
     */
    fun setEventList(listJs: String?, listBean: List<GslInteractInfoChangeBean>?) {

        if (!listJs.isNullOrEmpty()) {
            // Events are decoded from JSON; the sorted copy below holds the same Event objects, so
            // changes made through `list` also show up in mEventList.
            mEventList = GsonUtils.fromJson(listJs, object : TypeToken<MutableList<Event>>() {}.type)
            mEventList?.let { list ->
                mEventList = list.sortedBy {
                    it.position
                }
                list.forEach { e ->
                    e.waitTime = getActiveDuration(e) * 1000 //ms 需要计算用到，所以赋值
                    e.isFinish = true
                }
                // A server entry overrides an event only if its updateTime is newer; ids match on
                // the position with trailing zeros stripped, e.g. 12.50 gives "12.5".
                listBean?.forEach {  groupInstreact ->
                    list.find {  e ->
                        groupInstreact.interactId == double2Str(e.position)
                    }?.let{  e ->
                        //更新互动状态
                        if (groupInstreact.updateTime > e.updateTime) {
                            e.isFinish = groupInstreact.stopState == 0
                            e.waitTime = groupInstreact.duration * 1000
                            e.updateTime = groupInstreact.updateTime
                        }
                    }
                }
                //排完序的事件列表
                GslSaasLog.d("排序后：" + mEventList.json())
            }
        }
    }

    /**
     * Cancels any earlier timer and handler thread first, so only one correction loop runs at a
     * time.
     */
    fun openLoop() {
        //取消可能正在运行的定时器
        mTimer?.cancel()
        //退出当前线程
        mHander?.quit()
        mHander?.release()
        mTimer = Timer()
        mHander = LoopCorrentHandler()
        mHander?.let {
            it.setSyncEventListener {
                // This is the player's own position, not the wall-clock position; it becomes
                // corrent's playerTime.
                val shouldBePlayPosition = mVideoView?.currentPosition?.toLong() ?: 0
                mVideoView?.duration
                // Position 0 means playback has not started, so that tick is skipped.
                if (shouldBePlayPosition == 0L) {
                    return@setSyncEventListener
                }
                startLoopCorrent(shouldBePlayPosition)
            }
        }
        // No delay, then every 100 ms; the handler ignores the message code.
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                isLoop = true
                mHander?.sendEmptyMessage(100)
            }

        }, 0, 100)
    }

    private fun playOrPause() {
        mVideoView?.apply {
            if (isPlaying) pause() else start()
        }
    }

    /**
     * 播放器是否播放完整个直播时间轴
     */
    fun isPlayEnd(): Boolean {
        val shouldBePlayPosition = getShouldBePlayPosition()
        val duration = mVideoView?.duration ?: 0
        if (shouldBePlayPosition < duration) {
            if (duration - 1000 - shouldBePlayPosition > 1000) {
                return false
            }
        }
        return true
    }

    /**
     * 应该播放到哪
     */
    private fun getShouldBePlayPosition(): Long {
        // Milliseconds since the room's start time, on the server clock.
        return getStandardTime() - GslRoomManager.getInstance().roomInfo.startTime
    }

    private fun getStandardTime(): Long {
        //标准时间 = 服务器时间（本地时间+时间差值）
        return System.currentTimeMillis() + GslRoomManager.getInstance().remoteTimeOffset
    }

    /**
     * 开始校时
     */
    private fun startLoopCorrent(realNeedTime: Long) {
        correntEventTime(realNeedTime)
    }

    /**
     * 校时修正
     * [realNeedTime] 实时应该播放点
     * [playerTime] 播放器实时播放点
     */
    private fun corrent(playerTime: Long, realNeedTime: Long) {
        val videoView = mVideoView ?: return
        if (!videoView.isPlaying || videoView.duration < 1) {
            //暂停或没有时长时不校时
            return
        }
        //如果需要的时间超过了结束时间，则结束播放
        if (realNeedTime > videoView.duration) {
            ToastUtil.toastCenter(context, "直播已结束")
            mTimer?.cancel()
            isLoop = false
            mVideoView?.let { it.seekTo(it.duration.toLong()) }
            return
        }
        //时间差值
        val diffTime = realNeedTime - playerTime

        if (diffTime >= -5000 && diffTime < -499) {
            mVideoView?.setSpeed(0.2f)
            GslSaasLog.d("误差：$diffTime|倍速调整为：0.2")
        } else if (diffTime >= -499 && diffTime < 501) {
            mVideoView?.setSpeed(1.0f)
            GslSaasLog.d("误差：$diffTime|倍速调整为：1.0")
        } else if (diffTime >= 501 && diffTime < 5001) {
            mVideoView?.setSpeed(2.0f)
            GslSaasLog.d("误差：$diffTime|倍速调整为：2.0")
        } else {
            //视频重新seek到指定位置
            mVideoView?.seekTo(realNeedTime + OFFSET_TIME)
            GslSaasLog.d("误差：" + diffTime + "|直接seek")
        }
    }

    /**
     * 校准事件
     */
    private fun correntEventTime(realNeedTime: Long) {
        val shouldBePlayPosition = getShouldBePlayPosition()
        var useTime = shouldBePlayPosition
        val list = mEventList
        if (list != null && list.isNotEmpty()) {
            var totalEventIntervalTime: Long = 0
            for (e in list) {
                val eventIntervalTime = e.waitTime
                val pos = (e.position * 1000).toLong()
                val eventStart = pos + totalEventIntervalTime
                //没有结束的互动或处于互动内，播放点停在互动位置
                if (!e.isFinish || (shouldBePlayPosition >= eventStart && shouldBePlayPosition <= eventStart + eventIntervalTime)) {
                    useTime = pos
                    break
                }
                if (shouldBePlayPosition > eventStart + eventIntervalTime) {
                    totalEventIntervalTime += eventIntervalTime
                    useTime = shouldBePlayPosition - totalEventIntervalTime
                } else if (shouldBePlayPosition < eventStart) {
                    useTime = shouldBePlayPosition - totalEventIntervalTime
                    break
                }
            }
            // Argument order: the player's position fills playerTime and the computed target fills
            // realNeedTime.
            corrent(realNeedTime, useTime)
            correntEventDeal(useTime)
            checkEventEndAndPlayerContinuePlay(useTime)

        } else {
            // 没有事件就正常校准
            corrent(realNeedTime, useTime)
            correntEventDeal(useTime)
            checkEventEndAndPlayerContinuePlay(useTime)
        }
    }

    /**
     * 互动el方法处理
     * position = ms
     */
    private fun correntEventDeal(realNeedTime: Long) {
        mEventList?.let {
            for (i in it.indices) {
                val e = it[i]
                val startPos = (e.position * 1000).toLong()
                if (Math.abs(startPos - realNeedTime) <= EVENT_INTERVAL.toLong()) {
                    //互动开始，给网页发送信令
                    syncPlayerInfoToWeb(startPos)
                    //计算互动时间结束需要播放器继续播放时间戳
                    if (e.waitTime > 0 && mVideoView?.isPlaying == true) {
                        GslSaasLog.d("互动发生时间：" + e.position + "|互动类型：" + e.type + "|时长：" + e.waitTime)
                        mVideoView?.pause()
                        // How far into this event's wait the wall clock already is. Example:
                        // target 30000, wall 36000, earlier waits 5000 gives 1000; with a 3000
                        // wait, playback resumes 2000 ms from now.
                        val seekTime = getShouldBePlayPosition() - realNeedTime - alreadyPassEventTotalWaitTime(realNeedTime)
                        val leftTime = e.waitTime - seekTime //剩下还要等多久
                        mEventAndStartPlayerTime = getStandardTime() + leftTime
                    }
                    if (!e.isFinish) {
                        //未结束互动事件，播放器停止播放
                        if (mVideoView?.isPlaying == true) {
                            mVideoView?.pause()
                        }
                        //标记结束时间不可达
                        mEventAndStartPlayerTime = java.lang.Long.MAX_VALUE
                        return
                    } else if (e.isFinish && mEventAndStartPlayerTime == java.lang.Long.MAX_VALUE) {
                        val seekTime = getShouldBePlayPosition() - realNeedTime - alreadyPassEventTotalWaitTime(realNeedTime)
                        val leftTime = e.waitTime - seekTime //剩下还要等多久
                        mEventAndStartPlayerTime = getStandardTime() + leftTime
                    }
                    return
                }
            }
        }
    }

    /**
     * 0 means no pending resume, Long.MAX_VALUE means wait for an unfinished event, and any other
     * value is the server time at which to resume.
     */
    private var mEventAndStartPlayerTime: Long = 0

    /**
     * 已经走过的互动事件，等待的总时间
     */
    private fun alreadyPassEventTotalWaitTime(playerTime: Long): Long {
        var waitTime: Long = 0

        mEventList?.let {
            for (i in it.indices) {
                val e = it[i]
                val startPos = (e.position * 1000).toLong()
                if (playerTime > startPos + EVENT_INTERVAL) {
                    waitTime += e.waitTime
                } else {
                    break
                }
            }
        }
        return waitTime
    }

    /**
     * 检测动态事件是否结束
     * 动作结束时间是 [mEventAndStartPlayerTime]
     * getStandardTime() >= mEventAndStartPlayerTime 允许播放了
     */
    private fun checkEventEndAndPlayerContinuePlay(realNeedTime: Long) {
        // Before the resume time, a paused player restarts only if the target is more than 1000 ms
        // ahead of it and still before the end; a playing or missing player returns here.
        if (mEventAndStartPlayerTime <= 1 || getStandardTime() < mEventAndStartPlayerTime) {
            //未到结束时间时，只有播放器暂停且落后较多才继续播放
            if (mVideoView?.isPlaying != false) {
                return
            }
            if (realNeedTime <= (mVideoView?.currentPosition?.toLong() ?: 0) + 1000) {
                return
            }
            if (realNeedTime >= (mVideoView?.duration?.toLong() ?: 0)) {
                return
            }
        }
        GslSaasLog.d("realNeedTime=" + realNeedTime + "|currentPosition=" +
                ((mVideoView?.currentPosition?.toLong() ?: 0) + 1000) + "|duration=" + (mVideoView?.duration?.toLong() ?: 0))
        mVideoView?.apply { start() }
        // Clears the pending resume so later ticks do not call start again for the same event.
        mEventAndStartPlayerTime = 0
    }

    /**
     * 收到互动信息变更信令，更新互动状态
     */
    fun interactInfoChange(message: GslSignalMessage<*>) {
        // Parse or lookup errors are logged and swallowed, so a bad signal never reaches the
        // caller.
        try {
            val bean = parse(message.body.toString(), GslInteractInfoChangeBean::class)
            JSONObject().apply {
                // The raw signal goes to the web page before, and whether or not, a matching event
                // is found.
                put("signal", message.originalMessage)
            }.let {
                mWebContainer?.nativeCallJs("TO_WEB_ACTION_PASS_SIGNAL", it)
            }
            GslSaasLog.d("收到互动信息变更信令：" + bean.json())
            mEventList?.find {
                bean.interactId == double2Str(it.position) //和位置强关联，这里需要注意
            }?.let { e ->
                //更新互动状态
                if (bean.updateTime > e.updateTime) {
                    e.updateTime = bean.updateTime
                    e.waitTime = bean.duration * 1000
                    e.isFinish = bean.stopState == 0
                }
            }
        } catch (e: Exception) {
            GslSaasLog.e(e)
        }
    }

    private fun double2Str(dou: Double): String {
        // Goes through toString so the text is the short decimal form, e.g. 30.0 gives "30" and
        // 1.0E7 gives "10000000".
        return BigDecimal(dou.toString()).stripTrailingZeros().toPlainString()
    }

    /**
     * 计算互动事件时长
     * 单位 s
     */
    private fun getActiveDuration(event: Event): Int {
        var duration = 0
        val params = event.params
        // With null params this is false, so the interactTime branch yields null and then 0.
        val interactZero = params?.interactTime == 0
        when (event.type) {
            100 -> {
                duration = (if (interactZero) params?.duration else params?.interactTime) ?: 0
            }
            101 -> {
                duration = (if (interactZero) params?.duration else params?.interactTime) ?: 0
                duration += 2
            }
            102 -> {
                duration = (if (interactZero) params?.duration else params?.interactTime) ?: 0
                if (params?.topicType != 0) {
                    if (params?.source == 3) {
                        duration += 3
                    } else {
                        duration += (params?.calculateTime ?: 0)
                        duration += 5
                    }
                }
            }
            else -> {
            }
        }
        return duration
    }

    override fun setAnchorView(view: View) {

    }

    override fun setMediaPlayer(player: IPolyvVideoView) {
        // Any IPolyvVideoView that is not a PolyvVideoView throws ClassCastException here.
        mVideoView = player as PolyvVideoView
    }

    /**
     * This controller draws no UI, so the show and hide calls do nothing and isShowing is always
     * false.
     */
    override fun show(timeout: Int) {

    }

    override fun show() {

    }

    override fun hide() {

    }

    override fun isShowing(): Boolean {
        return false
    }

    override fun release() {

    }

    override fun destroy() {
        // cancel returns Unit, so the null assignment runs only when a timer existed.
        mTimer?.cancel()?.apply {
            mTimer = null
        }
        mHander?.apply {
            quit()
            release()
        }?.apply {
            mHander = null
        }
        isLoop = false
        mWebContainer = null
    }

    /**
     * 定时校准Handler，用于定时读取当前播时间,定时校准更新时间
     */
    class LoopCorrentHandler : HandlerThread("loopCorrent") {
        private var mHandler: Handler? = null
        private var mEventListener: (() -> Unit)? = null

        fun setSyncEventListener(eventListener: () -> Unit) {
            mEventListener = eventListener
        }

        init {
            start()
            mHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    mEventListener?.invoke()
                }
            }
        }

        fun sendEmptyMessage(what: Int) {
            mHandler?.sendEmptyMessage(what)
        }

        fun release() {
            // After this, sendEmptyMessage does nothing and no queued tick can reach the listener.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
            mEventListener = null
        }
    }

    /**
     * 同步播放器数据
     */
    private fun syncPlayerInfoToWeb(position: Long) {
        val duration = mVideoView?.duration?.toLong() ?: 0
        JSONObject().apply {
            put("ct", position)            //当前播放点
            put("dt", duration)            //最大视频时间
            put("st", GslRoomManager.getInstance().roomInfo.startTime)            //直播开始时间
            put("rs", GslRoomManager.getInstance().roomState.code)            //直播状态码
            put("ws", GslRoomManager.getInstance().roomInfo.whiteBoardStatus) //白板状态
        }.let {
            mWebContainer?.nativeCallJs("PLAYER_STATUS", it)
        }
    }


    companion object {
        /** 事件和当前播放时间间隔 ms*/
        const val EVENT_INTERVAL = 150

        /** 直接seek时附加的时间 ms */
        const val OFFSET_TIME = 3000
        const val INTREACT_ADD_TIME = 2
    }
}
