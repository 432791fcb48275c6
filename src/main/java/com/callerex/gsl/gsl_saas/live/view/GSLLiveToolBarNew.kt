/*
 * Builds the live-class toolbar by inflating one layout and handing its top and bottom bars to
 * GSLBarAnim, which is shown at once and asked to show or dismiss the bars around popup changes.
 * The hand-up button turns taps and long presses into a raise or wave, then runs a countdown. That
 * countdown shares countDownTimer, isLongEvent and mHanUpPop with timerFinish, which lowers the
 * hand again. A settings popup holds camera, microphone, eye-care and audio-only switches that
 * report through OnItemClickListener, StuLinkManagerNew and buried-point events. Other members
 * show room state and network quality, throttle the reload button with a main-thread message, and
 * animate trophies. release() is meant to be called when the view is torn down.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasToolbarBottomImInputBinding
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.listener.GslLiveHandUpTouchListener
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.GslShortMusicPlayManager
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.animClick
import com.callerex.gsl.gsl_saas.utils.animWithEnter
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.utils.PermissionTest

/**
 * 直播工具条
 */
class GSLLiveToolBarNew(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Both secondary constructors delegate to the primary one with null attributes and a zero
     * style, so the view can be built from code as well as from XML.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * This is non-null only while a hand raise is active: startCountDown sends the apply message
     * only when it is null, and timerFinish returns early when it is null.
     */
    private var countDownTimer: CountDownTimer? = null
    private var mHomeDataObs: GslHomeDataObs? = null
    /**
     * This counts the stuck-network toasts already shown. Only setNetworkQuality increments it,
     * and nothing in this class resets it.
     */
    private var catorCount = 0
    private var catorTimer: CountDownTimer? = null
    /**
     * Created in init with the top and bottom bar views. Every show and dismiss of the bars in
     * this class goes through it.
     */
    private var mBarAnim: GSLBarAnim? = null
    private var popupWindow: PopupWindow? = null
    private var mPopLayout: View? = null       //设置pop
    /**
     * Created lazily by initHandUpPop and reused after that. It is internal rather than private,
     * so other code in the module can read it.
     */
    internal var mHanUpPop: PopupWindow? = null       //举手pop
    /**
     * While this builder is non-null, checkPermiss shows no new dialog, so repeated taps cannot
     * stack permission dialogs. Only the negative button clears it.
     */
    private var mAlert: AlertDialog.Builder? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Inflated in init and attached to bottomImInputLayout. It stays hidden until
     * showBottomImInputGroup(true) is called.
     */
    private var bottomImInputBind: GslSaasToolbarBottomImInputBinding? =null
    /**
     * setClassStatus writes this value and setNetworkQuality reads it. Quality updates are applied
     * only in the LIVING state.
     */
    private var currentRoomStatus: GslRoomState = GslRoomState.ROOM_STATE_UNKONW

    // 护眼模式相关：
    private var eyeCareModeOpenTime = 0L
    companion object {

        /**举手倒计时时长**/
        const val COUNT_DOWN_TIME = 3000L
        const val MAX_CATOR_COUNT = 3   // 卡顿最大提示次数，再多不提示
        const val MOD = "ui"

        /**
         * The only message the handler handles. It ends the 10-second reload cooldown.
         */
        const val WHAT_REFESH_TIME_FINISH = 100
    }

    /**
     * Bound to the main looper so the message can touch views. Restoring alpha to 1 is what lets
     * the reload click handler accept the next tap.
     */
    private val mMainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_REFESH_TIME_FINISH -> {
                    val view = findViewById<ImageView>(R.id.ivReloadH5)
                    view?.alpha = 1f
                }
            }
        }
    }

    /**
     * The layout must be inflated into this view first, because GSLBarAnim, initListener and the
     * input binding all look up child views by id.
     */
    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.gsl_saas_layout_toolbar_new, this)
        mBarAnim = GSLBarAnim(context, view.findViewById(R.id.topBarNew), view.findViewById(R.id.bottomBarNew))
        mBarAnim?.showBar()
        initListener()
        bottomImInputBind = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.gsl_saas_toolbar_bottom_im_input,
            findViewById<LinearLayout>(R.id.bottomImInputLayout),true
        )
        // The input group starts hidden. Inflating with attachToParent true has already placed it
        // inside bottomImInputLayout.
        bottomImInputBind?.root?.visibility = View.GONE
    }

    /**
     * Maps the result of PermissionTest.isDevicePermission. For -1 it shows a dialog that leads to
     * settings, at most one at a time, and returns false. For -2 it shows a toast and returns
     * false. Any other value returns true.
     */
    private fun checkPermiss(): Boolean {
        when (PermissionTest.isDevicePermission(context)) {
            -1 -> {
                if (mAlert == null) {
                    mAlert = AlertDialog.Builder(context).setTitle("没有权限").setMessage("打开摄像头/麦克风权限参与直播学习互动").setCancelable(false)
                        .setPositiveButton("去开启"
                        ) { _, _ ->
                            val localIntent = Intent()
                            //进入应用详情设置页
                            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // Builds a package-scheme Uri for this app, so the details-settings
                            // intent opens this app's own page before the activity finishes.
                            val uri = Uri.fromParts("package", context.packageName, null)
                            localIntent.data = uri
                            context.startActivity(localIntent)
                            (context as Activity).finish()
                        }.setNegativeButton("取消"
                        ) { _, _ ->
                            mAlert = null
                        }
                    // Shown only when no builder is already held; if one is held, the method just
                    // returns false.
                    mAlert!!.show()
                }
                return false
            }
            -2 -> {
                ToastUtil.toastCenter(context, "您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否损坏或被占用！")
                return false
            }
            else -> return true
        }
    }


    /**
     * Wires the minimize and back buttons straight to the listener, and the hand-up gestures to
     * startClickEvent. It also sets up the throttled reload button and builds the settings popup
     * once, before attaching its toggle.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.ivMinWindow).setOnClickListener {
            mOnItemClickListener?.onZoom()
        }
        //退出
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            mOnItemClickListener?.onBack()
        }
        // 举手
        val mTouchListener = GslLiveHandUpTouchListener();
        // isLongEvent is set before startClickEvent because the countdown's onTick and onFinish
        // read it. Taps and double taps raise the hand, and a long press waves it.
        mTouchListener.setOnMutableClickListener(object : GslLiveHandUpTouchListener.OnMutableClickListener {
            override fun onSingleClick() {
                if (checkPermiss()) {
                    isLongEvent = false
                    startClickEvent()
                    // 单击/双击都上报举手事件
                    StuLinkManagerNew.getInstance().raiseHandAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
                }
                // The event is posted outside the permission check, so attempts are recorded even
                // when the permission check fails.
                GslBuriedPointExpress.post(MOD, "handupAction", true, "type" to "tap")
            }

            override fun onDoubleClick() {
                if (checkPermiss()) {
                    isLongEvent = false
                    startClickEvent()
                    StuLinkManagerNew.getInstance().raiseHandAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
                }
                GslBuriedPointExpress.post(MOD, "handupAction", true, "type" to "dbTap")
            }

            override fun onLongClick() {
                if (checkPermiss()) {
                    isLongEvent = true
                    startClickEvent()
                    StuLinkManagerNew.getInstance().waveHandAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
                }
                GslBuriedPointExpress.post(MOD, "handupAction", true, "type" to "long")
            }

            // When a long press ends, isLongEvent is cleared and the countdown restarts. From then
            // on the countdown shows digits and ends with timerFinish, like a tap.
            override fun onLongClickUp() {
                if (checkPermiss()) {
                    isLongEvent = false
                    startClickEvent()
                }
            }

        })
        // The listener goes on the container, not the icon, so touches on both the icon and the
        // countdown text reach it.
        findViewById<FrameLayout>(R.id.handUp_fl).setOnTouchListener(mTouchListener)
        val view = findViewById<ImageView>(R.id.ivReloadH5)
        //刷新
        view.animClick {
            // Alpha serves as the cooldown flag. startRefeshCountDown drops it to 0.5, and the
            // handler message sets it back to 1 after 10 seconds.
            if (it.alpha != 1f) {
                ToastUtil.toastCenter(context, "你点击的太快了，请10秒后再次重试")
            } else {
                ToastUtil.toastCenter(context, "正在刷新，请稍候")
                // The cooldown starts before refesh is called, so a second tap during a slow
                // refresh is already rejected.
                startRefeshCountDown()
                mOnItemClickListener?.refesh()
            }

        }
        //设置
        val ivSettig = findViewById<ImageView>(R.id.ivSetting)
        //初始化PopWindow
        initSettingPopup(ivSettig)
        //弹出
        findViewById<ImageView>(R.id.ivSetting).setOnClickListener {
            //如果PopWindow已经显示，则隐藏
            if (popupWindow != null && popupWindow!!.isShowing) {
                // A second tap on the settings icon dismisses the open popup, dismisses the bars
                // and also closes the hand-up popup.
                popupWindow!!.dismiss()
                mBarAnim?.dismissBar{
                    if (mHanUpPop?.isShowing == true){
                        mHanUpPop?.dismiss()
                    }
                }
                findViewById<ImageView>(R.id.ivSetting).isSelected = false
                GslBuriedPointExpress.post(MOD, "settingCloseAction")
                return@setOnClickListener
            }
            GslBuriedPointExpress.post(MOD, "settingOpenAction")
            findViewById<ImageView>(R.id.ivSetting).isSelected = true
            // The bar timer is cancelled before the popup opens.
            mBarAnim?.cancelTimerDelay()
            popupWindow?.apply {
                //在控件下方显示，xOff 设置x轴的偏移
                val xOff = -(width - it.measuredWidth)
                // Places the popup 10 dp below the icon.
                val yOff = GslCommonUtils.dp2px(context, 10).toInt()
                showAsDropDown(it, xOff, yOff)
            }
        }
    }

    // 底部操作栏
    fun setBarPriMsgIv(roomMute: Boolean) {
        // The private-message icon is drawn at half opacity while the room is muted.
        findViewById<ImageView>(R.id.barPrivateIv).alpha = if (roomMute) 0.5f else 1.0f
    }

    //设置输入框数据
    fun setHomeData(homeData: GslHomeDataObs, listener: IActByCloudEnjoyListener) {
        // The layout's binding expressions read this model and listener, so both should be set
        // before the input group is shown.
        bottomImInputBind?.model = homeData
        bottomImInputBind?.listener = listener
    }

    //设置输入框显示
    fun showBottomImInputGroup(show: Boolean) {
        // Only visibility changes here; the bound model and listener are left untouched.
        bottomImInputBind?.root?.visibility = if (show) View.VISIBLE else View.GONE;
    }

    /**
     * 开启10S的H5刷新倒计时
     */
    fun startRefeshCountDown() {
        val view = findViewById<ImageView>(R.id.ivReloadH5)
        view?.alpha = 0.5f
        // Removing any pending message first means a repeated call restarts the 10-second window
        // instead of queuing a second, earlier reset.
        mMainHandler.removeMessages(WHAT_REFESH_TIME_FINISH)
        mMainHandler.sendEmptyMessageDelayed(WHAT_REFESH_TIME_FINISH, 10000L)
    }


    /**
     * 点击事件
     */
    private fun startClickEvent() {
        // Swaps the hand icon for the countdown text on a white circle, and shows the hand-up
        // popup above the container. It then starts the countdown, or restarts it if one is
        // running.
        mBarAnim?.cancelTimerDelay()
        findViewById<ImageView>(R.id.ivHandUp).visibility = View.GONE
        findViewById<TextView>(R.id.tvHandUp).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.handUp_fl).setBackgroundResource(R.drawable.gsl_saas_circle_white)
        initHandUpPop(findViewById<FrameLayout>(R.id.handUp_fl))
        startCountDown()
    }

    /**
     * 初始化设置pop
     */
    private fun initSettingPopup(v: View) {
        // The popup is 20% of the screen width, with its height wrapping the content.
        popupWindow =
            PopupWindow((ScreenUtils.getScreenWidth() * 0.2).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflated without a parent. The update and display methods look up their switches in this
        // same view, so they work before the popup is ever shown.
        mPopLayout = LayoutInflater.from(context).inflate(R.layout.gsl_saas_live_stu_a_v_new, null, false)
        mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.setSwitchListener(object : CustomSwitchView.SwitchListener {
            override fun onSwitch(status: CustomSwitchView.Status) {
                val isOpen = status == CustomSwitchView.Status.ON
                mOnItemClickListener?.openVideo(isOpen)
                GslBuriedPointExpress.post(MOD, if (isOpen) "cameraOpenAction" else "cameraCloseAction")
            }
        })
        //音频开关
        mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.setSwitchListener(object : CustomSwitchView.SwitchListener {
            override fun onSwitch(status: CustomSwitchView.Status) {
                val isOpen = status == CustomSwitchView.Status.ON
                mOnItemClickListener?.openAudio(isOpen)
                GslBuriedPointExpress.post(MOD, if (isOpen) "microphoneOpenAction" else "microphoneCloseAction")
            }
        })
        //护眼开关
        mPopLayout?.findViewById<CustomSwitchView>(R.id.eye_switch)?.setSwitchListener(object : CustomSwitchView.SwitchListener {
            override fun onSwitch(status: CustomSwitchView.Status) {
                // isOpen is true when the reported status is OFF. The switch is then set
                // explicitly to the state opposite the reported one.
                val isOpen = status == CustomSwitchView.Status.OFF
                if (isOpen)
                    mPopLayout?.findViewById<CustomSwitchView>(R.id.eye_switch)?.turnOn()
                else
                    mPopLayout?.findViewById<CustomSwitchView>(R.id.eye_switch)?.turnOff()
                // The open event and timestamp are recorded only when UIController.eyeShield
                // returns above 0 and isOpen is true. Every other case, including a failed open,
                // posts a close event with the time since the last open.
                if (UIController.eyeShield(context) > 0 && isOpen) {
                    GslBuriedPointExpress.post(MOD, "eyeCareOpenAction")
                    eyeCareModeOpenTime = System.currentTimeMillis()
                } else {
                    val eyeCareModeCloseDelayTime = System.currentTimeMillis() - eyeCareModeOpenTime
                    GslBuriedPointExpress.post(MOD, "eyeCareCloseAction", "duration" to eyeCareModeCloseDelayTime)
                }
            }
        })
        //仅音频接收
        mPopLayout?.findViewById<CustomSwitchView>(R.id.only_audio_switch)?.setSwitchListener(object : CustomSwitchView.SwitchListener {
            override fun onSwitch(status: CustomSwitchView.Status) {
                // Uses the same inversion as the eye switch. The resulting flag is passed to
                // setOnlyAudioMode.
                val isOpen = status == CustomSwitchView.Status.OFF

                if (isOpen)
                    mPopLayout?.findViewById<CustomSwitchView>(R.id.only_audio_switch)?.turnOn()
                else
                    mPopLayout?.findViewById<CustomSwitchView>(R.id.only_audio_switch)?.turnOff()

                StuLinkManagerNew.getInstance().setOnlyAudioMode(isOpen)
            }
        })
        popupWindow?.contentView = mPopLayout
        // Applies the enter-from-top animation to the popup content.
        popupWindow?.contentView?.let { it.animWithEnter(R.anim.gsl_saas_anim_enter_from_top_20) }
        val ivH5Location = IntArray(2)
        v.getLocationInWindow(ivH5Location)

    }

    /**
     * 更新摄像头状态
     */
    fun updateVideoStatus(open: Boolean) {
        // Lets outside code keep the switch in step with the real camera state. The call only
        // flips the switch state; the listener is not called directly here.
        if (open) mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.turnOn()
        else if (!open) mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.turnOff()

    }

    /**
     * 更新麦克风状态
     */
    fun updateAudioStatus(open: Boolean) {
        // Keeps the microphone switch in step with the real state, in the same way as
        // updateVideoStatus.
        if (open) mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.turnOn()
        else if (!open) mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.turnOff()
    }

    // 显示或隐藏音频视频开关
    fun displayAudioAndVideoBtn(visible: Boolean) {

        // Each of the four views (the two labels and the two switches) gets the same visibility,
        // so the labels and switches always show or hide together.
        var t = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 设置音视频开关的显示
        mPopLayout?.findViewById<TextView>(R.id.tv_video_status)?.visibility = t
        mPopLayout?.findViewById<TextView>(R.id.tv_audio_status)?.visibility = t

        mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.visibility = t
        mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.visibility = t
    }

    /**
     * 初始化举手pop
     */
    private fun initHandUpPop(v: View) {
        //获取需要在其上方显示的控件的位置信息
        val location = IntArray(2)
        // Reads the container's position in the window. A yOff of -50 dp places the popup above
        // it: if the container top is at y = 900 and 50 dp is 150 px, the popup is shown at y =
        // 750.
        v.getLocationInWindow(location)
        //在控件上方显示
        val yOff = GslCommonUtils.dp2px(context, -50).toInt()
        // The popup is created once. Later calls show it only when it is not already showing, so
        // repeated taps never stack popups.
        if (null == mHanUpPop) {
            mHanUpPop = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mHanUpPop?.contentView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_live_handup_pop, null, false)

            mHanUpPop?.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + yOff)
        } else {
            if (!mHanUpPop!!.isShowing)
                mHanUpPop?.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + yOff)
        }
    }

    /**
     * Written by the gesture callbacks and read by the countdown timer.
     */
    private var isLongEvent: Boolean = false

    /**
     * 启动倒计时
     */
    private fun startCountDown() {
        // For the first raise, it toasts success, sends the apply message and starts a 3500 ms
        // timer. The ticks show 3500/1000 = 3, then about 2, then 1. Once under 1000 ms remain
        // there are no more ticks before onFinish.
        if (countDownTimer == null) {
            ToastUtil.toastCenter(context, "举手成功")
            startHandUp { t ->
                if (!t) {
                    // A failed apply only posts an error event; the countdown UI still runs.
                    GslBuriedPointExpress.post(MOD, "error", "" to "举手失败，请重试")
                }
            }
            countDownTimer = object : CountDownTimer(COUNT_DOWN_TIME + 500, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // During a long press the text stays at "3" and onFinish does nothing. The
                    // hand stays up until onLongClickUp restarts the timer in normal mode.
                    if (isLongEvent) {
                        findViewById<TextView>(R.id.tvHandUp).text = "3"
                    } else findViewById<TextView>(R.id.tvHandUp).text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    if (!isLongEvent) timerFinish()
                }
            }.apply { start() }
        } else {
            // While a hand is already raised, no second apply message is sent. The same timer
            // restarts from the full 3500 ms.
            countDownTimer!!.cancel()
            countDownTimer!!.start()
        }
    }

    /**
     * Public entry for lowering the hand. It does nothing without an active timer. Otherwise it
     * sends the cancel message and clears the timer, so the next raise sends a fresh apply. It
     * then restores the icon and black circle, dismisses the bars and popups, and reports
     * cancelHandUpAction.
     */
    fun timerFinish() {
        if (countDownTimer == null) return
        cancleHandUp { t ->
            if (!t) {
                GslBuriedPointExpress.post(MOD, "error", "" to "取消举手失败")
            }
        }
        countDownTimer?.cancel()
        countDownTimer = null
        findViewById<ImageView>(R.id.ivHandUp).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvHandUp).visibility = View.GONE
        findViewById<FrameLayout>(R.id.handUp_fl).setBackgroundResource(R.drawable.gsl_saas_circle_black)
        mBarAnim?.dismissBar {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
                findViewById<ImageView>(R.id.ivSetting).isSelected = false
            }
            if (mHanUpPop?.isShowing == true) {
                mHanUpPop?.dismiss()
            }
        }
        StuLinkManagerNew.getInstance().cancelHandUpAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
    }

    /**
     * Recorded just before the apply message is sent. It stays 0 until the first raise.
     */
    private var sendApplyMessageTime: Long = 0
    /**
     * 举手
     */
    private fun startHandUp(action: (Boolean) -> Unit) {
        sendApplyMessageTime = System.currentTimeMillis()
        // The callback result is passed straight through to the caller's action.
        GslLiveManager.getInstance().sendApplyMessage { t -> action(t) }
    }

    fun getApplyMessageTime(): Long {
        return sendApplyMessageTime
    }
    /**
     * 取消举手
     */
    private fun cancleHandUp(action: (Boolean) -> Unit) {
        // The result of the cancel send is forwarded unchanged to the action.
        GslLiveManager.getInstance().sendCancelApplyMessage { t ->
            action(t)
        }
    }

    /**
     * Callbacks the host supplies for toolbar actions. refesh is called only after the reload
     * cooldown has started.
     */
    interface OnItemClickListener {
        fun onBack()
        fun onZoom()
        fun onSend(msg: String)
        fun openVideo(open: Boolean)
        fun openAudio(open: Boolean)
        fun refesh()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Clears the timer directly instead of through timerFinish, so no cancel message is sent from
     * here. Removing every handler message stops the delayed alpha reset from running after
     * teardown.
     */
    fun release() {
        mBarAnim?.destory()
        mBarAnim = null
        countDownTimer?.cancel()
        countDownTimer = null
        mMainHandler.removeCallbacksAndMessages(null)
        popupWindow?.dismiss()
        mHanUpPop?.dismiss()
    }


    /**
     * Every touch release on the toolbar shows the bars and closes any open popup. The super
     * result is still returned, so touch handling is otherwise unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP)
            mBarAnim?.showBar {
                //关闭设置pop
                if (popupWindow?.isShowing == true) {
                    popupWindow?.dismiss()
                    findViewById<ImageView>(R.id.ivSetting).isSelected = false
                }
                //关闭举手pop
                if (mHanUpPop?.isShowing == true) {
                    mHanUpPop?.dismiss()
                }
            }
        return super.onTouchEvent(event)
    }

    /**
     * The label is made visible before the branch, so only UNKONW hides it again. Every listed
     * state hides the minimize button, and states outside the listed ones leave the UI as it was.
     */
    fun setClassStatus(state: GslRoomState) {
        currentRoomStatus = state
        findViewById<TextView>(R.id.tv_network_quality).visibility = View.VISIBLE
        when (currentRoomStatus) {
            GslRoomState.ROOM_STATE_LIVING -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "上课中"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_white))
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_network_quality_bg)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_network_quality_icon_good2, 0, 0, 0)
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_SUSPEND -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "课休中"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_0099E5))
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_network_quality_bg)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_status_suspend2, 0, 0, 0)
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_WAITING -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "未开始"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_white))
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_network_quality_bg)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_icon_status_waiting, 0, 0, 0)
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_END -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "已结束"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_white))
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_course_state_bg_light_gray)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_icon_status_end2, 0, 0, 0)
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_UNKONW-> {
                findViewById<TextView>(R.id.tv_network_quality).visibility = View.GONE
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            else ->{

            }
        }
    }

    /**
     * 设置奖杯图标学生获得的奖杯数量
     */
    fun setTrophyNum(num: Int) {
        // Counts above 999 show as "999+", so 1000 becomes "999+", but the event posts the raw
        // number.
        findViewById<TextView>(R.id.tvTrophy).text = if (num > 999) "999+" else num.toString()
        GslBuriedPointExpress.post(MOD, "trophyCountChangedAction", "trophyCount" to num)
    }

    /**
     * 设置奖杯图标学生获得的奖杯数量并播放动画
     * @param isFullScreen 是否全屏
     * @param num 奖杯数量
     */
    fun setTrophyNumWithAnim(isFullScreen: Boolean, num: Int, rootView: ViewGroup) {
        // Zero or negative counts are ignored completely. Full screen updates the text at once;
        // otherwise the text changes only when the flying animation ends.
        if (num <= 0) return
        if (isFullScreen) {
            setTrophyNum(num)
        } else {
            val view =findViewById<ImageView>(R.id.ivMiniTrophy)
            //非全屏状态播放奖杯飞向奖杯图标的动画
            showTrophyAnim(view, num, rootView)
            GslBuriedPointExpress.post(MOD, "trophyAnimationAction")
        }
    }

    /**
     * Adds a looping trophy animation, centred in rootView at 39% by 56% of the screen. It grows
     * from 0 to full size in 500 ms, then flies toward targetView while shrinking to 0.2. At the
     * end it writes the count and removes itself.
     */
    private fun showTrophyAnim(targetView: View, num: Int, rootView: ViewGroup) {
        val params = FrameLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.39).toInt(), (ScreenUtils.getScreenHeight() * 0.56).toInt())
        params.gravity = Gravity.CENTER
        val imgTrophy = LottieAnimationView(context)
        imgTrophy.setAnimation("gsl_lottie_trophy.json")
        imgTrophy.repeatCount = ValueAnimator.INFINITE
        imgTrophy.layoutParams = params
        imgTrophy.playAnimation()
        rootView.addView(imgTrophy)
        // The trophy is centred in rootView, so half of rootView's size is where the flight
        // starts.
        val targetX = rootView.measuredWidth / 2
        val targetY = rootView.measuredHeight / 2
        val location = IntArray(2)
        targetView.getLocationInWindow(location) //获取在当前窗口内的绝对坐标
        val scaleYAni = ObjectAnimator.ofFloat(imgTrophy, "scaleY", 0.0f, 1.0f)
        scaleYAni.duration = 500
        val scaleXAni = ObjectAnimator.ofFloat(imgTrophy, "scaleX", 0.0f, 1.0f)
        scaleXAni.duration = 500
        // The offset is the target's centre in the window minus rootView's centre. For a 2000x1000
        // root and a 60x60 icon at (1800, 40), dy = 40 + 30 - 500 = -430 and dx = 1800 + 30 - 1000
        // = 830.
        val translateYAni = ObjectAnimator.ofFloat(
            imgTrophy, "translationY",
            0.0f, location[1] + targetView.measuredHeight / 2 - targetY.toFloat()
        )
        translateYAni.duration = 500
        val translateXAni = ObjectAnimator.ofFloat(
            imgTrophy, "translationX",
            0.0f, location[0] + targetView.measuredWidth / 2 - targetX.toFloat()
        )
        translateXAni.duration = 500
        val scaleYAni2 = ObjectAnimator.ofFloat(
            imgTrophy, "scaleY",
            1.0f, 0.2f
        )
        scaleYAni2.duration = 500
        val scaleXAni2 = ObjectAnimator.ofFloat(
            imgTrophy, "scaleX",
            1.0f, 0.2f
        )
        scaleXAni2.duration = 500
        val allAni = AnimatorSet()
        allAni.play(scaleYAni).with(scaleXAni)
        // This group starts 1500 ms after the set starts. Since the grow phase lasts 500 ms, the
        // trophy holds at full size for 1000 ms, and the whole run takes 2000 ms.
        allAni.play(translateYAni).with(translateXAni).with(scaleYAni2).with(scaleXAni2).after(1500L)
        GslShortMusicPlayManager.getInstance().playSound(context, "music/receive_trophy.ogg")
        allAni.start()
        allAni.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The Lottie animation repeats forever, so removing the view here is what ends it. The
            // count is written before the view is removed.
            override fun onAnimationEnd(animation: Animator) {
                setTrophyNum(num)
                imgTrophy.clearAnimation()
                rootView.removeView(imgTrophy)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * 网络质量
     */
    enum class NetworkQuality {
        /**
         * Only GOOD, POOR and BAD change the label; NONE falls into the empty branch.
         */
        GOOD, POOR, BAD, NONE
    }

    /**
     * 网络连接质量
     */
    fun setNetworkQuality(quality: NetworkQuality) {
        // Ignored unless the class is LIVING, so the other states keep the label set by
        // setClassStatus.
        if (currentRoomStatus == GslRoomState.ROOM_STATE_LIVING) {
            when (quality) {
                NetworkQuality.GOOD -> {
                    findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_white))
                    findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_network_quality_icon_good2, 0, 0, 0)
                }
                NetworkQuality.POOR -> {
                    findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_70788C))
                    findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_network_quality_icon_poor2, 0, 0, 0)
                }
                NetworkQuality.BAD -> {
                    findViewById<TextView>(R.id.tv_network_quality).setTextColor(resources.getColor(R.color.gsl_saas_70788C))
                    findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_network_quality_icon_bad2, 0, 0, 0)
                    // 弹出toast提示:较差的网络情况要提示用户
                    GslLiveManager.getInstance().requestForStuckReportConfig { configInfo ->
                        if (catorCount < (configInfo?.reportConfig?.stuck?.stuckCount?: MAX_CATOR_COUNT)) {
                            catorCount ++
                            var stuckTips = configInfo?.reportConfig?.stuck?.stuckTips ?:
                            "当前网络情况不佳，为了不影响学习体验，建议切换网络或重启路由器"
                            ToastUtil.toastCenter(context,stuckTips)
                        }else {
                            GslSaasLog.d("卡顿提示超过：$catorCount" + "次了，不在提示")
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 取消监听输入法变化
     * @param activity Activity
     */
    fun unregisterSoftInputChangedListener(activity: Activity) {
        // Delegates entirely to KeyBoardUtil for the given activity.
        KeyBoardUtil.unregisterSoftInputChangedListener(activity)
    }

    fun setHandsUpToolEnable(enable: Boolean) {
        // Shows or hides only the hand icon; the container's touch listener stays attached.
        findViewById<ImageView>(R.id.ivHandUp).visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setGoldToolEnable(enable: Boolean) {
        // Shows or hides the gold coin group as one unit.
        findViewById<FrameLayout>(R.id.ll_gold_coin).visibility = if (enable) View.VISIBLE else View.GONE
    }
}
