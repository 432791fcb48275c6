/*
 * Loads a student's free lesson list and a single lesson's detail through the repository, runs
 * each request in viewModelScope and passes the outcome to the attached view. Both requests take
 * the student code from Variables. The list path shows the empty state when the code is empty, the
 * payload is null or empty, or the request fails. The detail path only passes on non-null data,
 * together with the caller's position.
 */
package com.soldador.study.ui.givelesson

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.FreeLessonDetailEntity
import com.soldador.study.entity.FreeLessonListEntity
import kotlinx.coroutines.launch

class GiveLessonDetailPresenter : GSBasePresenter<GiveLessonDetailContract.View>(),
    GiveLessonDetailContract.Presenter {

    private val model: GiveLessonDetailContract.Model = GiveLessonDetailRepository()

    override fun getFreeLessonList(classId: String) {
        // Falls back to an empty string when either the student info or its code is null, so the
        // list request is skipped.
        val code = Variables.gsStudentInfo?.code ?: ""
        if (!TextUtils.isEmpty(code)) {
            viewModelScope.launch {
                when (val result = model.getFreeLessonList(code, classId)) {
                    is HttpResult.Success -> {
                        if (result.data != null) {
                            val list = result.data as List<FreeLessonListEntity>
                            if (!list.isEmpty()) {
                                mView?.setFreeLessonList(list)
                            } else {
                                mView?.showEmpty()
                            }
                        } else {
                            mView?.showEmpty()
                        }
                    }
                    is HttpResult.Error -> {
                        // The view may have detached before the coroutine resumes; both calls are
                        // then skipped.
                        mView?.let {
                            it.showEmpty()
                            it.showToast(result.errorEntity.message)
                        }
                    }
                }
            }
        } else {
            mView?.showEmpty()
        }
    }

    override fun getFreeLessonDetail(lessonId: Int, position: Int) {
        val code = Variables.gsStudentInfo?.code ?: ""
        // Unlike the list request, this one has no code check and is sent even with an empty code.
        viewModelScope.launch {
            when (val result = model.getFreeLessonDetail(code, lessonId.toString())) {
                is HttpResult.Success -> {
                    // Null data triggers no view call, so the view keeps its current state.
                    if (result.data != null) {
                        mView?.setFreeLessonDetail(
                            result.data as FreeLessonDetailEntity,
                            position
                        )
                    }
                }

                is HttpResult.Error -> {
                    // A failure only shows a toast here and does not switch to the empty state.
                    mView?.showToast(result.errorEntity.message)
                }
            }
        }
    }
}
