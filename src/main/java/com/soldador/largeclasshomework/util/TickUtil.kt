package com.soldador.largeclasshomework.util

import com.soldador.largeclasshomework.ui.preview.video.LcPreviewSeekBar

object TickUtil {

    /**
     * Scans from last to first and returns the first unread point with keyTime <= position <
     * keyTime + delta, marked read and given its index; null for an empty list or a negative
     * position.
     */
    fun tickData(
        array: List<LcPreviewSeekBar.TickData>?,
        position: Long,
        delta: Long = 1 * 1000
    ): LcPreviewSeekBar.TickData? {
        if (array?.isNotEmpty() == true && position >= 0) {
            for (i in array.size - 1 downTo 0) {
                val data = array[i]
                if (position >= data.keyTime && position - data.keyTime < delta && !data.isRead) {
                    data.isRead = true
                    data.index = i
                    return data
                }
            }
        }
        return null
    }
}
