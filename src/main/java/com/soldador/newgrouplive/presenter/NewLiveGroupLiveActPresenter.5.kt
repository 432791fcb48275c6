package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.model.LiveGroupLiveModel
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.ParseUtil
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.renvitix.axxkibana.log.LogUtil

class NewLiveGroupLiveActPresenter() :
    CommonLivePresenter<LiveGroupLiveContract.IView, LiveGroupLiveModel>(),
    LiveGroupLiveContract.ILiveGroupLivePresenter {

    private lateinit var mPaths: List<String>
    private var mainEngine: IGslLiveEngine? = null//主sdk的engine主声音
    private var subEngine: IGslLiveEngine? = null//主sdk的engine辅声音
    val TAG = "NewLiveGroupLiveActPresenter"
    private lateinit var mEvent: Event

    /** 注册各事件的处理 */
    private fun loadData() {
        //发送聊天消息
        mEvent.mapEvent("action_chat_send_message") { s: String?, o: Any? ->
            if (o is MessageEntity) {
                getView()?.sendChatMessage(o as MessageEntity?)
            }
            true
        }
        //关闭悬浮窗
        mEvent.mapEvent("action_close_float_window") { s: String?, o: Any? ->
            getView()?.dimissFacePopWindow()
            getView()?.dismissVideoResolutionDialog()
            true
        }
        //重置热词状态
        mEvent.mapEvent("action_reset_hot_word_status") { s: String?, o: Any? ->
            getView()?.resetHotWordStatus()
            true
        }
        //切换聊天角色
        mEvent.mapEvent("action_change_msg_role") { s: String?, o: Any? ->
            getView()?.setChatRoleStatus(o as Boolean)
            true
        }
        mEvent.mapEvent("action_click_sign_in") { s: String?, o: Any? ->
            getView()?.onSignClick()
            true
        }
        //打开我的摄像头
        mEvent.mapEvent("ACTION_OPEN_MY_CAMERA") { s: String?, o: Any? ->
            getView()?.openCamera(true)
            true
        }
        //关闭我的摄像头
        mEvent.mapEvent("ACTION_CLOSE_MY_CAMERA") { s: String?, o: Any? ->
            getView()?.openCamera(false)
            true
        }

        //点击举报成员按钮 ,请求学生举报的信息
        mEvent.mapEvent("ACTION_REPORT_MEMBER") { s: String?, o: Any? ->
            requestCheckReportStudentInfo(o as String)
            LogUtil.d(TAG + " 收到点击举报的按钮的事件")
            true
        }

        //不看该成员的视频
        mEvent.mapEvent("CLOSE_MEMBER_VIDEO") { s: String?, o: Any? ->
            getView()?.seeOrNoSeeHim(o!!.toString(), false)
            true
        }
        //看该成员的视频
        mEvent.mapEvent("OPEN_MEMBER_VIDEO") { s: String?, o: Any? ->
            getView()?.seeOrNoSeeHim(o!!.toString(), true)
            true
        }
        mEvent.mapEvent("action_pk_update_coins_count") { s: String?, o: Any? ->
            if (o is String) {
                // This event carries the count as a String and parses it. The H5 event below needs
                // an Int.
                getView()?.updateDiamondNum(ParseUtil.parseInt(o))
            }
            true
        }
        //唤醒状态栏
        mEvent.mapEvent("action_wake_up_status_bar") { s: String?, o: Any? ->
            getView()?.wakeUpStatusBar(null != o)
            true
        }
        //顶部菜单栏  钻石获取位置
        mEvent.mapEvent("action_evaluate_dimond_location") { s: String?, o: Any? ->
            if (o is Boolean) {
                getView()?.getTopBarDiamondLocation(o as Boolean)
            }
            true
        }
        //顶部菜单栏  钻石更新
        mEvent.mapEvent("action_evaluate_dimond_update") { s: String?, o: Any? ->
            if (o is Int) {
                getView()?.updateDamon(o as Int)
            }
            true
        }
        // 标记提示的展示和关闭
        mEvent.mapEvent("action_show_mark_tip") { s: String?, o: Any? ->
            getView()?.showMarkTip(o as Boolean)
            true
        }
        mEvent.mapEvent("action_show_reload_topic_card") { s: String?, o: Any? ->
            val isShowTopicCard = o as Boolean
            // The same flag is passed for both arguments.
            getView()?.initReloadTopicCard(isShowTopicCard, isShowTopicCard)
            true
        }
        mEvent.mapEvent("action_liandui_update") { s: String?, anyObj: Any? ->
            val obj = anyObj as? MutableMap<String, Any?>
            // The payload must be a map holding axgStudentId as a String, comboCount as an Int and
            // comboTag as a String. A null payload, a missing key or another type makes these
            // casts throw.
            val studentId: String = obj?.get("axgStudentId") as String
            val comboCount: Int = obj.get("comboCount") as Int
            val comboTag: String = obj.get("comboTag") as String
            getView()?.refreshOneSelfVideoView(studentId, comboCount, comboTag)
            true
        }
        //H5更新钻石
        mEvent.mapEvent("action_h5_update_coins_count") { s: String?, o: Any? ->
            if (o is Int) {
                getView()?.updateDiamondNum(o as Int)
            }
            true
        }
        mEvent.mapEvent("action_select_gallery") { s: String?, o: Any? ->
            if (o is EventCamResult) {
                val result = o as EventCamResult
                if (result.isSuccess()) {
                    // Nothing happens when the selection failed or the view is already destroyed.
                    if (!isViewDestroyed()) {
                        getView()?.showCameraH5Loading()
                        // A successful result with no list is stored as an empty list, so
                        // mPaths.size logs 0. This is the only assignment of the lateinit mPaths,
                        // and reading it before a successful selection throws.
                        mPaths = result.getResult() ?: ArrayList()
                        ReportLog.log(
                            TAG,
                            "图片选择完成 from : " + result.getType() + " size = " + mPaths.size
                        )
                        getToken()
                    }
                }
            }
            true
        }
        mEvent.mapEvent("action_upload_answer_img_url") { s: String?, o: Any? ->
            if (!isViewDestroyed()) {
                if (o is HomeworkEntity) {
                    getView()?.uploadFinished((o as HomeworkEntity).questionAnswers,
                        (o as HomeworkEntity).status)
                }
            }
            true
        }
    }

    /**
     * 只打开音频
     */
    override fun pushAudioStream() {
        // Audio goes out only through subEngine: local audio on mainEngine is turned off, and
        // subEngine is enabled and unmuted, so an earlier stopPushAudioStream() mute is undone
        // here.
        mainEngine?.enableLocalAudio(false)
        subEngine?.enableLocalAudio(true)
        subEngine?.muteLocalAudioStream(false)
    }

    /**
     * 只停止视频
     */
    override fun stopPushVideoStream() {
        val isEnableVideo = GslLiveManager.getInstance().streamState.enableVideo
        // Acts only when the shared stream state has video enabled. The stream is muted before the
        // preview stops.
        if (isEnableVideo) {
            subEngine?.muteLocalVideoStream(true)
            subEngine?.stopPreview()
        }
    }

    /**
     * 只停止音频
     */
    override fun stopPushAudioStream() {
        val isEnableAudio = GslLiveManager.getInstance().streamState.enableAudio
        if (isEnableAudio) {
            NGLog.d("NewLiveGroupLiveActPresenter",
                "stopPushAudioStream,停止推送音频流,isMuteMine=${RoomModel.getInstance().isMuteMine}")
            // This only mutes the stream. subEngine's local audio stays enabled, so
            // pushAudioStream() can resume it by unmuting.
            subEngine?.muteLocalAudioStream(true)
        }
    }

    /**
     * 需要从服务器获取各种底栏评价标签
     */
    override fun requestTeacherTagList() {
        //请求老师评价标签
        getModel()?.requestTeacherCommentTagList(object : OnServerCallback {
            override fun onError(code: Int, msg: String?) {
                // A failure is only logged and the view is left unchanged.
                ReportLog.error("收到课程评价信令: COURSE_TEACHER_EVALUATION 获取评价标签失败", "message=" + msg + " ，userid=" + RoomModel.getInstance().studentId)
            }

            override fun onOK(data: Any?) {
                // The response data must be a TeacherTagEntity.
                val entity: TeacherTagEntity = data as TeacherTagEntity
                getView()?.showCourseEvaluation(entity)
                ReportLog.log("收到课程评价信令: COURSE_TEACHER_EVALUATION 获取评价标签成功", "message= ，userid=" + RoomModel.getInstance().studentId)
            }
        })
    }

    /**
     * 请求是否展示评价event
     */
    override fun requestEvaluationPop() {
        getModel()?.requestIsPopEvaluation(object : OnServerCallback {
            override fun onError(code: Int, msg: String?) {
                ReportLog.error("收到课程评价信令: COURSE_TEACHER_EVALUATION 是否显示课程评价接口请求失败", "message=" + msg + "  ，userid=" + RoomModel.getInstance().studentId)
            }

            override fun onOK(data: Any?) {
                var isShowEvaluation: Boolean = data as Boolean
                // Only a true answer fetches the tag list, which then shows the evaluation. The
                // response data must be a Boolean.
                if (isShowEvaluation) {
                    requestTeacherTagList()
                    ReportLog.log("收到课程评价信令: COURSE_TEACHER_EVALUATION 请求是否显示课程评价成功", "message= ，userid=" + RoomModel.getInstance().studentId)
                } else {
                    ReportLog.log("收到课程评价信令: COURSE_TEACHER_EVALUATION 不显示课程评价", "message= ，userid=" + RoomModel.getInstance().studentId)
                }
            }
        })
    }
}
