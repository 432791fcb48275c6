/*
 * Answers the player's seek callbacks with debug log lines only: a seek with its direction, a seek
 * held at the furthest watched point, and a refused seek; no state is kept.
 */
package com.soldador.largeclasshomework.ui.preview

import com.blankj.utilcode.util.LogUtils
import com.easefun.polyvsdk.player.proseminar.Proseminar

/** Logs the preview video's seeks. */
class SeekChangeListener : Proseminar.OnSeekChangeListener {
    override fun onSeekToChange(isFastForward: Boolean) {
        LogUtils.d("preview seek, forward = $isFastForward")
    }

    override fun onSeekToMaxWatchChange() {
        LogUtils.d("preview seek held at the furthest watched point")
    }

    override fun onSeekToChangeFail() {
        LogUtils.d("preview seek refused")
    }
}
