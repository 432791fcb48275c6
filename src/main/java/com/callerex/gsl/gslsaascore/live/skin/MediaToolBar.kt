/*
 * Builds a player toolbar that inflates a top bar and a bottom bar, wires the eye-care, chat
 * input, back, hand-raise and mode-switch buttons, and forwards user actions to one
 * OnItemClickListener. The host pushes room state in through setters: live status, the muted flag,
 * hand status, network quality and network error. That state then decides what later clicks do or
 * what the bars show. The eye-care open time is recorded on open and used on close. Every finger
 * lift anywhere in the view asks BarAnim to show the bars again.
 */
package com.callerex.gsl.gslsaascore.live.skin

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.logD
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gslsaascore.view.RunTextView
import com.callerex.gsl.gslsaascore.windows.InputSoftWindow
import kotlinx.android.synthetic.main.gsl_sass_core_layout_toolbar.view.*

/**
 * 播放器工具栏
 */
class MediaToolBar : FrameLayout {

    private var mTopBar: View? = null

    fun getMTopBar(): View? {
        return mTopBar
    }

    fun setMTopBar(mTopBar: View?) {
        this.mTopBar = mTopBar
    }

    fun getMBottomBar(): View? {
        return mBottomBar
    }

    fun setMBottomBar(mBottomBar: View?) {
        this.mBottomBar = mBottomBar
    }

    private var mBottomBar: View? = null
    private var mBarAnim: BarAnim? = null

    // When true, the input button and each send from the input window show a toast and stop
    // instead of reaching the listener.
    private var isForbidden = false

    fun isForbidden(): Boolean {
        return isForbidden
    }

    fun setForbidden(forbidden: Boolean) {
        isForbidden = forbidden
    }

    // Last value given to setHandStatus or setHandState: 0 not connected, 1 waiting to go on mic,
    // 2 on mic.
    private var handState:Int = 0
    fun getHandState():Int {
        return handState
    }

    fun setHandState(handState: Int) {
        this.handState = handState
    }
    constructor(context: Context) : super(context)

    // The constructor used for XML inflation; it runs init, which inflates the layout, creates the
    // bar animator and sets the click listeners.
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    enum class NetworkQuality {
        GOOD, POOR, BAD, NONE
    }

    private var onClickChatListener : (()->Unit)? = null
    internal var mOnItemClickListener: OnItemClickListener? = null
    // Start time in epoch milliseconds of the current eye-care session; the close event reports
    // the time since then.
    private var eyeCareModeOpenTime = 0L

    fun getEyeCareModeOpenTime(): Long {
        return eyeCareModeOpenTime
    }

    fun setEyeCareModeOpenTime(eyeCareModeOpenTime: Long) {
        this.eyeCareModeOpenTime = eyeCareModeOpenTime
    }

    // Simple class name, passed to GslBuriedPointExpress as the source of each eye-care event.
    private val MOD = MediaToolBar::class.java.simpleName

    // Hand-raise clicks are refused unless this equals LIVESTATUS_LIVING; only setLiveStatus
    // changes it.
    private var mCurrentLiveStatus: Int = RoomVariable.LIVESTATUS_UNSTART

    fun init(context: Context) {
        val root: View = LayoutInflater.from(context).inflate(
            R.layout.gsl_sass_core_layout_toolbar,
            this@MediaToolBar
        )
        // Both bars must exist in the layout, because the next statement uses !! on them.
        mTopBar = root.findViewById<RelativeLayout>(R.id.topBar)
        mBottomBar = root.findViewById<LinearLayout>(R.id.bottomBar)

        mBarAnim = BarAnim(
            context,
            mTopBar!!, mBottomBar!!
        )

        mBarAnim?.showBar()

        //眼睛控制
        ivEye.setOnClickListener {
            val eyeShield = UIController.eyeShield(context)
            // The button is selected when UIController.eyeShield returns a positive value.
            ivEye.isSelected = eyeShield > 0
            if (ivEye.isSelected) {
                GslBuriedPointExpress.post(MOD, "onEyeCareModeOpen")
                eyeCareModeOpenTime = System.currentTimeMillis()
            } else {
                // Example: opened at 1,000 ms and closed at 61,000 ms posts a duration of 60,000.
                val openDuration = System.currentTimeMillis() - eyeCareModeOpenTime
                GslBuriedPointExpress.post(MOD, "onEyeCareModeClose", "duration" to openDuration)
            }
        }

        //发送消息
        ivInput.setOnClickListener {
            // Checked before the chat callback runs, so a muted user never opens the input window.
            if (isForbidden) {
                context.applicationContext.toastCenter("已被禁言")
                return@setOnClickListener
            }
            onClickChatListener?.invoke()
            UIController.showInputWindow(ivInput, context, object : InputSoftWindow.onClickSendListener{
                override fun onSend(content: String) {
                    // Checked again at send time because setForbidden may be called while the
                    // input window is still open.
                    if (isForbidden){
                        context.applicationContext.toastCenter("已被禁言")
                        return
                    }

                    GslSaasLog.d("--->MediaToolBar-onSend#content:$content")
                    mOnItemClickListener?.onSend(content)

                }

            })
        }

        //回退
        ivBack.setOnClickListener { mOnItemClickListener?.onBack() }

        //举手
        ivHandUp.setOnClickListener {
            // Outside live class the toggle state is left as it is, and the listener is not
            // called.
            if(mCurrentLiveStatus != RoomVariable.LIVESTATUS_LIVING) {
                context.toastCenter( "上课时举手老师才能看得见哦！")
                return@setOnClickListener
            }
            // The selection flips before the listener is called, so the listener gets the new
            // state: a first click sends 1 and a second click sends 0.
            ivHandUp.isSelected = !ivHandUp.isSelected
            mOnItemClickListener?.onHandUp(
                if (ivHandUp.isSelected) {
                    1
                } else {
                    0
                }
            )
        }

        //模式切换
        ivModeSwitch.setOnClickListener {
            // Like the hand button, the new selected state is what gets reported: true after the
            // first click.
            ivModeSwitch.isSelected = !ivModeSwitch.isSelected
            mOnItemClickListener?.onSwitch(ivModeSwitch.isSelected)
        }
    }

    fun setHandUpEnable(enable: Boolean) {
        flHandUp.visibility = if (enable) VISIBLE else GONE
    }

    fun setVoiceModeBtnVisible(enable: Boolean) {
        ivModeSwitch.visibility = if (enable) VISIBLE else GONE
    }

    fun setVoiceModeBtnEnable(enable: Boolean) {
        GslSaasLog.d("setVoiceModeBtnEnable:$enable")
        // Changes only the selected look; onSwitch is not called, so the host is not told of its
        // own change.
        ivModeSwitch.isSelected = enable
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_UP re-shows the bars. The event is still passed on, so child buttons get
        // their clicks as usual.
        if (event?.action == MotionEvent.ACTION_UP) {
            mBarAnim?.showBar()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 外部按钮事件分发
     */
    fun controlBar() {
        mBarAnim?.showBar()
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        // The title view may be absent, so nothing happens then; a null title becomes an empty
        // string.
        val tv: RunTextView? = findViewById(R.id.tvRoomName)
        tv?.setText(title ?: "")
    }

    fun setHandStatus(state: Int) {
        // The value is stored even when it is not 0, 1 or 2; such values leave the views
        // unchanged.
        this.handState = state;
        when(state){
            0-> {//未连线
                tvHandStatus.visibility = View.GONE
                ivHandUp.isEnabled = true
                ivHandUp.setImageResource(R.mipmap.gsl_sass_core_ic_tool_bar_handup_normal)
            }
            1-> {//等待上麦
                tvHandStatus.visibility = View.VISIBLE
                tvHandStatus.text = context.getString(R.string.gsl_sass_core_handing)
                ivHandUp.isEnabled = true
                ivHandUp.setImageResource(R.mipmap.gsl_sass_core_ic_tool_bar_handup_ing)
            }
            2-> {//已上麦
                // The button is disabled while on mic, so the user cannot raise a hand again until
                // state 0 or 1 is set.
                ivHandUp.isEnabled = false
                tvHandStatus.visibility = View.GONE
                ivHandUp.setImageResource(R.mipmap.gsl_sass_core_ic_tool_bar_handup_linked)
            }
        }
    }

    fun setLiveStatus(status: Int){
        mCurrentLiveStatus = status
        logD("currentLiveStatus==$mCurrentLiveStatus")
    }

    fun setNetError(isError: Boolean) {
        if (isError) {
            errorLayout.visibility = VISIBLE

            // The span indices below depend on this exact text. Characters 0 to 6 are the first
            // line, index 7 is the newline, index 19 is the space, and indices 20 to 23 are the
            // four characters of the refresh link.
            val msg = SpannableStringBuilder(
                "咦？加载失败了\n" +
                        "请检查网络设施，或尝试 刷新页面"
            )
            val fc = ForegroundColorSpan(Color.parseColor("#222222"))
            msg.setSpan(fc, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The text size is 14 in dip units, because the second argument is true.
            msg.setSpan(AbsoluteSizeSpan(14, true), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//fontSize
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mOnItemClickListener?.onRefresh()
                }

                // Left empty so the default link color and underline are not applied; the color
                // comes only from the green span below.
                override fun updateDrawState(ds: TextPaint) {

                }
            }
            //将"刷新页面"标记为可点击的
            msg.setSpan(clickSpan, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            msg.setSpan(
                ForegroundColorSpan(Color.parseColor("#75C82B")),
                20, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the ClickableSpan gets no taps. The transparent highlight
            // color hides the tap highlight.
            tvNetErrorTip.movementMethod = LinkMovementMethod.getInstance()
            tvNetErrorTip.highlightColor =
                ContextCompat.getColor(context, R.color.gsl_sass_core_transparent)

            // The text and its spans are rebuilt on every call with true.
            tvNetErrorTip.text = msg
        } else {
            errorLayout.visibility = GONE
        }

    }

    fun setNetworkQuality(quality: NetworkQuality) {
        // Every state except NONE sets the text, text color and start icon together, so one call
        // fully replaces the earlier state.
        when (quality) {
            NetworkQuality.GOOD -> {
                tv_network_quality.visibility = VISIBLE
                tv_network_quality.text = "网络 | 优"
                tv_network_quality.setTextColor(resources.getColor(R.color.gsl_sass_core_network_good))
                tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.gsl_sass_core_network_quality_icon_good,
                    0,
                    0,
                    0
                )
            }
            NetworkQuality.POOR -> {
                tv_network_quality.visibility = VISIBLE
                tv_network_quality.text = "网络 | 一般"
                tv_network_quality.setTextColor(resources.getColor(R.color.gsl_sass_core_network_poor))
                tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.gsl_sass_core_network_quality_icon_poor,
                    0,
                    0,
                    0
                )
            }
            NetworkQuality.BAD -> {
                tv_network_quality.visibility = VISIBLE
                tv_network_quality.text = "网络 | 差"
                tv_network_quality.setTextColor(resources.getColor(R.color.gsl_sass_core_network_bad))
                tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.gsl_sass_core_network_quality_icon_bad,
                    0,
                    0,
                    0
                )
            }
            NetworkQuality.NONE -> {
                tv_network_quality.visibility = GONE
            }
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        // Only one listener is kept; setting a new one replaces the previous one.
        mOnItemClickListener = onItemClickListener
    }

    fun setOnClickChatListener(callback:()->Unit){
        // Called on each input-button press that passes the mute check, before the input window
        // opens.
        onClickChatListener = callback
    }

    interface OnItemClickListener {
        fun onSend(msg: String) //发送
        fun onBack() //回退

        /**
         * //举手
         *
         * @param currentStatus 0：未举手 1：已举手
         */
        fun onHandUp(currentStatus: Int)

        /**
         * True means the mode button is now selected.
         */
        fun onSwitch(changeToAudio: Boolean)
        fun onRefresh() // 刷新
        fun onFullScreen(isFull: Boolean)
    }


}
