/*
 * Defines the MVP contract for the lesson detail screen. The View receives the lesson list, an
 * empty state, or one lesson's detail with its list position. The Presenter takes the View's
 * requests, and the Model's suspending calls return wrapped HTTP results for the list and for one
 * detail.
 */
package com.soldador.study.ui.givelesson

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.FreeLessonDetailEntity
import com.soldador.study.entity.FreeLessonListEntity

interface GiveLessonDetailContract {
    interface Model {
        suspend fun getFreeLessonList(studentCode: String, classId: String): HttpResult<BaseResponse<List<FreeLessonListEntity>>>
        suspend fun getFreeLessonDetail(studentCode: String, lessonId: String): HttpResult<BaseResponse<FreeLessonDetailEntity>>
    }

    interface View : GSBaseView {
        fun setFreeLessonList(freeLessons: List<FreeLessonListEntity>)
        fun showEmpty()

        fun setFreeLessonDetail(lessonDetail: FreeLessonDetailEntity?, position: Int)
    }

    interface Presenter {
        fun getFreeLessonList(classId: String)

        /**
         * position is passed back unchanged to setFreeLessonDetail so the View updates the row
         * that was tapped.
         */
        fun getFreeLessonDetail(lessonId: Int, position: Int)
    }
}
