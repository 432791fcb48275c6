/*
 * Wraps the two StudyApiService schedule calls in BaseRepository.execute, which returns each one
 * as an HttpResult for the presenter to branch on. The service is obtained once per repository,
 * for Variables.domain.
 */
package com.soldador.study.ui.schedule

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.ClassScheduleEntity

class ClassScheduleRepository : BaseRepository(), ClassScheduleContract.Model {
    private val service: StudyApiService = GN.getService(StudyApiService::class.java, Variables.domain, false)

    override suspend fun getClassSchedule(param: Map<String, Any?>): HttpResult<List<String>?> = execute {
        service.getClassSchedule(param)
    }

    override suspend fun getLessonByDay(studentCode: String, date: String): HttpResult<List<ClassScheduleEntity>?> =
        execute {
            service.getLessonByDay(studentCode, date)
        }
}
