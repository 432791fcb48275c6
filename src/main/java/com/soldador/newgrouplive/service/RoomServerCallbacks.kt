package com.soldador.newgrouplive.service

import com.soldador.newgrouplive.service.entity.RetryInteractionEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import com.soldador.newgrouplive.service.entity.InteractTopicDetailEntity
import com.soldador.weex.hy.GSHybridCallback
import com.solvadex.utils.upload.Upload
import org.json.JSONObject

/**
 * The room server's answers {code, msg, data}: "SUCCESS" hands data (as its text, or as the type
 * [convert] makes of it) to the caller; anything else gives the answer's msg, or [failMsg].
 */
internal open class RoomServerCallback(
    private val callback: OnServerCallback?,
    private val failMsg: String
) : OnLineGsStringCallBack() {

    open fun convert(data: String): Any? = data

    override fun onResponseSuccess(httpResponse: Response<*>?, status: Int, response: String) {
        try {
            val json = JSONObject(response)
            if (json.optString("code") == "SUCCESS") {
                callback?.onOK(convert(json.optString("data")))
            } else {
                callback?.onError(-1, json.optString("msg").ifEmpty { failMsg })
            }
        } catch (e: Exception) {
            ReportLog.error("NewLiveService", "$failMsg: ${e.message}")
            callback?.onError(-1, failMsg)
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", "$failMsg: code = $code message = $message")
        callback?.onError(code, failMsg)
    }
}

/** The praise board's likes so far ({likeCount}): the panel's counter reads RoomModel.likeCount. */
internal class PraiseCountCallback(callback: OnServerCallback) : RoomServerCallback(callback, "点赞数上报失败") {
    override fun convert(data: String): Any? = data.also {
        RoomModel.getInstance().likeCount = JSONObject(it).optInt("likeCount", RoomModel.getInstance().likeCount)
    }
}
/** The praise board published in the room ({logId}): its logId goes to RoomModel.logId before the caller reads it. */
internal class PraiseStatusCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取点赞状态失败") {
    override fun convert(data: String): Any? = data.also {
        RoomModel.getInstance().logId = JSONObject(it).optString("logId")
    }
}
/**
 * The storage token ({token}): the recording (voiceUrl, a local file) is uploaded with it and the caller gets the
 * stored recording's address ("" when there is no recording).
 */
internal class HandleVoiceCallback(callback: OnServerCallback, private val voiceUrl: String?) :
    RoomServerCallback(object : OnServerCallback {
        override fun onOK(data: Any?) {
            if (voiceUrl.isNullOrEmpty()) callback.onOK("")
            else NewLiveService.updateVoice(JSONObject(data as String).optString("token"), callback, voiceUrl)
        }

        override fun onError(code: Int, msg: String?) = callback.onError(code, msg)
    }, "获取上传凭证失败")
internal class ReciteSignatureCallback : RoomServerCallback(null, "背诵签名请求失败")
/** An interaction page's request: the page gets the whole answer (it reads code and msg), as ChannelPostCallback hands it on. */
internal class InteractiveDetailCallback(private val callback: OnServerCallback, url: String?) :
    RoomServerCallback(callback, "获取互动详情失败") {
    override fun onResponseSuccess(httpResponse: Response<*>?, status: Int, response: String) {
        callback.onOK(response)
    }
}
internal class RaiseHandCallback(callback: OnServerCallback) : RoomServerCallback(callback, "举手失败")
internal class CancelRaiseHandCallback(callback: OnServerCallback) : RoomServerCallback(callback, "取消举手失败")
/** A playback's question points: the presenter reads {studentMarkers} from a JSONObject. */
internal class QuestionPointListCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取题目打点失败") {
    override fun convert(data: String): Any? = JSONObject(data)
}
/** The storage upload token for a snapshot: the caller takes the token's text. */
internal class UploadTokenCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取集团token失败") {
    override fun convert(data: String): Any? = JSONObject(data).optString("token")
}
internal class StudentEnterRoomCallback(private val params: JSONObject) : RoomServerCallback(null, "进入房间上报失败")
internal class EnglishDialogErrorExitCallback(private val outReason: String?) : RoomServerCallback(null, "英语对话异常退出上报失败")
/** The teacher's last pushed interaction: the callers take a RetryInteractionEntity. */
internal class LiveInteractionQuestionCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取互动题目失败") {
    override fun convert(data: String): Any? = Gson().fromJson(data, RetryInteractionEntity::class.java)
}
/** The after-class rules in turn ("pk", "evaluate", …): the callers take a MutableList<String>. */
internal class FinishClassDialogRuleCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取课后规则失败") {
    override fun convert(data: String): Any? =
        Gson().fromJson<MutableList<String>>(data, object : TypeToken<MutableList<String>>() {}.type)
}
internal class SaveEvaluationCallback(callback: OnServerCallback) : RoomServerCallback(callback, "课程评价提交失败")
internal class LiveRefreshTokenCallback : RoomServerCallback(null, "刷新直播token失败")
internal class LectureRaiseHandCallback(callback: OnServerCallback) : RoomServerCallback(callback, "举手失败")
internal class LectureCancelRaiseHandCallback(callback: OnServerCallback) : RoomServerCallback(callback, "取消举手失败")
internal class StudentStatusReportCallback : RoomServerCallback(null, "学生状态上报失败")
internal class StudentAudioCallback(callback: OnServerCallback) : RoomServerCallback(callback, "申请发言失败")
internal class StudentApprovalAudioCallback(callback: OnServerCallback) : RoomServerCallback(callback, "发言审批失败")
internal class SubmitPicCallback(callback: OnServerCallback) : RoomServerCallback(callback, "提交图片失败")
internal class SubmitLecturePicCallback(callback: OnServerCallback) : RoomServerCallback(callback, "提交图片失败")

/** Diamonds: the caller takes a number. */
internal class DiamondsCallback(callback: OnServerCallback, private val params: JSONObject) :
    RoomServerCallback(callback, "获取钻石数失败") {
    override fun convert(data: String): Any? = data.trim().toIntOrNull()
}

/** Combo (连对) data: the callers take a map, its comboCount an Int (Gson reads numbers as Double). */
internal class ComboDataCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取连对数据失败") {
    override fun convert(data: String): Any? =
        Gson().fromJson<MutableMap<String, Any?>>(data, object : TypeToken<MutableMap<String, Any?>>() {}.type)
            ?.also { map -> (map["comboCount"] as? Number)?.let { map["comboCount"] = it.toInt() } }
}

/** English dialogue topic and its evaluation results: the callers take an InteractTopicDetailEntity. */
internal class EnglishDialogDetailCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取题目详情失败") {
    override fun convert(data: String): Any? = Gson().fromJson(data, InteractTopicDetailEntity::class.java)
}

internal class EvaluateResultDataCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取评测结果失败") {
    override fun convert(data: String): Any? = Gson().fromJson(data, InteractTopicDetailEntity::class.java)
}

/** AI score or settlement: the caller takes an EnglishEvaluateEntity. */
internal class AiScoreCallback(callback: OnServerCallback) : RoomServerCallback(callback, "获取评分失败") {
    override fun convert(data: String): Any? = Gson().fromJson(data, EnglishEvaluateEntity::class.java)
}

/** A file upload: the uploaded address on success. */
internal open class UpdateVoiceListener(private val isPrivate: Boolean, private val callback: OnServerCallback) :
    Upload.UploadListener {
    override fun uploadSuccess(vararg url: String?) {
        callback.onOK(url.lastOrNull())
    }

    override fun uploadError() {
        callback.onError(-1, "上传失败")
    }
}

internal class UploadBase64ImageListener(isPrivate: Boolean, callback: OnServerCallback) :
    UpdateVoiceListener(isPrivate, callback)

/** An H5 page's request passed through: the page gets the answer's text, or an error answer. */
internal class ChannelPostCallback(private val callback: GSHybridCallback?, private val url: String) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(httpResponse: Response<*>?, status: Int, response: String) {
        callback?.callback(response)
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", "接口异常: url = $url code = $code message = $message")
        callback?.callback(JSONObject().put("code", "FAIL").put("failCode", code.toString()).put("msg", message ?: "").toString())
    }
}
