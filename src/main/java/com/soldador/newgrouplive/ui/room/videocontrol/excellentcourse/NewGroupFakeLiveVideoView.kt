/*
 * Keeps recorded video playback in step with a server-side lesson clock, so that a recording plays
 * as if it were live. The nested controller runs a self-repeating 5-second handler loop that asks
 * the server how far the lesson has progressed while the player is playing. When playback trails
 * by at least 5 seconds, it reports a target position through its listener. The outer view then
 * stops the loop, seeks, and holds playback paused behind a loading view until 10 seconds after
 * the seek began. The player's play, pause and completion callbacks start and stop the loop.
 */
package com.soldador.newgrouplive.ui.room.videocontrol.excellentcourse

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback
import com.soldador.newgrouplive.service.entity.LiveTimeEntity
import com.soldador.newgrouplive.ui.room.videocontrol.videoview.NewGroupBaseVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer
import kotlin.time.Duration.Companion.seconds

private const val TAG = "NewGroupVideoView"

class NewGroupFakeLiveVideoView(context: Context): NewGroupBaseVideoView(context) {


    /**
     * Set only while an alignment seek and its pause are in progress, so that ordinary seeks don't
     * trigger the timed pause in the seek-complete listener.
     */
    private var mIsAlignTime = false
    private var mStartAlignTime = 0L
    protected val seekTime = 10 * 1000

    private var mPreSeekPosition: Long = -1

    /**
     * Built lazily because it needs the player found through findViewById on this view's inflated
     * layout.
     */
    private val mFakeLiveController: NewGroupFakeLiveController by lazy(LazyThreadSafetyMode.NONE) {
        NewGroupFakeLiveController(findViewById<PolyvVideoView>(R.id.videoView))
    }

    init {
        mFakeLiveController.setOnAlignListener(object : NewGroupFakeLiveController.OnAlignListener{
            override fun onNeedAlign(preSeekPos: Long) {
                Log.d(TAG, "seek to $preSeekPos")
                // The controller caps the target at the video duration, so a server time past the
                // end arrives as exactly the duration and is ignored here.
                if (preSeekPos >= findViewById<PolyvVideoView>(R.id.videoView).duration) {
                    return
                }
                mIsAlignTime = true
                mPreSeekPosition = preSeekPos
                mStartAlignTime = SystemClock.elapsedRealtime()

                // Stops polling so that no second alignment starts while this seek and its wait
                // are pending.
                mFakeLiveController.stop()
                findViewById<PolyvVideoView>(R.id.videoView).seekTo(preSeekPos)

            }
        })

        findViewById<PolyvVideoView>(R.id.videoView).setOnInfoListener { what, extra ->
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                Log.d(TAG, "On Buffer Start")
            }else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                Log.d(TAG, "On Buffer End")
            }
            true
        }
        // Polling runs only while the player reports playing, and every pause or completion ends
        // it.
        findViewById<PolyvVideoView>(R.id.videoView).setOnPlayPauseListener(object : IPolyvOnPlayPauseListener {
            override fun onPlay() {
                Log.d(TAG, "onPlay")
                mFakeLiveController.start()
            }

            override fun onPause() {
                Log.d(TAG, "onPause")
                mFakeLiveController.stop()
            }

            override fun onCompletion() {
                Log.d(TAG, "onCompletion")
                mFakeLiveController.stop()
            }
        })

        findViewById<PolyvVideoView>(R.id.videoView).setOnSeekCompleteListener {
            if (mIsAlignTime) {
                val seekTimeCost = (SystemClock.elapsedRealtime() - mStartAlignTime)
                // The target is 10 seconds ahead of server time, so the player waits out the rest
                // of those 10 seconds. For example, a seek that took 3000 ms leads to a 7000 ms
                // paused wait, after which the video resumes at roughly the server position.
                if (seekTimeCost < seekTime) {
                    findViewById<PolyvVideoView>(R.id.videoView).pause()
                    Log.d(TAG, "pause loading: ")
                    findViewById<View>(R.id.align_time_loadView).visibility = View.VISIBLE

                    mHandler.postDelayed({
                        Log.d(TAG, "pause loading end: ")
                        // Starting the player fires onPlay, which restarts the polling loop.
                        findViewById<PolyvVideoView>(R.id.videoView).start()
                        findViewById<View>(R.id.align_time_loadView).visibility = View.GONE
                        mIsAlignTime = false
                    }, seekTime - seekTimeCost)
                } else {
                    // The seek alone has used up the 10-second lead, so polling resumes at once
                    // without a pause.
                    mIsAlignTime = false
                    mFakeLiveController.start()
                }
            }
        }
    }

    private val mHandler = Handler()

    /**
     * Along with the base release, clears pending resume callbacks and the alignment state, so
     * that a later playback does not start with a stale paused wait.
     */
    override fun release() {
        super.release()
        mFakeLiveController.stop()
        mHandler.removeCallbacksAndMessages(null)
        mIsAlignTime = false
        findViewById<View>(R.id.align_time_loadView).visibility = View.GONE
    }

    override fun destroy() {
        super.destroy()
        mFakeLiveController.stop()
        mHandler.removeCallbacksAndMessages(null)
    }


    class NewGroupFakeLiveController(private val videoView: PolyvVideoView?) {

        companion object {
            const val MSG_ALIGN_TIME = 1
        }

        /**
         * Each MSG_ALIGN_TIME message queries the server only if the player is playing, then
         * schedules itself again after 60 * 1000 / 12 = 5000 ms, so the loop continues until stop
         * removes the pending message.
         */
        private val mControllerHandler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_ALIGN_TIME) {
                    Log.d(TAG, "延迟请求服务器 videoView?.isPlaying = ${videoView?.isPlaying}")
                    videoView?.run {
                        if (isPlaying) {
                            requestServerLiveTime()
                        }
                    }
                    sendEmptyMessageDelayed(MSG_ALIGN_TIME, (60 * 1000 / 12).toLong())
                }
            }
        }

        fun start() {
            Log.d(TAG, "requestServerLiveTimeInterval")
            // The hasMessages check keeps repeated start calls from running two loops in parallel.
            if (!mControllerHandler.hasMessages(MSG_ALIGN_TIME)) mControllerHandler.sendEmptyMessage(MSG_ALIGN_TIME)
        }

        fun stop() {
            mControllerHandler.removeMessages(MSG_ALIGN_TIME)
        }

        /**
         * 网络请求仿直播信息
         */
        private fun requestServerLiveTime() {
            Log.d(TAG, "requestServerLiveTime")
            //服务端开始直播毫秒数
            NewLiveService.alignLiveTime(object : OnNewGroupLiveCallback<LiveTimeEntity> {
                override fun onOK(result: LiveTimeEntity) {
                    alignTime(result.lessonStartTimeLength,
                        videoView?.currentPosition ?: 0
                    )
                }

                override fun onError(code: Int, msg: String?) {

                }

            })
        }

        private fun alignTime(serverStartTimeLength: Long, currentPos: Int = 0) {
            val delayTime = serverStartTimeLength - currentPos
            Log.d(TAG, "delayTime = $delayTime")
            // Only playback that trails is corrected. With server 125000 and position 100000, the
            // delay is 25000 and alignment proceeds. Playback that is ahead, or less than 5 s
            // behind, is left alone.
            if (delayTime < 5 * 1000) return

            videoView?.run {
                // Aims 10 seconds past the server time to allow for seek latency, clamped to the
                // range 0 to duration. With server 125000, the target is 135000.
                var prePos = serverStartTimeLength + (10.seconds).inWholeMilliseconds
                if (prePos > duration) {
                    prePos = duration.toLong()
                }
                if (prePos < 0) {
                    prePos = 0
                }
                mOnAlignListener?.onNeedAlign(prePos)
            }
        }

        fun setOnAlignListener(onAlignListener: OnAlignListener) {
            mOnAlignListener = onAlignListener
        }

        interface OnAlignListener {

            /**
             * @param preSeekPos 预设播放位置
             */
            fun onNeedAlign(preSeekPos: Long);
        }

        private var mOnAlignListener: OnAlignListener? = null
    }
}
