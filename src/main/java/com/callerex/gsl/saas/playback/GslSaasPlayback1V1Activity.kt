/*
 * Plays back a recorded one-to-one class. It picks a finished, ready recording and drives video,
 * chat and a progress bar from it. initData runs one chain of Completable steps: set up the
 * playback manager and timer, set up signalling, build the main player on the teacher's camera
 * media, attach a teacher screen-capture child player, then turn recorded interaction messages
 * into timeline markers. The order matters, because later steps read mPlayback, player,
 * startTimeForBack and teacherMediaList set by earlier ones. After that, player callbacks update
 * the controller, toolbar, timer and chat list, and timer events add or remove student child
 * players.
 */
package com.callerex.gsl.saas.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.gsl_saas_common.utils.asGslCallback
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.playback.GslPlaybackMediaType
import com.callerex.gsl.manager.playback.GslPlaybackState
import com.callerex.gsl.manager.playback.IGslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.bean.InteractBean
import com.callerex.gsl.saas.playback.bean.ImTextBean
import com.callerex.gsl.utils.daemon
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The layout passed to the base class must supply every view id looked up below, including the
 * three video surfaces, the widget containers, the chat container and the loading mask.
 */
class GslSaasPlayback1V1Activity : GslSaasPlaybackActivity(R.layout.gsl_saas_playback_1v1_activity) {
    /**
     * Assigned in initImDataBinding during onCreate, before any data loads; the IM handler,
     * reloadImView and onDestroy all assume it is set.
     */
    private lateinit var imDataBinding: GSLIMDataBinding
    /**
     * Stays null until initGslPlaybackTimer finds a usable recording, and most callbacks do
     * nothing while it is null.
     */
    var mPlayback: IGslPlayback? = null

    /**
     * Main player; replace it only through setPlayer so its listeners move with it.
     */
    private var player: IGslSaasPlaybackPlayer? = null
    /**
     * Kept so onDestroy can cancel the init chain if the activity closes while it is still
     * running.
     */
    private var initDisposable: Disposable? = null

    /**
     * Lazy, so findViewById runs on first use; the first use is toolbar.show() in onCreate, after
     * the base class has the layout.
     */
    private val toolbar by lazy {
        GslSaasPlaybackToolbar(findViewById(R.id.layout_widget_top)).apply {
            setOnFinishClickListener(::onControlFinishClicked)
        }
    }
    /**
     * Routes play/pause, sound, speed and seek actions from the control bar to the handlers below.
     */
    private val controller by lazy {
        GslSaasPlaybackController(findViewById(R.id.layout_widget)).apply {
            setOnPlayingChangeListener(::onPlayingChanged)
            setOnSoundClickListener(::onControlSoundClicked)
            setOnSpeedClickListener(::onControlSpeedClicked)
            setOnSeekListener(::onControlSeek)
        }
    }

    /**
     * Reads and writes the rate through getSpeed and setSpeed, so the main player holds the speed
     * value.
     */
    private val speedController by lazy {
        GslSaasPlaybackSpeedController(findViewById(R.id.layout_widget)).apply {
            speedGetter(::getSpeed)
            speedSetter(::setSpeed)
        }
    }

    /**
     * Both indicators share the layout_widget container with the controller.
     */
    private val loadingIndicator by lazy { GslSaasPlaybackLoadingIndicator(findViewById(R.id.layout_widget)) }
    private val errorIndicator by lazy { GslSaasPlaybackErrorIndicator(findViewById(R.id.layout_widget)) }

    /**
     * IM binding is built before initData, because the message handler and reloadImView
     * dereference imDataBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.show()
        PluginManager.getInstance().unregisterAllPlugin()
        initImDataBinding()
        initViewEvent()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Restores the state saved in onPause; on the first resume it is false, so playback starts
        // from onPlayerPrepared rather than from here.
        controller.playing = playingOnPause
    }

    /**
     * For example, pausing the screen mid-play saves true, so playback continues on return; if it
     * was already paused, it stays paused.
     */
    private var playingOnPause = false
    override fun onPause() {
        playingOnPause = controller.playing
        controller.playing = false
        super.onPause()
    }

    /**
     * Old listeners are cleared first, so a replaced player can no longer push state, position or
     * errors into this screen.
     */
    private fun setPlayer(value: IGslSaasPlaybackPlayer?) {
        player?.setOnPreparedListener(null)
        player?.setOnStateChangeListener(null)
        player?.setOnBufferedChangeListener(null)
        player?.setOnPositionChangeListener(null)
        player?.setOnMediaChangeListener(null)
        player?.setOnErrorListener(null)

        player = value

        player?.setOnPreparedListener(::onPlayerPrepared)
        player?.setOnStateChangeListener(::onPlayerStateChanged)
        player?.setOnBufferedChangeListener(::onPlayerBufferedChanged)
        player?.setOnPositionChangeListener(::onPlayerPositionChanged)
        player?.setOnMediaChangeListener(::onMediaChanged)
        player?.setOnErrorListener(::onPlayerError)

    }

    private fun initImDataBinding() {
        val imView = GSLIMView(this)
        imView.nameColor = imView.resources.getColor(R.color.gsl_saas_grey_1)
        imView.contentColor = Color.BLACK
        imView.layoutStyle = GSLIMView.style1V1
        imView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        val imContainer = findViewById<LinearLayout>(R.id.imContainer)
        imContainer.addView(imView)

        imDataBinding = GSLIMDataBinding(this, imView)

        // Set on GSLIMMessage itself, so every chat message built afterwards compares against this
        // user id.
        GSLIMMessage.currentUserId = GslGlobalConfigurator.getInstance().globalInfo.userId

        imDataBinding.imViewModel?.setRoomId("房间号 | ${GslGlobalConfigurator.getInstance().globalInfo.roomId}")
    }

    private fun initViewEvent() {
        /**
         * 点击 播放暂停处理
         */
        val listener = object : View.OnTouchListener {
            // onDown returns true so the detector gets the rest of the gesture; returning false
            // would drop the later events, and taps would never be confirmed.
            val gestureDetector =
                GestureDetector(this@GslSaasPlayback1V1Activity, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDown(e: MotionEvent): Boolean = true

                    // Fires only after the double-tap timeout, so a quick double tap does not
                    // toggle playback twice.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        controller.playing = !controller.playing
                        return true
                    }
                })

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return gestureDetector.onTouchEvent(event)
            }
        }
        // The video surface and the chat focus overlay share one listener, so a single tap on
        // either toggles playback.
        findViewById<GslVideoView>(R.id.main_texture).setOnTouchListener(listener)
        findViewById<View>(R.id.v_im_focus).setOnTouchListener(listener)

        // The controller's dialog hands back a timeline position, which is handled as a seek
        // followed by forced play.
        controller.setDialogPlayListener {
            onClickDialogPlay(it)
        }
    }

    /**
     * Called only from the init chain's onComplete, so the timer handlers are registered only once
     * a playback has been set on the timer.
     */
    private fun initEvent() {
        mPlayback?.let {
            GslSaasLog.d("1v1 back 初始化注册管理器事件处理")
            IGslPlaybackManager.getPlaybackTimer(it)
                .registerEventHandler(daemon(gslPlaybackTimerEventManager, IGslPlaybackTimerEventHandler::class))
            IGslPlaybackManager.getPlaybackTimer(it)
                .registerImMessageHandler(gslPlaybackImMessageHandler)

        }
    }

    /**
     * Teacher camera segments, filled in createMainPlayer; setHdt uses their start and end times
     * to remove the gaps between segments.
     */
    var teacherMediaList: List<IGslPlaybackMedia> = listOf()

    /**
     * observeOn puts the chained steps on the main thread, which the fromRunnable steps need
     * because they touch views; any failing step skips the rest and goes to onError.
     */
    private fun initData() {
        Completable.complete()
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(initGslPlaybackManager())
            .andThen(initGslPlaybackTimer())
            .andThen(initGslSignalManager())
            .andThen(createMainPlayer())
            .andThen(createVicePlayer())
            .andThen(setHdtListData())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    initDisposable = d
                    loadingIndicator.show("正在加载...")
                }

                // The loading indicator stays up here; the player's IDLE or READY state hides it
                // after prepare.
                override fun onComplete() {
                    initEvent()
                    onInitDataComplete()
                }

                // Both retry buttons rerun the whole chain. A missing recording shows the
                // uploading image, and any other failure shows the network image.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    if (e is GslPlaybackNotReady) {
                        errorIndicator.show(R.mipmap.gsl_saas_img_playback_uploading, e.message) { initData() }
                    } else {
                        errorIndicator.show(R.mipmap.gsl_saas_img_net_error, e.message) { initData() }
                    }
                    loadingIndicator.hide()
                }

            })
        // Removing before posting keeps only one five-minute progress loop alive when initData is
        // run again on retry.
        handler.removeCallbacks(pointRunnable)
        handler.post(pointRunnable)

    }

    /**
     * Fades the cover out and removes it from its parent only when the animation ends, then
     * prepares the main player, which leads to onPlayerPrepared.
     */
    private fun onInitDataComplete() {
        findViewById<View>(R.id.v_loading_mask).animate().alpha(0f).withEndAction {
            (findViewById<View>(R.id.v_loading_mask).parent as ViewGroup).removeView(findViewById(R.id.v_loading_mask))
        }.start()
        player?.prepare()

    }

    /**
     * Must run after createMainPlayer, because the screen-capture player is added as a child of
     * player.
     */
    private fun createVicePlayer(): CompletableSource {
        return Completable.fromRunnable {
            // 获取老师的屏幕共享
            var playbackBeanList_T_CAPTURE = mPlayback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)?.playback?.medias?.filter { mediaBean ->
                    mediaBean.userRole == GslRole.TEACHER && mediaBean.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
                }
            }

            // Only logs what was found.
            GslSaasLog.d("startTimeForBack medias:$playbackBeanList_T_CAPTURE")
            // With no teacher screen-capture media, this step adds nothing.
            if (playbackBeanList_T_CAPTURE?.any()!!) {
                findViewById<GslVideoView>(R.id.main_texture)?.setScreenScaleType(5)
                // 若有 设置老师的屏幕共享 到 大屏
                var pPlayer: IGslSaasPlaybackPlayer? = null
                mPlayback?.playbackVersion?.let {
                     pPlayer = IGslSaasPlaybackPlayer.create(
                        playbackBeanList_T_CAPTURE!!,
                        findViewById(R.id.main_texture),
                        null,
                         playbackVersion = it
                    )
                }
                pPlayer?.let {
                    player?.addChildPlayer(it)
                }
            }
        }
    }

    /**
     * Start of the first teacher camera segment, set in createMainPlayer; setHdt measures marker
     * times from it.
     */
    var startTimeForBack: Long = 0L

    /**
     * Turns recorded messages into timeline markers and needs startTimeForBack and
     * teacherMediaList from createMainPlayer.
     */
    private fun setHdtListData(): CompletableSource {
        return Completable.fromRunnable {
            mPlayback?.let { it ->

                val messages = IGslPlaybackManager.getPlaybackTimer(it)?.playback?.messages
                // This loop only logs each message's data and body.
                for (i in messages!!.indices) {
                    GslSaasLog.d("-->messages:${messages[i].data()}")
                    GslSaasLog.d("-->messages body:${messages[i].body}")
                }
                var playbackMessages = IGslPlaybackManager.getPlaybackTimer(it)?.playback?.messages
                var messageCount = playbackMessages!!.size
                var list: ArrayList<HdtPointBean>? = arrayListOf()
                GslSaasLog.d("setHdtListData #startTimeForBack:${startTimeForBack}")
                // With no messages, setHdtList is never called and the controller keeps whatever
                // list it had.
                if (messageCount > 0) {
                    for (i in 0 until messageCount) {
                        // Type 1010201 takes its InteractBean from the JSON body, type 1010101
                        // gets an empty InteractBean, and every other type gets no marker.
                        if (playbackMessages[i].type == 1010201) {
                            val interactBean = GsonUtils.fromJson(playbackMessages[i].body, InteractBean::class.java)
                            setHdt(interactBean,playbackMessages,i,list,1010201)

                        } else if (playbackMessages[i].type == 1010101){
                            val interactBean = InteractBean()
                            setHdt(interactBean,playbackMessages,i,list,1010101)
                            }
                    }
                    controller.setHdtList(list)
                }
            }
        }
    }

    /**
     * Sets a marker's time on the player's timeline. It finds the teacher segment holding the
     * message's sendTime, adds up the gaps between that segment and those before it, then
     * subtracts startTimeForBack, those gaps and 1000 ms. Example: segments [1000,5000] and
     * [8000,12000], startTimeForBack 1000, sendTime 9000: gap 3000, giving 9000-1000-3000-1000 =
     * 4000.
     */
    private fun setHdt(
        interactBean: InteractBean,
        listOri: List<GslSignalMessage<String>>,
        t: Int,
        listHdt: ArrayList<HdtPointBean>?,
        type: Int
    ) {
        var hdtPointBean = HdtPointBean()
        hdtPointBean.interactBean = interactBean
        hdtPointBean.type = type
        var endTimeForBefore = 0L
        GslSaasLog.d("setHdt#teacherMediaList:$teacherMediaList,,size:${teacherMediaList?.size}")
        val size = teacherMediaList?.size
        // With an empty segment list, sendTime is left at HdtPointBean's own default.
        if (teacherMediaList?.any() == true && size != null) {
            for (i in 0 until size) {
                if (i > 0 && i < size) {
                    // Adds the gap between this segment's start and the previous segment's end, so
                    // the total covers every gap before the segment that matches.
                    endTimeForBefore = endTimeForBefore + teacherMediaList!![i].startTime - teacherMediaList!![i - 1].endTime
                    GslSaasLog.d("setHdt#teacherMediaList #offTime  before:${endTimeForBefore},,i:$i,,,,t:$t")
                }
                // Both ends are inclusive; the first segment that contains sendTime wins.
                if (i < size && listOri[t].sendTime >= teacherMediaList!![i].startTime
                    && listOri[t].sendTime <= teacherMediaList!![i].endTime
                ) {
                    GslSaasLog.d("setHdt#teacherMediaList #offTime:${endTimeForBefore},,i:$i,,,,t:$t")
                    val n = listOri[t].sendTime - startTimeForBack
                    // Clamps to 0 when the adjusted time is 1000 ms or less, so the 1000 ms
                    // lead-in never goes negative; e.g. sendTime 1500 in the first segment gives
                    // 500, so 0.
                    if (n - endTimeForBefore <= 1000L) {
                        hdtPointBean.sendTime = 0L
                        break
                    }
                    hdtPointBean.sendTime = listOri[t].sendTime - startTimeForBack - endTimeForBefore - 1000
                    break
                }
            }
        }
        // Added even when no segment contained sendTime, keeping one marker per accepted message.
        listHdt?.add(hdtPointBean)
    }

    /**
     * Builds the main player on all teacher camera media, shown on vice_texture. If there is no
     * such media, indexing [0] throws; fromRunnable turns that into onError, which shows the retry
     * screen.
     */
    private fun createMainPlayer(): CompletableSource {
        return Completable.fromRunnable {
            //获取老师的主媒体信息
            val playbackBeanListTEACHER = mPlayback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)?.playback?.medias?.filter { mediaBean ->
                    mediaBean?.userRole == GslRole.TEACHER && mediaBean?.mediaType == GslPlaybackMediaType.VIDEO_CAMERA
                }
            }
            startTimeForBack = playbackBeanListTEACHER!![0].startTime!!

            teacherMediaList=playbackBeanListTEACHER
            GslSaasLog.d("startTimeForBack:${startTimeForBack},,,,,,teacherMediaList:${teacherMediaList}")

            //初始化播放器
            var playerA: IGslSaasPlaybackPlayer? = null
            // Without a playbackVersion, playerA stays null and setPlayer leaves no main player.
            mPlayback?.playbackVersion?.let {
                 playerA =
                    IGslSaasPlaybackPlayer.create(
                        playbackBeanListTEACHER,
                        findViewById(R.id.vice_texture),
                         null,
                         playbackVersion = it
                    )
            }

            setPlayer(playerA)

        }
    }

    /**
     * The step finishes only when the manager's callback, adapted by asGslCallback, signals
     * success or failure.
     */
    private fun initGslPlaybackManager(): CompletableSource {
        return Completable.create { emitter ->
            IGslPlaybackManager.initialize(asGslCallback(emitter))
        }
    }

    /**
     * Takes the first recording that is complete, READY and V1_1; failing that, the first
     * complete, READY V1 one. If neither exists, GslPlaybackNotReady is raised.
     */
    private fun initGslPlaybackTimer(): CompletableSource {
        return Completable.create { emitter ->
            val playbackList = IGslPlaybackManager.getPlaybackList()
            mPlayback = playbackList.firstOrNull {
                PlaybackVersion.getPlaybackVersion_V1_1() == it?.playbackVersion && it?.complete == true && it?.state == GslPlaybackState.READY
            };

            if (mPlayback == null) {
                mPlayback = playbackList.firstOrNull {
                    PlaybackVersion.getPlaybackVersion_V1() == it?.playbackVersion && it?.complete == true && it?.state == GslPlaybackState.READY
                };
            }

            when (val playback = mPlayback) {
                null -> emitter.onError(GslPlaybackNotReady())
                else -> {
                    // The step finishes when the timer reports back on setPlayback through the
                    // wrapped emitter.
                    IGslPlaybackManager.getPlaybackTimer(playback)
                        ?.setPlayback(playback, asGslCallback(emitter))
                }
            }
        }
    }

    /**
     * Three steps in strict order: manager initialize, then transceiver initialize, then connect;
     * a missing transceiver fails the chain with a message.
     */
    private fun initGslSignalManager(): CompletableSource {
        return Completable.create { emitter ->
            IGslSignalManager.initialize(asGslCallback(emitter))
        }.andThen(Completable.create { emitter ->
            val gslSignalTransceiver = IGslSignalManager.getTransceiver()
            if (gslSignalTransceiver != null) {
                gslSignalTransceiver.initialize(asGslCallback(emitter))
            } else {
                emitter.onError(Throwable("无法初始化信令传输服务"))
            }
        }).andThen(Completable.create { emitter ->
            val gslSignalTransceiver = IGslSignalManager.getTransceiver()
            if (gslSignalTransceiver != null) {
                gslSignalTransceiver.connect(asGslCallback(emitter))
            } else {
                emitter.onError(Throwable("无法连接信令传输服务"))
            }
        })
    }


    private fun onControlFinishClicked() {
        finish()
    }


    /**
     * Logs a tracking event with errCode 0. The retry here only calls player.retry and does not
     * rerun initData.
     */
    private fun onPlayerError(e: Exception) {
        e.printStackTrace()
        GslBuriedPointExpress.post(
            "playback1v1",
            "error",
            "errMsg" to "onPlayerError:${e.message}",
            "errCode" to 0
        )
        errorIndicator.show(R.mipmap.gsl_saas_img_net_error, "网络异常,点击重试") {
            player?.retry()
        }

    }

    /**
     * Starts playback as soon as media is ready and rebuilds chat to match the starting position.
     */
    private fun onPlayerPrepared() {
        controller.duration = player?.duration ?: 0
        controller.playing = true
        reloadImView()
    }

    /**
     * The timer is corrected with the player's mediaPosition, while the control bar gets the
     * position passed to this callback.
     */
    private fun onPlayerPositionChanged(position: Int) {
        mPlayback?.let { playback ->
            IGslPlaybackManager.getPlaybackTimer(playback).correct(player?.mediaPosition ?: 0)
            controller.position = position
        }
    }


    private fun onPlayerBufferedChanged(buffered: Int) {
        controller.buffered = buffered
    }

    /**
     * BUFFERING shows the spinner and holds both bars visible; READY lets them auto-hide; ENDED
     * rewinds the bar to 0 and shows the controls.
     */
    private fun onPlayerStateChanged(state: IGslSaasPlaybackPlayer.State) {

        when (state) {
            IGslSaasPlaybackPlayer.State.IDLE -> {
                loadingIndicator.hide()
            }
            IGslSaasPlaybackPlayer.State.BUFFERING -> {
                loadingIndicator.show("正在缓冲...")
                controller.hold()
                toolbar.hold()
            }
            IGslSaasPlaybackPlayer.State.READY -> {
                loadingIndicator.hide()
                GslSaasLog.d("----->State_ready")

                controller.delayHide()
                toolbar.delayHide()
            }
            IGslSaasPlaybackPlayer.State.ENDED -> {
                loadingIndicator.hide()
                controller.playing = false
                controller.position = 0
                controller.show()
                toolbar.show()
            }
            else -> {
            }
        }

    }

    /**
     * ADJUST_SAME leaves the volume unchanged and only brings up the system volume panel.
     */
    private fun onControlSoundClicked() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager?
        audioManager?.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    private fun onControlSpeedClicked() {
        speedController.show()
    }

    /**
     * Keeps the timer's main media in step with the segment the player switched to.
     */
    private fun onMediaChanged(index: Int, media: IGslPlaybackMedia) {
        mPlayback?.let { playback ->
            IGslPlaybackManager.getPlaybackTimer(playback).mainMedia = media
        }
    }

    /**
     * The player seeks first, so the timer is then moved to the player's current media and
     * mediaPosition, and chat is rebuilt for the new point.
     */
    private fun onControlSeek(position: Int) {
        player?.relativeSeek(position)

        val media = player?.media
        if (media != null) {
            mPlayback?.let { playback ->
                IGslPlaybackManager.getPlaybackTimer(playback).setMainMedia(media)
                IGslPlaybackManager.getPlaybackTimer(playback).seek(player?.mediaPosition ?: 0)
            }
        }

        reloadImView()
        controller.flash()
        toolbar.flash()

        GslBuriedPointExpress.post(
            "playback1v1",
            "seek",
            "seekTime" to position,
            "totalTime" to controller.duration
        )


    }


    /**
     * Marker taps reuse the normal seek path, then start playback if it was paused.
     */
    private fun onClickDialogPlay(seekPos: Int) {
        GslSaasLog.d("onClickDialogPlay seekPos:${seekPos}")
        onControlSeek(seekPos)
        GslSaasLog.d("controller?.playing:${controller?.playing}")

        if (!controller.playing) {
            controller?.playing = true
        }
    }

    /**
     * Rebuilds chat from scratch for the current point. It keeps type 2020201 messages whose
     * receiveTime is not after player.absolute, at most the last 20. Each sender's role code maps
     * to a title, or to an empty title if unknown.
     */
    private fun reloadImView() {
        imDataBinding.imViewModel?.clear()
        mPlayback?.let { playback ->
            playback.let { playback }.let { IGslPlaybackManager.getPlaybackTimer(it) }
                ?.playback?.let { it }?.messages?.filter { message ->
                    message.type == 2020201 && message.receiveTime <= (player?.absolute ?: 0L)
                }?.takeLast(20)?.let { filteredMessages ->
                    imDataBinding.imViewModel?.add(filteredMessages.map {
                        val role = it.user?.role ?: 0
                        val roleTitle = when (role) {
                            GslRole.TEACHER.code -> {
                                GSLIMMessage.teacherRoleTitle
                            }
                            GslRole.ASSISTANT.code -> {
                                GSLIMMessage.assistRoleTitle
                            }
                            GslRole.STUDENT.code -> {
                                GSLIMMessage.studentRoleTitle
                            }
                            else -> {
                                ""
                            }
                        }

                        // A body that fails to parse still yields a message, with empty text, so
                        // one bad record does not drop the list.
                        val text = try {
                            val imTextBean = GsonUtils.fromJson(it.body, ImTextBean::class.java)
                            imTextBean.text
                        } catch (e: Exception) {
                            GslSaasLog.e("opt ImTextBean e" + e.message)
                            e.printStackTrace()
                            ""
                        }
                        GSLIMMessage(
                            it.code,
                            text,
                            it.sendUserId,
                            it.sendUserName,
                            roleTitle
                        )
                    })
                }

        }
    }

    /**
     * A player in ENDED state is prepared again before start, so pressing play after the end
     * restarts playback.
     */
    private fun onPlayingChanged(playing: Boolean) {
        GslSaasLog.d("onPlayingChanged #playing:${playing}")
        if (playing) {
            if (player?.state == IGslSaasPlaybackPlayer.State.ENDED) {
                player?.prepare()
            }
            controller.delayHide()
            toolbar.delayHide()
            player?.start()
        } else {
            player?.pause()
            controller.delayHide()
            toolbar.delayHide()
        }
    }

    /**
     * Appends live text messages from the timer; notice and revoke messages are ignored.
     */
    private val gslPlaybackImMessageHandler = object : IGslImMessageHandler {
        override fun onImTextMessage(message: GslImTextMessage) {
            imDataBinding.imViewModel?.add(message.convertMessage())
        }

        override fun onImNoticeMessage(message: GslImNoticeMessage) {

        }

        override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {

        }
    }

    /**
     * Shows a toast, updates the label as e.g. 1.5X, then applies the rate to the main player.
     */
    private fun setSpeed(speed: Float) {
        ToastUtils.showShort("已调整为${speed}倍速播放")
        controller.setSpeedInfo("${speed}X")
        player?.speed = speed
    }

    /**
     * Reports 0 when there is no player yet.
     */
    private fun getSpeed(): Float {
        return player?.speed ?: 0f
    }

    /**
     * Maps each student media to its child player, so onMediaRemove can find the player to detach.
     */
    private val playerMap: MutableMap<IGslPlaybackMedia, IGslSaasPlaybackPlayer> = mutableMapOf()


    /**
     * 监听学生音视频中的播放器
     */
    private val gslPlaybackTimerEventManager =
        object : IGslPlaybackTimerEventHandler {
            // Only student media is handled. It hides the muted placeholder, creates a player on
            // stu_texture, adds it as a child of the main player and prepares it.
            override fun onMediaAdd(media: IGslPlaybackMedia) {
                GslSaasLog.e(
                    "onMediaAdd ${media.userId}" +
                            "---${media.mediaType}---${media.startTime}---${media.playUrl} "
                )
                if (media.userRole == GslRole.STUDENT) {
                    findViewById<FrameLayout>(R.id.stu_mute).visibility = View.GONE
                    var stuPlayer: IGslSaasPlaybackPlayer? = null
                    mPlayback?.playbackVersion?.let {
                        stuPlayer = IGslSaasPlaybackPlayer.create(
                            listOf(media),
                            findViewById(R.id.stu_texture),
                            null,
                             playbackVersion = it
                        )
                    }
                    if (stuPlayer != null) {
                        playerMap[media] = stuPlayer!!
                        player?.addChildPlayer(stuPlayer!!)
                        stuPlayer?.prepare()
                    }
                }
            }

            // Shows the muted placeholder again and detaches the matching child player; media not
            // in playerMap is only logged.
            override fun onMediaRemove(media: IGslPlaybackMedia) {
                GslSaasLog.e("onMediaRemove $media ")
                if (media.userRole == GslRole.STUDENT) {
                    findViewById<FrameLayout>(R.id.stu_mute).visibility = View.VISIBLE
                    if (playerMap.containsKey(media)) {
                        playerMap[media]?.let { player?.removeChildPlayer(it) }
                    }
                }
            }
        }

    /**
     * Hides the toolbar on any broadcast it receives.
     */
    val pluginReciver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            toolbar.hide()
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper.
     */
    private val handler = Handler()
    /**
     * Posts a progress tracking event, then reschedules itself 1000*60*5 = 300000 ms later.
     */
    var pointRunnable: Runnable = object : Runnable {
        override fun run() {
            if (controller == null) return
            GslBuriedPointExpress.post(
                "playback1v1",
                "currentProgress",
                "currentTime" to controller.position,
                "totalTime" to controller.duration
            )
            handler.postDelayed(this, (1000 * 60 * 5).toLong())
        }
    }

    /**
     * Cancels the init chain, releases the player, managers and IM binding, and clears every
     * handler callback, which ends the progress loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        initDisposable?.dispose()
        player?.recycle()
        IGslPlaybackManager.recycle()
        IGslPlaybackManager.getPlaybackTimer()?.recycle()
        IGslSignalManager.recycle()
        imDataBinding.destroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun initDebug() {
    }


    companion object {
        const val MOD = "playback1v1"

        /**
         * Starts the screen with no extras; it picks the recording itself from the playback list.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GslSaasPlayback1V1Activity::class.java))
        }
    }

    /**
     * Its own type lets onError pick the uploading image instead of the network error image.
     */
    private class GslPlaybackNotReady : GslException("回放生成中")
}
