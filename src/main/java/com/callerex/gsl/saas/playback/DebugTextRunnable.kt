/*
 * Refreshes the debug TextView from the ExoPlayer-backed player's state: the media number shown
 * 1-based, in-media position and duration, absolute time as HH:mm:ss, buffered length, display
 * state, play-when-ready and the last sync label.
 */
package com.callerex.gsl.saas.playback

import android.text.format.DateFormat

internal class DebugTextRunnable (private val impl: IGslSaasPlaybackPlayer.GslSaasPlaybackPlayerImpl): Runnable {
    override fun run() {
        // Does nothing when the player was built without a debug view.
        impl.debug?.text = """
                媒体编号:${impl.mediaIndex + 1}/${impl.mediaCount}
                媒体进度:${impl.mediaPosition}/${impl.mediaDuration}
                绝对时间:${
            DateFormat.format(
                "HH:mm:ss",
                impl.absolute
            )
        }
                缓冲长度:${impl.player.totalBufferedDurationForExo}
                数据状态:${impl.player.playbackStateForExo}
                播放状态:${impl.player.playWhenReadyForExo()}
                同步状态:${impl.syncState}
                """.trimIndent()
    }
}
