/*
 * Declares the homework screen's MVP contract. The Presenter is called with an exercise id or an
 * answer list and fetches data through the Model's suspend functions. Those functions take
 * parameter maps and return BaseResponse values wrapped in HttpResult. The Presenter then pushes
 * the data and layout switches back to the View.
 */
package com.soldador.study.ui.homework

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.HomeworkDetailEntity
import com.soldador.study.entity.HomeworkEntity
import com.soldador.study.entity.ResourceEntity
import com.soldador.study.entity.UploadCloudEntity

interface HomeworkContract {
    interface View:GSBaseView{
        fun setCloudDiskInfo(uploadCloudDisk: UploadCloudEntity?)

        fun setHomeworkExercise(homeworkExercise: HomeworkDetailEntity?, homeworkStatus: String?)

        fun submitSuccess()

        /**
         * Has an empty default body, so View implementations need not override it.
         */
        fun serverError() {}

        fun showBeforeSubmitLayout()

        fun showCorrectingLayout()

        fun showCorrectionResultsLayout()

        fun showAnswerListLayout()

        fun hideAnswerLayout()

        fun setAnswerData(answerCollect: List<ResourceEntity>)
    }

    interface Presenter {
        fun getHomeworkDetail(exerciseId:String)

        fun submitHomework(answerList: List<String>,exerciseId:String)

    }

    interface Model {
        suspend fun getHomeworkDetail(params: Map<String, Any>): HttpResult<BaseResponse<HomeworkEntity>?>

        suspend fun submitHomework(params: java.util.HashMap<String,Any>): HttpResult<BaseResponse<String>?>
    }
}
