/*
 * Wraps a Polyv player, its media controller, error view, gesture overlays and a mobile-data
 * prompt in one inflated FrameLayout, and reports events to a host Activity that implements
 * Fun4OuterInterface. A host must call initVideoCfg first, because it creates the network detector
 * that play, destroy and the network listener read. It then calls prepareParam with a URL and play
 * to load it. Player callbacks registered in iniListener and bindOnPlayingProgressListener update
 * labels, the error view and tick entries. The swipe listeners share fastForwardPos as a running
 * seek target, and pause and resume share isPlaying.
 */
package com.soldador.largeclasshomework.ui.preview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.easefun.polyvsdk.player.PolyvPlayerLightView
import com.easefun.polyvsdk.player.PolyvPlayerPlayRouteView
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView
import com.easefun.polyvsdk.player.proseminar.ErrorInfo
import com.easefun.polyvsdk.player.proseminar.PlayingProgressInfo
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.easefun.polyvsdk.player.proseminar.ProseminarPlayErrorView
import com.easefun.polyvsdk.util.PolyvNetworkDetection
import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.easefun.polyvsdk.video.PolyvVideoUtil
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.ui.preview.video.LcPreviewMediaController
import com.soldador.largeclasshomework.ui.preview.video.LcPreviewSeekBar
import com.soldador.largeclasshomework.ui.preview.video.TickClickListener
import com.soldador.largeclasshomework.util.TickUtil

/**
 * Each child view is looked up by id at the point of use. Calls made with ?. are skipped when an
 * id is missing, but calls made directly on the lookup result throw a NullPointerException.
 */
class LCPolyvVideoView : FrameLayout {

    /**
     * Total length read from the player in onPrepared, or 0 when the player view is absent. It is
     * formatted into the total-time label.
     */
    private var mVideoDuration: Int = 0
    private var mContext: Context? = null
    /**
     * Host callbacks. This is non-null only when the Activity passed in implements
     * Fun4OuterInterface; otherwise every mCallBack?. call does nothing.
     */
    private var mCallBack:Fun4OuterInterface?=null
    /**
     * The context when it is an Activity, else null. It is passed to brightness, screen-capture
     * and network-detection calls.
     */
    private var mAct: Activity? = null

    private var videoUrl: String? = null
    private var isCompleted: Boolean = false
    private var isActivityPause: Boolean = false
    /**
     * Set by pause() from onActivityStop(). resume() restarts the player only when this is true.
     */
    private var isPlaying: Boolean = false
    /**
     * Running seek target in milliseconds, shared by both swipe listeners. A value of 0 means no
     * swipe is in progress, so the next callback starts from the player's position. A value of -1
     * marks a left swipe that has reached the start.
     */
    private var fastForwardPos: Int = 0
    /**
     * Last player error state, recorded by onVideoPlayError.
     */
    private var mErrorReason: Int = 0
    /**
     * True from onPrepared until the next play(). playWhenPrepared does nothing while this is
     * false.
     */
    private var isPrepared: Boolean = false
    private var mCurrentPosition: Long = 0
    /**
     * Kept for the tick handler in bindOnPlayingProgressListener, which calls onSeekClick on it.
     */
    private var mTickClickListener: TickClickListener?=null
    private var mParentLayout: ViewGroup?=null

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }


    fun setParentLayout(view: ViewGroup) {
        mParentLayout = view
    }

    /**
     * Runs from every constructor. The layout is inflated with this view as its attached parent,
     * so every id looked up later is a child of this FrameLayout.
     */
    private fun initialize(context: Context) {
        mContext = context
        mAct = if (context is Activity) context else null
        mCallBack = mAct as? Fun4OuterInterface
        LayoutInflater.from(context).inflate(R.layout.largeclasshomework_layout_base_preview_video, this, true)
    }

    fun obtainMediaController(): LcPreviewMediaController? {
        return findViewById(R.id.media_controller)
    }

    fun obtainVideoView(): PolyvVideoView? {
        return findViewById(R.id.videoView)
    }

    /**
     * The listener is stored for the tick progress handler and also forwarded to the controller,
     * so both paths reach the same object.
     */
    fun setTickClickListener(tickClickListener: TickClickListener) {
        this.mTickClickListener = tickClickListener
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setTickClickListener(tickClickListener)
    }

    /**
     * Call this once before play(), resume(), destroy() or any tap on the flow prompt, because it
     * assigns the lateinit networkDetection that they read. The detector is built before
     * initNetworkDetection uses it. The controller is configured and attached to the player before
     * the listeners and the progress handler are bound.
     */
    fun initVideoCfg() {
        // 初始化播放器视频缓冲的配置
        findViewById<PolyvVideoView>(R.id.videoView)?.setPlayerBufferingIndicator(findViewById(R.id.loading_progress))
        // 初始化播放器视频字幕的配置
        findViewById<PolyvVideoView>(R.id.videoView)?.setOpenSRT(true)
        // 初始化播放器预加载功能的配置
        findViewById<PolyvVideoView>(R.id.videoView)?.setOpenPreload(true, 2)
        // 其他功能
        findViewById<PolyvVideoView>(R.id.videoView)?.setAutoContinue(true)
        findViewById<PolyvVideoView>(R.id.videoView)?.setNeedGestureDetector(true)
        findViewById<PolyvVideoView>(R.id.videoView)?.setLoadTimeoutSecond(25)
        findViewById<PolyvVideoView>(R.id.videoView)?.setBufferTimeoutSecond(25)
        findViewById<PolyvVideoView>(R.id.videoView)?.setSeekType(0)
        findViewById<PolyvVideoView>(R.id.videoView)?.disableScreenCAP(mAct, false)
        findViewById<PolyvVideoView>(R.id.videoView)?.setPriorityMode("video")

        // Mobile playback is allowed from the start, so the check in play() passes unless the
        // detector's allowance is later cleared.
        networkDetection = PolyvNetworkDetection(mAct)
        networkDetection.allowMobile()

        initNetworkDetection()
        initMediaController()
        findViewById<PolyvVideoView>(R.id.videoView)?.setMediaController(findViewById<LcPreviewMediaController>(R.id.media_controller))
        iniListener()
        bindOnPlayingProgressListener()
    }

    /**
     * Lateinit: reading it before initVideoCfg throws UninitializedPropertyAccessException.
     */
    lateinit var networkDetection: PolyvNetworkDetection

    /**
     * Gives the controller the detector and the three prompt views, then reacts to connection
     * changes. Local playback returns at once and is never interrupted.
     */
    private fun initNetworkDetection() {
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setPolyvNetworkDetetion(networkDetection, findViewById(R.id.flow_play_layout), findViewById(R.id.flow_play_button), findViewById(R.id.cancel_flow_play_button))
        networkDetection.setOnNetworkChangedListener(object : PolyvNetworkDetection.IOnNetworkChangedListener {
            override fun onChanged(state: Int) {
                if (findViewById<PolyvVideoView>(R.id.videoView).isLocalPlay()) {
                    return
                }
                // On mobile data without permission, only a video that is actively playing is
                // paused. The prompt is then shown with its cancel button hidden; a video already
                // paused is left as it is.
                if (networkDetection.isMobileType()) {
                    if (!networkDetection.isAllowMobile()) {
                        if (findViewById<PolyvVideoView>(R.id.videoView)?.isPlaying() == true) {
                            findViewById<PolyvVideoView>(R.id.videoView)?.pause()
                            findViewById<LinearLayout>(R.id.flow_play_layout)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.cancel_flow_play_button)?.visibility = View.GONE
                        }
                    }
                } else if (networkDetection.isWifiType()) {
                    // On Wi-Fi, playback resumes only if the flow prompt was showing. A
                    // player still in playback state is just restarted; otherwise the whole source
                    // is reloaded through play().
                    if (findViewById<LinearLayout>(R.id.flow_play_layout).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.flow_play_layout).visibility = View.GONE
                        if (findViewById<PolyvVideoView>(R.id.videoView)?.isInPlaybackState() == true) {
                            findViewById<PolyvVideoView>(R.id.videoView)?.start()
                        } else {
                            play()
                        }
                    }
                }
            }
        })
    }

    private fun initMediaController() {
        // On error code 1, or when no URL has been set, the host is asked to reload. Any other
        // error reloads the stored URL through play().
        findViewById<ProseminarPlayErrorView>(R.id.errorView).setRetryPlayListener(object : ProseminarPlayErrorView.IRetryPlayListener {
            override fun onRetry(errorInfo: Int) {
                if ((errorInfo == 1 || TextUtils.isEmpty(videoUrl))) {
                    mCallBack?.reload()
                } else {
                    play()
                }
            }
        })
        // Lets the error view open the route picker for this player.
        findViewById<ProseminarPlayErrorView>(R.id.errorView).setShowRouteViewListener(object : ProseminarPlayErrorView.IShowRouteViewListener {
            override fun onShow() {
                findViewById<PolyvPlayerPlayRouteView>(R.id.polyv_player_play_route_view)?.show(findViewById(R.id.videoView))
            }
        })
        // Starts hidden; onVideoPlayError, showError and onRetry paths bring it back or clear it.
        findViewById<ProseminarPlayErrorView>(R.id.errorView).hide()

        // The controller receives the player and its root layout before the style toggles below
        // are applied.
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setMediaPlayer(findViewById<PolyvVideoView>(R.id.videoView))
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setDebug(false)
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.initConfig(findViewById<RelativeLayout>(R.id.rl_root_lc_video))

        // 根据视频视频尺寸，获取视频的高度值
        PolyvScreenUtils.generateHeight16_9(mAct)
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.changeToLandscape()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.uiProseminarStyle()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setFirstOpen(false)
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.uiPlay(true)
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.uiSeekBar(true)
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.uiReport(false)

        // Back presses on the controller are forwarded to the host, if one is present.
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setOnClickBackPressedListener(object : Proseminar.OnClickBackPressedListener {
            override fun onClickBackPressed() {
                mCallBack?.backOfMedia()
            }
        })
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setOnClickUiReportListener(ClickUiReportListener)
    }

    /**
     * Binds all player callbacks. It runs after setMediaController, so controller lookups inside
     * these callbacks reach the attached controller.
     */
    private fun iniListener() {
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnPlayPauseListener(PlayPauseListener())
        // 主要用于视频资源准备好的回调，当视频资源准备好了才会执行该方法
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnPreparedListener(object : IPolyvOnPreparedListener2 {
            override fun onPrepared() {
                LogUtils.i("视频资源准备好了....")
                // This is set before playWhenPrepared, which returns early while isPrepared is
                // false.
                isPrepared = true
                playWhenPrepared()
                // The value is 0 when the player view is missing, which makes the total label read
                // as zero.
                mVideoDuration = findViewById<PolyvVideoView>(R.id.videoView)?.getDuration() ?: 0
                findViewById<TextView>(R.id.tv_time_progress_total).text = PolyvTimeUtils.generateTime(mVideoDuration.toLong())

                // A positive retry position kept by the controller takes priority. For example,
                // 42000 makes playback continue from 42 s after an error retry.
                if ((findViewById<LcPreviewMediaController>(R.id.media_controller)?.errorRetryPosition ?: 0L) > 0L) {
                    //此功能用于播放错误重试时从上次位置继续播放
                    LogUtils.d("errorRetryPosition=${findViewById<LcPreviewMediaController>(R.id.media_controller)?.errorRetryPosition}")
                    findViewById<PolyvVideoView>(R.id.videoView).seekTo(findViewById<LcPreviewMediaController>(R.id.media_controller)?.errorRetryPosition ?: 0L)
                } else if (mCurrentPosition != 0L && mErrorReason == 20001) {
                    // 优先使用 mediaController 里的获取的错误重试位置，否则从记录的位置继续播放
                    findViewById<PolyvVideoView>(R.id.videoView).seekTo(mCurrentPosition)
                    mErrorReason = 0
                }
                mCallBack?.onMediaPrepared()
            }
        })
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnVideoStatusListener(VideoStatusListener)
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnVideoTimeoutListener(VideoTimeoutListener)
        // Records the state and shows the error view for this player. The retry button then leads
        // to the onRetry handler in initMediaController.
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnVideoPlayErrorListener(object : IPolyvOnVideoPlayErrorListener2 {
            override fun onVideoPlayError(playerState: Int): Boolean {
                LogUtils.e("视频播放失败, errorReason = $playerState")
                mErrorReason = playerState
                findViewById<ProseminarPlayErrorView>(R.id.errorView)?.show(playerState, findViewById(R.id.videoView))
                return true
            }
        })

        // 视频播放完成的回调
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnCompletionListener(object : IPolyvOnCompletionListener2 {
            override fun onCompletion() {
                LogUtils.i("OnCompletionListener 视频播放结束!!!")
                // Only the flag and the host are updated here; what happens after the end is left
                // to the host.
                isCompleted = true
                mCallBack?.onVideoCompleted()
            }
        })

        findViewById<PolyvVideoView>(R.id.videoView)?.setOnVideoSRTPreparedListener(object : IPolyvOnVideoSRTPreparedListener {
            override fun onVideoSRTPrepared() {
                findViewById<LcPreviewMediaController>(R.id.media_controller)?.preparedSRT(findViewById(R.id.videoView))
            }
        })

        //监听视频手势左上滑
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureLeftUpListener(object : IPolyvOnGestureLeftUpListener {
            override fun callback(isFullscreen: Boolean, isHorizontal: Boolean) {
                LogUtils.d(String.format("LeftUp %b %b brightness %d", isFullscreen, isHorizontal, findViewById<PolyvVideoView>(R.id.videoView).getBrightness(mAct)))
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }
                findViewById<LcPreviewMediaController>(R.id.media_controller)?.hide()
                var brightness: Int = findViewById<PolyvVideoView>(R.id.videoView)?.getBrightness(mAct) ?: 0
                brightness = if (brightness + 5 <= 100) brightness + 5 else 100
                findViewById<PolyvVideoView>(R.id.videoView)?.setBrightness(mAct, brightness)
                findViewById<PolyvPlayerLightView>(R.id.polyv_player_light_view)?.setViewLightValue(brightness, isHorizontal)
            }
        })

        //监听视频手势左下滑
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureLeftDownListener(object : IPolyvOnGestureLeftDownListener {
            override fun callback(isFullscreen: Boolean, isHorizontal: Boolean) {
                LogUtils.d(String.format("LeftDown %b %b brightness %d", isFullscreen, isHorizontal, findViewById<PolyvVideoView>(R.id.videoView).getBrightness(mAct)))
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }
                findViewById<LcPreviewMediaController>(R.id.media_controller)?.hide()
                var brightness: Int = findViewById<PolyvVideoView>(R.id.videoView)?.getBrightness(mAct) ?: 0
                brightness -= 5
                if (brightness < 0) {
                    brightness = 0
                }
                findViewById<PolyvVideoView>(R.id.videoView)?.setBrightness(mAct, brightness)
                findViewById<PolyvPlayerLightView>(R.id.polyv_player_light_view)?.setViewLightValue(brightness, isHorizontal)
            }
        })

        //监听视频手势右上滑
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureRightUpListener(object : IPolyvOnGestureRightUpListener {
            override fun callback(isFullscreen: Boolean, isHorizontal: Boolean) {
                LogUtils.d(String.format("RightUp %b %b volume %d", isFullscreen, isHorizontal, findViewById<PolyvVideoView>(R.id.videoView).getVolume()))
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }
                findViewById<LcPreviewMediaController>(R.id.media_controller)?.hide()
                var volume: Int = findViewById<PolyvVideoView>(R.id.videoView)?.getVolume() ?: 0
                volume = if (volume + 10 <= 100) volume + 10 else 100
                findViewById<PolyvVideoView>(R.id.videoView)?.setVolume(volume)
                findViewById<PolyvPlayerVolumeView>(R.id.polyv_player_volume_view)?.setViewVolumeValue(volume, isHorizontal)
            }
        })

        //监听视频手势右下滑
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureRightDownListener(object : IPolyvOnGestureRightDownListener {
            override fun callback(isFullscreen: Boolean, isHorizontal: Boolean) {
                LogUtils.d(String.format("RightDown %b %b volume %d", isFullscreen, isHorizontal, findViewById<PolyvVideoView>(R.id.videoView).getVolume()))
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }
                findViewById<LcPreviewMediaController>(R.id.media_controller)?.hide()
                var volume: Int = findViewById<PolyvVideoView>(R.id.videoView)?.getVolume() ?: 0
                volume -= 10
                if (volume < 0) {
                    volume = 0
                }
                findViewById<PolyvVideoView>(R.id.videoView)?.setVolume(volume)
                findViewById<PolyvPlayerVolumeView>(R.id.polyv_player_volume_view)?.setViewVolumeValue(volume, isHorizontal)
            }
        })

        bindSwipeLeftRightListener()

        //监听视频单击手势
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureClickListener(object : IPolyvOnGestureClickListener {
            override fun callback(isFullscreen: Boolean, isHorizontal: Boolean) {
                if (!findViewById<PolyvVideoView>(R.id.videoView).isInPlaybackState() && !findViewById<PolyvVideoView>(R.id.videoView).isExceptionCompleted) {
                    return
                }
                if (findViewById<LcPreviewMediaController>(R.id.media_controller) != null) {
                    if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isShowing() == true) {
                        findViewById<LcPreviewMediaController>(R.id.media_controller)?.hide()
                    } else {
                        findViewById<LcPreviewMediaController>(R.id.media_controller)?.show()
                    }
                }
            }
        })

        // Double taps toggle play and pause through the controller, unless it is locked or the
        // player is not in a playable state.
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureDoubleClickListener(object : IPolyvOnGestureDoubleClickListener {
            override fun callback() {
                LogUtils.i("Double Clicked!!")
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }
                if (!findViewById<PolyvVideoView>(R.id.videoView).isInPlaybackState() && !findViewById<PolyvVideoView>(R.id.videoView).isExceptionCompleted) {
                    return
                }
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == false) {
                    findViewById<LcPreviewMediaController>(R.id.media_controller)?.playOrPause()
                }
            }
        })

        bindOnSeekChangeListener()

        // Picking a route hides the error view and hands the route number to the player.
        findViewById<PolyvPlayerPlayRouteView>(R.id.polyv_player_play_route_view)?.setChangeRouteListener(object : PolyvPlayerPlayRouteView.IChangeRouteListener {
            override fun onChange(route: Int) {
                findViewById<ProseminarPlayErrorView>(R.id.errorView)?.hide()
                findViewById<PolyvVideoView>(R.id.videoView)?.changeRoute(route)
            }
        })
    }

    /**
     * 监听滑动左右屏的监听事件
     */
    private fun bindSwipeLeftRightListener() {
        // Each callback before the end subtracts times*1000 ms from the target, so from 10000 with
        // times 3 it drops to 7000. When the finger lifts, the target is clamped to at least 0 and
        // sought. Playback is restarted if the video had completed, and the target returns to the
        // idle value 0.
        findViewById<PolyvVideoView>(R.id.videoView)?.setOnGestureSwipeLeftListener(object : IPolyvOnGestureSwipeLeftListener {
            override fun callback(start: Boolean, times: Int, end: Boolean) {
                LogUtils.d(String.format("SwipeLeft %b %b", start, end))
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }

                if (end) {
                    LogUtils.i("左滑快退结束, 重置标记位")
                }

                findViewById<LcPreviewMediaController>(R.id.media_controller)?.hideTickTips()

                // Because 0 is the idle marker, the first callback of a swipe starts from the
                // player's current position.
                if (fastForwardPos == 0) {
                    fastForwardPos = findViewById<PolyvVideoView>(R.id.videoView)?.getCurrentPosition() ?: 0
                }
                if (end) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0
                    }
                    findViewById<PolyvVideoView>(R.id.videoView)?.seekTo(fastForwardPos)
                    if (findViewById<PolyvVideoView>(R.id.videoView)?.isCompletedState() == true) {
                        findViewById<PolyvVideoView>(R.id.videoView)?.start()
                    }
                    fastForwardPos = 0
                } else {
                    fastForwardPos -= times * 1000
                    if (fastForwardPos <= 0) {
                        // The value is -1 rather than 0: a 0 would read as idle and reload the
                        // current position on the next callback.
                        fastForwardPos = -1
                    }
                }
                // The -1 marker is clamped to 0 inside setViewProgressValue before it is
                // displayed.
                setViewProgressValue(fastForwardPos, findViewById<PolyvVideoView>(R.id.videoView).duration, end, false)
            }
        })

        // Each callback before the end adds times*1000 ms and is capped at the duration. At 58000
        // of 60000 with times 3, the target becomes 60000. When the finger lifts, the target is
        // sought and then reset to 0.
        findViewById<PolyvVideoView>(R.id.videoView).setOnGestureSwipeRightListener(object : IPolyvOnGestureSwipeRightListener {
            override fun callback(start: Boolean, times: Int, end: Boolean) {
                LogUtils.d(String.format("SwipeRight %b %b", start, end))
                LogUtils.d("currentPosition: ${findViewById<PolyvVideoView>(R.id.videoView).getCurrentPosition()}==watchMaxTime: ${findViewById<LcPreviewMediaController>(R.id.media_controller)?.getWatchMaxTime()}")
                if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isLocked() == true) {
                    return
                }

                if (end) {
                    LogUtils.i("右滑快进结束, 重置标记位")
                }

                findViewById<LcPreviewMediaController>(R.id.media_controller)?.hideTickTips()

                if (fastForwardPos == 0) {
                    fastForwardPos = findViewById<PolyvVideoView>(R.id.videoView).getCurrentPosition()
                }
                if (end) {
                    if (fastForwardPos > findViewById<PolyvVideoView>(R.id.videoView).duration) {
                        fastForwardPos = findViewById<PolyvVideoView>(R.id.videoView).duration
                    }
                    if (!findViewById<PolyvVideoView>(R.id.videoView).isCompletedState()) {
                        findViewById<PolyvVideoView>(R.id.videoView).seekTo(fastForwardPos)
                    } else {
                        // A completed video dragged to exactly the duration stays completed; any
                        // other target seeks there and restarts playback.
                        if (findViewById<PolyvVideoView>(R.id.videoView).isCompletedState() && fastForwardPos != findViewById<PolyvVideoView>(R.id.videoView).duration) {
                            findViewById<PolyvVideoView>(R.id.videoView).seekTo(fastForwardPos)
                            findViewById<PolyvVideoView>(R.id.videoView).start()
                        }
                    }
                    fastForwardPos = 0
                } else {
                    fastForwardPos += times * 1000
                    if (fastForwardPos > findViewById<PolyvVideoView>(R.id.videoView).duration) {
                        fastForwardPos = findViewById<PolyvVideoView>(R.id.videoView).duration
                    }
                }
                setViewProgressValue(fastForwardPos, findViewById<PolyvVideoView>(R.id.videoView).duration, end, true)
            }
        })
    }

    /**
     * 显示播放进度的手势View（左右屏拖动的View）
     *
     * @param pos//进度播放的进度时间(ms)
     * @param totaltime//视频的总时长(ms)
     * @param end「是否结束手指的滑动操作」 这里的end是true表示结束手指的左滑或者右滑，false则相反
     * @param isRightSwipe「是否是手指的右滑操作」这里的isRightSwipe是true表示手指这是右滑操作，false则相反
     */
    fun setViewProgressValue(pos: Int, totaltime: Int, end: Boolean, isRightSwipe: Boolean) {
        var pos = pos
        // The time overlay shows while a finger is dragging and hides when the swipe ends.
        findViewById<LinearLayout>(R.id.ll_time_progress)?.visibility = if (end) View.GONE else View.VISIBLE
        // While dragging, a visible controller is shown again with -1; when the drag ends, a
        // visible controller is shown again with the default call.
        if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isShowing() == true && !end) {
            findViewById<LcPreviewMediaController>(R.id.media_controller)?.show(-1)
        }
        if (end) {
            if (findViewById<LcPreviewMediaController>(R.id.media_controller)?.isShowing() == true) {
                findViewById<LcPreviewMediaController>(R.id.media_controller)?.show()
            }
        }
        // The position is clamped into 0..totaltime, so the left-swipe marker -1 displays as 0 and
        // an overshoot displays as the total. The label gets a trailing slash to sit before the
        // total label filled in by onPrepared.
        if (pos < 0) {
            pos = 0
        }
        if (pos > totaltime) {
            pos = totaltime
        }
        findViewById<TextView>(R.id.tv_time_progress_current)?.text = PolyvTimeUtils.generateTime(pos.toLong()) + "/"
    }

    private fun bindOnSeekChangeListener() {

        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setOnSeekChangeListener(SeekChangeListener())
    }

    /**
     * On each progress report, looks up the tick entry for the current position in the host's list
     * and drives that entry's mode. A null or CLICK mode is set to AUTO without firing. An entry
     * already in AUTO fires onSeekClick. So the first report at a tick only arms it, and the click
     * fires on a later report more than a second afterwards. Because mode and lastHandleTime are
     * written onto the entry, later reports see them only if tickData returns the same object.
     */
    private fun bindOnPlayingProgressListener() {
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.setOnPlayingProgressListener(object : Proseminar.OnPlayingProgressListener {
            override fun onPlayingProgress(progress: Int, info: PlayingProgressInfo?) {
                LogUtils.d("onPlayingProgress, currentPos = ${info?.position}")
                val list = mCallBack?.obtainTickList()
                // Without a host, or with an empty list, there are no ticks to track.
                if (list.isNullOrEmpty()) return
                val data = TickUtil.tickData(list ?: mutableListOf(), info?.position ?: 0L)
                // Skips entries whose index lies outside the list.
                if (data != null && data.index < (list?.size ?: 0)) {
                    LogUtils.d("TikTime, mode auto, data = $data")
                    // An entry is handled at most once per 1000 ms, so a report arriving 600 ms
                    // after the last handling is skipped.
                    if (System.currentTimeMillis() - data.lastHandleTime > 1000) {
                        when {
                            data.mode == null -> {
                                data.mode = TikMode.MODE_AUTO
                            }
                            data.mode == TikMode.MODE_AUTO -> {
                                mTickClickListener?.onSeekClick(data)
                            }
                            data.mode == TikMode.MODE_CLICK -> {
                                data.mode = TikMode.MODE_AUTO
                            }
                            else -> {
                                data.mode = TikMode.MODE_AUTO
                            }
                        }
                        data.lastHandleTime = System.currentTimeMillis()
                    }

                }
            }
        })
    }

    /**
     * Implemented by the host Activity and found in initialize by casting the context. A host that
     * does not implement it receives none of these calls.
     */
    interface Fun4OuterInterface {
        fun reload()
        fun backOfMedia()
        fun onMediaPrepared()
        fun onVideoCompleted()
        fun obtainTickList():MutableList<LcPreviewSeekBar.TickData>
    }

    /**
     * This is called from both onPrepared and prepareParam. It acts only once the player is
     * prepared and a URL is set, whichever of the two happens last.
     */
    private fun playWhenPrepared() {
        if (!isPrepared || TextUtils.isEmpty(videoUrl)) {
            return
        }
        findViewById<ProseminarPlayErrorView>(R.id.errorView)?.hide()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.preparedView()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.show()
    }

    /**
     * Stores the URL that play() and onRetry use. If the player is already prepared, the
     * controller is shown at once.
     */
    fun prepareParam(url: String?) {
        videoUrl = url
        findViewById<PolyvVideoView>(R.id.videoView)?.setVideoURI(Uri.parse(videoUrl))
        playWhenPrepared()
    }

    private var bitrate: Int = 0
    /**
     * Reloads the stored URL from scratch, and does nothing without a URL. On mobile data without
     * permission and with no local copy, it shows the flow prompt wired to
     * FlowButtonOnClickListener and returns; that listener grants permission and calls back in.
     * Otherwise it releases the player, resets the controller and labels, and sets the path. It
     * clears isPrepared so that playWhenPrepared waits for the new onPrepared.
     */
    internal fun play() {
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        if (networkDetection.isMobileType() && !networkDetection.isAllowMobile()) {
            if (!(if (bitrate != 0) PolyvVideoUtil.validateLocalVideo(videoUrl ?: "", bitrate) else PolyvVideoUtil.validateLocalVideo(videoUrl ?: "")).hasLocalVideo()) {
                findViewById<TextView>(R.id.flow_play_button).setOnClickListener(flowButtonOnClickListener)
                findViewById<LinearLayout>(R.id.flow_play_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel_flow_play_button).visibility = View.GONE
                return
            }
        }
        findViewById<PolyvVideoView>(R.id.videoView).release()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.hide()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.resetView()
        findViewById<ProgressBar>(R.id.loading_progress)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_time_progress_total)?.text = 0.toString()
        findViewById<PolyvVideoView>(R.id.videoView)?.setPriorityMode("video")
        findViewById<PolyvVideoView>(R.id.videoView)?.setVideoPath(videoUrl ?: "")
        isPrepared = false
        isCompleted = false
    }

    /**
     * Built together with this view, so a tap on the flow button calls this instance's play().
     */
    private val flowButtonOnClickListener: View.OnClickListener = FlowButtonOnClickListener(this)

    fun showOrHideProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.loading_progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The view shown is the same error view used for player errors, so its retry button goes
     * through onRetry.
     */
    fun showError(@ErrorInfo errorInfo: Int) {
        findViewById<ProseminarPlayErrorView>(R.id.errorView)?.show(errorInfo, findViewById(R.id.videoView))
    }

    /**
     * The player and controller resume only if the earlier pause() recorded that the video was
     * playing.
     */
    fun resume() {
        isActivityPause = false
        if (isPlaying) {
            findViewById<PolyvVideoView>(R.id.videoView)?.onActivityResume()
            findViewById<LcPreviewMediaController>(R.id.media_controller)?.resume()
        }
    }

    /**
     * The return value of onActivityStop is saved, so the next resume() knows whether to restart
     * playback.
     */
    fun pause() {
        isActivityPause = true
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.pause()
        isPlaying = findViewById<PolyvVideoView>(R.id.videoView).onActivityStop()
    }

    /**
     * Requires initVideoCfg to have run first, because networkDetection is lateinit.
     */
    fun destroy() {
        findViewById<PolyvVideoView>(R.id.videoView)?.destroy()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.disable()
        findViewById<LcPreviewMediaController>(R.id.media_controller)?.destroy()
        networkDetection.destroy()
    }

    /**
     * playOrPause toggles, so it is called only when the player is not playing. Calling playVideo
     * twice therefore does not pause the video.
     */
    fun playVideo() {
        if (findViewById<PolyvVideoView>(R.id.videoView)?.isPlaying() == false) {
            findViewById<LcPreviewMediaController>(R.id.media_controller)?.playOrPause()
        }
    }

    /**
     * This is the counterpart of playVideo. It toggles only while playing, so repeated calls leave
     * the video paused.
     */
    fun pauseVideo() {
        if (findViewById<PolyvVideoView>(R.id.videoView)?.isPlaying() == true) {
            findViewById<LcPreviewMediaController>(R.id.media_controller)?.playOrPause()
        }
    }

    /**
     * Modes written onto tick entries by the progress handler. AUTO fires onSeekClick on the next
     * eligible report, and CLICK is reset to AUTO without firing.
     */
    enum class TikMode {
        MODE_AUTO, MODE_CLICK
    }
}
