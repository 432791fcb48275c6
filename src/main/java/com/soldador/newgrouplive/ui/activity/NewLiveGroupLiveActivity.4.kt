package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.reloadtopic.ReloadTopicView
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.ChatEventHandler
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.IHandsupSpeakCallback
import com.soldador.newgrouplive.ui.room.groupstove.SmallStoveLiveVideo
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveBarAnim
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.room.popwindow.FacePopupWindow
import com.soldador.newgrouplive.ui.room.praise.PraiseView
import com.soldador.newgrouplive.ui.view.LecturerViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.ui.view.PKTitleLayout
import com.soldador.newgrouplive.ui.view.ViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.EyeViewUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.StudyCenterUtils
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

/**
 * 作用：直播间页面
 */
open class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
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

    /**
     * Set from the hand-up callbacks before permissions are requested, so each flag always holds
     * whether the latest request came from a tap.
     */
    private var isFromBtnClick = false
    private var isFromLectureBtnClick = false
    private var mFacePopWindow: FacePopupWindow? = null

    private fun initListener() {
        findViewById<Button>(R.id.mRoomStyle).setOnClickListener(this)
        findViewById<Button>(R.id.mSpliteScreenStyle).setOnClickListener(this)
        findViewById<Button>(R.id.onStage).setOnClickListener(this)
        findViewById<Button>(R.id.startPk).setOnClickListener(this)
        mSignInDialog.setActionListener(this)
        mVoteFragment.setActionListener(this)
        findViewById<Button>(R.id.btnhandsdown).setOnClickListener(this)
        findViewById<Button>(R.id.btnhandsup).setOnClickListener(this)
        findViewById<Button>(R.id.muteAudio).setOnClickListener(this)
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).setOnClickLis(this)
        findViewById<Button>(R.id.english_evaluate).setOnClickListener(this)
        findViewById<Button>(R.id.bt_push_course).setOnClickListener(this)
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setToolBarListener(object :
            NewGroupLiveBarAnim.OnLiveToolBarListener {
            override fun onDismissToolBar() {
                // Hiding the toolbar also closes the interaction question popup, so it never stays
                // open over a hidden toolbar.
                mInteractionQuestionRefreshPopup.dismiss()
            }

            override fun onShowToolBar() {}
        })
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setOnSmallStoveAudioChangedListener(
            object : SmallStoveLiveVideo.OnSmallStoveMicroChangedListener {
                override fun onMicroStatusChanged(isEnable: Boolean) {
                    // The new microphone state is not passed on; every change triggers the same
                    // request to the presenter.
                    presenter.requestSmallStoveOpenAudio()
                }
            })
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveRequestPermissionListener(
            object : SmallStoveLiveVideo.OnSmallStoveRequestPermissionListener {
                override fun onRequestPermission(
                    requestCode: Int,
                    rationale: String,
                    permission: String
                ) {
                    // The caller's request code is passed through so the result can be matched to
                    // the small stove request.
                    EasyPermission.with(this@NewLiveGroupLiveActivity).rationale(rationale)
                        .isRequestPermissionDialog(false).addRequestCode(requestCode)
                        .permissions(permission).request()
                }
            })
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setOnItemClickListener(object :
            NewGroupLiveMediaToolBar.OnItemClickListener {
            override fun onBackLiveRoom() {
                showExitLiveDialog()
            }

            override fun onRefreshLiveRoom() {
            }

            override fun onChangeChatRole() {
                findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.changeMessageRole()
            }

            /**
             * 打开文字聊天对话框
             */
            override fun openChatInputWindow() {
                // The room-wide mute is checked before the personal mute, so its message wins when
                // both are set.
                if (RoomModel.getInstance().isRoomMute) {
                    showToast("老师关闭了发言功能，请认真听讲")
                    return
                }
                if (RoomModel.getInstance().isSelfMute) {
                    showToast("学习师禁言了你，请认真听课")
                    return
                }
                wakeUpStatusBar(true)
                openInputWindow()
            }

            /**
             * 打开切换清晰度面板
             */
            override fun openSwitchResolution() {
                // Showing a fragment that is already added throws IllegalStateException. The
                // callback below is still set on every tap.
                if (!mVideoResolutionDialogFrag.isAdded)
                    mVideoResolutionDialogFrag.show(
                        supportFragmentManager,
                        "VideoResolutionDialogFragment"
                    )
                mVideoResolutionDialogFrag.setSwitchVideoResolutionCallBack(
                    OpenSwitchResolutionCallBack(
                        this@NewLiveGroupLiveActivity
                    )
                )
                //埋点
                collectClickEvent(
                    "XSD_580",
                    StatisticsParamsUtil.getInstance().defaultStatisticsParams
                )
            }

            /**
             *  打开热词面板
             */
            override fun openHotWord(isOpenHotWord: Boolean?, mHotWord: FrameLayout) {
                // Same mute order as the chat input: room mute first, then personal mute.
                if (RoomModel.getInstance().isRoomMute) {
                    this@NewLiveGroupLiveActivity.mContext.toastCenter("老师关闭了发言功能，请认真听讲")
                    return
                }

                if (RoomModel.getInstance().isSelfMute) {
                    showToast("学习师禁言了你，请认真听课")
                    return
                }
                mFacePopWindow?.setIsPadView()
                mFacePopWindow?.show(mHotWord)
            }

            /**
             * 打开保护眼睛面板
             */
            override fun switchProtectEye(isOpen: Boolean) {
                EyeViewUtils.getInstance()
                    ?.openEye(isOpen, mContext, findViewById<RelativeLayout>(R.id.rootContainer))
            }

            override fun markQuestion(isActive: Boolean) {
                presenter.markQuestion(isActive)
            }

            /**
             * 教师互动题点击事件
             */
            override fun onInteractionQuestionClick(
                isShow: Boolean,
                switchDefinitionVisibility: Int,
                showAtView: View
            ) {
                mInteractionQuestionRefreshPopup.setSwitchDefinitionVisibility(
                    switchDefinitionVisibility
                )
                mInteractionQuestionRefreshPopup.setRetryInteractionQuestionListener(this@NewLiveGroupLiveActivity)
                // This replaces any earlier dismiss listener. Every dismissal, including the one
                // from hiding the toolbar, clears the toolbar's selected state.
                mInteractionQuestionRefreshPopup.setOnDismissListener {
                    this@NewLiveGroupLiveActivity.findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)
                        .setInteractionQuestionUnSelected()
                }
                if (isShow) {
                    // Shifts the popup 218dp left of the anchor. At density 2.0 that is -436px.
                    mInteractionQuestionRefreshPopup.showAsDropDown(
                        showAtView,
                        -ScreenDisplayUtil.dip2px(this@NewLiveGroupLiveActivity.mContext, 218f),
                        0,
                        0
                    )
                    GSLogUtil.collectClickLog(
                        GSConstants.p?.currRefer, "XSD_862",
                        StatisticsParamsUtil.getInstance().defaultStatisticsParams
                    )
                } else {
                    mInteractionQuestionRefreshPopup.dismiss()
                }
            }
        })
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)
            .setChatEventHandler(object : ChatEventHandler() {
                override fun openInputWindow() {
                    this@NewLiveGroupLiveActivity.openInputWindow()
                }

                override fun openHotWord(imgHotWord: ImageView) {
                    mFacePopWindow?.show(imgHotWord)
                }
            })
        //热词点击
        mFacePopWindow?.setFacePopClickCallBack(object : FacePopupWindow.FacePopClickCallBack {
            override fun clickPopFace(faceEmail: String?) {

                val actGoAttendClass = getLianduiPrefix()
                // Throws if the face text is null. The first match wins, so a text such as "12" is
                // sent as "1". Only "1", "2" and "666" use the five-argument form; any other text
                // is appended as is.
                val messageEntity = if (faceEmail!!.contains("1")) {
                    MessageEntity.obtain(
                        null, null, actGoAttendClass + "1",
                        0, false
                    )
                } else if (faceEmail.contains("2")) {
                    MessageEntity.obtain(
                        null, null, actGoAttendClass + "2",
                        0, false
                    )
                } else if (faceEmail.contains("666")) {
                    MessageEntity.obtain(
                        null, null, actGoAttendClass + "666",
                        0, false
                    )
                } else {
                    MessageEntity.obtain(
                        null, null, actGoAttendClass + faceEmail
                    )
                }
                NGLog.d("LianDui_", "热词发送消息 $messageEntity")
                RoomModel.getInstance().sendImMessage(messageEntity)
                // The popup closes only after the message has been handed to sendImMessage.
                mFacePopWindow?.dismissPopWindow()

            }
        })

        // When the screen closes, the stream is stopped and the user leaves the stage before the
        // layout and hand-up view are reset.
        mHandsUpSpeakController.setCallback(object : IHandsupSpeakCallback {
            override fun screenClose() {
                presenter.endOnStageAndStopPushStream()
                findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)
                    .onDownStage()
                setRoomStyle(false)
                mHandsUpSpeakController.resetView()
                // 获取小组成绩
                presenter.getGiveLikeResult()
                val info = RoomModel.getInstance().groupPkEntity
                val pkData = info?.pkData
                val totalResult = pkData?.totalResult

                // If the PK entity, its data or its total result is null, the template writes the
                // text "null" as the score.
                findViewById<PKTitleLayout>(R.id.pkContainer)
                    .updatePkTopScore(
                        "${totalResult?.groupScore}",
                        "${totalResult?.pkGroupScore}"
                    )
                // Yields null when the room status is null.
                setTitleStyle(RoomModel.getInstance().roomStatus?.showPKProgress())
            }
        })

        //点赞的面板回调
        findViewById<PraiseView>(R.id.praiseContainer).setClosePraiseViewListener(object :
            PraiseView.ClosePraiseViewCallBack {
            override fun closePraiseView() {
                closePraise()
            }
        })

        //直播间状态切换回调，为了切换标题栏的样式
        findViewById<PKTitleLayout>(R.id.pkContainer)?.setPKTitleStateSwitchListener(object :
            PKTitleLayout.PKTitleStateSwitchListener {
            override fun switchPKTitleLayoutState(state: Int) {
                // The new state is ignored; the title style is always recomputed from scratch.
                setTitleStyle()
            }
        })
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).setHandOnClickListener(
            object : ViewDrawHelperSlideWrapper.HandUpPreviousOption {
                override fun requestPermissionOption(isClick: Boolean) {
                    // Recorded before requesting, so the permission flow can tell a tap from other
                    // triggers.
                    isFromBtnClick = isClick
                    //权限的申请
                    requestPermission()
                }
            })
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).setHandOnClickListener(
            object : LecturerViewDrawHelperSlideWrapper.HandUpPreviousOption {
                override fun requestPermissionOption(isClick: Boolean) {
                    // Stored before the early return, so it matches this call in every branch.
                    isFromLectureBtnClick = isClick
                    //权限的申请
                    if (RoomModel.getInstance().lectureLinkMicEntity?.lianMaiRaiseHandStatus == "2") {
                        raiseHandOrCancelHand()
                        return
                    }
                    if (!StudyCenterUtils.appHasPermissions(
                            this@NewLiveGroupLiveActivity,
                            *LIVE_PERMISSIONS
                        )
                    ) {
                        // The request runs asynchronously, so this branch does not raise the hand.
                        // Only the permission prompt is shown, with request code 123.
                        ActivityCompat.requestPermissions(
                            this@NewLiveGroupLiveActivity,
                            LIVE_PERMISSIONS, 123
                        )
                    } else {
                        // With permissions granted, only a tap raises or cancels the hand. Other
                        // triggers do nothing.
                        if (isFromLectureBtnClick)
                            raiseHandOrCancelHand()
                    }
                }
            })
        //重新获取事件
        findViewById<ReloadTopicView>(R.id.reload_topic)?.setOnReloadClickListener(object :
            ReloadTopicView.OnReloadClickListener {
            override fun reloadTopic() {
                NGLog.d(
                    "ReloadTopicView",
                    "重新获取，mIsInteracionShowing=${mIsInteracionShowing}"
                )
                // A null room status fails the `== true` test, so the card is hidden.
                if (!mIsInteracionShowing && RoomModel.getInstance().roomStatus?.getTeacherRoomExerciseStatus() == true) {
                    ReportLog.newBiUpload(
                        "interactiveNALoadUrlByFetchAgain", "interactiveTraceLog",
                        "重新获取互动题", ReportLog.el_info,
                        RoomModel.getInstance().exerciseMsgId
                    )
                    // For topic type "10" a reload does nothing: the card is neither reloaded nor
                    // hidden.
                    if ("10" != RoomModel.getInstance().roomStatus?.getTopicType()) {
                        // The answer fragment is switched out of result mode before the
                        // interaction is dispatched again.
                        mNewInteractionAnswerFragment?.checkAnswer(false)
                        dispatchInteraction(true)
                    }
                } else {
                    //说明老师已收题，关闭卡片
                    ReportLog.log(
                        TAG,
                        "老师已收题，关闭卡片,mIsInteracionShowing=$mIsInteracionShowing"
                    )
                    // Reached when an interaction is already showing or the teacher's exercise
                    // status is not true.
                    findViewById<ReloadTopicView>(R.id.reload_topic)?.visibility = View.GONE
                }
            }

            override fun checkAnswer() {
                NGLog.d(
                    "ReloadTopicView",
                    "查看题目,mIsInteracionShowing=${mIsInteracionShowing}"
                )
                // Same condition as reload. A null room status hides the card.
                if (!mIsInteracionShowing && RoomModel.getInstance().roomStatus?.getTeacherRoomExerciseStatus() == true) {
                    ReportLog.newBiUpload(
                        "interactiveNAFetchResult", "interactiveTraceLog",
                        "获取互动题答题结果", ReportLog.el_info,
                        RoomModel.getInstance().exerciseMsgId
                    )
                    // Type "10" shows its result in the English dialog. Every other type uses the
                    // answer fragment and the web view.
                    if ("10" == RoomModel.getInstance().roomStatus?.getTopicType()) {
                        mEnglishDialogFragment?.showResult(true)
                        dispatchInteraction(true)
                    } else {
                        mNewInteractionAnswerFragment?.checkAnswer(true)
                        x5WebView(true)
                    }
                } else {
                    //说明老师已收题，关闭卡片
                    ReportLog.log(
                        TAG,
                        "老师已收题，关闭卡片,mIsInteracionShowing=$mIsInteracionShowing"
                    )
                    findViewById<ReloadTopicView>(R.id.reload_topic)?.visibility = View.GONE
                }
            }
        })
    }
}
