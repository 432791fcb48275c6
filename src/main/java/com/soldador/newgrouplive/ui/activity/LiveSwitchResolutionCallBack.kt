/*
 * Handles a resolution pick from the live room's resolution dialog. It reports a click event with
 * the chosen clarity, and then either just closes the dialog when the pick equals RoomModel's
 * current mode, or asks the presenter to switch and syncs the live toolbar.
 */
package com.soldador.newgrouplive.ui.activity

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.dialog.VideoResolutionDialogFragment
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.utils.StatisticsParamsUtil

/**
 * @des   直播切换分辨率
 */
class LiveSwitchResolutionCallBack(private val activity: NewLiveGroupLiveActivity) :
    VideoResolutionDialogFragment.SwitchVideoResolutionCallBack {
    override fun switchVideoResolution(resolution: ResolutionsMode) {
        // The enum becomes the clarity code: HD is "1", SD is "2" and TURBO is "3". The when must
        // cover every mode, so adding a mode without a code here fails to compile.
        val res: String = when (resolution) {
            ResolutionsMode.HD -> "1"
            ResolutionsMode.SD -> "2"
            ResolutionsMode.TURBO -> "3"
        }

        // The event is sent before the same-mode check, so picking the current mode again is still
        // reported.
        activity.collectClickEvent(
            "XSD_581",
            StatisticsParamsUtil.getInstance().getStatisticsParams(
                hashMapOf(
                    "clarity" to res
                )
            )
        )
        if (resolution == RoomModel.getInstance().currentResolutionMode) {
            activity.mVideoResolutionDialogFrag.dismissAllowingStateLoss()
            return
        }

        activity.presenter.switchResolution(resolution)
        // The toolbar reads the mode back from RoomModel after the presenter call rather than
        // using the requested value, so it shows whatever mode the presenter left there.
        activity.findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)
            .switchResolution(RoomModel.getInstance().currentResolutionMode)
        activity.mVideoResolutionDialogFrag.dismissAllowingStateLoss()
        activity.findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).resetAutoHide()
    }

}
