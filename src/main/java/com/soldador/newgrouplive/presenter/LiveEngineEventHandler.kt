/*
 * Handles callbacks from the main live engine and passes them to the presenter's view, choosing
 * the view method from RoomModel singleton flags (live stream, small-stove lesson, on stage). Most
 * handlers return early once presenter.isViewDestroyed is set; the warning, error, role,
 * connection, network and statistics callbacks skip that check. Some callbacks also write shared
 * state to RoomModel (mainLolUserId, mainVideoAvailable, leftVideoAvailable). When main video or
 * the sub-stream becomes available before presenter.isJoinSuccess, the handler sets a presenter
 * flag and calls initLinkMai.
 */
package com.soldador.newgrouplive.presenter

import android.text.TextUtils
import android.util.Log

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

/**
 * 直播引擎回调实现类
 */

class LiveEngineEventHandler constructor(private val presenter: NewLiveGroupLiveActPresenter):
    IGslLiveEngineEventHandler {
    /**
     * play video success
     *
     * @param userId account id
     * @param streamType stream type
     * @param width play video width
     * @param height play video height
     */
    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        // This check keeps a late engine callback from calling into a view that has already been
        // torn down.
        if (presenter.isViewDestroyed) {
            return
        }
        // A null or empty userId is dropped. Only streamType reaches the view; width and height
        // are not used.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        presenter.view?.receiverFirstVideoFrame(streamType)
    }

    /**
     * 用户音量回调
     *
     * @param userVolumes
     */
    override fun onUserVoiceVolume(
        userVolumes: MutableList<GslVolumeInfo>?
    ) {
        if (presenter.isViewDestroyed) {
            return
        }
        if (userVolumes == null) {
            return
        }
        // Volume is forwarded only while RoomModel says this is a live stream; otherwise the list
        // is dropped with no effect.
        if(RoomModel.getInstance().isLiveStream){
            if (RoomModel.getInstance().isSmallStoveLesson) {
                //小炉子课,将音量信息转发给小炉子课界面
                presenter.view?.onSmallStoveVoiceVolume(userVolumes)
            } else {
                presenter.view?.onUserVoiceVolumeForSelf(userVolumes)
            }
        }
    }

    /**
     * 发生警告回调
     */
    override fun onWaring(errorCode: Int, msg: String) {
        // Warnings are only logged, to the report log and to logcat, and change no state.
        ReportLog.log(presenter.TAG, "main onWaring $errorCode msg = $msg")
        Log.e("main_warning", "$errorCode=$msg")
    }

    /**
     * 发生错误回调
     *
     * @param errorCode 错误码
     */
    override fun onError(errorCode: Int, msg: String) {
        ReportLog.error(presenter.TAG, "main onError $errorCode msg = $msg")
        Log.e("main_error", "$errorCode=$msg")
    }

    /**
     * Logging comes before the destroyed check, so every join result is recorded; nothing follows
     * the check.
     */
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        ReportLog.log(presenter.TAG, "main onJoin $isSuccess errCode = $errCode")
        if (presenter.isViewDestroyed) {
            return
        }
    }
    override fun onLeave() {
        if (presenter.isViewDestroyed) {
            return
        }
        // Unlike onJoin, this logs only when the view is still alive.
        ReportLog.log(presenter.TAG, "main onLeave")
        presenter.view?.liveLeave()
    }

    override fun onClientRoleChanged(code: Int, msg: String) {
        // Role changes are only logged at debug level.
        NGLog.d(presenter.TAG, "切换主引擎成功,code=$code,msg=$msg")
    }

    //监听连麦的学生数据
    override fun onUserJoined(uid: String) {
        if (presenter.isViewDestroyed) {
            return
        }
        ReportLog.log(presenter.TAG, "main onUserJoined $uid")
        NGLog.d(presenter.TAG, "onMainUserJoined: $uid")
        // Small-stove lessons send joins to their own view handler; other lessons use userJoin.
        if (RoomModel.getInstance().isSmallStoveLesson) {
            presenter.view.onSmallStoveStudentJoined(uid)
        } else {
            presenter.view?.userJoin(uid)
        }
        // This runs after the view call. If several ids containing "lol_t" join, the last one is
        // kept as mainLolUserId.
        if (uid.contains("lol_t")) {
            RoomModel.getInstance().mainLolUserId = uid
        }
    }

    //主视频流离线监听
    override fun onUserOffline(uid: String) {
        if (presenter.isViewDestroyed) {
            return
        }
        NGLog.d(presenter.TAG, "onMainUserOffline: $uid")
        ReportLog.log(presenter.TAG, "main onUserOffline $uid")
        // In small-stove lessons only the view is told. In other lessons the presenter clears
        // link-mic state through lianMaiOffline before the view is notified.
        if (RoomModel.getInstance().isSmallStoveLesson) {
            presenter.view?.onSmallStoveStudentOffline(uid)
        } else {
            //判断学生是否连麦
            presenter.lianMaiOffline(uid)
            presenter.view?.onMainUserOffline(uid)
        }
    }

    /**
     * 远端用户主画面可用
     */
    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        if (presenter.isViewDestroyed) {
            return
        }
        ReportLog.log(presenter.TAG, "main onUserVideoAvailable:userId=$userId,available=$available")
        // Only ids containing "lol_t" update mainVideoAvailable; other users reach the view
        // without changing it.
        if (userId.contains("lol_t")) {
            //记录视频状态
            RoomModel.getInstance().mainVideoAvailable = available
        }
        presenter.view?.userVideoAvailable(userId, available)
        // Link-mic setup starts on the first available video seen before join succeeds.
        // onUserSubStreamAvailable does the same with isSubStreamVideoShow, so either stream can
        // trigger it.
        if (available) {
            if (!presenter.isJoinSuccess){
                presenter.isMainVideoShow = true
                presenter.initLinkMai()
            }
        }
        // This runs for every user and for both true and false, not only for the "lol_t" case.
        presenter.startLinkMicPullStream(userId, available)
    }

    /**
     * 远端用户音频可用
     *
     * @param userId
     * @param available
     */
    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        if (presenter.isViewDestroyed) {
            return
        }
        ReportLog.log(presenter.TAG, "main_onUserAudioAvailable userId=$userId, available=$available")
        //小炉子课,音频状态交给界面处理
        if (RoomModel.getInstance().isSmallStoveLesson) {
            presenter.view?.onUserAudioAvailable(userId, available)
        } else {
            //如果是上台的学生, 并且不在本小组内, 取消订阅
            if (userId.contains("lol_s") && RoomModel.getInstance().isOnStage) {
                val memberBean = SmallGroupLessonView.getGroupMemberByUserId(userId)
                if (memberBean == null) {
                    GslLiveManager.getInstance().liveEngine.muteRemoteAudio(userId, true)
                }
                // The group lookup runs again only to build the log text, so a null in the log
                // means the user was muted above.
                ReportLog.log(
                    "NewLiveGroupLiveActPresenter",
                    "main_onUserAudioAvailable-学生id=" + RoomModel.getInstance().studentId +
                            ",主引擎上台学生id=" + userId + ",是否为本组-" + SmallGroupLessonView.getGroupMemberByUserId(
                        userId
                    )
                )
            }
        }
    }

    /**
     * 课件流上线回调
     */
    override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
        // leftVideoAvailable is updated below for any userId, with no id filter.
        if (presenter.isViewDestroyed) {
            return
        }
        //记录课件流状态
        RoomModel.getInstance().leftVideoAvailable = available
        ReportLog.log(
            presenter.TAG,
            "课件流 onUserSubStreamAvailable available = $available userId = $userId"
        )
        presenter.view?.userSubStreamAvailable(userId, available)
        // This mirrors the main-video branch and sets isSubStreamVideoShow before calling
        // initLinkMai.
        if (available) {
            if (!presenter.isJoinSuccess){
                presenter.isSubStreamVideoShow = true
                presenter.initLinkMai()
            }
        }
    }

    /**
     * Connection state changes are only logged by name.
     */
    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType) {
        ReportLog.log(presenter.TAG, "课件流 onConnectionStateChanged - " + connectionStateType.name)
    }

    /**
     * Network quality reports are received but ignored.
     */
    override fun onNetworkQuality(
        curLiveNetQuality: GslLiveNetQuality?,
        allLiveNetQuality: List<GslLiveNetQuality?>?
    ) {
    }

    /**
     * 统计信息回调，不做处理
     *
     * @param statistics 统计信息
     */
    override fun onStatistics(statistics: GslStatistics) {}
}
