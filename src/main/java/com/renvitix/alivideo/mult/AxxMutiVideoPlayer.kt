/*
 * Plays a lesson made of several consecutive video segments as one video, using a pool of
 * AxxVideoView players held by recyclerAxxPlayer and one AxxControlView for the controls.
 * initPlayer turns the VideoSource list into VideoEntity records that carry running end offsets,
 * and attaches the same callbacks to every view in the pool. play or playOrPause then loads a
 * segment through setVid, which either plays a plain URL or first fetches a play token for type 1
 * sources. While a segment plays, position info within PREPARE_LOAD_DURATION of its end preloads
 * the next segment on another view. Completion either starts that segment directly or waits for
 * the host through the change-part listener. The flags isSwitching, isPlayedOnFirst,
 * isWaitAppCommand and isLastVideoCompletion are shared by the public calls and the player
 * callbacks, and they decide which branch each callback takes.
 */
package com.renvitix.alivideo.mult

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleObserver
import com.aliyun.player.AliPlayerGlobalSettings
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.renvitix.alivideo.AxxControlView
import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.databinding.AlivideoMultPlayerBinding
import com.renvitix.alivideo.ext.PlayState
import com.renvitix.alivideo.listener.IAliVideoChangedSpeedListener
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.listener.IAliVideoOnCompletionChangePartListener
import com.renvitix.alivideo.listener.IAliVideoOnCompletionListener
import com.renvitix.alivideo.listener.IAliVideoOnDragSeekListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureDoubleClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLongTouchListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnGetCurrentPositionListener
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.listener.IAliVideoOnSeekCompleteListener
import com.renvitix.alivideo.listener.IAliVideoOnSuggestListener
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.listener.IAliVideoSeekBarChangeListener
import com.renvitix.alivideo.listener.IMutiAliVideoErrorListener
import com.renvitix.alivideo.listener.OnPlayStateClickListener
import com.renvitix.alivideo.mult.entity.AxxMultPartDetailBean
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.LogUtil
import com.renvitix.alivideo.mult.utils.MD5Util
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.alivideo.mult.utils.VirtualProgress
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.monitor.MonitorLog
import com.renvitix.axxkibana.monitor.MonitorLogTool
import com.renvitix.axxkibana.monitor.MonitorType
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

/**
 * onActivityResume and onActivityStop only forward to start and pause, so a host must call them
 * itself, and they follow the same host-wait rules as those methods.
 */
class AxxMutiVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AxxVideoPlayerListenerEvent(context, attrs, defStyleAttr), LifecycleObserver {
    companion object {
        private const val TAG = "AxxMutiVideoPlayer"
        private const val ADVANCE_SEEK_TO = 1L
        /**
         * Remaining-time threshold for preloading, 15 * 1000 = 15000. It is compared with a
         * segment's duration minus its position or seek progress, in the same units as
         * VideoEntity.duration and the player position info.
         */
        private const val PREPARE_LOAD_DURATION = 15 * 1000L
    }

    /**
     * Read from the front view in initPlayer. setVolume pushes it to every view, and the
     * first-play branch of the prepared listener applies it to the view being started.
     */
    private var currentVolume: Int = 0
    private var mNeedGesture: Boolean = false
    /**
     * Assigned only in init and never cleared here, so getBinding does not throw once construction
     * has finished.
     */
    private var _binding: AlivideoMultPlayerBinding? = null
    var isAutoPlay = false
    var isAutoContinue = false

    // 是否开启调试模式
    var isOpenDebug = false

    internal fun getBinding(): AlivideoMultPlayerBinding = _binding!!

    fun setOnChangedSpeedListener(onChangedSpeedListener: IAliVideoChangedSpeedListener) {
        aliVideoChangedSpeedListener = onChangedSpeedListener
    }

    //判断是最后一段视频播放完
    var isLastVideoCompletion = false

    /**
     * True while a segment change started by a cross-segment seek or by playNextVideo is in
     * progress. While it is set, setVid uses the switch loaders, and the position, completion and
     * token callbacks skip their work. Only resetPlayer and initPlayer clear it in this class.
     */
    internal var isSwitching = false

    /**
     * False until the first prepare after initPlayer or resetPlayer. It selects the first-play
     * branch of the prepared listener, which applies volume and speed and starts at once.
     */
    internal var isPlayedOnFirst = false

    /**
     * True from a non-last segment's completion until the host calls back through the change-part
     * listener. While it is set, play, seekTo, playOrPause and stop return early, and start and
     * pause only resume or pause the virtual progress.
     */
    internal var isWaitAppCommand = false

    /**
     * Gates position reports to aliVideoOnGetCurrentPositionListener, both those built from player
     * position info and those built from the virtual progress ticks.
     */
    internal var isOpenGetCurrentPositionTask = false

    /**
     * Entity index most recently handed to setVid with a non-null source; -1 means none since the
     * last init or reset.
     */
    internal var setVidOfEntityIndex = -1

    internal var virtualMaxDuration = 600L

    // 是否是点击的暂停
    var isClickPause = false

    // 倍速回调
    var aliVideoChangedSpeedListener: IAliVideoChangedSpeedListener? = null
        /**
         * Writable only through setOnChangedSpeedListener.
         */
        private set
    /**
     * Notified at the end of every segment prepare, whichever branch the prepared listener took.
     */
    internal var aliVideoOnPreparedListener: IAliVideoOnPreparedListener? = null
    private var aliVideoOnSeekCompleteListener: IAliVideoOnSeekCompleteListener? = null
    private var aliVideoOnPlayPauseListener: IAliVideoOnPlayPauseListener? = null
    private var aliVideoOnCompletionListener: IAliVideoOnCompletionListener? = null
    private var aliVideoOnVideoPlayErrorListener: IAliVideoOnVideoPlayErrorListener? = null
    /**
     * Receives the empty-list and token-failure messages; its hideTip is called after every
     * prepare.
     */
    private var mutiAliVideoErrorListener: IMutiAliVideoErrorListener? = null
    var aliVideoOnGestureClickListener: IAliVideoOnGestureClickListener? = null
    var aliVideoOnDragSeekListener: IAliVideoOnDragSeekListener? = null
    internal var aliVideoOnGetCurrentPositionListener: IAliVideoOnGetCurrentPositionListener? = null
    var aliVideoSeekBarChangeListener: IAliVideoSeekBarChangeListener? = null
    var aliVideoOnGestureLeftListener: IAliVideoOnGestureLeftListener? = null
    var aliVideoOnGestureRightListener: IAliVideoOnGestureRightListener? = null
    var aliVideoOnGestureDoubleClickListener: IAliVideoOnGestureDoubleClickListener? = null
    var aliVideoOnGestureLongTouchListener: IAliVideoOnGestureLongTouchListener? = null
    var aliVideoOnPlayStateClickListener: OnPlayStateClickListener? = null

    var aliVideoOnSuggestListener: IAliVideoOnSuggestListener? = null
    private var aliVideoGetTokenAdapter: IAliVideoGetTokenAdapter? = null
    /**
     * When set, completion of a non-last segment waits for the host's callback before the next
     * segment plays.
     */
    private var aliVideoOnCompletionChangePartListener: IAliVideoOnCompletionChangePartListener? = null

    // 退出回调
    var onExit: (() -> Unit)? = null
    /**
     * End offset of the last entity, that is, the sum of all segment durations. initPlayer and
     * resetProcessing recompute it, and completion of the last segment stores it as the max
     * progress.
     */
    var totalDuration = 0L

    var lessonId: String? = ""
    var knowledgeId: String? = ""
    var topicModelId: String? = ""
    var videoTitle: String? = ""
    var userId: String? = ""
    var aipCavernousBodyId: String? = ""
    var version: Int? = 0
    var isModel: Boolean? = false
    var isReplay: Boolean? = false

    var videoPosition = 0

    /**
     * These lambdas resolve the front view on each call, so callers get whichever view is in front
     * at that moment rather than the one in front when the lambda was created.
     */
    val onGetFrontVideoView: () -> AxxVideoView = { getBinding().recyclerAxxPlayer.getFrontVideoView() }

    val onGetFrontEntityIndex: () -> Int = { getFrontEntityIndex() }

    // 跨段seek时切换到新的视频片段
    val onEntityIndexChanged: (Int, Int) -> Unit = { newEntityIndex, singleVideoProgress ->
        isSwitching = true
        switchVideo(newEntityIndex, singleVideoProgress)
    }

    /**
     * The layout is inflated without attaching and its root is then added explicitly. The
     * AliPlayerGlobalSettings calls are global, and every instance constructed applies them again.
     */
    init {
        _binding = AlivideoMultPlayerBinding.inflate(LayoutInflater.from(context), this, false)// binding使用必须
        addView(getBinding().root)

        // 开启HTTP2
        AliPlayerGlobalSettings.setUseHttp2(true)
        // 开启域名优化
        AliPlayerGlobalSettings.enableEnhancedHttpDns(true)
        // 设置本地缓存
        MutiVideoPlayerUtil.getExtCacheDir(context)?.let {
            // Local caching and its clear policy are only configured when an external cache
            // directory is available; otherwise neither is set.
            AliPlayerGlobalSettings.enableLocalCache(true, 0, it)
            // 设置缓存回收策略
            AliPlayerGlobalSettings.setCacheFileClearConfig(0L, (8 * 1024).toLong(), (32 * 1024).toLong())
        }
    }


    /**
     * Must run before play. An empty list is first reported to mutiAliVideoErrorListener, so that
     * listener must be set beforehand to hear it, and then IllegalStateException is thrown.
     */
    fun initPlayer(userId: String, videos: List<VideoSource>) {
        this.userId = userId
        if (0 == videos.size) {
            mutiAliVideoErrorListener?.onError("视频播放内容为null")
            throw IllegalStateException("视频播放内容为null")
        } else {
            // Replaces the segment list and clears every flag the callbacks branch on, so state
            // left over from a previous list cannot steer the new one.
            videoEntityList = dataProcessing(videos)
            setVidOfEntityIndex = -1
            isSwitching = false
            isPlayedOnFirst = false
            isWaitAppCommand = false
            isLastVideoCompletion = false
            isClickPause = false

            videoPosition = 0

            // Example: durations 30000, 45000 and 20000 give end offsets 30000, 75000 and 95000,
            // so totalDuration is 95000. An empty list would leave it at 0, but that case threw
            // above.
            totalDuration = videoEntityList.lastOrNull()?.soFarDuration ?: 0L

            // Volume and speed come from the front view and are later applied to the view started
            // by the first prepare.
            currentVolume = onGetFrontVideoView().getSystemVolume()
            currentSpeed = onGetFrontVideoView().getSpeed()
            ReportLog.method(TAG, "initPlayer", "倍速:$currentSpeed 音量:$currentVolume 时长:$totalDuration 视频片段：${FastJsonInstrumentation.toJSONString(videoEntityList)}")

            LogUtil.d("$TAG initPlayer 倍速:$currentSpeed 音量:$currentVolume 时长:$totalDuration 视频片段：${FastJsonInstrumentation.toJSONString(videoEntityList)}")

            // stop() returns early while isWaitAppCommand is set, but the flag was just cleared
            // above, so every view is stopped here.
            stop()
            getBinding().multControlView.setPlayState(PlayState.NotPlaying)
            getBinding().multControlView.hideDialog()
            stopGetCurrentPositionTask()
            getBinding().multControlView.hideLoading()
            getBinding().multControlView.updateProgress()
            // Installs the callbacks on every view in the pool and turns autoplay off, so playback
            // only begins through start(view).
            initVideoViewListener()
        }
    }

    fun initPlayerTokenAdapter(adapter: IAliVideoGetTokenAdapter) {
        aliVideoGetTokenAdapter = adapter
    }

    private var videoKeyFrames = arrayListOf<Videokeyframe>()

    /**
     * Keeps the given list reference, with no copy, and hands it to the control view as tick data.
     */
    fun setVideokeyframe(list: ArrayList<Videokeyframe>) {
        videoKeyFrames = list
        getPlayerMediaController().setTickData(list)
    }

    fun setVideokeyframeByMult(list: ArrayList<Videokeyframe>, partDetailBean: AxxMultPartDetailBean) {
        videoKeyFrames = list
        getPlayerMediaController().setTickDataByMult(list, partDetailBean)
    }

    /**
     * Also forwards the flag to LogUtil; the preload log lines in the prepared listener are only
     * written when it is on.
     */
    fun setIsOpenDebug(isOpen: Boolean) {
        this.isOpenDebug = isOpen
        LogUtil.setIsDebug(this.isOpenDebug)
    }

    /**
     * 播放
     */
    fun play() {
        // Ignored while waiting for the host. Entity state is reset first. After the last segment
        // has finished, resetPlayer clears the flags and playNextVideo wraps from the last index
        // to 0; otherwise segment 0 is loaded into the front view. Example: with 3 segments and
        // the front view on index 2, getNextEntityIndex returns 0.
        if (isWaitAppCommand) {
            LogUtil.d("$TAG play 等待App命令中")
            return
        }
        //每次点击重置所有视频的状态
        resetAllEntityStatus()
        if (isLastVideoCompletion) {
            resetPlayer()
            playNextVideo()
        } else {
            setVid(getBinding().recyclerAxxPlayer.getFrontViewIndex(), 0)
        }
    }

    fun getVideoViewList(): List<AxxVideoView> {
        return getBinding().recyclerAxxPlayer.getVideoViewList()
    }

    /**
     * Clears entity and player state without loading anything; the next play then loads segment 0
     * into the front view.
     */
    fun reset() {
        //每次点击重置所有视频的状态
        resetAllEntityStatus()
        resetPlayer()
    }

    /**
     * 开始
     */
    fun start() {
        // While waiting for the host only the virtual progress resumes. Otherwise the front view
        // starts, and start(view) pauses the first other view in the pool.
        if (isWaitAppCommand) {
            LogUtil.d("$TAG start 等待App命令中")
            VirtualProgress.resumeProgressUpdates()
        } else {
            start(getBinding().recyclerAxxPlayer.getFrontVideoView())
        }
    }

    /**
     * 暂停
     */
    fun pause() {
        // Acts only when the front view reports playing. Unlike playOrPause, it leaves
        // isClickPause untouched.
        if (isWaitAppCommand) {
            LogUtil.d("$TAG pause 等待App命令中")
            VirtualProgress.pauseProgressUpdates()
        } else {
            val axxVideoView = getBinding().recyclerAxxPlayer.getFrontVideoView()
            if (axxVideoView.getIsPlaying()) {
                axxVideoView.pause()
                getBinding().multControlView.setPlayState(PlayState.NotPlaying)
            }
        }
    }

    /**
     * 跳转到指定位置
     */
    @JvmOverloads
    fun seekTo(seekTime: Int, autoPlay: Boolean = true) {
        // seekTime goes unchanged to the control view, which performs the seek. Calls made while
        // waiting for the host are dropped, not queued.
        if (isWaitAppCommand) {
            LogUtil.d("$TAG seekTo 等待App命令中")
            return
        }
        ReportLog.method(TAG, "seekTo", "seekTime $seekTime")
        getBinding().multControlView.seekToPosition(seekTime, autoPlay)
    }


    /**
     * 播放或暂停
     */
    fun playOrPause() {
        // Toggles the front view and keeps its isPlaying flag and the control state in step. After
        // the last segment has completed, it restarts from segment 0 the same way play does.
        if (isWaitAppCommand) {
            LogUtil.d("$TAG playOrPause 等待App命令中")
            return
        }

        if (getBinding().multControlView.isInteracting) {
            //交互状态,不响应view.onClick事件
            return
        }

        if (isLastVideoCompletion) {
            resetAllEntityStatus()
            resetPlayer()
            playNextVideo()
        } else {
            val mAxxVideoView = getBinding().recyclerAxxPlayer.getFrontVideoView()
            if (mAxxVideoView.getIsPlaying()) {
                mAxxVideoView.pause()
                mAxxVideoView.setIsPlaying(false)
                isClickPause = true
                getBinding().multControlView.setPlayState(PlayState.NotPlaying)
            } else {
                mAxxVideoView.start()
                mAxxVideoView.setIsPlaying(true)
                getBinding().multControlView.setPlayState(PlayState.Playing)
            }
        }
    }

    fun changeToFullLandscape() {
    }

    /**
     * 截屏
     */
    fun screenshot(listener: IPlayer.OnSnapShotListener) {
        // The listener is set on the front view before snapshot is called, so the result arrives
        // through it; the other views keep whatever listener they had.
        getBinding().recyclerAxxPlayer.getFrontVideoView().setOnSnapShotListener(listener)
        getBinding().recyclerAxxPlayer.getFrontVideoView().snapshot()
    }

    /**
     * 判断控制器是否在显示中
     */
    fun isShowControlView(): Boolean {
        return getBinding().multControlView.isShowing()
    }

    /**
     * 显示控制器
     */
    fun show() {
        LogUtil.d("$TAG show ${getBinding().multControlView.isShowing()}")
        getBinding().multControlView.show()
    }

    /**
     * 隐藏控制器
     */
    fun hide() {
        LogUtil.d("$TAG hide ${getBinding().multControlView.isShowing()}")
        getBinding().multControlView.hide()
    }

    /**
     * 设置是否允许手势
     */
    fun setNeedGesture(needGesture: Boolean) {
        mNeedGesture = needGesture
    }

    var currentSpeed = 1.0F

    /**
     * 设置倍速
     */
    fun setSpeed(speed: Float) {
        // Only stores the value and asks the control view to apply it; this method itself changes
        // no view.
        currentSpeed = speed
        getBinding().multControlView.changeSpeed()
    }

    fun getSpeed() = currentSpeed

    fun getVolume() = currentVolume

    /**
     * 设置音量
     */
    fun setVolume(volume: Int) {
        currentVolume = volume
        // Applies the volume to every view in the pool, including views not currently in front.
        for (index in 0 until getVideoViewList()!!.size) {
            getVideoViewList()!![index].setSystemVolume(currentVolume)
        }
    }

    fun getBrightness(activity: Activity): Int = MutiVideoPlayerUtil.getBrightness(activity)

    fun getBrightnessF(activity: Activity): Float = MutiVideoPlayerUtil.getBrightnessF(activity)

    fun setBrightness(activity: Activity, brightness: Int) {
        MutiVideoPlayerUtil.setBrightness(activity, brightness)
    }

    fun setBrightnessF(activity: Activity, brightness: Float) {
        MutiVideoPlayerUtil.setBrightnessF(activity, brightness)
    }

    /**
     * 开启获取当前播放进度任务
     */
    fun startGetCurrentPositionTask() {
        // Only sets the flag; reports are sent from position info and virtual progress ticks while
        // it is true.
        isOpenGetCurrentPositionTask = true
    }

    /**
     * 停止获取当前播放进度任务
     */
    fun stopGetCurrentPositionTask() {
        isOpenGetCurrentPositionTask = false
    }

    /**
     * 计算视频列表的md5值
     */
    fun getMd5VideoList(): String {
        // Concatenates the source strings in list order without separators, so reordering the
        // segments changes the hash. A null source adds the text null.
        val stringBuilder = StringBuilder()
        for (videoEntity in videoEntityList) stringBuilder.append(videoEntity.source)
        return MD5Util.getMD5(stringBuilder.toString())
    }

    /**
     * 获取当前video vid
     */
    fun getCurrentVid(): String? {
        // Prefers the videoId from the front player's media info and falls back to the entity's
        // vid when that id is null or empty.
        if (TextUtils.isEmpty(getBinding().recyclerAxxPlayer.getFrontVideoView().getMediaInfo()?.videoId)) {
            return getFrontEntity()?.vid
        }
        return getBinding().recyclerAxxPlayer.getFrontVideoView().getMediaInfo()?.videoId
    }

    /**
     * 获取当前video playPosition
     */
    fun getCurrentVidPosition(): Long {
        return getBinding().recyclerAxxPlayer.getFrontVideoView().getCurrentPosition()
    }

    /**
     * 判断是否正在播放
     */
    fun isPlaying(): Boolean {
        return getBinding().recyclerAxxPlayer.getFrontVideoView().getIsPlaying()
    }

    /**
     * 是否等待App命令中
     */
    fun isWaitAppCommand(): Boolean {
        return isWaitAppCommand
    }

    /**
     * 判断是否是本地播放
     */
    fun isLocalPlay(): Boolean {
        // True only for a front entity of type 2 whose source contains the text file. A missing
        // entity, any other type, or any thrown error yields false.
        try {
            val frontVideoEntity = getFrontEntity()
            val type = frontVideoEntity?.type
            if (frontVideoEntity == null || type == null || type != 2) return false
            val source = frontVideoEntity.source
            return source != null && source.contains("file")
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * 获取控制器
     */
    // Kotlin callers also use the property form of getPlayerMediaController().
    val playerMediaController: AxxControlView @JvmName("playerMediaControllerOf") get() = getPlayerMediaController()

    fun getPlayerMediaController(): AxxControlView {
        return getBinding().multControlView
    }

    /**
     * 获取媒体信息
     */
    fun getMediaInfo(): MediaInfo? {
        return onGetFrontVideoView().getMediaInfo()
    }

    private var mTraceId = ""

    /**
     * trace id
     */
    fun setTraceId(traceId: String) {
        // Stores the id and pushes it to every view currently in the pool.
        mTraceId = traceId
        for (videoView in getBinding().recyclerAxxPlayer.getVideoViewList()) {
            videoView.setTraceId(traceId)
        }
    }

    fun getTraceId(): String {
        return mTraceId
    }

    fun getProgressPointLocation(callback: (location: PointF) -> Unit) {
        getPlayerMediaController().getProgressPointLocation(callback)
    }

    /**
     * Forwards to start(), so while a host command is pending only the virtual progress resumes.
     */
    fun onActivityResume() {
        start()
    }

    fun onActivityStop() {
        pause()
    }

    /**
     * 停止
     */
    fun stop() {
        // Returns early while waiting for the host. Otherwise any pending token request is
        // cancelled before every view is stopped and marked not playing.
        if (isWaitAppCommand) {
            LogUtil.d("$TAG stop 等待App命令中")
            return
        }

        aliVideoGetTokenAdapter?.cancelGetTokenByVid()

        getBinding().recyclerAxxPlayer.getVideoViewList().forEach {
            it.stop()
            it.setIsPlaying(false)
        }
    }

    /**
     * 资源释放
     */
    fun release() {
        // Releases every view, drops all listeners, empties the pool list, disables the controls,
        // and stops and releases the virtual progress.
        for (videoView in getBinding().recyclerAxxPlayer.getVideoViewList()) {
            videoView.release()
            videoView.setIsPlaying(false)
        }

        aliVideoOnCompletionListener = null
        aliVideoOnPreparedListener = null
        aliVideoOnSeekCompleteListener = null
        aliVideoOnVideoPlayErrorListener = null
        mutiAliVideoErrorListener = null
        aliVideoOnGestureClickListener = null
        aliVideoOnDragSeekListener = null
        aliVideoOnGetCurrentPositionListener = null
        aliVideoOnPlayPauseListener = null
        aliVideoSeekBarChangeListener = null
        aliVideoOnGestureLeftListener = null
        aliVideoOnGestureRightListener = null
        aliVideoOnGestureDoubleClickListener = null
        aliVideoOnPlayStateClickListener = null
        aliVideoOnGestureLongTouchListener = null
        aliVideoOnSuggestListener = null
        aliVideoGetTokenAdapter = null
        aliVideoOnCompletionChangePartListener = null

        // Clearing the list after the release loop means later loops over the pool, such as those
        // in setVolume or stop, have no views to act on.
        getBinding().recyclerAxxPlayer.getVideoViewList().clear()
        getBinding().multControlView.disable()
        VirtualProgress.removeProgressUpdates()
        VirtualProgress.release()
    }

    /**
     * 准备完成监听器
     */
    fun setOnPreparedListener(listener: IAliVideoOnPreparedListener?) {
        aliVideoOnPreparedListener = listener
    }

    /**
     * 拖动完成监听
     */
    fun setOnSeekCompleteListener(listener: IAliVideoOnSeekCompleteListener?) {
        aliVideoOnSeekCompleteListener = listener
    }

    /**
     * 错误监听器
     */
    fun setOnVideoPlayErrorListener(listener: IAliVideoOnVideoPlayErrorListener?) {
        aliVideoOnVideoPlayErrorListener = listener
    }

    fun setMutiAliVideoErrorListener(listener: IMutiAliVideoErrorListener?) {
        mutiAliVideoErrorListener = listener
    }

    /**
     * 设置每个视频播放完成
     */
    fun setOnCompletionListener(listener: IAliVideoOnCompletionListener?) {
        aliVideoOnCompletionListener = listener
    }

    /**
     * 手势点击
     */
    fun setOnGestureClickListener(listener: IAliVideoOnGestureClickListener?) {
        aliVideoOnGestureClickListener = listener
    }

    /**
     * 拖动完毕
     */
    fun setOnDragSeekListener(listener: IAliVideoOnDragSeekListener?) {
        aliVideoOnDragSeekListener = listener
    }

    /**
     * 获取当前播放进度
     */
    fun setOnGetCurrentPositionListener(listener: IAliVideoOnGetCurrentPositionListener?) {
        aliVideoOnGetCurrentPositionListener = listener
    }

    /**
     * 播放 / 暂停
     */
    fun setOnPlayPauseListener(listener: IAliVideoOnPlayPauseListener?) {
        aliVideoOnPlayPauseListener = listener
    }

    /**
     * 手势向左
     */
    fun setOnGestureLeftListener(listener: IAliVideoOnGestureLeftListener?) {
        aliVideoOnGestureLeftListener = listener
    }

    /**
     * 手势向右
     */
    fun setOnGestureRightListener(listener: IAliVideoOnGestureRightListener?) {
        aliVideoOnGestureRightListener = listener
    }

    /**
     * 手势双击
     */
    fun setOnGestureDoubleClickListener(listener: IAliVideoOnGestureDoubleClickListener?) {
        aliVideoOnGestureDoubleClickListener = listener
    }

    /**
     * 手势长按
     */
    fun setOnGestureLongTouchListener(listener: IAliVideoOnGestureLongTouchListener?) {
        aliVideoOnGestureLongTouchListener = listener
    }

    /**
     * 播放按钮点击
     */
    fun setOnPlayStateClickListener(listener: OnPlayStateClickListener?) {
        aliVideoOnPlayStateClickListener = listener
    }

    /**
     * 获取答疑
     */
    fun setOnSuggestListener(listener: IAliVideoOnSuggestListener?) {
        aliVideoOnSuggestListener = listener
    }

    /**
     * SeekBar拖动
     */
    fun setOnSeekBarChangeListener(listener: IAliVideoSeekBarChangeListener?) {
        aliVideoSeekBarChangeListener = listener
    }

    /**
     * 视频分段播放
     */
    fun setOnCompletionChangePartListener(listener: IAliVideoOnCompletionChangePartListener?) {
        aliVideoOnCompletionChangePartListener = listener
    }

    /**
     * 获取最大的进度
     */
    fun getMaxProgress(): Int {
        // Reads the control view's stored maximum; completion of the last segment sets it to
        // totalDuration.
        return getBinding().multControlView.readMaxProgress()
    }

    /**
     * 保存当前拖到的最大的进度
     */
    fun setMaxProgress(position: Int) {
        getBinding().multControlView.saveMaxProgress(position)
    }

    /**
     * Each call installs the seven callbacks again on every view, and all of them share this
     * player's flags and entity list.
     */
    private fun initVideoViewListener() {
        val videoViewList = getBinding().recyclerAxxPlayer.getVideoViewList()
        for (index in 0 until videoViewList.size) {
            val videoView = videoViewList[index]
            setOnPreparedListener(videoView)
            setOnSeekCompleteListener(videoView)
            setOnStateChangedListener(videoView)
            setOnInfoListener(videoView)
            setOnCompletionListener(videoView)
            setOnErrorListener(videoView)
            setOnLoadingStatusListener(videoView)
            videoView.setAutoPlay(false)
        }
    }

    /**
     * 视频切换
     */
    private fun switchVideo(newEntityIndex: Int, singleVideoProgress: Int) {
        // Reached from onEntityIndexChanged after isSwitching has been set, so setVid takes the
        // switch loaders and callbacks from the old view are ignored. The front view is only
        // paused, while the next available view is stopped and cleared before it receives the
        // target entity. Once that view is prepared, the isPrepareAndPlay branch of the prepared
        // listener shows it, starts it and seeks to singleVideoProgress.
        LogUtil.d("$TAG ---------------switchVideo跨段seek-------------")

        //将正在播放的视频进行暂停
        val mAxxVideoView = getBinding().recyclerAxxPlayer.getFrontVideoView()
        mAxxVideoView.pause()
        LogUtil.d("$TAG switchVideo 播放器${mAxxVideoView.viewIndex+1}执行pause}")

        val nextAxxVideoView = getBinding().recyclerAxxPlayer.getNextAvailableView()
        nextAxxVideoView.stop()
        nextAxxVideoView.clearScreen()
        LogUtil.d("$TAG switchVideo 播放器${nextAxxVideoView.viewIndex+1}执行stop clearScreen}")

        //重置所有视频片段的状态
        resetAllEntityStatus()

        //取消获取token
        aliVideoGetTokenAdapter?.cancelGetTokenByVid()

        //开始播放新的entityIndex对应的视频
        val videoEntity = videoEntityList[newEntityIndex]
        // seekProgress and isPrepareAndPlay are set only after the reset of all entities above, so
        // they survive it.
        videoEntity.seekProgress = singleVideoProgress
        videoEntity.isPrepareAndPlay = true
        LogUtil.d("$TAG switchVideo到第${newEntityIndex + 1}段视频,seek进度:${videoEntity.seekProgress} 时长:${videoEntity.duration}")

        setVid(getBinding().recyclerAxxPlayer.getNextAvailableViewIndex(), newEntityIndex)
    }

    /**
     * 设置视频源
     */
    @Synchronized
    private fun setVid(viewIndex: Int, entityIndex: Int) {
        LogUtil.d("$TAG setVid-->播放器：${viewIndex + 1} 视频片段：${entityIndex + 1}")
        val videoEntity = videoEntityList[entityIndex]
        val source = videoEntity.source
        if (null != source) {
            val videoView = getBinding().recyclerAxxPlayer.getVideoViewList()[viewIndex]
            // The view remembers its entity so that the callbacks can map back to videoEntityList.
            videoView.entityIndex = entityIndex
            setVidOfEntityIndex = entityIndex

            if (isSwitching) {
                //跨段seek
                if (videoEntity.type == null || videoEntity.type != 1) {
                    // 不需要获取token
                    setUrlPlayAboutSwitch(source, videoView)
                } else {
                    // 需要获取token
                    setVidPlayWithVidAuthAboutSwitch(source, videoView)
                }
            } else {
                //播放流程
                if (videoEntity.type == null || videoEntity.type != 1) {
                    setUrlPlay(source, videoView)
                } else {
                    setVidPlayWithVidAuth(source, videoView)
                }
            }
        }
    }

    /**
     * 以url作为视频源播放（源类型不为1）
     */
    private fun setUrlPlay(url: String, videoView: AxxVideoView) {
        // Returns without loading while a switch is in progress.
        LogUtil.d("$TAG setUrlPlay1-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
        if (isSwitching) {
            LogUtil.d("$TAG setUrlPlay3-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
            return
        }
        LogUtil.d("$TAG setUrlPlay2-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
        val urlSource = UrlSource()
        urlSource.uri = url
        videoView.setDataSource(urlSource)
        videoView.prepare()
    }

    /**
     * 跨段切换时以url作为视频源播放（源类型不为1）
     */
    private fun setUrlPlayAboutSwitch(url: String, videoView: AxxVideoView) {
        // Unlike setUrlPlay, it shows loading first and does not check isSwitching.
        getPlayerMediaController().showLoading()
        val urlSource = UrlSource()
        urlSource.uri = url
        videoView.setDataSource(urlSource)
        videoView.prepare()
        LogUtil.d("$TAG setUrlPlayAboutSwitch-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
    }

    /**
     * The view is loaded only when the token arrives, and the token is dropped if a switch has
     * started in the meantime. A failure reports the message to mutiAliVideoErrorListener and
     * hides loading. With no adapter set, nothing is loaded.
     */
    private fun setVidPlayWithVidAuth(vid: String, videoView: AxxVideoView) {
        LogUtil.d("$TAG setVidPlayWithVidAuth1-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
        aliVideoGetTokenAdapter?.getTokenByVid(vid, {
            if (isSwitching) {
                LogUtil.d("$TAG setVidPlayWithVidAuth3-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
                return@getTokenByVid
            }
            val vidSts = VidAuth().apply {
                this.setVid(vid)
                this.playAuth = it
                this.setRegion("cn-shanghai")
            }
            videoView.setDataSource(vidSts)
            videoView.prepare()
            LogUtil.d("$TAG setVidPlayWithVidAuth2-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
        }, {
            mutiAliVideoErrorListener?.onError("获取Token:${it}")
            getPlayerMediaController().hideLoading()
        })
    }

    /**
     * Same flow as setVidPlayWithVidAuth, but it shows loading first and loads the view when the
     * token arrives regardless of isSwitching.
     */
    private fun setVidPlayWithVidAuthAboutSwitch(vid: String, videoView: AxxVideoView) {
        getPlayerMediaController().showLoading()
        LogUtil.d("$TAG setVidPlayWithVidAuthAboutSwitch1-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
        aliVideoGetTokenAdapter?.getTokenByVid(vid, {
            val vidSts = VidAuth().apply {
                this.setVid(vid)
                this.playAuth = it
                this.setRegion("cn-shanghai")
            }
            videoView.setDataSource(vidSts)
            videoView.prepare()
            LogUtil.d("$TAG setVidPlayWithVidAuthAboutSwitch2-->播放器：${videoView.viewIndex + 1} 视频片段：${videoView.entityIndex + 1}")
        }, {
            mutiAliVideoErrorListener?.onError("获取Token:${it}")
            getPlayerMediaController().hideLoading()
        })
    }

    /**
     * 播放下一段
     */
    internal fun playNextVideo() {
        // If a preload has already prepared the next entity, the next available view is simply
        // started, which relies on the preload having used that same view. Otherwise the entity is
        // flagged isPrepareAndPlay and isSwitching is set, so the prepared listener shows and
        // starts the view once it loads. On the last segment the next index wraps to 0.
        val nextEntityIndex = getNextEntityIndex()
        val nextVideoEntity = getNextVideoEntity()
        if (nextVideoEntity != null && nextVideoEntity.isPrepared) {
            LogUtil.d("$TAG 第${nextEntityIndex + 1}段视频属于已经准备状态,直接start播放")
            start(getBinding().recyclerAxxPlayer.getNextAvailableView())
        } else {
            LogUtil.d("$TAG 第${nextEntityIndex + 1}段视频,还没准备好,先进行准备")
            getNextVideoEntity()?.isPrepareAndPlay = true
            isSwitching = true

            //停止并清空下一个可用的播放器
            val mAxxVideoView = getBinding().recyclerAxxPlayer.getNextAvailableView()
            mAxxVideoView.stop()
            mAxxVideoView.clearScreen()

            aliVideoGetTokenAdapter?.cancelGetTokenByVid()

            setVid(getBinding().recyclerAxxPlayer.getNextAvailableViewIndex(), nextEntityIndex)
        }
    }

    /**
     * Pauses only the first view in the pool that differs from the target, then starts the target.
     */
    internal fun start(axxVideoView: AxxVideoView) {
        val videoViewList = getBinding().recyclerAxxPlayer.getVideoViewList()
        var videoView = videoViewList.find { it != axxVideoView }

        videoView?.pause()
        LogUtil.d("$TAG 使用第${axxVideoView.viewIndex + 1}个视频控件, 播放第${axxVideoView.entityIndex + 1}段视频")
        axxVideoView.start()
    }

    // 获取正在播放的视频的VideoEntity
    private fun getFrontEntity(): VideoEntity? = if (videoEntityList.size == 0) null else videoEntityList[getFrontEntityIndex()]

    /**
     * 获取正在播放的视频的VideoEntity中的索引
     */
    internal fun getFrontEntityIndex() = getBinding().recyclerAxxPlayer.getFrontVideoView().entityIndex

    /**
     * 获取下一个视频的VideoEntity
     */
    private fun getNextVideoEntity(): VideoEntity? {
        // Null only for an empty list; otherwise the wrapped next index from getNextEntityIndex is
        // used.
        return if (videoEntityList.size == 0) {
            null
        } else videoEntityList[getNextEntityIndex()]
    }

    /**
     * Example: with 3 segments, front index 1 gives 2 and front index 2 gives 0.
     */
    private fun getNextEntityIndex() = if (isLastVideo()) 0 else getFrontEntityIndex() + 1
    private fun isLastVideo() = getFrontEntityIndex() == videoEntityList.size - 1

    private fun resetAllEntityStatus() {
        for (i in videoEntityList.indices) {
            videoEntityList[i].resetAllStatus()
        }
    }

    /**
     * 重置播放器
     */
    private fun resetPlayer() {
        // isWaitAppCommand is cleared before stop() is called, so stop is not skipped and every
        // view is stopped.
        setVidOfEntityIndex = -1
        isSwitching = false
        isPlayedOnFirst = false
        isWaitAppCommand = false
        isLastVideoCompletion = false
        isClickPause = false
        videoPosition = 0
        stop()
        getBinding().multControlView.setPlayState(PlayState.NotPlaying)
        getBinding().multControlView.hideDialog()
        stopGetCurrentPositionTask()
        getBinding().multControlView.hideLoading()
        getBinding().multControlView.updateProgress()
        LogUtil.d("$TAG resetPlayer")
    }

    /**
     * Marks the prepared view's entity as prepared, then takes either the first-play branch or one
     * of three later branches, and finally hides the tip and notifies the host.
     */
    private fun setOnPreparedListener(axxVideoView: AxxVideoView) {
        axxVideoView.setOnPreparedListener {
            LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex}准备完成 视频片段：${axxVideoView.entityIndex + 1}")
            val entityIndex = axxVideoView.entityIndex
            val currentVideoEntity = videoEntityList[entityIndex]
            currentVideoEntity.isPreparing = false
            currentVideoEntity.isPrepared = true
            val seekProgress = currentVideoEntity.seekProgress
            LogUtil.i(
                    "$TAG length:$totalDuration,播放器:${axxVideoView.viewIndex} 视频片段：${entityIndex + 1} soFar:${currentVideoEntity.soFarDuration} duration:${currentVideoEntity.duration} seekProgress:${currentVideoEntity.seekProgress}"
            )

            // First play after init or reset: volume and speed are applied and the view starts at
            // once, with no seek handling.
            if (isPlayedOnFirst) {//初次播放不需要进行判定
                // A seek that lands exactly on the segment's duration starts nothing here; for
                // example, seekProgress 30000 with duration 30000 only records the prepare.
                if (seekProgress != 0 && currentVideoEntity.duration != 0L && seekProgress == Math.floor(currentVideoEntity.duration.toDouble()).toInt()) {
                    LogUtil.d("$TAG setOnPreparedListener: seekProgress是duration,进行下一段准备工作")
                } else if (currentVideoEntity.isPrepareAndPlay) {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 视频片段：${entityIndex + 1} showCurrentVideoView" + currentVideoEntity.seekProgress)
                    getBinding().recyclerAxxPlayer.showCurrentVideoView(axxVideoView)
                    LogUtil.d("$TAG fun 播放器:${axxVideoView.viewIndex + 1} 视频片段：${entityIndex + 1}  getPlayerMediaController().hideLoading 1")

                    // 开始播放
                    start(axxVideoView)

                    aliVideoOnSeekCompleteListener?.onSeekComplete()
                    getPlayerMediaController().hideLoading()
                    if (seekProgress > 0) {
                        seekProgress.let { getPlayerMediaController().seekToPosition(it, true) }
                        currentVideoEntity.seekProgress = 0
                    }
                } else {
                    // Otherwise the view is left unstarted, as for a preload. If this segment's
                    // remaining time is below the threshold, the following segment is also loaded
                    // on a view that is neither this one nor the front one. Example: duration
                    // 12000 and seekProgress 0 leave 12000 < 15000, so entity + 1 is loaded.
                    getBinding().multControlView.isUseSeek = false
                    // indexOfFirst returns -1 when no such view exists, which prevents this
                    // chained preload.
                    val spareViewIndex = getBinding().recyclerAxxPlayer.getVideoViewList().indexOfFirst { it != axxVideoView && it != onGetFrontVideoView() }
                    //预加载
                    if (entityIndex + 1 < videoEntityList.size && spareViewIndex >= 0 && currentVideoEntity.duration - seekProgress < PREPARE_LOAD_DURATION) {
                        if (isOpenDebug) LogUtil.w("$TAG ----提前进行-${entityIndex + 1}段视频的预加载----")
                        //进行一次预加载
                        videoEntityList[entityIndex + 1].isPreparing = true
                        setVid(spareViewIndex, entityIndex + 1)
                    } else {
                        if (isOpenDebug) LogUtil.w("$TAG ----还未达到可预加载下一段视频的时候----")
                    }
                }
            } else {
                currentVideoEntity.isPrepared = true
                axxVideoView.setSystemVolume(currentVolume)
                axxVideoView.setSpeed(currentSpeed)

                LogUtil.d("$TAG fun 播放器:${axxVideoView.viewIndex + 1} 视频片段：${entityIndex + 1}  getPlayerMediaController().hideLoading 2")

                // 第一次播放走这里
                // isPlayedOnFirst从false赋值为true
                isPlayedOnFirst = true
                start(axxVideoView)

            }
            // Runs after every branch, including the one that starts nothing.
            mutiAliVideoErrorListener?.hideTip()

            aliVideoOnPreparedListener?.onPrepared()
        }
    }

    private fun setOnSeekCompleteListener(axxVideoView: AxxVideoView) {
        // Every finished seek notifies the host and hides the loading indicator that the switch
        // loaders or onLoadingBegin may have shown.
        axxVideoView.setOnSeekCompleteListener {
            LogUtil.d("$TAG Seek完成->播放器：${axxVideoView.viewIndex + 1} 视频片段：${axxVideoView.entityIndex + 1}")
            aliVideoOnSeekCompleteListener?.onSeekComplete()
            getPlayerMediaController().hideLoading()
        }
    }

    private fun setOnStateChangedListener(axxVideoView: AxxVideoView) {
        // Only started changes state: it brings the view to the front, hides loading, reports
        // onPlay and clears isUseSeek. paused reports onPause, and the other states are only
        // logged.
        axxVideoView.setOnStateChangedListener {
            // 状态为started(3)时标记为正在播放
            axxVideoView.setIsPlaying(it == 3)
            when (it) {
                IPlayer.idle -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:idle")
                }
                IPlayer.initalized -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:initalized")
                }
                IPlayer.prepared -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:prepared")
                }
                IPlayer.started -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:started")
                    // Showing the view on started also covers views started directly by
                    // playNextVideo from a preload, which never pass through the
                    // showCurrentVideoView call in the prepared listener.
                    getBinding().recyclerAxxPlayer.showCurrentVideoView(axxVideoView)
                    getPlayerMediaController().hideLoading()
                    aliVideoOnPlayPauseListener?.onPlay()
                    //重置 seek 状态
                    getBinding().multControlView.isUseSeek = false
                }
                IPlayer.paused -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:paused")
                    aliVideoOnPlayPauseListener?.onPause()
                }
                IPlayer.stopped -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:stopped")
                }
                IPlayer.completion -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:completion")
                }
                IPlayer.error -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:error")
                }
                IPlayer.unknow -> {
                    LogUtil.d("$TAG 播放器:${axxVideoView.viewIndex + 1} 播放状态:unknow")
                }
            }
        }
    }

    private fun setOnInfoListener(axxVideoView: AxxVideoView) {
        axxVideoView.setOnInfoListener {
            if (it != null) {
                when {
                    // 当前播放位置
                    it.code == InfoCode.CurrentPosition -> {
                        // Position updates count only when they are nonzero, come from the front
                        // view and arrive outside a switch.
                        val extraValue = it.extraValue
                        val entityIndex = axxVideoView.entityIndex
                        if (extraValue == 0L || getFrontEntityIndex() != entityIndex) return@setOnInfoListener
                        if (isSwitching) {
                            LogUtil.d("$TAG 播放器：${entityIndex + 1} setOnInfoListener isSwitching == true")
                            return@setOnInfoListener
                        }
                        // Stores the per-segment position on the view, which getCurrentVidPosition
                        // and the reports below read back.
                        axxVideoView.setPosition(extraValue)
                        if (isOpenGetCurrentPositionTask) {
                            // The first value is the position across the whole list as the control
                            // view calculates it; the second is the position inside this segment.
                            aliVideoOnGetCurrentPositionListener?.onGet(getBinding().multControlView.calculateCurrentPosition(), axxVideoView.getCurrentPosition().toInt(), axxVideoView.entityIndex, false)
                        }
                        //判断是否做预加载
                        val nextVideoEntity = getNextVideoEntity()
                        val nextEntityIndex = getNextEntityIndex()
                        // Example: getDuration 60000 with position 46000 leaves 14000 < 15000, so
                        // the next entity is preloaded. On the last segment the next index wraps
                        // to 0, so entity 0 is the one preloaded.
                        if (nextVideoEntity != null && !nextVideoEntity.isPrepared && !nextVideoEntity.isPreparing && axxVideoView.getDuration() - extraValue < PREPARE_LOAD_DURATION) {

                            val nextViewIndex = getBinding().recyclerAxxPlayer.getNextAvailableViewIndex()
                            LogUtil.w("$TAG ----开始进行第${nextEntityIndex + 1}视频的预加载,播放器是:${nextViewIndex + 1}----")
                            ReportLog.method(TAG, "CurrentPosition", "开始进行第${nextEntityIndex + 1}视频的预加载,播放器是:${nextViewIndex + 1}----")

                            // isPreparing is set before setVid so that the following position
                            // updates do not start a second load of the same entity.
                            nextVideoEntity.isPreparing = true
                            setVid(nextViewIndex, nextEntityIndex)
                        }
                    }
                    // 缓冲位置不处理
                    it.code == InfoCode.BufferedPosition -> {
                    }
                    // 内存过低
                    it.code == InfoCode.LowMemory -> {
                        LogUtil.e("$TAG ---内存过低---")
                        ReportLog.method(TAG, "setOnInfoListener", "当前视频播放内存过低")
                    }
                    // 受性能影响视频播放自动切换到软解
                    it.code == InfoCode.SwitchToSoftwareVideoDecoder -> {
                        ReportLog.method(TAG, "setOnInfoListener", "受性能影响视频播放自动切换到软解")
                    }
                    else -> LogUtil.e("$TAG setOnInfoListener ${it.code} ${it.extraMsg}")
                }
            }
        }
    }

    private fun setOnCompletionListener(axxVideoView: AxxVideoView) {
        axxVideoView.setOnCompletionListener {
            val entityIndex = axxVideoView.entityIndex
            // Completion of a view that is not in front, such as a preloaded one, is ignored, as
            // is any completion during a switch.
            if (getFrontEntityIndex() != entityIndex) {
                LogUtil.i("$TAG 视频播放完成，当前播放View和当前的View不是同一个")
                return@setOnCompletionListener
            }
            if (isSwitching) {
                LogUtil.d("$TAG setOnCompletionListener isSwitching == true")
                return@setOnCompletionListener
            }

            if (isLastVideo()) {
                LogUtil.i("$TAG 最后一段视频播放完成")
                // Stores totalDuration as the control view's max progress, and the flag makes the
                // next play or playOrPause restart from segment 0.
                getBinding().multControlView.saveMaxProgress(totalDuration.toInt())
                isLastVideoCompletion = true
                aliVideoOnCompletionListener?.onCompletion()
                aliVideoOnPlayPauseListener?.onCompletion()
            } else {
                LogUtil.d("$TAG done第${getFrontEntityIndex() + 1}段视频播放完成done")
                if (null != aliVideoOnCompletionChangePartListener) {
                    // The flag is set before the host is called, so play, seek and stop are held
                    // back until the host's callback clears it. Meanwhile the virtual progress
                    // starts from the current overall position and keeps reporting while position
                    // reports are enabled.
                    isWaitAppCommand = true
                    LogUtil.d("$TAG done第${getFrontEntityIndex() + 1} 等待回调onCompletionChange")
                    //等待App回调期间，由虚拟进度继续更新播放进度
                    VirtualProgress.startProgressUpdates(getBinding().multControlView.calculateCurrentPosition()) { progress ->
                        if (isOpenGetCurrentPositionTask) {
                            aliVideoOnGetCurrentPositionListener?.onGet(progress.toInt(), axxVideoView.getCurrentPosition().toInt(), axxVideoView.entityIndex, false)
                        }
                    }
                    // Passes the index of the segment that just completed. The callback may run
                    // later; it clears the flag, stops the virtual progress and calls
                    // playNextVideo.
                    aliVideoOnCompletionChangePartListener?.onCompletionChange(getFrontEntityIndex()) {
                        isWaitAppCommand = false
                        VirtualProgress.removeProgressUpdates()
                        playNextVideo()
                    }
                } else {
                    LogUtil.d("$TAG done第${getFrontEntityIndex() + 1} 直接进行playNextVideo")
                    playNextVideo()
                }
            }
        }
    }

    private fun setOnErrorListener(axxVideoView: AxxVideoView) {
        // Logs the error as JSON and forwards it with the entity of the view that failed, which
        // may be a preloading view rather than the front one.
        axxVideoView.setOnErrorListener {
            val errorJson = FastJsonInstrumentation.toJSONString(it)
            LogUtil.e("$TAG setOnErrorListener: $errorJson")
            val entityIndex = axxVideoView.entityIndex
            aliVideoOnVideoPlayErrorListener?.onVideoPlayError(videoEntityList[entityIndex], it)
        }
    }

    private fun setOnLoadingStatusListener(axxVideoView: AxxVideoView) {
        // onLoadingBegin shows the indicator and posts an exception monitor event only when
        // isUseSeek is false, so stalls caused by seeking are not reported. onLoadingEnd clears
        // isUseSeek and hides the indicator.
        axxVideoView.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                getPlayerMediaController().showLoading()
                ReportLog.method(TAG, "setOnLoadingStatusListener", "onLoadingBegin 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1} seek方式：${getBinding().multControlView.isUseSeek}")
                LogUtil.d("$TAG setOnLoadingStatusListener: onLoadingBegin 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")

                if(!getBinding().multControlView.isUseSeek){
                    //埋点
                MonitorLog.post(MonitorType.EXCEPTION, *MonitorLogTool.exception(3))
            }
            }

            override fun onLoadingProgress(i: Int, v: Float) {
                ReportLog.method(TAG, "setOnLoadingStatusListener", "加载进度: $i 网速：$v 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
                LogUtil.d("$TAG setOnLoadingStatusListener->加载进度: $i 网速：$v 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
            }

            override fun onLoadingEnd() {
                //重置seek状态
                getBinding().multControlView.isUseSeek = false

                getPlayerMediaController().hideLoading()
                ReportLog.method(TAG, "setOnLoadingStatusListener", "onLoadingEnd 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
                LogUtil.d("$TAG setOnLoadingStatusListener: onLoadingEnd 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
            }
        })
    }

    /**
     * Kept in segment order; every view's entityIndex and all index arithmetic in this class refer
     * to positions in this list.
     */
    internal var videoEntityList: List<VideoEntity> = java.util.ArrayList()

    fun getVideoEntityList(): List<VideoEntity> = videoEntityList

    /**
     * Each entity's soFarDuration is the previous entity's soFarDuration plus its own duration, so
     * it marks where the segment ends in the whole list; durations 30000 and 45000 give 30000 and
     * then 75000.
     */
    private fun dataProcessing(videos: List<VideoSource>): List<VideoEntity> {

        var resultList = ArrayList<VideoEntity>()

        var videoEntity: VideoEntity? = null
        for (index in 0 until videos.size) {
            videoEntity = VideoEntity().apply {
                this.soFarDuration = (videoEntity?.soFarDuration ?: 0L) + videos[index].duration
                this.source = videos[index].source
                this.type = videos[index].type
                this.duration = videos[index].duration
                this.vid = videos[index].vid
            }
            resultList.add(videoEntity)
        }

        return resultList
    }


    /**
     * Recomputes end offsets from curIndex onward, building on the stored offset just before it,
     * then recomputes totalDuration and refreshes the progress display. Example: durations 30000,
     * a changed 50000, and 20000 with curIndex 1 give 80000 and 100000, so totalDuration becomes
     * 100000. Entries before curIndex are left as they are.
     */
    internal fun resetProcessing(curIndex: Int) {
        if (videoEntityList != null) {
            videoEntityList.forEachIndexed { index, videoEntity ->

                if (index >= curIndex) {
                    // Index 0 has no predecessor, so its end offset is its own duration.
                    if (index == 0) {
                        videoEntity.soFarDuration = videoEntity.duration
                    } else {
                        videoEntity.soFarDuration = videoEntityList[index-1].soFarDuration + videoEntity.duration
                    }
                }
            }
        }
        totalDuration = videoEntityList.lastOrNull()?.soFarDuration ?: 0L

        getBinding().multControlView.updateProgress()
    }
}
