/*
 * Builds and sends the HTTP requests for in-class interactions: vote and red-packet answers and
 * their status or statistics, reporting a classmate, raising a hand, likes, the stage state,
 * stream switching, topic details and queue counts. Each method reads room, course and user
 * identifiers from the RoomModel singleton, adds its own fields to a fresh request-parameter
 * object and starts the call with GSRequest under a string tag. Most methods wrap the raw string
 * response: they parse it and then route it to NewLiveCallback, to success when the body's "code"
 * is "SUCCESS", to fail for any other code, and to empty when the body does not parse.
 * getRoomStageStatus and getStageResult also write the parsed stage state back into RoomModel, and
 * later requests such as hands-up, like and stream switching read that state again, so those
 * replies shape the fields the later calls send.
 */
package com.soldador.newgrouplive.service

import android.text.TextUtils
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.solvadex.net.GSRequest
import com.lzy.okgo.model.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 投票网络交互
 */
class VoteNetService {

    /**
     * Holds only the log tag and a factory; the class has no fields of its own, and all shared
     * state lives in RoomModel.
     */
    companion object {
        const val TAG = "VoteNetService"

        /**
         * Despite its name, this builds a new VoteNetService on every call. Because the class
         * keeps no state, any instance behaves the same.
         */
        @JvmStatic
        fun getInstance(): VoteNetService {
            return VoteNetService()
        }
    }


    /**
     * 提交投票答案
     *
     * @param voteBody 投票Body
     * @param callback 回调
     */
    fun commitVote(voteBody: InteractionSignalMsg?, callback: OnLineGsStringCallBack) {
        // A fresh parameter object is created for each call, so nothing from an earlier request
        // carries over.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        // Main teacher gets the teacher room's id, and everyone else gets the assistant room's id.
        // If liveStatusMode is null, then null == true is false, so the assistant room is used.
        val roomId = if (RoomModel.getInstance().liveStatusMode?.isMainTeacher == true) {
            RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId
        } else {
            RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId
        }
        params.put("roomId", roomId)
        params.put("className", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.name)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.id)
        params.put("lessonName", RoomModel.getInstance().roomInfo?.courseLessonDto?.lessonName)
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("logId", voteBody?.interactLogId)
        params.put("questionId", voteBody?.questionId)
        params.put("gsId", RoomModel.getInstance().soldaDorId)
        params.put("studentName", RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userName)
        // 2 marks a playback session and 1 marks a live session.
        params.put("playType", if (RoomModel.getInstance().isShowPlayback()) 2 else 1)
        params.put("teacherId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        params.put("teacherName", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherName)
        params.put("tutorName", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantName)
        params.put("tutorId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
        params.put("interactType", voteBody?.interactType)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        // groupCode is sent only for small-group classes; in other classes the key is never
        // written.
        if (RoomModel.getInstance().isSmallGroupClass) {
            params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        }
        params.put("groupName", RoomModel.getInstance().groupPkEntity?.groupName)
        params.put("userLectureId", RoomModel.getInstance()?.roomInfo?.courseLessonDto?.userLectureId)
        params.put("courseType", RoomModel.getInstance().courseTypeFlag)
        // The answers array always holds exactly one element, the answer carried by voteBody.
        val array = JSONArray()
        array.put(voteBody?.mVoteAnswer)
        params.put("answers", array)
        // The full parameter set goes to both the debug log and ReportLog, so every submitted
        // answer is recorded with its identifiers.
        NGLog.d("voteCommitData = $params")
        ReportLog.log(TAG, "voteCommitData = $params")
        // The caller's callback is passed through unwrapped, so unlike most methods here the
        // caller gets the raw string body and does its own parsing.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_COMMIT_VOTE, params, "NEW_LIVE_COMMIT_VOTE", callback)
    }


    /**
     * 获取投票统计信息
     *
     * @param callback 回调
     */
    fun getVoteStatistics(voteBody: InteractionSignalMsg?, callback: OnLineGsStringCallBack) {
        // This endpoint takes the interaction's log id under the key "pushLogId", where commitVote
        // sends the same value as "logId".
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("pushLogId", voteBody?.interactLogId)
        params.put("gsId", RoomModel.getInstance().soldaDorId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        NGLog.d("getVoteStatistics params = $params")
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_GET_VOTE_STATISTICS, params, "NEW_LIVE_GET_VOTE_STATISTICS", callback)
    }


    /**
     * 拿取红包状态
     */
    fun getRedPkgStatus(redBody: InteractionSignalMsg?, callback: NewLiveCallback) {
        // Asks for a red packet's status using the interaction's log id, and routes the parsed
        // reply to NewLiveCallback.
        val para = AxxOlBaseRequestParams()
        val params = para.json
        params.put("logId", redBody?.interactLogId)
        params.put("gsId", RoomModel.getInstance().soldaDorId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        // Adapts the string callback to NewLiveCallback. Transport errors pass straight through
        // with their code and message.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_GET_RED_PKG_STATUS, params, "NEW_LIVE_GET_RED_PKG_STATUS", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    // optString returns "" when "code" is missing, so a body with no code goes to
                    // onDataFail. For example, {"code":"FAIL"} also goes to onDataFail.
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 提交红包答案
     */
    fun commitRedPkg(redBody: InteractionSignalMsg?, callback: NewLiveCallback) {
        // Posts a red-packet result. Its fields match commitVote except that there is no
        // groupCode, groupName or courseType, and it adds the click count from mRedCount.
        val para = AxxOlBaseRequestParams()
        val params = para.json
        val roomId = if (RoomModel.getInstance().liveStatusMode?.isMainTeacher == true) {
            RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId
        } else {
            RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId
        }
        params.put("roomId", roomId)
        params.put("className", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.name)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.id)
        params.put("lessonName", RoomModel.getInstance().roomInfo?.courseLessonDto?.lessonName)
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("logId", redBody?.interactLogId)
        params.put("questionId", redBody?.questionId)
        params.put("gsId", RoomModel.getInstance().soldaDorId)
        params.put("studentName", RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userName)
        params.put("playType", if (RoomModel.getInstance().isShowPlayback()) 2 else 1)
        params.put("teacherId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        params.put("teacherName", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherName)
        params.put("tutorName", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantName)
        params.put("tutorId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
        params.put("interactType", redBody?.interactType)
        params.put("redEnvelopeClickCount", redBody?.mRedCount)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("userLectureId", RoomModel.getInstance()?.roomInfo?.courseLessonDto?.userLectureId)
        // The answers key is always sent as an empty array for red packets. The packet's result
        // travels in redEnvelopeClickCount.
        val array = JSONArray()
        params.put("answers", array)
        NGLog.d("commitRedPkgParams = $params")
        ReportLog.log(TAG, "commitRedPkgParams = $params")
        // Uses the same endpoint and tag as commitVote, but parses the reply and routes it to
        // NewLiveCallback, where commitVote hands back the raw body.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_COMMIT_VOTE, params, "NEW_LIVE_COMMIT_VOTE", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 获取举报类型
     */
    fun getReportType(callback: NewLiveCallback) {
        // Calls cancelHttpRequest with the same tag the new request uses, just before starting it.
        GSRequest.cancelHttpRequest("NEW_LIVE_GET_REPORT_TYPE")
        // Sends only the base parameters, with no room or user fields added.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_GET_REPORT_TYPE, AxxOlBaseRequestParams().json, "NEW_LIVE_GET_REPORT_TYPE", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            // Parsing and routing follow the same success, fail and empty rules as
            // getRedPkgStatus.
            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 举报学员
     */
    fun reportMember(map: Map<String, Any?>, callback: NewLiveCallback) {
        // The caller's map entries are written first. The fixed RoomModel keys below are written
        // after them, so a map entry with one of those names ends up with the RoomModel value.
        val params = AxxOlBaseRequestParams().json
        map.forEach { (t, u) ->
            params.put(t, u)
        }
        // The class's assistantId, the student's own id and the course and lesson ids identify
        // where the report was filed.
        params.put("assistantId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("lessonId", RoomModel.getInstance().lessonId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.id)
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_REPORT_MEMBER, params, "NEW_LIVE_REPORT_MEMBER", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 学生举手
     *
     */
    fun studentHandsUp(callback: NewLiveCallback) {
        // Raises the current student's hand. The request names both the teacher's parent room and
        // the assistant's sub-room, together with the group and class codes.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.classId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("classCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.groupId)
        // logId comes from RoomModel.handsUpLogId, which getRoomStageStatus refreshes from the
        // server.
        params.put("logId", RoomModel.getInstance().handsUpLogId)
        params.put("teacherId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        // 获取自己当前的摄像头的状态，只有明确不可用时才上报关闭
        val groupMember = SmallGroupLessonView.getGroupMemberByUserId(RoomModel.getInstance().studentId)
        // Cases: no member found gives 1; videoAvailable null gives 1; videoAvailable true gives
        // 1; only videoAvailable false gives 0.
        val pauseVideo = groupMember?.videoAvailable != false
        params.put("videoEnabled", if (pauseVideo) 1 else 0)
        NGLog.d("摄像头状态：$pauseVideo")
        // The reply is routed through the same parse-and-dispatch steps as the other
        // NewLiveCallback methods.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_STUDENT_HANDS_UP, params, "NEW_LIVE_STUDENT_HANDS_UP", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 给上台同学点赞
     */
    fun studentLike(speakAxgStudentId: String, count: Int, callback: NewLiveCallback) {
        // Sends likes for the student now speaking on stage, named by speakAxgStudentId. The
        // sender is the current student.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.classId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("classCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.groupId)
        params.put("logId", RoomModel.getInstance().handsUpLogId)
        params.put("speakAxgStudentId", speakAxgStudentId)
        // count is passed through as given; no range check is made here.
        params.put("count", count)
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_STUDENT_LIKE, params, "NEW_LIVE_STUDENT_LIKE", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 拿舞台结果
     *
     */
    @Throws(JSONException::class)
    fun getStageResult(callback: OnServerCallback) {
        // Asks which student holds the stage in the current hand-raise round, keyed by
        // RoomModel.handsUpLogId.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("logId", RoomModel.getInstance().handsUpLogId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.classId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("classCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.groupId)
        params.put("teacherId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        // The student put on stage (speakAxgStudentId, as groupInit names it) is kept as the
        // speaker; the callback gets whether anyone speaks. Errors map to onFail.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_GET_STAGE_RESULT, params, "NEW_LIVE_GET_STAGE_RESULT", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                // The caller gets only the transport code and message; the raw response is not
                // passed on.
                callback.onFail(code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    // Both a SUCCESS code and a "data" key are needed. A SUCCESS body without
                    // "data" falls to the else branch and onFail.
                    if (responseObject.optString("code") == "SUCCESS" && responseObject.has("data")) {
                        // optString gives "" when the key is absent, so a missing speaker reads
                        // the same as no speaker.
                        val speaker = responseObject.getJSONObject("data").optString("speakAxgStudentId")
                        // RoomModel's speaker id is overwritten on every successful reply, with ""
                        // when nobody speaks; the error and fail paths leave it alone.
                        RoomModel.getInstance().handsupUserId = speaker
                        // Example: {"code":"SUCCESS","data":{"speakAxgStudentId":"42"}} gives
                        // onOK(true), and an empty data object gives onOK(false).
                        callback.onOK(speaker.isNotEmpty())
                    } else {
                        // The code passed here is the one given to the response handler, not the
                        // body's "code" field. The message is the body's "failMsg", or "" when
                        // that is absent.
                        callback.onFail(code, responseObject.optString("failMsg"))
                    }
                } catch (e: Exception) {
                    // A parse failure or an exception thrown inside onOK ends here. It reports the
                    // exception's message, which may be null.
                    callback.onFail(code, e.message)
                }
            }
        })
    }

    /**
     * 拿点赞总数
     *
     */
    fun getLikeTotalCount(callback: NewLiveCallback) {
        // Asks for the like total of the current hand-raise round, keyed by handsUpLogId. The
        // reply goes to the caller without any RoomModel update.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("logId", RoomModel.getInstance().handsUpLogId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.classId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("classCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.groupId)
        params.put("teacherId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_GET_LIKE_TOTAL_COUNT, params, "NEW_LIVE_GET_LIKE_TOTAL_COUNT", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback.onDataSuccess(responseObject)
                    } else {
                        callback.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 主动拿一次当前课堂数据
     *
     */
    fun getRoomStageStatus(callback: NewLiveCallback) {
        // Pulls the current stage state and loads it into RoomModel. It also always sends a stream
        // switch with mode 2 when the reply succeeds with data.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.classId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("classCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.groupId)
        params.put("teacherId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_GET_ROOM_STAGE_STATUS, params, "NEW_LIVE_GET_ROOM_STAGE_STATUS", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                // Transport errors are written to ReportLog under the "groupInit" label before
                // they are passed to the caller.
                ReportLog.error(TAG, "groupInit接口解析异常:code = $code message = $message")
                callback.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    NGLog.d(responseObject)
                    // A SUCCESS code with no "data" key skips all RoomModel updates and goes to
                    // onDataFail below.
                    if (responseObject.optString("code") == "SUCCESS" && responseObject.has("data")) {
                        val dataObject = responseObject.getJSONObject("data")
                        // 是否已结束
                        RoomModel.getInstance().isForceEnd = dataObject.optBoolean("forceEnd", false)
                        // handsUpLogId is set before switchStreamEngine runs, because that request
                        // reads logId from RoomModel and so carries the new value.
                        RoomModel.getInstance().handsUpLogId = dataObject.optString("logId")
                        // On a forced end the stage is cleared and the stream is switched. The
                        // caller then gets success, and the speaker, speak status and hand list
                        // are left as they were.
                        if (RoomModel.getInstance().isForceEnd) {
                            RoomModel.getInstance().isOnStage = false
                            switchStreamEngine(false, null)
                            callback.onDataSuccess(responseObject)
                            return
                        }
                        //  发言状态
                        RoomModel.getInstance().speakStatus = dataObject.optInt("speakStatus", -1)
                        // 当前有没有人上台 云端变量。
                        val upStageFlag = dataObject.optBoolean("raiseHandFlag")
                        // isOnStage is first taken from raiseHandFlag, which is false when absent.
                        // The isSpeakEnd check below may still clear it.
                        RoomModel.getInstance().isOnStage = upStageFlag
                        // The speaker id is "" when the key is absent.
                        RoomModel.getInstance().handsupUserId = dataObject.optString("speakAxgStudentId")
                        RoomModel.getInstance().handsUpLogId = dataObject.optString("logId")
                        // raiseHandStudentFlag defaults to false when absent.
                        RoomModel.getInstance().raiseHandStudentFlag = dataObject.optBoolean("raiseHandStudentFlag", false)
                        // 举手人列表
                        val jsonArray = dataObject.optJSONArray("raiseHandList")
                        // 切换推流器
                        switchStreamEngine(false, null)
                        // Each id is read as an int and widened to Long before it is appended to
                        // RoomModel.raiseHandList. A non-integer entry throws and lands in the
                        // catch below, after the RoomModel fields and the stream switch have
                        // already been applied.
                        if (jsonArray != null) {
                            for (index in 0 until jsonArray.length()) {
                                RoomModel.getInstance().raiseHandList.add(jsonArray.getInt(index).toLong())
                            }
                        }
                        // A speech that has already ended overrides the server's raise-hand flag.
                        // For example, raiseHandFlag true with isSpeakEnd true leaves isOnStage
                        // false.
                        if (RoomModel.getInstance().isSpeakEnd) {
                            RoomModel.getInstance().isOnStage = false
                        }
                        // isHttpOnStage is only ever set to true here; this method never resets it
                        // to false.
                        if (RoomModel.getInstance().isOnStage) {
                            RoomModel.getInstance().isHttpOnStage = true
                        }
                        callback.onDataSuccess(responseObject)
                        return
                    }
                    // Reached for any non-SUCCESS code or a reply missing "data"; RoomModel is
                    // left untouched on this path.
                    callback.onDataFail(responseObject)
                } catch (e: Exception) {
                    // Parse errors, non-integer hand-list entries and exceptions thrown from the
                    // caller's onDataSuccess all end in onDataEmpty, and are logged under the
                    // "groupInit" label.
                    e.printStackTrace()
                    ReportLog.error(TAG, "groupInit接口解析异常:message = ${e.message}")
                    callback.onDataEmpty()
                }
            }
        })
    }

    /**
     * 切换推流器
     *
     */
    fun switchStreamEngine(isMainEngine: Boolean, callback: NewLiveCallback?) {
        // Tells the server which stream pusher to use. A null callback is allowed, and then the
        // reply is dropped; getRoomStageStatus calls it that way.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("classId", RoomModel.getInstance().roomInfo?.courseLessonDto?.classId)
        params.put("classCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.groupId)
        params.put("logId", RoomModel.getInstance().handsUpLogId)
        params.put("groupCode", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("lecturerId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        params.put("assistantId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
        // true gives 1, the main engine, and false gives 2. Every call in this class passes false.
        val switchMode = if (isMainEngine) {
            1
        } else {
            2
        }
        // The request also carries handsUpLogId read at call time, so callers that set it first
        // send the updated round.
        params.put("switchMode", switchMode)
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_SWITCH_STEAM, params, "NEW_LIVE_SWITCH_STEAM", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                // Safe calls mean that with a null callback the errors and replies are ignored
                // silently.
                callback?.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback?.onDataSuccess(responseObject)
                    } else {
                        callback?.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onDataEmpty()
                }
            }
        })
    }

    /**
     * 获取互动提的详情
     *
     * @param topic 话题id
     * @param source 来源
     * @param callback 回调
     */
    fun getInteractTopicDetail(topic: String?, source: String?, callback: NewLiveCallback?) {
        // TextUtils.isEmpty is true for both null and "". A missing topic or source is reported as
        // onDataEmpty without any request being made.
        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(source)) {
            ReportLog.error(TAG, "获取互动提接口参数异常 topic = $topic source = $source")
            callback?.onDataEmpty()
            return
        }
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("topicId", topic)
        params.put("source", source)
        // The reply is routed by the shared SUCCESS, fail and empty rules; the callback may be
        // null.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_INTERACT_TOPIC_DETAIL, params, "NEW_LIVE_INTERACT_TOPIC_DETAIL", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback?.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback?.onDataSuccess(responseObject)
                    } else {
                        callback?.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onDataEmpty()
                }
            }
        })
    }

    /**
     * 拿排队个数
     *
     * @param pushLogId 红包主键id
     */
    fun requestListUpCount(pushLogId: String?, callback: NewLiveCallback?) {
        // Asks for the queue count of a red packet. The packet's key comes from the caller rather
        // than from an InteractionSignalMsg.
        val para: AxxOlBaseRequestParams = AxxOlBaseRequestParams()
        val params = para.json
        params.put("courseId", RoomModel.getInstance().courseId)
        params.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        params.put("axgStudentId", RoomModel.getInstance().studentId)
        params.put("roomId", RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId)
        params.put("parentRoomId", RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId)
        params.put("tutorId", RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
        // pushLogId is sent exactly as given, including null.
        params.put("pushLogId", pushLogId)
        // The reply is parsed and routed by the same rules as the other NewLiveCallback methods.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_REDPKG_LISTUP_COUNT, params, "NEW_LIVE_COMMIT_VOTE", object : OnLineGsStringCallBack() {
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                callback?.onResponseError(response, code, message)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                try {
                    val responseObject = JSONObject(body)
                    if (responseObject.optString("code") == "SUCCESS") {
                        callback?.onDataSuccess(responseObject)
                    } else {
                        callback?.onDataFail(responseObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onDataEmpty()
                }
            }
        })
    }


    /**
     * The result contract for the wrapped requests. Only onDataSuccess must be implemented; the
     * other three default to doing nothing, so a minimal caller ignores failures.
     */
    interface NewLiveCallback {
        /**
         * May throw JSONException while reading the reply. Every wrapper in this class catches
         * that and turns it into onDataEmpty.
         */
        @Throws(JSONException::class)
        fun onDataSuccess(respJson: JSONObject)
        /**
         * Gets the whole parsed body whenever "code" is not "SUCCESS", so the implementer can read
         * the server's own error fields.
         */
        fun onDataFail(respJson: JSONObject) {}
        /**
         * Called when the body cannot be parsed, when a handler throws, or before any request when
         * getInteractTopicDetail gets blank input.
         */
        fun onDataEmpty() {}
        /**
         * Called for transport-level failures, with the HTTP-layer code and message rather than
         * anything from the body.
         */
        fun onResponseError(response: Response<*>?, code: Int, message: String?) {}
    }

}
