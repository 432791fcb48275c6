/*
 * Runs a live-class playback screen. It fetches video-init data, then picks one playback from the
 * SDK lists and registers timer, signal and IM handlers on that playback's timer. When the timer
 * reports onLoaded, it hands the main camera videos to the view and turns recorded signals into
 * seek-bar ticks and course-recommendation time pairs. During play, replayed signals update the
 * shared RoomModel singleton and call the view, and chat text is sent out as events that initEvent
 * routes back to the view. The required order is getVideoInit, then initFun, which selects the
 * playback before mapping events; onDestroy tears down events, room, signal and playback managers
 * in that order.
 */
package com.soldador.newgrouplive.presenter

import android.text.TextUtils
import android.util.Log

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LivePlayBackContract
import com.soldador.newgrouplive.model.LivePlayBackModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.PlaybackSignalMsgBean
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.service.entity.VideoInitData
import com.soldador.newgrouplive.service.parse.ClassSignalParser
import com.soldador.newgrouplive.service.parse.InteractiveQuestionsParser
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.videocontrol.PlaybackSeekBar
import com.soldador.weex.hy.GSHybridCallback
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.playback.GslPlaybackMediaType
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.GslPlaybackState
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

import java.util.Collections

import org.json.JSONObject

class NewGroupPlayBackActPresenter :
    CommonLivePresenter<LivePlayBackContract.IView, LivePlayBackModel>(),
    LivePlayBackContract.ILivePlayBackPresenter {
    /**
     * Set only while a playback is being selected: true when a READY V2 playback is chosen, false
     * when a V1 playback is chosen. It stays at its previous value when nothing matches.
     */
    private var isUseNewVersion: Boolean = false

    /**
     * Holds the playback chosen in initEventHandler. It stays null if no list entry matched, and
     * then no handlers are registered. getQuestionPointList and takeMessageList read it later.
     */
    private var playback: IGslPlayback? = null
    private val TAG = "PlayBackActPresenter"
    override fun initModel(): LivePlayBackModel? {
        return LivePlayBackModel()
    }

    /**
     * Set from the video-init request. It is null when the request fails or its result is not a
     * VideoInitData.
     */
    var videoInitData : VideoInitData? = null

    /**
     * Playback selection and handler registration run before the event mappings are added to
     * mEvent.
     */
    fun initFun() {
        initEventHandler()
        initEvent()
    }

    /**
     * Both callbacks call initFun, so setup goes ahead even when the request fails; the only
     * difference is whether videoInitData is filled. Each call registers the handlers again, so
     * this is meant to run once per screen.
     */
    fun getVideoInit () {
        NewLiveService.getVideoInit(object : OnServerCallback {
            override fun onOK(`object`: Any?) {
                videoInitData = `object` as? VideoInitData
                initFun()
            }

            override fun onError(code: Int, msg: String?) {
                initFun()
            }

        })
    }

    /**
     * Registers three signal handlers on the playback timer. Codes 1000101 and 1000102 are parsed
     * through userParseMessage, and code 1000100 through InteractiveQuestionsParser. Each handler
     * reports the message before checking whether the view has been destroyed.
     */
    private fun initSignalEventHandler(playback: IGslPlayback?) {
        if (playback == null) return
        IGslPlaybackManager.getPlaybackTimer(playback)
            .registerSignalMessageHandler(1000101, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>> {
                override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                    ReportLog.log("signalling","回放老师发题，message="+message)
                    return userParseMessage(message)
                }

                override fun onMessage(gslSignalMessage: GslSignalMessage<SignalMessageBodyEntity>) {
                    // Any message whose parsed type is not 1000101 stops here, including whatever
                    // userParseMessage returns for a body it could not parse.
                    if (gslSignalMessage.type != 1000101) return
                    // Topic type "11" is ignored here, and checkTopicType drops the same type from
                    // the seek ticks. Such exercises therefore change no room state and add no
                    // tick.
                    if(gslSignalMessage.body?.topicType == "11") {
                       return
                    }
                    // The message id is also stored as RoomModel.exerciseMsgId, which the BI
                    // uploads below and in the 1000102 handler send along.
                    val properties = LinkedHashMap<String, String?>().apply {
                        put("messageId",gslSignalMessage.body?.messageId)
                        RoomModel.getInstance().exerciseMsgId = get("messageId")
                    }
                    val logMsg =
                        "1000101_SEND主讲老师发题：onMessage msgType = ${gslSignalMessage.type} exciseId = ${gslSignalMessage.body?.exciseId} exciseLogId = ${gslSignalMessage.body?.exciseLogId} source = ${gslSignalMessage.body?.source}"
                   properties.put(ReportLog.key_extra_value,logMsg)
                    ReportLog.event("signalling",ReportLog.et_msg,ReportLog.el_info,gslSignalMessage.type,properties)
                        // The event report above has already been sent, so signals that arrive
                        // after the view is destroyed, or that parse to type 0, are still logged
                        // once before being dropped.
                        if (isViewDestroyed() || gslSignalMessage.type == 0) {
                            ReportLog.error("signalling","1000101_SEND isViewDestroyed:${isViewDestroyed()} ,messageType:${gslSignalMessage.type}")
                            return
                        }
                        // A missing body gives an empty onlineUrl rather than null. The remaining
                        // fields copy the body's values as they are, including nulls.
                        RoomModel.getInstance().roomStatus.onlineUrl = gslSignalMessage.body?.onlineUrl ?: ""
                        RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus = true
                        RoomModel.getInstance().roomStatus.exerciseId =
                            gslSignalMessage.body?.exciseId
                        RoomModel.getInstance().roomStatus.teachingExerciseLogId =
                            gslSignalMessage.body?.exciseLogId
                        RoomModel.getInstance().roomStatus.source =
                            gslSignalMessage.body?.source
                        RoomModel.getInstance().roomStatus?.apply {
                            layoutId = gslSignalMessage.body?.layoutId
                        }
                        RoomModel.getInstance().roomStatus?.apply {
                            topicType = gslSignalMessage.body?.topicType
                        }
                        // The BI trace is skipped for topic types "7" and "10"; every other type,
                        // including null, is uploaded.
                        RoomModel.getInstance().roomStatus?.apply {
                          val topicTyp = this.topicType
                          if (topicTyp != "7" && topicTyp != "10") {
                              ReportLog.newBiUpload("interactiveNALoadUrlBySignal","interactiveTraceLog","收到信令拉取互动题", ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                          }
                        }
                        // The view is told only after every roomStatus field has been written, so
                        // lecturerExercise sees the new exercise state.
                        view?.lecturerExercise()
                }
            })
        IGslPlaybackManager.getPlaybackTimer(playback)
            .registerSignalMessageHandler(1000102, object : IGslSignalMessageHandler<GslSignalMessage<SignalMessageBodyEntity>>{
                override fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
                    ReportLog.log("signalling","回放老师收题，message="+message)
                   return userParseMessage(message)
                }

                override fun onMessage(gslSignalMessage: GslSignalMessage<SignalMessageBodyEntity>) {
                    // This handler has no type check of its own, unlike the 1000101 one; it only
                    // filters topic type "11" and, further down, type 0.
                    if (gslSignalMessage.body?.topicType == "11") {
                        return
                    }
                    val properties = LinkedHashMap<String, String?>().apply {
                        put("messageId",gslSignalMessage.body?.messageId)
                    }
                    // The log records the previous teachingExerciseLogId, which is read before the
                    // assignment below replaces it.
                    val logMsg =
                        "1000102_END 主讲老师收题: onMessage msgType =" +
                                " ${gslSignalMessage.type} exciseId = ${gslSignalMessage.body?.exciseId}" +
                                " exciseLogId = ${gslSignalMessage.body?.exciseLogId}" +
                                "，oldExciseLogId=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}"
                    properties.put(ReportLog.key_extra_value,logMsg)
                    ReportLog.event("signalling",ReportLog.et_msg,ReportLog.el_info,gslSignalMessage.type,properties)
                    if (isViewDestroyed() || gslSignalMessage.type == 0) {
                        ReportLog.error("signalling","1000102_END isViewDestroyed:${isViewDestroyed()} ,messageType:${gslSignalMessage.type}")
                        return
                    }
                    // Clears the online URL and marks the teacher exercise as inactive.
                    // exerciseId, the log id, layoutId and topicType are still overwritten with
                    // the body's values, while source keeps whatever the 1000101 handler set.
                    RoomModel.getInstance().roomStatus.onlineUrl = ""
                    RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus = false
                    RoomModel.getInstance().roomStatus.exerciseId =
                        gslSignalMessage.body?.exciseId
                    RoomModel.getInstance().roomStatus.teachingExerciseLogId =
                        gslSignalMessage.body?.exciseLogId

                    RoomModel.getInstance().roomStatus?.apply {
                        layoutId = gslSignalMessage.body?.layoutId
                    }
                    RoomModel.getInstance().roomStatus?.apply {
                        topicType = gslSignalMessage.body?.topicType
                    }
                    RoomModel.getInstance().roomStatus?.apply {
                        val topicTyp = this?.topicType
                        if (topicTyp != "7" && topicTyp != "10") {
                            ReportLog.newBiUpload("interactiveNAReceiveTakeBackSignal","interactiveTraceLog","接收收题信令", ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                        }
                    }
                    view?.lecturerExercise()
                }
            })
        // Carries interaction signals whose inner type picks the view action. A parse failure is
        // reported and returns a default message instead of throwing into the timer.
        IGslPlaybackManager.getPlaybackTimer(playback)
            .registerSignalMessageHandler(1000100, object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
                override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                    Log.d(TAG, "信令传输服务MQT 学生端注册信令收到: $message")
                    return try {
                        InteractiveQuestionsParser().parseMessage(message)
                    } catch (e: Exception) {
                        ReportLog.error(
                            "signalling",
                            "1000100_自定义 has exception: ${e.message}"
                        )
                        e.printStackTrace()
                        GslSignalMessage()
                    }
                }

                override fun onMessage(gslSignalMessage: GslSignalMessage<InteractionSignalMsg>) {
                    val properties = LinkedHashMap<String, String?>().apply {
                        put("messageId",gslSignalMessage.body?.messageId)
                    }
                    ReportLog.event("signalling",ReportLog.et_msg,ReportLog.el_info,gslSignalMessage.type,properties)
                    // Type 0 is treated as an empty message and dropped, as in the other two
                    // handlers.
                    if (isViewDestroyed() || gslSignalMessage.type == 0) {
                        ReportLog.error("signalling","1000100_自定义 isViewDestroyed:${isViewDestroyed()} ,messageType:${gslSignalMessage.type}")
                        return
                    }
                    // 1000005 and 1000006 both go to handleVote, and 1000007 goes to handleRegPkg;
                    // any other inner type is ignored.
                    when(gslSignalMessage.type){
                        1000005->{
                            view?.handleVote(gslSignalMessage)
                        }
                        1000006->{
                            view?.handleVote(gslSignalMessage)
                        }
                        1000007->{
                            view?.handleRegPkg(gslSignalMessage)
                        }
                    }
                }

            })
    }

    /**
     * The signal manager is initialised with empty callbacks. isSmallStoveLesson then chooses
     * between the plain playback list and the parent-room list as the candidates.
     */
    private fun initEventHandler() {
        IGslSignalManager.initialize(
            GslCallback.onEvent(
                {},
                {}
            )
        )
        val playbacks = if (RoomModel.getInstance().isSmallStoveLesson) {
            IGslPlaybackManager.getPlaybackList()
        } else {
            IGslPlaybackManager.getParentRoomPlaybackList()
        }
        // With no coursePlaybackId, a playback is chosen by version and state from the list above.
        // Otherwise it is looked up by id in the parent-room list, whatever isSmallStoveLesson
        // says.
        val coursePlaybackId = RoomModel.getInstance().roomInfo?.courseLessonDto?.coursePlaybackId
        if (coursePlaybackId == null) {
            NGLog.d("playbacks.count() = ${playbacks.count()}")

            // 优先取第一个ready的V2回放；其次取complete的V1回放；再次取第一个ready的V1回放
            for (i in 0 until playbacks.size) {
                NGLog.d("playbacks.get() = $i")
                val item = playbacks[i]
                if (item.playbackVersion == PlaybackVersion.getPlaybackVersion_V2()
                    && item.state == GslPlaybackState.READY
                ) {
                    playback = item
                    isUseNewVersion = true
                    break
                }
                if (item.playbackVersion == PlaybackVersion.getPlaybackVersion_V1() && item.complete) {
                    isUseNewVersion = false
                    playback = item
                }
                // The `playback == null` test means a READY V1 never displaces an earlier pick. It
                // also skips a V1 that is both complete and READY, because the branch above has
                // already taken it.
                if (item.playbackVersion == PlaybackVersion.getPlaybackVersion_V1()
                    && item.state == GslPlaybackState.READY && playback == null
                ) {
                    isUseNewVersion = false
                    playback = item
                }
            }
        } else {
            // The ids are compared as text, so "123" matches an info.id of 123. No match leaves
            // playback null and skips all setup below.
            playback = IGslPlaybackManager.getParentRoomPlaybackList()
                .firstOrNull {
                    coursePlaybackId == "${it.info.id}"
                }
        }
        playback?.let {
            // TextUtils.isEmpty covers both null and "". Question-point markers are therefore
            // loaded for an empty id as well as for the loop-selected case.
            if (TextUtils.isEmpty(coursePlaybackId)) {
                getQuestionPointList()
                view.showQuestionPointUI()
            }
            ReportLog.log(
                TAG,
                "获取回放成功 version = ${playback?.playbackVersion}, id = ${playback?.info?.id}, roomId = ${playback?.info?.roomId}"
            )
            // A non-null local copy lets the handler closures use the playback without `!!`.
            val finalPlayback = it
            initPlaybackSignal(finalPlayback)
            IGslPlaybackManager.getPlaybackTimer(finalPlayback)
                .registerEventHandler(object : IGslPlaybackTimerEventHandler {
                    override fun onLoaded() {
                        if (isViewDestroyed()) return
                        val singEventProperties = LinkedHashMap<String, String>().apply {
                            put(ReportLog.key_extra_value, "onLoaded")
                        }
                        ReportLog.event(TAG, ReportLog.el_info, ReportLog.el_info, "PlayBack",singEventProperties)
                        //找到视频信息,区分视频回放版本
                        val mediaList =
                            finalPlayback.medias.filter {
                                if(RoomModel.getInstance().isSmallStoveLesson) {
                                    // 小灶
                                    it.mediaType == GslPlaybackMediaType.VIDEO_CAMERA && it.userRole == GslRole.ASSISTANT
                                }else{
                                    // 组班
                                    it.mediaType == GslPlaybackMediaType.VIDEO_CAMERA && it.userRole == GslRole.TEACHER
                                }
                            }
                                .sortedBy {
                                    if (finalPlayback.playbackVersion == PlaybackVersion.getPlaybackVersion_V1()) {
                                        it.startTime
                                    } else {
                                        it.relativeStartTime
                                    }
                                }
                        //视频数据简化
                        val mediaListData = ArrayList<IGslPlaybackMedia>()
                        // A non-null coursePlaybackId passes at most the first camera media, and
                        // an empty list when there is none. The other path passes the whole sorted
                        // list.
                        if (coursePlaybackId != null) {
                            //精品课
                            if (mediaList.isNotEmpty()) mediaListData.add(mediaList[0])
                            NGLog.d("精品课回放 = ${FastJsonInstrumentation.toJSONString(mediaListData)}")
                            view?.addMainVideo(mediaListData)
                            ReportLog.log(TAG, "精品课回放 url = ${mediaList.firstOrNull()?.playUrl}")
                        } else {
                            //直播课
                            NGLog.d("直播课回放 = ${FastJsonInstrumentation.toJSONString(mediaList)}")
                            view?.addMainVideo(mediaList)
                            ReportLog.log(TAG, "直播课回放 url = ${mediaList.firstOrNull()?.playUrl}")
                        }

                        /**
                         * 加载时间轴坐标点,分为回放服务V1和V2两种版本数据
                         */
                        val tickList = ArrayList<PlaybackSeekBar.TickData>() // 时间点列表

                        // Both message lists are sorted in place by time. This puts the ticks, and
                        // so mCourseAlterList, in time order before the later sort.
                        Collections.sort(finalPlayback.messages) { o1, o2 -> (o1.receiveTime - o2.receiveTime).toInt() }
                        Collections.sort(finalPlayback.playbackMessage) { o1, o2 -> (o1.relativeTime - o2.relativeTime).toInt() }

                        // V2 reads playbackMessage with relativeTime as the bean time. V1 reads
                        // messages with receiveTime.
                        if (finalPlayback.playbackVersion == PlaybackVersion.getPlaybackVersion_V2()) {
                            ReportLog.log(TAG, "回放打点 v2")
                            for (message in finalPlayback.playbackMessage) {
                                try {
                                    // A message without content is skipped without entering the
                                    // catch.
                                    val content = message.content ?: continue
                                    val body =
                                        JSONObject(content.body) //获取信令内容
                                    // org.json keeps a quoted value as a String. A body like
                                    // {"code":"1000101"} therefore fails the Int test and produces
                                    // no tick; only unquoted numeric codes pass.
                                    if (!body.has("code")) continue
                                    val signalCodeObject = body.get("code")
                                    if (signalCodeObject !is Int) continue //校验信令值
                                    if (!checkTopicType(body, signalCodeObject)) continue

                                    val bean =
                                        PlaybackSignalMsgBean(body.getInt("code"), message.relativeTime)
                                    // The progress value is computed from the media list held in
                                    // the model through setMainMediaList, so it depends on that
                                    // list being in place when onLoaded runs.
                                    val tickData =
                                        PlaybackSeekBar.TickData(
                                            bean.receiveTime,
                                            bean.getTimeProgressV2(model.mainMediaList),
                                            -1,
                                            bean.code
                                        )
                                    // Codes 1000101, 1000005 and 1000007 become ticks. 1000105
                                    // becomes a tick and a course-list entry, 1000106 becomes only
                                    // a course-list entry, and all other codes, 1000006 included,
                                    // are dropped.
                                    when (bean.code) {
                                        1000101 -> tickList.add(
                                            tickData
                                        )
                                        1000005 -> tickList.add(
                                            tickData
                                        )
                                        1000007 -> tickList.add(
                                            tickData
                                        )
                                        // 课程推荐开始
                                        1000105 -> {
                                            // This `continue` belongs to the for loop, so when
                                            // UtilsInitializer.isBeixiao() is true the message
                                            // adds nothing to either list.
                                            if (UtilsInitializer.isBeixiao()) continue
                                            tickList.add(
                                                tickData
                                            )
                                            mCourseAlterList.add(tickData)
                                        }
                                        // 课程推荐结束
                                        1000106 -> {
                                            if (UtilsInitializer.isBeixiao()) continue
                                            mCourseAlterList.add(tickData)
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    ReportLog.error(TAG, "playback.messages data has error")
                                    e.printStackTrace()
                                    NGLog.e(e)
                                }
                            }
                        } else {
                            ReportLog.log(TAG, "回放打点 v1")
                            for (message in finalPlayback.messages) {
                                try {
                                    val body = JSONObject(message.body) //获取信令内容
                                    if (!body.has("code")) continue
                                    val signalCodeObject = body.get("code")
                                    if (signalCodeObject !is Int) continue //校验信令值
                                    if (!checkTopicType(body, signalCodeObject)) continue

                                    // V1 tick times come from the bean's v1RelativeStartTime
                                    // rather than the receiveTime passed in, and progress comes
                                    // from getTimeProgressV1.
                                    val bean =
                                        PlaybackSignalMsgBean(body.getInt("code"), message.receiveTime)
                                    val tickData =
                                        PlaybackSeekBar.TickData(
                                            bean.v1RelativeStartTime,
                                            bean.getTimeProgressV1(model.mainMediaList),
                                            -1,
                                            bean.code
                                        )
                                    when (bean.code) {
                                        1000101 -> tickList.add(
                                            tickData
                                        )
                                        1000005 -> tickList.add(
                                            tickData
                                        )
                                        1000007 ->tickList.add(
                                            tickData
                                        )
                                        // 课程推荐开始
                                        1000105 -> {
                                            if(UtilsInitializer.isBeixiao()) continue
                                            tickList.add(
                                                tickData
                                            )
                                            mCourseAlterList.add(
                                                tickData
                                            )
                                        }
                                        // 课程推荐结束
                                        1000106 -> {
                                            if(UtilsInitializer.isBeixiao()) continue
                                            mCourseAlterList.add(
                                                tickData
                                            )
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    ReportLog.error(TAG, "playback.messages data has error")
                                    e.printStackTrace()
                                    NGLog.e(e)
                                }
                            }
                        }

                        //课程推荐时间点按时间升序排列
                        mCourseAlterList.sortBy { it.keyTime }
                        view?.setTicks(tickList)
                    }

                    override fun onTimer(relative: Long, absolute: Long) {
                    }

                    override fun onStart() {

                    }

                    override fun onStop() {

                    }

                    override fun onSuspend(position: Long) {

                    }

                    override fun onSeeked() {

                    }

                    override fun onSeeking() {

                    }

                    override fun onWaiting() {

                    }

                    // Timer errors are only reported; no view state changes.
                    override fun onError(e: GslException) {
                        ReportLog.error(TAG, "IGslPlaybackTimerEventHandler onError " + e.code)
                    }

                    override fun onInitialized() {
                        ReportLog.log(
                            TAG,
                            "IGslPlaybackTimerEventHandler onInitialized"
                        )
                    }

                    override fun onEnd() {

                    }

                    override fun onSceneChanged(data: String) {

                    }

                    // Screen-capture video goes to the sub view from the ASSISTANT role in
                    // small-stove lessons, or from the TEACHER role when siteLive is set. The
                    // small-stove test is checked first, and other media are ignored.
                    override fun onMediaAdd(media: IGslPlaybackMedia) {
                        if (isViewDestroyed()) return
                        NGLog.d(TAG, media)
                        if (RoomModel.getInstance().isSmallStoveLesson
                            && media.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE && media.userRole == GslRole.ASSISTANT) {
                            // 小灶课程
                            view?.addSubVideo(media)
                        } else if (RoomModel.getInstance().siteLive
                            && media.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE && media.userRole == GslRole.TEACHER) {
                            view?.addSubVideo(media)
                        }
                    }

                    // Removal happens only when siteLive is set and the media is the one currently
                    // shown. Sub videos added for small-stove lessons are not removed here.
                    override fun onMediaRemove(media: IGslPlaybackMedia) {
                        if (isViewDestroyed()) return
                        if (RoomModel.getInstance().siteLive) {
                            if (view?.currentSubMedia == media) {
                                view?.removeSubVideo(media)
                            }
                        }
                    }

                    override fun onPlaybackChanged(
                        oldPlayback: IGslPlayback?,
                        newPlayback: IGslPlayback
                    ) {

                    }
                })

            // Looks in the full playback list for the first entry with the chosen playback's
            // version and the same complete flag (V1 complete) or state (V1 otherwise). For V2, it
            // does so only when the state is READY. For a small-stove lesson this can find the
            // chosen playback itself.
            var optPlayback: IGslPlayback? = null
            val allPlaybacks = IGslPlaybackManager.getPlaybackList()
            if (!allPlaybacks.isNullOrEmpty()) {
                if (playback!!.playbackVersion != PlaybackVersion.getPlaybackVersion_V2()) {
                    if (playback!!.complete) {
                        optPlayback = allPlaybacks.firstOrNull {
                            it.playbackVersion == playback!!.playbackVersion
                                    && it.complete == playback!!.complete
                        }
                    } else {
                        optPlayback = allPlaybacks.firstOrNull {
                            it.playbackVersion == playback!!.playbackVersion
                                    && it.state == playback!!.state
                        }
                    }
                } else if(playback!!.state == GslPlaybackState.READY){
                    //V2回放只需要ready状态
                    optPlayback = allPlaybacks.firstOrNull {
                        it.playbackVersion == playback!!.playbackVersion
                                && it.state == playback!!.state
                    }
                }
            }

            // Applies the same matching rule to the group playback list to find a second playback
            // to merge.
            var mainPlayback: IGslPlayback? = null
            val groupPlaybacks = IGslPlaybackManager.getGroupPlaybackList()
            if (!groupPlaybacks.isNullOrEmpty()) {
                if (playback!!.playbackVersion != PlaybackVersion.getPlaybackVersion_V2()) {
                    if (playback!!.complete) {
                        mainPlayback = groupPlaybacks.firstOrNull {
                            it.playbackVersion == playback!!.playbackVersion
                                    && it.complete == playback!!.complete
                        }
                    } else {
                        mainPlayback = groupPlaybacks.firstOrNull {
                            it.playbackVersion == playback!!.playbackVersion
                                    && it.state == playback!!.state
                        }
                    }

                } else if(playback!!.state == GslPlaybackState.READY){
                    //V2回放只需要ready状态
                    mainPlayback = groupPlaybacks.firstOrNull {
                        it.playbackVersion == playback!!.playbackVersion
                                && it.state == playback!!.state
                    }
                }
            }

            // Merges are added in a fixed order: the entry from the full list first, then the
            // group entry. Either one is left out when no match was found.
            val playbackMerges = ArrayList<GslPlaybackMerge>()

            if (optPlayback != null) {
                playbackMerges.add(
                    GslPlaybackMerge(
                        1,
                        optPlayback
                    )
                )
            }
            if (mainPlayback != null) {
                playbackMerges.add(
                    GslPlaybackMerge(
                        1,
                        mainPlayback
                    )
                )
            }

            // Any exception thrown by setPlayback is caught and discarded. The handlers registered
            // above stay in place, and signal and IM setup still follow.
            runCatching {
                IGslPlaybackManager.getPlaybackTimer(finalPlayback)
                    .setPlayback(
                        finalPlayback,
                        playbackMerges,
                        GslCallback.onSuccess {}
                    )
            }
            // Signal and IM handlers are registered only after the playback has been handed to the
            // timer.
            initSignalEventHandler(playback)
            initIM(playback)
        }
    }

    /**
     * Returns false only for code 1000101 whose data has topicType "11". For example,
     * {"code":1000101,"data":"{\"topicType\":\"11\"}"} gives false, and any other code gives true.
     * optString returns a nested object as JSON text, so data works as a string or as an object.
     * Data that is not JSON throws to the caller's catch.
     */
    private fun checkTopicType(body: JSONObject, signalCodeObject: Int): Boolean {
        return if(signalCodeObject == 1000101 && body.has("data")){
            val data = JSONObject(body.optString("data"))
            data.optString("topicType") != "11"
        }else{
            true
        }
    }

    /**
     * Chat text is forwarded only when siteLive is set. The message goes out as
     * "action_chat_send_message", which initEvent maps back to view.sendChatMessage.
     */
    private fun initIM(playback: IGslPlayback?) {
        if (playback == null) return
        IGslPlaybackManager.getPlaybackTimer(playback)
            .registerImMessageHandler(object : IGslImMessageHandler {
                override fun onImTextMessage(message: GslImTextMessage) {
                    if (isViewDestroyed()) return
                    if (RoomModel.getInstance().siteLive) {
                        var role = message.user?.role
                        // A message from the current user has its user name replaced in place on
                        // the message object and its role set to MSG_TYPE_SEFL. A missing role
                        // becomes 0.
                        if (RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userId == message.user?.id) {
                            message.user?.name = "我"
                            role = MessageEntity.MSG_TYPE_SEFL
                        }
                        logD("message.text = ${message.text}")
                        Event.dispatchCustomEvent(
                            "action_chat_send_message",
                            MessageEntity.obtain(
                                message.user?.id,
                                message.user?.name,
                                message.text,
                                role ?: 0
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
     * Teardown order: local event mappings, room logout and destroy, the signal manager, the
     * playback timer, the playback manager, and the global configurator last.
     */
    override fun onDestroy() {
        mEvent.onDestroy()
        GslRoomManager.getInstance().logout()
        GslRoomManager.getInstance().destroy()
        IGslSignalManager.recycle(null)
        IGslPlaybackManager.getPlaybackTimer()?.recycle(null)
        IGslPlaybackManager.recycle(null)
        GslGlobalConfigurator.getInstance().release()
        ReportLog.log(TAG,"回放Presenter销毁")
    }

    /**
     * Local event bus whose mappings are added in initEvent and released first in onDestroy.
     */
    private var mEvent: Event = object : Event() {}
    /**
     * Every mapping checks the payload's type and does nothing on a mismatch. Each one returns
     * true whether or not it acted.
     */
    private fun initEvent() {
        mEvent.mapEvent("action_chat_send_message") { event: String, obj: Any? ->
            if (obj is MessageEntity) {
                view?.sendChatMessage(obj)
            }
            true
        }
        // Rebuilds the visible chat list up to the seek position. This happens only for siteLive
        // with a Long payload; takeMessageList can return null, and that null is passed to the
        // view.
        mEvent.mapEvent("action_change_message") { event: String, obj: Any? ->
            if (RoomModel.getInstance().siteLive && obj is Long) {
                view?.seekMessageList(takeMessageList(obj))
            }
            true
        }
        mEvent.mapEvent("action_caculate_course_card_status") { event: String, obj: Any? ->
            if (obj is Long) {
                // The payload is divided by 1000 before it is compared with tick keyTime values;
                // for example, 125000 becomes 125.
                if (caculeteCourseShouldDisplayWithSeek(obj / 1000)) {
                    ReportLog.log("course_push","seekBar拖拽到课程推荐时间段 开始课程推荐")
                    getCourseCardInfo()
                } else {
                    ReportLog.log("course_push","seekBar拖拽到课程推荐时间段外 结束课程推荐")
                    view.hideCourseCardInfo()
                }
            }
            true
        }
        mEvent.mapEvent("action_click_interaction_point") { event: String, obj: Any? ->

            if (obj is PlaybackSeekBar.TickData) {
                view?.onTickCLick(obj)
            }
            // A bare Long becomes a tick at that time with progress 0 and index -1, so both
            // payload kinds reach onTickCLick.
            if (obj is Long) {
                val tickData = PlaybackSeekBar.TickData(obj, 0, -1)
                view?.onTickCLick(tickData)
            }
            true
        }
        mEvent.mapEvent("action_evaluate_dimond_location") { event: String, obj: Any? ->
            if (obj is Boolean) {
                view?.getTopBarDiamondLocation(obj)
            }
            true
        }
        mEvent.mapEvent("action_evaluate_dimond_update") { event: String, obj: Any? ->
            if (obj is Int) {
                view?.updateDamon(obj)
            }
            true
        }
        mEvent.mapEvent("action_h5_update_coins_count") { event: String?, obj: Any? ->
            if (obj is Int) {
                view?.handleDiamondNum(obj)
            }
            true
        }
    }

    /**
     * Course-recommendation start and end ticks, filled in onLoaded and sorted by keyTime.
     */
    private var mCourseAlterList = ArrayList<PlaybackSeekBar.TickData>()
    /**
     * Walks the list as pairs (0,1), (2,3) and so on with strict bounds. With keyTimes [100, 200,
     * 500, 600], 150 gives true, while 200 and 300 give false. An odd last entry is never read,
     * and an empty list gives false.
     */
    fun caculeteCourseShouldDisplayWithSeek(keyTime: Long): Boolean {
        var isSeekToCourseMsgRange = false
        for (i in 0 until mCourseAlterList.size / 2) {
            if (keyTime > mCourseAlterList[2 * i].keyTime
                && keyTime < mCourseAlterList[2 * i + 1].keyTime
            ) {
                isSeekToCourseMsgRange = true
                break
            }
        }
        return isSeekToCourseMsgRange
    }

    /**
     * The hybrid callback gets the raw response string first. coinsCount is read afterwards, so a
     * parse failure never withholds the callback. A non-String result, or a destroyed view,
     * answers nothing.
     */
    override fun reqInteractiveDetail(url: String, param: JSONObject, callback: GSHybridCallback?) {
        NewLiveService.reqInteractiveDetail(url, param, object : OnServerCallback {
            override fun onOK(result: Any?) {
                if (isViewDestroyed() || result !is String) return
                ReportLog.log(TAG,"gsFetch success")
                callback?.callback(result)
                try {
                    val data = JSONObject(result).optJSONObject("data")
                    // optJSONObject returns null when "data" is absent. The call on it then
                    // throws, and the catch below absorbs it.
                    if (data.has("coinsCount")) {
                        view?.handleDiamondNum(data.optInt("coinsCount"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The failure is logged even after the view is gone, but the callback is answered only
            // while the view is alive.
            override fun onError(code: Int, msg: String?) {
                ReportLog.log(TAG,"gsFetch fail: $msg")
                if (isViewDestroyed()) return
                callback?.callback(msg)
            }

        })
    }

    /**
     * Stores the main media list in the model, which onLoaded uses to compute tick progress.
     */
    override fun setMainMediaList(list: List<IGslPlaybackMedia>) {
        model.setMainMediaList(list)
    }

    /**
     * Never throws. A parse error is reported, and a default GslSignalMessage is returned for the
     * handler's type and view checks to reject.
     */
    private fun userParseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
        NGLog.d("信令传输服务MQT 学生端注册信令收到: $message")
        try {
            return ClassSignalParser().parseMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("signalling","userParseMessage has exception message = ${e.message}")
        }
        return GslSignalMessage()
    }


    /**
     * The server result is combined with `result` by the model's buildVoiceDataToString. When the
     * view is destroyed, neither success nor error reaches the caller's callback.
     */
    override fun handleVoice(result: String, voiceUrls: String?, callback: OnServerCallback) {
        NewLiveService.handleVoice(object : OnServerCallback {
            override fun onOK(`object`: Any?) {
                if (isViewDestroyed()) return
                val voiceStr =
                    model?.buildVoiceDataToString(
                        result,
                        `object`
                    )
                callback.onOK(voiceStr)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) return
                callback.onError(code, msg)
            }

        }, voiceUrls)
    }

    /**
     * Position is sent in whole units of 1000, for example 65432 becomes 65. A non-Int success
     * result reaches block as 0, and on error block is never called.
     */
    fun uploadVideoReport(position: Int, finished: Int, block: ((Int)-> Unit)? = null) {
        NewLiveService.uploadVideoReport(
            position / 1000,
            finished,
            object : OnServerCallback {
                override fun onOK(`object`: Any?) {
                    block?.invoke(if (`object` is Int) `object` else 0)
                }

                override fun onError(code: Int, msg: String?) {

                }

            })
    }

    override fun isUseNewVersion(): Boolean {
        return isUseNewVersion
    }

    /**
     * The request uses the current playback field, which is null if no playback was chosen.
     */
    override fun getQuestionPointList() {
        NewLiveService.getQuestionPointList(playback, object : OnServerCallback{
            override fun onOK(`object`: Any?) {
                try {
                    val pairs = ArrayList<Pair<String, Long>>()
                    // Only a JSONObject result with a studentMarkers array updates the view, as
                    // (imageUrl, relativeTimePoint) pairs, and an empty array gives an empty list.
                    // A missing array throws and sends null to the view; any other result type
                    // leaves the view untouched.
                    if(`object` is JSONObject){
                        val markerInfos = `object`.getJSONArray("studentMarkers")
                        for(i in 0 until markerInfos.length()){
                            val obj = markerInfos.getJSONObject(i)
                            pairs.add(Pair(first = obj.optString("imageUrl"), second = obj.optLong("relativeTimePoint")))
                        }
                        view?.setQuestionPointList(pairs)
                    }
                }catch (e:java.lang.Exception){
                    view?.setQuestionPointList(null)
                    e.printStackTrace()
                    ReportLog.error(TAG,"getQuestionPointList parse has error ${e.message}")
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.setQuestionPointList(null)
                ReportLog.error(TAG,"getQuestionPointList parse has error code = $code msg = $msg")
            }

        })
    }

    /**
     * Returns null when there is no playback or view. The messages come from the playback the
     * timer currently holds, not necessarily the selected field.
     */
    private fun takeMessageList(seekProgress: Long): ArrayList<MessageEntity>? {
        if(playback == null || view == null ) return null
        var msgs: List<GslSignalMessage<String>>? = null
        // The `!!` throws if the view returns a null position.
        val position = view?.getSeekTimePosition(seekProgress)!!
        val playbackTimer = IGslPlaybackManager.getPlaybackTimer(playback!!)
        val copyPlayback = playbackTimer.playback
        if(copyPlayback?.messages != null){
            // 2020201: 聊天消息
            msgs = copyPlayback.messages.filter { it.type == 2020201 && it.receiveTime <= position }
            if(msgs?.count() ?: 0 > 20){
               msgs = msgs?.takeLast(20)
            }
        }
        val chatMSgs = ArrayList<MessageEntity>()
        if(msgs != null){
            for (item in msgs) {
                try {
                    val body = JSONObject(item.body)
                    var text = ""
                    // A missing or empty "text" skips the message. A body that fails to parse is
                    // skipped by the catch.
                    if (body.has("text")) {
                        text = body.getString("text")
                    }
                    if (text.isNotEmpty()) {
                        var role = item.user?.role
                        // As in initIM, the current user's entries are renamed on the stored
                        // message itself and given role MSG_TYPE_SEFL.
                        if (RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userId == item.user?.id) {
                            item.user?.name = "我"
                            role = MessageEntity.MSG_TYPE_SEFL
                        }
                        chatMSgs.add(
                            MessageEntity.obtain(
                                item.user?.id, item.user?.name,
                                text, role ?: 0
                            )
                        )
                    }
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }
        }

        return chatMSgs
    }
}
