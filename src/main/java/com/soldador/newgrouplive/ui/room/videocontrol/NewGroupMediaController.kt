/*
 * Runs one seek bar and play/pause control over a playlist of recorded media, treating the list as
 * a single timeline whose total length the caller supplies. On each refresh, calcCurProgress adds
 * the lengths of earlier media to the player's position to get a place on that timeline. On a
 * seek, calcMedia does the reverse: it finds the media that holds the target and either seeks
 * inside the current video or loads another one. Two loops share the state. A handler redraws the
 * text, bar and buffer every 300 ms once initTimer is called, and a Timer posts every 100 ms to
 * mainHandler, which feeds the progress listener. mDraggingStatus freezes the display and gates
 * calcMedia, and destroy stops both loops.
 */
package com.soldador.newgrouplive.ui.room.videocontrol

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.easefun.polyvsdk.player.proseminar.PlayingProgressInfo
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.easefun.polyvsdk.video.IPolyvVideoView
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.PolyvVideoView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import kotlinx.android.synthetic.main.newlive_controller_media.view.*
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.Formatter
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * 播放控制器
 */
class NewGroupMediaController : PolyvBaseMediaController, View.OnClickListener {

    /**
     * 视频控制器是否正在显示
     */
    private var isShowing = false

    /**
     * Reused for every progress label; parseProgressText clears it before each use.
     */
    private val mBuilder = SpannableStringBuilder()

    private var mVideoView: PolyvVideoView? = null //自定义自己的VideoView

    /**
     * Length in ms of the whole playlist as set by the caller; every mapping between bar steps and
     * positions divides by it.
     */
    private var mTotalDuration = 0L

    //缓存的seek位置，非0时代替PolyvVideoView的当前播放位置，并用于修正系统计时器
    var mSeekPosition = 0

    /**
     * Media in play order; their durations are summed to turn positions inside one video into
     * positions on the whole timeline.
     */
    private var mMediaList: List<IGslPlaybackMedia>? = null

    /**
     * Index into mMediaList of the media currently loaded in the player.
     */
    var mMediaIndex = 0

    /**
     * Timer-to-mainHandler message, sent every 100 ms to drive the progress listener.
     */
    private val WHAT_PROGRESS = 10

    /**
     * Message that makes showProgress repost itself, so one message keeps the redraw loop alive.
     */
    private val SHOW_PROGRESS = 11

    /**
     * Scheduled in initView at construction; destroy cancels it and sets it to null.
     */
    private var mainTimer: Timer? = Timer()

    private var onPlayingProgressListener: Proseminar.OnPlayingProgressListener? = null
    private val progressInfo = PlayingProgressInfo()

    /**
     * Last position handed to the listener, so repeated identical positions are not reported
     * again.
     */
    private var lastProgressPosition: Long = 0

    var mOperateFromUser = false

    /**
     * When true, the next play press starts over from the first media; seekVideo clears it.
     */
    var mIsPlayComplete = false

    /**
     * Once a cross-video seek sets this, showProgress keeps using mSeekPosition instead of the
     * player's position; only recycler clears it here.
     */
    var mIsSeekToNextVideo = false

    /**
     * When set, showProgress shows position 0 for one tick and clears it.
     */
    @Volatile
    var isSingleVideoPlayComplete = false

    /**
     * Follows the player position only while the new position stays within 3000 ms of it.
     */
    var errorRetryPosition: Long = 0

    /**
     * Furthest timeline position shown so far; DRAG_SEEK_RECORD allows seeks only up to here and
     * falls back to it.
     */
    var maxTimeWatchDuration = 0

    /**
     * True while a seek is applied: showProgress leaves text and bar alone, and calcMedia does
     * nothing unless it is set.
     */
    var mDraggingStatus = false

    //拖动回调
    private var onDragSeekListener: OnDragSeekListener? = null

    /**
     * Counts finished drags; events are sent on the even counts only.
     */
    private var dragFlag: Long = 0

    //限制拖动策略
    var dragSeekStrategy = 0

    /**
     * Bound to the main looper and holding this controller weakly, so timer ticks reach the
     * listener on the main thread.
     */
    private val mainHandler = MainHandler(Looper.getMainLooper(), this)

    private val TAG = "NewGroupMediaController"

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Uses the looper of the constructing thread and runs the self-reposting showProgress loop.
     */
    private val handler : Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SHOW_PROGRESS) {
                showProgress()
            }
        }
    }

    private fun initView(context: Context?){
        // Attaching the layout to this view is what lets the synthetic view ids used below
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.newlive_controller_media, this)
        initListener()

        // 初始化播放器timer
        if (mainTimer != null) {
            // Fixed-delay schedule: first tick at once, then about every 100 ms until destroy
            // cancels the timer.
            mainTimer!!.schedule(
                ProgressTimerTask(this),
                0,
                100
            )
        }
    }

    // 拖动
    fun seekVideo(position : Int) {
        if (mIsPlayComplete){
            mIsPlayComplete = false
        }
        mDraggingStatus = true
        // Rounded down to two decimals, so the bar moves in 1% steps; e.g. 90000 of 360000 ms with
        // a max of 1000 gives 0.25 × 1000 = 250. A zero total throws, so setTotalDuration must run
        // first.
        val progress = BigDecimal(position).divide(BigDecimal(mTotalDuration), 2, BigDecimal.ROUND_DOWN).toDouble() * seekBar.max
        NGLog.d(TAG, "position= $position, mTotalDuration = $mTotalDuration,  progress = $progress")
        seekBar.progress = progress.toInt()
        // calcMedia acts only because mDraggingStatus was just set, and it clears the flag when a
        // media matches.
        calcMedia(position)
        invokeOnPlayingProgressListener()
        mDraggingStatus = false
    }

    private fun initListener() {
        ivPlay.setOnClickListener(this)

        // 点播拖动进度条
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // e.g. total 600000 ms with progress 500 of max 1000 gives 300000 ms.
                val newPosition = (mTotalDuration * progress / seekBar.max).toInt()
                NGLog.d(TAG, "fromUser = $fromUser" + " progress = " + progress + " newPosition = " + newPosition)
                // Updates made by showProgress come through here too and are ignored.
                if (!fromUser || mVideoView == null) {
                    return
                }
                // Keeps showProgress from overwriting the label, which shows the drag target until
                // release.
                mDraggingStatus = true
                parseProgressText(PolyvTimeUtils.generateTime(newPosition.toLong()), "/" + PolyvTimeUtils.generateTime(mTotalDuration))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (null != onDragSeekListener) {
                    onDragSeekListener!!.onStartDrag()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStopTrackingTouch")
                if (mVideoView == null) {
                    return
                }
                if (seekBar == null) {
                    return
                }

                val seekToPosition = (mTotalDuration * seekBar.progress / seekBar.max).toInt()
                Log.d(TAG, "progress=" + seekBar.progress + ", maxProgress=" + seekBar.max + ", format=" +
                        PolyvTimeUtils.generateTime(seekToPosition.toLong()) + ", seekToPosition=" + seekToPosition + ", duration=" + mTotalDuration)
                // After playback has completed, a seek also restarts the player.
                if (mVideoView!!.isCompletedState) {
                    if (mVideoView!!.isCompletedState && seekToPosition / seekBar.max * seekBar.max <= mTotalDuration / seekBar.max * seekBar.max) {
                        NGLog.d(TAG, "seek isCompletedState = true")
                        calcMedia(seekToPosition)
                        mVideoView!!.start()
                        // 播放完成状态下拖动 收集按钮点击日志
                        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_431", StatisticsParamsUtil.getInstance().defaultStatisticsParams)
                    }
                } else {
                    // canDragSeek also tells the listener whether the drag succeeded or was
                    // banned.
                    if(canDragSeek(seekToPosition)) {
                        calcMedia(seekToPosition)
                    } else if (dragSeekStrategy == DRAG_SEEK_RECORD) {
                        // 还原到已看回放位置
                        calcMedia(maxTimeWatchDuration)
                    }
                    NGLog.d(TAG, "seek isCompletedState = false")
                }
                // Reports only if the player position actually changed.
                invokeOnPlayingProgressListener()
                mDraggingStatus = false
                // Messages go out on every second drag, i.e. on counts 2, 4, 6 and so on.
                dragFlag++

                if (dragFlag%2 == 0L){ // dragFlag为偶数时派发消息切换事件

                    Event.dispatchCustomEvent("action_change_message", seekToPosition.toLong())

                    if (!UtilsInitializer.isBeixiao()) {
                        Event.dispatchCustomEvent("action_caculate_course_card_status", mTotalDuration * seekBar.progress)
                    }
                }

                if (null != onDragSeekListener) {
                    onDragSeekListener!!.onStopDrag()
                }
            }
        })
    }

    override fun setMediaPlayer(player: IPolyvVideoView?) {
        // Any player that is not a PolyvVideoView leaves this null, which turns off seeking and
        // the redraw loop.
        mVideoView = player as? PolyvVideoView
    }

    /**
     * Showing and hiding do nothing, and isShowing is never changed here.
     */
    override fun setAnchorView(view: View?) {}

    override fun show() {}

    override fun show(timeout: Int) {}

    override fun hide() {}

    fun setTotalDuration(totalDuration: Long) {
        mTotalDuration = totalDuration
    }

    fun getTotalDuration() : Int{
        return mTotalDuration.toInt()
    }

    fun getCurrentVideoPosition(): Int {
        // Maps the bar back to ms, so the result is only as precise as one bar step.
        val progress = (mTotalDuration * seekBar.getProgress() / seekBar.getMax()).toInt()
        Log.d(TAG, "getCurrentVideoPosition $progress")
        return progress
    }

    fun setMediaList(mediaList: List<IGslPlaybackMedia>?) {
        mMediaList = mediaList
    }

    fun setMediaIndex(mediaIndex: Int) {
        mMediaIndex = mediaIndex
    }

    fun initTimer() {
        // Each call starts another self-reposting message chain.
        handler.sendEmptyMessage(SHOW_PROGRESS)
    }

    /**
     * 更新时间和进度条的方法
     */
    private fun showProgress() {
        // The repost sits inside this check, so the loop ends once mVideoView is null, for example
        // after recycler.
        if (mVideoView != null) {
            if(!mIsSeekToNextVideo) {
                // Unless a cross-video seek is pending, the player's own position is used.
                mSeekPosition = 0
            }
            var currentPosition = if (!isSingleVideoPlayComplete) {
                calcCurProgress()
            } else {
                isSingleVideoPlayComplete = false
                0
            }

            val duration: Int = mTotalDuration.toInt()

            // Clamps to the total when playback ended normally or when the summed position
            // overruns the total.
            if (!mVideoView!!.isExceptionCompleted && (mVideoView!!.isCompletedState || currentPosition > duration)) {
                currentPosition = duration
            }

            var percent = 0
            if (mVideoView != null) {
                percent = mVideoView!!.bufferPercentage
            }

            //拖动的时候不改变时间或进度条进度
            if (!mDraggingStatus) {
                parseProgressText(PolyvTimeUtils.generateTime(currentPosition.toLong()), "/" + PolyvTimeUtils.generateTime(mTotalDuration))
                if (duration > 0) {
                    // The 1L keeps this in Long; e.g. a max of 1000 × 3,000,000 ms would overflow
                    // Int.
                    val pos = 1L * seekBar.max * currentPosition / duration
                    seekBar.progress = pos.toInt()
                } else {
                    seekBar.progress = 0
                }
            }
            // Updated even during a drag, and it never decreases.
            maxTimeWatchDuration = Math.max(currentPosition, maxTimeWatchDuration)
            // A selected icon means the player is paused.
            ivPlay.isSelected = (mVideoView != null && !mVideoView!!.isPlaying)
            //缓冲条
            seekBar.secondaryProgress = seekBar.max * percent / 100
            //每300毫秒刷新一次进度UI
            handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 300)
        }
    }

    private fun parseProgressText(currText: String, maxText: String) {
        mBuilder.clear()
        // Both parts are white spans, joined in one builder and set on tvProgress.
        mBuilder.append(Tools.getTextColorSpan(currText, Color.parseColor("#FFFFFF")))
                .append(Tools.getTextColorSpan(maxText, Color.parseColor("#FFFFFF")))
                .apply {
                    tvProgress.text = this
                }
    }

    private fun calcCurProgress(): Int {
        // e.g. durations 60000 and 120000, index 2, player at 5000 gives 5000 + 60000 + 120000 =
        // 185000. The playback timer is corrected with the in-video value before the offset is
        // added.
        val position = if(mSeekPosition == 0) mVideoView?.currentPosition else mSeekPosition
        var currentPosition = position ?: 0
        IGslPlaybackManager.getPlaybackTimer()?.correct(currentPosition)
        mMediaList?.forEachIndexed { index, iGslPlaybackMedia ->
            if (mMediaIndex == 0) {
                // Index 0 returns the raw position on the first step; a null or empty list also
                // returns it.
                return currentPosition
            }
            currentPosition += iGslPlaybackMedia.getDuration().toInt()
            if (index == mMediaIndex - 1) {
                return currentPosition
            }
        }
        return currentPosition
    }


    /**
     * 计算视频，两种场景，
     * 1. 当前视频
     * 2. 下一视频
     * @param seekToPosition Int
     */
    private fun calcMedia(seekToPosition : Int) {
        // Does nothing outside a seek, which is why both callers set mDraggingStatus first.
        if (!mDraggingStatus){
            return
        }
        var currentPosition = 0
        //currentPosition为之前各视频的累计时长
        mMediaList?.forEachIndexed { index, iGslPlaybackMedia ->
            if (seekToPosition <= iGslPlaybackMedia.getDuration().toInt() + currentPosition) {
                if (mMediaIndex == index) {
                    NGLog.d("不跨视频 progress=$mSeekPosition")
                    mSeekPosition = seekToPosition - currentPosition
                    mVideoView?.seekTo(mSeekPosition)
                    IGslPlaybackManager.getPlaybackTimer()?.start()
                    IGslPlaybackManager.getPlaybackTimer()?.seek(mSeekPosition)
                } else {
                    // A cross-video seek loads the new path and sets the offset only on the
                    // playback timer; showProgress then shows it through mSeekPosition.
                    mIsSeekToNextVideo = true
                    mMediaIndex = index
                    mVideoView?.release()
                    mVideoView?.setVideoPath(iGslPlaybackMedia.getPlayUrl())
                    IGslPlaybackManager.getPlaybackTimer()?.setMainMedia(iGslPlaybackMedia)
                    mSeekPosition = seekToPosition - currentPosition
                    IGslPlaybackManager.getPlaybackTimer()?.seek(mSeekPosition)
                    NGLog.d("跨视频 progress=$mSeekPosition  iGslPlaybackMedia.startTime = ${iGslPlaybackMedia.getStartTime()}")
                }
                mDraggingStatus = false
                return
            }

            currentPosition += iGslPlaybackMedia.getDuration().toInt()
        }
    }

    override fun isShowing(): Boolean {
        return isShowing
    }

    override fun release() {}

    override fun destroy() {
        // Stops the 100 ms timer and drops pending messages of both loops.
        mainTimer?.cancel()
        mainTimer = null
        handler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
        if (v == ivPlay) {
            playOrPause()
        }
    }

    fun playVideo() {
        // Only starts playback; if the player is already playing, it does nothing.
        if (mVideoView != null && mVideoView!!.isPlaying) {
            return
        }
        playOrPause()
    }

    fun setOnDragSeekListener(onDragSeekListener: OnDragSeekListener) {
        this.onDragSeekListener = onDragSeekListener
    }

    fun stopVideo() {
        // Toggles, so this pauses only when the player is playing.
        playOrPause()
    }

    private fun playOrPause() {
        // With no media, both play and pause do nothing.
        if (mMediaList.isNullOrEmpty()) {
            return
        }
        if (mVideoView != null && mVideoView!!.isPlaying()) {
            if (mVideoView != null) {
                mVideoView!!.pause()
            }
            // The playback timer is suspended and started along with the player to stay in step
            // with it.
            IGslPlaybackManager.getPlaybackTimer()?.suspend()
            ivPlay!!.isSelected = true
            mOperateFromUser = true
        } else {
            if (mIsPlayComplete && mMediaList != null) {
                // After the whole playlist ends, play starts over from the first media.
                mIsPlayComplete = false
                mMediaIndex = 0
                if (mVideoView != null) {
                    mVideoView!!.release()
                }
                if (mVideoView != null) {
                    mVideoView!!.setVideoPath(
                        mMediaList!![mMediaIndex].getPlayUrl())
                }
                IGslPlaybackManager.getPlaybackTimer()?.setMainMedia(mMediaList!![mMediaIndex])
            }
            if (mVideoView != null) {
                mVideoView!!.start()
            }
            IGslPlaybackManager.getPlaybackTimer()?.start()
            ivPlay!!.isSelected = false
            mOperateFromUser = true
        }
    }

    fun setOnPlayingProgressListener(listener: Proseminar.OnPlayingProgressListener) {
        onPlayingProgressListener = listener
    }

    private fun invokeOnPlayingProgressListener() {
        // Uses the player's position inside the current media, not the summed timeline.
        val info = getCurrProgressInfo()
        if (lastProgressPosition == info.position) {
            return
        }
        lastProgressPosition = info.position
        if (onPlayingProgressListener != null) {
            onPlayingProgressListener!!.onPlayingProgress(info.progress, info)
        }
    }

    private fun getCurrProgressInfo(): PlayingProgressInfo {
        if (mVideoView == null) {
            // The same progressInfo object is changed in place and returned each time.
            return progressInfo
        }

        val position = if(mVideoView != null) mVideoView!!.currentPosition.toLong() else 0.toLong()
        val duration = if(mVideoView != null) mVideoView!!.duration.toLong() else 0.toLong()

        if (position - errorRetryPosition <= 3000 && position - errorRetryPosition >= -3000) {
            errorRetryPosition = position
        }
        // e.g. 30000 of 120000 gives 25; an unknown duration of 0 gives 100.
        val progress = if(duration > 0 ) (100 * position / duration).toInt() else 100
        progressInfo.progress = progress
        progressInfo.position = position
        progressInfo.duration = duration
        progressInfo.positionFormat = timeFormat(position)
        progressInfo.durationFormat = timeFormat(duration)
        return progressInfo
    }

    private fun timeFormat(timeMillis: Long): String {
        // Non-positive values or values of 24 h or more give "00:00"; otherwise e.g. 3725000 gives
        // "1:02:05" and 65000 gives "00:01:05".
        if (timeMillis <= 0 || timeMillis >= 24 * 60 * 60 * 1000) {
            return "00:00"
        }
        val totalSeconds = (timeMillis / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("00:%02d:%02d", minutes, seconds).toString()
        }
    }

    fun recycler() {
        // Resets per-session state; the null player ends the redraw loop, while the timer keeps
        // ticking until destroy.
        mTotalDuration = 0
        mMediaIndex = 0
        mSeekPosition = 0
        errorRetryPosition = 0
        mOperateFromUser = false
        mDraggingStatus = false
        mIsPlayComplete = false
        mIsSeekToNextVideo = false
        mMediaList = null
        mVideoView = null
        dragFlag = 0
    }

    /**
     * Holds the controller weakly so queued messages do not keep it alive; every message, whatever
     * its code, calls the listener.
     */
    private class MainHandler(looper: Looper, controller: NewGroupMediaController) : Handler(looper) {

        internal var reference: WeakReference<NewGroupMediaController>? = null

        init {
            reference = WeakReference(controller)
        }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var mediaController: NewGroupMediaController? = null
            reference?.get()?.let {
                mediaController = it
            }
            if (mediaController == null) {
                return
            }
            mediaController!!.invokeOnPlayingProgressListener()
        }
    }

    /**
     * 拖动回调
     */
    interface OnDragSeekListener {
        //开始拖动
        fun onStartDrag()

        //停止拖动
        fun onStopDrag()

        fun onDragSeekBan(dragSeekStrategy: Int)

        fun onDragSeekSuccess(dragSeekBeforePosition: Int, afterPostion: Int)
    }

    /**
     * Runs on the Timer thread and only posts to mainHandler, so the listener is always called on
     * the main thread.
     */
    inner class ProgressTimerTask(controller: NewGroupMediaController) : TimerTask() {

        private var reference: WeakReference<NewGroupMediaController>? = null


        init {
            reference = WeakReference(controller)
        }

        override fun run() {
            var mediaController: NewGroupMediaController? = null
            reference?.get()?.let {
                mediaController = it
            }
            if (mediaController == null) {
                return
            }
            mediaController!!.mainHandler.sendEmptyMessage(WHAT_PROGRESS)
        }

    }

    /**
     * Values for dragSeekStrategy, read by canDragSeek.
     */
    companion object {
        /**
         * 允许拖拽
         */
        const val DRAG_SEEK_ALLOW = 0
        /**
         * 禁止拖拽
         */
        const val DRAG_SEEK_BAN = 1
        /**
         * 允许拖拽已播放
         */
        const val DRAG_SEEK_PLAYED = 2
        /**
         * 回到记录
         */
        const val DRAG_SEEK_RECORD = 3
    }

    override fun canDragSeek(seekPosition: Int): Boolean {
        // e.g. with RECORD and 200000 ms watched, a seek to 150000 is allowed, while 250000 is
        // banned and the release handler sends playback back to 200000. PLAYED and unknown values
        // always ban.
        val canDrag = when(dragSeekStrategy) {
            DRAG_SEEK_BAN -> false
            DRAG_SEEK_ALLOW -> true
            DRAG_SEEK_PLAYED -> {
                false
            }
            DRAG_SEEK_RECORD -> {
                seekPosition <= maxTimeWatchDuration
            }
            else -> false
        }
        onDragSeekListener?.let {
            if (canDrag) {
                // "Before" is the player's position inside the current media, not the timeline
                // position.
                it.onDragSeekSuccess(mVideoView?.currentPosition ?: 0, seekPosition)
            } else {
                it.onDragSeekBan(dragSeekStrategy)
            }
        }
        return canDrag
    }
}
