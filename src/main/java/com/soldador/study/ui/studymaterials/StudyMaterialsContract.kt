/*
 * Defines the view, presenter and model roles for loading a lesson's study materials of one type,
 * with the model returning a possibly null list inside an HTTP result.
 */
package com.soldador.study.ui.studymaterials

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.MaterialEntity

interface StudyMaterialsContract {

    interface View : GSBaseView {
        fun setLearnData(learnData: List<MaterialEntity>)
        fun showLearnDataLayout()
        fun showEmptyView()
    }

    interface Presenter {
        fun getLearnData(classCode: String, lessonNo: Int, type: Int)
    }

    interface Model {
        suspend fun getLearnData(param: Map<String, Any>): HttpResult<BaseResponse<List<MaterialEntity>?>>
    }
}
