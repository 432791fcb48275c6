/*
 * Fetches one homework exercise's detail and submits a student's answers through a
 * HomeworkRepository, running each call in viewModelScope. Both methods build a parameter map from
 * the student in Variables.gsStudentInfo and the exercise id. They then await the repository's
 * HttpResult and push either data or an error to mView. The view can be detached by the time a
 * result arrives, so every view call is guarded against a null mView.
 */
package com.soldador.study.ui.homework

import androidx.lifecycle.viewModelScope
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.HomeworkEntity
import kotlinx.coroutines.launch

class HomeworkPresenter : GSBasePresenter<HomeworkContract.View>(), HomeworkContract.Presenter {
    private val mModel: HomeworkContract.Model = HomeworkRepository()

    override fun getHomeworkDetail(exerciseId: String) {
        // With no student info loaded, the request still goes out, with an empty student code
        // instead of failing.
        val studentCode = Variables.gsStudentInfo?.code ?: ""

        val params = hashMapOf<String, Any>("studentCode" to studentCode, "exerciseId" to exerciseId)

        viewModelScope.launch {
            when (val it = mModel.getHomeworkDetail(params)) {
                is HttpResult.Success -> {
                    // A Success that carries no data is reported to the view the same way as a
                    // failed request.
                    if (it.data != null) {
                        val data = it.data as HomeworkEntity
                        // Cloud disk info is set on its own, whether or not a homework detail is
                        // present.
                        if (data.upload != null && mView !== null) {
                            mView!!.setCloudDiskInfo(data.upload!!)
                        }

                        val homeworkDetail = data.homeworkDetail
                        if (homeworkDetail !== null && homeworkDetail.exercise != null && mView !== null) {
                            val exerciseResultStatus = homeworkDetail.exerciseResultStatus
                            if (mView !== null) {
                                mView!!.setHomeworkExercise(homeworkDetail, exerciseResultStatus)
                            }

                            val studentAnswerList = homeworkDetail.exerciseResourceDomain
                            // Answers appear only for statuses other than "2" and "5" with at
                            // least one entry: status "2" with three answers shows nothing.
                            if (exerciseResultStatus != "2" && exerciseResultStatus != "5" && studentAnswerList != null && studentAnswerList.isNotEmpty()) {
                                if (mView !== null) {
                                    // The answer layout is shown before it is filled with data.
                                    mView!!.showAnswerListLayout()
                                }
                                if (mView !== null) {
                                    mView!!.setAnswerData(studentAnswerList)
                                }
                            }
                        }
                    } else {
                        mView?.serverError()
                    }
                }
                is HttpResult.Error -> {
                    // On failure the view gets both the error state and a toast with the server's
                    // message.
                    mView?.run {
                        serverError()
                        showToast(it.errorEntity.message)
                    }
                }
            }
        }
    }

    override fun submitHomework(list: List<String>, exerciseId: String) {

        // Requires gsStudentInfo to be set; unlike getHomeworkDetail, there is no empty-code
        // fallback.
        val student = Variables.gsStudentInfo!!
        var parms: HashMap<String, Any> = hashMapOf()
        parms["Plat"] = 1
        parms["ExerciseId"] = exerciseId
        parms["BxStudentCode"] = student.code
        parms["ResourceList"] = list

        viewModelScope.launch {
            when (val httpResult = mModel.submitHomework(parms)) {
                is HttpResult.Success -> {
                    // The String returned on success is not used; only the success callback fires.
                    mView?.submitSuccess()
                }
                is HttpResult.Error -> {
                    mView?.run {
                        serverError()
                        showToast(httpResult.errorEntity.message)
                    }
                }
            }
        }
    }
}
