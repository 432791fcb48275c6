/*
 * Loads pages of trial courses for the current student and pushes them to the view. Both public
 * methods build the same paging parameters and launch a coroutine in viewModelScope. Each
 * coroutine calls the matching model method and sends its HttpResult to one of two shared
 * handlers. Those handlers first stop the refresh indicator. They then show either the empty
 * layout, the course list, a server-error state or a toast.
 */
package com.soldador.study.ui.triallesson

import androidx.lifecycle.viewModelScope

import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.BaseListEntity
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.CourseEntity

import kotlinx.coroutines.launch

class TrialLessonPresenter : GSBasePresenter<TrialLessonContract.View>(), TrialLessonContract.Presenter {
    /**
     * The field is nullable but filled at construction, and both request methods use !!, so it
     * must stay non-null while requests can still be launched.
     */
    private var model: TrialLessonContract.Model? = TrialLessonRepository()

    override fun getValidExperienceClass(pageIndex: Int) {
        viewModelScope.launch {
            when (val result = model!!.getValidExperienceClass(getParams(pageIndex))) {
                is HttpResult.Success -> {
                    controlSuccess(result.data)
                }
                is HttpResult.Error -> {
                    controlError(result.errorEntity.message)
                }
            }
        }
    }

    override fun getAllExperienceClass(pageIndex: Int) {
        viewModelScope.launch {
            when (val result = model!!.getAllExperienceClass(getParams(pageIndex))) {
                is HttpResult.Success -> {
                    controlSuccess(result.data)
                }
                is HttpResult.Error -> {
                    controlError(result.errorEntity.message)
                }
            }
        }
    }

    private fun getParams(pageIndex: Int): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // Without student info the request still carries studentCode, sent as an empty string
        // instead of being left out.
        params["studentCode"] = Variables.gsStudentInfo?.code ?:""
        params["pageIndex"] = pageIndex
        // pageIndex comes straight from the caller, while every request asks for 15 items per
        // page.
        params["pageSize"] = PAGE_SIZE

        return params
    }

    private fun controlSuccess(data: BaseListEntity<CourseEntity>?) {
        // Hidden before the empty check, so the refresh spinner also stops when nothing is
        // returned.
        mView?.hideRefreshLayout()
        // A null body and a null or empty item list both lead to the same empty layout.
        if (data == null || data.items.isNullOrEmpty()) {
            mView?.showEmptyLayout()
            return
        }
        mView?.showCourseLayout()
        mView?.setCourseTotalPage(data.currentPageIndex, data.totalPageCount)
        mView?.setCourseList(data.items)
    }

    private fun controlError(message: String?) {
        mView?.hideRefreshLayout()
        // A null or empty error message only hides refresh and shows no feedback.
        if (!message.isNullOrEmpty()) {
            // "-1" marks a server-side failure rather than a user-facing message
            if (message == "-1") {
                mView?.serverError()
            } else {
                mView?.showToast(message)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 15
    }
}
