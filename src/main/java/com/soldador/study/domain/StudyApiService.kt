/*
 * Declares the Retrofit calls for the study screens: each suspend method maps to one path from
 * StudyApi and returns the parsed BaseResponse wrapper directly, so the caller gets the body or an
 * exception rather than a Response object. Inputs arrive three ways: named @Query strings, a
 * caller-built @QueryMap, or a @Body that is either a raw RequestBody sent as-is or a map handed
 * to the configured converter. Paged lists come back as BaseListEntity or StudentReportBean,
 * others as plain lists or single entities.
 */
package com.soldador.study.domain

import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseResponse
import com.soldador.study.entity.ClassDetailsEntity
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.study.entity.ClassRoomEntity
import com.soldador.study.entity.ClassScheduleEntity
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.FreeLessonDetailEntity
import com.soldador.study.entity.FreeLessonListEntity
import com.soldador.study.entity.HomeworkEntity
import com.soldador.study.entity.LearnTaskDetailsEntity
import com.soldador.study.entity.LectureListEntity
import com.soldador.study.entity.LessonDetailsEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.MaterialEntity
import com.soldador.study.entity.QRParEntity
import com.soldador.study.entity.ReportDetailsEntity
import com.soldador.study.entity.ReportEntity
import com.soldador.study.entity.StudentReportBean
import com.soldador.study.entity.StudentTypesItemData
import com.soldador.study.entity.SubjectOrTeachingEntity
import com.soldador.study.entity.TodayLessonStatusEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface StudyApiService {


    /**
     * 获取课程列表
     * */
    @GET(StudyApi.getClassList)
    suspend fun getCourseList(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<BaseListEntity<CourseEntity>>

    /**
     * 上课表
     * */
    @GET(StudyApi.getClassSchedule)
    suspend fun getClassSchedule(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<List<String>>

    /**
     * 获取课程详情
     * */
    @GET(StudyApi.getClassDetail)
    suspend fun getClassDetail(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<ClassDetailsEntity>

    /**
     * 提交任务
     * */
    @POST(StudyApi.exerciseSubmit)
    suspend fun exerciseSubmit(@Body info: RequestBody): BaseResponse<String>

    /**
     * 其他数据
     * */
    @GET(StudyApi.getLearnData)
    suspend fun getLearnData(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<List<MaterialEntity>>

    /**
     * 获取体验课列表
     * */
    @GET(StudyApi.getValidExperienceClass)
    suspend fun getValidExperienceClass(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<BaseListEntity<CourseEntity>>

    /**
     * 获取所有体验课列表
     * */
    @GET(StudyApi.getAllExperienceClass)
    suspend fun getAllExperienceClass(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<BaseListEntity<CourseEntity>>

    /**
     * 扫码
     * */
    @POST(StudyApi.postSweepCode)
    suspend fun sendSeepCode(@Body info: RequestBody): BaseResponse<QRParEntity>

    /**
     * 报告详情
     * */
    @GET(StudyApi.getReportDetails)
    suspend fun getReportDetails(@Query("cardCode") cardCode: String): BaseResponse<ReportDetailsEntity>

    /***
     * 我的报告
     */
    @GET(StudyApi.getStudyReport)
    suspend fun getStudyReport(@Query("stuCode") studentCode: String): BaseResponse<ReportEntity>

    /**
     * 护送资料
     * */
    @GET(StudyApi.getEscortMaterialList)
    suspend fun getEscortMaterialList(
        @Query("classCode") classCode: String
        , @Query("showOriginalFile") showOriginalFile: Boolean
    )
            : BaseResponse<List<MaterialEntity>>

    /***
     * 教室二维码
     */

    @POST(StudyApi.getClassQRCode)
    suspend fun getClassQRCode(@Body info: RequestBody): BaseResponse<List<ClassQrCodeEntity>>

    /**
     * 学习记录
     */
    @GET(StudyApi.getLessonTasks)
    suspend fun getLessonTasks(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<LessonTaskListEntity>

    /**
     * 学生课程类型
     */
    @POST(StudyApi.getStudentTypes)
    suspend fun getStudentTypes(@Body info: HashMap<String, Any>): BaseResponse<List<StudentTypesItemData>>

    /**
     * 学科及授课方式
     */
    @GET(StudyApi.getXueKeAndWayTeaching)
    suspend fun getWayOrTeaching(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResponse<SubjectOrTeachingEntity>

    /**
     * 全部课程
     */
    @GET(StudyApi.getStudyLessonList)
    suspend fun getStudyLessonList(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<LectureListEntity>

    /**
     * Unlike getLivingArgs below, which posts a raw body, this call is a GET whose two arguments
     * are both sent as query strings, e.g. studentCode=S1&versions=2; being non-null Strings,
     * neither is ever left out of the URL.
     */
    @GET(StudyApi.getOnlineLessons)
    suspend fun getTodayLiving(
        @Query("studentCode") studentCode: String
        , @Query("versions") versions: String
    )
            : BaseResponse<TodayLessonStatusEntity>

    /**
     * 直播
     */
    @POST(StudyApi.getLivingArgs)
    suspend fun getLivingArgs(@Body info: RequestBody): BaseResponse<LivingArgsEntity>


    /**
     * 获取智慧教室参数
     */
    @GET(StudyApi.getTourClassRoom)
    suspend fun getTourClassRoom(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<ClassRoomEntity>

    /**
     * 获取免费课程列表
     */
    @GET(StudyApi.getFreeCoursesList)
    suspend fun getFreeCoursesList(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<BaseListEntity<CourseEntity>>

    /**
     * 获取免费课节列表
     */
    @GET(StudyApi.getFreeLessonList)
    suspend fun getFreeLessonList(
        @Query("studentCode") studentCode: String
        , @Query("classId") classId: String
    )
            : BaseResponse<List<FreeLessonListEntity>>

    /**
     * 获取免费课程详情
     */
    @GET(StudyApi.getFreeLessonDetail)
    suspend fun getFreeLessonDetail(
        @Query("studentCode") studentCode: String
        , @Query("lessonId") lessonId: String
    )
            : BaseResponse<FreeLessonDetailEntity>

    /**
     * The query keys for this call and the three map-based calls below come entirely from the
     * caller's map. Nothing here checks them, so a missing or misspelled key only shows up in the
     * server's response.
     */
    @GET(StudyApi.getHomeWorkDetail)
    suspend fun getHomeWorkDetail(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<HomeworkEntity>

    /**
     * Uses the ConfigLearnTaskDetail endpoint, separate from the homework one above even though
     * both live under StudentTasks and take the same map type.
     */
    @GET(StudyApi.getLearnTaskDetail)
    suspend fun getLearnTaskDetail(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<LearnTaskDetailsEntity>

    /**
     * Returns StudentReportBean rather than BaseListEntity. It carries the page index, page size
     * and record counts alongside Items, so a caller paging through results compares
     * CurrentPageIndex with TotalPageCount to know whether more pages remain; each row is an Item.
     */
    @GET(StudyApi.getLearningMessageList)
    suspend fun getLearningMessageList(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<StudentReportBean>

    /**
     * Hits the non-V2 LessonDetail path, while getClassDetail uses a V2 path.
     */
    @GET(StudyApi.getLessonDetail)
    suspend fun getLessonDetail(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>)
            : BaseResponse<LessonDetailsEntity>

    /**
     * The date goes through untouched as a query string, so its format is whatever the server
     * expects. The result is a plain list with no paging fields, each entry a ClassScheduleEntity,
     * unlike getClassSchedule, which returns a list of strings.
     */
    @GET(StudyApi.getLessonByDay)
    suspend fun getLessonByDay(
        @Query("studentCode") studentCode: String,
        @Query("date") date: String,
    )
            : BaseResponse<List<ClassScheduleEntity>>
}
