package com.soldador.specialcourse.activity

import com.lzy.okgo.model.Response
import com.solvadex.base.event.EventBean
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.soldador.specialcourse.bean.PrePrewardBean
import com.soldador.specialcourse.event.SpecialCourseEventType
import org.greenrobot.eventbus.EventBus

/**
 * The answer to a watch-time upload (englishPreparation/insert): when it earned coins (goldStauts 1)
 * it posts event 359 with goldCount and then TASK_COMPLETE, as PlayBackActivity's upload does.
 * Error answers are ignored.
 */
class UploadPlayTimeCallback : GSJsonCallback<PrePrewardBean>() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, httpResponse: GSHttpResponse<PrePrewardBean>) {
        val prePrewardBean = httpResponse.body ?: return
        if (prePrewardBean.goldStauts == 1) {
            val eventBean = EventBean(359)
            eventBean.arg1 = prePrewardBean.goldCount
            EventBus.getDefault().post(eventBean)
            EventBus.getDefault().post(EventBean(SpecialCourseEventType.TASK_COMPLETE))
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
    }
}
