package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.service.parse.ClassSignalParser
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler
import com.renvitix.axxkibana.log.LogUtil

/**
 * Presenter for the group live screen. It drives a sub engine for small group classes and a
 * separate sub engine for English dialog voice questions, and forwards their callbacks to the
 * view.
 */
class NewLiveGroupLiveActPresenter : CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {
    val TAG = ""
    private var subEngine: IGslLiveEngine? = null

    /**
     * 初始化英语对话语音题使用的子引擎，注册事件监听和音频帧监听
     */
    private fun initEnglishDialogEngine() {
        // The dialog engine is kept only in this local variable. joinSubRoom and leaveSubRoom act
        // on subEngine and never reach it.
        var mEnglishDialogEngine = GslLiveManager.getInstance().getLiveSubEngine(1)

        //开启音量提示
        mEnglishDialogEngine?.enableAudioVolumeEvaluation(300)
        //注册监听事件
        mEnglishDialogEngine?.registerEventHandler(object : IGslLiveEngineEventHandler {
            override fun onWaring(errorCode: Int, msg: String?) {
                ReportLog.log(TAG + "英语对话语音题", "onWaring--code=" + errorCode + ",msg=" + msg)
            }

            override fun onError(errorCode: Int, msg: String?) {
                ReportLog.log(TAG + "英语对话语音题", "onError--code=" + errorCode + ",msg=" + msg)
            }

            override fun onJoin(isSuccess: Boolean, errCode: Long) {
                ReportLog.log(TAG + "英语对话语音题", "onJoin,isSuccess=" + isSuccess+",errCode="+errCode)
                getView()?.englishDialogOnJoin(isSuccess,errCode)
            }

            override fun onLeave() {
                ReportLog.log(TAG + "英语对话语音题", "onLeave--自己离开语音房间")
            }

            override fun onClientRoleChanged(code: Int, msg: String?) {
                ReportLog.log(TAG + "英语对话语音题", "onClientRoleChanged--code=" + code + ",msg=" + msg)
            }

            override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            }

            override fun onUserJoined(uid: String?) {
                ReportLog.log(TAG + "英语对话语音题", "onUserJoined--uid=" + uid)
            }

            override fun onUserOffline(uid: String?) {
                ReportLog.log(TAG + "英语对话语音题", "onUserOffline-对手离开，uid=" + uid+",对手id="+RoomModel.getInstance().opponentAxgStudentID)
                //对话弹窗可见时通知界面对手已离开
                if(isViewDestroyed()){
                    return
                }
                // The opponent-left notice is sent only while the dialog popup is showing.
                if(getView()?.checkEnglishDialogVisible() == true) {
                    // A null uid is passed to the view as an empty string.
                    getView()?.englishOpponentUserOffline(uid ?: "")
                }
            }

            override fun onUserVideoAvailable(userId: String?, available: Boolean) {//视频画面数据
                ReportLog.log(TAG + "英语对话语音题", "onUserVideoAvailable--，available=" + available)
            }

            override fun onUserAudioAvailable(userId: String?, available: Boolean) {      //音频数据
                ReportLog.log(
                    TAG + "英语对话语音题",
                    "onUserAudioAvailable--available=" + available+"，对手id="+ RoomModel.getInstance().opponentAxgStudentID+",userId="+userId
                )
            }
            override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
                ReportLog.log(
                    TAG + "英语对话语音题",
                    "onUserSubStreamAvailable--available=" + available+"，对手id="+ RoomModel.getInstance().opponentAxgStudentID+",userId="+userId
                )
            }

            override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
                if (!userVolumes.isNullOrEmpty() && userVolumes.size == 0) {
                }
            }

            override fun onStatistics(statistics: GslStatistics?) {

            }

            override fun onNetworkQuality(
                local: GslLiveNetQuality?,
                remoteList: MutableList<GslLiveNetQuality>?
            ) {

            }

            override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {
                ReportLog.log(TAG + "英语对话语音题", "connectionStateType")
            }

        })
        // Raw audio frames from the dialog engine go to the same view method the small group sub
        // engine uses.
        mEnglishDialogEngine?.registerAudioFrameListener {
            getView()?.updateAudioData(it)
        }
    }

    /**
     * Safe-call on subEngine, so this is a no-op until initSubEngine has created the engine.
     */
    override fun leaveSubRoom() {
        NGLog.d("leaveSubRoom")
        subEngine?.leave()
    }

    /**
     * The join parameters come from GslLiveManager at call time, not when the engine was created.
     */
    override fun joinSubRoom() {
        NGLog.d("joinSubRoom")
        subEngine?.join(GslLiveManager.getInstance().joinSubParam)
    }

    fun initSubEngine() {
        // Only small group classes get a sub engine. For any other class subEngine stays null, so
        // joinSubRoom and leaveSubRoom do nothing.
        if (!RoomModel.getInstance().isSmallGroupClass) {
            return
        }
        //获取子引擎对象
        subEngine = GslLiveManager.getInstance().getLiveSubEngine()
        subEngine?.enableAudioVolumeEvaluation(300)
        // The role is set before any join, so the user enters the sub room as a broadcaster.
        subEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        // An encoder configuration built with default values.
        subEngine?.setVideoEncoderConfiguration(GslVideoEncoderConfiguration())
        subEngine?.registerAudioFrameListener {
            getView()?.updateAudioData(it)
        }
        subEngine?.registerEventHandler(object : IGslLiveEngineEventHandler {
            override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            }

            override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                // Each view-facing callback checks isViewDestroyed first, so late engine events
                // after teardown are dropped.
                if (isViewDestroyed()) {
                    return
                }
                getView()?.onUserVideoAvailable(userId, available)
                ReportLog.log(
                    TAG,
                    "sub onUserVideoAvailable userId = $userId available = $available"
                )
            }

            override fun onNetworkQuality(
                local: GslLiveNetQuality?,
                remoteList: List<GslLiveNetQuality?>?
            ) {
            }

            override fun onUserJoined(userId: String?) {
                if (isViewDestroyed()) {
                    return
                }
                getView()?.onUserJoined(userId)
                ReportLog.log(
                    TAG,
                    "sub onUserJoined userId = $userId"
                )
            }

            override fun onUserOffline(userId: String?) {
                if (isViewDestroyed()) {
                    return
                }
                getView()?.onUserOffline(userId)
                ReportLog.log(TAG, "sub onUserOffline userId = $userId")
            }

            override fun onWaring(errorCode: Int, msg: String?) {
                ReportLog.log(
                    TAG,
                    "sub onWaring errorCode = $errorCode msg = $msg"
                )
            }

            override fun onStatistics(statistics: GslStatistics?) {

            }

            override fun onClientRoleChanged(code: Int, msg: String?) {
                ReportLog.log(
                    TAG,
                    "切换子引擎成功,code=" + code + ",msg=" + msg
                )

            }

            override fun onLeave() {
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.log(TAG, "sub onLeave 用户离开直播间")
                getView()?.onLeave()
            }

            override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {

            }

            override fun onJoin(isSuccess: Boolean, errCode: Long) {
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.log(
                    TAG,
                    "sub 用户加入直播间 onJoin isSuccess = " + isSuccess + " errCode = " + errCode
                )
                getView()?.onJoin(isSuccess, errCode)

            }

            override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                if (isViewDestroyed()) {
                    return
                }
                getView()?.onUserAudioAvailable(userId, available)
                ReportLog.log(
                    TAG,
                    "sub onUserAudioAvailable userId = $userId available = $available"
                )
            }

            override fun onConnectionStateChanged(type: GslLiveConnectionStateType?) {
                ReportLog.log(
                    TAG,
                    "sub onConnectionStateChanged connectionStateType = " + type?.name
                )

            }

            override fun onUserVoiceVolume(volumes: List<GslVolumeInfo>?) {
                if (isViewDestroyed()) {
                    return
                }
                getView()?.onUserVoiceVolumeForOther(volumes)
                // Volumes for other users are forwarded in every mode. The user's own volume is
                // handled only when this is not a live stream lesson.
                if (RoomModel.getInstance().isLiveStream) {
                    return
                }

                // Small stove lessons send the user's own volume to a separate view handler.
                if(RoomModel.getInstance().isSmallStoveLesson()){
                    getView()?.onSmallStoveVoiceVolume(volumes)
                }else{
                    getView()?.onUserVoiceVolumeForSelf(volumes)
                }

            }

            override fun onError(errorCode: Int, msg: String?) {
                ReportLog.log(
                    TAG,
                    "sub onError errorCode = $errorCode msg = $msg"
                )
            }
        })

        val streamState = GslLiveManager.getInstance().streamState
        // A missing stream state counts as audio enabled, so isMuteMine is false when streamState
        // or enableAudio is null.
        RoomModel.getInstance().isMuteMine = !(streamState?.enableAudio ?: true)
        if (RoomModel.getInstance().isMuteMine) {
            ReportLog.log(TAG, "小组课初始化，麦克风关")
        } else {
            ReportLog.log(TAG, "小组课初始化，麦克风开")
        }
        ReportLog.log(
            TAG, "enableAudio = " + streamState?.enableAudio + ", enableVideo = " + streamState?.enableVideo
                    + ", enableGroupAudio = " + streamState?.enableGroupAudio
                    + ", enableGroupVideo = " + streamState?.enableGroupVideo
                    + ", enableRoomAudio = " + streamState?.enableRoomAudio
                    + ", enableRoomVideo = " + streamState?.enableRoomVideo
                    + ", enableSubGroupAudio = " + streamState?.enableSubGroupAudio
                    + ", enableSubGroupVideo = " + streamState?.enableSubGroupVideo
        )
        // isMuteAll is true only when a stream state exists and parent room audio is off. A null
        // state leaves everyone unmuted.
        RoomModel.getInstance().isMuteAll =
            streamState != null && !streamState.enableParentRoomAudio
        ReportLog.log(TAG, "isMuteAll = " + RoomModel.getInstance().isMuteAll)

        // isOpenCamera is written only when parent room video is enabled. Otherwise it keeps
        // whatever value it already had.
        if (streamState?.enableParentRoomVideo == true && streamState.enableVideo) {
            RoomModel.getInstance().isOpenCamera = true
            ReportLog.log(TAG, "小组课初始化，摄像头开")
        } else if (streamState?.enableParentRoomVideo == true && !streamState.enableVideo) {
            ReportLog.log(TAG, "小组课初始化，摄像头关")
            RoomModel.getInstance().isOpenCamera = false
        }
        // The join happens after every handler and listener above is registered, so the onJoin
        // result always has a receiver. Outside TEACHER_LIVING the sub room is not joined here.
        if (RoomModel.getInstance().getLiveStatusMode() == LiveStatusMode.TEACHER_LIVING) {
            NGLog.d("joinSubRoom")
            joinSubRoom()
            // The sub group message filter is turned on only for non-site lessons.
            if (!RoomModel.getInstance().siteLive) {
                RoomModel.getInstance().enableSubGroupMessageFilter()
            }
        }

    }

    /*---------------------------信令解析 start----------------------------------------*/
    private fun userParseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
        LogUtil.d("信令传输服务MQT 学生端注册信令收到: $message")
        return try {
            val parser = ClassSignalParser()
            // The inner return exits the function directly with the parsed message.
            return parser.parseMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("signalling", "userParseMessage has exception message = " + e.message)
            // If parsing throws, the error is logged and a message with a null body is returned
            // instead of rethrowing. Callers must handle the null body.
            GslSignalMessage(0, 1, null)
        }

    }

    /*---------------------------信令解析 end----------------------------------------*/
}
