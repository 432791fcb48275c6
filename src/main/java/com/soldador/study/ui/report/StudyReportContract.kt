/*
 * Defines the report screen's MVP contract: the presenter starts a load by card code, the model
 * suspends for an HttpResult, and the view gets details or an error signal.
 */
package com.soldador.study.ui.report

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.ReportDetailsEntity

interface StudyReportContract {
    interface View : GSBaseView {
        fun setReportDetails(entity: ReportDetailsEntity)

        fun serverError()
    }

    interface Presenter {

        fun getReportDetails(cardCode: String)
    }

    interface Model {

        suspend fun getReportDetails(
                cardCode: String): HttpResult<ReportDetailsEntity>
    }
}
