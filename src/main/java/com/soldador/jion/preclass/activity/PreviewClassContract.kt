package com.soldador.jion.preclass.activity

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.jion.preclass.entity.TaskDetailEntity
import com.soldador.jion.preclass.entity.TaskDetailsEntity

class PreviewClassContract {
    interface Model {
        /**
         * Each call takes a field map, which the repository turns into a request body, and returns
         * an HttpResult holding the answer's AppendData, which execute unwraps.
         */
        suspend fun submitSingleTaskDetail(param: HashMap<String,Any?>) : HttpResult<String>

        suspend fun submitMultiTaskDetail(param: HashMap<String,Any?>) : HttpResult<String>

        suspend fun saveFreeLesson(param: HashMap<String,Any?>) : HttpResult<String>
    }
    /**
     * There is no free-lesson callback; saveFreeLesson reports completion through
     * submitMultiTaskEnd.
     */
    interface View : GSBaseView{
        fun showVideoLayout()
        fun submitSingleTaskEnd()
        fun submitMultiTaskEnd()
        fun serverError()
    }

    interface Presenter {
        fun submitSingleTask(taskEntity: TaskDetailEntity)

        fun submitMultiTask(taskEntities: TaskDetailsEntity)

        fun saveFreeLesson(taskEntities: TaskDetailEntity)
    }

}
