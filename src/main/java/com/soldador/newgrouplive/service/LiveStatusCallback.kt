/*
 * Turns the server's student-status reply for entering a live room into a LiveStatusEntity and
 * publishes it to the shared RoomModel singleton. A successful reply fills either the lecture-room
 * fields or the assistant-room fields, chosen by isLectureLive. It then copies both link-mic field
 * sets into two LinkMicStatusEntity objects and writes mute flags and room status to RoomModel.
 * Finally it calls NewLiveService.handleLianduiData and hands the stored status to
 * OnServerCallback. Null data, a thrown exception or an HTTP error each report a ReportLog error
 * event and end in callback.onError.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.base.callback.OnLineHttpResponse
import com.soldador.axxolcomm.base.callback.OnLineJsonCallBack
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.LinkMicStatusEntity
import com.soldador.newgrouplive.service.entity.LiveStatusEntity
import com.soldador.newgrouplive.service.entity.status.StudentStatusDto
import com.lzy.okgo.model.Response

/**
 * Holds no state of its own, so each result reaches the caller only through callback and the
 * RoomModel singleton.
 */
internal class LiveStatusCallback(private val callback: OnServerCallback) : OnLineJsonCallBack<StudentStatusDto>() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, result: OnLineHttpResponse<StudentStatusDto>) {
        try {
            // A success reply with no data counts as a failure: the caller gets the generic
            // entry-failed message first, and only then is the event logged.
            if (result.getData() == null) {
                callback.onError(code, "进入直播间失败,请稍后重试")
                val map: MutableMap<String, String> = LinkedHashMap()
                map[ReportLog.key_extra_value] = "LiveStatus result=null"
                ReportLog.event("NewLiveService", ReportLog.et_info, ReportLog.el_error, "LiveStatus", map)
            } else {
                val data = result.getData()!!
                val statusData = LiveStatusEntity()
                // The server's concurrent time goes straight to RoomModel; a missing value becomes
                // 0L rather than keeping the old timestamp.
                RoomModel.getInstance().timestamp = data.concurrentTime ?: 0L
                statusData.switchRoom = data.switchStream?.toString()
                statusData.beforeClassStatus = data.lessonInfoDto?.beforeClassStatus?.toString()
                statusData.setStudentRoomMuteStatus(data.studentInfoDto?.muteStatus)
                // Gold count is kept as text, so 35 becomes "35" and a missing student info or
                // count becomes "0".
                statusData.lessonGoldNum = data.studentInfoDto?.lessonGoldNum?.toString() ?: "0"
                //讲座课状态
                if (data.isLectureLive) {
                    // Comparing a nullable Int with 1 yields true only for exactly 1; a value of 2
                    // or a missing room status both give false.
                    statusData.teacherRoomLiveStatus = data.studentLecturerRoomStatus?.teacherRoomLiveStatus == 1
                    statusData.teacherRoomMuteStatus = data.studentLecturerRoomStatus?.teacherRoomMuteStatus ?: false
                    statusData.teacherRoomExerciseStatus = data.studentLecturerRoomStatus?.interactStatus?.teacherRoomExerciseStatus ?: false

                    statusData.exerciseId = data.studentLecturerRoomStatus?.interactStatus?.interactId?.toString() ?: ""
                    // Unlike the other interaction ids, teachingExerciseLogId has no "" fallback
                    // and can stay null.
                    statusData.teachingExerciseLogId = data.studentLecturerRoomStatus?.interactStatus?.teachingExerciseLogId?.toString()
                    statusData.source = data.studentLecturerRoomStatus?.interactStatus?.source?.toString() ?: ""
                    statusData.templateCode = data.studentLecturerRoomStatus?.interactStatus?.templateCode ?: ""
                    statusData.layoutId = data.studentLecturerRoomStatus?.interactStatus?.layoutId?.toString() ?: ""
                    statusData.topicType = data.studentLecturerRoomStatus?.interactStatus?.topicType?.toString() ?: ""
                    statusData.interactType = data.studentLecturerRoomStatus?.interactStatus?.interactType ?: 0

                    // The lecturer link-mic log id and student id may stay null, while the
                    // assistant-side ids below fall back to "".
                    statusData.lecturerLinkmicLogId = data.studentLecturerRoomStatus?.lecturerLinkmic?.lecturerLinkmicLogId?.toString()
                    statusData.lecturerLinkmicStatus = data.studentLecturerRoomStatus?.lecturerLinkmic?.lecturerLinkmicStatus?.toString() ?: ""
                    statusData.lecturerLinkmicStudentId = data.studentLecturerRoomStatus?.lecturerLinkmic?.lecturerLinkmicStudentId?.toString()
                    statusData.lecturerLinkmicStudentName = data.studentLecturerRoomStatus?.lecturerLinkmic?.lecturerLinkmicStudentName ?: ""

                    statusData.comboCount = data.studentLecturerRoomStatus?.interactStatus?.comboCount ?: 0
                    statusData.comboTag = data.studentLecturerRoomStatus?.interactStatus?.comboTag ?: ""
                    statusData.rankingType = data.studentLecturerRoomStatus?.interactStatus?.rankingType?.toString() ?: ""

                    statusData.voiceTalkExerciseStatus = data.studentLecturerRoomStatus?.interactStatus?.voiceTalkExerciseStatus ?: false
                    statusData.answered = data.studentLecturerRoomStatus?.interactStatus?.answered ?: 0
                    statusData.onlineUrl = data.studentLecturerRoomStatus?.interactStatus?.onlineUrl ?: ""

                    statusData.teacherRecommendLogId = data.studentLecturerRoomStatus?.lecturerRecommend?.teacherRecommendLogId ?: 0L
                } else {
                    //助教课状态
                    statusData.assistantRoomLiveStatus = data.studentAssistantRoomStatus?.assistantRoomLiveStatus == 1
                    // Only one branch runs, so fields of the other room type keep whatever a new
                    // LiveStatusEntity holds by default.
                    statusData.assistantRoomMuteStatus = data.studentAssistantRoomStatus?.assistantRoomMuteStatus ?: false
                    statusData.linkmicLogId = data.studentAssistantRoomStatus?.assistantLinkmic?.assistantLinkmicLogId?.toString() ?: ""
                    statusData.linkmicStatus = data.studentAssistantRoomStatus?.assistantLinkmic?.assistantLinkmicStatus?.toString() ?: ""
                    statusData.linkmicStudentId = data.studentAssistantRoomStatus?.assistantLinkmic?.assistantLinkmicStudentId?.toString() ?: ""
                    statusData.linkmicStudentName = data.studentAssistantRoomStatus?.assistantLinkmic?.assistantLinkmicStudentName ?: ""

                    statusData.pushHomeworkLogId = data.studentAssistantRoomStatus?.assistantPushHomework?.pushHomeworkLogId ?: 0L

                    statusData.voiceTalkExerciseStatus = data.studentAssistantRoomStatus?.interactStatus?.voiceTalkExerciseStatus ?: false
                    statusData.answered = data.studentAssistantRoomStatus?.interactStatus?.answered ?: 0
                    statusData.onlineUrl = data.studentAssistantRoomStatus?.interactStatus?.onlineUrl ?: ""

                    // The assistant-room exercise flag is written directly to RoomModel, whereas
                    // the lecture branch stores its exercise flag in statusData.
                    RoomModel.getInstance().assRoomExerciseStatus = data.studentAssistantRoomStatus?.interactStatus?.teacherRoomExerciseStatus ?: false
                    statusData.exerciseId = data.studentAssistantRoomStatus?.interactStatus?.interactId?.toString() ?: ""
                    statusData.teachingExerciseLogId = data.studentAssistantRoomStatus?.interactStatus?.teachingExerciseLogId?.toString()
                    statusData.source = data.studentAssistantRoomStatus?.interactStatus?.source?.toString() ?: ""
                    statusData.templateCode = data.studentAssistantRoomStatus?.interactStatus?.templateCode ?: ""
                    statusData.layoutId = data.studentAssistantRoomStatus?.interactStatus?.layoutId?.toString() ?: ""
                    statusData.topicType = data.studentAssistantRoomStatus?.interactStatus?.topicType?.toString() ?: ""
                    statusData.interactType = data.studentAssistantRoomStatus?.interactStatus?.interactType ?: 0

                    statusData.comboCount = data.studentAssistantRoomStatus?.interactStatus?.comboCount ?: 0
                    statusData.comboTag = data.studentAssistantRoomStatus?.interactStatus?.comboTag ?: ""
                    statusData.rankingType = data.studentAssistantRoomStatus?.interactStatus?.rankingType?.toString() ?: ""
                }
                //助教连麦状态
                var linkMicStatusEntity = LinkMicStatusEntity()
                // Both link-mic entities are built on every reply; in a lecture room this
                // assistant one carries only default values.
                linkMicStatusEntity.linkMicLogId = statusData.linkmicLogId
                linkMicStatusEntity.linkMicStudentId = statusData.linkmicStudentId
                linkMicStatusEntity.lianMaiStudentNickName = statusData.linkmicStudentName
                linkMicStatusEntity.lianMaiRaiseHandStatus = statusData.linkmicStatus
                //讲座课连麦状态
                var lectureLinkMicEntity = LinkMicStatusEntity()
                lectureLinkMicEntity.linkMicLogId = statusData.lecturerLinkmicLogId
                lectureLinkMicEntity.linkMicStudentId = statusData.lecturerLinkmicStudentId
                lectureLinkMicEntity.lianMaiStudentNickName = statusData.lecturerLinkmicStudentName
                lectureLinkMicEntity.lianMaiRaiseHandStatus = statusData.lecturerLinkmicStatus
                // Both entities replace the previous ones in RoomModel, so stale link-mic state
                // from an earlier room does not survive.
                RoomModel.getInstance().linkMicStatusEntity = linkMicStatusEntity
                RoomModel.getInstance().lectureLinkMicEntity = lectureLinkMicEntity
                // Mute flags are pushed before setRoomStatus, so RoomModel holds them by the time
                // handleLianduiData and onOK run; a missing student mute status becomes false.
                RoomModel.getInstance().setRoomMute(statusData.isMuteStatus)
                RoomModel.getInstance().isSelfMute = statusData.studentRoomMuteStatus ?: false
                RoomModel.getInstance().setRoomStatus(statusData)
                NewLiveService.handleLianduiData()
                // The caller gets whatever RoomModel returns after the store, not the local
                // statusData reference.
                callback.onOK(RoomModel.getInstance().getRoomStatus())
            }
        } catch (e: Exception) {
            // Any exception in the mapping above lands here, including one thrown from
            // handleLianduiData or callback.onOK; in that last case the caller may see onOK
            // followed by onError.
            e.printStackTrace()
            val map: MutableMap<String, String> = LinkedHashMap()
            map[ReportLog.key_extra_value] = "LiveStatus throw " + e.message
            ReportLog.event("NewLiveService", ReportLog.et_info, ReportLog.el_error, "LiveStatus", map)
            callback.onError(code, "进入直播间失败,请稍后重试")
        }
    }

    /**
     * Transport or server errors skip all RoomModel updates, so the model keeps its previous
     * status.
     */
    override fun onResponseError(response: Response<*>?, code: Int, message: String) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map[ReportLog.key_extra_value] = "LiveStatus error, code = $code, message = $message"
        ReportLog.event("NewLiveService", ReportLog.et_info, ReportLog.el_error, "LiveStatus", map)
        // Unlike the success-path failures, the server's own code and message are passed through
        // unchanged.
        callback.onError(code, message)
    }
}
