/*
 * Runs each request in viewModelScope against ClassScheduleRepository and reports the result to
 * the attached view. The student code comes from the global student info and is empty when there
 * is none. mView may be null by the time a result arrives, in which case the result is simply
 * dropped.
 */
package com.soldador.study.ui.schedule

import androidx.lifecycle.viewModelScope
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import kotlinx.coroutines.launch

class ClassSchedulePresenter : GSBasePresenter<ClassScheduleContract.View>(), ClassScheduleContract.Presenter {
    private val model: ClassScheduleContract.Model = ClassScheduleRepository()

    override fun getLessonDays(year: Int, month: Int) {
        val param = HashMap<String, Any?>()
        param["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        param["year"] = year
        param["month"] = month
        viewModelScope.launch {
            // A failed month request is shown as a month with no lessons, and no message is given.
            when (val result = model.getClassSchedule(param)) {
                is HttpResult.Success -> mView?.setLessonDays(result.data ?: emptyList())
                is HttpResult.Error -> mView?.setLessonDays(emptyList())
            }
        }
    }

    override fun getDayLessons(date: String) {
        val studentCode = Variables.getGsStudentInfo()?.code ?: ""
        viewModelScope.launch {
            // A success with null data counts as an empty day. On failure the error message is
            // toasted and the view switches to its retry state.
            when (val result = model.getLessonByDay(studentCode, date)) {
                is HttpResult.Success -> mView?.setDayLessons(result.data ?: emptyList())
                is HttpResult.Error -> mView?.let {
                    it.showToast(result.errorEntity.message)
                    it.showLoadError()
                }
            }
        }
    }
}
