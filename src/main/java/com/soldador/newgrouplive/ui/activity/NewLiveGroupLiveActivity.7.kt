package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.config.StreamChangedStatusMode
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.groupanim.GroupAnimationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.room.praise.PraiseView
import com.soldador.newgrouplive.ui.view.ViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.LiveAnimDelayUtils
import com.soldador.newgrouplive.utils.OnLiveChangeStreamAnimListener
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.GslLiveManager
import com.renvitix.axxkibana.log.LogUtil
import com.yuyashuai.frameanimation.FrameAnimationView

/**
 * The screen moves between UN_LIVE, TEACHER_LIVING and ASSISTANT_LIVING in RoomModel, driven by
 * lecturer and assistant start and end signals.
 */
class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>()
        , LiveGroupLiveContract.IView
        , NetStateInterface
        , BaseInteractionFragment.OnInteractionActionListener
        , BaseSignInFragDialog.OnSignInListener
        , GroupLessonDialogFragment.CameraClickListener
        , InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener
        , LiveCourseTeacherEvaluationView.OnCompleteClickListener
        , EasyPermission.PermissionCallback
        , LiveCourseEvaluationView.OnEvaluationFinishListener
        , DialogInterface{

    //小组点赞数更新
    override fun updateLikeCount() {
        findViewById<PraiseView>(R.id.praiseContainer)?.updateLikeCount()
    }

    //显示点赞区域的关闭按钮
    private val showCloseBtnRunnable = Runnable {
        // The view is looked up on each run, so nothing happens if the praise view is absent.
        Log.d("tag","closeRunnable")
        findViewById<PraiseView>(R.id.praiseContainer)?.showCloseBtn()
    }


    /**
     * 主讲上下课信令
     */
    override fun lecturerLesson(isLiving: Boolean) {
        Log.d("callback","收到主讲上下课信令")
        // This runs before the isLiving check, so the stored teacher room status drives the mode
        // change on both start and end signals. Passing false means a switch from assistant goes
        // through the animated path.
        lectureCourse(false)

        if (isLiving) {
            return
        } else {

            //如果课程结束的时候正在开红花,先隐藏window
            if (mIsInteracionShowing) {
                hideAllInteraction()
            }

            //学生离开子房间
            leaveSubRoom()

            //代表课程结束,更新相关UI
            if (RoomModel.getInstance().liveStatusMode != LiveStatusMode.ASSISTANT_LIVING) {
                // In assistant mode the assistant stream keeps playing, so no end cover is shown.
                showLiveEndCover()
            }
        }
    }
/**小组课，离开子房间*/
    private fun leaveSubRoom() {
        if (RoomModel.getInstance().isSmallGroupClass) {
            // Audio and video pushing stop before the sub room is left; for other classes this
            // does nothing.
            presenter.stopPushAudioStream()
            presenter.stopPushVideoStream()
            presenter.leaveSubRoom()
        }
    }

    /**
     * 助教上下课信令
     */
    override fun assistantLesson(isLiving: Boolean) {
        // The branch is chosen from the stored assistant room status, not from isLiving; isLiving
        // is only checked at the end signal below.
        if (RoomModel.getInstance().roomStatus.assistantRoomLiveStatus == true) {
            //助教上课

            if (RoomModel.getInstance().isSmallStoveLesson()) {
                // 小炉课
                // 请求小炉课附加信息
                presenter.requestSmallStoveStudentInfo()
            }
            //隐藏刷新题卡
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setQuestionRefreshVisibility(View.GONE)
            //如果老师视频title 显示为“上课”
            findViewById<BigClassCover>(R.id.teacherCoverContainer)?.showLiving()

            //如果是小班课，在主直播间收到助教上课通知，只需切换小组内直播间身份，不需切流
            if (RoomModel.getInstance().isSmallGroupClass) {
                //收到助教上课指令，开启小组消息过滤
                RoomModel.getInstance().enableSubGroupMessageFilter()
                //重置并开始计时
                presenter.resetAndStartRecordTimer(false)
                //若上台，下台。
                if (RoomModel.getInstance().isOnStage) {
                    // The stage flag is cleared before stopSpeaking, so the student counts as off
                    // stage from then on.
                    RoomModel.getInstance().isOnStage = false
                    stopSpeaking()
                }
            }


            //只收到助教上课信息, 同步状态
            if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 直播未开始")

                // The assistant room is joined with joinParam, while the teacher room uses
                // parentJoinParam.
                RoomModel.getInstance().liveStatusMode = LiveStatusMode.ASSISTANT_LIVING
                joinRoom(GslLiveManager.getInstance().joinParam)
                changeAssistantRoomStyle()
                ReportLog.log("LiveActPresenter",
                        "收到助教上课通知--开始加入助教房间")

            } else if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 主讲正在上课")

                // The mode is set before the possibly delayed switch, so a repeated assistant
                // start signal during the animation takes the ASSISTANT_LIVING branch instead of
                // starting a second switch.
                RoomModel.getInstance().liveStatusMode = LiveStatusMode.ASSISTANT_LIVING

                onAssistantOrMainChangeStream(StreamChangedStatusMode.TEACHER_ASSISTANT_LIVE_CHANGE_STREAM)
                hideMainTeacherInfo()
                ReportLog.log("LiveActPresenter",
                        "收到助教上课通知--主讲上课中，收到助教上课消息，开始切换至助教")
            } else if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING) {
                // The assistant follows down only when the teacher status is false; null leaves
                // the mode unchanged.
                val tpisteacherin = RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus
                Log.d("callback", "示例课堂-收到助教下课通知----主讲是否上课:$tpisteacherin")
                //若主讲也没有上课，则随助教一起下课
                if (tpisteacherin == false) {
                    RoomModel.getInstance().liveStatusMode = LiveStatusMode.UN_LIVE
                }
            }
        }
        // This runs whether or not the block above ran. An end signal resets every mode except
        // TEACHER_LIVING to UN_LIVE, leaves the engine and shows the end cover, so a running
        // lecturer class is never ended by the assistant.
        if (!isLiving && RoomModel.getInstance().liveStatusMode != LiveStatusMode.TEACHER_LIVING) {
            //主讲上课中时不随助教下课
            RoomModel.getInstance().liveStatusMode = LiveStatusMode.UN_LIVE
            GslLiveManager.getInstance().liveEngine?.leave()
            showLiveEndCover()
        }
    }

    /**
     * 助教或主讲上课，切流
     */
    private fun onAssistantOrMainChangeStream(assistantOrMain: StreamChangedStatusMode) {
        // While the group animation is running, the frame animation is skipped and the stream
        // switches at once. Otherwise the switch waits for the animation's onLiveRoomStyleChange
        // callback.
        if (RoomModel.getInstance().isSmallGroupClass && findViewById<GroupAnimationView>(R.id.group_animation_view).isExecuteGroupAnim()) {
            this.onChangeStreamByChangeStatus(assistantOrMain)
            LogUtil.d("$TAG onChangeStreamByChangeStatus 不执行切流动画")
        } else {
            findViewById<FrameAnimationView>(R.id.fav_animation).visibility = View.VISIBLE
            LiveAnimDelayUtils.startLiveStreamChangeAnimation(findViewById(R.id.fav_animation), object : OnLiveChangeStreamAnimListener {
                override fun onLiveRoomStyleChange() {
                    LogUtil.d("$TAG onChangeStreamByChangeStatus 执行切流动画")

                    onChangeStreamByChangeStatus(assistantOrMain)
                }

            })
        }
    }

    /**
     * 切流
     */
    private fun onChangeStreamByChangeStatus(assistantOrMain: StreamChangedStatusMode) {
        // Only the three switch modes act; any other value does nothing.
        when (assistantOrMain) {
            StreamChangedStatusMode.TEACHER_MAIN_CHANGE_STREAM -> {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 主讲-应急切流")
                //开启小组消息过滤
                if (RoomModel.getInstance().isSmallGroupClass && !RoomModel.getInstance().siteLive) {
                    RoomModel.getInstance().enableSubGroupMessageFilter()
                }
                lectureCourse(true)
            }
            StreamChangedStatusMode.TEACHER_MAIN_LIVE_CHANGE_STREAM -> {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 主讲上课-切流")

                findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.VISIBLE
                findViewById<BigClassCover>(R.id.teacherCoverContainer)?.loadingIconIsShow(true)
                presenter.startVideoCountDown()
                // The current room is left before entry is reported. The chat is cleared so
                // messages from the previous room do not mix with the new one.
                GslLiveManager.getInstance().liveEngine?.leave()
                presenter.reportStudentEnterRoom()

                findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).clearChatMessage()
                //小组课，切流，请求小组课信息
                if (RoomModel.getInstance().isSmallGroupClass) {
                    presenter.reqSmallGroupLessonInfo()
                }
            }
            StreamChangedStatusMode.TEACHER_ASSISTANT_LIVE_CHANGE_STREAM -> {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 辅导上课-切流")
                findViewById<BigClassCover>(R.id.teacherCoverContainer).loadingIconIsShow(true)
                presenter.startVideoCountDown()
                GslLiveManager.getInstance().liveEngine?.leave()
                presenter.reportStudentEnterRoom()
                findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).clearChatMessage()

            }
            else -> {}
        }
    }

    /**
     * 收到助教上课消息，隐藏主讲信息
     */
    private fun hideMainTeacherInfo() {
        hideCourseCardInfo()
        //收到助教上课，要隐藏红花
        dispatchInteraction(false)
        hideVoteFragment()
        rankingPublish(false)
        leaveSubRoom()

        //恢复聊天为全员发言状态
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.initRoomMute()
        //主讲收麦
        stopLectureLianMai()
        //关闭主讲主题卡
        initReloadTopicCard(false)

        //开启小组消息过滤
        if (RoomModel.getInstance().isSmallGroupClass) {
            RoomModel.getInstance().enableSubGroupMessageFilter()
        }
    }

    /**
     * 主讲上课
     * isSwitchStream 方法内是否执行切流
     */
    private fun lectureCourse(isSwitchStream: Boolean) {
        // A null status counts as not teaching, so in TEACHER_LIVING a null status ends the live
        // just as false does.
        val tpisteacherin = RoomModel.getInstance().roomStatus.teacherRoomLiveStatus
        if (tpisteacherin == true) {
            //显示刷新题卡
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setQuestionRefreshVisibility(View.VISIBLE)
            if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {

                RoomModel.getInstance().liveStatusMode = LiveStatusMode.TEACHER_LIVING
                if (RoomModel.getInstance().isSmallGroupClass && !RoomModel.getInstance().siteLive) {
                    // 开启小组消息过滤并请求小组课信息
                    RoomModel.getInstance().enableSubGroupMessageFilter()
                    presenter.reqSmallGroupLessonInfo()
                }
                joinRoom(GslLiveManager.getInstance().parentJoinParam)

                ReportLog.log("LiveActPresenter",
                        "isSwitchStream = $isSwitchStream 收到主讲上课通知--开始加入主讲房间")

                //清空聊天消息
                if (!RoomModel.getInstance().siteLive) {
                    findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).clearChatMessage()
                }
                setRoomStyle()
                Log.d("callback", "示例课堂-收到主讲上课通知--开始加入主讲房间")
            } else if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING) {
                Log.d("callback", "示例课堂-收到主讲上课通知--助教上课中，收到上课消息，开始切换至主讲")

                RoomModel.getInstance().liveStatusMode = LiveStatusMode.TEACHER_LIVING

                //隐藏练习
                hideHomework()

                //关闭本地流，关闭连麦学生流
                findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.visibility = View.INVISIBLE
                findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.stopPushLocalVideoStream()


                // With true the stream switches immediately, with no animation.
                if (isSwitchStream) {
                    onChangeStreamByChangeStatus(StreamChangedStatusMode.TEACHER_MAIN_LIVE_CHANGE_STREAM)
                } else {
                    onAssistantOrMainChangeStream(StreamChangedStatusMode.TEACHER_MAIN_LIVE_CHANGE_STREAM)
                }

                ReportLog.log("LiveActPresenter",
                        "isSwitchStream = $isSwitchStream 收到主讲上课通知--助教上课中，收到上课消息，开始切换至主讲")
            }
        } else if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
            // 主讲下课
            RoomModel.getInstance().liveStatusMode = LiveStatusMode.UN_LIVE
            GslLiveManager.getInstance().liveEngine?.leave()
        }
    }

    /**
     * 显示直播结束封面
     */
    private fun showLiveEndCover() {
        // Both teacher containers are emptied, which drops any playing video views before the end
        // covers are shown.
        val singleRoomLayout = findViewById<RelativeLayout>(R.id.mainTeacher)
        singleRoomLayout.removeAllViews()
        val singleRoomLayout1 = findViewById<RelativeLayout>(R.id.assistantTeacherContainer)
        singleRoomLayout1.removeAllViews()

        //无老师播放视频封面
        findViewById<BigClassCover>(R.id.teacherCoverContainer).liveEnd()
        findViewById<AssistantCover>(R.id.assistantTeacherCover).liveEnd()
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).liveEnd()
        //课程结束，重置收到的聊天消息计数
        presenter.resetSpeakMsgCount()
    }


    // The PK title is shown only to students who are off stage in a small group class. A big class
    // room mode here is logged as an error and nothing is shown.
    override fun lecturerExercise(showPKTitle: Int?) {
        if (!RoomModel.getInstance().isOnStage) {
            if (RoomModel.getInstance().isSmallGroupClass) {
                if (RoomModel.getInstance().roomMode.isBigClass())
                    ReportLog.error(TAG, "当前为初高中小组课，课程创建错误")
                else {
                    getSmallClassLayoutHelper().showPKTitle(showPKTitle)
                }
            }
        }
        //只有主讲控制
        if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
            // A null exercise status counts as false and hides the interaction.
            dispatchInteraction(RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus ?: false)
        }
    }

    override fun liveLeave() {
        // The callback can arrive after destroy, and then findViewById must not be called.
        if (isDestroyed)
            return
        // Each live mode is mapped to the opposite room style: ASSISTANT_LIVING switches to the
        // main teacher style and TEACHER_LIVING to the assistant style. A null instance or mode
        // falls into else and does nothing.
        when (RoomModel.getInstance()?.liveStatusMode) {
            LiveStatusMode.ASSISTANT_LIVING -> {
                mainTeacherChangeRoomStyle()
                ReportLog.log("LiveActPresenter",
                        "liveLeave 收到主讲上课通知--助教上课中，收到上课消息，切换至主讲")

            }
            LiveStatusMode.TEACHER_LIVING -> {
                assistantTeacherChangeRoomStyle()
                ReportLog.log("LiveActPresenter",
                        "liveLeave 收到辅导上课通知--主讲上课中，收到上课消息，切换至辅导")
            }
            LiveStatusMode.UN_LIVE -> {
                showLiveEndCover()
            }

            else -> {}
        }

    }
}
