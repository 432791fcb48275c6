package com.soldador.newgrouplive.ui.activity.helper.live

import android.view.View
import android.widget.RelativeLayout

/**
 * Big-class room layout: half screen puts the 16:9 video on the left with the teachers and the
 * chat on the right; full screen gives the video the whole screen.
 */
class NewLiveBigClassLayoutHelper : NewLiveBaseLayoutHelper() {

    fun setBigClassHalfScreen() {
        if (isDestroyed()) return
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, true)
        rightTopContainer.visibility = View.VISIBLE
        rightChatContainer.visibility = View.VISIBLE
    }

    fun setBigClassFullScreen() {
        if (isDestroyed()) return
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, false)
    }
}

/**
 * The video container's size in the rooms and their playbacks: half screen gives it 0.7 of the
 * screen's width at 16:9 (no taller than the screen), full screen the whole screen.
 */
internal fun sizeVideoContainer(container: RelativeLayout, param: RelativeLayout.LayoutParams?, screenWidth: Float, screenHeight: Float, half: Boolean) {
    val width = if (half) (screenWidth * 0.7f).toInt() else screenWidth.toInt()
    param?.width = width
    param?.height = if (half) minOf(width * 9 / 16, screenHeight.toInt()) else screenHeight.toInt()
    container.layoutParams = param ?: container.layoutParams
}
