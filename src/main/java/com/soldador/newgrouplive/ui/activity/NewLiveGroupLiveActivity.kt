/*
 * Runs the live group-class screen. It builds the room layout, routes the presenter's contract
 * callbacks and the live engine's stream events into views, and keeps the room's shared state in
 * the RoomModel singleton, which most methods both read and write. initView picks the big- or
 * small-class layout helper from the room mode and sets up the fragments. initData then configures
 * the presenter, styles the room through setRoomStyle and attaches the listeners.
 * RoomModel.liveStatusMode (teacher, assistant or unlive) decides which engine room is joined and
 * which stream is shown, and lectureCourse, assistantLesson and liveLeave move between these
 * modes. onResume registers a network receiver that onPause removes, and onDestroy releases views,
 * timers, the executor and RoomModel data.
 */
package com.soldador.newgrouplive.ui.activity

import android.content.DialogInterface
import android.content.IntentFilter
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LiveGroupLiveContract
import com.soldador.newgrouplive.presenter.NewLiveGroupLiveActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.receiver.NetWorkChangeReceiver
import com.soldador.newgrouplive.ui.activity.helper.live.NewLiveBigClassLayoutHelper
import com.soldador.newgrouplive.ui.activity.helper.live.NewLiveSmallClassLayoutHelper
import com.soldador.newgrouplive.ui.dialog.BaseConfirmDialogFragment
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.ExitRoomFragDialog
import com.soldador.newgrouplive.ui.dialog.GroupLessonDialogFragment
import com.soldador.newgrouplive.ui.dialog.NewFragDialog
import com.soldador.newgrouplive.ui.dialog.VideoResolutionDialogFragment
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.homework.HomeworkFragment
import com.soldador.newgrouplive.ui.popup.InteractionQuestionRefreshPopup
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakController
import com.soldador.newgrouplive.ui.room.inputwindow.ChatSendFragDialog
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.popwindow.FacePopupWindow
import com.soldador.newgrouplive.ui.room.popwindow.MarkQuestionPopupWindow
import com.soldador.newgrouplive.utils.ClipBitmapUtils
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.solvadex.routers.login.ILoginService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R.id as ViewId
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.ui.interaction.reloadtopic.ReloadTopicView
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.groupanim.GroupAnimationView
import com.soldador.newgrouplive.utils.LiveFileUtil
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.routers.AxxRouter
import android.view.WindowManager
import android.widget.Button
import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.ui.view.PKTitleLayout
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.ui.room.chat.ChatEventHandler
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.IHandsupSpeakCallback
import com.soldador.newgrouplive.ui.room.groupstove.SmallStoveLiveVideo
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveBarAnim
import com.soldador.newgrouplive.ui.room.praise.PraiseView
import com.soldador.newgrouplive.ui.view.LecturerViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.ui.view.ViewDrawHelperSlideWrapper
import com.soldador.newgrouplive.utils.EyeViewUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.studycenter.utils.StudyCenterUtils
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import android.Manifest
import android.text.TextUtils
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.extension.PushCourseContainer
import com.soldador.newgrouplive.ui.interaction.englishdialog.EnglishDialogFragment
import com.soldador.newgrouplive.ui.interaction.evaluate.EnglishEvaluateFragment
import com.soldador.newgrouplive.ui.room.chat.help.MsgBodySplicingHelper
import com.soldador.newgrouplive.utils.ParseUtil
import com.solvadex.utils.dialog.DialogUtil
import android.view.MotionEvent
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupMineVolumeView
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.soldador.newgrouplive.config.StreamChangedStatusMode
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.utils.LiveAnimDelayUtils
import com.soldador.newgrouplive.utils.OnLiveChangeStreamAnimListener
import com.callerex.gsl.manager.live.GslLiveManager
import com.renvitix.axxkibana.log.LogUtil
import com.yuyashuai.frameanimation.FrameAnimationView
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.solvadex.utils.net.NetworkUtil
import androidx.core.content.ContextCompat
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakBtnView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakVideoView
import com.soldador.newgrouplive.utils.Tools
import android.net.ConnectivityManager
import android.widget.TextView
import com.soldador.newgrouplive.ui.dialog.GroupLessionReportDialog
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.solvadex.net.GSRequest
import java.util.LinkedHashMap
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.ui.dialog.SettlementDialogFragment
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsupDialogFragment
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.solvadex.utils.SharedPreferenceUtil
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.solvadex.utils.FileUtil
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.ui.dialog.SwitchRoomDialog
import android.widget.LinearLayout

/** What link-mic needs: the camera and the microphone. */
private val LIVE_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

/**
 * Implements DialogInterface itself, so its cancel and dismiss both end in
 * presenter.onCheckHasFinishClassDialog, the same call onEvaluationFinish makes. The other
 * interfaces are the listener roles the activity plays for dialogs, popups, interaction fragments
 * and permission requests.
 */
class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
    LiveGroupLiveContract.IView,
    NetStateInterface, BaseInteractionFragment.OnInteractionActionListener,
    BaseSignInFragDialog.OnSignInListener, GroupLessonDialogFragment.CameraClickListener,
    InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener,
    EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {



    // Every findViewById in this class resolves its ids against this layout, whether it goes
    // through the R.id or the ViewId alias of the same id class.
    override fun getLayoutResId(): Int {
        return R.layout.newlive_activity_newgrouplive
    }

    // Returns a new presenter each time the base class asks for one; the rest of the class reaches
    // it through the inherited presenter property.
    override fun createPresenter(): NewLiveGroupLiveActPresenter {
        return NewLiveGroupLiveActPresenter()
    }

    // Created on first access and kept for the activity's life. openInputWindow shows it only when
    // it is not already added, rankingPublish dismisses it before the ranking list opens, and
    // onDestroy releases it.
    private val mInputChatFrag: ChatSendFragDialog by lazy {
       ChatSendFragDialog.create(true)
    }

    // One exit dialog instance for big classes. showBigClassDialog sets its style flag and
    // callback again on every call, even when the dialog is already showing.
    private val mExitRoomFragDialog: ExitRoomFragDialog by lazy {
        ExitRoomFragDialog()
    }

    // One dialog instance shared by the small-class exit prompt and the small-class network
    // prompt. Each prompt configures it only while it is not added, so whichever prompt is showing
    // keeps its own texts and callbacks, and the other call does nothing.
    private val mNewFragDialog: NewFragDialog by lazy {
        NewFragDialog()
    }


    // Popup for the mark-question hint, built on the first showMarkTip and placed at the toolbar's
    // mark icon.
    private val mMarkTipPopupWindow: MarkQuestionPopupWindow by lazy {
        MarkQuestionPopupWindow(context)
    }

    // Retry popup opened from the toolbar's interaction-question button. It is reconfigured on
    // each open and dismissed when the toolbar hides.
    private val mInteractionQuestionRefreshPopup: InteractionQuestionRefreshPopup by lazy {
        InteractionQuestionRefreshPopup(context)
    }


    /**
     * 切换房间动画是否正在展示
     */
    private var switchRoomShowing: Boolean = false

    // Builds the small-class background drawable in setSmallClassBg; onDestroy releases it.
    private val mClipBitmapUtils: ClipBitmapUtils by lazy {
        ClipBitmapUtils()
    }

    // Internal and lazy, so the toolbar callback and dismissVideoResolutionDialog act on the same
    // instance; isAdded guards both showing and dismissing it.
    internal val mVideoResolutionDialogFrag: VideoResolutionDialogFragment by lazy {
       VideoResolutionDialogFragment()
    }

    // Looked up through the router at the end of initView. onKickOff logs out through it after
    // finishing the screen; a null service just skips the logout.
    private var loginService: ILoginService? = null

    /**
     * 检测网络的广播
     */
     var netReceiver: NetWorkChangeReceiver? = null

    /**
     * 是否有网络
     */
    private var isNetworkConnection: Boolean = false


    /**
     * 小班课布局
     */
    private val smallClassLayoutHelper: NewLiveSmallClassLayoutHelper by lazy {
       NewLiveSmallClassLayoutHelper()
    }

    /**
     * 大班课布局
     */
    private val bigClassLayoutHelper: NewLiveBigClassLayoutHelper by lazy {
       NewLiveBigClassLayoutHelper()
    }

    // Set by netErrorViewIsShow and cleared when a first video frame of the expected type arrives.
    // While it is true, the stream-lost branches of userVideoAvailable and userSubStreamAvailable
    // do not switch the covers to the loading icon, so the poor-network state stays visible.
    private var isFirstFrameReceiverTimeOut: Boolean = false


    // Drives the small-class hands-up and speaking views. setSmallClassStyle hands it the on-stage
    // and hand-up views, and onDestroy releases it.
    private val mHandsUpSpeakController: HandsUpSpeakController by lazy {
        HandsUpSpeakController()
    }

    // Holds the last parameter passed to joinRoom; joinRoom is the only method in this class that
    // writes it.
    private var gsLiveJoinParm: GslLiveJoinParam? = null

    // Created anew by each showCourseEvaluation and null before that, which is why the submit and
    // save callbacks use safe calls on it.
    private var liveEvaView: LiveCourseEvaluationView? = null

    // A single background thread for copying animation assets in initLottieResource, so copies run
    // one after another off the main thread. shutdown in onDestroy refuses new tasks but lets
    // queued ones finish.
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()


    // Vertical drag range for the lianMaiContainer and lectureLianMaiContainer windows. It is
    // computed on the first window focus as the leftContainer height minus the drag view height,
    // for example 720 - 180 = 540, and stays 0 until that focus event.
    var lianMaiHeight = 0 //在屏幕上的位置，View的宽高
    // Window coordinates (x, y) of leftContainer. getLocationInWindow fills them on the first
    // focus, and they are passed together with lianMaiHeight to both drag windows.
    var lianMaiLocation = IntArray(2)


    /**
     * 是否可以出键盘
     */
    private var windowHasFocus: Boolean = false

    /**
     * 是否是主动打开互动框
     */
    var isFromBtnClick: Boolean = false


    // Replaced on each member tap in showGroupLessonDialogFragment; onDestroy detaches the camera
    // listener only from the last dialog created.
    var groupLessonDialogFragment: GroupLessonDialogFragment? = null
    // Built once, on the first small-stove audio request, and then reused. onSmallStoveMicroMute
    // dismisses it if it is still showing.
    private var microDialog: BaseConfirmDialogFragment? = null
    // Created in initView. The hot-word buttons of the toolbar and the chat container open it, and
    // sending a phrase dismisses it.
    private var mFacePopWindow: FacePopupWindow? = null


    /**
     * 是否是主动打开互动讲义框
     */
    var isFromLectureBtnClick: Boolean = false

    /**
     * 是否可以出键盘
     */
    private var lectureWindowHasFocus: Boolean = false




    /**
     * 作业Fragment
     */
    private val mHomeworkFragment: HomeworkFragment by lazy {
        // The parameters are read from RoomModel the first time mHomeworkFragment is touched, not
        // each time homework is shown, so later RoomModel changes do not reach a fragment that
        // already exists. Missing room data leaves null values in the JSON object.
        val params = JSONObject()
        params["lessonId"] = RoomModel.getInstance().roomInfo?.courseLessonDto?.lessonId
        params["roomId"] = RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.roomId
        params["parentRoomId"] = RoomModel.getInstance().roomInfo?.teacherLiveRoomSignDto?.roomId
        params["diyLessonId"] = RoomModel.getInstance().diyLessonId
        params["axgStudentId"] = RoomModel.getInstance().studentId
        params["studentName"] =
            RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userName
        params["courseId"] = RoomModel.getInstance().courseId

        // 作业里面要传班主任的助教id
        params["tutorId"] = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
        // The fragment is given a WebView from the shared preload pool.
        HomeworkFragment.newInstance(
            PreloadWebView.getInstance().getWebView(this),
            params
        )
    }

    /**
     * 当前点赞报数器
     */
    private var mCount = 0

    /**
     * 点赞间隔为0时为true，此时不走定时器
     */
    private var isClickLikeReport: Boolean = false



    // Polls the like count while the praise panel is open. Each run asks the presenter for the
    // count and then reposts itself after RoomModel.timeInterval milliseconds. With an interval of
    // 5000 it runs at 0 s, 5 s, 10 s and so on, until closePraise removes it.
    private val likeCountStartRunnable: Runnable = object : Runnable {
        override fun run() {
            Log.d("tag", "timeInterval = " + RoomModel.getInstance().timeInterval);
            presenter.reqPraiseLikeCount()
            // An interval of 0 ends the polling after this single request and sets
            // isClickLikeReport instead, so nothing is reposted.
            if (RoomModel.getInstance().timeInterval == 0L) {
                // 设置了间隔0，那么久是每次点击都埋点 一直都是间隔0
                isClickLikeReport = true
                return;
            }
            isClickLikeReport = false
            // Reposts this same object, which is why closePraise can cancel the whole chain with
            // one removeCallbacks.
            mHandler.postDelayed(this, RoomModel.getInstance().timeInterval)


        }
    }

    /**
     * 布局参数
     */
    private var groupContainerParam: ViewGroup.LayoutParams? = null
    /**
     * 布局参数
     */
    private var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null
    /**
     * 布局参数
     */
    private var mainTeacherParam: RelativeLayout.LayoutParams? = null
    /**
     * 布局参数
     */
    private var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null

    // Recreated on every onResume together with a new receiver, so each register call gets its own
    // filter.
    private var filter: IntentFilter? = null


    // Posted 20 seconds after showPraise to reveal the panel's close button. closePraise and
    // onDestroy remove it if the panel closes first.
    private val showCloseBtnRunnable = Runnable {
        val act = this@NewLiveGroupLiveActivity
        Log.d("quicklyExit", "Runnable")
        runShowCloseBtn(act)
    }











    // Captures views and layout parameters, then initialises the layout helper and the fragments.
    // setSmallClassLayoutParam later reuses the saved layout parameters and needs mainTeacherParam
    // and mainTeacherContainerParam to be non-null.
    override fun initView() {
        findViewById<RelativeLayout>(ViewId.rootContainer)
            .background = ColorDrawable(Color.BLACK)

        mFacePopWindow = FacePopupWindow(mContext)


        // The safe cast leaves these null when a view is missing or its LayoutParams are of
        // another type; in that case setSmallClassLayoutParam cannot compute its margins.
        mainTeacherParam = findViewById<RelativeLayout>(ViewId.mainTeacher)
            ?.layoutParams as? RelativeLayout.LayoutParams
        mainTeacherContainerParam = findViewById<FrameLayout>(ViewId.mainTeacherContainer)
            ?.layoutParams as? RelativeLayout.LayoutParams
        teacherCoverContainerParam = findViewById<BigClassCover>(ViewId.teacherCoverContainer)
            ?.layoutParams as? RelativeLayout.LayoutParams
        groupContainerParam = findViewById<ConstraintLayout>(ViewId.cl_group)?.layoutParams

        // Only the helper that matches the room mode at this moment is initialised with the views.
        // setBigClassStyle and setSmallClassStyle later choose their helper by the same roomMode
        // test.
        if (RoomModel.getInstance().roomMode.isBigClass()){
            bigClassLayoutHelper.init(this, findViewById<RelativeLayout>(ViewId.mVideoContainer),
                findViewById(ViewId.leftContainer), findViewById(ViewId.mainTeacher),
                findViewById(ViewId.mainTeacherContainer), findViewById(ViewId.teacherCoverContainer),
                findViewById(ViewId.rightTopContainer), findViewById(ViewId.assistantTeacherContainer),
                findViewById(ViewId.assistantTeacherBorder), findViewById(ViewId.rightChatContainer),
                findViewById(ViewId.smallGroupLesson), findViewById(ViewId.assistantTeacherCover),
                findViewById(ViewId.mineVolumeView), findViewById(ViewId.onStageContainer),
                findViewById(ViewId.handUpContainer), findViewById(ViewId.pkContainer))

        }
        else{
            // Both helpers take the activity plus the same fifteen views in the same order; only
            // the helper class differs.
            smallClassLayoutHelper.init(this, findViewById<RelativeLayout>(ViewId.mVideoContainer),
                findViewById(ViewId.leftContainer), findViewById(ViewId.mainTeacher),
                findViewById(ViewId.mainTeacherContainer), findViewById(ViewId.teacherCoverContainer),
                findViewById(ViewId.rightTopContainer), findViewById(ViewId.assistantTeacherContainer),
                findViewById(ViewId.assistantTeacherBorder), findViewById(ViewId.rightChatContainer),
                findViewById(ViewId.smallGroupLesson), findViewById(ViewId.assistantTeacherCover),
                findViewById(ViewId.mineVolumeView), findViewById(ViewId.onStageContainer),
                findViewById(ViewId.handUpContainer), findViewById(ViewId.pkContainer))
        }


        // Voice evaluation is set up before any interaction fragment is created.
        RoomModel.getInstance().initVoiceEvaluate(this)

        // Starts the background asset copy; initView does not wait for it to finish.
        initLottieResource()

        // The interaction, vote, sign-in and homework fragments share the fl_web container, while
        // the list and ranking fragments go into mInteractiveContainer.
        initInternalFragment(ViewId.fl_web)

        // A student who re-enters the room gets the reload card only when the room status reports
        // interactType 2; reLiveInitTopicCard adds the remaining conditions.
        reLiveInitTopicCard(RoomModel.getInstance().roomStatus?.interactType == 2)

        initVoteFragment(ViewId.fl_web)

        initSignInFragment(ViewId.fl_web)

        initInternalListFragment(ViewId.mInteractiveContainer)

        initRedRankingFragment(ViewId.mInteractiveContainer)

        initHomeworkFragment(ViewId.fl_web)

        loginService = AxxRouter.getService<ILoginService?>(ILoginService::class.java)
    }

    // Decides whether a re-entering student sees the reload-topic card. Three things must all
    // hold: isShow is true, the live mode is main-teacher, and at least one exercise flag in
    // roomStatus is true. For example, isShow true, teacherRoomExerciseStatus false,
    // voiceTalkExerciseStatus true and main-teacher mode give true; any one failing leads to the
    // early return.
    private fun reLiveInitTopicCard(isShow: Boolean) {


        // A null roomStatus makes both comparisons false, so no exercise counts as running.
        val isOnVoiceExercise =
            RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true ||
                    RoomModel.getInstance().roomStatus?.voiceTalkExerciseStatus == true

        // The card is only shown to the main teacher's live while an exercise is running
        val isMain = if (RoomModel.getInstance().liveStatusMode.isMainTeacher() && isOnVoiceExercise) {
            isShow
        } else {
            false
        }

        NGLog.d("ReloadTopicView", "showCard=$isMain"+",isShow："+isShow+",推题中："+RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus+"，互动题类型："+RoomModel.getInstance().roomStatus?.interactType+"，主讲直播："+RoomModel.getInstance().liveStatusMode.isMainTeacher()+", source= "+ RoomModel.getInstance().roomStatus?.source)
        // When the card should not show, this returns without hiding it, leaving whatever
        // visibility the layout or an earlier call set.
        if (!isMain) return

        // An answered value of 1 in roomStatus marks the question as already answered; any other
        // value, or a null roomStatus, keeps false.
        var isAnswered = false
        RoomModel.getInstance().roomStatus?.let {
            if (it.answered == 1) {
                isAnswered = true
            }
        }


        initReloadTopicCard(isMain, isAnswered)
    }
    // Shows or hides the reload card and sets its hint. A source of "4" always hides the card,
    // whatever showCard says. Otherwise visibility follows showCard, and a shown card gets a hint
    // flag that is true when topicType is "10" or answered is true; a null answered counts as
    // false. Example: showCard true, topicType "10" and answered null give a visible card with
    // updateHint(true).
    override fun initReloadTopicCard(showCard: Boolean, answered: Boolean?) {
        ReportLog.log(TAG, "initReloadTopicCard-showCard=$showCard ,answered=$answered ,source="+RoomModel.getInstance().roomStatus?.source)

        if (RoomModel.getInstance().roomStatus?.source == "4"){
            findViewById<ReloadTopicView>(ViewId.reload_topic)?.visibility = View.GONE
        }else{
            findViewById<ReloadTopicView>(ViewId.reload_topic)?.visibility = if (showCard) View.VISIBLE else View.GONE

            if (showCard) {
                findViewById<ReloadTopicView>(ViewId.reload_topic)?.updateHint(
                    RoomModel.getInstance().roomStatus?.topicType == "10" || answered ?: false
                )
            }
        }
    }

    // After the base setup, a student who enters during assistant live while homework has been
    // pushed sees the homework at once. A missing pushHomeworkLogId counts as 0, and only a
    // positive id shows it.
    override fun initHomeworkFragment(webViewId: Int) {
        super.initHomeworkFragment(webViewId)
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING) {
            val logId = RoomModel.getInstance().roomStatus?.pushHomeworkLogId?: 0L
            if (logId > 0L) {
                // A signal message is built locally with only logId set, so showHomework can run
                // the same path it runs for a received homework signal.
                var signalMessage = GslSignalMessage<SignalMessageBodyEntity>()
                signalMessage.body = SignalMessageBodyEntity()
                signalMessage.body?.logId = RoomModel.getInstance().roomStatus?.pushHomeworkLogId.toString()
                showHomework(signalMessage)
            }
        }
    }

    // Copies the group and PK animation images into app storage on the executor, but only when the
    // group animation view reports that it shows group animations.
    private fun initLottieResource() {
        val showGroupAnim =
            findViewById<GroupAnimationView>(ViewId.group_animation_view).isShowGroupAnim
        if (showGroupAnim) {
            executor.execute {
                LiveFileUtil.copyLottieImg(this)
                // The PK images go into an imgpk folder under filesDir.
                LiveFileUtil.copyLottieImage(this, "imgpk", this.filesDir.toString() + "/imgpk")
            }
        }
    }




    // Sets up the initial state of the live room: stage button, group lesson views and toolbar.
    override fun initData() {
        // The presenter's configuration is initialised before any of the views below is styled.
        presenter.initConfig()
        preLoad()
        // takeUnless drops the first literal when isHttpOnStage is true, so the button shows the
        // first label off stage and the second on stage. The selected state mirrors the same flag,
        // and onClick swaps the same two labels.
        findViewById<Button>(R.id.onStage).text = ("上台".takeUnless { RoomModel.getInstance().isHttpOnStage } ?: "下台")
        findViewById<Button>(R.id.onStage).isSelected = RoomModel.getInstance().isHttpOnStage
        // Only a small-group class in teacher live fills the member grid here and hides the group
        // result; groupingAnim later fills the grid again and shows the result.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING && RoomModel.getInstance().isSmallGroupClass) {
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.apply {
                initGroupMember()
            }
            findViewById<GroupAnimationView>(R.id.group_animation_view)?.isShowGroupResult(false)
        }

        // Teacher live shows the question-refresh entry on the toolbar; every other mode asks the
        // presenter for the praise status instead.
        when(RoomModel.getInstance().liveStatusMode) {
            LiveStatusMode.TEACHER_LIVING ->{
                findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setQuestionRefreshVisibility(View.VISIBLE)
            }
            else ->{
                presenter.reqPraiseStatus()
            }
        }
        // Styling runs before the listeners are attached, and the video countdown starts last.
        // receiverFirstVideoFrame stops that countdown once a frame of the expected stream type
        // arrives.
        setRoomStyle()

        initListener()
        presenter.startVideoCountDown()
    }

    // Landscape, full-screen and keep-screen-on preparation before the room starts.
    private fun preLoad() {
        // Forces landscape and hides the status bar before the room is drawn.
        PolyvScreenUtils.setLandscape(this)
        PolyvScreenUtils.hideStatusBar(this)
        mRootView.setBackgroundResource(R.drawable.newlive_shape_default_bg1)
        // Keeps the screen on for the whole room; onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Starts the shared timer manager and clears any PK title animation left on the view.
        TimerManage.getInstance().start()
        findViewById<PKTitleLayout>(R.id.pkContainer)?.clearAllAnimation()
    }

    /**
     * 作用：直播间页面
     */


    private fun initListener() {
        // These buttons use the activity as their listener, so their taps all arrive in onClick
        // and are told apart by view id.
        findViewById<Button>(R.id.mRoomStyle).setOnClickListener(this)
        findViewById<Button>(R.id.mSpliteScreenStyle).setOnClickListener(this)
        findViewById<Button>(R.id.onStage).setOnClickListener(this)
        findViewById<Button>(R.id.startPk).setOnClickListener(this)
        // The sign-in dialog and the vote fragment report back through the OnSignInListener and
        // OnInteractionActionListener roles of this activity.
        mSignInDialog.setActionListener(this)
        mVoteFragment.setActionListener(this)
        findViewById<Button>(R.id.btnhandsdown).setOnClickListener(this)
        findViewById<Button>(R.id.btnhandsup).setOnClickListener(this)
        findViewById<Button>(R.id.muteAudio).setOnClickListener(this)
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).setOnClickLis(this)
        findViewById<Button>(R.id.english_evaluate).setOnClickListener(this)
        findViewById<Button>(R.id.bt_push_course).setOnClickListener(this)
        // When the toolbar hides, the interaction-question popup anchored to it is dismissed as
        // well.
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setToolBarListener(object :
            NewGroupLiveBarAnim.OnLiveToolBarListener {
            override fun onDismissToolBar() {
                mInteractionQuestionRefreshPopup.dismiss()
            }

            override fun onShowToolBar() {}
        })
        // Every microphone change in the small-stove view, on or off, sends the same open-audio
        // request; the isEnable value is not passed on.
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setOnSmallStoveAudioChangedListener(
            object : SmallStoveLiveVideo.OnSmallStoveMicroChangedListener {
                override fun onMicroStatusChanged(isEnable: Boolean) {
                    presenter.requestSmallStoveOpenAudio()
                }
            })
        // Small-stove permission requests go through EasyPermission without its own dialog. The
        // result comes back through onRequestPermissionsResult, which forwards it to
        // EasyPermission, and then reaches onPermissionGranted or onPermissionDenied.
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveRequestPermissionListener(
            object : SmallStoveLiveVideo.OnSmallStoveRequestPermissionListener {
                override fun onRequestPermission(
                    requestCode: Int,
                    rationale: String,
                    permission: String
                ) {
                    EasyPermission.with(this@NewLiveGroupLiveActivity).rationale(rationale)
                        .isRequestPermissionDialog(false).addRequestCode(requestCode)
                        .permissions(permission).request()
                }
            })
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setOnItemClickListener(object :
            NewGroupLiveMediaToolBar.OnItemClickListener {
            // The toolbar's back item opens the same exit dialog as the system back key.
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
                // The room-wide mute is checked before the personal mute, so when both are on, the
                // room toast is the one shown.
                if (RoomModel.getInstance().isRoomMute) {
                    showToast("老师关闭了发言功能，请认真听讲")
                    return
                }
                if (RoomModel.getInstance().isSelfMute) {
                    showToast("学习师禁言了你，请认真听课")
                    return
                }
                // The status bar is woken before the input dialog opens.
                wakeUpStatusBar(true)
                openInputWindow()
            }

            /**
             * 打开切换清晰度面板
             */
            override fun openSwitchResolution() {
                // The resolution callback is set on every open, also when the dialog is already
                // added.
                if (!mVideoResolutionDialogFrag.isAdded)
                    mVideoResolutionDialogFrag.show(
                        supportFragmentManager,
                        "VideoResolutionDialogFragment"
                    )
                mVideoResolutionDialogFrag.setSwitchVideoResolutionCallBack(
                    LiveSwitchResolutionCallBack(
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
                // Same two mute checks as the chat input; here the room-mute toast goes through
                // toastCenter directly instead of showToast.
                if (RoomModel.getInstance().isRoomMute) {
                    this@NewLiveGroupLiveActivity.mContext.toastCenter("老师关闭了发言功能，请认真听讲")
                    return
                }

                if (RoomModel.getInstance().isSelfMute) {
                    showToast("学习师禁言了你，请认真听课")
                    return
                }
                // setIsPadView is called on every open from the toolbar, but not from the chat
                // container's hot-word button.
                mFacePopWindow?.setIsPadView()
                mFacePopWindow?.show(mHotWord)
            }

            /**
             * 打开保护眼睛面板
             */
            override fun switchProtectEye(isOpen: Boolean) {
                // EyeViewUtils applies or removes its layer over rootContainer; when getInstance
                // returns null, nothing happens.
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
                // The popup is reconfigured on every click. It gets the definition-switch
                // visibility, the retry listener (this activity, whose onRetryInteractionQuestion
                // requests the question again) and a dismiss listener that deselects the toolbar
                // button.
                mInteractionQuestionRefreshPopup.setSwitchDefinitionVisibility(
                    switchDefinitionVisibility
                )
                mInteractionQuestionRefreshPopup.setRetryInteractionQuestionListener(this@NewLiveGroupLiveActivity)
                mInteractionQuestionRefreshPopup.setOnDismissListener {
                    this@NewLiveGroupLiveActivity.findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)
                        .setInteractionQuestionUnSelected()
                }
                if (isShow) {
                    // The x offset of -218 dp moves the popup left of the anchor; at a density of
                    // 2 that is -436 px. Opening the popup also logs the click event.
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
                // The chat container's input and hot-word buttons reuse the activity's input
                // window and the same face popup.
                override fun openInputWindow() {
                    this@NewLiveGroupLiveActivity.openInputWindow()
                }

                override fun openHotWord(imgHotWord: ImageView) {
                    mFacePopWindow?.show(imgHotWord)
                }
            })
        //热词点击
        mFacePopWindow?.setFacePopClickCallBack(object : FacePopupWindow.FacePopClickCallBack {
            // Builds the phrase message from the prefix returned by getLianduiPrefix plus a suffix
            // chosen by substring. The checks run in order: a value containing "1" wins over "2",
            // and "666" is reached only when neither appears, so "21" becomes prefix + "1". These
            // three cases call obtain with five arguments. Any other value sends prefix + the
            // whole value with the three-argument form, and a null value throws at the !!.
            override fun clickPopFace(faceEmail: String?) {

                val actGoAttendClass = getLianduiPrefix()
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
                // The message goes out through RoomModel's IM send, and then the popup closes.
                RoomModel.getInstance().sendImMessage(messageEntity)
                mFacePopWindow?.dismissPopWindow()

            }
        })

        // When the on-stage screen closes, the steps run in this order: stop pushing, mark the
        // grid member as off stage, restyle without the loading cover, reset the controller,
        // request the group like result, and refresh the PK score and title from
        // RoomModel.groupPkEntity.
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

                findViewById<PKTitleLayout>(R.id.pkContainer)
                    .updatePkTopScore(
                        "${totalResult?.groupScore}",
                        "${totalResult?.pkGroupScore}"
                    )
                // The PK title is visible only if roomStatus says to show PK progress; a null
                // roomStatus passes null.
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
            // Called with no argument, so the default false is passed on to setPKTitleVisible.
            override fun switchPKTitleLayoutState(state: Int) {
                setTitleStyle()
            }
        })
        // isFromBtnClick records whether the window's request came from a tap;
        // onRequestPermissionsResult uses it to decide whether to raise the hand once permission
        // is granted.
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).setHandOnClickListener(
            object : ViewDrawHelperSlideWrapper.HandUpPreviousOption {
                override fun requestPermissionOption(isClick: Boolean) {
                    isFromBtnClick = isClick
                    //权限的申请
                    requestPermission()
                }
            })
        // For lectureLianMaiContainer, a hand that is already raised (status "2") is cancelled at
        // once without a permission check. Otherwise camera and microphone are requested with code
        // 123, or, when both are already granted, the hand is raised only if the request came from
        // a tap.
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).setHandOnClickListener(
            object : LecturerViewDrawHelperSlideWrapper.HandUpPreviousOption {
                override fun requestPermissionOption(isClick: Boolean) {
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
                        ActivityCompat.requestPermissions(
                            this@NewLiveGroupLiveActivity,
                            LIVE_PERMISSIONS, 123
                        )
                    } else {
                        if (isFromLectureBtnClick)
                            raiseHandOrCancelHand()
                    }
                }
            })
        //重新获取事件
        findViewById<ReloadTopicView>(R.id.reload_topic)?.setOnReloadClickListener(object :
            ReloadTopicView.OnReloadClickListener {
            // Reloads only while no interaction view is showing and the teacher's exercise is
            // running. Topics other than "10" reset the answer fragment to question mode and
            // dispatch the interaction again; a "10" topic does nothing here. In any other state
            // the card is hidden.
            override fun reloadTopic() {
                NGLog.d(
                    "ReloadTopicView",
                    "重新获取，mIsInteracionShowing=${mIsInteracionShowing}"
                )
                if (!mIsInteracionShowing && RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true) {
                    ReportLog.newBiUpload(
                        "interactiveNALoadUrlByFetchAgain", "interactiveTraceLog",
                        "重新获取互动题", ReportLog.el_info,
                        RoomModel.getInstance().exerciseMsgId
                    )
                    if ("10" != RoomModel.getInstance().roomStatus?.topicType) {
                        mNewInteractionAnswerFragment?.checkAnswer(false)
                        dispatchInteraction(true)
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

            // Uses the same gate as reloadTopic. A "10" topic shows the English dialog result and
            // dispatches the interaction again; other topics switch the answer fragment to result
            // mode and show the web view. In any other state the card is hidden.
            override fun checkAnswer() {
                NGLog.d(
                    "ReloadTopicView",
                    "查看题目,mIsInteracionShowing=${mIsInteracionShowing}"
                )
                if (!mIsInteracionShowing && RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true) {
                    ReportLog.newBiUpload(
                        "interactiveNAFetchResult", "interactiveTraceLog",
                        "获取互动题答题结果", ReportLog.el_info,
                        RoomModel.getInstance().exerciseMsgId
                    )
                    if ("10" == RoomModel.getInstance().roomStatus?.topicType) {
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


    // Turns the student's entry from getLianduiData into a message prefix. The first element is
    // parsed as a number and passed to appendLianDuiSuffix, and an empty or null suffix becomes
    // the empty string, so the phrase is then sent with no prefix.
    private fun getLianduiPrefix(): String {
        val lianduiData = RoomModel.getInstance().getLianduiData(RoomModel.getInstance().studentId)
        val lianDuiNum = ParseUtil.parseInt(lianduiData.get(0))
        val teamName = lianduiData.get(1)
        val lianduiSuffixStr = MsgBodySplicingHelper.appendLianDuiSuffix(lianDuiNum)
        return if (TextUtils.isEmpty(lianduiSuffixStr)) "" else lianduiSuffixStr
    }


    // Path for lianMaiContainer. A hand that is already raised (status "2") goes straight to
    // raiseHand, which cancels it, because cancelling needs no camera or microphone. Without both
    // permissions the system request uses code 123; with them, the hand is raised only when the
    // request came from a tap.
    private fun requestPermission() {
        if(RoomModel.getInstance().linkMicStatusEntity?.lianMaiRaiseHandStatus=="2"){
            NGLog.i(TAG,"requestPermission() 取消举手无需请求权限")
            raiseHand()
            return
        }
        if (!StudyCenterUtils.appHasPermissions(this, *LIVE_PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, LIVE_PERMISSIONS, 123)
        } else if (isFromBtnClick) {
            raiseHand()
        }
    }


    // The base class and EasyPermission both see every result first. Code 123 is the
    // camera-and-microphone request made in this class. It checks the permissions again instead of
    // reading grantResults, then raises the hand on the lecture path in main-teacher mode, or on
    // the lianMaiContainer path otherwise, each only when the matching tap flag is set.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> if (StudyCenterUtils.appHasPermissions(this, *LIVE_PERMISSIONS)) {
                if(RoomModel.getInstance().liveStatusMode.isMainTeacher){
                    if (isFromLectureBtnClick) {
                        raiseHandOrCancelHand()
                    }
                }else{
                    if (isFromBtnClick) {
                        // 当自己主动获取开麦时，权限获取成功后，直接进行示教申请上麦
                        raiseHand()
                        NGLog.i(TAG, "从系统设置返回有权限有效点击")
                    }
                }

            } else {
                // When permission is still missing, any permissions denied with never-ask-again
                // are named in a hint dialog, joined with commas in the order returned; for
                // example, both denied give the microphone and camera texts separated by a comma.
                // A plain denial only logs.
                val forbidPermissionList = StudyCenterUtils.appHasForeverDeniedResults(this, *LIVE_PERMISSIONS)
                if (forbidPermissionList.size > 0) {
                    val tips = StringBuffer()
                    for (permission in forbidPermissionList) {
                        if (tips.length > 0) {
                            tips.append(",")
                        }
                        if (permission == Manifest.permission.RECORD_AUDIO) {
                            tips.append(mContext.getText(R.string.newlive_microphone))
                        } else if (permission == Manifest.permission.CAMERA) {
                            tips.append(mContext.getText(R.string.newlive_camera))
                        }
                    }
                    NGLog.i(TAG, "onRequestPermissionsResult: 禁止不在提示弹窗")
                    showNoPermissionHintDialog(tips.toString())
                } else {
                    NGLog.i(TAG, "onRequestPermissionsResult:某个权限被拒绝")
                }
            }
            // Request code 125 checks only the microphone and, when it is granted, dispatches the
            // interaction again with its current showing state; a denial only logs.
            125->{
                ReportLog.log(TAG, "英语课且不是小组课的权限结果返回")
                if (StudyCenterUtils.appHasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    ReportLog.log(TAG, "允许了录音权限")
                    dispatchInteraction(mIsInteracionShowing)
                } else {
                    ReportLog.log(TAG, "没有允许录音权限，不显示语音题")
                }
            }
            else ->{

            }
        }
    }

    // Grants are forwarded, with the same request code, to the small-stove view in the chat
    // container.
    override fun onPermissionGranted(requestCode: Int, permissions: List<String>) {
        super.onPermissionGranted(requestCode, permissions)
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).onSmallStovePermissionGranted(requestCode, permissions)
    }

    // Only a small-stove lesson runs the never-ask-again check, with a prompt built by
    // getPermissionTips; in other lessons only the base class handles the denial.
    override fun onPermissionDenied(requestCode: Int, permissions: List<String>) {
        super.onPermissionDenied(requestCode, permissions)
        // The settings prompt is shown only in small-stove lessons.
        if (RoomModel.getInstance().isSmallStoveLesson) {
            EasyPermission.checkDeniedPermissionsNeverAskAgain(this, requestCode,
                    "示例应用需要" + getPermissionTips(permissions.toMutableList()) +"权限才能进行操作，是否前往设置？",permissions)
        }
    }

    // The hint dialog's adapter receives the joined permission names and the activity.
    private fun showNoPermissionHintDialog(msg: String) {
        DialogUtil.getInstance().create(this, R.layout.newlive_lianmai_dialog_permission).show(LiveNoPermissionHintDialog(msg, this))
    }

    // The base handling runs first. The branches below are matched by view id, and ids not listed
    // get nothing more.
    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.mRoomStyle ->{ //房间样式
                findViewById<Button>(R.id.mRoomStyle).isSelected = !findViewById<Button>(R.id.mRoomStyle).isSelected
                if (findViewById<Button>(R.id.mRoomStyle).isSelected) {
                    findViewById<Button>(R.id.mRoomStyle).text = "小班"
                    RoomModel.getInstance().roomMode = Mode.SMALL_CLASS
                }
                setRoomStyle()
            }
            // Toggles the split and full-screen styles: selected sets RoomModel.isSiteLive to
            // false, unselected sets it to true, and setRoomStyle then restyles the room from the
            // new value.
            R.id.mSpliteScreenStyle ->{ //分屏或全屏
                findViewById<Button>(R.id.mSpliteScreenStyle).isSelected = !findViewById<Button>(R.id.mSpliteScreenStyle).isSelected
                if (findViewById<Button>(R.id.mSpliteScreenStyle).isSelected) {
                    findViewById<Button>(R.id.mSpliteScreenStyle).text = "分屏"
                    RoomModel.getInstance().isSiteLive = false
                } else {
                    findViewById<Button>(R.id.mSpliteScreenStyle).text = "全屏"
                    RoomModel.getInstance().isSiteLive = true
                    RoomModel.getInstance().roomInfo
                }
                setRoomStyle()
            }
            R.id.onStage ->{ //上下台
                findViewById<Button>(R.id.onStage).isSelected = !findViewById<Button>(R.id.onStage).isSelected
                if(findViewById<Button>(R.id.onStage).isSelected){
                    mHandsUpSpeakController.canRaiseHand(true)
                    RoomModel.getInstance().handsupUserId="1079304"
                    findViewById<Button>(R.id.onStage).text = "下台"
                }else{
                    findViewById<Button>(R.id.onStage).text = "上台"
                    mHandsUpSpeakController.resetView()
                    presenter.getGiveLikeResult()
                }
                RoomModel.getInstance().isOnStage  = findViewById<Button>(R.id.onStage).isSelected
                setRoomStyle()
            }
            // Asks the presenter for the final PK result, which comes back through
            // showPKFinalResult.
            R.id.startPk ->{
                presenter.reqPKFinalResult()
            }
            // Member-grid taps, handled only in teacher live. The view tag must be an Int index.
            // An offline member (except index 0) or a member already on stage only wakes the
            // status bar. Index 0 opens the dialog keyed by axgStudentId and also wakes the status
            // bar; other indexes use lolUserId. A null id opens nothing.
            R.id.rlItem ->{
                if (RoomModel.getInstance().liveStatusMode != LiveStatusMode.TEACHER_LIVING) {
                    return
                }
                val inList = v.tag
                if (inList is Int){
                    val positionPair = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).getItemXY(inList )
                    val sizePair = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).getItemSize()
                    NGLog.d("sizePair = $sizePair positionPair = $positionPair")
                    val groupMemberByIndex = SmallGroupLessonView.getGroupMemberByIndex(inList)
                    if (groupMemberByIndex?.isOffline==true&& inList!=0) {
                        Event.dispatchCustomEvent("action_wake_up_status_bar")
                        return
                    }
                    if (groupMemberByIndex != null && groupMemberByIndex.isOnStage) {
                        Event.dispatchCustomEvent("action_wake_up_status_bar")
                        return
                    }
                    if (inList == 0) {
                        groupMemberByIndex?.axgStudentId?.let {
                            Event.dispatchCustomEvent("action_wake_up_status_bar", true)
                            showGroupLessonDialogFragment(sizePair, positionPair, it, inList )
                        }
                    } else {
                        groupMemberByIndex?.lolUserId?.let {
                            showGroupLessonDialogFragment(sizePair, positionPair, it, inList )
                        }
                    }
                }

            }
            // When another student's id is recorded as handsupUserId, the controller shows the
            // other-speaker state; an empty id or the student's own id shows the self-speaker
            // state.
            R.id.btnhandsup ->{//开麦 或举手
                if (!RoomModel.getInstance().handsupUserId.isNullOrEmpty() && RoomModel.getInstance().handsupUserId != RoomModel.getInstance().studentId) {//举手判断
                    mHandsUpSpeakController.selectedOtherSpeak()
                }else{//可以举手
                    mHandsUpSpeakController.selectedSelfSpeak()
                }
            }
            // Ends the current speaking turn through the controller.
            R.id.btnhandsdown ->{//关麦
                mHandsUpSpeakController.handsUpSpeakEnd()
            }
            // Mutes the member video through takePhotoMuteVideo, which acts only for a small-group
            // class in main-teacher mode, then checks camera permission with type 1.
            R.id.muteAudio ->{//静音/open
                takePhotoMuteVideo(true)
                checkCameraPermission(1,"")
            }
            // Toggles the evaluation fragment. Selecting it shows the fragment found by tag, or
            // adds mEngEvaluateFragment under that tag, then passes the evaluation data and
            // commits while allowing state loss. Deselecting it hides the tagged fragment if it is
            // an EnglishEvaluateFragment.
            R.id.english_evaluate -> {//英文流弹
                val mFragmentManager = supportFragmentManager
                val mFragmentTransaction = mFragmentManager.beginTransaction()
                findViewById<Button>(R.id.english_evaluate).setSelected(!findViewById<Button>(R.id.english_evaluate).isSelected())
                if (findViewById<Button>(R.id.english_evaluate).isSelected) {
                    findViewById<Button>(R.id.english_evaluate).text = "停止答题"
                    val evFragment = mFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment) as? EnglishEvaluateFragment
                    if (evFragment != null) {
                        mFragmentTransaction.show(evFragment)
                    } else {
                        mEngEvaluateFragment.setActionListener(this)
                        mFragmentTransaction.add(R.id.fl_web, mEngEvaluateFragment, TAG_InteractionEngEvaluateFragment).show(mEngEvaluateFragment)
                    }

                    val evaluateData = this.evaluateData
                    mEngEvaluateFragment.setEvaluateData(evaluateData)
                    mFragmentTransaction.commitAllowingStateLoss()

                } else {
                    //隐藏的时候
                    var evFragment =mFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment)
                    // A fragment of any other type under that tag is treated as absent, so only
                    // the button text changes.
                    if(evFragment is EnglishEvaluateFragment){
                    }else{
                        evFragment =null
                    }
                    findViewById<Button>(R.id.english_evaluate).text = "开始答题"
                    if (evFragment != null) {
                        mFragmentTransaction.hide(evFragment)
                        mFragmentTransaction.commitAllowingStateLoss()
                    }
                }
            }
            R.id.bt_push_course -> {
                val courseCardInfo = CourseCardInfo().apply {
                    setPrice("1111")
                    setMallUrl("http://mall-test.example/h5-app-live/index.html?code=sdafdasf")
                }
                findViewById<PushCourseContainer>(R.id.push_course_model).setVisibility(View.VISIBLE)
                findViewById<PushCourseContainer>(R.id.push_course_model).pushData(courseCardInfo)
            }
        }
    }

    private fun showEnglishDialog() {
        mEnglishDialogFragment.setActionListener(this)
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        val mEnglishDialogFragment =
            supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment) as? EnglishDialogFragment
        if (mEnglishDialogFragment != null) {//英语对话题页面
            ReportLog.log(TAG + "英语对话语音题", "start show EnglishDialogFragment")
            mFragmentTransaction.show(mEnglishDialogFragment)
        } else if (!this.mEnglishDialogFragment.isAdded() && !this.mEnglishDialogFragment.isLiveUsed) {
            this.mEnglishDialogFragment.isLiveUsed = true
            ReportLog.log(TAG + "英语对话语音题", "findFragmentByTag=null")
            mFragmentTransaction.add(R.id.fl_web, this.mEnglishDialogFragment, TAG_InteractionEnglishDialogFragment)
                .show(this.mEnglishDialogFragment)
        }
        this.mEnglishDialogFragment?.needLoading(true)

        mFragmentTransaction.commitAllowingStateLoss()
    }

    private val evaluateData: VoiceEvaluateBean
        get() {
            val bean = VoiceEvaluateBean()
            bean.recordUrl = "http://text.html"
            bean.textContent = "hello kid school good try again text"
            bean.evaluateType = "1"
            bean.topicSubType = "1"
            bean.followTime = "45"
            bean.context = this
            return bean
        }




    // Makes the status bar translucent over mRootView with alpha 0.
    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

    // The kick-off flow runs in this order: show the kick view, end a running English dialog with
    // code 4, stop the presenter, close the lectureLianMaiContainer window, then show a confirm
    // dialog whose only button finishes the screen and logs out.
    override fun onKickOff() {
        ReportLog.log(TAG, "展示互踢UI")
        findViewById<View>(R.id.kick_out_view).visibility = View.VISIBLE
        if (checkEnglishDialogVisible()) {
            ReportLog.log("英语对话语音题", "自己被踢下线")
            mEnglishDialogFragment?.userLogout(4, "被踢下线")
        }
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
                    finishActivity()
                    loginService?.loginOut(this@NewLiveGroupLiveActivity)
                }
            })
    }

    // A null text is dropped; any other text is shown centred through toastCenter.
    override fun showToast(str: String?) {
        if (str != null) {
            mContext.toastCenter(str)
        }
    }

    // Finishing happens at most once: calls from the exit, kick and network dialogs that arrive
    // after the activity is already finishing or destroyed only log.
    fun finishActivity() {
        if (!this.isFinishing && !this.isDestroyed) {
            this.finish()
        } else {
            ReportLog.log("test", ", avoid repeated destruction")
        }
    }

    override fun sendChatMessage(data: MessageEntity) {
        val groupLiveMessage: NewGroupLiveMessage? = findViewById(R.id.rightChatContainer)
        groupLiveMessage?.putMessage(data)
    }

    override fun dimissFacePopWindow() {
        mFacePopWindow?.dismissPopWindow()
    }

    override fun dismissVideoResolutionDialog() {
        if (mVideoResolutionDialogFrag.isAdded) {
            mVideoResolutionDialogFrag.dismissAllowingStateLoss()
        }
    }

    // Requests the interaction question again. It wakes the toolbar, then sends the teacher room
    // id, lesson, course, student, teacher id, a role of "1" in main-teacher mode or "2"
    // otherwise, and two empty strings.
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

    // Marks the student as on stage, stores the hands-up log id from the signal, enables raising,
    // and restyles with false so the cover status is not reset.
    override fun startHandsUp(message: GslSignalMessage<InteractionSignalMsg>) {
        RoomModel.getInstance().isOnStage = true
        RoomModel.getInstance().handsUpLogId = message.body?.logId
        mHandsUpSpeakController.canRaiseHand(true)
        setRoomStyle(false)
    }

    // Reverses startHandsUp: clears on-stage, cancels the raised hand in the grid, restyles
    // without resetting the cover, restores the PK title from the room status and cancels through
    // the controller.
    override fun stopHandsUp(message: GslSignalMessage<InteractionSignalMsg>) {
        RoomModel.getInstance().isOnStage = false
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).cancelRaiseHand()
        setRoomStyle(false)
        setTitleStyle(RoomModel.getInstance().roomStatus?.showPKProgress())
        mHandsUpSpeakController.cancelHandsUp()
    }

    // With a speaker and a non-empty handsupUserId, the grid moves that user on stage, and the
    // controller shows self or other speaking by comparing the id with studentId. With no speaker,
    // the controller shows the empty state. Raised hands in the grid are cleared last in every
    // case.
    override fun startSpeaking(hasPersonSpeak: Boolean) {
        if (hasPersonSpeak) {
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

    // isSubEngineDone is forced to true. If the student is not on stage, only the force-end flag
    // is reset; otherwise on-stage is cleared and the controller ends the turn.
    override fun stopSpeaking() {
        //结束学生结束发言
        if (!RoomModel.getInstance().isSubEngineDone) {
            RoomModel.getInstance().isSubEngineDone = true
        }
        if (!RoomModel.getInstance().isOnStage) {
            NGLog.d("NewLiveGroupLiveActPresenter", "stopSpeaking,isForceEnd=${RoomModel.getInstance().isForceEnd}")
            RoomModel.getInstance().setForceEnd(false)
            return
        } else {
            RoomModel.getInstance().isOnStage = false
        }
        mHandsUpSpeakController.handsUpSpeakEnd()
    }

    // Runs only while on stage. Once the hands-up result has succeeded and a stage member exists,
    // axgIds is read as a comma list. If it contains the stage member's id, the main engine
    // carries the stream (isLiveStream true, push type 1 for the student on stage); otherwise the
    // sub engine does (false, type 2). Example: axgIds "a,b" with stage member "b" selects the
    // main engine. Before that point, isLiveStream is only set from
    // SmallGroupLessonView.isLiveStream.
    override fun startPushSpeakingSteam(axgIds: String?) {
        if (!RoomModel.getInstance().isOnStage) {
            return
        }
        if (RoomModel.getInstance().getHandsupResultSuccess && SmallGroupLessonView.getStageMember() != null) {
            try {
                // A null axgIds skips the let block and leaves isLiveStream unchanged.
                axgIds?.split(",")?.contains(SmallGroupLessonView.getStageMember()?.axgStudentId)?.let { isMainLive ->
                    if (isMainLive) {
                        ReportLog.log("${TAG}上台发言", "startPushSpeakingSteam-切换到主引擎")
                        RoomModel.getInstance().isLiveStream = true
                        if (SmallGroupLessonView.getStageMember()?.axgStudentId == RoomModel.getInstance().studentId) {
                            mHandsUpSpeakController.startPushSpeakingSteam(1)
                        }
                    } else {
                        ReportLog.log("${TAG}上台发言", "startPushSpeakingSteam-切换到子引擎")
                        RoomModel.getInstance().isLiveStream = false
                        if (SmallGroupLessonView.getStageMember()?.axgStudentId == RoomModel.getInstance().studentId) {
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
            ReportLog.log("${TAG}上台发言", "第一次进入收到切引擎信令,isLiveStream=${RoomModel.getInstance().isLiveStream}")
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

    // Unlike studentHansUp, this also stores the raising student as handsupUserId, moves that
    // student on stage and picks self or other speaking. A missing id sets handsupUserId to null
    // and skips the rest.
    override fun studentHansUpAfterStage(message: GslSignalMessage<InteractionSignalMsg>) {
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.onStudentHansUpAfterStage(message.body?.axgStudentId)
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

    // The toolbar sees touches only while no interaction is showing; the event also reaches the
    // default handling in every case.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!mIsInteracionShowing) {
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    // Chat stays muted while either the room or the student is muted. The reopen toast appears
    // only when the student is not personally muted, since the chat stays closed for a muted
    // student.
    override fun onRoomMute(isRoomMute: Boolean) {
        if (isRoomMute) {
            showToast("老师关闭了讨论区，请认真听讲")
        } else if (!RoomModel.getInstance().isSelfMute) {
            showToast("老师开启了讨论区")
        }

        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.onRoomMute(
            isRoomMute || RoomModel.getInstance().isSelfMute
        )
    }

    // Mirror of onRoomMute with the roles swapped: the unmute toast needs the room to be open.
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

    // After grouping, the steps are: fill the member grid again, join the sub room, restart the
    // record timer with true, and show the group result.
    override fun groupingAnim() {
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)?.initGroupMember()
        presenter.joinSubRoom()
        presenter.resetAndStartRecordTimer(true)
        findViewById<GroupAnimationView>(R.id.group_animation_view)?.isShowGroupResult(true)
    }

    // 点赞
    override fun showPraise(praiseListEntity: PraiseListEntity) {
        findViewById<PraiseView>(R.id.praiseContainer)?.setData(praiseListEntity)
        mHandler.post(likeCountStartRunnable)
        mHandler.postDelayed(showCloseBtnRunnable, 1000 * 20)
        findViewById<PraiseView>(R.id.praiseContainer)?.visibility = View.VISIBLE
        findViewById<PraiseView>(R.id.praiseContainer)?.praiseEnterAnim()
    }


    // Cancels both praise callbacks before hiding the panel, so neither runs into a hidden panel;
    // INVISIBLE keeps the panel's layout space.
    override fun closePraise() {
        mHandler.removeCallbacks(likeCountStartRunnable)
        mHandler.removeCallbacks(showCloseBtnRunnable)
        findViewById<PraiseView>(R.id.praiseContainer)?.visibility = View.INVISIBLE
    }

    // Creates a new dialog per tap, with the member index as the fragment tag; the dialog reports
    // camera toggles back through clickCamera.
    private fun showGroupLessonDialogFragment(sizePair: Pair<Int, Int>, positionPair: Pair<Int, Array<Int>>, it: String, tag: Any) {

        groupLessonDialogFragment = GroupLessonDialogFragment.newInstance(sizePair, positionPair, it)
        groupLessonDialogFragment?.addCameraClickListener(this@NewLiveGroupLiveActivity)
        groupLessonDialogFragment?.show(supportFragmentManager, tag.toString())

    }



    //小组点赞数更新
    override fun updateLikeCount() {
        findViewById<PraiseView>(R.id.praiseContainer)?.updateLikeCount()
    }

    //显示点赞区域的关闭按钮
    private fun runShowCloseBtn(act: NewLiveGroupLiveActivity) = act.run {
        Log.d("tag","closeRunnable")
        findViewById<PraiseView>(R.id.praiseContainer)?.showCloseBtn()
    }


    /**
     * 主讲上下课信令
     */
    override fun lecturerLesson(isLiving: Boolean) {
        Log.d("callback","收到主讲上下课信令")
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
                showLiveEndCover()
            }
        }
    }
/**小组课，离开子房间*/
    private fun leaveSubRoom() {
        if (RoomModel.getInstance().isSmallGroupClass) {
            presenter.stopPushAudioStream()
            presenter.stopPushVideoStream()
            presenter.leaveSubRoom()
        }
    }

    /**
     * 助教上下课信令
     */
    override fun assistantLesson(isLiving: Boolean) {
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
                    RoomModel.getInstance().isOnStage = false
                    stopSpeaking()
                }
            }


            //只收到助教上课信息, 同步状态
            if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 直播未开始")

                RoomModel.getInstance().liveStatusMode = LiveStatusMode.ASSISTANT_LIVING
                joinRoom(GslLiveManager.getInstance().joinParam)
                changeAssistantRoomStyle()
                ReportLog.log("LiveActPresenter",
                        "收到助教上课通知--开始加入助教房间")

            } else if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING) {
                LogUtil.d("$TAG onChangeStreamByChangeStatus 主讲正在上课")

                RoomModel.getInstance().liveStatusMode = LiveStatusMode.ASSISTANT_LIVING

                onAssistantOrMainChangeStream(StreamChangedStatusMode.TEACHER_ASSISTANT_LIVE_CHANGE_STREAM)
                hideMainTeacherInfo()
                ReportLog.log("LiveActPresenter",
                        "收到助教上课通知--主讲上课中，收到助教上课消息，开始切换至助教")
            } else if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.ASSISTANT_LIVING) {
                val tpisteacherin = RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus
                Log.d("callback", "示例课堂-收到助教下课通知----主讲是否上课:$tpisteacherin")
                //若主讲也没有上课，则随助教一起下课
                if (tpisteacherin == false) {
                    RoomModel.getInstance().liveStatusMode = LiveStatusMode.UN_LIVE
                }
            }
        }
        // An end signal while the main teacher is live changes nothing here; otherwise the engine
        // leaves its room and the end cover is shown.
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
        val tpisteacherin = RoomModel.getInstance().roomStatus.teacherRoomLiveStatus
        if (tpisteacherin == true) {
            //显示刷新题卡
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setQuestionRefreshVisibility(View.VISIBLE)
            if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {

                RoomModel.getInstance().liveStatusMode = LiveStatusMode.TEACHER_LIVING
                // Sub-group filtering and group info are requested only for small-group classes
                // that are not siteLive.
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
        val singleRoomLayout = findViewById<RelativeLayout>(R.id.mainTeacher)
        singleRoomLayout.removeAllViews()
        val assistantTeacherLayout = findViewById<RelativeLayout>(R.id.assistantTeacherContainer)
        assistantTeacherLayout.removeAllViews()

        //无老师播放视频封面
        findViewById<BigClassCover>(R.id.teacherCoverContainer).liveEnd()
        findViewById<AssistantCover>(R.id.assistantTeacherCover).liveEnd()
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).liveEnd()
        //课程结束，重置收到的聊天消息计数
        presenter.resetSpeakMsgCount()
    }


    // The PK title is shown only off stage, in a small-group class that is not big-class; a
    // big-class small-group combination logs an error instead. Only main-teacher mode dispatches
    // the interaction, and a missing exercise status counts as false.
    override fun lecturerExercise(showPKTitle: Int?) {
        if (!RoomModel.getInstance().isOnStage) {
            if (RoomModel.getInstance().isSmallGroupClass) {
                if (RoomModel.getInstance().roomMode.isBigClass())
                    ReportLog.error(TAG, "当前为初高中小组课，课程创建错误")
                else {
                    smallClassLayoutHelper.showPKTitle(showPKTitle)
                }
            }
        }
        //只有主讲控制
        if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
            dispatchInteraction(RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus ?: false)
        }
    }

    // The current mode decides which room to join next: assistant mode joins the parent room,
    // teacher mode joins the assistant room, and unlive shows the end cover. A destroyed activity
    // ignores the call.
    override fun liveLeave() {
        if (isDestroyed)
            return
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

    // Switches room styles for the main and assistant engines, handles user join and video stream
    // callbacks, and shows the exit dialogs for big and small classes.
    // Members used here but declared elsewhere in this class:
    //   private fun getMExitRoomFragDialog(): ExitRoomFragDialog
    //   private fun getMNewFragDialog(): NewFragDialog
    //   private fun getMHandsUpSpeakController(): HandsUpSpeakController
    //   fun finishActivity()
    //   private fun setRoomStyle(isShowLoad: Boolean = true)

    /**
     * 加入主引擎房间并重置房间样式
     */
    private fun mainTeacherChangeRoomStyle() {
        // Joins with the parent parameter, enables sub-group filtering for small groups that are
        // not siteLive, clears the chat and restyles.
        joinRoom(GslLiveManager.getInstance().getParentJoinParam())
        if(RoomModel.getInstance().isSmallGroupClass && !RoomModel.getInstance().siteLive) {
            //加载子房间消息过滤功能
            NGLog.d("joinSubRoom")
            RoomModel.getInstance().enableSubGroupMessageFilter()
        }
        var rightChatContainer  = findViewById<NewGroupLiveMessage>( R.id.rightChatContainer)
        rightChatContainer.clearChatMessage();
        setRoomStyle()
    }

    /**
     * 加入副引擎房间并切换为坐播样式
     */
    private fun assistantTeacherChangeRoomStyle() {
        // Joins with the assistant parameter, then applies the siteLive style.
        joinRoom(GslLiveManager.getInstance().getJoinParam())
        changeAssistantRoomStyle()
    }

    /**
     * 切换为坐播样式
     */
    private fun changeAssistantRoomStyle() {
        if(!RoomModel.getInstance().siteLive) {
            RoomModel.getInstance().siteLive = true
            setRoomStyle()
        } else {
            findViewById<BigClassCover>(R.id.teacherCoverContainer).showLoadingStatusIcon()
        }
    }


    // Stores the parameter, sets the broadcaster role for small-stove lessons before joining, then
    // joins through the live engine; a null engine skips the join call.
    override fun joinRoom(mainPush: GslLiveJoinParam?) {
        gsLiveJoinParm = mainPush
        if (RoomModel.getInstance().isSmallStoveLesson()) {
            GslLiveManager.getInstance().getLiveEngine().setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        }
        GslLiveManager.getInstance().getLiveEngine()?.join(mainPush)
        LogUtil.d("$TAG onChangeStreamByChangeStatus 加入房间")
    }


    // Only an id ending in viewer that belongs to the student's own group, while on stage, moves
    // isLiveStream to the main engine and notifies the controller.
    override fun userJoin(userId: String) {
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
    override fun netErrorViewIsShow(isShow: Boolean) {
        NGLog.i("netErrorViewIsShow 网络连接超时：")
        isFirstFrameReceiverTimeOut = true
        findViewById<BigClassCover>(R.id.teacherCoverContainer)?.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<BigClassCover>(R.id.teacherCoverContainer).onPoorNetwork(isShow)
    }

    // Handles the first frame per stream type. With siteLive and type 2: clear the timeout and
    // poor-network state, stop the countdown and start the small-stove preview. With siteLive and
    // type 0 or 1: only hide the assistant cover. Without siteLive and type 0 or 1: hide the
    // assistant cover, clear the timeout and poor-network state, and stop the countdown. Other
    // combinations, such as no siteLive with type 2, do nothing.
    override fun receiverFirstVideoFrame(streamType: Int) {
        NGLog.i("第一帧回调 receiverFirstVideoFrame streamType: $streamType")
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

    // Ids containing lol_s are handled first: for the student's own group while on stage, the
    // controller pulls or drops that stream, and the method returns in either case. For other ids,
    // the resolution view is refreshed. A new stream goes into assistantTeacherContainer when
    // siteLive or a small-stove lesson is active, otherwise it fills mainTeacher.
    override fun userVideoAvailable(userId: String, available: Boolean) {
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
            if (RoomModel.getInstance().siteLive || RoomModel.getInstance().isSmallStoveLesson()) {//开启直播窗口
                // Old views are removed before the new one is added; a failed add is logged, and
                // the engine is still given the view.
                val remoteView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(this)
                findViewById<RelativeLayout>(R.id.assistantTeacherContainer).removeAllViews()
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
                    findViewById<RelativeLayout>(R.id.mainTeacher).addView(remoteView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                } catch (ex: Exception) {
                    ReportLog.log(TAG, "站播全屏视频区域 userVideoAvailable : $ex")
                }
                GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(userId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(userId, remoteView)
            }
        } else {
            // A lost stream shows the loading icons only when the teacher room is live, the device
            // is connected and no first-frame timeout is active.
            Log.d("callback", "爱学习在线-视频直播流断开")
            if (RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus != true) return
            if (!NetworkUtil.isConnected(this)) return
            if (!isFirstFrameReceiverTimeOut) {
                findViewById<BigClassCover>(R.id.teacherCoverContainer).showLoadingStatusIcon()
                findViewById<AssistantCover>(R.id.assistantTeacherCover).showLoadingStatusIcon()
            }
        }
    }

    // Puts the courseware sub-stream into mainTeacher; small-group classes in teacher live ignore
    // it. When the stream is lost, the same three checks as in userVideoAvailable apply, but only
    // the teacher cover is updated.
    override fun userSubStreamAvailable(userId: String, available: Boolean) {
        if (available) {
            if (RoomModel.getInstance().isSmallGroupClass && RoomModel.getInstance().getLiveStatusMode() == LiveStatusMode.TEACHER_LIVING) {//老师直播中,不处理课件录屏流
                return
            }
            Log.d("callback", "爱学习在线-收到播放课件录屏流")
            val remoteView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(this)
            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            try {
                findViewById<RelativeLayout>(R.id.mainTeacher).addView(remoteView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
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
            if (RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus != true) return
            if (!NetworkUtil.isConnected(mContext?.applicationContext)) return
            if (!isFirstFrameReceiverTimeOut) {
                findViewById<BigClassCover>(R.id.teacherCoverContainer).showLoadingStatusIcon()
            }
        }
    }

    // Ignored once the switch-room dialog has been shown; otherwise the dialog type follows the
    // room mode.
    fun showExitLiveDialog(isLiveEngineStyle: Boolean = false) {
        if (switchRoomShowing)return
        ReportLog.log(TAG, "弹出退出框")
        if (RoomModel.getInstance().getRoomMode().isBigClass) {
            showBigClassDialog(isLiveEngineStyle)
        } else {
            showSmallClassExitLiveDialog(isLiveEngineStyle)
        }
    }

    // Shows the dialog if it is not added, then sets the style flag and exit callback on every
    // call; exiting logs the click and finishes the screen.
    private fun showBigClassDialog(isLiveEngineStyle: Boolean = false) {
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

    // Configured and shown only when not already added; cancel just closes the dialog, and confirm
    // finishes the screen.
    private fun showSmallClassExitLiveDialog(isLiveEngineStyle: Boolean = false) {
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
                        mNewFragDialog.disDialog()
                    }
                })
            mNewFragDialog.show(supportFragmentManager, "showSmallClassExitLiveDialog")
        }
    }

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


    private fun setRoomStyle(isShowLoad: Boolean = true) {
        RoomModel.getInstance().isFullScreen = !RoomModel.getInstance().siteLive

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

    // siteLive uses the half-screen big-class layout, otherwise full screen; the root is then
    // painted black.
    private fun setBigClassStyle() {
        if(RoomModel.getInstance().siteLive){
            bigClassLayoutHelper.setBigClassHalfScreen()
        }else {
            bigClassLayoutHelper.setBigClassFullScreen()
        }
        val rootContainer = findViewById<RelativeLayout>(R.id.rootContainer)
        rootContainer?.background = ColorDrawable(Color.BLACK)
    }

    // Hands the controller its views, sets the background, shows the teacher frame and the
    // assistant border, hides the member grid, then applies the small-class layout parameters.
    private fun setSmallClassStyle() {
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

    // siteLive gets the half-screen layout with a transparent chat and an 8dp cover; otherwise it
    // gets the full layout with a 12dp cover. The assistant area always gets the 8dp cover, and
    // the teacher cover is then centred inside mainTeacher through margins.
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

        // dip2px of 0 is 0, so translation adds nothing to the sizes below.
        val translation: Int = ScreenDisplayUtil.dip2px(mContext, 0f)
        // Each margin is half the size difference on its axis. Example: mainTeacher 400×300 and
        // container 360×260 give top and bottom margins of 20 and left and right margins of 20.
        // The !! throws if initView could not read these parameters.
        val height = mainTeacherParam!!.height + translation
        val toph = (height - mainTeacherContainerParam!!.height) / 2
        val width = mainTeacherParam!!.width + translation
        val topw = (width - mainTeacherContainerParam!!.width) / 2
        teacherCoverContainerParam?.topMargin = toph
        teacherCoverContainerParam?.bottomMargin =toph
        teacherCoverContainerParam?.leftMargin =topw
        teacherCoverContainerParam?.rightMargin =topw
    }


    // Logs the click, then shows the single input dialog only if it is not already added.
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


    // Back never reaches the default handling; it always opens the exit dialog, and the screen
    // finishes only when the user confirms.
    override fun onBackPressed() {
        showExitLiveDialog()
    }

    // Sub-engine video callback. On the main engine, the stage member's sub-engine stream is
    // stopped and the callback ends. After a forced down-stage of another student, the first
    // callback for the hands-up user marks the sub engine as done. The grid is then updated and,
    // while hands-up is in progress, the controller checks that user again.
    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        if(RoomModel.getInstance().isLiveStream){// 当前为主引擎，接收到子引擎，不走下面的流程
           if(SmallGroupLessonView.getStageMember()?.axgStudentId == Tools.getPureUserId(userId)){
               //告诉子引擎暂停拉去勿打扰
               GslLiveManager.getInstance().liveSubEngine.stopRemoteView(userId)
               ReportLog.log(TAG+"上台发言","onUserVideoAvailable-当前为主引擎,收到子引擎回调,available="+available)
               return
           }
        }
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

    // Rebuilds the hands-up state after joining. Off stage, only the grid is told. On stage during
    // hands-up, the grid is told, raising is enabled and each listed raised hand is replayed. On
    // stage while someone speaks: with raiseHandStudentFlag false, the grid is told, the empty
    // state is shown and the method returns before the volume view is initialised; with it true,
    // the speaker moves on stage and the controller enters speaking as 1 for the student or 2 for
    // others.
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        // onJoin -- 判断小班课上台发言状态
        if (RoomModel.getInstance().isOnStage) {
            //上台
            if (RoomModel.getInstance().isHandsUpNow()) {//我在举手发言
                findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onJoin(isSuccess, errCode)
                //确保先改变UI
                mHandsUpSpeakController.canRaiseHand(true)
                //看看举手人列表，对一下UI
                val raiseHandList = RoomModel.getInstance().raiseHandList
                raiseHandList.forEach {
                    findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).onStudentHandsUp(it.toString())
                }
            } else if(RoomModel.getInstance().isSpeakingNow()) { //进入房间有人正在发言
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
                    // For the student's own turn, the grid's onJoin is not called.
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


    // While the student is the one speaking, the controller handles the camera change; otherwise
    // the member grid does.
    override fun cameraStateChange(isCameraOpen: Boolean) {
        // 判断小班课上台发言状态---是当前我发言，摄像头状态要改变
        NGLog.d("NewLiveGroupLiveActPresenter", "辅导老师是否关闭摄像头=${!isCameraOpen},当前是否上台发言状态=${RoomModel.getInstance().isHandsupIng},自己发言=${(RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId)}")
        if(RoomModel.getInstance().isHandsupIng && RoomModel.getInstance().handsupUserId == RoomModel.getInstance().studentId){
            mHandsUpSpeakController.cameraStateChange()
        }else{
            val smallGroupLesson = findViewById<SmallGroupLessonView>(R.id.smallGroupLesson)
            smallGroupLesson.cameraStateChange(isCameraOpen)
        }

    }

    // Closes a pending audio request dialog, marks the student as muted, refreshes the small-stove
    // view and shows a toast.
    override fun onSmallStoveMicroMute() {
        if (microDialog != null && microDialog!!.isAdded) microDialog?.dismissAllowingStateLoss()
        RoomModel.getInstance().isMuteMine = true
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).onSmallStoveMicroChanged()
        mContext.toastCenter(mContext.resources.getString(R.string.newlive_close_mic_by_small_stove))
    }

    // An unmute is handled like a new teacher audio request.
    override fun onSmallStoveMicroUnMute() {
        onSmallStoveTeacherRequestAudio()
    }

    // On stage, the controller shows the mic state; off stage, a toast and the volume view do.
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




    // isMuteMine false picks the opened toast, true the closed one.
    private fun micStateChangeHint() {
        if (RoomModel.getInstance().isMuteMine.not()) {
            toastCenter(mContext, mContext.resources.getString(R.string.newlive_open_mic_by_teacher))
        } else {
            toastCenter(mContext, mContext.resources.getString(R.string.newlive_close_mic_by_teacher))
        }
    }

    // A missing type or user only logs, and an existing dialog under the reportDialog tag blocks a
    // second one.
    override fun reportMember(userId: String?, typeArray: String?) {
        if (typeArray == null) {
            NGLog.e("获取举报类型失败")
            return
        }
        if (userId == null) {
            NGLog.e("获取用户ID失败")
            return
        }
        if (supportFragmentManager.findFragmentByTag("reportDialog") != null) return
        val groupLessionReportDialog = GroupLessionReportDialog.newInstance(userId, typeArray)
        groupLessionReportDialog.show(supportFragmentManager, "reportDialog")
    }

    // Small-stove lessons send audio changes to the chat container's small-stove view; other
    // lessons send them to the member grid.
    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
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

    // While on stage on the main engine, departures other than the stage member's go to the grid,
    // and the stage member's departure is left to onMainUserOffline. Off the main engine, every
    // departure goes to the grid and the controller. Off stage on the main engine, nothing
    // happens.
    override fun onUserOffline(userId: String?) {
        if (RoomModel.getInstance().isOnStage && RoomModel.getInstance().isLiveStream) {
            if(SmallGroupLessonView.getStageMember()?.axgStudentId != Tools.getPureUserId(userId)){//演讲者主播切换 自己处理摄像头离开
            findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserOffline(userId)
            }
            return
        }
        if(!RoomModel.getInstance().isLiveStream){
            findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserOffline(userId)
                mHandsUpSpeakController.onOffline()
        }
    }

    override fun onUserVoiceVolumeForOther(userVolumes: MutableList<GslVolumeInfo>?) {
        findViewById<SmallGroupLessonView>(ViewId.smallGroupLesson).onUserVoiceVolume(userVolumes)
    }

    // Picks the student's own volume from the list: the last matching entry wins, and 0 is used
    // when nothing matches or the list is null. Example: [(other, 30), (self, 55)] gives 55.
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

    // With mute-all on, pushing stops. Otherwise a personal mute stops pushing and an unmute
    // starts it, each with a toast.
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

    // On stage, the controller's mic meter shows the volume; otherwise the volume view does.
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

    // The report util builds a two-element result from 1330 and an empty ordered map, and its two
    // elements become collectClickEvent's two arguments.
    override fun onSignClick() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        val eventMap = NewGroupLiveReportUtil.getInstance().genInteractionClickReportData(1330, map)
        collectClickEvent(eventMap[0], eventMap[1])
    }

    // The text "Unknown network" counts as no connection, and any other value as connected. The
    // covers and the controller follow that state; the assistant cover does so only without
    // siteLive while only the assistant room is live. A connected non-wifi type shows a warning
    // once per resume: mCount goes from 0 to 1 on the first such call, later calls return early,
    // and onResume resets it to 0.
    override fun onNetStateChange(netType: String?) {
        if ("Unknown network" == netType) {
            isNetworkConnection = false
            findViewById<BigClassCover>(ViewId.teacherCoverContainer).netConnect(false)
            mHandsUpSpeakController.netConnect(false)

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

    // Continue closes the dialog; cancel closes it and finishes the screen.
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

    // Here the confirm side only closes the dialog and cancel finishes the screen, using the same
    // dialog instance as the exit prompt.
    private fun showSmallClassNetDialog() {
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

    // A new receiver and filter are registered on every resume, matched by the unregister in
    // onPause. The callback is attached after registering, and mCount is reset so the non-wifi
    // warning can show again.
    override fun onResume() {
        super.onResume()
        findViewById<FrameAnimationView>(R.id.fav_animation).onResume()
        mCount = 0
        netReceiver = NetWorkChangeReceiver()
        filter = IntentFilter()
        filter!!.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netReceiver, filter)
        if (netReceiver != null) {
            netReceiver!!.setNetStateEvent(this)
        }
    }

    // Detaches the callback, unregisters the receiver and drops it, so the next resume starts from
    // nothing.
    override fun onPause() {
        super.onPause()
        findViewById<FrameAnimationView>(R.id.fav_animation).onPause()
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

    // Teardown: clears RoomModel, stops the presenter, drops the base presenter, shuts down the
    // executor, releases views, cancels the two init requests, removes all handler callbacks,
    // clears the keep-screen-on flag and detaches listeners. removeCallbacksAndMessages(null) also
    // removes delayed work, such as the hands-up dialog dismissal.
    override fun onDestroy() {
        super.onDestroy()
        ReportLog.log("LivePresenter", "NewLiveGroupLiveActivity st onDestroy")
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.getMedalController()?.destroy()
        RoomModel.getInstance().clearData()
        presenter.onDestroy()
        basePresenter = null
        mClipBitmapUtils.release()
        executor.shutdown()
        findViewById<ViewDrawHelperSlideWrapper>(ViewId.lianMaiContainer)?.release()
        findViewById<FrameAnimationView>(R.id.fav_animation).release()
        GSRequest.cancelHttpRequest("liveInit")
        GSRequest.cancelHttpRequest("liveStatus")
        closePraise()
        mHandler.removeCallbacksAndMessages(null)
        if (mFacePopWindow != null) {
            mFacePopWindow!!.release()
        }
        dimissFacePopWindow()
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

    // Only interaction types 1 and 3 add diamonds; every other type returns.
    override fun diamondNum(interactionType: Int, data: Int) {
        if (interactionType != 1 && interactionType != 3) {
            return
        }
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.addLiveDiamond(data)
    }

    // Sign-in diamonds are added with no type check, and so are the counts passed to
    // handleDiamondNum.
    override fun signInDiamondNum(interactionType: Int, data: Int) {
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.addLiveDiamond(data)
    }

    override fun handleDiamondNum(coinsCount: Int) {
        findViewById<NewGroupLiveMediaToolBar>(ViewId.mLiveToolBar)?.addLiveDiamond(coinsCount)
    }







    // Diamonds are always added. The result dialog appears only in teacher live and closes itself
    // after 3000 ms if the screen is alive and the dialog is still added.
    override fun showHandsupResultDialog(diamond: Int, like: Int) {

        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.addLiveDiamond(diamond)



        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING){
            val fragment = HandsupDialogFragment()
            if (!fragment.isAdded) {
                fragment.setData(diamond, like)
                fragment.show(supportFragmentManager, "showHandsupResultDialog")
            }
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
        if (RoomModel.getInstance().handsupUserId != RoomModel.getInstance().studentId) {
            RoomModel.getInstance().isSubEngineDone = false
        }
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

    // Acts only for a student stream of the student's own group while on the main engine: the grid
    // removes it, and the controller handles the speaker leaving.
    override fun onMainUserOffline(uid: String) {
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
        findViewById<PKTitleLayout>(R.id.pkContainer).resetPKProgress()
        val fragment = SettlementDialogFragment()

        if (!fragment.isAdded && pkResultEntity != null) {
            fragment.setSettlementResult(pkResultEntity)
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
            lianMaiHeight = findViewById<RelativeLayout>(R.id.leftContainer).height - findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).findViewById<LinearLayout>(R.id.dragView).height
            findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        }


        //主讲老师
        if (RoomModel.getInstance().liveStatusMode.isMainTeacher && !this.lectureWindowHasFocus && hasFocus) {
            this.lectureWindowHasFocus = true
            //定位出需要拖动范围的view，左上角坐标
            findViewById<RelativeLayout>(R.id.leftContainer)
                    .getLocationInWindow(lianMaiLocation)
            //直播间高度-拖动view的高度
            lianMaiHeight = findViewById<RelativeLayout>(R.id.leftContainer).height - findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).getDragView().height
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
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer)?.startEnterAnim()
        findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).onWaitStatusView()
    }

    /**
     * 关闭连麦
     */
    override fun endLianMai() {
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
        if (!NetworkUtil.isConnected(context)) {
            context.toastCenter(resources.getString(R.string.newlive_net_not_connect))
            return
        }
        if (findViewById<ViewDrawHelperSlideWrapper>(R.id.lianMaiContainer).isDownTimeFinish()) {
            mContext.toastCenter("5秒内不要频繁点击，请稍后再试")
            return
        }
        val linkMicStatusEntity = RoomModel.getInstance().linkMicStatusEntity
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

    override fun refreshOtherVideoView(axgStudentId: String?, comboCount: Int, comboTag: String) {
        NGLog.i("LianDui_", "刷新其他成员视频区域视图")
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).executeRefreshVideoArea(
                axgStudentId, comboCount, comboTag)
    }


    private var isCreatevoiceEngine = false

    override fun onNoCommitVoteReqServer(axgStudentId: String, comboCount: Int, comboTag: String) {
        NGLog.i(
            "LianDui_",
            "收到投票结束作答信令并且未提交，请求接口成功 # executeRefreshVideoArea axgStudentId = $axgStudentId" +
                ",comboCount = $comboCount"
        )
        findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).executeRefreshVideoArea(axgStudentId, comboCount, comboTag)
    }

    /*
    * 激活标记问题功能
    * */
    override fun isActiveMarkQuestion(isActive: Boolean) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.isActiveMarkQuestion(isActive)
    }

    /*
    * 显示标记问题引导
    * */
    override fun showMarkTip(show: Boolean) {
        if (show) {
            //1 显示以后就不再显示
            SharedPreferenceUtil.setIntDataIntoSP("show_mark_tip_name", "SHOW_MARK_TIP", 1)
            val locationX = findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).getMarkLocal()
            mMarkTipPopupWindow.setText(context.resources.getString(R.string.newlive_question_mark_tip))
            mMarkTipPopupWindow.setTextSize(if (ScreenDisplayUtil.isPad(mContext)) 18f else 12f)
            mMarkTipPopupWindow.show(
                locationX,
                findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.findViewById<ImageView>(R.id.mQuestionMark)
            )
        } else {
            //2 直接隐藏
            SharedPreferenceUtil.setIntDataIntoSP("show_mark_tip_name", "SHOW_MARK_TIP", 2)
            mMarkTipPopupWindow.dismissPopWindow()
        }
    }

    /*
    * 弹起或者收起榜单
     */
    override fun rankingPublish(isShow: Boolean) {
        if (isShow) {
            mInputChatFrag.dismissAllowingStateLoss()
        }
        showInternalListFragment(isShow)
    }

    /**
     * 开始读题--activity第一步接收信令sdk
     */
    override fun englishDialogCanRead(body: InteractionSignalMsg) {
        ReportLog.log(
            "英语对话语音题",
            "englishDialogCanRead-收到读题信令--ownAxgStudentId=${body.ownAxgStudentId},canRead=${body.canRead}，userid=${RoomModel.getInstance().studentId}"
        )
        if (body.canRead == true && RoomModel.getInstance().studentId == body.ownAxgStudentId) { //再次确认在同一个人
            mEnglishDialogFragment?.signCanStartReadNext(body)
        }
    }

    //结算信令，只处理自己的
    override fun englishDialogCanSettlement(body: InteractionSignalMsg) {
        ReportLog.log("英语对话语音题", "结算信令，body=${body.canComplete}，自己=${body.ownAxgStudentId}")
        if (RoomModel.getInstance().studentId == body.ownAxgStudentId) {
            RoomModel.getInstance().englishDialogCanSettle = true
            mEnglishDialogFragment?.isSelfEndTopic()
            mEnglishDialogFragment?.startSettlement()
        }
    }

    /**
     * 收到滑动信令，切换到下一题
     */
    override fun englishDialogCanSlide(body: InteractionSignalMsg) {
        ReportLog.log("英语对话语音题", "滑动信令，sort=${body.sort}，句子id=${body.sentenceId}")
        mEnglishDialogFragment?.signSlideNextTopic(body)
    }

    /**
     *  语音题 分组成功
     */
    override fun englishDialogGroupResult(body: InteractionSignalMsg) {
        RoomModel.getInstance().ownAxgStudentRole = body.ownAxgStudentRole ?: 0
        RoomModel.getInstance().opponentAxgStudentName = body.opponentAxgStudentName
        RoomModel.getInstance().opponentAxgStudentUrl = body.opponentAxgStudentUrl
        RoomModel.getInstance().opponentAxgStudentID = body.opponentAxgStudentId
        RoomModel.getInstance().single = body.single == true && body.opponentAxgStudentId == null
        RoomModel.getInstance().englishDialogGroupSucess = true

        ReportLog.log(
            TAG + "英语对话语音题",
            "englishDialogGroupResult-分组成功，落单=${RoomModel.getInstance().single}，对手=${body.opponentAxgStudentId}," +
                "自己=${body.ownAxgStudentId}"
        )

        if (RoomModel.getInstance().single) {
            mContext.toastCenter(mContext.resources.getString(R.string.newlive_english_dialog_single))
            mEnglishDialogFragment?.groupSuccess(false)
        } else {
            //分组id
            presenter?.joinVoiceRoom(body.liveId)
        }
    }

    //获取结果
    override fun englishDialogAiScore(body: InteractionSignalMsg) {
        ReportLog.log(
            "英语对话语音题",
            "englishDialogAiScore-得分信令，对手=${body.opponentAxgStudentId},自己id=${RoomModel.getInstance().studentId}"
        )
        if (RoomModel.getInstance().opponentAxgStudentID == body.opponentAxgStudentId) {
            mEnglishDialogFragment?.englishDialogAiScore(body)
        }
    }

    //对方异常退出
    override fun englishDialogErrorExit(body: InteractionSignalMsg) {
        ReportLog.log(
            TAG + "英语对话语音题",
            "对方异常退出，outType=${body.outType}，outReason=${body.outReason}，退出人id=${body.opponentAxgStudentId}，对手id=${RoomModel.getInstance().opponentAxgStudentID}"
        )

        findViewById<RelativeLayout>(R.id.rootContainer)?.postDelayed(
            {
                //确认退出的是当前对手
                if (RoomModel.getInstance().opponentAxgStudentID == body.opponentAxgStudentId) {
                    englishOpponentLeave()
                }
            },
            1000
        )
    }

    //监听对方逃离了 给出异常提示
    override fun englishOpponentUserOffline(uid: String?) {
        if (!checkEnglishDialogVisible()) return

        //对手已经离开，先给出提示，然后执行逃离的操作
        if (uid!!.contains(RoomModel.getInstance().opponentAxgStudentID, true)) {
            mEnglishDialogFragment?.userLogout(3, "对手已离开房间")
            // 非小班教室时，等待3秒再离开
            val time: Long = if (RoomModel.getInstance().isSmallGroupClass) 0L else 3000L
            findViewById<RelativeLayout>(R.id.rootContainer)?.postDelayed(
                {
                    englishOpponentLeave()
                },
                time
            )
        }
    }

    /**
     * 对手逃离
     */
    override fun englishOpponentLeave() {
        if (!checkEnglishDialogVisible()) return

        if (RoomModel.getInstance().single) {
            ReportLog.log(TAG + "英语对话语音题", "自己已落单")
            return
        }
        RoomModel.getInstance().single = true
        mEnglishDialogFragment.englishOpponentLeave()
    }

    //更新音频数据
    override fun updateAudioData(gslAudioFrameListener: GSLAudioFrame) {
        if (mIsInteracionShowing && "10" == RoomModel.getInstance().roomStatus?.topicType &&
            mEnglishDialogFragment.isVisible
        ) {
            mEnglishDialogFragment.updateAudioData(gslAudioFrameListener)
        }
    }

    /**
     * 分组成功就创建一个子引擎，切换引擎加入房间
     */
    override fun createVoiceEngineSuccess(param: GslLiveJoinParam?) {
        if (checkEnglishDialogVisible()) {
            mEnglishDialogFragment.switchVoiceEngine()
            GslLiveManager.getInstance().getLiveSubEngine(1)?.join(param)
        }
    }

    override fun getInteractionState(): Boolean {
        return mIsInteracionShowing
    }

    /**
     * 收到房间加入状态
     */
    override fun englishDialogOnJoin(isSuccess: Boolean, errCode: Long) {
        if (checkEnglishDialogVisible()) {
            ReportLog.log("英语对话语音题", "加入房间isSuccess=$isSuccess")
            isCreatevoiceEngine = isSuccess
            if (!isCreatevoiceEngine) { //加入房间失败
                presenter.exitVoiceEngine(findViewById<SmallGroupLessonView>(R.id.smallGroupLesson))
                cancelEnglishDialog(mContext.resources.getString(R.string.newlive_english_dialog_join_fail))
            } else {
                if (checkEnglishDialogVisible()) {
                    mEnglishDialogFragment.groupSuccess(isCreatevoiceEngine)
                } else {
                    ReportLog.log("英语对话语音题", "加入房间isSuccess=$isSuccess，但是答题页面已经关闭")
                    exitVoiceEngine()
                }
            }
        } else {
            ReportLog.log("英语对话语音题", "切换引擎成功，但是答题页面已经关闭")
            presenter.exitVoiceEngine(findViewById<SmallGroupLessonView>(R.id.smallGroupLesson))
        }
    }

    /**
     *  取消对话题，执行本地取消操作
     */
    override fun cancelEnglishDialog(outReason: String?) {
        if (checkEnglishDialogVisible()) {
            isCreatevoiceEngine = false
            mEnglishDialogFragment.englishDialogErrorExit(4, outReason ?: "")
            ReportLog.log("英语对话语音题", outReason)
            mContext.toastCenter(mContext.resources.getString(R.string.newlive_english_dialog_join_fail_hint))
        }
    }

    /**
     * 检查语音题fragment是否存在
     */
    override fun checkEnglishDialogVisible(): Boolean {
        val isAudioDialogue = if (mIsInteracionShowing)
            "10" == RoomModel.getInstance().roomStatus?.topicType && mEnglishDialogFragment.isVisible
        else false
        if (!isAudioDialogue) {
            ReportLog.log(
                TAG + "英语对话语音题",
                "答题页面已关闭，checkEnglishDialogVisible=$mIsInteracionShowing,topictype=${RoomModel.getInstance().roomStatus?.topicType}," +
                    "visiable=${mEnglishDialogFragment.isVisible}"
            )
            RoomModel.getInstance().releaseEnglishDialogData()
        }
        return isAudioDialogue
    }

    /**
     * 退出对话题引擎
     */
    override fun exitVoiceEngine() {
        ReportLog.log(TAG + "英语对话语音题", "退出对话题引擎,isCreatevoiceEngine=$isCreatevoiceEngine")
        if (isCreatevoiceEngine) {
            isCreatevoiceEngine = false
            presenter.exitVoiceEngine(findViewById<SmallGroupLessonView>(R.id.smallGroupLesson))
        }
    }



    // A fragment found by tag, also after a restore, is shown. Otherwise mHomeworkFragment is
    // added once, guarded by isAdded and isLiveUsed. The local page loads after the commit.
    override fun showHomework(message: GslSignalMessage<SignalMessageBodyEntity>) {
        collectPageLog("XSD_872", NewGroupLiveReportUtil.getInstance().genReportData("XSD_872", null))
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("HomeworkFragment")
        if (findFragmentByTag != null && findFragmentByTag is HomeworkFragment) {
            fragmentTransaction.show(findFragmentByTag)
        } else {
            if (!mHomeworkFragment.isAdded && !mHomeworkFragment.isLiveUsed) {
                mHomeworkFragment.isLiveUsed = true
                fragmentTransaction.add(R.id.fl_web, mHomeworkFragment, "HomeworkFragment").show(mHomeworkFragment)
            }
        }
        // The transaction still runs after onSaveInstanceState, so a homework signal that arrives
        // while the screen is in the background does not throw. The change may then be lost if the
        // activity is restored. It runs now: the card's loading view must exist when its page loads.
        fragmentTransaction.commitNowAllowingStateLoss()
        // This load runs whichever branch was taken.
        mHomeworkFragment.loadLocalUrl(FileUtil.getHtmlPath("tol", "zxStatic.html?page=zxLiveHomework"), true)
    }


    // Hides homework. A fragment that was never added is added hidden, so later tag lookups find
    // it. The page is then replaced with about:blank and the diamonds are fetched again.
    fun hideHomework() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("HomeworkFragment")
        if (findFragmentByTag != null && findFragmentByTag is HomeworkFragment) {
            fragmentTransaction.hide(findFragmentByTag)
        } else {
            if (!mHomeworkFragment.isAdded && !mHomeworkFragment.isLiveUsed) {
                mHomeworkFragment.isLiveUsed = true
                fragmentTransaction.add(R.id.fl_web, mHomeworkFragment, "HomeworkFragment").hide(mHomeworkFragment)
            }
        }
        fragmentTransaction.commitNowAllowingStateLoss()
        mHomeworkFragment.loadUrl("about:blank", false)
        presenter.getDiamonds() //重新拉取我的钻石信息
    }

    // Sets the absolute count, unlike the add calls above.
    override fun resetDiamondNum(count: Int) {
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.setLiveDiamond(count.toLong())
    }

    override fun endHomework() {
        mHomeworkFragment.onEndHomework()
    }



    /**
     * 显示连麦窗口
     */
    override fun lectureStartLianMai() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.VISIBLE
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.setDragViewLocation(lianMaiLocation, lianMaiHeight)
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.startEnterAnim()
        //处于连麦等待状态
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onWaitStatusView();
    }

    /**
     * 开始连封
     */
    override fun lectureStudentOnMic() {
        if (findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility == View.INVISIBLE) {
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.VISIBLE
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).openLinkMicWindow(lianMaiLocation, lianMaiHeight)
        }
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).startLianMai();
    }

    // A hidden window is opened fresh; a visible one stops the current video and goes back to
    // waiting.
    override fun lectureStudentChangeMic() {
        if (findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility == View.INVISIBLE) {
            lectureStartLianMai()
        } else {
            //暂时停止
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).stopLinkMicVideoStream()
            //处于连麦等待状态
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onWaitStatusView();
        }
    }

    /**
     * 结束显示连麦窗口
     */
    override fun lectureEndLianMai() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.INVISIBLE
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.release(false)
    }

    // Used when the assistant takes over: hides the window and stops its session instead of
    // releasing it.
    private fun stopLectureLianMai() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.INVISIBLE
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.stopLectureLianMai()
    }

    /**
     * 举手或放下手
     */
    private fun raiseHandOrCancelHand() {
        if (!NetworkUtil.isConnected(context)) {
            context.toastCenter(resources.getString(R.string.newlive_net_not_connect));
            return
        }
        if (findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).isDownTimeFinish()) {
            mContext.toastCenter("5秒内不要频繁点击，请稍后再试")
            return
        }
        if (RoomModel.getInstance().lectureLinkMicEntity?.lianMaiRaiseHandStatus != "2") {
            presenter.lectureStudentRaiseHand();
        } else {
            //取消举手
            presenter.lectureStudentCancelRaiseHand();
        }
    }

    /**
     * 举手成功 / 失败 （取消举手样式图片--需更换）
     */
    override fun lectureRaiseHandDownTime(isSuccess: Boolean) {
        if (isSuccess) {//举手成功
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).setRaiseHandStatus(isSuccess)
            //执行点击手的操作
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).onValidClick();
        } else {//举手失败
            mContext.toastCenter("举手失败");
        }
    };

    /**
     * 取消举手成功 / 失败
     */
    override fun lectureRaiseHandSuccess(isSuccess: Boolean) {
        if (isSuccess) {//取消举手成功
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).setRaiseHandStatus(false);
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).textViewSelectState(false)
            //取消举手
            findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).cancelRaisedHand();
        } else {//取消举手失败
            mContext.toastCenter("取消举手失败");
        }
    }

    override fun stopPreStudentOnMic() {
        findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).stopPreStudentOnMic()
    }


    /**
     * 展示课程评价
     */
    override fun showCourseEvaluation(evaluationTags: TeacherTagEntity) {
        liveEvaView = LiveCourseEvaluationView(this)
        liveEvaView?.setOnSaveEvaluationListener(this)

        val teaEvaEntity = EvaluationEntity()
        teaEvaEntity.teacherId = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId?.toInt()
        teaEvaEntity.teacherName = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherName
        teaEvaEntity.teacherHeadUrl = evaluationTags.teacherHead
        teaEvaEntity.teacherType = 1
        teaEvaEntity.tagList = evaluationTags.teacherTagList

        val tutorPhaEntity = EvaluationEntity()
        tutorPhaEntity.teacherId = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId?.toInt()
        tutorPhaEntity.teacherName = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantName
        tutorPhaEntity.teacherHeadUrl = evaluationTags.tutorHead
        tutorPhaEntity.teacherType = 2
        tutorPhaEntity.tagList = evaluationTags.tutorTagList


        liveEvaView?.setOnEvaluationFinishListener(this)
        liveEvaView?.showLiveCourseEvaluation(this, teaEvaEntity, tutorPhaEntity)

        //课程评价弹窗
        val map = HashMap<String, String>()
        map["courseId"] = RoomModel.getInstance().courseId
        map["diyLessonId"] = RoomModel.getInstance().diyLessonId
        map["teacherId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId
        map["tutorId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_891", StatisticsParamsUtil.getInstance().getStatisticsParams(map))

    }


    // region 提交评价
    override fun onCompleteClick() {
        if (!isNetworkConnection) {
            showToast("网络异常，请重新提交")
            liveEvaView?.setTutorEnableSubmit(true)
            return
        }
        val data = HashMap<String, String>()
        data["courseId"] = RoomModel.getInstance().courseId
        data["diyLessonId"] = RoomModel.getInstance().diyLessonId
        data["teacherId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId
        data["tutorId"] = "" + RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
        data["axgStudentId"] = RoomModel.getInstance().studentId
        GSLogUtil.collectClickLog(GSConstants.p?.currRefer,"XSD_892",StatisticsParamsUtil.getInstance().getStatisticsParams(data))
        presenter.saveEvaluation(liveEvaView?.getMainTeacherEvaluationInfo(), liveEvaView?.getTutorEvaluationInfo())
    }

    override fun onSaveEvaluationSuccess() {
        liveEvaView?.showEvaluationSuccess()
    }

    // A failed save shows a toast and enables submit again.
    override fun onSaveEvaluationError() {
        showToast("系统开小差，请重新提交")
        liveEvaView?.setTutorEnableSubmit(true)
    }

    // cancel, dismiss and onEvaluationFinish all lead to the same presenter check.
    override fun cancel() {
        presenter.onCheckHasFinishClassDialog()
    }

    override fun dismiss() {
        presenter.onCheckHasFinishClassDialog()
    }

    override fun onEvaluationFinish() {
        presenter.onCheckHasFinishClassDialog()
    }

    override fun onSmallStoveApprovalAudio() {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveEnableLocalAudio(true)
        toastCenter(getString(R.string.newlive_small_stove_approval_audio_text))
    }

    override fun onSmallStoveNotApprovalAudio() {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveEnableLocalAudio(false)
        toastCenter(getString(R.string.newlive_small_stove_not_approval_audio_text))
    }

    // Builds the consent dialog once. It is shown, with startCountDownDismiss(60), only when local
    // audio is off and the dialog is not already showing; in every other case approval is sent at
    // once. Agreeing opens the mic and approves; refusing disables audio and declines.
    override fun onSmallStoveTeacherRequestAudio() {
        if (null == microDialog) {
            microDialog = BaseConfirmDialogFragment().setCancelText("拒绝")
                    .setConfirmText("同意")
                    .setTitleText("老师想要和你语音交流,是否同意打开麦克风？")
                    .setConfirmTextClickListener {
                        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).onSmallRequestOpenMicro()
                        presenter.requestSmallStoveApprovalAudio(true)
                        microDialog?.dismissAllowingStateLoss()
                    }
                    .setCancelTextClickListener {
                        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).smallStoveEnableLocalAudio(false)
                        presenter.requestSmallStoveApprovalAudio(false)
                        microDialog?.dismissAllowingStateLoss()
                    }
        }
        val needDialog = !findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).getSmallStoveAudioEnable() && !microDialog!!.isAdded
        if (needDialog) {
            microDialog?.show(supportFragmentManager, "microDialog")
            microDialog?.startCountDownDismiss(60)
        } else {
            presenter.requestSmallStoveApprovalAudio(true)
        }
    }

    override fun onSmallStoveStudentList(studentList: MutableList<Student>) {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveStudentInfo(studentList)
    }

    // A failed list load clears the view with an empty list.
    override fun onSmallStoveStudentListError() {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setSmallStoveStudentInfo(mutableListOf())
    }

    // 切换app
    override fun onTaskSwitchToForeground() {
        super.onTaskSwitchToForeground()
        presenter.reportStudentStatusInfo("1")
        ReportLog.log(TAG, "switchToForeground")
    }

    override fun onTaskSwitchToBackground() {
        super.onTaskSwitchToBackground()
        presenter.reportStudentStatusInfo("2")
        ReportLog.log(TAG, "switchToBackground")
    }

    // Sets up the lianMaiContainer window when not in teacher live, and the
    // lectureLianMaiContainer window in main-teacher mode, each only when its entity says the
    // window should show.
    override fun startLinkMai() {
        if (!(RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING)) {
            val linkMicStatusEntity = RoomModel.getInstance().linkMicStatusEntity
            if (linkMicStatusEntity != null && linkMicStatusEntity.showLinkMicWindow()) {
                initLianMaiScene()
            }
        }
        //主讲老师连麦
        if (RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
                val lectureLinkMicEntity = RoomModel.getInstance().lectureLinkMicEntity
                if (lectureLinkMicEntity != null && lectureLinkMicEntity.showLinkMicWindow()) {
                    findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer)?.visibility = View.VISIBLE
                    findViewById<LecturerViewDrawHelperSlideWrapper>(R.id.lectureLianMaiContainer).initLianMaiScene()
                }
        }
    }

    // Joins the names for camera and microphone with commas, in the order given; for example,
    // [CAMERA, RECORD_AUDIO] gives the two names separated by one comma.
    private fun getPermissionTips(permissions: MutableList<String>): String {
        var sb = StringBuffer()
        permissions.forEach {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            if (it == Manifest.permission.CAMERA) {
                sb.append("摄像头")
            } else if (it == Manifest.permission.RECORD_AUDIO) {
                sb.append("麦克风")
            }
        }
        return sb.toString()
    }

    // region 拍照
    override fun uploadFinished(tempUpload: ArrayList<String>, status: String) {
        ReportLog.log(
                TAG, "拍照结果 tempUpload=$tempUpload" + "， status=$status" + ", liveStatusMode=" + RoomModel.getInstance().liveStatusMode.isMainTeacher
        )
        if (TextUtils.equals(mCameraType, "camera2")) {//走新相机
            takePhotoMuteVideo(false)
            mNewInteractionAnswerFragment.sendH5Native(tempUpload, status)
        } else {
            mHomeworkFragment.sendH5Native(tempUpload, status)
        }
    }

    /**
     * 主讲老师直播的小组课拍照时设置视频静音
     */
    override fun takePhotoMuteVideo(isMute: Boolean) {
        if (!RoomModel.getInstance().liveStatusMode.isMainTeacher()) {
            return
        }
        if (RoomModel.getInstance().isSmallGroupClass){
            findViewById<SmallGroupLessonView>(R.id.smallGroupLesson).takePhoto(isMute)
        }
    }

    /**
     * 显示H5相机加载弹框
     * */
    override fun showCameraH5Loading() {
        if (TextUtils.equals(mCameraType, "camera2")) {
            mNewInteractionAnswerFragment.showCameraH5Loading()
        }
    }

    // Shows the switch-room dialog when the leaving user matches the live side: an id containing
    // lol_t in main-teacher mode, or lol_a otherwise. switchRoomShowing then blocks
    // showExitLiveDialog.
    override fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String?) {
        val liveStatusMode = RoomModel.getInstance().liveStatusMode
        if (liveStatusMode?.isMainTeacher == true && userId?.contains("lol_t") == true
                || liveStatusMode?.isMainTeacher == false && userId?.contains("lol_a") == true) {
            switchRoomShowing = true
            SwitchRoomDialog().show(supportFragmentManager,"SwitchRoomDialog")
        }
    }

    override fun onPermissionDismiss(requestCode: Int, permission: MutableList<String>) {

    }
    // endregion
}
