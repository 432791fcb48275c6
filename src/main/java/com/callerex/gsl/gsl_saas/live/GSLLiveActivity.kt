/*
 * Runs the student side of a live class screen. onCreate registers room, signal, live-engine and
 * IM callbacks on singleton managers, checks camera and microphone access, and gives five plugins
 * their container views. Each room-state change updates currentLiveStatus and swaps the
 * placeholder for the video area; an ending or suspended class takes the student off the mic.
 * Teacher messages call link or unLink, which switch the engine role, start the local preview in a
 * student tile from StuVideoManager, and update the toolbar hand status. isAnchor sorts remote
 * users into teacher and students, and onStop and onDestroy release everything.
 */
package com.callerex.gsl.gsl_saas.live

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslEventHandler
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.config.GslGlobalInfo
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.live.control.StuVideoManager
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.view.GSCwWebViewGroup
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBar
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.diagnose.DiagnosePlugin
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.plugin.vote.VotePlugin
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.IGsLiveMessageHandler
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.IGslRoomEventHandler
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.constant.GslRoomStreamType
import com.callerex.gsl.manager.room.entity.GslRoomInfo
import com.callerex.gsl.manager.room.entity.GslUser
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.utils.PermissionTest

class GSLLiveActivity : GSLLiveBaseActivity() {
    /**
     * Number of student tiles inflated into ll_video_stu. It is also the divisor when the row
     * width is split into equal tile widths.
     */
    private val MAX_USER = 6
    /**
     * Read from the GslLiveManager singleton on first use, so the engine held at that moment is
     * kept for the rest of the activity.
     */
    val liveEngine: IGslLiveEngine by lazy { GslLiveManager.getInstance().liveEngine }
    /**
     * Only added to the view tree when the room is not in media stream mode. Every other use of it
     * is guarded by the same isMediaStreamType check.
     */
    private val whiteBoardView by lazy { GSCwWebViewGroup(this) }
    /**
     * Read lazily; isMediaStreamType relies on its defaultStreamType.
     */
    private val roomInfo: GslRoomInfo by lazy { GslRoomManager.getInstance().roomInfo }
    /**
     * Both stay null until initImView runs; onDestroy destroys the binding through a null-aware
     * call.
     */
    private var imView: GSLIMView? = null
    private var imDataBinding: GSLIMDataBinding? = null



    private val MOD = "GSLLiveActivity"
    /**
     * Set by onStart and cleared by onStop; link returns early while it is false.
     */
    private var isForeground=true
    /**
     * Start of the current full-screen period; switchFullScreen subtracts it from the current time
     * when full screen is closed.
     */
    var fullScreenOpenTime = 0.toLong()
    /**
     * Stamped when the student goes on the mic after an invite or an agreed application;
     * onStopMessage reports the time elapsed since then.
     */
    private var startLinkTime = 0.toLong()



    /**
     * Supplies the own userId, roomId and teaUserId. isAnchor writes teaUserId as a side effect.
     */
    private val mGlobalInfo: GslGlobalInfo = GslGlobalConfigurator.getInstance().globalInfo

    /**
     * Starts unknown, is seeded in initView from the room manager, and is then replaced by every
     * non-null room-state callback. link only proceeds while it is LIVING, and onStop only unLinks
     * while it is LIVING. switchFullScreen only touches the video area while it is LIVING.
     */
    private var currentLiveStatus = GslRoomState.ROOM_STATE_UNKONW //记录当前的直播状态，

    /**
     * The order matters. initView runs first so that the toolbar is configured and StuVideoManager
     * holds the student row before any callback registered afterwards can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gsl_saas_activity_live)


        // Without network room info the screen closes itself.
        if(!GslRoomManager.getInstance().isRoomInfoNetReady){
            finish()
        }

        initView()//视图
        registerRoomCallback()//房间回调

        initSignal()
        initLive()


        initIM()

        // Runs after all manager setup, so a permission dialog appears over an already initialised
        // class screen.
        checkDevice()


        //************插件**************
        PluginManager.getInstance().registerPlugin(SignInPlugin())
        // Each plugin is registered once here; the loop below then gives all of them the same set
        // of containers.
        PluginManager.getInstance().registerPlugin(VotePlugin())
        PluginManager.getInstance().registerPlugin(GoldPlugin())
        PluginManager.getInstance().registerPlugin(DiagnosePlugin())
        PluginManager.getInstance().registerPlugin(WebviewPlugin())
        // Every registered plugin gets the activity, PluginParams(1) and five container views, and
        // picks the ones it needs.
        for (lplugin in PluginManager.getInstance().plugins) {
            lplugin.pluginParentViewIdentifier(
                this, PluginParams(1),
                findViewById(R.id.plugincontainer),
                findViewById(R.id.plugincontainer_vote_select),
                findViewById(R.id.ll_gold_coin),
                findViewById(R.id.plugincontainer_sign_in),
                findViewById(R.id.plugincontainer_diagnose_plugin)
            )

        }
    }

    /**
     * 设备检测
     */
    var deviceState = 1
    /**
     * Gets a code from PermissionTest and stores it in deviceState. A code of 1 is reported as
     * success; any other code is reported as failure along with its value. A code of -1 opens a
     * dialog that leads to the app settings, and -2 opens a dialog that only closes the screen.
     * Any other failing code shows no dialog.
     */
    private fun checkDevice() {
        deviceState = PermissionTest.isDevicePermission(this)

        if (deviceState == 1) {
            GslBuriedPointExpress.post(MOD, "onFinished", arrayOf(
                Pair("result", true)
            ))
        } else {
            GslBuriedPointExpress.post(MOD, "onFinished", arrayOf(
                Pair("result", false),
                Pair("message", "deviceState："+deviceState)
            ))
        }

        // The toolbar gets the same code, so its behaviour can follow the device check.
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).deviceState = deviceState

        GslRoomManager.getInstance().addDeviceInfo(this,null)




        // Both dialogs are cancelable; only their positive buttons finish the activity.
        when (deviceState) {
            -1 -> {
                AlertDialog.Builder(this@GSLLiveActivity)
                    .setTitle("没有权限")
                    .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                    .setPositiveButton("去开启") { dialog, which ->
                        val localIntent = Intent()
                        // Opens the system app-details page for this package. The activity
                        // finishes right away, so after granting access the student enters the
                        // class again from the start.
                        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        localIntent.data =
                            Uri.fromParts("package", packageName, null)
                        startActivity(localIntent)
                        finish()
                    }.show()


            }
            -2 -> {
                AlertDialog.Builder(this@GSLLiveActivity)
                    .setTitle("设备不可用")
                    .setMessage("您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否未获取权限或被占用！")
                    .setPositiveButton("确定") { dialog, which ->
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * 信令初始化
     */
    private fun initSignal(){
        // The transceiver is only fetched and initialised after the signal manager reports
        // onInitialized. Before that, getTransceiver may be null, which the null-aware calls
        // absorb.
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler {
            override fun onError(e: GslException) {
            }

            override fun onInitialized() {//信令初始化成功
                // The transceiver handler is attached before initialize so that its callbacks are
                // not missed; both of its callbacks are empty.
                IGslSignalManager.getTransceiver()?.registerEventHandler(object : IGslEventHandler {
                    override fun onInitialized() {
                    }

                    override fun onError(e: GslException) {
                    }
                })//注册信令监听

                //信令初始化成功后，初始化信令传输模块
                IGslSignalManager.getTransceiver()?.initialize()
            }

            override fun onSendMessageFailure(e: GslException) {
            }


            // Handles a kick-off caused by a login from another device. It closes all plugins,
            // stops the teacher's main and sub stream views and every student view, then shows a
            // non-cancelable dialog whose only button finishes the screen.
            override fun onKickOff() {
                //账号登录冲突回调，用于显示账号在其他地方登录
                PluginManager.getInstance().sendCloseAllPluginMsg()

                liveEngine?.stopRemoteView(mGlobalInfo.teaUserId)
                liveEngine?.stopRemoteSubStreamView(mGlobalInfo.teaUserId)

                StuVideoManager.getInstance().stopAllStuRemoteView()

                AlertDialog.Builder(this@GSLLiveActivity).setMessage("账号已在其他设备或终端登录")
                    .setPositiveButton("知道了，关闭此页面") { dialog, which -> finish() }
                    .setCancelable(false)
                    .show()
            }
        })

        // Called after registerEventHandler so the handler above is in place before initialisation
        // can report back.
        IGslSignalManager.initialize(null, GsSignalConfigParam.Builder().enableClientKicked(true).build())
    }

    /**
     * 注册房间回调
     */
    private fun registerRoomCallback() {
        // Of all the room callbacks, only onRoomStateChanged acts.
        GslRoomManager.getInstance().registerRoomEventHandler(object : IGslRoomEventHandler {
            override fun onError(error: GslException?) {}
            override fun onInitialized() {

            }
            override fun onLogin() {

            }
            override fun onLogout() {

            }

            override fun onSubGroupChanged(subGroupId: String?) {

            }

            override fun onUserLogin(user: GslUser?) {

            }
            override fun onUserLogout(user: GslUser?) {

            }

            override fun onParentRoomStateChanged(state: GslRoomState?) {
            }

            // A null state leaves the toolbar and currentLiveStatus unchanged, but still reaches
            // setPlaceHolder (which ignores it) and the tracking post. In that case stateValue is
            // "null", because Kotlin's toString on a null receiver gives that text.
            override fun onRoomStateChanged(state: GslRoomState?) {
                state?.let {
                    findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setClassStatus(state)
                }
                GslSaasLog.d(" onRoomStateChanged:${state}")
                state?.let { currentLiveStatus=it }

                // END or SUSPEND takes the student off the mic before the placeholder is shown.
                // For example, a class break unpublishes the local stream and switches the role to
                // audience.
                if(state == GslRoomState.ROOM_STATE_END || state==GslRoomState.ROOM_STATE_SUSPEND){
                    GslSaasLog.d(" 课间休息或课程结束，主动下麦")
                    unLink()
                }

                setPlaceHolder(state)
                val params = HashMap<String, String>()
                params["stateValue"] = state.toString()
                GslBuriedPointExpress.post(MOD, "changeRoomState", params)
            }
            override fun onRoomSceneChanged(old: String?, new: String?) {

            }

        })


    }

    /**
     * UNKNOWN and WAITING show the placeholder without touching its tip text, and LIVING shows the
     * video area. SUSPEND and END set their own tip text and, in whiteboard mode, tell the web
     * page to leave full screen. Null and any other state change nothing.
     */
    private fun setPlaceHolder(state: GslRoomState?) {
        GslSaasLog.d(",,，，当前上课状态setPlaceHolder# state:$state")
        when(state){
            GslRoomState.ROOM_STATE_UNKONW -> {
                findViewById<FrameLayout>(R.id.fl_place_holder).visibility=View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_video_area).visibility=View.GONE
            }
            GslRoomState.ROOM_STATE_WAITING -> {
                findViewById<FrameLayout>(R.id.fl_place_holder).visibility=View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_video_area).visibility=View.GONE
            }
            GslRoomState.ROOM_STATE_LIVING -> {
                findViewById<FrameLayout>(R.id.fl_place_holder).visibility=View.GONE
                findViewById<FrameLayout>(R.id.fl_video_area).visibility=View.VISIBLE
            }
            GslRoomState.ROOM_STATE_SUSPEND -> {
                findViewById<FrameLayout>(R.id.fl_place_holder).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_place_holder_tip).text="课间休息中"
                findViewById<FrameLayout>(R.id.fl_video_area).visibility=View.GONE
                findViewById<FrameLayout>(R.id.fl_video_area).visibility=View.GONE
                if(!isMediaStreamType()){
                    // Sent only in whiteboard mode, because only then does whiteBoardView live in
                    // the layout.
                    whiteBoardView.nativeCallJs("FULL_SCREEN", "isFull", false);
                }

            }
            GslRoomState.ROOM_STATE_END -> {
                findViewById<FrameLayout>(R.id.fl_place_holder).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_place_holder_tip).text="本次课程已经结束"
                findViewById<FrameLayout>(R.id.fl_video_area).visibility=View.GONE
                if(!isMediaStreamType()){
                    whiteBoardView.nativeCallJs("FULL_SCREEN", "isFull", false);
                }
            }
            else -> {}
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {

        //初始化右侧的布局和视频的区域大小，保持4：3的比例
        findViewById<FrameLayout>(R.id.teacherRightLayout).post {
            // The runnable runs after layout, so measuredWidth is real. The height is three
            // quarters of the width with integer division: a width of 400 gives 300, and a width
            // of 401 also gives 300.
            val width = findViewById<FrameLayout>(R.id.teacherRightLayout).measuredWidth
            val height = width * 3 / 4
            val params = findViewById<FrameLayout>(R.id.teacherRightLayout).layoutParams as LinearLayout.LayoutParams
            params.height = height
            params.width = width
            findViewById<FrameLayout>(R.id.teacherRightLayout).layoutParams = params
        }

        // In whiteboard mode the page's own full-screen control drives switchFullScreen, and the
        // native toggle is hidden. The callback is moved onto the UI thread because
        // switchFullScreen changes view visibility.
        if (!isMediaStreamType()) {// 网页全屏按钮隐藏，用网页自身的
            findViewById<TextView>(R.id.tvFullScreen).visibility = View.GONE
            whiteBoardView.setWhiteBoardCallBack(object : IWhiteBoardViewCallBack {
                override fun onFullScreenStatusChange(isFullScreen: Boolean) {
                    runOnUiThread {
                        this@GSLLiveActivity.switchFullScreen(isFullScreen)
                    }
                }

                // A tap on the web page fires a synthetic ACTION_UP at (0,0) into the toolbar, so
                // the toolbar is shown or hidden just as it is for a tap elsewhere on the screen.
                override fun onClick() {
                    findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).post {
                        // 触发 toolbar 的显示与隐藏
                        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).onTouchEvent(
                            MotionEvent.obtain(
                                0,
                                0,
                                MotionEvent.ACTION_UP,
                                0.0f,
                                0.0f,
                                0
                            )
                        )
                    }


                }
            })


            // The whiteboard fills the left container. In media mode that container instead gets a
            // live view in onInitialized.
            findViewById<FrameLayout>(R.id.sitLeftLiveContainer)
                .addView(whiteBoardView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))



        } else {//自定义的全屏按钮
            // In media mode the selected flag of tvFullScreen holds the full-screen state. Each
            // click flips the flag, applies it, and then sets the label to two characters stacked
            // with a newline.
            findViewById<TextView>(R.id.tvFullScreen).isSelected = false
            findViewById<FrameLayout>(R.id.switchFullScreen).setOnClickListener {
                findViewById<TextView>(R.id.tvFullScreen).isSelected =
                    !findViewById<TextView>(R.id.tvFullScreen).isSelected
                // 全屏/退出全屏
                switchFullScreen(findViewById<TextView>(R.id.tvFullScreen).isSelected)


                if (findViewById<TextView>(R.id.tvFullScreen).isSelected) {
                    findViewById<TextView>(R.id.tvFullScreen).text = "展\n开"
                } else {
                    findViewById<TextView>(R.id.tvFullScreen).text = "收\n起"
                }
            }

        }

        //设置直播间名称
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setTitle(GslRoomManager.getInstance().roomInfo.name)
        //设置toolbar回调
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setOnItemClickListener(object : GSLLiveToolBar.OnItemClickListener {
            override fun onBack() {
                finish()
            }

            override fun onSend(msg: String) {
                sendIMMessage(msg)
            }
        })

        GslSaasLog.d("init  roomState:${GslRoomManager.getInstance().roomState}")
        // Seeds both the toolbar and currentLiveStatus from the current room state, before any
        // room callback has arrived.
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setClassStatus(GslRoomManager.getInstance().roomState)

        currentLiveStatus = GslRoomManager.getInstance().roomState

        //设置学生占位区域的宽高
        findViewById<LinearLayout>(R.id.ll_video_stu).post(object : Runnable {
            override fun run() {
                val space = GslCommonUtils.dp2px(this@GSLLiveActivity, 4L)
                val width: Int = findViewById<LinearLayout>(R.id.ll_video_stu).measuredWidth
                GslSaasLog.d("ll_video_stu ## width:"+width)
                val sw = (width - space * (MAX_USER - 1)) / MAX_USER

                val sh = sw * 3 / 4

                val zoom: Float = sh * 1.0f / 55

                for (index in 0 until MAX_USER) {
                    val view =
                        LayoutInflater.from(this@GSLLiveActivity).inflate(
                            R.layout.gsl_saas_layout_stu_liveview,
                            null) as LinearLayout

                    // The card carries the tile size plus 8dp margins at top and bottom; these
                    // margins account for the extra 16dp in the height passed to addView below.
                    val cardView = view.findViewById<CardView>(R.id.card_stu_live_view)

                    // 设置 卡片的宽高
                    val layoutParams = cardView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.width = sw
                    layoutParams.height = sh
                    layoutParams.topMargin = GslCommonUtils.dp2px(this@GSLLiveActivity, 8L)
                    layoutParams.bottomMargin = GslCommonUtils.dp2px(this@GSLLiveActivity, 8L)

                    cardView.layoutParams = layoutParams


                    val sizeIcon = (20 * zoom).toInt()
                    val iv_stu_operate = view.findViewById<ImageView>(R.id.iv_stu_operate)
                    var lp = iv_stu_operate.layoutParams as RelativeLayout.LayoutParams
                    lp.width = sizeIcon
                    lp.height = sizeIcon
                    lp.rightMargin = (5 * zoom).toInt()
                    val margin = lp.rightMargin
                    lp.topMargin = (4 * zoom).toInt()


                    val iv_stu_sound = view.findViewById<ImageView>(R.id.iv_stu_sound)
                    lp = iv_stu_sound.layoutParams as RelativeLayout.LayoutParams
                    lp.width = sizeIcon
                    lp.height = sizeIcon
                    lp.rightMargin = margin
                    lp.topMargin = (30 * zoom).toInt()

                    // Each tile starts hidden.
                    view.visibility = View.GONE

                    // Each slot is sw + space wide, so the gap between tiles sits inside each
                    // slot, and sh + 16dp high to fit the card margins.
                    findViewById<LinearLayout>(R.id.ll_video_stu).addView(view, sw + space, sh + GslCommonUtils.dp2px(this@GSLLiveActivity, 16L))
                }
                // Applied only after the tiles exist, using either the state read above or a newer
                // one set by a callback.
                setPlaceHolder(currentLiveStatus)
            }
        })
        // Runs right away, before the posted runnable has added any tiles to the row.
        StuVideoManager.getInstance().init(findViewById<LinearLayout>(R.id.ll_video_stu),this)
    }

    /**
     * Media mode puts the teacher's sub stream in the left container; any other mode puts the
     * whiteboard there.
     */
    internal fun isMediaStreamType() : Boolean {
        return roomInfo.defaultStreamType === GslRoomStreamType.ROOM_STREAM_TYPE_MEDIA
    }


    /**
     * The engine event handler and the join call only happen inside onInitialized, so they run
     * against an initialised engine. Both handlers are registered before init and before any
     * message can arrive.
     */
    private fun initLive() {
        GslLiveManager.getInstance().registerLiveEventHandler(object : IGslLiveEventHandler {
            override fun onInitialized() {
                // Only created in media mode, and stays null otherwise. onUserSubStreamAvailable
                // captures it but returns before using it outside media mode.
                var leftLiveView: View? = null
                if (isMediaStreamType()) {
                    leftLiveView = liveEngine.newLiveviewInstance(this@GSLLiveActivity)
                    findViewById<FrameLayout>(R.id.sitLeftLiveContainer).removeAllViews()
                    findViewById<FrameLayout>(R.id.sitLeftLiveContainer).addView(leftLiveView)
                }
                // 老师的画面显示用
                val rightLiveView = liveEngine.newLiveviewInstance(this@GSLLiveActivity)
                findViewById<FrameLayout>(R.id.sitRightLiveContainer).removeAllViews()
                findViewById<FrameLayout>(R.id.sitRightLiveContainer).addView(rightLiveView)

                liveEngine.registerEventHandler(object : IGslLiveEngineEventHandler {

                    // For the teacher, availability toggles the teacherMute overlay and binds or
                    // stops the view in the right container. For a student, availability takes a
                    // tile from StuVideoManager and binds its first child. The tile's video status
                    // is updated whether the video becomes available or not.
                    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                        GslSaasLog.e("onUserVideoAvailable userId=" + userId + ";isSelf=;available=" + available)
                        runOnUiThread {
                            if (userId != null && isAnchor(userId)) {
                                if (available) {
                                    findViewById<LinearLayout>(R.id.teacherMute).visibility = View.GONE
                                    liveEngine?.setRemoteViewFillMode(userId,GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                                    liveEngine?.setupRemoteView(userId, rightLiveView)
                                } else {
                                    findViewById<LinearLayout>(R.id.teacherMute).visibility = View.VISIBLE
                                    liveEngine?.stopRemoteView(userId)
                                }
                            }
                            if (userId != null && !isAnchor(userId)) {
                                if (available) {
                                    val layout = StuVideoManager.getInstance().onMemberEnter(userId)
                                    layout?.let {
                                        liveEngine?.setupRemoteView(userId, it.getChildAt(0))
                                    }
                                }
                                StuVideoManager.getInstance().notifyVideoStatusChanged(userId, available)
                            }
                        }
                    }

                    // The teacher is bound as soon as they join. A student gets a tile marked
                    // video-off until onUserVideoAvailable reports otherwise.
                    override fun onUserJoined(userId: String?) {
                        runOnUiThread {
                            GslSaasLog.e("newVersion live 用户 进入 userId=$userId：isTeacher:"+userId?.let { isAnchor(it) })
                            if (userId != null) {
                                if (isAnchor(userId)) {
                                    liveEngine?.setRemoteViewFillMode(userId,GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                                    liveEngine?.setupRemoteView(userId, rightLiveView)
                                } else {
                                    val layout = StuVideoManager.getInstance().onMemberEnter(userId)
                                    layout?.let {
                                        liveEngine?.setupRemoteView(userId, it.getChildAt(0))
                                    }
                                    StuVideoManager.getInstance().notifyVideoStatusChanged(userId, false)
                                }
                            }
                        }
                    }

                    // Rendering is stopped first. The teacher then gets the mute overlay, while a
                    // student's tile is handed back to StuVideoManager.
                    override fun onUserOffline(userId: String?) {
                        runOnUiThread {
                            GslSaasLog.e("用户 离开 userId=$userId ,,isTeacher?"+userId?.let { isAnchor(it) })
                            if (userId != null) {
                                liveEngine.stopRemoteView(userId)
                                if (isAnchor(userId)) {
                                    findViewById<LinearLayout>(R.id.teacherMute).visibility = View.VISIBLE
                                } else {
                                    StuVideoManager.getInstance().onMemberLeave(userId)
                                }
                            }
                        }
                    }



                    override fun onStatistics(statistics: GslStatistics) {
                    }

                    override fun onError(errorCode: Int, msg: String?) {

                    }

                    override fun onWaring(errorCode: Int, msg: String?) {
                    }


                    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {

                    }




                    // Only the teacher's sub stream in media mode is shown. Because "${userId}"
                    // turns a null id into "null", which does not start with "11", null ids are
                    // ignored. FIT keeps the whole frame visible, whereas the main stream uses
                    // FILL.
                    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
                        if (!(isMediaStreamType() && isAnchor("${userId}"))) return
                        if (available) {
                            liveEngine?.setRemoteSubStreamViewFillMode(userId,GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT)
                            liveEngine?.setupRemoteSubStreamView(userId, leftLiveView)
                        } else {
                            liveEngine?.stopRemoteSubStreamView(userId)
                        }
                    }

                    // Forwards audio availability for every non-null id, including the teacher's.
                    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                        runOnUiThread {
                            GslSaasLog.e("（new）音 频流变化 userId=$userId;是否可用=$available")
                            userId?.let { StuVideoManager.getInstance().notifyAudioStatusChanged(it, available) }

                        }
                    }

                    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {

                    }

                    override fun onClientRoleChanged(code: Int, msg: String?) {
                    }

                    override fun onJoin(isSuccess: Boolean, errCode: Long) {
                    }

                    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {
                    }

                    override fun onLeave() {
                    }

                    // Only the first remote entry that passes isAnchor counts, and local quality
                    // is ignored. A quality of 1 is GOOD, 2–3 is POOR, 4–6 is BAD and anything
                    // else is NONE. With no teacher entry, or a null list, the toolbar shows NONE.
                    override fun onNetworkQuality(localQuality: GslLiveNetQuality?, remoteQuality: MutableList<GslLiveNetQuality>?) {
                            val item = remoteQuality?.firstOrNull { isAnchor("${it.userId}") }
                            item?.let {
                                when (item.quality) {
                                    1 -> {
                                        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.GOOD)
                                    }
                                    2, 3 -> {
                                        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.POOR)
                                    }
                                    4, 5, 6 -> {
                                        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.BAD)
                                    }
                                    else -> {
                                        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.NONE)
                                    }
                                }
                            }
                        if(item==null){
                            findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setNetworkQuality(GSLLiveToolBar.NetworkQuality.NONE)
                        }

                    }
                })

                // Join the channel.
                liveEngine?.join(GslLiveManager.getInstance().joinParam)
            }

            override fun onError(error: GslException?) {
            }

            // Applies the teacher's switches to this student's own streams, skipping changes
            // caused by the parent room. For example, enableAudio=false and enableVideo=true give
            // muteLocalAudioStream(true) and muteLocalVideoStream(false), and the own tile shows
            // audio off and video on.
            override fun onStreamStateChanged(streamState: GslStreamState?, reasonType: GslStreamStateChangeReasonType?) {

                if(reasonType == GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_PARENT_ROOM) return
                GslSaasLog.d(" 老师通知学生-->onStreamStateChanged："+streamState?.enableAudio)
                streamState?.let {
                    val enableAudio = streamState.enableAudio
                    GslSaasLog.d(" 老师通知学生-->enableVideo："+streamState.enableAudio)
                    liveEngine?.muteLocalAudioStream(!enableAudio)
                }

                streamState?.let {
                    val enableVideo = streamState.enableVideo
                    GslSaasLog.d(" 老师通知学生-->enableVideo："+streamState.enableVideo)
                    liveEngine?.muteLocalVideoStream(!enableVideo)
                }
                // Called even when streamState is null; only the two tile notifications below
                // depend on it being non-null.
                StuVideoManager.getInstance().updateSwitchStatus(streamState, mGlobalInfo.userId)
                streamState?.let {
                    StuVideoManager.getInstance().notifyVideoStatusChanged(mGlobalInfo.userId, it.enableVideo)
                    StuVideoManager.getInstance().notifyAudioStatusChanged(mGlobalInfo.userId, it.enableAudio)
                }

            }

            override fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String?) {

            }
            override fun onLiveSubGroupResourceChanged() {

            }
            override fun onLiveStartChangeLivePlatform() {

            }


        })

        // Runs after registerLiveEventHandler so that onInitialized is received.
        GslLiveManager.getInstance().init(this)

        GslLiveManager.getInstance().registerMessageHandler(object : IGsLiveMessageHandler {
            // Invites that arrive while the app is in the background are tracked but otherwise
            // dropped. link applies its own foreground and LIVING checks.
            override fun onInviteMessage() {
                GslBuriedPointExpress.post(MOD, "onInviteMessage")
                GslSaasLog.e("new  收到老师连麦邀请，开始连麦 appIsForegroud："+Tools.appIsForegroud(this@GSLLiveActivity))
                if (!Tools.appIsForegroud(this@GSLLiveActivity)) {
                    return
                }
                link()
                startLinkTime = System.currentTimeMillis()
            }

            override fun onAgreeMessage() {
                GslSaasLog.e("new 老师同意上麦回调：appIsForegroud："+Tools.appIsForegroud(this@GSLLiveActivity))
                if (!Tools.appIsForegroud(this@GSLLiveActivity)) {
                    return
                }
                link()
                // Measures the time from the toolbar's apply message to the teacher's agreement.
                val duration = System.currentTimeMillis() - findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).sendApplyMessageTime
                GslBuriedPointExpress.post(MOD, "onApplyAgreeMessage", arrayOf(
                    Pair("duration", duration)
                ))
                startLinkTime = System.currentTimeMillis()

            }

            // Runs unLink without any foreground check. It reports the time since startLinkTime,
            // which is the last time a link attempt followed an invite or agreement.
            override fun onStopMessage() {
                GslSaasLog.e("new 老师 把我下麦（T下去）回调")
                unLink()
                val duration = System.currentTimeMillis() - startLinkTime
                GslBuriedPointExpress.post(MOD, "onStopMessage", arrayOf(
                    Pair("duration", duration)
                ))
            }
        })
    }

    /**
     * Sets the toolbar hand status to 0, unpublishes and returns to the audience role. The own
     * tile is released only when userId is known. unLink is called on END or SUSPEND, on a stop
     * message, and from onStop during a live class.
     */
    private fun unLink() {
        onLineStatus(false)
        liveEngine?.unPublish()
        liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)

        GslSaasLog.d("unLink #uid:"+mGlobalInfo.userId)

        if(mGlobalInfo.userId==null) return
        StuVideoManager.getInstance().onMemberLeave(mGlobalInfo.userId)

    }

    /**
     * Requires the screen to be in the foreground and the class to be LIVING. It then takes a tile
     * for the own id, previews into the tile's first child as broadcaster, and turns on and
     * unmutes audio and video. If onMemberEnter returns no layout, the engine calls still run with
     * a null view, but the tile and hand-status updates are skipped.
     */
    private fun link() {
        if(!isForeground) return
        // 只有正常上课时才能上麦
        GslSaasLog.d("link  ---->currentLiveStatus:"+currentLiveStatus)
        if(currentLiveStatus!= GslRoomState.ROOM_STATE_LIVING) return

        val layout = StuVideoManager.getInstance().onMemberEnter(mGlobalInfo.userId)
        var student_textureview = layout?.getChildAt(0)
        liveEngine?.setVideoEncoderConfiguration(GslVideoEncoderConfiguration())
        liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        liveEngine?.startPreview(true, student_textureview)
        liveEngine?.enableLocalAudio(true)
        liveEngine?.muteLocalAudioStream(false)
        liveEngine?.muteLocalVideoStream(false)

        student_textureview?.let {
            StuVideoManager.getInstance().notifyVideoStatusChanged(mGlobalInfo.userId, true)
            StuVideoManager.getInstance().notifyAudioStatusChanged(mGlobalInfo.userId, true)
            onLineStatus(true)
        }
    }


    /**
     * initImManager runs before initImView. A text message handled while imDataBinding is still
     * null is dropped by the null-aware call.
     */
    private fun initIM() {

        initImManager()
        initImView()
    }

    private fun initImManager() {
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onError(e: GslException) {
                GslSaasLog.e("GSLLiveActivity IM收到错误回调:${e}\n")
            }

            override fun onInitialized() {
                // Syncs the toolbar with the IM mute state as soon as IM is ready.
                findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setMute(IGslImManager.isMute)
            }

            override fun onUserMute(userId: String, mute: Boolean) {
            }

            // Room-wide mute set by the teacher: it updates the toolbar, shows a centred toast and
            // posts a tracking event. onUserMute is left empty.
            override fun onMute(mute: Boolean,state: IGslImMuteState) {
                findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setMute(mute)
                if (mute) {
                    ToastUtil.toastCenter(this@GSLLiveActivity, getString(R.string.gsl_saas_teacher_close_im))
                } else {
                    ToastUtil.toastCenter(this@GSLLiveActivity, getString(R.string.gsl_saas_teacher_open_im))
                }

                var params = HashMap<String, String>()
                params["muteValue"] = mute.toString()
                GslBuriedPointExpress.post(MOD, "muteRoom", params)
            }
        })
        IGslImManager.registerMessageHandler(object : IGslImMessageHandler{
            // Each text message is converted and appended to the view model. Any conversion or add
            // failure is caught and posted to tracking with its message, or a fixed text when the
            // message is null.
            override fun onImTextMessage(message: GslImTextMessage) {
                try {
                    message.let {
                        imDataBinding?.imViewModel?.add(it.convertMessage())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    var paramsIm = HashMap<String, String>()

                    paramsIm["msg"] = e.message ?: "exception is null"
                    GslBuriedPointExpress.post(MOD, "imDataBindingException", paramsIm)
                }
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {
            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
            }

        })

        IGslImManager.initialize()
    }

    private fun initImView() {
        // The view fills imContainer and is bound to a new GSLIMDataBinding.
        // GSLIMMessage.currentUserId is set here, before the room id label is formatted into the
        // view model.
        imView = GSLIMView(this)
        imView?.apply {
            layoutStyle = GSLIMView.styleNormal
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            this@GSLLiveActivity.findViewById<LinearLayout>(R.id.imContainer).addView(this)
            imDataBinding = GSLIMDataBinding(this@GSLLiveActivity, this)
            GSLIMMessage.currentUserId = mGlobalInfo.userId
            val roomIdFormat = getString(R.string.gsl_saas_room_id_info)
            val roomId = String.format(roomIdFormat, mGlobalInfo.roomId.toString())
            imDataBinding?.imViewModel?.apply {
                setRoomId(roomId)
            }
        }
    }

    /**
     * A missing transceiver counts as disconnected, because null never equals CONNECTED. Input
     * made only of whitespace is rejected, but accepted text is sent untrimmed.
     */
    private fun sendIMMessage(msg: String) {

        if (IGslSignalManager.getTransceiver()?.state != GslSignalTransceiverState.CONNECTED) {
            ToastUtil.toastCenter(this, getString(R.string.gsl_saas_signal_disconnect_error))
            return
        }

        if (msg.trim().isNullOrEmpty()) {
            ToastUtil.toastCenter(this, getString(R.string.gsl_saas_im_text_null))
            return
        }
        //发送消息
        val message = GslImTextMessage(msg)
        IGslImManager.sendImMessage(message)
    }

    /**
     * Touches that reach the activity outside the top bar, the bottom bar and the full-screen
     * switch are forwarded to the toolbar to toggle it. Every event is also passed to super.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // 点击屏幕区域检测
        if (!Tools.isInView(ev, findViewById<RelativeLayout>(R.id.topBar))
            && !Tools.isInView(ev, findViewById<LinearLayout>(R.id.bottomBar))
            && !Tools.isInView(ev, findViewById<FrameLayout>(R.id.switchFullScreen))
        ) {
            findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).onTouchEvent(ev)
        }


        return super.onTouchEvent(ev)
    }


    /**
     * Full screen hides the right column, the divider, and the network and coin placeholders. The
     * video area changes only while LIVING, so outside a live class it stays as setPlaceHolder
     * left it. Opening records the start time, and closing posts the elapsed duration.
     */
    private fun switchFullScreen(isFullScreen: Boolean) {
        findViewById<LinearLayout>(R.id.rightLayout).visibility = if (isFullScreen) View.GONE else View.VISIBLE
        findViewById<View>(R.id.view_divider).visibility = if (isFullScreen) View.GONE else View.VISIBLE
        if(currentLiveStatus== GslRoomState.ROOM_STATE_LIVING){
            findViewById<FrameLayout>(R.id.fl_video_area)?.visibility=if (isFullScreen) View.GONE else View.VISIBLE
        }

        findViewById<FrameLayout>(R.id.fl_network_placeholder)?.visibility=if (isFullScreen) View.GONE else View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_coin_placeholder)?.visibility=if (isFullScreen) View.GONE else View.VISIBLE

        if(isFullScreen){
            GslBuriedPointExpress.post(MOD, "onFullScreenOpen")
            this.fullScreenOpenTime = System.currentTimeMillis()
        }else{
            val duration = System.currentTimeMillis() - fullScreenOpenTime
            GslBuriedPointExpress.post(MOD, "onFullScreenClose", arrayOf(
                Pair("duration", duration)
            ))
        }

    }




    /**
     * Any id starting with "11" is treated as the teacher. Each such id checked is also stored as
     * teaUserId, so the most recent match is what onKickOff stops.
     */
    internal fun isAnchor(userId: String): Boolean {
        if(userId.startsWith("11")){
            mGlobalInfo.teaUserId = userId
        }
        return userId.startsWith("11")
    }

    /**
     * Pending StuVideoManager callbacks are cleared first, and any exception there is printed. The
     * IM binding, room, live engine, signal, IM, global config, toolbar listeners, plugins and
     * StuVideoManager are then released in turn.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            StuVideoManager.getInstance().getHandler()?.removeCallbacksAndMessages(null)
        }catch (e: Exception){
            e.printStackTrace()
        }



        imDataBinding?.destroy()

        GslRoomManager.getInstance().logout()
        GslRoomManager.getInstance().destroy()
        GslLiveManager.getInstance().liveEngine?.leave()
        GslLiveManager.getInstance().destroy()
        IGslSignalManager.recycle()
        IGslImManager.recycle()
        GslGlobalConfigurator.getInstance().release()
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar)?.unregisterSoftInputChangedListener(this@GSLLiveActivity)
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar)?.releaseCountDown()

        PluginManager.getInstance().destroy()
        StuVideoManager.destroyStuVideoManager()

    }



    /**
     * Hand status 2 marks the student as on the mic and 0 as off; no other value is used here.
     */
    fun onLineStatus(isLined: Boolean) {
        findViewById<GSLLiveToolBar>(R.id.gslLiveToolBar).setHandStatus(if (isLined) 2 else 0)
    }



    data class GetDeviceTestMsg(

            var checkAll: Int,
            var userIds: String
    )

    data class DeviceTestMsg(

            var result: Int,
            var message: String
    )

    /**
     * Re-enables link after the screen returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        isForeground=true
    }


    /**
     * Going to the background during a live class takes the student off the mic. With isForeground
     * cleared, link refuses any later invite until onStart.
     */
    override fun onStop() {
        super.onStop()
        isForeground=false
        GslSaasLog.d("----->onStop ,,currentLiveStatus"+currentLiveStatus)
        if(currentLiveStatus== GslRoomState.ROOM_STATE_LIVING){//APP 退到后台，并且正在上课
            unLink()
        }
    }

}
