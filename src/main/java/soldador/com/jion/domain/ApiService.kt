/*
 * Declares the app's backend calls as Retrofit suspend functions. Each call runs inside a
 * coroutine and either returns the parsed body or throws on failure. Paths come from ParentApi
 * constants, except the fixed mobile-update path and the caller-supplied URL of getPassPortCode.
 * Inputs are sent in several forms: query parameters, query maps, ready-made RequestBody objects,
 * maps serialized as JSON bodies, or form fields. Most responses are wrapped in BaseResponse.
 */
package soldador.com.jion.domain

import com.soldador.base.entity.DefaultResponse
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseResponse
import com.soldador.main.bean.StudentTypesItemData
import com.soldador.study.entity.ClassRoomEntity
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.ReportEntity
import com.soldador.study.entity.SubjectOrTeachingEntity
import com.soldador.study.entity.TodayLessonStatusEntity
import com.soldador.web.entity.AdvertiseEntity
import com.soldador.web.entity.AdvertisePackEntity

import soldador.com.jion.studentapp.bean.CourseManagerInfo
import soldador.com.jion.studentapp.bean.GSRetireCalcFee
import soldador.com.jion.studentapp.bean.GSRetireClass
import soldador.com.jion.studentapp.bean.GSVIPInfo
import soldador.com.jion.studentapp.bean.GoldCoinPar
import soldador.com.jion.studentapp.bean.HomeRecommendInfo
import soldador.com.jion.studentapp.bean.MineCountInfo

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * 首页专题内广告轮播
     */
    @GET(ParentApi.index)
    suspend fun getAdvertise(@Query("studentCode") studentCode: String): BaseResponse<HomeRecommendInfo>

    /**
     * 获取未读消息数
     */
    @GET(ParentApi.messageCount)
    suspend fun getMessageCount(
        @Query("studentCode") studentCode: String,
        @Query("kind") kind: String
    ): BaseResponse<Int>

    /**
     * 获取用户权益
     */
    @GET(ParentApi.statusInfo)
    suspend fun getMineCountInfo(@Query("studentCode") studentCode: String): BaseResponse<MineCountInfo>

    @GET(ParentApi.getOnlineLessons)
    suspend fun getTodayLiving(
        @Query("studentCode") studentCode: String,
        @Query("versions") versions: String
    ): BaseResponse<TodayLessonStatusEntity>

    /**
     * The server parameter is named stuCode, even though the Kotlin argument is called
     * studentCode.
     */
    @GET(ParentApi.getStudyReport)
    suspend fun getStudyReport(@Query("stuCode") studentCode: String): BaseResponse<ReportEntity>

    //课程列表接口
    @GET(ParentApi.getClassList)
    suspend fun getCourseList(@QueryMap param: Map<String, Any>): BaseResponse<BaseListEntity<CourseEntity>>

    //免费课列表
    @GET(ParentApi.getFreeCoursesList)
    suspend fun getFreeCoursesList(@QueryMap param: Map<String, Any>): BaseResponse<BaseListEntity<CourseEntity>>

    /**
     * The caller builds the RequestBody, including its content type, and Retrofit sends it as it
     * is without running a converter.
     */
    @POST(ParentApi.GetNumberOfDiamond)
    suspend fun getDiamond(@Body info: RequestBody): BaseResponse<String>


    @POST(ParentApi.getLivingArgs)
    suspend fun getLivingArgs(@Body info: RequestBody): BaseResponse<LivingArgsEntity>

    /**
     * 学科学情老师情况
     */
    @GET(ParentApi.getXueKeAndWayTeaching)
    suspend fun getWayOrTeaching(@QueryMap param: Map<String, Any>): BaseResponse<SubjectOrTeachingEntity>

    /**
     * 视力保护广告位
     */
    @GET(ParentApi.advertiseLabel)
    @Headers("User-Agent:WeAppPlusPlayground/1.0")
    suspend fun getAdvertiseLab(): AdvertisePackEntity<AdvertiseEntity>

    @GET(ParentApi.getTourClassRoom)
    suspend fun getTourClassRoom(@QueryMap param: Map<String, Any>): BaseResponse<ClassRoomEntity>

    @GET(ParentApi.GetStudentGoldInfo)
    suspend fun getStudentGoldInfo(@QueryMap param: Map<String, @JvmSuppressWildcards Any>): BaseResponse<GoldCoinPar>

    @POST(ParentApi.getRetiredLinkCourse)
    suspend fun getRetiredLinkCourse(@Body info: RequestBody): BaseResponse<List<GSRetireClass>>

    /**
     * Posts to the calcfee path, which ParentApi stores under the name getRetiredClass.
     */
    @POST(ParentApi.getRetiredClass)
    suspend fun calcFree(@Body info: RequestBody): BaseResponse<GSRetireCalcFee>

    @POST(ParentApi.submitRetired)
    suspend fun submitRetired(@Body info: RequestBody): BaseResponse<CourseManagerInfo>

    @FormUrlEncoded
    @POST
    suspend fun getPassPortCode(
        @Url url: String,
        @FieldMap map: Map<String, String>
    ): DefaultResponse<Any>

    /**
     * A HashMap body, unlike a RequestBody, is turned into the request body by the converter
     * registered with Retrofit.
     */
    @POST(ParentApi.getStudentTypes)
    suspend fun getStudentTypes(@Body info: HashMap<String, Any>): BaseResponse<List<StudentTypesItemData>>

    /**
     * The leading slash makes this path absolute, so it replaces any path part of the base URL
     * instead of being appended to it.
     */
    @Headers("Content-Type:application/json")
    @POST("/reg/api/student/updatemobile")
    suspend fun updateMobile(@Body requestBody: HashMap<String, Any>): BaseResponse<Any>

    @GET(ParentApi.info)
    suspend fun getVipStatus(@Query("studentCode") studentCode: String): BaseResponse<GSVIPInfo>

    @POST(ParentApi.exerciseSubmit)
    suspend fun exerciseSubmit(@Body info: RequestBody): BaseResponse<String>
}
