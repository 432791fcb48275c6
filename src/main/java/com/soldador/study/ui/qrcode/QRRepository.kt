/*
 * Sends the scan request: the parameter map becomes a request body posted through StudyApiService,
 * and the base class's execute wraps the call into an HttpResult.
 */
package com.soldador.study.ui.qrcode

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.QRParEntity

class QRRepository : BaseRepository(), QRContract.Model {

    /**
     * The domain is read once, when the repository is created, and the same service serves every
     * later request.
     */
    private val service: StudyApiService = GN.getService(StudyApiService::class.java, Variables.getDomain(), false)

    override suspend fun requestSweepCode(map: HashMap<String, Any>): HttpResult<BaseResponse<QRParEntity>> {
        return execute { RequestUtils.createRequestBody(map).run { service.sendSeepCode(this) } }
    }

}
