/*
 * Implements the model by turning each field map into a request body and calling the matching
 * PreviewApiService endpoint inside BaseRepository.execute, which yields the HttpResult.
 */
package com.soldador.jion.preclass.activity

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import com.soldador.jion.preclass.domain.PreviewApiService

class PreviewClassRepository : BaseRepository(), PreviewClassContract.Model {

    /**
     * The service is looked up once per repository, against the base URL held in Variables.domain.
     */
    val service: PreviewApiService =
        GN.getService(PreviewApiService::class.java, Variables.domain, false)


    override suspend fun submitSingleTaskDetail(param: HashMap<String, Any?>): HttpResult<String> {
        return execute {
            // The body is built inside the execute block, so the conversion runs in the same call
            // as the request.
            val body = RequestUtils.createRequestBody(param)
            service.submitTaskDetail(body)
        }
    }

    override suspend fun submitMultiTaskDetail(param: HashMap<String, Any?>): HttpResult<String> =
        execute {
            val body = RequestUtils.createRequestBody(param)
            service.submitMultiTasksDetial(body)
        }

    override suspend fun saveFreeLesson(param: HashMap<String, Any?>): HttpResult<String> =
        execute {
            val body = RequestUtils.createRequestBody(param)
            service.saveFreeLesson(body)
        }
}
