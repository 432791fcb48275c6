/*
 * Applies a resolution pick during playback. A pick equal to RoomModel's current mode only closes
 * the dialog. A new pick is stored and shown on the playback toolbar, and then the dialog closes
 * and the toolbar's auto-hide is reset.
 */
package com.soldador.newgrouplive.ui.activity

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.dialog.VideoResolutionDialogFragment
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupPlaybackMediaToolBar

class PlayBackSwitchResolutionCallBack(private val activity: NewLiveGroupPlayBackActivity) :
    VideoResolutionDialogFragment.SwitchVideoResolutionCallBack {
    override fun switchVideoResolution(resolution: ResolutionsMode) {
        if (resolution == RoomModel.getInstance().currentResolutionMode) {
            activity.mVideoResolutionDialogFragment.dismissAllowingStateLoss()
            return
        }

        // The selected mode is stored in RoomModel and shown on the toolbar.
        RoomModel.getInstance().currentResolutionMode = resolution
        // Unlike the live callback, there is no presenter call and no click event here. The
        // toolbar receives the requested value directly.
        activity.findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)
            .switchResolution(resolution)
        activity.mVideoResolutionDialogFragment.dismissAllowingStateLoss()
        activity.findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)
            .resetAutoHide()
    }
}
