package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.ExitRoomFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.dialog.NewFragDialog
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.net.NetworkUtil

// Switches room styles for the main and assistant engines, handles user join and video stream
// callbacks, and shows the exit dialogs for big and small classes.
// Members used here but declared elsewhere in this class:
//   private fun getMExitRoomFragDialog(): ExitRoomFragDialog
//   private fun getMNewFragDialog(): NewFragDialog
//   private fun getMHandsUpSpeakController(): HandsUpSpeakController
//   fun finishActivity()
//   private fun setRoomStyle(isShowLoad: Boolean = true)
open class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(), LiveGroupLiveContract.IView, NetStateInterface, BaseInteractionFragment.OnInteractionActionListener, BaseSignInFragDialog.OnSignInListener, GroupLessonDialogFragment.CameraClickListener, InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener, LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {

    /**
     * 加入主引擎房间并重置房间样式
     */
    private fun mainTeacherChangeRoomStyle() {
        joinRoom(GslLiveManager.getInstance().getParentJoinParam())
        // The sub-group message filter applies only to small group classes that are not in site
        // live mode.
        if(RoomModel.getInstance().isSmallGroupClass && !RoomModel.getInstance().siteLive) {
            //加载子房间消息过滤功能
            NGLog.d("joinSubRoom")
            RoomModel.getInstance().enableSubGroupMessageFilter()
        }
        var rightChatContainer  = findViewById<NewGroupLiveMessage>( R.id.rightChatContainer)
        // Chat is cleared before the style reset so messages from the previous room are not shown
        // in the main room.
        rightChatContainer.clearChatMessage();
        setRoomStyle()
    }

    /**
     * 加入副引擎房间并切换为坐播样式
     */
    private fun assistantTeacherChangeRoomStyle() {
        joinRoom(GslLiveManager.getInstance().getJoinParam())
        changeAssistantRoomStyle()
    }

    /**
     * 切换为坐播样式
     */
    private fun changeAssistantRoomStyle() {
        // The first switch to site live rebuilds the layout; later calls only show the loading
        // icon.
        if(!RoomModel.getInstance().siteLive) {
            RoomModel.getInstance().siteLive = true
            setRoomStyle()
        } else {
            findViewById<BigClassCover>(R.id.teacherCoverContainer).showLoadingStatusIcon()
        }
    }

    private var gsLiveJoinParm: GslLiveJoinParam? = null

    override fun joinRoom(mainPush: GslLiveJoinParam?) {
        // The last join parameters are kept, whether they are the main or the assistant ones.
        gsLiveJoinParm = mainPush
        // The broadcaster role is set before join so that a small-stove lesson joins with it.
        if (RoomModel.getInstance().isSmallStoveLesson()) {
            GslLiveManager.getInstance().getLiveEngine().setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        }
        GslLiveManager.getInstance().getLiveEngine()?.join(mainPush)
        LogUtil.d("$TAG onChangeStreamByChangeStatus 加入房间")
    }


    override fun userJoin(userId: String) {
        // A "viewer" id from the student's own group while on stage marks the live stream as
        // started before the controller takes over.
        if (userId.endsWith("viewer")
            && presenter.isMySelfMember(userId) && RoomModel.getInstance().isOnStage
        ) {//给自己上台
            RoomModel.getInstance().isLiveStream = true
            mHandsUpSpeakController.userJoin(userId)
        }
    }

    /**
     * 网络超时
     */
    private var isFirstFrameReceiverTimeOut = false;
    override fun netErrorViewIsShow(isShow: Boolean) {
        NGLog.i("netErrorViewIsShow 网络连接超时：")
        // The timeout flag is set on every call, including when isShow is false, so the loading
        // icons stay suppressed until receiverFirstVideoFrame clears it.
        isFirstFrameReceiverTimeOut = true
        findViewById<BigClassCover>(R.id.teacherCoverContainer)?.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<BigClassCover>(R.id.teacherCoverContainer).onPoorNetwork(isShow)
    }

    override fun receiverFirstVideoFrame(streamType: Int) {
        NGLog.i("第一帧回调 receiverFirstVideoFrame streamType: $streamType")
        // With siteLive, stream type 2 clears the poor-network state, stops the countdown and
        // starts the small-stove preview; types 0 and 1 only hide the assistant cover and leave
        // the flag and countdown as they are.
        if (RoomModel.getInstance().siteLive && streamType == 2) {//开启直播窗口
            isFirstFrameReceiverTimeOut = false
            //画面数据来了，清除弱网提示
            findViewById<BigClassCover>(R.id.teacherCoverContainer).onPoorNetwork(false)
            presenter.stopVideoCountDown()
            findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveStartPreview()
            return
        } else if (RoomModel.getInstance().siteLive && (streamType == 0 || streamType == 1)) {//开启直播窗口
            findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.GONE
        } else if ((1 == streamType || 0 == streamType) && !RoomModel.getInstance().siteLive) {
            findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.GONE
            isFirstFrameReceiverTimeOut = false
            //画面数据来了，清除弱网提示
            findViewById<BigClassCover>(R.id.teacherCoverContainer).onPoorNetwork(false)
            presenter.stopVideoCountDown()
        }
    }

    override fun userVideoAvailable(userId: String, available: Boolean) {
        // Streams whose id contains "lol_s" go only to the hands-up controller, and only for the
        // student's own group while on stage; the early return keeps them out of the teacher view
        // containers.
        if (userId.contains("lol_s")) {//学生连麦流
            NGLog.d(
                "NewLiveGroupLiveActPresenter",
                "main_userVideoAvailable-学生id=" + RoomModel.getInstance().getStudentId() + ",主引擎上台学生id=" + userId + ",是否为本组-" + presenter.isMySelfMember(userId)
            )
            if (presenter.isMySelfMember(userId) && RoomModel.getInstance().isOnStage) {//给自己上台
                mHandsUpSpeakController.startPullSpeakingSteam(userId, available)
            }
            return
        }

        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setupResolutionView();
        if (available) {
            Log.d("callback", "爱学习在线-收到视频直播流");
            // In site live or a small-stove lesson, the teacher video goes into the assistant
            // container; otherwise it fills mainTeacher.
            if (RoomModel.getInstance().siteLive || RoomModel.getInstance().isSmallStoveLesson()) {//开启直播窗口
                val remoteView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(this)
                // The container is cleared first so it holds a single remote view.
                findViewById<RelativeLayout>(R.id.assistantTeacherContainer).removeAllViews()
                // An addView failure is only reported; the engine is still bound to the view
                // below.
                try {
                    findViewById<RelativeLayout>(R.id.assistantTeacherContainer).addView(remoteView)
                } catch (ex: Exception) {
                    ReportLog.log(TAG, "坐播 三分屏助教视频区域 userVideoAvailable : $ex")
                }
                GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(userId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(userId, remoteView)
            } else {//站播的时候，视频占据全屏区域
                NGLog.d("userVideoAvailable callback 站播全屏视频区域");
                val remoteView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(this)
                //添加显示布局
                findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
                try {
                    findViewById<RelativeLayout>(R.id.mainTeacher).addView(remoteView, ViewGroup.LayoutParams(-1, -1))
                } catch (ex: Exception) {
                    ReportLog.log(TAG, "站播全屏视频区域 userVideoAvailable : $ex")
                }
                GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(userId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(userId, remoteView)
            }
        } else {
            Log.d("callback", "爱学习在线-视频直播流断开")
            // The loading icons appear only while the teacher room is live, the device is online
            // and no first-frame timeout is pending.
            if (!RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus!!) return
            if (!NetworkUtil.isConnected(this)) return
            // The loading icons are skipped after a first-frame timeout so they do not cover the
            // poor-network state; the flag is cleared only when a first frame arrives.
            if (!isFirstFrameReceiverTimeOut) {
                findViewById<BigClassCover>(R.id.teacherCoverContainer).showLoadingStatusIcon()
                findViewById<AssistantCover>(R.id.assistantTeacherCover).showLoadingStatusIcon()
            }
        }
    }

    override fun userSubStreamAvailable(userId: String, available: Boolean) {
        if (available) {
            // In a small group class with the teacher live, the courseware stream is ignored so it
            // does not replace the teacher video in mainTeacher.
            if (RoomModel.getInstance().isSmallGroupClass && RoomModel.getInstance().getLiveStatusMode() == LiveStatusMode.TEACHER_LIVING) {//老师直播中,不处理课件录屏流
                return
            }
            Log.d("callback", "爱学习在线-收到播放课件录屏流")
            val remoteView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(this)
            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            try {
                findViewById<RelativeLayout>(R.id.mainTeacher).addView(remoteView, ViewGroup.LayoutParams(-1, -1))
            } catch (ex: Exception) {
                ReportLog.log(TAG, "userSubStreamAvailable $ex")
            }
            GslLiveManager.getInstance().getLiveEngine()?.setRemoteSubStreamViewFillMode(
                userId,
                GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
            )
            GslLiveManager.getInstance().getLiveEngine()?.setupRemoteSubStreamView(userId, remoteView)
        } else {
            Log.d("callback", "爱学习在线-播放课件录屏流断开")
            if (!RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus!!) return
            if (!NetworkUtil.isConnected(mContext?.applicationContext)) return
            if (!isFirstFrameReceiverTimeOut) {
                findViewById<BigClassCover>(R.id.teacherCoverContainer).showLoadingStatusIcon()
            }
        }
    }

    private var switchRoomShowing = false
    fun showExitLiveDialog(isLiveEngineStyle: Boolean = false) {
        // No exit dialog is shown while switchRoomShowing is true.
        if (switchRoomShowing)return
        ReportLog.log(TAG, "弹出退出框")
        if (RoomModel.getInstance().getRoomMode().isBigClass) {
            showBigClassDialog(isLiveEngineStyle)
        } else {
            showSmallClassExitLiveDialog(isLiveEngineStyle)
        }
    }

    private fun showBigClassDialog(isLiveEngineStyle: Boolean = false) {
        // The isAdded check keeps the dialog from being shown twice; the style and callback are
        // still updated on every call.
        if (!mExitRoomFragDialog.isAdded) {
            mExitRoomFragDialog.show(supportFragmentManager, "ExitRoomFragDialog")
        }
        mExitRoomFragDialog.setIsLiveEngineChangedStyle(isLiveEngineStyle)
        mExitRoomFragDialog.setLiveEndCallBack(object : ExitRoomFragDialog.ExitRoomCallBack{
            override fun onExitRoom() {
                collectClickEvent("XSD_424", StatisticsParamsUtil.getInstance().defaultStatisticsParams)
                ReportLog.log(TAG, "正常退出中学直播间")
                finishActivity()
            }
        })
    }

    private fun showSmallClassExitLiveDialog(isLiveEngineStyle: Boolean = false) {
        // The small-class dialog is configured only when it is not yet added, so a repeated call
        // leaves its style unchanged.
        if (!mNewFragDialog.isAdded) {
            mNewFragDialog.setTitleText(resources.getString(R.string.newlive_live_dialog_exit_hint))
                .setCancelText(resources.getString(R.string.newlive_live_dialog_cancel))
                .setConfirmText(resources.getString(R.string.newlive_live_dialog_confirm))
                .setIsLiveEngineChangedStyle(isLiveEngineStyle)
                .setLiveEndCallBack(object : NewFragDialog.ExitRoomCallBack {
                    override fun onExitRoom() {
                        collectClickEvent("XSD_424", StatisticsParamsUtil.getInstance().defaultStatisticsParams)
                        ReportLog.log(TAG, "正常退出小学直播间")
                        finishActivity()
                    }

                    override fun onCancel() {
                        // Cancelling only closes the dialog; the room is kept.
                        mNewFragDialog.disDialog()
                    }
                })
            mNewFragDialog.show(supportFragmentManager, "showSmallClassExitLiveDialog")
        }
    }
}
