/*
 * Abstract base presenter that shows and hides a course recommendation card in response to
 * signalling. initLiveConfig fetches the card once on entry when the room status carries a
 * positive teacherRecommendLogId, then registers handlers for live signals. initPlaybackSignal
 * registers the same two codes on a playback's timer. Code 1000105 leads to getCourseCardInfo,
 * which asks the model and shows the card only when the answer's data is a CourseCardInfo, while
 * 1000106 hides the card. When UtilsInitializer.isBeixiao() is true, the entry fetch and all
 * registrations are skipped.
 */
package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.CommonLiveBaseConstract
import com.soldador.newgrouplive.mvp.presenter.BasePresenter
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.NewGroupHttpResponse
import com.soldador.newgrouplive.service.parse.InteractiveQuestionsParser
import com.callerex.gsl.manager.playback.IGslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

/**
 * 通用直播present
 */
abstract class CommonLivePresenter<V: CommonLiveBaseConstract.IView, M: CommonLiveBaseConstract.IModel> : BasePresenter<V, M>(),
        CommonLiveBaseConstract.CommonPresenter {

    /**
     * Used only as the tag of the parse-error log in parseBigCodeMsg.
     */
    private val TAG: String = "CommonLivePresenter"

    /**
     * The entry fetch covers a recommendation already running when the room is joined, and the
     * signal handlers registered afterwards cover later starts and ends.
     */
    fun initLiveConfig() {
        // A null room, status or id counts as 0 and skips the fetch. An id of 57 with isBeixiao()
        // false fetches the card.
        if ((RoomModel.getInstance()?.roomStatus?.teacherRecommendLogId ?: 0L) > 0L && !UtilsInitializer.isBeixiao()) {
            ReportLog.log("signalling", "course_push 进入直播间，teacherRecommendStatus==true,显示课程推荐卡片")
            getCourseCardInfo()
        }
        initNewliveSignal()
    }

    fun initNewliveSignal() {
        if (UtilsInitializer.isBeixiao()) {
            return
        }
        // 1000105: 课程推荐开始信令
        IGslSignalManager.registerMessageHandler(
                1000105,
                object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
                    // The parsed message is only produced here, because onMessage below acts on
                    // the signal code alone and reads nothing from it.
                    override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                        return parseBigCodeMsg(message)
                    }

                    override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                        if (isViewDestroyed) {
                            return
                        }
                        ReportLog.log("signalling", "course_push 收到课程推荐信令")
                        getCourseCardInfo()
                    }
                })

        // 1000106: 课程推荐结束信令
        IGslSignalManager.registerMessageHandler(
                1000106,
                object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
                    override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                        return parseBigCodeMsg(message)
                    }

                    override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                        if (isViewDestroyed) {
                            return
                        }
                        ReportLog.log("signalling", "course_push 收到结束课程推荐信令")
                        // Hiding needs no server call, unlike showing, which always refetches the
                        // card details.
                        view.hideCourseCardInfo()
                    }
                })
    }

    /**
     * A null playback registers nothing. The two handlers go on the timer returned for this
     * playback, so each playback instance needs its own call.
     */
    fun initPlaybackSignal(playback: IGslPlayback?) {
        if (UtilsInitializer.isBeixiao()) {
            return
        }
        playback?.let {
            IGslPlaybackManager.getPlaybackTimer(it).registerSignalMessageHandler(
                    1000105,
                    object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
                        override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                            return parseBigCodeMsg(message)
                        }

                        override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                            // In playback the log line is written before the destroyed check, so
                            // it appears even after the view is gone.
                            ReportLog.log("course_push", "信令传输服务:  回放PLAYBACK_MESSAGE_CODE 开始课程推荐")
                            if (isViewDestroyed) {
                                return
                            }
                            getCourseCardInfo()
                        }
                    })
            IGslPlaybackManager.getPlaybackTimer(it)
                    .registerSignalMessageHandler(
                            1000106,
                            object : IGslSignalMessageHandler<GslSignalMessage<InteractionSignalMsg>> {
                                override fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
                                    return parseBigCodeMsg(message)
                                }

                                override fun onMessage(message: GslSignalMessage<InteractionSignalMsg>) {
                                    ReportLog.log("course_push", "信令传输服务:  回放PLAYBACK_MESSAGE_CODE 停止课程推荐")
                                    if (isViewDestroyed) {
                                        return
                                    }
                                    view.hideCourseCardInfo()
                                }
                            })
        }
    }

    /**
     * A new parser is created for each message. If parsing throws, the error is logged and a
     * fallback GslSignalMessage built from (0, 1, null) is returned, so no exception reaches the
     * signal manager.
     */
    private fun parseBigCodeMsg(message: String): GslSignalMessage<InteractionSignalMsg> {
        var interactiveQuestionsParser: InteractiveQuestionsParser? = null
        try {
            interactiveQuestionsParser = InteractiveQuestionsParser()
            return interactiveQuestionsParser.parseMessage(message)
        } catch (e: Exception) {
            ReportLog.error(TAG, "ONLINE_BIG_MESSAGE_CODE has exception: " + e.message)
            e.printStackTrace()
        }
        return GslSignalMessage<InteractionSignalMsg>(0, 1, null)
    }

    override fun getCourseCardInfo() {
        ReportLog.log("course_push", "请求卡片信息详情")
        // With a null model nothing is requested and nothing is shown.
        model?.courseCardInfo(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed) {
                    return
                }
                // Only a NewGroupHttpResponse whose data is a CourseCardInfo reaches the view.
                // Null data or any other type is ignored without a log. The cast to
                // NewGroupHttpResponse<Any> is unchecked but only reads data, and the is-check
                // below guards that.
                if (data != null) {
                    if (data is NewGroupHttpResponse<*>) {
                        val body = (data as NewGroupHttpResponse<Any>).data
                        if (body != null && body is CourseCardInfo) {
                            ReportLog.log("course_push", "卡片信息接口请求成功，url=" + body.mallUrl)
                            view.showCourseCardInfo(body)
                        }
                    }
                }
            }

            // Failures are dropped: the card is left as it was and nothing is logged.
            override fun onError(code: Int, msg: String?) {

            }

        })
    }

}
