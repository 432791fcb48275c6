/*
 * Finds the tick mark that a playback position has just reached and marks it read, so each tick is
 * returned only once. resetFlag clears every mark so the ticks can be returned again.
 */
package com.easefun.polyvsdk.player.proseminar

object TickUtil {

    fun resetFlag(array: List<TickSeekBar.TickData>?) {
        array?.forEach {
            it.isRead = false
        }
    }

    fun tickData(
        array: List<TickSeekBar.TickData>?,
        position: Long,
        delta: Long = 1 * 1000
    ): TickSeekBar.TickData? {
        if (array?.isNotEmpty() == true && position >= 0) {
            for (i in array.size - 1 downTo 0) {
                val data = array[i]
                val keyTime = data.keyTime
                // Matches when position is at keyTime or up to delta ms after it. For example,
                // keyTime 5000 with delta 1000 matches position 5800 but not 6000.
                if (position >= keyTime && position - keyTime < delta) {
                    if (!data.isRead) {
                        data.isRead = true
                        data.index = i
                        return data
                    }
                }
            }
        }
        return null
    }
}
