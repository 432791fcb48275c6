/*
 * Adapts a NewGroupJsonCallback carrying a LiveTimeEntity to an OnNewGroupLiveCallback. A parsed
 * response with data goes to onOK, while a missing payload or a transport error goes to onError
 * with the code.
 */
package com.soldador.newgrouplive.service

import com.soldador.newgrouplive.service.callback.NewGroupJsonCallback
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback
import com.soldador.newgrouplive.service.entity.LiveTimeEntity
import com.soldador.newgrouplive.service.entity.NewGroupHttpResponse
import com.lzy.okgo.model.Response

class AlignLiveTimeCallback(private val callback: OnNewGroupLiveCallback<LiveTimeEntity>) :
    NewGroupJsonCallback<LiveTimeEntity>() {
    override fun onResponseSuccess(httpResponse: Response<*>?, code: Int, response: NewGroupHttpResponse<LiveTimeEntity?>) {
        // A success envelope without data still counts as a failure and is reported with the
        // server's msg.
        if (response.data == null) {
            callback.onError(code, response.msg)
        } else {
            callback.onOK(response.data!!)
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        callback.onError(code, message)
    }
}
