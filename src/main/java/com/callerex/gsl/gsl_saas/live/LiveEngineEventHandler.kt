/*
 * Turns live engine callbacks into view changes on the 1v1 activity, using the teacher and student
 * live views created before joining. onJoin picks publishing, preview or a mask from the room
 * state. Teacher audio, video and offline events update the teacher label, overlay and remote
 * view, and network quality updates the toolbar. Teacher identity comes from the activity's
 * checkIsTeacher.
 */
package com.callerex.gsl.gsl_saas.live

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBar
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

class LiveEngineEventHandler(
    var activity: GSLLive1V1NewActivity,
    var teacherVideoView: View,
    var studentVideoView: View,
) : IGslLiveEngineEventHandler {
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        // The teacher name comes from the first TEACHER user, or null if there is none. A living
        // room publishes the student view; a suspended one only shows the rest mask. Any other
        // state, including ended, shows the before-class tip and starts a preview.
        activity.runOnUiThread {
            activity.findViewById<TextView>(R.id.tv_teacher_info)
                .text = activity.roomManager.roomUsers.values.firstOrNull {
                it.role == GslRole.TEACHER
            }?.userName
            when (activity.roomManager.roomState) {
                GslRoomState.ROOM_STATE_LIVING -> {
                    activity.startPublish(studentVideoView)
                    activity.hideLiveStateMask()
                }
                GslRoomState.ROOM_STATE_SUSPEND -> {
                    activity.showLiveStateMask("课间休息中")
                }
                else -> {
                    activity.showLiveStateMask(activity.resources.getString(R.string.gsl_saas_tip_before))
                    activity.startPreView(studentVideoView)
                }
            }
        }
    }

    override fun onLeave() { }

    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) { }

    override fun onNetworkQuality(
        local: GslLiveNetQuality?,
        remoteList: MutableList<GslLiveNetQuality>?
    ) {
        // Uses the first remote entry whose userId differs from the local one. Quality 1 maps to
        // GOOD, 2 or 3 to POOR, 4 to 6 to BAD, and anything else to NONE, so 3 gives POOR. A null
        // list, or one with no differing entry, also gives NONE.
        remoteList?.firstOrNull {
            it.userId != local?.userId
        }?.let {
            when(it.quality){
                1 -> {
                    activity.findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.GOOD)
                }
                2,3 -> {
                    activity.findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.POOR)
                }
                4,5,6 ->{
                    activity.findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.BAD)
                }
                else ->{
                    activity.findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.NONE)
                }
            }
        } ?: run {
            activity.findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.NONE)
        }
    }

    override fun onUserJoined(uid: String?) {
        activity.runOnUiThread {
            // The id test in checkIsTeacher triggers the update, but the name itself is looked up
            // in roomUsers by TEACHER role.
            if(uid != null && activity.checkIsTeacher(uid)) {
                activity.findViewById<TextView>(R.id.tv_teacher_info)
                    .text =
                    activity.roomManager.roomUsers.values.firstOrNull { it.role == GslRole.TEACHER }?.userName
            }
        }
    }

    override fun onUserOffline(uid: String?) {
        uid?.let {
            // Only the teacher's departure stops the remote view and shows the teacher's
            // camera-off overlay; other users are ignored.
            if(activity.checkIsTeacher(it)) {
                activity.liveEngine.stopRemoteView(it)
                activity.findViewById<FrameLayout>(R.id.ll_teacher_mute).visibility = View.VISIBLE
            }
        }
    }

    override fun onStatistics(statistics: GslStatistics?) {}

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        userId?.let {
            if(activity.checkIsTeacher(it)) {
                // with(activity) brings the activity's member extension setAudioEnable into scope,
                // and available toggles the speaker icon on the teacher label.
                with(activity) {
                    findViewById<TextView>(R.id.tv_teacher_info)
                        .setAudioEnable(available)
                }
            }
        }
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        activity.runOnUiThread {
            // isTeacher holds userId when checkIsTeacher accepts it and null otherwise. The check
            // below therefore passes only for a non-empty teacher id, which is what makes the
            // later userId!! hold.
            val isTeacher = userId?.let {
                if(activity.checkIsTeacher(it)) {
                    userId
                } else {
                    null
                }
            }

            // 流是否可用
            if(isTeacher.isNullOrEmpty().not()) {
                if (available) {
                    activity.findViewById<FrameLayout>(R.id.ll_teacher_mute).visibility =
                        View.GONE
                    // Fill mode is set before the stream is bound to teacherVideoView; when video
                    // becomes unavailable, the view is unbound and the overlay shown.
                    activity.liveEngine.setRemoteViewFillMode(
                        userId!!,
                        GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
                    )
                    activity.liveEngine.setupRemoteView(
                        userId,
                        teacherVideoView
                    )
                } else {
                    activity.liveEngine.stopRemoteView(userId!!)
                    activity.findViewById<FrameLayout>(R.id.ll_teacher_mute).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
    }

    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {}
    override fun onClientRoleChanged(code: Int, msg: String?) { }

    override fun onError(errorCode: Int, msg: String?) {}

    override fun onWaring(errorCode: Int, msg: String?) {
    }

}
