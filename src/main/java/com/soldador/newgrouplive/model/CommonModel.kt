/*
 * Requests the course card for the current live lesson. It reads the room, course, custom-lesson
 * and lesson ids from the shared RoomModel singleton at call time, posts them through GSRequest,
 * and passes the result to the caller's OnServerCallback. The class is open, so other live models
 * inherit this request beside their own.
 */
package com.soldador.newgrouplive.model

import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.CommonLiveBaseConstract
import com.soldador.newgrouplive.mvp.model.BaseModel
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.service.entity.NewGroupHttpResponse
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback

/**
 * <pre>
 *     desc   : 获取课程卡片
 * </pre>
 */
open class CommonModel : BaseModel(), CommonLiveBaseConstract.IModel {

    override fun courseCardInfo(callback: OnServerCallback) {
        val mRequestParams = AxxOlBaseRequestParams()
        val requestJson = mRequestParams.json
        // The room id comes from the assistant room sign; if any link in the chain is null,
        // org.json put with a null value drops the key instead of storing it.
        requestJson.put(
            "roomId",
            RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId
        )
        requestJson.put("courseId", RoomModel.getInstance().courseId)
        requestJson.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        requestJson.put("lessonId", RoomModel.getInstance().lessonId)

        // The "course_card_info" string is passed with the request as its tag.
        GSRequest.startRequest(
            NewGroupLiveApi.NEW_LIVE_COURSE_CARD_INFO,
            requestJson,
            "course_card_info", object : AbsGsCallback<CourseCardInfo>() {
                // The answer's card goes on in the form the presenter reads: a response whose data is the card.
                override fun onSuccess(body: CourseCardInfo?) {
                    callback.onOK(NewGroupHttpResponse(data = body))
                }

                override fun onError(code: Int, message: String?, body: String?) {
                    // Only the error code and message go on; the raw error body is dropped.
                    callback.onFail(code, message)
                }
            }
        )
    }
}
