package com.soldador.newgrouplive.ui.activity.helper.playback

import android.view.View

/**
 * Small-class (group) playback layout: the video on the left, the teachers and the chat on the
 * right in half screen; the whole screen otherwise.
 */
class PlayBackSmallClassLayoutHelper : PlayBackBaseLayoutHelper() {

    fun setSmallClassHalfScreen() {
        val width = (mScreenWidth * 0.7f).toInt()
        leftContainerParam?.width = width
        leftContainerParam?.height = minOf(width * 9 / 16, mScreenHeight.toInt())
        leftContainer.layoutParams = leftContainerParam ?: leftContainer.layoutParams
        rightChatContainer.visibility = View.VISIBLE
    }

    fun setSmallClassFullScreen() {
        leftContainerParam?.width = mScreenWidth.toInt()
        leftContainerParam?.height = mScreenHeight.toInt()
        leftContainer.layoutParams = leftContainerParam ?: leftContainer.layoutParams
    }
}
