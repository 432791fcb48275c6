/*
 * Runs the one-to-one live class screen for a student. It reads LiveParams from the launch intent
 * and builds a signalling center whose WebView fills container_web, plus an RTC engine (gslLive)
 * that pushes the student camera and shows the teacher's video. Incoming signals go through
 * onSignalReceived, are matched against signalHandlers, parsed with Gson into each handler's bean
 * type and run on the UI thread. Class-state signals feed the setLiveState state machine, and
 * notifyLiveStateChanged turns the state into preview, push, masks or room exit, but only while
 * resumed. The lazy properties register their own lifecycle hooks the first time they are read.
 */
package com.callerex.gsl.gslsaascore.live

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.appcompat.app.AlertDialog
import com.easefun.gspolyvsdk.GSPloyVsdkManager
import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.NetToolsUtil
import com.callerex.gsl.common.utils.NetworkUtils
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.live.skin.MediaToolBar
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.callerex.gsl.gslsaascore.signal.bean.BanSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.BreakLinkSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.ChatStatusSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.CourseWareEventSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.EngineChangeSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.GetUserListSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.InviteLinkSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.LiveTrophySignalBean
import com.callerex.gsl.gslsaascore.signal.bean.OnlineSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.ShowLoadingSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.SyncSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.TextSignalBean
import com.callerex.gsl.gslsaascore.utils.GSLObjects
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gslsaascore.utils.SkipLog
import com.callerex.gsl.gslsaascore.utils.Sprite
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gslsaascore.utils.log
import com.callerex.gsl.gslsaascore.view.GSLChatView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.trtc.TRTCStatistics
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.android.synthetic.main.gsl_live_1v1_activity.*
import org.json.JSONObject

class GSLLive1V1Activity : GSLLiveActivity(), IGslSignalCallBack, InterfaceRoomListener {

    private lateinit var params: LiveParams

    init {
        // The resume hook replays the current live state only when its flag argument is true. The
        // pause hook always stops the push, so the camera link is dropped whenever the screen
        // leaves the foreground.
        doOnResumeAndPause(
                onResume = {
                    if (it) {
                        notifyLiveStateChanged()
                    }
                },
                onPause = {
                    stopLiveFlowPush()
                }
        )
        // mIsFirtIn lives in the companion object, so every new instance resets the shared flag to
        // true before onEnterRoom reads it.
        mIsFirtIn = true
    }

    /**
     * Captures the bean class through the reified T, so each entry below only names the type it
     * wants Gson to produce.
     */
    private inline fun <reified T : Any> signalFun(parentType: Int? = null, subType: String, noinline contentHandler: (T) -> Unit): SignalHandler<T> {
        return SignalHandler(parentType, subType, T::class, contentHandler)
    }

    /**
     * Entries are matched in declaration order by onSignalReceived. A null parentType matches any
     * parent type. Because SignalHandler equality uses only parentType and subType, a second entry
     * with the same pair would be dropped by setOf and the first kept. MUTE_CHAT_STATUS passes its
     * status straight through, while CHAT_STATUS passes the negated status to the same method.
     */
    private val signalHandlers: Set<SignalHandler<*>> = setOf(
            signalFun<GetUserListSignalBean>(subType = "GET_USER_LIST") { this.onSignalReceivedUserListChanged(it) },
            signalFun<LiveTrophySignalBean>(parentType = 2, subType = "LIVE_TROPHY") { this.onSignalReceivedLiveTrophy(it) },
            signalFun<SyncSignalBean>(parentType = 600, subType = "") { this.onSignalReceivedSync(it) },
            signalFun<TextSignalBean>(parentType = 1, subType = "TEXT") { this.onSignalReceivedText(it) },
            signalFun<ShowLoadingSignalBean>(parentType = 9999, subType = "SHOW_LOADING") { this.onSignalReceivedShowLoading(it) },
            signalFun<Any>(parentType = 9999, subType = "HIDDEN_LOADING") { this.onSignalReceivedHiddenLoading(it) },
            signalFun<Any>(parentType = 9999, subType = "GET_NET_STATUS") { this.onSignalReceivedGetNetStatus(it) },
            signalFun<CourseWareEventSignalBean>(parentType = 9999, subType = "COURSEWARE_EVNET") { this.onSignalReceivedCourseWareEvent(it) },
            signalFun<Any>(parentType = 9999, subType = "ACTION_ONTAP") { this.onSignalReceivedActionOnTap(it) },
            signalFun<BanSignalBean>(subType = "BAN_VIDEO") { this.onSignalReceivedBanVideo(it) },
            signalFun<BanSignalBean>(subType = "BAN_AUDIO") { this.onSignalReceivedBanAudio(it) },
            signalFun<ChatStatusSignalBean>(parentType = 9999, subType = "MUTE_CHAT_STATUS") { this.onSignalReceivedChatStatues(it.status) },
            signalFun<InviteLinkSignalBean>(subType = "INVITE_LINK") { this.onSignalReceivedInviteLink(it) },
            signalFun<BreakLinkSignalBean>(subType = "BREAK_LINK") { this.onSignalReceivedBreakLink(it) },
            signalFun<Any>(parentType = 4, subType = "LIVE_START") { this.onSignalReceivedLiveStart(it) },
            signalFun<Any>(parentType = 4, subType = "LIVE_SUSPEND") { this.onSignalReceivedLiveSuspend(it) },
            signalFun<Any>(parentType = 4, subType = "LIVE_END") { this.onSignalReceivedLiveEnd(it) },
            signalFun<Any>(parentType = 4, subType = "CROWDOUT") { this.onSignalReceivedCrowdOut(it) },
            signalFun<OnlineSignalBean>(parentType = 4, subType = "ONLINE") { this.onSignalReceivedOnline(it) },
            signalFun<ChatStatusSignalBean>(parentType = 3, subType = "CHAT_STATUS") { this.onSignalReceivedChatStatues(!it.status) },
            SignalHandler(4, "CHANGE_LIVE_PLATFORM", EngineChangeSignalBean::class) {
                // Uses the constructor directly; this is equivalent to signalFun with the explicit
                // EngineChangeSignalBean class.
                onEngineChange(it.status)
            }
    )

    /**
     * Holds one of the LiveState constants once a transition has been accepted by setLiveState.
     */
    @LiveState
    private var liveState: Int = 0 // 0 表示尚未设置状态

    /**
     * Stores no separate field: the selected state of tv_fullscreen is the value. Setting it to
     * true hides layout_right and switches the button to its two-line "expand" label.
     */
    private var fullscreen: Boolean
        get() {
            return tv_fullscreen.isSelected
        }
        set(value) {
            tv_fullscreen.isSelected = value
            tv_fullscreen.text = if (value) "展\n开" else "收\n起"
            layout_right.visibility = if (value) View.GONE else View.VISIBLE
        }

    @LiveState
    private fun setLiveState(state: Int) {
        // Any first state is accepted while liveState is still 0. After that, ERR is always
        // allowed and other moves are limited. Example: with liveState LIVING, PAUSE and END pass,
        // but LIVING is rejected. UN_START is rejected once a state exists, because it falls to
        // else.
        val ok = liveState == 0 || when (state) {
            LiveState.ERR -> true
            LiveState.LIVING -> liveState == LiveState.UN_START || liveState == LiveState.PAUSE
            LiveState.PAUSE -> liveState == LiveState.LIVING
            LiveState.END -> liveState == LiveState.LIVING

            else -> false
        }


        // notifyLiveStateChanged runs only on an accepted change, so repeated signals for the same
        // state do nothing here.
        if (ok) {
            liveState = state
            notifyLiveStateChanged()
        }
    }

    /**
     * Restricts the Int values used for liveState; 0 is deliberately outside this set and means
     * that no state has been set yet.
     */
    @IntDef(
            LiveState.ERR,
            LiveState.UN_START,
            LiveState.LIVING,
            LiveState.PAUSE,
            LiveState.END
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LiveState {
        companion object {
            const val ERR = -1
            const val UN_START = 1
            const val LIVING = 2
            const val PAUSE = 3
            const val END = 4
        }
    }

    /**
     * While not resumed this does nothing; the resume hook in init calls it again so the state is
     * applied once the screen is visible.
     */
    private fun notifyLiveStateChanged() {
        if (resumed) {
            when (liveState) {
                LiveState.UN_START -> {
                    startLivePreview()
                }
                LiveState.LIVING -> {
                    startLiveFlowPush()
                }
                LiveState.PAUSE -> {
                    // The rest mask hides itself after 3000 ms, while the end mask stays up
                    // because no delay is given.
                    showLiveStateMask(R.mipmap.gsl_sass_core_img_livestatus_rest, "课间休息一下哦，马上回来", 3000)
                    stopLiveFlowPush()
                }
                LiveState.END -> {
                    showLiveStateMask(R.mipmap.gsl_sass_core_img_livestatus_end, "本次课程已结束", null)
                    stopLiveFlowPush()
                }
                // The error state leaves the RTC room and tears the engine down; this is reached
                // when the account is crowded out.
                LiveState.ERR -> {
                    gslLive.exitRoom()
                    gslLive.destroy()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set. Failures here are
        // ignored so the screen still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
        // Without launch parameters the screen shows a toast and finishes, and returns before
        // setContentView, so no view or engine is created.
        params = (intent.getSerializableExtra(KEY_PARAMS) as LiveParams?) ?: run {
            Toast.makeText(this, "页面启动参数为null", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Must come before initView and before gslSignalCenter is first read, because both touch
        // views from this layout.
        setContentView(R.layout.gsl_live_1v1_activity)
        initView()
        initElk()
        // Reading these lazy properties forces their creation now, so their create and destroy
        // hooks are registered during onCreate.
        gslSignalCenter // 初始化 gslSignalCenter
        gslLive // 初始化 gslLive
    }

    private fun initView() {
        tv_student_info.text = params.userName
        tv_room_info.text = "房间号 | ${params.roomId}"
        // Tapping the teacher video or its mute overlay closes the chat drawer.
        glv_teacher.setOnClickListener {
            view_chat_drawer.close()
        }
        ll_teacher_mute.setOnClickListener {
            view_chat_drawer.close()
        }
        fullscreen = false
        tv_fullscreen.setOnClickListener {

            fullscreen = !fullscreen
        }
        // An empty listener makes the web container consume taps so they do not reach views
        // underneath it.
        container_web.setOnClickListener { // 避免事件穿透
        }
        mediaToolBar.apply {
            setHandUpEnable(false)// 1v1不要上麦功能
            setVoiceModeBtnVisible(false)
            setOnClickChatListener {
                view_chat_drawer.open()
            }
            setOnItemClickListener(object : MediaToolBar.OnItemClickListener {
                override fun onSwitch(changeToAudio: Boolean) {

                }

                override fun onFullScreen(isFull: Boolean) {

                }

                override fun onBack() {
                    finish()
                }

                override fun onRefresh() {

                }

                override fun onHandUp(currentStatus: Int) {

                }

                // Sends the text as a TEXT signal and adds a local copy at once. Incoming TEXT
                // signals from this user are skipped in onSignalReceivedText, so the message is
                // not shown twice.
                override fun onSend(msg: String) {
                    GslSaasLog.d("--->1V1-onSend:$msg")
                    sendIMMessage(gslSignalCenter, msg)
                    recycler_chat.addMessage(SendChatMessage(params.userId, params.userName, msg))
                }
            })
        }
        doOnDestroy {
            KeyBoardUtil.unregisterSoftInputChangedListener(this)
        }
    }

    /**
     * Shows the local camera in glv_student without pushing it; this is used for the UN_START
     * state.
     */
    private fun startLivePreview() {
        ll_student_mute.visibility = View.GONE
        gslLive.startLocalPreview(true, glv_student as IRtcVideoView)
        tv_student_info.setAudioEnable(true)
    }

    /**
     * Applies the bitrate, fps and resolution from params before connecting, so every push starts
     * with the configured encoder settings.
     */
    private fun startLiveFlowPush() {
        gslLive.setVideoEncoderParam(VideoEncoderParam(
                params.videoResolution,
                0,
                params.videoBitrate,
                params.videoFps
        ))
        tv_student_info.setAudioEnable(true)
        ll_student_mute.visibility = View.GONE
        gslLive.connectAnchor(glv_student as IRtcVideoView)
    }

    /**
     * Reverses startLiveFlowPush: it shows the student mute overlay, clears the audio icon and
     * drops the link.
     */
    private fun stopLiveFlowPush() {
        ll_student_mute.visibility = View.VISIBLE
        tv_student_info.setAudioEnable(false)
        gslLive.disLink()
    }

    /**
     * Set before enterRoom is called, so a second signalling connect does not enter the room
     * again.
     */
    private var liveConnected = false // trtc房间是否 连接的标志

    private fun enterRoom(gslSignalCenter: GslSignalCenter) {
        Log.e(TAG, "开始进入TRTC房间")
        liveConnected = true
        gslLive.enterRoom(gslSignalCenter, params.appId, params.userId, params.token, params.liveId)
        GslBuriedPointExpress.post(
                MOD,
                ELK_ENTER_ROOM
        )
    }

    private var signalConnected = false // 信令服务器是否 连接的标志

    /**
     * Asks for the mute-chat status and user list, whose replies arrive as MUTE_CHAT_STATUS and
     * GET_USER_LIST signals. Room entry is posted to the UI thread and happens only the first
     * time.
     */
    override fun onSignalConnected(isConnected: Boolean) {
        gslSignalCenter.getMuteChatStatus(gslLive.self, "student")
        gslSignalCenter.getUserList()
        signalConnected = isConnected
        runOnUiThread {
            if (!liveConnected) {
                enterRoom(gslSignalCenter)
            }
        }
        // Registers the network-change listener; each change is forwarded to the web side as a
        // NET_STATUS_CHANGED signal.
        subscribeNetworkState()
    }

    private fun subscribeNetworkState() {
        doOnCreatedAndDestroy({
            NetToolsUtil.getInstance().registerNetChange(this) { status ->
                sendNetworkStatus(gslSignalCenter, status)
            }
        }, {
            NetToolsUtil.getInstance().unRegisterNetChange()
        })
    }

    /**
     * Example: parentType 4 with subType LIVE_END matches the LIVE_END entry, its content is
     * parsed as Any and onSignalReceivedLiveEnd runs on the UI thread. Parsing happens on the
     * calling thread, so a bad payload is caught by the outer try, and a handler failure by the
     * inner one.
     */
    override fun onSignalReceived(entity: Signal) {
        try {
            val handler = signalHandlers.firstOrNull {
                (it.parentType == null || entity.parentType == it.parentType) && entity.subType == it.subType
            }
            if (handler != null) {
                Log.d(TAG, "onSignalReceived(√) : ${entity.parentType},${entity.subType} : ${entity.content}")
                // The content is turned into a string and parsed again into the handler's declared
                // class, so the bean fields must match the JSON keys.
                val content = gson.fromJson(entity.content.toString(), handler.contentType.java)
                runOnUiThread {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (handler.contentHandler as (Any) -> Unit).invoke(content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                Log.d(TAG, "onSignalReceived(×) : ${entity.parentType},${entity.subType} : ${entity.content}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSignalReceivedLiveStart(data: Any?) {
        setLiveState(LiveState.LIVING)
    }

    /**
     * Posts the disconnect event before the state change; the change only applies when the class
     * is currently LIVING, or when no state is set yet.
     */
    private fun onSignalReceivedLiveSuspend(data: Any?) {
        // 切断1v1链路，随后通知直播按钮状态机，一步完成。
        GslBuriedPointExpress.post(
                MOD,
                ELK_DISCONNECT
        )// 有切断行为的就埋disconnect
        setLiveState(LiveState.PAUSE)
    }

    private fun onSignalReceivedLiveEnd(data: Any?) {
        // 切断1v1链路，随后通知直播按钮状态机，一步完成。
        GslBuriedPointExpress.post(
                MOD,
                ELK_DISCONNECT
        ) // 有切断行为的就埋disconnect
        setLiveState(LiveState.END)
    }

    /**
     * Only a teacher's name is shown; online signals for other roles are ignored.
     */
    private fun onSignalReceivedOnline(data: OnlineSignalBean) {
        if (data.user?.role == "teacher") {
            tv_teacher_info.text = data.user?.userName
        }
    }


    /**
     * TAG is used for logcat and MOD as the module name for every tracking event posted from this
     * screen.
     */
    companion object {
        private const val TAG: String = "GSLLive1V1Activity"
        private const val MOD: String = "GSLLive1V1Activity"
        /**
         * Builds the only launch intent this screen accepts; onCreate finishes at once if
         * KEY_PARAMS is missing.
         */
        fun intent(context: Context, params: LiveParams): Intent {
            return Intent(context, GSLLive1V1Activity::class.java).apply {
                putExtra(KEY_PARAMS, params)
            }
        }

        //是否是第一次进入
        private var mIsFirtIn = true

        private const val ELK_CONNECT = "connect" // 连接	每次上麦都埋
        private const val ELK_DISCONNECT = "disconnect" // 断开	每次下麦都埋
        private const val ELK_INVITE_LINK = "inviteLink" // 连麦邀请	收到邀请都埋
        private const val ELK_APPLY_LINK = "applyLink" // 申请连麦	每次申请都埋
        private const val ELK_AGREE_APPLY_LINK = "agreeApplyLink" // 同意申请连麦	收到学生申请后，同意都埋
        private const val ELK_REFUSE_APPLY_LINK = "refuseApplyLink" // 拒绝申请连麦	收到学生申请后，拒绝都埋
        private const val ELK_ENTER_ROOM = "enterRoom" // 进入房间	每次进入房间都埋
        private const val ELK_ENTER_ROOM_SUCCESS = "enterRoomSuccess" // 进入房间成功	如果点击进入房间后显示 进入房间成功，那么点埋
        private const val ELK_BREAK_LINK = "breakLink"
        private const val ELK_ENTER_ROOM_FAIL = "enterRoomFail" // 进入房间失败	如果点击进入房间后显示 进入房间失败，那么点埋
        private const val ELK_SWITCH_ROLE = "switchRole" // 互动切换主备	点击互动切换主备都埋

        private const val KEY_PARAMS = "PARAMS"
    }

    /**
     * Registers init on create and release on pause only when first read. Courseware events also
     * call release directly before page changes.
     */
    private val gsPloyvSdkManager: GSPloyVsdkManager by lazy {
        GSPloyVsdkManager.getInstance().also { manager ->
            doOnCreated {
                manager.init(this)
            }
            doOnPause {
                manager.release()
            }
        }
    }

    private val gson: Gson by lazy { GsonBuilder().create() }

    /**
     * Serialises nested courseware info back to JSON, because the video SDK calls below take JSON
     * strings.
     */
    private fun Any.json(): String = gson.toJson(this)

    /**
     * The engine listens through this activity. QoS and degrade parameters are set on create, and
     * destroy is called on destroy.
     */
    private val gslLive: GslLive by lazy {
        GslLiveImp.newInstance(this).also { gsl ->
            doOnCreatedAndDestroy({
                gsl.setListener(this)
                gsl.setVideoQosParam()
                gsl.setDegradeParam()
            }, {
                gsl.destroy()
            })
        }
    }

    /**
     * The activity is passed through log() as the callback. The config's local-resource flag comes
     * from params.
     */
    private val gslSignalCenter: GslSignalCenter by lazy {
        GslSignalCenter().apply {
            init(
                    activity = this@GSLLive1V1Activity,
                    appId = params.appId,
                    token = params.token,
                    userId = params.userId,
                    roomId = params.roomId,
                    classId = params.liveId,
                    paramsMap = mapOf("userName" to params.userName, "version" to "2.4.0", "isApp" to "1"),
                    callBack = this@GSLLive1V1Activity.log<IGslSignalCallBack>(),
                    config = GslWebConfig().also {
                        it.useLocalResource = params.isUseLocalResource
                    }
            )
            // 信令 WebView 背景透明
            val webView = this.webview!!
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.background = ColorDrawable(Color.TRANSPARENT)
            doOnCreatedAndDestroy({
                // Adds the signalling WebView full size into container_web; no matching removal is
                // registered for destroy.
                container_web.addView(this.webview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }, {
            })
        }
    }

    /**
     * Sends a TEXT signal with parent type 1, the same pair that onSignalReceivedText handles on
     * receiving devices. Errors are only printed.
     */
    private fun sendIMMessage(center: GslSignalCenter, msg: String) {
        try {
            val obj = JSONObject()
            obj.put("userName", params.userName)
            obj.put("userFlag", params.userId)
            obj.put("userRole", "student")
            obj.put("message", msg)
            center.sendCommonSignal(Signal(
                    1, "TEXT", "", "", obj
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSignalUserJoin(userFlag: String, groupFlag: String, role: String, bodyMessage: String) {

    }

    override fun onSignalUserLeave(userId: String, groupFlag: String, role: String, bodyMessage: String) {

    }

    /**
     * ERR makes notifyLiveStateChanged exit and destroy the engine. The dialog cannot be
     * cancelled, so the only way out is closing the page.
     */
    private fun onSignalReceivedCrowdOut(data: Any?) {
        setLiveState(LiveState.ERR)
        AlertDialog.Builder(this)
                .setMessage("您在其他设备进入了直播间")
                .setPositiveButton("知道了,关闭此页面") { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
    }

    /**
     * Every non-null assertion here throws on a missing field; that exception is caught in
     * onSignalReceived's inner try. If several teachers are listed, the last one wins.
     */
    private fun onSignalReceivedUserListChanged(data: GetUserListSignalBean) {
        data.userList!!.all!!.forEach {
            if (it.role!! == "teacher") {
                tv_teacher_info.text = it.userName!!
            }
        }
    }

    /********************************** 奖杯处理 */
    private var trophyCount: Int = 0

    /**
     * Plays only for trophies addressed to this user. The new count is trophyNum when present,
     * else the old count plus one, for example 4 becomes 5. The sprite flies from the left panel
     * to the student video and shrinks, and the counter updates at that point, before the fade.
     */
    private fun onSignalReceivedLiveTrophy(data: LiveTrophySignalBean) {
        if (data.userFlag == params.userId) {
            val trophyCount = data.trophyNum ?: this.trophyCount + 1
            val content = findViewById<View>(android.R.id.content)
            Sprite(content)
                    .texture(R.drawable.gsl_record_player_ic_trophy_show)
                    .action(Sprite.PlaySound(this, "music/receive_trophy.ogg"))
                    .action(Sprite.Show(Sprite.Attrs().location(content, ll_base_left).scale(0f).alpha(0f)))
                    .action(Sprite.Animate(175L, Sprite.Attrs().scale(1.3f).alpha(1f)))
                    .action(Sprite.Animate(150L, Sprite.Attrs().scale(1f)))
                    .action(Sprite.Animate(325L, Sprite.Attrs().location(content, glv_student as View).scale(0.2f)))
                    .action(Sprite.Run { setTrophyCount(trophyCount) })
                    .action(Sprite.Animate(325, Sprite.Attrs().alpha(0f)))
                    .action(Sprite.Hide())
        }
    }
    /********************************** 奖杯处理 */

    private fun onSignalReceivedSync(data: SyncSignalBean) {
        // Takes this user's count from the sync map, or 0 when the user is absent.
        setTrophyCount(data.cls!!.us!![params.userId] ?: 0)
    }

    /**
     * The display is capped but the stored count is not: 1200 shows as 999+ while trophyCount
     * stays 1200, and the next increment uses the real number.
     */
    private fun setTrophyCount(trophyCount: Int) {
        tv_student_trophy.text = if (trophyCount > 999) "999+" else trophyCount.toString()
        this.trophyCount = trophyCount
    }

    /**
     * Drops own messages and any message with a missing field. Teachers get a role label and other
     * senders get none.
     */
    private fun onSignalReceivedText(data: TextSignalBean) {
        if (!gslLive.isSelf(data.userFlag) && data.userFlag != null && data.userName != null && data.userRole != null && data.message != null) {
            recycler_chat.addMessage(
                    if (data.userRole == "teacher") {
                        RecvChatMessage(data.userFlag!!, data.userName!!, "老师", data.message!!)
                    } else {
                        RecvChatMessage(data.userFlag!!, data.userName!!, null, data.message!!)
                    }
            )
        }
    }

    /**
     * Shows the loading overlay with the message from the signal; HIDDEN_LOADING hides it and
     * clears the text.
     */
    private fun onSignalReceivedShowLoading(data: ShowLoadingSignalBean) {
        webLoading.visibility = View.VISIBLE
        tvLoading.text = data.message
    }

    private fun onSignalReceivedHiddenLoading(data: Any?) {
        webLoading.visibility = View.GONE
        tvLoading.text = ""
    }

    /**
     * Answers the web side's request with the current network type in the same NET_STATUS_CHANGED
     * format as change events.
     */
    private fun onSignalReceivedGetNetStatus(data: Any?) {
        sendNetworkStatus(gslSignalCenter, NetworkUtils.getNetworkType().value)
    }

    // 课件中视频播放器的同步事件
    private fun onSignalReceivedCourseWareEvent(data: CourseWareEventSignalBean) {
        // Player events are skipped while paused, since the SDK manager is released on pause.
        if (!resumed) {
            return
        }
        // Page switches release the current player; goPage, seek and play or pause forward
        // videoInfo, and polling forwards widgetsInfo, each only when present. Unknown actions are
        // ignored.
        when (data.action) {
            "SWITCH_COURSEWARE" -> {
                gsPloyvSdkManager.release()
            }
            "PLAYER_BEFORE_GO_PAGE" -> {
                // 收到页面跳转帧，先取消上一个播放器
                gsPloyvSdkManager.release()
            }
            "PLAYER_GO_PAGE" -> {
                // 直播端跳转帧，客户端跳转
                if (data.actionInfo?.videoInfo != null) {
                    gsPloyvSdkManager.goPage(data.actionInfo!!.videoInfo!!.json())
                }
            }
            "PLAYER_VIDEO_SEEK" -> {
                // seek到视频时间点
                if (data.actionInfo?.videoInfo != null) {
                    gsPloyvSdkManager.seek(data.actionInfo!!.videoInfo!!.json())
                }
            }
            "PLAYER_VIDEO_PLAY_PAUSE" -> {
                // 播放暂停视频
                if (data.actionInfo?.videoInfo != null) {
                    gsPloyvSdkManager.playOrPause(data.actionInfo!!.videoInfo!!.json())
                }
            }
            "PLAYER_INFO_POLLING" -> {
                // 信息轮询,告诉客户端播放器在什么时候，在什么位置
                if (data.actionInfo?.widgetsInfo != null) {
                    gsPloyvSdkManager.checkTimeline(data.actionInfo.widgetsInfo.json())
                }
            }
            else -> {
            }
        }
    }

    /**
     * A tap inside the courseware is passed to the toolbar so it can toggle its controls.
     */
    private fun onSignalReceivedActionOnTap(data: Any?) {
        mediaToolBar.controlBar()
    }

    /**
     * Applies only when the ban targets this user: the overlay shows while muted and local video
     * is muted to match.
     */
    private fun onSignalReceivedBanVideo(data: BanSignalBean) {
        if (gslLive.isSelf(data.user!!.userId)) {
            ll_student_mute.setVisible(data.isMute)
            gslLive.muteLocalVideo(data.isMute)
        }
    }

    /**
     * Mutes local audio and hides the audio icon while the ban lasts; lifting the ban restores
     * both.
     */
    private fun onSignalReceivedBanAudio(data: BanSignalBean) {
        if (gslLive.isSelf(data.user!!.userId)) {
            gslLive.muteLocalAudio(data.isMute)
            tv_student_info.setAudioEnable(!data.isMute)
        }
    }

    /**
     * Sets or clears only the end drawable; 0 means no drawable for the other sides and when
     * disabled.
     */
    private fun TextView.setAudioEnable(enable: Boolean) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, if (enable) R.drawable.gsl_sass_core_ic_audio else 0, 0)
    }

    /**
     * Connects the push only for an invite aimed at this user, without changing liveState.
     */
    private fun onSignalReceivedInviteLink(data: InviteLinkSignalBean) {
        if (gslLive.isSelf(data.user!!.userId!!)) {
            ll_student_mute.visibility = View.GONE
            gslLive.connectAnchor(glv_student as IRtcVideoView)
        }
    }

    /**
     * Drops the link for a break aimed at this user and shows the mute overlay, leaving liveState
     * as it was.
     */
    private fun onSignalReceivedBreakLink(data: BreakLinkSignalBean) {
        if (gslLive.isSelf(data.user!!.userId!!)) {
            ll_student_mute.visibility = View.VISIBLE
            gslLive.disLink()
        }
    }

    /**
     * true disables chat input. CHAT_STATUS inverts its flag before reaching here, while
     * MUTE_CHAT_STATUS does not.
     */
    private fun onSignalReceivedChatStatues(isMute: Boolean) {
        mediaToolBar?.setForbidden(isMute)
    }

    /*********************引擎通知*********************/
    /**
     * 人员进入房间消息
     *
     * @param userId：成员id
     */
    override fun onUserEnter(userId: String, isAnchor: Boolean) {
    }

    /**
     * 音频成功渲染
     *
     * @param userId：成员id
     */
    override fun onFirstAudioFrame(userId: String) {

    }

    override fun onGetUserList(users: List<User>?) {

    }

    override fun onBreakLine(userId: String) {

    }

    override fun onSignalError(code: Int, msg: String) {
    }

    /***
     * 是否禁言房间
     */
    override fun onClassStatus(status: Int) {

    }

    /**
     * 全员禁言消息
     *
     * @param isMute 是否全员禁言
     */
    override fun onGetMuteChatStatus(isMute: Boolean) {

    }

    /**
     * 用户被禁用了视频
     *
     * @param userId
     * @param isMute true:被禁用 false：解禁视频状态
     */
    override fun onBanVideo(userId: String?, isMute: Boolean) {

    }

    /**
     * 用户被禁用了
     *
     * @param userId
     * @param isMute：true:被禁用 false：解禁音频
     */
    override fun onBanAudio(userId: String?, isMute: Boolean) {

    }

    override fun onRefuseApply(isRefuse: Boolean) {

    }

    override fun onInviteLink() {

    }

    override fun onUserExit(userId: String, reason: Int, isAnchor: Boolean) {

    }

    override fun onExitRoom(reason: Int) {

    }

    override fun onWarning(errCode: Int, errMsg: String) {

    }

    @SkipLog
    override fun onUserVoiceVolume(userVolumes: ArrayList<GslDef.TRTCVolumeInfo>, totalVolume: Int) {

    }


    override fun onConnectionLost() {

    }

    override fun onConnectionRecovery() {

    }

    override fun onStatistics(info: TRTCStatistics) {

    }
    /*********************引擎通知*********************/

    override fun onEnterRoom(elapsed: Long) {
        // A positive elapsed value means success; otherwise it is reported as the error code.
        GslSaasLog.d("onEnterRoom time:${elapsed}")
        hiddenChangeEnginetip()
        if (elapsed > 0) {
            // Applies the state from the launch parameters; on the first entry liveState is 0, so
            // any state is accepted.
            setLiveState(params.status)
            GslBuriedPointExpress.post(
                    MOD,
                    ELK_ENTER_ROOM_SUCCESS
            )
            // After an engine switch the room is re-entered with the state unchanged, so
            // setLiveState rejects it and this call replays preview or push explicitly.
            if (!mIsFirtIn) {
                notifyLiveStateChanged()
            }
        } else {

            GslBuriedPointExpress.post(
                    MOD,
                    ELK_ENTER_ROOM_FAIL,
                    "errorCode" to elapsed
            )
        }
    }

    override fun onError(errCode: Int, errMsg: String) {

    }

    override fun onNetworkQuality(localQuality: GslDef.TRTCQuality, remoteQuality: ArrayList<GslDef.TRTCQuality>) {
        // Uses the first remote entry whose user id starts with the given prefix. Quality 1 maps
        // to GOOD, 2–3 to POOR, 4–6 to BAD, and anything else, or no matching entry, to NONE.
        remoteQuality.firstOrNull { it.userId.startsWith("11") }?.let {
            when (it.quality) {
                1 -> {
                    mediaToolBar.setNetworkQuality(MediaToolBar.NetworkQuality.GOOD)
                }
                2, 3 -> {
                    mediaToolBar.setNetworkQuality(MediaToolBar.NetworkQuality.POOR)
                }
                4, 5, 6 -> {
                    mediaToolBar.setNetworkQuality(MediaToolBar.NetworkQuality.BAD)
                }
                else -> {
                    mediaToolBar.setNetworkQuality(MediaToolBar.NetworkQuality.NONE)
                }
            }
        } ?: run {
            mediaToolBar.setNetworkQuality(MediaToolBar.NetworkQuality.NONE)
        }
    }

    /**
     * Only the anchor's video is handled. View changes are posted to the UI thread: the teacher
     * view starts or stops, and the mute overlay is toggled to match.
     */
    override fun onUserVideoAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
        if (isAnchor) {
            runOnUiThread {
                if (available) {
                    ll_teacher_mute.setVisible(false)
                    gslLive.startRemoteView(userId, glv_teacher as IRtcVideoView)
                } else {
                    ll_teacher_mute.setVisible(true)
                    gslLive.stopRemoteView(userId)
                }
            }
        }
    }

    /**
     * A null user id is treated as the local stream, so the student overlay is hidden. Otherwise
     * only the anchor's first frame hides the teacher overlay.
     */
    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        if (userId == null) {
            ll_student_mute.setVisible(false)
        } else {
            if (userId == gslLive.anchor) {
                ll_teacher_mute.setVisible(false)
            }
        }
    }

    /**
     * Updates the teacher's audio icon only when the anchor's audio changes.
     */
    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        if (gslLive.anchor == userId) {
            runOnUiThread {
                tv_teacher_info.setAudioEnable(available)
            }
        }
    }

    /**
     * Shows any user's sub-stream in glv_sub and hides the view again when the stream goes away.
     */
    override fun onUserSubStreamAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
        runOnUiThread {
            if (available) {
                glv_sub.setVisible(true)
                gslLive.startRemoteSubStreamView(userId, glv_sub as IRtcVideoView)
            } else {
                glv_sub.setVisible(false)
                gslLive.stopRemoteSubStreamView(userId)
            }
        }
    }

    /**
     * Before signalling connects, touches on the web area are treated as toolbar touches.
     */
    private fun isWebControl(ev: MotionEvent): Boolean {
        return Tools.isInView(ev, container_web) && !signalConnected
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // && binds tighter than ||, so the toolbar gets the event either when the touch is outside
        // all four views or when isWebControl holds. The event always continues to super as well.
        if (!Tools.isInView(ev, topBar) &&
                !Tools.isInView(ev, bottomBar) &&
                !Tools.isInView(ev, container_web) &&
                !Tools.isInView(ev, tv_fullscreen) ||
                isWebControl(ev)) {
            Log.e(TAG, "dispatchTouchEvent showbar")
            mediaToolBar.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun showLiveStateMask(@DrawableRes img: Int, info: String, delayMillis: Long? = null) {
        // The stub inflates only the first time; after that findViewById returns null and the call
        // is skipped.
        findViewById<ViewStub>(R.id.stub_live_state_mask)?.inflate()
        layout_live_state_mask.visibility = View.VISIBLE
        iv_live_state_img.setImageResource(img)
        tv_live_state_info.text = info

        // Only a given delay schedules the hide; with null the mask stays visible.
        if (delayMillis != null) {
            layout_live_state_mask.postDelayed({
                layout_live_state_mask.visibility = View.GONE
            }, delayMillis)
        }
    }

    /**
     * Equality and hash use only parentType and subType, so handlers for the same pair are treated
     * as duplicates whatever their type or lambda.
     */
    data class SignalHandler<T : Any>(
            val parentType: Int? = null,
            val subType: String,
            val contentType: KClass<T>,
            val contentHandler: (T) -> Unit
    ) {
        override fun hashCode(): Int {
            return GSLObjects.hash(parentType, subType)
        }

        override fun equals(other: Any?): Boolean {
            if (other is SignalHandler<*>) {
                if (other.parentType == this.parentType && other.subType == this.subType) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Each message gets a fresh random id and is aligned to the start, as received text.
     */
    private data class RecvChatMessage(
            override val senderId: String,
            override val senderName: String,
            override val senderRole: String?,
            override val content: String
    ) : GSLChatView.ChatMessage {
        override val id: String = UUID.randomUUID().toString()
        override val gravity: Int = Gravity.START
    }

    /**
     * Own messages are aligned to the end, with a fixed role label meaning the user.
     */
    private data class SendChatMessage(
            override val senderId: String,
            override val senderName: String,
            override val content: String
    ) : GSLChatView.ChatMessage {
        override val id: String = UUID.randomUUID().toString()
        override val gravity: Int = Gravity.END
        override val senderRole: String = "我"
    }

    /**
     * Sends the status with parent type 9999. It is used both for network-change callbacks and for
     * replies to GET_NET_STATUS.
     */
    private fun sendNetworkStatus(center: GslSignalCenter, status: Int) {
        try {
            val obj = JSONObject()
            obj.put("status", status)
            center.sendCommonSignal(Signal(
                    9999, "NET_STATUS_CHANGED", "", "", obj
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 直播引擎切换状态
    private fun onEngineChange(state: String?) {
        // Null or empty states and unknown values are ignored.
        if (state != null && state.isNotEmpty()) {
            GslSaasLog.d("web changeLivePlatform1v1 state:$state")
            when (state) {
                "success" -> {
                    GslBuriedPointExpress.post(
                            MOD,
                            "web_changeLivePlatform1v1_success"
                    )
                    // On success the push is stopped if live, and the room is left and entered
                    // again with the same parameters. mIsFirtIn is cleared so onEnterRoom
                    // re-applies the state.
                    runOnUiThread {
                        if (gslLive != null) {
                            if (liveState == LiveState.LIVING) {
                                stopLiveFlowPush()
                            }
                            gslLive.exitOnlyRoom()
                            gslLive.enterRoom(gslSignalCenter, params.appId, params.userId, params.token, params.liveId)
                            mIsFirtIn = false
                        }
                    }
                }
                "fail" -> {
                    GslBuriedPointExpress.post(
                            MOD,
                            "web_changeLivePlatform1v1_fail"
                    )
                    // On failure only the switching overlay is hidden; on success onEnterRoom
                    // hides it.
                    hiddenChangeEnginetip()
                }
                "doing" -> {
                    GslBuriedPointExpress.post(
                            MOD,
                            "web_changeLivePlatform1v1_doing"
                    )
                    // While switching, the overlay is shown until a fail signal or the next
                    // onEnterRoom hides it.
                    runOnUiThread {
                        if (fl_change_engine != null) {
                            fl_change_engine.visibility = View.VISIBLE
                        }
                    }
                }
                else -> { }
            }
        }
    }

    private fun hiddenChangeEnginetip() {
        runOnUiThread {
            if (fl_change_engine != null) {
                fl_change_engine.visibility = View.GONE
            }
        }
    }

    /**
     * Reports every role switch result with its code and message as a tracking event.
     */
    override fun onSwitchRole(errorCode: Int, errorMsg: String) {
        GslBuriedPointExpress.post(
                MOD,
                ELK_SWITCH_ROLE,
                "errorCode" to errorCode,
                "errorMessage" to errorMsg
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        messageListView.release()

    }

    private fun initElk() {
    }
}
