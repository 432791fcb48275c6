/*
 * Builds the request bodies for the lesson evaluation flow and hands each one to NewLiveService
 * with the caller's callback. The requests cover the teacher comment tag list, whether to pop up
 * the evaluation, saving the evaluation and the finish-class dialog rules. Each body is filled
 * from the RoomModel singleton when the method runs, so the room info must already be loaded. The
 * model also turns incoming group text messages into MessageEntity objects tagged with a dialog
 * type, and it inherits the course card request from CommonModel.
 */
package com.soldador.newgrouplive.model

import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.ExcellentCourseContract
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException

/**
 * <pre>
 *     desc   : 直播点评上报
 * </pre>
 */
class GroupExcellentCourseModel : CommonModel(), ExcellentCourseContract.IModel {

    override fun requestTeacherCommentTagList(callback: OnServerCallback) {
        val mRequestParams = AxxOlBaseRequestParams()
        val requestJson = mRequestParams.json
        // Sends only the base request params, with no room or lesson fields.
        NewLiveService.getTeacherCommentTagList(
            requestJson, callback
        )
    }

    override fun requestIsPopEvaluation(callback: OnServerCallback) {
        val mRequestParams = AxxOlBaseRequestParams()
        val requestJson = mRequestParams.json
        requestJson.putOpt(
            "roomId",
            "${RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId}"
        )
        // putOpt skips a null value, so any of these ids that is null is left out of the body.
        requestJson.putOpt("courseId", RoomModel.getInstance().courseId)
        requestJson.putOpt("lessonId", RoomModel.getInstance().lessonId)
        requestJson.putOpt("diyLessonId", RoomModel.getInstance().diyLessonId)
        requestJson.putOpt("axgStudentId", RoomModel.getInstance().studentId)
        requestJson.putOpt(
            "teacherId",
            RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId
        )
        NewLiveService.requestEvaluationPopup(
            requestJson, callback
        )
    }

    override fun requestSaveEvaluation(
        evaluationList: List<EvaluationEntity>,
        callback: OnServerCallback
    ) {
        val mRequestParams = AxxOlBaseRequestParams()
        val requestJson = mRequestParams.json
        // Both room ids are sent: the assistant room as roomId and the teacher room as
        // parentRoomId.
        requestJson.put(
            "roomId",
            RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId
        )
        requestJson.put(
            "parentRoomId",
            RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId
        )
        requestJson.put("courseId", RoomModel.getInstance().courseId)
        requestJson.put(
            "courseName",
            RoomModel.getInstance().roomInfo.courseLessonDto?.courseName
        )
        requestJson.put("classId", RoomModel.getInstance().classId.toInt())
        requestJson.put("lessonId", RoomModel.getInstance().roomInfo.courseLessonDto?.lessonId)
        requestJson.put(
            "lessonName",
            RoomModel.getInstance().roomInfo.courseLessonDto?.lessonName
        )
        requestJson.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        requestJson.put("axgStudentId", RoomModel.getInstance().studentId)
        requestJson.put(
            "studentName",
            RoomModel.getInstance().roomInfo.liveRoomUserInfo?.userName
        )
        requestJson.put("courseType", RoomModel.getInstance().roomInfo.courseLessonDto?.courseType)
        val mGSon = Gson()
        // Gson writes the list as JSON text, and it is parsed back into a JSONArray so the body
        // nests a real array rather than a quoted string.
        requestJson.put("evaluationList", JSONArray(mGSon.toJson(evaluationList)))
        NewLiveService.requestSaveEvaluation(
            requestJson, callback
        )
    }


    /**
     * The annotation declares JSONException for Java callers.
     */
    @Throws(JSONException::class)
    override fun requestFinishClassRules(callback: OnServerCallback) {
        val mRequestParams = AxxOlBaseRequestParams()
        val requestJson = mRequestParams.json
        requestJson.put("axgStudentId", RoomModel.getInstance().studentId)
        requestJson.put("courseId", RoomModel.getInstance().courseId)
        requestJson.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        requestJson.put("lessonId", RoomModel.getInstance().lessonId)
        requestJson.put(
            "teacherId",
            RoomModel.getInstance().roomInfo.courseLessonDto?.learningClassDto?.teacherId
        )
        requestJson.put(
            "parentRoomId",
            RoomModel.getInstance().roomInfo.teacherLiveRoomSignDto?.roomId
        )
        // The request always sends this flag as false.
        requestJson.put("eAssitantTeacher", false)
        NewLiveService.getFinishClassDialogRule(
            requestJson, callback
        )
    }

    /**
     * 接受群消息
     */
    override fun sendChatMessage(message: GslImTextMessage): MessageEntity {
        // The type stays 0 when the sender's role matches none of the three cases or the user is
        // null.
        var dialogType = 0
        when (message.user?.role) {
            MessageEntity.MSG_TYPE_MAIN_TEACHER -> {
                dialogType = MessageEntity.MSG_TYPE_MAIN_TEACHER
            }
            MessageEntity.MSG_TYPE_ASSISTANT_TEACHER -> {
                dialogType = MessageEntity.MSG_TYPE_ASSISTANT_TEACHER
            }
            // Student messages are split by sender. If the sender id equals the current user's id,
            // for example both "42", the message is marked as the user's own. Otherwise it counts
            // as another student's.
            MessageEntity.MSG_TYPE_OTHRE_STUDENT -> {
                //学生
                dialogType =
                    if (RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userId == message.user?.id) MessageEntity.MSG_TYPE_SEFL
                    else MessageEntity.MSG_TYPE_OTHRE_STUDENT
            }
        }
        logD("message.text = ${message.text}")
        // With a null user, the entity gets a null id and name but keeps the text and type.
        return MessageEntity.obtain(
            message.user?.id,
            message.user?.name,
            message.text,
            dialogType
        )
    }
}
