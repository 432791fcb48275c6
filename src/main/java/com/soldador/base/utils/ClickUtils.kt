/*
 * Gates click handlers on one shared record of the last view id and click time, allowing a repeat
 * on the same id only after 1200 ms.
 */
package com.soldador.base.utils

import kotlin.jvm.JvmStatic

object ClickUtils {

    private var lastViewId: Int = -1
    private var lastClickTime: Long = 0L
    private const val MIN_CLICK_DELAY_TIME = 1200 //需要限制的时间间隔

    /**
     * 防重复提交
     * 在每次点击事件后都加上该方法，通过判断与上次点击时长来判断是否是 快速点击了
     */
    @JvmStatic
    fun isNotRepeatClick(viewId: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        var isAllowClick = false //默认不允许点击
        // A different id is always allowed and becomes the tracked one, so taps alternating
        // between two views are each accepted.
        if (lastViewId != viewId) {
            lastViewId = viewId
            lastClickTime = currentTime
            isAllowClick = true
        } else if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) { //如果两次点击的间隔大于设置的时间允许点击
            lastClickTime = currentTime
            isAllowClick = true
        }
        return isAllowClick
    }

}
