/*
 * Plays a replay video in a full-screen, landscape player, either from an HTTP URL or by video id.
 * It reports playback progress, and for one play type it also uploads the time spent watching.
 * onCreate reads the intent extras, wires the player, error, route and network-detection views,
 * and then starts play() after a 500 ms delay. Gestures on the video view change brightness,
 * volume and seek position unless the controller is locked. The swipe handlers share
 * fastForwardPos, and onPause/onResume accumulate durationTime. onDestroy sends a final progress
 * report and, for play type 4, the watch time, then resets the shared playback speed to 1.0.
 */
package com.soldador.specialcourse.activity

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.util.PolyvNetworkDetection
import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.easefun.polyvsdk.video.PolyvBaseMediaController
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.soldador.specialcourse.R
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.soldador.specialcourse.fragment.VideoSpeedDialogFragment
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import kotlinx.android.synthetic.main.specialcourse_activity_play_back.*

import java.util.HashMap

class ItvPlayBackActivity : BaseActivity() {
    // 播放地址
    private var videourl: String = ""
    // 是否准备好
    private var isPrepared = false
    // 是否完成
    private var isCompleted = false
    // 播放时长
    private var durationTime: Long = 0
    /**
     * Holds the timestamp taken in onResume, despite its name; onPause adds the time elapsed since
     * then to durationTime.
     */
    private var pauseTime: Long = 0
    /**
     * Selects the page id in getPageId and decides whether onDestroy uploads watch time; it stays
     * 0 when the "playType" extra is absent.
     */
    private var playType: Int? = 0
    private var title = ""
    private var classId = ""
    private var lessonId = ""
    /**
     * Only positive progress reports update this field, so a report of 0 never overwrites the last
     * known position.
     */
    private var mPlayPosition: Long = 0 // 播放位置
    private var isPlay = false //是否播放
    private var networkDetection: PolyvNetworkDetection? = null //网络检测类
    //快进位置
    private var fastForwardPos = 0

    /**
     * Created lazily and reused for every speed change, so isAdded can prevent showing it twice.
     */
    private val mVideoSpeedDialogFragment: VideoSpeedDialogFragment by lazy { VideoSpeedDialogFragment() }

    /**
     * Shared by the flow-play button; it is assigned in initialVodVideo and attached again in
     * initNetworkDetection.
     */
    private var flowButtonOnClickListener: View.OnClickListener? = null
    /**
     * Saved fragment state is cleared before super.onCreate so the support FragmentManager does
     * not recreate fragments such as the speed dialog on restore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            savedInstanceState.putParcelable("android:support:fragments", null)
        }
        super.onCreate(savedInstanceState)
        //拿到sdkKey
        SDKKeys.getSdkKey(OnCreateSdkKeyCallback())
        // The layout must be set before init and the other setup steps, because they use its
        // synthetic view references.
        setContentView(R.layout.specialcourse_activity_play_back)
        durationTime = 0L
        getIntentData()
        init()
        initialVodVideo()
        initPlayErrorView()
        initRouteView()
        initNetworkDetection()
        // A single progress report is posted 15 s after creation; the runnable does not post
        // itself again.
        mHandler.postDelayed(collectionRunnable, 15 * 1000)
        // Playback starts 500 ms later, after the 16:9 height is computed and the controller
        // switches to landscape; the isFinishing check skips this if the screen is already
        // closing.
        mHandler.postDelayed({
            if (isFinishing) return@postDelayed
            PolyvScreenUtils.generateHeight16_9(this)
            polyv_player_media_controller.changeToLandscape()
            //开始播放
            play()
        }, 500)

    }

    /**
     * If an extra is missing, the field falls back to a default: an empty string, or a fixed
     * title.
     */
    private fun getIntentData() {
        val intent = intent ?: return
        videourl = intent.getStringExtra("vUrl") ?: ""
        title = intent.getStringExtra("title") ?: "双师回放视频"
        classId = intent.getStringExtra("classId") ?: ""
        lessonId = intent.getStringExtra("jcId") ?: ""
        if (intent.hasExtra("playType")) {
            val stringExtra = intent.getStringExtra("playType")
            // A null extra value gives play type 0.
            playType = stringExtra?.toInt() ?: 0
        }
    }

    /**
     * The controller gets the root layout, title and URL, and only then is attached to the video
     * view together with its buffering indicator.
     */
    private fun init() {
        polyv_player_media_controller.initConfig(view_layout as ViewGroup)
        polyv_player_media_controller.setTitle(title)
        polyv_player_media_controller.setVideoUrl(videourl)
        polyv_video_view.setMediaController(polyv_player_media_controller as PolyvBaseMediaController)
        polyv_video_view.setPlayerBufferingIndicator(loading_progress)

    }

    private fun initialVodVideo() {
        // 开启显示srt字幕的配置
        polyv_video_view.setOpenSRT(true)
        // 开启预加载配置项，预加载前2秒视频内容
        polyv_video_view.setOpenPreload(true, 2)
        // 关闭自动续播
        polyv_video_view.setAutoContinue(false)
        // 设置手势识别有效
        polyv_video_view.setNeedGestureDetector(true)
        // 设置seek类型
        polyv_video_view.setSeekType(1)
        // 设置加载超时时间
        polyv_video_view.setLoadTimeoutSecond(true, 25)
        // 设置缓冲超时时间
        polyv_video_view.setBufferTimeoutSecond(true, 15)
        //设置禁止截屏
        polyv_video_view.disableScreenCAP(this, true)
        // 设置视频准备完成监听器
        polyv_video_view.setOnPreparedListener {
            // Preparation marks the video ready, hides any error view and sizes the progress view
            // to the video's duration.
            isPrepared = true
            polyv_player_media_controller.preparedView()
            polyv_player_play_error_view.hide()
            //设置进度条的最大值
            polyv_player_progress_view.setViewMaxValue(polyv_video_view.duration)
        }
        // 设置视频缓冲超时监听器
        polyv_video_view.setOnVideoTimeoutListener { videoId, time ->
            //提示用户切换低清晰度视频
            ToastUtil.showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络")
        }
        // 设置视频状态监听器
        polyv_video_view.setOnVideoStatusListener {
            //状态码消息回调
            if (it < 60) {
                // Status codes below 60 are shown to the user as errors; higher codes are only
                // logged.
                ToastUtil.showToast("状态错误 $it")
            } else {
                LogUtil.d(String.format("状态正常 %d", it))
            }
        }
        //设置视频播放失败监听器
        polyv_video_view.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { i ->
            ///视频播放异常处理
            polyv_player_play_error_view.show(i, polyv_video_view)
            // Returning true tells the player that the error view has handled the failure.
            true
        })
        polyv_video_view.setOnCompletionListener {
            isCompleted = true
        }
        // 三分屏手势，左上手势监听器
        polyv_video_view.setOnGestureLeftUpListener { which, isLandscape ->
            LogUtil.d(String.format("LeftUp %b %b brightness %d", which, isLandscape,
                    polyv_video_view.getBrightness(this)))
            if (polyv_player_media_controller.isLocked) return@setOnGestureLeftUpListener
            // Brightness rises in steps of 5 and is capped at 100; for example, 97 becomes 100
            // rather than 102.
            var brightness: Int = polyv_video_view.getBrightness(this) + 5
            brightness = Math.min(brightness, 100)
            polyv_video_view.setBrightness(this, brightness)
            polyv_player_light_view.setViewLightValue(brightness, isLandscape)
        }
        // 三分屏手势，左下手势监听器
        polyv_video_view.setOnGestureLeftDownListener { which, isLandscape ->
            LogUtil.d(String.format("LeftDown %b %b brightness %d", which, isLandscape,
                    polyv_video_view.getBrightness(this)))
            if (polyv_player_media_controller.isLocked) return@setOnGestureLeftDownListener
            // Brightness falls in steps of 5 and never goes below 0.
            var brightness: Int = polyv_video_view.getBrightness(this) - 5
            brightness = Math.max(brightness, 0)
            polyv_video_view.setBrightness(this, brightness)
            polyv_player_light_view.setViewLightValue(brightness, isLandscape)
        }
        // 三分屏手势，右上手势监听器
        polyv_video_view.setOnGestureRightUpListener { which, isLandscape ->
            LogUtil.d(String.format("RightUp %b %b volume %d", which, isLandscape, polyv_video_view.getVolume()))
            if (polyv_player_media_controller.isLocked) return@setOnGestureRightUpListener
            // Volume rises in steps of 10 and is capped at 100.
            var volume: Int = polyv_video_view.getVolume() + 10
            volume = Math.min(volume, 100)
            polyv_video_view.setVolume(volume)
            polyv_player_volume_view.setViewVolumeValue(volume, isLandscape)
        }
        // 三分屏手势，右下手势监听器
        polyv_video_view.setOnGestureRightDownListener { which, isLandscape ->
            LogUtil.d(String.format("RightDown %b %b volume %d", which, isLandscape, polyv_video_view.getVolume()))
            if (polyv_player_media_controller.isLocked) return@setOnGestureRightDownListener
            // Volume falls in steps of 10 and never goes below 0.
            var volume: Int= polyv_video_view.getVolume() - 10
            volume = Math.max(volume, 0)
            polyv_video_view.setVolume(volume)
            polyv_player_volume_view.setViewVolumeValue(volume, isLandscape)
        }
        // 三分屏手势，左侧手势滑动监听器
        polyv_video_view.setOnGestureSwipeLeftListener(object : IPolyvOnGestureSwipeLeftListener {
            override fun callback(start: Boolean, times: Int, end: Boolean) {
                LogUtil.d(String.format("SwipeLeft %b %b", start, end))
                if (polyv_player_media_controller.isLocked) return
                polyv_player_media_controller.hideTickTips()
                // A value of 0 means no swipe is in progress, so the first callback of a swipe
                // takes the current position as its starting point.
                if (fastForwardPos == 0) {
                    fastForwardPos = polyv_video_view.getCurrentPosition()
                }
                if (end) {
                    // A seek target at or before the start becomes 0, or 1 ms for m3u8 URLs.
                    if (fastForwardPos <= 0) {
                        fastForwardPos = 0
                        if (videourl.endsWith("m3u8", true)) {
                            fastForwardPos = 1
                        }
                    }
                    polyv_video_view.seekTo(fastForwardPos)
                    // Seeking back from a finished video also restarts playback.
                    if (polyv_video_view.isCompletedState) {
                        polyv_video_view.start()
                    }
                    // The sentinel is reset to 0 so the next swipe starts from the live position.
                    fastForwardPos = 0
                } else {
                    // Each step moves back times × 1000 ms; for example, from 30000 with times 5
                    // the target becomes 25000. Reaching 0 or less stores -1 instead of 0, so the
                    // next callback does not read the current position again.
                    fastForwardPos -= times * 1000
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1
                    }
                }
                // The final argument false marks a backward seek for the progress view.
                polyv_player_progress_view.setViewProgressValue(fastForwardPos, polyv_video_view.getDuration(),
                        end, false)
            }
        })
        // 三分屏手势，右侧手势滑动监听器
        polyv_video_view.setOnGestureSwipeRightListener(object : IPolyvOnGestureSwipeRightListener {
            override fun callback(start: Boolean, times: Int, end: Boolean) {
                LogUtil.d(String.format("SwipeRight %b %b", start, end))
                if (polyv_player_media_controller.isLocked) return
                polyv_player_media_controller.hideTickTips()
                if (fastForwardPos == 0) {
                    fastForwardPos = polyv_video_view.getCurrentPosition()
                }
                if (end) {
                    // The forward target is clamped to the duration.
                    if (fastForwardPos > polyv_video_view.getDuration()) {
                        fastForwardPos = polyv_video_view.getDuration()
                    }
                    // A finished video is restarted only when the target lies before the end; a
                    // target exactly at the duration causes no seek.
                    if (!polyv_video_view.isCompletedState) {
                        polyv_video_view.seekTo(fastForwardPos)
                    } else if (polyv_video_view.isCompletedState && fastForwardPos != polyv_video_view.getDuration()) {
                        polyv_video_view.seekTo(fastForwardPos)
                        polyv_video_view.start()
                    }
                    fastForwardPos = 0
                } else {
                    // Each step moves forward times × 1000 ms, clamped to the duration while the
                    // swipe continues.
                    fastForwardPos += times * 1000
                    if (fastForwardPos > polyv_video_view.getDuration()) {
                        fastForwardPos = polyv_video_view.getDuration()
                    }
                }
                polyv_player_progress_view.setViewProgressValue(fastForwardPos, polyv_video_view.getDuration(),
                        end, true)
            }
        })
        // 单击、双击手势监听器
        polyv_video_view.setOnGestureClickListener { which, isLandscape ->
            if (polyv_video_view.isInPlaybackState() || polyv_video_view.isExceptionCompleted) {
                if (polyv_player_media_controller.isShowing) {
                    polyv_player_media_controller.hide()
                } else {
                    polyv_player_media_controller.show()
                }
            }
        }
        polyv_video_view.setOnGestureDoubleClickListener {
            // A double tap toggles play and pause, except when the controller is locked.
            if ((polyv_video_view.isInPlaybackState() || polyv_video_view.isExceptionCompleted) && !polyv_player_media_controller.isLocked) {
                polyv_player_media_controller.playOrPause()
            }
        }
        // Tapping the flow button allows mobile data, hides the prompt, and then resumes the
        // current video or starts a fresh play().
        flowButtonOnClickListener = View.OnClickListener {
            if (networkDetection != null) networkDetection!!.allowMobile()
            flow_play_layout.visibility = View.GONE
            if (polyv_video_view.isInPlaybackState) {
                polyv_video_view.start()
            } else {
                play()
            }
        }
        flow_play_button.setOnClickListener(flowButtonOnClickListener)
        // 播放进度改变监听器
        polyv_player_media_controller.setOnPlayingProgressListener { category, playingProgressInfo -> // 当前播放进度
            LogUtil.d("当前播放进度：" + playingProgressInfo.position)
            if (playingProgressInfo.position > 0) {
                mPlayPosition = playingProgressInfo.position
            }
        }
        polyv_player_media_controller.setOnClickBackPressedListener {
            finish()
        }
        polyv_player_media_controller.setOnClickVideoSpeedListener {
            //调整视频倍速
            if (!mVideoSpeedDialogFragment.isAdded) {
                mVideoSpeedDialogFragment.show(supportFragmentManager, "VideoSpeedDialogFragment")
                mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(object : VideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
                    override fun switchVideoSpeed(speed: Float) {
                        if (speed != SpecialCourseVideoModel.videoSpeed) {
                            ToastUtil.showToast(getString(R.string.specialcourse_speed_changed, speed.toString()))
                        }
                        SpecialCourseVideoModel.videoSpeed = speed
                        polyv_player_media_controller.setSpeedText(getString(R.string.specialcourse_video_speed_d,
                                speed.toString()))
                        polyv_video_view.setSpeed(speed)
                        mVideoSpeedDialogFragment.dismissAllowingStateLoss()
                    }
                })
            }
        }
    }

    private fun initPlayErrorView() {
        // Retry from the error view reloads through play(), so the URL and network checks run
        // again.
        polyv_player_play_error_view.setRetryPlayListener { i -> play() }
        polyv_player_play_error_view.setShowRouteViewListener {
            polyv_player_play_route_view.show(polyv_video_view)
        }
    }

    //配置播放线路
    private fun initRouteView() {
        // Switching route hides the error view before the player changes route.
        polyv_player_play_route_view.setChangeRouteListener { route ->
            polyv_player_play_error_view.hide()
            polyv_video_view.changeRoute(route)
        }
    }

    // 网络检测
    private fun initNetworkDetection() {
        networkDetection = PolyvNetworkDetection(this)
        // Network changes are ignored during local playback.
        networkDetection?.setOnNetworkChangedListener { netType -> // 当前正在播放本地视频，不需要考虑网络状态
            if (polyv_video_view.isLocalPlay) {
                return@setOnNetworkChangedListener
            }

            // On mobile data without permission, the video pauses and the flow prompt appears, but
            // only if it is playing. On Wi-Fi, the prompt is hidden and playback resumes or
            // restarts.
            if (networkDetection != null && networkDetection!!.isMobileType) {
                if (networkDetection != null && !networkDetection!!.isAllowMobile) {
                    if (polyv_video_view.isPlaying) {
                        polyv_video_view.pause()
                        flow_play_layout.visibility = View.VISIBLE
                    }
                }
            } else if (networkDetection != null && networkDetection!!.isWifiType) {
                flow_play_layout.visibility = View.GONE
                if (polyv_video_view.isInPlaybackState) {
                    polyv_video_view.start()
                } else {
                    play()
                }
            }

        }
        // Reattaches the same listener that was created in initialVodVideo.
        flow_play_button.setOnClickListener(flowButtonOnClickListener)
        // The back button on the flow prompt closes the screen.
        ivFlowBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Plays nothing when the URL is empty.
     */
    fun play() {
        if (TextUtils.isEmpty(videourl)) {
            return
        }
        // Without permission for mobile data, only the flow prompt is shown and the video source
        // is not loaded.
        if (networkDetection != null && networkDetection!!.isMobileType) {
            if (networkDetection != null && !networkDetection!!.isAllowMobile) {
                flow_play_layout.visibility = View.VISIBLE
                return
            }
        }
        // 播放之前先释放
        polyv_video_view.release()
        // 显示当前屏幕转态的播放控制器
        polyv_player_media_controller.show()
        loading_progress.visibility = View.GONE
        polyv_player_progress_view.resetMaxValue()
        // 配置当前的播放模式为视频优先
        polyv_video_view.setPriorityMode("video")
        // Sources starting with "http" are played as a direct path; anything else is treated as a
        // video id bound to the current user id.
        if (videourl.startsWith("http")) {
            polyv_video_view.setVideoPath(videourl)
        } else {
            polyv_video_view.setVidWithViewerId(videourl, STBaseConstants.userId)
        }
        // The speed is applied again because release() starts a new session; the flags below are
        // reset for that new session.
        polyv_video_view.setSpeed(SpecialCourseVideoModel.videoSpeed)
        // 重置是否完成、是否已准备好的标记
        isCompleted = false
        isPrepared = false
    }

    /**
     * onActivityStop reports whether the video was playing, which onResume uses to decide whether
     * to resume. The time elapsed since onResume is added to durationTime; for example, a resume
     * at 1000 and a pause at 61000 adds 60000 ms.
     */
    override fun onPause() {
        super.onPause()
        // 当前返回一个boolean值，代表是否处于播放状态，当处于播放状态的时候，返回是true用于在onResume中继续播放
        isPlay = polyv_video_view.onActivityStop()
        durationTime += (System.currentTimeMillis() - pauseTime)
    }

    override fun onResume() {
        super.onResume()
        // 回到前台的时候如果之前处于播放状态刚继续播放
        if (isPlay) {
            polyv_video_view.onActivityResume()
        }
        polyv_player_media_controller.resume()
        pauseTime = System.currentTimeMillis()
    }

    // 上传学习时间
    private fun uploadPlayTime() {
        val params = hashMapOf<String, String>()
        params["studentId"] = STBaseConstants.userId
        params["lessonId"] = lessonId
        params["classId"] = classId
        params["seeTime"] = (durationTime / 1000).toString()
        GSRequest.startRequest("https://openapi.edu-platform.example/xsd/studentapi/englishPreparation/insert", params, UploadPlayTimeCallback())
    }

    /**
     * While the controller is locked, the back key is consumed, so the screen cannot be left by
     * pressing back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 禁用控制栏时,禁止返回退出
        return if (keyCode == KeyEvent.KEYCODE_BACK && polyv_player_media_controller != null && polyv_player_media_controller.isLocked) {
            true
        } else super.onKeyDown(keyCode, event)

    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

    /**
     * Play types without a mapping, including the default 0 and 5, return an empty page id.
     */
    override fun getPageId(): String {
        return when (playType) {
            1 -> "as207"
            2 -> "as1006"
            3 -> "as4055"
            4 -> "as4054"
            6 -> "XSD_649"
            7 -> "XSD_379"
            else -> ""
        }
    }

    /**
     * Forcing fontScale to 1.0 keeps text at its designed size whatever system font size is set.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        configuration.fontScale = 1.0f //1表示默认大小
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * The progress report is sent before the video view is destroyed so it can still read the live
     * position and duration.
     */
    override fun onDestroy() {
        SDKKeys.getSdkKey(OnDestroySdkKeyCallback())
        if (networkDetection != null) {
            networkDetection!!.destroy()
        }
        collectPlayDuration()
        mHandler.removeCallbacks(collectionRunnable)
        super.onDestroy()
        polyv_video_view.destroy()
        polyv_player_media_controller.destroy()
        polyv_player_media_controller.disable()
        // Only play type 4 uploads watch time, and it does so before durationTime is reset below.
        if (playType != null && playType == 4) {
            uploadPlayTime()
        }
        durationTime = 0L
        pauseTime = 0L
        // The shared speed is reset to 1.0 so the next player starts at normal speed.
        SpecialCourseVideoModel.videoSpeed = 1.0f
    }

    private val collectionRunnable: Runnable = Runnable {
        if (!isFinishing) {
            collectPlayDuration()
        }
    }

    //采集播放时长
    private fun collectPlayDuration() {
        try {
            val params = HashMap<String, String>()
            val obj = JSONObject()
            obj["classId"] = classId
            obj["jcId"] = lessonId
            if (polyv_video_view != null &&
                    polyv_video_view.duration > 0) {
                obj["play_duration"] = polyv_video_view.currentPosition / 1000 //  当前位置 秒
                obj["currentTime"] = polyv_video_view.currentPosition.toFloat() / polyv_video_view.duration
                obj["duration"] = polyv_video_view.duration / 1000 //   总时长 秒
            } else {
                obj["play_duration"] = 0
                obj["currentTime"] = 0
                obj["duration"] = 0
            }

            var temp = if (polyv_video_view.isPlaying) {
                "play"
            } else {
                "pause"
            }
            // A completed video reports "ended", whether or not it is playing or paused.
            if (isCompleted) {
                temp = "ended"
            }
            obj["status"] = temp
            obj["playSpeed"] = polyv_video_view.speed
            val json = obj.toJSONString()
            // The JSON is sent as the single parameter "pp1" under event "311"; any exception
            // while building the report is ignored.
            params["pp1"] = json
            LogUtil.d(params.toString())
            collectPerformanceLog("311", params)
        } catch (e: Exception) {
        }
    }
}
