/*
 * Runs a one-to-one live class screen for a student, with the teacher's video, the student's own
 * video, a whiteboard web view, an IM panel and a toolbar. onCreate first refuses entry when
 * another student is online; otherwise the checkPermiss callback wires room events, views, IM,
 * signalling and the live manager in that order. When the live manager reports it is initialized,
 * it creates the two video views, hands them to LiveEngineEventHandler and joins. After that, room
 * state changes move the student between publishing and an unpublished audience behind a mask.
 */
package com.callerex.gsl.gsl_saas.live

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.view.GSCwWebViewGroup
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBar
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.manager.IGslManagerProvider
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.room.IGslRoomEventHandler
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.constant.GslUserState
import com.callerex.gsl.manager.room.entity.GslUser
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.SignalTransceiverEventHandler
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.service.IGslServiceManager
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.signal.GslSignalTransceiverState

class GSLLive1V1NewActivity : GSLLiveBaseActivity() {
    
    private val MOD = "GSLLive1V1NewActivity"
    
    /**
     * Public, like roomManager, so LiveEngineEventHandler can read room users and state and drive
     * remote views through the activity.
     */
    val liveEngine by lazy { IGslServiceManager.createLiveEngine() }

    private val liveManager by lazy { IGslManagerProvider.createLiveManager() }

    val roomManager by lazy { IGslManagerProvider.createRoomManager() }

    private val globalConfigurator by lazy { GslGlobalConfigurator.getInstance() }

    private val whiteBoardView by lazy {
        GSCwWebViewGroup(this)
    }
    /**
     * Both are assigned in initImView, inside the permission callback, so onDestroy tests
     * imDataBinding's initialization to know whether that setup ran.
     */
    private lateinit var imView : GSLIMView
    private lateinit var imDataBinding : GSLIMDataBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gsl_saas_live_activity_1v1)

        //已有其他学生在线时不进入直播间
        if (!checkHaveOtherUser()) {
            // The room handler is registered first so room state changes during the later setup
            // steps reach it.
            checkPermiss {
                registerRoomEventCallback()
                initView()
                initIM()
                initSignal()
                initLive()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Forwards every touch on the activity to the toolbar before normal handling; the
        // whiteboard's onClick below synthesizes the same kind of event.
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Returns true when roomUsers holds an online STUDENT other than the current user. For
     * example, self "a" plus online student "b" gives true, while an offline "b" or only teachers
     * gives false. On true it logs out of the room and shows a non-cancelable dialog whose button
     * finishes the activity.
     */
    private fun checkHaveOtherUser() : Boolean{
        //是否有其他用户在线
        val onlineUser = roomManager.roomUsers.values.firstOrNull {
            it.role == GslRole.STUDENT && it.userId != globalConfigurator.globalInfo.userId && it.state == GslUserState.USER_STATE_ONLINE
        }
        if (onlineUser != null) {
            roomManager.logout()
            val activity = this
            AlertDialog.Builder(this)
                .setMessage("当前直播间已有学生，请稍后进入")
                .setPositiveButton("我知道了，点击关闭") { _, _ ->
                    activity.finish()
                }.setCancelable(false)
                .show()
            return true
        }
        return false
    }
    
    private fun registerRoomEventCallback(){
        //注册房间事件
        roomManager.registerRoomEventHandler(object :
            IGslRoomEventHandler {
            override fun onInitialized() {}
            override fun onLogin() {}
            override fun onUserLogin(user: GslUser?) {
                if (user != null && user.role == GslRole.TEACHER) {
                    this@GSLLive1V1NewActivity.findViewById<TextView>(R.id.tv_teacher_info)
                        .text = user.userName
                }
            }
            override fun onUserLogout(user: GslUser?) {}

            override fun onRoomStateChanged(state: GslRoomState?) {
                state?.let {
                    findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setClassStatus(state)
                }
                when (state) {
                    GslRoomState.ROOM_STATE_LIVING -> {
                        //开始课程
                        val videoView: View? = findViewById<FrameLayout>(R.id.glv_student).getChildAt(0)
                        videoView?.let { startPublish(it) }
                        hideLiveStateMask()
                    }
                    GslRoomState.ROOM_STATE_SUSPEND -> {
                        //课程休息中
                        stopPublish()
                        showLiveStateMask("课间休息中")
                        //全屏状态下，结束课程退全屏 白板通道
                        whiteBoardView.nativeCallJs("FULL_SCREEN", "isFull", false)
                    }
                    GslRoomState.ROOM_STATE_END -> {
                        //课程已结束
                        stopPublish()
                        showLiveStateMask("本次课程已经结束")
                        //全屏状态下，结束课程退全屏 白板通道
                        whiteBoardView.nativeCallJs("FULL_SCREEN", "isFull", false)
                    }
                    else -> {}
                }
            }
            override fun onParentRoomStateChanged(state: GslRoomState?) {}
            override fun onSubGroupChanged(subGroupId: String?) {}
            override fun onRoomSceneChanged(`_old`: String?, `_new`: String?) {}
            override fun onError(error: GslException?) {}
            override fun onLogout() {}
        })
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_student_info).text =
            globalConfigurator.globalInfo.userName
        // Full-screen changes are posted to layout_right's message queue so its visibility changes
        // on the UI thread; it is GONE while the whiteboard is full screen.
        whiteBoardView.setWhiteBoardCallBack(object : IWhiteBoardViewCallBack {
            override fun onFullScreenStatusChange(isFullScreen: Boolean) {
                findViewById<ConstraintLayout>(R.id.layout_right).post {
                    findViewById<ConstraintLayout>(R.id.layout_right).visibility =
                        if (isFullScreen) View.GONE else View.VISIBLE
                }
            }

            // 点击白板时将事件转给toolbar
            override fun onClick() {
                // A tap on the whiteboard reaches the toolbar as a synthetic ACTION_UP at (0, 0),
                // the same path onTouchEvent uses for taps elsewhere on the activity.
                findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).post {
                    findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).onTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP, 0f, 0f, 0))
                }
            }
        })
        findViewById<FrameLayout>(R.id.container_web).addView(
            whiteBoardView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        )
        // The title and initial class status are read from roomManager here; later status changes
        // arrive through onRoomStateChanged.
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setTitle(roomManager.roomInfo.name)
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setHandsUpToolEnable(false)
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setGoldToolEnable(false)
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setClassStatus(roomManager.roomState)
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setOnItemClickListener(
            object : GSLLiveToolBar.OnItemClickListener {
                override fun onBack() {
                    finish()
                }

                override fun onSend(msg: String) {
                    sendIMMessage(msg)
                    imView.open1v1Drawer()
                }

            })
    }

    private fun initSignal() {
        // The signal handler is registered before IGslSignalManager.initialize at the end of this
        // method, so its onInitialized callback is in place.
        IGslSignalManager.registerEventHandler(object :
            IGslSignalEventHandler {
            override fun onInitialized() {
                // The transceiver's own handler is registered before the transceiver is
                // initialized; the transceiver's state is what sendIMMessage checks before
                // sending.
                IGslSignalManager.transceiver?.registerEventHandler(SignalTransceiverEventHandler())
                IGslSignalManager.transceiver?.initialize()
            }

            // On kick-off the live engine leaves at once, and the non-cancelable dialog only lets
            // the user close the page.
            override fun onKickOff() {
                liveEngine?.leave()
                AlertDialog.Builder(this@GSLLive1V1NewActivity)
                    .setMessage("账号已在其他设备或终端登录")
                    .setPositiveButton("知道了，关闭此页面") {
                            _, _ ->
                        finish()
                    }.setCancelable(false)
                    .show()
            }

            override fun onError(e: GslException) {}
        })
        IGslSignalManager.initialize(null, GsSignalConfigParam.Builder().enableClientKicked(true).build())
    }

    private fun initLive() {
        liveManager.registerLiveEventHandler(object :
            IGslLiveEventHandler {
            override fun onInitialized() {
                // Both live views are created only once the live manager is initialized. The
                // teacher view later receives the remote stream; the student view is used for
                // preview and publishing.
                val videoTeacher = liveEngine.newLiveviewInstance(this@GSLLive1V1NewActivity)
                findViewById<FrameLayout>(R.id.glv_teacher).addView(videoTeacher)

                val videoStudent = liveEngine.newLiveviewInstance(this@GSLLive1V1NewActivity)
                findViewById<FrameLayout>(R.id.glv_student).addView(videoStudent)

                liveEngine.registerEventHandler(
                    LiveEngineEventHandler(
                        this@GSLLive1V1NewActivity,
                        videoTeacher,
                        videoStudent
                    )
                )

                // Joining leads to LiveEngineEventHandler.onJoin, which chooses between publishing
                // and preview from the room state.
                liveEngine.join(liveManager.joinParam)
            }

            override fun onStreamStateChanged(
                streamState: GslStreamState?,
                reasonType: GslStreamStateChangeReasonType?
            ) {
                // Applies the stream state to the local engine, where a false flag mutes that
                // local stream. For example, enableAudio false and enableVideo true mutes audio,
                // removes the speaker icon and hides the ll_student_mute overlay.
                streamState?.let {
                    val isOpenMic = it.enableAudio
                    liveEngine.muteLocalAudioStream(isOpenMic.not())
                    findViewById<TextView>(R.id.tv_student_info).setAudioEnable(isOpenMic)
                }

                streamState?.let {
                    val isOpenCamera = it.enableVideo
                    liveEngine.muteLocalVideoStream(isOpenCamera.not())
                    findViewById<FrameLayout>(R.id.ll_student_mute).visibility =
                        if (isOpenCamera) View.GONE else View.VISIBLE
                }
            }

            override fun onError(error: GslException?) {}

            override fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String?) {
            }

            override fun onLiveStartChangeLivePlatform() {
            }

            override fun onLiveSubGroupResourceChanged() {}
        })
        liveManager.init(this)
    }

    private fun initIM() {
        initImView()
        initImManager()
    }

    private fun initImView(){
        imView = GSLIMView(this)
        imView.layoutStyle = GSLIMView.style1V1
        imView.nameColor = imView.resources.getColor(R.color.gsl_saas_grey_1)
        imView.contentColor = Color.BLACK
        imView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        findViewById<LinearLayout>(R.id.imContainer).addView(imView)

        imDataBinding = GSLIMDataBinding(this, imView)
        // Set on the GSLIMMessage type rather than an instance, before any IM message arrives.
        GSLIMMessage.currentUserId = globalConfigurator.globalInfo.userId
        imDataBinding.imViewModel?.setRoomId("房间号 | ${globalConfigurator.globalInfo.roomId}")
    }

    private fun initImManager(){
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onInitialized() {
                // isMute covers the parent-room, room and own mute.
                findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setMute(
                    IGslImManager.isMute
                )
            }

            override fun onError(e: GslException) {}
            // Every mute change updates the toolbar and shows a centered toast: true uses the
            // teacher-closed-chat string, false the reopened one.
            override fun onMute(mute: Boolean, state: IGslImMuteState) {
                findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setMute(mute)
                if (mute) {
                    ToastUtil.toastCenter(this@GSLLive1V1NewActivity,getString(R.string.gsl_saas_teacher_close_im))
                } else {
                    ToastUtil.toastCenter(this@GSLLive1V1NewActivity,getString(R.string.gsl_saas_teacher_open_im))
                }
            }
        })
        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            override fun onImTextMessage(message: GslImTextMessage) {
                // A failing conversion or add is caught inside the handler, and it is reported
                // under MOD with the exception message, or a fixed fallback text when that message
                // is null.
                try {
                    imDataBinding.imViewModel?.add(message.convertMessage())
                }catch (e:Exception){
                    e.printStackTrace()
                    GslBuriedPointExpress.post(
                        MOD,"imDataBindingException", hashMapOf("msg" to (e.message ?: "exception is null"))
                    )
                }
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {}
            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {}

        })
        IGslImManager.initialize()

    }

    /**
     * Checks run in order. A missing transceiver gives a null state, which also differs from
     * CONNECTED, so it toasts the disconnect error first. Only then is whitespace-only text such
     * as "  " rejected; accepted text is sent untrimmed.
     */
    private fun sendIMMessage(msg: String) {
        if (IGslSignalManager.transceiver?.state != GslSignalTransceiverState.CONNECTED) {
            ToastUtil.toastCenter(this,getString(R.string.gsl_saas_signal_disconnect_error))
            return
        }
        if (msg.trim().isEmpty()) {
            ToastUtil.toastCenter(this,getString(R.string.gsl_saas_im_text_null))
            return
        }
        GslImTextMessage(msg).apply {
            IGslImManager.sendImMessage(this)
        }
    }

    /**
     * Used by LiveEngineEventHandler.onJoin for room states other than living or suspended. It
     * starts a local preview and shows the student's camera and mic as on, without reading
     * streamState.
     */
    fun startPreView(videoView: View) {
        liveEngine.startPreview(true, videoView)

        findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.GONE
        findViewById<TextView>(R.id.tv_student_info).setAudioEnable(true)
    }

    /**
     * Called when the room is living, from onRoomStateChanged or onJoin. It switches to
     * broadcaster with a default encoder configuration and publishes, then mutes local video and
     * audio per streamState. With enableVideo false it publishes with video muted and leaves the
     * overlay's visibility unchanged.
     */
    fun startPublish(videoView: View) {
        if (liveManager.streamState.enableVideo) {
            findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_student_info).setAudioEnable(
            liveManager.streamState.enableAudio
        )
        liveEngine.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        liveEngine.setVideoEncoderConfiguration(GslVideoEncoderConfiguration())
        liveEngine.publish(videoView)

        liveEngine.muteLocalVideoStream(!liveManager.streamState.enableVideo)
        liveEngine.muteLocalAudioStream(!liveManager.streamState.enableAudio)
    }

    /**
     * Reverse of startPublish: shows the camera-off overlay, clears the speaker icon, unpublishes
     * and drops back to audience.
     */
    private fun stopPublish() {
        findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_student_info).setAudioEnable(false)

        liveEngine.unPublish()
        liveEngine.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Room teardown always runs. Everything else was created inside the permission callback,
        // so it is released only when that callback ran.
        roomManager.logout()
        roomManager.destroy()
        if(isHavePermission() && ::imDataBinding.isInitialized){
            imDataBinding.destroy()
            liveEngine.leave()
            liveManager.destroy()
            IGslSignalManager.recycle()
            IGslImManager.recycle()
            findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).releaseCountDown()
            whiteBoardView.release()
        }
    }

    /**
     * A member extension, callable only with the activity in scope, which is why
     * LiveEngineEventHandler calls it inside with(activity). It sets or clears the right-hand
     * compound drawable; 0 means no drawable.
     */
    fun TextView.setAudioEnable(enable: Boolean) {
        setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (enable) R.drawable.gsl_saas_1v1_ic_sound else 0,
            0
        )
    }

    /**
     * 显示课程状态遮罩
     */
    fun showLiveStateMask(tips: String) {
        findViewById<LinearLayout>(R.id.layout_live_state_mask).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_live_state_info).text = tips
    }

    fun hideLiveStateMask() {
        findViewById<LinearLayout>(R.id.layout_live_state_mask).visibility = View.GONE
    }

    /**
     * Decides teacher identity from the id text alone: true for any id starting with "11", such as
     * "1101", and false for "12" or "". LiveEngineEventHandler uses it in its per-user callbacks.
     */
    fun checkIsTeacher(userId: String): Boolean {
        return userId.startsWith("11") //todo 判断身份时硬编码
    }
}
