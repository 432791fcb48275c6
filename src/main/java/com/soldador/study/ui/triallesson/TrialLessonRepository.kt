/*
 * Connects the presenter's model interface to two study API endpoints. Each method passes the
 * parameter map unchanged to the service. It runs that call inside BaseRepository's execute, whose
 * result is the HttpResult that the presenter matches on.
 */
package com.soldador.study.ui.triallesson

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.CourseEntity

class TrialLessonRepository : BaseRepository(), TrialLessonContract.Model {
    /**
     * Built once per repository, using the Variables.domain value read when the repository is
     * constructed.
     */
    private val service: StudyApiService = GN.getService(StudyApiService::class.java, Variables.domain, false)

    override suspend fun getValidExperienceClass(param: Map<String, Any>): HttpResult<BaseListEntity<CourseEntity>?> = execute {
        return@execute service.getValidExperienceClass(param)
    }

    override suspend fun getAllExperienceClass(param: Map<String, Any>): HttpResult<BaseListEntity<CourseEntity>?>  = execute {
        return@execute service.getAllExperienceClass(param)
    }
}
