package com.soldador.study.ui.triallesson

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.CourseEntity

interface TrialLessonContract {
    /**
     * Activity
     */
    interface View : GSBaseView {
        /**
         * 设置试听课程 总页数
         */
        fun setCourseTotalPage(totalPage: Int, totalCount: Int)

        /**
         * 设置试听课程 列表数据
         */
        fun setCourseList(courseList: List<CourseEntity>?)

        /**
         * 显示课程页面
         */
        fun showCourseLayout()

        /**
         * 隐藏刷新视图
         */
        fun hideRefreshLayout()

        /**
         * 显示空数据页面
         */
        fun showEmptyLayout()

        /**
         * 服务器错误
         */
        fun serverError()
    }

    /**
     * Presenter
     */
    interface Presenter {
        /**
         * Called for the normal trial list.
         */
        fun getValidExperienceClass(pageIndex: Int)

        /**
         * Called for the user's own list.
         */
        fun getAllExperienceClass(pageIndex: Int)
    }

    /**
     * Model
     */
    interface Model {
        /**
         * Both calls return one page, the BaseListEntity that execute unwraps from the answer's
         * AppendData; the View then gets the rows and the page totals.
         */
        suspend fun getValidExperienceClass(param: Map<String, Any>): HttpResult<BaseListEntity<CourseEntity>?>

        suspend fun getAllExperienceClass(param: Map<String, Any>): HttpResult<BaseListEntity<CourseEntity>?>
    }
}
