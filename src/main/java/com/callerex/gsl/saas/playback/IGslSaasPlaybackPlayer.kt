/*
 * Defines a playback contract for a list of time-stamped media, with two implementations: one
 * drives a GslVideoView through ExoPlayer calls, the other plays through a single PolyvVideoView.
 * The ExoPlayer implementation sorts the media by startTime and prepares them as one sequence of
 * windows. It maps overall positions through cumulative durations and absolute times through each
 * media's inclusive startTime..endTime range. A parent player can hold child players: it forwards
 * start, pause, seeks, speed, retry and recycle to them and counts their prepared callbacks. On
 * each frame-metadata callback it asks them to absoluteSync to its own absolute time, which they
 * reach by seeking or by changing speed. Whether the parent plays is the AND of three flags: user
 * intent, readiness and media presence.
 */
package com.callerex.gsl.saas.playback

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.callerex.gaosil.listener.IExoOriListener
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

interface IGslSaasPlaybackPlayer {

    companion object {

        /**
         * Builds the ExoPlayer-backed implementation; a non-null debug view gets a text readout
         * refreshed every 100 ms, and playbackVersion decides how prepare hands the media to the
         * display.
         */
        fun create(medias : List<IGslPlaybackMedia>, display: GslVideoView, debug : TextView? = null, playbackVersion: Int) : IGslSaasPlaybackPlayer {
            return GslSaasPlaybackPlayerImpl(medias, display, debug,playbackVersion)
        }

        /**
         * Builds the PolyvVideoView implementation, which only ever plays the media with the
         * earliest startTime.
         */
        fun createPolyv(medias : List<IGslPlaybackMedia>, display: PolyvVideoView) : IGslSaasPlaybackPlayer {
            return GslSaasPlaybackPolyvPlayerImpl(medias, display)
        }
    }

    //常量区

    /** 播放状态 */
    enum class State {
        /** 空闲状态 */
        IDLE,
        /** 缓冲 */
        BUFFERING,
        /** 准备就绪 */
        READY,
        /** 播放结束 */
        ENDED
    }

    //方法区
    val state : State //播放状态

    /**
     * 播放总时长
     *
     * 定义：整个回放内容的总时长
     * 单位：毫秒（Millisecond）
     */
    val duration : Int

    /**
     * 当前时间点：
     *
     * 定义：当前播放的时间点
     * 单位：毫秒（Millisecond）
     */
    val position : Int

    /**
     * 绝对时间点
     *
     * 定义：当前播放的绝对时间点
     *
     * 单位：毫秒（Millisecond）
     */
    val absolute : Long //以毫秒为单位

    /**
     * 当前缓冲点：
     *
     * 定义：当前已缓冲的时间点
     * 单位：毫秒（Millisecond）
     */
    val buffered : Int

    var volume : Float //播放器声音

    var speed : Float //播放速率

    /** 通过媒体对象的相对时间来设定进度 */
    fun relativeSeek(time: Int) //以毫秒为单位

    /** 通过状态对象的绝对时间来设定进度等 */
    fun absoluteSeek(time: Long)
    /**
     * In the ExoPlayer implementation this keeps playback near an absolute time by changing speed
     * for small drifts and seeking for large ones; a parent calls it on its children.
     */
    fun absoluteSync(time: Long)

    fun recycle() //回收

    fun pause()
    fun retry() //重新准备播放
    fun prepare()
    fun start()

    //播放状态监听，时间均以毫秒为单位
    fun setOnPreparedListener(listener : (() -> Unit)?)
    fun setOnStateChangeListener(listener : ((State) -> Unit)?)
    /**
     * Receives the window index and the media at that index whenever the tracks change.
     */
    fun setOnMediaChangeListener(listener: ((Int, IGslPlaybackMedia) -> Unit)?)
    fun setOnPositionChangeListener(listener : ((Int) -> Unit)?)
    fun setOnBufferedChangeListener(listener : ((Int) -> Unit)?)
    fun setOnErrorListener(listener: ((Exception) -> Unit)?)

    //子播放器管理
    fun addChildPlayer(player: IGslSaasPlaybackPlayer)
    /**
     * The ExoPlayer implementation clears the listeners it set on the child, recycles the child
     * and then drops it from the list.
     */
    fun removeChildPlayer(player: IGslSaasPlaybackPlayer)

    /**
     * Media at mediaIndex, or null when mediaIndex is -1 or past the end of the list.
     */
    val media: IGslPlaybackMedia?

    /**
     * 当前播放媒体总数
     */
    val mediaCount: Int

    /**
     * 当前媒体编号：
     *
     * 定义：当前播放的媒体编号
     *
     */
    val mediaIndex: Int

    /**
     * 媒体总时长：
     *
     * 定义：当前播放媒体的总时长，以毫秒为时间单位
     * 单位：毫秒（Millisecond）
     */
    val mediaDuration: Int

    /**
     * 媒体进度：
     *
     * 定义：当前媒体的播放进度，以毫秒为时间单位
     * 单位：毫秒（Millisecond）
     */
    val mediaPosition: Int


    //ExoPlayer播放器实现类
    class GslSaasPlaybackPlayerImpl(cMedias: List<IGslPlaybackMedia>, display: GslVideoView, internal val debug : TextView?, private val playbackVersion: Int) : IGslSaasPlaybackPlayer {

        /**
         * Sorted by startTime in init; window indexes, mediaPreDurations, onTracksChanged and the
         * seek lookups all assume this order.
         */
        private val medias: List<IGslPlaybackMedia>
        val player: GslVideoView


        //播放状态
        private var callbackState: IGslSaasPlaybackPlayer.State = IGslSaasPlaybackPlayer.State.IDLE
        /**
         * Fires onStateChangeListener only on a real change, so repeated notifications with the
         * same state are dropped.
         */
        private fun setCallbackState(value: IGslSaasPlaybackPlayer.State) {
            if (value != callbackState) {
                callbackState = value
                onStateChangeListener?.invoke(value)
            }
        }

        /**
         * Runs on this display's state changes and on any child's. Once a child turns IDLE, state
         * becomes IDLE, SYNC_STATE goes false, and PlayFlags.set turns off playWhenReady and
         * pauses every child.
         */
        private fun notifyOnPlayerStateChanged() {
            playFlags[PlayFlags.SYNC_STATE] = state == IGslSaasPlaybackPlayer.State.READY
            setCallbackState(state)
            GslSaasLog.e("ISaasPlayer  notifyOnPlayerStateChanged:${callbackState}")

        }

        /**
         * A child counts only when it is IDLE; a buffering child leaves the parent's state
         * unchanged. ENDED is tested first, so it wins over an idle child.
         */
        override val state: IGslSaasPlaybackPlayer.State get() = when {
            player.playbackStateForExo == Player.STATE_ENDED -> IGslSaasPlaybackPlayer.State.ENDED
            player.playbackStateForExo == Player.STATE_IDLE || children?.any { it.state == IGslSaasPlaybackPlayer.State.IDLE } == true -> IGslSaasPlaybackPlayer.State.IDLE
            player.playbackStateForExo == Player.STATE_BUFFERING -> IGslSaasPlaybackPlayer.State.BUFFERING
            else -> IGslSaasPlaybackPlayer.State.READY
        }

        /**播放总时长 毫秒*/
        override val duration: Int

        /** 一对多播放中，一个缓存列表，保存每个媒体片在列表中的累计时长，e.g. [0, 100, 200, 300...] */
        private val mediaPreDurations: LongArray

        //speed
        override var speed: Float = 1F
            set(value) {
                // The applied speed is the user speed times syncSpeed, e.g. speed 1.5 with
                // syncSpeed 1.2 plays at 1.8. Children receive only the user speed, because each
                // keeps its own syncSpeed.
                if (field != value) {
                    player.setSpeed(syncSpeed * value)
                    children?.forEach { it.speed = value }
                    field = value
                }
            }

        /**
         * Adds the cumulative duration before the current window to the position inside it. With
         * durations 100, 200 and 300 the prefix array is 0, 100, 300, 600, so window 2 at 50 ms
         * gives 350. A window index outside the array adds 0.
         */
        override val position: Int get() = (mediaPreDurations.getOrElse(player.currentWindowIndexForExo.toInt()) { 0L } + player.currentPosition).toInt()
        /**
         * The current media's startTime plus the in-window position. While MEDIA_EXIST is false,
         * mediaIndex is -1 and mediaPosition is 0, so this gives 0.
         */
        override val absolute: Long get() = (medias.getOrNull(mediaIndex)?.startTime ?: 0L) + mediaPosition
        /**
         * End of the buffered range on the overall timeline: position plus the duration the
         * display reports as buffered ahead.
         */
        override val buffered: Int get() = position + player.totalBufferedDurationForExo.toInt()

        //volume
        override var volume: Float
            get() = player.volumeForExo ?: 0f
            set(value) {
                player.setVolume(value, value)
            }

        //子播放器
        private var children: MutableList<IGslSaasPlaybackPlayer>? = null

        /**
         * Multiplies the user speed by the catch-up factor that absoluteSync chooses; an unchanged
         * value skips the call.
         */
        private fun setSyncSpeed(value: Float) {
            if (syncSpeed != value) {
                player.setSpeed(speed * value)
                syncSpeed = value
            }
        }

        //mediaInfo
        override val mediaCount: Int get() = player.windowCountForExo
        override val media: IGslPlaybackMedia? get() = medias.getOrNull(mediaIndex)
        /**
         * Stays -1 while MEDIA_EXIST is false, i.e. after a seek or sync to an absolute time that
         * no media covers.
         */
        override val mediaIndex: Int get() = if (playFlags[PlayFlags.MEDIA_EXIST]) player.currentWindowIndexForExo.toInt() else -1
        override val mediaDuration: Int get() = if (playFlags[PlayFlags.MEDIA_EXIST]) player!!.duration.toInt() else 0
        override val mediaPosition: Int get() = if (playFlags[PlayFlags.MEDIA_EXIST]) player!!.currentPosition.toInt() else 0

        private var onPreparedListener: (() -> Unit)? = null
        private var onStateChangeListener: ((IGslSaasPlaybackPlayer.State) -> Unit)? = null
        private var onMediaChangeListener: ((Int, IGslPlaybackMedia) -> Unit)? = null
        private var onPositionListener: ((Int) -> Unit)? = null
        private var onBufferedListener: ((Int) -> Unit)? = null
        private var onErrorListener: ((Exception) -> Unit)? = null

        /**
         * State管理器
         * 使用Flag标志来细颗粒度标识播放状态，所有标志都为true时才播放
         * 以下分别列出所有flag列表：
         * 1. 【USER】用户操作（start/pause）
         * 2. 【SYNC_STATE】同步状态（播放器就绪）
         * 3. 【MEDIA_EXIST】媒体存在状态
         */
        private class PlayFlags {
            companion object {
                const val USER = 0
                const val SYNC_STATE = 1
                const val MEDIA_EXIST = 2
            }
            /**
             * Starts with USER false and the other two flags true, so nothing plays until start()
             * is called.
             */
            val flags = BooleanArray(3) {
                // 初始化标志置
                when(it) {
                    USER -> false
                    SYNC_STATE -> true
                    MEDIA_EXIST -> true
                    else -> false
                }
            }

            /**
             * An index out of range reads as false instead of throwing.
             */
            operator fun get(index: Int): Boolean {
                return if (index >= flags.indices.first && index <= flags.indices.last) {
                    flags[index]
                }else {
                    false
                }
            }

            /**
             * Playback should run only when every flag is true.
             */
            val play: Boolean
                get() = flags.all { it }

        }

        private val playFlags = PlayFlags()
        /**
         * Each write pushes the combined flag to playWhenReady and starts or pauses every child,
         * even when the written value equals the old one.
         */
        private operator fun PlayFlags.set(flag: Int, value: Boolean) {
            flags[flag] = value
            player?.setPlayWhenReadyForExo(play)
            children?.forEach { if (play) it.start() else it.pause() }
        }

        /**
         * Label for the debug readout; absoluteSync overwrites it to describe its latest decision.
         */
        internal var syncState = "无"
        /**
         * Catch-up factor set by absoluteSync: 1.0, 1.2 or 0.8.
         */
        private var syncSpeed = 1F

        private var timer: Timer? = null

        /**
         * unprepared counts this player plus the children known at this moment, so children added
         * after prepare aren't counted. The count drops on this display's first rendered frame and
         * on each child's prepared callback. onPreparedListener fires when it reaches 0.
         */
        override fun prepare() {
            GslSaasLog.e("ISaasPlayer  #prepare vid:${media?.vid}")
            unprepared = (children?.size ?: 0) + 1
            // For playbackVersion_V1_1 the sorted media go straight to the display. Otherwise each
            // becomes a MediaSource, and they are joined into one ConcatenatingMediaSource in
            // sorted order, so window i is medias[i].
            if(playbackVersion == PlaybackVersion.playbackVersion_V1_1) {
                // V1_1版本直接交给播放器处理媒体列表
                player.prepareWithSourceForExo(medias)
            }else {
                // 逐个生成MediaSource
                // 设置集合类型为ConcatenatingMediaSource
                player.prepareWithSourceForExo(medias.map{ asMediaSource(it) }.toTypedArray().let {
                    ConcatenatingMediaSource(*it)
                })
            }
            // Replaces each child's prepared listener with one that feeds this player's counter,
            // then prepares the child.
            children?.forEach {
                it.setOnPreparedListener { notifyOnPrepared() }
                it.prepare() }
        }

        override fun start() {
            // Setting USER already starts or pauses the children through PlayFlags.set. They are
            // then started again unconditionally, so they start even while another flag keeps this
            // player paused.
            playFlags[PlayFlags.USER] = true
            children?.forEach { it.start() }
        }

        override fun retry() {
            player.prepareForExo()
            children?.forEach { it.retry() }
        }

        override fun relativeSeek(time: Int) {
            // Finds the first nonzero prefix sum at or above time. With prefixes 0, 100, 300, 600
            // and time 150 that is index 2, so medias[1] is sought at its startTime plus 50. A
            // time of exactly 100 maps to the end of medias[0]. A time beyond the total gives
            // index -1, and getOrNull(-2) is null. Long.MIN_VALUE is then sought instead, which
            // clears MEDIA_EXIST unless some media's range holds it.
            val index = mediaPreDurations.indexOfFirst { it != 0L && time <= it }
            medias.getOrNull(index - 1)?.run { absoluteSeek(startTime + time - mediaPreDurations[index - 1]) } ?: absoluteSeek(Long.MIN_VALUE)
        }

        override fun absoluteSeek(time: Long) {
            // Takes the first media whose inclusive startTime..endTime holds time; since medias is
            // sorted, a time on the border of two media goes to the earlier one. A miss clears
            // MEDIA_EXIST and so halts playback until a later seek or sync finds media. Children
            // get the same absolute time.
            val index = medias.indexOfFirst { time in it.startTime..it.endTime }
            playFlags[PlayFlags.MEDIA_EXIST] = if ((index in medias.indices)) {
                player.seekForExoWithIndex(index,time.minus(medias[index].startTime))
                true
            } else {
                false
            }
            children?.forEach { it.absoluteSeek(time) }
        }

        override fun absoluteSync(time: Long) {
            // Same lookup as absoluteSeek; position is the offset inside the matched media.
            val index = medias.indexOfFirst { time in it.startTime .. it.endTime }
            if (index in medias.indices) {
                val position = time - medias[index].startTime
                // Branch order matters: a window mismatch is handled before positions are
                // compared, since they only compare within one window. For a target of 5000 and
                // mediaPosition 4500, the 500 ms gap lies between the thresholds, so speed goes to
                // 1.2. A 50 ms gap resets speed to 1.0, and a 3000 ms gap seeks. A gap of exactly
                // 100 or 2000 falls through to catch-up.
                when{
                    playFlags[PlayFlags.MEDIA_EXIST] -> when {
                        mediaIndex != index -> { player.seekForExoWithIndex(index, position); syncState = "跳转同步窗口"; setSyncSpeed(1.0f) }
                        abs(position - mediaPosition) < SYNC_THRESHOLD_IGNORE -> { syncState = "恢复正常"; setSyncSpeed(1.0f) }
                        abs(position - mediaPosition) > SYNC_THRESHOLD_SEEK -> { player.seekForExoWithIndex(index, position); syncState = "跳转同步时间"; setSyncSpeed(1.0f) }
                        mediaPosition < position -> { syncState = "加速追帧"; setSyncSpeed(1.2f) }
                        mediaPosition > position -> { syncState = "减速追帧"; setSyncSpeed(0.8f) }
                    }
                    else -> { player.seekForExoWithIndex(index, position); syncState = "重载数据"; setSyncSpeed(1.0f) }
                }
                // Set after the branches, so the next call compares positions instead of
                // reloading.
                playFlags[PlayFlags.MEDIA_EXIST] = true
            } else {
                // No media covers this time: clearing the flag halts playback, and speed returns
                // to 1.0 so a later resume doesn't keep a catch-up rate.
                playFlags[PlayFlags.MEDIA_EXIST] = false
                syncState = "等待数据"
                setSyncSpeed(1.0F)

            }
        }

        override fun pause() {
            // Mirrors start: children are paused again after PlayFlags.set has already updated
            // them.
            playFlags[PlayFlags.USER] = false
            children?.forEach { it.pause() }
        }



        /**
         * Children stay in the list after being recycled here.
         */
        override fun recycle() {
            timer?.cancel()
            player.release()
            children?.forEach { it.recycle() }
        }

        override fun setOnPreparedListener(listener: (() -> Unit)?) {
            onPreparedListener = listener
        }

        private var unprepared = 0
        /**
         * Fires only when the count reaches exactly 0; further calls drive it negative and fire
         * nothing until prepare resets it.
         */
        fun notifyOnPrepared() {
            --unprepared
            when (unprepared) {
                0 -> { onPreparedListener?.invoke() }
            }
        }
        override fun setOnStateChangeListener(listener: ((IGslSaasPlaybackPlayer.State) -> Unit)?) {
            onStateChangeListener = listener
        }

        override fun setOnMediaChangeListener(listener: ((Int, IGslPlaybackMedia) -> Unit)?) {
            onMediaChangeListener = listener
        }

        override fun setOnPositionChangeListener(listener: ((Int) -> Unit)?) {
            onPositionListener = listener
        }

        override fun setOnBufferedChangeListener(listener: ((Int) -> Unit)?) {
            onBufferedListener = listener
        }

        override fun setOnErrorListener(listener: ((Exception) -> Unit)?) {
            onErrorListener = listener
        }

        private fun notifyOnError(error: java.lang.Exception) {
            onErrorListener?.invoke(error)
        }

        /**
         * Overwrites the child's state and error listeners: its state changes re-evaluate this
         * player's state, and its errors reach this player's onErrorListener. Add children before
         * prepare so that they are counted.
         */
        override fun addChildPlayer(player: IGslSaasPlaybackPlayer) {
            if (children == null) children = arrayListOf()
            player.setOnStateChangeListener { notifyOnPlayerStateChanged() }
            player.setOnErrorListener { notifyOnError(it) }
            children?.add(player)
        }

        /**
         * Clears the listeners this player set, recycles the child and drops it; this player's
         * state isn't recomputed afterwards.
         */
        override fun removeChildPlayer(player: IGslSaasPlaybackPlayer) {
            player.setOnPreparedListener(null)
            player.setOnStateChangeListener(null)
            player.setOnErrorListener(null)
            player.recycle()
            children?.remove(player)
        }

        private val exoDataSourceFactory :DefaultDataSourceFactory

        /**
         * Chooses by URL suffix only: a playUrl ending in .m3u8 goes to HLS. Anything else goes to
         * the extractor source, including an .m3u8 URL followed by a query string.
         */
        private fun asMediaSource(media: IGslPlaybackMedia): MediaSource {
            return if(media.playUrl.endsWith(".m3u8"))
            {
                asHLSMediaSource(media)
            }else{
                asDefaultMediaSource(media)
            }
        }

        // 生成HLS媒体源
        private fun asHLSMediaSource(media: IGslPlaybackMedia): MediaSource {
            return HlsMediaSource.Factory(exoDataSourceFactory).createMediaSource(Uri.parse(media.playUrl))
        }

        private fun asDefaultMediaSource(media: IGslPlaybackMedia): MediaSource {
            return ExtractorMediaSource.Factory(exoDataSourceFactory).createMediaSource(Uri.parse(media.playUrl))
        }

        init {
            medias = cMedias.sortedBy { it.startTime }
            player = display.apply {
                initPlayer()
                setExoOriListener(object : IExoOriListener {
                    override fun onTracksChanged() {
                        // The window index doubles as the index into medias, which relies on the
                        // prepared sources following the sorted order.
                        onMediaChangeListener?.invoke(currentWindowIndexForExo.toInt(), medias[currentWindowIndexForExo.toInt()])
                    }

                    override fun onPlayerStateChanged() {
                        notifyOnPlayerStateChanged()
                    }

                    override fun onRenderedFirstFrame() {
                        // This display's first rendered frame is what counts it as prepared in
                        // unprepared.
                        notifyOnPrepared()
                    }

                    override fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                        // Sizes the view to the video's pixel dimensions; rotation and pixel ratio
                        // are not used.
                        layoutParams.apply { this.width = width; this.height = height }
                        requestLayout()
                    }

                    override fun onPlayerError(error: java.lang.Exception) {
                        notifyOnError(error)
                    }

                    override fun onVideoFrameMetadataListener() {
                        // Each frame-metadata report pushes position and buffered to the listeners
                        // and syncs every child to this player's absolute time, so children follow
                        // this player's clock. The report may arrive off the main thread, so it is
                        // posted there.
                        val update = {
                            onPositionListener?.invoke(this@GslSaasPlaybackPlayerImpl.position)
                            onBufferedListener?.invoke(this@GslSaasPlaybackPlayerImpl.buffered)
                            children?.forEach { it.absoluteSync(this@GslSaasPlaybackPlayerImpl.absolute) }
                        }
                        // 确保在主线程回调
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            mainHandler.post { update() }
                        } else {
                            update()
                        }
                    }
                })
            }

            /**
             * mediaPreDurations列表是预先计算好的每个媒体的累计时长数组
             */
            val list = medias.map { it.duration }
            // Sum of all media durations, truncated to Int.
            duration = list.sum().toInt()
            // Prefix sums with a leading 0: entry i is the summed duration of medias[0] through
            // medias[i-1], so durations 100, 200, 300 give 0, 100, 300, 600.
            mediaPreDurations = LongArray(medias.size + 1).also {
                for (i in 1..medias.size) {
                    it[i] = it[i - 1] + medias[i - 1].duration
                }
            }

            // A java.util.Timer thread has no Looper, so each 100 ms tick posts a new
            // DebugTextRunnable to the main thread; recycle cancels the timer.
            if(debug !=null)
            {
                // 定时任务更新debug
                timer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            if (Looper.getMainLooper() != Looper.myLooper()) {
                                mainHandler.post(DebugTextRunnable(this@GslSaasPlaybackPlayerImpl))
                            } else {
                                DebugTextRunnable(this@GslSaasPlaybackPlayerImpl).run()
                            }
                        }
                    }, 0, 100)
                }
            }

            // The HTTP source uses the app package as its user agent, default timeouts, and allows
            // cross-protocol redirects; it is built last in init and is read only by prepare.
            exoDataSourceFactory = DefaultDataSourceFactory(display.context,
                DefaultHttpDataSourceFactory(
                    Util.getUserAgent(display.context, display.context.packageName),
                    null,
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                    DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                    true))
        }

        companion object {
            private const val SYNC_THRESHOLD_IGNORE = 100 //ms 完美追帧的区域 忽略
            private const val SYNC_THRESHOLD_SEEK = 2000 //ms 超出则直接跳转
        }
    }

    class GslSaasPlaybackPolyvPlayerImpl(cMedias: List<IGslPlaybackMedia>, display: PolyvVideoView) : IGslSaasPlaybackPlayer {

        //播放状态
        override val state: IGslSaasPlaybackPlayer.State
            get() {
                // Maps the view's state codes; any code other than completed, idle or preparing
                // reads as READY.
                var currentState = player.currentState
                if (currentState == player.statePlaybackCompletedCode) {
                    return IGslSaasPlaybackPlayer.State.ENDED
                } else if (currentState == player.stateIdleCode) {
                    return IGslSaasPlaybackPlayer.State.IDLE
                } else if (currentState == player.statePreparingCode) {
                    return IGslSaasPlaybackPlayer.State.BUFFERING
                }

                return IGslSaasPlaybackPlayer.State.READY
            }

        /**播放总时长 毫秒*/
        override val duration: Int

        override val position: Int
            get() = player.currentPosition

        //创建时的播放位置
        override val buffered: Int

        //volume
        override var volume: Float
            get() = player.volume.toFloat()
            set(value) {
                player.setVolume(value.toInt())
            }

        //speed
        override var speed: Float
            get() = player.speed
            set(value) {
                player.setSpeed(value)
            }

        //mediaInfo
        override val mediaCount: Int = 0
        /**
         * Only the earliest-starting media is ever used; mediaCount and mediaIndex are fixed
         * values.
         */
        override val media: IGslPlaybackMedia? get() = medias.getOrNull(0)
        override val mediaIndex: Int = 0
        override val mediaDuration: Int get() = player.duration
        override val mediaPosition: Int get() = position

        private var onPreparedListener: (() -> Unit)? = null
        private var onStateChangeListener: ((IGslSaasPlaybackPlayer.State) -> Unit)? = null
        private var onMediaChangeListener: ((Int, IGslPlaybackMedia) -> Unit)? = null
        private var onPositionListener: ((Int) -> Unit)? = null
        private var onBufferedListener: ((Int) -> Unit)? = null
        private var onErrorListener: ((Exception) -> Unit)? = null

        private val medias: List<IGslPlaybackMedia>
        private val player: PolyvVideoView

        init {

            medias = cMedias.sortedBy { it.startTime }

            SDKKeys.getSdkKey(object : GetSdkKeyCallback {
                override fun onSuccess(sdkKey: com.alibaba.fastjson.JSONObject?) {
                }
            })


            display.setLoadTimeoutSecond(true, 30)
            display.setBufferTimeoutSecond(true, 30)
            display.setSeekType(1)
            val listenerEvent = display as PolyvVideoViewListenerEvent
            // The prepared callback also reports a READY state change.
            listenerEvent.setOnPreparedListener {
                if (onPreparedListener != null) {
                    onPreparedListener!!.invoke()
                }

                if (onStateChangeListener != null) {
                    onStateChangeListener!!.invoke(IGslSaasPlaybackPlayer.State.READY)
                }
            }
            // Reports the current position every 1000 ms once the task below is started.
            display.setOnGetCurrentPositionListener(1000L) { _, currentPosition: Int ->
                if (onPositionListener != null) {
                    onPositionListener!!.invoke(currentPosition)
                }
            }
            // 开启定时任务，每1000毫秒回调一次当前播放位置
            display.startGetCurrentPositionTask()

            // Turns the buffering percentage into milliseconds, e.g. 25 percent of a 60000 ms
            // video gives 15000.
            listenerEvent.setOnBufferingUpdateListener { i: Int ->
                var bufferI = display.duration * i / 100
                if (onBufferedListener != null) {
                    onBufferedListener!!.invoke(bufferI)
                }
            }
            // Both error listeners here wrap the view's report, a result code or a message, in an
            // Exception for onErrorListener.
            display.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { result: Int ->
                if (onErrorListener != null) {
                    onErrorListener!!.invoke(Exception("视频播放失败" + result))
                }
                true
            })

            display.setOnVideoPlayerErrorListener { message, _, _ ->
                if (onErrorListener != null) {
                    onErrorListener!!.invoke(Exception(message))
                }
            }

            listenerEvent.setOnCompletionListener {
                if (onStateChangeListener != null) {
                    onStateChangeListener!!.invoke(IGslSaasPlaybackPlayer.State.ENDED)
                }
            }

            // A finished seek reports READY after the BUFFERING that absoluteSeek emitted.
            listenerEvent.setOnSeekCompleteListener {
                if (onStateChangeListener != null) {
                    onStateChangeListener!!.invoke(IGslSaasPlaybackPlayer.State.READY)
                }
            }

            player = display

            duration = cMedias.map { it.duration }.sum().toInt()
            // Read once, after player is assigned, so buffered keeps the position at construction;
            // buffering progress reaches callers only through onBufferedListener.
            buffered = position
        }

        //绝对时间
        override val absolute: Long = 0

        override fun prepare() {
            if (media == null) {
                return
            }

            // A playUrl starting with http is passed as a video path; anything else goes to
            // setVid.
            if(media!!.playUrl.startsWith("http"))
            {
                player.setVideoPath(media!!.playUrl)
            }else{
                player.setVid(media!!.playUrl)
            }
        }

        /**
         * start and pause only call the view when isPlaying shows the call would change something.
         */
        override fun start() {
            if (!player.isPlaying) {
                player.start()
            }
        }

        override fun retry() {

        }

        override fun relativeSeek(time: Int) {
            if (media == null) {
                return
            }

            // The offset is relative to the single media's startTime, not to a timeline spanning
            // all media.
            absoluteSeek(media!!.startTime + time.toLong())
        }

        override fun absoluteSeek(time: Long) {
            if (media == null) {
                return
            }

            // Times outside the media's startTime..endTime are dropped with no callback; in range,
            // BUFFERING is reported before seeking to the offset inside the media.
            if (time in media!!.startTime .. media!!.endTime) {
                //先缓冲
                if (onStateChangeListener != null) {
                    onStateChangeListener!!.invoke(IGslSaasPlaybackPlayer.State.BUFFERING)
                }

                player.seekTo(time - media!!.startTime)
            }
        }

        override fun absoluteSync(time: Long) {

        }

        override fun pause() {
            if (player.isPlaying) {
                player.pause()
            }
        }

        override fun recycle() {
            player.destroy()
        }

        override fun setOnPreparedListener(listener: (() -> Unit)?) {
            onPreparedListener = listener
        }

        override fun setOnStateChangeListener(listener: ((IGslSaasPlaybackPlayer.State) -> Unit)?) {
            onStateChangeListener = listener
        }

        override fun setOnMediaChangeListener(listener: ((Int, IGslPlaybackMedia) -> Unit)?) {
            onMediaChangeListener = listener
        }

        override fun setOnPositionChangeListener(listener: ((Int) -> Unit)?) {
            onPositionListener = listener
        }

        override fun setOnBufferedChangeListener(listener: ((Int) -> Unit)?) {
            onBufferedListener = listener
        }

        override fun setOnErrorListener(listener: ((Exception) -> Unit)?) {
            onErrorListener = listener
        }

        override fun addChildPlayer(player: IGslSaasPlaybackPlayer) {
        }

        override fun removeChildPlayer(player: IGslSaasPlaybackPlayer) {
        }
    }
}
