/*
 * Runs a live classroom screen. It puts a web whiteboard group, a floating IM panel, a toolbar and
 * a student link-mic area into a data-bound layout, then registers handlers with the room, signal,
 * live-engine and IM managers. onCreate sets the order: plugins, views, room callbacks, signaling,
 * live engine, IM, the device permission check, the stuck-report config, and then the soft
 * keyboard listener. Server events mostly end up in three places: mHomeDataObs (the observable UI
 * state), mPresent (scene and layout handling), or nativeCallJs calls into the web page. The
 * stream-state maps are exposed through the ICloudEnjoyActView getters, and onDestroy tears every
 * manager down.
 */
package com.callerex.gsl.gsl_saas.live

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBinding
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.bean.SwitchRoomStatusBean
import com.callerex.gsl.gsl_saas.live.bean.UserControlSignal
import com.callerex.gsl.gsl_saas.live.bean.UserDeviceStateChange
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.ILiveToolBarNewListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.live.view.GslFloatIMView
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.countdown.CountDownPlugin
import com.callerex.gsl.gsl_saas.plugin.diagnose.DiagnosePlugin
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.plugin.vote.VotePlugin
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.SoftKeyBoardListener
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.animateWidth
import com.callerex.gsl.gsl_saas.utils.convert
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGsLiveMessageHandler
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.room.GslRoomEventHandler
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.beans.GslGoldBodyData
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.room.beans.GslTrophyData
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.manager.signal.SignalTransceiverEventHandler
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveAudioMode
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslNetworkQosMode
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.utils.PermissionTest
import com.callerex.gsl.utils.StuckReportUtil
import com.callerex.gsl.whiteboard.picture.ImagePickerHelper

import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Serves as the view for GSLCloudEnjoyActPresent and as the click listener of the bound live
 * layout, so both the presenter and the layout call back into this same instance.
 */
class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), ICloudEnjoyActView, IActByCloudEnjoyListener {
    companion object {
        /**
         * Module tag passed as the first argument to most GslBuriedPointExpress.post calls here;
         * the permission results in checkDevice use "system" instead.
         */
        const val MOD = "ui"
    }

    /**
     * Pending batch-flush runnable for IM text. A non-null value means a flush is already posted
     * on mainHandler, so later messages are only appended to msgList. The runnable sets this back
     * to null after it flushes.
     */
    private var delayRefreshIm: Runnable? = null

    /**
     * Observable UI state bound to the liveSit include and handed to the toolbar, the mini window
     * and the getHomeDataObs getter. Layout mode, full screen, mute, private-send, tab and input
     * text are all read from and written to it.
     */
    internal val mHomeDataObs = GslHomeDataObs()

    /**
     * Set only when an im_view exists in the layout. When it is null, the batch flush records a
     * buried point instead of adding the messages.
     */
    private var imDataBinding: GSLIMDataBinding? = null
    /**
     * Last non-zero width of inputLayout. controlInputView stores it so it can animate the layout
     * back to this width after collapsing it to 0.
     */
    var inputLayoutWidth: Int = 0
    /**
     * Set when the web page enters full screen. On exit, the reported duration is the current time
     * minus this value.
     */
    private var fullScreenStartTime: Long = 0

    private val OVERLAY_PERMISSION_REQUEST_CODE = 101
    /**
     * True from onPause until the next onResume, so onResume sends the foreground signal only
     * after a real pause and not on first start.
     */
    private var isBackRun = false
    internal var audioCount: Int = 0
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private lateinit var mSoftKeyBoardListener: SoftKeyBoardListener
    /**
     * True while the native input window is open. Keyboard show and hide events during that time
     * are not forwarded to the web page.
     */
    private var isShowingInputWindow = false
    /**
     * Last assistant scene accepted by onRoomZhujiaoSceneChanged. It stays null until the first
     * one arrives, and then it is used to drop repeats.
     */
    private var curAssSceneBean: GslAssSceneBean? = null
    /**
     * Student link area view. addLinkAreaToFront and addLinkAreaToBack move it between
     * frontLinkAreaGroup and backLinkAreaGroup.
     */
    private var llVideoStu: LinearLayout? = null

    /**
     * Additional live content type from the room config. Value 1 selects the dt_load animation and
     * adds progress correction on refresh; value 2 selects ai_load.
     */
    private var mLiveType = 0

    override fun getCurAssSceneBean(): GslAssSceneBean? {
        return curAssSceneBean
    }

    /**
     * Set first in onCreate. Everything that follows assumes the layout is already inflated.
     */
    private lateinit var mHomeBind: GslSaasActivityLive1v6NewBinding
    /**
     * Non-null from the first platform-switch notice until joinAction runs. While it is set,
     * teacher scene changes are ignored. The dialog button and the timeout only dismiss it, so the
     * field stays non-null.
     */
    internal var mChangeLivePlatformDialog: AlertDialog? = null
    /**
     * Stream state caches keyed by string. closeAllStream stops remote views for entries whose
     * getAvaiable() is true and then clears the video maps; onDestroy clears all three maps.
     */
    internal val mVideoStateMap = HashMap<String, GslLiveStateCache>()
    internal val mAudioStateMap = HashMap<String, GslLiveStateCache>()
    internal val mSubVideoStateMap = HashMap<String, GslLiveStateCache>()

    /**
     * Created on first access. When the room is web-interactive, initPlugin touches it first to
     * bind plugin web containers, before initView adds it to the layout. It gets a no-op load
     * callback and a picture-taking action that holds this activity.
     */
    internal val whiteBoardView by lazy {
        GSCloudEnjoyWebGroup(this).also {
            it.setOnWebLoadFinishedCallBack(NoOpCallback)
            it.setTakePictureCallback(WhiteBoardPickerAction(this))
        }
    }

    private val floatImView by lazy { GslFloatIMView(this) }
    /**
     * Built during field initialization, before onCreate runs, and given this activity twice: once
     * as the view and once as the listener.
     */
    internal val mPresent = GSLCloudEnjoyActPresent(this, this)

    //批量处理消息
    private val msgList = CopyOnWriteArrayList<GSLIMMessage>()

    /**
     * Stays null until the stuck-report config request answers.
     */
    internal var stuckUtil: StuckReportUtil? = null
    /**
     * Only records a buried point after the default save; no state of this screen is written to
     * the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        GslBuriedPointExpress.post(MOD, "onSaveInstanceState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        GslBuriedPointExpress.post(MOD, "onRestoreInstanceState")
    }

    /**
     * Only records the event; no layout is recomputed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        GslBuriedPointExpress.post(MOD, "onConfigurationChanged")
    }

    /**
     * The layout must be set first, because initPlugin and initView look views up by id. The
     * keyboard listener is registered after initView, once whiteBoardView exists for it to call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHomeBind = DataBindingUtil.setContentView(this, R.layout.gsl_saas_activity_live_1v6_new)
        // Binds the shared UI state as the model and this activity as the listener, so clicks in
        // the layout reach the on-click overrides further down.
        mHomeBind.liveSit.setModel(mHomeDataObs)
        mHomeBind.liveSit.setListener(this)
        initPlugin()
        initView()
        registerRoomCallback()
        initSignal()
        initLive()
        initIM()
        checkDevice()
        initStuckConfig()
        mSoftKeyBoardListener = SoftKeyBoardListener(this)
        mSoftKeyBoardListener.registerListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {//软键盘显示
                GslSaasLog.d("显示了键盘,高度:$height")
                if (!isShowingInputWindow) {//只有在原生键盘没显示的情况下才告知web
                    // Forwards the system keyboard height to the web page under the keyboardChange
                    // event.
                    whiteBoardView.nativeCallJs("toWeb.event.keyboardChange", "height", height)
                }
            }

            override fun keyBoardHide(height: Int) {//软键盘隐藏
                GslSaasLog.d("隐藏了键盘,高度:$height")
                if (!isShowingInputWindow) {//只有在原生键盘没显示的情况下才告知web
                    // A hide is always reported to the page as height 0, whatever height the
                    // listener passes.
                    whiteBoardView.nativeCallJs("toWeb.event.keyboardChange", "height", 0)
                }
            }
        })
        GslBuriedPointExpress.post(MOD, "entryRoomAction")
        // Created last with a no-op callback, so imagePickerHelper is null until onCreate reaches
        // this line.
        imagePickerHelper = ImagePickerHelper(
            this, NoOpCallback
        )
    }

    /**
     * Asynchronous. Until the config arrives, stuckUtil is null and any reader must null-check it.
     * The listener receives the activity and the same config object.
     */
    private fun initStuckConfig() {
        //拉取卡顿上报配置
        GslLiveManager.getInstance().requestForStuckReportConfig { config ->
            stuckUtil = StuckReportUtil().also {
                it.config = config.reportConfig
                it.onStreamStuckListener = GSLLiveActivityByCloudEnjoyStuckListener(this, config)
            }
        }
    }

    /**
     * Registers six plugins with the shared PluginManager and then binds every registered plugin,
     * including any registered earlier, to this screen.
     */
    private fun initPlugin() {
        PluginManager.getInstance().apply {
            registerPlugin(SignInPlugin())
            registerPlugin(CountDownPlugin())
            registerPlugin(VotePlugin())
            registerPlugin(GoldPlugin())
            registerPlugin(DiagnosePlugin())
            registerPlugin(WebviewPlugin())
            plugins.forEach {
                // Checked once per plugin. When it is true, each plugin gets the whiteboard as its
                // web container, which forces the lazy whiteBoardView to be created here.
                if (GslRoomManager.getInstance().getRoomInfo().isWebInteract) {
                    it.bindWebContainer(whiteBoardView)
                }
                // Every plugin receives the same five container views, looked up by id, so all
                // five ids must exist in this layout for the lookups to find them.
                it.pluginParentViewIdentifier(this@GSLLiveActivityByCloudEnjoy, PluginParams(1),
                        findViewById(R.id.plugincontainer),
                        findViewById(R.id.plugincontainer_vote_select),
                        findViewById(R.id.ll_gold_coin),
                        findViewById(R.id.plugincontainer_sign_in),
                        findViewById(R.id.plugincontainer_diagnose_plugin)
                )
            }
        }
        GslBuriedPointExpress.post(MOD, "registerPlugin", "plugins" to PluginManager.getInstance().getAllPluginName())
    }

    private fun checkDevice() {
        // Device info is added before the permission check and regardless of its result.
        GslRoomManager.getInstance().addDeviceInfo(this, null)
        // Result -2 shows the device-unavailable dialog, -1 shows the permission dialog that links
        // to settings, and any other value only records authority 3. Both dialogs keep the default
        // cancelable setting, so backing out of them leaves the page open.
        when (PermissionTest.isDevicePermission(this)) {
            -2 -> {
                AlertDialog.Builder(this)
                    .setTitle("设备不可用")
                    .setMessage("您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否未获取权限或被占用！")
                    .setPositiveButton("确定") { _, _ ->
                        finishPage()
                    }
                    .show()
                GslBuriedPointExpress.post("system", "cameraAuthority", "authority" to 1)
            }
            -1 -> {
                AlertDialog.Builder(this).setTitle("没有权限")
                    .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                    .setPositiveButton("去开启") { _, _ ->
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        // A package URI with this app's own name opens this app's details page.
                        // The page finishes right after the settings screen starts.
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                        finishPage()
                    }.show()
                GslBuriedPointExpress.post("system", "cameraAuthority", "authority" to 0)
            }
            else -> {
                GslBuriedPointExpress.post("system", "cameraAuthority", "authority" to 3)
            }
        }
    }

    /*********信令**/
    private fun initSignal() {
        // The signal event handler is registered before initialize is called below, so it is in
        // place when onInitialized is delivered.
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler {
            override fun onInitialized() {
                // The transceiver handler is registered before the transceiver is initialized, so
                // it is attached before the transceiver starts.
                IGslSignalManager.getTransceiver()?.registerEventHandler(SignalTransceiverEventHandler())
                IGslSignalManager.getTransceiver()?.initialize()
            }

            override fun onSendMessageFailure(exception: GslException) {
            }

            override fun onError(exception: GslException) {
            }

            // Streams are stopped first. The dialog cannot be cancelled, and its only button
            // finishes the page, so a kicked client cannot stay in the room.
            override fun onKickOff() {
                closeAllStream()
                AlertDialog.Builder(this@GSLLiveActivityByCloudEnjoy)
                    .setMessage("账号已在其他设备或终端登录")
                    .setPositiveButton("知道了，关闭此页面") { _, _ ->
                        finishPage()
                    }
                    .setCancelable(false)
                    .show()
            }
        })
        // Client kick-off is enabled in the config, and onKickOff above handles that event.
        IGslSignalManager.initialize(
            null,
            GsSignalConfigParam.Builder().enableClientKicked(true).build()
        )
    }

    //关闭所有连麦流
    private fun closeAllStream() {
        //停止拉远端流,释放窗口
        mVideoStateMap.forEach {
            if (it.value.getAvaiable()) {
                GslLiveManager.getInstance().getLiveEngine()?.stopRemoteView(it.value.liveId)
            }
        }
        mSubVideoStateMap.forEach {
            if (it.value.getAvaiable()) {
                GslLiveManager.getInstance().getLiveEngine()?.stopRemoteSubStreamView(it.value.liveId)
            }
        }

        //切换为观众角色，不推流
        GslLiveManager.getInstance().getLiveEngine()?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)

        //释放本端流,释放窗口
        GslLiveManager.getInstance().getLiveEngine()?.stopPreview()

        //关闭麦克风输入
        GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(false)

        //禁用视频推送功能
        GslLiveManager.getInstance().getLiveEngine()?.muteLocalVideoStream(true)

        //禁用音频推送
        GslLiveManager.getInstance().getLiveEngine()?.muteLocalAudioStream(true)

        mVideoStateMap.clear()
        mSubVideoStateMap.clear()
    }

    /*********房间相关**/
    private fun registerRoomCallback() {
        GslRoomManager.getInstance().registerRoomEventHandler(object : GslRoomEventHandler() {

            override fun onRoomSceneChanged(_old: String?, _new: String?) {
                // While a platform-switch dialog exists, teacher scene changes are dropped. A null
                // new scene is dropped as well.
                if (mChangeLivePlatformDialog != null) return
                //刷新布局
                if (_new != null) {
                    mPresent.dealSceneEvent(GslRole.TEACHER, _new)
                }
            }

            // Compares the full cw size of the stored bean with the number of entries in the new
            // bean whose id matches the current user. For example, stored cw of 1 and a new cw of
            // 3 with 1 entry for this user gives 1 == 1, so the event is dropped. The first bean
            // is always accepted.
            override fun onRoomZhujiaoSceneChanged(bean: GslAssSceneBean) {
                if (curAssSceneBean != null) {
                    val newList = bean.cw.orEmpty().filter { it.id == GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId }

                    if (curAssSceneBean!!.cw?.size == newList.size) return
                }
                curAssSceneBean = bean
                // The whole bean is serialized again with json and passed on as an assistant
                // scene.
                mPresent.dealSceneEvent(GslRole.ASSISTANT, json(bean))
            }

            // The toolbar is updated only for a non-null state, but mHomeDataObs receives the
            // state even when it is null. The buried point at the end then reports "null".
            override fun onRoomStateChanged(state: GslRoomState?) {
                state?.let {
                    findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).setClassStatus(it)
                }
                mHomeDataObs.setRoomState(state)
                when (state) {
                    GslRoomState.ROOM_STATE_END,
                    GslRoomState.ROOM_STATE_SUSPEND -> {
                        // Both end and suspend ask the web page to leave full screen, but only
                        // when the content is not a media flow and the screen is currently full.
                        // Only end also releases the whiteboard.
                        if (!mHomeDataObs.isMediaFlow() && mHomeDataObs.isFullScreen()) {
                            //非媒体流且处于全屏时，通知web退出全屏
                            whiteBoardView.nativeCallJs(
                                    "FULL_SCREEN",
                                    "isFull",
                                    false
                            )
                        }

                        //下课时释放白板
                        if (state == GslRoomState.ROOM_STATE_END) {
                            whiteBoardView.release()
                        }
                    }
                    GslRoomState.ROOM_STATE_LIVING -> {
                        // The start time is filled once, when it is still 0, as local time plus
                        // the remote offset. For example, local 1,000,000 with offset 250 stores
                        // 1,000,250.
                        if (GslRoomManager.getInstance().getRoomInfo().startTime == 0L) {
                            GslRoomManager.getInstance().getRoomInfo().startTime = System.currentTimeMillis() + GslRoomManager.getInstance().getRemoteTimeOffset()
                        }
                        // Living retries the whiteboard and cancels the loading animation that
                        // initView started for types 1 and 2.
                        whiteBoardView.retry()

                        findViewById<LottieAnimationView>(R.id.lottieView).apply {
                            if (this.isAnimating) cancelAnimation()
                        }
                    }
                    else -> {
                    }
                }
                GslBuriedPointExpress.post(MOD, "changeRoomState", "stateValue" to state.toString())
            }

            override fun onTeacherSwitchRoom() {
                // The dialog cannot be cancelled, and confirming it finishes the page.
                AlertDialog.Builder(this@GSLLiveActivityByCloudEnjoy)
                    .setTitle("提示")
                    .setMessage("老师切换了直播间，请退出直播间再重新进入")
                    .setPositiveButton("确定") { _, _ ->
                        finishPage()
                    }
                    .setCancelable(false).show()
            }

            override fun onTeacherSwitchClassMiddle() {
                // The login parameters are read before finish, so the SwitchRoomStatusBean posted
                // to EventBus carries the current room's login for a subscriber elsewhere to use.
                val loginParam = GslRoomManager.getInstance().getCurrentLoginParam()
                finish()
                EventBus.getDefault().post(SwitchRoomStatusBean(loginParam))
            }
        })
    }

    /********视图相关**/
    private fun initView() {
        GslToastHelper.instance.maxShow = 1
        this.llVideoStu = mHomeBind.liveSit.llVideoStu
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).setHomeData(mHomeDataObs, this)
        mLiveType = GslRoomManager.getInstance().getRoomConfigInfo().additionalLiveContentType
        this.whiteBoardView.classType = mLiveType
        // The class type and the loading animation are set only when the room is not already
        // living. Type 1 plays dt_load, type 2 plays ai_load, and other types play nothing.
        if (GslRoomManager.getInstance().getRoomState() != GslRoomState.ROOM_STATE_LIVING) {
            mHomeDataObs.setClassType(mLiveType)
            if (mLiveType == 1 || mLiveType == 2) {
                findViewById<LottieAnimationView>(R.id.lottieView).apply {
                    setAnimation(if (mLiveType == 1) R.raw.dt_load else R.raw.ai_load)
                    playAnimation()
                }
            }
        }
        whiteBoardView.setWhiteBoardCallBack(object : IWhiteBoardViewCallBack {
            override fun onFullScreenStatusChange(isFullScreen: Boolean) {
                // runOnUiThread posts the block when called off the main thread and runs it at
                // once otherwise, so these view changes always run on the UI thread.
                runOnUiThread {
                    //更新全屏状态
                    mHomeDataObs.setFullScreen(isFullScreen)

                    // The flag is kept both in mHomeDataObs and on the whiteboard view, and both
                    // are written together here.
                    whiteBoardView.isFullScreen = isFullScreen

                    //全屏时隐藏底部输入框和悬浮IM
                    if (isFullScreen) {//进入全屏
                        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).showBottomImInputGroup(false)
                        floatImView.hide()
                        addLinkAreaToBack()
                        fullScreenStartTime = System.currentTimeMillis()
                        GslBuriedPointExpress.post(MOD, "fullScreenOpenAction")
                    } else {
                        // Leaving full screen reapplies the stored layout mode instead of a fixed
                        // layout, which restores the IM area, floating IM and link area for that
                        // mode.
                        controlLayoutMode(mHomeDataObs.getLayoutMode())
                        addLinkAreaToFront()
                        val duration = System.currentTimeMillis() - fullScreenStartTime
                        GslBuriedPointExpress.post(MOD, "fullScreenCloseAction", "duration" to duration)
                    }
                }
            }

            // A tap on the web view is turned into a synthetic ACTION_UP at (0,0) and posted to
            // the toolbar, so the toolbar's own touch handling sees the tap.
            override fun onClick() {
                val liveToolBar = findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar)
                liveToolBar.post {
                    findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar)
                        .onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
                }
            }
        })
        whiteBoardView.setLiveToolBarListener(object : ILiveToolBarNewListener {
            override fun onClickAlignProgress() {
                findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).startRefeshCountDown()
            }
        })
        // The whiteboard fills sitLeftLiveContainer in both directions.
        findViewById<FrameLayout>(R.id.sitLeftLiveContainer).addView(
                whiteBoardView,
                FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        )
        // The floating IM is sized to 27% of screen width and 38% of screen height and pinned
        // bottom-end. For example, a 2400x1080 screen gives 648 by 410 pixels, since 410.4 is
        // truncated.
        findViewById<FrameLayout>(R.id.leftContainerFl).addView(
                floatImView,
                FrameLayout.LayoutParams(
                        (ScreenUtils.getScreenWidth() * 0.27).toInt(),
                        (ScreenUtils.getScreenHeight() * 0.38).toInt()
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                }
        )

        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).setOnItemClickListener(object : com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew.OnItemClickListener {
            override fun onZoom() {
                // canDrawOverlays needs API 23. With the permission, the task moves to the back
                // and the mini window starts with the current layout mode. Without it, a dialog
                // offers the overlay settings page; below API 23, only a message is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this@GSLLiveActivityByCloudEnjoy)) {
                        moveTaskToBack(true)
                        GslMiniLiveManager.instance.initMini(this@GSLLiveActivityByCloudEnjoy, mHomeDataObs.getLayoutMode())
                    } else {
                        AlertDialog.Builder(this@GSLLiveActivityByCloudEnjoy)
                            .setTitle("提示")
                            .setMessage("为了提供更好的服务，我们需要获取悬浮窗权限。这将允许我们在屏幕上方显示浮动窗口。")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去开启") { _, _ ->
                                startActivity(
                                    Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:$packageName")
                                    )
                                )
                            }.create().show()
                    }
                } else {
                    showSysMsg("当前系统版本过低,需升级至6.0及以上")
                }
            }

            override fun onBack() {
                GslBuriedPointExpress.post(MOD, "closeRoomAction", "from" to "button")
                // The toolbar back button records "button" as the source, while the system back
                // key records "systemBack" in onBackPressed.
                finishPage()
            }

            override fun onSend(msg: String) {
                sendIMMessage(msg)
            }

            override fun openVideo(open: Boolean) {
                sendMultimediaSignal(open, true)
            }

            override fun openAudio(open: Boolean) {
                sendMultimediaSignal(open, false)
            }

            override fun refesh() {
                // Type 1 also corrects the player progress and records a reload. The web view is
                // reloaded for every type.
                if (mLiveType == 1) {
                    whiteBoardView.playerView?.correntProgress()
                    GslBuriedPointExpress.post(MOD, "reloadRoomAction")
                }
                whiteBoardView.reload()
                GslBuriedPointExpress.post(MOD, "refresh_click")
            }
        })

        // Sets the class status from the current room state, so the toolbar is right before any
        // state event arrives.
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).setClassStatus(GslRoomManager.getInstance().getRoomState())
        // The link manager is initialized only when the student area view was found in the
        // binding.
        llVideoStu?.let {
            //连麦管理类初始化
            StuLinkManagerNew.getInstance().init(it, this)
        }
    }

    /**
     * The signal code depends on isVideo, and the body is UserControlSignal(1) when closing and
     * (0) when opening. For example, opening audio sends code 1012112 with UserControlSignal(0).
     * With no known teacher id the signal goes to the whole room; otherwise it goes only to the
     * teacher.
     */
    private fun sendMultimediaSignal(open: Boolean, isVideo: Boolean) {
        //向老师示意可以开启音视频
        val signal = GslSignalMessage<Any>(if (isVideo) 1012111 else 1012112)
        val cal = if (!open) UserControlSignal(1) else UserControlSignal(0)
        signal.body = cal
        if (mPresent.teaUserId.isEmpty()) {
            signal.scope = GslSignalMessageScope.ROOM
        } else {
            signal.scope = GslSignalMessageScope.USER
            signal.receiveUserList = arrayListOf(mPresent.teaUserId)
        }
        IGslSignalManager.sendMessage(signal)
    }

    internal fun joinAction() {
        // Both the success and the failure path call setStreamConfig; failure passes null, which
        // selects the fallback branch there.
        mPresent.getStreamConfig({ setStreamConfig(it) }) {
            setStreamConfig(null)
        }
        mPresent.getTrophyCount {
            // A null result changes nothing. An empty trophy list skips the toolbar count, but the
            // gold coin count is still set. The toolbar shows 0 when this user has no entry.
            if (it != null) {
                if (it.trophyInfos.isNotEmpty()) {
                    val trophyBody =
                            it.trophyInfos.firstOrNull { t -> t.userId == GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId }
                    findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).setTrophyNum(trophyBody?.trophyCount ?: 0)
                }
                val goldPlugin = PluginManager.getInstance().getPlugin("pluginGold")
                if (goldPlugin is GoldPlugin) {
                    goldPlugin.setInitialGoldCoinCount(it.goldCoinNum)
                }
            }
        }
        // A pending platform-switch dialog means this join ends the switch, so the dialog is
        // closed and the field reset, which lets scene changes through again. Otherwise the stored
        // scene is replayed if it is newer.
        if (mChangeLivePlatformDialog != null) {
            mChangeLivePlatformDialog?.dismiss()
            mChangeLivePlatformDialog = null
            GslLiveManager.getInstance().setChangePlatformEnd()
        } else {
            val scene = GslRoomManager.getInstance().getScene()
            if (scene != null) {
                // Replays the scene only when its "v" is greater than the recorded scene version.
                // For example, v 5 against 3 is replayed and v 3 against 3 is skipped. optInt
                // gives 0 when "v" is missing.
                val version = JSONObject(scene).optInt("v")
                val sceneVersion = GslRoomManager.getInstance().getSceneVersion()
                if (version != sceneVersion && version > sceneVersion) {
                    mPresent.dealSceneEvent(GslRole.TEACHER, scene)
                }
            }
        }
    }

    /*********直播相关**/
    internal fun initLive() {
        // The handler is registered before init(this) below. Its onInitialized sets up volume
        // evaluation and the engine handler before joining, so the handler is attached before the
        // join.
        GslLiveManager.getInstance().registerLiveEventHandler(object : IGslLiveEventHandler {
            override fun onInitialized() {
                GslLiveManager.getInstance().getLiveEngine()?.enableAudioVolumeEvaluation(1000)
                GslLiveManager.getInstance().getLiveEngine()?.registerEventHandler(GSLLiveActivityByCloudEnjoyEngineEventHandler(this@GSLLiveActivityByCloudEnjoy))
                GslLiveManager.getInstance().getLiveEngine()?.join(GslLiveManager.getInstance().getJoinParam())
            }

            override fun onError(exception: GslException?) {
            }

            override fun onStreamStateChanged(streamState: GslStreamState?, reasonType: GslStreamStateChangeReasonType?) {
            }

            override fun onLiveStartChangeLivePlatformByYX() {
                // Only the first notice acts; repeats are ignored while the field is non-null. The
                // teacher scene is reset to a default GslSceneBean and the engine leaves. The
                // dialog button only dismisses, so the field stays set until joinAction.
                if (mChangeLivePlatformDialog == null) {
                    mChangeLivePlatformDialog = AlertDialog.Builder(this@GSLLiveActivityByCloudEnjoy)
                            .setTitle("提示")
                            .setMessage("老师正在切换线路，请耐心等待")
                            .setPositiveButton("知道了") { _, _ ->
                                mChangeLivePlatformDialog?.dismiss()
                            }.create()
                    mChangeLivePlatformDialog?.show()
                    mPresent.dealSceneEvent(
                            GslRole.TEACHER, json(
                            GslSceneBean()
                    )
                    )
                    GslLiveManager.getInstance().getLiveEngine()?.leave()
                }
            }
        })
        // After the 10000 timeout only the dialog is dismissed; the field stays non-null, so scene
        // changes are still ignored until joinAction.
        GslLiveManager.getInstance().setChangePlatformTimeout(10000) {
            mChangeLivePlatformDialog?.dismiss()
        }
        GslLiveManager.getInstance().init(this)
        GslLiveManager.getInstance().registerMessageHandler(object : IGsLiveMessageHandler {
            override fun onAgreeMessage() {

            }

            override fun onHandStatus(handStatus: Int) {//handStatus 1为已发起
                // Any status other than 1 is shown as the end of the hand-raise round.
                if (handStatus == 1) {
                    showSysMsg("老师发起举手了，踊跃报名吧")
                } else {
                    showSysMsg("本轮举手已结束")
                }
            }

            override fun onInviteMessage() {
            }

            override fun onSendTrophyData(data: GslTrophyData) {
                // Picks this user's trophy count, or 0 if absent. The toolbar animation is told
                // whether the screen is full and gets leftContainerFl as its container.
                val trophyBody = data.trophyInfos.firstOrNull { it.userId == GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId }
                findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).setTrophyNumWithAnim(
                    mHomeDataObs.isFullScreen(),
                    trophyBody?.trophyCount ?: 0,
                    findViewById(R.id.leftContainerFl)
                )

            }

            override fun onSendGoldData(data: GslGoldBodyData) {
                // Coins are added only when the current user's id is in userIds; a null list adds
                // nothing.
                if (data.userIds?.firstOrNull { it == GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId } != null) {
                    val plugin = PluginManager.getInstance().getPlugin("pluginGold")
                    if (plugin is GoldPlugin) {
                        plugin.addGoldCoin(mHomeDataObs.isFullScreen(), data.coin, findViewById(R.id.leftContainerFl))
                    }
                }
            }

            override fun onShowOrHideTrophyList(originalMessage: String) {
                // The raw signal text is passed to the web page unchanged.
                whiteBoardView.nativeCallJs(
                    "TO_WEB_ACTION_PASS_SIGNAL",
                    JSONObject().put("signal", originalMessage)
                )
            }

            override fun onStopMessage() {

            }
        })
    }

    /**
     * A non-zero global value overrides the server's student config, and 0 means not set. For
     * example, global bitrate 0 with server br 800 gives 800, while global 1200 gives 1200.
     * miniBitrate always comes from the server's lbr.
     */
    private fun setStreamConfig(dataBean: GslStreamConfig.DataBean?) {
        val bitrate = GslGlobalConfigurator.getInstance().getGlobalInfo()?.videoBitrate ?: 0
        val fps = GslGlobalConfigurator.getInstance().getGlobalInfo()?.videoFps ?: 0
        val res = GslGlobalConfigurator.getInstance().getGlobalInfo()?.videoResolution ?: 0
        dataBean?.getStreamConfig()?.getStudent()?.let {
            GslVideoEncoderConfiguration().apply {
                this.bitrate = if (bitrate == 0) it.getBr() else bitrate
                this.fps = if (fps == 0) it.getFr() else fps
                this.resolution = transResolution(if (res == 0) it.getRes() else res)
                this.miniBitrate = it.getLbr()
            }.also {
                GslLiveManager.getInstance().getLiveEngine()?.setVideoEncoderConfiguration(it)
            }

            GslLiveNetworkConfiguration().also { livenetworkconfiguration ->
                when (it.getQos()) {
                    1 -> {
                        livenetworkconfiguration.setQosMode(GslNetworkQosMode.SMOOTH)
                    }
                    2 -> {
                        livenetworkconfiguration.setQosMode(GslNetworkQosMode.CLEAR)
                    }
                }
            }.also {
                GslLiveManager.getInstance().getLiveEngine()?.setNetworkConfiguration(it)
            }

            GslAudioEncoderConfiguration().also { liveaudioconfiguration ->
                when (it.getAp()) {
                    1 -> {
                        liveaudioconfiguration.setAudioMode(GslLiveAudioMode.SPEECH)
                    }
                    2 -> {
                        liveaudioconfiguration.setAudioMode(GslLiveAudioMode.DEFAULT)
                    }
                    3 -> {
                        liveaudioconfiguration.setAudioMode(GslLiveAudioMode.MUSIC)
                    }
                }
            }.also {
                GslLiveManager.getInstance().getLiveEngine()?.setAudioEncoderConfiguration(it)
            }

        } ?: GslVideoEncoderConfiguration().apply {
            if (bitrate != 0) {
                this.bitrate = bitrate
            }
            if (fps != 0) {
                this.fps = fps
            }
            if (res != 0) {
                this.resolution = transResolution(res)
            }
        }.also {
            GslLiveManager.getInstance().getLiveEngine()?.setVideoEncoderConfiguration(it)
        }.also {
            GslLiveManager.getInstance().getLiveEngine()?.setNetworkConfiguration(GslLiveNetworkConfiguration())
        }.also {
            GslLiveManager.getInstance().getLiveEngine()?.setAudioEncoderConfiguration(GslAudioEncoderConfiguration())
        }
    }

    /************IM相关***/
    private fun initIM() {
        // The view is set up before the manager, so imDataBinding exists before any message
        // arrives.
        initImView()
        initImManager()
    }

    private fun initImManager() {
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onInitialized() {
                // The mute flag is read once on initialization; later changes come through onMute.
                mHomeDataObs.setRoomMute(IGslImManager.isMute)
            }

            override fun onError(e: GslException) {
                GslSaasLog.e("GSLLiveActivity IM收到错误回调:$e\n")
            }

            override fun onMute(isMute: Boolean, muteState: IGslImMuteState) {
                mHomeDataObs.setRoomMute(isMute)
                GslBuriedPointExpress.post(MOD, "muteRoom", "muteValue" to isMute)
            }

            override fun onUserMute(userId: String, isUserMute: Boolean) {

            }
        })
        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            // Batches text messages. The first message after a flush posts a runnable 500 ms
            // later, and messages in that window are only appended. For example, messages at 0,
            // 100 and 400 ms reach the view model in one add of three at about 500 ms.
            override fun onImTextMessage(message: GslImTextMessage) {
                if (checkNeedIntercept(message)) {
                    return
                }
                GslBuriedPointExpress.post(MOD, "onImTextMessage", "message" to message.toString())
                try {
                    msgList.add(message.convertMessage())
                    if (delayRefreshIm == null) {
                        delayRefreshIm = Runnable {
                            if (imDataBinding == null) {
                                // The runnable captured the first message of the batch, so these
                                // buried points report that message, not the latest one.
                                GslBuriedPointExpress.post(MOD, "imDataBindingIsNull", "message" to message.toString())
                            } else {
                                if (imDataBinding?.imViewModel == null) {
                                    GslBuriedPointExpress.post(MOD, "imViewModelIsNull", "message" to message.toString())
                                } else {
                                    imDataBinding?.imViewModel?.add(msgList)
                                }
                            }
                            // The buffer is cleared even when the binding or view model is
                            // missing, so those buffered messages are dropped.
                            msgList.clear()
                            delayRefreshIm = null
                        }
                        if (delayRefreshIm == null) {
                            GslBuriedPointExpress.post(MOD, "runnableIsNull", "message" to message.toString())
                        } else {
                            GslBuriedPointExpress.post(MOD, "runnableNotIsNull", "message" to message.toString())
                            delayRefreshIm?.let {
                                mainHandler.postDelayed(it, 500L);
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure while converting or scheduling is recorded, and the message is not
                    // shown.
                    GslBuriedPointExpress.post(MOD, "imDataBindingException", "msg" to e.message)
                }
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {
                showSysMsg("${message.sendUserName}老师在公告栏发布了一条新消息，请及时查看")
                // When notice_view is missing, only the toast appears.
                findViewById<GSLNoticeView>(R.id.notice_view)?.add(message.convert())
            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
                message.noticeId?.let { noticeId ->
                    findViewById<GSLNoticeView>(R.id.notice_view)?.revoke(noticeId)
                }
            }
        })
        // Initialize is called after both handlers are registered. Stored notices are then loaded
        // and copied into GslNoticeBean entries; no failure handler is passed.
        IGslImManager.initialize()
        IGslImManager.loadNoticeMessage(
            {
                val list = mutableListOf<GslNoticeBean>().apply {
                    it.notices.forEach { bean ->
                        this.add(GslNoticeBean(bean.noticeId, bean.title, bean.imageUrl, bean.createTime))
                    }
                }
                findViewById<GSLNoticeView>(R.id.notice_view)?.add(list)
            }, null
        )
    }

    /**
     * Both targets empty means a room-wide message, which is kept. Group only is a coaching
     * message, dropped when this user's non-empty groupId differs. Group and subgroup is a student
     * message, dropped when this user's non-empty subGroupId differs. A subgroup without a group
     * is kept. For example, target group A with own group B is dropped, and with an empty own
     * group it is kept.
     */
    private fun checkNeedIntercept(message: GslImTextMessage): Boolean {
        val targetGroupId = message.targetGroupId
        val targetSubGroupId = message.targetSubGroupId

        val subGroupId = GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId
        val groupId = GslGlobalConfigurator.getInstance().getGlobalInfo().groupId
        if (TextUtils.isEmpty(targetGroupId) && TextUtils.isEmpty(targetSubGroupId)) {
            return false
        }
        if (!TextUtils.isEmpty(targetGroupId) && TextUtils.isEmpty(targetSubGroupId)) {//辅导消息
            //groupId 为空 不拦截
            if (!TextUtils.isEmpty(groupId)) {
                if (targetGroupId != groupId) {
                    GslBuriedPointExpress.post(
                        MOD,
                        "interceptCoachMsg",
                        "msg" to "拦截辅导消息:${message.text}",
                        "groupId" to targetGroupId,
                        "subGroupId" to targetSubGroupId,
                        "selfGroupId" to groupId,
                        "selfSubGroupId" to subGroupId
                    )
                    return true
                }
            }
        } else if (!TextUtils.isEmpty(targetGroupId) && !TextUtils.isEmpty(targetSubGroupId)) {
            if (!TextUtils.isEmpty(subGroupId)) {
                if (targetSubGroupId != subGroupId) {
                    GslBuriedPointExpress.post(
                        MOD,
                        "interceptStudentMsg",
                        "msg" to "拦截学生消息:${message.text}",
                        "groupId" to targetGroupId,
                        "subGroupId" to targetSubGroupId,
                        "selfGroupId" to groupId,
                        "selfSubGroupId" to subGroupId
                    )
                    return true
                }
            }
        }
        return false
    }

    private fun initImView() {
        // Everything in this block is skipped when the layout has no im_view, and then the float
        // binding below does nothing.
        findViewById<GSLIMView>(R.id.im_view)?.let {
            it.layoutStyle = GSLIMView.styleNormal
            imDataBinding = GSLIMDataBinding(this, it)
            // A shared static id that GSLIMMessage uses to tell the user's own messages.
            GSLIMMessage.currentUserId = GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId //設置是否自己
            it.hideRoomInfo()
        }
        imDataBinding?.bindFloatImView(floatImView)

        val s = getString(R.string.gsl_saas_room_id_info)
        // A null room id is formatted as the text "null".
        val info = String.format(s, GslGlobalConfigurator.getInstance().getGlobalInfo()?.roomId.toString())
        mHomeDataObs.setRoomInfo(info)

        // The input is cleared after any non-empty send attempt, even when sendIMMessage rejects
        // it as disconnected or blank.
        mHomeBind.liveSit.sendFl.setOnClickListener {
            val inputText = mHomeDataObs.getInputText()
            if (inputText.isNullOrEmpty()) {
                showSysMsg(getString(R.string.gsl_saas_im_text_null))
            } else {
                sendIMMessage(inputText)
                mHomeDataObs.setInputText("")
            }
        }
    }

    private fun sendIMMessage(msg: String) {
        // Checked in this order: the signal transceiver must be CONNECTED, then the text must not
        // be blank after trimming.
        if (IGslSignalManager.getTransceiver()?.state != GslSignalTransceiverState.CONNECTED) {
            showSysMsg(getString(R.string.gsl_saas_signal_disconnect_error))
            return
        }
        if (msg.trim().isEmpty()) {
            showSysMsg(getString(R.string.gsl_saas_im_text_null))
            return
        }
        GslImTextMessage(msg).apply {
            // A private message is sent to the user only, addressed to self, the main teacher and
            // the assistant, each only when found. For example, self s1 with a teacher found and
            // no assistant gives two receivers. A public message keeps the default scope.
            if (mHomeDataObs.isSendPrivate()) {
                this.scope = GslSignalMessageScope.USER
                val userIds = arrayListOf<String>()
                val selfId = findSelfId()
                val map = findPrimaryTeacherIdAndAssistantId()
                val primaryId = map[GslRole.TEACHER]
                val assistantId = map[GslRole.ASSISTANT]
                if (selfId.isNullOrEmpty()) {
                    GslBuriedPointExpress.post(MOD, "sendPrivateMsgFail", "msg" to "发送私聊消息时,学生本人的userId未找到")
                } else {
                    userIds.add(selfId)
                    GslBuriedPointExpress.post(MOD, "sendPrivateMsg", "msg" to "发送私聊消息时,学生本人userId:$selfId")
                }
                if (primaryId.isNullOrEmpty()) {
                    GslBuriedPointExpress.post(MOD, "sendPrivateMsgFail", "msg" to "发送私聊消息时,主讲老师的userId未找到")
                } else {
                    userIds.add(primaryId)
                    GslBuriedPointExpress.post(MOD, "sendPrivateMsg", "msg" to "发送私聊消息时,主讲老师的userId:$primaryId")
                }
                if (assistantId.isNullOrEmpty()) {
                    GslBuriedPointExpress.post(MOD, "sendPrivateMsg", "msg" to "发送私聊消息时,助教的groupId未找到")
                } else {
                    userIds.add(assistantId)
                    GslBuriedPointExpress.post(MOD, "sendPrivateMsg", "msg" to "发送私聊消息时,助教的groupId:$assistantId")
                }
                this.receiveUserList = userIds
            }
            IGslImManager.sendImMessage(this)
            GslBuriedPointExpress.post(MOD, "sendMessageAction", "message" to this.toString())
        }
    }

    private fun findSelfId(): String? {
        return GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId
    }

    //返回主讲老师和助教的userId
    private fun findPrimaryTeacherIdAndAssistantId(): Map<GslRole, String> {
        val idMap = mutableMapOf<GslRole, String>()
        GslGlobalConfigurator.getInstance().getGlobalInfo()?.userList?.forEach {
            if (it.value.role == GslRole.TEACHER) {
                idMap[GslRole.TEACHER] = it.value.userId
                if (!idMap[GslRole.ASSISTANT].isNullOrEmpty()) {
                    GslSaasLog.d("找到了老师,并且也找到了助教,直接将主讲和助教的id返回")
                    return idMap
                }
            } else if (it.value.role == GslRole.ASSISTANT) {
                if (TextUtils.equals(it.value.userId, GslGlobalConfigurator.getInstance().getGlobalInfo().groupId)) {
                    idMap[GslRole.ASSISTANT] = it.value.userId
                    if (!idMap[GslRole.TEACHER].isNullOrEmpty()) {
                        GslSaasLog.d("找到了助教,并且也找到了主讲,直接将主讲和助教的id返回")
                        return idMap
                    }
                }
            }
        }
        return idMap
    }

    /************直播间相关********/

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The toolbar sees every touch first; its result is ignored, and the default handling
        // decides the return value.
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).onTouchEvent(event) //工具栏事件分发
        return super.onTouchEvent(event)
    }

    //连麦相关-------------------------------------
    internal fun isAnchor(userId: String): Boolean {
        // Any user id starting with the characters 11 counts as an anchor. For example, 11023 is
        // an anchor and 21011 is not.
        return userId.startsWith("11")
    }

    override fun isTeacher(userId: String): Boolean {
        return isAnchor(userId)
    }

    override fun getHomeDataObs(): GslHomeDataObs {
        return this.mHomeDataObs
    }

    override fun getNoticeView(): GSLNoticeView {
        return findViewById(R.id.notice_view)
    }

    override fun getSubVideoStateMap(): HashMap<String, GslLiveStateCache> {
        return this.mSubVideoStateMap
    }

    override fun getVideoStateMap(): HashMap<String, GslLiveStateCache> {
        return this.mVideoStateMap
    }

    override fun getAudioStateMap(): HashMap<String, GslLiveStateCache> {
        return this.mAudioStateMap
    }

    /**
     * These container getters look the view up by id on each call instead of caching it.
     */
    override fun getSubContainer(): ViewGroup {
        return findViewById(R.id.sitLeftLiveContainer)
    }

    override fun getAnchorContainer(): ViewGroup {
        return findViewById(R.id.teaViewLL)
    }

    override fun getWbView(): GSCloudEnjoyWebGroup {
        return whiteBoardView
    }

    override fun getVideoWallPlace(): ViewGroup {
        return findViewById(R.id.videoWallPlace)
    }

    /**
     * Returns the GslBuriedPointExpress object itself, the same one this activity posts to
     * directly.
     */
    override fun getPointExpress(): GslBuriedPointExpress {
        return GslBuriedPointExpress
    }

    override fun showMsg(msg: String) {
        // showMsg goes through the toast helper queue, while showSysMsg shows a centered toast.
        GslToastHelper.instance.addToast(this, msg)
    }

    override fun showMsg(msg: String, showTime: Long) {
        GslToastHelper.instance.addToast(this, msg, showTime)
    }

    override fun showSysMsg(msg: String) {
        ToastUtil.toastCenter(this, msg)
    }

    override fun controlLayoutMode(mode: Int) {
        // Mode 1 hides the IM area and shows the floating IM. Mode 2 goes full screen, moves the
        // link area back and shows the floating IM. Mode 3 and any other mode restore the normal
        // layout. Mode 1 does not change the full-screen flag, and mode 2 does not change the
        // IM-area flag.
        when (mode) {
            1 -> {
                addLinkAreaToFront()
                mHomeDataObs.setHideIMArea(true)
                floatImView.show(mode)
            }
            2 -> {//全屏
                addLinkAreaToBack()
                mHomeDataObs.setFullScreen(true)
                floatImView.show(mode)
            }
            3 -> {
                addLinkAreaToFront()
                mHomeDataObs.setFullScreen(false)
                mHomeDataObs.setHideIMArea(false)
                floatImView.hide()
            }
            else -> {
                addLinkAreaToFront()
                mHomeDataObs.setFullScreen(false)
                mHomeDataObs.setHideIMArea(false)
                floatImView.hide()
            }
        }

        // Always runs after the switch: stores the mode, resizes the teacher view, shows the
        // bottom input when the screen is full or the IM area is hidden (mode 2 shows it), tells
        // the web page, and hides the keyboard.
        mHomeDataObs.setLayoutMode(mode)
        //更新老师的窗口大小
        mPresent.updateAnchorView(mode)
        //底部有IM输入框
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).showBottomImInputGroup(mHomeDataObs.isFullScreen() || mHomeDataObs.isHideIMArea())

        //通知web当前布局模式
        whiteBoardView.nativeCallJs("TO_WEB_EVENT_LAYOUT_MODE", "mode", mode)
        KeyboardUtils.hideSoftInputByToggle(this)
    }

    override fun updateVideoStatus(open: Boolean) {
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(open)
    }

    override fun updateAudioStatus(open: Boolean) {
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(open)
    }

    override fun displayAudioAndVideoBtn(display: Boolean) {
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(display)
    }

    override fun addLinkAreaToBack() {
        // Does nothing when the back group already has a child, so repeated calls are harmless.
        // Live views are refreshed with false only when the presenter has a subView.
        if (findViewById<FrameLayout>(R.id.backLinkAreaGroup).childCount <= 0) {
            if (mPresent.subView != null) {
                StuLinkManagerNew.getInstance().refeshAllLiveView(false)
            }

            //先将父节点移除
            llVideoStu?.let {
                (it.parent as? ViewGroup)?.removeView(it)
            }
            // The area is detached from its current parent first, because Android's addView throws
            // IllegalStateException for a child that already has a parent.
            findViewById<FrameLayout>(R.id.backLinkAreaGroup).addView(llVideoStu)
        }
    }

    override fun addLinkAreaToFront() {
        if (findViewById<FrameLayout>(R.id.frontLinkAreaGroup).childCount <= 0) {
            // Unlike the back variant, the front variant always refreshes the live views, with
            // true, before moving the area.
            StuLinkManagerNew.getInstance().refeshAllLiveView(true)
            llVideoStu?.let {
                //移除上一个父类
                (it.parent as? ViewGroup)?.removeView(it)
            }
            findViewById<FrameLayout>(R.id.frontLinkAreaGroup).addView(llVideoStu)
        }
    }

    //点击底部IM输入框
    override fun imInputOnClick(v: View) {
        if (mHomeDataObs.isRoomMute() && !mHomeDataObs.isSendPrivate()) { //如果全员禁言,并且没开启私聊,那么就不能输入文字
            showSysMsg(getString(R.string.gsl_saas_teacher_close_im))
            return
        }
        // The flag is set before the window opens, so keyboard events raised while it opens are
        // not forwarded to the web page.
        isShowingInputWindow = true
        GslSaasLog.d("显示原生的评论键盘")
        UIController.showInputWindow(findViewById<TextView>(R.id.im_input_tv), this, object : GSLInputSoftWindow.onClickSendListener {
            override fun onSend(content: String) {
                // Mute is checked again on send, because it can change while the window is open.
                if (mHomeDataObs.isRoomMute() && !mHomeDataObs.isSendPrivate()) { //如果全员禁言,并且没开启私聊,那么就不能输入文字
                    showSysMsg(getString(R.string.gsl_saas_teacher_close_im))
                    return
                }
                sendIMMessage(content)
                //输入框置空
                mHomeDataObs.setInputText("")
            }

            override fun onSoftDiss(preInputText: String) {
                isShowingInputWindow = false
                GslSaasLog.d("隐藏了原生的评论键盘")
                // Text left in the window when it closes is kept as the input text.
                mHomeDataObs.setInputText(preInputText)
            }
        })
    }

    //点击热词
    override fun hotWorldOnClick(v: View) {
        if (mHomeDataObs.isRoomMute() && !mHomeDataObs.isSendPrivate()) { //如果全员禁言,并且没开启私聊,那么就不能输入文字
            showSysMsg(getString(R.string.gsl_saas_teacher_close_im))
            return
        }
        UIController.showHotWorldDialog(this, { this.sendIMMessage(it) })
    }

    //点击设置私密聊天
    override fun sendPrivateOnClick(v: View) {
        // Turning private send on lifts the mute block in the input and hot-word handlers.
        mHomeDataObs.setSendPrivate(!mHomeDataObs.isSendPrivate())
    }

    //控制输入框部分界面
    override fun controlInputView(v: View) {
        // The width is stored only when it is non-zero, so a collapsed layout does not overwrite
        // it. Closed means the floating IM returns to 0 and the layout grows back. Open means the
        // IM shifts by the width and the layout collapses. For example, with width 320 the IM
        // moves 320 px right.
        if (findViewById<LinearLayout>(R.id.inputLayout).width != 0) {
            inputLayoutWidth = findViewById<LinearLayout>(R.id.inputLayout).width
        }
        floatImView.animate()
            .translationX(if (mHomeDataObs.getInputClosed()) 0f else inputLayoutWidth.toFloat())
            .setDuration(300L)
        (findViewById<LinearLayout>(R.id.inputLayout) as View).animateWidth(if (mHomeDataObs.getInputClosed()) inputLayoutWidth else 0, 300)
        // The flag is toggled after both animations start, so the lines above read the state from
        // before the click.
        mHomeDataObs.setInputClosed(!mHomeDataObs.getInputClosed())
    }

    //点击全屏按钮
    override fun fullScreenOnClick(v: View) {
        // Only the flag is toggled here; the bound layout reacts to it.
        mHomeDataObs.setFullScreen(!mHomeDataObs.isFullScreen())
    }

    //点击tab栏 公告/留言
    override fun imTabOnClick(v: View) {
        if (!mHomeDataObs.isImTabEnable()) {
            return
        }
        // The IM tab counts as selected only when the clicked view is tab_im. Any other tab
        // selects notices and scrolls them to the bottom.
        mHomeDataObs.setSelectTabIm(findViewById<TextView>(R.id.tab_im).id == v.id)
        if (!mHomeDataObs.isSelectTabIm()) {
            findViewById<GSLNoticeView>(R.id.notice_view)?.scrollToBottom()
            GslBuriedPointExpress.post(MOD, "boardTabAction")
        } else {
            GslBuriedPointExpress.post(MOD, "imTabAction")
        }
    }

    /**
     * state 0退到后台 1回到前台
     */
    private fun sendDevicesStateSignal(state: Int) {
        // Uses the same scope rule as sendMultimediaSignal: the room when no teacher id is known,
        // otherwise only the teacher. State 0 is sent from onPause and 1 from onResume.
        val signal = GslSignalMessage<Any>(1012201)
        val cal = UserDeviceStateChange(state)
        signal.body = cal
        if (mPresent.teaUserId.isEmpty()) {
            signal.scope = GslSignalMessageScope.ROOM
        } else {
            signal.scope = GslSignalMessageScope.USER
            signal.receiveUserList = arrayListOf(mPresent.teaUserId)
        }
        IGslSignalManager.sendMessage(signal)
    }

    override fun onPause() {
        super.onPause()
        isBackRun = true
        // The toolbar timer is stopped on every pause.
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar).timerFinish()
        sendDevicesStateSignal(0)
        GslBuriedPointExpress.post(MOD, "devicesState", "msg" to "用户退到后台")
    }

    private fun finishPage() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after creation sends nothing, because isBackRun is only set in
        // onPause. The flag is reset on every resume.
        if (isBackRun) {
            sendDevicesStateSignal(1)
            GslBuriedPointExpress.post(MOD, "devicesState", "msg" to "用户回到前台")
        }
        isBackRun = false
    }

    override fun onBackPressed() {
        // The default handling runs first, then the "systemBack" close event is recorded.
        super.onBackPressed()
        GslBuriedPointExpress.post(MOD, "closeRoomAction", "from" to "systemBack")
    }

    internal var imagePickerHelper: ImagePickerHelper? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //确保在主线程处理图片选择结果
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(GSLLiveActivityByCloudEnjoyActivityResultRunnable(this, requestCode, resultCode, data))
        } else {
            GSLLiveActivityByCloudEnjoyActivityResultRunnable(this, requestCode, resultCode, data).run()
        }
    }

    override fun onDestroy() {
        // The order is: state maps, whiteboard, room logout before room destroy, then global
        // config. The toolbar lookups are null-safe. Next come plugins, the link manager, IM
        // binding, live manager, signal and IM recycling, toasts, UI controller and the dialog.
        GslBuriedPointExpress.post(MOD, "closeRoomAction")
        mVideoStateMap.clear()
        mSubVideoStateMap.clear()
        mAudioStateMap.clear()
        whiteBoardView.release()
        GslRoomManager.getInstance().logout()
        GslRoomManager.getInstance().destroy()
        GslGlobalConfigurator.getInstance().release()

        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar)?.unregisterSoftInputChangedListener(this)
        findViewById<com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew>(R.id.gslLiveToolBar)?.release()
        PluginManager.getInstance().destroy()
        StuLinkManagerNew.destroyStuVideoManager()
        imDataBinding?.destroy()
        GslLiveManager.getInstance().destroy()
        IGslSignalManager.recycle()
        IGslImManager.recycle()
        GslToastHelper.instance.release()
        UIController.release()
        mChangeLivePlatformDialog?.dismiss()
        mChangeLivePlatformDialog = null
        // Removes every pending callback on mainHandler, including a scheduled IM flush, not only
        // the ones this activity posted.
        mainHandler.removeCallbacksAndMessages(null)
        mSoftKeyBoardListener.unregisterListener()
        super.onDestroy()
    }
}
