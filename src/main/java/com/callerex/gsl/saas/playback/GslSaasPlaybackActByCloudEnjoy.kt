/*
 * Plays back a recorded class. One Rx Completable chain sets up the playback manager, picks a
 * READY V2_1 playback for the timer, connects signalling, builds the main player from the teacher
 * screen-capture media, and derives interaction markers and screen-share ranges from the timer's
 * messages. Player callbacks then drive the controller UI, the playback timer, the chat list and
 * the width of the screen-share layout. The player setter rewires all six listeners, so callbacks
 * come only from the current player. Once init succeeds, and unless the progress type allows free
 * seeking, a handler loop pulls the position toward the server-corrected time elapsed since the
 * course start.
 */
package com.callerex.gsl.saas.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.easefun.polyvsdk.video.PolyvVideoView
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.GslTimeUtil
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
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.bean.InteractBean
import com.callerex.gsl.saas.playback.bean.ScreenSharedData
import com.callerex.gsl.saas.view.ScaleFrameLayout
import com.callerex.gsl.utils.CheckUtil

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.math.abs

@Suppress("unused")
class GslSaasPlaybackActByCloudEnjoy : GslSaasPlaybackActivity(R.layout.gsl_saas_playback_cloud_enjoy_activity) {

    /**
     * Uses the looper of the thread that builds the activity. It carries both the correctPlayTime
     * loop and pointRunnable, and onDestroy clears every callback on it.
     */
    private val handler = Handler()

    companion object {
        const val MOD: String = "playbackCloudEnjoy"
        // Drift threshold in ms. A gap under 10,000 ms between target and actual position is not
        // corrected, and neither is a position with less than that left in the video.
        const val CORRECT_OFFSET_TIME = 10_000 //10秒的误差才校正

        // Passes no extras, because the screen reads room, course and playback data from the
        // global configurator and room manager.
        fun start(context: Context) {
            context.startActivity(Intent(context, GslSaasPlaybackActByCloudEnjoy::class.java))
        }
    }


    /**
     * Built on first access from onCreate onward. The finish button closes the activity.
     */
    private val toolbar by lazy {
        val f = findViewById<FrameLayout>(R.id.layout_widget_top)
        val tb = GslSaasPlaybackToolbar(f)
        tb.setOnFinishClickListener {
            onControlFinishClicked()
        }
        tb
    }

    /**
     * Routes the user's play/pause, sound, speed and seek actions into this activity's handlers.
     */
    private val controller by lazy {
        val f = findViewById<FrameLayout>(R.id.layout_widget)
        val c = GslSaasPlaybackController(f)
        c.setOnPlayingChangeListener {
            onPlayingChanged(it)
        }
        c.setOnSoundClickListener {
            onControlSoundClicked()
        }
        c.setOnSpeedClickListener {
            onControlSpeedClicked()
        }
        c.setOnSeekListener {
            onControlSeek(it)
        }
            // Hides the bottom bar whenever playbackProgressType is not 0, so free seeking is
            // offered only in seek mode.
            c.setHideBottomBar(!isSeekOperation)
        c
    }
    /**
     * The speed popup reads and writes through getSpeed/setSpeed. Before a player exists it reads
     * 0 and the write is dropped.
     */
    private val speedController by lazy {
        val f = findViewById<FrameLayout>(R.id.layout_widget)
        val c = GslSaasPlaybackSpeedController(f)
        c.speedGetter {
            this.getSpeed()
        }
        c.speedSetter {
            this.setSpeed(it)
        }
        c
    }
    private val loadingIndicator by lazy {
        val f = findViewById<FrameLayout>(R.id.layout_widget)
        val l = GslSaasPlaybackLoadingIndicator(f)
        l
    }
    private val errorIndicator by lazy {
        val f = findViewById<FrameLayout>(R.id.layout_widget)
        val l = GslSaasPlaybackErrorIndicator(f)
        l
    }

    /**
     * Whiteboard web view for interactive rooms. Its loading callbacks map onto the loading
     * indicator, and its errors map onto the error indicator.
     */
    private val webContainer by lazy {
        val wv = GSCloudEnjoyWebGroup(this)
        wv.setClassType(0)
        wv.setPlayType(2)
        wv.setWhiteBoardCallBack(object : IWhiteBoardViewCallBack {
            override fun loadingStart() {
                loadingIndicator.show("正在加载...")
            }

            override fun loadingFinish() {
                loadingIndicator.hide()
            }

            override fun hdtShow(fullPath: String?) {
                //暂未使用
            }

            // The error is shown without a retry action, unlike the player and init errors.
            override fun infoError(errStr: String?) {
                errorIndicator.show(R.mipmap.gsl_saas_img_error, errStr)
            }

            override fun whiteBoardOnTouch() {
                //暂未使用
            }

            override fun onVpdActionListener(eventName: String?, data: String?) {
                //暂未使用
            }

        })
        wv
    }

    /**
     * The old player's listeners are cleared before the field is replaced, so a discarded player
     * can no longer drive this screen. Assigning null only detaches.
     */
    private var player: IGslSaasPlaybackPlayer? = null
        set(value) {
            field?.setOnPreparedListener(null)
            field?.setOnStateChangeListener(null)
            field?.setOnBufferedChangeListener(null)
            field?.setOnPositionChangeListener(null)
            field?.setOnMediaChangeListener(null)
            field?.setOnErrorListener(null)
            field = value
            if (value != null) {
                value.setOnPreparedListener {
                    onPlayerPrepared()
                }
                value.setOnStateChangeListener {
                    onPlayerStateChanged(it)
                }
                value.setOnBufferedChangeListener {
                    onPlayerBufferedChanged(it)
                }
                value.setOnPositionChangeListener {
                    onPlayerPositionChanged(it)
                }
                value.setOnMediaChangeListener { index, media ->
                    onMediaChanged(index, media)
                }
                value.setOnErrorListener {
                    onPlayerError(it)
                }
            }
        }

    /**
     * The teacher screen-capture segments chosen in createMainPlayer. setHdt uses their relative
     * start and end times to map message times onto the joined player timeline.
     */
    var teacherMediaList: List<IGslPlaybackMedia> = listOf()

    /**
     * relativeStartTime of the first teacher segment. It is subtracted from message send times so
     * that time 0 on the player timeline matches the first segment's start.
     */
    var startTimeForBack: Long = 0

    /**
     * Ms elapsed since course start on the server-corrected clock. For example, courseStartTime
     * 1,000,000 and offsetTime 1,600,000 give 600,000. The value is negative before the course
     * starts.
     */
    private val standardTime
        get() = offsetTime - GslGlobalConfigurator.instance.globalInfo.courseStartTime

    /**
     * Local wall clock shifted by the room manager's remote offset, so every device computes the
     * same target.
     */
    private val offsetTime get() = System.currentTimeMillis() + GslRoomManager.getInstance().remoteTimeOffset

    //时间轴纠正
    private fun correctPlayTime(loopTime: Long) {
        // In free-seek mode the loop is never scheduled at all.
        if (isSeekOperation) return
        // A course start of 0 gives no reference point, so the loop stops here.
        if (GslGlobalConfigurator.instance.globalInfo.courseStartTime == 0L) return
        // The next run is scheduled before any early return below, so the loop keeps running every
        // 5,000 ms after the first delay passed in by initData.
        handler.postDelayed({
            correctPlayTime(5000)
        }, loopTime)
        //时间校正后的目标进度
        val standardTime = standardTime
        // Before the course has started there is nothing to sync to.
        if (standardTime < 0) return
        //播放暂停时候不校正,或者视频就剩十秒不予校正
        if (!controller.playing) return
        // Durations under 1,000 ms are treated as not yet known.
        if ((player?.duration
                ?: 0) < 1000) return
        //相差不足十秒不校正
        if (abs(standardTime - (player?.position ?: 0)) < CORRECT_OFFSET_TIME) return
        if ((player?.duration ?: 0) - (player?.position ?: 0) < CORRECT_OFFSET_TIME) return
        // Example: duration 3,600,000 and target 3,700,000 seek to the end and pause. The near-end
        // check just above runs first, so this applies only when the position is at least 10,000
        // ms from the end.
        if (standardTime >= (player?.duration ?: 0)) {
            onControlSeek(player?.duration ?: 0)
            controller.playing = false
            return
        }
        GslSaasLog.d(
            "云享回放进度同步：目标进度：$standardTime|当前视频进度：" + player?.position
        )
        // The duration check above keeps the target below an Int duration, so toInt cannot
        // truncate. Going through onControlSeek also moves the timer and reloads the chat.
        onControlSeek(standardTime.toInt())
    }

    private var currentVideoIndex: Int = 0;
    /**
     * Screen-share ranges in message time, built once by setSharedMedia and checked on every
     * position tick.
     */
    var sharedMediaList = arrayListOf<ScreenSharedData>()
    /**
     * Any broadcast on the plugin toolbar-hide action hides the toolbar. The receiver is
     * registered only after init completes.
     */
    val pluginReciver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            toolbar.hide()
        }
    }
    /**
     * Set by initGslPlaybackTimer and cleared in onDestroy. Most handlers do nothing while it is
     * null.
     */
    var playback: IGslPlayback? = null
    /**
     * Disposed in onDestroy so the chain's observer stops receiving events once the activity is
     * destroyed.
     */
    private var initDisposable: Disposable? = null

    /**
     * Assigned in onCreate before initData, because the IM handler and reloadImView both
     * dereference it.
     */
    private lateinit var imDataBinding: GSLIMDataBinding

    /**
     * These three lifecycle overrides only log a buried point under MOD. No playback state is
     * saved or restored here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        GslBuriedPointExpress.post(MOD, "onSaveInstanceState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        GslBuriedPointExpress.post(MOD, "onRestoreInstanceState")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        GslBuriedPointExpress.post(MOD, "onConfigurationChanged")
    }

    /**
     * The sign-in plugin must be registered before initData, because the completion step walks
     * PluginManager's plugins to attach them to containers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.show()
        //注册签到插件
        PluginManager.instance.registerPlugin(SignInPlugin())
        initImDataBinding()
        initViewEvent()
        initData()

        GslBuriedPointExpress.post(MOD, "onCreate")
    }

    /**
     * Switches the chat view to the normal style and fills in the room id text from a format
     * string resource.
     */
    private fun initImDataBinding() {
        findViewById<GSLIMView>(R.id.v_im).setLayoutStyle(GSLIMView.styleNormal)
        imDataBinding = GSLIMDataBinding(
                this, findViewById(R.id.v_im))
        imDataBinding.imViewModel?.setRoomId(String.format(
                getString(R.string.gsl_saas_room_id_info),
                GslGlobalConfigurator.instance.globalInfo.roomId.toString()))
    }

    /**
     * Progress type 0 enables user seeking and double-tap toggling. Any other value hides the bar
     * and enables time sync.
     */
    private val isSeekOperation: Boolean get() = (GslGlobalConfigurator.instance.globalInfo.playbackProgressType == 0)

    /**
     * One gesture detector is shared by the two video views and the chat focus overlay, so taps
     * behave the same on all of them.
     */
    private fun initViewEvent() {
        val onTouchListener = object : View.OnTouchListener {
            val gestureDetector = GestureDetector(this@GslSaasPlaybackActByCloudEnjoy, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down lets the detector keep receiving the rest of the gesture,
                // which double and single taps need.
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // In sync mode the double tap is consumed but does nothing.
                    if (!isSeekOperation) return true
                    // Playing flashes the bars briefly, while paused keeps them visible.
                    controller.playing = !controller.playing
                    if (controller.playing) {
                        toolbar.flash()
                        controller.flash()
                    } else {
                        toolbar.show()
                        controller.show()
                    }

                    if (controller.playing) {
                        GslBuriedPointExpress.post("ui", "playbackPlayAction", send = true)
                    } else {
                        GslBuriedPointExpress.post("ui", "playbackPauseAction", send = true)
                    }
                    return true
                }

                // Fires only once a double tap is ruled out, so a double tap does not also toggle
                // the bars.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (controller.visible) {
                        controller.hide()
                        toolbar.hide()
                    } else {
                        controller.flash()
                        toolbar.flash()
                    }
                    return true
                }
            })

            override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)
        }
        findViewById<GslVideoView>(R.id.vice_texture).setOnTouchListener(onTouchListener)
        findViewById<PolyvVideoView>(R.id.polyv_video).setOnTouchListener(onTouchListener)
        findViewById<View>(R.id.v_im_focus).setOnTouchListener(onTouchListener)

        controller.setDialogPlayListener {
            onClickDialogPlay(it)
        }
        // The whiteboard container is added only for web-interactive rooms.
        if (GslRoomManager.getInstance().getRoomInfo().isWebInteract)
            findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).addView(webContainer)
    }

    /**
     * Text messages from the playback timer are converted and appended to the chat. Notices and
     * revokes are ignored.
     */
    private val gslPlaybackImMessageHandler = object : IGslImMessageHandler {
        override fun onImTextMessage(message: GslImTextMessage) {
            val gsMessage = message.convertMessage()
            imDataBinding.imViewModel?.add(gsMessage)

        }

        override fun onImNoticeMessage(message: GslImNoticeMessage) {

        }

        override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {

        }

    }

    /**
     * Runs from the chain's completion, after the timer has its playback.
     */
    private fun initEvent() {
        playback?.let {
            IGslPlaybackManager.getPlaybackTimer(it)
                    .registerImMessageHandler(gslPlaybackImMessageHandler)
        }
    }

    /**
     * Steps run in order, each after the previous one completes. The hdt step needs
     * teacherMediaList and startTimeForBack from createMainPlayer, and setSharedMedia reads the
     * new player's duration. observeOn moves the start of the chain to the main thread.
     */
    private fun initData() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(initGslPlaybackManager())
                .andThen(initGslPlaybackTimer())
                .andThen(initGslSignalManager())
                .andThen(createMainPlayer())
                .andThen(setHdtListData())
                .andThen(setSharedMedia())
                .subscribe(object : CompletableObserver {
                    // Each plugin is attached to its containers. A detached FrameLayout stands in
                    // when the toolbar has no gold-coin view.
                    override fun onComplete() {
                        for (lplugin in PluginManager.instance.plugins) {
                            lplugin.pluginParentViewIdentifier(this@GslSaasPlaybackActByCloudEnjoy, PluginParams(2), findViewById(R.id.plugincontainer), findViewById(R.id.plugincontainer_vote_select), toolbar.llGoldCoinView
                                    ?: FrameLayout(this@GslSaasPlaybackActByCloudEnjoy), findViewById(R.id.plugincontainer_sign_in))
                            if (GslRoomManager.getInstance().getRoomInfo().isWebInteract)
                                lplugin.bindWebContainer(webContainer)
                        }
                        // Registered only on this success path, which is why onDestroy wraps the
                        // unregister in a try.
                        val filter = IntentFilter("com.aixuexi.saas.plugin.toolbar.hide")
                        registerReceiver(pluginReciver, filter)
                        initEvent()
                        onInitDataComplete()
                        // The first sync runs after 1,000 ms, and later runs every 5,000 ms.
                        correctPlayTime(1000)
                    }

                    override fun onSubscribe(d: Disposable) {
                        initDisposable = d
                        loadingIndicator.show("正在加载...")
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // No V2_1 playback is READY yet. Retrying reruns the whole init chain.
                        // Other errors retry the player, or rerun the chain when there is no player.
                        if (e is GslPlaybackNotReady) {
                            errorIndicator.show(R.mipmap.gsl_saas_img_playback_uploading, e.message) { initData() }
                        } else {
                            errorIndicator.show(R.mipmap.gsl_saas_img_net_error, e.message) { if (player != null) player?.retry() else initData() }
                        }
                        // Loading is hidden on both failure kinds. The error indicator's tap
                        // action decides what gets rerun.
                        loadingIndicator.hide()
                    }
                })
        // Removing before posting keeps reruns of initData from stacking copies of the progress
        // reporter.
        handler.removeCallbacks(pointRunnable)
        handler.post(pointRunnable)
    }

    /**
     * Fades the loading mask out, then detaches it from its parent. prepare() then leads to
     * onPlayerPrepared.
     */
    private fun onInitDataComplete() {
        findViewById<View>(R.id.v_loading_mask).animate()
            .alpha(0f)
            .withEndAction {
                if (findViewById<View>(R.id.v_loading_mask).parent != null) (findViewById<View>(R.id.v_loading_mask).parent as ViewGroup).removeView(findViewById(R.id.v_loading_mask))
            }
            .start()
        player?.prepare()
    }

    /**
     * Pairs share messages by sharingStatus in order. "1" opens a range when none is open, and "0"
     * closes it. A repeated "1" or an unmatched "0" is ignored. Example: 1,000 "1", 5,000 "0",
     * 9,000 "1" at the end give [1,000–5,000] and [9,000–duration]. A status that is not a String
     * throws and fails the chain.
     */
    private fun setSharedMedia(): CompletableSource {
        return Completable.fromRunnable {
            this.playback?.let {
                val transitPlayback = IGslPlaybackManager.getPlaybackTimer(it).getPlayback()
                val messages = transitPlayback?.messages
                messages?.let {
                    sharedMediaList.clear()
                    var sharedData: ScreenSharedData? = null

                    messages.forEachIndexed { index, message ->
                        if (message.type == 1012001) {

                            val body = message.body.toString().parse(HashMap::class)
                            val status = body["sharingStatus"] as String
                            if (sharedData == null && status == "1") {
                                sharedData = ScreenSharedData(message.sendTime)
                            } else if (sharedData != null && status == "0") {
                                sharedData?.endTime = message.sendTime
                                sharedMediaList.add(sharedData!!)
                                sharedData = null
                            }
                        }

                        // A range still open at the last message ends at the player duration, or
                        // at Long.MAX_VALUE if there is no player.
                        if (index == messages.lastIndex && sharedData != null) {
                            sharedData?.endTime = player?.duration?.toLong() ?: Long.MAX_VALUE
                            sharedMediaList.add(sharedData!!)
                            sharedData = null
                        }
                    }

                    GslSaasLog.d("setSharedMedia:" + sharedMediaList.json())

                }
            }
        }
    }

    /**
     * Builds timeline markers from type 1010201 messages, whose body is parsed into an
     * InteractBean, and from type 1010101 messages, which get an empty bean. It then hands the
     * markers to the controller. A body Gson cannot parse throws and fails the chain.
     */
    private fun setHdtListData(): CompletableSource = Completable.fromRunnable {
        if (this.playback == null) return@fromRunnable
        val transitPlayback = IGslPlaybackManager.getPlaybackTimer(this.playback!!).getPlayback()
        val messages = transitPlayback?.messages
        val messageSize = messages?.size ?: 0
        val hdtPointList = ArrayList<HdtPointBean>()
        if (messages != null && messageSize > 0) {
            for (i in 0 until messageSize) {
                if (i < messageSize) {

                    if (messages[i] != null && messages[i].type == 1010201) {
                        val interactBean: InteractBean = GsonUtils.fromJson(messages[i].body, InteractBean::class.java)
                        setHdt(interactBean, messages, i, hdtPointList, 1010201)
                    } else if (messages[i] != null && messages[i].type == 1010101) {
                        val interactBean = InteractBean()
                        setHdt(interactBean, messages, i, hdtPointList, 1010101)
                    }
                }
            }
            controller.setHdtList(hdtPointList)
            try {
                for (hdtPointBean in hdtPointList) {

                    var showContent = ""
                    if (hdtPointBean.type == 1010201) {
                        val interactBean = hdtPointBean.interactBean
                        // The labels are used only in the log line below.
                        when (interactBean?.interactType) {
                            1L -> showContent = "互动投票"
                            2L -> showContent = "互动题"
                            3L -> showContent = "红包"
                        }
                    } else {
                        showContent = "互动投票"
                    }

                    GslSaasLog.d("playbackCloudEnjoy|发生时间:" + GslTimeUtil.generateTime(hdtPointBean.sendTime) + "|类型：" + hdtPointBean.type + "|" + showContent)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 设置每个需要互动的时间
     */
    private fun setHdt(interactBean: InteractBean?, listOri: List<GslSignalMessage<String>>, t: Int, listHdt: java.util.ArrayList<HdtPointBean>,
                       type: Int) {
        // Walks the teacher segments in order, adding up the gaps between consecutive segments.
        // The first segment containing the message time sets the marker. Example: segments
        // [1,000–5,000] and [8,000–12,000] with startTimeForBack 1,000 put a message at 9,500 at
        // 9,500−1,000−3,000−1,000 = 4,500. A message at 1,500 gives 500 ≤ 1,000, so 0. A message
        // outside every segment keeps HdtPointBean's initial sendTime.
        val hdtPoint = HdtPointBean()
        hdtPoint.interactBean = interactBean
        hdtPoint.type = type
        if (teacherMediaList.isNotEmpty()) {
            val size = teacherMediaList.size
            var sum = 0L
            for (i in 0 until size) {
                val message: GslSignalMessage<String> = listOri[t]
                val media: IGslPlaybackMedia = teacherMediaList[i]
                if (i in 1 until size)
                    sum += media.relativeStartTime - teacherMediaList[i - 1].relativeEndTime

                if (i < size && message.sendTime >= media.relativeStartTime && message.sendTime <= media.relativeEndTime) {
                    // The extra 1,000 ms places the marker one second before the event, with the
                    // result floored at 0.
                    if (message.sendTime - startTimeForBack - sum <= 1000) {
                        hdtPoint.sendTime = 0
                    } else {
                        hdtPoint.sendTime = message.sendTime - startTimeForBack - sum - 1000
                    }
                    break
                }
            }
        }
        listHdt.add(hdtPoint)
    }

    /**
     * Keeps only teacher screen-capture media. A Polyv MIME type on the first one selects the
     * Polyv player. Otherwise the GslVideoView is shown, the Polyv view is hidden, and the player
     * is built for the playback's version, leaving player null when playback is null.
     */
    private fun createMainPlayer(): CompletableSource {
        return Completable.fromRunnable {
            val mediaList = this.playback?.let { it1 ->
                IGslPlaybackManager.getPlaybackTimer(it1)?.getPlayback()?.medias
            }?.filter {
                it?.userRole == GslRole.TEACHER && it?.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
            }
            var isCloudPlayback = false
            mediaList?.let {
                if (it.isNotEmpty()) {
                    // Both the timeline origin and the player type come from the first matching
                    // segment alone.
                    startTimeForBack = it[0].relativeStartTime
                    teacherMediaList = it
                    isCloudPlayback = (it.first().mimeType == "video/polyv")
                }
            }

            if (isCloudPlayback) {
                player = IGslSaasPlaybackPlayer.createPolyv(mediaList
                        ?: listOf(),
                        findViewById(R.id.polyv_video)
                )
            } else {
                findViewById<GslVideoView>(R.id.vice_texture).visibility = View.VISIBLE
                findViewById<PolyvVideoView>(R.id.polyv_video).visibility = View.GONE
                player = this.playback?.playbackVersion?.let {
                    IGslSaasPlaybackPlayer.create(mediaList
                            ?: listOf(),
                            findViewById(R.id.vice_texture),
                            null, it)
                }
            }


        }
    }

    private fun initGslPlaybackManager(): CompletableSource {
        return Completable.create { emitter ->
            val configuration = GslPlaybackConfiguration()
            // Initializes the manager for all playback versions, even though only V2_1 is picked
            // below.
            configuration.playbackVersion = PlaybackVersion.playbackVersion_ALL
            IGslPlaybackManager.initialize(emitter.asGslCallback(), configuration)
        }
    }

    private fun initGslPlaybackTimer(): CompletableSource {
        return Completable.create { emitter ->
            playback = IGslPlaybackManager.getPlaybackList().find {
                it?.playbackVersion == PlaybackVersion.playbackVersion_V2_1 &&
                        it?.state == GslPlaybackState.READY
            }
            if (playback == null) {
                emitter.onError(GslPlaybackNotReady())
                return@create
            }
            playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)?.setPlayback(it, emitter.asGslCallback())
            }
        }
    }

    /**
     * Initializes the signal manager, then its transceiver, then connects it, in that order. A
     * missing transceiver fails the step with a message.
     */
    private fun initGslSignalManager(): CompletableSource {
        return Completable.create { emitter ->
            IGslSignalManager.initialize(emitter.asGslCallback())
        }.andThen(Completable.create { emitter ->
            IGslSignalManager.transceiver?.initialize(emitter.asGslCallback())
                    ?: emitter.onError(Throwable("无法初始化信令传输服务"))
        }).andThen(Completable.create { emitter ->
            IGslSignalManager.transceiver?.connect(emitter.asGslCallback())
                    ?: emitter.onError(Throwable("无法连接信令传输服务"))
        })
    }

    private fun onControlFinishClicked() {
        finish()
    }

    /**
     * Logs a buried point, then shows the network error. Tapping it retries only the player, not
     * the init chain.
     */
    private fun onPlayerError(e: Exception) {
        e.printStackTrace()
        GslBuriedPointExpress.post(MOD, "error", "errMsg" to "onPlayerError:${e.message}", "errCode" to 0)
        errorIndicator.show(R.mipmap.gsl_saas_img_net_error, e.message
                ?: "网络异常,点击重试") { player?.retry() }
    }

    /**
     * Copies the duration to the controller, starts playing, and rebuilds the chat up to the
     * prepared position.
     */
    private fun onPlayerPrepared() {
        controller.duration = player?.duration ?: 0
        controller.playing = true
        reloadImView()
    }

    /**
     * Clears the chat and refills it with the last 20 type-2020201 messages sent at or before the
     * current media position. For example, 35 eligible messages leave numbers 16–35. Messages that
     * fail to parse are skipped, and unknown role codes get an empty title.
     */
    private fun reloadImView() {
        imDataBinding.imViewModel?.clear()
        playback?.let {
            val transitPlayback = IGslPlaybackManager.getPlaybackTimer(it).getPlayback()
            val messages = transitPlayback?.messages?.filter {
                it.type == 2020201 && it.sendTime <= (player?.mediaPosition ?: 0)
            }?.takeLast(20)
            messages?.forEach {
                try {
                    val body = it.body?.parse(GslImTextMessage.Body::class)
                    val role = when (it.user?.role ?: 0) {
                        GslRole.TEACHER.code -> GSLIMMessage.teacherRoleTitle
                        GslRole.ASSISTANT.code -> GSLIMMessage.assistRoleTitle
                        GslRole.STUDENT.code -> GSLIMMessage.studentRoleTitle
                        else -> ""
                    }
                    val gsMessage = GSLIMMessage(msgId = it.code, content = body?.text, uid = it.user?.id,
                            nickname = it.user?.name, role = role)
                    imDataBinding.imViewModel?.add(gsMessage)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * The timer is corrected with the position inside the current media, while the controller gets
     * the overall position. Both the timer update and the share check are skipped while playback
     * is null.
     */
    private fun onPlayerPositionChanged(position: Int) {
        this.playback?.let {
            val transitPlayback = IGslPlaybackManager.getPlaybackTimer(it)
            transitPlayback.correct(player?.mediaPosition ?: 0)
            controller.position = position
            checkSharedMediaStart((player?.mediaPosition ?: 0).toLong())
        }
    }

    /**
     * Bounds are inclusive. Layout params are reassigned only when the width percent actually
     * changes, which avoids a relayout on every tick.
     */
    private fun checkSharedMediaStart(position: Long) {
        if (sharedMediaList.isEmpty())
            return

        val data = sharedMediaList.find { position >= it.beginTime && position <= it.endTime }
        val param = findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).layoutParams as ConstraintLayout.LayoutParams
        data?.let {
            if (param.matchConstraintPercentWidth != 0.75f) {
                param.matchConstraintPercentWidth = 0.75f
                findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).layoutParams = param
            }

        } ?: let {
            if (param.matchConstraintPercentWidth != 1f) {
                param.matchConstraintPercentWidth = 1f
                findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).layoutParams = param
            }
        }
    }

    private fun onPlayerBufferedChanged(buffered: Int) {
        controller.buffered = buffered
    }

    /**
     * ENDED resets the controller to position 0, paused, with bars shown. States not listed are
     * ignored.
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
     * ADJUST_SAME with FLAG_SHOW_UI opens the system volume panel without changing the volume.
     */
    private fun onControlSoundClicked() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager?
        audioManager?.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    private fun onControlSpeedClicked() {
        speedController.show()
        GslBuriedPointExpress.post("ui", "showSpeedSelectAction")
    }

    /**
     * Keeps the timer's main media in step when the player moves to another segment.
     */
    private fun onMediaChanged(index: Int, media: IGslPlaybackMedia) {
        this.playback?.let {
            IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
        }
    }

    /**
     * The player seeks first, so the mediaPosition then passed to the timer, and the chat reload
     * that follows, both reflect the new position.
     */
    private fun onControlSeek(position: Int) {
        GslSaasLog.d("playbackCloudEnjoy|onControlSeek:$position")
        player?.relativeSeek(position)
        player?.media?.let { media ->
            this.playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
                IGslPlaybackManager.getPlaybackTimer(it).seek(player?.mediaPosition
                        ?: 0)
            }
        }
        reloadImView()
        controller.flash()
        toolbar.flash()
        GslBuriedPointExpress.post(MOD, "seek", params = *arrayOf("seekTime" to position, "totalTime" to controller.duration))
        GslSaasLog.d("playbackCloudEnjoy|mediaIndex:${player?.mediaIndex}")
        GslSaasLog.d("playbackCloudEnjoy|position:${player?.position}")
        GslSaasLog.d("playbackCloudEnjoy|mediaPosition:${player?.mediaPosition}")
        GslSaasLog.d("playbackCloudEnjoy|mediaDuration:${player?.mediaDuration}")
    }

    /**
     * A seek from the dialog also resumes playback if it was paused.
     */
    private fun onClickDialogPlay(seekPos: Int) {
        onControlSeek(seekPos)
        if (!controller.playing) {
            controller.playing = true
        }
    }

    /**
     * An ended player is prepared again before start, so play after the end restarts playback.
     */
    private fun onPlayingChanged(playing: Boolean) {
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

        if (playing) {
            GslBuriedPointExpress.post("ui", "playbackPlayAction", send = true)
        } else {
            GslBuriedPointExpress.post("ui", "playbackPauseAction", send = true)
        }
    }

    /**
     * The toast, the controller label and the player speed are all updated together.
     */
    private fun setSpeed(speed: Float) {
        ToastUtils.showShort("已调整为" + speed + "倍速播放")
        controller.setSpeedInfo("${speed}X")
        player?.speed = speed
        GslBuriedPointExpress.post("ui", "selectSpeedAction", "speed" to speed)
    }

    /**
     * Returns 0f when there is no player.
     */
    private fun getSpeed(): Float {
        return player?.speed ?: 0f
    }

    /**
     * Tears down the player, the managers, the timer, signalling and plugins, then the receiver
     * and the web view. Clearing the handler last stops both the sync loop and the progress
     * reporter.
     */
    override fun onDestroy() {
        super.onDestroy()
        GslBuriedPointExpress.post("ui", "onDestroy")
        initDisposable?.dispose()
        player?.recycle()
        IGslPlaybackManager.recycle()
        IGslPlaybackManager.playbackTimer?.recycle()
        IGslSignalManager.recycle()
        PluginManager.instance.destroy()
        playback = null
        // The try covers the case where init never completed and the receiver was never
        // registered.
        if (!CheckUtil.isEmpty(pluginReciver)) {
            try {
                this@GslSaasPlaybackActByCloudEnjoy.unregisterReceiver(pluginReciver)
            } catch (e: Exception) {
                GslSaasLog.e("unregisterReceiver(pluginReciver)  e!")
                e.printStackTrace()
            }
        }
        webContainer.release()
        handler.removeCallbacksAndMessages(null)
    }

    private fun initDebug() {
    }

    /**
     * A distinct type lets onError pick the uploading image and a full-chain retry.
     */
    private class GslPlaybackNotReady : GslException("回放生成中")

    /**
     * Reports the controller's progress once when initData posts it, then every 300,000 ms.
     */
    var pointRunnable = object : Runnable {
        override fun run() {
            if (controller == null) return
            GslBuriedPointExpress.post("playback", "currentProgress", params = *arrayOf("currentTime" to controller.position, "totalTime" to controller.duration))
            handler.postDelayed(this, 300000)
        }
    }

    /**
     * Stores the playing state at pause so onResume restores it. Playback the user had paused
     * stays paused after returning.
     */
    private var playingOnPause: Boolean = false
    override fun onPause() {
        playingOnPause = controller.playing
        controller.playing = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        controller.playing = playingOnPause
    }

}
