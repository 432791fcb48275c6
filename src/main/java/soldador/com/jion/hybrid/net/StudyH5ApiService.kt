/*
 * Declares the Retrofit endpoints for the study web pages. The two GET calls send their map as
 * query parameters, and the POST sends a ready request body. Each call suspends until a
 * BaseResponse arrives.
 */
package soldador.com.jion.hybrid.net

import com.soldador.base.net.model.BaseResponse
import com.soldador.study.entity.LessonDetailsEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingArgsEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 学习模块 H5通用接口
 *
 */
interface StudyH5ApiService {

    @GET("student/api/StudentClass/LessonDetail")
    suspend fun getLessonDetail(@QueryMap param: Map<String, @JvmSuppressWildcards Any>): BaseResponse<LessonDetailsEntity>

    @GET("student/api/V2/StudentTasks/LessonTasks")
    suspend fun getLessonTasks(@QueryMap param: Map<String, @JvmSuppressWildcards Any>): BaseResponse<LessonTaskListEntity>

    @POST("student/api/StudentClass/GetJiuYiSdkArgs")
    suspend fun getLivingArgs(@Body info: RequestBody): BaseResponse<LivingArgsEntity>

}
