/*
 * Switches playback between the main-teacher stream and the assistant stream chosen in the stream
 * dialog. Each branch first refuses, with a toast, a pick that matches RoomModel's current stream.
 * The assistant branch also needs a non-empty playback list from IGslPlaybackManager. A valid
 * switch calls setVideoStream, updates vSwitchStream, reports XSD_425 with type 2 for main or 1
 * for assistant, and closes the dialog.
 */
package com.soldador.newgrouplive.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.dialog.VideoStreamSwitchDialogFragment
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.callerex.gsl.manager.playback.IGslPlaybackManager

/**
 * @des   回放切换视频流
 */
class PlayBackSwitchStreamCallBack(
    private val activity: NewLiveGroupPlayBackActivity,
    private val vSwitchStream: View
) :
    VideoStreamSwitchDialogFragment.SwitchVideoStreamCallBack {
    override fun switchVideoStream(isMainTeacherStream: Boolean) {
        if (isMainTeacherStream) {
            if (RoomModel.getInstance().isMainTeacherStream) {
                toastCenter("当前就是主讲回放")
                return
            }
            activity.setVideoStream(true)
            // vSwitchStream may be an image or a text view. Any other View subtype keeps its look
            // unchanged.
            if (vSwitchStream is ImageView) {
                vSwitchStream.setImageResource(R.drawable.newlive_main_teacher_playback)
            } else if (vSwitchStream is TextView) {
                vSwitchStream.text = "主讲回放"
            }
            val map = HashMap<String, String>()
            map["type"] = "2"
            activity.collectClickEvent(
                "XSD_425",
                StatisticsParamsUtil.getInstance().getStatisticsParams(map)
            )
        } else {
            if (!RoomModel.getInstance().isMainTeacherStream) {
                toastCenter("当前就是辅导回放")
                return
            }
            val playbackList = IGslPlaybackManager.getPlaybackList()
            // A null or empty list stops here before setVideoStream, so the current stream stays
            // in place.
            if (playbackList.isNullOrEmpty()) {
                toastCenter("暂无辅导回放")
                return
            }
            activity.setVideoStream(false)
            if (vSwitchStream is ImageView) {
                vSwitchStream.setImageResource(R.drawable.newlive_assistant_playback)
            } else if (vSwitchStream is TextView) {
                vSwitchStream.text = "辅导回放"
            }
            val map = HashMap<String, String>()
            map["type"] = "1"
            activity.collectClickEvent(
                "XSD_425",
                StatisticsParamsUtil.getInstance().getStatisticsParams(map)
            )
        }
        // The early returns above skip this line, so the dialog stays open after any refusal
        // toast.
        activity.mVideoStreamSwitchDialogFragment.dismissAllowingStateLoss()
    }
}
