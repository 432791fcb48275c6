/*
 * Defines the three roles of the handout screen: the Model fetches a class's material list as an
 * HttpResult, the Presenter drives that fetch, and the View shows one combined list, split PDF and
 * video lists, or an empty state.
 */
package com.soldador.study.ui.handout

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.MaterialEntity

interface CourseHandoutContract {

    interface Model {
        suspend fun getEscortMaterialList(
            classCode: String,
            showOriginalFile: Boolean
        ): HttpResult<BaseResponse<List<MaterialEntity>>>
    }

    interface Presenter {
        fun getHandoutList(classTypeCode: String?)
    }

    interface View : GSBaseView {

        fun setCourseHandoutData(data: List<MaterialEntity?>?)
        fun setResourceData(pdfData: List<MaterialEntity?>?, videoData: List<MaterialEntity?>?)

        fun showTabLayout()

        fun showHandoutListLayout()

        fun showEmpty()
    }
}
