/*
 * Builds the sign-in request from the current state of the RoomModel singleton, sends it to the
 * sign-in endpoint through GSRequest, and hands the result to the caller's
 * VoteNetService.NewLiveCallback. The parameters are read anew on each call, so they reflect
 * whatever room, lesson and student RoomModel holds at that moment.
 */
package com.soldador.newgrouplive.model

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.SignInContract
import com.soldador.newgrouplive.mvp.model.BaseModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject

class SignInModel : BaseModel(), SignInContract.SignInModel {

    override fun signIn(callback: VoteNetService.NewLiveCallback) {
        // Every value is read through safe calls, so a missing room, roomInfo or nested dto yields
        // null, and org.json's put with a null value removes the key. Such fields are left out of
        // the request rather than sent as null.
        val params = JSONObject().apply {
            put("classId", RoomModel.getInstance()?.roomInfo?.courseLessonDto?.learningClassDto?.id)
            put("courseId", RoomModel.getInstance()?.courseId)
            put("diyLessonId", RoomModel.getInstance()?.diyLessonId)
            put("gsId", RoomModel.getInstance()?.soldaDorId)
            put("lessonId", RoomModel.getInstance()?.lessonId)
            put("roomId", RoomModel.getInstance()?.roomInfo?.teacherLiveRoomSignDto?.roomId)
            put("axgStudentId", RoomModel.getInstance()?.studentId)
            put("userLectureId", RoomModel.getInstance()?.roomInfo?.courseLessonDto?.userLectureId)
            put("lessonStartTime", RoomModel.getInstance()?.roomInfo?.courseLessonDto?.lessonStartTime)
            put("lessonEndTime", RoomModel.getInstance()?.roomInfo?.courseLessonDto?.lessonEndTime)
        }
        NGLog.d("voteCommitData = $params")
        // The success path passes the full response text on, and the error path forwards its
        // arguments to the caller.
        GSRequest.startRequest(NewGroupLiveApi.NEW_LIVE_SIGN_IN, params, "NEW_LIVE_COMMIT_VOTE", object : AbsGsCallback<String>() {
            override fun onSuccess(body: String?) {
                // A null or empty body goes to onDataEmpty. Any other body must be a JSON object,
                // because the JSONObject constructor throws JSONException otherwise.
                // The card reads the whole answer (code, msg, data), not only its data part (body).
                if (mResponse.isNullOrEmpty()) {
                    callback.onDataEmpty()
                } else {
                    callback.onDataSuccess(JSONObject(mResponse))
                }
            }

            // The raw response, code and message are forwarded unchanged, so the caller decides
            // how to report a failed sign-in.
            override fun onError(response: Response<String>?, code: Int, msg: String?) {
                callback.onResponseError(response, code, msg)
            }
        })
    }
}
