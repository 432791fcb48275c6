/*
 * Presenter for the live class screen: it connects the live SDK's signal, IM and audio/video
 * engine callbacks to RoomModel state and to LiveGroupLiveContract view calls. initConfig is the
 * entry point. It registers the signal and IM handlers and the live event handler, then starts
 * GslLiveManager. Its onInitialized callback fetches the main engine, sets up the small-group sub
 * engine and the English dialog engine, and joins the room that liveStatusMode selects. Most
 * callbacks first check isViewDestroyed, and class signals also check model.allowSignalMsg, before
 * they update the RoomModel singleton and call the view. Two chained flows keep state in fields:
 * marking a question (server time, snapshot, upload, submit, guarded by markIng and a cooldown
 * countdown) and the image upload batch (token, compress, upload one file at a time). onDestroy
 * unregisters the kept signal handlers and tears down the SDK managers.
 */
package com.soldador.newgrouplive.presenter

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.logE
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.CountDownUtils
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.solvadex.routers.download.GamePreloadService
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.utils.TimeCollectionUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.soldador.newgrouplive.service.parse.InteractiveQuestionsParser
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.service.live.entity.*
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler
import com.soldador.newgrouplive.service.parse.ClassSignalParser
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.renvitix.axxkibana.log.LogUtil
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.soldador.newgrouplive.service.entity.RetryInteractionEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.room.GslRoomManager
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import org.json.JSONException
import org.json.JSONObject
import android.graphics.Bitmap
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.callerex.gsl.manager.live.GSLHelper
import com.callerex.gsl.manager.live.IGslServerTimeCallback
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType
import com.solvadex.utils.net.NetworkUtil
import java.util.HashMap
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.EvaluationParamsEntity
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.service.entity.TokenEntity
import com.soldador.newgrouplive.utils.SDCardUtils
import com.solvadex.utils.upload.Upload
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Builds on CommonLivePresenter with LiveGroupLiveModel as its model, and uses the view, model,
 * appContext and isViewDestroyed members that this base provides. Nearly every SDK and network
 * callback below can arrive after the screen is gone, which is why so many of them return early on
 * isViewDestroyed.
 */
class NewLiveGroupLiveActPresenter :
    CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {

    companion object {
        private const val TAG = "LiveActPresenter"
    }

    /**
     * These eight nullable handler fields hold the signal handlers that initSignalEnentHandler
     * replaces and releaseSignal unregisters. The pairs are: 1000043 red packet, 1000042 vote end,
     * 1000041 vote start, 1000100 big-code dispatch, 1000102 exercise end, 1000101 exercise start,
     * 1000030 homework end and 1000029 homework start. Keeping the instance is what lets the same
     * object be passed back to unregisterMessageHandler.
     */
    private var aRedStartHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteEndHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteStartHandler: IGslSignalMessageHandler<*>? = null
    private var bigCodeHandler: IGslSignalMessageHandler<*>? = null
    /**
     * Queue of after-class rule names filled by requestFinishClassRules;
     * onCheckHasFinishClassDialog consumes one entry per call and sets the field back to null once
     * the queue is empty.
     */
    private var bulletRuleList: MutableList<String>? = null
    private var exerciseEndHandler: IGslSignalMessageHandler<*>? = null
    private var exerciseStartHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkEndHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkStartHandler: IGslSignalMessageHandler<*>? = null
    /**
     * Compression target directory for Luban; checkLuBanCacheDir computes it once and then keeps
     * it for the life of the presenter.
     */
    private var mDefaultDir: String? = null
    /**
     * Cleared by startMark and relaseMarkQustion; submitSnapshotResult refuses to submit while it
     * is null or blank.
     */
    private var mSnapshotUrl: String? = null //mark截图上传到集团存储的地址
    /**
     * Upload token from getToken, passed to every Upload.upload call in one image batch.
     */
    private var mToken: String? = null
    var mainEngine: IGslLiveEngine? = null //主sdk的engine主声音
    /**
     * Only initSubEngine assigns this, and only for small group classes; in other classes it stays
     * null and every subEngine?. call is skipped.
     */
    var subEngine: IGslLiveEngine? = null //主sdk的engine辅声音
    /**
     * Index into mPaths of the image currently being compressed or uploaded; getToken resets it to
     * 0 and uploadNext advances it.
     */
    private var upIndex: Int = 0

    /**
     * Mark lock written only through updateMarkState. markQuestion maps true to state 6. startMark
     * sets it to true, and every failure or finish path of the mark chain sets it back to false,
     * except the paths that return early because the view is destroyed.
     */
    private var markIng: Boolean? = false //是否正在mark中,true正在上传mark中，false没有task
    /**
     * Event bus registrations are made in loadData and released by mEvent.onDestroy() in
     * onDestroy.
     */
    private var mEvent: Event = object : Event() {}
    /**
     * Cooldown timer for the mark button, restarted by startCountDownTime; its ticks drive
     * isCountDownTime.
     */
    private var countDownUtils: CountDownUtils? = null
    /**
     * Timer started by startVideoCountDown; if it is not stopped in time, its finish listener
     * shows the network error view.
     */
    private var videoCountDownUtils: CountDownUtils? = null

    /**
     * Set to true by initLinkMai once both the main and the sub stream have decoded a first frame;
     * nothing in this class sets it back to false.
     */
    var isJoinSuccess = false
    var isMainVideoShow = false // 主流视频显示
    var isSubStreamVideoShow = false // 副流视频显示


    /**
     * Assigned by the action_select_gallery event before getToken runs; getToken, uploadImgFiles
     * and onUploadFinished all read it, so it must be set before an upload starts.
     */
    private lateinit var mPaths: MutableList<String>
    /**
     * -1 means no server time yet for the current mark; startMark resets it and
     * submitSnapshotResult checks for it.
     */
    private var mGslServerTime: Long = -1
    /**
     * True while the mark cooldown countdown is ticking and false once it finishes; markQuestion
     * reports state 5 while it is true.
     */
    private var isCountDownTime: Boolean = false

    /**
     * Looked up through ARouter in initConfig; the exercise start handler uses it to preload game
     * resources for source "4" questions, and does nothing when it is null.
     */
    private var preloadService: GamePreloadService? = null


    override fun initModel(): LiveGroupLiveModel = LiveGroupLiveModel()

    /**
     * URLs of images uploaded in the current batch. onUploadFinished compares its size with mPaths
     * to decide between SUCCESS and FAIL; getToken clears it.
     */
    private var tempUpload = ArrayList<String>()
    /**
     * Order matters. The signal and IM handlers (initIM) and the live event handler (initLive,
     * which also starts GslLiveManager) are registered before loadData maps the UI events, and the
     * record timer starts last.
     */
    fun initConfig() {
        preloadService = ARouter.getInstance().navigation(GamePreloadService::class.java)
        initLiveConfig()
        initIM()
        initLive()
        loadData()
        // Only the main teacher of a small group class runs the record timer
        if (RoomModel.getInstance().isSmallGroupClass && RoomModel.getInstance().liveStatusMode.isMainTeacher) {
            resetAndStartRecordTimer(true)
        }

    }

    /**
     * The signal handlers are registered first, then the IM event and message handlers, and only
     * then does the model attach the IM manager.
     */
    private fun initIM() {
        /** 聊天室相关 */
        initSignalEnentHandler()
        initIMEventHandler()
        initIMManager()
    }

    /**
     * IM callbacks update RoomModel mute flags and forward chat text to the model; the other
     * callbacks are left empty.
     */
    private fun initIMEventHandler() {
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onError(e: GslException) {
                e.printStackTrace()
                ReportLog.error(TAG, "IGslImEventHandler onError ${e.code}")
                logE("registerEventHandler ----onError----")
            }

            override fun onMute(mute: Boolean, state: IGslImMuteState) {
                if (isViewDestroyed()) {
                    return
                }
                // The room counts as muted when either level mutes it. For example, parent room
                // muted and room not muted gives isMute = true.
                val isMute = state.isParentRoomMute() || state.isRoomMute()
                // The view is told only when the stored value changes, so repeated onMute
                // callbacks with the same state do not call onRoomMute again. The self-mute flag
                // below follows the same rule.
                if (RoomModel.getInstance().isRoomMute() != isMute) {
                    RoomModel.getInstance().setRoomMute(isMute)

                    view?.onRoomMute(isMute)
                }
                if (RoomModel.getInstance().isSelfMute != state.isSelfMute()) {
                    RoomModel.getInstance().isSelfMute = state.isSelfMute()
                    view?.onSelfMute(state.isSelfMute())
                }
                Log.d("callback", "示例课堂-收到禁言通知" + "--onMute " + mute)

            }

            override fun onUserMute(userId: String, mute: Boolean) {

            }

            override fun onInitialized() {

            }
        })

        // Text messages go to model.onImTextMessage for parsing and display; notice and revoke
        // messages are ignored.
        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            override fun onImTextMessage(message: GslImTextMessage) {
                if (isViewDestroyed()) {
                    return
                }
                model.onImTextMessage(message)
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {

            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
            }

        })
    }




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

    private fun initSignalEnentHandler() {

        // 主讲上课 onMessage
        IGslSignalManager.registerMessageHandler(1000001, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {

            // Each signal handler pairs parseMessage, which turns the raw signal text into a typed
            // GslSignalMessage, with onMessage, which acts on it. Class-state signals parse
            // through userParseMessage, and interaction signals parse through parseBigCodeMsg.
            // Both return a placeholder instead of throwing on bad input.
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            // Every signal is reported to ReportLog before any filtering, so dropped messages
            // still leave a trace. The message is then dropped when the view is gone or when it
            // has type 0.
            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000001_SEND 主讲上课 onMessage type = ${message.type}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000001_SEND isViewDestroyed=$isViewDestroyed ,messageType=${message.type}")
                    return
                }
                // RoomModel is updated before the view is touched, so view code that reads
                // roomStatus already sees the teacher as live. The view then removes any link-mic
                // student, switches to lecture mode, closes the praise board and enables the mark
                // button.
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

            // Marks the teacher as no longer live. The after-class rule request runs only when
            // this student is in TEACHER_LIVING mode and the lesson is not a small stove lesson.
            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000002_END 主讲下课 onMessage type = ${message.type},liveStatusMode=${RoomModel.getInstance().liveStatusMode}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000002_END isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus = false
                // This when has a single branch; any other combination of mode and lesson type
                // skips the rule request.
                when {
                    RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING//主讲正在直播
                            && !RoomModel.getInstance().isSmallStoveLesson-> {
                        requestFinishClassRules(false)
                    }
                }
                // Turns the lecture UI off, disables mark, hides the topic card, and cancels the
                // video countdown so its finish cannot show the network error view after class.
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

            // Only the assistant live flag and the assistant lesson UI change here. Mark is
            // disabled, the opposite of the lecturer start handler.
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

            // Mirrors the lecturer end handler for the assistant. It passes true to
            // requestFinishClassRules only in ASSISTANT_LIVING mode outside small stove lessons,
            // and it also removes the link-mic student first.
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
                getView()?.endLianMai()//下掉连麦学生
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
        // Removing the old instance before making a new one means that repeated calls to
        // initSignalEnentHandler leave exactly one handler on 1000101. The same unregister, null,
        // create and register sequence is used for the other seven kept handlers.
        exerciseStartHandler = null
        exerciseStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            // Timing is recorded at parse time, before onMessage filters anything: the start is
            // set to now and the end is reset to 0, so a message that onMessage later drops still
            // resets the timing.
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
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
                // Signals whose sessionContext the model rejects are dropped silently here, after
                // the type check.
                if (!model.allowSignalMsg(message.body?.sessionContext)) {//过滤跨课程的信号
                    return
                }
                // Reset so that the exercise end handler fetches combo data unless an answer is
                // committed in between.
                RoomModel.getInstance().isCommitAnswer = false
                NGLog.i("LianDui_", "老师发题 isCommitAnswer = ${RoomModel.getInstance().isCommitAnswer}")
                // Stores the new question in roomStatus; the topicType read just below comes from
                // this call.
                RoomModel.getInstance().roomStatus?.setStartQuestionsStatus(message)
                //topicType 为 7、10 的题不做上报
                val roomStatus = RoomModel.getInstance().roomStatus
                if (roomStatus != null && roomStatus.topicType != "7" && roomStatus.topicType != "10") {
                    ReportLog.newBiUpload("interactiveNALoadUrlBySignal", "interactiveTraceLog", "收到信令拉取互动题",
                            ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                }
                //资源包文件/基础包文件 老师发题
                try {
                    // For source "4", exciseId is converted with toLong. A null id is queried as
                    // -1L, and a non-numeric id throws, which the catch logs before flow continues
                    // to the view calls below. Preloading is requested only when the game list is
                    // non-empty.
                    if ("4" == message.body?.source) {
                        val exciseId = message.body?.exciseId?.toLong()
                        val gameIdList = preloadService?.onQueryGameListList(exciseId ?: -1L)
                        val courseId = message.body?.courseId ?: ""
                        val oneLineUrl = message.body?.onlineUrl ?: ""
                        val lessonId = RoomModel.getInstance().diyLessonId
                        NGLog.d("资源包文件/基础包文件 老师发题 source = 4 互动编辑器类型 exciseId = $exciseId gameIdList = $gameIdList onlineUrl $oneLineUrl")
                        if (gameIdList != null && gameIdList.isNotEmpty()) {
                            preloadService?.onReqServerData(courseId, lessonId, gameIdList)
                        }
                    } else {
                        NGLog.d("资源包文件/基础包文件 老师发题 source ！= 4 其他类型")
                    }
                } catch (e: Throwable) {
                    NGLog.e("资源包文件/基础包文件 老师发题互动编辑器类型数据转换异常 ${message.body?.exciseId}")
                }
                // Runs whether or not preloading succeeded; showPKProgress is forwarded as given,
                // possibly null.
                getView()?.lecturerExercise(message.body?.showPKProgress)
                getView()?.initReloadTopicCard(true)
            }
        }
        exerciseStartHandler?.let { IGslSignalManager.registerMessageHandler(1000101, it) }

        //主讲收题
        exerciseEndHandler?.let { IGslSignalManager.unregisterMessageHandler(1000102, it) }
        exerciseEndHandler = null
        exerciseEndHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            // The end time is stamped at parse time, pairing with the start time set by the
            // exercise start handler's parseMessage.
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                TimeCollectionUtil.setEndTime(System.currentTimeMillis())
                ReportLog.log("signalling", "直播主讲老师收题,message=$message")
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId

                eventValues[ReportLog.key_extra_value] = "1000102_END 主讲老师收题: onMessage msgType = ${message.type} exciseId = ${message.body?.exciseId} exciseLogId = ${message.body?.exciseLogId}" + "，oldExciseLogId=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || message.type == 0) {
                    ReportLog.error("signalling", "1000102_END isViewDestroyed:$isViewDestroyed ,messageType:${message.type}")
                    return
                }
                // Closes the question in roomStatus first, so the topicType check below reads the
                // state of the question that was just closed.
                RoomModel.getInstance().roomStatus?.setCloseQuestionsStatus(message)
                //topicType 为 7、10 的题不做上报
                val roomStatus = RoomModel.getInstance().roomStatus
                if (roomStatus != null && roomStatus.topicType != "7" && roomStatus.topicType != "10") {
                    ReportLog.newBiUpload("interactiveNAReceiveTakeBackSignal", "interactiveTraceLog", "接收收题信令",
                            ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                }
                getView()?.initReloadTopicCard(false)
                // Passing 0 turns off the exercise UI that lecturerExercise(showPKProgress) turned
                // on at exercise start.
                getView()?.lecturerExercise(0)
                // Only the main-teacher mode does follow-up work. Small group classes fetch this
                // exercise's PK result, and non-voice questions without a committed answer fetch
                // combo data through reqLianDuiData.
                if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
                    if (RoomModel.getInstance().isSmallGroupClass){
                        reqPKSingleResult(message.body?.exciseLogId)
                    }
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
        // A single handler on 1000100 dispatches on the inner message.type. Types that no branch
        // lists are ignored without a log entry after the initial event report.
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
                // The session filter runs after the destroyed and type 0 check, so both apply to
                // every inner type.
                if (!model.allowSignalMsg(message.body?.sessionContext)) {//过滤跨课程的信号
                    return
                }
                when (message.type) {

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
                        // Starting to speak triggers a stage result request. The result goes to a
                        // ServerMessageCallback bound to this presenter rather than to a view call
                        // here.
                        VoteNetService.getInstance().getStageResult(ServerMessageCallback(this@NewLiveGroupLiveActPresenter))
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
                        // logId is stored before reqPraiseInfo, and reqPraiseStatus later uses it
                        // to decide whether to reload the board.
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
                        // The final PK result is requested only off stage and in small group
                        // classes. eBalanceGroupPkResult must not be true, so a null flag still
                        // triggers the request.
                        if (!RoomModel.getInstance().isOnStage
                                && RoomModel.getInstance().isSmallGroupClass
                                && message.body?.eBalanceGroupPkResult != true) {
                            reqPKFinalResult()
                        }
                    }
                    1000017 -> {//主讲老师发起连麦,学生端收到后显示连麦窗口
                        ReportLog.log("signalling", "1000017_SEND老师发起连麦，显示连麦窗口")
                        // Only the log id is recorded here; the link-mic window reads the rest of
                        // linkMicStatusEntity when the student is put on mic by 1000019.
                        RoomModel.getInstance().linkMicStatusEntity?.linkMicLogId = message.body?.logId
                        getView()?.openLianMaiWindow()
                    }
                    1000018 -> {//主讲老师结束连麦,学生端收到后隐藏连麦窗口
                        ReportLog.log("signalling", "1000017_老师结束连麦，隐藏连麦窗口")
                        RoomModel.getInstance().linkMicStatusEntity?.endLianMai()
                        getView()?.endLianMai()
                    }
                    1000019 -> {//老师连麦学生
                        ReportLog.log("signalling", "1000019_老师连麦,学生ID = ${message.body?.axgStudentId}")
                        // The body carries the student who goes on mic; startLinkMic stores it
                        // before the view updates its video layout.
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
                        if (!RoomModel.getInstance().isOnStage  && RoomModel.getInstance().isSmallGroupClass){
                            getView()?.updatePKPercent(message.body)
                        }
                    }

                    1050008 -> {
                        ReportLog.log("signalling", "1050008_连对,学生ID = ${message.body?.axgStudentId}")
                        // Combo updates about this student are only logged, because this student's
                        // own combo view is refreshed by reqLianDuiData and the
                        // action_liandui_update event. Other students get their view refreshed
                        // with a count defaulting to 0 and a tag defaulting to "".
                        message.body?.let { body ->
                            if (RoomModel.getInstance().studentId == body.axgStudentId){
                                NGLog.i("LianDui_", "收到新增连对信令刷新,并且是自己")
                            }else {
                                val axgStudentId = Tools.getPureUserId(body.axgStudentId)
                                NGLog.i("LianDui_", "收到新增连对信令刷新,${axgStudentId}comboCount${body.comboCount}")
                                getView()?.refreshOtherVideoView(axgStudentId, body.comboCount ?: 0, body.comboTag ?: "")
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
        // The homework handlers check the session filter before the destroyed and type checks, the
        // reverse order of the other handlers; either failing check still drops the message.
        homeworkStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000029_SEND 开始推送作业 onMessage type = ${message.type}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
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
                // The handler's hashCode is logged so that the report shows which registered
                // instance received the signal.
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
        // Of the signal event callbacks, only onKickOff has behavior. It tells the view this login
        // was kicked off, unless the view is already destroyed.
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler {
            override fun onError(e: GslException) {
                super.onError(e)
            }

            override fun onInitialized() {
                super.onInitialized()
            }

            override fun onSendMessageFailure(e: GslSignalMessage<*>) {
                super.onSendMessageFailure(e)
            }
            override fun onKickOff() {
                ReportLog.log("signalling", "收到互踢信令, isViewDestroyed:$isViewDestroyed")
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
                // Computed first because it is both logged and used as a filter. If this student
                // is already in TEACHER_LIVING mode, the emergency stream change is ignored. This
                // handler has no type 0 or session check.
                val isLiving = RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000021_SEND 主讲紧急切流信令 userId:${RoomModel.getInstance().studentId} 主讲是否在直播 = $isLiving 小组课： ${RoomModel.getInstance().isSmallGroupClass}"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
                if (isViewDestroyed || isLiving) {
                    ReportLog.error("signalling", "1000021_SEND isViewDestroyed:$isViewDestroyed ,isLiving:$isLiving")
                    return
                }

                // Marks the teacher as live and flags urgentChangeStream before
                // setRoomSiteLiveStatus and the view calls, so changeStream(false) sees the new
                // state.
                RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus = true
                RoomModel.getInstance().urgentChangeStream = true

                RoomModel.getInstance().setRoomSiteLiveStatus()
                getView()?.endLianMai()//下掉连麦学生
                getView()?.closePraise()
                getView()?.isActiveMarkQuestion(true)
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
                // When the message is dropped, allowSignalMsg runs a second time only to build the
                // log text.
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

            // Unlike publishing, closing the ranking board is not filtered by session; only a
            // destroyed view stops it.
            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000104_END 收到主讲收起榜单信令, isViewDestroyed:$isViewDestroyed"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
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
                // A null view makes checkEnglishDialogVisible() give null, which passes the !=
                // false test. The message is handled only if its logId equals the current
                // teachingExerciseLogId.
                if (!isViewDestroyed && getView()?.checkEnglishDialogVisible() != false){
                    if (message.body?.logId == RoomModel.getInstance().roomStatus?.teachingExerciseLogId){
                        // typeCode 1 to 6 each map to one view call; any other code matches no
                        // branch but still returns before the error log.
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
                // Reached when the view is destroyed, the dialog reports not visible, or the logId
                // belongs to another question.
                ReportLog.error("signalling", "1050009_SEND isViewDestroyed"+isViewDestroyed+"EnglishDialogVisible:"+getView()?.checkEnglishDialogVisible())
            }
        })

        //主讲老师发起连麦
        IGslSignalManager.registerMessageHandler(1000031, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
            override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                return parseBigCodeMsg(message)
            }

            override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                // The filter runs before the event report, so a dropped 1000031 leaves no
                // ReportLog entry, unlike 1000032 to 1000034.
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
                // The previous lecture mic student is stopped before the new one is stored, so the
                // view never has two lecture mic students at once.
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
                RoomModel.getInstance().lectureLinkMicEntity?.offLinkMic(message.body)
                getView()?.lectureStudentChangeMic()
            }
        })

        //离线补偿信令
        IGslSignalManager.registerOfflineMessageHandler { messages: List<GslSignalMessage<*>> ->
            messages.forEach { item ->
                if (item.type == 1000101) {
                    // Offline compensation only inspects 1000101 items. Each one is parsed again
                    // from item.data() for the topicType check and once more for the messageId,
                    // and nothing is forwarded to the view.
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

        // The three small stove audio signals (1000037, 1000038, 1000039) are only checked for a
        // destroyed view, with no type or session filter, and each maps to one view callback.
        IGslSignalManager.registerMessageHandler(1000037, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
            override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                return userParseMessage(message)
            }

            override fun onMessage(message: GslSignalMessage<SignalMessageBodyEntity>) {
                val eventValues = linkedMapOf<String, String?>()
                eventValues["messageId"] = message.body?.messageId
                eventValues[ReportLog.key_extra_value] = "1000037_老师同意开启音频信令"
                ReportLog.event("signalling", ReportLog.et_msg, ReportLog.el_info, message.type, eventValues)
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
        // The red packet signal on 1000043 parses like the big-code messages and ends in the same
        // handleRegPkg call as inner type 1000007.
        aRedStartHandler = object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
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
                ReportLog.log("signalling", "1000007_SEND 发红包信令 onMessage type = ${message.type} interactLogId = ${message.body?.interactLogId}")
                getView()?.handleRegPkg(message)
            }
        }
        aRedStartHandler?.let { IGslSignalManager.registerMessageHandler(1000043, it) }


        //投票开始
        aVoteStartHandler?.let { IGslSignalManager.unregisterMessageHandler(1000041, it) }
        aVoteStartHandler = null
        // The vote start on 1000041 and the vote end on 1000042 both end in handleVote, the same
        // call the big-code handler makes for inner types 1000005 and 1000006.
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


    /**
     * Within the class, unqualified TAG resolves to this instance property rather than to the
     * companion constant, so log tags read as the simple class name.
     */
    val TAG: String = javaClass.simpleName

    // 是否成功入群


    private fun parseBigCodeMsg(message: String): GslSignalMessage<InteractionSignalMsg> {
        // Parses interaction signals with a fresh InteractiveQuestionsParser. On any exception it
        // logs and returns a placeholder GslSignalMessage(0, 1, null) instead of letting the
        // exception reach the SDK callback.
        var signalMessage: GslSignalMessage<InteractionSignalMsg>
        try {
            signalMessage = InteractiveQuestionsParser().parseMessage(message)
        } catch (e: Exception) {
            ReportLog.error(
                "signalling",
                "ONLINE_BIG_MESSAGE_CODE has exception: ${e.message}"
            )
            signalMessage = GslSignalMessage(0, 1, null)
            e.printStackTrace()
        }
        return signalMessage

    }

    /**
     * 注册监听消息代理
     */
    private fun initIMManager() {
        // Delegates to the model; initIM calls this last, after both IM handlers are registered.
        model.initIMManager()
    }


    private fun initLive() {
        // The timeout is 180 * 1000 = 180000. When it fires, the view gets
        // onLiveFinishChangeLivePlatform(0, null), the same method the normal platform-change
        // finish callback uses.
        GslLiveManager.getInstance().setChangePlatformTimeout(180 * 1000) {
            view.onLiveFinishChangeLivePlatform(0, null)
        }
        GslLiveManager.getInstance().registerLiveEventHandler(object : IGslLiveEventHandler {
            override fun onInitialized() {

                // The main engine is only available once the manager reports initialization;
                // onStart, onStop, switchResolution and pushAudioStream all go through this field
                // and do nothing while it is null.
                mainEngine = GslLiveManager.getInstance().liveEngine
                mainEngine?.enableAudioVolumeEvaluation(300)
                mainEngine?.registerEventHandler(object : IGslLiveEngineEventHandler {
                    override fun onAudioVolumeIndication(
                        volumeInfoList: List<GslVolumeInfo>,
                        totalVolume: Int
                    ) {
                        // Only the total volume is passed on; the per-user list is ignored for the
                        // main engine.
                        view.onAudioVolumeIndication(totalVolume)

                    }

                    override fun onLocalVideoStateChanged(state: GslLocalVideoState, error: GslLocalVideoError) {
                        (view as LiveGroupLiveContract.IView).onLocalVideoStateChanged(state, error)
                    }

                    override fun onAudioStateChanged(
                        state: GslAudioState,
                        error: GslAudioError
                    ) {
                        // The audio and video state callbacks only log. Invalid state gives
                        // STATE_UNKNOWN, a stopped state gives STATE_STOPPED, and any other valid
                        // state gives STATE_STARTING.
                        val eventStr = if (!state.isValid) {
                            "STATE_UNKNOWN"
                        } else if (state.isStopped) {
                            "STATE_STOPPED"
                        } else {
                            "STATE_STARTING"
                        }

                        // Errors are tested in a fixed order: invalid first, then open, transcode
                        // and record failure. A valid error with none of these flags logs
                        // ERROR_NONE.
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
                        // A first frame from the parent stream id marks the main stream shown, and
                        // one from the sub stream id marks the sub stream shown. Any other stream
                        // id changes neither flag.
                        if (streamId == RoomModel.getInstance().parentStreamId) {
                            isMainVideoShow = true
                            view.setUpMainStream(streamId)
                        } else if (streamId == RoomModel.getInstance().subStreamId) {
                            isSubStreamVideoShow = true
                            view.setUpSubStream(streamId)
                        }
                        // Called after every first frame; initLinkMai acts only once both flags
                        // are true.
                        initLinkMai()
                    }


                })
                // A second handler from LiveEngineEventHandler is registered on the same engine,
                // so both receive the engine events.
                mainEngine?.registerEventHandler(LiveEngineEventHandler(this@NewLiveGroupLiveActPresenter))
                mainEngine?.setVideoEncoderConfiguration(GslVideoEncoderConfiguration())

                // Sub engine setup comes before joining. initSubEngine returns at once outside
                // small group classes, and the English dialog engine is set up in every case.
                initSubEngine()

                initEnglishDialogEngine()


                // The room to join depends on the mode: TEACHER_LIVING uses parentJoinParam and
                // ASSISTANT_LIVING uses joinParam. Any other mode joins nothing here.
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

            // Errors are only reported while the view is alive.
            override fun onError(error: GslException?) {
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

                // Only parent-room and per-user changes are acted on; every other reason type is
                // only logged above.
                when (reasonType) {
                    // Applies only in TEACHER_LIVING mode. isMuteAll becomes the inverse of
                    // enableParentRoomAudio, and a null stream state changes nothing.
                    GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_PARENT_ROOM -> {
                        // 教师直播模式下全体禁言/全体解禁
                        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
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

                    // For video, enableVideo alone decides the outcome: both branches with
                    // enableVideo true open the camera, and both with it false close it. Each
                    // branch acts only when isOpenCamera differs from the target.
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
                                // Only when the parent room video is on and the personal video is
                                // off does closing also mute the sub engine's local video; the
                                // both-off branch changes only the flag and the view.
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
                                    subEngine?.muteLocalAudioStream(false)
                                }
                                // isMuteMine becomes false even when isMuteAll keeps the engine
                                // muted, so the flag can read unmuted while no audio is pushed.
                                RoomModel.getInstance().isMuteMine = false
                                view?.micStateChange()
                                ReportLog.log(TAG, "辅导开启了麦克风")
                            }
                        } else if (streamState != null && streamState.enableParentRoomAudio && !streamState.enableAudio) {
                            //辅导的音频是打开的，老师的是关闭的，取老师的
                            //关闭麦克风,如果isMuteMine=true说明当前已是关闭状态，则忽略。
                            if (RoomModel.getInstance().isSmallStoveLesson) {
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
        // GslLiveManager is initialized only when appContext is non-null; otherwise onInitialized
        // never arrives and no room is joined.
        appContext?.let {
            GslLiveManager.getInstance().init(it)
        }
        
    }

    // 主流和副流视频都显示后开始连麦
    fun initLinkMai() {
        // Both flags are cleared after a successful pair, so a later startLinkMai needs both
        // streams to decode a first frame again.
        ReportLog.log(TAG, "isMainVideoShow=${isMainVideoShow},isSubStreamVideoShow=${isSubStreamVideoShow}")
        if (isMainVideoShow && isSubStreamVideoShow) {
            isJoinSuccess = true
            isSubStreamVideoShow = false
            isMainVideoShow = false
            view?.startLinkMai()
        }
    }




    /**
     * 初始化英语对话语音题使用的子引擎，注册事件监听和音频帧监听
     */
    private fun initEnglishDialogEngine() {
        // Sub engine index 1 is used for the English dialog voice room, separate from the default
        // sub engine that small group classes use.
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
                // The join result is forwarded without a destroyed check, unlike the opponent
                // offline callback below.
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
                // The view hears about an opponent leaving only while the dialog is visible; a
                // null uid is passed as an empty string.
                if(getView()?.checkEnglishDialogVisible() == true) {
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
        // Audio frames from this engine feed the same updateAudioData view method as the small
        // group sub engine.
        mEnglishDialogEngine?.registerAudioFrameListener {
            getView()?.updateAudioData(it)
        }
    }

    /**
     * Both methods act on subEngine, so outside small group classes they do nothing; joining uses
     * GslLiveManager's joinSubParam.
     */
    override fun leaveSubRoom() {
        NGLog.d("leaveSubRoom")
        subEngine?.leave()
    }

    override fun joinSubRoom() {
        NGLog.d("joinSubRoom")
        subEngine?.join(GslLiveManager.getInstance().joinSubParam)
    }

    fun initSubEngine() {
        // Everything below, including the initial mute and camera flags and the sub room join,
        // happens only for small group classes.
        if (!RoomModel.getInstance().isSmallGroupClass) {
            return
        }
        //获取子引擎对象
        subEngine = GslLiveManager.getInstance().getLiveSubEngine()
        subEngine?.enableAudioVolumeEvaluation(300)
        // The sub engine starts as a broadcaster; exitVoiceEngine sets it back to broadcaster
        // after the English dialog engine leaves.
        subEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        subEngine?.setVideoEncoderConfiguration(GslVideoEncoderConfiguration())
        subEngine?.registerAudioFrameListener {
            getView()?.updateAudioData(it)
        }
        subEngine?.registerEventHandler(object : IGslLiveEngineEventHandler {
            override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            }

            override fun onUserVideoAvailable(userId: String, available: Boolean) {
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

            override fun onUserVoiceVolume(volumes: MutableList<GslVolumeInfo>?) {
                if (isViewDestroyed()) {
                    return
                }
                // Volumes for other users always reach the view. For live stream rooms processing
                // stops there; otherwise small stove lessons and regular lessons get different
                // view calls for the self volume.
                getView()?.onUserVoiceVolumeForOther(volumes)
                if (RoomModel.getInstance().isLiveStream) {
                    return
                }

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
        // With no stream state, audio counts as enabled, so isMuteMine is false. With enableAudio
        // false, isMuteMine is true.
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
        // isMuteAll is true only when a stream state exists and the parent room audio is off; no
        // stream state leaves the room unmuted.
        RoomModel.getInstance().isMuteAll =
            streamState != null && !streamState.enableParentRoomAudio
        ReportLog.log(TAG, "isMuteAll = " + RoomModel.getInstance().isMuteAll)

        // The camera flag is set only when the parent room video is on. If it is off or the state
        // is null, isOpenCamera keeps its previous value.
        if (streamState?.enableParentRoomVideo == true && streamState.enableVideo) {
            RoomModel.getInstance().isOpenCamera = true
            ReportLog.log(TAG, "小组课初始化，摄像头开")
        } else if (streamState?.enableParentRoomVideo == true && !streamState.enableVideo) {
            ReportLog.log(TAG, "小组课初始化，摄像头关")
            RoomModel.getInstance().isOpenCamera = false
        }
        // Only TEACHER_LIVING joins the sub room here; the sub group message filter is added when
        // the lesson is not a site live.
        if (RoomModel.getInstance().getLiveStatusMode() == LiveStatusMode.TEACHER_LIVING) {
            NGLog.d("joinSubRoom")
            joinSubRoom()
            if (!RoomModel.getInstance().siteLive) {
                RoomModel.getInstance().enableSubGroupMessageFilter()
            }
        }

    }

    /*---------------------------信令解析 start----------------------------------------*/
    private fun userParseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
        // A new ClassSignalParser is created per message. On failure the exception is logged and a
        // placeholder GslSignalMessage(0, 1, null) is returned, as parseBigCodeMsg does.
        LogUtil.d("信令传输服务MQT 学生端注册信令收到: $message")
        return try {
            val parser = ClassSignalParser()
            return parser.parseMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("signalling", "userParseMessage has exception message = " + e.message)
            GslSignalMessage(0, 1, null)
        }

    }

    /*---------------------------信令解析 end----------------------------------------*/



    /** 注册各事件的处理 */
    private fun loadData() {
        //发送聊天消息
        mEvent.mapEvent("action_chat_send_message") { s: String?, o: Any? ->
            if (o is MessageEntity) {
                // Every mapped action handler returns true after acting. Payloads with varying
                // types are checked with is; the others are cast directly and assume the sender
                // passes the expected type.
                getView()?.sendChatMessage(o)
            }
            true
        }
        //关闭悬浮窗
        mEvent.mapEvent("action_close_float_window") { s: String?, o: Any? ->
            getView()?.dimissFacePopWindow()
            getView()?.dismissVideoResolutionDialog()
            true
        }
        //重置热词状态
        mEvent.mapEvent("action_reset_hot_word_status") { s: String?, o: Any? ->
            getView()?.resetHotWordStatus()
            true
        }
        //切换聊天角色
        mEvent.mapEvent("action_change_msg_role") { s: String?, o: Any? ->
            getView()?.setChatRoleStatus(o as Boolean)
            true
        }
        mEvent.mapEvent("action_click_sign_in") { s: String?, o: Any? ->
            getView()?.onSignClick()
            true
        }
        //打开我的摄像头
        mEvent.mapEvent("ACTION_OPEN_MY_CAMERA") { s: String?, o: Any? ->
            getView()?.openCamera(true)
            true
        }
        //关闭我的摄像头
        mEvent.mapEvent("ACTION_CLOSE_MY_CAMERA") { s: String?, o: Any? ->
            getView()?.openCamera(false)
            true
        }

        //点击举报成员按钮 ,请求学生举报的信息
        mEvent.mapEvent("ACTION_REPORT_MEMBER") { s: String?, o: Any? ->
            requestCheckReportStudentInfo(o as String)
            LogUtil.d(TAG + " 收到点击举报的按钮的事件")
            true
        }

        //不看该成员的视频
        mEvent.mapEvent("CLOSE_MEMBER_VIDEO") { s: String?, o: Any? ->
            getView()?.seeOrNoSeeHim(o!!.toString(), false)
            true
        }
        //看该成员的视频
        mEvent.mapEvent("OPEN_MEMBER_VIDEO") { s: String?, o: Any? ->
            getView()?.seeOrNoSeeHim(o!!.toString(), true)
            true
        }
        mEvent.mapEvent("action_pk_update_coins_count") { s: String?, o: Any? ->
            if (o is String) {
                getView()?.updateDiamondNum(ParseUtil.parseInt(o))
            }
            true
        }
        //唤醒状态栏
        mEvent.mapEvent("action_wake_up_status_bar") { s: String?, o: Any? ->
            getView()?.wakeUpStatusBar(null != o)
            true
        }
        //顶部菜单栏  钻石获取位置
        mEvent.mapEvent("action_evaluate_dimond_location") { s: String?, o: Any? ->
            if (o is Boolean) {
                getView()?.getTopBarDiamondLocation(o)
            }
            true
        }
        //顶部菜单栏  钻石更新
        mEvent.mapEvent("action_evaluate_dimond_update") { s: String?, o: Any? ->
            if (o is Int) {
                getView()?.updateDamon(o)
            }
            true
        }
        // 标记提示的展示和关闭
        mEvent.mapEvent("action_show_mark_tip") { s: String?, o: Any? ->
            getView()?.showMarkTip(o as Boolean)
            true
        }
        mEvent.mapEvent("action_show_reload_topic_card") { s: String?, o: Any? ->
            val isShowTopicCard = o as Boolean
            // The same flag is passed as both arguments, so showing the card also sets the second
            // option, and hiding it clears both.
            getView()?.initReloadTopicCard(isShowTopicCard, isShowTopicCard)
            true
        }
        mEvent.mapEvent("action_liandui_update") { s: String?, anyObj: Any? ->
            val obj = anyObj as? MutableMap<String, Any?>
            val studentId: String = obj?.get("axgStudentId") as String
            val comboCount: Int = obj.get("comboCount") as Int
            val comboTag: String = obj.get("comboTag") as String
            getView()?.refreshOneSelfVideoView(studentId, comboCount, comboTag)
            true
        }
        //H5更新钻石
        mEvent.mapEvent("action_h5_update_coins_count") { s: String?, o: Any? ->
            if (o is Int) {
                getView()?.updateDiamondNum(o)
            }
            true
        }
        mEvent.mapEvent("action_select_gallery") { s: String?, o: Any? ->
            if (o is EventCamResult) {
                val result = o
                if (result.isSuccess) {
                    if (!isViewDestroyed()) {
                        getView()?.showCameraH5Loading()
                        // A null result list is stored as an empty list, and getToken then returns
                        // before any request because mPaths is empty.
                        mPaths = result.result ?: ArrayList()
                        ReportLog.log(
                            TAG,
                            "图片选择完成 from : " + result.type + " size = " + mPaths.size
                        )
                        getToken()
                    }
                }
            }
            true
        }
        mEvent.mapEvent("action_upload_answer_img_url") { s: String?, o: Any? ->
            if (!isViewDestroyed()) {
                if (o is HomeworkEntity) {
                    // Passes the homework's answers and status straight to the view, the same
                    // uploadFinished method the image upload chain uses.
                    getView()?.uploadFinished(o.questionAnswers,
                        o.status)
                }
            }
            true
        }
    }

    /**
     * 只打开音频
     */
    override fun pushAudioStream() {
        // Turns audio off on the main engine and on the sub engine, so only the small group engine
        // carries the student's voice.
        mainEngine?.enableLocalAudio(false)
        subEngine?.enableLocalAudio(true)
        subEngine?.muteLocalAudioStream(false)
    }

    /**
     * 只停止视频
     */
    override fun stopPushVideoStream() {
        // Both stop methods act only when the manager's stream state currently enables that media,
        // and both act only on subEngine.
        val isEnableVideo = GslLiveManager.getInstance().streamState.enableVideo
        if (isEnableVideo) {
            subEngine?.muteLocalVideoStream(true)
            subEngine?.stopPreview()
        }
    }

    /**
     * 只停止音频
     */
    override fun stopPushAudioStream() {
        val isEnableAudio = GslLiveManager.getInstance().streamState.enableAudio
        if (isEnableAudio) {
            NGLog.d("NewLiveGroupLiveActPresenter",
                "stopPushAudioStream,停止推送音频流,isMuteMine=${RoomModel.getInstance().isMuteMine}")
            subEngine?.muteLocalAudioStream(true)
        }
    }

    /**
     * 需要从服务器获取各种底栏评价标签
     */
    override fun requestTeacherTagList() {
        //请求老师评价标签
        getModel()?.requestTeacherCommentTagList(object : OnServerCallback {
            override fun onError(code: Int, msg: String?) {
                ReportLog.error("收到课程评价信令: COURSE_TEACHER_EVALUATION 获取评价标签失败", "message=" + msg + " ，userid=" + RoomModel.getInstance().studentId)
            }

            // Data is cast to TeacherTagEntity; this is the last step after requestEvaluationPop
            // decides that an evaluation should be shown.
            override fun onOK(data: Any?) {
                val entity: TeacherTagEntity = data as TeacherTagEntity
                getView()?.showCourseEvaluation(entity)
                ReportLog.log("收到课程评价信令: COURSE_TEACHER_EVALUATION 获取评价标签成功", "message= ，userid=" + RoomModel.getInstance().studentId)
            }
        })
    }

    /**
     * 请求是否展示评价event
     */
    override fun requestEvaluationPop() {
        getModel()?.requestIsPopEvaluation(object : OnServerCallback {
            override fun onError(code: Int, msg: String?) {
                ReportLog.error("收到课程评价信令: COURSE_TEACHER_EVALUATION 是否显示课程评价接口请求失败", "message=" + msg + "  ，userid=" + RoomModel.getInstance().studentId)
            }

            // A true answer chains into requestTeacherTagList, whose success opens the evaluation
            // view; false only logs.
            override fun onOK(data: Any?) {
                var isShowEvaluation: Boolean = data as Boolean
                if (isShowEvaluation) {
                    requestTeacherTagList()
                    ReportLog.log("收到课程评价信令: COURSE_TEACHER_EVALUATION 请求是否显示课程评价成功", "message= ，userid=" + RoomModel.getInstance().studentId)
                } else {
                    ReportLog.log("收到课程评价信令: COURSE_TEACHER_EVALUATION 不显示课程评价", "message= ，userid=" + RoomModel.getInstance().studentId)
                }
            }
        })
    }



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
        // Recovers a missed interaction by asking the server for the current question, then builds
        // a local signal message and calls the same view methods as the live handlers.
        getModel()?.requestInteractionQuestionInfo(roomId, diyLessonId,
            courseId,
            axgStudentId,
            teacherId,
            teacherType,
            institutionId,
            businessKey, object : OnServerCallback {
                override fun onOK(data: Any?) {
                    if (isViewDestroyed()) {
                        return
                    }
                    val entity = data as RetryInteractionEntity?
                    // 上报类型：1 老师已推题，2 其他情况
                    val params: MutableMap<String, String> = HashMap()
                    // The click log reports 1 when the teacher has pushed the question and 2
                    // otherwise, including when the entity is null.
                    params["type"] = if (entity?.exerciseStatus == true) "1" else "2"
                    GSLogUtil.collectClickLog(
                        GSConstants.p?.currRefer,
                        "XSD_863",
                        StatisticsParamsUtil.getInstance().getStatisticsParams(params)
                    )
                    // Not pushed and already answered both go through this callback's own onError,
                    // which shows the message as a toast. A null entity passes both tests and
                    // matches no interactType, so only the click log happens.
                    if (entity?.exerciseStatus == false) {
                        onError(-1, "当前老师未推题")
                    } else if (entity?.isAnswer == true) {
                        onError(-1, "当前题目已提交")
                    } else {
                        when (entity?.interactType) {
                            "1" -> {
                                // 投票
                                if (entity.exerciseStatus == true) {
                                }
                                //信令模型：投票信令
                                val signalMessage = GslSignalMessage<InteractionSignalMsg>(
                                    1000005
                                )
                                // Builds a local 1000005 vote message with the entity's ids and
                                // template so that handleVote treats it like a live vote signal.
                                signalMessage.body = InteractionSignalMsg().apply {
                                    this.exciseId = entity.exerciseId
                                    this.interactLogId = entity.teachingExerciseLogId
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
                                // Here exerciseStatus is true or null, since false returned
                                // earlier. True builds a 1000101 start message and null builds a
                                // 1000102 end message, and both carry the same body fields.
                                signalMessage.body = SignalMessageBodyEntity().apply {
                                    this.showPKProgress = entity.showPKProgress
                                    this.exciseId = entity.exerciseId
                                    this.exciseLogId = entity.teachingExerciseLogId
                                    this.layoutId = entity.layoutId
                                    this.topicType = entity.topicType
                                    this.source = entity.source
                                }
                                // These steps repeat what the exercise start handler does with a
                                // live signal, but skip the session filter and the isCommitAnswer
                                // reset.
                                RoomModel.getInstance().roomStatus?.setStartQuestionsStatus(signalMessage)
                                view?.lecturerExercise(signalMessage.body?.showPKProgress)
                                //刷新题卡
                                view?.initReloadTopicCard(true)
                                //记录当前答题id
                                RoomModel.getInstance().exerciseMsgId =
                                    entity.teachingExerciseLogId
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

                // Besides network errors, this also receives the two local onError(-1, …) calls
                // above, so each message ends up in a view toast.
                override fun onError(code: Int, msg: String?) {
                    view?.showToast(msg)
                }
            })
    }

    override fun reqSmallGroupLessonInfo() {
        // The response data is ignored; any success starts the grouping animation, and errors are
        // dropped.
        NewLiveService.getGroupStudent(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.groupingAnim()
            }

            override fun onError(code: Int, msg: String?) {

            }

        })
    }


    /**
     * Shows the praise board only when the data is a PraiseListEntity; other data and errors are
     * ignored.
     */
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

    /**
     * Any success refreshes the like count; errors do nothing.
     */
    override fun reqPraiseLikeCount() {
        NewLiveService.getPraiseCount(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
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
                // The board reloads only when ParseUtil.parseInt gives a non-zero value for
                // RoomModel.logId, which the 1000013 signal sets.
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
     * Lifecycle forwarding covers only the main engine; the sub engines are not started or stopped
     * here.
     */
    override fun onStart() {
        mainEngine?.onStart()
    }

    override fun onStop() {
        mainEngine?.onStop()
    }

    /**
     * releaseSignal runs before IGslSignalManager.recycle(), so the kept handlers are unregistered
     * from the manager before it is recycled. Then the room, live and global config are torn down,
     * and the mark and video countdown state is reset.
     */
    override fun onDestroy() {
        ReportLog.log(TAG, "onDestroy")
        mEvent.onDestroy()
        releaseSignal()
        GslRoomManager.getInstance().logout()
        GslRoomManager.getInstance().destroy()
        GslLiveManager.getInstance().destroy()
        IGslSignalManager.recycle()
        IGslImManager.recycle()
        GslGlobalConfigurator.getInstance().release()
        relaseMarkQustion()
        stopVideoCountDown()
    }

    /**
     * Resets the mark fields to their idle values; the mark cooldown timer in countDownUtils is
     * not cancelled here.
     */
    private fun relaseMarkQustion() {
        mGslServerTime = -1L
        mSnapshotUrl = null
        markIng = false
        isCountDownTime = false
    }

    // 注销各信令处理器：1000101/1000102 题目开始/结束，1000100 大二维码，
    // 1000029/1000030 作业开始/结束，1000043 红条开始，1000041/1000042 投票开始/结束
    private fun releaseSignal() {
        // Each field is nulled afterwards, so a second call unregisters nothing.
        exerciseStartHandler?.let {
            // Only the eight kept handlers are removed here; the anonymous handlers that
            // initSignalEnentHandler registers directly are not tracked and are left to
            // IGslSignalManager.recycle in onDestroy.
            IGslSignalManager.unregisterMessageHandler(
                1000101,
                it
            )
        }
        exerciseStartHandler = null
        exerciseEndHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000102,
                it
            )
        }
        exerciseEndHandler = null
        bigCodeHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000100,
                it
            )
        }
        bigCodeHandler = null
        homeworkStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000029,
                it
            )
        }
        homeworkStartHandler = null
        homeworkEndHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000030,
                it
            )
        }
        homeworkEndHandler = null
        aRedStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000043,
                it
            )
        }
        aRedStartHandler = null
        aVoteStartHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000041,
                it
            )
        }
        aVoteStartHandler = null
        aVoteEndHandler?.let {
            IGslSignalManager.unregisterMessageHandler(
                1000042,
                it
            )
        }
        aVoteEndHandler = null

    }

    fun switchResolution(resolutionMode: ResolutionsMode) {
        // isTurboMode is read before currentResolutionMode is updated. Switching to TURBO always
        // turns turbo on, and leaving turbo turns it off; moving between two non-turbo modes makes
        // no onTurboMode call.
        if (resolutionMode == ResolutionsMode.TURBO) {
            view?.onTurboMode(true)
        } else if (RoomModel.getInstance().isTurboMode) {
            view?.onTurboMode(false)
        }
        RoomModel.getInstance().currentResolutionMode = resolutionMode
        NGLog.d(TAG, "mainLolUserId: " + RoomModel.getInstance().mainLolUserId)
        // Without a main user id, the mode is still stored and the toast shown, but the remote
        // stream type is not changed.
        if (RoomModel.getInstance().mainLolUserId != null) {
            mainEngine?.setupRemoteVideoStreamType(
                RoomModel.getInstance().mainLolUserId,
                resolutionMode.streamType
            )
        }
        // The toast picks its text from the mode just stored: TURBO uses the turbo string, and
        // other modes format their des into the switch string.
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
        // Only the student whose id matches handsupUserId asks for the like total; everyone else
        // returns at once.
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
                        // A forced-down result shows no dialog; otherwise the dialog shows
                        // diamonds and likes from the parsed entity.
                        if (it.isForceDown) {
                            return
                        }
                        view?.showHandsupResultDialog(it.diamond, it.like)
                    }
                }
            })

    }

    override fun isMySelfMember(userId: String): Boolean {
        // Returns true only for a group member found by user id whose axgStudentId differs from
        // this student's own id; an unknown id or this student's own id gives false.
        val groupMemberByUserId = SmallGroupLessonView.getGroupMemberByUserId(userId)
        return groupMemberByUserId != null &&
                groupMemberByUserId.axgStudentId != RoomModel.getInstance().studentId
    }

    /**
     * Called by the exercise end handler for main-teacher small group classes. Results and errors
     * are shown only while not on stage, and an error passes null so the view can still show an
     * empty result.
     */
    @Throws(JSONException::class)
    private fun reqPKSingleResult(interactLogId: String?) {
        NewLiveService.reqPKSingleResult(interactLogId, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is TotalResultEntity) {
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
                    view?.showPkSingleResult(null)
                }
            }
        })
    }



    /**
     * Runs from the 1000016 signal and from the "pk" after-class rule; errors pass null to the
     * view.
     */
    override fun reqPKFinalResult() {
        NewLiveService.reqPKFinalResult(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is PKResultEntity) {
                    view?.showPKFinalResult(data)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.showPKFinalResult(null)
            }

        })
    }

    /**
     * Defaults to false; initConfig passes true for the main teacher of a small group class.
     */
    fun resetAndStartRecordTimer(initStatus: Boolean = false) {
        model?.resetAndStartRecordTimer(initStatus)
    }

    fun statisticsTimer() {
        model?.statisticsTimer()
    }

    override fun reqRaiseHand() {
        // On success the countdown starts and a raise-hand click is logged; on failure the view
        // gets false and nothing is logged.
        NewLiveService.raiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.startRaiseHandDownTime(true)
                raiseOrCancelRaiseHand(true)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.startRaiseHandDownTime(false)
            }

        })
    }

    override fun cancelRaiseHand() {
        // Mirrors reqRaiseHand for cancelling, with its own view method and the cancel click log.
        NewLiveService.cancelRaiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.cancelRaiseHandSuccess(true)
                raiseOrCancelRaiseHand(false)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.cancelRaiseHandSuccess(false)
            }

        })
    }

    override fun markQuestion(isActive: Boolean) {
        // Every click starts the cooldown if it is not already running, even when the click will
        // be refused below.
        if (!isCountDownTime) {
            startCountDownTime()
        }
        // Branch order sets priority. Inactive gives 1 and unusable video gives 2. Otherwise
        // markMax gives 3, offline gives 4, cooldown gives 5 and an upload in progress gives 6,
        // else 0. For example, active with video available, online and no limit, but markIng true,
        // gives 6.
        val state = if (!isActive) {
            1
        } else {
            // Which video must be available depends on siteLive: with siteLive true,
            // leftVideoAvailable decides; with it false, mainVideoAvailable decides. For example,
            // siteLive false and mainVideoAvailable false gives state 2.
            if ((!RoomModel.instance.siteLive || RoomModel.instance.leftVideoAvailable) && (RoomModel.instance.siteLive || RoomModel.instance.mainVideoAvailable)) {
                /*老师视频流或者TA视频流是否可用*/
                when {
                    RoomModel.instance.markMax -> {
                        3
                    }
                    !NetworkUtil.isConnected(appContext) -> {
                        4
                    }
                    isCountDownTime -> {
                        5
                    }
                    markIng == true -> {
                        6
                    }
                    else -> {
                        0
                    }
                }
            } else {
                2//视频流不可用
            }
        }
        ReportLog.log("markQuestion", "state=$state,roomInfo=${RoomModel.instance.roomInfo == null},userid=${RoomModel.instance.studentId}")
        handleClickMark(state)
        // The mark click statistic is collected in every mode except ASSISTANT_LIVING, whatever
        // state the click produced.
        if (RoomModel.instance.liveStatusMode != LiveStatusMode.ASSISTANT_LIVING) {
            val latestPage = GSConstants.p?.currRefer
            GSLogUtil.collectClickLog(latestPage, "XSD_774", StatisticsParamsUtil.getInstance().defaultStatisticsParams)
        }
    }

    /**
     *  举手或者取消举手 统计上报
     */
    private fun raiseOrCancelRaiseHand(isRaiseHand: Boolean) {
        val params = HashMap<String, String>()
        // The link-mic log id is sent through toString, so a missing entity or id is sent as the
        // text null; the raise and cancel cases differ only in the click id.
        params["linkmicLogId"] = RoomModel.instance.linkMicStatusEntity?.linkMicLogId.toString()
        if (isRaiseHand) {
            val latestPage = GSConstants.p?.currRefer
            GSLogUtil.collectClickLog(latestPage, "XSD_749", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
        } else {
            val latestPage = GSConstants.p?.currRefer
            GSLogUtil.collectClickLog(latestPage, "XSD_750", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
        }
    }

    private fun handleClickMark(state: Int) {
        // Only state 0 starts the mark chain; the other states show a centered toast, and states 2
        // and 4 share the same failure message.
        when (state) {
            0 -> {
                //点状态点击事件，可以处理自己的逻辑
                startMark()
            }

            1 -> {
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_cannot))
            }

            2, 4 -> {
                //视频流不可用或断网
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_fail))
            }

            3 -> {
                //单次直播mark次数到达上限
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_max))
            }

            5 -> {
                //倒计时中
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_timer))
            }

            6 -> {
                //正在mark中
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_try))
            }
        }
    }

    private fun startMark() {
        // Resets both results of any earlier mark and takes the lock before the asynchronous chain
        // starts. A server time failure releases the lock and shows an error toast.
        mGslServerTime = -1//重置同步服务器时间
        mSnapshotUrl = null//重置上传到集团存储地址记录
        updateMarkState(true)
        GSLHelper.getServerTime(object : IGslServerTimeCallback {
            // The success toast is shown as soon as the server time arrives, before the snapshot
            // is taken or uploaded.
            override fun onSuccess(time: Long) {
                if (isViewDestroyed()) {
                    return
                }
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_end))
                mGslServerTime = time
                ReportLog.log("markQuestion", "获取服务器时间成功，time=$time")
                getSnapshotAndUpload()
            }

            override fun onFailure(errCode: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
                updateMarkState(false)
                ReportLog.log("markQuestion", "获取服务器时间失败，errCode=$errCode，msg=$msg")
            }

        })
    }

    private fun getSnapshotAndUpload() {
        if (isViewDestroyed()) {
            return
        }
        // Without a main user id there is nothing to snapshot. The error toast appears only in
        // TEACHER_LIVING mode, and the lock is released in every case.
        if (RoomModel.instance.mainLolUserId == null) {
            //老师未上课时主动点击mark，不提示错误
            if (RoomModel.instance.liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            }
            ReportLog.log("markQuestion", "mainLolUserId为空,直播类型=${RoomModel.instance.liveStatusMode}")
            updateMarkState(false)
            return
        }
        val userId = RoomModel.instance.mainLolUserId.toString()
        // A site live snapshots the SUB stream type and other lessons the BIG type, always for
        // mainLolUserId.
        val type = if (RoomModel.instance.siteLive) {
            GSlLiveVideoStramType.VIDEO_STREAM_TYPE_SUB
        } else {
            GSlLiveVideoStramType.VIDEO_STREAM_TYPE_BIG
        }
        GslLiveManager.getInstance().liveEngine.snapshotVideo(GsLiveSnapshot(userId, type)) { bitmap ->
            if (bitmap == null) {
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
                ReportLog.log("markQuestion", "截图为空")
                updateMarkState(false)
            } else {
                ReportLog.log("markQuestion", "截图成功并开始上传")
                uploadSnapshotBitmap(bitmap)
            }
        }
    }

    private fun uploadSnapshotBitmap(snapshot: Bitmap) {
        model?.uploadSnapshotBitmap(snapshot, object : OnServerCallback {
            override fun onOK(data: Any?) {
                // Only a String result counts as the uploaded URL. A destroyed view or any other
                // data falls through to the failure path below.
                if (!isViewDestroyed() && data is String) {
                    mSnapshotUrl = data.toString()
                    ReportLog.log("markQuestion", "上传截图到集团存储成功,mSnapshotUrl=$mSnapshotUrl")
                    submitSnapshotResult()
                    return
                }
                ReportLog.log("markQuestion", "上传截图到集团存储失败，data=$data")
                // release the mark lock so later clicks are not blocked
                updateMarkState(false)
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.log("markQuestion", "上传截图到集团存储失败，code=$code,msg=$msg")
                updateMarkState(false)
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            }

        })
    }

    private fun submitSnapshotResult() {
        // Both the server time and the URL must be present; missing either ends the chain with the
        // lock released before any submit request.
        if (mGslServerTime == -1L || mSnapshotUrl.isNullOrBlank()) {
            toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            updateMarkState(false)
            ReportLog.log("markQuestion", "mGslServerTime=$mGslServerTime,mSnapshotUrl=$mSnapshotUrl")
            return
        }
        NewLiveService.submitSnapshotResult(mGslServerTime, mSnapshotUrl!!, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                updateMarkState(false)
                ReportLog.log("markQuestion", "上传截图到后台成功")
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.log("markQuestion", "上传截图到后台失败，code=$code,msg=$msg")
                // Error 720000 is treated like the mark limit: the state 3 toast is shown and
                // markMax is set, so later clicks stop at state 3 before any request.
                if (code == 720000) {
                    handleClickMark(3)
                    RoomModel.instance.markMax = true
                } else {
                    toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
                }
                updateMarkState(false)
            }

        })
    }

    /**
     *  更新mark按钮锁，防止多次点击
     */
    fun updateMarkState(isMarkIng: Boolean) {
        // Written by every step of the mark chain; markQuestion reads it to refuse clicks while a
        // mark is being processed.
        markIng = isMarkIng
    }

    /**
     *  获取联对数据
     */
    fun reqLianDuiData() {
        // Requests this student's combo data. A map result is cast field by field, saved in
        // RoomModel and shown on the student's own video view; errors are only logged.
        NewLiveService.getComboData(2, RoomModel.instance.studentId, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is MutableMap<*, *>) {
                    NGLog.i("LianDui_", "请求服务器成功")
                    val axgStudentId = data["axgStudentId"] as String
                    val comboCount = data["comboCount"] as Int
                    val comboTag = data["comboTag"] as String
                    RoomModel.instance.saveLianduiData(axgStudentId, comboCount, comboTag)
                    view?.refreshOneSelfVideoView(axgStudentId, comboCount, comboTag)
                }

            }

            override fun onError(code: Int, msg: String?) {
                NGLog.e("LianDui_", "reqLianDuiData 获取连对信息失败 $msg")
            }

        })
    }


    // This part of the presenter class covers the idle and video countdown
    // timers, leaving the voice engine and re-entering the small group engine,
    // joining the voice room, diamond and evaluation requests, and the
    // student hand-raise and small-stove audio requests.


    override fun endOnStageAndStopPushStream() {
        // These three calls are thin pass-throughs to the model or NewLiveService.
        model.endOnStageAndStopPushStream()
    }

    override fun reportStudentEnterRoom() {
        NewLiveService.reportStudentEnterRoom()
    }

    override fun resetSpeakMsgCount() {
        model.resetSpeakMsgCount()
    }

    override fun exitVoiceEngine(smallGroupLesson: SmallGroupLessonView?) {
        // The English dialog engine (index 1) is fully stood down in order: audio and video muted,
        // local audio disabled, preview stopped, role set to audience, then leave.
        ReportLog.log("${TAG}英语对话语音题", "exitVoiceEngine-切换听众模式退出对话题引擎")
        GslLiveManager.getInstance().getLiveSubEngine(1)?.muteLocalAudioStream(true)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.muteLocalVideoStream(true)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.enableLocalAudio(false)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.stopPreview()
        GslLiveManager.getInstance().getLiveSubEngine(1)?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        GslLiveManager.getInstance().getLiveSubEngine(1)?.leave()
        if (!isViewDestroyed()) {
            // While the view is alive, the main teacher of a small group class sets the default
            // sub engine back to broadcaster and tells the small group view, reversing the
            // dialog's takeover.
            if (RoomModel.getInstance().isSmallGroupClass && RoomModel.getInstance().liveStatusMode.isMainTeacher) {
                ReportLog.log("${TAG}英语对话语音题", "exitVoiceEngine-打开小组课引擎")
                GslLiveManager.getInstance().getLiveSubEngine()?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
                smallGroupLesson?.onExitVoiceEngine()
            }
        }
    }


    override fun joinVoiceRoom(liveId: String?) {
        // The same three conditions (view alive, main teacher mode, dialog visible) are checked
        // before the request and again in each callback, since the dialog can close while the join
        // parameters are being fetched.
        if (!isViewDestroyed() && RoomModel.getInstance().liveStatusMode.isMainTeacher && view?.checkEnglishDialogVisible() == true) {
            ReportLog.log("${TAG}英语对话语音题", "joinVoiceRoom-准备创建房间，liveId=${liveId}，channelId=${RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId}")
            GslLiveManager.getInstance().getTempJoinParam(RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId, liveId, object : GslLiveManager.GetJoinParamListener {
                override fun onSuccess(param: GslLiveJoinParam?) {
                    ReportLog.log("${TAG}英语对话语音题", "joinVoiceRoom-创建房间成功,userId=${param?.userId}")
                    if (!isViewDestroyed() && RoomModel.getInstance().liveStatusMode.isMainTeacher && view?.checkEnglishDialogVisible() == true) {
                        view?.createVoiceEngineSuccess(param)
                    }
                }

                override fun onError(error: GslException?) {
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
                // The count is logged even when the view is gone; only Int data resets the diamond
                // count, and errors are ignored.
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
        // The main teacher's entry comes first and the tutor's second, and null entries are
        // skipped, so two nulls send an empty list.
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
        // Lecture raise and cancel follow the reqRaiseHand pattern, but use the lecture view
        // methods and log through lectureRaiseOrCancelHand.
        NewLiveService.lectureStudentRaiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.lectureRaiseHandDownTime(true)
                lectureRaiseOrCancelHand(true)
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
        // Success shows a toast asking the student to wait for the teacher; errors are only
        // logged.
        model?.requestStudentOpenAudio(object : OnServerCallback {
            override fun onOK(data: Any?) {
                ReportLog.log(TAG, "message= 学生请求开启麦克风成功，userid=${RoomModel.getInstance().getStudentId()}")
                toastCenter("已申请发言，请等待老师同意哦~")
            }


            override fun onError(code: Int, msg: String?) {
                ReportLog.log(TAG, "message= $msg code = $code userid=${RoomModel.getInstance().getStudentId()}")
            }
        })
    }

    override fun requestSmallStoveApprovalAudio(isApproval: Boolean) {
        // Sends the student's approval choice; both outcomes are only logged.
        model?.requestStudentApprovalAudio(isApproval, object : OnServerCallback {

            override fun onOK(data: Any?) {
                ReportLog.log(TAG, "message= 学生是否同意开启麦克风成功，userid=${RoomModel.getInstance().getStudentId()}")
            }


            override fun onError(code: Int, msg: String?) {
                ReportLog.log(TAG, "message= 学生是否同意开启麦克风请求异常，$msg code = $code userid=${RoomModel.getInstance().getStudentId()}")
            }
        })
    }

    private fun lectureRaiseOrCancelHand(isRaiseHand: Boolean = false) {
        // Logs the lecture link-mic id; a missing id is sent as the text null, and raise and
        // cancel use different click ids.
        val maps = HashMap<String, String>()
        maps["lectureLinkmicLogId"] = RoomModel.getInstance().lectureLinkMicEntity?.linkMicLogId.toString()
        if (isRaiseHand) {
            GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "889", StatisticsParamsUtil.getInstance().getStatisticsParams(maps))

        } else {

            GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "890", StatisticsParamsUtil.getInstance().getStatisticsParams(maps))
        }
    }

    private fun startCountDownTime() {
        // Any running cooldown is cancelled and replaced, built with 5000 and 1000.
        // isCountDownTime becomes true on each tick and false on finish, which is what
        // markQuestion's state 5 depends on.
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
            it.setUpdateListener {
                isCountDownTime = true
            }

        }
    }


    fun startVideoCountDown() {
        // Restarting cancels any previous timer, built with 10_000 and 1000. On finish the field
        // is cleared and, if the view is alive, the network error view is shown.
        if (videoCountDownUtils != null) {
            videoCountDownUtils?.cancle()
            videoCountDownUtils = CountDownUtils(10_000, 1000)
        } else {
            videoCountDownUtils = CountDownUtils(10_000, 1000)
        }
        NGLog.d("startVideoCountDown 开始倒计时")
        videoCountDownUtils?.let {
            it.setFinishListener {
                NGLog.d("startVideoCountDown 显示网络环境不佳")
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
        // Cancelling and clearing the timer keeps its finish listener from showing the network
        // error view; the class end signals and onDestroy call this.
        videoCountDownUtils?.cancle()
        videoCountDownUtils = null
        NGLog.d("stopVideoCountDown 停止倒计时")
    }



    override fun requestSmallStoveStudentInfo() {
        val model = getModel()
        model?.requestSmallStoveStudentInfo(object : OnServerCallback {
            override fun onOK(data: Any?) {
                // Data is cast to a list of Student before it goes to the view; errors are passed
                // to the view's error method.
                val list: MutableList<Student> = data as MutableList<Student>
                getView()?.onSmallStoveStudentList(list)
                ReportLog.log(TAG, "message= 小灶课获取学生信息成功，userid=${RoomModel.getInstance().studentId}")
            }

            override fun onError(code: Int, msg: String?) {
                getView()?.onSmallStoveStudentListError()
                ReportLog.log(TAG, "message= 小灶课获取学生信息异常，$msg code = $code userid=${RoomModel.getInstance().studentId}")
            }

        })
    }

    override fun requestCheckReportStudentInfo(reportStudentId: String) {
        val model = getModel()
        model?.requestCheckReportStudent(reportStudentId, object : OnServerCallback {
            // Success starts the second step, loading the report reasons; failure shows the server
            // message as a toast.
            override fun onOK(data: Any?) {
                LogUtil.d("$TAG 检查成功可以举报，获取举报项")
                requestReportTypeInfo(reportStudentId)
            }

            override fun onError(code: Int, msg: String?) {
                getView()?.showToast(msg)
            }
        })
    }

    override fun requestReportTypeInfo(reportStudentId: String) {
        VoteNetService.getInstance().getReportType(object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if (isViewDestroyed()) return
                // The data array is passed to the view as a JSON string together with the reported
                // student's id.
                val jsonArray = respJson.getJSONArray("data")
                LogUtil.d("获取举报项成功，弹出举报弹框")
                getView()?.reportMember(reportStudentId, jsonArray.toString())
            }
        })
    }

    override fun requestFinishClassRules(isAssitantTeacher: Boolean) {
        val model = getModel()
        model?.requestFinishClassRules(isAssitantTeacher, object : OnServerCallback {
            // Non-null data replaces the rule queue and handles its first rule at once; null data
            // leaves the queue untouched.
            override fun onOK(data: Any?) {
                ReportLog.log(TAG, "获取下课后弹框规则成功，data=${data?.toString()}")
                data?.let {
                    bulletRuleList = it as MutableList<String>
                    onCheckHasFinishClassDialog()
                }
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.error(TAG, "下课后弹框规则onError code = ${code}  message = $msg")
            }
        })
    }

    override fun onCheckHasFinishClassDialog() {
        //获取下课后请求规则
        bulletRuleList?.let {
            // Each call handles and removes one rule. For ["pk", "evaluate"], the first call
            // requests the final PK result and leaves ["evaluate"]; the second call requests the
            // evaluation pop; the third sets the field to null. Names that match no branch are
            // removed with no action.
            if (it.size > 0) {
                val bullet = it[0]
                when (bullet) {
                    "investigate" -> {
                        //TODO 请求问卷接口
                    }
                    "pk" -> {
                        reqPKFinalResult()
                    }
                    "evaluate" -> {
                        //老师点评
                        requestEvaluationPop()
                    }
                }
                //移除第一个
                it.removeAt(0)
            } else {
                bulletRuleList = null
            }
        }
    }

    internal fun startLinkMicPullStream(userId: String, available: Boolean) {
        //直通车链麦的拉流
        val isMainTeacher = RoomModel.getInstance().liveStatusMode.isMainTeacher
        // The main teacher mode uses the lecture link-mic entity, and other modes use the regular
        // one.
        val mLinkMicEntity = if (isMainTeacher) {
            RoomModel.getInstance().lectureLinkMicEntity
        } else {
            RoomModel.getInstance().linkMicStatusEntity
        }
        if (available) {//有开麦行为才拉流
            // The stream is pulled only when audio became available, the window is showing, a real
            // student is on mic, the user id ends with "viewer", and the pure id matches that
            // student, who is not this student.
            if (mLinkMicEntity != null && mLinkMicEntity.showLinkMicWindow()
                    && mLinkMicEntity.linkMicStudentId != "0" && userId.endsWith("viewer")) {
                val uId = Tools.getPureUserId(userId)
                if (RoomModel.getInstance().studentId != mLinkMicEntity.linkMicStudentId && mLinkMicEntity.linkMicStudentId == uId) {
                    getView()?.startLinkMicPullStream(isMainTeacher, userId, available)
                }
            }
        }
    }

    /**
     * 异常退出链麦
     */
    internal fun lianMaiOffline(uid: String) {
        // Uses the same checks as startLinkMicPullStream but without the availability flag, so it
        // tells the view the other student's link-mic dropped.
        val isMainTeacher = RoomModel.getInstance().liveStatusMode.isMainTeacher
        val mLinkMicEntity = if (isMainTeacher) {
            RoomModel.getInstance().lectureLinkMicEntity
        } else {
            RoomModel.getInstance().linkMicStatusEntity
        }
        if (mLinkMicEntity != null && mLinkMicEntity.showLinkMicWindow()
                && mLinkMicEntity.linkMicStudentId != "0" && uid.endsWith("viewer")) {
            val uId = Tools.getPureUserId(uid)
            if (RoomModel.getInstance().studentId != mLinkMicEntity.linkMicStudentId && mLinkMicEntity.linkMicStudentId == uId) {
                getView()?.lianMaiOffline(isMainTeacher)
            }
        }
    }




    override fun getToken() {
        // Needs mPaths from action_select_gallery; an empty list stops before the cache directory
        // or token request.
        if (mPaths.isEmpty()) return
        checkLuBanCacheDir(getAppContext())

        NewLiveService.getToken(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) return
                // A new token restarts the batch from the first path with an empty result list;
                // any other data or an error reports FAIL with an empty list.
                if (data is TokenEntity) {
                    mToken = data.token
                    ReportLog.log(TAG, "获取token success")
                    upIndex = 0;
                    tempUpload.clear()
                    uploadImgFiles()
                } else {
                    ReportLog.log(TAG, "获取token失败 + response data is null")
                    getView()?.uploadFinished(ArrayList(), "FAIL")
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) return
                ReportLog.log(TAG, "获取token失败 errCode = $code ,errStr = $msg")
                getView()?.showToast("图片上传失败,获取token失败!")
                getView()?.uploadFinished(ArrayList(), "FAIL")
            }
        })
    }


    private fun checkLuBanCacheDir(context: Context?) {
        if (mDefaultDir != null) return
        // The external cache directory is used when storage is mounted and available; otherwise
        // the internal cache directory is used. The result is kept in mDefaultDir so later calls
        // return at once.
        mDefaultDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && context != null && context.externalCacheDir != null) {
            context.externalCacheDir.toString() + File.separator + "luban_disk_cache" + File.separator
        } else {
            (context?.cacheDir
                    ?: null).toString() + File.separator + "luban_disk_cache" + File.separator
        }
        Log.i("LuBan bug! : ", if (FileUtils.createOrExistsDir(mDefaultDir)) "exist or create success!!" else "not exist or create failed")
    }


    private fun uploadImgFiles() {
        // Processes mPaths[upIndex]. A missing file is skipped through uploadNext, so it never
        // reaches tempUpload, and the final count check then reports FAIL.
        val currentFilePath = mPaths[upIndex]
        //文件检查
        if (!SDCardUtils.isFileExists(currentFilePath)) {
            ReportLog.log(TAG, "文件不存在, 上传下一个图片, currentFilePath = $currentFilePath")
            uploadNext()
            return
        }
        Luban.with(getAppContext())
                .load(currentFilePath)
                .ignoreBy(5 * 1024)
                .setTargetDir(mDefaultDir)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        ReportLog.log(TAG, "文件压缩成功, path = ${file?.absolutePath}")
                        startUpload(file?.absolutePath)
                    }

                    // A compression error ends the whole batch at once; the remaining paths are
                    // not tried, and the count check reports FAIL.
                    override fun onError(e: Throwable?) {
                        ReportLog.log(TAG, "文件压缩失败, 文件不存在, path = $currentFilePath, eMsg = ${e?.message}")
                        onUploadFinished()
                    }
                }).launch()
    }


    private fun startUpload(path: String?) {
        Upload.upload(0, mToken, true, path, false, false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg results: String?) {
                // results[0] is logged as the key and results[1] as the URL. A null URL becomes ""
                // and is not added, so that file counts as failed in onUploadFinished.
                val key = results[0]
                var url = results[1]
                if (null == url) {
                    url = ""
                }
                ReportLog.log(TAG, "文件上传到集团存储成功, path = " + path + " , key = " + key + ",," + "url = " + url)
                if ("" != url) {
                    tempUpload.add(url)
                }
                uploadNext()
            }

            override fun uploadError() {
                ReportLog.log(TAG, "文件上传到集团存储失败, path = " + path)
                onUploadFinished()
            }

        })
    }

    private fun uploadNext() {
        // Moves to the next path while one remains. For three paths, index 0 and then 1 advance,
        // and index 2 finishes the batch.
        if (upIndex < mPaths.size - 1) {
            upIndex++
            uploadImgFiles()
        } else {
            onUploadFinished()
        }
    }

    private fun onUploadFinished() {
        if (isViewDestroyed()) return
        // SUCCESS requires one URL per selected path. For example, 3 paths with 2 URLs reports
        // FAIL with an empty list; only 3 of 3 passes tempUpload itself to the view.
        if (tempUpload.isEmpty()) {
            ReportLog.log(TAG, "上传失败, 上传成功后的缓存文件的list 为空")
            getView()?.uploadFinished(ArrayList(), "FAIL")
        } else if (tempUpload.size < mPaths.size) {
            ReportLog.log(TAG, "上传失败, 至少有一个图片上传失败了, 期望上传图片的数量 = " + mPaths.size + ", 实际已上传的图片的数量 = " + tempUpload.size)
            getView()?.uploadFinished(ArrayList(), "FAIL")
        } else {
            ReportLog.log(TAG, "上传成功啦!!" + " data = " + tempUpload)
            getView()?.uploadFinished(tempUpload, "SUCCESS")
        }
    }


}
