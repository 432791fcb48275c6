/*
 * Plays back a recorded group class as a main teacher video made of one or more consecutive media
 * segments, plus an optional secondary video that is muted and kept aligned with the main one. The
 * presenter pushes data in through the LivePlayBackContract view methods: segment lists, secondary
 * media, interaction ticks, question points, chat messages and interaction signals. The activity
 * creates NewGroupVideoView instances and wires their listeners to the shared
 * NewGroupMediaController and the global playback timer, then swaps fragments in flInteraction for
 * votes, red packets, spoken evaluation, dialog questions and a web answer page. Network changes
 * come from a receiver that is registered in onResume and unregistered in onPause. exit() reports
 * progress, finishes the activity and releases every view and helper.
 */
package com.soldador.newgrouplive.ui.activity

import android.Manifest
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.soldador.apppay.PayTest
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.LivePlayBackContract
import com.soldador.newgrouplive.presenter.NewGroupPlayBackActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.receiver.NetWorkChangeReceiver
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.ui.activity.helper.playback.PlayBackBigClassLayoutHelper
import com.soldador.newgrouplive.ui.activity.helper.playback.PlayBackSmallClassLayoutHelper
import com.soldador.newgrouplive.ui.dialog.BaseConfirmDialogFragment
import com.soldador.newgrouplive.ui.dialog.ExitRoomFragDialog
import com.soldador.newgrouplive.ui.dialog.ExploreCompleteFragDialog
import com.soldador.newgrouplive.ui.dialog.NewFragDialog
import com.soldador.newgrouplive.ui.dialog.VideoResolutionDialogFragment
import com.soldador.newgrouplive.ui.dialog.VideoSpeedDialogFragment
import com.soldador.newgrouplive.ui.dialog.VideoStreamSwitchDialogFragment
import com.soldador.newgrouplive.ui.extension.PushCourseContainer
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.NewInteractionAnswerFragment
import com.soldador.newgrouplive.ui.interaction.englishdialog.EnglishDialogFragment
import com.soldador.newgrouplive.ui.interaction.evaluate.EnglishEvaluateFragment
import com.soldador.newgrouplive.ui.interaction.js.inter.InteractionJsCallBack
import com.soldador.newgrouplive.ui.interaction.redpkg.InteractionRedPkgFragment
import com.soldador.newgrouplive.ui.interaction.vote.BaseInteractionVoteFragment
import com.soldador.newgrouplive.ui.interaction.vote.InteractionVoteFragment
import com.soldador.newgrouplive.ui.room.adapter.InteractionAdapter
import com.soldador.newgrouplive.ui.room.adapter.QuestionListAdapter
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.PlayBackClassCover
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupMediaController
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupPlaybackMediaToolBar
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupSubMediaController
import com.soldador.newgrouplive.ui.room.videocontrol.PlaybackSeekBar
import com.soldador.newgrouplive.ui.room.videocontrol.videoview.NewGroupBaseVideoView
import com.soldador.newgrouplive.ui.room.videocontrol.videoview.NewGroupVideoView
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.utils.ClipBitmapUtils
import com.soldador.newgrouplive.utils.EyeViewUtils
import com.soldador.newgrouplive.utils.LinearItemDecoration
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.PreloadPathUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.studycenter.utils.StudyCenterUtils
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.soldador.weex.hy.GSHybridCallback
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.constant.GslRoomModeType
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.solvadex.InitBaseLib
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.utils.FileUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.dalnora.builder.GSConstants
import com.brararel.base.STBaseConfigManager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.model.Response

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the presenter's view contract, the network callback from NetWorkChangeReceiver, and
 * the action and JS callbacks of the interaction fragments. Much of its state is shared between
 * these callbacks: segment index, saved positions, error codes and the isInteraction flag.
 */
class NewLiveGroupPlayBackActivity : BaseLiveCommonActivity<NewGroupPlayBackActPresenter>(),
    LivePlayBackContract.IView, NetStateInterface, BaseInteractionFragment.OnInteractionActionListener,
    InteractionJsCallBack {

    /**
     * Set when the user cancels a network dialog. The next wifi event in onNetStateChange restarts
     * the playback timer and clears it, and onResume also clears it.
     */
    private var isCancelClick: Boolean  = false
    /**
     * Counts the non-wifi dialogs shown since the last onResume, which resets it to 0.
     * onNetStateChange only shows a dialog while it is 0.
     */
    private var mCount = 0

    /**
     * A new filter is built and registered with a new receiver on every onResume.
     */
    private var filter: IntentFilter? = null
    /**
     * 网络监听广播
     */
    private var netReceiver: NetWorkChangeReceiver? = null
    //主视频的id
    private var mMainVideoIndex = 0
    //用于seek时判断是否相差1.5s
    private var mMainVideoCurrentPosition: Long = 0
    /**
     * The media last handed to addSubVideo. Its start and end times bound the window in which the
     * secondary video is kept aligned, and getCurrentSubMedia returns it to the presenter.
     */
    private var mCurrentSubMedia:IGslPlaybackMedia?= null
    //用于seek时判断是否相差1.5s
    private var mSubVideoCurrentPosition: Long = 0
    /**
     * The last error code from the secondary video's play-error listener. When it equals 20001,
     * refreshVideo reloads mSubVideoUrl and the next prepare seeks back to
     * mSubVideoCurrentPosition and then resets it to 0.
     */
    private var mSubVideoErrorReason = 0
    /**
     * The same as mSubVideoErrorReason, but for the main video. It is read by refreshVideo and by
     * the third branch of the main prepared listener.
     */
    private var mMainVideoErrorReason = 0
    /**
     * The play URL of the current secondary media, kept so refreshVideo can reload it after an
     * error.
     */
    private var mSubVideoUrl = ""
    private var questionAdapter: QuestionListAdapter? = null
    /**
     * null means the question points have not arrived, and openQuestionList then shows the error
     * view. An empty list shows the empty view. setQuestionPointList creates it on its first
     * non-null call.
     */
    private var mQuestionList: MutableList<Pair<String, Long>>? = null
    private var interactionAdapter: InteractionAdapter? = null
    /**
     * True while an interaction overlay is meant to be on screen. While true, dispatchTouchEvent
     * stops forwarding touches to the toolbar. After the record permission is granted, this value
     * is passed back into dispatchInteraction.
     */
    private var isInteraction = false
    //是否有网络连接
    private var isNetworkConnect: Boolean? = true
    /**
     * Wall-clock time of the last alignment seek of the secondary video. Seeks closer than 5000 ms
     * to it are skipped.
     */
    private var lastSeekTime: Long = 0

    /**
     * 主视频list
     */
    private var mMainMediaList: List<IGslPlaybackMedia> = ArrayList()

    /**
     * Created once by addMainVideo with all main listeners bound. Later calls only change its
     * path, and exit() destroys it.
     */
    internal var mMainVideoView: NewGroupVideoView? = null

    /**
     * Created once by addSubVideo and reused for every later secondary media.
     */
    internal var mSubVideoView: NewGroupVideoView? = null

    /**
     * Each dialog fragment is created lazily and reused on every open. openSwitchVideoSpeed checks
     * isAdded so a second tap does not show it twice.
     */
    internal val mVideoResolutionDialogFragment: VideoResolutionDialogFragment by lazy {
        VideoResolutionDialogFragment()
    }

    internal val mVideoStreamSwitchDialogFragment: VideoStreamSwitchDialogFragment by lazy {
        VideoStreamSwitchDialogFragment()
    }

    internal val mVideoSpeedDialogFragment: VideoSpeedDialogFragment by lazy {
        VideoSpeedDialogFragment()
    }

    /**
     * Each tag is passed to findFragmentByTag, so a fragment already in the manager is shown again
     * instead of being added twice.
     */
    private val TAG_NewInteractionAnswerFragment = "New_InteractionAnswerFragment"

    /**
     * Given this activity as its WebView host and JS callback in initView, before any interaction
     * can be shown.
     */
    private val mNewInteractionAnswerFragment: NewInteractionAnswerFragment by lazy {
        NewInteractionAnswerFragment()
    }
    /**
     * Local html entry of the answer page. x5WebView loads it when neither online homework nor
     * source "4" applies.
     */
    private val mInteractionUrl: String by lazy {
        FileUtil.getHtmlPath("tol", "index.html")
    }

    /**
     * Reused for both the start signal and the result signal in handleVote.
     */
    private val mVoteFragment: InteractionVoteFragment by lazy {
        InteractionVoteFragment()
    }
    private val TAG_InteractionVoteFragment = "InteractionVoteFragment"

    /**
     * Receives red packet data in handleRegPkg; stopInteraction(3) hides it.
     */
    private val mRedPkgFragment: InteractionRedPkgFragment by lazy {
        InteractionRedPkgFragment()
    }
    private val TAG_InteractionRedPkgFragment = "InteractionRedPkgFragment"

    //口语评测
    protected val mEngEvaluateFragment: EnglishEvaluateFragment by lazy { EnglishEvaluateFragment() }
    /**
     * Tag under which the spoken evaluation fragment is added by showEnglishEvaluate and
     * dispatchInteraction, and hidden by stopInteraction(21).
     */
    protected val TAG_InteractionEngEvaluateFragment = "InteractionEngEvaluateFragment"

    //英语对话
    protected val mEnglishDialogFragment: EnglishDialogFragment by lazy {
        EnglishDialogFragment()
    }
    /**
     * Tag for the dialog-question fragment, which initEnglishDialogFragment adds and
     * stopInteraction(22) hides.
     */
    protected val TAG_InteractionEnglishDialogFragment = "InteractionEnglishDialogFragment"

    /**
     * Exit confirmation used when the room mode is big class.
     */
    private val mExitRoomFragDialog: ExitRoomFragDialog by lazy {
        ExitRoomFragDialog()
    }

    private val mExpCompCoinDialog: ExploreCompleteFragDialog by lazy {
        ExploreCompleteFragDialog()
    }

    /**
     * Created lazily.
     */
    private val mMsPlusExitGoldDialog: BaseConfirmDialogFragment by lazy {
        BaseConfirmDialogFragment()
    }

    /**
     * Shared by the small class exit dialog and the small class network dialog. Both check
     * isAdded, so while one is showing the other is not shown.
     */
    private val mPlayBackNewFragDialog: NewFragDialog by lazy {
        NewFragDialog()
    }

    /**
     * Only one of the two layout helpers gets init() in initView, chosen by the room mode at that
     * time. setRoomStyle later calls into the helper matching the current mode.
     */
    private val smallClassLayoutHelper: PlayBackSmallClassLayoutHelper by lazy {
        PlayBackSmallClassLayoutHelper()
    }

    private val bigClassLayoutHelper: PlayBackBigClassLayoutHelper by lazy {
        PlayBackBigClassLayoutHelper()
    }

    /**
     * Supplies the clipped small class background in setSmallClassBg and is released in exit().
     */
    private val mPbClipBitmapUtils : ClipBitmapUtils by lazy {
        ClipBitmapUtils()
    }


    /**
     * Captured in initView. setSmallClassLayoutParam dereferences this and
     * mainTeacherContainerParam with !!, so the layout must give both views
     * RelativeLayout.LayoutParams.
     */
    private var mainTeacherParam: RelativeLayout.LayoutParams? = null

    private var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null

    /**
     * Its margins are rewritten by setSmallClassLayoutParam so the cover is centred over the main
     * teacher area.
     */
    private var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null

    /**
     * Time of the last ban toast in onDragSeekBan. Bans within 300 ms of it are dropped, so one
     * drag shows at most one toast.
     */
    private var lastStopTrackingMs: Long = 0


    override fun exitVoiceEngine() {
        super.exitVoiceEngine()
    }

    /**
     * @param isMute 是否禁音
     */
    override fun takePhotoMuteVideo(isMute: Boolean) {
        super.takePhotoMuteVideo(isMute)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the ReportLog watch. It is stopped in onPause when the activity is finishing, and
        // in exit().
        ReportLog.startWatch()
    }

    override fun getLayoutResId() = R.layout.newlive_activity_newgroup_newplayback

    override fun createPresenter(): NewGroupPlayBackActPresenter {
        return NewGroupPlayBackActPresenter()
    }

    /**
     * 监听网络状态
     */
    override fun onResume() {
        super.onResume()
        mCount = 0
        isCancelClick = false
        netReceiver = NetWorkChangeReceiver()
        filter = IntentFilter()
        filter?.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registration must come before setNetStateEvent so the receiver exists; events from it
        // then reach onNetStateChange.
        registerReceiver(netReceiver, filter)
        netReceiver?.setNetStateEvent(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume. The receiver is not set to null here, and
        // onResume replaces it with a new one.
        netReceiver?.let {
            unregisterReceiver(netReceiver)
        }
        if (isFinishing) {
            ReportLog.stopWatch()
        }
    }

    /**
     * Forces landscape with the status bar hidden, keeps the screen on (exit() clears that flag),
     * starts the TimerManage singleton and sets up voice evaluation. initData calls it after
     * asking the presenter for data.
     */
    private fun preLoad() {
        PolyvScreenUtils.setLandscape(this)
        PolyvScreenUtils.hideStatusBar(this)
        mRootView.setBackgroundResource(R.drawable.newlive_shape_default_bg1)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        TimerManage.getInstance().start()

        RoomModel.getInstance().initVoiceEvaluate(mContext)
    }


    /**
     * Caches views and layout params and hands the containers to the layout helper that matches
     * the current room mode. Clicks on the fl_rv panel close it (see onClick).
     */
    override fun initView() {
        findViewById<FrameLayout>(R.id.fl_rv)?.setOnClickListener(this)
        mNewInteractionAnswerFragment.setWebView(this,this)
        mainTeacherParam = findViewById<RelativeLayout>(R.id.mainTeacher)?.layoutParams as? RelativeLayout.LayoutParams
        mainTeacherContainerParam =
            findViewById<FrameLayout>(R.id.mainTeacherContainer)?.layoutParams as? RelativeLayout.LayoutParams
        teacherCoverContainerParam =
            findViewById<PlayBackClassCover>(R.id.teacherCoverContainer)?.layoutParams as? RelativeLayout.LayoutParams
        // The helper chosen here is the only one initialised. If the mode later changes,
        // setRoomStyle calls the other helper's methods on a helper whose init was not called
        // here.
        if (!RoomModel.getInstance().getRoomMode().isBigClass()) {
            smallClassLayoutHelper.init(
                mContext,
                findViewById(R.id.mVideoContainer),
                findViewById(R.id.leftContainer),
                findViewById(R.id.mainTeacher),
                findViewById(R.id.mainTeacherContainer),
                findViewById(R.id.teacherCoverContainer),
                findViewById(R.id.rightTopContainer),
                findViewById(R.id.assistantTeacherContainer),
                findViewById(R.id.assistantTeacherBorder),
                findViewById(R.id.rightChatContainer)
            )
        } else {
            bigClassLayoutHelper.init(
                mContext,
                findViewById(R.id.mVideoContainer),
                findViewById(R.id.leftContainer),
                findViewById(R.id.mainTeacher),
                findViewById(R.id.mainTeacherContainer),
                findViewById(R.id.teacherCoverContainer),
                findViewById(R.id.rightTopContainer),
                findViewById(R.id.assistantTeacherContainer),
                findViewById(R.id.assistantTeacherBorder),
                findViewById(R.id.rightChatContainer)
            )
        }
    }

    /**
     * Starts the data load first: MsPlus rooms call getVideoInit, others call initFun. The
     * presenter answers later through addMainVideo, setTicks and setQuestionPointList. Local lists
     * are cleared, then layout and listeners are set up.
     */
    override fun initData() {
        if (RoomModel.getInstance().isMsPlus()) {
            presenter.getVideoInit()
        } else {
            presenter.initFun()
        }
        // mQuestionList is still null on a fresh start, so this only clears when an earlier load
        // created it.
        mQuestionList?.clear()
        mInteractionList.clear()
        preLoad()

        setRoomStyle()


        initListener()
    }

    /**
     * Binds click handling for the room-mode and evaluation buttons, the course and pay buttons,
     * and the question reload text. It also installs the toolbar callbacks, which open the dialogs
     * and the interaction or question side panel.
     */
    private fun initListener() {
        findViewById<Button>(R.id.mRoomStyle).setOnClickListener(this)
        findViewById<Button>(R.id.testVote).setOnClickListener(this)
        findViewById<Button>(R.id.mSpliteScreenStyle).setOnClickListener(this)
        findViewById<Button>(R.id.ply_english_evaluate).setOnClickListener(this)
        findViewById<Button>(R.id.bt_test_push_course).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reload_question)?.setOnClickListener(this)
        findViewById<Button>(R.id.apppay)?.setOnClickListener(this)
        // Every dialog-opening callback calls hideNow first, so the toolbar is not left on top of
        // the dialog.
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.setOnItemClickListener(object :NewGroupPlaybackMediaToolBar.OnItemClickListener{
            override fun onBackLiveRoom() {
                showExitPlayBackDialog()
            }

            override fun onRefreshLiveRoom() {
                // Sends click code XSD_428, then reloads whichever video last failed with error
                // 20001.
                collectClickEvent(
                    "XSD_428",
                    StatisticsParamsUtil.getInstance().defaultStatisticsParams
                )
                refreshVideo()
            }

            /**
             * 打开切换清晰度
             */
            override fun openSwitchResolution() {
                findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.hideNow()
                mVideoResolutionDialogFragment.show(supportFragmentManager, "VideoResolutionDialogFragment")
                // The callback is set after show on every open, so each open gets a new
                // PlayBackSwitchResolutionCallBack bound to this activity.
                mVideoResolutionDialogFragment.setSwitchVideoResolutionCallBack(
                    PlayBackSwitchResolutionCallBack(this@NewLiveGroupPlayBackActivity)
                )
            }


            override fun openSwitchPlayBackStream(vSwitchStream: View?) {
                findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.hideNow()
                mVideoStreamSwitchDialogFragment.show(supportFragmentManager, "VideoStreamSwitchDialogFragment")
                mVideoStreamSwitchDialogFragment.setSwitchVideoStreamCallBack(
                    object : VideoStreamSwitchDialogFragment.SwitchVideoStreamCallBack {
                        override fun switchVideoStream(isMainTeacherStream: Boolean) {
                            // The stream button is selected while the secondary (non-main-teacher)
                            // stream is active.
                            vSwitchStream?.isSelected = !isMainTeacherStream
                            setVideoStream(isMainTeacherStream)
                        }
                    }
                )
            }

            /**
             * 打开切换播放速度
             */
            override fun openSwitchVideoSpeed(tvSpeed: TextView) {
                findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.hideNow()
                // Skips both show and callback setup if the dialog is already added, so repeated
                // taps do nothing while it is open.
                if (!mVideoSpeedDialogFragment.isAdded) {
                    mVideoSpeedDialogFragment.show(supportFragmentManager, "VideoSpeedDialogFragment")
                    mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(
                        PlayBackSwitchSpeedCallBack(this@NewLiveGroupPlayBackActivity, tvSpeed)
                    )
                }
            }


            override fun switchProtectEye(isOpen: Boolean) {
                // Applies or removes the eye-protection overlay on rootContainer.
                EyeViewUtils.getInstance()?.openEye(
                    isOpen, mContext, findViewById<RelativeLayout>(R.id.rootContainer)
                )
            }

            /**
             * 打开互动列表
             */
            override fun openInteractionList() {

                findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.hideNow()
                // Builds click report code 1334 with an empty parameter map.
                val map = LinkedHashMap<String, Any>()
                val reportData = NewGroupLiveReportUtil.getInstance().genInteractionClickReportData(1334, map)
                collectClickEvent(reportData[0], reportData[1])
                // mShowAction slides the panel in from one full width to the right. The visibility
                // change after it makes the panel take part in touch handling, and
                // dispatchTouchEvent stops feeding the toolbar.
                mShowAction.setDuration(500)
                this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(R.id.fl_rv)?.startAnimation(mShowAction)
                this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(R.id.fl_rv).visibility = View.VISIBLE
                // An empty tick list shows the tip instead of the list. The question list is
                // hidden, so only one of the two lists is visible in the panel.
                if (mInteractionList.isEmpty()) {
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_interaction_tip)?.visibility = View.VISIBLE
                    this@NewLiveGroupPlayBackActivity.findViewById<RecyclerView>(R.id.rv_interaction)?.visibility = View.GONE
                } else {
                    this@NewLiveGroupPlayBackActivity.findViewById<RecyclerView>(R.id.rv_interaction)?.visibility = View.VISIBLE
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_interaction_tip)?.visibility = View.GONE
                }
                this@NewLiveGroupPlayBackActivity.findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.GONE
            }

            /**
             * 打开知识点列表
             */
            override fun openQuestionList() {

                findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.hideNow()
                val map = LinkedHashMap<String, Any>()
                // Same flow as openInteractionList, but with report code 1333.
                val reportData = NewGroupLiveReportUtil.getInstance().genInteractionClickReportData(1333, map)
                collectClickEvent(reportData[0], reportData[1])

                mShowAction.setDuration(500)
                this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(R.id.fl_rv)?.startAnimation(mShowAction)
                this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(R.id.fl_rv)?.visibility = View.VISIBLE
                // There are three states. null means not loaded and shows the error view, whose
                // reload text calls getQuestionPointList. Empty shows the empty view. Any items
                // show the list.
                if (mQuestionList == null) {
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_question_empty)?.visibility = View.GONE
                    this@NewLiveGroupPlayBackActivity.findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.GONE
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_question_error)?.visibility = View.VISIBLE
                } else if (mQuestionList?.isEmpty() == true) {
                    this@NewLiveGroupPlayBackActivity.findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.GONE
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_question_error)?.visibility = View.GONE
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_question_empty)?.visibility = View.VISIBLE
                } else {
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_question_error)?.visibility = View.GONE
                    this@NewLiveGroupPlayBackActivity.findViewById<LinearLayout>(R.id.ll_question_empty)?.visibility = View.GONE
                    this@NewLiveGroupPlayBackActivity.findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * Switches which room's playback drives the shared timer. The main-teacher stream reads the
     * parent room info and list, the other stream reads the current room's. siteLive is set from
     * the room type (SIT gives true, STAND gives false, other types leave it as is), then the
     * layout is restyled.
     */
    internal fun setVideoStream(isMainTeacherStream : Boolean) {
        if (isMainTeacherStream) {
            RoomModel.getInstance().setMainTeacherStream(true)
            when (GslRoomManager.getInstance().getParentRoomInfo().type) {
                GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_SIT -> RoomModel.getInstance().setSiteLive(true)
                GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_STAND -> RoomModel.getInstance().setSiteLive(false)
                else -> {}
            }

            // first() throws if the playback list is empty, so this needs at least one playback
            // loaded.
            val playback = IGslPlaybackManager.getParentRoomPlaybackList().first()
            IGslPlaybackManager.getPlaybackTimer()?.setPlayback(playback)

        } else {
            RoomModel.getInstance().setMainTeacherStream(false)
            when (GslRoomManager.getInstance().getRoomInfo().type) {
                GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_SIT -> RoomModel.getInstance().setSiteLive(true)
                GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_STAND -> RoomModel.getInstance().setSiteLive(false)
                else -> {}
            }
            val playback = IGslPlaybackManager.getPlaybackList().first()
            IGslPlaybackManager.getPlaybackTimer()?.setPlayback(playback)
        }
        setRoomStyle()
    }

    /**
     * Handles the panel, reload, mode, evaluation, course and pay controls. The panel close path
     * (fl_rv) is also called directly by other methods to dismiss the side panel.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.mRoomStyle -> {
                // Toggles the selection. Only the selected state relabels the button and sets
                // SMALL_CLASS; deselecting changes nothing before setRoomStyle runs.
                findViewById<Button>(R.id.mRoomStyle).apply {
                    this.isSelected = !this.isSelected
                    if (isSelected) {
                        this.text = "小班"
                        RoomModel.getInstance().setRoomMode(Mode.SMALL_CLASS)
                    }
                }
                setRoomStyle()
            }

            R.id.testVote -> {
                // Builds a signal of type 1000007 with an empty body and routes it through
                // handleRegPkg, the same path a real signal of that type takes.
                val signalMessage =
                    GslSignalMessage<InteractionSignalMsg>(1000007)
                signalMessage.body = InteractionSignalMsg()
                this.handleRegPkg(signalMessage)
            }

            R.id.mSpliteScreenStyle -> {
                // Selected gives split screen (siteLive false); deselected gives full screen
                // (siteLive true). setRoomStyle then applies the layout for the new value.
                findViewById<Button>(R.id.mSpliteScreenStyle).apply {
                    this.isSelected = !this.isSelected
                    if (isSelected) {
                        this.text = "分屏"
                        RoomModel.getInstance().setSiteLive(false)
                    } else {
                        this.text = "全屏"
                        RoomModel.getInstance().setSiteLive(true)
                    }
                }
                setRoomStyle()
            }

            R.id.ply_english_evaluate -> {
                findViewById<Button>(R.id.ply_english_evaluate).apply {
                    this.isSelected = !this.isSelected
                    if (isSelected) {
                        // The label changes to the stop text after 2000 ms, while the fragment is
                        // shown at once by showEnglishEvaluate(true).
                        this.postDelayed({
                            this@NewLiveGroupPlayBackActivity.findViewById<Button>(R.id.ply_english_evaluate)
                                .apply {
                                    this.text = "停止答题"
                                }
                        }, 2000)
                        showEnglishEvaluate(true)
                    } else {
                        // Deselecting clears isInteraction, so the toolbar gets touches again, and
                        // hides the evaluation fragment.
                        this@NewLiveGroupPlayBackActivity.isInteraction = false
                        this@NewLiveGroupPlayBackActivity.findViewById<Button>(R.id.ply_english_evaluate)
                            .apply {
                                this.text = "开始答题"
                            }
                        showEnglishEvaluate(false)
                    }
                }
            }

            R.id.bt_test_push_course -> {
                // Fills a CourseCardInfo with a fixed price and mall URL, then shows the
                // push-course container with it.
                val courseCardInfo = CourseCardInfo()
                courseCardInfo.setPrice("1111")
                courseCardInfo.setMallUrl("https://mall.example/h5-app-live/index.html?code=COURSE_CODE")
                findViewById<PushCourseContainer>(R.id.push_course_model).visibility =
                    View.VISIBLE
                findViewById<PushCourseContainer>(R.id.push_course_model)
                    .pushData(courseCardInfo)
            }

            R.id.tv_reload_question -> {
                presenter.getQuestionPointList()
            }

            R.id.fl_rv -> {
                // Closes the side panel: mHiddenAction slides it out to the right, and every list
                // and state view inside it is hidden so the next open starts from a known state.
                mHiddenAction.setDuration(500)
                v?.startAnimation(mHiddenAction)
                v?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_interaction)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_interaction_tip)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_question_empty)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_question_error)?.visibility = View.GONE
            }

            R.id.apppay -> {

                var oPayParam =
                    "alipay_sdk=alipay-sdk-java-3.6.0.ALL&app_auth_token=APP_AUTH_TOKEN&app_id=APP_ID&biz_content=%7B%22extend_params%22%3A%7B%22sys_service_provider_id%22%3A%22SERVICE_PROVIDER_ID%22%7D%2C%22out_trade_no%22%3A%22C10012021030114182600029025%22%2C%22total_amount%22%3A%220.10%22%2C%22subject%22%3A%228090021030114161559752%22%2C%22timeout_express%22%3A%221m%22%2C%22body%22%3A%228090021030114161559752%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fnotify.example%2Fzfb%2Fcharge&sign=SIGNATURE&sign_type=RSA2&timestamp=2021-03-01+14%3A18%3A26&version=1.0"
                // Hands the fixed parameter string above and the value 2 to
                // PayTest.testPushCoursePaySdk.
                PayTest().testPushCoursePaySdk(this, 2, oPayParam)
            }
        }
    }

    /**
     * Shows or hides the evaluation fragment. If the tag lookup misses, it adds
     * mEngEvaluateFragment under its tag. The data from getEvaluateData is set on
     * mEngEvaluateFragment even when the found fragment is a different instance.
     */
    private fun showEnglishEvaluate(isShow: Boolean) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            val engEvaluateFragment: EnglishEvaluateFragment? =
                supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment) as? EnglishEvaluateFragment

            if (engEvaluateFragment != null) {
                transaction.show(engEvaluateFragment)
            } else {
                mEngEvaluateFragment.setActionListener(this)
                transaction.add(
                    R.id.flInteraction, mEngEvaluateFragment, TAG_InteractionEngEvaluateFragment
                ).show(mEngEvaluateFragment)
            }
            val evaluateData: VoiceEvaluateBean = getEvaluateData()
            mEngEvaluateFragment.setEvaluateData(evaluateData)
            transaction.commitAllowingStateLoss()
        } else {
            val engEvaluateFragment: EnglishEvaluateFragment? =
                supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment) as? EnglishEvaluateFragment
            // Hiding is only committed when the fragment exists; with nothing to hide, the
            // transaction is dropped.
            if (engEvaluateFragment != null) {
                transaction.hide(engEvaluateFragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }


    /**
     * 模拟口语评测数据
     */
    private fun getEvaluateData(): VoiceEvaluateBean {
        val bean = VoiceEvaluateBean()
        bean.recordUrl = "http://text.html"
        bean.textContent = "hello kid school good try again text"
        bean.evaluateType = "1"
        bean.topicSubType = "1"
        bean.followTime = "45"
        bean.context = this
        return bean
    }


    override fun showToast(msg: String?) {
        // Shows the message centred on the screen, through toastCenter.
        toastCenter(mContext, msg)
    }

    override fun seekMessageList(messages:ArrayList<MessageEntity>) {
        // Hands the chat list to the chat panel, which replaces its content for the seek target.
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.seekMessageList(messages)
    }

    /**
     * 获取拖动进度
     */
    override fun getSeekTimePosition(progress: Long): Long {
        if (!presenter.isUseNewVersion())//旧版本seek拿到的是相对时间
        {
            return progress + mMainMediaList[mMainVideoIndex].startTime
        }
        return progress//新版本seek拿到的是绝对时间戳
    }

    override fun sendChatMessage(data: MessageEntity) {
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.putMessage(data)
    }


    /**
     * While no interaction is active and the side panel is hidden, the toolbar sees every touch
     * first (so it can show or hide itself). The normal dispatch then runs in all cases.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!isInteraction && findViewById<FrameLayout>(R.id.fl_rv)?.visibility != View.VISIBLE) {
            findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar).dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Loads a new list of main segments. It resets the index, releases the old video, resets the
     * controller, gives the controller the summed duration and the resume position, then creates
     * or re-points the main video and places it in the container for the current split mode.
     */
    override fun addMainVideo(mediaList: List<IGslPlaybackMedia>) {
        mMainVideoIndex = 0
        mMainMediaList = mediaList
        (presenter as NewGroupPlayBackActPresenter).setMainMediaList(mediaList)
        mMainVideoView?.release()
        findViewById<NewGroupMediaController>(R.id.media_controller).recycler()
        // An empty list leaves the controller reset and no video loaded.
        if (mMainMediaList.isEmpty()) return

        var totalTime = 0
        // Segment durations are summed into an Int, e.g. 600000 and 300000 give a total of 900000.
        mMainMediaList.forEach {
            totalTime += it.duration.toInt()
        }
        findViewById<NewGroupMediaController>(R.id.media_controller).setTotalDuration(totalTime.toLong())
        findViewById<NewGroupMediaController>(R.id.media_controller).setMediaList(mMainMediaList)
        // lastWatchPosition is scaled by 1000 before it is compared with the total. Resume only
        // happens if more than 2000 remains. With total 900000: position 120 gives 120000 and
        // resumes there, while position 899 gives 899000, leaves 1000 and starts from 0.
        val lastWatchTime = (presenter.videoInitData?.lastWatchPosition ?: 0) * 1000
        if (totalTime.toLong() - lastWatchTime > 2000) {
            findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition = lastWatchTime
        }else {
            findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition = 0
        }

        // The listeners are bound before the first setVideoPath so the prepared callback for the
        // first segment is caught. Later calls reuse the same view and only change the path.
        if (mMainVideoView == null) {
            mMainVideoView = NewGroupVideoView(this)
            mMainVideoView?.let {
                it.initMainVideoLoadingStyle()
                it.setDisableScreenCAP(this)
                bindOnPreparedListener()
                bindOnPlayPauseListener()
                bindOnCompletionListener()
                bindOnPlayingProgressListener()
                bindOnVideoStatusListener()
                bindOnVideoPlayErrorListener()
                bindOnVideoTimeoutListener()
                bindOnVideoCallBackListener()
                bindOnVideoDragSeekListener()
                it.setVideoPath(mMainMediaList[mMainVideoIndex].playUrl)
            }
        } else {
            mMainVideoView?.setVideoPath(mMainMediaList[mMainVideoIndex].playUrl)
        }
        // The controller and its limits are set again on every call, because the total duration
        // and max watch position change with each new list.
        mMainVideoView?.mediaCtrl = findViewById<NewGroupMediaController>(R.id.media_controller)
        mMainVideoView?.setMediaController(findViewById<NewGroupMediaController>(R.id.media_controller))
        mMainVideoView?.setMaxDuration(findViewById<NewGroupMediaController>(R.id.media_controller).getTotalDuration())
        // maxWatchPosition is scaled by 1000 in the same way as lastWatchPosition.
        findViewById<NewGroupMediaController>(R.id.media_controller).maxTimeWatchDuration =
            (presenter.videoInitData?.maxWatchPosition ?: 0) * 1000
        // 主视频设置拖动策略
        findViewById<NewGroupMediaController>(R.id.media_controller).dragSeekStrategy = 0

        // In split mode the main video goes into the assistant container, and mainTeacher is
        // emptied for the secondary video. In full mode it takes mainTeacher, and the secondary
        // video is paused because it has just been removed from there.
        if (RoomModel.getInstance().getSiteLive()) {
            findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.assistantTeacherContainer).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.assistantTeacherContainer).removeAllViews()

            if(findViewById<RelativeLayout>(R.id.mainTeacher).childCount != 0){
                findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            }
            findViewById<RelativeLayout>(R.id.assistantTeacherContainer).addView(mMainVideoView)
        } else {
            mMainVideoView?.seekEnabled = true
            findViewById<PlayBackClassCover>(R.id.teacherCoverContainer).visibility =
                View.GONE
            if (findViewById<RelativeLayout>(R.id.assistantTeacherContainer).childCount != 0) {
                findViewById<RelativeLayout>(R.id.assistantTeacherContainer).removeAllViews()
            }
            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            mSubVideoView?.pause()
            findViewById<RelativeLayout>(R.id.mainTeacher).addView(mMainVideoView)
        }
    }

    /**
     * Shows a secondary media in mainTeacher. It does nothing after the main playback has
     * completed, so the secondary video is not restarted past the end.
     */
    override fun addSubVideo(playbackMedia: IGslPlaybackMedia) {
        if(findViewById<NewGroupMediaController>(R.id.media_controller)?.mIsPlayComplete == true) return
        mCurrentSubMedia = playbackMedia
        // apply returns playUrl unchanged; its block only hides the teacher cover as a side
        // effect.
        mSubVideoUrl = playbackMedia.playUrl.apply {
            findViewById<PlayBackClassCover>(R.id.teacherCoverContainer).visibility = View.GONE
        }
        // On first use, the view is created muted-on-prepare with its own sub controller and
        // listeners. It replaces whatever is in mainTeacher.
        if (mSubVideoView == null) {
            mSubVideoView = NewGroupVideoView(this)
            mSubVideoView?.initSubVideoLoadingStyle()
            mSubVideoView?.mediaCtrl = findViewById<NewGroupMediaController>(R.id.media_controller)
            mSubVideoView?.seekEnabled = true
            mSubVideoView?.setMaxDuration(findViewById<NewGroupMediaController>(R.id.media_controller).getTotalDuration())
            bindSubVideoListener()
            mSubVideoView?.setDisableScreenCAP(this)
            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            findViewById<RelativeLayout>(R.id.mainTeacher).addView(mSubVideoView)
            mSubVideoView?.setVideoPath(mSubVideoUrl)
        } else {
            // addMainVideo in full mode may have emptied mainTeacher, so the existing view is put
            // back before the new path is loaded.
            if(findViewById<RelativeLayout>(R.id.mainTeacher)?.childCount == 0){
                findViewById<RelativeLayout>(R.id.mainTeacher).addView(mSubVideoView)
            }
            mSubVideoView?.setVideoPath(mSubVideoUrl)
        }
    }

    /**
     * Called after the network comes back. Each video seeks to the last non-zero position its
     * progress listener saved, then starts.
     */
    fun disconnectionReplayVideo(){
        mMainVideoView?.apply {
            this.seekTo(mMainVideoCurrentPosition)
            this.start()
        }
        mSubVideoView?.apply {
            this.seekTo(mSubVideoCurrentPosition)
            this.start()
        }
    }

    /**
     * Only pauses. The view and mCurrentSubMedia stay, so the next addSubVideo reuses them.
     */
    override fun removeSubVideo(playbackMedia: IGslPlaybackMedia) {
        mSubVideoView?.pause()
    }

    override fun getCurrentSubMedia(): IGslPlaybackMedia? {
        return mCurrentSubMedia
    }

    /**
     * X offset from one full own width to 0, so the panel slides in from the right. mHiddenAction
     * runs the reverse.
     */
    private val mShowAction: TranslateAnimation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
    private val mHiddenAction: TranslateAnimation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
    /**
     * Backing list of the interaction adapter; openInteractionList reads it to choose between the
     * tip and the list.
     */
    private val mInteractionList: MutableList<PlaybackSeekBar.TickData> = ArrayList()
    /**
     * Replaces the ticks and builds a new adapter for them. An empty list returns before touching
     * the RecyclerView, so the previous adapter stays attached.
     */
    override fun setTicks(ticks: List<PlaybackSeekBar.TickData>) {
        mInteractionList.clear()
        mInteractionList.addAll(ticks)
        if (mInteractionList.isEmpty()) return

        interactionAdapter = InteractionAdapter(mInteractionList)
        findViewById<RecyclerView>(R.id.rv_interaction).apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = interactionAdapter
            addItemDecoration(LinearItemDecoration(ScreenDisplayUtil.dip2px(applicationContext, 8f), RecyclerView.VERTICAL))
        }
    }

    /**
     * Shows or hides the current interaction from the room status flag; a missing status counts as
     * hidden.
     */
    override fun lecturerExercise() {
        dispatchInteraction(RoomModel.getInstance().getRoomStatus()?.teacherRoomExerciseStatus ?: false)
    }

    /**
     * Applies the mode-specific layout first, then tells each cover, the chat panel and the
     * toolbar to restyle, so they read the layout just set.
     */
    private fun setRoomStyle() {
        if (RoomModel.getInstance().getRoomMode().isBigClass())
            setBigClassStyle()
        else
            setSmallClassStyle()

        findViewById<PlayBackClassCover>(R.id.teacherCoverContainer)?.setPlayBackStyle()
        findViewById<AssistantCover>(R.id.assistantTeacherCover)?.setPlayBackStyle()
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.setChatMessageStyle()
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.setPlayBackStyle()
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.setClassStyle()
    }

    /**
     * 大班样式
     */
    private fun setBigClassStyle() {
        // siteLive true gives the half-screen big class layout, false gives full screen. Both use
        // a black root background.
        if (RoomModel.getInstance().getSiteLive()) {
            bigClassLayoutHelper.setBigClassHalfScreen()
        } else {
            bigClassLayoutHelper.setBigClassFullScreen()
        }
        findViewById<RelativeLayout>(R.id.rootContainer)?.background = ColorDrawable(Color.BLACK)
    }


    /**
     * 小班样式
     */
    private fun setSmallClassStyle() {
        // Sets the background, makes the teacher frame and assistant border visible, restyles chat
        // and toolbar, then recalculates the cover margins.
        setSmallClassBg()

        findViewById<FrameLayout>(R.id.mainTeacherContainer)?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.assistantTeacherBorder)?.visibility = View.VISIBLE
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.setBackground()
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.setBackground()
        setSmallClassLayoutParam()
    }

    private fun setSmallClassBg() {
        // Uses the clipped drawable when ClipBitmapUtils returns one, and otherwise the plain
        // resource.
        val bgDrable = mPbClipBitmapUtils.getBgDrable(this,getBgDrawableId())
        findViewById<RelativeLayout>(R.id.rootContainer).background =
            bgDrable ?: ContextCompat.getDrawable(mContext, getBgDrawableId())

    }

    private fun getBgDrawableId(): Int {
        // Tablets get the pad variant of the class background.
        return if (ScreenDisplayUtil.isPad(mContext))
            R.drawable.newlive_default_class_pad
        else
            R.drawable.newlive_default_class
    }

    /**
     * 计算小班模式下布局
     */
    private fun setSmallClassLayoutParam() {
        // Half screen uses the 8dp rounded cover on mainTeacher and full screen the 12dp one. The
        // assistant container always gets the 8dp one.
        if (RoomModel.getInstance().getSiteLive()) {
            smallClassLayoutHelper.setSmallClassHalfScreen()
            findViewById<RelativeLayout>(R.id.mainTeacher).background =
                ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_8dp)
        } else {
            smallClassLayoutHelper.setSmallClassFullScreen()
            findViewById<RelativeLayout>(R.id.mainTeacher).background =
                ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_12dp)
        }
        findViewById<RelativeLayout>(R.id.assistantTeacherContainer).background =
            ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_8dp)

        // Extra gap converted from 0 dp; it is added to the main teacher size before the
        // difference is halved.
        val margin = ScreenDisplayUtil.dip2px(mContext, 0f)

        // Centres the cover inside the main teacher area: height 400 and container height 360 give
        // (400 + 0 - 360) / 2 = 20 on top and bottom. Width is handled the same way for left and
        // right.
        val verticalMargin =
            ((mainTeacherParam!!.height + margin) - mainTeacherContainerParam!!.height) / 2

        val horizontalMargin =
            ((mainTeacherParam!!.width + margin) - mainTeacherContainerParam!!.width) / 2
        teacherCoverContainerParam?.apply {
            topMargin = verticalMargin
            bottomMargin = verticalMargin
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
        }
    }

    /**
     * The back key and the toolbar back button both end up here. The dialog style follows the room
     * mode.
     */
    private fun showExitPlayBackDialog() {
        ReportLog.log(TAG, "弹出退出框")

        if (RoomModel.getInstance().getRoomMode().isBigClass()) {
            showBigclassDialog()
        } else {
            showSmallClassExitLiveDialog()
        }
    }

    private fun showBigclassDialog() {
        // The callback is set even when the dialog is already showing, so the newest callback is
        // the one that runs. Confirming sends XSD_432 and calls exit().
        if (!mExitRoomFragDialog.isAdded) {
            mExitRoomFragDialog.show(supportFragmentManager, "ExitRoomFragDialog")
        }
        mExitRoomFragDialog.setLiveEndCallBack(object : ExitRoomFragDialog.ExitRoomCallBack {
            override fun onExitRoom() {
                collectClickEvent(
                    "XSD_432",
                    StatisticsParamsUtil.getInstance().defaultStatisticsParams
                )
                ReportLog.log(TAG, "正常退出中学回放页面")
                exit()
            }
        })
    }

    protected fun showSmallClassExitLiveDialog() {
        // Texts and callback are only set when the dialog is not already added. Cancel just
        // dismisses; confirm sends XSD_432 and calls exit().
        if (!mPlayBackNewFragDialog.isAdded) {
            mPlayBackNewFragDialog.setTitleText(resources.getString(R.string.newlive_live_dialog_exit_hint)).setCancelText(resources.getString(R.string.newlive_live_dialog_cancel)).setConfirmText(resources.getString(R.string.newlive_live_dialog_confirm)).setLiveEndCallBack(object : NewFragDialog.ExitRoomCallBack {
                override fun onExitRoom() {
                    collectClickEvent(
                        "XSD_432",
                        StatisticsParamsUtil.getInstance().defaultStatisticsParams
                    )
                    ReportLog.log(TAG, "正常退出小学回放页面")
                    exit()
                }

                override fun onCancel() {
                    mPlayBackNewFragDialog.disDialog()
                }
            })

            mPlayBackNewFragDialog.show(supportFragmentManager, "showSmallClasspbExitLiveDialog")
        }
    }

    /**
     * The back key never finishes the activity directly; leaving always goes through a confirm
     * dialog and exit().
     */
    override fun onBackPressed() {
        showExitPlayBackDialog()
    }


    override fun setStatusBar() {
        // Hides the system bars through ImmersionBar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }


    /**
     * On each main segment's prepare, it syncs the index from the controller and starts the
     * controller timer. It then resumes from a pending seek position, or re-seeks after error
     * 20001, or starts the playback timer from 0. Only segment 0 registers the main media here;
     * the completion listener registers later segments.
     */
    private fun bindOnPreparedListener() {
        mMainVideoView?.setOnPreparedListener {
            findViewById<NewGroupMediaController>(R.id.media_controller).mIsPlayComplete = false
            mMainVideoIndex = findViewById<NewGroupMediaController>(R.id.media_controller).mMediaIndex
            findViewById<NewGroupMediaController>(R.id.media_controller).initTimer()
            if(mMainVideoIndex == 0){
                IGslPlaybackManager.getPlaybackTimer()?.setMainMedia(mMainMediaList[mMainVideoIndex])
            }
            // A pending resume position comes first. It is toasted, applied to both the video and
            // the timer, then cleared together with the next-video seek flag so it is used only
            // once.
            if (findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition != 0) {
                ToastUtil.showToast("上次观看至" + PolyvTimeUtils.generateTime(findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition.toLong()) + "，正在续播")
                mMainVideoView?.seekTo(findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition.toLong())
                IGslPlaybackManager.getPlaybackTimer()?.start()
                IGslPlaybackManager.getPlaybackTimer()?.seek(findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition.toLong())
                findViewById<NewGroupMediaController>(R.id.media_controller).mSeekPosition = 0
                findViewById<NewGroupMediaController>(R.id.media_controller).mIsSeekToNextVideo = false
            } else if (mMainVideoCurrentPosition != 0L && mMainVideoErrorReason == 20001) {
                mMainVideoErrorReason = 0
                mMainVideoView?.seekTo(mMainVideoCurrentPosition)
                IGslPlaybackManager.getPlaybackTimer()?.start()
                IGslPlaybackManager.getPlaybackTimer()?.seek(mMainVideoCurrentPosition)
            } else {
                IGslPlaybackManager.getPlaybackTimer()?.start()
                IGslPlaybackManager.getPlaybackTimer()?.seek(0)
            }
        }
    }

    /**
     * Pause and play of the main video are mirrored to the secondary video only when the
     * controller marks the action as user-made. The flag is then cleared, so each user action is
     * mirrored once. XSD_430 or XSD_429 is sent on every play or pause.
     */
    private fun bindOnPlayPauseListener() {
        mMainVideoView?.setOnPlayPauseListener(object : IPolyvOnPlayPauseListener {
            override fun onPlay() {
                if (findViewById<NewGroupMediaController>(R.id.media_controller).mOperateFromUser) {
                    mSubVideoView?.start()
                    findViewById<NewGroupMediaController>(R.id.media_controller).mOperateFromUser = false
                }

                collectClickEvent(
                    "XSD_430",
                    StatisticsParamsUtil.getInstance().defaultStatisticsParams
                )
            }

            override fun onPause() {
                if (findViewById<NewGroupMediaController>(R.id.media_controller).mOperateFromUser) {
                    mSubVideoView?.pause()
                    findViewById<NewGroupMediaController>(R.id.media_controller).mOperateFromUser = false
                }
                collectClickEvent(
                    "XSD_429",
                    StatisticsParamsUtil.getInstance().defaultStatisticsParams
                )

            }

            override fun onCompletion() {

            }
        })
    }


    /**
     * Saves the main position for reconnect and error recovery. A position of 0 is ignored, so a
     * reload does not overwrite the last real position.
     */
    private fun bindOnPlayingProgressListener() {
        findViewById<NewGroupMediaController>(R.id.media_controller).setOnPlayingProgressListener { progress, progressInfo ->
            if (progressInfo.position != 0L) {
                mMainVideoCurrentPosition = progressInfo.position
            }
            LogUtil.d("$TAG|progress=${progressInfo.progress}")

        }
    }

    /**
     * When a segment ends, the next one is loaded and the timer moves to it at 0. After the last
     * segment, playback is marked complete, the timer stops, the secondary video pauses, and
     * MsPlus rooms report the full duration with status 1.
     */
    private fun bindOnCompletionListener() {
        mMainVideoView?.setOnCompletionListener {
            NGLog.d("PolyvVideoView: ", "OnCompletion ")
            // The index is taken from the controller rather than the field, since seeking across
            // segments changes the controller's index.
            mMainVideoIndex = findViewById<NewGroupMediaController>(R.id.media_controller).mMediaIndex
            mMainVideoIndex++
            if (mMainVideoIndex <= mMainMediaList.size - 1) {
                findViewById<NewGroupMediaController>(R.id.media_controller).setMediaIndex(mMainVideoIndex)
                mMainVideoView?.setVideoPath(mMainMediaList[mMainVideoIndex].playUrl)
                findViewById<NewGroupMediaController>(R.id.media_controller).isSingleVideoPlayComplete = true
                IGslPlaybackManager.getPlaybackTimer()?.setMainMedia(mMainMediaList[mMainVideoIndex])
                IGslPlaybackManager.getPlaybackTimer()?.seek(0)
            } else {
                mMainVideoIndex = 0
                findViewById<NewGroupMediaController>(R.id.media_controller).mIsPlayComplete = true
                IGslPlaybackManager.getPlaybackTimer()?.stop()
                mSubVideoView?.pause()

                LogUtil.d("$TAG:播放完成执行uploadVideoReport")
                if (RoomModel.getInstance().isMsPlus()) {
                    // Status 1 is stored on the init data as well, so a later exit() reports the
                    // same status.
                    presenter.videoInitData?.status = 1
                    (presenter as NewGroupPlayBackActPresenter).uploadVideoReport(
                        findViewById<NewGroupMediaController>(R.id.media_controller).getTotalDuration().toInt(),
                        1
                    )
                }
            }

        }
    }

    private fun bindOnVideoStatusListener() {
        mMainVideoView?.setOnVideoStatusListener {
            NGLog.d("bindOnVideoStatusListener ", "" + it)
            // Codes below 60 are shown to the user as a status error; the rest are only logged.
            if (it < 60) {
                toastCenter("状态错误 $it")
            } else {
                LogUtil.d(String.format("状态正常 %d", it))
            }
        }
    }

    private fun bindOnVideoPlayErrorListener() {
        mMainVideoView?.setOnVideoPlayErrorListener {
            NGLog.d(TAG, "OnVideoPlayError $it")
            ReportLog.error(TAG, "OnVideoPlayError $it")
            // The error code is kept so refreshVideo and the prepared listener can act on 20001.
            this@NewLiveGroupPlayBackActivity.mMainVideoErrorReason = it

            // While disconnected, the error view stays hidden; onNetStateChange handles that state
            // and replays after reconnecting.
            if (this@NewLiveGroupPlayBackActivity.isNetworkConnect == true) {
                mMainVideoView?.showMainErrorView(true)
            }
            // Returns true to the video view.
            true
        }
    }

    private fun bindOnVideoTimeoutListener() {
        // Only logs and toasts; no retry or stream change happens here.
        mMainVideoView?.setOnVideoTimeoutListener { timeoutFlag, rate ->
            ReportLog.error(TAG, "OnVideoPlayTimeOut, try to switch network ")
            toastCenter("视频加载速度缓慢，请调整网络")
        }
    }

    /**
     * 视频重试回调接口
     */
    private fun bindOnVideoCallBackListener() {
        mMainVideoView?.setVideoViewListener(object : NewGroupBaseVideoView.VideoViewCallBack {
            override fun refreshData() {
                refreshVideo()
            }
        })
    }

    /**
     * 给主视频绑定拖动监听
     */
    private fun bindOnVideoDragSeekListener() {
        // Only a blocked drag does anything. Strategy 1 toasts that dragging is disabled, 3 toasts
        // that seeking is limited to watched parts, and other values are silent.
        findViewById<NewGroupMediaController>(R.id.media_controller)?.setOnDragSeekListener(object : NewGroupMediaController.OnDragSeekListener{
            override fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int) {
                 // do nothing
            }

            override fun onDragSeekBan(dragSeekStrategy: Int) {
                val currentStopTrackingMs = System.currentTimeMillis()
                // A ban at t and another at t + 200 ms give one toast; at t + 300 ms a second
                // toast shows.
                if ((currentStopTrackingMs - lastStopTrackingMs) < 300) {
                    return
                }

                lastStopTrackingMs = currentStopTrackingMs

                when(dragSeekStrategy){
                    1 ->{
                        showToast("已设置禁止拖拽进度")
                    }
                    3 ->{
                        showToast("只能快进到学习过的位置哦")
                    }
                }
            }

            override fun onStartDrag() {
                //do noting
            }

            override fun onStopDrag() {
                //do noting
            }

        })
    }


    /**
     * 视频重试回调接口
     */
    private fun bindOnVideoCallBackListenerForSub() {
        // Retry from the secondary video's error view reloads both videos as needed, like the main
        // retry.
        mSubVideoView?.setVideoViewListener(object : NewGroupBaseVideoView.VideoViewCallBack {
            override fun refreshData() {
                refreshVideo()
            }
        })
    }

    /**
     * Gives the secondary video its own controller, whose progress callback keeps it aligned with
     * the main video, and its own error handling. The main video's controller is not involved.
     */
    private fun bindSubVideoListener() {

        bindOnVideoCallBackListenerForSub()
        val subMediaController = NewGroupSubMediaController(this)
        mSubVideoView?.setMediaController(subMediaController)

        mSubVideoView?.setOnPreparedListener {
            // The secondary video is always muted on prepare, and after error 20001 it seeks back
            // to its saved position once.
            mSubVideoView?.closeVolume()
            if (mSubVideoCurrentPosition != 0L && mSubVideoErrorReason == 20001) {
                mSubVideoErrorReason = 0
                mSubVideoView?.seekTo(mSubVideoCurrentPosition)
            }
        }

        // On each progress tick, both positions are mapped to one timeline. If the secondary video
        // drifts more than 1500 ms from the main video, it is moved (at most once per 5000 ms).
        // When it is close again, a paused main video is resumed.
        subMediaController.setOnPlayingProgressListener { progress, progressInfo ->

            if(progressInfo?.position != 0L){
                // A zero position is skipped, just like in the main listener.
                mSubVideoCurrentPosition = progressInfo?.position ?: 0
            }

            if(mCurrentSubMedia == null){
                NGLog.e("Sub Media is null")
                return@setOnPlayingProgressListener
            }

            mCurrentSubMedia?.run {
                // V1 playback uses absolute start and end times, with the current main segment's
                // startTime as base. Later versions use relative times with a base of 0.
                val subBeginTime = if(IGslPlaybackManager.getPlaybackTimer()?.getPlayback()?.getPlaybackVersion() == PlaybackVersion.playbackVersion_V1) this.startTime else this.relativeStartTime
                val subEndTime = if(IGslPlaybackManager.getPlaybackTimer()?.getPlayback()?.getPlaybackVersion() == PlaybackVersion.playbackVersion_V1) this.endTime else this.relativeEndTime
                val subCurrentTime = subBeginTime + mSubVideoCurrentPosition
                val mainCurrentTime = (if(IGslPlaybackManager.getPlaybackTimer()?.getPlayback()?.getPlaybackVersion() == PlaybackVersion.playbackVersion_V1) mMainMediaList[mMainVideoIndex].startTime else 0) + mMainVideoCurrentPosition
                // The main time must be strictly after the secondary begin and before its end;
                // outside that window, nothing is corrected.
                if (mainCurrentTime in (subBeginTime + 1) until subEndTime) {
                    val offsetTime = mainCurrentTime - subCurrentTime
                    // For example, with sub begin 100000 and sub position 50000, the sub time is
                    // 150000. With main startTime 90000 and position 62000, the main time is
                    // 152000. The offset of 2000 is over 1500, so the sub seeks to 52000.
                    if (Math.abs(offsetTime) > 1500) {
                        val now = System.currentTimeMillis()
                        if (now - lastSeekTime > 5000) {
                            lastSeekTime = now
                            var isPlaying = false
                            mMainVideoView?.let {
                                isPlaying =
                                    it.getVideo()?.isPlaying ?: false
                            }
                            // The main video is paused while the secondary video catches up. The
                            // else branch below resumes it once the offset is within 1500 ms.
                            if (isPlaying) {
                                mMainVideoView?.getVideo()?.pause()
                            }
                            mSubVideoView?.seekTo(mSubVideoCurrentPosition + offsetTime)
                        }
                    } else if (mMainVideoView != null && mMainVideoView?.getVideo()?.isPlaying == false && findViewById<NewGroupMediaController>(
                            R.id.media_controller
                        )?.mIsPlayComplete != true && isNetworkConnect == true
                    ) {
                        mMainVideoView?.getVideo()?.start()
                    }
                } else {
                    NGLog.e("Main media is not in sub media position")
                }
            }

        }
        // Same handling as the main error listener, but for the secondary view's error view.
        mSubVideoView?.setOnVideoPlayErrorListener {
            NGLog.d("PolyvVideoView: ", "OnVideoPlayError $it")
            this@NewLiveGroupPlayBackActivity.mSubVideoErrorReason = it
            if (this@NewLiveGroupPlayBackActivity.isNetworkConnect == true) {
                mSubVideoView?.showErrorView(true)
            }
            true
        }
    }

    /**
     * Only a video whose last error was 20001 gets its path reloaded; both error views are hidden
     * in every case.
     */
    private fun refreshVideo() {
        if (this.mMainVideoErrorReason == 20001) {
            this.mMainVideoView?.setVideoPath(mMainMediaList[mMainVideoIndex].playUrl)
        }
        if (this.mSubVideoErrorReason == 20001) {
            this.mSubVideoView?.setVideoPath(mSubVideoUrl)
        }

        this.mMainVideoView?.showMainErrorView(false)
        this.mSubVideoView?.showErrorView(false)
    }

    /**
     * "Unknown network" counts as disconnected: playback stops and error views are hidden. Any
     * other type counts as connected and ends by replaying both videos at their saved positions.
     * On a non-wifi type, the timer is first suspended and a dialog is shown, at most once per
     * resume.
     */
    override fun onNetStateChange(netType: String?) {
        if (netType == "Unknown network") {
            findViewById<PlayBackClassCover>(R.id.teacherCoverContainer)?.netConnect(false)
            findViewById<NewGroupMediaController>(R.id.media_controller)?.stopVideo()
            this.mMainVideoView?.showMainErrorView(false)
            this.mSubVideoView?.showErrorView(false)
            isNetworkConnect = false
        } else {
            if (netType == "wifi") {
                if(isCancelClick){
                    // Only a wifi event after the user cancelled a network dialog restarts the
                    // timer here; other wifi events leave it as is.
                    IGslPlaybackManager.getPlaybackTimer()?.start()
                    isCancelClick = false
                }
            } else {
                // The non-wifi dialog is shown at most once per resume, since onResume resets
                // mCount. Later non-wifi events skip the dialog but still run the reconnect steps below.
                if (mCount == 0) {
                    mCount++
                    IGslPlaybackManager.getPlaybackTimer()?.suspend()
                    if (RoomModel.getInstance().getRoomMode().isBigClass()) {
                        showBigClassNetDialog()
                    } else {
                        showSmallClassNetDialog()
                    }
                }
            }
            findViewById<PlayBackClassCover>(R.id.teacherCoverContainer)?.netConnect(true)
            isNetworkConnect = true
            // Runs even while the non-wifi dialog is open, so the videos restart while the timer
            // stays suspended.
            disconnectionReplayVideo()
        }
    }

    private fun showBigClassNetDialog() {
        // Continue dismisses and restarts the playback timer. Cancel sets isCancelClick and calls
        // exit().
        DialogUtil.getInstance().create(this, R.layout.newlive_live_net_layout).show(object : AbsAdapter() {
            override fun bindListener(onClickListener: View.OnClickListener) {
                bindListener(onClickListener, R.id.tvContinue)
                bindListener(onClickListener, R.id.tvCancel)
            }

            override fun onClick(v: View?, dialog: DialogUtil?) {
                super.onClick(v, dialog)
                if (v?.id == R.id.tvContinue) {
                    dialog?.dismiss()
                    IGslPlaybackManager.getPlaybackTimer()?.start()
                } else if (v?.id == R.id.tvCancel) {
                    dialog?.dismiss()
                    isCancelClick = true
                    exit()
                }
            }
        })
    }

    private fun showSmallClassNetDialog() {
        // Same choices as the big class dialog, built on the shared NewFragDialog. If that dialog
        // is already added (for example as the exit dialog), nothing is shown.
        if (!mPlayBackNewFragDialog.isAdded) {

            mPlayBackNewFragDialog.setTitleText(resources.getString(R.string.newlive_live_dialog_net_hint)).setCancelText(resources.getString(R.string.newlive_live_dialog_cancel)).setConfirmText(resources.getString(R.string.newlive_live_dialog_continue)).setLiveEndCallBack(object : NewFragDialog.ExitRoomCallBack {
                override fun onExitRoom() {
                    mPlayBackNewFragDialog.disDialog()
                    IGslPlaybackManager.getPlaybackTimer()?.start()
                }

                override fun onCancel() {
                    mPlayBackNewFragDialog.disDialog()
                    isCancelClick = true
                    exit()
                }
            })
            mPlayBackNewFragDialog.show(supportFragmentManager, "onpbNetStateChange")
        }
    }

    /**
     * Reports the position (MsPlus only), finishes, then tears down. It clears room data, destroys
     * the presenter, cancels the liveInit and liveStatus requests, drops keep-screen-on and
     * destroys both videos, the controller, toolbar, chat and eye overlay.
     */
    private fun exit() {
        if (RoomModel.getInstance().isMsPlus()) {
            (presenter as NewGroupPlayBackActPresenter).uploadVideoReport(
                mMainVideoCurrentPosition.toInt(),
                presenter.videoInitData?.status ?: 0
            )
        }
        finish()
        RoomModel.getInstance().clearData()
        presenter.onDestroy()
        mPbClipBitmapUtils.release()
        ReportLog.stopWatch()
        GSRequest.cancelHttpRequest("liveInit")
        GSRequest.cancelHttpRequest("liveStatus")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mMainVideoView?.destroy()
        findViewById<NewGroupMediaController>(R.id.media_controller).destroy()
        mSubVideoView?.destroy()
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.release()
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.release()
        EyeViewUtils.getInstance()?.release()
        ReportLog.log("PlayBackActPresenter", "NewLiveGroupPlayBackActivity onDestroy")
    }

    override fun handleDiamondNum(couponNum: Int) {
        // Adds the coupon count to the toolbar's diamond display.
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.addPlaybackDiamond(couponNum)
    }

    /**
     * Shows or hides the interaction named in the room status. It first hides the vote, red packet
     * and answer fragments and closes the side panel if it is open. It then picks spoken
     * evaluation (topic "7", layout "4"), dialog question (topic "10") or the web answer page.
     */
    override fun dispatchInteraction(visible: Boolean) {
        hideAllIntraction()
        // Set before any branch, so a permission prompt or failed request below can leave it true
        // until the branches reset it.
        isInteraction = visible
        if (visible && findViewById<FrameLayout>(R.id.fl_rv)?.visibility == View.VISIBLE) {
            this@NewLiveGroupPlayBackActivity.onClick(this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(
                R.id.fl_rv
            ))
        }
        ReportLog.log(
            TAG, "dispatchInteraction visible = $visible   " +
                    "topicType = ${RoomModel.getInstance().getRoomStatus()?.topicType}  " +
                    "layoutId = ${RoomModel.getInstance().getRoomStatus()?.layoutId}"
        )
        if ("7" == RoomModel.getInstance().getRoomStatus()?.topicType && "4" == RoomModel.getInstance().getRoomStatus()?.layoutId) {
            mEngEvaluateFragment.setActionListener(this)
            if (visible) {
                // Without the record permission, a prompt is shown and the method returns.
                // Confirming requests code 125, and onRequestPermissionsResult calls this method
                // again with isInteraction. Declining clears isInteraction.
                if (!StudyCenterUtils.appHasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    NGLog.d("没有录音权限，去请求")
                    DialogUtil.getInstance().create(this, R.layout.newlive_dialog_voice_permission_tip)
                        .show(object : AbsAdapter() {
                            override fun bindListener(onClickListener: View.OnClickListener) {
                                bindListener(onClickListener, R.id.tvCancel)
                                bindListener(onClickListener, R.id.tvConfirm)
                                bindText(
                                    R.id.tvContent, "为了您的学习体验，我们需要获取您的麦克风权限"
                                )
                            }

                            override fun onClick(v: View?, dialog: DialogUtil?) {
                                super.onClick(v, dialog)
                                if (v != null && v.id == R.id.tvConfirm) {
                                    ActivityCompat.requestPermissions(
                                        this@NewLiveGroupPlayBackActivity, arrayOf(Manifest.permission.RECORD_AUDIO), 125
                                    )
                                } else {
                                    isInteraction = false
                                }
                                dialog?.dismiss()
                            }
                        })
                    return
                }

                // Loads the topic detail by exercise id and source. Only a successful response
                // shows the fragment; empty, error and fail responses clear isInteraction.
                VoteNetService.getInstance().getInteractTopicDetail(RoomModel.getInstance()
                    .getRoomStatus()?.getExerciseId(),
                    RoomModel.getInstance().getRoomStatus()?.getSource(),
                    object : VoteNetService.NewLiveCallback {
                        @Throws(JSONException::class)
                        override fun onDataSuccess(respJson: JSONObject) {
                            val bean = VoiceEvaluateBean()
                            // Reads the data object and the first voiceTopicOptions entry. A
                            // missing key or empty array throws JSONException, which this callback
                            // declares.
                            val jsonArray = respJson.getJSONObject("data")
                            val jsonObjectTemp = jsonArray.getJSONArray("voiceTopicOptions").getJSONObject(0)
                            bean.recordUrl = jsonObjectTemp.getString("recordUrl")
                            bean.textContent = jsonObjectTemp.getString("textContent")
                            bean.evaluateType = jsonObjectTemp.getString("evaluateType")
                            bean.topicSubType = jsonArray.getString("topicSubType")
                            bean.followTime = jsonObjectTemp.getString("followTime")
                            bean.context = this@NewLiveGroupPlayBackActivity

                            val transaction = supportFragmentManager.beginTransaction()
                            val engEvaluateFragment = supportFragmentManager.findFragmentByTag(
                                TAG_InteractionEngEvaluateFragment
                            )
                            // An existing fragment under the tag is reused and logged as XSD_439.
                            // Otherwise mEngEvaluateFragment is added, guarded by isAdded and
                            // isLiveUsed so it is added at most once.
                            if (engEvaluateFragment is EnglishEvaluateFragment) {
                                engEvaluateFragment.setEvaluateData(bean)
                                transaction.show(engEvaluateFragment)
                                collectPageLog("XSD_439")
                            } else {
                                ReportLog.log(TAG, "EngEvaluateFragment fragment is null")
                                mEngEvaluateFragment.setEvaluateData(bean)
                                if (!mEngEvaluateFragment.isAdded && !mEngEvaluateFragment.isLiveUsed) {
                                    mEngEvaluateFragment.isLiveUsed = true
                                    transaction.add(
                                        R.id.flInteraction,
                                        mEngEvaluateFragment,
                                        TAG_InteractionEngEvaluateFragment
                                    ).show(mEngEvaluateFragment)
                                } else {
                                    ReportLog.error(TAG, "mEngEvaluateFragment already add")
                                }
                            }
                            transaction.commitAllowingStateLoss()
                        }

                        override fun onDataEmpty() {
                            isInteraction = false
                        }

                        override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                            super.onResponseError(response, code, msg)
                            isInteraction = false
                        }

                        override fun onDataFail(respJson: JSONObject) {
                            super.onDataFail(respJson)
                            isInteraction = false
                        }
                    })
            } else {
                // Hiding also adds the fragment, in a hidden state, when it was never added, which
                // marks it as used. The previous refer is then logged as the page.
                val transaction = supportFragmentManager.beginTransaction()
                val engEvaluateFragment = supportFragmentManager.findFragmentByTag(
                    TAG_InteractionEngEvaluateFragment
                )
                if (engEvaluateFragment is EnglishEvaluateFragment) {
                    transaction.hide(engEvaluateFragment)
                } else {
                    ReportLog.log(TAG, "EngEvaluateFragment fragment is null")
                    if (!mEngEvaluateFragment.isAdded && !mEngEvaluateFragment.isLiveUsed) {
                        mEngEvaluateFragment.isLiveUsed = true
                        transaction.add(R.id.flInteraction, mEngEvaluateFragment, TAG_InteractionEngEvaluateFragment)
                            .hide(mEngEvaluateFragment)
                    } else {
                        ReportLog.error(TAG, "mEngEvaluateFragment already add")
                    }
                }
                transaction.commitAllowingStateLoss()
                val logParam = GSConstants.getP()
                collectPageLog(logParam?.previousRefer)
            }
        } else if ("10" == RoomModel.getInstance().getRoomStatus()?.topicType) {
            ReportLog.log("英语对话语音题", "dispatchInteraction-visible=$visible")
            initEnglishDialogFragment(visible)
        } else {
            x5WebView(visible)
        }
    }

    /**
     * X5 WebView
     */
    private fun x5WebView(visible: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_NewInteractionAnswerFragment)
        val source: String? = RoomModel.getInstance()?.getRoomStatus()?.getSource()
        // Source "4" selects web client type 4 and every other source selects 1. It is set on the
        // fragment the transaction will show.
        val type = if ("4" == source) 4 else 1
        if (visible) {
            (if (fragment is NewInteractionAnswerFragment) fragment else mNewInteractionAnswerFragment).setWebClient(type);
            if (fragment is NewInteractionAnswerFragment) {
                // The online homework setting overrides the source-based choice and loads the
                // configured homework URL.
                if ((InitBaseLib.getInstance().getConfigManager() as STBaseConfigManager).getUseOnlineHomework()) {
                    fragment.loadUrl(InitBaseLib.getInstance().getConfigManager().homeworkUrl)
                } else {
                    if ("4" == RoomModel.getInstance()?.getRoomStatus()?.getSource()) {
                        NGLog.i("资源包文件  加载回放互动编辑器类型 第二判断入口 source　＝　４ ")
                        val liveFloderPath = PreloadPathUtil.getPreloadUrl()
                        // With no preload path, the method returns before committing, so nothing
                        // is shown and isInteraction is cleared.
                        if (TextUtils.isEmpty(liveFloderPath)) {
                            ReportLog.log(TAG, "url is null")
                            isInteraction = false
                            return
                        }
                        fragment.loadUrl(liveFloderPath)
                    } else {
                        fragment.loadUrl(mInteractionUrl)
                    }

                }
                transaction.show(fragment)

            } else {
                ReportLog.log(TAG, "dispatchInteraction TAG_NewInteractionAnswerFragment is null, so add it")
                if ((InitBaseLib.getInstance().getConfigManager() as STBaseConfigManager).getUseOnlineHomework()) {
                    // 使用线上
                    mNewInteractionAnswerFragment.loadUrl(InitBaseLib.getInstance().getConfigManager().homeworkUrl)
                } else {
                    if ("4" == RoomModel.getInstance()?.getRoomStatus()?.getSource()) {
                        NGLog.i("资源包文件  加载回放互动编辑器类型 第一判断入口 source　＝　４ ")
                        val liveFloderPath = PreloadPathUtil.getPreloadUrl()
                        if (TextUtils.isEmpty(liveFloderPath)) {
                            ReportLog.log(TAG, "url is null")
                            isInteraction = false
                            return
                        }
                        mNewInteractionAnswerFragment.loadUrl(liveFloderPath)

                    } else {
                        mNewInteractionAnswerFragment.loadUrl(mInteractionUrl)
                    }

                }
                // Added at most once; if the check fails, the loaded URL still applies to the
                // fragment but the transaction shows nothing.
                if (!mNewInteractionAnswerFragment.isAdded && !mNewInteractionAnswerFragment.isLiveUsed) {
                    mNewInteractionAnswerFragment.isLiveUsed = true
                    transaction.add(R.id.flInteraction, mNewInteractionAnswerFragment, TAG_NewInteractionAnswerFragment).show(mNewInteractionAnswerFragment)
                }
            }
            transaction.commitAllowingStateLoss()
            collectPageLog("XSD_439")
        } else {
            if (fragment is NewInteractionAnswerFragment) {
                transaction.hide(fragment)
                // The existing fragment loads the empty page after being hidden, so its content is
                // cleared until the next show.
                fragment.loadUrl(FileUtil.getHtmlPath("tol", "zxEmpty.html"))
            } else {
                ReportLog.error(TAG, "dispatchInteraction fragment is null")
                mNewInteractionAnswerFragment.loadUrl(FileUtil.getHtmlPath("tol", "zxEmpty.html"))
                if (!mNewInteractionAnswerFragment.isAdded && !mNewInteractionAnswerFragment.isLiveUsed) {
                    mNewInteractionAnswerFragment.isLiveUsed = true
                    transaction.add(R.id.flInteraction, mNewInteractionAnswerFragment, TAG_NewInteractionAnswerFragment).hide(mNewInteractionAnswerFragment)
                }
            }
            val logParam = GSConstants.getP()
            collectPageLog(logParam?.previousRefer)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Shows or hides the dialog-question fragment. It reuses the fragment found by tag, or adds
     * mEnglishDialogFragment once, guarded by isAdded and isLiveUsed. Hiding also adds it in a
     * hidden state if absent.
     */
    private fun initEnglishDialogFragment(visible: Boolean) {
        if (visible) {
            mEnglishDialogFragment.setActionListener(this)
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            val englishDialogFragment: EnglishDialogFragment? =
                supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment) as? EnglishDialogFragment
            if (englishDialogFragment == null) {
                ReportLog.log(TAG, "EnglishDialogFragment fragment is null")
                if (!mEnglishDialogFragment.isAdded && !mEnglishDialogFragment.isLiveUsed) {
                    mEnglishDialogFragment.isLiveUsed = true
                    transaction.add(R.id.flInteraction, mEnglishDialogFragment, TAG_InteractionEnglishDialogFragment)
                        .show(mEnglishDialogFragment)
                } else {
                    ReportLog.error(TAG, "EnglishDialogFragment already add")
                }
            } else {
                transaction.show(englishDialogFragment)
            }
            // Loading is requested on mEnglishDialogFragment even when the fragment found by tag
            // is the one shown.
            mEnglishDialogFragment.needLoading(true)
            transaction.commitAllowingStateLoss()
        } else {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment)
            if (fragment is EnglishDialogFragment) {
                ReportLog.log(TAG, "start hide EnglishDialogFragment")
                transaction.hide(fragment)
            } else {
                if (!mEnglishDialogFragment.isAdded && !mEnglishDialogFragment.isLiveUsed) {
                    mEnglishDialogFragment.isLiveUsed = true
                    ReportLog.log(TAG, "start hide EnglishDialogFragment")
                    transaction.add(R.id.flInteraction, mEnglishDialogFragment, TAG_InteractionEnglishDialogFragment)
                        .hide(mEnglishDialogFragment)
                } else {
                    ReportLog.error(TAG, "EnglishDialogFragment already add")
                }
            }
            transaction.commitAllowingStateLoss()
            val logParam = GSConstants.getP()
            collectPageLog(logParam?.previousRefer)
        }
    }

    /**
     * Type 1000005 starts a vote: it logs page code 1, resets the vote data and shows the
     * fragment. Type 1000006 sets the log id, fetches the results and shows the fragment. Other
     * types commit an empty transaction.
     */
    override fun handleVote(signalMessage: GslSignalMessage<InteractionSignalMsg>) {
        hideAllIntraction()
        mVoteFragment.setActionListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment)
        // An open side panel is closed first, so it does not cover the vote.
        if (findViewById<FrameLayout>(R.id.fl_rv)?.visibility == View.VISIBLE) {
            this@NewLiveGroupPlayBackActivity.onClick(this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(
                R.id.fl_rv
            ))
        }
        if (signalMessage.type == 1000005) {
            val map = LinkedHashMap<String, Any?>()
            map["logId"] = signalMessage.body?.interactLogId
            val reportData = NewGroupLiveReportUtil.getInstance().genInteractionPageReportData(1, map)
            collectPageLog(reportData[0], reportData[1])
            mVoteFragment.resetData()
            // The signal type is copied into the body before setVoteData, so the fragment gets the
            // type with its data.
            signalMessage.body?.messageType = signalMessage.type
            mVoteFragment.setVoteData(signalMessage.body)
            if (fragment is BaseInteractionVoteFragment) {
                NGLog.d(TAG, "投票页面已经add了")
                transaction.show(fragment)
            } else {
                if (!mVoteFragment.isAdded && !mVoteFragment.isLiveUsed) {
                    mVoteFragment.isLiveUsed = true
                    NGLog.d(TAG, "add 投票页面")
                    transaction.add(R.id.flInteraction, mVoteFragment, TAG_InteractionVoteFragment).show(mVoteFragment)
                } else {
                    NGLog.e(TAG, "投票页面多次add")
                }
            }
            isInteraction = true
            ReportLog.log(
                TAG, "开始投票 logId = ${signalMessage.body?.interactLogId}"
            )
        } else if (signalMessage.type == 1000006) {
            // The result signal does not set isInteraction, so it keeps its value from the start
            // signal.
            if (fragment is BaseInteractionVoteFragment) {
                fragment.lastInteractLogId = signalMessage.body?.interactLogId
                fragment.getVoteStat()
                transaction.show(fragment)
            } else {
                if (!mVoteFragment.isAdded && !mVoteFragment.isLiveUsed) {
                    mVoteFragment.lastInteractLogId = signalMessage.body?.interactLogId
                    mVoteFragment.isLiveUsed = true
                    mVoteFragment.getVoteStat()
                    transaction.add(R.id.flInteraction, mVoteFragment, TAG_InteractionVoteFragment).show(mVoteFragment)
                }
            }
            ReportLog.log(
                TAG, "结束投票 logId = ${signalMessage.body?.interactLogId}"
            )
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only type 1000007 shows the red packet fragment. It sets isInteraction, closes the side
     * panel and logs page code 3 with the log id; other types commit an empty transaction.
     */
    override fun handleRegPkg(signalMessage: GslSignalMessage<InteractionSignalMsg>) {
        hideAllIntraction()
        mRedPkgFragment.setActionListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionRedPkgFragment)
        if (signalMessage.type == 1000007) {
            if (fragment is InteractionRedPkgFragment) {
                fragment.setRedData(signalMessage.body)
                transaction.show(fragment)
            } else {
                mRedPkgFragment.setRedData(signalMessage.body)
                if (!mRedPkgFragment.isAdded && !mRedPkgFragment.isLiveUsed) {
                    mRedPkgFragment.isLiveUsed = true
                    transaction.add(R.id.flInteraction, mRedPkgFragment, TAG_InteractionRedPkgFragment).show(mRedPkgFragment)
                }
            }
            isInteraction = true
            if (findViewById<FrameLayout>(R.id.fl_rv)?.visibility == View.VISIBLE) {
                this@NewLiveGroupPlayBackActivity.onClick(this@NewLiveGroupPlayBackActivity.findViewById<FrameLayout>(R.id.fl_rv))
            }
            val map = LinkedHashMap<String, Any?>()
            map["logId"] = signalMessage.body?.interactLogId
            val reportData = NewGroupLiveReportUtil.getInstance().genInteractionPageReportData(3, map)
            collectPageLog(reportData[0], reportData[1])
            ReportLog.log(
                TAG, "开始发红包 logId = ${signalMessage.body?.interactLogId}"
            )
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Closes the panel, then seeks 2 s before the tick and plays: keyTime 65000 seeks to 63000. A
     * negative tag returns after seeking, without a report.
     */
    override fun onTickCLick(tick: PlaybackSeekBar.TickData) {
        onClick(findViewById<FrameLayout>(R.id.fl_rv))
        findViewById<NewGroupMediaController>(R.id.media_controller)?.seekVideo(tick.keyTime.toInt() - 2000)
        findViewById<NewGroupMediaController>(R.id.media_controller)?.playVideo()
        val map = LinkedHashMap<String, Any?>()

        if (tick.tag < 0) {
            return
        }
        // Tags 1000005, 1000101 and 1000007 are reported as types 1, 2 and 3; any other tag is
        // reported without a type.
        when (tick.tag) {
            1000005 -> map["type"] = 1
            1000101 -> map["type"] = 2
            1000007 -> map["type"] = 3
        }
        val reportData = NewGroupLiveReportUtil.getInstance().genInteractionClickReportData(1332, map)
        collectClickEvent(reportData[0], reportData[1])
    }

    /**
     * Hides the vote (after resetting its data), the red packet and the answer page, which loads
     * about:blank. The evaluation and dialog-question fragments are left as they are.
     */
    override fun hideAllIntraction() {
        val transaction = supportFragmentManager.beginTransaction()
        val voteFragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment)
        if (voteFragment is BaseInteractionVoteFragment) {
            voteFragment.resetData()
            transaction.hide(voteFragment)
        }
        val redFragment = supportFragmentManager.findFragmentByTag(TAG_InteractionRedPkgFragment)
        if (redFragment != null) {
            transaction.hide(redFragment)
        }
        val fragment = supportFragmentManager.findFragmentByTag(TAG_NewInteractionAnswerFragment)
        if (fragment is NewInteractionAnswerFragment) {
            transaction.hide(fragment)
            fragment.loadUrl("about:blank")
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Called by a fragment to close itself. Types 1, 3, 21 and 22 hide the vote, red packet,
     * evaluation and dialog-question fragments. If the fragment is not found, the method returns
     * before isInteraction is cleared.
     */
    override fun stopInteraction(type: Int) {
        when (type) {
            1 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionVoteFragment)
                fragment?.let {
                    transaction.hide(it)
                } ?: return
                transaction.commitAllowingStateLoss()
                isInteraction = false
            }

            3 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionRedPkgFragment)
                fragment?.let {
                    transaction.hide(it)
                } ?: return
                transaction.commitAllowingStateLoss()
                isInteraction = false
            }

            21 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEngEvaluateFragment)
                fragment?.let {
                    transaction.hide(it)
                } ?: return
                transaction.commitAllowingStateLoss()
                isInteraction = false
            }

            22 -> {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = supportFragmentManager.findFragmentByTag(TAG_InteractionEnglishDialogFragment)
                fragment?.let {
                    transaction.hide(it)
                } ?: return
                transaction.commitAllowingStateLoss()
                isInteraction = false
            }
        }
    }

    override fun startInteraction(type: Int) {
    }

    /**
     * Only a committed vote (type 1) clears isInteraction; other actions are ignored.
     */
    override fun onAction(type: Int, action: Int, data: Any?) {
        when (type) {
            1 -> {
                if (action == BaseInteractionFragment.interactionAction_COMMIT_VODE) {
                    isInteraction = false
                }
            }
        }
    }

    override fun diamondNum(type: Int, num: Int) {
        // Types 1 and 3 add the earned count to the toolbar's playback diamonds; other types are
        // ignored.
        when (type) {
            1,
            3 -> {
                findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.addPlaybackDiamond(num)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 125 comes from the evaluation prompt in dispatchInteraction. On grant,
        // dispatchInteraction is called again with the current isInteraction. On denial, playback
        // goes on without the evaluation.
        if (requestCode == 125) {
            NGLog.d("英语课且不是小组课的权限结果返回")
            if (StudyCenterUtils.appHasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                NGLog.d("允许了录音权限")
                // 继续走流程
                dispatchInteraction(isInteraction)
            } else {
                NGLog.d("没有允许录音权限，依然进入房间")
            }
            return
        }
    }

    // ===============
    //EasyPermissions库回调
    // ===============
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        // Only code 124 (requestPermissions below) is handled. If the permission is permanently
        // denied, the user is sent to the settings dialog.
        if (requestCode != 124) {
            return
        }

        //拒绝授权
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("若不允许, 你将无法使用互动语音题功能").setPositiveButton("去设置").setNegativeButton("取消").build().show()
        }
    }

    override fun getTopBarDiamondLocation(isHasCouponTask: Boolean) {
        // Shows the toolbar's top bar, with or without the coupon task.
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.showTopBar(isHasCouponTask)
    }

    override fun updateDamon(couponNum: Int) {
        // Adds to the top diamond count (addDiamond); addPlaybackDiamond updates a separate
        // display.
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.addDiamond(couponNum)
    }

    /**
     * Copies the points into mQuestionList, creating it on the first non-null call. A null
     * argument leaves the previous state, which includes the error view when nothing has loaded.
     * The views inside the side panel are updated only when it is open.
     */
    override fun setQuestionPointList(questionList: MutableList<Pair<String, Long>>?) {
        if (questionList == null) return
        if (mQuestionList == null) {
            mQuestionList = ArrayList()
        }
        mQuestionList?.let {
            it.clear()
            it.addAll(questionList)

            // An empty result switches an open panel to the empty view and returns before any
            // adapter is set up.
            if (it.isEmpty()) {
                if (findViewById<FrameLayout>(R.id.fl_rv)?.visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.ll_question_error)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_question_empty)?.visibility = View.VISIBLE
                }
                return
            }
            if (findViewById<FrameLayout>(R.id.fl_rv)?.visibility == View.VISIBLE) {
               if( findViewById<RecyclerView>(R.id.rv_question_point)?.visibility == View.GONE){
                   findViewById<RecyclerView>(R.id.rv_question_point)?.visibility = View.VISIBLE
               }
                findViewById<LinearLayout>(R.id.ll_question_error)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_question_empty)?.visibility = View.GONE
            }

           // The adapter is created once over mQuestionList; later calls refresh it with
           // notifyDataSetChanged.
           if (questionAdapter == null) {
               questionAdapter = QuestionListAdapter(it)
               findViewById<RecyclerView>(R.id.rv_question_point).apply {
                   layoutManager = LinearLayoutManager(applicationContext)
                   adapter = questionAdapter
                   addItemDecoration(LinearItemDecoration(ScreenDisplayUtil.dip2px(applicationContext, 8f), RecyclerView.VERTICAL))
               }
           } else {
               questionAdapter?.notifyDataSetChanged()
           }
        }
    }

    override fun showQuestionPointUI() {
        // Makes the toolbar show its question-point entry.
        findViewById<NewGroupPlaybackMediaToolBar>(R.id.mPlayBackToolBar)?.showQuestionPointUI()
    }

    override fun hasPermissions() = !hasPermissions(Manifest.permission.RECORD_AUDIO)

    override fun requestPermissions() {
        // Request code 124 ties denial to onPermissionsDenied above.
        requestPermissions(
            "请求获取录音权限",
            124,
            Manifest.permission.RECORD_AUDIO
        )
    }
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        //EasyPermission框架回调
        if (requestCode == 126) {
            mEnglishDialogFragment.getPermissionSuccess()
        }
    }
    override fun handleVoice(result: String, voiceUrl: String?, callback: OnServerCallback) {
        // Passes the result, audio URL and callback to the presenter's handleVoice.
        presenter.handleVoice(result, voiceUrl, callback)
    }

    @Throws(JSONException::class)
    override fun reqInteractiveDetail(
        detailsUrl: String, jsonObject: JSONObject, jsCallback: GSHybridCallback, isEvaluate: Boolean
    ) {
        // isEvaluate is not passed on; the presenter gets only the URL, the JSON and the callback.
        presenter.reqInteractiveDetail(detailsUrl, jsonObject, jsCallback)
    }

    /**
     * Returns true at once if the permission is held. Otherwise it starts a request with the given
     * hint and code and returns false; the outcome arrives later in onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun checkPermission(permissions: String, hint: String?, requestCode: Int): Boolean {
        ReportLog.log("英语对话语音题", "检查权限，hasPermission=${hasPermissions(permissions)}")
        if (hasPermissions(permissions)) return true
        else requestPermissions(hint, requestCode, permissions)
        return false
    }
}
