package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.groupanim.GroupAnimationView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupMineVolumeView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.room.popwindow.FacePopupWindow
import com.soldador.newgrouplive.ui.room.praise.PraiseView
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.routers.login.ILoginService
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil

class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
    LiveGroupLiveContract.IView,
    NetStateInterface,
    BaseInteractionFragment.OnInteractionActionListener,
    BaseSignInFragDialog.OnSignInListener,
    GroupLessonDialogFragment.CameraClickListener,
    InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener,
    EasyPermission.PermissionCallback,
    LiveCourseEvaluationView.OnEvaluationFinishListener,
    DialogInterface {

    private var mFacePopWindow: FacePopupWindow? = null

    private lateinit var showCloseBtnRunnable: Runnable
    private var loginService: ILoginService? = null

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

    override fun onKickOff() {
        ReportLog.log(TAG, "展示互踢UI")
        findViewById<View>(R.id.kick_out_view).visibility = View.VISIBLE
        if (checkEnglishDialogVisible()) {
            ReportLog.log("英语对话语音题", "自己被踢下线")
            mEnglishDialogFragment?.userLogout(4, "被踢下线")
        }
        // The presenter is torn down before the dialog appears, so no further room signals reach
        // this screen while the kick-off notice is shown.
        presenter.onDestroy(this)
        presenter.onDestroy()
        lectureEndLianMai()
        DialogUtil.getInstance()
            .create(this, R.layout.newlive_dialog_kick_off)
            .show(object : AbsAdapter() {
                override fun bindListener(onClickListener: View.OnClickListener?) {
                    bindListener(onClickListener, R.id.tvConfirm)
                }

                override fun onClick(v: View?, dialog: DialogUtil?) {
                    super.onClick(v, dialog)
                    dialog?.dismiss()
                    // The screen is finished before logging out, and finishActivity skips the call
                    // if the activity is already closing.
                    finishActivity()
                    loginService?.loginOut(this@NewLiveGroupLiveActivity)
                }
            })
    }

    override fun showToast(str: String?) {
        // Null messages are dropped without a toast.
        if (str != null) {
            mContext.toastCenter(str)
        }
    }

    fun finishActivity() {
        // finish() runs only once, even when kick-off and other exits both reach here.
        if (!this.isFinishing && !this.isDestroyed) {
            this.finish()
        } else {
            ReportLog.log("test", ", avoid repeated destruction")
        }
    }

    override fun sendChatMessage(data: MessageEntity) {
        // If the chat container is absent, the message is silently dropped.
        val groupLiveMessage: NewGroupLiveMessage? = findViewById(R.id.rightChatContainer)
        groupLiveMessage?.putMessage(data)
    }

    override fun dimissFacePopWindow() {
        mFacePopWindow?.dismissPopWindow()
    }

    override fun dismissVideoResolutionDialog() {
        // State loss is allowed so the dismissal does not throw if it happens after the activity
        // saved its state.
        if (mVideoResolutionDialogFrag.isAdded) {
            mVideoResolutionDialogFrag.dismissAllowingStateLoss()
        }
    }

    override fun onRetryInteractionQuestion() {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).wakeUpStatusBar(true)
        presenter.requestInteractionQuestionInfo(
            "${RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId}",
            RoomModel.getInstance().diyLessonId,
            RoomModel.getInstance().courseId,
            RoomModel.getInstance().studentId,
            "${RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId}",
            if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) "1" else "2",
            "",
            ""
        )
    }

    override fun onLeave() {
        findViewById<SmallGroupMineVolumeView>(R.id.mineVolumeView)?.onOffline()
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.onLeave()
    }

    override fun startHandsUp(message: GslSignalMessage<InteractionSignalMsg>) {
        RoomModel.getInstance().isOnStage = true
        RoomModel.getInstance().handsUpLogId = message.body?.logId
        mHandsUpSpeakController.canRaiseHand(true)
        setRoomStyle(false)
    }

    override fun stopHandsUp(message: GslSignalMessage<InteractionSignalMsg>) {
        RoomModel.getInstance().isOnStage = false
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).cancelRaiseHand()
        setRoomStyle(false)
        setTitleStyle(RoomModel.getInstance().roomStatus?.showPKProgress())
        mHandsUpSpeakController.cancelHandsUp()
    }

    override fun startSpeaking(hasPersonSpeak: Boolean) {
        if (hasPersonSpeak) {
            // An empty or null speaker id leaves stage members and speak state unchanged, but
            // raised hands are still cleared below.
            if (!TextUtils.isEmpty(RoomModel.getInstance().handsupUserId)) {
                findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onUpStage(RoomModel.getInstance().handsupUserId)
                if (RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId) {
                    mHandsUpSpeakController.selectedSelfSpeak()
                } else {
                    mHandsUpSpeakController.selectedOtherSpeak()
                }
            }
        }else{
            mHandsUpSpeakController.noBodyRaiseHand()
        }
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).cancelRaiseHand()

    }

    override fun stopSpeaking() {
        //结束学生结束发言
        if (!RoomModel.getInstance().isSubEngineDone) {
            RoomModel.getInstance().isSubEngineDone = true
        }
        // When not on stage, only the force-end flag is cleared and handsUpSpeakEnd is skipped. A
        // second stopSpeaking after the first has cleared isOnStage therefore never ends speaking
        // twice.
        if (!RoomModel.getInstance().isOnStage) {
            NGLog.d("NewLiveGroupLiveActPresenter", "stopSpeaking,isForceEnd=${RoomModel.getInstance().isForceEnd}")
            RoomModel.getInstance().setForceEnd(false)
            return
        } else {
            RoomModel.getInstance().isOnStage = false
        }
        mHandsUpSpeakController.handsUpSpeakEnd()
    }

    override fun startPushSpeakingSteam(axgIds: String?) {
        // Engine-switch signals are ignored unless this client is on stage.
        if (!RoomModel.getInstance().isOnStage) {
            return
        }
        // Only after a successful hand-up with a known stage member is the comma-separated axgIds
        // list checked. For example, "a,b,c" with stage member "b" means the main engine (1), and
        // "a,c" means the sub engine (2). Only the student who is on stage starts pushing. A null
        // axgIds list changes nothing.
        if (RoomModel.getInstance().getHandsupResultSuccess && SmallGroupLessonView.stageMember != null) {
            try {
                axgIds?.split(",")?.contains(SmallGroupLessonView.stageMember?.axgStudentId)?.let { isMainLive ->
                    if (isMainLive) {
                        ReportLog.log("$TAG上台发言", "startPushSpeakingSteam-切换到主引擎")
                        RoomModel.getInstance().isLiveStream = true
                        if (SmallGroupLessonView.stageMember?.axgStudentId == RoomModel.getInstance().studentId) {
                            mHandsUpSpeakController.startPushSpeakingSteam(1)
                        }
                    } else {
                        ReportLog.log("$TAG上台发言", "startPushSpeakingSteam-切换到子引擎")
                        RoomModel.getInstance().isLiveStream = false
                        if (SmallGroupLessonView.stageMember?.axgStudentId == RoomModel.getInstance().studentId) {
                            mHandsUpSpeakController.startPushSpeakingSteam(2)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val stage = SmallGroupLessonView.isLiveStream(axgIds)
            RoomModel.getInstance().isLiveStream = stage
            ReportLog.log("$TAG上台发言", "第一次进入收到切引擎信令,isLiveStream=${RoomModel.getInstance().isLiveStream}")
        }
    }

    override fun likeSpeaker(message: GslSignalMessage<InteractionSignalMsg>) {
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.onLikeSpeaker(
            message.body?.axgStudentId,
            message.body?.speakAxgStudentId
        )
    }

    override fun studentHansUp(message: GslSignalMessage<InteractionSignalMsg>) {
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.onStudentHandsUp(message.body?.axgStudentId)
    }

    override fun studentHansUpAfterStage(message: GslSignalMessage<InteractionSignalMsg>) {
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.onStudentHansUpAfterStage(message.body?.axgStudentId)
        // This mirrors startSpeaking, with the speaker id taken from the signal instead of the
        // stored one.
        RoomModel.getInstance().handsupUserId = message.body?.axgStudentId
        if (!TextUtils.isEmpty(RoomModel.getInstance().handsupUserId)) {
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onUpStage(RoomModel.getInstance().handsupUserId)
            if (RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId) {
                mHandsUpSpeakController.selectedSelfSpeak()
            } else {
                mHandsUpSpeakController.selectedOtherSpeak()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While an interaction is showing, the toolbar gets no touches and so does not wake, but
        // the event still reaches the activity.
        if (!mIsInteracionShowing) {
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    override fun onRoomMute(isRoomMute: Boolean) {
        if (isRoomMute) {
            showToast("老师关闭了讨论区，请认真听讲")
        } else if (!RoomModel.getInstance().isSelfMute) {
            showToast("老师开启了讨论区")
        }

        // Chat is disabled if either the room or this user is muted.
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.onRoomMute(
            isRoomMute || RoomModel.getInstance().isSelfMute
        )
    }

    override fun onSelfMute(isSelfMute: Boolean) {
        if (isSelfMute) {
            showToast("学习师禁言了你，请认真听课")
        } else if (!RoomModel.getInstance().isRoomMute) {
            showToast("学习师解禁了你，可以发言啦")
        }
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.onRoomMute(
            (RoomModel.getInstance().isRoomMute ||
                    isSelfMute)
        )
    }

    override fun groupingAnim() {
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.initGroupMember()
        // Members are initialised before joining the sub room, so that room's events find them.
        // The record timer restarts for the new group.
        presenter.joinSubRoom()
        presenter.resetAndStartRecordTimer(true)
        findViewById<GroupAnimationView>(R.id.group_animation_view)?.isShowGroupResult(true)
    }

    // 点赞
    override fun showPraise(praiseListEntity: PraiseListEntity) {
        findViewById<PraiseView>(R.id.praiseContainer)?.setData(praiseListEntity)
        mHandler.post(likeCountStartRunnable)
        // The close button appears 20 s (1000 × 20 = 20000 ms) after the praise panel opens.
        mHandler.postDelayed(showCloseBtnRunnable, 1000 * 20)
        findViewById<PraiseView>(R.id.praiseContainer)?.visibility = View.VISIBLE
        findViewById<PraiseView>(R.id.praiseContainer)?.praiseEnterAnim()
    }

    /**
     * This must be assigned before showPraise or closePraise runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var likeCountStartRunnable: Runnable

    override fun closePraise() {
        // Both pending callbacks are removed so the counter and close button cannot fire after the
        // panel is hidden.
        mHandler.removeCallbacks(likeCountStartRunnable)
        mHandler.removeCallbacks(showCloseBtnRunnable)
        // INVISIBLE keeps the panel's layout space.
        findViewById<PraiseView>(R.id.praiseContainer)?.visibility = View.INVISIBLE
    }

    private var groupLessonDialogFragment: GroupLessonDialogFragment? = null
    private fun showGroupLessonDialogFragment(sizePair: Pair<Int, Int>, positionPair: Pair<Int, Array<Int>>, it: String, tag: Any) {

        // Each call replaces the stored fragment. The tag is the caller's value turned into text,
        // and camera clicks come back to this activity.
        groupLessonDialogFragment = GroupLessonDialogFragment.newInstance(sizePair, positionPair, it)
        groupLessonDialogFragment?.addCameraClickListener(this@NewLiveGroupLiveActivity)
        groupLessonDialogFragment?.show(supportFragmentManager, tag.toString())

    }

}
