/*
 * The model's suspend getListInfo returns the body as a raw String inside HttpResponseParse, and
 * the caller parses it.
 */
package com.soldador.studycenter.mvp.contract

import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.mvp.base.view.BaseMuiltStatusView

/** The study materials page. */
interface ResDownloadConstract {
    interface View<T> : BaseMuiltStatusView<T> {
        fun refreshData(data: List<T>)
    }

    interface model {
        suspend fun getListInfo(): HttpResponseParse<String>
    }
}
