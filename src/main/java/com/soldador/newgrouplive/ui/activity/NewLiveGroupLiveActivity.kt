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

/**
 * Live class room screen. It implements the room contract and listener interfaces so that dialogs,
 * popups, the network receiver and permission results report back here.
 */
class NewLiveGroupLiveActivity : BaseGroupLiveActivity<NewLiveGroupLiveActPresenter>(),
    LiveGroupLiveContract.IView,
    NetStateInterface, BaseInteractionFragment.OnInteractionActionListener,
    BaseSignInFragDialog.OnSignInListener, GroupLessonDialogFragment.CameraClickListener,
    InteractionQuestionRefreshPopup.OnRetryInteractionQuestionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener,
    EasyPermission.PermissionCallback, LiveCourseEvaluationView.OnEvaluationFinishListener, DialogInterface {



    override fun getLayoutResId(): Int {
        return R.layout.newlive_activity_newgrouplive
    }

    override fun createPresenter(): NewLiveGroupLiveActPresenter {
        return NewLiveGroupLiveActPresenter()
    }

    /**
     * Lazy, so one instance per activity is created on first use and then reused.
     */
    private val mInputChatFrag: ChatSendFragDialog by lazy {
       ChatSendFragDialog()
    }

    private val mExitRoomFragDialog: ExitRoomFragDialog by lazy {
        ExitRoomFragDialog()
    }

    private val mNewFragDialog: NewFragDialog by lazy {
        NewFragDialog()
    }


    private val mMarkTipPopupWindow: MarkQuestionPopupWindow by lazy {
        // Takes the context available at first access, not at construction of the activity.
        MarkQuestionPopupWindow(context)
    }

    private val mInteractionQuestionRefreshPopup: InteractionQuestionRefreshPopup by lazy {
        InteractionQuestionRefreshPopup(context)
    }


    /**
     * 切换房间动画是否正在展示
     */
    private var switchRoomShowing: Boolean = false

    private val mClipBitmapUtils: ClipBitmapUtils by lazy {
        ClipBitmapUtils()
    }

    internal val mVideoResolutionDialogFrag: VideoResolutionDialogFragment by lazy {
       VideoResolutionDialogFragment()
    }

    private var loginService: ILoginService? = null

    /**
     * 检测网络的广播
     */
     var netReceiver: NetWorkChangeReceiver? = null

    /**
     * 是否有网络
     */
    private var isNetworkConnection: Boolean = false

   private var isCreatevoiceEngine: Boolean = false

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

    private var isFirstFrameReceiverTimeOut: Boolean = false


    private val mHandsUpSpeakController: HandsUpSpeakController by lazy {
        HandsUpSpeakController()
    }

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gsLiveJoinParm: GslLiveJoinParam

    private var liveEvaView: LiveCourseEvaluationView? = null

    /**
     * Created with the activity. Tasks submitted here run one at a time, in submission order.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()


    var lianMaiHeight = 0
    /**
     * Two-element array, starting at 0, 0.
     */
    var lianMaiLocation = IntArray(2)


    /**
     * 是否可以出键盘
     */
    private var windowHasFocus: Boolean = false

    /**
     * 是否是主动打开互动框
     */
    var isFromBtnClick: Boolean = false


    var groupLessonDialogFragment: GroupLessonDialogFragment? = null
    private var microDialog: BaseConfirmDialogFragment? = null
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
        // Built on first access only, so these values are a snapshot of RoomModel at that moment.
        // Any missing link in a ?. chain stores null under its key.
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
        // The web view comes from the shared preload cache and is requested with this activity.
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



    /**
     * Reports the like count, then re-posts itself on mHandler every timeInterval ms, e.g. 3000
     * gives one report about every 3 s. The interval is read again on each run, so a change takes
     * effect on the next cycle.
     */
    private val likeCountStartRunnable: Runnable = object : Runnable {
        override fun run() {
            Log.d("tag", "timeInterval = " + RoomModel.getInstance().timeInterval);
            presenter.reqPraiseLikeCount()
            // A zero interval ends the timer chain instead of re-posting with no delay. Otherwise
            // the handler would run this report again right away, over and over.
            if (RoomModel.getInstance().timeInterval == 0L) {
                // 设置了间隔0，那么久是每次点击都埋点 一直都是间隔0
                isClickLikeReport = true
                return;
            }
            // Clears per-click mode, so a nonzero interval restores timer reporting.
            isClickLikeReport = false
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

    private var filter: IntentFilter? = null


    private val showCloseBtnRunnable = Runnable {
        // The explicit label refers to the activity, not to the Runnable.
        val act = this@NewLiveGroupLiveActivity
        Log.d("quicklyExit", "Runnable")
        runShowCloseBtn(act)
    }


}
