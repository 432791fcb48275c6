package com.soldador.newgrouplive.ui.activity.helper.playback

import android.view.View
import com.soldador.newgrouplive.ui.activity.helper.live.sizeVideoContainer

/**
 * Small-class (group) playback layout: the video on the left, the teachers and the chat on the
 * right in half screen; the whole screen otherwise.
 */
class PlayBackSmallClassLayoutHelper : PlayBackBaseLayoutHelper() {

    fun setSmallClassHalfScreen() {
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, true)
        rightChatContainer.visibility = View.VISIBLE
    }

    fun setSmallClassFullScreen() {
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, false)
    }
}
