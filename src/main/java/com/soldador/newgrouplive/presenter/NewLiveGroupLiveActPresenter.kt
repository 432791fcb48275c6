package com.soldador.newgrouplive.presenter

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.logE
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.CountDownUtils
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.solvadex.routers.download.GamePreloadService

class NewLiveGroupLiveActPresenter :
    CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {

    companion object {
        private const val TAG = "LiveActPresenter"
    }

    private var aRedStartHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteEndHandler: IGslSignalMessageHandler<*>? = null
    private var aVoteStartHandler: IGslSignalMessageHandler<*>? = null
    private var bigCodeHandler: IGslSignalMessageHandler<*>? = null
    private var bulletRuleList: MutableList<String>? = null
    private var exerciseEndHandler: IGslSignalMessageHandler<*>? = null
    private var exerciseStartHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkEndHandler: IGslSignalMessageHandler<*>? = null
    private var homeworkStartHandler: IGslSignalMessageHandler<*>? = null
    private var mDefaultDir: String? = null
    private var mSnapshotUrl: String? = null
    private var mToken: String? = null
    private var mainEngine: IGslLiveEngine? = null
    private var subEngine: IGslLiveEngine? = null
    private var upIndex: Int = 0

    private var markIng: Boolean? = false
    private var mEvent: Event = NewLiveGroupLiveActPresenterEvent()
    private var countDownUtils: CountDownUtils? = null
    private var videoCountDownUtils: CountDownUtils? = null

    var isJoinSuccess = false
    var isMainVideoShow = false
    var isSubStreamVideoShow = false


    private var mPaths: MutableList<String>? = null
    private var mGslServerTime: Long = -1
    private var isCountDownTime: Boolean = false

    private var preloadService: GamePreloadService? = null


    override fun initModel(): LiveGroupLiveModel = LiveGroupLiveModel()

    private var tempUpload = ArrayList<String>()
    /**
     * Steps run in a fixed order: resolve the preload service, then IM, live, data, and last the
     * record timer.
     */
    fun initConfig() {
        preloadService = ARouter.getInstance().navigation(GamePreloadService::class.java)
        initLiveConfig()
        initIM()
        initLive()
        loadData()
        // Only the main teacher of a small group class runs the record timer
        if (RoomModel.getInstance().isSmallGroupClass && RoomModel.getInstance().liveStatusMode.isMainTeacher) {
            resetAndStartRecordTimer(true)
        }

    }

    private fun initIM() {
        /** 聊天室相关 */
        initSignalEnentHandler()
        initIMEventHandler()
        initIMManager()
    }

    private fun initIMEventHandler() {
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onError(e: GslException) {
                e.printStackTrace()
                // Errors are only logged and reported with their code; nothing here retries or
                // resets the IM state.
                ReportLog.error(TAG, "IGslImEventHandler onError ${e.code}")
                logE("registerEventHandler ----onError----")
            }

            override fun onMute(mute: Boolean, state: IGslImMuteState) {
                // IM callbacks can arrive after the view is gone, so they return early rather than
                // touch it.
                if (isViewDestroyed()) {
                    return
                }
                // A room counts as muted when either the parent room or this room is muted, so one
                // flag covers both levels.
                val isMute = state.isParentRoomMute() || state.isRoomMute()
                // The model is updated and the view notified only when the combined flag changes,
                // so repeated identical callbacks cause no UI work.
                if (RoomModel.getInstance().isRoomMute() != isMute) {
                    RoomModel.getInstance().setRoomMute(isMute)

                    view?.onRoomMute(isMute)
                }
                // Self mute is tracked apart from room mute; a user can be muted alone while the
                // room stays open, and each flag notifies the view only on change.
                if (RoomModel.getInstance().isSelfMute != state.isSelfMute()) {
                    RoomModel.getInstance().isSelfMute = state.isSelfMute()
                    view?.onSelfMute(state.isSelfMute())
                }
                // The mute argument is only logged; both flags above are taken from state.
                Log.d("callback", "示例课堂-收到禁言通知" + "--onMute " + mute)

            }

            override fun onUserMute(userId: String, mute: Boolean) {

            }

            override fun onInitialized() {

            }
        })

        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            override fun onImTextMessage(message: GslImTextMessage) {
                // Same guard as onMute: messages after the view is destroyed are dropped, not
                // queued.
                if (isViewDestroyed()) {
                    return
                }
                model.onImTextMessage(message)
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {

            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
            }

        })
    }



}
