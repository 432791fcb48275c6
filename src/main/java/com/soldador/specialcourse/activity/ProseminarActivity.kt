/*
 * Plays one lesson video, stops at each question's time point to show an answer overlay, and
 * reports watch progress when the learner leaves. onCreate reads the intent into enterEntity and
 * calls getHomework. The response fills the tick and answer lists, sets isFirstOpen and picks a
 * player. If videoInfo is non-empty, mutiVideoView plays it. Otherwise videoView plays videoUrl
 * under proMediaController. Both players' progress callbacks pause on a tick and show
 * AnswerFragment, and onGetUserAnswer resumes playback. Back or exit goes through
 * showFinishDialog, which reports, finishes or asks for confirmation in OptionFragment. A handler
 * reposts collectPlayDuration every 15 seconds until onDestroy.
 */
package com.soldador.specialcourse.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import com.alibaba.fastjson.JSONObject
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.renvitix.alivideo.listener.IAliVideoOnCompletionListener
import com.renvitix.alivideo.listener.IAliVideoOnDragSeekListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureDoubleClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnGetCurrentPositionListener
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.listener.IMutiAliVideoErrorListener
import com.renvitix.alivideo.listener.OnPlayStateClickListener
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.easefun.polyvsdk.PolyvBitRate
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.easefun.polyvsdk.player.proseminar.TickSeekBar
import com.easefun.polyvsdk.player.proseminar.TickUtil
import com.easefun.polyvsdk.util.PolyvNetworkDetection
import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.soldador.specialcourse.R
import com.soldador.specialcourse.SpecialCourseApi
import com.soldador.specialcourse.bean.GetHomeworkResp
import com.soldador.specialcourse.bean.ProseminarEnterEntity
import com.soldador.specialcourse.bean.ProseminarPageStateData
import com.soldador.specialcourse.bean.QuestionListBean
import com.soldador.specialcourse.bean.SpecialClassReportEntity
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.soldador.specialcourse.event.SpecialCourseEventType
import com.soldador.specialcourse.fragment.AnswerFragment
import com.soldador.specialcourse.fragment.OptionFragment
import com.soldador.specialcourse.fragment.VideoSpeedDialogFragment
import com.soldador.specialcourse.view.LoadingDialog
import com.callerex.gaosil.util.LogTrack
import com.callerex.gaosil.util.logtrack.logE
import com.callerex.gaosil.util.logtrack.logV
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.solvadex.base.event.EventBean
import com.solvadex.base.inject.GSAnnotation
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.ToastUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.view.WarnDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.specialcourse_activity_proseminar.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.abs

/**
 * Holds two players side by side. The isAliVideo flag, set once per successful homework response,
 * decides which one every shared helper, lifecycle callback and report reads from.
 */
@GSAnnotation(pageId = "as4055")
class ProseminarActivity : BaseActivity() {

    /**
     * Assigned in initNetworkDetection during onCreate. play(), the Wi-Fi prompt button and
     * onDestroy all read it, so none of them may run before that call.
     */
    private lateinit var networkDetection: PolyvNetworkDetection
    /**
     * Restored from the saved bundle in onCreate and written back in onSaveInstanceState.
     * isFirstOpen is recomputed from each homework response. It selects the seek restrictions, the
     * completion dialog and the reporting path in showFinishDialog.
     */
    private var pageStateData: ProseminarPageStateData = ProseminarPageStateData()
    /**
     * Both players' prepared listeners set isPrepared and isCompleted, and play() clears them
     * again. While isCompleted is true, currentPlayPosition returns the full duration instead of
     * the last position.
     */
    private var isPrepared = false
    private var isCompleted = false
    /**
     * The tag under which initInternalFragment adds each overlay fragment; every later lookup and
     * show/hide uses the same tag.
     */
    private val fmAnswer = "AnswerFragment"
    private val fmOption = "OptionFragment"
    /**
     * tickDataList and answerList run parallel to questionList with the same indices.
     * renderTickData rebuilds both, so index i in each list refers to the same question.
     */
    private val tickDataList = arrayListOf<TickSeekBar.TickData>()
    private val answerList = arrayListOf<Boolean>()
    /**
     * Set from the tick that paused playback. onGetUserAnswer uses it to mark answers, and onPause
     * uses it to un-read the pending tick.
     */
    private var questionIndex : Int = 0
    /**
     * 1 表示视频有更新，需要从头观看
     */
    private var mUseNewVersion = "0"
    /**
     * 默认不忽略后退键
     */
    private var ignoreBackPress = false
    /**
     * 结束类型 0: 默认退出 1: 答完所有题目(100) 2: 播放80%以上退出
     */
    private var finishEnum = 0
    /**
     * Holds an empty default until the response arrives. The prepared listener sets
     * lastTimeWatchDuration to 0 after its one-time resume, and collectPlayDuration subtracts that
     * field.
     */
    private var getHomeworkResp = GetHomeworkResp()
    /**
     * Lets the first onPlay pass without a play click event, so only starts made after the first
     * one are counted.
     */
    private var isFirstPlay = true
    /**
     * Both success paths check this flag after starting playback and finish the activity if the
     * response arrived while the page was paused.
     */
    private var isActivityPause = false
    private val enterEntity = ProseminarEnterEntity()
    /**
     * The Polyv error listener stores the error type here. The prepared listener compares it with
     * 20001 to decide whether to seek back to mCurrentPosition, and then clears it.
     */
    private var mErrorReason = 0 //错误原因
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    internal val mVideoSpeedDialogFragment by lazy { VideoSpeedDialogFragment() }
    /**
     * Timestamp of the last "cannot fast-forward" toast. The right-swipe handler shows that toast
     * at most once per second.
     */
    private var currentTime = 0L //上次提示不能快进的时间
    /**
     * Target position in milliseconds built up during a swipe. Zero means no swipe is in progress,
     * which is why the left swipe stores -1 instead of 0 while dragging.
     */
    private var fastForwardPos: Int = 0  //快进的量
    //记录回答问题时是否在切换碎片
    private var isAnswerShowing = false
    /**
     * Stays empty until a successful response. play() does nothing while it is empty, and the
     * retry listener refetches in that case.
     */
    private var videourl: String = "" //视频链接

    /**
     * Duration in milliseconds, taken from whichever player prepared. Zero makes showFinishDialog
     * finish without reporting.
     */
    private var mVideoDuration: Int = 0
    /**
     * Last non-zero position reported by either player's progress callback. It is used for
     * resuming after errors and in every report.
     */
    private var mCurrentPosition: Long = 0

    private var isAliVideo: Boolean = false
    /**
     * Ensures initAliConfig and initAliListener run only once, even when a retried getHomework
     * reaches setupAliVideoIfNeed again.
     */
    private var isAliVideoInited: Boolean = false
    /**
     * The resume point for the multi-part player. setAliVideoStatus seeks to it once and then
     * zeroes it, and a "1" in mUseNewVersion zeroes it before that.
     */
    private var aliLastTime: Int = 0
    /**
     * onPause takes a snapshot of whether playback was running, so onResume restarts only a video
     * that was actually playing.
     */
    private var isVideoPlaying: Boolean = false
    private val aliVideoList = ArrayList<VideoSource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // MMKV is initialized before super.onCreate, presumably so anything created there can
        // already read from it.
        MMKV.initialize(this)
        GslBuriedPointExpress.post(TAG, "onCreate")
        // 不恢复系统保存的 Fragment 状态
        savedInstanceState?.putParcelable("android:support:fragments", null)
        // The fragment state is cleared before this call because super.onCreate is where saved
        // fragments would be restored. Without the clearing, initInternalFragment would add a
        // second pair of fragments under the same tags.
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.specialcourse_activity_proseminar)

        savedInstanceState?.let {
            // The !! requires every saved bundle to carry "state_key", which onSaveInstanceState
            // always writes.
            pageStateData = it.getParcelable("state_key")!!
        }

        //解析Intent数据
        intent?.let {
            // Missing extras fall back to "0" or "NULL", so getHomework always sends all six keys.
            enterEntity.actionType = it.getStringExtra("actionType") ?: "0"
            enterEntity.classId = it.getStringExtra("classId") ?: "NULL"
            enterEntity.lessonId = it.getStringExtra("lessonId") ?: "NULL"
            enterEntity.studentId = it.getStringExtra("studentId") ?: "NULL"
            enterEntity.useNewVersion = it.getStringExtra("useNewVersion") ?: "0"
            enterEntity.newDiyFlag =
                it.getStringExtra("newDiyFlag") ?: "0"
        }
        // The request is started before the players are configured. Its callbacks use videoView,
        // proMediaController and mutiVideoView, which the calls below set up.
        getHomework()
        initInternalFragment()
        initVideoView()
        initNetworkDetection()
        initRouteView()
        bindOnPreparedListener()
        bindOnVideoStatusListener()
        bindOnVideoTimeoutListener()
        bindOnVideoPlayErrorListener()
        bindOnCompletionListener()
        bindOnGestureLeftUpListener()
        bindOnGestureLeftDownListener()
        bindOnGestureRightUpListener()
        bindOnGestureRightDownListener()
        bindOnGestureSwipeLeftListener()
        bindOnGestureSwipeRightListener()
        bindOnGestureClickListener()
        bindOnGestureDoubleClickListener()
        bindOnSeekChangeListener()
        initMediaController()
        bindOnPlayingProgressListener()
        bindOnPlayPauseListener()

        // The controller is attached last, after all videoView listeners and its own configuration
        // are in place.
        videoView.setMediaController(proMediaController as PolyvBaseMediaController)

        // The first playback sample is taken after 15 seconds. After that, collectPlayDuration
        // reposts the runnable itself.
        mHandler.postDelayed(collectionRunnable, 15000L)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        GslBuriedPointExpress.post(TAG, "onRestoreInstanceState")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        GslBuriedPointExpress.post(TAG, "onConfigurationChanged:" + newConfig.orientation)
    }

    private fun getHomework() {
        // The six entry fields are serialized to a JSON string and sent under a single "params"
        // key, the same shape endToWatch uses.
        val data = mapOf(
            Pair(
                "params",
                FastJsonInstrumentation.toJSONString(
                    mapOf(
                        Pair("studentId", enterEntity.studentId),
                        Pair("classId", enterEntity.classId),
                        Pair("lessonId", enterEntity.lessonId),
                        Pair("actionType", enterEntity.actionType),
                        Pair("useNewVersion", enterEntity.useNewVersion),
                        Pair("newDiyFlag", enterEntity.newDiyFlag)
                    )
                )
            )
        )

        showLoadingDialog()
        GSRequest.startRequest(
            SpecialCourseApi.getHomework, data,
            object : GSJsonCallback<GetHomeworkResp>() {
                override fun onResponseSuccess(
                    response: Response<*>,
                    code: Int,
                    result: GSHttpResponse<GetHomeworkResp>
                ) {
                    // Ignores responses that arrive after the activity started finishing, because
                    // the views and dialogs below would no longer be usable.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    dismissLoadingDialog()

                    if (result.body == null || result.status == 0) {
                        // 获取视频路径失败
                        LogTrack.d("code=$code, videourl=$videourl")
                        // Error type 1 tells the retry listener in initMediaController to call
                        // getHomework again instead of replaying the empty URL.
                        videoView.setVideoURI(Uri.parse(videourl))
                        errorView.show(1, videoView)
                        return
                    }

                    getHomeworkResp = result.body

                    // 1表示视频有更新
                    mUseNewVersion = getHomeworkResp.useNewVersion ?: "0"

                    //处理首次交互状态
                    pageStateData.isFirstOpen = (result.body.specialClassReport.finishHomework == 0)
                    // Shares the same state object with the answer overlay, so both see the same
                    // first-open flag.
                    getAnswerFragment()?.pageStateData = pageStateData
                    //渲染题目时间点
                    renderTickData(result.body.questionList)

                    // This branch starts the multi-part player itself, so the controller and URL
                    // setup below run only for Polyv playback.
                    if (setupAliVideoIfNeed(result.body)) {
                        // 阿里视频分支直接在内部调用播放，不再走 play()
                        if (isActivityPause) finish()
                        return
                    }

                    // Passes true only for a first open with actionType "0". That is the same
                    // condition that selects DRAG_SEEK_PLAYED and enables the right-swipe limit.
                    proMediaController.setFirstOpen(
                        pageStateData.isFirstOpen && enterEntity.actionType == "0"
                    )
                    proMediaController.uiPlay(true)
                    proMediaController.uiReport(!pageStateData.isFirstOpen)
                    videourl = result.body.videoUrl
                    proMediaController.setTitle(result.body.videoName)
                    videourl.logE()
                    play()
                    if (isActivityPause) finish()
                }

                override fun onResponseError(response: Response<*>, code: Int, result: String?) {
                    LogTrack.d("code=$code, videourl=$videourl")
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    // On the first load videourl is still empty, so play() returns at once. Error
                    // type 1 then makes the retry button refetch.
                    play()
                    errorView.show(1, videoView)
                    collectPageLog("as4059", pageId)
                    dismissLoadingDialog()
                }
            })
    }

    private fun setupAliVideoIfNeed(baseData: GetHomeworkResp): Boolean {
        // An empty videoInfo keeps Polyv playback. Any entry switches the whole page to the
        // multi-part player until the activity ends.
        if (baseData.videoInfo.isEmpty()) {
            return false
        }
        isAliVideo = true

        // Releases the Polyv player and hides all of its overlays so that only the multi-part
        // player's views stay on screen.
        videoView.release()
        videoView.visibility = View.GONE
        proMediaController.visibility = View.GONE
        errorView.visibility = View.GONE
        polyv_player_light_view.visibility = View.GONE
        polyv_player_volume_view.visibility = View.GONE
        polyv_player_progress_view.visibility = View.GONE
        loading_progress.visibility = View.GONE
        polyv_player_play_route_view.visibility = View.GONE
        flow_play_layout.visibility = View.GONE

        layoutBody.visibility = View.VISIBLE
        mutiVideoView.visibility = View.VISIBLE
        ali_player_light_view.visibility = View.VISIBLE
        ali_player_volume_view.visibility = View.VISIBLE
        tvLeftTips.visibility = View.GONE

        aliLastTime = baseData.lastTimeWatchDuration

        aliVideoList.clear()
        // Each path becomes a source of type 2 when it starts with "http", otherwise type 1. Its
        // duration is scaled by 1000, so 90 becomes 90000.
        baseData.videoInfo.forEach { info ->
            aliVideoList.add(
                VideoSource(
                    info.path!!,
                    if (info.path!!.startsWith("http")) 2 else 1,
                    info.path,
                    (info.duration * 1000).toLong()
                )
            )
        }

        // Listener registration runs only once, so a refetch reuses the existing callbacks instead
        // of stacking new ones.
        if (!isAliVideoInited) {
            initAliConfig()
            initAliListener()
            isAliVideoInited = true
        }

        setupAliDataAndPlay(baseData.videoName ?: "")
        return true
    }

    /**
     * Shared by the first setup and by the retry button of the error dialog, so it rebuilds the
     * player from aliVideoList each time.
     */
    private fun setupAliDataAndPlay(videoName: String) {
        showLoadingDialog()
        mutiVideoView.initPlayer(STBaseConstants.businessUserId, aliVideoList)
        // Takes an early duration from the sources. onPrepared and the progress callback refresh
        // it later.
        mVideoDuration = mutiVideoView.totalDuration.toInt()

        // 设置拖拽策略
        if (pageStateData.isFirstOpen && enterEntity.actionType == "0") {
            // A first open with actionType "0" allows dragging only up to the watched position;
            // any other combination allows free seeking.
            mutiVideoView.playerMediaController.dragSeekStrategy =
                mutiVideoView.playerMediaController.DRAG_SEEK_PLAYED
        } else {
            mutiVideoView.playerMediaController.dragSeekStrategy =
                mutiVideoView.playerMediaController.DRAG_SEEK_ALLOW
        }
        // Each setup starts at 1x speed, so a speed chosen before a retry is not carried over.
        mutiVideoView.currentSpeed = 1f
        mutiVideoView.playerMediaController.changeSpeedImage(1f)
        // The question ticks become keyframes on the player's progress bar, built from the same
        // list as tickDataList.
        mutiVideoView.setVideokeyframe(buildAliVideoKeyFrames())
        mutiVideoView.startGetCurrentPositionTask()
        mutiVideoView.videoTitle = videoName
        mutiVideoView.play()
    }

    /** 将题目时间点构造成阿里多端播放器能识别的关键帧列表 */
    private fun buildAliVideoKeyFrames(): ArrayList<Videokeyframe> {
        // Each keyframe uses the question's interactiveTime truncated to Int and a 1-based number,
        // so the third question gets number 3.
        val result = arrayListOf<Videokeyframe>()
        getHomeworkResp.questionList?.forEachIndexed { index, question ->
            result.add(
                Videokeyframe(
                    question.interactiveTime.toInt(),
                    index + 1,
                    ""
                )
            )
        }
        return result
    }

    private fun initAliConfig() {
        // STBaseConstants.businessUserId and lessonId get an empty-string fallback in case either
        // is null.
        mutiVideoView.userId = STBaseConstants.businessUserId ?: ""
        mutiVideoView.lessonId = enterEntity.lessonId ?: ""
        mutiVideoView.setTraceId("XSD#COMMON#${STBaseConstants.businessUserId}")
        mutiVideoView.setNeedGesture(true)
        // Auto-play is off, so playback starts only through setAliVideoStatus in onPrepared, where
        // the resume seek happens first.
        mutiVideoView.isAutoContinue = false
        mutiVideoView.isAutoPlay = false
        mutiVideoView.setIsOpenDebug(STBaseConstants.isDebug)
        mutiVideoView.playerMediaController.setMediaPlayer(mutiVideoView)
        mutiVideoView.changeToFullLandscape()
        mutiVideoView.hide()
        mutiVideoView.initPlayerTokenAdapter(AliVideoTokenAdapter())
        mutiVideoView.setOnVideoPlayErrorListener(object : IAliVideoOnVideoPlayErrorListener {
            override fun onVideoPlayError(videoEntity: VideoEntity, error: ErrorInfo) {
                mutiVideoView.stop()
                collectPageLog("as4059", pageId)
                // Two groups of error codes get their own messages. Any other code shows a generic
                // message with the code appended, and every path stops playback and logs "as4059"
                // first.
                when (error.code) {
                    ErrorCode.ERROR_GENERAL_ENOENT, ErrorCode.ERROR_DEMUXER_OPENSTREAM ->
                        showAliPlayErrorDialog("视频错误，请刷新或退出重进试试")
                    ErrorCode.ERROR_SERVER_POP_UNKNOWN, ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED ->
                        showAliPlayErrorDialog("网络开小差了，刷新重试或退出试试？")
                    else -> showAliPlayErrorDialog("视频播放失败(${error.code})")
                }
            }
        })

        mutiVideoView.playerMediaController.apply {
            isDrawSmallDot(false)
            setShowDragTopTips(false)
            setShowScreenLock(true)
            finishView?.setImageResource(R.drawable.album_ic_back_white)
            finishView?.visibility = View.VISIBLE

            // The height change applies only when the back button sits in a ConstraintLayout; then
            // it is set to 6% of the parent's height.
            val params = finishView?.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.matchConstraintPercentHeight = 0.06f
                finishView?.layoutParams = params
            }
            eyeShieldView?.visibility = View.GONE
            feedBackView?.visibility = View.GONE
        }
    }

    private fun setAliVideoStatus(play: Boolean) {
        val v = mutiVideoView
        if (!play) {
            // Pauses when the player is playing or waiting for an app command; otherwise there is
            // nothing to pause.
            if (v.isPlaying() || v.isWaitAppCommand) v.pause()
        } else {
            if (!v.isPlaying()) {
                // The first start after loading seeks to the saved point, raises the max progress
                // to it and shows a resume toast. Zeroing aliLastTime means later resumes do not
                // seek again.
                if (aliLastTime > 0) {
                    v.seekTo(aliLastTime, true)
                    mCurrentPosition = aliLastTime.toLong()
                    mutiVideoView.setMaxProgress(aliLastTime)
                    ToastUtil.showToast("上次观看至${MutiVideoPlayerUtil.generateTime(aliLastTime.toLong(), false)}，正在续播")
                    aliLastTime = 0
                }
                v.start()
            }
        }
    }

    private fun initAliListener() {
        mutiVideoView.setOnPreparedListener(object : IAliVideoOnPreparedListener {
            override fun onPrepared() {
                isPrepared = true
                isCompleted = false
                mVideoDuration = mutiVideoView.totalDuration.toInt()
                mutiVideoView.playerMediaController.preparedView()
                mutiVideoView.playerMediaController.setTvLeftTips(tvLeftTips)
                mutiVideoView.hide()

                // For an updated video, aliLastTime is cleared before setAliVideoStatus runs, so
                // playback starts at 0 instead of the saved point.
                if (mUseNewVersion == "1") {
                    mUseNewVersion = "0"
                    aliLastTime = 0
                    ToastUtil.showToast("视频有更新,请从开头开始观看")
                }
                setAliVideoStatus(true)
            }
        })

        mutiVideoView.setOnCompletionListener(object : IAliVideoOnCompletionListener {
            override fun onCompletion() {
                isCompleted = true
                // On completion, mCurrentPosition is set to the full duration so reports and the
                // progress bar treat the video as fully watched.
                mVideoDuration = currentVideoDuration()
                mCurrentPosition = mVideoDuration.toLong()
                mutiVideoView.playerMediaController.hideDialog()
                mutiVideoView.setMaxProgress(mVideoDuration)
                "播放完成".logV()
                // Only a first open can show the finish dialog on completion, and only when the
                // answer list is non-empty and every question is answered.
                if (!pageStateData.isFirstOpen) return
                if (answerList.size >= 1 && isFinishAllHomework()) {
                    finishEnum = 1
                    "播放完成, 题目答完".logV()
                    showFinishDialog()
                }
            }
        })

        mutiVideoView.setOnGestureClickListener(object : IAliVideoOnGestureClickListener {
            override fun onSingleTap() {
                if (mutiVideoView.isShowControlView()) mutiVideoView.hide()
                else mutiVideoView.show()
            }
        })

        mutiVideoView.setMutiAliVideoErrorListener(object : IMutiAliVideoErrorListener {
            override fun onError(errorMsg: String) {
                mutiVideoView.stop()
                collectPageLog("as4059", pageId)
                // Keeps only the text before the first "(", so "abc(12)" is shown as "abc"; a
                // message without "(" is shown whole.
                showAliPlayErrorDialog(errorMsg.substringBefore("("))
            }
        })

        mutiVideoView.setOnPlayStateClickListener(object : OnPlayStateClickListener {
            override fun onPlayStateClick() {
                mutiVideoView.playOrPause()
            }
        })

        mutiVideoView.setOnGestureDoubleClickListener(object : IAliVideoOnGestureDoubleClickListener {
            override fun callback() {
                mutiVideoView.playOrPause()
            }
        })

        // The player's exit button takes the same route as the back key: showFinishDialog plus a
        // return click event.
        mutiVideoView.onExit = {
            showFinishDialog()
            collectClickEvent("as4055_clk_return")
        }

        mutiVideoView.setOnPlayPauseListener(object : IAliVideoOnPlayPauseListener {
            override fun onPlay() {
                if (!isFirstPlay) collectClickEvent("as4055_clk_play")
                isFirstPlay = false
                // The first play event closes the loading dialog that setupAliDataAndPlay opened.
                dismissLoadingDialog()
            }

            override fun onPause() {
                collectClickEvent("as4055_clk_suspend")
            }

            override fun onCompletion() {
            }
        })

        mutiVideoView.setOnGetCurrentPositionListener(object : IAliVideoOnGetCurrentPositionListener {
            override fun onGet(position: Int, currentPartPosition: Int, partIndex: Int, isVirtualProgress: Boolean) {
                // 记录当前进度，供完成/退出时使用
                if (position != 0) mCurrentPosition = position.toLong()
                mVideoDuration = currentVideoDuration()

                // 复用 TickUtil 处理打点逻辑
                val tickData = TickUtil.tickData(tickDataList, position.toLong())
                if (tickData != null && tickData.index < tickDataList.size) {
                    questionIndex = tickData.index
                    mutiVideoView.pause()
                    getAnswerFragment()?.let { fragment ->
                        fragment.showQuestionDialog(
                            getHomeworkResp.questionList!![questionIndex],
                            getHomeworkResp.version ?: "",
                            enterEntity
                        )
                    }
                    answerFragmentVisibility(true)
                }
            }
        })

        mutiVideoView.setOnDragSeekListener(object : IAliVideoOnDragSeekListener {
            override fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int) {
                // The tick flags are reset after every successful drag, and the drag direction
                // picks the fast-forward or retreat event.
                TickUtil.resetFlag(tickDataList)
                if (positionAfterSeek > positionBeforeSeek) collectClickEvent("as4055_clk_fast_forwad")
                else collectClickEvent("as4055_clk_quick_retreat")
            }

            override fun onDragSeekBan(dragSeekStrategy: Int) {
                // Each blocking strategy gets its own toast: "played" means only up to the watched
                // position, "ban" means no forward seeking at all.
                if (dragSeekStrategy == mutiVideoView.playerMediaController.DRAG_SEEK_PLAYED) {
                    ToastUtil.showToast("只能快进到学习过的位置哦")
                } else if (dragSeekStrategy == mutiVideoView.playerMediaController.DRAG_SEEK_BAN) {
                    ToastUtil.showToast("认真听课，还不能快进哦")
                }
            }
        })

        mutiVideoView.setOnChangedSpeedListener(ChangedSpeedListener())
        bindAliOnGestureLeftListener()
        bindAliOnGestureRightListener()
    }

    private fun bindAliOnGestureLeftListener() {
        mutiVideoView.setOnGestureLeftListener(object : IAliVideoOnGestureLeftListener {
            override fun callback(changeValue: Float, end: Boolean) {
                LogUtil.d("$TAG onGestureLeftListener: $changeValue  $end")
                mutiVideoView.hide()
                // Brightness is a fraction from 0 to 1 and changeValue is subtracted from it.
                // Clamping to 0.01 keeps the screen from going fully dark. For example 0.5 - 0.1
                // gives 0.4, and the indicator shows 40.
                var percent = mutiVideoView.getBrightnessF(this@ProseminarActivity)
                percent -= changeValue
                percent = percent.coerceIn(0.01f, 1.0f)
                mutiVideoView.setBrightnessF(this@ProseminarActivity, percent)
                val intPercent = (percent * 100).toInt()
                ali_player_light_view.setViewLightValue(intPercent, end)
            }
        })
    }

    private fun bindAliOnGestureRightListener() {
        mutiVideoView.setOnGestureRightListener(object : IAliVideoOnGestureRightListener {
            override fun callback(changeValue: Float, end: Boolean) {
                mutiVideoView.hide()
                val range = 100
                var percent = mutiVideoView.getVolume()
                // changeValue is negated and scaled by 400. A change of -0.05 adds 20, so volume
                // 50 becomes 70, always clamped to 0..100.
                var per = -changeValue * range * 4
                percent += per.toInt()
                percent = percent.coerceIn(0, 100)
                mutiVideoView.setVolume(percent)
                ali_player_volume_view.setViewVolumeValue(percent, end)
            }
        })
    }

    private fun showAliPlayErrorDialog(msg: String?) {
        WarnDialog.create()
            .setTitle("温馨提示")
            .setContent(msg ?: "")
            .setBtnLeftText("退出")
            .setBtnRightText("重试")
            .setBtnActionListener {
                // The left button closes the page. The right button rebuilds the player from the
                // same source list with the current title.
                if (it == WarnDialog.ButtonType.LEFT) {
                    finish()
                } else {
                    setupAliDataAndPlay(getHomeworkResp.videoName ?: "")
                }
            }
            .showDialog(mContext)
    }

    /** 当前观看进度/时长（兼容阿里多端和保利威） */
    private fun currentWatchMaxTime(): Long {
        // The multi-part player reports the larger of its max progress and the last position, so
        // 30000 and 42000 give 42000. Polyv reads the controller's watchMaxTime.
        return if (isAliVideo) {
            maxOf(mutiVideoView.getMaxProgress().toLong(), mCurrentPosition)
        } else {
            proMediaController.watchMaxTime
        }
    }

    private fun currentVideoDuration(): Int {
        return if (isAliVideo) {
            // Falls back to the player's totalDuration while mVideoDuration is still 0.
            if (mVideoDuration > 0) mVideoDuration else mutiVideoView.totalDuration.toInt()
        } else {
            mVideoDuration
        }
    }

    private fun currentPlayPosition(): Int {
        // After completion this reports the full duration, so the last position never falls short
        // of the end.
        return if (isCompleted) currentVideoDuration() else mCurrentPosition.toInt()
    }

    private fun isCurrentVideoPlaying(): Boolean {
        return if (isAliVideo) {
            mutiVideoView.isPlaying()
        } else {
            videoView.isPlaying
        }
    }

    /**根据题目列表生成进度条上的打点*/
    private fun renderTickData(questionList: List<QuestionListBean>?) {
        // Both lists are cleared first so a refetch does not append duplicates. A null or empty
        // list leaves them empty, and callers then require answerList.size >= 1 before treating
        // homework as finished.
        tickDataList.clear()
        answerList.clear()
        if (questionList.isNullOrEmpty()) return
        questionList.forEach {
            LogTrack.d("打点时间=${it.interactiveTime}")
            tickDataList.add(
                TickSeekBar.TickData(
                    it.interactiveTime,
                    Color.RED,
                    ""
                )
            )
            answerList.add(false)
        }
        //更新进度条上的tick标记
        proMediaController.setTickDataList(tickDataList)
    }

    /**
     * 初始化内置fragment, 默认隐藏
     */
    private fun initInternalFragment() {
        val answerFragment = AnswerFragment()
        val optionFragment = OptionFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.apply {
            // Both overlays are added hidden into layoutBody and later only shown or hidden by
            // tag. commitAllowingStateLoss avoids an exception if state was already saved.
            add(R.id.layoutBody, answerFragment, fmAnswer).hide(answerFragment)
            add(R.id.layoutBody, optionFragment, fmOption).hide(optionFragment)
        }.commitAllowingStateLoss()
    }

    /**
     * 控制AnswerFragment可见性
     * @param isVisible Boolean
     */
    private fun answerFragmentVisibility(isVisible: Boolean) {
        // Showing or hiding the answer overlay also updates isAnswerShowing, which onPause and
        // onResume read.
        ignoreBackPress = isVisible
        isAnswerShowing = ignoreBackPress
        switchFragmentVisibility(fmAnswer, isVisible)
    }

    /**
     * 控制OptionFragment可见性
     * @param isVisible Boolean
     */
    private fun optionFragmentVisibility(isVisible: Boolean) {
        ignoreBackPress = isVisible
        switchFragmentVisibility(fmOption, isVisible)
    }

    /**
     * 控制fragment可见性
     * @param fmTag String
     * @param isVisible Boolean
     */
    private fun switchFragmentVisibility(fmTag: String, isVisible: Boolean) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A missing fragment ends the call before anything is committed, so the transaction that
        // was started is dropped.
        val fragment = supportFragmentManager.findFragmentByTag(fmTag) ?: return
        if (isVisible)
            transaction.show(fragment)
        else
            transaction.hide(fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun getAnswerFragment(): AnswerFragment? {
        return supportFragmentManager.findFragmentByTag(fmAnswer) as AnswerFragment?
    }

    private fun getOptionFragment(): OptionFragment? {
        return supportFragmentManager.findFragmentByTag(fmOption) as OptionFragment?
    }

    /**
     * With actionType "0", every question up to the current one is marked answered, so index 2
     * sets entries 0, 1 and 2. Otherwise only the current entry is marked. Then the overlay is
     * hidden and playback resumes.
     */
    fun onGetUserAnswer() {
        if (enterEntity.actionType == "0") {
            changeAnswerStatus(questionIndex)
        } else {
            answerList[questionIndex] = true
        }
        answerFragmentVisibility(false)
        getAnswerFragment()?.showBlankDialog()

        if (isAliVideo) {
            // 阿里视频：标记相应 TickData 为 done，再恢复播放
            val keyTime = tickDataList.getOrNull(questionIndex)?.keyTime?.toInt() ?: 0

            val playController = mutiVideoView?.playerMediaController
            playController?.getTickDataList()?.firstOrNull { tick ->
                tick.keyTime == keyTime
            }?.apply {
                setDone(true)
            }
            setAliVideoStatus(true)
        } else {
            videoView.start()
        }
    }

    /**
     * 初始化视频的配置
     */
    private fun initVideoView() {
        // 设置播放加载时的界面
        videoView.setPlayerBufferingIndicator(loading_progress)
        videoView.setOpenSRT(true) // 是否开启对srt字幕的支持
        videoView.setOpenPreload(true, 2)
        // 是否自动连续播放
        videoView.isAutoContinue = true
        videoView.setNeedGestureDetector(true)
        // The load and buffer timeouts are both 25 seconds. When one fires, the listener from
        // bindOnVideoTimeoutListener shows a slow-network toast.
        videoView.setSeekType(1)
        videoView.setMaxCacheDuration(20)
        videoView.setLoadTimeoutSecond(true, 25)
        videoView.setBufferTimeoutSecond(true, 25)
        videoView.disableScreenCAP(this, false)
        videoView.setPriorityMode("video")
        videoView.changeBitRate(PolyvBitRate.liuChang.num)
        // The viewer id combines a fixed prefix with the signed-in user id.
        PolyvSDKClient.getInstance().viewerId = "TSM#C_ZTK#${STBaseConstants.userId}"
    }

    /**
     * 初始化控制器
     */
    private fun initMediaController() {
        // Error type 1 or an empty URL means no video address was obtained, so the page is
        // refetched; any other error replays the known URL.
        errorView.setRetryPlayListener { errorCode ->
            if (errorCode == 1 || TextUtils.isEmpty(videourl)) {
                getHomework()
                collectClickEvent("as4055_clk_reload")
            } else {
                play()
                collectClickEvent("as4059_clk_reload")
            }
        }
        //显示线路切换
        errorView.setShowRouteViewListener { polyv_player_play_route_view.show(videoView) }
        errorView.hide()
        proMediaController.initConfig(view_layout)
        PolyvScreenUtils.generateHeight16_9(this)
        proMediaController.changeToLandscape()
        proMediaController.setFirstOpen(true)
        proMediaController.uiPlay(false)
        proMediaController.uiReport(false)

        proMediaController.setOnClickBackPressedListener {
            showFinishDialog()
            collectClickEvent("as4055_clk_return")
        }
        proMediaController.setOnClickUiReportListener {
            "切换".logV()
            optionFragmentVisibility(true)
            getOptionFragment()?.showReportDialog(getHomeworkResp.specialClassReport)
            //埋点
            collectClickEvent("as4055_clk_presentation_button")
        }
        proMediaController.setOnClickVideoSpeedListener {
            // 防止多次点击导致打开多个弹出框
            if (!mVideoSpeedDialogFragment.isAdded) {
                mVideoSpeedDialogFragment.show(supportFragmentManager, "VideoSpeedDialogFragment")
                mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(object :
                    VideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
                    override fun switchVideoSpeed(speed: Float) {
                        if (isAliVideo) {
                            mutiVideoView.currentSpeed = speed
                            mutiVideoView.playerMediaController.changeSpeedImage(speed)
                        } else {
                            // Polyv speed is also stored in SpecialCourseVideoModel so that play()
                            // applies it again after a reload. onDestroy sets it back to 1.
                            videoView.speed = speed
                            videoView.requestLayout()
                            proMediaController.setSpeedText(speed.toString())
                            SpecialCourseVideoModel.videoSpeed = videoView.speed
                        }
                    }
                })
            }
        }
    }

    /**
     * 初始化路由线路
     */
    private fun initRouteView() {
        // Switching the route hides the error view first so the new attempt is not covered by the
        // old error.
        polyv_player_play_route_view.setChangeRouteListener { textViewTag ->
            errorView.hide()
            videoView.changeRoute(textViewTag)
        }
    }

    /**
     * 初始化网络检测
     */
    private fun initNetworkDetection() {
        networkDetection = PolyvNetworkDetection(this)
        // 网络类型切换监听
        networkDetection.setOnNetworkChangedListener { networkType ->
            if (videoView.isLocalPlay) {
                return@setOnNetworkChangedListener
            }
            if (networkDetection.isMobileType) {
                // On mobile data without permission, playback pauses and the data prompt appears.
                // On Wi-Fi the prompt is hidden, and playback resumes or is reloaded.
                if (!networkDetection.isAllowMobile && videoView.isPlaying) {
                    videoView.pause()
                    flow_play_layout.visibility = View.VISIBLE
                }
            } else if (networkDetection.isWifiType) {
                flow_play_layout.visibility = View.GONE
                if (videoView.isInPlaybackState) {
                    videoView.start()
                } else {
                    play()
                }
            }
        }
        flow_play_button.setOnClickListener(flowButtonOnClickListener)
        ivFlowBack.setOnClickListener { finish() }
    }

    /**
     * 当没有Wifi时，显示流量提示布局，是否播放时的按钮监听
     */
    private val flowButtonOnClickListener = View.OnClickListener {
        // Records permission for mobile data, so later play() calls and network changes no longer
        // stop at the prompt.
        networkDetection.allowMobile()
        flow_play_layout.visibility = View.GONE
        if (videoView.isInPlaybackState) {
            videoView.start()
        } else {
            play()
        }
    }

    fun play() {
        // An empty URL returns at once, and mobile data without permission only shows the prompt;
        // in both cases the player is left as it was.
        if (TextUtils.isEmpty(videourl)) return
        if (networkDetection.isMobileType) {
            if (!networkDetection.isAllowMobile) {
                flow_play_layout.visibility = View.VISIBLE
                return
            }
        }

        // Releases the current playback before setting the URI, so a retry or network change
        // starts a fresh load.
        videoView.release()
        //重置画面变化控制
        proMediaController.hide()
        loading_progress.visibility = View.GONE
        //重置进度条UI
        polyv_player_progress_view.resetMaxValue()
        //播放优先级模式
        videoView.setPriorityMode("video")
        videoView.setVideoURI(Uri.parse(videourl))
        // 设置视频倍速
        videoView.speed = SpecialCourseVideoModel.videoSpeed
        // Clears both flags until the new load's prepared and completion callbacks set them again.
        isPrepared = false
        isCompleted = false
    }

    /**
     * 视频准备后，重置一些状态
     */
    private fun playWhenPrepared() {
        // Does nothing unless the player has prepared and a URL exists.
        if (!isPrepared || TextUtils.isEmpty(videourl)) return
        errorView.hide()
        proMediaController.preparedView()
        proMediaController.hide(1000)
    }

    /**
     * 初始化拖动改变视频当前位置后监听
     */
    private fun bindOnSeekChangeListener() {
        proMediaController.setOnSeekChangeListener(object : Proseminar.OnSeekChangeListener {
            override fun onSeekToChange(isFastForwad: Boolean) {
                // Tick flags are reset after any seek, and the direction chooses the event. The
                // two refusal callbacks only show toasts.
                TickUtil.resetFlag(tickDataList)
                if (isFastForwad) {
                    LogUtil.d("快进")
                    collectClickEvent("as4055_clk_fast_forwad")
                } else {
                    LogUtil.d("后退")
                    collectClickEvent("as4055_clk_quick_retreat")
                }
            }

            override fun onSeekToMaxWatchChange() {
                ToastUtil.showToast("只能快进到学习过的位置哦")
            }

            override fun onSeekToChangeFail() {
                ToastUtil.showToast("认真听课，还不能快进哦")
            }
        })
    }

    private fun bindOnPlayPauseListener() {
        videoView.setOnPlayPauseListener(object : IPolyvOnPlayPauseListener {
            override fun onPlay() {
                if (!isFirstPlay) collectClickEvent("as4055_clk_play")
                isFirstPlay = false
            }

            override fun onPause() {
                collectClickEvent("as4055_clk_suspend")
            }

            override fun onCompletion() {

            }
        })
    }

    private fun bindOnGestureLeftDownListener() {
        videoView.setOnGestureLeftDownListener { start, end ->
            LogUtil.d(
                String.format(
                    "LeftDown %b %b brightness %d", start, end,
                    videoView.getBrightness(this)
                )
            )
            // While the controller is locked, brightness and volume gestures are ignored.
            if (proMediaController.isLocked) {
                return@setOnGestureLeftDownListener
            }
            proMediaController.hide()
            var brightness = videoView.getBrightness(this)
            // Each step changes brightness by 5, clamped at 0; at 3 the result is 0.
            brightness -= 5
            if (brightness < 0) {
                brightness = 0
            }
            videoView.setBrightness(this, brightness)
            polyv_player_light_view.setViewLightValue(brightness, end)
        }
    }

    private fun bindOnGestureLeftUpListener() {
        videoView.setOnGestureLeftUpListener { start, end ->
            LogUtil.d(
                String.format(
                    "LeftUp %b %b brightness %d", start, end,
                    videoView.getBrightness(this)
                )
            )
            if (proMediaController.isLocked) {
                return@setOnGestureLeftUpListener
            }
            proMediaController.hide()
            var brightness = videoView.getBrightness(this)
            // Each step raises brightness by 5, capped at 100; at 98 the result is 100.
            brightness += 5
            if (brightness > 100) {
                brightness = 100
            }
            videoView.setBrightness(this, brightness)
            polyv_player_light_view.setViewLightValue(brightness, end)
        }
    }

    private fun bindOnGestureRightDownListener() {
        videoView.setOnGestureRightDownListener { start, end ->
            LogUtil.d(
                String.format(
                    "RightDown %b %b volume %d", start, end,
                    videoView.volume
                )
            )
            if (proMediaController.isLocked) {
                return@setOnGestureRightDownListener
            }
            proMediaController.hide()
            var volume = videoView.volume
            // Volume moves in steps of 10 with a floor of 0; from 5 it goes to 0.
            volume -= 10
            if (volume < 0) {
                volume = 0
            }
            videoView.volume = volume
            polyv_player_volume_view.setViewVolumeValue(volume, end)
        }
    }

    private fun bindOnGestureRightUpListener() {
        videoView.setOnGestureRightUpListener { start, end ->
            LogUtil.d(
                String.format(
                    "RightUp %b %b volume %d", start, end,
                    videoView.volume
                )
            )
            if (proMediaController.isLocked) {
                return@setOnGestureRightUpListener
            }
            proMediaController.hide()
            var volume = videoView.volume
            // Volume moves in steps of 10 with a ceiling of 100; from 95 it goes to 100.
            volume += 10
            if (volume > 100) {
                volume = 100
            }
            videoView.volume = volume
            polyv_player_volume_view.setViewVolumeValue(volume, end)
        }
    }

    private fun bindOnGestureSwipeRightListener() {
        videoView.setOnGestureSwipeRightListener(object : IPolyvOnGestureSwipeRightListener {
            override fun callback(start: Boolean, times: Int, end: Boolean) {
                LogTrack.d(String.format("SwipeRight %b %b", start, end))
                LogUtil.d(
                    "currentPosition: " + videoView.currentPosition + "==watchMaxTime: " +
                            proMediaController.watchMaxTime
                )
                if (proMediaController.isLocked) {
                    return
                }
                proMediaController.hide()
                // The limit is checked only when the gesture ends, and only on a first open with
                // actionType "0". Intermediate callbacks may preview beyond the watched position.
                if (pageStateData.isFirstOpen && enterEntity.actionType == "0" && end) {
                    //已接近最大观看进度时不允许继续快进
                    if (abs(videoView.currentPosition - proMediaController.watchMaxTime) < 1000) {
                        if (System.currentTimeMillis() - currentTime > 1000) {
                            ToastUtil.showToast("认真听课，还不能快进哦")
                        }
                        currentTime = System.currentTimeMillis()
                        fastForwardPos = 0
                        polyv_player_progress_view.setViewProgressValue(
                            proMediaController.watchMaxTime.toInt(),
                            videoView.duration, end, true
                        )
                        return
                    }
                    // A target past watchMaxTime is clamped to it. A completed video is restarted
                    // only when watchMaxTime is not already at the end.
                    if (fastForwardPos > proMediaController.watchMaxTime) {
                        if (!videoView.isCompletedState) {
                            videoView.seekTo(proMediaController.watchMaxTime)
                        } else if (videoView.isCompletedState && proMediaController.watchMaxTime.toInt() != videoView.duration) {
                            videoView.seekTo(proMediaController.watchMaxTime)
                            videoView.start()
                        }
                        ToastUtil.showToast("只能快进到学习过的位置哦")
                        collectClickEvent("as4055_clk_fast_forwad")
                        fastForwardPos = 0
                        polyv_player_progress_view.setViewProgressValue(
                            proMediaController.watchMaxTime.toInt(),
                            videoView.duration, end, true
                        )
                        return
                    }
                }

                if (end) {
                    "右滑快进结束, 重置标记位".logV()
                    TickUtil.resetFlag(tickDataList)
                }
                proMediaController.hideTickTips()

                // The first callback of a swipe starts the target at the current position. Each
                // non-final callback adds times*1000, capped at the duration. For example 60000
                // plus 3 and 3 gives 66000, and the final callback seeks there.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.currentPosition
                }
                if (end) {
                    if (fastForwardPos > videoView.duration) {
                        fastForwardPos = videoView.duration
                    }
                    if (!videoView.isCompletedState) {
                        videoView.seekTo(fastForwardPos)
                    } else if (videoView.isCompletedState && fastForwardPos != videoView.duration) {
                        videoView.seekTo(fastForwardPos)
                        videoView.start()
                    }
                    collectClickEvent("as4055_clk_fast_forwad")
                    fastForwardPos = 0
                } else {
                    fastForwardPos += times * 1000
                    if (fastForwardPos > videoView.duration) {
                        fastForwardPos = videoView.duration
                    }
                }
                polyv_player_progress_view.setViewProgressValue(
                    fastForwardPos, videoView.duration, end, true
                )
            }
        })
    }

    private fun bindOnGestureSwipeLeftListener() {
        videoView.setOnGestureSwipeLeftListener(object : IPolyvOnGestureSwipeLeftListener {
            override fun callback(start: Boolean, times: Int, end: Boolean) {
                LogTrack.d(String.format("SwipeLeft %b %b", start, end))
                if (proMediaController.isLocked) return
                proMediaController.hide()

                if (end) {
                    "左滑快退结束, 重置标记位".logV()
                    TickUtil.resetFlag(tickDataList)
                }
                proMediaController.hideTickTips()
                // The swipe target starts from the current position and each non-final callback
                // subtracts times*1000. At or below zero it is held at -1, because storing 0 would
                // make the next callback restart from the current position.
                if (fastForwardPos == 0) fastForwardPos = videoView.currentPosition
                if (end) {
                    // On release, a negative target becomes 0, so a swipe past the start seeks to
                    // the beginning. A completed video is restarted.
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0
                    }
                    videoView.seekTo(fastForwardPos)
                    if (videoView.isCompletedState) videoView.start()
                    collectClickEvent("as4055_clk_quick_retreat")
                    fastForwardPos = 0
                } else {
                    fastForwardPos -= times * 1000
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1
                    }
                }
                polyv_player_progress_view.setViewProgressValue(
                    fastForwardPos,
                    videoView.duration, end, false
                )
            }
        })
    }

    private fun bindOnGestureDoubleClickListener() {
        videoView.setOnGestureDoubleClickListener {
            if (proMediaController.isLocked) {
                return@setOnGestureDoubleClickListener
            }
            // Play/pause toggles only when the player is in a playback state or completed with an
            // exception.
            if (videoView.isInPlaybackState || videoView.isExceptionCompleted) {
                proMediaController.playOrPause()
            }
        }
    }

    private fun bindOnGestureClickListener() {
        videoView.setOnGestureClickListener { start, end ->
            if (videoView.isInPlaybackState || videoView.isExceptionCompleted) {
            }
            // Toggles the controller's visibility on each single tap.
            if (proMediaController.isShowing) {
                proMediaController.hide()
            } else {
                proMediaController.show()
            }
        }
    }

    private fun bindOnCompletionListener() {
        (videoView as PolyvVideoViewListenerEvent).setOnCompletionListener {
            isCompleted = true
            "播放完成".logV()
            // As in the multi-part player's listener, only a first open with every question
            // answered shows the finish dialog on completion.
            if (!pageStateData.isFirstOpen) return@setOnCompletionListener
            //播放完成, 题目答完
            if (answerList.size >= 1 && isFinishAllHomework()) {
                finishEnum = 1
                "播放完成, 题目答完".logV()
                showFinishDialog()
            }
        }
    }

    private fun bindOnVideoPlayErrorListener() {
        videoView.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { errorType ->
            mErrorReason = errorType
            errorView.show(errorType, videoView)
            collectPageLog("as4059", pageId)
            true
        })
    }

    private fun bindOnVideoTimeoutListener() {
        videoView.setOnVideoTimeoutListener { hasFirstFrame, consume ->
            ToastUtil.showToast("视频加载速度缓慢，请调整网络")
        }
    }

    private fun bindOnVideoStatusListener() {
        videoView.setOnVideoStatusListener { status ->
            if (status < 60) {
                ToastUtil.showToast("状态错误 $status")
            } else {
                LogUtil.d(String.format("状态正常 %d", status))
            }
        }
    }

    private fun bindOnPreparedListener() {
        (videoView as PolyvVideoViewListenerEvent).setOnPreparedListener {
            isPrepared = true
            "播放器准备好".logE()
            // The prepared listener sets isPrepared before calling playWhenPrepared, because that
            // call checks the flag.
            playWhenPrepared()
            mVideoDuration = videoView.duration
            //设置进度条在直播和点播的最大值
            polyv_player_progress_view.setViewMaxValue(mVideoDuration)

            // An updated video drops the saved position here, so the resume branch below is
            // skipped.
            if (mUseNewVersion == "1") {
                mUseNewVersion = "0"
                getHomeworkResp.lastTimeWatchDuration = 0
                ToastUtil.showToast("视频有更新,请从开头开始观看")
            }
            // Resume order: the controller's error-retry position first, then the position kept
            // for error 20001, then the saved position from the server.
            if (proMediaController.errorRetryPosition > 0L) { //如果要进行错误重试
                LogTrack.d("errorRetryPosition=${proMediaController.errorRetryPosition}")
                videoView.seekTo(proMediaController.errorRetryPosition)
            } else if (mCurrentPosition != 0L && mErrorReason == 20001) {
                //错误码为 20001 时恢复原来的播放进度
                videoView.seekTo(mCurrentPosition)
                mErrorReason = 0
            } else if (getHomeworkResp.lastTimeWatchDuration > 0) {
                LogUtil.d("视频时长=${mVideoDuration}，上次观看时长=${getHomeworkResp.lastTimeWatchDuration}")

                // The saved position is used only if more than 2 seconds remain. With a duration
                // of 600000, 599000 is ignored and 590000 is resumed. Either way the field is then
                // cleared.
                if (mVideoDuration - getHomeworkResp.lastTimeWatchDuration > 2000) {
                    videoView.seekTo(getHomeworkResp.lastTimeWatchDuration)

                    ToastUtil.showToast(
                        "上次观看至${PolyvTimeUtils.generateTime(getHomeworkResp.lastTimeWatchDuration)}，正在续播"
                    )
                    proMediaController.show(2000)
                }

                getHomeworkResp.lastTimeWatchDuration = 0
            }
        }
    }

    private fun bindOnPlayingProgressListener() {
        proMediaController.setOnPlayingProgressListener { watchMaxTime, playingProgressInfo ->
            LogUtil.e("bindOnPlayingProgressListener: " + playingProgressInfo.position)

            // Same tick handling as the multi-part player: zero positions are skipped, and a tick
            // hit pauses Polyv playback and shows the matching question.
            if (playingProgressInfo.position != 0L) mCurrentPosition = playingProgressInfo.position
            val tickData = TickUtil.tickData(tickDataList, playingProgressInfo.position)
            if (tickData != null) {
                if (tickData.index < tickDataList.size) {
                    questionIndex = tickData.index
                    videoView.pause()
                    getAnswerFragment()?.let { fragment ->
                        fragment.showQuestionDialog(
                            getHomeworkResp.questionList!![questionIndex],
                            getHomeworkResp.version ?: "",
                            enterEntity
                        )
                    }
                    answerFragmentVisibility(true)
                }

            }
        }
    }

    private fun showFinishDialog() {
        // Reaching this point without preparation is only logged; the checks below still run.
        if (!isPrepared) {
            LogTrack.v("视频没有准备好, 用户点击退出")
        }
        val videoDuration = currentVideoDuration()
        val startTime = currentPlayPosition()
        val watchTime = currentWatchMaxTime()

        // A zero duration means nothing was loaded, so the page closes without reporting.
        if (videoDuration == 0) {
            finish()
            return
        }

        // 如果是第二次以上打开播放视频
        if (!pageStateData.isFirstOpen) {
            "非首次播放".logV()
            // Later opens report through AnswerCase and close without confirmation, passing the
            // full duration as the position when the video completed.
            if (isCompleted) {
                AnswerCase().endToWatch(
                    enterEntity, watchTime, videoDuration,
                    videoDuration, getHomeworkResp.version ?: ""
                )
            } else {
                AnswerCase().endToWatch(
                    enterEntity, watchTime, videoDuration,
                    startTime, getHomeworkResp.version ?: ""
                )
            }
            finish()
            return
        }
        // Integer percentage of the position: 250000 * 100 / 300000 gives 83, which passes the 80
        // check.
        val percent = startTime * 100 / videoDuration
        LogTrack.d(
            "completedState=$isPrepared, questionIndex=$questionIndex, tickDataList.size=${tickDataList.size}, " +
                    "percent=$percent"
        )

        //播放完成, 题目答完
        if (isCompleted && answerList.size >= 1 && isFinishAllHomework()) {
            finishEnum = 1
            "播放完成, 题目答完".logV()
            endToWatch()
            return
        }

        //播放80%以上
        if (percent > 80 && answerList.size >= 1 && isFinishAllHomework()) {

            finishEnum = 2
            "播放 80% 以上, 题目答完".logV()
            endToWatch()
            return
        }

        //否则需要弹框确认
        "需要确认".logV()
        optionFragmentVisibility(true)
        getOptionFragment()?.showConfirmDialog()
    }

    fun endToWatchSilent() {
        // Sends a report only on a first open; later opens return without sending anything.
        if (pageStateData.isFirstOpen) {
            AnswerCase().endToWatch(
                enterEntity, currentWatchMaxTime(),
                currentVideoDuration(), currentPlayPosition(), getHomeworkResp.version ?: ""
            )
        }
    }

    internal fun endToWatch() {
        val params = mapOf(
            Pair("studentId", enterEntity.studentId),
            Pair("classId", enterEntity.classId),
            Pair("lessonId", enterEntity.lessonId),
            Pair("actionType", enterEntity.actionType),
            Pair("duration", (currentWatchMaxTime().let { if (it > currentVideoDuration()) currentVideoDuration() else it })),
            Pair("totalDuration", currentVideoDuration()),
            Pair("version", getHomeworkResp.version),
            Pair("lastTimeWatchDuration",
                if (isCompleted) {
                    currentVideoDuration()
                }else {
                    currentPlayPosition()
                })
        )
        val data = mapOf(
            Pair(
                "params",
                FastJsonInstrumentation.toJSONString(params)
            )
        )
        showLoadingDialog()
        GSRequest.startRequest(
            SpecialCourseApi.endToWatch, 1, data,
            object : GSJsonCallback<SpecialClassReportEntity>() {
                override fun onResponseSuccess(
                    response: Response<*>,
                    code: Int,
                    result: GSHttpResponse<SpecialClassReportEntity>
                ) {
                    if (isFinishing || isDestroyed) return
                    dismissLoadingDialog()
                    // On a valid body the report is stored and the report button shown. The result
                    // dialog follows finishEnum, then TASK_COMPLETE is posted and the option
                    // overlay is shown.
                    if (result.body != null && result.status != 0) {
                        getHomeworkResp.specialClassReport = result.body
                        //显示报告按钮
                        proMediaController.uiReport(true)

                        if (finishEnum == 2) {
                            getOptionFragment()?.showResultNotOverDialog(result.body)
                        }
                        if (finishEnum == 1) {
                            getOptionFragment()?.showResultOverDialog(result.body)
                        }

                        EventBus.getDefault()
                            .post(EventBean(SpecialCourseEventType.TASK_COMPLETE))
                        optionFragmentVisibility(true)
                        return
                    }

                    // A missing body or status 0 offers a retry: cancelling finishes the activity,
                    // otherwise endToWatch is sent again.
                    ErrorRetry.createDialog(this@ProseminarActivity, object : OnRetryLickListener {
                        override fun onRetry(isCancel: Boolean) {
                            if (isCancel) finish()
                            else endToWatch()
                        }
                    })
                }

                override fun onResponseError(response: Response<*>, code: Int, result: String?) {
                    if (isFinishing || isDestroyed) return
                    dismissLoadingDialog()

                    ErrorRetry.createDialog(
                        this@ProseminarActivity,
                        object : OnRetryLickListener {
                            override fun onRetry(isCancel: Boolean) {
                                // After a network error, both retry choices call endToWatch again.
                                endToWatch()
                            }
                        })
                }
            })
    }

    private fun isFinishAllHomework(): Boolean {
        // Returns false on the first unanswered entry. An empty list yields true, which is why
        // callers also check the size.
        answerList.forEach { answer ->
            if (!answer) {
                return false
            }
        }
        return true
    }

    /**
     * 改变答题的状态
     * @param id Int 题目索引
     */
    private fun changeAnswerStatus(id: Int) {
        // Marks indices 0 through id inclusive, so id must be lower than answerList.size.
        for (index in 0..id) {
            answerList[index] = true
        }
    }

    fun showLoadingDialog() {
        // Both dialog helpers do nothing once the activity is finishing or destroyed, so late
        // callbacks cannot touch a dead window.
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog.show()
    }

    fun dismissLoadingDialog() {
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog.dismiss()
    }

    override fun onPause() {
        super.onPause()
        isActivityPause = true
        if (isAliVideo) {
            // The multi-part player only records its playing state and stops; the question
            // handling below applies to Polyv only.
            isVideoPlaying = mutiVideoView.isPlaying()
            mutiVideoView.onActivityStop()
            return
        }

        isVideoPlaying = videoView.isPlaying

        videoView.onActivityStop()
        proMediaController.pause()
        // 如果弹框显示的情况下回退之后应该把题目置为未读
        if (isAnswerShowing) {
            if (questionIndex < tickDataList.size) {
                // switchFragmentVisibility is called directly instead of answerFragmentVisibility,
                // so isAnswerShowing stays true for onResume to see.
                tickDataList[questionIndex].isRead = false
            }
            switchFragmentVisibility(fmAnswer, false)
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityPause = false
        if (isAliVideo) {
            // The multi-part player restarts through setAliVideoStatus, which also applies a
            // pending resume seek.
            if (isVideoPlaying) setAliVideoStatus(true)
            return
        }
        if (isVideoPlaying) {
            videoView.onActivityResume()
            proMediaController.resume()
        } else if (isAnswerShowing) {
            LogUtil.d("videoView.currentPosition$mCurrentPosition")
            // When a question was open, playback restarts one second earlier, so 45000 becomes
            // 44000. Positions of 1000 or less do not restart.
            if (mCurrentPosition > 1000) {
                videoView.seekTo(mCurrentPosition - 1000)
                videoView.start()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the first-open state that onCreate reads back from "state_key".
        outState.putParcelable("state_key", pageStateData)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isAliVideo) {
            return super.onKeyDown(keyCode, event)
        }
        if (proMediaController != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // A locked Polyv controller swallows the back key.
            if (proMediaController.isLocked) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Both players route back presses to showFinishDialog and never call super, so back never
     * closes the page directly.
     */
    override fun onBackPressed() {
        if (isAliVideo) {
            showFinishDialog()
            return
        }
        showFinishDialog()
    }

    private val collectionRunnable = Runnable {
        collectPlayDuration()
    }

    /**
     * 15s 收集一次视频播放时长
     */
    private fun collectPlayDuration() {
        // Sends one playback sample. If anything throws, the catch skips the repost and sampling
        // stops.
        try {
            val map = HashMap<String, String>()
            val jsonObject = JSONObject()
            val videoDuration = currentVideoDuration()
            val startTime = currentPlayPosition()
            jsonObject["classId"] = enterEntity.classId
            jsonObject["jcId"] = enterEntity.lessonId
            if (videoDuration > 0) {
                // play_duration is in whole seconds since the resume point, for example (130000 -
                // 100000) / 1000 = 30. currentTime is the watched fraction, for example 130000 /
                // 200000 = 0.65.
                jsonObject["play_duration"] =
                    ((startTime - getHomeworkResp.lastTimeWatchDuration) / 1000)
                jsonObject["currentTime"] = (startTime.toFloat() / videoDuration)
                jsonObject["duration"] = (videoDuration / 1000)
            } else {
                jsonObject["play_duration"] = 0
                jsonObject["currentTime"] = 0
                jsonObject["duration"] = 0
            }
            var status = if (isCurrentVideoPlaying()) "play" else "pause"
            // A completed video always reports "ended", whatever the player's current state.
            if (isCompleted) {
                status = "ended"
            }
            jsonObject["status"] = status
            jsonObject["playSpeed"] = 1.0f
            map["pp1"] = jsonObject.toJSONString()
            LogUtil.d(map.toString())
            collectPerformanceLog("311", map)

            // Schedules the next sample. onDestroy calls this method and then removes the
            // callback, which cancels this repost.
            mHandler.postDelayed(collectionRunnable, 15000L)
        } catch (e: Exception) {

        }
    }

    override fun setStatusBar() {
        // Hides the system bars with dark status-bar text.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val newConfig = resources.configuration
        // Forces a font scale of 1.0 so the system font-size setting never changes this page's
        // text.
        newConfig.fontScale = 1.0f
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        return resources
    }

    override fun onDestroy() {
        GslBuriedPointExpress.post(TAG, "onDestroy")
        // The last sample is sent before the handler callback is removed and before the players
        // are destroyed.
        networkDetection.destroy()
        collectPlayDuration()
        if (isAliVideo) {
            // The multi-part player is released only when it was used.
            mutiVideoView.release()
        }
        mHandler.removeCallbacks(collectionRunnable)
        super.onDestroy()
        videoView.destroy()
        proMediaController.destroy()
        proMediaController.disable()
        loadingDialog.dismiss()
        // 恢复原始播放速度
        SpecialCourseVideoModel.videoSpeed = 1f
    }


}
