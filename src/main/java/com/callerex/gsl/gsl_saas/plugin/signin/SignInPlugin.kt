/*
 * Shows a sign-in prompt inside a host container tagged "signIn_tag", runs a countdown from a
 * start signal, and sends the student's answer back as a signal. Setup begins in
 * pluginParentViewIdentifier, which inflates the layout and wires the clicks, then calls
 * initSignIn to register start and end handlers for both live signals and playback. A start
 * message shows the prompt, animates it in and begins a new countdown. A click or an end message
 * then calls sendSignal, which swaps the visible views and sends the result. mSignFlag, shared by
 * the clicks and the handlers, stops the close button and the end message from sending a second
 * not-signed result once an answer is out.
 */
package com.callerex.gsl.gsl_saas.plugin.signin

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * desc : 签到功能
 */
class SignInPlugin : BasePlugin(), View.OnClickListener {

    /**
     * Taken from the latest start message body and copied into every result sent; it is null until
     * a start message arrives.
     */
    private var mSignInId: String? = null
    private var mAnimScaleIn: Animation? = null
    private var mAnimScaleOut: Animation? = null

    /**
     * Each start message sets this to 1; sendSignal and the end of the hide animation set it to 0.
     */
    var mSignFlag: Int = 1// 1：待签到 0：非待签  注意默认是带签到
    /**
     * Created without an explicit looper, so delayed hides run on the looper of the thread that
     * builds the plugin.
     */
    var mHandler = Handler()
    /**
     * Kept as one instance so that a new start message can cancel a pending hide with
     * removeCallbacks.
     */
    var mHideThread: Runnable = Runnable { hideContainer() }

    private var mRootView: View? = null
    var mTimeTv: TextView? = null
    private var mSignIv: ImageView? = null
    private var mOverIv: ImageView? = null
    private var mSuccessIv: ImageView? = null  //签到成功标识
    private var mBtnClose: ImageButton? = null
    private var mContentRv: RelativeLayout? = null
    private var mSignInContaier: ViewGroup? = null

    /**
     * Cancelled by sendSignal, release and the close message.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Sender of the last start message; when it is empty, the result goes to the whole room
     * instead of one user.
     */
    private var teaUserId: String = ""

    override fun pluginParentViewIdentifier(
        context: Context,
        params: PluginParams,
        vararg pluginContainers: FrameLayout
    ) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)
        if (pluginContainers.isEmpty()) {
            return
        }
        var find = false
        // Only the first container with a matching tag is used; if none matches, nothing below
        // runs and no handlers are registered.
        for (pluginContainer in pluginContainers) {
            if ("signIn_tag" == pluginContainer.tag) {
                find = true
                mSignInContaier = pluginContainer
                break
            }
        }
        if (!find) return

        mRootView = XMLParseInstrumentation.inflate(context, R.layout.gsl_saas_plugin_sign_in, null)
        mTimeTv = mRootView!!.findViewById<TextView>(R.id.time_tv)
        mSignIv = mRootView!!.findViewById<ImageView>(R.id.sign_iv)
        mBtnClose = mRootView!!.findViewById<ImageButton>(R.id.btn_close)
        mOverIv = mRootView!!.findViewById<ImageView>(R.id.iv_over)
        mSuccessIv = mRootView!!.findViewById<ImageView>(R.id.iv_success)
        mContentRv = mRootView!!.findViewById<RelativeLayout>(R.id.content_rv)

        // All three views share onClick, which picks the branch by comparing the clicked view.
        mSuccessIv?.setOnClickListener(this)
        mSignIv?.setOnClickListener(this)
        mBtnClose?.setOnClickListener(this)

        mSignInContaier?.addView(mRootView)

        mAnimScaleIn = AnimationUtils.loadAnimation(context, R.anim.gsl_saas_anim_scale_in)
        mAnimScaleOut = AnimationUtils.loadAnimation(context, R.anim.gsl_saas_anim_scale_out)

        // Runs last because the start handler uses the views and the animations set up above.
        initSignIn()
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, SignInPlugin::class.java)
        when (v) {
            mSignIv -> {
                // Tapping sign-in always sends 1, whatever mSignFlag holds, then hides the prompt
                // after 3000 ms so the success mark is briefly visible.
                sendSignal(1)
                mHandler.postDelayed(mHideThread, 3000)
            }
            mBtnClose -> {
                // Closing while the prompt is still pending counts as declining, so a 0 result is
                // sent before hiding.
                if (mSignFlag != 0) {
                    sendSignal(0)
                }
                hideContainer()
            }
            mSuccessIv -> {
                hideContainer()
            }
        }
        MethodInfo.onClickEventEnd()
    }

    private fun hideContainer() {
        // The listener is replaced on every call, and the views are hidden only when the scale-out
        // animation ends, not when it starts.
        mAnimScaleOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // Restores the initial layout and keeps the flag not pending, so the next start message
            // shows the content and close button again.
            override fun onAnimationEnd(animation: Animation?) {
                hide(arrayListOf(mSignInContaier, mRootView, mSuccessIv, mOverIv))
                show(arrayListOf(mContentRv, mBtnClose))
                mSignFlag = 0
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        mRootView?.startAnimation(mAnimScaleOut)
    }

    /**
     * 发送信令到老师
     */
    fun sendSignal(isSigned: Int) {
        // Clearing the flag first means the close button and the end message won't send another
        // result for this round.
        mSignFlag = 0
        //点击按钮后移除事件
        mContentRv?.hide()
        // For 0 the over image is shown. For 1 the close button hides and the success mark
        // appears, and tapping that mark dismisses the prompt.
        when (isSigned) {
            0 -> mOverIv?.show()
            1 -> {
                mBtnClose?.hide()
                mSuccessIv?.show()
            }
        }
        // Stops the countdown, so the time text keeps its last value.
        mTimer?.cancel()
        val result = SignInResult().apply {
            this.signInId = mSignInId
            this.userId = GslGlobalConfigurator.getInstance().getGlobalInfo().userId
            this.userName = GslGlobalConfigurator.getInstance().getGlobalInfo().userName
            this.signed = isSigned
        }

        val stuSignal = GslSignalMessage<Any>(1010302).apply {
            this.body = result
        }

        // Example: a start message from sender "t1" sends the result only to "t1" with USER scope,
        // while a start message with no sender id uses ROOM scope.
        if (teaUserId.isEmpty()) {
            stuSignal.scope = GslSignalMessageScope.ROOM
        } else {
            stuSignal.receiveUserList = arrayListOf(teaUserId)
            stuSignal.scope = GslSignalMessageScope.USER
        }

        IGslSignalManager.sendMessage(stuSignal)
    }

    /**
     * 初始化信令监听
     */
    private fun initSignIn() {
        val startHandler: GslSignalCommonMessageHandler =
            object : GslSignalCommonMessageHandler() {
                override fun onMessage(message: GslSignalMessage<*>) {
                    super.onMessage(message)
                    // Recorded before anything else so that sendSignal knows where to reply.
                    teaUserId = message.sendUserId ?: ""

                    "${message.body}".let {
                        receivedSignalPostPoint(it)
                        GslSaasLog.d("收到老师发送的签到:body:${message.body}")
                        mSignFlag = 1// 1：待签到
                        // Cancels a hide still pending from an earlier round, so it cannot hide
                        // the new prompt.
                        mHandler.removeCallbacks(mHideThread)
                        //关闭正在显示的Plugin
                        PluginManager.instance.sendCloseAllPluginMsg()
                        show(arrayListOf(mSignInContaier, mRootView))
                        mRootView?.startAnimation(mAnimScaleIn)

                        // Gson reads JSON numbers into a map as Double, hence the cast below. A
                        // body without a numeric countDown makes that cast throw.
                        val typeMap = GsonUtils.fromJson("${message.body}", HashMap::class.java) as Map<*, *>

                        val countDown = typeMap["countDown"] as Double
                        mSignInId = typeMap["signInId"] as String?

                        var millisInFuture = (countDown * 1000L + 1000L).toLong()

                        // 签到倒计时
                        mTimer = object : CountDownTimer(millisInFuture, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                mTimeTv?.text = "${millisUntilFinished / 1000}"
                            }

                            // Nothing happens at zero; the prompt stays until a click or an end
                            // message.
                            override fun onFinish() {
                            }
                        }.start()
                    }
                }
            }

        val endHandler: GslSignalCommonMessageHandler =
            object : GslSignalCommonMessageHandler() {
                override fun onMessage(message: GslSignalMessage<*>) {
                    super.onMessage(message)
                    "${message.body}".let {
                        receivedSignalPostPoint(it)
                        GslSaasLog.d("收到老师发送的签到结束:body:${message.body}")
                        // Only a student who has not answered yet gets an automatic not-signed
                        // result.
                        if (mSignFlag != 0) {
                            sendSignal(0)
                        }
                        // The hide is scheduled 3000 ms after every end message, even when the
                        // student has already answered.
                        mHandler.postDelayed(mHideThread, 3000)
                    }
                }
            }

        // 老师点击开始签到
        IGslSignalManager.registerMessageHandler(1010301, startHandler)
        // 老师点击停止签到
        IGslSignalManager.registerMessageHandler(1010303, endHandler)

        /**===============添加回放监听================*/
        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010301, startHandler)
        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010303, endHandler)

        // Stored under their message codes in signalHandlerList, inherited from BasePlugin.
        signalHandlerList[1010301] = startHandler
        signalHandlerList[1010303] = endHandler
    }

    override fun release() {
        mSignInContaier?.removeView(mRootView)
        // The pending hide and the countdown are stopped before the view references are dropped,
        // so neither one touches released views.
        mHandler.removeCallbacks(mHideThread)
        mTimer?.cancel()
        mTimer = null
        mSignInContaier = null
        mRootView = null
        mTimeTv = null
        mSignIv = null
        mOverIv = null
        mSuccessIv = null
        mBtnClose = null
        mContentRv = null
    }

    override fun onReceiveMessage(msg: PluginMessage) {
        when (msg.type) {
            "close" -> {
                // Restores the initial layout at once, without the scale-out animation, and leaves
                // mSignFlag unchanged.
                hide(arrayListOf(mSignInContaier, mRootView, mSuccessIv, mOverIv))
                show(arrayListOf(mContentRv, mBtnClose))
                mTimer?.cancel()
            }
        }
    }

    override fun getPluginName(): String = "pluginSignin"

    companion object {
        /**
         * One shared instance, created lazily and under a lock on first access.
         */
        val instance: SignInPlugin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SignInPlugin() }
    }
}
