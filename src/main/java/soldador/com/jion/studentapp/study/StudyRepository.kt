/*
 * Implements the study Model by forwarding each call to a StudyApiService client. Every call is
 * wrapped in BaseRepository's execute, so each one returns an HttpResult. Most methods hand their
 * string or map arguments straight to the service, but getLivingArgs first converts its map into a
 * request body.
 */
package soldador.com.jion.studentapp.study

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import com.soldador.study.domain.StudyApiService
import com.soldador.study.entity.ClassRoomEntity
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.ReportEntity
import com.soldador.study.entity.SubjectOrTeachingEntity
import com.soldador.study.entity.TodayLessonStatusEntity

/**
 * <pre>
 * @desc    学习接口
 * </pre>
 */
class StudyRepository : BaseRepository(), StudyContract.Model {
    /**
     * Created once per repository with GN.getService from the StudyApiService interface and a base
     * address resolved through Variables.server, then shared by every method.
     */
    private val service = GN.getService(StudyApiService::class.java, Variables.server("https://gateway.example/"), false)


    override suspend fun getLivingLesson(
        studentCode: String,
        version: String
    ): HttpResult<TodayLessonStatusEntity> {
        return execute {
            service.getTodayLiving(studentCode, version)
        }
    }

    override suspend fun getLivingArgs(param: HashMap<String, Any>): HttpResult<LivingArgsEntity> {
        return execute {
            // The body is built inside the execute block, so its construction runs as part of the
            // same wrapped call rather than before it.
            val body = RequestUtils.createRequestBody(param)
            service.getLivingArgs(body)
        }
    }

    override suspend fun getReport(studentCode: String): HttpResult<ReportEntity> {
        return execute {
            service.getStudyReport(studentCode)
        }
    }

    override suspend fun getSubjectOrTeachingList(param: Map<String, Any>): HttpResult<SubjectOrTeachingEntity> {
        return execute {
            service.getWayOrTeaching(param)

        }
    }

    /**
     * Unlike the other map-based calls, this one accepts null values in its parameter map and
     * passes the map to the service as given.
     */
    override suspend fun getCourseList(param: Map<String, Any?>): HttpResult<BaseListEntity<CourseEntity>> {
        return execute {
            service.getCourseList(param)
        }
    }

    override suspend fun getFreeCourseList(param: Map<String, Any>): HttpResult<BaseListEntity<CourseEntity>> {
        return execute {
            service.getFreeCoursesList(param)
        }
    }

    override suspend fun getTourClassRoom(param: Map<String, Any>): HttpResult<ClassRoomEntity> {
        return execute {
            service.getTourClassRoom(param)
        }
    }


}
