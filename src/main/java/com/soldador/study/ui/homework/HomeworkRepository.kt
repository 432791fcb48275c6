/*
 * Wraps the StudyApiService homework endpoints in BaseRepository.execute, so callers receive an
 * HttpResult instead of a raw response. The detail request passes its map straight to the service,
 * while submission first turns the map into a request body.
 */
package com.soldador.study.ui.homework

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.HomeworkEntity

class HomeworkRepository : BaseRepository(), HomeworkContract.Model {

    /**
     * Built once per repository from the domain current at construction, so a later change to
     * Variables.getDomain() does not reach this instance.
     */
    private val service: StudyApiService = GN.getService(
        StudyApiService::class.java, Variables.getDomain(), false
    )

    override suspend fun getHomeworkDetail(
        param: Map<String, Any>
    ): HttpResult<BaseResponse<HomeworkEntity>> {
        return execute { service.getHomeWorkDetail(param) }
    }

    override suspend fun submitHomework(param: HashMap<String, @JvmSuppressWildcards Any>): HttpResult<BaseResponse<String>> {
        return execute { val requestBody = RequestUtils.createRequestBody(param);
            service.exerciseSubmit(requestBody) }
    }

}
