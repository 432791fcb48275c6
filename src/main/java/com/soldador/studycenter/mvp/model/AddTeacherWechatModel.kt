/*
 * Fetches the add-teacher-wechat data for one course and hands it to an OnServerCallback.
 * loadAddTeacherWechat builds a two-entry parameter map from the logged-in student id and the
 * course id, then starts the request through GSRequest. It maps the JSON callback onto the
 * caller's onOK or onError.
 */
package com.soldador.studycenter.mvp.model

import com.soldador.axxolcomm.mvp.model.BaseModel
import com.soldador.studycenter.StudyCenterApi
import com.soldador.studycenter.base.callback.ConverterJsonCallback
import com.soldador.studycenter.base.callback.OnServerCallback
import com.soldador.studycenter.data.AddTeacherWechatEntity
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.mvp.contract.AddTeacherWechatConstract
import com.solvadex.net.GSRequest
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response

class AddTeacherWechatModel : BaseModel(), AddTeacherWechatConstract.IModel {
    override fun loadAddTeacherWechat(courseId: String, callback: OnServerCallback<AddTeacherWechatEntity>) {
        val map = HashMap<String, String>()
        map["axgStudentId"] = STBaseConstants.userId
        map["courseId"] = courseId
        // The request carries the tag "addTeacherWechat" and the numeric argument 2, both passed
        // to GSRequest unchanged.
        GSRequest.startRequest(StudyCenterApi.add_teacher_wechat, 2, map, "addTeacherWechat",
                object : ConverterJsonCallback<AddTeacherWechatEntity>() {
                    override fun onResponseSuccess(response: Response<*>?, code: Int, result: HttpResponseParse<AddTeacherWechatEntity>) {
                        // A parsed reply with a null body counts as a failure and reports failMsg,
                        // or an empty string, with the same code.
                        if (result.body != null) {
                            callback.onOK(result.body?: AddTeacherWechatEntity())
                        } else {
                            callback.onError(code, result.failMsg?:"")
                        }
                    }

                    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                        // A null message becomes an empty string, so the caller never receives
                        // null here.
                        callback.onError(code, message?:"")
                    }
                })
    }
}
