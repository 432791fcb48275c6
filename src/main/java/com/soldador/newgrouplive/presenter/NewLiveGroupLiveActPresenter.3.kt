package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.parse.InteractiveQuestionsParser
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.service.live.entity.*
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

/**
 * Presenter for the group live screen. It wires the main live engine's callbacks to the view and
 * mirrors mute and camera state into RoomModel.
 */
class NewLiveGroupLiveActPresenter : CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {
    /**
     * Both engines stay null until onInitialized assigns them, so every use goes through a safe
     * call.
     */
    var mainEngine: IGslLiveEngine? = null
    var subEngine: IGslLiveEngine? = null
    private val TAG: String = javaClass.simpleName

    // 是否成功入群
    private var isJoinSuccess = false
    /**
     * These two flags record which first remote frames have been decoded. initLinkMai clears them
     * once both are set.
     */
    private var isSubStreamVideoShow = false // 副流视频显示
    private var isMainVideoShow = false // 主流视频显示


    /**
     * This never throws. Any parse exception is reported and swallowed, and the caller gets a
     * message with a null payload instead of the parsed one.
     */
    private fun parseBigCodeMsg(message: String): GslSignalMessage<InteractionSignalMsg> {
        var signalMessage: GslSignalMessage<InteractionSignalMsg>
        try {
            val instance = InteractiveQuestionsParser().parseMessage(message)
            signalMessage = instance
        } catch (e: Exception) {
            ReportLog.error(
                "signalling",
                "ONLINE_BIG_MESSAGE_CODE has exception: ${e.message}"
            )
            // This fallback carries no InteractionSignalMsg, so consumers must handle a null
            // payload.
            signalMessage = GslSignalMessage(0, 1, null)
            e.printStackTrace()
        }
        return signalMessage

    }

    /**
     * 注册监听消息代理
     */
    private fun initIMManager() {
        model.initIMManager()
    }


    private fun initLive() {
        // 180 * 1000 = 180000 ms. If the platform switch has not finished by then, the view is
        // told it finished with roomId 0 and a null user.
        GslLiveManager.getInstance().setChangePlatformTimeout(180 * 1000) {
            view.onLiveFinishChangeLivePlatform(0, null)
        }
        // The handler is registered before init runs at the end of this method, so onInitialized
        // already has a listener when it fires.
        GslLiveManager.getInstance().registerLiveEventHandler(object : IGslLiveEventHandler {
            override fun onInitialized() {

                // liveEngine is read only here, once initialization is reported. Before this point
                // mainEngine is still null.
                mainEngine = GslLiveManager.getInstance().liveEngine
                mainEngine?.enableAudioVolumeEvaluation(300)
                mainEngine?.registerEventHandler(object : IGslLiveEngineEventHandler {
                    override fun onAudioVolumeIndication(
                        volumeInfoList: List<GslVolumeInfo>,
                        totalVolume: Int
                    ) {
                        view.onAudioVolumeIndication(totalVolume)

                    }

                    override fun onLocalVideoStateChanged(state: GslLocalVideoState, error: GslLocalVideoError) {
                        (view as LiveGroupLiveContract.IView).onLocalVideoStateChanged(state, error)
                    }

                    override fun onAudioStateChanged(
                        state: GslAudioState,
                        error: GslAudioError
                    ) {
                        // An invalid state is checked first, so it logs as STATE_UNKNOWN even if
                        // other flags are set. Every other state that is not stopped logs as
                        // STATE_STARTING.
                        val eventStr = if (!state.isValid) {
                            "STATE_UNKNOWN"
                        } else if (state.isStopped) {
                            "STATE_STOPPED"
                        } else {
                            "STATE_STARTING"
                        }

                        val errorStr = if (!error.isValid) {
                            "ERROR_UNKNOWN"
                        } else if (error.isOpenFailure) {
                            "ERROR_OPEN_FAILURE"
                        } else if (error.isTranfercodedFailure) {
                            "ERROR_TRANFERCODED_FAILURE"
                        } else if (error.isRecordFailure) {
                            "ERROR_RECORD_FAILURE"
                        } else {
                            "ERROR_NONE"
                        }
                        ReportLog.log(TAG, "mainEngine onAudioStateChanged streamId=${state.streamId} event=${eventStr} " +
                                "error=$errorStr")
                        super.onAudioStateChanged(state, error)
                    }

                    override fun onVideoStateChanged(
                        state: GslVideoState,
                        error: GslVideoError
                    ) {
                        val eventStr = if (!state.isValid) {
                            "STATE_UNKNOWN"
                        } else if (state.isStopped) {
                            "STATE_STOPPED"
                        } else {
                            "STATE_STARTING"
                        }

                        val errorStr = if (!error.isValid) {
                            "ERROR_UNKNOWN"
                        } else if (error.isOpenFailure) {
                            "ERROR_OPEN_FAILURE"
                        } else if (error.isTranfercodedFailure) {
                            "ERROR_TRANFERCODED_FAILURE"
                        } else if (error.isRecordFailure) {
                            "ERROR_RECORD_FAILURE"
                        } else {
                            "ERROR_NONE"
                        }
                        ReportLog.log(TAG, "mainEngine onVideoStateChanged streamId=${state.streamId} event=${eventStr} " +
                                "error=$errorStr")
                        super.onVideoStateChanged(state, error)
                    }

                    override fun onFirstRemoteVideoDecoded(
                        streamId: String,
                        streamIndex: Long,
                        width: Int,
                        height: Int,
                    ) {
                        ReportLog.log(TAG, "mainEngine onFirstRemoteVideoDecoded ${streamId}")
                        // Only the parent and sub stream ids set a flag. Any other stream id still
                        // runs the initLinkMai check but cannot complete it.
                        if (streamId == RoomModel.getInstance().parentStreamId) {
                            isMainVideoShow = true
                            view.setUpMainStream(streamId)
                        } else if (streamId == RoomModel.getInstance().subStreamId) {
                            isSubStreamVideoShow = true
                            view.setUpSubStream(streamId)
                        }
                        // This is called on every first decoded frame. initLinkMai acts only after
                        // both the main and sub flags are set.
                        initLinkMai()
                    }


                })
                // The encoder config, sub engine and English dialog engine are set up before
                // joinRoom below, so they exist when the join happens.
                mainEngine?.setVideoEncoderConfiguration(GslVideoEncoderConfiguration())

                initSubEngine()

                initEnglishDialogEngine()


                // The join parameters depend on the mode. TEACHER_LIVING joins with
                // parentJoinParam, ASSISTANT_LIVING with joinParam. Any other mode does not join
                // here.
                if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                    view?.joinRoom(GslLiveManager.getInstance().parentJoinParam)
                    ReportLog.log(
                        TAG,
                        "joinRoom LiveStatusMode.TEACHER_LIVING roomId = ${GslLiveManager.getInstance().parentJoinParam?.roomId} uid = ${GslLiveManager.getInstance().parentJoinParam?.userId}"
                    )
                }

                if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING) {
                    view?.joinRoom(GslLiveManager.getInstance().joinParam)
                    ReportLog.log(
                        TAG,
                        "joinRoom LiveStatusMode.ASSISTANT_LIVING roomId = ${GslLiveManager.getInstance().parentJoinParam?.roomId} uid = ${GslLiveManager.getInstance().parentJoinParam?.userId}"
                    )
                }
            }

            override fun onLiveStartChangeLivePlatform() {

            }

            override fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String?) {
                view?.onLiveFinishChangeLivePlatform(roomId, userId)
            }

            //child room 资源更新
            override fun onLiveSubGroupResourceChanged() {

            }

            override fun onError(error: GslException?) {
                // Errors that arrive after the view is destroyed are dropped without logging.
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.error(
                    TAG,
                    "mainLiveEngine errorCode = ${error?.code} message = ${error?.message}"
                )
            }

            override fun onLiveStartChangeLivePlatformByYX() {
                super.onLiveStartChangeLivePlatformByYX()
            }


            override fun onStreamStateChanged(
                streamState: GslStreamState?,
                reasonType: GslStreamStateChangeReasonType?
            ) {

                ReportLog.log(
                    TAG,
                    "enableAudio = ${streamState?.enableAudio}, enableVideo = ${streamState?.enableVideo}" +
                            ", enableGroupAudio = ${streamState?.enableGroupAudio}" +
                            ", enableGroupVideo = ${streamState?.enableGroupVideo}" +
                            ", enableRoomAudio = ${streamState?.enableRoomAudio}" +
                            ", enableRoomVideo = ${streamState?.enableRoomVideo}" +
                            ", enableSubGroupAudio = ${streamState?.enableSubGroupAudio}" +
                            ", enableSubGroupVideo = ${streamState?.enableSubGroupVideo}"
                )

                // Only parent-room and per-user changes are handled. Other reason types and a null
                // reason are ignored.
                when (reasonType) {
                    GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_PARENT_ROOM -> {
                        // 教师直播模式下全体禁言/全体解禁
                        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                            // The explicit == true / == false checks mean a null streamState
                            // changes nothing. A parent-room change outside TEACHER_LIVING is also
                            // ignored.
                            if (streamState?.enableParentRoomAudio == true) {
                                RoomModel.getInstance().isMuteAll = false
                                ReportLog.log(TAG, "isMuteAll = ${RoomModel.getInstance().isMuteAll}")
                                view?.dealwithMicByTeacher()

                            } else if (streamState?.enableParentRoomAudio == false) {
                                RoomModel.getInstance().isMuteAll = true
                                view?.dealwithMicByTeacher()
                                ReportLog.log(TAG, "isMuteAll = ${RoomModel.getInstance().isMuteAll}")
                            }
                        }
                    }

                    // In all four video cases, isOpenCamera ends up equal to enableVideo. The
                    // isOpenCamera guards make each camera change notify the view only once. Only
                    // the branch where the parent room is on and video is off also mutes
                    // subEngine's local video.
                    GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_USER -> {
                        // 辅导对个人进行音视频操作
                        ReportLog.log(
                            TAG,
                            "收到辅导对个人进行音视频操作 isOpenCamera = ${RoomModel.getInstance().isOpenCamera} isMuteMine = ${RoomModel.getInstance().isMuteMine}  isMuteAll = ${RoomModel.getInstance().isMuteAll} "
                        )
                        //操作视频
                        if (streamState != null && streamState.enableParentRoomVideo && streamState.enableVideo) {
                            //辅导的视频是打开的,老师的也是打开的，取老师的
                            //如果isOpenCamera = true 说明已经开启视频了, 不需要打开视频。
                            if (!RoomModel.getInstance().isOpenCamera) {
                                RoomModel.getInstance().isOpenCamera = true
                                view?.cameraStateChange(true)
                                ReportLog.log(TAG, "辅导打开了摄像头")
                            }

                        } else if (streamState != null && streamState.enableParentRoomVideo && !streamState.enableVideo) {
                            // 辅导视频是打开的，老师是关闭的，取老师的
                            // 关闭摄像头
                            if (RoomModel.getInstance().isOpenCamera) {
                                subEngine?.muteLocalVideoStream(true)
                                RoomModel.getInstance().isOpenCamera = false
                                view?.cameraStateChange(false)
                                ReportLog.log(TAG, "辅导关闭了摄像头")
                            }

                        } else if (streamState != null && !streamState.enableParentRoomVideo && streamState.enableVideo) {
                            //辅导的视频是关闭的，老师的是打开的，取老师的
                            //打开摄像头
                            if (!RoomModel.getInstance().isOpenCamera) {
                                RoomModel.getInstance().isOpenCamera = true
                                view?.cameraStateChange(true)
                                ReportLog.log(TAG, "辅导打开了摄像头")
                            }

                        } else if (streamState != null && !streamState.enableParentRoomVideo && !streamState.enableVideo) {
                            // 俩个都是关闭的 关闭摄像头
                            if (RoomModel.getInstance().isOpenCamera) {
                                RoomModel.getInstance().isOpenCamera = false
                                view?.cameraStateChange(false)
                                ReportLog.log(TAG, "辅导关闭了摄像头")
                            }

                        }


                        //操作音频
                        if (streamState != null && streamState.enableParentRoomAudio && streamState.enableAudio) {
                            //辅导的音频是打开的,老师的是打开的，取老师的.如果isMuteMine=true说明当前是关闭自己的麦克风，则打开，如果isMuteMine=false说明当前麦克风已经打开，则直接不管
                            if (RoomModel.getInstance().isMuteMine) {
                                //取老师和辅导的交集，如果全体禁言，那么我就不开了
                                if (!RoomModel.getInstance().isMuteAll) {
                                    // When everyone is muted, the mic is not actually unmuted.
                                    // isMuteMine is still cleared and the view is notified, so the
                                    // personal state records the permission while the engine stays
                                    // muted.
                                    subEngine?.muteLocalAudioStream(false)
                                }
                                RoomModel.getInstance().isMuteMine = false
                                view?.micStateChange()
                                ReportLog.log(TAG, "辅导开启了麦克风")
                            }
                        } else if (streamState != null && streamState.enableParentRoomAudio && !streamState.enableAudio) {
                            //辅导的音频是打开的，老师的是关闭的，取老师的
                            //关闭麦克风,如果isMuteMine=true说明当前已是关闭状态，则忽略。
                            if (RoomModel.getInstance().isSmallStoveLesson) {
                                // Small stove lessons hand muting to the view instead of updating
                                // isMuteMine or the engine.
                                view?.onSmallStoveMicroMute()
                            } else {
                                if (!RoomModel.getInstance().isMuteMine) {
                                    NGLog.d(
                                        "NewLiveGroupLiveActPresenter",
                                        "收到切引擎信令切引擎完成,辅导关闭了麦克风,isMuteMine=${RoomModel.getInstance().isMuteMine}"
                                    )
                                    subEngine?.muteLocalAudioStream(true)
                                    RoomModel.getInstance().isMuteMine = true
                                    view?.micStateChange()
                                    ReportLog.log(TAG, "辅导关闭了麦克风")
                                }
                            }
                        } else if (streamState != null && !streamState.enableParentRoomAudio && streamState.enableAudio) {
                            //辅导是关闭的，老师是开的，取老师的
                            //打开麦克风状态
                            if (!RoomModel.getInstance().isSmallStoveLesson) {
                                // This branch only updates the flag and the view. It does not
                                // unmute subEngine, and small stove lessons skip it entirely.
                                if (RoomModel.getInstance().isMuteMine) {
                                    RoomModel.getInstance().isMuteMine = false
                                    view?.micStateChange()
                                    ReportLog.log(TAG, "辅导开启了麦克风")
                                }
                            }
                        } else if (streamState != null && !streamState.enableParentRoomAudio && !streamState.enableAudio) {
                            //辅导是关闭的，老师也是关闭的，取老师的
                            //关闭麦克风
                            if (RoomModel.getInstance().isSmallStoveLesson) {
                                view?.onSmallStoveMicroMute()
                            } else {
                                if (!RoomModel.getInstance().isMuteMine) {
                                    RoomModel.getInstance().isMuteMine = true
                                    view?.micStateChange()
                                    ReportLog.log(TAG, "辅导关闭了麦克风")
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }

            }
        })
        // If appContext is null, init is never called, so onInitialized does not fire and no room
        // is joined.
        appContext?.let {
            GslLiveManager.getInstance().init(it)
        }
        
    }

    // 主流和副流视频都显示后开始连麦
    private fun initLinkMai() {
        ReportLog.log(TAG, "isMainVideoShow=${isMainVideoShow},isSubStreamVideoShow=${isSubStreamVideoShow}")
        // Both flags are reset before startLinkMai, so linking starts once for each pair of main
        // and sub first frames. isJoinSuccess stays true afterwards.
        if (isMainVideoShow && isSubStreamVideoShow) {
            isJoinSuccess = true
            isSubStreamVideoShow = false
            isMainVideoShow = false
            view?.startLinkMai()
        }
    }


}
