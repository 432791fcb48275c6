package com.soldador.newgrouplive.ui.activity.helper.playback

import android.view.View

/**
 * Big-class playback layout: half screen puts the 16:9 video on the left with the teachers and
 * the chat on the right; full screen gives the video the whole screen.
 */
class PlayBackBigClassLayoutHelper : PlayBackBaseLayoutHelper() {

    fun setBigClassHalfScreen() {
        val width = (mScreenWidth * 0.7f).toInt()
        leftContainerParam?.width = width
        leftContainerParam?.height = minOf(width * 9 / 16, mScreenHeight.toInt())
        leftContainer.layoutParams = leftContainerParam ?: leftContainer.layoutParams
        rightTopContainer.visibility = View.VISIBLE
        rightChatContainer.visibility = View.VISIBLE
    }

    fun setBigClassFullScreen() {
        leftContainerParam?.width = mScreenWidth.toInt()
        leftContainerParam?.height = mScreenHeight.toInt()
        leftContainer.layoutParams = leftContainerParam ?: leftContainer.layoutParams
    }
}
