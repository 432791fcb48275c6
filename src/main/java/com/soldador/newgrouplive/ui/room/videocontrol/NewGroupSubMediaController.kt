/*
 * Polls the attached player on the main thread and pushes its progress to a Proseminar listener.
 * setMediaPlayer starts the poll and destroy stops it, while the empty show and hide overrides
 * keep the controller invisible.
 */
package com.soldador.newgrouplive.ui.room.videocontrol

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.easefun.polyvsdk.player.proseminar.PlayingProgressInfo
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.easefun.polyvsdk.video.IPolyvVideoView
import com.easefun.polyvsdk.video.PolyvBaseMediaController

/**
 * Controller of the sub (assistant) video: no controls of its own; it reports the playing
 * position every 500 ms while the position moves, so the page can keep the sub video in step
 * with the main one.
 */
class NewGroupSubMediaController(context: Context) : PolyvBaseMediaController(context) {

    private var player: IPolyvVideoView? = null
    private var onPlayingProgressListener: Proseminar.OnPlayingProgressListener? = null
    /**
     * A single instance is reused for every report, so listeners should not keep it.
     */
    private val progressInfo = PlayingProgressInfo()
    /**
     * Starting at -1 lets the first poll report. A repeated position is skipped, so a paused
     * player sends nothing.
     */
    private var lastPosition = -1L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 500 ms, even while no player is set, until destroy removes it.
     */
    private val tick = object : Runnable {
        override fun run() {
            report()
            handler.postDelayed(this, 500)
        }
    }

    fun setOnPlayingProgressListener(listener: Proseminar.OnPlayingProgressListener) {
        onPlayingProgressListener = listener
    }

    private fun report() {
        val p = player ?: return
        val position = p.currentPosition.toLong()
        if (position == lastPosition) return
        lastPosition = position
        val duration = p.duration.toLong()
        progressInfo.position = position
        progressInfo.duration = duration
        // Progress is a percentage: 30000 of 120000 ms gives 25. A zero or negative duration
        // reports 100.
        progressInfo.progress = if (duration > 0) (100 * position / duration).toInt() else 100
        onPlayingProgressListener?.onPlayingProgress(progressInfo.progress, progressInfo)
    }

    override fun setMediaPlayer(player: IPolyvVideoView?) {
        this.player = player
        // Removing the tick before posting it keeps a single polling loop when a player is set
        // again.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    override fun setAnchorView(view: View?) {}
    override fun show() {}
    override fun show(timeout: Int) {}
    override fun hide() {}
    override fun isShowing(): Boolean = false

    override fun destroy() {
        handler.removeCallbacks(tick)
    }
}
