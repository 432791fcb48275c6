/*
 * Declares the study screen's contract as nested View, Presenter and Model interfaces. The
 * presenter takes plain arguments such as class status, subject, teaching mode and page index, and
 * turns them into Model requests. Its own methods return nothing, so results reach the screen only
 * through View setters. Model calls are suspend functions that yield HttpResult, so the presenter
 * must call them from a coroutine. Course lists arrive from the Model as BaseListEntity, while the
 * View takes plain lists plus separate page and count totals.
 */
package soldador.com.jion.studentapp.study

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.ClassRoomEntity
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.ReportEntity
import com.soldador.study.entity.StudyItemEntity
import com.soldador.study.entity.SubjectOrTeachingEntity
import com.soldador.study.entity.TodayLessonEntity
import com.soldador.study.entity.TodayLessonStatusEntity

/**
 * <pre>
 * @desc    学习页面契约
 * </pre>
 */
interface StudyContract {
    /**
     * The subject, teaching and course list setters accept null but setFreeCourseList does not, so
     * implementations must handle a missing list only for the first three.
     */
    interface View : GSBaseView {
        //设置直播课
        fun setLivingEntity(entity: TodayLessonEntity)

        // 设置直播课接口参数
        fun setLivingArgsEntity(entity: LivingArgsEntity)

        /**
         * Takes the same ReportEntity type that Model.getReport yields.
         */
        fun showReportDialog(reportEntity: ReportEntity)
        //设置科目列表
        fun setSubjectList(subjectList: List<StudyItemEntity>?)

        //设置授课模式列表
        fun setTeachingList(teachingList: List<StudyItemEntity>?)

        //显示课程列表
        fun setCourseList(courseList: List<CourseEntity>?)

        //设置课程分页参数  总页数
        fun setCourseTotalPage(totalPage: Int, totalCount: Int)

        //设置免费课程
        fun setFreeCourseList(courseData: List<CourseEntity>, classStatus: Int)

        //控制试听课程布局显示
        fun showTrialLessonView(tips: String, isShowLayout: Boolean)

        //显示课程列表布局
        fun showCourseListLayout()

        //显示无课提示信息布局
        fun showNoCourseLayout()

        //控制顶部免费课程筛选布局显示
        fun controlFreeFilterView(isShow: Boolean)

        //控制直播悬浮布局显示
        fun controlLivingFloatWindow(isShow: Boolean)

        //隐藏刷新
        fun hidRefreshLayout()


        //服务器异常
        fun serverError()

        fun selectClassEnd()

        fun showTips(msg: String, classCode: String)

        /**
         * Takes the same ClassRoomEntity type that Model.getTourClassRoom returns, plus a class
         * code passed separately.
         */
        fun setClassRoomEntity(classRoom: ClassRoomEntity, classCode: String)

        fun dismissLoadingView()
    }

    interface Presenter {
        fun getFreeCourse(classStatus: Int, subject: Int, pageIndex: Int)

        fun getLivingLesson()

        /**
         * lessonNo is an Int here but a String in getTourClassRoom, so a caller holding one form
         * must convert it for the other call.
         */
        fun getLivingArgs(classCode: String, lessonNo: Int)

        fun getReportDesc()
        //获取科目,授课模式列表
        fun getSubjectOrTeachingList(classStatus: Int)

        /*并发请求（科目、授课模式）列表与课程列表*/
        fun concurrentSubjectOrClassList()

        //课程列表
        fun getClassList(classStatus: Int, teaching: Int, subject: Int, pageIndex: Int)

        //获取试听课教室
        fun getTourClassRoom(classCode: String, lessonNo: String)
    }

    /**
     * Every call is suspend and returns the response's AppendData wrapped in HttpResult, so callers
     * must run it in a coroutine and unwrap it.
     */
    interface Model {
        /**
         * Returns TodayLessonStatusEntity, while View.setLivingEntity takes TodayLessonEntity, so
         * the presenter has to derive one from the other before it updates the View.
         */
        suspend fun getLivingLesson(studentCode: String, version: String): HttpResult<TodayLessonStatusEntity>
        /**
         * Takes a HashMap rather than the Map used by the other map-based calls, so a read-only
         * map cannot be passed in directly.
         */
        suspend fun getLivingArgs(param: HashMap<String, Any>): HttpResult<LivingArgsEntity>
        //最新学习报告
        suspend fun getReport(studentCode: String): HttpResult<ReportEntity>
        //科目或者授课模式
        suspend fun getSubjectOrTeachingList(param: Map<String, Any>): HttpResult<SubjectOrTeachingEntity>
        //课程列表
        suspend fun getCourseList(param: Map<String, Any?>): HttpResult<BaseListEntity<CourseEntity>>

        //试听课列表
        suspend fun getFreeCourseList(param: Map<String, Any>): HttpResult<BaseListEntity<CourseEntity>>

        //试听课展示/跳转
        suspend fun getTourClassRoom(param: Map<String, Any>): HttpResult<ClassRoomEntity>
    }
}
