/*
 * Loads a report on viewModelScope and maps the result to view callbacks. A success with data
 * calls setReportDetails. A success with null data calls serverError, and so does an error, after
 * toasting its message. If mView is null, the results are dropped.
 */
package com.soldador.study.ui.report

import androidx.lifecycle.viewModelScope
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import kotlinx.coroutines.launch

class StudyReportPresenter : GSBasePresenter<StudyReportContract.View>(), StudyReportContract.Presenter {

    private var model: StudyReportContract.Model? = StudyReportRepository()

    override fun getReportDetails(cardCode: String) {
        viewModelScope.launch {
            val result = model!!.getReportDetails(cardCode)
            when (result) {
                is HttpResult.Success -> {
                    if (result.data != null) {
                        mView?.setReportDetails(result.data)
                    } else {
                        mView?.serverError()
                    }
                }
                is HttpResult.Error -> {
                    mView?.showToast(result.errorEntity.message)
                    mView?.serverError()
                }
            }
        }
    }
}
