/*
 * Defines the three layers of the scan flow. The Presenter takes the scan parameters, and the
 * Model performs the suspend network call. The View then receives either a message or a
 * destination: a homework screen, an analysis page or a video.
 */
package com.soldador.study.ui.qrcode

import com.soldador.base.mvp.GSBaseView
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.study.entity.QRHomeWorkInfo
import com.soldador.study.entity.QRParEntity

import org.json.JSONObject

interface QRContract {
    interface View : GSBaseView {
        fun showNoNet(message: String)
        fun showNoData(message: String)
        fun showErrorDialog(message: String)
        fun jumpToHomeworkAnswerCard(info: QRHomeWorkInfo)
        fun jumpToHomework(info: QRHomeWorkInfo)
        fun jumpToHomeworkResult(info: QRHomeWorkInfo)
        fun showSuccess2Analysis(json: JSONObject)
        fun showSuccess2Video(videoJson: String)
    }

    interface Presenter {
        fun preRequestSweepCode(studentCode: String, topicId: String, codeType: String, studentId: String, classTypeId: String, lessonId: String)
    }

    interface Model {
        /**
         * The map's keys become the fields of the request body, so they must match the server's
         * names.
         */
        suspend fun requestSweepCode(map: HashMap<String, Any>): HttpResult<BaseResponse<QRParEntity>>
    }
}
