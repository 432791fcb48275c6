/*
 * Turns the player's play, pause and completion callbacks into debug log lines, one fixed message
 * each; it keeps no state and does not touch playback.
 */
package com.soldador.largeclasshomework.ui.preview

import com.blankj.utilcode.util.LogUtils
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener

/** Logs the preview video's play, pause and completion. */
class PlayPauseListener : IPolyvOnPlayPauseListener {
    override fun onPause() {
        LogUtils.d("preview video paused")
    }

    override fun onPlay() {
        LogUtils.d("preview video playing")
    }

    override fun onCompletion() {
        LogUtils.d("preview video completed")
    }
}
