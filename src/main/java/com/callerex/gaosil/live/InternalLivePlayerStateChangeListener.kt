/*
 * Receives room events from the RTC layer and passes most of them to the listener held by a
 * GslLiveImp instance; nothing is passed when that listener is null. Role changes, room entry,
 * remote audio, video and sub-stream state, and connection loss or recovery also post a tracking
 * record through gslBuriedPointCourie under module "native-web". Statistics callbacks grade
 * network quality from 1 to 3, report the grade only when it changes, and post the raw statistics
 * as JSON on every call. When an anchor enters, its id is stored on GslLiveImp, and every entry
 * makes the instance refresh its user list.
 */
package com.callerex.gaosil.live

import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.service.live.entity.GslStatisticsTRTCLog
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics

class InternalLivePlayerStateChangeListener(instance: GslLiveImp) : InterfaceRoomListener {

    /**
     * Its listener receives the passed events, and onUserEnter calls its requestUsers; it is set
     * at construction and not reassigned here.
     */
    private var ins: GslLiveImp = instance
    /**
     * Holds the last grade reported by onStatistics. It starts at 0, which no grade uses, so the
     * first statistics call with remote streams always posts a change.
     */
    private var currentNetworkQuality:Int = 0

    override fun onExitRoom(reason: Int) {
        ins.listener?.onExitRoom(reason)
    }

    override fun onSwitchRole(errorCode: Int, errorMsg: String) {
        ins.listener?.onSwitchRole(errorCode, errorMsg)
        /***
         * role
         * 1.上麦(2-->1)
         * 2.下麦(1-->2)
         */
        if (roleModel == TRTCCloudDef.TRTCRoleAnchor) {
            gslBuriedPointCourie.post(
                    moduleName = "native-web",
                    funName = "onRoleChanged",
                    params = arrayOf(
                            "curRole" to 1
                    )
            )
        } else {
            gslBuriedPointCourie.post(
                    moduleName = "native-web",
                    funName = "onRoleChanged",
                    params = arrayOf(
                            "curRole" to 2
                    )
            )
        }

    }

    override fun onError(errCode: Int, errMsg: String) {
        ins.listener?.onError(errCode, errMsg)
    }

    override fun onWarning(errCode: Int, errMsg: String) {
        ins.listener?.onWarning(errCode, errMsg)
    }

    override fun onEnterRoom(elapsed: Long) {
        // 大于0表示进房成功，否则为进房失败
        if (elapsed > 0) {
            gslBuriedPointCourie.post(
                moduleName = "native-web",
                funName = "onJoin",
                params = arrayOf(
                        "channelId" to channelId,
                        "trtcErrcode" to elapsed,
                        "type" to "TRTC"
                )
            )
        } else {
            gslBuriedPointCourie.post(
                moduleName = "native-web",
                funName = "joinFail",
                params = arrayOf(
                        "channelId" to channelId,
                        "trtcErrcode" to elapsed,
                        "type" to "TRTC"
                )
            )
        }
        ins.listener?.onEnterRoom(elapsed)
    }

    override fun onFirstAudioFrame(userId: String) {
        ins.listener?.onFirstAudioFrame(userId)
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        ins.listener?.onFirstVideoFrame(userId, streamType, width, height)
    }

    /**
     * This callback and the ban, user-list, class-status, apply, break-line, mute-chat and invite
     * callbacks below take no action here.
     */
    override fun onBanAudio(userId: String?, isMute: Boolean) {
    }

    override fun onBanVideo(userId: String?, isMute: Boolean) {
    }

    override fun onGetUserList(users: MutableList<User>?) {
    }

    override fun onNetworkQuality(
        localQuality: GslDef.TRTCQuality,
        remoteQuality: ArrayList<GslDef.TRTCQuality>,
    ) {
        ins.listener?.onNetworkQuality(localQuality, remoteQuality)
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<GslDef.TRTCVolumeInfo>, totalVolume: Int) {
        ins.listener?.onUserVoiceVolume(userVolumes, totalVolume)
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        ins.listener?.onUserAudioAvailable(userId, available)
        // Here state is sent as the string "1" or "0", while onUserVideoAvailable sends the number
        // 1 or 0.
        gslBuriedPointCourie.post(
            moduleName = "native-web",
            funName = "onRemoteAudioStateChanged",
            params = arrayOf(
                "remoteUserId" to userId,
                "channelId" to channelId,
                "state" to if (available) "1" else "0"
            )
        )
    }

    override fun onUserSubStreamAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
        ins.listener?.onUserSubStreamAvailable(userId, available, isAnchor)
        gslBuriedPointCourie.post(
            moduleName = "native-web",
            funName = "onRemoteSubVideoStateChanged",
            params = arrayOf(
                "channelId" to channelId,
                "remoteUserId" to userId,
                "state" to if (available) "1" else "0"
            )
        )
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
        ins.listener?.onUserVideoAvailable(userId, available, isAnchor)

        gslBuriedPointCourie.post(
            moduleName = "native-web",
            funName = "onRemoteVideoStateChanged",
            params = arrayOf(
                "channelId" to channelId,
                "remoteUserId" to userId,
                "state" to (if (available) 1 else 0)
            )
        )

    }

    override fun onUserExit(userId: String, reason: Int, isAnchor: Boolean) {
        ins.listener?.onUserExit(userId, reason, isAnchor)
    }

    override fun onUserEnter(userId: String, isAnchor: Boolean) {
        GsLiveLog.e("onUserEnter_step_1")
        // Only an anchor's id is kept, in a class-level field, so each anchor that enters
        // overwrites the one stored before.
        if (isAnchor) {
            GslLiveImp.anchorId = userId
        }
        GsLiveLog.e("onUserEnter_step_2")
        if (ins == null) {
            GsLiveLog.e("onUserEnter_step_2_1")
        } else {
            GsLiveLog.e("onUserEnter_step_2_2")
        }
        // The user list is refreshed on every entry, anchor or not, before the listener hears of
        // it; the numbered log calls trace progress through this method.
        ins.requestUsers()
        GsLiveLog.e("onUserEnter_step_3")
        if (ins.listener == null){
            GsLiveLog.e("onUserEnter_step_3_1")
        }else{
            GsLiveLog.e("onUserEnter_step_3_2")
        }
        ins.listener?.onUserEnter(userId, isAnchor)
        GsLiveLog.e("onUserEnter_step_4")
    }

    override fun onClassStatus(status: Int) {
    }

    override fun onRefuseApply(isRefuse: Boolean) {
    }

    override fun onBreakLine(userId: String) {
    }

    override fun onGetMuteChatStatus(isMute: Boolean) {
    }

    override fun onInviteLink() {
    }

    override fun onConnectionLost() {
        ins.listener?.onConnectionLost()
        // This post and the one in onConnectionRecovery both use funName onConnectionStateChanged,
        // sending the disconnected or connected value of GslLiveConnectionStateType as curState,
        // after the listener has been told.
        gslBuriedPointCourie.post(
            moduleName = "native-web",
            funName = "onConnectionStateChanged",
            params = arrayOf(
                "curState" to GslLiveConnectionStateType.LIVE_CONNECTION_STATE_DISCONNECTED.value()
            )
        )
    }

    override fun onConnectionRecovery() {
        ins.listener?.onConnectionRecovery()
        gslBuriedPointCourie.post(
            moduleName = "native-web",
            funName = "onConnectionStateChanged",
            params = arrayOf(
                "curState" to GslLiveConnectionStateType.LIVE_CONNECTION_STATE_CONNECTED.value()
            )
        )
    }

    override fun onStatistics(trtcStatistics: TRTCStatistics) {
        ins.listener?.onStatistics(trtcStatistics)
        // Grading runs only when at least one remote stream is listed; otherwise
        // currentNetworkQuality keeps its last value.
        if(trtcStatistics.remoteArray.isNotEmpty()) {
            val downLoss = trtcStatistics.downLoss
            val upLoss = trtcStatistics.upLoss

            /***
             * 1:网络优
             * 2:网络一般
             * 3:网络差，伴有抖动
             */
            val quality = if (downLoss > 0 || upLoss > 5) {
                3
            } else if (upLoss == 0) {
                1
            } else {
                2
            }
            // A record is posted only when the grade moves, for example 0 to 2 on the first
            // sample, then nothing more while it stays at 2.
            if(quality != currentNetworkQuality) {
                gslBuriedPointCourie?.post(
                    moduleName = "native-web",
                    funName = "onLocalNetworkQualityChange",
                    params = arrayOf(
                        "preQuality" to currentNetworkQuality,
                        "curState" to quality
                    )
                )
                // This is updated after the post so that preQuality carries the previous grade.
                currentNetworkQuality = quality
            }

        }


        // Runs on every statistics callback, even with no remote streams, under module liveEngine;
        // the statistics are wrapped in GslStatisticsTRTCLog and passed to json.
        gslBuriedPointCourie.post(
            moduleName = "liveEngine",
            funName = "trtc_statistics",
            params = arrayOf(
                "trtc_statistics" to json(GslStatisticsTRTCLog(trtcStatistics))
            )
        )
    }


}
