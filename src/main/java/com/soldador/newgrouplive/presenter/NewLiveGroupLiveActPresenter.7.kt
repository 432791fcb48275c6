package com.soldador.newgrouplive.presenter

import android.graphics.Bitmap
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.callerex.gsl.manager.live.GSLHelper
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGslServerTimeCallback
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType
import com.solvadex.utils.net.NetworkUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import java.util.HashMap

/**
 * Drives the student-side live actions: PK result, raise and cancel hand, question marks and combo
 * data. Callbacks check isViewDestroyed before touching the view.
 */
class NewLiveGroupLiveActPresenter : CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {

    private var isCountDownTime = false
    private var markIng: Boolean? = null//是否正在mark中,true正在上传mark中，false没有task
    private var mSnapshotUrl: String? = null//mark截图上传到集团存储的地址
    private var mGslServerTime = -1L

    override fun reqPKFinalResult() {
        NewLiveService.reqPKFinalResult(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is PKResultEntity) {
                    view?.showPKFinalResult(data)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.showPKFinalResult(null)
            }

        })
    }

    fun resetAndStartRecordTimer(initStatus: Boolean = false) {
        model?.resetAndStartRecordTimer(initStatus)
    }

    fun statisticsTimer() {
        model?.statisticsTimer()
    }

    override fun reqRaiseHand() {
        NewLiveService.raiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                // On success the countdown starts with true and the raise-hand click is logged. A
                // failure passes false and logs nothing.
                view?.startRaiseHandDownTime(true)
                raiseOrCancelRaiseHand(true)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.startRaiseHandDownTime(false)
            }

        })
    }

    override fun cancelRaiseHand() {
        NewLiveService.cancelRaiseHand(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.cancelRaiseHandSuccess(true)
                raiseOrCancelRaiseHand(false)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view?.cancelRaiseHandSuccess(false)
            }

        })
    }

    override fun markQuestion(isActive: Boolean) {
        if (!isCountDownTime) {
            startCountDownTime()
        }
        val state = if (!isActive) {
            1
        } else {
            // The mark state code is picked by the first check that fails, so this order sets
            // which toast the user sees. An inactive button gives 1. A missing stream gives 2. A
            // site live needs the left video and any other live needs the main video. After that
            // come the cap (3), no network (4), countdown (5) and a mark still in progress (6). 0
            // is the only code that starts a mark.
            if ((!RoomModel.instance.siteLive || RoomModel.instance.leftVideoAvailable) && (RoomModel.instance.siteLive || RoomModel.instance.mainVideoAvailable)) {
                /*老师视频流或者TA视频流是否可用*/
                when {
                    RoomModel.instance.markMax -> {
                        3
                    }
                    !NetworkUtil.isConnected(appContext) -> {
                        4
                    }
                    isCountDownTime -> {
                        5
                    }
                    // markIng starts as null. Comparing with true treats null like false, so the
                    // first click is not blocked.
                    markIng == true -> {
                        6
                    }
                    else -> {
                        0
                    }
                }
            } else {
                2//视频流不可用
            }
        }
        // Only whether roomInfo is null is logged, not its content.
        ReportLog.log("markQuestion", "state=$state,roomInfo=${RoomModel.instance.roomInfo == null},userid=${RoomModel.instance.studentId}")
        handleClickMark(state)
        // The click is logged for every state, even rejected ones, but never during
        // ASSISTANT_LIVING.
        if (RoomModel.instance.liveStatusMode != LiveStatusMode.ASSISTANT_LIVING) {
            val latestPage = GSConstants.p?.currRefer
            GSLogUtil.collectClickLog(latestPage, "XSD_774", StatisticsParamsUtil.instance.defaultStatisticsParams)
        }
    }

    /**
     *  举手或者取消举手 统计上报
     */
    private fun raiseOrCancelRaiseHand(isRaiseHand: Boolean) {
        val params = HashMap<String, String>()
        // When there is no link-mic entity, Kotlin's toString on null sends the text "null"
        // instead of leaving the key out.
        params["linkmicLogId"] = RoomModel.instance.linkMicStatusEntity?.linkMicLogId.toString()
        if (isRaiseHand) {
            val latestPage = GSConstants.p?.currRefer
            GSLogUtil.collectClickLog(latestPage, "XSD_749", StatisticsParamsUtil.instance.getStatisticsParams(params))
        } else {
            val latestPage = GSConstants.p?.currRefer
            GSLogUtil.collectClickLog(latestPage, "XSD_750", StatisticsParamsUtil.instance.getStatisticsParams(params))
        }
    }

    private fun handleClickMark(state: Int) {
        when (state) {
            0 -> {
                //点状态点击事件，可以处理自己的逻辑
                startMark()
            }

            // State 1 comes from an inactive mark button.
            1 -> {
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_cannot))
            }

            2, 4 -> {
                //视频流不可用或断网
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_fail))
            }

            3 -> {
                //单次直播mark次数到达上限
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_max))
            }

            5 -> {
                //倒计时中
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_timer))
            }

            6 -> {
                //正在mark中
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_try))
            }
        }
    }

    /**
     * A mark runs in a chain: server time, then video snapshot, then upload to storage, then
     * submit with the time and URL.
     */
    private fun startMark() {
        // Both values are cleared before each attempt, so the guard in submitSnapshotResult can
        // never reuse a server time or URL from an earlier mark.
        mGslServerTime = -1//重置同步服务器时间
        mSnapshotUrl = null//重置上传到集团存储地址记录
        // The lock is taken before the async chain starts. Every failure branch below calls
        // updateMarkState(false), or later clicks keep getting state 6.
        updateMarkState(true)
        GSLHelper.getServerTime(object : IGslServerTimeCallback {
            override fun onSuccess(time: Long) {
                if (isViewDestroyed()) {
                    return
                }
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_end))
                mGslServerTime = time
                ReportLog.log("markQuestion", "获取服务器时间成功，time=$time")
                getSnapshotAndUpload()
            }

            override fun onFailure(errCode: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
                updateMarkState(false)
                ReportLog.log("markQuestion", "获取服务器时间失败，errCode=$errCode，msg=$msg")
            }

        })
    }

    private fun getSnapshotAndUpload() {
        if (isViewDestroyed()) {
            return
        }
        if (RoomModel.instance.mainLolUserId == null) {
            //老师未上课时主动点击mark，不提示错误
            if (RoomModel.instance.liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            }
            ReportLog.log("markQuestion", "mainLolUserId为空,直播类型=${RoomModel.instance.liveStatusMode}")
            updateMarkState(false)
            return
        }
        val userId = RoomModel.instance.mainLolUserId.toString()
        // The snapshot stream matches the availability check above: the sub stream for a site
        // live, the big stream otherwise.
        val type = if (RoomModel.instance.siteLive) {
            GSlLiveVideoStramType.VIDEO_STREAM_TYPE_SUB
        } else {
            GSlLiveVideoStramType.VIDEO_STREAM_TYPE_BIG
        }
        GslLiveManager.getInstance().liveEngine.snapshotVideo(GsLiveSnapshot(userId, type)) { bitmap ->
            if (bitmap == null) {
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
                ReportLog.log("markQuestion", "截图为空")
                updateMarkState(false)
            } else {
                ReportLog.log("markQuestion", "截图成功并开始上传")
                uploadSnapshotBitmap(bitmap)
            }
        }
    }

    private fun uploadSnapshotBitmap(snapshot: Bitmap) {
        model?.uploadSnapshotBitmap(snapshot, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (!isViewDestroyed() && data is String) {
                    mSnapshotUrl = data.toString()
                    ReportLog.log("markQuestion", "上传截图到集团存储成功,mSnapshotUrl=$mSnapshotUrl")
                    submitSnapshotResult()
                    return
                }
                ReportLog.log("markQuestion", "上传截图到集团存储失败，data=$data")
                // release the mark lock so later clicks are not blocked
                updateMarkState(false)
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.log("markQuestion", "上传截图到集团存储失败，code=$code,msg=$msg")
                updateMarkState(false)
                toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            }

        })
    }

    private fun submitSnapshotResult() {
        // -1 means the server time was never received. The submit needs both the time and a
        // non-blank URL, and otherwise it releases the lock.
        if (mGslServerTime == -1L || mSnapshotUrl.isNullOrBlank()) {
            toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
            updateMarkState(false)
            ReportLog.log("markQuestion", "mGslServerTime=$mGslServerTime,mSnapshotUrl=$mSnapshotUrl")
            return
        }
        NewLiveService.submitSnapshotResult(mGslServerTime, mSnapshotUrl!!, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                // A successful submit also releases the lock, so the next mark can start.
                updateMarkState(false)
                ReportLog.log("markQuestion", "上传截图到后台成功")
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                ReportLog.log("markQuestion", "上传截图到后台失败，code=$code,msg=$msg")
                // The code treats 720000 as the per-live mark cap. It shows the cap toast and sets
                // markMax, so every later click stops at state 3 before any network work.
                if (code == 720000) {
                    handleClickMark(3)
                    RoomModel.instance.markMax = true
                } else {
                    toastCenter(appContext, appContext.resources.getString(R.string.newlive_question_mark_error))
                }
                updateMarkState(false)
            }

        })
    }

    /**
     *  更新mark按钮锁，防止多次点击
     */
    fun updateMarkState(isMarkIng: Boolean) {
        markIng = isMarkIng
    }

    /**
     *  获取联对数据
     */
    fun reqLianDuiData() {
        NewLiveService.getComboData(2, RoomModel.instance.studentId, object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data is MutableMap<*, *>) {
                    NGLog.i("LianDui_", "请求服务器成功")
                    // Each `as` cast needs the key to be present with exactly that type. A missing
                    // key or a different type throws inside the callback.
                    val axgStudentId = data["axgStudentId"] as String
                    val comboCount = data["comboCount"] as Int
                    val comboTag = data["comboTag"] as String
                    RoomModel.instance.saveLianduiData(axgStudentId, comboCount, comboTag)
                    view?.refreshOneSelfVideoView(axgStudentId, comboCount, comboTag)
                }

            }

            override fun onError(code: Int, msg: String?) {
                NGLog.e("LianDui_", "reqLianDuiData 获取连对信息失败 $msg")
            }

        })
    }

}
