package com.soldador.newgrouplive.ui.activity

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.dialog.VideoResolutionDialogFragment
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupPlaybackMediaToolBar

class PlayBackSwitchResolutionCallBack(private val activity: NewLiveGroupPlayBackActivity) :
    VideoResolutionDialogFragment.SwitchVideoResolutionCallBack {
    override fun switchVideoResolution(resolution: ResolutionsMode) {
        // The same mode only closes the dialog.
        if (resolution == RoomModel.getInstance().currentResolutionMode) {
            activity.mVideoResolutionDialogFragment.dismissAllowingStateLoss()
            return
        }

        // The toolbar takes the mode stored in RoomModel, not the argument. This method never
        // writes that value.
        activity.findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)
            .switchResolution(RoomModel.getInstance().currentResolutionMode)
        activity.mVideoResolutionDialogFragment.dismissAllowingStateLoss()
        activity.findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)
            .resetAutoHide()
    }
}
