package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.R.id as ViewId
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.receiver.NetWorkChangeReceiver
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessionReportDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.dialog.NewFragDialog
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.groupanim.GroupAnimationView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupMineVolumeView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.room.popwindow.FacePopupWindow
import com.soldador.newgrouplive.ui.view.ViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.EyeViewUtils
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.Tools
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.solvadex.net.GSRequest
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.yuyashuai.frameanimation.FrameAnimationView
import java.util.LinkedHashMap

open class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
    LiveGroupLiveContract.IView, NetStateInterface, BaseInteractionFragment.OnInteractionActionListener,
    BaseSignInFragDialog.OnSignInListener, GroupLessonDialogFragment.CameraClickListener, InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener, EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener,
    DialogInterface {

    private var isNetworkConnection = false
    private var mCount = 0
    private var netReceiver: NetWorkChangeReceiver? = null
    private var filter: IntentFilter? = null
    private var mFacePopWindow: FacePopupWindow? = null
    private var groupLessonDialogFragment: GroupLessonDialogFragment? = null

    /**
     * Shows the hint for the state isMuteMine already holds, so it must run after the model has
     * been updated.
     */
    private fun micStateChangeHint() {
        if (RoomModel.getInstance().isMuteMine.not()) {
            toastCenter(mContext, mContext.resources.getString(R.string.newlive_open_mic_by_teacher))
        } else {
            toastCenter(mContext, mContext.resources.getString(R.string.newlive_close_mic_by_teacher))
        }
    }

    override fun reportMember(userId: String?, typeArray: String?) {
        if (typeArray == null) {
            NGLog.e("获取举报类型失败")
            return
        }
        if (userId == null) {
            NGLog.e("获取用户ID失败")
            return
        }
        // A report dialog that is already showing under this tag is not opened a second time.
        if (supportFragmentManager.findFragmentByTag("reportDialog") != null) return
        val groupLessionReportDialog = GroupLessionReportDialog.newInstance(userId, typeArray)
        groupLessionReportDialog.show(supportFragmentManager, "reportDialog")
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        // Small-stove lessons show audio state in the chat container. All other lessons show it in
        // the group lesson view.
        if(RoomModel.getInstance().isSmallStoveLesson()){
            findViewById<NewGroupLiveMessage>(ViewId.rightChatContainer).onUserAudioAvailable(userId, available)
        }else{
            findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserAudioAvailable(userId, available)
        }
    }

    override fun onUserJoined(userId: String?) {
        NGLog.d("SDK回调，有人加入小组")
        findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserJoined(userId)
    }

    /**
     * On stage in a live stream, offline events are forwarded to the group view unless they belong
     * to the stage member; either way the method stops there. In a live stream off stage nothing
     * is done.
     */
    override fun onUserOffline(userId: String?) {
        if (RoomModel.getInstance().isOnStage && RoomModel.getInstance().isLiveStream) {
            // Ids are compared after Tools.getPureUserId, since the SDK's userId is not compared
            // to axgStudentId directly.
            if(SmallGroupLessonView.stageMember?.axgStudentId != Tools.getPureUserId(userId)){//演讲者主播切换 自己处理摄像头离开
            findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserOffline(userId)
            }
            return
        }
        // Only outside a live stream does the hands-up controller learn that someone went offline.
        if(!RoomModel.getInstance().isLiveStream){
            findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserOffline(userId)
                mHandsUpSpeakController.onOffline()
        }
    }

    override fun onUserVoiceVolumeForOther(userVolumes: MutableList<GslVolumeInfo>?) {
        findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserVoiceVolume(userVolumes)
    }

    /**
     * Uses the volume of the entry whose pure id equals studentId; if several match, the last one
     * wins. A null or empty list, or no match, reports 0, so the meter falls back to silence.
     */
    override fun onUserVoiceVolumeForSelf(userVolumes: MutableList<GslVolumeInfo>?) {
        var sendV = 0
        userVolumes?.apply {
            for (i in this) {
                if (Tools.getPureUserId(i.userId) == RoomModel.getInstance().studentId) {
                    sendV = i.volume
                }
            }
        }
        this@NewLiveGroupLiveActivity.onMineVolumeChange(sendV)
    }

    /**
     * Mute-all takes precedence: while it is on, audio stays stopped whatever isMuteMine says.
     * Otherwise isMuteMine decides whether audio is pushed or stopped.
     */
    override fun dealwithMicByTeacher() {
        findViewById<SmallGroupMineVolumeView>(ViewId.mineVolumeView).onMineAudioAvailable()
        if (!RoomModel.getInstance().isMuteAll) {
            if (RoomModel.getInstance().isMuteMine) {
                presenter.stopPushAudioStream()
                toastCenter(this@NewLiveGroupLiveActivity                                                                                                                                                        , resources.getString(R.string.newlive_cannot_speak_by_counselor))
            } else {
                toastCenter(this@NewLiveGroupLiveActivity, resources.getString(R.string.newlive_can_speak))
                presenter.pushAudioStream()
            }
        } else {
            toastCenter(this@NewLiveGroupLiveActivity, resources.getString(R.string.newlive_cannot_speak))
            presenter.stopPushAudioStream()
        }
    }

    override fun seeOrNoSeeHim(userId: String, isSee: Boolean) {
        findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).seeOrNoSeeHim(userId, isSee)
    }

    /**
     * On stage, the volume drives the hands-up controller's mic indicator. Off stage it drives the
     * own-volume view.
     */
    override fun onMineVolumeChange(userVolume: Int) {
        if(RoomModel.getInstance().isOnStage){
            mHandsUpSpeakController.updateMicVoice(userVolume)
        }else{
            findViewById<SmallGroupMineVolumeView>(ViewId.mineVolumeView).onMineVolumeChange(userVolume)
        }

    }

    override fun onTurboMode(isEntry: Boolean) {
        findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onTurboMode(isEntry)
    }

    /**
     * Sends an empty attribute map. Only the first two elements of the generated data are passed
     * on.
     */
    override fun onSignClick() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        val eventMap = NewGroupLiveReportUtil.instance.genInteractionClickReportData(1330, map)
        collectClickEvent(eventMap[0], eventMap[1])
    }

    /**
     * "Unknown network" counts as disconnected; any other value, including null, counts as
     * connected.
     */
    override fun onNetStateChange(netType: String?) {
        if ("Unknown network" == netType) {
            isNetworkConnection = false
            findViewById<BigClassCover>(ViewId.teacherCoverContainer).netConnect(false)
            mHandsUpSpeakController.netConnect(false)

            // The assistant cover is updated only when the lesson is not siteLive, the assistant
            // room is live and the teacher room is not.
            if (!RoomModel.getInstance().siteLive && RoomModel.getInstance().roomStatus?.assistantRoomLiveStatus == true && RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus == false) {
                findViewById<AssistantCover>(ViewId.assistantTeacherCover).netConnect(false)
            }
        } else {
            findViewById<BigClassCover>(ViewId.teacherCoverContainer).netConnect(true)
            mHandsUpSpeakController.netConnect(true)
            isNetworkConnection = true
            if (!RoomModel.getInstance().siteLive && RoomModel.getInstance().roomStatus?.assistantRoomLiveStatus == true && RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus == false) {
                findViewById<AssistantCover>(ViewId.assistantTeacherCover).netConnect(true)
            }
            // Non-wifi connections show a warning at most once per resume: mCount becomes 1 here
            // and is reset to 0 in onResume. The cover and controller updates above still run on
            // every change.
            if ("wifi" != netType) {
                if (mCount > 0) return
                mCount++
                if (RoomModel.getInstance().getRoomMode().isBigClass()) {
                    showBigClassNetDialog()
                } else {
                    showSmallClassNetDialog()
                }
            }
        }
    }

    /**
     * "Continue" only closes the dialog, while "Cancel" also finishes the activity. The
     * small-class dialog below behaves the same way.
     */
    private fun showBigClassNetDialog() {
        val dialogUtil = DialogUtil.getInstance().create(this, R.layout.newlive_live_net_layout_news)
        val adapter: AbsAdapter = object : AbsAdapter() {
            override fun bindListener(onClickListener: View.OnClickListener) {
                findViewById<TextView>(ViewId.tvContinue).text = resources.getString(R.string.newlive_live_dialog_continue)
                findViewById<TextView>(ViewId.tvCancel).text = resources.getString(R.string.newlive_live_dialog_cancel)
                bindListener(onClickListener, ViewId.tvContinue)
                bindListener(onClickListener, ViewId.tvCancel)
            }

            override fun onClick(v: View?, dialog: DialogUtil?) {
                super.onClick(v, dialog)
                val resId = v?.id
                if (resId == ViewId.tvContinue) {
                    dialog?.dismiss()
                } else if (resId == ViewId.tvCancel) {
                    dialog?.dismiss()
                    finishActivity()
                }
            }
        }
        dialogUtil.show(adapter)
    }

    private fun showSmallClassNetDialog() {
        // The shared dialog fragment is shown only when it is not already added, because showing
        // an added fragment again throws.
        if (!mNewFragDialog.isAdded) {
            mNewFragDialog.setTitleText(resources.getString(R.string.newlive_live_dialog_net_hint))
                    .setCancelText(resources.getString(R.string.newlive_live_dialog_cancel))
                    .setConfirmText(resources.getString(R.string.newlive_live_dialog_continue))
                    .setLiveEndCallBack(object : NewFragDialog.ExitRoomCallBack {
                        override fun onExitRoom() {
                            mNewFragDialog.disDialog()
                        }

                        override fun onCancel() {
                            mNewFragDialog.disDialog()
                            finishActivity()
                        }
                    })
            mNewFragDialog.show(supportFragmentManager, "onNetStateChange")
        }
    }

    override fun onResume() {
        super.onResume()
        // The frame animation follows the activity's resume and pause.
        findViewById<FrameAnimationView>(R.id.fav_animation).onResume()
        mCount = 0
        // A new receiver is registered on every resume and unregistered and dropped in onPause, so
        // the two calls stay paired. The receiver's onReceive runs on the main thread, so the
        // callback set just below is in place before any broadcast arrives.
        netReceiver = NetWorkChangeReceiver()
        filter = IntentFilter()
        filter!!.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netReceiver, filter)
        if (netReceiver != null) {
            netReceiver!!.setNetStateEvent(this)
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<FrameAnimationView>(R.id.fav_animation).onPause()
        // The callback is cleared before unregistering, so no state change reaches the activity
        // after it has paused.
        if (netReceiver != null) netReceiver!!.setNetStateEvent(null)
        if (netReceiver != null) {
            unregisterReceiver(netReceiver)
        }
        netReceiver = null
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        ReportLog.log("LivePresenter", "NewLiveGroupLiveActivity st onDestroy")
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.medalController?.destroy()
        // Room model data is cleared before the presenter is destroyed and its reference dropped.
        RoomModel.getInstance().clearData()
        presenter.onDestroy()
        basePresenter = null
        mClipBitmapUtils.release()
        findViewById<ViewDrawHelperSlideWrapper>(ViewId.lianMaiContainer)?.release()
        findViewById<FrameAnimationView>(R.id.fav_animation).release()
        GSRequest.cancelHttpRequest("liveInit")
        GSRequest.cancelHttpRequest("liveStatus")
        closePraise()
        // Passing null removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null)
        // The face popup is released before it is dismissed.
        if (mFacePopWindow != null) {
            mFacePopWindow!!.release()
        }
        dimissFacePopWindow()
        // Lets the screen turn off again once the room is gone.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.release()
        findViewById<NewGroupLiveMessage>(ViewId.rightChatContainer)?.release()
        mInputChatFrag.release()

        findViewById<SmallGroupMineVolumeView>(ViewId.mineVolumeView)?.stopAnim()
        mHandsUpSpeakController.release()
        smallClassLayoutHelper.release()
        findViewById<GroupAnimationView>(ViewId.group_animation_view)?.release()
        groupLessonDialogFragment?.removeCameraClickListener()
        EyeViewUtils.getInstance()?.release()
        ReportLog.log("LivePresenter", "NewLiveGroupLiveActivity end onDestroy")
    }

    /**
     * Only interaction types 1 and 3 add diamonds. Other types are ignored here.
     */
    override fun diamondNum(interactionType: Int, data: Int) {
        if (interactionType != 1 && interactionType != 3) {
            return
        }
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.addLiveDiamond(data)
    }

    override fun signInDiamondNum(interactionType: Int, data: Int) {
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.addLiveDiamond(data)
    }

    override fun handleDiamondNum(coinsCount: Int) {
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.addLiveDiamond(coinsCount)
    }




}
