package com.soldador.newgrouplive.ui.activity.helper.live

import android.view.View
import com.soldador.newgrouplive.config.RoomModel

/**
 * Small-class (group) room layout: as the big class, plus the group members' row and the PK
 * title bar.
 */
class NewLiveSmallClassLayoutHelper : NewLiveBaseLayoutHelper() {

    fun setSmallClassHalfScreen() {
        if (isDestroyed()) return
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, true)
        rightChatContainer.visibility = View.VISIBLE
        showGroup()
    }

    fun setSmallClassFullScreen() {
        if (isDestroyed()) return
        sizeVideoContainer(leftContainer, leftContainerParam, mScreenWidth, mScreenHeight, false)
        showGroup()
    }

    /**
     * A group class shows its group's seats (the small-class style hid them), and the stage and the
     * hands-up button while the room holds a hands-up round (isOnStage, as its hands-up signals and
     * the stage status set it); init hid those. An excellent course has none of them.
     */
    private fun showGroup() {
        if (!isPKInitialized()) return
        if (RoomModel.getInstance().isSmallGroupClass) smallGroupLesson.visibility = View.VISIBLE
        val visibility = if (RoomModel.getInstance().isOnStage) View.VISIBLE else View.INVISIBLE
        onStageContainer.visibility = visibility
        handUpContainer.visibility = visibility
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
