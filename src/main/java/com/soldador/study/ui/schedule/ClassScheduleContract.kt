package com.soldador.study.ui.schedule

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.ClassScheduleEntity

interface ClassScheduleContract {

    interface View : GSBaseView {
        /**
         * The days of the shown month that have lessons, as the server writes them (yyyy-MM-dd).
         */
        fun setLessonDays(days: List<String>)

        /**
         * The lessons of the chosen day; empty when the day has none.
         */
        fun setDayLessons(lessons: List<ClassScheduleEntity>)

        /**
         * The day's lessons could not be loaded (no connection or a server error).
         */
        fun showLoadError()
    }

    interface Presenter {
        fun getLessonDays(year: Int, month: Int)
        fun getDayLessons(date: String)
    }

    interface Model {
        suspend fun getClassSchedule(param: Map<String, Any?>): HttpResult<List<String>?>
        suspend fun getLessonByDay(studentCode: String, date: String): HttpResult<List<ClassScheduleEntity>?>
    }
}
