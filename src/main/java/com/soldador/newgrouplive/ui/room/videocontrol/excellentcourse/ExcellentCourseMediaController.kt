/*
 * Drives a custom seek bar, play-state icon and time label for an embedded video player, and
 * reports playing progress to a listener. Two loops run: a self-rescheduling handler redraws the
 * bar and label every 100 ms once initTimer is called, and a 300 ms Timer sends ticks to a
 * main-looper handler that builds a PlayingProgressInfo and notifies the listener only when the
 * position has moved. setMediaPlayer must supply the video view before initTimer, because the
 * redraw loop stops as soon as it finds no view. recycler clears the view, and destroy cancels the
 * timer and any pending messages. Dragging the seek bar pauses redraws, updates the label live and
 * seeks on release.
 */
package com.soldador.newgrouplive.ui.room.videocontrol.excellentcourse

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
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.easefun.polyvsdk.player.proseminar.PlayingProgressInfo
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.easefun.polyvsdk.util.PolyvTimeUtils.generateTime
import com.easefun.polyvsdk.video.IPolyvVideoView
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.PolyvVideoView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.manager.playback.IGslPlaybackManager

import kotlinx.android.synthetic.main.newlive_controller_media.view.*

import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class ExcellentCourseMediaController : PolyvBaseMediaController, View.OnClickListener {
    /**
     * Reused for every label update; parseProgressText clears it first, so no text is left over
     * from earlier calls.
     */
    private val mBuilder = SpannableStringBuilder()
    private var mVideoView: PolyvVideoView? = null
    private var mainTimer: Timer? = null
    private var progressTimer: ProgressTimerTask? = null
    private val WHAT_PROGRESS = 10
    /**
     * True while the user drags the thumb, so showProgress does not overwrite the label or the
     * thumb position.
     */
    private var mDraggingStatus = false

    private val SHOW_PROGRESS = 11
    /**
     * One shared instance that is changed in place by currProgressInfo, so every listener call
     * receives this same object.
     */
    private val progressInfo = PlayingProgressInfo()
    /**
     * Bound to the main looper, so the listener is called on the main thread even though the ticks
     * come from the Timer thread.
     */
    private var mainHandler: MainHandler? = MainHandler(Looper.getMainLooper(), this)
    private var onPlayingProgressListener: Proseminar.OnPlayingProgressListener? = null
    /**
     * Starts at 0, so a listener call for position 0 is skipped until the position has changed at
     * least once.
     */
    private var lastProgressPosition: Long = 0
    private val TAG = "NewGroupMediaController"
    /**
     * Created with no looper, so it runs on the looper of the thread that built the controller; it
     * drives the 100 ms redraw loop.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SHOW_PROGRESS) {
                showProgress()
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    // Forwards timer ticks to the main thread to report playing progress.
    private  class MainHandler(looper:Looper,controller: ExcellentCourseMediaController):Handler(looper){
        internal var reference: WeakReference<ExcellentCourseMediaController>? = null
        init {
            reference = WeakReference(controller)
        }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The weak reference does not keep the controller alive; once it has been collected,
            // the tick is dropped. The message's what value is not checked.
            val controller = reference?.get() ?: return
            controller.invokeOnPlayingProgressListener()
        }
    }

    private fun showProgress() {
        if (mVideoView != null) {
            NGLog.d("mVideoView?.currentPosition = "+mVideoView?.currentPosition+"  totalTime = "+mVideoView?.duration!!)
            var currentPosition = mVideoView?.currentPosition!!
            val totalTime = mVideoView?.duration!!
            // Snaps the shown position to the end when the player is in its completed state (and
            // not exceptionally completed), or when the position has run past the duration.
            if (!mVideoView?.isExceptionCompleted!! && (mVideoView?.isCompletedState!! || currentPosition > totalTime)) {
                currentPosition = totalTime
            }
            val bufferPercent: Int = mVideoView?.bufferPercentage?:0

            if (!mDraggingStatus) {
                val timeFormat = generateTime(currentPosition.toLong())
                parseProgressText(timeFormat, "/" + generateTime(totalTime.toLong()))
                if (totalTime > 0) {
                    // Multiplying by 1L keeps the product in Long, so long videos do not overflow
                    // Int. Example: max 1000, position 30000 ms, total 120000 ms gives 250.
                    val i = seekBar.max * 1L * currentPosition / totalTime
                    seekBar.progress = i.toInt()
                } else {
                    seekBar.progress = 0
                }
            }
            // Selected means paused, so the icon shows the play state while nothing is playing.
            ivPlay.isSelected = mVideoView != null && !mVideoView!!.isPlaying
            // The buffer percentage is scaled to the bar: 40% on a max of 1000 gives 400.
            seekBar.secondaryProgress = bufferPercent * seekBar.max / 100
            // Reschedules itself only while a video view is set; recycler clearing the view ends
            // the loop after the next tick.
            handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 100)
        }
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_controller_media, this)
        initListener()
        mainTimer = Timer()
        progressTimer = ProgressTimerTask(this)
        // First tick fires at once, then one every 300 ms on the Timer's own thread.
        mainTimer?.schedule(progressTimer, 0, 300)
        setSmallClassStyle()
    }

    inner class ProgressTimerTask(controller: ExcellentCourseMediaController) : TimerTask() {
        private var reference: WeakReference<ExcellentCourseMediaController>? = null

        init {
            reference = WeakReference(controller)
        }

        override fun run() {
            val controller = reference?.get() ?: return
            controller.mainHandler?.sendEmptyMessage(WHAT_PROGRESS)
        }
    }

    private fun setSmallClassStyle() {
        // Only small-class rooms get the green thumb, the 26 dp top margin and the alternate
        // progress drawable; big-class rooms keep the layout defaults.
        if (!RoomModel.getInstance().roomMode.isBigClass) {
            var layoutParams = seekBar.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.topMargin = ScreenDisplayUtil.dip2px(context, 26F)
            }
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.newlive_shape_green_oval_9dp))
            seekBar.setThumbOffset(0)
            seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_small_class_layer_media_progress))
        }
    }

    private fun initListener() {
        ivPlay.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStopTrackingTouch")
                if (mVideoView == null || seekBar == null) {
                    return
                }
                val duration = mVideoView!!.duration
                // Maps the thumb back to milliseconds: duration 120000, progress 250, max 1000
                // gives 30000.
                val newPosition = (duration.toLong() * seekBar.progress / seekBar.max).toInt()
                Log.d(TAG, "progress=${seekBar.progress}, maxProgress=${seekBar.max}, format=${generateTime(newPosition.toLong())}, seekToPosition=$newPosition, duration=${mVideoView?.duration}")
                // While playback is not complete, the video and the IGslPlaybackManager playback
                // timer are both moved to the same position.
                if (!mVideoView?.isCompletedState!!) {
                    Log.w(TAG, "!isCompletedState--seek")
                    mVideoView?.seekTo(newPosition)
                    IGslPlaybackManager.playbackTimer?.seek(newPosition.toLong())
                } else if (mVideoView?.isCompletedState!!) {
                    // Integer division rounds both values down to a multiple of max (30123 with
                    // max 1000 becomes 30000) before they are compared; if the check passes,
                    // playback restarts from the new position.
                    val currProgress = newPosition / seekBar.max * seekBar.max
                    if (currProgress <= mVideoView!!.duration / seekBar.max * seekBar.max) {
                        Log.w(TAG, "seek")
                        mVideoView?.seekTo(newPosition)
                        mVideoView?.start()
                    }
                }

                // Reports the new position at once. Clearing the drag flag afterwards lets
                // showProgress resume moving the thumb.
                invokeOnPlayingProgressListener()
                mDraggingStatus = false
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Programmatic changes from showProgress are ignored; only user drags set the flag and
            // refresh the label live.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if(!fromUser){
                    return
                }
                if (mVideoView == null) {
                    return
                }
                mDraggingStatus = true
                val duration = mVideoView?.duration!!
                val newPosition = (duration.toLong() * progress / seekBar.max).toInt()
                Log.d(TAG, "fromUser = $fromUser progress = $progress newPosition = $newPosition")
                parseProgressText(generateTime(newPosition.toLong()), "/" + generateTime(mVideoView?.duration!!.toLong()))
            }
        })
    }

    override fun setMediaPlayer(player: IPolyvVideoView?) {
        // A player that is not a PolyvVideoView leaves the controller with no view, and both loops
        // then do nothing.
        mVideoView = player as? PolyvVideoView
    }

    fun initTimer() {
        handler.sendEmptyMessage(SHOW_PROGRESS)
    }

    /**
     * Visibility is not managed here: show, hide and setAnchorView do nothing, and isShowing
     * always reports false.
     */
    override fun show() {

    }

    override fun show(timeout: Int) {

    }

    override fun isShowing(): Boolean {
        return false
    }

    override fun setAnchorView(view: View?) {

    }

    override fun hide() {

    }

    private fun parseProgressText(progress: String, duration: String) {
        mBuilder.clear()
        // The position part and the "/duration" part are both coloured white.
        mBuilder.append(Tools.getTextColorSpan(progress, Color.parseColor("#FFFFFF"))).append(Tools.getTextColorSpan(duration, Color.parseColor("#FFFFFF")))
        tvProgress.text = mBuilder
    }

    /**
     * Cancels the 300 ms timer and removes all pending redraw and tick messages. The video view
     * stays set until recycler is called.
     */
    override fun destroy() {
        mainTimer?.cancel()
        mainTimer = null
        progressTimer = null
        onPlayingProgressListener = null
        handler.removeCallbacksAndMessages(null)
        mainHandler?.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
    }

    fun setOnPlayingProgressListener(onPlayingProgressListener: Proseminar.OnPlayingProgressListener) {
        this.onPlayingProgressListener = onPlayingProgressListener
    }

    private fun invokeOnPlayingProgressListener() {
        val progressInfo = this.currProgressInfo
        // Skips the call when the position has not moved, for example while paused, so the
        // listener hears only of actual progress.
        if (lastProgressPosition == progressInfo.position) {
            return
        }
        lastProgressPosition = progressInfo.position
        onPlayingProgressListener?.onPlayingProgress(progressInfo.progress, progressInfo)
    }

    private val currProgressInfo: PlayingProgressInfo
        get() {
            // With no view, the last filled values are returned unchanged.
            if (mVideoView == null) {
                return progressInfo
            }
            val position = (mVideoView?.currentPosition ?: 0).toLong()
            val duration = (mVideoView?.duration ?: 0).toLong()
            // The percentage is Long arithmetic: 30000 of 120000 gives 25. A zero or missing
            // duration reports 100.
            val progress = if (duration > 0) (100 * position / duration).toInt() else 100
            progressInfo.progress = progress
            progressInfo.position = position
            progressInfo.duration = duration
            progressInfo.positionFormat = timeFormat(position)
            progressInfo.durationFormat = timeFormat(duration)

            return progressInfo
        }

    private fun timeFormat(timeMillis: Long): String {
        // Values of zero or less, and values of 24 hours or more, all show as "00:00".
        if (timeMillis <= 0 || timeMillis >= 24 * 60 * 60 * 1000) {
            return "00:00"
        }
        val totalSeconds = timeMillis / 1000
        val seconds = (totalSeconds % 60).toInt()
        val minutes = (totalSeconds / 60 % 60).toInt()
        val hours = (totalSeconds / 3600).toInt()
        val stringBuilder = StringBuilder()
        val mFormatter = Formatter(stringBuilder, Locale.getDefault())
        // 3725000 ms is 3725 s and gives "1:02:05"; 125000 ms has no hours and gives "00:02:05".
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("00:%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Detaches the player. Any pending redraw finds no view and stops, and the drag flag is reset
     * for the next video.
     */
    fun recycler() {
        mDraggingStatus = false
        mVideoView = null
    }
}
