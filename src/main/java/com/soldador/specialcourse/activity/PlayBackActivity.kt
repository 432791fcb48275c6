/*
 * Plays one recorded lesson video in a full-screen landscape player and reports how it was
 * watched. The intent supplies the video reference, title, class, lesson and play type, and
 * onCreate wires the player, error view, route view and network detection before starting playback
 * after a short delay. Player callbacks feed shared state: the accumulated swipe seek position,
 * the prepared and completed flags, and the foreground time added up across onResume and onPause.
 * A one-off delayed runnable and onDestroy send a progress snapshot. When the play type is 4,
 * onDestroy also uploads the foreground seconds and turns a reward reply into EventBus events.
 */
package com.soldador.specialcourse.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.easefun.polyvsdk.util.PolyvNetworkDetection
import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.soldador.specialcourse.R
import com.soldador.specialcourse.bean.PrePrewardBean
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.soldador.specialcourse.event.SpecialCourseEventType
import com.soldador.specialcourse.fragment.VideoSpeedDialogFragment
import com.solvadex.base.event.EventBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.specialcourse_activity_play_back.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class PlayBackActivity : BaseActivity() {
    /**
     * Either an address starting with "http", played as a path, or any other non-empty string,
     * passed to the player as a vid; empty means play() does nothing.
     */
    private var videourl = ""
    private var title = ""
    private var classId = ""
    private var lessonId = ""
    /**
     * Chooses the page id in getPageId and whether onDestroy uploads the watch time; it stays 0
     * when the intent has no "playType" extra.
     */
    private var playType: Int? = 0
    /**
     * Whether the player was playing when onActivityStop ran in onPause, so onResume resumes it
     * only in that case.
     */
    private var isPlay = false
    private var flowButtonOnClickListener: View.OnClickListener? = null
    /**
     * Seek target in milliseconds built up while a swipe gesture runs; 0 means no gesture is in
     * progress, so the next swipe starts from the current position.
     */
    private var fastForwardPos = 0
    private var networkDetection: PolyvNetworkDetection? = null
    private var mPlayPosition: Long = 0
    /**
     * Milliseconds spent in the foreground, summed over each onResume-to-onPause span.
     */
    private var durationTime: Long = 0
    /**
     * Holds the time of the last onResume, despite its name, so onPause can measure the span that
     * just ended.
     */
    private var pauseTime: Long = 0

    /**
     * Created on first use and reused, so the isAdded check in the speed listener can stop it from
     * being shown twice.
     */
    private val mVideoSpeedDialogFragment: VideoSpeedDialogFragment by lazy {
        VideoSpeedDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dropping the saved fragment state means a recreated activity does not restore the speed
        // dialog automatically.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.specialcourse_activity_play_back)
        durationTime = 0
        getIntentData()
        init()
        initialVodVideo()
        initPlayErrorView()
        initRouteView()
        initNetworkDetection()
        // Posted only here and the runnable does not post itself again, so one snapshot goes out
        // 15 s after creation unless onDestroy removes it first.
        mHandler.postDelayed(collectionRunnable, 15000)
        // The 500 ms delay lets the layout settle before the 16:9 height and landscape controller
        // are applied; the isFinishing check skips this if the activity is already closing.
        mHandler.postDelayed({
            if (isFinishing) return@postDelayed
            PolyvScreenUtils.generateHeight16_9(this)
            polyv_player_media_controller.changeToLandscape()
            play()
        }, 500)
    }

    private fun getIntentData() {
        intent?.also {
            videourl = it.getStringExtra("vUrl") ?: ""
            title = it.getStringExtra("title") ?: "双师回放视频"
            classId = it.getStringExtra("classId") ?: ""
            lessonId = it.getStringExtra("jcId") ?: ""
            if (it.hasExtra("playType")) {
                // When present, the extra must be a decimal integer string, since parseInt throws
                // on anything else; an explicit null gives 0.
                val playTypeString = it.getStringExtra("playType")
                playType = if (playTypeString != null) Integer.parseInt(playTypeString) else 0
            }
        }
    }

    private fun init() {
        // The controller must be configured and attached before the video view gets gesture and
        // playback listeners in initialVodVideo.
        polyv_player_media_controller.initConfig(view_layout)
        polyv_player_media_controller.setTitle(title)
        polyv_player_media_controller.setVideoUrl(videourl)
        polyv_video_view.setMediaController(polyv_player_media_controller)
        polyv_video_view.setPlayerBufferingIndicator(loading_progress)
    }

    private fun initialVodVideo() {
        polyv_video_view.setOpenSRT(true)
        polyv_video_view.setOpenPreload(true, 2)
        polyv_video_view.setAutoContinue(false)
        polyv_video_view.setNeedGestureDetector(true)
        polyv_video_view.setSeekType(1)
        polyv_video_view.setLoadTimeoutSecond(true, 25)
        polyv_video_view.setBufferTimeoutSecond(true, 15)
        polyv_video_view.disableScreenCAP(this, true)
        // Once the video is prepared, the error view is hidden and the progress view is scaled to
        // the video length, so swipe previews show against the real duration.
        polyv_video_view.setOnPreparedListener {
            isPrepared = true
            polyv_player_media_controller.preparedView()
            polyv_player_play_error_view.hide()
            polyv_player_progress_view.setViewMaxValue(polyv_video_view.duration)
        }
        polyv_video_view.setOnVideoTimeoutListener { what, extra ->
            ToastUtil.showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络")
        }
        // Status codes below 60 are shown to the user as errors; other codes are only logged.
        polyv_video_view.setOnVideoStatusListener {
            if (it < 60) {
                ToastUtil.showToast("状态错误 $it")
            } else {
                LogUtil.d(
                    String.format(
                        "状态正常 %d",
                        it
                    )
                )
            }
        }
        // Returning true reports the error as handled after showing the error view, which offers
        // retry and route switching.
        polyv_video_view.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 {
            polyv_player_play_error_view.show(it, polyv_video_view)
            true
        })
        polyv_video_view.setOnCompletionListener {
            isCompleted = true
        }
        polyv_video_view.setOnGestureLeftUpListener { isFirst, isFull ->
            LogUtil.d(
                String.format(
                    "LeftUp %b %b brightness %d",
                    isFirst,
                    isFull,
                    polyv_video_view.getBrightness(this)
                )
            )
            // All four brightness and volume gestures are ignored while the controller is locked.
            if (polyv_player_media_controller.isLocked) {
                return@setOnGestureLeftUpListener
            }
            var brightness = polyv_video_view.getBrightness(this)
            // Brightness moves in steps of 5, clamped to 0..100; for example 97 becomes 102, which
            // is clamped to 100.
            brightness += 5
            if (brightness > 100) {
                brightness = 100
            }
            polyv_video_view.setBrightness(this, brightness)
            polyv_player_light_view.setViewLightValue(brightness, isFull)
        }
        polyv_video_view.setOnGestureLeftDownListener { isFirst, isFull ->
            LogUtil.d(
                String.format(
                    "LeftDown %b %b brightness %d",
                    isFirst,
                    isFull,
                    polyv_video_view.getBrightness(this)
                )
            )
            if (polyv_player_media_controller.isLocked) {
                return@setOnGestureLeftDownListener
            }
            var brightness = polyv_video_view.getBrightness(this)
            brightness -= 5
            if (brightness < 0) {
                brightness = 0
            }
            polyv_video_view.setBrightness(this, brightness)
            polyv_player_light_view.setViewLightValue(brightness, isFull)
        }
        polyv_video_view.setOnGestureRightUpListener { isFirst, isFull ->
            LogUtil.d(
                String.format(
                    "RightUp %b %b volume %d",
                    isFirst,
                    isFull,
                    polyv_video_view.getVolume()
                )
            )
            if (polyv_player_media_controller.isLocked) {
                return@setOnGestureRightUpListener
            }
            var volume = polyv_video_view.getVolume()
            // Volume moves in steps of 10, clamped to 0..100; for example 4 turned down gives -6,
            // which is clamped to 0.
            volume += 10
            if (volume > 100) {
                volume = 100
            }
            polyv_video_view.setVolume(volume)
            polyv_player_volume_view.setViewVolumeValue(volume, isFull)
        }
        polyv_video_view.setOnGestureRightDownListener { isFirst, isFull ->
            LogUtil.d(
                String.format(
                    "RightDown %b %b volume %d",
                    isFirst,
                    isFull,
                    polyv_video_view.getVolume()
                )
            )
            if (polyv_player_media_controller.isLocked) {
                return@setOnGestureRightDownListener
            }
            var volume = polyv_video_view.getVolume()
            volume -= 10
            if (volume < 0) {
                volume = 0
            }
            polyv_video_view.setVolume(volume)
            polyv_player_volume_view.setViewVolumeValue(volume, isFull)
        }
        polyv_video_view.setOnGestureSwipeLeftListener(object : IPolyvOnGestureSwipeLeftListener {
            override fun callback(isFirst: Boolean, times: Int, isFull: Boolean) {
                LogUtil.d(String.format("SwipeLeft %b %b", isFirst, isFull))
                if (polyv_player_media_controller.isLocked) {
                    return
                }
                polyv_player_media_controller.hideTickTips()
                // The first callback of a gesture seeds the target from the current position;
                // later callbacks build on the running value.
                if (fastForwardPos == 0) {
                    fastForwardPos = polyv_video_view.currentPosition
                }
                if (isFull) {
                    //左滑手势结束则跳转至快退位置
                    //如果当前位置小于等于0则跳转至视频开头
                    if (fastForwardPos <= 0) {
                        // A target at or below zero seeks to the start, using 1 instead of 0 for
                        // m3u8 addresses.
                        fastForwardPos = 0
                        if (videourl?.endsWith("m3u8", true) == true) {
                            fastForwardPos = 1
                        }
                    }
                    polyv_video_view.seekTo(fastForwardPos)
                    // Seeking alone does not restart a finished video, so a completed player is
                    // started again.
                    if (polyv_video_view.isCompletedState) {
                        polyv_video_view.start()
                    }
                    // Resetting to 0 ends the gesture, so the next swipe reads the live position
                    // again.
                    fastForwardPos = 0
                } else {
                    //左滑手势未结束则继续快退至相应时间
                    fastForwardPos = fastForwardPos - times * 1000
                    if (fastForwardPos <= 0) {
                        // -1 instead of 0 keeps the next callback from reseeding from the live
                        // position, since only 0 triggers that.
                        fastForwardPos = -1
                    }
                }
                polyv_player_progress_view.setViewProgressValue(
                    fastForwardPos,
                    polyv_video_view.duration,
                    isFull,
                    false
                )
            }
        })
        polyv_video_view.setOnGestureSwipeRightListener(object :
            IPolyvOnGestureSwipeRightListener {
            override fun callback(isFirst: Boolean, times: Int, isFull: Boolean) {
                LogUtil.d(String.format("SwipeRight %b %b", isFirst, isFull))
                if (polyv_player_media_controller.isLocked) {
                    return
                }
                polyv_player_media_controller.hideTickTips()
                if (fastForwardPos == 0) {
                    fastForwardPos = polyv_video_view.currentPosition
                }
                if (isFull) {
                    //右滑手势结束则跳转至快进位置
                    //如果当前位置大于视频总时间则跳转至视频末尾
                    if (fastForwardPos > polyv_video_view.duration) {
                        fastForwardPos = polyv_video_view.duration
                    }
                    if (!polyv_video_view.isCompletedState) {
                        polyv_video_view.seekTo(fastForwardPos)
                    } else if (polyv_video_view.isCompletedState && fastForwardPos != polyv_video_view.duration) {
                        polyv_video_view.seekTo(fastForwardPos)
                        polyv_video_view.start()
                    }
                    fastForwardPos = 0
                } else {
                    //右滑手势未结束则继续快进至相应时间
                    fastForwardPos = fastForwardPos + times * 1000
                    if (fastForwardPos > polyv_video_view.duration) {
                        fastForwardPos = polyv_video_view.duration
                    }
                }
                polyv_player_progress_view.setViewProgressValue(
                    fastForwardPos,
                    polyv_video_view.duration,
                    isFull,
                    true
                )
            }
        })
        polyv_video_view.setOnGestureClickListener { clickCount, isFull ->
            if ((polyv_video_view.isInPlaybackState || polyv_video_view.isExceptionCompleted)) {
                if (polyv_player_media_controller.isShowing) {
                    polyv_player_media_controller.hide()
                } else {
                    polyv_player_media_controller.show()
                }
            }
        }
        polyv_video_view.setOnGestureDoubleClickListener {
            if ((polyv_video_view.isInPlaybackState || polyv_video_view.isExceptionCompleted) && !polyv_player_media_controller.isLocked) {
                polyv_player_media_controller.playOrPause()
            }
        }
        // Tapping the mobile-data button allows mobile data for this detector and then resumes the
        // loaded video, or reloads it if none is loaded.
        flowButtonOnClickListener = View.OnClickListener {
            networkDetection?.allowMobile()
            flow_play_layout.visibility = View.GONE
            if (polyv_video_view.isInPlaybackState) {
                polyv_video_view.start()
            } else {
                play()
            }
        }
        flow_play_button.setOnClickListener(flowButtonOnClickListener)
        polyv_player_media_controller.setOnPlayingProgressListener { currentPosition, info ->
            LogUtil.d("当前播放进度：${info.position}")
            // Only positive positions are kept, so a zero report does not erase the last known
            // position.
            if (info.position > 0) {
                mPlayPosition = info.position
            }
        }
        polyv_player_media_controller.setOnClickBackPressedListener {
            finish()
        }
        //点击倍速时的回调
        polyv_player_media_controller.setOnClickVideoSpeedListener {
            if (!mVideoSpeedDialogFragment.isAdded) {
                mVideoSpeedDialogFragment.show(supportFragmentManager, "VideoSpeedDialogFragment")
                mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(object :
                    VideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
                    override fun switchVideoSpeed(speed: Float) {
                        // The toast appears only when the speed really changes, but the speed is
                        // always saved, shown and applied before the dialog closes.
                        if (speed != SpecialCourseVideoModel.videoSpeed) {
                            ToastUtil.showToast(getString(R.string.specialcourse_speed_changed, speed.toString()))
                        }
                        // Stored in the shared model so play() applies it again after a reload,
                        // and onDestroy resets it to 1.0.
                        SpecialCourseVideoModel.videoSpeed = speed
                        polyv_player_media_controller.setSpeedText(getString(R.string.specialcourse_video_speed_d, speed.toString()))
                        polyv_video_view.setSpeed(speed)
                        mVideoSpeedDialogFragment.dismissAllowingStateLoss()
                    }
                })
            }
        }
    }

    /**
     * 初始化播放错误控件
     */
    private fun initPlayErrorView() {
        // Retry reloads the video from scratch through play(); the preview flag is ignored.
        polyv_player_play_error_view.setRetryPlayListener { isRequestPreview ->
            play()
        }
        polyv_player_play_error_view.setShowRouteViewListener {
            polyv_player_play_route_view.show(polyv_video_view)
        }
    }

    /**
     * 初始化路线切换控件
     */
    private fun initRouteView() {
        polyv_player_play_route_view.setChangeRouteListener { routeIndex ->
            polyv_player_play_error_view.hide()
            // The error view is hidden before the player switches to the chosen route.
            polyv_video_view.changeRoute(routeIndex)
        }
    }

    /**
     * 初始化流量状态检测，来监控当前的数据流量状态，从而决定是否允许播放
     */
    private fun initNetworkDetection() {
        networkDetection = PolyvNetworkDetection(this)
        networkDetection?.setOnNetworkChangedListener {
            // Local playback needs no network, so changes in network type are ignored for it.
            if (polyv_video_view.isLocalPlay) {
                return@setOnNetworkChangedListener
            }
            if (networkDetection?.isMobileType == true) {
                //如果当前网络为流量网络
                if (networkDetection?.isAllowMobile == false) {
                    //未允许使用流量，则暂停播放并作出提示
                    if (polyv_video_view.isPlaying) {
                        polyv_video_view.pause()
                        flow_play_layout.visibility = View.VISIBLE
                    }
                }
            } else if (networkDetection?.isWifiType == true) {
                //如果当前网络为wifi网络
                flow_play_layout.visibility = View.GONE
                if (polyv_video_view.isInPlaybackState) {
                    polyv_video_view.start()
                } else {
                    play()
                }
            }
        }
        flow_play_button.setOnClickListener(flowButtonOnClickListener)
        //返回按钮
        ivFlowBack.setOnClickListener { finish() }
    }

    fun play() {
        if (TextUtils.isEmpty(videourl)) return
        // Loading is blocked on mobile data until allowMobile has been called, and the data
        // overlay is shown instead.
        if (networkDetection?.isMobileType == true && networkDetection?.isAllowMobile == false) {
            flow_play_layout.visibility = View.VISIBLE
            return
        }
        // The previous session is released first so the new path or vid starts from a clean state.
        polyv_video_view.release()
        polyv_player_media_controller.show()
        loading_progress.visibility = View.GONE
        polyv_player_progress_view.resetMaxValue()
        polyv_video_view.setPriorityMode("video")
        if (videourl?.startsWith("http") == true) {
            polyv_video_view.setVideoPath(videourl ?: "")
        } else {
            polyv_video_view.setVid(videourl ?: "")
        }
        polyv_video_view.setSpeed(SpecialCourseVideoModel.videoSpeed)
        // Both flags are cleared for the new session; the prepared and completion listeners set
        // them again.
        isCompleted = false
        isPrepared = false
    }

    override fun onPause() {
        super.onPause()
        // onActivityStop's result is kept so onResume knows whether to restart playback.
        isPlay = polyv_video_view.onActivityStop()
        // Adds the foreground span; for example an onResume at 10000 and an onPause at 70000 add
        // 60000 ms.
        durationTime += System.currentTimeMillis() - pauseTime
    }

    override fun onResume() {
        super.onResume()
        if (isPlay) {
            polyv_video_view.onActivityResume()
        }
        polyv_player_media_controller.resume()
        // Starts the next foreground span, which ends at the following onPause.
        pauseTime = System.currentTimeMillis()
    }

    private fun uploadPlayTime() {
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["studentId"] = STBaseConstants.userId
        paramsMap["lessonId"] = lessonId
        // A null class id is sent as an empty string.
        paramsMap["classId"] = if (classId == null) "" else classId
        // Sent as whole seconds; for example 125400 ms becomes "125".
        paramsMap["seeTime"] = "" + durationTime / 1000
        GSRequest.startRequest("https://openapi.edu-platform.example/xsd/studentapi/englishPreparation/insert", paramsMap, object :
            GSJsonCallback<PrePrewardBean>() {
            override fun onResponseSuccess(
                response: Response<*>?,
                code: Int,
                httpResponse: GSHttpResponse<PrePrewardBean>
            ) {
                val prePrewardBean = httpResponse.body
                // Only a goldStauts of 1 posts events: first one carrying goldCount, then the
                // task-complete event.
                if (prePrewardBean.goldStauts == 1) {
                    val eventBean = EventBean(359)
                    eventBean.arg1 = prePrewardBean.goldCount
                    EventBus.getDefault().post(eventBean)

                    EventBus.getDefault().post(EventBean(SpecialCourseEventType.TASK_COMPLETE))
                }
            }

            // Upload errors are ignored.
            override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {

            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the controller is locked, the back key is consumed so the screen cannot be left by
        // accident.
        return if (keyCode == KeyEvent.KEYCODE_BACK && polyv_player_media_controller != null && polyv_player_media_controller.isLocked) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

    private var isPrepared = false

    private var isCompleted = false

    override fun getPageId(): String {
        var pageId = ""
        // Play types without a listed id, including 0 and 5, give an empty page id.
        when (playType) {
            1 -> {
                pageId = "as207"
            }
            2 -> {
                pageId = "as1006"
            }
            3 -> {
                pageId = "as4055"
            }
            4 -> {
                pageId = "as4054"
            }
            6 -> {
                pageId = "XSD_649"
            }
            7 -> {
                pageId = "XSD_379"
            }
        }
        return pageId
    }


    /**
     * 上报当前播放进度、时长与播放状态
     */
    private fun collectPlayDuration() {
        try {
            val paramsMap = HashMap<String, String>()
            val jsonObject = JSONObject()
            jsonObject["classId"] = classId
            jsonObject["jcId"] = lessonId
            // Without a positive duration, all numeric fields are sent as 0, which also avoids
            // dividing by zero below.
            if (polyv_video_view != null && polyv_video_view.duration > 0) {
                jsonObject["play_duration"] = polyv_video_view.currentPosition / 1000
                // currentTime is the played fraction, not a time; for example 45000 of 90000 ms
                // gives 0.5, with play_duration 45 and duration 90.
                jsonObject["currentTime"] = polyv_video_view.currentPosition.toFloat() / polyv_video_view.duration
                jsonObject["duration"] = polyv_video_view.duration / 1000
            } else {
                jsonObject["play_duration"] = 0
                jsonObject["currentTime"] = 0
                jsonObject["duration"] = 0
            }
            var status = if (polyv_video_view.isPlaying) {
                "play"
            } else {
                "pause"
            }
            // A completed video is reported as "ended" whatever the playing state.
            if (isCompleted) {
                status = "ended"
            }
            jsonObject["status"] = status
            jsonObject["playSpeed"] = polyv_video_view.speed
            // The whole snapshot goes out as one JSON string under a single key.
            paramsMap["pp1"] = jsonObject.toJSONString()
            LogUtil.d(paramsMap.toString())
            collectPerformanceLog("311", paramsMap)
        } catch (e: Exception) {
        }
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // Forcing fontScale to 1 keeps the player's text at its designed size whatever the system
        // font setting is.
        configuration.fontScale = 1f
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }


    private val collectionRunnable = Runnable {
        if (isFinishing) return@Runnable
        collectPlayDuration()
    }

    override fun onDestroy() {
        networkDetection?.destroy()
        // The final snapshot is taken before the video view is destroyed, because it reads the
        // position, duration, state and speed from it.
        collectPlayDuration()
        // Removing the pending runnable prevents a second snapshot from the destroyed activity.
        mHandler.removeCallbacks(collectionRunnable)
        super.onDestroy()
        polyv_video_view.destroy()
        polyv_player_media_controller.destroy()
        polyv_player_media_controller.disable()
        // Only play type 4 uploads watch time, and it does so only once, from here.
        if (playType != null && playType == 4) {
            uploadPlayTime()
        }
        durationTime = 0
        pauseTime = 0
        // The speed is shared, so it is reset here to make the next player start at normal speed.
        SpecialCourseVideoModel.videoSpeed = 1.0f
    }
}
