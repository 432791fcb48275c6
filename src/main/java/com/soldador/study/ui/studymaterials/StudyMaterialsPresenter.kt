/*
 * Loads the study materials for one tab. getLearnData builds the request map from the stored
 * student code and the given lesson, class and type. It then fetches in viewModelScope and shows
 * either the list or the empty view.
 */
package com.soldador.study.ui.studymaterials

import androidx.lifecycle.viewModelScope

import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.MaterialEntity

import kotlinx.coroutines.launch

class StudyMaterialsPresenter : GSBasePresenter<StudyMaterialsContract.View>(), StudyMaterialsContract.Presenter {

    private var model: StudyMaterialsContract.Model? = StudyMaterialsRepository()

    override fun getLearnData(classCode: String, lessonNo: Int, type: Int) {

        val map = HashMap<String, Any>()
        val stuCode = Variables.getGsStudentInfo()?.code ?: ""
        // Without a student code, no request is made and the empty view shows at once.
        if (stuCode.isEmpty()) {
            mView?.showEmptyView()
            return
        }
        map["studentCode"] = stuCode
        map["lessonNo"] = lessonNo
        map["classCode"] = classCode
        map["type"] = type

        // viewModelScope cancels the request when the presenter's ViewModel is cleared.
        viewModelScope.launch {
            val result = model!!.getLearnData(map)
            if (result is HttpResult.Success) {
                if (result.data != null) {
                    val data = result.data as List<MaterialEntity>
                    if (data.isNotEmpty()) {
                        // The data layout is shown before the list is set; a null or empty list
                        // leads to the empty view instead.
                        mView?.showLearnDataLayout()
                        mView?.setLearnData(data)
                    } else {
                        mView?.showEmptyView()
                    }
                } else {
                    mView?.showEmptyView()
                }
            } else if (result is HttpResult.Error) {
                mView?.let { view ->
                    view.showToast(result.errorEntity.message)
                    view.showEmptyView()
                }
            }
        }


    }


}
