package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.utils.TimeCollectionUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.solvadex.routers.download.GamePreloadService

// This file holds one section of the presenter class: the part that registers the live-class
// signal handlers and swaps out the exercise, homework, big-code, red packet and vote handlers.
// Members used here but declared in other sections:
//   fun userParseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity>
//   fun parseBigCodeMsg(message: String): GslSignalMessage<InteractionSignalMsg>
//   fun reqPraiseInfo()
//   fun reqPKSingleResult(interactLogId: String?)
//   fun reqPKFinalResult()
//   fun reqLianDuiData()
//   fun stopVideoCountDown()
//   fun requestFinishClassRules(isAssitantTeacher: Boolean)
class NewLiveGroupLiveActPresenter : CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(), LiveGroupLiveContract.ILiveGroupLivePresenter {
    /**
     * Each field holds the handler instance last registered for one signal type.
     * unregisterMessageHandler needs that same instance, so the field must be set before
     * registering and kept until the next swap.
     */
    private var aRedStartHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteEndHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteStartHandler: IGslSignalMessageHandler<*>? = null
    private var bigCodeHandler: IGslSignalMessageHandler<*>? = null
    private var exerciseEndHandler: IGslSignalMessageHandler<*>? = null
    private var exerciseStartHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkEndHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkStartHandler: IGslSignalMessageHandler<*>? = null
    private var preloadService: GamePreloadService? = null

    /**
     * Registers every live-class signal handler. The handlers kept in fields are unregistered by
     * their stored instance before being rebuilt, so calling this again replaces them rather than
     * stacking a second copy on the same type. The inline anonymous handlers are not stored, so
     * they cannot be unregistered from here.
     */
    private fun initSignalEnentHandler() {

        // 主讲上课 onMessage
        IGslSignalManager.registerMessageHandler(1000001, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {

            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000001_SEND 主讲上课 onMessage type = ${message.type}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // Two cases are dropped: any message that arrives after the view is gone, and any
                // message whose type is 0. The event is reported before this check, so dropped
                // messages still show up in the log next to the error line.
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000001_SEND isViewDestroyed=$isViewDestroyed ,messageType=${message.type}")
                    return
                }
                // The room's live status is updated before the teacher flag is set. Any link-mic
                // student is then taken down, because the lecturer's class now takes over the main
                // stage.
                RoomModel.getInstance().setRoomSiteLiveStatus()
                RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus = true
                getView()?.endLianMai()//下掉连麦学生
                getView()?.lecturerLesson(true)
                getView()?.closePraise()
                getView()?.isActiveMarkQuestion(true)
            }

        })


        //主讲下课
        IGslSignalManager.registerMessageHandler(1000002, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                // liveStatusMode is read here, before the guard, so the log shows the mode even
                // when the message is dropped.
                eventValues[ReportLog.key_extra_value] = "1000002_END 主讲下课 onMessage type = ${message.type},liveStatusMode=${RoomModel.getInstance().liveStatusMode}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000002_END isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus = false
                // Class-finish rules are requested only when this client is in lecturer-live mode
                // and the lesson is not a small-stove lesson. The false argument selects the
                // lecturer rather than the assistant.
                when {
                    RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING//主讲正在直播
                            && !RoomModel.getInstance().isSmallStoveLesson-> {
                        requestFinishClassRules(false)
                    }
                }
                getView()?.lecturerLesson(false)
                getView()?.isActiveMarkQuestion(false)
                getView()?.initReloadTopicCard(false)
                stopVideoCountDown()
            }

        })

        //辅导上课
        IGslSignalManager.registerMessageHandler(1000003, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000003_SEND 辅导上课 onMessage type = ${message.type}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000003_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                RoomModel.getInstance().roomStatus?.assistantRoomLiveStatus = true
                getView()?.assistantLesson(true)
                getView()?.isActiveMarkQuestion(false)
            }

        })
        //辅导下课
        IGslSignalManager.registerMessageHandler(1000004, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000004_END 辅导下课onMessage type = ${message.type},liveStatusMode=${RoomModel.getInstance().liveStatusMode}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000004_END isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                RoomModel.getInstance().roomStatus?.assistantRoomLiveStatus = false
                // The link-mic student is dropped as soon as the assistant's class ends, whatever
                // the live mode.
                getView()?.endLianMai()//下掉连麦学生
                // This mirrors the lecturer case: it fires only in assistant-live mode outside
                // small-stove lessons, and passes true for the assistant.
                when {
                    RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING
                            && !RoomModel.getInstance().isSmallStoveLesson-> {
                        requestFinishClassRules(true)
                    }
                }
                getView()?.assistantLesson(false)
                stopVideoCountDown()
            }

        })

        //主讲发题
        exerciseStartHandler?.let { IGslSignalManager.unregisterMessageHandler(1000101, it) }
        exerciseStartHandler = null
        exerciseStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                // Parsing marks the start of the question window and clears the end time to 0. The
                // take-back handler on 1000102 later sets the end time, so the pair brackets one
                // question.
                TimeCollectionUtil.setStartTime(System.currentTimeMillis())
                TimeCollectionUtil.setEndTime(0)
                ReportLog.log("signalling", "直播主讲老师发题,message=$message")
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                //保存后续上传的消息id
                RoomModel.getInstance().exerciseMsgId = eventValues["messageId"]
                eventValues[ReportLog.key_extra_value] = "1000101_SEND主讲老师发题：onMessage msgType = ${message.type} exciseId = ${message.body?.exciseId} exciseLogId = ${message.body?.exciseLogId} source = ${message.body?.source}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000101_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                // Signals whose session context belongs to another course are ignored here, after
                // the event has already been reported.
                if (!model.allowSignalMsg(message.body?.sessionContext)) {//过滤跨课程的信号
                    return
                }
                // Each new question clears the commit flag. The 1000102 handler reads this flag to
                // decide whether reqLianDuiData runs, so the flag must be reset before any answer
                // for this question can be recorded.
                RoomModel.getInstance().isCommitAnswer = false
                NGLog.i("LianDui_", "老师发题 isCommitAnswer = ${RoomModel.getInstance().isCommitAnswer}")
                // The question state is written into roomStatus before topicType is read below, so
                // the upload check sees this question's type.
                RoomModel.getInstance().roomStatus?.setStartQuestionsStatus(message)
                //topicType 为 7、10 的题不做上报
                val roomStatus = RoomModel.getInstance().roomStatus
                if (roomStatus != null && roomStatus.topicType != "7" && roomStatus.topicType != "10") {
                    ReportLog.newBiUpload("interactiveNALoadUrlBySignal", "interactiveTraceLog", "收到信令拉取互动题",
                            ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                }
                //资源包文件/基础包文件 老师发题
                try {
                    // Preloading runs only for source "4". exciseId is parsed with toLong, which
                    // throws on a non-numeric string. The catch below keeps that failure, and any
                    // other failure in the preload, from stopping the view updates after the
                    // block.
                    if ("4" == message.body?.source) {
                        val exciseId = message.body?.exciseId?.toLong()
                        // A missing exciseId is queried as -1. If preloadService is null,
                        // gameIdList stays null and nothing is requested.
                        val gameIdList = preloadService?.onQueryGameListList(exciseId ?: -1L)
                        val courseId = message.body?.courseId ?: ""
                        val oneLineUrl = message.body?.onlineUrl ?: ""
                        val lessonId = RoomModel.getInstance().diyLessonId
                        NGLog.d("资源包文件/基础包文件 老师发题 source = 4 互动编辑器类型 exciseId = $exciseId gameIdList = $gameIdList onlineUrl $oneLineUrl")
                        // Server data is requested only when the query returned at least one game
                        // id. An empty list skips the request.
                        if (gameIdList != null && gameIdList.isNotEmpty()) {
                            preloadService?.onReqServerData(courseId, lessonId, gameIdList)
                        }
                    } else {
                        NGLog.d("资源包文件/基础包文件 老师发题 source ！= 4 其他类型")
                    }
                } catch (e: Throwable) {
                    NGLog.e("资源包文件/基础包文件 老师发题互动编辑器类型数据转换异常 ${message.body?.exciseId}")
                }
                // The view is updated after the preload attempt whether or not that attempt
                // succeeded.
                getView()?.lecturerExercise(message.body?.showPKProgress)
                getView()?.initReloadTopicCard(true)
            }
        }
        exerciseStartHandler?.let { IGslSignalManager.registerMessageHandler(1000101, it) }

        //主讲收题
        exerciseEndHandler?.let { IGslSignalManager.unregisterMessageHandler(1000102, it) }
        exerciseEndHandler = null
        exerciseEndHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                // This closes the window that the 1000101 parser opened with the start time.
                TimeCollectionUtil.setEndTime(System.currentTimeMillis())
                ReportLog.log("signalling", "直播主讲老师收题,message=$message")
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId

                // The old exciseLogId is logged before setCloseQuestionsStatus runs below, so the
                // log shows the value from before the update.
                eventValues[ReportLog.key_extra_value] = "1000102_END 主讲老师收题: onMessage msgType = ${message.type} exciseId = ${message.body?.exciseId} exciseLogId = ${message.body?.exciseLogId}" + "，oldExciseLogId=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000102_END isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                RoomModel.getInstance().roomStatus?.setCloseQuestionsStatus(message)
                //topicType 为 7、10 的题不做上报
                val roomStatus = RoomModel.getInstance().roomStatus
                if (roomStatus != null && roomStatus.topicType != "7" && roomStatus.topicType != "10") {
                    ReportLog.newBiUpload("interactiveNAReceiveTakeBackSignal", "interactiveTraceLog", "接收收题信令",
                            ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                }
                getView()?.initReloadTopicCard(false)
                // This passes 0 where the start handler passes the body's showPKProgress.
                getView()?.lecturerExercise(0)
                // The PK and LianDui follow-up runs only when liveStatusMode reports the main
                // teacher.
                if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
                    // The single PK result is requested only in small-group classes, keyed by the
                    // take-back message's exciseLogId.
                    if (RoomModel.getInstance().isSmallGroupClass){
                        reqPKSingleResult(message.body?.exciseLogId)
                    }
                    // Voice questions never trigger reqLianDuiData. For other questions, the data
                    // is requested only when isCommitAnswer is still false. The flag was cleared
                    // by 1000101, so this means no answer was committed since the question was
                    // sent.
                    if (!Tools.isVoiceQuestion(message)) {
                        NGLog.d("LianDui_", "主讲老师收题 isCommitAnswer 不是语音提未提交 ${RoomModel.getInstance().isCommitAnswer}")
                        if (!RoomModel.getInstance().isCommitAnswer){
                            reqLianDuiData()
                        }

                    } else {
                        NGLog.d("LianDui_", "主讲老师收题 语音提 不参与连对")
                    }
                }
            }
        }
        exerciseEndHandler?.let {
            NGLog.d()
            IGslSignalManager.registerMessageHandler(1000102, it)
        }

        //大代码
        bigCodeHandler?.let { IGslSignalManager.unregisterMessageHandler(1000100, it) }
        bigCodeHandler = null
        // One registration on 1000100 carries many interaction sub-types, and they are told apart
        // by message.type. Types not listed in the when block are ignored without a log line.
        bigCodeHandler = object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000100_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                // The session filter applies to every sub-type below, so a message from another
                // course never reaches the branch for its type.
                if (!model.allowSignalMsg(message.body?.sessionContext)) {//过滤跨课程的信号
                    return
                }
                when (message.type) {

                    // Vote start, vote stop and red packet arrive here as sub-types, and also on
                    // their own registrations 1000041, 1000042 and 1000043. Both paths end in the
                    // same view method.
                    1000005 -> {
                        ReportLog.log("signalling", "1000005_SEND 发起投票信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.handleVote(message)
                    }
                    1000006 -> {
                        ReportLog.log("signalling", "1000006_SEND 停止投票信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.handleVote(message)
                    }
                    1000007 -> {
                        ReportLog.log("signalling", "1000007_SEND 发红包信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.handleRegPkg(message)
                    }
                    1000008 -> {
                        ReportLog.log("signalling", "1000008_SEND 发起举手信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.startHandsUp(message)
                    }
                    1000009 -> {
                        ReportLog.log("signalling", "1000009_SEND 取消举手信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.stopHandsUp(message)
                    }
                    1000010 -> {//开始发言
                        ReportLog.log("signalling", "1000010_SEND 开始发言信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        // When speaking starts, no view call is made directly. The stage result is
                        // fetched and handed to a callback that holds this presenter.
                        VoteNetService.getInstance().getStageResult(StageResultCallback(this@NewLiveGroupLiveActPresenter))
                    }
                    1000011 -> {//结束发言
                        ReportLog.log("signalling", "1000011_SEND 结束发言信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.stopSpeaking()
                    }
                    1000012 -> {
                        ReportLog.log("signalling", "1000012_SEND 指定学生向主路推流信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.startPushSpeakingSteam(message.body?.axgStudentId)
                    }
                    1000013 -> {
                        ReportLog.log("signalling", "1000013_SEND 发布表扬榜信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        // logId is stored on RoomModel before reqPraiseInfo is called.
                        RoomModel.getInstance().logId = message.body?.logId
                        reqPraiseInfo()
                    }
                    1000014 -> {
                        ReportLog.log("signalling", "1000014_SEND 关闭表扬榜信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.closePraise()
                    }
                    1000015 -> {
                        ReportLog.log("signalling", "1000015_SEND  onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.forceDownStage(message)
                    }
                    1000016 -> {//PK结果
                        ReportLog.log("signalling", "1000016_SEND  onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId},eBalanceGroupPkResult=${message.body?.eBalanceGroupPkResult}")
                        // The final PK result is fetched only by students not on stage in a
                        // small-group class. It is also skipped when eBalanceGroupPkResult is
                        // true; a null value still lets the request through.
                        if (!RoomModel.getInstance().isOnStage
                                && RoomModel.getInstance().isSmallGroupClass
                                && message.body?.eBalanceGroupPkResult != true) {
                            reqPKFinalResult()
                        }
                    }
                    1000017 -> {//主讲老师发起连麦,学生端收到后显示连麦窗口
                        ReportLog.log("signalling", "1000017_SEND老师发起连麦，显示连麦窗口")
                        // The link-mic log id is recorded before the window opens. If
                        // linkMicStatusEntity is null, the id is not stored but the window still
                        // opens.
                        RoomModel.getInstance().linkMicStatusEntity?.linkMicLogId = message.body?.logId
                        getView()?.openLianMaiWindow()
                    }
                    1000018 -> {//主讲老师结束连麦,学生端收到后隐藏连麦窗口
                        ReportLog.log("signalling", "1000017_老师结束连麦，隐藏连麦窗口")
                        // Model state is cleared before the view hides the window.
                        RoomModel.getInstance().linkMicStatusEntity?.endLianMai()
                        getView()?.endLianMai()
                    }
                    1000019 -> {//老师连麦学生
                        ReportLog.log("signalling", "1000019_老师连麦,学生ID = ${message.body?.axgStudentId}")
                        // The body is recorded in the link-mic model before the view is told a
                        // student went on mic. The 1000020 branch removes the body with offLinkMic
                        // in the same order.
                        RoomModel.getInstance().linkMicStatusEntity?.startLinkMic(message.body)
                        getView()?.studentOnLineMic()
                    }

                    1000020 -> {//老师换麦
                        ReportLog.log("signalling", "1000020_老师换麦,学生ID = ${message.body?.axgStudentId}")
                        RoomModel.getInstance().linkMicStatusEntity?.offLinkMic(message.body)
                        getView()?.studentOffLineMic()
                    }

                    1050001 -> {//学生点赞
                        ReportLog.log("signalling", "1050001_SEND 学生点赞信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.likeSpeaker(message)
                    }

                    1050002 -> {
                        ReportLog.log("signalling", "1050002_SEND  onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.studentHansUpAfterStage(message)
                    }

                    1050003 -> {//学生上台举手信令
                        ReportLog.log("signalling", "1050003_SEND 学生上台举手信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        getView()?.studentHansUp(message)
                    }


                    // 大代码-PK进度信令
                    1050005 -> {
                        ReportLog.log("signalling", "1050005_SEND  onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                        // PK progress updates are shown under the same condition as the 1000016
                        // result: the student is off stage and the class is a small-group class.
                        if (!RoomModel.getInstance().isOnStage  && RoomModel.getInstance().isSmallGroupClass){
                            getView()?.updatePKPercent(message.body)
                        }
                    }

                    1050008 -> {
                        ReportLog.log("signalling", "1050008_连对,学生ID = ${message.body?.axgStudentId}")
                        // A null body skips the branch entirely.
                        message.body?.let { body ->
                            if (RoomModel.getInstance().studentId == body.axgStudentId){
                                NGLog.i("LianDui_", "收到新增连对信令刷新,并且是自己")
                            }else {
                                val axgStudentId = Tools.getPureUserId(body.axgStudentId)
                                NGLog.i("LianDui_", "收到新增连对信令刷新,${axgStudentId}comboCount${body.comboCount}")
                                getView()?.refreshOtherVideoView(axgStudentId, body.comboCount, body.comboTag)
                            }
                        }

                    }
                }
            }
        }
        bigCodeHandler?.let {
            NGLog.d()
            IGslSignalManager.registerMessageHandler(1000100, it)
        }

        //开始推送作业
        homeworkStartHandler?.let { IGslSignalManager.unregisterMessageHandler(1000029, it) }
        homeworkStartHandler = null
        homeworkStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000029_SEND 开始推送作业 onMessage type = ${message.type}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // The homework handlers apply the session filter before the destroyed check, and
                // they log a rejection. Most other handlers check the view first and return
                // silently on a session mismatch.
                if (!model.allowSignalMsg(message.body?.sessionContext)) {//过滤跨课程的信号
                    ReportLog.error("signalling", "1000029_SEND not allowSignal")
                    return
                }
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000029_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                getView()?.showHomework(message)
            }
        }
        homeworkStartHandler?.let { IGslSignalManager.registerMessageHandler(1000029, it) }

        //收作业
        homeworkEndHandler?.let { IGslSignalManager.unregisterMessageHandler(1000030, it) }
        homeworkEndHandler = null
        homeworkEndHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                // The handler's hashCode is logged so that duplicate or stale registrations on
                // 1000030 can be told apart in the logs.
                eventValues[ReportLog.key_extra_value] = "1000030_END 收作业 onMessage  handler is ${this.hashCode()} msgCode = ${message.code} msgType = ${message.type} logId = ${message.body?.logId}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (!model.allowSignalMsg(message.body?.sessionContext)) {//过滤跨课程的信号
                    ReportLog.error("signalling", "1000030_END not allowSignal")
                    return
                }
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000030_END isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                getView()?.endHomework()
            }
        }
        homeworkEndHandler?.let {
            NGLog.d()
            IGslSignalManager.registerMessageHandler(1000030, it)
        }
        //互踢信令
        NGLog.d("增加互踢信令注册")
        // This event handler is registered without being stored, so it cannot be unregistered from
        // here. Only onKickOff adds behaviour; the other overrides just call the interface
        // defaults.
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler {
            override fun onError(e: GslException?) {
                super.onError(e)
            }

            override fun onInitialized() {
                super.onInitialized()
            }

            override fun onSendMessageFailure(e: GslException?) {
                super.onSendMessageFailure(e)
            }
            override fun onKickOff() {
                ReportLog.log("signalling", "收到互踢信令, isViewDestroyed:$isViewDestroyed")
                // A kick-off that arrives after the view is destroyed is logged above and then
                // ignored.
                if (isViewDestroyed) {
                    return
                }
                getView().onKickOff()
            }
        })
        //主讲紧急切流
        IGslSignalManager.registerMessageHandler(1000021, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {

            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                // An urgent stream switch is ignored when the lecturer is already marked as
                // living. isLiving is read once and used both for the log and for the guard.
                val isLiving = RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000021_SEND 主讲紧急切流信令 userId:${RoomModel.getInstance().studentId} 主讲是否在直播 = $isLiving 小组课： ${RoomModel.getInstance().isSmallGroupClass}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // Unlike most handlers here, message type 0 is not filtered on this signal, and no
                // session check is made.
                if (isViewDestroyed || isLiving) {
                    ReportLog.error("signalling", "1000021_SEND isViewDestroyed:$isViewDestroyed ,isLiving:$isLiving")
                    return
                }

                // urgentChangeStream is set alongside the teacher flag, before
                // setRoomSiteLiveStatus and the view calls, so that code reached from those calls
                // sees the switch as urgent.
                RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus = true
                RoomModel.getInstance().urgentChangeStream = true

                RoomModel.getInstance().setRoomSiteLiveStatus()
                getView()?.endLianMai()//下掉连麦学生
                getView()?.closePraise()
                getView()?.isActiveMarkQuestion(true)
                // The teardown matches lecturer class start: link-mic ends, praise closes and
                // question marking turns on. The last step switches the stream with false.
                getView()?.changeStream(false)
            }

        })

        //主讲发布榜单
        IGslSignalManager.registerMessageHandler(1000103, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {

            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000103_SEND 收到主讲发布榜单信令"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // Publishing the ranking requires a live view and a matching session. The error
                // line calls allowSignalMsg again to record which check failed.
                if (isViewDestroyed || !model.allowSignalMsg(message.body?.sessionContext)) {
                    ReportLog.error("signalling", "1000103_SEND isViewDestroyed :$isViewDestroyed ,isAllowSignalMsg:${model.allowSignalMsg(message.body?.sessionContext)}")
                    return
                }
                getView()?.rankingPublish(true)
            }

        })
        //主讲收起榜单
        IGslSignalManager.registerMessageHandler(1000104, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {

            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000104_END 收到主讲收起榜单信令, isViewDestroyed:$isViewDestroyed"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // Hiding the ranking checks only the view. Message type and session are not
                // filtered.
                if (isViewDestroyed) {
                    ReportLog.error("signalling", "1000104_END viewDestroyed")
                    return
                }
                getView()?.rankingPublish(false)
            }
        })

        //英语对话语音题
        IGslSignalManager.registerMessageHandler(1050009, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                // The message is parsed before logging, so a parse failure surfaces before the
                // "parsed" log line is written.
                val signalMessage = parseBigCodeMsg(message)
                NGLog.d("英语对话语音题", "信令信息=$message")
                ReportLog.log("signalling","1050009_SEND 对话语音题解析成功,parseBigCodeMsg=$message")
                return signalMessage
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1050009_SEND 对话语音题 typeCode=${message.body?.typeCode}，isViewDestroyed=${isViewDestroyed}" + ",对话信令收到logId=${message.body?.logId}"+",本题logId="+RoomModel.getInstance().roomStatus?.teachingExerciseLogId
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // A dialog signal is handled only when the view is alive and
                // checkEnglishDialogVisible() does not return false. Because of the safe call, a
                // null view also passes this test.
                if (!isViewDestroyed && getView()?.checkEnglishDialogVisible() != false){
                    // The signal must carry the logId of the question currently being taught.
                    // Signals for an earlier question fall through to the error log.
                    if (message.body?.logId == RoomModel.getInstance().roomStatus?.teachingExerciseLogId){
                        // typeCode selects the dialog step from 1 to 6. Any other code on a
                        // matching logId returns without calling the view and without logging an
                        // error.
                        when (message.body?.typeCode) {
                            1 -> {
                                getView()?.englishDialogGroupResult(message.body)
                            }
                            2 -> {
                                getView()?.englishDialogAiScore(message.body)
                            }
                            3 -> {
                                getView()?.englishDialogErrorExit(message.body)
                            }
                            4 -> {
                                getView()?.englishDialogCanRead(message.body)
                            }
                            5 -> {
                                getView()?.englishDialogCanSettlement(message.body)
                            }
                            6 -> {
                                getView()?.englishDialogCanSlide(message.body)
                            }
                        }
                        return
                    }
                }
                ReportLog.error("signalling", "1050009_SEND isViewDestroyed"+isViewDestroyed+"EnglishDialogVisible:"+getView()?.checkEnglishDialogVisible())
            }
        })

        //主讲老师发起连麦
        IGslSignalManager.registerMessageHandler(1000031, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                // Rejected messages return before the event is reported, so a dropped 1000031
                // leaves no log entry. The 1000032, 1000033 and 1000034 handlers report first.
                if (isViewDestroyed || !model.allowSignalMsg(message.body?.sessionContext)) {
                    return
                }
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000031_主讲老师发起连麦，显示连麦窗口"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                RoomModel.getInstance().lectureLinkMicEntity?.linkMicLogId = message.body?.logId
                getView()?.lectureStartLianMai()
            }
        })

        //主讲老师结束连麦
        IGslSignalManager.registerMessageHandler(1000032, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000032_主讲老师结束连麦，隐藏连麦窗口"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || !model.allowSignalMsg(message.body?.sessionContext)) {
                    return
                }
                RoomModel.getInstance().lectureLinkMicEntity?.endLianMai()
                getView()?.lectureEndLianMai()
            }

        })
        //主讲学生上麦
        IGslSignalManager.registerMessageHandler(1000033, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000033_主讲学生上麦,学生ID = ${message.body?.axgStudentId}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || !model.allowSignalMsg(message.body?.sessionContext)) {
                    return
                }
                // The previous student is taken off mic before the new body is recorded, so the
                // view never shows two lecture mic students at once.
                getView()?.stopPreStudentOnMic()
                RoomModel.getInstance().lectureLinkMicEntity?.startLinkMic(message.body)
                getView()?.lectureStudentOnMic()
            }
        })
        //主讲老师换麦
        IGslSignalManager.registerMessageHandler(1000034, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000034_主讲老师换麦,学生ID = ${message.body?.axgStudentId}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || !model.allowSignalMsg(message.body?.sessionContext)) {
                    return
                }
                // The outgoing body is removed from the lecture link-mic model before the view
                // refreshes.
                RoomModel.getInstance().lectureLinkMicEntity?.offLinkMic(message.body)
                getView()?.lectureStudentChangeMic()
            }
        })

        //离线补偿信令
        IGslSignalManager.registerOfflineMessageHandler { messages: List<GslSignalMessage<*>> ->
            messages.forEach { item ->
                if (item.type == 1000101) {
                    // item.data() is parsed again for the messageId below, so the payload is
                    // parsed twice for each reported message.
                    val body = userParseMessage(item.data()).body
                    if (body != null && body.topicType != "10" && body.topicType != "7") {
                        ReportLog.newBiUpload("interactiveNAGetSignalByRemedy",
                                "interactiveTraceLog",
                                "获取到互动题补偿信令",
                                ReportLog.el_info,
                                userParseMessage(item.data()).body?.messageId)
                    }
                }
            }
        }

        IGslSignalManager.registerMessageHandler(1000037, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000037_老师同意开启音频信令"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // The three audio-approval signals check only the view. They apply no session
                // filter and no type-0 filter.
                if (isViewDestroyed) {
                    return
                }
                getView()?.onSmallStoveApprovalAudio()
            }
        })

        IGslSignalManager.registerMessageHandler(1000038, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000038_老师不同意开启音频信令"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed) {
                    return
                }
                getView()?.onSmallStoveNotApprovalAudio()
            }
        })

        IGslSignalManager.registerMessageHandler(1000039, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000039_老师同意开启音频信令"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed) {
                    return
                }
                getView()?.onSmallStoveTeacherRequestAudio()
            }
        })

        //发红包信令
        aRedStartHandler?.let { IGslSignalManager.unregisterMessageHandler(1000043, it) }
        aRedStartHandler = null
        aRedStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                // The dedicated red-packet, vote-start and vote-end handlers repeat the 1000100
                // checks in the same order: first view and type, then session. After that they
                // call the same view methods as the matching sub-types there.
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000100_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                if (!model.allowSignalMsg(message.body?.sessionContext)) { //过滤跨课程的信号
                    return
                }
                ReportLog.log("signalling", "1000007_SEND 发红包信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                getView()?.handleRegPkg(message)
            }
        }
        aRedStartHandler?.let { IGslSignalManager.registerMessageHandler(1000043, it) }


        //投票开始
        aVoteStartHandler?.let { IGslSignalManager.unregisterMessageHandler(1000041, it) }
        aVoteStartHandler = null
        aVoteStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                        eventValues["messageId"] = message.body?.messageId
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                ReportLog.error("signalling", "1000100_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                return
            }
                if (!model.allowSignalMsg(message.body?.sessionContext)) { //过滤跨课程的信号
                return
            }
                ReportLog.log("signalling", "1000005_SEND 发起投票信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                getView()?.handleVote(message)
            }
        }
        aVoteStartHandler?.let { IGslSignalManager.registerMessageHandler(1000041, it) }

        //投票结束
        aVoteEndHandler?.let { IGslSignalManager.unregisterMessageHandler(1000042, it) }
        aVoteEndHandler = null
        aVoteEndHandler = object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                NGLog.d()
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                NGLog.d()
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000100_SEND isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                if (!model.allowSignalMsg(message.body?.sessionContext)) { //过滤跨课程的信号
                    return
                }
                ReportLog.log("signalling", "1000006_SEND 停止投票信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                getView()?.handleVote(message)
            }
        }
        aVoteEndHandler?.let { IGslSignalManager.registerMessageHandler(1000042, it) }
    }

}
