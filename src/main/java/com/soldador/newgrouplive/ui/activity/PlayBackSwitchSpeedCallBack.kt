/*
 * Applies a playback speed picked in the speed dialog. It toasts only when the speed differs from
 * RoomModel's, then stores the speed, relabels tvSpeed, reports a click event, pushes the speed to
 * both video views and closes the dialog.
 */
package com.soldador.newgrouplive.ui.activity

import android.widget.TextView

import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.dialog.VideoSpeedDialogFragment
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil

class PlayBackSwitchSpeedCallBack(private val activity: NewLiveGroupPlayBackActivity,
                                  private val tvSpeed: TextView) :
    VideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
    override fun switchVideoSpeed(speed: Float) {
        // The comparison must happen before the store below. Otherwise the stored value would
        // always match and the toast would never show.
        if (speed != RoomModel.getInstance().videoSpeed) {
            activity.applicationContext.toastCenter(
                activity.getString(
                    R.string.newlive_speed_changed,
                    speed.toString()
                )
            )
        }
        RoomModel.getInstance().videoSpeed = speed
        // This is an exact float match. At 1.0f the plain label is shown, while for example 1.5f
        // fills the formatted label with "1.5".
        if (speed == 1.0f) {
            tvSpeed.text = activity.getString(R.string.newlive_video_speed)
        } else {
            tvSpeed.text = activity.getString(R.string.newlive_video_speed_d, speed.toString())
        }
        val map = LinkedHashMap<String, String>()
        // For example, 1.5f is reported as "1.5X".
        map["speed"] = speed.toString() + "X"
        val data = NewGroupLiveReportUtil.getInstance()
            .genInteractionClickReportData(
                1331,
                map
            )
        // Element 0 of the generated data is passed as the event id and element 1 as its
        // parameters.
        activity.collectClickEvent(data[0], data[1])
        // The ?. calls skip a video view that is null, so the speed reaches only the views that
        // exist.
        activity.mSubVideoView?.setSpeed(speed)
        activity.mMainVideoView?.setSpeed(speed)
        activity.mVideoSpeedDialogFragment.dismissAllowingStateLoss()
    }

}
