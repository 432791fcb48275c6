package com.soldador.newgrouplive.ui.activity.helper.playback

import android.view.View
import com.soldador.newgrouplive.ui.activity.helper.live.sizeVideoContainer

/**
 * Big-class playback layout: half screen puts the 16:9 video on the left with the teachers and
 * the chat on the right; full screen gives the video the whole screen.
 */
class PlayBackBigClassLayoutHelper : PlayBackBaseLayoutHelper() {

    fun setBigClassHalfScreen() {
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, true)
        rightTopContainer.visibility = View.VISIBLE
        rightChatContainer.visibility = View.VISIBLE
    }

    fun setBigClassFullScreen() {
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, false)
    }
}
