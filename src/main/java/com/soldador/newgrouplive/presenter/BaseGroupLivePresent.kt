/*
 * Presenter for the live room that sends network requests through NewLiveService and
 * VoteNetService and turns their answers into calls on the view or on a callback supplied by the
 * caller. Most handlers first check isViewDestroyed and drop the result once the view is gone. The
 * error handler of getComboData, the onDataEmpty handler of getInteractTopicDetail and the handler
 * in getRedPkgListUpCount do not check it. Room, student and exercise identifiers come from the
 * RoomModel singleton at the moment of each call. The model from initModel is used only to format
 * voice results.
 */
package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.newgrouplive.base.presenter.BaseLivePresenter
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.GroupLiveBaseContract
import com.soldador.newgrouplive.model.GroupLiveBaseModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.weex.hy.GSHybridCallback
import org.json.JSONObject

/**
 * 直播间基础业务 present
 */
class BaseGroupLivePresent : BaseLivePresenter<GroupLiveBaseContract.IView, GroupLiveBaseModel>(), GroupLiveBaseContract.IGroupLivePresenter {

    // 设置model的具体实现
    override fun initModel(): GroupLiveBaseModel {
        return GroupLiveBaseModel()
    }

    /**
     * 课堂语音识别结果
     */
    override fun handleVoice(result: String, voiceUrls: String?, callback: OnServerCallback) {
        // The caller gets the text that the model builds from the recognition result and the
        // server data. If model is null, the safe call yields null and toString() turns it into
        // the text "null".
        NewLiveService.handleVoice(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                callback.onOK(model?.buildDataToString(result, data).toString())
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed) {
                    return
                }
                callback.onError(code, msg)
            }

        }, voiceUrls)
    }

    /**
     * enableHandleDiamondNum decides whether a successful response is also parsed for a coin count
     * to pass to the view.
     */
    override fun reqInteractiveDetail(url: String, param: JSONObject, callback: GSHybridCallback?,  enableHandleDiamondNum: Boolean) {
        NewLiveService.reqInteractiveDetail(url, param, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                if (data is String) {
                    ReportLog.log("BaseGroupLivePresent", "gsFetch success")
                    // The raw response goes to the hybrid callback before any parsing, so a parse
                    // failure below does not hold it back. A result that is not a String produces
                    // no callback at all.
                    callback?.callback(data)
                    if (enableHandleDiamondNum) {
                        try {
                            // For example, a body of {"data":{"coinsCount":12}} leads to
                            // handleDiamondNum(12). A body without a "data" object makes dataObj
                            // null, and the exception from has() is caught below and only printed.
                            val jsonObject = JSONObject(data)
                            val dataObj = jsonObject.optJSONObject("data")
                            if (dataObj.has("coinsCount")) {
                                val diamondNum = dataObj.optInt("coinsCount")
                                view?.handleDiamondNum(diamondNum)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        ReportLog.log("BaseGroupLivePresent", "请求互动榜单列表数据成功--请求参数：param = $param")

                    }
                }
            }

            // The failure is logged before the destroyed check, so it is logged even when the view
            // is gone. The hybrid callback receives the error message as its payload.
            override fun onError(code: Int, msg: String?) {
                ReportLog.log("BaseGroupLivePresent", "gsFetch fail: $msg")
                if (isViewDestroyed) {
                    return
                }
                callback?.callback(msg)
            }
        })
    }

    /**
     * 连对相关
     */
    override fun getComboData() {
        NewLiveService.getComboData(1, RoomModel.getInstance().studentId, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                // Only a map result is handled. It must hold "axgStudentId" and "comboTag" as
                // String and "comboCount" as Int, otherwise the casts below throw.
                if (data is MutableMap<*, *>) {
                    val axgStudentId = data["axgStudentId"] as String
                    val comboCount = data["comboCount"] as Int
                    val comboTag = data["comboTag"] as String
                    view?.handleVoteEndAndNoCommit(axgStudentId, comboCount, comboTag)
                }
            }

            // Failures are only logged, and the view is not told.
            override fun onError(code: Int, msg: String?) {
                ReportLog.error("BaseGroupLivePresent", "获取连对数量接口失败 $msg")
            }
        })
    }

    override fun getInteractTopicDetail() {
        VoteNetService.getInstance().getInteractTopicDetail(RoomModel.getInstance()?.roomStatus?.exerciseId, RoomModel.getInstance()?.roomStatus?.source, object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if (isViewDestroyed) {
                    return
                }
                // The reload card is dismissed with false before the response is parsed.
                Event.dispatchCustomEvent("action_show_reload_topic_card", false)
                val bean = VoiceEvaluateBean()
                // The response must contain data.voiceTopicOptions with at least one entry and
                // every key read below, since the get* calls throw JSONException on a missing key.
                val dataObj = respJson.getJSONObject("data")
                // 取第一个语音题选项
                val option = dataObj.getJSONArray("voiceTopicOptions").getJSONObject(0)
                bean.recordUrl = option.getString("recordUrl")
                bean.textContent = option.getString("textContent")
                bean.evaluateType = option.getString("evaluateType")
                bean.topicSubType = dataObj.getString("topicSubType")
                bean.followTime = option.getString("followTime")
                bean.context = appContext
                view?.showInteractTopicDetail(bean)
            }

            override fun onDataEmpty() {
                // An empty answer resets the interaction state with false.
                view?.restInteracionState(false)
            }
        })
    }

    override fun getRedPkgListUpCount(pushLogId: String?) {
        VoteNetService.getInstance().requestListUpCount(pushLogId, object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                // optInt gives 0 when "data" is missing or not numeric, so the list shows only for
                // a positive count. For example, 3 shows it, while 0 or a missing value does
                // nothing.
                val count: Int = respJson.optInt("data")
                if (count > 0) {
                    view?.showRedPkgList(true, pushLogId)
                }
            }
        })
    }
}
