/*
 * Serves the course-details data layer by forwarding each Model call to one StudyApiService
 * instance, created when the repository is built. Two of the eight calls, QR codes and living
 * arguments, first turn their HashMap into a request body through RequestUtils. The other six pass
 * their map straight to the service. The service is the only state kept, so the calls carry no
 * required order.
 */
package com.soldador.study.ui.coursedetails

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.ClassDetailsEntity
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.study.entity.LearnTaskDetailsEntity
import com.soldador.study.entity.LectureListEntity
import com.soldador.study.entity.LessonDetailsEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.StudentTypesItemData

/**
 * Adapts StudyApiService to the contract's Model; every call runs inside execute, so callers get
 * an HttpResult holding the answer's AppendData (execute unwraps it) instead of the raw service response.
 */
class CourseDetailsRepository : BaseRepository(), CourseDetailsContract.Model {

    /**
     * Variables.domain is read once, during construction, so this instance keeps the value it had
     * at that moment.
     */
    private val service: StudyApiService = GN.getService(
        StudyApiService::class.java,
        Variables.domain,
        false
    )

    override suspend fun getQRCodeEntity(param: HashMap<String, Any>): HttpResult<List<ClassQrCodeEntity>> {
        return execute {
            // Unlike the map-based calls such as getClassDetails, this call sends its parameters
            // as a request body built from the HashMap.
            val requestBody = RequestUtils.createRequestBody(param)
            service.getClassQRCode(requestBody)
        }
    }

    override suspend fun getClassDetails(param: Map<String, Any>): HttpResult<ClassDetailsEntity> {
        return execute {
            service.getClassDetail(param)
        }
    }

    override suspend fun getLessonList(param: Map<String, Any>): HttpResult<LectureListEntity> {
        return execute {
            service.getStudyLessonList(param)
        }
    }

    override suspend fun getLessonTasks(param: Map<String, Any>): HttpResult<LessonTaskListEntity> {
        return execute {
            service.getLessonTasks(param)
        }
    }

    override suspend fun getLessonDetails(param: Map<String, Any>): HttpResult<LessonDetailsEntity> {
        return execute {
            service.getLessonDetail(param)
        }
    }

    override suspend fun getLearnTaskDetails(param: Map<String, Any>): HttpResult<LearnTaskDetailsEntity> {
        return execute {
            service.getLearnTaskDetail(param)
        }
    }

    override suspend fun getLivingArgs(param: HashMap<String, Any>): HttpResult<LivingArgsEntity> {
        return execute {
            // Like getQRCodeEntity, this call converts its params into a request body before
            // calling the service.
            val requestBody = RequestUtils.createRequestBody(param)
            service.getLivingArgs(requestBody)
        }
    }

    override suspend fun getStudentTypes(param: HashMap<String, Any>): HttpResult<MutableList<StudentTypesItemData>> {
        return execute {
            // The parameter is a HashMap, as in getQRCodeEntity and getLivingArgs, but here the
            // map goes to the service as is and is not turned into a request body.
            service.getStudentTypes(param)
        }
    }
}
