/*
 * Parses the teacher comment-tag response into a BaseResponseEntity of TeacherTagEntity and passes
 * its data to the caller. Otherwise it reports a fixed tag-loading failure message.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.BaseResponseEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class GetTeacherCommentTagListCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(httpResponse: Response<*>?, status: Int, response: String) {
        // Any Gson exception becomes null, so bad JSON and a null parse result take the same error
        // path.
        val entity: BaseResponseEntity<TeacherTagEntity>? = try {
            Gson()
                .fromJson(
                    response,
                    object : TypeToken<BaseResponseEntity<TeacherTagEntity>>() {}.type
                )
        } catch (e: Exception) {
            null
        }
        if (entity == null) {
            callback.onError(
                status,
                "评价标签获取失败"
            )
            return
        }
        // The envelope's own status is not checked here, so any body that parses reaches onOK with
        // its data.
        callback.onOK(entity.data)
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        callback.onError(
            code,
            "评价标签获取失败"
        )
        // The caller is told of the failure before the log entry naming the tag-list URL is
        // written.
        ReportLog.error(
            "NewLiveService",
            "接口异常: url = ${NewGroupLiveApi.NEW_LIVE_TEACHER_TAG_LIST} code = $code message = $message"
        )
    }
}
