/*
 * Applies a speed picked in the speed dialog. It shows a toast only when the speed differs from
 * the stored one, then stores it in SpecialCourseVideoModel, updates the controller label and the
 * video view, and closes the dialog.
 */
package com.soldador.specialcourse.activity

import com.easefun.polyvsdk.player.proseminar.ProseminarMediaController
import com.easefun.polyvsdk.video.PolyvVideoView
import com.soldador.specialcourse.R
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.soldador.specialcourse.fragment.VideoSpeedDialogFragment
import com.solvadex.utils.ToastUtil

class SpeedSwitchCallback(private val activity: ProseminarActivity) :
        VideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
    override fun switchVideoSpeed(newVideoSpeed: Float) {
        // This comparison must come before the assignment below, or the toast would never show.
        if (newVideoSpeed != SpecialCourseVideoModel.videoSpeed) {
            ToastUtil.showToast(activity.getString(R.string.specialcourse_speed_changed, newVideoSpeed.toString()))
        }
        SpecialCourseVideoModel.videoSpeed = newVideoSpeed
        activity.findViewById<ProseminarMediaController>(R.id.proMediaController)
                .setSpeedText(activity.getString(R.string.specialcourse_video_speed_d, newVideoSpeed.toString()))
        activity.findViewById<PolyvVideoView>(R.id.videoView).setSpeed(newVideoSpeed)
        activity.mVideoSpeedDialogFragment.dismissAllowingStateLoss()
    }
}
