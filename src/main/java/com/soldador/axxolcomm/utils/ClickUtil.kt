/*
 * Rejects repeated clicks using one process-wide timestamp of the last accepted click.
 */
package com.soldador.axxolcomm.utils

import kotlin.math.abs

object ClickUtil {
    private const val CLICK_SPACE_TIME = 1000 //连续点击事件间隔（毫秒数）
    // 上次点击的时间戳
    private var LAST_CLICK_TIME: Long = 0

    @JvmStatic
    fun doubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // Example: last 5000, now 5800 gives true and keeps 5000, so the window counts from the
        // accepted click, not the latest tap.
        return if (abs(time - LAST_CLICK_TIME) <= CLICK_SPACE_TIME) {
            true
        } else {
            LAST_CLICK_TIME = time
            false
        }

    }
}
