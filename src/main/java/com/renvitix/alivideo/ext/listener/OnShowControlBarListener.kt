/*
 * Callbacks fired when the playback control bar is shown or hidden.
 */
package com.renvitix.alivideo.ext.listener

interface OnShowControlBarListener {

    /**
     * 播放控制栏显示时的监听器
     */
    fun onShow()

    /**
     * 播放控制栏隐藏时的监听器
     */
    fun onHide()
}
