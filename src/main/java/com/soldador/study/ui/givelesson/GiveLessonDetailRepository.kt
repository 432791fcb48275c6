/*
 * Implements the contract's model by wrapping each StudyApiService call in BaseRepository's
 * execute, which returns an HttpResult that the presenter matches as Success or Error.
 */
package com.soldador.study.ui.givelesson

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.FreeLessonDetailEntity
import com.soldador.study.entity.FreeLessonListEntity

class GiveLessonDetailRepository : BaseRepository(), GiveLessonDetailContract.Model {

    /**
     * Built once per repository instance from Variables.domain at construction, so a later domain
     * change does not reach this instance.
     */
    private val service = GN.getService(
        StudyApiService::class.java, Variables.domain, false
    )

    override suspend fun getFreeLessonList(
        studentCode: String,
        classId: String
    ): HttpResult<BaseResponse<List<FreeLessonListEntity>>> = execute {
        service.getFreeLessonList(studentCode, classId)
    }

    override suspend fun getFreeLessonDetail(
        studentCode: String,
        lessonId: String
    ): HttpResult<BaseResponse<FreeLessonDetailEntity>> = execute {
        // The presenter converts the Int lesson id to this string before the call.
        service.getFreeLessonDetail(studentCode, lessonId)
    }
}
