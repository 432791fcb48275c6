/*
 * Resolves a scanned code. preRequestSweepCode checks the scan text, builds a parameter map and
 * asks the repository in a coroutine. The reply's codeType then picks a branch. Type 1 goes to
 * controlWrongBook, which opens an H5 analysis page or a video. Type 2 goes to controlHomework,
 * which turns a status code into an error dialog or a homework screen. Every result reaches the
 * user through a View callback that first checks mView for null.
 */
package com.soldador.study.ui.qrcode

import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.soldador.base.mvp.GSBasePresenter
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.QRCuoTiBen
import com.soldador.study.entity.QRHomeWorkInfo
import com.soldador.study.entity.QRParEntity
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * 扫码结果处理：
 * 1.扫码错题本
 * 2.扫码作业
 */

class QRPresenter : GSBasePresenter<QRContract.View>(), QRContract.Presenter {
    private val mModel: QRContract.Model = QRRepository()

    override fun preRequestSweepCode(studentCode: String, resultUrl: String, codeType: String, studentId: String, classTypeId: String, lessonId: String) {
        // Without an attached view the result has nowhere to go, so the scan is dropped before any
        // request is made.
        if (mView == null) return
        if (TextUtils.isEmpty(resultUrl)) {
            mView.showNoData("扫描结果为空")
            return
        }

        // Keys are the server's field names; ClassTypeId and LessonId are added only when
        // non-empty, so blank values are never sent.
        val map = HashMap<String, Any>()
        map["Wid"] = resultUrl
        /** 扫码类型(1：扫错题本 2：扫作业) */
        map["CodeType"] = codeType
        /**学号*/
        map["StudentCode"] = studentCode
        /**学生id */
        map["StudentId"] = studentId
        if (!TextUtils.isEmpty(classTypeId)) {
            map["ClassTypeId"] = classTypeId
        }
        if (!TextUtils.isEmpty(lessonId)) {
            map["LessonId"] = lessonId
        }

        // viewModelScope cancels the request when the presenter's ViewModel is cleared. The
        // callbacks use mView?. because the view may detach while the request is pending.
        viewModelScope.launch {
            when (val result = mModel.requestSweepCode(map)) {
                is HttpResult.Success -> {
                    if (result.data == null) {
                        mView?.showNoData("数据记录为空！")
                    } else {
                        val parEntity = result.data as QRParEntity
                        // codeType 1 and 2 are tested separately, and any other value produces no
                        // callback at all.
                        if (parEntity.codeType == 1) {
                            if (parEntity.cuoTiBen == null) {
                                mView?.showErrorDialog("二维码错误！")
                            } else {
                                controlWrongBook(parEntity.cuoTiBen)
                            }
                        }
                        if (parEntity.codeType == 2) {
                            if (parEntity.homeworkInfo == null) {
                                mView?.showErrorDialog("二维码错误！")
                            } else {
                                controlHomework(parEntity.homeworkInfo)
                            }
                        }
                    }
                }
                is HttpResult.Error -> {
                    mView?.showNoData(result.errorEntity.message)
                    mView?.showToast(result.errorEntity.message)
                }
            }
        }
    }

    private fun controlHomework(homeWorkInfo: QRHomeWorkInfo) {
        if (mView == null) return
        /**状态(0：没有扫码权限 1：可答题 2：未报名该班级 3：存在多个相同课程 4：尚未开放 5：按班级或课次查看作业 6：已结课)*/
        if (homeWorkInfo.status == "0") {
            mView.showErrorDialog("没有扫码权限")
            return
        }
        if (homeWorkInfo.status == "2") {
            mView.showErrorDialog("您没有报名该班级")
            return
        }
        if (homeWorkInfo.status == "3") {
            mView.showErrorDialog("您有多个相同课程，请在“我的课程”选择对应课程提交")
            return
        }
        if (homeWorkInfo.status == "4") {
            mView.showErrorDialog("本讲自我巩固尚未开放，请稍后再试")
            return
        }
        if (homeWorkInfo.status == "6") {
            mView.showErrorDialog("已结课")
            return
        }
        // With status "1" and 3 of 10 questions answered, the student goes on with the homework.
        // Once haveAnswerCount reaches questionsCount, for example 10 of 10, the answer card opens
        // instead.
        if (homeWorkInfo.status == "1") {
            if (homeWorkInfo.haveAnswerCount < homeWorkInfo.questionsCount) {
                mView.jumpToHomework(homeWorkInfo)
            } else {
                mView.jumpToHomeworkAnswerCard(homeWorkInfo)
            }
        }
        // Status "5" needs classId or lessonId and is rejected only when both are empty. A status
        // not handled here matches no branch and shows nothing.
        if (homeWorkInfo.status == "5") {
            if (TextUtils.isEmpty(homeWorkInfo.classId) && TextUtils.isEmpty(homeWorkInfo.lessonId)) {
                mView.showErrorDialog("参数错误")
                return
            }
            if (homeWorkInfo.flag == "1") {
                //做答
                mView.jumpToHomework(homeWorkInfo)
            } else {
                //成绩查看
                mView.jumpToHomeworkResult(homeWorkInfo)
            }
        }
    }

    private fun controlWrongBook(cuoTiBen: QRCuoTiBen) {
        /** 0：解析，其他：视频 */
        if (cuoTiBen.contentType == 0) {
            jumpToWrongQuestion(cuoTiBen)
        } else {
            jumpToVideo(cuoTiBen)
        }
    }

    /**
     * h5解析页，将这个json对象作为参数传给页面。
     */
    private fun jumpToWrongQuestion(cuoTiBen: QRCuoTiBen) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("topicType", cuoTiBen.topicType)
            // parsingContent holds the list serialized to a JSON string, so the page gets a string
            // value. A failing put is only logged, and the object is still sent.
            jsonObject.put("parsingContent", FastJsonInstrumentation.toJSONString(cuoTiBen.topicParsingContentList))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (mView != null) {
            mView.showSuccess2Analysis(jsonObject)
        }
    }

    /**
     * 跳转视频页面  格式axx://playBack?vUrl=%s&title=%s&pad=%s&playType=%s
     */
    private fun jumpToVideo(cuoTiBen: QRCuoTiBen) {
        val videoUrl = cuoTiBen.videoUrl
        val videoName = cuoTiBen.videoName
        // Uri.encode percent-encodes the address and title so spaces or & cannot split the query;
        // a title "a b" becomes "a%20b".
        val playBackUrl = String.format("axx://playBack?vUrl=%s&title=%s&pad=%s&playType=%s", Uri.encode(videoUrl), Uri.encode(videoName), "as206", "as207")
        if (mView != null) {
            mView.showSuccess2Video(playBackUrl)
        }
    }
}
