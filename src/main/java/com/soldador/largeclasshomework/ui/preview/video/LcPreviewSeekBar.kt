package com.soldador.largeclasshomework.ui.preview.video

import com.soldador.largeclasshomework.ui.preview.LCPolyvVideoView

/** The preview video's question points. */
class LcPreviewSeekBar {

    /** A point at keyTime (ms) with its color and tag (for a question: [questionId, source]). */
    class TickData(@JvmField var keyTime: Long, @JvmField var color: Int, @JvmField var tag: Any?) {
        @JvmField
        var index: Int = 0
        @JvmField
        var isRead: Boolean = false
        /** How the point is handled when playback reaches it (auto: it opens its question). */
        var mode: LCPolyvVideoView.TikMode? = LCPolyvVideoView.TikMode.MODE_AUTO
        var lastHandleTime: Long = 0

        override fun toString() = "TickData(keyTime=$keyTime, index=$index, isRead=$isRead)"
    }
}
