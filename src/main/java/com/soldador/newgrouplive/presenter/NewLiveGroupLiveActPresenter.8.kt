package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.EvaluationParamsEntity
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

// This part of the presenter class covers the idle and video countdown
// timers, leaving the voice engine and re-entering the small group engine,
// joining the voice room, diamond and evaluation requests, and the
// student hand-raise and small-stove audio requests.
class NewLiveGroupLiveActPresenter : CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(), LiveGroupLiveContract.ILiveGroupLivePresenter {

    private var videoCountDownUtils: CountDownUtils? = null
    private var isCountDownTime = false
    private var countDownUtils: CountDownUtils? = null
    private val TAG = NewLiveGroupLiveActPresenter::class.java.simpleName

    override fun endOnStageAndStopPushStream() {
        model.endOnStageAndStopPushStream()
    }

    override fun reportStudentEnterRoom() {
        NewLiveService.reportStudentEnterRoom()
    }

    override fun resetSpeakMsgCount() {
        model.resetSpeakMsgCount()
    }

    /**
     * Mutes and disables capture on sub engine 1 and drops it to audience before leaving, so it
     * sends nothing while it leaves. Each step looks the engine up again and is skipped if it is
     * absent.
     */
    override fun exitVoiceEngine(smallGroupLesson: SmallGroupLessonView?) {
        ReportLog.log("${TAG}英语对话语音题", "exitVoiceEngine-切换听众模式退出对话题引擎")
        GslLiveManager.getInstance().getLiveSubEngine(1)?.muteLocalAudioStream(true)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.muteLocalVideoStream(true)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.enableLocalAudio(false)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.stopPreview()
        GslLiveManager.getInstance().getLiveSubEngine(1)?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.leave()
        // The small group engine is switched back to broadcaster only when the view is alive and
        // this is a small group class with the main teacher mode. Otherwise the voice engine is
        // left and nothing else changes.
        if (!isViewDestroyed()) {
            if (RoomModel.getInstance().isSmallGroupClass && RoomModel.getInstance().liveStatusMode.isMainTeacher) {
                ReportLog.log("${TAG}英语对话语音题", "exitVoiceEngine-打开小组课引擎")
                GslLiveManager.getInstance().getLiveSubEngine()?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
                smallGroupLesson?.onExitVoiceEngine()
            }
        }
    }


    override fun joinVoiceRoom(liveId: String) {
        // The request goes out only while the view is alive, the main teacher mode is on and the
        // English dialog is visible.
        if (!isViewDestroyed() && RoomModel.getInstance().liveStatusMode.isMainTeacher && view?.checkEnglishDialogVisible() == true) {
            ReportLog.log("${TAG}英语对话语音题", "joinVoiceRoom-准备创建房间，liveId=${liveId}，channelId=${RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId}")
            GslLiveManager.getInstance().getTempJoinParam(RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId, liveId, object : GslLiveManager.GetJoinParamListener {
                override fun onSuccess(param: GslLiveJoinParam?) {
                    ReportLog.log("${TAG}英语对话语音题", "joinVoiceRoom-创建房间成功,userId=${param?.userId}")
                    // The same checks are repeated because the dialog can close or the view can be
                    // destroyed while the request is pending. A late result is then dropped.
                    if (!isViewDestroyed() && RoomModel.getInstance().liveStatusMode.isMainTeacher && view?.checkEnglishDialogVisible() == true) {
                        view?.createVoiceEngineSuccess(param)
                    }
                }

                override fun onError(error: GslException?) {
                    // A failure closes the dialog only if it is still showing, so a closed dialog
                    // is not cancelled twice.
                    if (!isViewDestroyed() && RoomModel.getInstance().liveStatusMode.isMainTeacher && view?.checkEnglishDialogVisible() == true) {
                        ReportLog.log("${TAG}英语对话语音题", "创建房间失败,error=${error}")
                        view?.cancelEnglishDialog(appContext.resources.getString(R.string.newlive_english_dialog_create_fail))
                    }
                }
            })
        }
    }

    override fun getDiamonds() {
        NewLiveService.getDiamonds(object : OnServerCallback {
            override fun onOK(data: Any?) {
                NGLog.d("获取钻石数量 $data")
                if (isViewDestroyed()) {
                    return
                }
                //获取钻石数量
                if (data is Int) {
                    view.resetDiamondNum(data)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
            }

        })
    }

    override fun saveEvaluation(mainTeacher: EvaluationEntity?, tutorTeacher: EvaluationEntity?) {
        val evaluationParamsEntity = EvaluationParamsEntity()
        // A null entity is skipped, so the list holds zero, one or two entries and is sent even
        // when empty.
        val arrayList = ArrayList<EvaluationEntity>()
        mainTeacher?.let {
            arrayList.add(it)
        }
        tutorTeacher?.let {
            arrayList.add(it)
        }
        evaluationParamsEntity.evaluationList = arrayList
        model?.requestSaveEvaluation(arrayList, object : OnServerCallback {
            override fun onOK(data: Any?) {
                view?.onSaveEvaluationSuccess()
                ReportLog.log("信令 COURSE_TEACHER_EVALUATION", "message=提交课程评价成功，userid=${RoomModel.getInstance().getStudentId()}")
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.log("信令 COURSE_TEACHER_EVALUATION ", "message= 提交课程评价失败 $msg，userid=${RoomModel.getInstance().getStudentId()}")
                view?.onSaveEvaluationError()
            }
        })
    }

    override fun reportStudentStatusInfo(status: String) {
        NewLiveService.reportStudentStatusInfo(status)
    }

    override fun lectureStudentRaiseHand() {
        NewLiveService.lectureStudentRaiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.lectureRaiseHandDownTime(true)
                lectureRaiseOrCancelHand()
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.lectureRaiseHandDownTime(false)
            }
        })
    }

    override fun lectureStudentCancelRaiseHand() {
        NewLiveService.lectureStudentCancelRaiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.lectureRaiseHandSuccess(true)
                lectureRaiseOrCancelHand(false)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.lectureRaiseHandSuccess(false)
            }
        })

    }


    override fun requestSmallStoveOpenAudio() {
        model?.requestStudentOpenAudio(object : OnServerCallback {
            override fun onOK(data: Any?) {
                ReportLog.log(TAG, "message= 学生请求开启麦克风成功，userid=${RoomModel.getInstance().getStudentId()}")
                // The user sees a prompt only on success. A failure is only logged.
                toastCenter("已申请发言，请等待老师同意哦~")
            }


            override fun onError(code: Int, msg: String?) {
                ReportLog.log(TAG, "message= $msg code = $code userid=${RoomModel.getInstance().getStudentId()}")
            }
        })
    }

    override fun requestSmallStoveApprovalAudio(isApproval: Boolean) {
        model?.requestStudentApprovalAudio(isApproval, object : OnServerCallback {

            override fun onOK(data: Any?) {
                ReportLog.log(TAG, "message= 学生是否同意开启麦克风成功，userid=${RoomModel.getInstance().getStudentId()}")
            }


            override fun onError(code: Int, msg: String?) {
                ReportLog.log(TAG, "message= 学生是否同意开启麦克风请求异常，$msg code = $code userid=${RoomModel.getInstance().getStudentId()}")
            }
        })
    }

    /**
     * With isRaiseHand true this logs click event "889", otherwise "890". It defaults to false. A
     * missing link-mic entity sends the text "null" as the log id.
     */
    private fun lectureRaiseOrCancelHand(isRaiseHand: Boolean = false) {
        val maps = HashMap<String, String>()
        maps["lectureLinkmicLogId"] = RoomModel.getInstance().lectureLinkMicEntity?.linkMicLogId.toString()
        if (isRaiseHand) {
            GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "889", StatisticsParamsUtil.getInstance().getStatisticsParams(maps))

        } else {

            GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "890", StatisticsParamsUtil.getInstance().getStatisticsParams(maps))
        }
    }

    private fun startCountDownTime() {
        // Any running timer is cancelled before it is replaced, so only one finish listener can
        // fire.
        if (countDownUtils != null) {
            countDownUtils?.cancle()
            countDownUtils = CountDownUtils(5000, 1000)
        } else {
            countDownUtils = CountDownUtils(5000, 1000)
        }
        countDownUtils?.let {
            //开始倒计时
            it.start()
            //监听倒计时变化
            it.setFinishListener {
                isCountDownTime = false
                if (isViewDestroyed()) {
                    countDownUtils?.cancle()
                    return@setFinishListener
                }
            }
            // isCountDownTime is true from the first update until the timer finishes.
            it.setUpdateListener {
                isCountDownTime = true
            }

        }
    }


    fun startVideoCountDown() {
        // A restart cancels the earlier timer, so the network error shows at most once per
        // restart.
        if (videoCountDownUtils != null) {
            videoCountDownUtils?.cancle()
            videoCountDownUtils = CountDownUtils(10_000, 1000)
        } else {
            videoCountDownUtils = CountDownUtils(10_000, 1000)
        }
        NGLog.d("startVideoCountDown 开始倒计时")
        videoCountDownUtils?.let {
            // The listener is set before start() so the finish event cannot be missed.
            it.setFinishListener {
                NGLog.d("startVideoCountDown 显示网络环境不佳")
                // The reference is cleared on finish, so a later stopVideoCountDown does not
                // cancel a spent timer.
                videoCountDownUtils = null
                if (isViewDestroyed()) {
                    return@setFinishListener
                }
                view.netErrorViewIsShow(true)
            }
            it.start()
        }
    }

    fun stopVideoCountDown() {
        // Calling this with no timer running does nothing.
        videoCountDownUtils?.cancle()
        videoCountDownUtils = null
        NGLog.d("stopVideoCountDown 停止倒计时")
    }

}
