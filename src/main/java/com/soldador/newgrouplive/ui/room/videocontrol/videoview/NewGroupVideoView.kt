/*
 * Turns horizontal swipes on the embedded PolyvVideoView into seeks: left swipes move a pending
 * position back and right swipes move it forward, the NewGroupSeekProgressView previews each step,
 * and the release event seeks through mediaCtrl and broadcasts the final position. Both gesture
 * listeners share fastForwardPos, so the intermediate events of one swipe add up in it until the
 * end event resets it. It also exposes playback speed, mute and unmute, and the inner player to
 * callers.
 */
package com.soldador.newgrouplive.ui.room.videocontrol.videoview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.easefun.polyvsdk.video.PolyvVideoView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupMediaController
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupSeekProgressView

class NewGroupVideoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NewGroupBaseVideoView(context, attrs, defStyleAttr) {
    /**
     * Seek target for swipes; while null, a gesture starts from position 0 and the final seek is
     * skipped.
     */
    var mediaCtrl: NewGroupMediaController? = null
    /**
     * False by default, so both swipe listeners return early on every event until a caller turns
     * it on.
     */
    var seekEnabled: Boolean = false
    /**
     * Pending seek position in milliseconds for the swipe in progress; 0 means no swipe is active,
     * so the next event first reads the current playback position.
     */
    private var fastForwardPos = 0

    init {
        initVideoListener()
    }

    override fun setMaxDuration(totalTime: Int) {
        super.setMaxDuration(totalTime)
    }

    private fun initVideoListener() {
        findViewById<PolyvVideoView>(R.id.videoView).setNeedGestureDetector(true)
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureSwipeLeftListener { start, times, end ->
            if (!seekEnabled) return@setOnGestureSwipeLeftListener
            if (fastForwardPos == 0) fastForwardPos = mediaCtrl?.getCurrentVideoPosition() ?: 0
            NGLog.d(
                "左滑事件 start = " + start + " end = " + end + " fastForwardPos = " + fastForwardPos
            )
            if (end) {
                if (fastForwardPos < 0) fastForwardPos = 0
                mediaCtrl?.seekVideo(fastForwardPos)
                // A finished video needs start() after the seek to play again.
                if (findViewById<PolyvVideoView>(R.id.videoView).isCompletedState) findViewById<PolyvVideoView>(R.id.videoView).start()
            } else {
                // Each step moves back times seconds, e.g. from 30000 with times 2 to 28000.
                fastForwardPos -= (times * 1000)
                // Held at -1 instead of 0 so the next event of the same swipe does not reseed from
                // the playback position; the end event turns it into 0 before seeking.
                if (fastForwardPos <= 0) fastForwardPos = -1
            }
            if (end) {
                // The final target is broadcast before fastForwardPos is reset to 0 for the next
                // gesture.
                Event.dispatchCustomEvent(
                    "action_change_message",
                    fastForwardPos.toLong()
                )
                fastForwardPos = 0
            }
            findViewById<NewGroupSeekProgressView>(R.id.progressView).setViewProgressValue(
                fastForwardPos,
                findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime(),
                end
            )
        }

        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureSwipeRightListener { start, times, end ->
            if (!seekEnabled) return@setOnGestureSwipeRightListener
            if (fastForwardPos == 0) fastForwardPos = mediaCtrl?.getCurrentVideoPosition() ?: 0
                Log.d(
                    NewGroupVideoView::class.java.simpleName,
                    "右滑事件 start = " + start + " end = " + end + " fastForwardPos = " + fastForwardPos
                )
                if (end) {
                    // Clamps to the total so a long swipe lands at the end, e.g. 58000 plus 3
                    // steps on a 60000 total gives 60000.
                    if (fastForwardPos > findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime()) fastForwardPos = findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime()
                    if (!findViewById<PolyvVideoView>(R.id.videoView).isCompletedState) {
                            Log.d(NewGroupVideoView::class.java.simpleName, "seekTo $fastForwardPos")
                            mediaCtrl?.seekVideo(fastForwardPos)
                    } else if (findViewById<PolyvVideoView>(R.id.videoView).isCompletedState && fastForwardPos != findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime()) {
                        Log.d(NewGroupVideoView::class.java.simpleName, "seekTo $fastForwardPos")
                        mediaCtrl?.seekVideo(fastForwardPos)
                        findViewById<PolyvVideoView>(R.id.videoView).start()
                    }
                } else {
                    // Forward steps add times seconds and stay capped at the total, so the preview
                    // never passes the end.
                    fastForwardPos += (times * 1000)
                    if (fastForwardPos > findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime()) fastForwardPos = findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime()
                }
                if (end) {
                    Event.dispatchCustomEvent(
                        "action_change_message",
                        fastForwardPos.toLong()
                    )
                    fastForwardPos = 0
                }
                findViewById<NewGroupSeekProgressView>(R.id.progressView).setViewProgressValue(
                    fastForwardPos,
                    findViewById<NewGroupSeekProgressView>(R.id.progressView).getTotalTime(),
                    end
                )
        }
    }


    fun setSpeed(speed: Float) {
        findViewById<PolyvVideoView>(R.id.videoView).setSpeed(speed)
    }


    fun closeVolume() {
        // Sets both channels of the underlying ijk player to zero; openVolume restores them to
        // full.
        findViewById<PolyvVideoView>(R.id.videoView).ijkMediaPlayer.setVolume(0f, 0f)
    }

    fun openVolume() {
        findViewById<PolyvVideoView>(R.id.videoView).ijkMediaPlayer.setVolume(1f, 1f)
    }

    fun getVideo(): PolyvVideoView {
       return findViewById<PolyvVideoView>(R.id.videoView)
    }

}
