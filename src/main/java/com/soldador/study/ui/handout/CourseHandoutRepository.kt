/*
 * Supplies the handout material list by calling StudyApiService inside BaseRepository.execute,
 * which hands the outcome back as an HttpResult for the presenter to match as Success or Error.
 */
package com.soldador.study.ui.handout

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.MaterialEntity

class CourseHandoutRepository : BaseRepository(), CourseHandoutContract.Model {
    /**
     * Built once when the repository is constructed, so every call on this instance reuses the
     * same service.
     */
    private val service: StudyApiService = GN.getService(
        StudyApiService::class.java,
        Variables.domain,
        false
    )

    override suspend fun getEscortMaterialList(
        classCode: String,
        showOriginalFile: Boolean
    ): HttpResult<BaseResponse<List<MaterialEntity>>> =
        execute {
            service.getEscortMaterialList(classCode, showOriginalFile)
        }
}
