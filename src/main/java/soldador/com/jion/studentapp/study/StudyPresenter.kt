/*
 * Loads the study screen's data and pushes the results to the attached view: a live-lesson float
 * window, the subject and teaching-way filters, paged course lists, free courses, a report dialog
 * and classroom entry data. Each public request builds a parameter map, launches a coroutine in
 * viewModelScope, awaits the repository call and branches on HttpResult.Success or
 * HttpResult.Error. The filter and course-list requests run in pairs with async and are judged
 * together. If no current course comes back, a second pair asks for the finished ones. Every view
 * call goes through mView?, so nothing happens when no view is attached.
 */
package soldador.com.jion.studentapp.study

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.SubjectOrTeachingEntity
import com.soldador.study.entity.TodayLessonEntity
import com.solvadex.utils.net.NetworkUtil
import soldador.com.jion.application.WeexApplication
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Presenter for the study screen; all network work is bound to viewModelScope, so pending calls
 * end with that scope.
 */
class StudyPresenter : GSBasePresenter<StudyContract.View>(), StudyContract.Presenter {

    /**
     * Each presenter instance builds its own repository; all requests below go through it.
     */
    val model: StudyContract.Model = StudyRepository()

    companion object {
        // Page size sent as pageSize by every course and free-course list request.
        const val PAGE_SIZE = 15
    }

    /**
     * An Error result, or a Success with null data, leaves the view unchanged.
     */
    override fun getLivingLesson() {
        viewModelScope.launch {
            val code = Variables.getGsStudentInfo()?.code ?: ""
            val result = model.getLivingLesson(code, "3")
            if (result is HttpResult.Success) {
                result.data?.let {
                    mView?.showTrialLessonView(it.experienceTips ?: "", it.isHasExperienceClass)
                    val todayLesson = it.todayLessons
                    // A null list counts as size 0, so both null and empty today-lesson lists hide
                    // the float window.
                    if ((todayLesson?.size ?: 0) > 0) {
                        todayLesson?.let { info ->
                            findLivedLesson(info)
                        }
                    } else {
                        mView?.controlLivingFloatWindow(false)
                    }
                }
            }
        }
    }


    /**
     * Picks the first lesson whose lessonStartStatus is 1. If there is none, the float window is
     * left as it was, neither shown nor hidden.
     */
    private fun findLivedLesson(lessonEntities: List<TodayLessonEntity>) {
        val livedList = lessonEntities.filter {
            it.lessonStartStatus == 1
        }
        if (livedList.isNotEmpty()) {
            mView?.controlLivingFloatWindow(true)
            mView?.setLivingEntity(livedList[0])
        }
    }

    override fun getLivingArgs(classCode: String, lessonNo: Int) {
        // Sends the student code, class and lesson, plus the device model, OS release,
        // manufacturer and current network status read from the application context.
        val params = HashMap<String, Any>()
        val code = Variables.getGsStudentInfo()?.code ?: ""
        params["BxStudentCode"] = code
        params["ClassCode"] = classCode
        params["LessonNo"] = lessonNo
        params["Versions"] = 3
        params["Plat"] = 1
        params["Plant"] = "Android"
        params["Os"] = android.os.Build.MODEL
        params["NetType"] = NetworkUtil.getNetWorkStatus(WeexApplication.application)
        params["Sys_version"] = android.os.Build.VERSION.RELEASE
        params["Rom"] = android.os.Build.MANUFACTURER
        viewModelScope.launch {
            val result =model.getLivingArgs(params)
            if (result is HttpResult.Success) {
                result.data?.let {
                    mView?.setLivingArgsEntity(it)
                }
            }else if (result is HttpResult.Error) {
                mView?.showToast(result.errorEntity.message)
            }

        }
    }

    /**
     * Same decision as the two-argument overload below, except that an empty current list falls
     * back to finished results the caller has already fetched, rather than starting a new request.
     * Either result failing shows the server error.
     */
    private fun dealCourseList(
        subRes: HttpResult<SubjectOrTeachingEntity>,
        subEndRes: HttpResult<SubjectOrTeachingEntity>,
        cRes: HttpResult<BaseListEntity<CourseEntity>>,
        cEndRes: HttpResult<BaseListEntity<CourseEntity>>
    ) {
        when {
            cRes is HttpResult.Success && subRes is HttpResult.Success -> {
                // A null filter entity here also triggers the fallback, whereas the two-argument
                // overload passes a null filter on to parseSubjectOrTeach.
                if (subRes.data == null || cRes.data == null
                    || (cRes.data?.items?.size ?: 0) <= 0
                ) {
                    dealEndCourseList(subEndRes, cEndRes)
                } else {
                    parseSubjectOrTeach(subRes.data)
                    parseClassList(cRes.data)
                }
            }
            else -> {
                mView?.serverError()
            }
        }
    }


    /**
     * Filter request for one class status. Only classStatus varies; studentCode falls back to an
     * empty string, and xueKe 0 and wayOfTeaching -1 are fixed.
     */
    private fun getSubjectOrTeachingParam(classStatus: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val code = Variables.getGsStudentInfo()?.code ?: ""
        map["studentCode"] = code
        map["showFreeCourse"] = true
        map["xueKe"] = 0
        map["wayOfTeaching"] = -1
        map["classStatus"] = classStatus
        return map
    }

    /**
     * Always asks for page 1 with PAGE_SIZE rows, for example pageIndex 1 and pageSize 15.
     */
    private fun getCourseListParam(classStatus: Int):HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val code = Variables.getGsStudentInfo()?.code ?: ""
        map["studentCode"] = code
        map["xueKe"] = 0
        map["wayOfTeaching"] = -1
        map["pageIndex"] = 1
        map["pageSize"] = PAGE_SIZE
        map["classStatus"] = classStatus
        return map
    }

    /**
     * Both requests for class status 1 start at once. Awaiting both before deciding means the
     * filters and the list always come from the same round.
     */
    override fun concurrentSubjectOrClassList() {
        viewModelScope.launch {
            val result1 = async { model.getSubjectOrTeachingList(getSubjectOrTeachingParam(1)) }
            val result2 = async { model.getCourseList(getCourseListParam(1)) }
            dealCourseList(result1.await(), result2.await())
        }
    }

    private fun dealCourseList(
        formRes: HttpResult<SubjectOrTeachingEntity>,
        cRes: HttpResult<BaseListEntity<CourseEntity>>
    ) {
        when {
            // Only when both calls succeed are the results used; any Error shows the server error.
            cRes is HttpResult.Success
                    && formRes is HttpResult.Success -> {
                // No current courses: fall back to the finished ones
                if ((cRes.data?.items?.size ?: 0) <= 0) {
                    requestEndCourseList()
                } else {
                    parseSubjectOrTeach(formRes.data)
                    // The cast holds because a non-zero item count implies data is non-null.
                    parseClassList(cRes.data as BaseListEntity<CourseEntity>)
                }
            }
            else -> {
                mView?.serverError()
            }
        }

    }

    /**
     * Fetches the class status 4 filters and list in parallel, in a new coroutine of its own.
     */
    private fun requestEndCourseList() {
        viewModelScope.launch {
            val subEndDeferred = async { model.getSubjectOrTeachingList(getSubjectOrTeachingParam(4)) }
            val cEndDeferred = async { model.getCourseList(getCourseListParam(4)) }
            dealEndCourseList(subEndDeferred.await(), cEndDeferred.await())
        }
    }

    private fun dealEndCourseList(
        formRes: HttpResult<SubjectOrTeachingEntity>,
        cRes: HttpResult<BaseListEntity<CourseEntity>>
    ) {
        // Only a pair of successes with non-empty finished courses switches the view to the
        // finished state. An Error in either result shows the error state.
        when {
            formRes is HttpResult.Success
                    && cRes is HttpResult.Success -> {
                // Without filter data the finished state is not entered; the refresh indicator is
                // stopped before the error view.
                if (formRes.data == null) {
                    mView?.hidRefreshLayout()
                    mView?.serverError()
                } else if (cRes.data == null
                    || (cRes.data?.items?.size ?: 0) <= 0
                ) {
                    // cRes.data is null or empty here, so parseClassList shows the no-course
                    // layout. The filters are not updated.
                    parseClassList(cRes.data)
                } else {
                    // selectClassEnd runs before the lists are filled, so the view is switched to
                    // the finished state when its data arrives.
                    mView?.selectClassEnd()
                    parseSubjectOrTeach(formRes.data)
                    parseClassList(cRes.data)
                }
            }
            else -> {
                mView?.hidRefreshLayout()
                mView?.serverError()
            }
        }
    }

    /**
     * A Success with null data shows nothing. An Error shows its message and then the error state.
     */
    override fun getReportDesc() {
        viewModelScope.launch {
            val code = Variables.getGsStudentInfo()?.code ?: ""
            val result = model.getReport(code)
            if (result is HttpResult.Success) {
                if (result.data != null) {
                    mView?.showReportDialog(result.data)
                }
            }else if (result is HttpResult.Error) {
                mView?.showToast(result.errorEntity.message)
                mView?.serverError()
            }
        }
    }

    /**
     * The view always gets a list: null or empty subject and teaching lists become empty lists.
     * The free-course flag is false when the entity is null.
     */
    private fun parseSubjectOrTeach(entity: SubjectOrTeachingEntity?) {
        if (entity?.xueKeList != null && (entity.xueKeList?.size ?: 0) > 0) {
            mView?.setSubjectList(entity.xueKeList)
        } else {
            mView?.setSubjectList(arrayListOf())
        }

        if (entity?.wayOfTeachingList != null && (entity.wayOfTeachingList?.size ?: 0) > 0) {
            mView?.setTeachingList(entity.wayOfTeachingList)
        } else {
            mView?.setTeachingList(arrayListOf())
        }
        mView?.controlFreeFilterView(entity?.isHasFreeCourse ?: false)
    }

    override fun getSubjectOrTeachingList(classStatus: Int) {
        val map = HashMap<String, Any>()
        val code = Variables.getGsStudentInfo()?.code ?: ""
        GSLog.d(TAG, "getSubjectOrTeachingList()--studentCode:$code")
        // Without a student code no request is made and the view gets no callback.
        if (TextUtils.isEmpty(code))
            return
        map["studentCode"] = code
        map["classStatus"] = classStatus
        map["showFreeCourse"] = true
        map["xueKe"] = 0
        map["wayOfTeaching"] = -1
        viewModelScope.launch {
            val result = model.getSubjectOrTeachingList(map)
            if (result is HttpResult.Success) {
                result.data?.let {
                    parseSubjectOrTeach(it)
                }
            }else if (result is HttpResult.Error) {
                mView?.serverError()
                mView?.showToast(result.errorEntity.message)
            }
        }
    }

    /**
     * Stops the refresh indicator first in every branch, then shows either the empty layout or the
     * page numbers and items.
     */
    private fun parseClassList(entity: BaseListEntity<CourseEntity>?) {
        mView?.let {
            it.hidRefreshLayout()
            if (entity == null || entity.items == null || entity.items?.isEmpty() == true) {
                it.showNoCourseLayout()
            } else {
                it.showCourseListLayout()
                it.setCourseTotalPage(entity.currentPageIndex, entity.totalPageCount)
                it.setCourseList(entity.items)
            }
        }
    }

    /**
     * Unlike the other requests, a missing student code is sent as null rather than an empty
     * string, which is why the map allows null values.
     */
    override fun getClassList(classStatus: Int, teaching: Int, subject: Int, pageIndex: Int) {
        val studentCode = Variables.getGsStudentInfo()?.code
        GSLog.d(TAG, "getSubjectOrTeachingList()--studentCode:$studentCode")
        val map = HashMap<String, Any?>()
        map["studentCode"] = studentCode
        map["classStatus"] = classStatus
        map["xueKe"] = subject
        map["wayOfTeaching"] = teaching
        map["pageIndex"] = pageIndex
        map["pageSize"] = PAGE_SIZE
        GSLog.d(TAG, "getClassList()--->$map")
        viewModelScope.launch {
            val result = model.getCourseList(map)
            if (result is HttpResult.Success) {
                result.data?.let {
                    parseClassList(it)
                } ?: kotlin.run {
                    dealError("数据记录为空！")
                }
            }else if (result is HttpResult.Error) {
                dealError(result.errorEntity.message)
            }
        }
    }

    /**
     * Order: stop refreshing, show the error state, then toast the message.
     */
    private fun dealError(msg: String) {
        mView?.hidRefreshLayout()
        mView?.serverError()
        mView?.showToast(msg)
    }

    /**
     * Same flow as parseClassList, with no teaching-way filter, and the items go to
     * setFreeCourseList together with the requested classStatus.
     */
    override fun getFreeCourse(classStatus: Int, subject: Int, pageIndex: Int) {
        val map = HashMap<String, Any>()
        val code = Variables.getGsStudentInfo()?.code ?: ""
        map["studentCode"] = code
        map["classStatus"] = classStatus
        map["xueKe"] = subject
        map["pageIndex"] = pageIndex
        map["pageSize"] = PAGE_SIZE
        viewModelScope.launch {
            val result = model.getFreeCourseList(map)
            if (result is HttpResult.Success) {
                mView?.let { view ->
                    view.hidRefreshLayout()
                    val info = result.data
                    if (info == null || info.items == null || info.items?.isEmpty() == true) {
                        view.showNoCourseLayout()
                    } else {
                        view.showCourseListLayout()
                        view.setCourseTotalPage(info.currentPageIndex, info.totalPageCount)
                        // Reached only after the check above has excluded null or empty items.
                        view.setFreeCourseList(info.items!!, classStatus)
                    }
                }

            }else if (result is HttpResult.Error) {
                dealError(result.errorEntity.message)
            }
        }
    }

    override fun getTourClassRoom(classCode: String, lessonNo: String) {
        val map = HashMap<String, Any>()
        val code = Variables.getGsStudentInfo()?.code ?: ""
        map["studentCode"] = code
        map["classCode"] = classCode
        map["lessonNo"] = lessonNo
        // Falls back to false when no option object is available.
        map["isTeacheringOnline"] = Variables.getGsOption()?.isOfflineToOnline ?: false

        viewModelScope.launch {
            val result = model.getTourClassRoom(map)
            when (result) {
                is HttpResult.Success -> {
                    val entity = result.data
                    // A Success without an entity or without a mediaUrl leaves the view unchanged.
                    if (entity != null && entity.mediaUrl != null) {
                        mView?.setClassRoomEntity(entity, classCode)
                    }
                }
                is HttpResult.Error -> {
                    // With a message the view gets a tip tied to the class code; without one only
                    // the loading view is dismissed. The error state follows in both cases.
                    if (!TextUtils.isEmpty(result.errorEntity.message)) {
                        mView?.showTips(result.errorEntity.message, classCode)
                    } else {
                        mView?.dismissLoadingView()
                    }
                    mView?.serverError()
                }
            }
        }
    }
}
