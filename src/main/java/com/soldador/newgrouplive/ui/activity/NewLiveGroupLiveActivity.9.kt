package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.dialog.BaseConfirmDialogFragment
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupMineVolumeView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakBtnView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakVideoView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.Tools
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.signal.GslSignalMessage

// This excerpt shows part of NewLiveGroupLiveActivity, the live group class screen. This part handles
// the room style, the small and big class layouts, the public chat input and the incoming
// signal, join, camera and microphone callbacks. It uses these members declared elsewhere in the class:
//   private val mInputChatFrag: ChatSendFragDialog
//   private val mClipBitmapUtils: ClipBitmapUtils
//   private val smallClassLayoutHelper: NewLiveSmallClassLayoutHelper
//   private val bigClassLayoutHelper: NewLiveBigClassLayoutHelper
//   private val mHandsUpSpeakController: HandsUpSpeakController
//   fun showExitLiveDialog(...)
//   private fun micStateChangeHint()
//   fun onSmallStoveTeacherRequestAudio()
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

    private var microDialog: BaseConfirmDialogFragment? = null

    private fun setRoomStyle(isShowLoad: Boolean) {
        // Full screen is the exact inverse of siteLive. The small and big class layouts below
        // branch on siteLive as well, so both must agree with this flag.
        RoomModel.getInstance().isFullScreen = !RoomModel.getInstance().siteLive

        // The loading cover status is set only on the loading pass. The default cover below is
        // applied on every call, after it.
        if (isShowLoad) {
            val teacherCoverContainer:BigClassCover? = findViewById(R.id.teacherCoverContainer)
            teacherCoverContainer?.setIntCoverStatus()
        }
        val teacherCoverContainer:BigClassCover? = findViewById(R.id.teacherCoverContainer)
        teacherCoverContainer?.setInitDefaultCover()
        if (RoomModel.getInstance().roomMode.isBigClass) {
            setBigClassStyle()
        } else {
            setSmallClassStyle()
        }
        val rightChatContainer:NewGroupLiveMessage? = findViewById(R.id.rightChatContainer)
        rightChatContainer?.setChatMessageStyle()
        val mLiveToolBar:NewGroupLiveMediaToolBar? = findViewById(R.id.mLiveToolBar)
        mLiveToolBar?.setLiveToolBarStyle()
    }

    /**
     * 打开、关闭摄像头回调
     * */
    override fun clickCamera(status: Boolean) {
        // Turning the camera on restarts the record timer. Turning it off closes the current
        // timing into statistics instead.
        if(status){
            presenter.resetAndStartRecordTimer(false)
        }else{
            presenter.statisticsTimer()
        }
    }

    override fun resetHotWordStatus() {
        val rightChatContainer:NewGroupLiveMessage? = findViewById(R.id.rightChatContainer)
        rightChatContainer?.resetHotWordStatus()
    }

    private fun setBigClassStyle() {
        // siteLive selects the half-screen layout and everything else goes full screen, the same
        // split used for small classes.
        if(RoomModel.getInstance().siteLive){
            bigClassLayoutHelper.setBigClassHalfScreen()
        }else {
            bigClassLayoutHelper.setBigClassFullScreen()
        }
        val rootContainer = findViewById<RelativeLayout>(R.id.rootContainer)
        rootContainer?.background = ColorDrawable(Color.BLACK)
    }

    private fun setSmallClassStyle() {
        // The hands-up controller gets its views before the small class layout is applied, so
        // later hands-up callbacks have targets.
        mHandsUpSpeakController.setHandsUpSpeakView(findViewById<HandsUpSpeakVideoView>(R.id.onStageContainer), findViewById<HandsUpSpeakBtnView>(R.id.handUpContainer))
        setSmallClassBg()
        val mainTeacherContainer = findViewById<FrameLayout>(R.id.mainTeacherContainer)
        mainTeacherContainer?.visibility = View.VISIBLE
        val assistantTeacherBorder = findViewById<FrameLayout>(R.id.assistantTeacherBorder)
        assistantTeacherBorder?.visibility = View.VISIBLE
        //小班课隐藏覆盖物
        val smallGroupLesson = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)
        smallGroupLesson?.visibility = View.GONE
        val assistantTeacherCover = findViewById<AssistantCover>(R.id.assistantTeacherCover)
        assistantTeacherCover?.onSmallClassStyle()
        val mLiveToolBar = findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)
        mLiveToolBar?.setBackground()
        setSmallClassLayoutParam()
    }

    /**
     * 设置小班课背景
     */
    private fun setSmallClassBg() {
        val bgDrable = mClipBitmapUtils.getBgDrable(this, getBgDrawableId())
        // The clipped background may be null. The raw resource for the same id is the fallback, so
        // the root always gets a drawable.
        findViewById<RelativeLayout>(R.id.rootContainer).background = bgDrable?:ContextCompat.getDrawable(mContext, getBgDrawableId())
    }

    /**
     * 获取背景图片id
     *
     * @return
     */
    private fun getBgDrawableId(): Int {
        return if (ScreenDisplayUtil.isPad(mContext)) R.drawable.newlive_default_class_pad else R.drawable.newlive_default_class
    }

    private fun setSmallClassLayoutParam() {
        if (RoomModel.getInstance().siteLive) {
            smallClassLayoutHelper.setSmallClassHalfScreen()
            // 直播间讨论区白色背景去掉
            findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).background = ColorDrawable(Color.TRANSPARENT)
            findViewById<RelativeLayout>(R.id.mainTeacher).background = ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_8dp)
        } else {
            smallClassLayoutHelper.setSmallClassFullScreen()
            val mLiveToolBar = findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)
            mLiveToolBar?.setSmallClassChatImage()
            findViewById<RelativeLayout>(R.id.mainTeacher).background = ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_12dp)
            mRootView.background = ContextCompat.getDrawable(mContext, getBgDrawableId())
        }
        findViewById<RelativeLayout>(R.id.assistantTeacherContainer).background = ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_8dp)

        // dip2px of 0f gives 0, so the teacher frame's own size is used unchanged.
        val translation: Int = ScreenDisplayUtil.dip2px(mContext, 0f)
        // mainTeacherParam and mainTeacherContainerParam must be assigned before this runs, or the
        // !! throws.
        val height = mainTeacherParam!!.height + translation
        // This centres the cover inside the teacher frame. For example, a 300 px frame and a 240
        // px container give margins of (300 - 240) / 2 = 30 on each side. An odd difference loses
        // one pixel to integer division.
        val toph = (height - mainTeacherContainerParam!!.height) / 2
        val width = mainTeacherParam!!.width + translation
        val topw = (width - mainTeacherContainerParam!!.width) / 2
        teacherCoverContainerParam?.topMargin = toph
        teacherCoverContainerParam?.bottomMargin =toph
        teacherCoverContainerParam?.leftMargin =topw
        teacherCoverContainerParam?.rightMargin =topw
    }

    private var mainTeacherParam: RelativeLayout.LayoutParams? = null
    private var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null
    private var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null

    fun openInputWindow() {
        collectClickEvent(
            "XSD_427",
            StatisticsParamsUtil.getInstance().getDefaultStatisticsParams()
        )
        // 根据情况是否打开键盘
        if (!mInputChatFrag.isAdded)
            mInputChatFrag.show(supportFragmentManager, "public_chat")
    }

    override fun handleVote(message: GslSignalMessage<InteractionSignalMsg>) {
        handleVoteFragment(message)
    }


    override fun setChatRoleStatus(showAllMsg: Boolean) {
        val rightChatContainer:NewGroupLiveMessage? = findViewById(R.id.rightChatContainer)
        rightChatContainer?.setChatRoleStatus(showAllMsg)

        val mLiveToolBar:NewGroupLiveMediaToolBar? = findViewById(R.id.mLiveToolBar)
        mLiveToolBar?.setChatRoleStatus(showAllMsg)
    }


    override fun handleRegPkg(message: GslSignalMessage<InteractionSignalMsg>) {
        handleRegPkgFragment(message)
    }


    /**
     * Back never finishes the screen directly. It always goes through the exit dialog, and super
     * is not called.
     */
    override fun onBackPressed() {
        showExitLiveDialog()
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        // On the main engine, video from the on-stage member arrives through the sub engine. That
        // view is stopped and the callback ends here, so the lesson view never sees it.
        if(RoomModel.getInstance().isLiveStream){// 当前为主引擎，接收到子引擎，不走下面的流程
           if(SmallGroupLessonView.stageMember?.axgStudentId == Tools.getPureUserId(userId)){
               //告诉子引擎暂停拉去勿打扰
               GslLiveManager.getInstance().liveSubEngine.stopRemoteView(userId)
               ReportLog.log(TAG+"上台发言","onUserVideoAvailable-当前为主引擎,收到子引擎回调,available="+available)
               return
           }
        }
        // isSubEngineDone flips only once, on the first callback for the hands-up user after a
        // forced step-down.
        if((!RoomModel.getInstance().isSubEngineDone) && (Tools.getPureUserId(userId) == RoomModel.getInstance().handsupUserId)){
            RoomModel.getInstance().isSubEngineDone = true
            ReportLog.log(TAG+"上台发言","onUserVideoAvailable-强制下台后，子引擎收到回调")
        }
        val smallGroupLesson = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)
        smallGroupLesson.onUserVideoAvailable(userId, available)
        //判断小班课上台发言状态
        if (RoomModel.getInstance().isHandsupIng) {
            mHandsUpSpeakController.reHandsuoSpaek(userId)
        }
    }

    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        // onJoin -- 判断小班课上台发言状态
        if (RoomModel.getInstance().isOnStage) {
            //上台
            if (RoomModel.getInstance().isHandsUpNow()) {//我在举手发言
                // The join UI is updated before raising hands is enabled. Then every id already in
                // raiseHandList is replayed, so hands raised before joining show up.
                findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onJoin(isSuccess, errCode)
                //确保先改变UI
                mHandsUpSpeakController.canRaiseHand(true)
                //看看举手人列表，对一下UI
                val raiseHandList = RoomModel.getInstance().raiseHandList
                raiseHandList.forEach {
                    findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onStudentHandsUp(it.toString())
                }
            } else if(RoomModel.getInstance().isSpeakingNow()) { //进入房间有人正在发言
                // With no student flagged as raising a hand, this branch returns early, and the
                // volume view at the end is not initialised.
                if (!RoomModel.getInstance().raiseHandStudentFlag) {
                    findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onJoin(
                        isSuccess,
                        errCode
                    )
                    //确保先改变UI
                    mHandsUpSpeakController.noBodyRaiseHand()
                    return
                } else {
                    findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onUpStage(
                        RoomModel.getInstance().handsupUserId)
                    // When the current student is the speaker, the controller starts in state 1.
                    // Anyone else speaking joins the view first, then uses state 2.
                    if (RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId) {
                        //上台发言中
                        mHandsUpSpeakController.firstInHandsuSpeak(1)
                    } else{
                        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onJoin(
                            isSuccess,
                            errCode
                        )
                        //下台
                        mHandsUpSpeakController.firstInHandsuSpeak(2)
                    }
                }
            }else{
                findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onJoin(isSuccess, errCode)
            }
        } else {
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onJoin(isSuccess, errCode)
        }
        //打开麦克风后显示显示音量
        val mineVolumeView = findViewById<SmallGroupMineVolumeView>(R.id.mineVolumeView)
        mineVolumeView?.initStatus()
    }

    override fun openCamera(isCameraOpen: Boolean) {
        val smallGroupLesson = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)
        smallGroupLesson.openCamera(isCameraOpen)
    }


    override fun cameraStateChange(isCameraOpen: Boolean) {
        // 判断小班课上台发言状态---是当前我发言，摄像头状态要改变
        NGLog.d("NewLiveGroupLiveActPresenter", "辅导老师是否关闭摄像头=${!isCameraOpen},当前是否上台发言状态=${RoomModel.getInstance().isHandsupIng},自己发言=${(RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId)}")
        // Only when this student is the one speaking on stage does the hands-up controller own the
        // camera. Otherwise the lesson view handles it.
        if(RoomModel.getInstance().isHandsupIng && RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId){
            mHandsUpSpeakController.cameraStateChange()
        }else{
            val smallGroupLesson = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)
            smallGroupLesson.cameraStateChange(isCameraOpen)
        }

    }

    override fun onSmallStoveMicroMute() {
        // An open microphone dialog is dismissed with state loss allowed, so a mute can arrive
        // after the state is saved without crashing.
        if (microDialog != null && microDialog!!.isAdded) microDialog?.dismissAllowingStateLoss()
        // The mute flag is set before the chat area is notified and before the toast is shown.
        RoomModel.getInstance().isMuteMine = true
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).onSmallStoveMicroChanged()
        mContext.toastCenter(mContext.resources.getString(R.string.newlive_close_mic_by_small_stove))
    }

    override fun onSmallStoveMicroUnMute() {
        onSmallStoveTeacherRequestAudio()
    }

    override fun micStateChange() {
        // 判断小班课上台发言状态
        if (RoomModel.getInstance().isOnStage) {
            NGLog.d("NewLiveGroupLiveActPresenter", "辅导老师是否麦克风=${RoomModel.getInstance().isMuteMine},当前是否上台发言状态=${RoomModel.getInstance().isHandsupIng}")
            mHandsUpSpeakController.micStateChange()
        }else {
            micStateChangeHint()
            val mineVolumeView = findViewById<SmallGroupMineVolumeView>(R.id.mineVolumeView)
            mineVolumeView.onMineAudioAvailable()
        }
    }

}
