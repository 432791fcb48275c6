package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.config.StreamChangedStatusMode
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.dialog.SettlementDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsupDialogFragment
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.view.LecturerViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.ui.view.PKTitleLayout
import com.soldador.newgrouplive.ui.view.ViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.utils.net.NetworkUtil

class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(), LiveGroupLiveContract.IView,
    NetStateInterface, BaseInteractionFragment.OnInteractionActionListener, BaseSignInFragDialog.OnSignInListener,
    GroupLessonDialogFragment.CameraClickListener, InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback,
    LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {

    /**
     * One-shot flags that keep the drag bounds from being recomputed on every later focus change.
     */
    private var windowHasFocus: Boolean = false
    private var lectureWindowHasFocus: Boolean = false
    private var lianMaiHeight: Int = 0
    private var lianMaiLocation = intArrayOf(0, 0)

    override fun showHandsupResultDialog(diamond: Int, like: Int) {

        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.addLiveDiamond(diamond)



        // Diamonds are added in every mode, but the result dialog appears only while the teacher
        // is live.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING){
            val fragment = HandsupDialogFragment()
            if (!fragment.isAdded) {
                fragment.setData(diamond, like)
                fragment.show(supportFragmentManager, "showHandsupResultDialog")
            }
            // Auto-dismisses after 3000 ms. The checks keep the fragment from being touched once
            // the activity is finishing or destroyed.
            mHandler.postDelayed({
                if (!isDestroyed && !isFinishing && fragment.isAdded)
                    fragment.disDialog()
            }, 3000)
        }


    }

    /**
     * 强制下台
     */
    override fun forceDownStage(message: GslSignalMessage<InteractionSignalMsg>) {
        if (!RoomModel.getInstance().isOnStage) {
            NGLog.d("NewLiveGroupLiveActPresenter", "stopSpeaking,isForceEnd=" + RoomModel.getInstance().isForceEnd)
            return
        }
        // isSubEngineDone is cleared only when the hand-raise user is not this student.
        if (RoomModel.getInstance().handsupUserId != RoomModel.getInstance().studentId) {
            RoomModel.getInstance().isSubEngineDone = false
        }
        // Cleared before the controller call, so a repeated force-down signal stops at the
        // isOnStage check above.
        RoomModel.getInstance().isOnStage = false
        mHandsUpSpeakController.handsUpSpeakEndFromTutor()
    }

    /**
     * 小炉子退出频道
     */
    override fun onSmallStoveStudentOffline(uid: String) {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveStudentOffline(uid)
    }

    /**
     * 小炉子用户加入频道
     */
    override fun onSmallStoveStudentJoined(uid: String) {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveStudentJoined(uid)
    }

    /**
     * 小炉子音量回调
     */
    override fun onSmallStoveVoiceVolume(volume: MutableList<GslVolumeInfo>?) {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveVoiceVolume(volume)
    }

    override fun onMainUserOffline(uid: String) {
        // Reacts only to a uid containing "lol_s" that the presenter reports as a member of this
        // user's group, and only while the live stream is on.
        if (uid.contains("lol_s") && presenter.isMySelfMember(uid) && RoomModel.getInstance().isLiveStream) {
            ReportLog.log(TAG + "上台发言", "onMainUserOffline,上台人退出主引擎")
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onUserOffline(uid)
            mHandsUpSpeakController.onMainUserOffline(uid)

        }
    }

    /**
     * 显示PK最终结果弹窗
     */
    override fun showPKFinalResult(pkResultEntity: PKResultEntity?) {
        // Progress is reset even when the result is null and no dialog is shown.
        findViewById<PKTitleLayout>(R.id.pkContainer).resetPKProgress()
        val fragment = SettlementDialogFragment()

        if (!fragment.isAdded && pkResultEntity != null) {
            fragment.setSettlementResult(pkResultEntity)
            // The activity implements DialogInterface, so the settlement dialog reports its
            // dismissal back here.
            fragment.setOnDismissListener(this)
            fragment.show(supportFragmentManager, "settlementDialogFrag")
        }

    }

    /**
     * 动画过程中更新PK百分比控件
     */
    override fun updatePKPercent(message: InteractionSignalMsg?) {
        findViewById<PKTitleLayout>(R.id.pkContainer).updatePKPercent(message)
    }

    /**
     * PK出现单个结果，直接显示
     */
    override fun showPkSingleResult(resultEntity: TotalResultEntity?) {
        if (resultEntity != null) {
            findViewById<PKTitleLayout>(R.id.pkContainer).updatePkTopScore(resultEntity.groupScore, resultEntity.pkGroupScore)
            findViewById<PKTitleLayout>(R.id.pkContainer).startResultAnim(resultEntity)

        } else {
            // A null result hides the PK title (isVisible defaults to false) and clears the
            // progress.
            setTitleStyle()
            findViewById<PKTitleLayout>(R.id.pkContainer).resetPKProgress()
            return
        }
    }

    override fun updateDiamondNum(count: Int) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.addLiveDiamond(count)
    }

    /**
     * 更新标题
     */
    private fun setTitleStyle(isVisible: Boolean? = false) {
        smallClassLayoutHelper.setPKTitleVisible(isVisible)
    }

    override fun wakeUpStatusBar(hasShown: Boolean) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.wakeUpStatusBar(hasShown)
    }

    // ------------------------------------------- 连麦 --------------------------------------------

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //连麦老师
        if (RoomModel.getInstance().liveStatusMode != LiveStatusMode.TEACHER_LIVING && !this.windowHasFocus && hasFocus) {
            this.windowHasFocus = true
            //定位出需要拖动范围的view，左上角坐标
            findViewById<RelativeLayout>(R.id.leftContainer)
                    .getLocationInWindow(lianMaiLocation)
            //直播间高度-拖动view的高度
            lianMaiHeight = findViewById<RelativeLayout>(R.id.leftContainer).height - findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).dragView.height
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        }


        //主讲老师
        if (RoomModel.getInstance().liveStatusMode.isMainTeacher && !this.lectureWindowHasFocus && hasFocus) {
            this.lectureWindowHasFocus = true
            //定位出需要拖动范围的view，左上角坐标
            findViewById<RelativeLayout>(R.id.leftContainer)
                    .getLocationInWindow(lianMaiLocation)
            //直播间高度-拖动view的高度
            lianMaiHeight = findViewById<RelativeLayout>(R.id.leftContainer).height - findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).dragView.height
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        }


    }


    /**
     * 开启连麦窗口
     */
    private fun initLianMaiScene() {
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.visibility = View.VISIBLE
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).initLianMaiScene()
    }


    /**
     * 连麦视图，开启
     */
    override fun openLianMaiWindow() {
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.visibility = View.VISIBLE
        // Reuses the bounds captured in onWindowFocusChanged. If this runs before the first focus
        // gain, they are still zero.
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.startEnterAnim()
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).onWaitStatusView()
    }

    /**
     * 关闭连麦
     */
    override fun endLianMai() {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.visibility = View.INVISIBLE
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.release()
    }

    /**
     * 上麦
     */
    override fun studentOnLineMic() {
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).startLianMai()
    }

    /**
     * 下麦
     */
    override fun studentOffLineMic() {

        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).onWaitStatusView(true)

    }

    /**
     * 开始连麦拉流
     */
    override fun startLinkMicPullStream(isMainTeacher: Boolean, userId: String, available: Boolean) {
        // The flag chooses the lecturer container or the regular lianMai container. The same
        // choice is made in lianMaiOffline.
        if (isMainTeacher) {
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).otherStudentLianMai(userId, available)
        } else {
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).otherStudentLianMai(userId, available)
        }
    }

    /**
     * 下麦离线
     */
    override fun lianMaiOffline(mainTeacher: Boolean) {
        if (mainTeacher) {
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onLeaveStatusView()
        } else {
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).onLeaveStatusView()
        }
    }

    // -----------------------------------------end------------------------------------------

    /**
     * 学员举手
     */
    private fun raiseHand() {
        // Order matters: the network check comes first, then the click cooldown, then the toggle,
        // so neither request is sent while offline or during the cooldown.
        if (!NetworkUtil.isConnected(context)) {
            context.toastCenter(resources.getString(R.string.newlive_net_not_connect))
            return
        }
        // A true result blocks the request and shows the five-second warning.
        if (findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).isDownTimeFinish()) {
            mContext.toastCenter("5秒内不要频繁点击，请稍后再试")
            return
        }
        val linkMicStatusEntity = RoomModel.getInstance().linkMicStatusEntity
        // Any status other than "2", including a null entity, sends a raise-hand request. Only "2"
        // sends a cancel.
        if (linkMicStatusEntity?.lianMaiRaiseHandStatus != "2") {
            presenter.reqRaiseHand()
        } else {
            presenter.cancelRaiseHand()
        }
    }

    /**
     * 连麦计时器
     */
    override fun startRaiseHandDownTime(isSuccess: Boolean) {
        // On failure the raised-hand state is left untouched and only a toast is shown.
        if (isSuccess) {
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).setRaiseHandStatus(true)
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).onValidClick()
        } else {
            mContext.toastCenter("举手失败")
        }

    }

    /**
     * 取消举手
     */
    override fun cancelRaiseHandSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).setRaiseHandStatus(false)
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).textViewSelectState(false)
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).cancelRaisedHand()
        } else {
            mContext.toastCenter("取消举手失败")
        }
    }

    override fun getTopBarDiamondLocation(isShow: Boolean) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.showTopBar(isShow)
    }

    override fun updateDamon(diamond: Int) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.addDiamond(diamond)
    }

    /**
     * 接收切流信令
     */
    override fun changeStream(fromCallBack: Boolean) {
        Log.d("callback", "收到主讲紧急切流信令 fromCallBack = $fromCallBack")
        // fromCallBack is only logged. Both sources trigger the same main-teacher stream change.
        onAssistantOrMainChangeStream(StreamChangedStatusMode.TEACHER_MAIN_CHANGE_STREAM)
    }

    /**
     * 刷新 视频区域视图
     * @param axgStudentId  学生账号
     * @param comboCount    连对数量
     * @param comboTag      连对激励标签
     */
    override fun refreshOneSelfVideoView(axgStudentId: String?, comboCount: Int, comboTag: String) {
        NGLog.i("LianDui_", "刷新自己视频区域视图")
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).executeRefreshVideoArea(
                axgStudentId, comboCount, comboTag)
    }

    /**
     * Runs the same refresh as refreshOneSelfVideoView. Only the log text differs.
     */
    override fun refreshOtherVideoView(axgStudentId: String?, comboCount: Int, comboTag: String) {
        NGLog.i("LianDui_", "刷新其他成员视频区域视图")
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).executeRefreshVideoArea(
                axgStudentId, comboCount, comboTag)
    }
}
