/*
 * Holds the data-side logic for a live group-lesson room: it builds request bodies from RoomModel
 * and hands them to NewLiveService. It also turns incoming chat texts into MessageEntity events,
 * tracks a camera timer, uploads snapshots and drops the local user off stage. The request
 * builders start from AxxOlBaseRequestParams JSON and read the room state at call time, so they
 * depend on RoomModel already holding the room info. The three speak counters and mStartTime are
 * the only state this model keeps, and each is changed by only one or two methods.
 */
package com.soldador.newgrouplive.model

import android.graphics.Bitmap
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.LiveLikeEntity
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.SessionContextEntity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.google.gson.Gson
import com.solvadex.utils.BitmapUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import org.json.JSONArray
import org.json.JSONObject

class LiveGroupLiveModel : CommonModel(), LiveGroupLiveContract.IModel {

    /**
     * Set by resetAndStartRecordTimer and read by statisticsTimer, so statisticsTimer should
     * follow a reset; until then it is 0 and the reported duration is the full epoch time in
     * milliseconds.
     */
    private var mStartTime: Long = 0
    /**
     * 自己发言次数
     */
    private var mSelfSpeakMsgCount: Int = 0
    /**
     * 其他人发言次数
     */
    private var mOtherSpeakMsgCount: Int = 0
    /**
     * 主讲老师发言次数
     */
    private var mTeacherSpeakMsgCount: Int = 0

    /**
     * Returns true only when the user is found in the group and that member's axgStudentId differs
     * from the current student's id; an unknown user gives false.
     */
    override fun isMySelfMember(userId: String): Boolean {
        val member = SmallGroupLessonView.getGroupMemberByUserId(userId)
        return member != null && member.axgStudentId != RoomModel.getInstance().getStudentId()
    }


    /**
     * 解析点赞数据
     */
    fun parseGiveLikeData(response: JSONObject): LiveLikeEntity {
        val liveLikeEntity = LiveLikeEntity()
        // getJSONObject throws a JSONException when "data" is absent, so the elvis return only
        // guards a null result. Keys missing inside "data" leave the entity's defaults untouched.
        val json = response.getJSONObject("data") ?: return liveLikeEntity
        if (json.has("likesCount")) {
            liveLikeEntity.setLike(json.optInt("likesCount"))
        }

        if (json.has("diamondsCount")) {
            liveLikeEntity.setDiamond(json.optInt("diamondsCount"))
        }

        if (json.has("forceEnd")) {
            liveLikeEntity.setForceDown(json.optBoolean("forceEnd"))
        }
        return liveLikeEntity
    }


    /**
     * 重置计时器并开始计时
     */
    override fun resetAndStartRecordTimer(initStatus: Boolean) {
        // Picks click event XSD_707 for the initial start and XSD_709 for a manual restart, and
        // keeps a matching label for the debug log.
        val methodDes = if (initStatus) {
            GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_707", StatisticsParamsUtil.getInstance().getStatisticsParams(null))
            "初始化状态"
        } else {
            GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_709", StatisticsParamsUtil.getInstance().getStatisticsParams(null))
            "手动触发"
        }
        NGLog.d("LiveGroupLiveModel", "#resetAndStartRecordTimer() $methodDes")
        mStartTime = System.currentTimeMillis()
        NGLog.d("LiveGroupLiveModel", "resetAndStartRecordTimer startTime＝ $mStartTime")
    }

    /**
     * 打点上报计时时长
     */
    override fun statisticsTimer() {
        // Duration is wall-clock milliseconds since the last reset; for example, a start at 10,000
        // and an end at 70,000 reports CameraTime "60000" with event XSD_708.
        val end = System.currentTimeMillis()
        val diffTime = end - mStartTime
        NGLog.d("LiveGroupLiveModel", "resetAndStartRecordTimer #statisticsTimer＝ $diffTime")
        val params = hashMapOf<String, String>()
        params["CameraTime"] = diffTime.toString()
        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_708", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
    }

    /**
     * Runs two requests in a row: first it fetches an upload token, then it uploads the image
     * under that token, and the caller's callback receives whichever result comes last.
     */
    override fun uploadSnapshotBitmap(snapshot: Bitmap, callback: OnServerCallback) {
        // Encoding happens before the token request, so the bitmap is read immediately instead of
        // inside the asynchronous callback.
        val toBase64Str = BitmapUtil.bitmapToBase64(snapshot)
        NewLiveService.getUploadToken(object : OnServerCallback {
            override fun onOK(response: Any?) {
                // Only a non-blank String counts as a token; any other response ends with
                // onError(-1). The object key is the current millisecond timestamp plus ".jpg".
                if (response is String && response.isNotBlank()) {
                    uploadBase64ImageToCloud(response, toBase64Str, "${System.currentTimeMillis()}.jpg", callback)
                } else {
                    callback.onError(-1, "获取集团token失败")
                }

            }

            override fun onError(code: Int, msg: String?) {
                callback.onError(code, msg)
            }
        })
    }

    /**
     * Passes the upload result or error straight through to the caller's callback without changing
     * it.
     */
    private fun uploadBase64ImageToCloud(token: String, base64String: String, key: String, callback: OnServerCallback) {
        NewLiveService.uploadBase64ImageToCloud(token, base64String, key, object : OnServerCallback {
            override fun onOK(response: Any?) {
                callback.onOK(response)
            }

            override fun onError(code: Int, msg: String?) {
                callback.onError(code, msg)
            }
        })
    }


    /**
     * 销毁上台状态处理
     */
    fun endOnStageAndStopPushStream() {
        // Acts only when the current stage member is this student; otherwise nothing is changed.
        if (SmallGroupLessonView.getStageMember()?.axgStudentId == RoomModel.getInstance().getStudentId()) {
            // 关闭推流
            GslLiveManager.getInstance().liveEngine.muteLocalAudioStream(true)
            // Muting both audio and video before the role switch stops publishing. The main engine
            // then becomes audience and the sub engine becomes broadcaster, and
            // switchStreamEngine(false, null) is called with no callback.
            GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(true)
            // 关闭后设置成观众
            GslLiveManager.getInstance().liveEngine.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
            // 关闭拉流
            GslLiveManager.getInstance().liveSubEngine.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
            VoteNetService.getInstance().switchStreamEngine(false, null)
        }

    }


    /**
     * A null message is allowed by default; otherwise the entity's own allowSignalMsg decides.
     */
    fun allowSignalMsg(message: SessionContextEntity?): Boolean {
        return message?.allowSignalMsg() ?: true
    }

    override fun initIMManager() {
        // The success handler is empty. A login failure is logged and dispatched as
        // ACTION_IM_LOGIN_HANDLE with the error object, and kicked-client listening is turned on.
        IGslSignalManager.initialize(
                GslCallback.onEvent({
                }, {
            NGLog.e("LiveGroupLiveModel", "登录IM失败：code = ${it.code} msg = ${it.message}")
            Event.dispatchCustomEvent(Event.ACTION_IM_LOGIN_HANDLE, it)

        }), GsSignalConfigParam.Builder()
                .enableClientKicked(true) // 是否开启客户端被踢下线监听
                .build())
        // the chat module: its parsers hear the room's chat texts on the signal channel
        IGslImManager.initialize()
    }

    override fun onImTextMessage(message: GslImTextMessage) {
        // Maps the sender's role to a MessageEntity type. A student sender is split into self or
        // other by comparing ids with the room's logged-in user, and any unknown role maps to 0.
        var userRole = when (message.getUser()?.getRole()) {
            MessageEntity.MSG_TYPE_MAIN_TEACHER -> {
                //主讲老师消息
                if (RoomModel.getInstance().liveStatusMode.isMainTeacher && mTeacherSpeakMsgCount++ <= 4) {
                    // The && short-circuits, so the counter only advances when the main-teacher
                    // mode is on. Post-increment with <= 4 allows five logs (counts 0 to 4) before
                    // resetSpeakMsgCount; the sixth message sees 5 and is not logged.
                    ReportLog.log("chatMessage", "主讲老师发言 userId=${message.getUser()?.getId()} name = ${message.getUser()?.getName()} msg =${message.getText()} 小组课 = ${RoomModel.getInstance().isSmallGroupClass}")
                }
                MessageEntity.MSG_TYPE_MAIN_TEACHER
            }
            MessageEntity.MSG_TYPE_ASSISTANT_TEACHER -> {
                //助教老师消息
                MessageEntity.MSG_TYPE_ASSISTANT_TEACHER
            }
            MessageEntity.MSG_TYPE_OTHRE_STUDENT -> {
                //消息中来自学生消息

                val sysModel = RoomModel.getInstance().getRoomInfo()
                val selfUId = sysModel?.liveRoomUserInfo?.userId
                // If the room info or its user id is null while the sender id is also null, the
                // two match and the message is treated as self.
                if (selfUId == message.getUser()?.getId()) {
                    //自己发出的消息
                    if (RoomModel.getInstance().liveStatusMode.isMainTeacher && mSelfSpeakMsgCount++ <= 4) {
                        ReportLog.log("chatMessage", "自己发言 userId=${message.getUser()?.getId()} name = ${message.getUser()?.getName()} msg =${message.getText()} 小组课 = ${RoomModel.getInstance().isSmallGroupClass}")
                    }
                    MessageEntity.MSG_TYPE_SEFL
                } else {
                    //其他学生消息
                    if (RoomModel.getInstance().liveStatusMode.isMainTeacher && mOtherSpeakMsgCount++ <= 4) {
                        ReportLog.log("chatMessage", "其他人发言 userId=${message.getUser()?.getId()} name = ${message.getUser()?.getName()} msg =${message.getText()} 小组课 = ${RoomModel.getInstance().isSmallGroupClass}")
                    }
                    MessageEntity.MSG_TYPE_OTHRE_STUDENT
                }
            }
            else -> {
                0
            }
        }
        logD("message.text = ${message.getText()}")
        // Every text is dispatched, whatever its role; the counters only limit the ReportLog
        // lines, never the chat event itself.
        Event.dispatchCustomEvent("action_chat_send_message", MessageEntity.obtain(message.getUser()?.getId(), message.getUser()?.getName(), message.getText(), userRole, false))
    }

    /**
     * Sets all three counters back to 0, which gives each category five more ReportLog entries.
     */
    override fun resetSpeakMsgCount() {
        mSelfSpeakMsgCount = 0
        mOtherSpeakMsgCount = 0
        mTeacherSpeakMsgCount = 0
        ReportLog.log("chatMessage", "老师下课重置聊天消息统计数")
    }

    override fun requestInteractionQuestionInfo(roomId: String, diyLessonId: String, courseId: String, axgStudentId: String, teacherId: String, teacherType: String, institutionId: String, businessKey: String, callback: OnServerCallback) {
        // org.json putOpt skips a null value, so any absent field is simply left out of the body
        // instead of being sent as null.
        val json = AxxOlBaseRequestParams().getJson()
        json.putOpt("roomId", roomId)
        json.putOpt("diyLessonId", diyLessonId)
        json.putOpt("courseId", courseId)
        json.putOpt("axgStudentId", axgStudentId)
        json.putOpt("teacherId", teacherId)
        json.putOpt("teacherType", teacherType)


        // institutionId and businessKey are not written into the body.
        NewLiveService.requestLiveInteractionQuestionInfo(json, callback)

    }

    /**
     * 请求教师评价标签
     */
    override fun requestTeacherCommentTagList(callback: OnServerCallback) {
        // The tutor id comes from the class's assistantId, and both ids are omitted if the room
        // info chain is null.
        val json = AxxOlBaseRequestParams().getJson()
        json.putOpt("tutorId", RoomModel.getInstance().getRoomInfo()?.courseLessonDto?.learningClassDto?.assistantId)
        //主讲老师id
        json.putOpt("teacherId", RoomModel.getInstance().getRoomInfo()?.courseLessonDto?.learningClassDto?.teacherId)
        NewLiveService.getTeacherCommentTagList(json, callback)
    }

    override fun requestIsPopEvaluation(callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        // A null roomId turns into the text "null" through toString, so the key is still sent.
        json.putOpt("roomId", RoomModel.getInstance().getRoomInfo()?.teacherLiveRoomSignDto?.roomId.toString() + "")
        json.putOpt("courseId", RoomModel.getInstance().getCourseId())
        json.putOpt("lessonId", RoomModel.getInstance().getLessonId())
        json.putOpt("diyLessonId", RoomModel.getInstance().getDiyLessonId())
        json.putOpt("axgStudentId", RoomModel.getInstance().getStudentId())
        //主讲老师id
        json.putOpt("teacherId", RoomModel.getInstance().getRoomInfo()?.courseLessonDto?.learningClassDto?.teacherId)
        NewLiveService.requestEvaluationPopup(json, callback)
    }

    /**
     * The room fields are read without ?. on getRoomInfo() in several places, so the room info
     * must already be loaded. With org.json, put with a null value removes that key.
     */
    override fun requestSaveEvaluation(evaluationList: List<EvaluationEntity>, callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        //助教roomid
        json.put("roomId", RoomModel.getInstance().getRoomInfo()?.assistantLiveRoomSignDto?.roomId)
        // The teacher's live room is sent as the parent room, while roomId holds the assistant's
        // room.
        json.put("parentRoomId", RoomModel.getInstance().getRoomInfo()?.teacherLiveRoomSignDto?.roomId)
        json.put("courseId", RoomModel.getInstance().getCourseId())
        json.put("courseName", RoomModel.getInstance().getRoomInfo().courseLessonDto?.courseName)
        // The class id is converted with toInt, so a non-numeric value throws before any request
        // is sent.
        json.put("classId", RoomModel.getInstance().getClassId().toInt())
        json.put("lessonId", RoomModel.getInstance().getRoomInfo().courseLessonDto?.lessonId)
        json.put("lessonName", RoomModel.getInstance().getRoomInfo().courseLessonDto?.lessonName)
        json.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
        json.put("axgStudentId", RoomModel.getInstance().getStudentId())
        json.put("studentName", RoomModel.getInstance().getRoomInfo().liveRoomUserInfo?.userName)
        json.put("courseType", RoomModel.getInstance().getRoomInfo().courseLessonDto?.courseType)
        // Gson serializes the entity list, and the result is wrapped in a JSONArray so it nests as
        // an array instead of a quoted string.
        json.put("evaluationList", JSONArray(Gson().toJson(evaluationList)))
        NewLiveService.requestSaveEvaluation(json, callback)

    }

    /**
     * Asks for the student's audio, sending both room ids, the student identity and the assistant
     * id in the same shape as the approval request.
     */
    override fun requestStudentOpenAudio(callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        json.put("roomId", RoomModel.getInstance().getRoomInfo()?.assistantLiveRoomSignDto?.roomId)
        json.put("parentRoomId", RoomModel.getInstance().getRoomInfo()?.teacherLiveRoomSignDto?.roomId)
        json.put("axgStudentId", RoomModel.getInstance().getStudentId())
        json.put("studentName", RoomModel.getInstance().getRoomInfo().liveRoomUserInfo?.userName)
        json.put("assistantId", RoomModel.getInstance().getRoomInfo()?.courseLessonDto?.learningClassDto?.assistantId)
        NewLiveService.requestStudentAudio(json, callback)
    }

    override fun requestStudentApprovalAudio(isApproval: Boolean, callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        json.put("roomId", RoomModel.getInstance().getRoomInfo()?.assistantLiveRoomSignDto?.roomId)
        json.put("parentRoomId", RoomModel.getInstance().getRoomInfo()?.teacherLiveRoomSignDto?.roomId)
        json.put("axgStudentId", RoomModel.getInstance().getStudentId())
        json.put("studentName", RoomModel.getInstance().getRoomInfo().liveRoomUserInfo?.userName)
        json.put("assistantId", RoomModel.getInstance().getRoomInfo()?.courseLessonDto?.learningClassDto?.assistantId)
        // The approval flag is sent as the string "1" or "0", not as a JSON boolean.
        json.put("approval", if (isApproval) "1" else "0")
        NewLiveService.requestStudentApprovalAudio(json, callback)
    }

    /**
     * Looks up student info by course and the class's assistant id only.
     */
    override fun requestSmallStoveStudentInfo(callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        json.put("courseId", RoomModel.getInstance().getCourseId())
        json.put("assistantId", RoomModel.getInstance().getRoomInfo()?.courseLessonDto?.learningClassDto?.assistantId)
        NewLiveService.requestSmallStoveStudentInfo(json, callback)
    }

    /**
     * Sends the current student, course and lesson ids together with the reported student's id, so
     * the server knows who is checking whom.
     */
    override fun requestCheckReportStudent(reportStudentId: String, callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        json.put("axgStudentId", RoomModel.getInstance().getStudentId())
        json.put("courseId", RoomModel.getInstance().getCourseId())
        json.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
        json.put("lessonId", RoomModel.getInstance().getLessonId())
        json.put("reportAxgStudentId", reportStudentId)
        NewLiveService.requestCheckReportStudent(json, callback)
    }

    /**
     * Asks for the end-of-class dialog rules, using the lesson ids, the main teacher and the
     * teacher's room as the parent room.
     */
    override fun requestFinishClassRules(isAssitantTeacher: Boolean, callback: OnServerCallback) {
        val json = AxxOlBaseRequestParams().getJson()
        json.put("axgStudentId", RoomModel.getInstance().getStudentId())
        json.put("courseId", RoomModel.getInstance().getCourseId())
        json.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
        json.put("lessonId", RoomModel.getInstance().getLessonId())
        json.put("teacherId", RoomModel.getInstance().getRoomInfo().courseLessonDto?.learningClassDto?.teacherId)
        json.put("parentRoomId", RoomModel.getInstance().getRoomInfo().teacherLiveRoomSignDto?.roomId)
        // Unlike the approval flag, this is stored as a JSON boolean.
        json.put("eAssitantTeacher", isAssitantTeacher)
        NewLiveService.getFinishClassDialogRule(json, callback)
    }
}
