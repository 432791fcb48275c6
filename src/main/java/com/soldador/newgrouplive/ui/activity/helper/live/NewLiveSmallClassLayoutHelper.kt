package com.soldador.newgrouplive.ui.activity.helper.live

import android.view.View

/**
 * Small-class (group) room layout: as the big class, plus the group members' row and the PK
 * title bar.
 */
class NewLiveSmallClassLayoutHelper : NewLiveBaseLayoutHelper() {

    fun setSmallClassHalfScreen() {
        if (isDestroyed()) return
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, true)
        rightChatContainer.visibility = View.VISIBLE
    }

    fun setSmallClassFullScreen() {
        if (isDestroyed()) return
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, false)
    }

    /** The PK title shows for a question pushed with showPKProgress 1. */
    fun showPKTitle(showPKProgress: Int?) {
        setPKTitleVisible(showPKProgress == 1)
    }

    fun setPKTitleVisible(visible: Boolean?) {
        if (isPKInitialized()) showPK(visible == true)
    }

    /** Leaves the PK bar hidden when the room closes. */
    fun release() {
        setPKTitleVisible(false)
    }
}
