package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.soldador.newgrouplive.service.entity.RetryInteractionEntity
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import org.json.JSONException
import org.json.JSONObject

class NewLiveGroupLiveActPresenter :
    CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {

    /**
     * The handlers are kept so releaseSignal can unregister exactly the instances that were
     * registered.
     */
    private var aRedStartHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteEndHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteStartHandler: IGslSignalMessageHandler<*>? = null
    private var bigCodeHandler: IGslSignalMessageHandler<*>? = null
    private var exerciseEndHandler: IGslSignalMessageHandler<*>? = null
    private var exerciseStartHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkEndHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkStartHandler: IGslSignalMessageHandler<*>? = null
    private var isCountDownTime = false
    private var mSnapshotUrl: String? = null
    private var mainEngine: IGslLiveEngine? = null
    val TAG: String
    private var markIng: Boolean? = false
    private var mGslServerTime: Long = 0
    private var mEvent: Event

    fun requestInteractionQuestionInfo(
        roomId: String,
        diyLessonId: String,
        courseId: String,
        axgStudentId: String,
        teacherId: String,
        teacherType: String,
        institutionId: String,
        businessKey: String
    ) {
        getModel()?.requestInteractionQuestionInfo(roomId, diyLessonId,
            courseId,
            axgStudentId,
            teacherId,
            teacherType,
            institutionId,
            businessKey, object : OnServerCallback {
                override fun onOK(data: Any?) {
                    // The response can arrive after the view is destroyed, so it is dropped then.
                    // The other callbacks here use the same guard.
                    if (isViewDestroyed()) {
                        return
                    }
                    val entity = data as RetryInteractionEntity?
                    // 上报类型：1 老师已推题，2 其他情况
                    val params: MutableMap<String, String> = HashMap()
                    // The report type is "1" only when exerciseStatus is true. Both false and null
                    // report "2".
                    params["type"] = if (entity?.exerciseStatus == true) "1" else "2"
                    GSLogUtil.collectClickLog(
                        GSConstants.p?.currRefer,
                        "XSD_863",
                        StatisticsParamsUtil.getInstance().getStatisticsParams(params)
                    )
                    if (entity?.exerciseStatus == false) {
                        // This calls the callback's own onError, so the message reaches the user
                        // as a toast.
                        onError(-1, "当前老师未推题")
                    } else if (entity?.isAnswer == true) {
                        onError(-1, "当前题目已提交")
                    } else {
                        // A false exerciseStatus has already returned above, so here it is true or
                        // null. A null entity has a null interactType, matches no branch and does
                        // nothing.
                        when (entity?.interactType) {
                            "1" -> {
                                // 投票
                                if (entity.exerciseStatus == true) {
                                }
                                //信令模型：投票信令
                                val signalMessage = GslSignalMessage<InteractionSignalMsg>(
                                    1000005
                                )
                                signalMessage.body = InteractionSignalMsg().apply {
                                    this.exciseId = entity.exerciseId
                                    this.interactLogId = entity.teachingExerciseLogId
                                    // The branch matched "1", so interactType is non-null here and
                                    // converts to 1.
                                    this.interactType = entity.interactType!!.toInt()
                                    this.templateCode = entity.templateCode
                                }
                                view?.handleVote(signalMessage)
                            }
                            "2" -> {
                                // PK
                                val pkType: Int = if (entity.exerciseStatus == true) {
                                    // 题目开始信令
                                    1000101
                                } else {
                                    // 题目结束信令
                                    1000102
                                }
                                //信令模型
                                val signalMessage = GslSignalMessage<SignalMessageBodyEntity>(
                                    pkType
                                )
                                signalMessage.body = InteractionSignalMsg().apply {
                                    this.showPKProgress = entity.showPKProgress
                                    this.exciseId = entity.exerciseId
                                    this.exciseLogId = entity.teachingExerciseLogId
                                    this.layoutId = entity.layoutId
                                    this.topicType = entity.topicType
                                    this.source = entity.source
                                }
                                // The start status is stored in RoomModel before the view is told
                                // to show the exercise and reload the topic card.
                                RoomModel.getInstance().roomStatus?.setStartQuestionsStatus(signalMessage)
                                view?.lecturerExercise(signalMessage.body?.showPKProgress)
                                //刷新题卡
                                view?.initReloadTopicCard(true)
                                //记录当前答题id
                                RoomModel.getInstance().exerciseMsgId =
                                    entity.teachingExerciseLogId
                                // Topic types "7" and "10" are not reported. A null topicType is
                                // reported, since "7".equals(null) is false. The report reads
                                // exerciseMsgId, so that must be assigned first.
                                if (!"7".equals(entity.topicType) && !"10".equals(entity.topicType)) {
                                    ReportLog.newBiUpload(
                                        "interactiveNALoadUrlByFetchAgain",
                                        "interactiveTraceLog",
                                        "重新获取互动题",
                                        ReportLog.el_info,
                                        RoomModel.getInstance().exerciseMsgId
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    view?.showToast(msg)
                }
            })
    }

    override fun reqSmallGroupLessonInfo() {
        NewLiveService.getGroupStudent(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                // The response data is not read. Success only starts the grouping animation, and
                // errors are ignored.
                view?.groupingAnim()
            }

            override fun onError(code: Int, msg: String?) {

            }

        })
    }


    fun reqPraiseInfo() {
        NewLiveService.getPraiseData(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is PraiseListEntity) {
                    logD("获取表扬榜数据")
                    view?.showPraise(data)
                }

            }

            override fun onError(code: Int, msg: String?) {

            }
        })
    }

    override fun reqPraiseLikeCount() {
        NewLiveService.getPraiseCount(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                // The returned count is not passed on. The view only gets a signal to update.
                view?.updateLikeCount()
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                }
            }
        })
    }

    override fun reqPraiseStatus() {
        NewLiveService.getPraiseStatus(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                // When logId parses to 0, the praise list is not fetched.
                if (ParseUtil.parseInt(RoomModel.getInstance().logId) == 0) {
                    return
                }
                reqPraiseInfo()
            }

            override fun onError(code: Int, msg: String?) {

            }
        })
    }


    /**
     * With no main engine, the start and stop lifecycle calls do nothing.
     */
    override fun onStart() {
        mainEngine?.onStart()
    }

    override fun onStop() {
        mainEngine?.onStop()
    }

    override fun onDestroy() {
        ReportLog.log(TAG, "onDestroy")
        mEvent.onDestroy()
        // Handlers are unregistered while the signal manager still exists, before
        // IGslSignalManager.recycle. The room logs out before it is destroyed.
        releaseSignal()
        GslRoomManager.getInstance().logout()
        GslRoomManager.getInstance().destroy()
        GslLiveManager.getInstance().destroy()
        IGslSignalManager.recycle(null)
        IGslImManager.recycle(null)
        GslGlobalConfigurator.getInstance().release()
        relaseMarkQustion()
        stopVideoCountDown()
    }

    private fun relaseMarkQustion() {
        // The server time is reset to -1 rather than the initial 0, and all marking state is
        // cleared.
        mGslServerTime = -1L
        mSnapshotUrl = null
        markIng = false
        isCountDownTime = false
    }

    // 注销各信令处理器：1000101/1000102 题目开始/结束，1000100 大二维码，
    // 1000029/1000030 作业开始/结束，1000043 红条开始，1000041/1000042 投票开始/结束
    private fun releaseSignal() {
        // The cast only changes the static type to fit the unregister signature, because generics
        // are erased. Each field is nulled afterwards, so a second call unregisters nothing.
        exerciseStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000101,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        exerciseStartHandler = null
        exerciseEndHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000102,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        exerciseEndHandler = null
        bigCodeHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000100,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        bigCodeHandler = null
        homeworkStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000029,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        homeworkStartHandler = null
        homeworkEndHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000030,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        homeworkEndHandler = null
        aRedStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000043,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        aRedStartHandler = null
        aVoteStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000041,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        aVoteStartHandler = null
        aVoteEndHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000042,
                it as IGslSignalMessageHandler<GslSignalMessage<*>?>
            )
        }
        aVoteEndHandler = null

    }

    fun switchResolution(resolutionMode: ResolutionsMode) {
        if (resolutionMode == ResolutionsMode.TURBO) {
            view?.onTurboMode(true)
        } else if (RoomModel.getInstance().isTurboMode) {
            view?.onTurboMode(false)
        }
        RoomModel.getInstance().currentResolutionMode = resolutionMode
        NGLog.d(TAG, "mainLolUserId: " + RoomModel.getInstance().mainLolUserId)
        // Without a main user id no stream type is applied. The mode is still stored and the toast
        // still shown.
        if (RoomModel.getInstance().mainLolUserId != null) {
            mainEngine?.setupRemoteVideoStreamType(
                RoomModel.getInstance().mainLolUserId,
                resolutionMode.streamType
            )
        }
        view?.showToast(
            if (RoomModel.getInstance().currentResolutionMode == ResolutionsMode.TURBO) {
                appContext?.getString(R.string.newlive_switch_turbo_mode)
            } else {
                appContext?.getString(
                    R.string.newlive_switch_mode,
                    resolutionMode.des
                )
            }
        )
    }


    override fun getGiveLikeResult() {
        // Only the student whose hand is up fetches the like total. Everyone else returns at once.
        if (RoomModel.getInstance().handsupUserId != RoomModel.getInstance().studentId) {
            return
        }
        VoteNetService.getInstance()
            .getLikeTotalCount(object : VoteNetService.NewLiveCallback {
                @Throws(JSONException::class)
                override fun onDataSuccess(respJson: JSONObject) {
                    if (isViewDestroyed()) {
                        return
                    }
                    val entity = model?.parseGiveLikeData(respJson)
                    entity?.let {
                        // A forced-down result shows no dialog.
                        if (it.isForceDown) {
                            return
                        }
                        view?.showHandsupResultDialog(it.diamond, it.like)
                    }
                }
            })

    }

    /**
     * Returns true only when the user is found in the group and is not the current student. An
     * unknown user gives false.
     */
    override fun isMySelfMember(userId: String): Boolean {
        val groupMemberByUserId = SmallGroupLessonView.getGroupMemberByUserId(userId)
        return groupMemberByUserId != null &&
                groupMemberByUserId.axgStudentId != RoomModel.getInstance().studentId
    }

    @Throws(JSONException::class)
    private fun reqPKSingleResult(interactLogId: String?) {
        NewLiveService.reqPKSingleResult(interactLogId, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is TotalResultEntity) {
                    // While the student is on stage, no PK result is shown. On error the view gets
                    // null instead of a result.
                    if (!RoomModel.getInstance().isOnStage) {
                        view?.showPkSingleResult(data)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                if (!RoomModel.getInstance().isOnStage) {
                    // A failed request still shows the result view, with null data.
                    view?.showPkSingleResult(null)
                }
            }
        })
    }
}
