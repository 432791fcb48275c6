/*
 * Wraps StudyH5ApiService in suspend calls that return HttpResult. Each call passes the raw
 * BaseResponse call through the inherited execute.
 */
package soldador.com.jion.hybrid.net

import com.soldador.base.global.Variables
import com.soldador.base.net.core.GN
import com.soldador.base.net.model.BaseRepository
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.RequestUtils
import com.soldador.study.entity.LessonDetailsEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingArgsEntity

import java.util.HashMap

/**
 * 学习模块数据中心-网络请求层
 *
 */
class StudyRepository : BaseRepository() {
    /**
     * Built once per repository instance, using the domain read from Variables at the time the
     * repository is created.
     */
    private val service: StudyH5ApiService =
        GN.getService(
            StudyH5ApiService::class.java, Variables.getDomain(), false
        )


    /**
     * 任务列表数据
     */
    suspend fun getLessonTasks(taskParam: Map<String, Any>): HttpResult<LessonTaskListEntity> =
        execute { service.getLessonTasks(taskParam) }

    /**
     * 课程详情
     * @param param
     */
    suspend fun getLessonDetails(param: Map<String, Any>): HttpResult<LessonDetailsEntity> =
        execute { service.getLessonDetail(param) }

    /**
     * 获取直播信息
     * @param param
     * @return HttpResult<LivingArgsEntity>
     */
    suspend fun getLivingArgs(param: HashMap<String, Any>): HttpResult<LivingArgsEntity> = execute {
        // The map is turned into a request body inside the execute block, so the conversion and
        // the POST run as one step of the same call.
        val json = RequestUtils.createRequestBody(param)
        service.getLivingArgs(json)
    }

}
