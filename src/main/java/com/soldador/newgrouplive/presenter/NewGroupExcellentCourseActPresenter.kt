/*
 * Drives an excellent-course room, in which a recorded class is replayed as if it were live,
 * coordinating the view, the shared RoomModel singleton and the Gsl IM, signal and playback
 * managers. initConfig must run first: it maps event-bus keys, registers chat handlers,
 * initializes the signal and IM managers, then finds the course playback and registers signal,
 * timer and chat handlers on its timer before calling setPlayback. Signal handlers write exercise
 * state into RoomModel and then notify the view. The timer's initialization picks the teacher
 * camera video and plays it either now or after a countdown. After class, fetched popup rules
 * drive the evaluation requests, and onDestroy releases everything.
 */
package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.ExcellentCourseContract
import com.soldador.newgrouplive.model.GroupExcellentCourseModel
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.EvaluationParamsEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.soldador.newgrouplive.service.parse.ClassSignalParser
import com.soldador.newgrouplive.service.parse.InteractiveQuestionsParser
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.CountDownUtils
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.playback.GslPlaybackMediaType
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.IGslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

class NewGroupExcellentCourseActPresenter :
    CommonLivePresenter<ExcellentCourseContract.IView, GroupExcellentCourseModel>(),
    ExcellentCourseContract.IExcellentCoursePresenter {
    /**
     * Queue of post-class popup rules. It stays null until requestFinishClassRules gets non-null
     * data, is consumed from the front by onCheckHasFinishClassDialog, and is reset to null once
     * it is found empty.
     */
    private var bulletRuleList: MutableList<String>? = null
    /**
     * Shared by the 1000101, 1000102 and 1000202 handlers, while the vote handler builds a new
     * InteractiveQuestionsParser for each message.
     */
    private val classSignalParser = ClassSignalParser()

    private val tag = "ExcellentPresenter"

    //列表
    private val mainMediaList = mutableListOf<IGslPlaybackMedia>()
    /**
     * Created only when the course has not begun by the time the playback timer initializes, and
     * cancelled in onDestroy.
     */
    private var mMainCountDownUtils: CountDownUtils? = null
    /**
     * Holds the event-bus mappings made in initEvent; mEvent.onDestroy drops them first when the
     * presenter is destroyed.
     */
    private val mEvent: Event = object : Event() {}

    companion object {
        /**
         * Tick interval passed with the start delay to CountDownUtils; each tick only logs, and
         * the real work happens in the finish listener.
         */
        private const val TIME_COUNT_DOWN_INTERVAL: Long = 1000
    }

    override fun initModel(): GroupExcellentCourseModel {
        return GroupExcellentCourseModel()
    }

    /**
     * The order matters. The cover state comes first, then the event mappings that chat dispatches
     * depend on, then the IM handlers before the managers are initialized, and the playback lookup
     * last.
     */
    fun initConfig() {
        setVideoCoverStatus(RoomModel.getInstance().isExcellentCourseBeginNow())
        initEvent()
        initIMEventHandler()
        initIMManager()
        initEventHandler()
    }

    /**
     * Defaults to false; the countdown's finish listener calls it with true when the class starts.
     */
    private fun setVideoCoverStatus(isBeginNow: Boolean = false) {
        view?.setVideoCoverStatus(isBeginNow)
    }

    private fun initEvent() {
        // Both chat paths, live IM and playback IM, dispatch to this key, so every chat line
        // reaches view.sendChatMessage through this mapping. A value that is not a MessageEntity
        // is dropped. All three mappings return true, and the role mapping casts its value to
        // Boolean directly, so callers must dispatch a Boolean there.
        mEvent.mapEvent("action_chat_send_message") { key, value ->
            if (value is MessageEntity) {
                view?.sendChatMessage(value)
            }
            true
        }
        //角色变化监听
        mEvent.mapEvent("action_change_msg_role") { key, value ->
            view?.setChatRoleStatus((value as Boolean))
            true
        }
        mEvent.mapEvent("action_h5_update_coins_count") { key, value ->
            if (value is Int) {
                view?.addDiamondNum(value)
            }
            true
        }
    }

    private fun initIMEventHandler() {
        // IM errors are only printed and logged here, and no reconnect is attempted.
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onError(exception: GslException) {
                exception.printStackTrace()
                NGLog.e("registerEventHandler ----onError----code = ${exception.code}")
            }
        })

        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            // Live chat is ignored once the view is gone. Otherwise the model converts the message
            // and it goes back through the event bus to the mapping in initEvent, not straight to
            // the view.
            override fun onImTextMessage(message: GslImTextMessage) {
                if (isViewDestroyed()) {
                    return
                }
                Event.dispatchCustomEvent(
                    "action_chat_send_message",
                    model.sendChatMessage(message)
                )
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {

            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {

            }
        })
    }


    /**
     * Both the success and the failure callbacks are empty, so the outcome of signal
     * initialization is not observed here.
     */
    private fun initIMManager() {
        //监听教室信令
        IGslSignalManager.initialize(
            GslCallback.onEvent(
                { },
                { }
            )
        )
        // the chat module, as the group live room starts it: its handlers above hear the room's chat, and the
        // student's lines go out through it
        IGslImManager.initialize()
    }

    /**
     * Each handler is registered on the timer of the one playback passed in. parseMessage turns
     * the raw text into a typed message, and onMessage then acts on it.
     */
    private fun initSignalEventHandler(iGslPlayback: IGslPlayback) {
        //监听回放信令
        initPlaybackSignal(iGslPlayback)

        // 1000101	精品课直播老师发布题
        IGslPlaybackManager.getPlaybackTimer(iGslPlayback)
            .registerSignalMessageHandler(
                1000101,
                object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
                    override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                        ReportLog.log(
                            "signalling",
                            "精品课老师发题，message=$message"
                        )
                        // Logs the raw text before parsing, so a message that fails to parse is
                        // still recorded.
                        return classSignalParser.parseMessage(message)
                    }

                    override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                        // Only messages of type 1000101 go on; the close handler below has no such
                        // type check.
                        if (message.type != 1000101) {
                            return
                        }
                        // A LinkedHashMap keeps messageId ahead of the extra value in the report.
                        val params: MutableMap<String, String?> =
                            LinkedHashMap()
                        params["messageId"] = message.body?.messageId
                        // The message id is stored before the destroyed-view check, so it is
                        // updated even when the view is gone.
                        RoomModel.getInstance().exerciseMsgId = params["messageId"]

                        params[ReportLog.key_extra_value] =
                            "1000101_SEND主讲老师发题：" + "onMessage msgType = " + message.type + " exciseId = " + message.body?.exciseId + " exciseLogId = " + message.body?.exciseLogId + " source = " + message.body?.source
                        ReportLog.event(
                            "signalling",
                            ReportLog.et_msg,
                            ReportLog.el_info,
                            message.type,
                            params
                        )

                        // The event is reported before this check, so a message that arrives after
                        // teardown is still reported and then logged as an error, without any
                        // state change.
                        if (isViewDestroyed() || 0 == message.type) {
                            val errorMsg =
                                "1000101_SEND isViewDestroyed:" + isViewDestroyed() + " ,messageType:" + message.type
                            ReportLog.error("signalling", errorMsg)
                            return
                        }

                        // The flag is set to true, and the exercise id, log id and source are
                        // copied from the body. A missing body leaves these fields null.
                        RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus = true
                        RoomModel.getInstance().roomStatus.exerciseId = message.body?.exciseId
                        RoomModel.getInstance().roomStatus.teachingExerciseLogId =
                            message.body?.exciseLogId
                        RoomModel.getInstance().roomStatus.source =
                            message.body?.source

                        RoomModel.getInstance().roomStatus?.setStartQuestionsStatus(message)

                        // topicType is read after setStartQuestionsStatus has run. For example,
                        // topicType "3" uploads the trace with exerciseMsgId, while "7" or "10"
                        // skip the upload.
                        val roomStatus = RoomModel.getInstance().roomStatus
                        if (roomStatus != null && roomStatus.topicType != "7" && roomStatus.topicType != "10"
                        ) {
                            ReportLog.newBiUpload(
                                "interactiveNALoadUrlBySignal",
                                "interactiveTraceLog", "收到信令拉取互动题",
                                ReportLog.el_info, RoomModel.getInstance().exerciseMsgId
                            )
                        }
                        // Publish and close both end with this same view call; what differs is the
                        // state each writes into RoomModel just before it.
                        view?.lecturerExercise()
                    }
                }
        )


        // 1000102				精品课直播老师收题
        IGslPlaybackManager.getPlaybackTimer(iGslPlayback)
            .registerSignalMessageHandler(
                1000102,
                object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
                    override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                        ReportLog.log(
                            "signalling",
                            "精品课老师收题，message=$message"
                        )
                        return classSignalParser.parseMessage(message)
                    }

                    // No type check here, so any message delivered under 1000102 is processed.
                    override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                        val params: MutableMap<String, String?> =
                            LinkedHashMap()
                        params["messageId"] = message.body?.messageId

                        // The old teachingExerciseLogId is read into the report before it is
                        // overwritten below, so the report shows both the previous and the new log
                        // id.
                        params[ReportLog.key_extra_value] =
                            "1000102_END 主讲老师收题: " + "onMessage msgType = " + message.type + " exciseId = " + message.body?.exciseId + " exciseLogId = " + message.body?.exciseLogId +
                            "，oldExciseLogId=" + RoomModel.getInstance().roomStatus?.teachingExerciseLogId

                        ReportLog.event(
                            "signalling",
                            ReportLog.et_msg,
                            ReportLog.el_info,
                            message.type,
                            params
                        )


                        if ((isViewDestroyed() || 0 == message.type)) {
                            val errorMsg =
                                "1000102_END isViewDestroyed:" + isViewDestroyed() + " ,messageType:" + message.type
                            ReportLog.error("signalling", errorMsg)
                            return
                        }

                        // The flag is set to false, and the ids are replaced with the closing
                        // message's values, which are null when the body is missing.
                        RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus = false
                        RoomModel.getInstance().roomStatus.exerciseId = message.body?.exciseId
                        RoomModel.getInstance().roomStatus.teachingExerciseLogId =
                            message.body?.exciseLogId
                        RoomModel.getInstance().roomStatus?.setCloseQuestionsStatus(message)

                        // Same topicType rule as the publish handler: anything other than "7" or
                        // "10" uploads the take-back trace.
                        val roomStatus = RoomModel.getInstance().roomStatus
                        if (roomStatus != null && roomStatus.topicType != "7" && roomStatus.topicType != "10"
                        ) {
                            ReportLog.newBiUpload(
                                "interactiveNAReceiveTakeBackSignal",
                                "interactiveTraceLog", "接收收题信令",
                                ReportLog.el_info, RoomModel.getInstance().exerciseMsgId
                            )
                        }

                        view?.lecturerExercise()
                    }
                }
        )

        // 1000100				 投票
        IGslPlaybackManager.getPlaybackTimer(iGslPlayback)
            .registerSignalMessageHandler(
                1000100,
                object :
                    IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
                    override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                        NGLog.d("信令传输服务MQT 学生端注册信令收到: $message")
                        // A new parser is built for each message instead of sharing one.
                        return InteractiveQuestionsParser().parseMessage(message)
                    }

                    // The event is reported before the destroyed-view check. Types 1000005 and
                    // 1000006 both go to handleVote and 1000007 goes to handleRegPkg; any other
                    // type is ignored.
                    override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                        val params: MutableMap<String, String?> =
                            LinkedHashMap()
                        params["messageId"] = message.body?.messageId
                        ReportLog.event(
                            "signalling",
                            ReportLog.et_msg,
                            ReportLog.el_info,
                            message.type,
                            params
                        )
                        if (isViewDestroyed()) {
                            return
                        }
                        when (message.type) {
                            //投票
                            1000005 -> view?.handleVote(message)
                            //投票结果
                            1000006 -> view?.handleVote(message)
                            //领取礼包
                            1000007 -> view?.handleRegPkg(message)
                        }
                    }

                }
            )

        /**
         * 1000202 回放消息
         */
        IGslPlaybackManager.getPlaybackTimer(iGslPlayback)
            .registerSignalMessageHandler(
                1000202,
                object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
                    override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                        return classSignalParser.parseMessage(message)
                    }

                    // Messages of type 1000202 are only logged, and their body is not used.
                    override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                        NGLog.d("signalling:  PLAYBACK_MESSAGE_CODE")
                        ReportLog.log("signalling", "playback test  ")
                    }
                }
            )
    }

    private fun initEventHandler() {
        ReportLog.log(tag, "获取精品课Id ${RoomModel.getInstance().roomInfo?.courseLessonDto?.coursePlaybackId}")

        // Matches by string. A playback whose info.id is 12345 matches when coursePlaybackId is
        // "12345". A null coursePlaybackId matches nothing.
        val mInfo = IGslPlaybackManager.getParentRoomPlaybackList().find { it.info.id.toString() ==
                RoomModel.getInstance().roomInfo?.courseLessonDto?.coursePlaybackId
        }

        if(mInfo == null){
            ReportLog.error(tag, "获取精品课info为空")
        }

        // With no match, only the error above happens: no signal handlers, no video, no playback
        // chat, and setPlayback is never called. With a match, every handler is registered before
        // setPlayback runs at the end.
        if (mInfo != null) {

            //监听拉取回放的信令数据
            initSignalEventHandler(mInfo)

            IGslPlaybackManager.getPlaybackTimer(mInfo)
                .registerEventHandler(object : IGslPlaybackTimerEventHandler {
                    // Runs the interface's default handling first, then logs and prints the stack
                    // trace.
                    override fun onError(e: GslException) {
                        super.onError(e)
                        ReportLog.error(tag, "IGslPlaybackTimerEventHandler onError")
                        NGLog.e(e.printStackTrace())
                    }

                    // Only teacher screen-capture media is added, and only when siteLive is true;
                    // teacher camera media is picked up in onInitialized instead.
                    override fun onMediaAdd(media: IGslPlaybackMedia) {
                        if (isViewDestroyed()) {
                            return
                        }
                        ReportLog.log(tag, "IGslPlaybackTimerEventHandler onMediaAdd")
                        if (RoomModel.getInstance().siteLive
                            && media.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
                            && media.userRole == GslRole.TEACHER
                        ) {
                            //显示老师屏幕共享
                            view?.addSubVideo(media)
                        }
                    }

                    // Keeps only teacher camera media and sorts it so the earliest becomes the
                    // main video. With relativeStartTime values 300 and 0 on a non-V1 playback,
                    // the media at 0 becomes mainMediaList[0].
                    override fun onInitialized() {
                        if (isViewDestroyed()) {
                            return
                        }
                        ReportLog.log(tag, "IGslPlaybackTimerEventHandler onInitialized")
                        NGLog.d("initEventHandler-----onInitialized")
                        //主媒体视频列表
                        val list = mInfo.medias
                            .filter {
                                //主回放视频
                                val isVideoCamera =
                                    it.mediaType == GslPlaybackMediaType.VIDEO_CAMERA
                                        //主讲老师视频回放
                                        && it.userRole == GslRole.TEACHER

                                isVideoCamera
                            }
                            .sortedBy {
                                //根据回放版本返回排序的方式：开始时间排序还是相对开始时间排序
                                if (mInfo.playbackVersion == PlaybackVersion.PlaybackVersion_V1)
                                    // V1 playbacks sort by absolute startTime; all other versions
                                    // sort by relativeStartTime.
                                    it.startTime
                                else
                                    it.relativeStartTime
                            }

                        // The list is replaced rather than appended to, so a repeated
                        // initialization does not duplicate entries. Both the immediate start and
                        // the countdown's finish listener read index 0.
                        mainMediaList.clear()
                        mainMediaList.addAll(list)
                        ReportLog.log(
                            tag,
                            "获取到回放视频列表，个数为${mainMediaList.size}"
                        )
                        // When there is no teacher camera media, nothing plays, no countdown
                        // starts and the cover stays as initConfig set it.
                        if (mainMediaList.isEmpty()) {
                            return
                        }

                        NGLog.d(FastJsonInstrumentation.toJSONString(list))

                        if (RoomModel.getInstance()
                                .isExcellentCourseBeginNow
                        ) {
                            //初次进入房间就开始上课
                            NGLog.d("开始上课已开课时长 = :${RoomModel.getInstance().excellentCourseDelayBeginTime}")
                            // The class has already started, so the first media plays from
                            // excellentCourseStartTime.
                            view?.addMainVideo(
                                mainMediaList[0],
                                RoomModel.getInstance().excellentCourseStartTime
                            )
                        } else {
                            // Counts down excellentCourseDelayBeginTime. When it finishes, the
                            // cover is switched on and the first media plays from 0.
                            NGLog.d("为上课倒计时 = :${RoomModel.getInstance().excellentCourseDelayBeginTime}")
//                 如果当前时间未到上课时间，等待 计算直接差 直接播放
                            mMainCountDownUtils = CountDownUtils(
                                RoomModel.getInstance().excellentCourseDelayBeginTime,
                                TIME_COUNT_DOWN_INTERVAL
                            ).apply {
                                setFinishListener {
                                    // The finish fires some time later, so the view is checked
                                    // again before it is touched.
                                    if (!isViewDestroyed()) {
                                        setVideoCoverStatus(true)
                                        view?.addMainVideo(mainMediaList[0], 0)
                                    }
                                }
                                setUpdateListener {
                                    NGLog.d("精品课开始倒计时 = $it")
                                }
                            }
                            mMainCountDownUtils?.start()
                        }
                    }
                })


            //监听聊天信息
            initIM(mInfo)

            // Looked up in getPlaybackList, a separate list from the parent-room list above, using
            // the same id. When it is found, it is wrapped in a GslPlaybackMerge with 1; otherwise
            // an empty merge list is passed.
            val teachingGroup = IGslPlaybackManager.getPlaybackList()
                ?.find { it.info.id.toString() == RoomModel.getInstance().roomInfo?.courseLessonDto?.coursePlaybackId }
            val playbackMerges =
                teachingGroup?.let { listOf(GslPlaybackMerge(1, it)) } ?: listOf()

            IGslPlaybackManager.getPlaybackTimer(mInfo)
                .setPlayback(
                    mInfo,
                    playbackMerges,
                    GslCallback.onSuccess {
                        // Once setPlayback succeeds, the playback's message list is sorted in
                        // place into ascending time order. V1 sorts messages by receiveTime; other
                        // versions sort playbackMessage by relativeTime.
                        NGLog.d("GslCallback.onSuccess")

                        if (mInfo.playbackVersion == PlaybackVersion.PlaybackVersion_V1) {
                            mInfo.messages.sortWith { o, o1 -> (o.receiveTime - o1.receiveTime).toInt() }
                        } else {
                            //使用相对时间来做对比
                            mInfo.playbackMessage.sortWith { o, o1 -> (o.relativeTime - o1.relativeTime).toInt() }
                        }
                    })

        }

    }

    /**
     * Handles chat replayed on the playback timer. It feeds the same event key as live chat, so
     * both paths reach the view through initEvent.
     */
    private fun initIM(playback: IGslPlayback) {
        IGslPlaybackManager.getPlaybackTimer(playback)
            .registerImMessageHandler(object : IGslImMessageHandler {
                override fun onImTextMessage(message: GslImTextMessage) {
                    if (isViewDestroyed()) {
                        return
                    }
                    // A message with no user, or no role, falls back to role 0, which then goes
                    // through the same identity check.
                    val role = message.user?.role ?: 0
                    // Only roles accepted by isLegalUserIdentity are shown. The rebuilt
                    // MessageEntity carries id, name, text and role; notices and revokes are
                    // ignored.
                    if (MessageEntity.isLegalUserIdentity(role)) {
                        //过滤学生信息
                        NGLog.d("message.text = ${message.text}")
                        Event.dispatchCustomEvent(
                            "action_chat_send_message",
                            MessageEntity.obtain(
                                message.user?.id,
                                message.user?.name,
                                message.text,
                                role
                            )
                        )
                    }
                }

                override fun onImNoticeMessage(message: GslImNoticeMessage) {

                }

                override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {

                }
            })
    }

    /**
     * 获取老师评价标签
     */
    override fun requestTeacherTagList() {
        /**
         * 获取老师评价标签
         */
        model?.requestTeacherCommentTagList(object : OnServerCallback {
            override fun onOK(data: Any?) {
                // onOK expects a TeacherTagEntity. The tags go straight to showCourseEvaluation,
                // and a failure is only logged.
                val evaluationEntity = data as TeacherTagEntity
                view?.showCourseEvaluation(evaluationEntity)
                ReportLog.log(
                    "收到课程评价信令: COURSE_TEACHER_EVALUATION " + "获取评价标签成功",
                    "message= ，userid=" + RoomModel.getInstance().studentId
                )
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.error(
                    "收到课程评价信令: COURSE_TEACHER_EVALUATION " + "获取评价标签失败",
                    "message=$msg" + " ，userid=${RoomModel.getInstance().studentId}"
                )
            }
        })
    }

    /**
     * 课程评价弹窗判断
     */
    override fun requestEvaluationPop() {
        /**
         * 课程评价弹窗判断
         */
        model?.requestIsPopEvaluation(object : OnServerCallback {
            override fun onOK(data: Any?) {
                // onOK expects a Boolean. true chains to requestTeacherTagList, which opens the
                // evaluation; false only logs. This is the second step of the "evaluate" rule.
                if (data as Boolean) {
                    requestTeacherTagList()
                    ReportLog.log(
                        "收到课程评价信令: COURSE_TEACHER_EVALUATION " + "请求是否显示课程评价成功",
                        "message= ，userid=" + RoomModel.getInstance().studentId
                    )
                } else {
                    ReportLog.log(
                        "收到课程评价信令: COURSE_TEACHER_EVALUATION " + "不显示课程评价",
                        "message= ，userid=" + RoomModel.getInstance().studentId
                    )
                }
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.error(
                    "收到课程评价信令: COURSE_TEACHER_EVALUATION " + "是否显示课程评价接口请求失败",
                    "message=$msg" + "  ，userid=${RoomModel.getInstance().studentId}"
                )
            }
        })
    }

    /**
     * 保存评价
     */
    override fun saveEvaluation(mainTeacher: EvaluationEntity?, tutorTeacher: EvaluationEntity?) {
        val params = EvaluationParamsEntity()
        // Holds zero to two entries, main teacher first, and null arguments are skipped. When both
        // are null, an empty list is sent.
        val list = mutableListOf<EvaluationEntity>()
        mainTeacher?.let { list.add(mainTeacher) }
        tutorTeacher?.let { list.add(tutorTeacher) }
        params.evaluationList = list
        model?.requestSaveEvaluation(list, object : OnServerCallback {
            override fun onOK(data: Any?) {
                view?.onSaveEvaluationSuccess()
                ReportLog.log(
                    "信令 COURSE_TEACHER_EVALUATION",
                    "message=" + "提交课程评价成功" + "，userid=" + RoomModel.getInstance().studentId
                )
            }

            // A failed save is only logged, and the view is not told.
            override fun onError(code: Int, msg: String?) {
                ReportLog.log(
                    "信令 COURSE_TEACHER_EVALUATION ",
                    "message= " + "提交课程评价失败 $msg" + "，userid=" + RoomModel.getInstance().studentId
                )
            }

        })
    }

    /**
     * 课程评价：课后弹框获取规则
     */
    override fun requestFinishClassRules() {
        model?.requestFinishClassRules(object : OnServerCallback {
            override fun onOK(data: Any?) {
                ReportLog.log(
                    tag,
                    "获取下课后弹框规则成功，data=" + data.toString()
                )
                // Null data leaves bulletRuleList unchanged and skips the popup check. Otherwise
                // the data must be a list of strings.
                if (data != null) {
                    bulletRuleList = data as MutableList<String>
                    onCheckHasFinishClassDialog()

                }
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.error(tag, "requestFinishClassRules code = $code" + "  message = $msg")
            }

        })
    }

    /**
     * Handles and removes one rule per call. With ["evaluate", "investigate"], the first call
     * requests the evaluation popup and leaves ["investigate"]. The second call does nothing for
     * "investigate" and leaves []. The third call resets the list to null and logs an error.
     * Unknown rules are removed without any action.
     */
    override fun onCheckHasFinishClassDialog() {
        if (bulletRuleList != null && bulletRuleList?.size!! > 0) {
            val bulletRule: String = bulletRuleList!![0]
            when (bulletRule) {
                "evaluate" -> {
                    // 课程评价
                    requestEvaluationPop()
                }
                "investigate" -> {
                    //课堂评价
                }
            }
            bulletRuleList!!.removeAt(0)
        } else {
            bulletRuleList = null
            ReportLog.error(tag, "弹窗规则数据为空")
        }
    }

    /**
     * Event mappings are dropped first, then the room, playback timer, playback, signal and IM
     * managers and the global config are released. The countdown is cancelled last, and its finish
     * listener checks isViewDestroyed in any case.
     */
    override fun onDestroy() {
        mEvent.onDestroy()
        GslRoomManager.getInstance().destroy()
        IGslPlaybackManager.getPlaybackTimer()?.recycle(null)
        IGslPlaybackManager.recycle(null)
        IGslSignalManager.recycle(null)
        IGslImManager.recycle(null)
        GslGlobalConfigurator.getInstance().release()
        mMainCountDownUtils?.cancle()
    }
}
