/*
 * Receives live-engine events and applies them to GSLLiveActivityByCloudEnjoy: joining, leaving,
 * network quality, statistics and remote users' audio, video and sub-stream availability. Per-user
 * availability is stored in the activity's state maps, mostly keyed by GslLiveManager.transformId.
 * It is then forwarded to StuLinkManagerNew or the activity's presenter. Some callbacks hop to the
 * UI thread with runOnUiThread before touching views or maps; onJoin, onNetworkQuality and
 * onUserSubStreamAvailable do not. Six callbacks are empty and ignore their events.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.isExtCamera
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

class GSLLiveActivityByCloudEnjoyEngineEventHandler(
    private val activity: GSLLiveActivityByCloudEnjoy
) : IGslLiveEngineEventHandler {
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        // Failed joins are ignored, and errCode is not used.
        if (isSuccess)
            activity.joinAction()
    }

    override fun onError(errorCode: Int, msg: String?) {
    }

    override fun onWaring(errorCode: Int, msg: String?) {
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
    }

    override fun onUserOffline(userId: String?) {
        activity.runOnUiThread {
            // A null userId does nothing. Otherwise rendering stops before the member list hears
            // about the leave.
            userId?.let {
                GslLiveManager.getInstance().getLiveEngine()?.stopRemoteView(userId)
                StuLinkManagerNew.getInstance().onMemberLeave(userId)
            }
        }
    }

    override fun onLeave() {
        // Only when mChangeLivePlatformDialog is non-null does leaving switch the live platform
        // with reset and re-run initLive; any other leave has no effect here.
        if (activity.mChangeLivePlatformDialog != null) {
            GslLiveManager.getInstance().switchLivePlatformWithReset()
            activity.initLive()
        }
    }

    override fun onClientRoleChanged(code: Int, msg: String?) {
    }

    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {
    }

    override fun onUserJoined(userId: String?) {
    }

    override fun onNetworkQuality(netQuality: GslLiveNetQuality?, remoteQuality: List<GslLiveNetQuality>?) {
        // Only the anchor's quality is shown, and the local netQuality is ignored. The first
        // remote entry whose userId (via toString) is the anchor decides the value: 1 is GOOD, 2–3
        // is POOR, 4–6 is BAD, and any other value such as 0 is NONE. Example: anchor quality 5
        // gives BAD. A null list or no anchor entry also gives NONE.
        var anchorQuality: GslLiveNetQuality? = null
        if(remoteQuality != null) {
            anchorQuality = remoteQuality.firstOrNull {
                activity.isAnchor(it.userId.toString())
            }
        }
        if(anchorQuality != null) {
            when(anchorQuality.quality) {
                1 -> {
                    activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setNetworkQuality(
                        GSLLiveToolBarNew.NetworkQuality.GOOD)
                }
                2,3 -> {
                    activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setNetworkQuality(
                        GSLLiveToolBarNew.NetworkQuality.POOR)
                }
                4,5,6 -> {
                    activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setNetworkQuality(
                        GSLLiveToolBarNew.NetworkQuality.BAD)
                }
                else -> {
                    activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setNetworkQuality(
                        GSLLiveToolBarNew.NetworkQuality.NONE)
                }
            }
        }else{
            activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setNetworkQuality(
                GSLLiveToolBarNew.NetworkQuality.NONE)
        }
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
        userId?.let {
            // The map key is the transformed id, but the cache keeps the raw userId. The presenter
            // is told only for the anchor while the home data is in media-flow mode.
            activity.mSubVideoStateMap[GslLiveManager.transformId(userId)] = GslLiveStateCache(userId, available)
            if(activity.isAnchor(userId) && activity.mHomeDataObs.isMediaFlow()){
                activity.mPresent.applySubFlow(userId, available)
            }
        }
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        activity.runOnUiThread {
            userId?.let {
                val realUserId = GslLiveManager.transformId(userId)
                // The stored state is keyed by the transformed id, the same id the student link
                // manager is notified with.
                activity.mAudioStateMap[realUserId] = GslLiveStateCache(userId, available)
                StuLinkManagerNew.getInstance().notifyAudioStatusChanged(realUserId, available)
            }
        }
    }

    override fun onUserVoiceVolume(userVolumes: List<GslVolumeInfo>?) {

        // An exception from any listener aborts the rest of the forEach, so later entries in that
        // batch are skipped. The exception is logged, not rethrown.
        kotlin.runCatching {
            userVolumes?.forEach {
                StuLinkManagerNew.getInstance().notifyVolumeChanged(it)
            }
        }.exceptionOrNull()?.run {
            GslSaasLog.e("onUserVoiceVolume:" + this.message)
        }
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        GslSaasLog.d("onUserVideoAvailable:$userId|$available")
        activity.runOnUiThread {
            userId?.let {
                // Every reported id is added here, whether available is true or false, and before
                // the ext-camera check.
                GslLiveManager.getInstance().getRtcUidList().add(userId)
                val transUserId = GslLiveManager.transformId(userId)

                // Ext-camera streams go into the sub-video map under the raw userId, not the
                // transformed one. They are applied 500 ms later, and only while isSecondVideoPlay
                // is set.
                if(userId.isExtCamera()){
                    activity.mSubVideoStateMap[userId] = GslLiveStateCache(userId, available)
                    if(activity.mHomeDataObs.isSecondVideoPlay) {
                        getMainHandler().postDelayed({
                            activity.mPresent.applySubFlow(userId, available)
                        }, 500)
                    }
                }else{
                    activity.mVideoStateMap[transUserId] = GslLiveStateCache(userId, available)
                    // State is recorded for every user, but the view is updated only for users
                    // with a student root view.
                    StuLinkManagerNew.getInstance().getStuRootView(transUserId)?.let {
                        val isAnchor = activity.isAnchor(userId)
                        // The anchor shows only if available and teaShowType is 0; other users are
                        // hidden in smooth mode and otherwise follow available. Example: the
                        // anchor is available with teaShowType 1, so show is false and
                        // stopRemoteView runs.
                        val show = if(isAnchor){
                            available && (activity.mPresent.teaShowType == 0)
                        }else{
                            if(StuLinkManagerNew.getInstance().isSmoothMode()){
                                false
                            }else{
                                available
                            }
                        }

                        if(show) {
                            GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(
                                userId,
                                GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
                            )
                            it.frontLayout.gsLiveview.run {
                                // The stream is bound only to the container's first child. With no
                                // child, fill mode is set but no view is attached.
                                if(this.childCount >= 1) {
                                    GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(userId, this.getChildAt(0))
                                }
                            }
                        }else{
                            GslLiveManager.getInstance().getLiveEngine()?.stopRemoteView(userId)
                        }
                        it.frontLayout.model?.apply {
                            // The model flag mirrors the computed show value, not the raw
                            // availability.
                            this.isVideoAvaiable = show
                        }
                    }
                }
            }
        }
    }

    override fun onStatistics(statistics: GslStatistics?) {
        // Down-loss and up-loss go to the activity's stuck detector. A null statistics object or a
        // null stuckUtil skips the call.
        statistics?.let {
            activity.stuckUtil?.dealStreamInfo(
                it.downLoss,
                it.upLoss
            )
        }
    }
}
