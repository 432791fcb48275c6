/*
 * Fetches report details through a StudyApiService built once per repository against
 * Variables.domain. It hands the suspend call to the inherited execute, whose HttpResult the
 * presenter splits into Success and Error.
 */
package com.soldador.study.ui.report

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.ReportDetailsEntity

class StudyReportRepository : BaseRepository(), StudyReportContract.Model {

    private val service = GN.getService(StudyApiService::class.java, Variables.domain, false)

    override suspend fun getReportDetails(cardCode: String): HttpResult<ReportDetailsEntity> {
        return execute { service.getReportDetails(cardCode) }
    }
}
