/*
 * Runs the 1v6 class playback screen. The teacher camera drives the main player, the teacher
 * screen capture becomes its child, and student cameras join or leave as child players when the
 * playback timer reports media changes. initData chains manager, timer and signal setup before
 * building the players and placing interactive points on the progress bar; later steps rely on the
 * state earlier steps set. Player callbacks update the controller, the timer and the chat list,
 * and control callbacks send seeks, speed and play state back to the player. Teardown in onDestroy
 * releases the players, the managers, the chat binding and the plugins.
 */
package com.callerex.gsl.saas.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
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
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.bean.InteractBean
import com.callerex.gsl.saas.playback.bean.ImTextBean
import com.callerex.gsl.saas.playback.view.GslSaasPlaybackStuContainer
import com.callerex.gsl.utils.CheckUtil
import com.callerex.gsl.utils.daemon
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Supplies its layout through the GslSaasPlaybackActivity constructor argument; every view it
 * looks up by id must exist in that layout.
 */
class GslSaasPlayback1V6Activity : GslSaasPlaybackActivity(R.layout.gsl_saas_playback_1v6_activity) {

    /**
     * Runs the repeating progress report in pointRunnable; it is created without a Looper
     * argument, so it posts to the thread that creates the activity.
     */
    private val handler = Handler()
    /**
     * Assigned in initImDataBinding, which onCreate calls before initData, so player and IM
     * callbacks that use it find it already set.
     */
    private lateinit var imDataBinding: GSLIMDataBinding
    /**
     * Built on first access inside layout_widget_top; its finish button closes the activity.
     */
    private val toolbar by lazy {
        findViewById<FrameLayout>(R.id.layout_widget_top).let {
            GslSaasPlaybackToolbar(it).apply {
                setOnFinishClickListener { this@GslSaasPlayback1V6Activity.onControlFinishClicked() }
            }
        }
    }

    /**
     * Links the progress bar, play button, sound, speed and seek controls to this activity, so
     * user input from them goes through onPlayingChanged, onControlSeek and the sound and speed
     * handlers.
     */
    private val controller by lazy {
        findViewById<FrameLayout>(R.id.layout_widget).let {
            GslSaasPlaybackController(it).apply {
                setOnPlayingChangeListener { playing -> this@GslSaasPlayback1V6Activity.onPlayingChanged(playing) }
                setOnSoundClickListener { this@GslSaasPlayback1V6Activity.onControlSoundClicked() }
                setOnSpeedClickListener { this@GslSaasPlayback1V6Activity.onControlSpeedClicked() }
                setOnSeekListener { p -> this@GslSaasPlayback1V6Activity.onControlSeek(p) }
            }
        }
    }

    /**
     * Reads and writes speed only through getSpeed and setSpeed, so the speed shown and the
     * player's speed stay in step.
     */
    private val speedController by lazy {
        findViewById<FrameLayout>(R.id.layout_widget).let {
            GslSaasPlaybackSpeedController(it).apply {
                speedGetter { this@GslSaasPlayback1V6Activity.getSpeed() }
                speedSetter { newSpeed -> this@GslSaasPlayback1V6Activity.setSpeed(newSpeed) }
            }
        }
    }

    /**
     * The loading indicator, error indicator, controller and speed controller all share
     * layout_widget as their parent container.
     */
    private val loadingIndicator by lazy {
        findViewById<FrameLayout>(R.id.layout_widget).let {
            GslSaasPlaybackLoadingIndicator(it)
        }
    }

    private val errorIndicator by lazy {
        findViewById<FrameLayout>(R.id.layout_widget).let {
            GslSaasPlaybackErrorIndicator(it)
        }
    }

    // 切换主播放器时先解绑旧播放器的监听，再绑定到新播放器
    private var player: IGslSaasPlaybackPlayer? = null
        set(value) {
            field?.setOnPreparedListener(null)
            field?.setOnStateChangeListener(null)
            field?.setOnBufferedChangeListener(null)
            field?.setOnPositionChangeListener(null)
            field?.setOnMediaChangeListener(null)
            field?.setOnErrorListener(null)
            // Listeners are detached from the old player before it is replaced, so an old player
            // can no longer call back into this activity; assigning null only detaches.
            field = value
            if (value != null) {
                value.setOnPreparedListener { onPlayerPrepared() }
                value.setOnStateChangeListener { state -> onPlayerStateChanged(state) }
                value.setOnBufferedChangeListener { buffered -> onPlayerBufferedChanged(buffered) }
                value.setOnPositionChangeListener { position -> onPlayerPositionChanged(position) }
                value.setOnMediaChangeListener { index, media -> onMediaChanged(index, media) }
                value.setOnErrorListener { error -> onPlayerError(error) }
            }
        }
    /**
     * Maps each student media to the child player created for it, so onMediaRemove can find the
     * player to detach.
     */
    private val playerMap: MutableMap<IGslPlaybackMedia, IGslSaasPlaybackPlayer> = HashMap()

    /**
     * The playback chosen in initGslPlaybackTimer; most timer calls here are skipped while it is
     * null.
     */
    var playback: IGslPlayback? = null
    private var initDisposable: Disposable? = null
    /**
     * Saved in onPause and restored in onResume, so playback resumes only if it was playing when
     * the screen left the foreground.
     */
    private var playingOnPause: Boolean = false

    //老师摄像头媒体列表
    var teacherMediaList = listOf<IGslPlaybackMedia>()

    //老师首段摄像头媒体的开始时间，用于计算互动点时间
    var startTimeForBack: Long = 0

    /**
     * 设置互动数据
     */
    private fun setHdtListData() : Completable {
        // Must run after createMainPlayer, because the times it computes depend on
        // teacherMediaList and startTimeForBack set there.
        return Completable.fromRunnable {
            playback?.let {
                // When the timer has no message list, nothing is logged here.
                IGslPlaybackManager.getPlaybackTimer(it)?.playback?.messages?.forEachIndexed { index, iGslSignalMessage ->
                    GslSaasLog.d("-->messages:" + iGslSignalMessage.data().toString())
                    GslSaasLog.d("-->messages body:" + iGslSignalMessage.body.toString())
                }
                val messageList = IGslPlaybackManager.getPlaybackTimer(it)?.playback?.messages
                //互动点数据集合
                val hdtPointDataList = arrayListOf<HdtPointBean>()
                GslSaasLog.d("setHdtListData #startTimeForBack:${startTimeForBack}")
                // The elvis operator binds tighter than the comparison, so this reads as message
                // count greater than zero; with no messages the controller's point list is left
                // untouched.
                if (messageList?.size ?: 0 > 0) {
                    for (index in 0 until messageList!!.size) {
                        // Only messages of type 1010201 or 1010101 become points; a 1010201 body
                        // is parsed as an InteractBean, while 1010101 gets an empty bean.
                        if (messageList?.get(index)?.type == 1010201) {
                            setHdt(GsonUtils.fromJson(messageList.get(index)?.body, InteractBean::class.java), messageList, index, hdtPointDataList, 1010201)
                        } else if (messageList?.get(index)?.type == 1010101) {
                            val interactBean: InteractBean = InteractBean()
                            setHdt(interactBean, messageList, index, hdtPointDataList, 1010101)
                        }
                    }

                    // Posts all collected points to the progress bar in one call, after the loop.
                    controller.setHdtList(hdtPointDataList)
                }
            }

        }
    }

    /**
     * Turns a message's absolute sendTime into a position on the joined teacher timeline by
     * removing the start offset and every gap between camera segments before the one holding it.
     * Example: segments [1000,5000] and [8000,12000], startTimeForBack 1000, sendTime 9000; index
     * 0 misses, index 1 adds gap 8000-5000=3000 and matches, giving 9000-1000-3000=5000, stored as
     * 4000 after the one-second lead. A message outside every segment is still added, but this
     * method leaves its sendTime unset.
     */
    private fun setHdt(interactBean: InteractBean, listOri: List<GslSignalMessage<String>>, t: Int, listHdt: ArrayList<HdtPointBean>?, type: Int) {
        val hdtPointBean = HdtPointBean()
        hdtPointBean.interactBean = interactBean
        hdtPointBean.type = type
        var offTime: Long = 0
        GslSaasLog.d("setHdt#teacherMediaList:${teacherMediaList},,size:${teacherMediaList.size}")
        val maxVal = teacherMediaList.size//最大值
        if(teacherMediaList.isNotEmpty()) {
            for (index in 0 until maxVal) {
                if (index > 0 && index < maxVal) {
                    // Adds up the gaps before segment index, so offTime holds the total time
                    // between segments that the joined timeline skips.
                    offTime += teacherMediaList.get(index).startTime - teacherMediaList.get(index - 1).endTime
                    GslSaasLog.d("setHdt#teacherMediaList #offTime  before:${offTime},,i:${index},,,,t:${t}")
                }
                if (index < maxVal) {
                    if (listOri.get(t).sendTime >= teacherMediaList.get(index).startTime && listOri.get(t).sendTime <= teacherMediaList.get(index).endTime) {
                        GslSaasLog.d("setHdt#teacherMediaList #offTime:${offTime},,i:${index},,,,t:${t}")
                        // Places the point one second early; results of 1000 ms or less are
                        // clamped to 0 so no position comes out negative.
                        if (listOri.get(t).sendTime - startTimeForBack - offTime > 1000) {
                            hdtPointBean.sendTime = listOri.get(t).sendTime - startTimeForBack - offTime - 1000
                        } else {
                            hdtPointBean.sendTime = 0
                        }
                        break
                    }
                }
            }
        }
        listHdt?.add(hdtPointBean)
    }

    /**
     * Uses only teacher camera media; the first segment's start becomes the zero point for
     * interactive points.
     */
    private fun createMainPlayer() : Completable {
        return Completable.fromRunnable {

            val mediaList = playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)
                    ?.playback
                    ?.medias
                    ?.filter { media ->
                        media.userRole == GslRole.TEACHER && media.mediaType == GslPlaybackMediaType.VIDEO_CAMERA
                    }
            }

            // When no teacher camera media exists, startTimeForBack and teacherMediaList keep
            // their earlier values.
            if(!mediaList.isNullOrEmpty()) {
                startTimeForBack = mediaList[0].startTime
                teacherMediaList = mediaList
            }
            GslSaasLog.d("startTimeForBack:${startTimeForBack},,,,,,teacherMediaList:${teacherMediaList}")

            // The main player is built on vice_texture even with an empty list, and stays null
            // when playback or its version is missing.
            player = playback?.playbackVersion?.let {
                IGslSaasPlaybackPlayer.create(
                    mediaList ?: listOf(),
                    findViewById<GslVideoView>(R.id.vice_texture),
                    null,
                    it
                )
            }

        }
    }

    /**
     * Teacher screen capture media are played on main_texture by a second player attached as a
     * child of the main player, so it must run after createMainPlayer.
     */
    private fun createVicePlayer() : Completable {
        return Completable.fromRunnable{
            val mediaList = playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)
                    ?.playback
                    ?.medias
                    ?.filter { media ->
                        media.userRole == GslRole.TEACHER && media.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
                    }
            }
            GslSaasLog.d("startTimeForBack medias:${mediaList}")

            if (mediaList?.isNotEmpty()!!) {

                // Scale type 5 is passed to the screen-capture view before the child player is
                // attached.
                findViewById<GslVideoView>(R.id.main_texture)?.setScreenScaleType(5)
                playback?.playbackVersion?.let {
                    val player = IGslSaasPlaybackPlayer.create(
                        mediaList!!,
                        findViewById<GslVideoView>(R.id.main_texture),
                        findViewById<TextView>(R.id.tv_debug),
                        it
                    )

                    // Attaching does nothing if the main player is null.
                    if (player != null) {
                        this.player?.addChildPlayer(player)
                    }
                }
            }
        }
    }

    /**
     * Called only after initialization succeeds, so media add and remove events and IM text arrive
     * only once the players exist.
     */
    private fun initEvent() {
        playback?.let {
            GslSaasLog.d("1v6 back 初始化注册管理器事件处理")
            // The event handler is wrapped by daemon for the IGslPlaybackTimerEventHandler
            // interface before registration.
            IGslPlaybackManager.getPlaybackTimer(it).registerEventHandler(daemon(gslPlaybackTimerEventManager, IGslPlaybackTimerEventHandler::class))
            IGslPlaybackManager.getPlaybackTimer(it).registerImMessageHandler(gslPlaybackImMessageHandler)
        }
    }

    /**
     * Hides the toolbar when the plugin toolbar-hide broadcast arrives; it is registered in the
     * init success path and unregistered in onDestroy.
     */
    val pluginReciver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            toolbar.hide()
        }
    }


    private fun initViewEvent() {
        val touchListener = object : View.OnTouchListener {
            val gestureDetector = GestureDetector(this@GslSaasPlayback1V6Activity,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true from onDown is needed for GestureDetector to keep tracking
                    // the gesture, so onSingleTapConfirmed can fire.
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }

                    // 单击画面时显示控制栏
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        controller.flash()
                        toolbar.flash()
                        return true
                    }
                })

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                return gestureDetector.onTouchEvent(event)
            }

        }
        // One listener is shared by both video views and the chat focus view, so a tap on any of
        // them shows the controls.
        findViewById<GslVideoView>(R.id.main_texture).setOnTouchListener(touchListener)
        findViewById<GslVideoView>(R.id.vice_texture).setOnTouchListener(touchListener)
        findViewById<View>(R.id.v_im_focus).setOnTouchListener(touchListener)
        controller.setDialogPlayListener { seekPos -> onClickDialogPlay(seekPos) }
    }

    /**
     * Seeks to the position chosen in the controller's dialog, then starts playback if it was
     * paused.
     */
    private fun onClickDialogPlay(seekPos: Int) {
        GslSaasLog.d("onClickDialogPlay seekPos:${seekPos}")
       onControlSeek(seekPos)
        GslSaasLog.d("controller?.playing:${controller?.playing}")
        if(!controller.playing) controller.playing = true
    }

    private fun initDebug() {
    }

    internal fun onControlFinishClicked() {
        finish()
    }

    /**
     * Runs when the player is ready after prepare: sets the bar's duration, starts playback and
     * rebuilds the chat list for the current position.
     */
    internal fun onPlayerPrepared() {
        controller.duration = (player?.duration ?: 0).toInt()
        controller.playing = true
        reloadImView()
    }

    /**
     * Reports the error with code 0, then shows a retry view that calls retry on whichever player
     * is current when it is tapped.
     */
    internal fun onPlayerError(it: Exception) {
        it.printStackTrace()
        GslBuriedPointExpress.post(
            "playback1v6", "error",
            Pair("errMsg", "onPlayerError:${it.message}"),
            Pair("errCode", 0)
        )
        errorIndicator.show(R.mipmap.gsl_saas_img_net_error, "网络异常,点击重试") {
            player?.retry()
        }
    }

    /**
     * Feeds the timer the player's mediaPosition while the controller gets the callback value,
     * keeping timer events in step with the video.
     */
    internal fun onPlayerPositionChanged(it: Int) {
        playback?.let { currentPlayback ->
            IGslPlaybackManager.getPlaybackTimer(currentPlayback).correct(player?.mediaPosition ?: 0)
            controller.position = it
        }
    }

    internal fun onPlayerBufferedChanged(it: Int) {
        controller.buffered = it
    }

    /**
     * BUFFERING holds the controller and toolbar on screen; READY lets them hide after a delay;
     * ENDED pauses, resets to 0 and shows both controls.
     */
    internal fun onPlayerStateChanged(it: IGslSaasPlaybackPlayer.State) {
        when (it) {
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
        }
    }

    /**
     * ADJUST_SAME with FLAG_SHOW_UI brings up the system volume panel without changing the volume.
     */
    internal fun onControlSoundClicked() {
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    internal fun onControlSpeedClicked() {
        speedController.show()
    }

    /**
     * Keeps the timer's main media in step when the player moves to another segment.
     */
    internal fun onMediaChanged(index: Int, media: IGslPlaybackMedia) {
        playback?.let {
            IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
        }
    }

    /**
     * After a relative seek the timer gets the player's current media and mediaPosition, so timer
     * events restart from the new point; the chat list is then rebuilt for that time.
     */
    internal fun onControlSeek(position: Int) {
        player?.relativeSeek(position)
        player?.media?.let { media ->
            playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
                IGslPlaybackManager.getPlaybackTimer(it).seek(player?.mediaPosition ?: 0)
            }
        }
        reloadImView()
        controller.flash()
        toolbar.flash()
        GslBuriedPointExpress.post(
            "playback1v6", "seek",
            Pair("seekTime", position),
            Pair("totalTime", controller.duration)
        )
    }

    /**
     * Rebuilds the chat list from scratch rather than adding to it, so a backward seek drops
     * messages that now lie in the future.
     */
    private fun reloadImView() {
        imDataBinding.imViewModel?.clear()
        playback?.let {
            IGslPlaybackManager.getPlaybackTimer(it).playback?.messages?.filter {
                // Keeps type 2020201 messages received at or before the player's absolute time;
                // with no player the limit is 0.
                it.type == 2020201 && it.receiveTime <= (player?.absolute ?: 0)
            }?.takeLast(20)?.map {
                val content = when (it.user?.role ?: 0) {
                    GslRole.TEACHER.code -> GSLIMMessage.teacherRoleTitle
                    GslRole.ASSISTANT.code -> GSLIMMessage.assistRoleTitle
                    GslRole.STUDENT.code -> GSLIMMessage.studentRoleTitle
                    else -> ""
                }
                var bodyValue = ""
                // A body that fails to parse as ImTextBean is logged, and the message is shown
                // with empty text instead of being dropped.
                try {
                    bodyValue = (GsonUtils.fromJson(it.body, ImTextBean::class.java) as ImTextBean).text
                } catch (e : Exception) {
                    GslSaasLog.e("opt ImTextBean e" + e.message)
                    e.printStackTrace()
                }
                GSLIMMessage(it.code, bodyValue, it.sendUserId, it.sendUserName, content)
            }?.let {
                imDataBinding.imViewModel?.add(it)
            }
        }
    }

    /**
     * Called by the controller when the play state changes; an ENDED player is prepared again
     * before start so replay begins anew.
     */
    internal fun onPlayingChanged(playing: Boolean) {
        GslSaasLog.d("onPlayingChanged #playing:${playing}")
        if(playing){
            GslSaasLog.d("onPlayingChanged #playing:${playing},,,state:${player?.state}")
            if(player?.state == IGslSaasPlaybackPlayer.State.ENDED){
                player?.prepare()
            }
            controller.delayHide()
            toolbar.delayHide()
            player?.start()
        }else{
            player?.pause()
            controller.delayHide()
            toolbar.delayHide()
        }
    }

    /**
     * Shows a toast and the speed label before applying the speed, for example 1.5 is shown as
     * "1.5X".
     */
    internal fun setSpeed(speed: Float) {
        ToastUtils.showShort("已调整为${speed}倍速播放")
        controller.setSpeedInfo("${speed}X")
        player?.speed = speed
    }

    /**
     * Returns 0f when there is no player.
     */
    internal fun getSpeed(): Float {
        return player?.speed ?: 0f
    }

    /**
     * Appends live IM text from the timer to the chat list; notice and revoke messages are
     * ignored.
     */
    private val gslPlaybackImMessageHandler = object : IGslImMessageHandler{
        override fun onImTextMessage(message: GslImTextMessage) {
            GslSaasLog.d("onImTextMessage:${message.toString()}")
            imDataBinding.imViewModel?.add(message.convertMessage())
        }

        override fun onImNoticeMessage(message: GslImNoticeMessage) {
        }

        override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
        }

    }
    /**
     * Reacts to timer media events; only student media are handled, and teacher media are ignored
     * here.
     */
    private val gslPlaybackTimerEventManager = object : IGslPlaybackTimerEventHandler {
        override fun onMediaAdd(media: IGslPlaybackMedia) {
            GslSaasLog.e("onMediaAdd ${media.userId}---${media.mediaType}---${media.startTime}---${media.playUrl} ")
            // The student view is added first; a player is created only when the container returns
            // a view for that user.
            if (media.userRole == GslRole.STUDENT) {
                findViewById<GslSaasPlaybackStuContainer>(R.id.gslStuContainer)
                    .add(media.userId)?.let { view ->
                        val playbackVersion = playback?.playbackVersion
                        playbackVersion?.let{
                            IGslSaasPlaybackPlayer.create(listOf(media), view, null, it)?.let { childPlayer ->
                                playerMap[media] = childPlayer
                                player?.addChildPlayer(childPlayer)
                                childPlayer.prepare()
                            }
                        }
                    }
            }
        }

        // Removes the student's view and detaches the player stored for that media from the main
        // player.
        override fun onMediaRemove(media: IGslPlaybackMedia) {
            GslSaasLog.e("onMediaRemove ${media} ")
            if (media.userRole == GslRole.STUDENT) {
                findViewById<GslSaasPlaybackStuContainer>(R.id.gslStuContainer)
                    .remove(media.userId)
                if (playerMap.containsKey(media)) {
                    playerMap[media]?.let {
                        player?.removeChildPlayer(it)
                    }
                }
            }
        }
    }



    /**
     * Completes or fails through the manager's callback, requesting every playback version.
     */
    private fun initGslPlaybackManager() : Completable{
        return Completable.create{ emitter ->
            val configuration = GslPlaybackConfiguration().apply {
                playbackVersion = PlaybackVersion.playbackVersion_ALL
            }
            IGslPlaybackManager.initialize(emitter.asGslCallback(), configuration)
        }
    }

    /**
     * Picks the playback to show and binds the timer to it; the Completable ends when setPlayback
     * reports back through its callback.
     */
    private fun initGslPlaybackTimer() : Completable {
        return Completable.create{ emitter ->
            playback = IGslPlaybackManager.getPlaybackList().firstOrNull {
                // Only playbacks that are complete and READY qualify; version V1_1 is preferred.
                PlaybackVersion.playbackVersion_V1_1 == it?.playbackVersion && it != null && it.complete && it.state == GslPlaybackState.READY
            }


            // Falls back to a V1 playback only when no V1_1 candidate was found.
            playback = if(playback == null){
                IGslPlaybackManager.getPlaybackList().firstOrNull {
                    PlaybackVersion.playbackVersion_V1 == it?.playbackVersion && it != null && it.complete && it.state == GslPlaybackState.READY
                }
            } else {
                playback
            }

            // No ready playback raises GslPlaybackNotReady, which onError treats as still
            // processing instead of a network error.
            if(playback == null)
            {
                emitter.onError(GslPlaybackNotReady())
                return@create
            }
            IGslPlaybackManager.getPlaybackTimer(playback!!)
                ?.setPlayback(
                    playback!!,
                    emitter.asGslCallback()
                )
        }
    }


    /**
     * Runs three steps in order: signal manager init, transceiver init, and transceiver connect. A
     * missing transceiver fails the chain with a message.
     */
    private fun initGslSignalManager(): Completable {
        return Completable.create{ emitter ->
            IGslSignalManager.initialize(
                emitter.asGslCallback()
            )
        }.andThen(Completable.create{ emitter ->
            IGslSignalManager.transceiver?.let {
                it.initialize(
                    emitter.asGslCallback()
                )
            } ?: emitter.onError(Throwable("无法初始化信令传输服务"))

        }).andThen(Completable.create{ emitter ->
            IGslSignalManager.transceiver?.let {
                it.connect(
                    emitter.asGslCallback()
                )
            } ?: emitter.onError(Throwable("无法连接信令传输服务"))
        })
    }

    /**
     * Fades out the loading mask, removes it from its parent once the fade ends, then prepares the
     * player, which leads to onPlayerPrepared.
     */
    private fun onInitDataComplete() {
        findViewById<View>(R.id.v_loading_mask).animate()
            .alpha(0f)
            .withEndAction {
                // The parent check means a second call finds no parent and leaves the view alone.
                if (findViewById<View>(R.id.v_loading_mask).parent != null) {
                    (findViewById<View>(R.id.v_loading_mask).parent as ViewGroup).removeView(findViewById<View>(R.id.v_loading_mask))
                }
            }
            .start()

        player?.prepare()
    }

    /**
     * Each step is subscribed only after the one before completes, so the order of these calls
     * carries the dependencies described in each step. The progress-report loop starts at each
     * call whatever the outcome.
     */
    internal fun initData() {
        Completable.complete()
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(initGslPlaybackManager())
            .andThen(initGslPlaybackTimer())
            .andThen(initGslSignalManager())
            .andThen(createMainPlayer())
            .andThen(createVicePlayer())
            //设置互动数据
            .andThen(setHdtListData())
            .subscribe(
                object : CompletableObserver {
                    // Keeps the subscription so onDestroy can dispose it if the activity closes
                    // mid-setup.
                    override fun onSubscribe(d: Disposable) {
                        initDisposable = d
                        loadingIndicator.show("正在加载...")
                    }

                    // Plugins get their three host containers, the toolbar receiver and timer
                    // handlers are registered, then the mask is removed and the player prepared.
                    override fun onComplete() {
                        PluginManager.instance.plugins.forEach {
                            it.pluginParentViewIdentifier(
                                this@GslSaasPlayback1V6Activity,
                                PluginParams(2),
                                *arrayOf<FrameLayout>(findViewById(R.id.plugincontainer), findViewById(R.id.plugincontainer_vote_select), findViewById(R.id.plugincontainer_sign_in))
                            )
                        }
                        val mFilter = IntentFilter("com.aixuexi.saas.plugin.toolbar.hide")
                        registerReceiver(pluginReciver, mFilter)
                        initEvent()
                        onInitDataComplete()
                    }

                    // A not-ready playback offers only closing the screen; any other error offers
                    // a retry that runs the whole initData chain again.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (e is GslPlaybackNotReady) {
                            errorIndicator.show(R.mipmap.gsl_saas_img_playback_uploading, e.message) {
                                finish()
                            }
                        } else {
                            errorIndicator.show(R.mipmap.gsl_saas_img_net_error, e.message) {
                                initData()
                            }
                        }
                        loadingIndicator.hide()
                    }
                }
            )
        // Removing before posting keeps a single report loop when initData is retried.
        handler.removeCallbacks(pointRunnable)
        handler.post(pointRunnable)
    }

    /**
     * The IM binding must exist before initData, whose callbacks rebuild the chat list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.show()

        PluginManager.instance.registerPlugin(SignInPlugin.instance)

        initImDataBinding()
        initViewEvent()
        initData()
    }

    /**
     * Restores the play state saved in onPause through the controller.
     */
    override fun onResume() {
        super.onResume()
        controller.playing = playingOnPause
    }

    /**
     * Remembers whether playback was running, then pauses through the controller.
     */
    override fun onPause() {
        playingOnPause = controller.playing
        controller.playing = false
        super.onPause()
    }

    /**
     * Stops the report loop and any pending init before releasing the player, managers, chat
     * binding and plugins.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(pointRunnable)
        initDisposable?.dispose()
        player?.recycle()
        IGslPlaybackManager.recycle()
        IGslPlaybackManager.getPlaybackTimer()?.recycle()
        IGslSignalManager.recycle()
        imDataBinding.destroy()
        PluginManager.instance.destroy()
        playback = null

        // The receiver is registered only when init succeeds, and unregisterReceiver throws for a
        // receiver that is not registered, so the exception is caught and logged.
        if(!CheckUtil.isEmpty(pluginReciver)) {
            try {
                unregisterReceiver(pluginReciver)
            }catch (e : Exception) {
                GslSaasLog.e("unregisterReceiver(pluginReciver)  e!")
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets the chat view's normal layout style, binds it to this activity and shows the room id
     * formatted from the global config.
     */
    private fun initImDataBinding() {
        findViewById<GSLIMView>(R.id.v_im)
            .layoutStyle = GSLIMView.styleNormal
        imDataBinding = GSLIMDataBinding(this, findViewById(R.id.v_im))
        imDataBinding.imViewModel?.setRoomId(String.format(getString(R.string.gsl_saas_room_id_info), GslGlobalConfigurator.getInstance().globalInfo.roomId.toString()))
    }
    /**
     * Reports controller position and duration, then reposts itself; it stops only when onDestroy
     * or initData removes it.
     */
    var pointRunnable: Runnable = object : Runnable {
        override fun run() {
            if (controller == null) {
                return
            }
            GslBuriedPointExpress.post(
                "playback1v6", "currentProgress",
                Pair("currentTime", controller.position),
                Pair("totalTime", controller.duration)
            )
            // 60 * 5 * 1000 gives 300000 ms between reports.
            handler.postDelayed(this, (60 * 5 * 1000).toLong()) //设置循环时间，此处是5分钟
        }
    }
    /**
     * A separate type lets onError tell a playback that is not ready from other failures.
     */
    private class GslPlaybackNotReady : GslException("回放生成中")

    companion object {
        const val MOD = "playback1v6"

        /**
         * Starts this screen with no extras; the playback to show is picked later from the
         * manager's list.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    GslSaasPlayback1V6Activity::class.java
                )
            )
        }

    }
}
