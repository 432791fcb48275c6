/*
 * Builds and sends the client's live-classroom server requests: room init and entry, live status,
 * praise, raise hand and audio, PK and combo results, AI scoring, snapshots, homework pictures,
 * uploads and progress reports. Most methods read the current course, lesson, student and room
 * identifiers from the RoomModel singleton at call time. They put these into a JSON body started
 * from AxxOlBaseRequestParams and pass it to GSRequest with an endpoint from NewGroupLiveApi and a
 * callback object built around the caller's listener. Because values are read when the call is
 * made, RoomModel's room info and room status must be filled first; otherwise the dependent keys
 * are left out, or are sent as the text null. The only mutable state kept here is the retry
 * counter trycount; getPraiseCount also zeroes RoomModel's pending like count.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.service.entity.LiveInitEntity
import com.soldador.newgrouplive.service.entity.LiveTimeEntity
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.utils.CustomNetUtils
import com.soldador.weex.hy.GSHybridCallback
import com.callerex.gsl.manager.playback.IGslPlayback
import com.solvadex.net.GSRequest
import com.solvadex.utils.upload.Upload
import com.brararel.base.STBaseConstants

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every member sits in the companion object. Callers use NewLiveService.method() without an
 * instance, and trycount is shared by all callers in the process.
 */
class NewLiveService {

    companion object {

        /**
         * Tag passed to ReportLog for the request-parameter logs written before the init,
         * live-status and question-point requests.
         */
        const val TAG = "NewLiveService"
        const val errorMsgTip = "进入直播间失败,请稍后重试"

        /**
         * Chooses the init endpoint by course type. A courseTypeFlag of "1" goes to liveInit, and
         * any other value, null included, goes to lectureInit. Both paths report through the same
         * LiveInitEntity callback type, so the caller does not need to know which path was taken.
         */
        fun requestLiveInfo(callback: OnNewGroupLiveCallback<LiveInitEntity>) {
            if ("1" == RoomModel.getInstance().courseTypeFlag) {
                liveInit(callback)
            } else {
                lectureInit(callback)
            }
        }

        /**
         * Sends the group-live init request with the course, custom lesson and user identity held
         * in RoomModel. The same JSON body is handed to LiveInitCallback as well as to the
         * request, so the callback has the exact parameters that were sent.
         */
        private fun liveInit(callback: OnNewGroupLiveCallback<LiveInitEntity>) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("userId", RoomModel.getInstance().getSoldaDorId())
            requestParams.put("userName", RoomModel.getInstance().getUserName())
            requestParams.put("studentAvatar", RoomModel.getInstance().getStudentAvatar())
            // Fixed at "4" on this path, while lectureInit sends whatever appTolVersion RoomModel
            // holds.
            requestParams.put("appTolVersion", "4")
            ReportLog.log(TAG, "init接口request param = $requestParams")
            GSRequest.startRequest(
                NewGroupLiveApi.newGroupLiveInit,
                requestParams,
                "liveInit",
                LiveInitCallback(callback, requestParams)
            )
        }

        /**
         * Lecture counterpart of liveInit. It sends the user identity plus the lecture package id,
         * lecture id and lecture type kept in RoomModel, without course or lesson ids, and also
         * hands its body to the callback.
         */
        private fun lectureInit(callback: OnNewGroupLiveCallback<LiveInitEntity>) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("userId", RoomModel.getInstance().getSoldaDorId())
            requestParams.put("userName", RoomModel.getInstance().getUserName())
            requestParams.put("studentAvatar", RoomModel.getInstance().getStudentAvatar())
            requestParams.put("lecturePackageId", RoomModel.getInstance().lecturePackageId)
            requestParams.put("lectureId", RoomModel.getInstance().lectureId)
            requestParams.put("lectureType", RoomModel.getInstance().lectureType)
            requestParams.put("appTolVersion", RoomModel.getInstance().appTolVersion)
            ReportLog.log(TAG, "精品课接口request param = $requestParams")
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_LECTURE_INIT,
                requestParams,
                "lectureInit",
                LectureInitCallback(callback, requestParams)
            )
        }

        /**
         * Asks the server for the current live status. It sends both room ids and both staff ids
         * of the class from the room info, plus the user's own id as gsId.
         */
        fun liveStatus(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            // Kotlin's toString on a nullable value turns a missing room id into the text null.
            // With no room info, the body therefore carries assistantRoomId "null" instead of
            // leaving the key out; compare teacherId below.
            val assistantRoomId =
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            requestParams.put("assistantRoomId", assistantRoomId.toString())
            val teacehrRoomId =
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            requestParams.put("teacehrRoomId", teacehrRoomId.toString())
            val teacherId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            // teacherId is passed as a nullable value, and org.json removes the key when the value
            // put is null. With no class info, teacherId and assistantId are simply absent from
            // the body, while the two room keys above are still present.
            requestParams.put("teacherId", teacherId)
            val assistantId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantId()
            requestParams.put("assistantId", assistantId)
            requestParams.put("gsId", RoomModel.getInstance().getSoldaDorId())
            ReportLog.log(TAG, "liveStatus接口request param = $requestParams")
            GSRequest.startRequest(
                NewGroupLiveApi.newGroupLiveStatus,
                requestParams,
                "liveStatus",
                LiveStatusCallback(callback)
            )
        }

        /**
         * Loads the group's student results for the current lesson and teacher. The body is also
         * given to GetGroupStudentCallback.
         */
        fun getGroupStudent(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            val teacherId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            requestParams.put("teacherId", teacherId)

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_GROUP_CLASS_RESULT,
                requestParams,
                "getGroupStudent",
                GetGroupStudentCallback(callback, requestParams)
            )
        }

        /**
         * The caller builds the whole body. It is sent here without base parameters being added,
         * and the same object is given to the callback.
         */
        fun requestCheckReportStudent(
            params: JSONObject,
            callback: OnServerCallback
        ) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GROUP_CHECK_REPORT_STUDENT,
                params,
                "checkReportStudent",
                RequestCheckReportStudentCallback(callback, params)
            )
        }


        /**
         * Reads the praise list for the current praise log and class. logId comes straight from
         * RoomModel, so it must be set before this call.
         */
        fun getPraiseData(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("logId", RoomModel.getInstance().logId)
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_PRAISE_RESULT,
                requestParams,
                "getPraiseList",
                GetPraiseDataCallback(callback)
            )
        }

        /**
         * Reports likes that were accumulated locally since the last report.
         */
        fun getPraiseCount(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("logId", RoomModel.getInstance().logId)
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            // The pending count is copied into the body and then zeroed before the request starts,
            // so likes tapped after this call begin a new batch. For example, with tempLikeCount 7
            // the body carries count 7 and RoomModel then holds 0.
            requestParams.put("count", RoomModel.getInstance().tempLikeCount)
            RoomModel.getInstance().tempLikeCount = 0
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_PRAISE_COUNT,
                requestParams,
                "getPraiseCount",
                PraiseCountCallback(callback)
            )
        }

        /**
         * Fetches praise state for the assistant room within the teacher's room.
         */
        fun getPraiseStatus(callback: OnServerCallback) {
            // A missing room info is only logged, and the request is still sent. assistantId,
            // parentRoomId and roomId are then left out, because each chain yields null.
            if (RoomModel.getInstance()?.getRoomInfo() == null) {
                ReportLog.error("NewLiveService", "roomInfo == null")
            }
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            val assistantId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantId()
            requestParams.put("assistantId", assistantId)
            val roomId =
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            // As in most methods here, the teacher room id goes out as parentRoomId and the
            // assistant room id as roomId; liveStatus is the exception, with its own key names.
            requestParams.put("parentRoomId", roomId)
            val assistantRoomId =
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            requestParams.put("roomId", assistantRoomId)
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_PRAISE_STATUS,
                requestParams,
                "getPraiseStatus",
                PraiseStatusCallback(callback)
            )
        }

        /**
         * Sends an empty base body to the evaluate-record endpoint. voiceUrl is not part of the
         * request and is only handed to HandleVoiceCallback. getUploadToken uses the same endpoint
         * and tag with a different callback.
         */
        fun handleVoice(callback: OnServerCallback, voiceUrl: String?) {
            val requestParams = AxxOlBaseRequestParams().json
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_UPDATE_EVELUATE_RECORD,
                requestParams,
                "handleVoice",
                HandleVoiceCallback(callback, voiceUrl)
            )
        }


        /**
         * Uploads the recorded voice at voiceUrl using a token supplied by the caller, and reports
         * through UpdateVoiceListener wrapping the caller's listener.
         */
        fun updateVoice(updateToken: String, callback: OnServerCallback, voiceUrl: String?) {
            // Called right before Upload.upload, with the same 0 and 5000 arguments used in
            // uploadBase64ImageToCloud.
            CustomNetUtils.resetUpdateOutTimeAndRetry(0, 5000)
            Upload.upload(
                0,
                updateToken,
                voiceUrl,
                false,
                false,
                UpdateVoiceListener(false, callback)
            )
        }

        /**
         * Requests a recitation signature for STBaseConstants.userId rather than RoomModel's
         * student id. It takes no listener, so the result goes only to ReciteSignatureCallback.
         */
        fun requestReciteSignature() {
            val paramsMap = HashMap<String, String>()
            paramsMap["axgStudentId"] = STBaseConstants.userId
            var requestParams = AxxOlBaseRequestParams().getJson(paramsMap)
            GSRequest.startRequest(
                NewGroupLiveApi.RECITESIGNATURE, 2,
                requestParams, ReciteSignatureCallback()
            )
        }

        /**
         * Remaining re-sends for requestReciteSignature. It is shared process-wide through the
         * companion object and starts at 2.
         */
        var trycount = 2

        /**
         * Each call spends one try and re-sends while the count is above zero; the call that finds
         * it at zero sends nothing and restores it to 2. Starting from 2: the first call sends and
         * leaves 1, the second sends and leaves 0, and the third only resets to 2. Being internal,
         * it is reachable from anywhere in this module.
         */
        internal fun tryRequest() {
            if (trycount > 0) {
                trycount--
                requestReciteSignature()
            } else {
                trycount = 2

            }
        }


        /**
         * Generic request to a url chosen by the caller. The caller's params go through
         * AxxOlBaseRequestParams.getJson before sending, and the url is also given to
         * InteractiveDetailCallback.
         */
        fun reqInteractiveDetail(
            url: String,
            param: JSONObject,
            callback: OnServerCallback
        ) {
            GSRequest.startRequest(
                url,
                AxxOlBaseRequestParams().getJson(param),
                "reqInteractiveDetail",
                InteractiveDetailCallback(callback, url)
            )

        }

        /**
         * Fetches the final group-PK result for the current class, lesson and teacher room.
         */
        fun reqPKFinalResult(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            // groupPkEntity may be null, for example before any PK data is stored. The chain then
            // yields null and groupCode is left out of the body.
            requestParams.put("groupCode", RoomModel.getInstance().groupPkEntity?.getGroupCode())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_PK_RESULT,
                requestParams,
                "getGroupStudent",
                ReqPKFinalResultCallback(callback)
            )
        }

        /**
         * Fetches the result of one PK interaction, keyed by interactLogId, along with the same
         * class, group and room fields sent for the final result.
         */
        fun reqPKSingleResult(
            interactLogId: String?,
            callback: OnServerCallback
        ) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put("interactLogId", interactLogId)
            requestParams.put("groupCode", RoomModel.getInstance().groupPkEntity?.getGroupCode())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            // axgStudentId was already put above. JSONObject.put replaces the existing value, so
            // the body still holds a single axgStudentId.
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_PK_SINGLE_RESULT,
                requestParams,
                "reqPKSingleResult",
                ReqPKSingleResultCallback(callback)
            )
        }

        /**
         * Raises a hand for link-mic in a group class. linkmicLogId comes from
         * linkMicStatusEntity, so that key is absent until the entity is set. The room and
         * assistant fields let the request name the assistant room inside the teacher room.
         */
        fun raiseHand(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("linkmicLogId", RoomModel.getInstance().linkMicStatusEntity?.getLinkMicLogId())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            val assistantId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantId()
            requestParams.put("assistantId", assistantId)

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_LIAN_MAI_RAISE_HAND,
                requestParams,
                "raiseHand",
                RaiseHandCallback(callback)
            )
        }

        /**
         * Builds the same body as raiseHand, so both requests identify the same link-mic log and
         * rooms; only the endpoint and callback differ.
         */
        fun cancelRaiseHand(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("linkmicLogId", RoomModel.getInstance().linkMicStatusEntity?.getLinkMicLogId())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            val assistantId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantId()
            requestParams.put("assistantId", assistantId)

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_LIAN_MAI_CANCEL_RAISE_HAND,
                requestParams,
                "cancel_raise_hand",
                CancelRaiseHandCallback(callback)
            )
        }

        /**
         * Fetches combo data for the given student id, which may differ from the current student.
         * The exercise log id is taken from the room status.
         */
        fun getComboData(sourceType: Int, axgStudentId: String?, callback: OnServerCallback) {
            ReportLog.log("LianDui_", "req getComboData() sourceType=  $sourceType")
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "teacherId",
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            )
            requestParams.put("axgStudentId", axgStudentId)
            requestParams.put(
                "logId",
                RoomModel.getInstance().getRoomStatus()?.getTeachingExerciseLogId()
            )
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            // groupCode is the assistant room's sub-group id and is sent only for small-group
            // classes. For other classes the key is absent even when a sub-group id exists.
            if (RoomModel.getInstance().isSmallGroupClass) {
                val juniorGroupId = RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getSubGroupId()
                requestParams.put("groupCode", juniorGroupId)
            }

            // courseTypeFlag is the same flag requestLiveInfo uses to choose between live and
            // lecture init.
            requestParams.put("courseType", RoomModel.getInstance().courseTypeFlag)

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_LIAN_DUI,
                requestParams,
                "getComboData",
                ComboDataCallback(callback)
            )
        }

        /**
         * Fetches question points for a playback window. startTime and endTime come from the
         * playback info, so a null playback sends neither key. This request uses lessonId and
         * studentId where most others use diyLessonId and axgStudentId.
         */
        fun getQuestionPointList(
            playback: IGslPlayback?,
            callback: OnServerCallback
        ) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("lessonId", RoomModel.getInstance().getLessonId())
            requestParams.put("studentId", RoomModel.getInstance().getStudentId())
            val startTime = playback?.getInfo()?.getStartTime()
            requestParams.put("startTime", startTime)
            val endTime = playback?.getInfo()?.getEndTime()
            requestParams.put("endTime", endTime)
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            ReportLog.log(TAG, "获取疑问点接口参数 = $requestParams")
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_QUESTION_POINT_LIST,
                requestParams,
                "NEW_LIVE_GET_QUESTION_POINT_LIST",
                QuestionPointListCallback(callback)
            )
        }

        /**
         * Submits a marked question point, with the snapshot url as imageUrl and the caller's
         * server time as markerTimePoint, plus course, class, lesson, teacher and room
         * identifiers.
         */
        fun submitSnapshotResult(
            mGslServerTime: Long,
            mSnapshotUrl: String,
            callback: OnServerCallback
        ) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            requestParams.put("lessonId", RoomModel.getInstance().getLessonId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put(
                "teacherId",
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            )
            requestParams.put("studentId", RoomModel.getInstance().getStudentId())
            requestParams.put("imageUrl", mSnapshotUrl)
            // mGslServerTime is put as the given Long, with no conversion or rounding here.
            requestParams.put("markerTimePoint", mGslServerTime)
            requestParams.put("courseType", RoomModel.getInstance().courseTypeFlag)
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_SUBMIT_MARK_QUESTION_POINT,
                requestParams,
                "submitSnapshotResult",
                SubmitSnapshotResultCallback(callback)
            )
        }

        /**
         * 获取上传 token
         */
        fun getUploadToken(callback: OnServerCallback) {
            // Uses the same endpoint, empty body and tag as handleVoice; only the callback,
            // UploadTokenCallback, differs.
            val requestParams = AxxOlBaseRequestParams().json
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_UPDATE_EVELUATE_RECORD,
                requestParams,
                "handleVoice",
                UploadTokenCallback(callback)
            )
        }

        /**
         * Uploads base64 image data under the given name with a token, reporting through
         * UploadBase64ImageListener. A null bitmapToBase64 is passed on to Upload as it is.
         */
        fun uploadBase64ImageToCloud(
            token: String,
            bitmapToBase64: String?,
            name: String,
            callback: OnServerCallback
        ) {
            // Same call and arguments as in updateVoice, made before the upload starts.
            CustomNetUtils.resetUpdateOutTimeAndRetry(0, 5000)
            Upload.upload(
                0,
                token,
                bitmapToBase64,
                name,
                false,
                UploadBase64ImageListener(false, callback)
            )
        }

        /**
         * Tells the server the student entered a room, with both rooms, both staff ids and both
         * student ids.
         */
        fun reportStudentEnterRoom(isFirst: Boolean = false) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put(
                "teacherId",
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            )
            requestParams.put(
                "assistantId",
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantId()
            )
            requestParams.put("gsId", RoomModel.getInstance().getSoldaDorId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            // On first entry, switchRoom is the value stored in the room status. On later calls it
            // is derived from the current mode: "1" for TEACHER_LIVING and "2" for any other mode,
            // including null. For example, a plain reportStudentEnterRoom() during assistant live
            // sends "2". The check uses identity (===), so it matches only the exact
            // TEACHER_LIVING instance.
            val switchRoom = if (isFirst) {
                RoomModel.getInstance().getRoomStatus()?.getSwitchRoom()
            } else {
                if (RoomModel.getInstance().getLiveStatusMode() === LiveStatusMode.TEACHER_LIVING) {
                    "1"
                } else {
                    "2"
                }
            }
            requestParams.put("switchRoom", switchRoom)
            // There is no caller listener; the body goes only to StudentEnterRoomCallback.
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_STUDENT_ENTER_ROOM,
                requestParams,
                "studentEnterRoom",
                StudentEnterRoomCallback(requestParams)
            )
        }

        /**
         * Loads the dialog-topic detail for the current exercise, identified by the room status's
         * exercise id and source.
         */
        fun fetchEnglishDialogDetail(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("topicId", RoomModel.getInstance().getRoomStatus()?.getExerciseId())
            requestParams.put("source", RoomModel.getInstance().getRoomStatus()?.getSource())
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            // Unlike getComboData, this puts groupCode for every class type; the key is absent
            // only when the sub-group id is null.
            requestParams.put(
                "groupCode", RoomModel.getInstance()
                    .getRoomInfo()?.getAssistantLiveRoomSignDto()?.getSubGroupId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put(
                "logId",
                RoomModel.getInstance().getRoomStatus()?.getTeachingExerciseLogId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            // playType is 2 while a playback is shown and 1 otherwise; getAiScoreOrSettlement and
            // fetchEvaluateResultData use the same rule.
            requestParams.put("playType", if (RoomModel.getInstance().isShowPlayback()) 2 else 1)
            requestParams.put(
                "studentName",
                RoomModel.getInstance().getRoomInfo()?.getLiveRoomUserInfo()?.getUserName()
            )
            requestParams.put("studentAvatar", RoomModel.getInstance().getStudentAvatar())
            requestParams.put("courseType", RoomModel.getInstance().courseTypeFlag)
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_INTERACT_TOPIC_DETAIL,
                requestParams,
                "fetchEnglishDialogDetail",
                EnglishDialogDetailCallback(callback)
            )
        }

        /**
         * Asks the server to align live time, sending the lesson's start and end along with course
         * and user ids.
         */
        fun alignLiveTime(callback: OnNewGroupLiveCallback<LiveTimeEntity>) {
            val lessonStartTime =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLessonStartTime()
            val lessonEndTime = RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLessonEndTime()
            // The body is a String-to-String map, so the times go through toString. A missing
            // lesson start or end becomes the text "null" rather than an absent key.
            val requestParams = mutableMapOf<String, String>(
                "courseId" to RoomModel.getInstance().getCourseId(),
                "diyLessonId" to RoomModel.getInstance().getDiyLessonId(),
                "lessonStartTime" to lessonStartTime.toString(),
                "lessonEndTime" to lessonEndTime.toString(),
                "userId" to RoomModel.getInstance().getSoldaDorId(),
                "axgStudentId" to RoomModel.getInstance().getStudentId()
            )
            // Unlike the other methods, this one uses startPostRequest with a plain map instead of
            // startRequest with a JSON body.
            GSRequest.startPostRequest(
                NewGroupLiveApi.NEW_LIVE_ALIGN_SERVER_TIME,
                2,
                requestParams,
                "alignLiveTime",
                AlignLiveTimeCallback(callback)
            )
        }

        /**
         * Shortcut for topic type 1. It leaves talkEnd, settlement and sentenceId at their
         * defaults, and since those are sent only for topic type 2, a type-1 body never carries
         * isTalkEnd, talkSettlement or sentenceId.
         */
        fun getAiScoreAndDiamond(totalData: String?, callback: OnServerCallback) {
            getAiScoreOrSettlement(totalData, callback = callback, topicType = 1)
        }

        /**
         * @param result
         * @param talkEnd false --->录音中, true --->录音结束
         * @param settlement false --->中途点击录音 ，true--->到时间自动关闭结算
         */
        fun getAiScoreOrSettlement(
            result: String?, talkEnd: Boolean? = true,
            settlement: Boolean? = false,
            sentenceId: String? = null,
            callback: OnServerCallback,
            topicType: Int?
        ) {
            // Submits an answer for AI scoring. The body holds the answer text plus class, course,
            // room, teacher and tutor identity, with interactType always "2".
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("answer", result)
            requestParams.put("source", RoomModel.getInstance().getRoomStatus()?.getSource())
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            val name =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getName()
            requestParams.put("className", name)
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put(
                "logId",
                RoomModel.getInstance().getRoomStatus()?.getTeachingExerciseLogId()
            )
            requestParams.put("questionId", RoomModel.getInstance().getRoomStatus()?.getExerciseId())
            val userName =
                RoomModel.getInstance().getRoomInfo()?.getLiveRoomUserInfo()?.getUserName()
            requestParams.put("studentName", userName)
            val teacherId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            requestParams.put("teacherId", teacherId)
            val teacherName =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherName()
            requestParams.put("teacherName", teacherName)
            val associateName =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantName()
            requestParams.put("tutorName", associateName)
            val assistantId =
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getAssistantId()
            requestParams.put("tutorId", assistantId)
            requestParams.put("playType", if (RoomModel.getInstance().isShowPlayback()) 2 else 1)
            requestParams.put("interactType", "2")
            val userLectureId =
                RoomModel.getInstance()?.getRoomInfo()?.getCourseLessonDto()?.getUserLectureId()
            requestParams.put("userLectureId", userLectureId)
            val roomId =
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()

            requestParams.put("parentRoomId", roomId)
            requestParams.put("gsId", RoomModel.getInstance().getSoldaDorId())

            // Same small-group rule as getComboData: groupCode is added only for small-group
            // classes.
            if (RoomModel.getInstance().isSmallGroupClass) {
                val juniorGroupId = RoomModel.getInstance().getRoomInfo()
                    ?.getAssistantLiveRoomSignDto()?.getSubGroupId()
                requestParams.put("groupCode", juniorGroupId)
            }

            // Only topic type 2 adds the recording state. For example, topicType 2 with talkEnd
            // false, settlement false and sentenceId "s1" sends isTalkEnd false, talkSettlement
            // false and sentenceId "s1". A null sentenceId, the default, leaves that key out; any
            // other topicType, null included, adds none of the three.
            if (topicType == 2) {
                requestParams.put("isTalkEnd", talkEnd)//false--->录音中 true--->录音结束
                requestParams.put("talkSettlement", settlement)
                requestParams.put("sentenceId", sentenceId)
            }

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_SUBMIT_EVALUATE,
                requestParams,
                "getAiScoreOrSettlement",
                AiScoreCallback(callback)
            )
        }



        /**
         * Reports an abnormal exit from the English dialog with the caller's exit type and reason.
         * The reason is also given to EnglishDialogErrorExitCallback, and there is no caller
         * listener.
         */
        fun englishDialogErrorExit(exitType: Int, outReason: String?) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "teacherId",
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()
                    ?.getTeacherId()
            )
            // teacherType is 2 only in ASSISTANT_LIVING mode and 1 in every other mode, including
            // a null mode. As in reportStudentEnterRoom, the comparison is by identity.
            requestParams.put(
                "teacherType",
                if (RoomModel.getInstance().getLiveStatusMode() !== LiveStatusMode.ASSISTANT_LIVING) 1 else 2
            )
            requestParams.put(
                "logId",
                RoomModel.getInstance().getRoomStatus()?.getTeachingExerciseLogId()
            )
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            if (RoomModel.getInstance().isSmallGroupClass) {
                val juniorGroupId =
                    RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getSubGroupId()
                requestParams.put("groupCode", juniorGroupId)
            }
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put("outType", exitType)
            requestParams.put("outReason", outReason)
            requestParams.put("courseType", RoomModel.getInstance().courseTypeFlag)
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_ENGLISH_DIALOG_ERROR_EXIT,
                requestParams,
                "englishDialogErrorExit",
                EnglishDialogErrorExitCallback(outReason)
            )
        }

        /**
         * Sends a caller-built body as it is to the interaction-question retry endpoint, under the
         * tag getLastPushLogStatus.
         */
        fun requestLiveInteractionQuestionInfo(
            requestParams: JSONObject,
            callback: OnServerCallback
        ) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_STUDENT_RETRY_INTERACTION_QUESTION,
                requestParams,
                "getLastPushLogStatus",
                LiveInteractionQuestionCallback(callback)
            )

        }

        /**
         * Sends a caller-built body to the evaluation-popup endpoint; nothing from RoomModel is
         * added here.
         */
        fun requestEvaluationPopup(requestParams: JSONObject, callback: OnServerCallback) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_EVALUATION_POP,
                requestParams,
                "pop",
                RequestEvaluationPopupCallback(callback)
            )
        }


        /**
         * Sends a caller-built body to fetch finish-class dialog rules; nothing from RoomModel is
         * added here.
         */
        fun getFinishClassDialogRule(params: JSONObject, callback: OnServerCallback) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_FINISH_CLASS_RULES,
                params,
                "rules",
                FinishClassDialogRuleCallback(callback)
            )
        }

        /**
         * Sends a caller-built body to fetch the teacher comment tag list. It shares the tag
         * "query" with requestSaveEvaluation.
         */
        fun getTeacherCommentTagList(requestParams: JSONObject, callback: OnServerCallback) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_TEACHER_TAG_LIST,
                requestParams,
                "query",
                GetTeacherCommentTagListCallback(callback)
            )
        }


        /**
         * Saves an evaluation from a caller-built body, under the same "query" tag as
         * getTeacherCommentTagList.
         */
        fun requestSaveEvaluation(requestParams: JSONObject, callback: OnServerCallback) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_SAVE_EVALUATION,
                requestParams,
                "query",
                SaveEvaluationCallback(callback)
            )
        }


        /**
         * Reads the student's diamond count for the current course and lesson. The body is also
         * given to DiamondsCallback.
         */
        fun getDiamonds(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("roomId", RoomModel.getInstance().getCourseId())
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_DIAMOND_NUM,
                requestParams,
                "NEW_LIVE_GET_DIAMOND_NUM",
                DiamondsCallback(callback, requestParams)
            )
        }

        /**
         * Sends course and student ids, without diyLessonId, and takes no listener. The result
         * goes only to LiveRefreshTokenCallback.
         */
        fun liveRefreshToken() {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("roomId", RoomModel.getInstance().getCourseId())
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_GET_DIAMOND_NUM,
                requestParams,
                "liveRefreshToken",
                LiveRefreshTokenCallback()
            )
        }

        /**
         * Generic post for hybrid pages under the tag "gsfetch". The caller's params go through
         * getJson, and the GSHybridCallback, which may be null, is given with the url to
         * ChannelPostCallback.
         */
        fun channelPostReqeust(
            url: String,
            param: JSONObject,
            callback: GSHybridCallback?
        ) {
            GSRequest.startRequest(
                url,
                AxxOlBaseRequestParams().getJson(param),
                "gsfetch",
                ChannelPostCallback(callback, url)
            )
        }

        /**
         * Raises a hand in a lecture course. linkmicLogId comes from lectureLinkMicEntity rather
         * than the linkMicStatusEntity used by raiseHand, and the request also sends the student's
         * and assistant's names.
         */
        fun lectureStudentRaiseHand(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("lessonId", RoomModel.getInstance().getLessonId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("linkmicLogId", RoomModel.getInstance().lectureLinkMicEntity?.getLinkMicLogId())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put(
                "studentName",
                RoomModel.getInstance().getRoomInfo()?.getLiveRoomUserInfo()?.getUserName()
            )
            requestParams.put(
                "assistantName",
                RoomModel.getInstance().getRoomInfo()?.getCourseLessonDto()?.getLearningClassDto()?.getAssistantName()
            )

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_LECTURE_RAISE_HAND,
                requestParams,
                "lecture_raise_hand",
                LectureRaiseHandCallback(callback)
            )
        }

        /**
         * Cancels a lecture raise hand, with the same course, lesson, link-mic log and room ids as
         * lectureStudentRaiseHand but without the names.
         */
        fun lectureStudentCancelRaiseHand(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("lessonId", RoomModel.getInstance().getLessonId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("linkmicLogId", RoomModel.getInstance().lectureLinkMicEntity?.getLinkMicLogId())
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())

            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_LECTURE_CANCEL_HAND,
                requestParams,
                "lecture_cancel_hand",
                LectureCancelRaiseHandCallback(callback)
            )
        }

        /**
         * Reports the caller's status string for the current student and lesson. There is no
         * listener; StudentStatusReportCallback alone receives the result.
         */
        fun reportStudentStatusInfo(status: String) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            requestParams.put("lessonId", RoomModel.getInstance().getLessonId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put("status", status)
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_STUDENT_STATUS_REPORT,
                requestParams,
                "studentStatusReport",
                StudentStatusReportCallback()
            )
        }

        /**
         * Sends a caller-built body to request opening the student's audio.
         */
        fun requestStudentAudio(
            param: JSONObject,
            callback: OnServerCallback
        ) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_STUDENT_OPEN_AUDIO,
                param,
                "requestAudio",
                StudentAudioCallback(callback)
            )

        }

        /**
         * Sends a caller-built body to the audio-approval endpoint.
         */
        fun requestStudentApprovalAudio(
            param: JSONObject,
            callback: OnServerCallback
        ) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_STUDENT_APPROVAL_AUDIO,
                param,
                "approvalAudio",
                StudentApprovalAudioCallback(callback)
            )

        }

        /**
         * Sends a caller-built body to fetch student info, under the tag "studentList".
         */
        fun requestSmallStoveStudentInfo(
            param: JSONObject,
            callback: OnServerCallback
        ) {
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_STUDENT_INFO,
                param,
                "studentList",
                RequestSmallStoveStudentInfoCallback(callback)
            )

        }

        /**
         * Builds the same body as fetchEnglishDialogDetail and sends it to the dialog result-data
         * endpoint, so both requests identify the same topic, log and rooms.
         */
        fun fetchEvaluateResultData(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("topicId", RoomModel.getInstance().getRoomStatus()?.getExerciseId())
            requestParams.put("source", RoomModel.getInstance().getRoomStatus()?.getSource())
            requestParams.put("courseId", RoomModel.getInstance().getCourseId())
            requestParams.put("diyLessonId", RoomModel.getInstance().getDiyLessonId())
            requestParams.put("classId", RoomModel.getInstance().getClassId())
            requestParams.put(
                "groupCode", RoomModel.getInstance()
                    .getRoomInfo()?.getAssistantLiveRoomSignDto()?.getSubGroupId()
            )
            requestParams.put("axgStudentId", RoomModel.getInstance().getStudentId())
            requestParams.put(
                "logId",
                RoomModel.getInstance().getRoomStatus()?.getTeachingExerciseLogId()
            )
            requestParams.put(
                "parentRoomId",
                RoomModel.getInstance().getRoomInfo()?.getTeacherLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put(
                "roomId",
                RoomModel.getInstance().getRoomInfo()?.getAssistantLiveRoomSignDto()?.getRoomId()
            )
            requestParams.put("playType", if (RoomModel.getInstance().isShowPlayback()) 2 else 1)
            requestParams.put(
                "studentName",
                RoomModel.getInstance().getRoomInfo()?.getLiveRoomUserInfo()?.getUserName()
            )
            requestParams.put("studentAvatar", RoomModel.getInstance().getStudentAvatar())
            requestParams.put("courseType", RoomModel.getInstance().courseTypeFlag)
            GSRequest.startRequest(
                NewGroupLiveApi.NEW_LIVE_ENGLISH_DIALOG_RESULT_DATA,
                requestParams,
                "fetchEvaluateResultData",
                EvaluateResultDataCallback(callback)
            )
        }

        /**
         * Requests an upload token with a base body built from an empty map. It reuses the tag
         * "studentEnterRoom" that reportStudentEnterRoom also uses.
         */
        fun getToken(callback: OnServerCallback) {
            val paramsMap = HashMap<String, String>()
            var requestParams = AxxOlBaseRequestParams().getJson(paramsMap)
            GSRequest.startRequest(
                NewGroupLiveApi.OBTAIN_UPLOAD_TOKEN, 1,
                requestParams, "studentEnterRoom", GetTokenCallback(callback)
            )
        }

        /**
         * Submits homework pictures. Every id comes from the HomeworkEntity accessors rather than
         * RoomModel, so the entity must carry the room, question, homework, student and parent
         * room values.
         */
        fun submitPic(
            tempUpload: ArrayList<String>,
            homeworkEntity: HomeworkEntity,
            callback: OnServerCallback
        ) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("roomId", homeworkEntity.getR())
            requestParams.put("questionId", homeworkEntity.getQ())
            // JSONArray keeps the list order, one element per uploaded string; an empty tempUpload
            // list sends an empty array.
            requestParams.put("questionAnswers", JSONArray(tempUpload))
            requestParams.put("homeworkId", homeworkEntity.getH())
            requestParams.put("axgStudentId", homeworkEntity.getA())
            requestParams.put("parentRoomId", homeworkEntity.getP())

            GSRequest.startRequest(
                NewGroupLiveApi.OBTAIN_SUBMIT_PIC, requestParams,
                "submitPic", SubmitPicCallback(callback)
            )
        }

        /**
         * Submits one lecture picture url, with room, student and log ids taken from the
         * HomeworkEntity.
         */
        fun submitLecturePic(
            url: String,
            homeworkEntity: HomeworkEntity,
            callback: OnServerCallback
        ) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("parentRoomId", homeworkEntity.getP())
            requestParams.put("roomId", homeworkEntity.getR())
            requestParams.put("axgStudentId", homeworkEntity.getA())
            requestParams.put("logId", homeworkEntity.getL())
            requestParams.put("pictureUrl", url)

            GSRequest.startRequest(
                NewGroupLiveApi.SUBMIT_LECTURE_PIC, requestParams,
                "submitLecturePic", SubmitLecturePicCallback(callback)
            )
        }

        /**
         * Requests video init for RoomModel's class code and lesson number.
         */
        fun getVideoInit(callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("classCode", RoomModel.getInstance().getClassCode())
            requestParams.put("lessonNum", RoomModel.getInstance().lessonNo)

            GSRequest.startRequest(
                NewGroupLiveApi.VIDEO_INIT, requestParams,
                "getVideoInit", GetVideoInitCallback(callback)
            )
        }

        /**
         * Reports video progress with the caller's position and finished values, sent as given. It
         * uses the same class code and lesson number as getVideoInit, and the same tag.
         */
        fun uploadVideoReport(position: Int, finished: Int, callback: OnServerCallback) {
            val requestParams = AxxOlBaseRequestParams().json
            requestParams.put("classCode", RoomModel.getInstance().getClassCode())
            requestParams.put("lessonNum", RoomModel.getInstance().lessonNo)
            requestParams.put("position", position)
            requestParams.put("finished", finished)

            GSRequest.startRequest(
                NewGroupLiveApi.VIDEO_REPORT, requestParams,
                "getVideoInit", UploadVideoReportCallback(callback)
            )
        }

        /**
         * Restores the current student's combo state from the room status; nothing happens when
         * the room status is null.
         */
        internal fun handleLianduiData() {
            val roomStatus = RoomModel.getInstance().getRoomStatus()
            if (roomStatus != null) {
                val comboCount = roomStatus.getComboCount()
                //服务器响应的String
                val comboTag = roomStatus.getComboTag()
                // The combo count and tag are stored under RoomModel's current student id.
                RoomModel.getInstance().saveLianduiData(
                    RoomModel.getInstance().getStudentId(),
                    comboCount,
                    comboTag
                )
            }
        }

        /**
         * Restores combo state for each group member from a list of lesson entities; an empty list
         * only writes the log line.
         */
        internal fun handleLianduiData(list: List<SmallGroupLessonEntity>) {
            NGLog.d("LianDui_", "getGroupStudent, 小组课状态恢复")
            for (entity in list) {
                val axgStudentId = entity.axgStudentId
                // Entries with a null or empty student id are skipped with a warning, so one bad
                // entry does not stop the rest of the list from being saved.
                if (axgStudentId == null || axgStudentId.isEmpty()) {
                    NGLog.w("LianDui_", "小组课状态恢复 studentId==null")
                    continue
                }
                RoomModel.getInstance().saveLianduiData(axgStudentId, entity.comboCount, entity.comboTag)
            }
        }


    }


}
