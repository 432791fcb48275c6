/*
 * Provides the overlay toolbar for a live class room: it inflates a top and bottom bar, shows or
 * hides them with BarAnim, and wires the eye-care, chat input, quick-phrase, back and hand-raise
 * buttons. Chat actions are gated by isMute, and sent text leaves through the OnItemClickListener.
 * A hand raise is gated by deviceState and currentRoomStatus, sent through GslLiveManager, and
 * auto-cancelled by a 60-second CountDownTimer if it is still pending. The tv_network_quality
 * label is shared: setClassStatus writes the room state into it, and setNetworkQuality writes into
 * it only while the room is living.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLHotWordDialog
import com.callerex.gsl.gslsaascore.live.skin.BarAnim
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.constant.GslRoomState

class GSLLiveToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val MOD = "GSLLiveToolBar"

    // 顶部栏
    var mTopBar: View? = null
    // 底部栏
    var mBottomBar: View? = null
    // 工具栏显隐动画
    private var mBarAnim: BarAnim? = null
    /**
     * Any assignment runs updateIMMuteUI; setting true closes the quick-phrase dialog and input
     * window, while setting false leaves both closed.
     */
    var isMute = false
        set(value) {
            field = value
            updateIMMuteUI()
        }

    /**
     * Created by countDownOneMinus each time a hand raise is sent or an auto-cancel fails, and
     * cancelled by a manual cancel or releaseCountDown.
     */
    var countDownTimer:CountDownTimer? = null

    //设备状态：-1 无权限，-2 设备不可用
    var deviceState = 1

    /**
     * Gates two things: hand raising is refused unless this is ROOM_STATE_LIVING, and
     * setNetworkQuality is ignored unless it is.
     */
    var currentRoomStatus:GslRoomState = GslRoomState.ROOM_STATE_UNKONW

    //护眼模式打开时间
    var eyeCareModeOpenTime: Long = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.gsl_saas_layout_toolbar, this)
        mTopBar = view.findViewById<RelativeLayout>(R.id.topBar)
        mBottomBar = view.findViewById<LinearLayout>(R.id.bottomBar)

        // The !! throws if the inflated layout lacks topBar or bottomBar; the bars are shown
        // immediately after construction.
        mBarAnim = BarAnim(context, mTopBar!!, mBottomBar!!)
        mBarAnim?.showBar()

        val ivEye = findViewById<ImageView>(R.id.ivEye)
        ivEye?.setOnClickListener {
            val ret = UIController.eyeShield(context)
            // The button's selected state follows the return value of eyeShield: any positive
            // result counts as on.
            ivEye.isSelected = ret > 0
            if(ivEye.isSelected){
                GslBuriedPointExpress.post(MOD,"onEyeCareModeOpen")
                eyeCareModeOpenTime = System.currentTimeMillis()
            }else{
                GslBuriedPointExpress.post(MOD,"onEyeCareModeClose","duration" to (System.currentTimeMillis() - eyeCareModeOpenTime))
            }
        }

        findViewById<ImageView>(R.id.ivInput)?.setOnClickListener {
            if (isMute) {
                ToastUtil.toastCenter(context.applicationContext, context.getString(R.string.gsl_saas_teacher_close_im))
                return@setOnClickListener
            }

            UIController.showInputWindow(findViewById(R.id.ivInput), context, object : GSLInputSoftWindow.onClickSendListener {
                override fun onSend(content: String) {
                    // Mute is checked again at send time because it can be switched on while the
                    // input window is open.
                    if (isMute) {
                        ToastUtil.toastCenter(context.applicationContext, context.getString(R.string.gsl_saas_teacher_close_im))
                        return
                    }
                    mOnItemClickListener?.onSend(content)
                }

                override fun onSoftDiss(preInputText: String) {

                }

            })
        }

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            mOnItemClickListener?.onBack()
        }

        // Local to init and captured by the hand-raise lambda, so it throttles the permission
        // dialog to once per 3000 ms. Example: taps at 0 ms and 3500 ms each show it; a tap at
        // 2000 ms does nothing.
        var handUpClickTime = 0L
        findViewById<ImageView>(R.id.ivHandUp)?.setOnClickListener {
            var ret = deviceState
            //设备权限
            if (ret == -1) {
                if (System.currentTimeMillis() - handUpClickTime > 3000L) {
                    handUpClickTime = System.currentTimeMillis()
                    AlertDialog.Builder(context).setTitle("没有权限")
                        .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                        .setPositiveButton("去开启") { _, _ ->
                            //跳转到应用详情页开启权限
                            val intent = Intent()
                            // Opens the system app-details settings page for this package. The
                            // following cast requires the view's context to be an Activity, which
                            // is then finished.
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.fromParts("package", context.packageName, null)
                            context.startActivity(intent)
                            (context as Activity).finish()
                        }.show()
                }
                return@setOnClickListener
            }
            //设备不可用
            if (ret == -2) {
                ToastUtil.toastCenter(context, "您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否损坏或被占用！")
                return@setOnClickListener
            }

            GslSaasLog.d("点击 举手 currentRoomStatus："+currentRoomStatus)
            if(currentRoomStatus != GslRoomState.ROOM_STATE_LIVING){
                ToastUtil.toastCenter(context, "上课时举手老师才能看得见哦！")
                return@setOnClickListener
            }

            // Toggling decides the request: a newly selected button becomes status 1 (apply), and
            // a deselected one becomes status 0 (cancel).
            it.isSelected = !it.isSelected //状态变换
            ret = if (it.isSelected)   1  else  0  //更新状态到 UI
            setHandStatus(ret)

            //通知 上 还是 下 麦
            when (ret) {
                1 -> {
                    //点击 申请连麦
                    GslBuriedPointExpress.post("live","onApplyAgreeMessage")
                    // Starts the one-minute auto-cancel before sending. The button stays disabled
                    // until the send callback re-enables it. On failure, the status drops back to
                    // 0, so the pending timer finds nothing to cancel.
                    countDownOneMinus()
                    findViewById<ImageView>(R.id.ivHandUp).isEnabled = false
                    GslLiveManager.getInstance().sendApplyMessage { result ->
                        findViewById<ImageView>(R.id.ivHandUp).isEnabled = true
                        if (result) {
                            GslSaasLog.d("点击 举手 调用发送申请连麦接口成功")
                        } else {
                            GslSaasLog.d("点击 举手 调用发送申请连麦接口失败")
                            findViewById<ImageView>(R.id.ivHandUp).isSelected = false
                            setHandStatus(0)
                        }
                    }
                    GslBuriedPointExpress.post("live","handupAction","handupAction" to true)
                    sendApplyMessageTime = System.currentTimeMillis()
                }
                0 -> {
                    //点击 取消连麦
                    countDownTimer?.cancel()
                    cancleHandUp(false)
                    GslBuriedPointExpress.post("live","sendCancelApplyMessage")
                }
            }

        }

        findViewById<ImageView>(R.id.ivHotWord)?.setOnClickListener {
            if (isMute) {
                ToastUtil.toastCenter(context.applicationContext, context.getString(R.string.gsl_saas_teacher_close_im))
                return@setOnClickListener
            }

            // The dialog is built once and reused, so its listener is attached only on the first
            // tap.
            if (imHotwordDialog == null) {
                imHotwordDialog = GSLHotWordDialog(context)
                imHotwordDialog?.setOnClickListener(object : GSLHotWordDialog.OnClickListener {
                    override fun onClickBtnClose() {
                        imHotwordDialog?.hide()
                    }

                   override fun onClickEmoji(emoji: String){
                       if (isMute) {
                           ToastUtil.toastCenter(context.applicationContext, context.getString(R.string.gsl_saas_teacher_close_im))
                       } else {
                           mOnItemClickListener?.onSend(emoji)
                       }
                       // The dialog closes after any emoji tap, whether the emoji was sent or
                       // refused because of mute.
                       imHotwordDialog?.hide()
                   }

                })
            }


            imHotwordDialog?.show()
        }

    }

    internal var mOnItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private var imHotwordDialog: GSLHotWordDialog? = null

    /**
     * 0 = idle with the button enabled, 1 = raised with the status text shown, 2 = button disabled
     * with the linked icon. Any other value is stored, but the UI is not touched.
     */
    internal var curHandUpStatus = 0
    fun setHandStatus(status: Int) {
        curHandUpStatus = status
        GslSaasLog.d("setHandStatus #curHandUpStatus ："+curHandUpStatus)
        when (status) {
            0 -> {
                findViewById<TextView>(R.id.tvHandStatus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivHandUp).isEnabled = true
                findViewById<ImageView>(R.id.ivHandUp).setImageResource(R.mipmap.gsl_saas_core_ic_tool_bar_handup_normal)
            }
            1 -> {
                findViewById<TextView>(R.id.tvHandStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHandStatus).text = context.getString(R.string.gsl_saas_handing)
                findViewById<ImageView>(R.id.ivHandUp).isEnabled = true
                findViewById<ImageView>(R.id.ivHandUp).setImageResource(R.mipmap.gsl_saas_core_ic_tool_bar_handup_ing)
            }
            2 -> {
                findViewById<ImageView>(R.id.ivHandUp).isEnabled = false
                findViewById<TextView>(R.id.tvHandStatus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivHandUp).setImageResource(R.mipmap.gsl_saas_core_ic_tool_bar_handup_linked)
            }
        }

    }

    /**
     * Nulling the field drops the timer reference; countDownOneMinus will create a new timer on
     * the next raise.
     */
    fun releaseCountDown(){
        countDownTimer?.cancel()
        countDownTimer  = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            // Only a finger lift that Tools.isInView places outside both bars brings them back.
            // The event still goes to the FrameLayout default handling.
            if (!Tools.isInView(event, mTopBar) && !Tools.isInView(event, mBottomBar)) {
                mBarAnim?.showBar()
            }
        }
        return super.onTouchEvent(event)
    }

    interface OnItemClickListener {
        fun onSend(msg: String)
        fun onBack()
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tvRoomName)?.text = title ?: ""
    }

    fun setClassStatus(state:GslRoomState){
        currentRoomStatus = state
        // ROOM_STATE_LIVING falls into else and leaves the label as it is, so the old room-state
        // text stays until setNetworkQuality writes over it.
        when(currentRoomStatus){
            GslRoomState.ROOM_STATE_WAITING->{
                findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_network_quality)?.text = "未开始"
                findViewById<TextView>(R.id.tv_network_quality)?.setTextColor(resources.getColor(R.color.gsl_saas_white))
                findViewById<TextView>(R.id.tv_network_quality)?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_icon_status_waiting,0,0,0)
            }

            GslRoomState.ROOM_STATE_SUSPEND ->{
                findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_network_quality)?.text = "课间休息中"
                findViewById<TextView>(R.id.tv_network_quality)?.setTextColor(resources.getColor(R.color.gsl_saas_class_suspend))
                findViewById<TextView>(R.id.tv_network_quality)?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_status_suspend,0,0,0)

            }

            GslRoomState.ROOM_STATE_END ->{
                findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_network_quality)?.text = "已结束"
                findViewById<TextView>(R.id.tv_network_quality)?.setTextColor(resources.getColor(R.color.gsl_saas_class_end))
                findViewById<TextView>(R.id.tv_network_quality)?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gsl_saas_icon_status_end,0,0,0)

            }
            GslRoomState.ROOM_STATE_UNKONW ->{
                findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.GONE

            }
            else -> {}
        }
    }


    /**
     * Calls are dropped unless setClassStatus has already set the room to living, so the order of
     * calls matters. NONE hides the label.
     */
    fun setNetworkQuality(status: NetworkQuality) {
        if(currentRoomStatus == GslRoomState.ROOM_STATE_LIVING){
            when (status) {
                NetworkQuality.GOOD -> {
                    findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_network_quality)?.text = "网络 | 优"
                    findViewById<TextView>(R.id.tv_network_quality)?.setTextColor(resources.getColor(R.color.gsl_saas_network_good))
                    findViewById<TextView>(R.id.tv_network_quality)?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.gsl_saas_network_quality_icon_good,0,0,0)
                }
                NetworkQuality.BAD -> {
                    findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_network_quality)?.text = "网络 | 差"
                    findViewById<TextView>(R.id.tv_network_quality)?.setTextColor(resources.getColor(R.color.gsl_saas_network_bad))
                    findViewById<TextView>(R.id.tv_network_quality)?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.gsl_saas_network_quality_icon_bad,0,0,0)
                }
                NetworkQuality.POOR -> {
                    findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_network_quality)?.text = "网络 | 一般"
                    findViewById<TextView>(R.id.tv_network_quality)?.setTextColor(resources.getColor(R.color.gsl_saas_network_poor))
                    findViewById<TextView>(R.id.tv_network_quality)?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.gsl_saas_network_quality_icon_poor,0,0,0)
                }

                NetworkQuality.NONE -> {
                    findViewById<TextView>(R.id.tv_network_quality)?.visibility = View.GONE

                }
            }
        }

    }

    enum class NetworkQuality {
        GOOD,
        POOR,
        BAD,
        NONE

    }

    /** Sets the chat mute and updates the chat tools (the property's own setter leaves them as they are). */
    @JvmName("setMuteState")
    fun setMute(mute: Boolean) {
        // Assigning isMute goes through its setter, which itself calls updateIMMuteUI, so the UI
        // update runs twice.
        isMute = mute
        updateIMMuteUI()
    }

    //设置禁言
    private fun updateIMMuteUI() {
        // Only muting acts: it hides the quick-phrase dialog if it is showing and closes the input
        // window.
        if (isMute) {
            imHotwordDialog?.let {
                if (it.isShowing)
                    it.hide()
            }
            UIController.hideInputWindow()
        }
    }

    /**
     * Holds the time of the latest hand-raise send from the hand-raise click handler.
     */
    var sendApplyMessageTime:Long = 0

    //注销软键盘监听
    fun unregisterSoftInputChangedListener(activity: Activity){
        KeyBoardUtil.unregisterSoftInputChangedListener(activity)
    }

    //设置举手控件 显隐
    fun setHandsUpToolEnable(isEnable:Boolean){
        // Hides or shows the whole hand-raise group, not just the icon.
        if(isEnable){
            findViewById<LinearLayout>(R.id.flHandUp)?.visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.flHandUp)?.visibility = View.GONE
        }
    }

    //设置评论词工具 显隐
    fun setHotWordToolEnable(isEnable:Boolean){
        if(isEnable){
            findViewById<ImageView>(R.id.ivHotWord)?.visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.ivHotWord)?.visibility = View.GONE
        }
    }

    fun setGoldToolEnable(isEnable:Boolean){
        if(isEnable){
            findViewById<LinearLayout>(R.id.ll_gold)?.visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_gold)?.visibility = View.GONE
        }
    }

    /**
     * isAutoCancle=自动取消 true 倒计时结束时会自动取消本次申请
     */
    internal fun cancleHandUp(isAutoCancle:Boolean) {
        // On failure the status returns to 1. For an automatic cancel, a new 60 s timer is also
        // started, so the cancel is retried. Example: the timer fires at 60 s and the cancel
        // fails; the status is back to 1, and the next attempt runs at about 120 s.
        GslLiveManager.getInstance().sendCancelApplyMessage { result ->
            if (result) {
                GslSaasLog.d("点击 举手 调用取消连麦接口成功")
            } else {
                GslSaasLog.d("点击 举手 调用取消连麦接口失败 isAutoCancle :$isAutoCancle")
                setHandStatus(1)

                if(isAutoCancle){
                    countDownOneMinus()
                }
            }
        }
    }

    /**
     * 60 000 ms total with 1000 ms ticks. The ticks only log; all the work happens in onFinish.
     */
    private fun countDownOneMinus() {
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onFinish() {
                GslSaasLog.d("CountDownTimer #onTick ：onFinish：curHandStatus:$curHandUpStatus")
                //点了之后一分钟仍在举手中，就自动取消。
                if(curHandUpStatus == 1){
                    findViewById<ImageView>(R.id.ivHandUp).isSelected = false
                    setHandStatus(0)
                    cancleHandUp(true)
                }

                // Cancelling a timer that has already finished is harmless; the field still points
                // to it until the next raise replaces it.
                countDownTimer?.cancel()

            }

            override fun onTick(millisUntilFinished: Long) {
                GslSaasLog.d("CountDownTimer #onTick ：$millisUntilFinished")
            }
        }

        countDownTimer?.start()
    }

}
