/*
 * Turns task entities into field maps keyed by request field names and sends each through the
 * repository in a coroutine on viewModelScope. Each public method builds its map on the caller's
 * thread, launches one coroutine, logs the HttpResult and then calls back the view. Success and
 * any other result reach the same view callback, so the view only learns that the request
 * finished. saveFreeLesson reports through submitMultiTaskEnd, the same callback as the multi-task
 * submit.
 */
package com.soldador.jion.preclass.activity

import androidx.lifecycle.viewModelScope

import com.soldador.base.global.GSLog
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.jion.preclass.entity.TaskDetailEntity
import com.soldador.jion.preclass.entity.TaskDetailsEntity

import kotlinx.coroutines.launch

class PreviewClassPresenter : GSBasePresenter<PreviewClassContract.View>(), PreviewClassContract.Presenter {
    /**
     * Each presenter creates and owns its own repository instance.
     */
    private  val model: PreviewClassContract.Model = PreviewClassRepository()

    override fun submitSingleTask(taskEntity: TaskDetailEntity) {
        val map = hashMapOf<String, Any?>()
        map["TaskDetailId"] = taskEntity.taskDetailId
        map["ClassCode"] = taskEntity.classCode
        map["LessonNo"] = taskEntity.lessonNo
        map["StudentCode"] = taskEntity.studentCode
        map["Type"] = taskEntity.type
        map["Duration"] = taskEntity.duration
        map["TotalDuration"] = taskEntity.totalDuration
        map["IsEnd"] = taskEntity.isEnd
        map["StatisticalType"] = taskEntity.statisticalType
        GSLog.d(TAG, "submitSingleTask()--->>>${taskEntity}")
        // The coroutine is cancelled with the ViewModel's scope, and mView is read with ?. because
        // the view may be gone by the time the answer arrives.
        viewModelScope.launch {
            val result = model.submitSingleTaskDetail(map)
            GSLog.d(TAG, "submitSingleTask()--result->>>${result}")
            // Both branches call submitSingleTaskEnd, so a failed submit ends the flow the same
            // way a successful one does.
            if (result is HttpResult.Success) {
                mView?.submitSingleTaskEnd()
            } else {
                mView?.submitSingleTaskEnd()
            }
        }
    }

    override fun submitMultiTask(taskEntities: TaskDetailsEntity) {
        val map = hashMapOf<String, Any?>()
        map["ClassCode"] = taskEntities.classCode
        map["LessonNo"] = taskEntities.lessonNo
        map["StudentCode"] = taskEntities.studentCode
        // TaskInfos goes in as the entity's object, unflattened, leaving its serialization to
        // createRequestBody in the repository.
        map["TaskInfos"] = taskEntities.taskInfos
        viewModelScope.launch {
            val result = model.submitMultiTaskDetail(map)
            GSLog.d(TAG, "submitMultiTask()--result->>>${result}")
            if (result is HttpResult.Success) {
                mView?.submitMultiTaskEnd()
            } else {
                mView?.submitMultiTaskEnd()
            }
        }
    }

    override fun saveFreeLesson(taskEntities: TaskDetailEntity) {
        val map = hashMapOf<String, Any?>()
        map["LessonNo"] = taskEntities.lessonNo
        map["StudentCode"] = taskEntities.studentCode
        map["Duration"] = taskEntities.duration
        map["IsEnd"] = taskEntities.isEnd
        map["LessonId"] = taskEntities.lessonId
        map["FileName"] = taskEntities.fileName
        // The server's ClassId field is filled from the entity's classCode.
        map["ClassId"] = taskEntities.classCode

        viewModelScope.launch {
            val result = model.saveFreeLesson(map)
            GSLog.d(TAG, "saveFreeLesson()--result->>>${result}")
            if (result is HttpResult.Success) {
                // The free-lesson save reuses the multi-task end callback, so the view cannot tell
                // these two requests apart.
                mView?.submitMultiTaskEnd()
            } else {
                mView?.submitMultiTaskEnd()
            }
        }
    }
}
