/*
 * Fetches study-material lists for StudyMaterialsContract.Model. A StudyApiService is obtained
 * from GN for Variables.domain when the repository is built. getLearnData passes its parameter map
 * unchanged to that service inside BaseRepository's execute, which produces the HttpResult.
 */
package com.soldador.study.ui.studymaterials

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.MaterialEntity

class StudyMaterialsRepository : BaseRepository(), StudyMaterialsContract.Model {
    private val service: StudyApiService = GN.getService(
            StudyApiService::class.java, Variables.domain, false
    )

    override suspend fun getLearnData(
            param: Map<String, Any>
    ): HttpResult<BaseResponse<List<MaterialEntity>?>> {
        return execute {
            service.getLearnData(param)
        }
    }
}
