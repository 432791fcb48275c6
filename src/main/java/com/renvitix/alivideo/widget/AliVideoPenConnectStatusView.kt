/*
 * Shows the pen connection state as two stacked images: a clickable background with a status icon
 * on top. setConnectStatus swaps the images for each state and spins the icon while connecting.
 * The last state is stored so that show() can tell whether the icon should stay hidden. The view
 * starts hidden, and hide/show toggle both images without changing the stored state.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.alivideo.R

/**
 * 笔连接状态
 */
class AliVideoPenConnectStatusView : ConstraintLayout {
    private lateinit var view: View
    private lateinit var iv_connect_status: AppCompatImageView
    private lateinit var iv_connect_bg: AppCompatImageView
    private var connectStatus: ConnectStatus? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // init runs after the super call of whichever secondary constructor is used, so all three
        // constructors inflate the layout and start hidden.
        initView()
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.alivideo_pen_connect, this)
        iv_connect_status = view.findViewById(R.id.iv_connect_status)
        iv_connect_bg = view.findViewById(R.id.iv_connect_bg)
        hide()
    }

    fun setConnectListener(onClick: () -> Unit) {
        // Only the background image is clickable, and each call replaces the previous listener.
        iv_connect_bg.setOnClickListener {
            onClick()
        }
    }

    /**
     * 设置笔连接状态
     * 【已连接】隐藏状态图标，显示已连接背景
     * 【未连接】显示连接失败图标
     * 【连接中】显示连接中图标并旋转
     */
    fun setConnectStatus(status: ConnectStatus) {
        connectStatus = status
        // The status icon's visibility is set here regardless of hide(), so a status change while
        // hidden can show the icon while its background stays GONE.
        when (status) {
            ConnectStatus.CONNECTED -> {
                // Clearing first stops a rotation left over from CONNECTING.
                iv_connect_status.clearAnimation()
                iv_connect_status.visibility = View.INVISIBLE
                iv_connect_bg.setImageResource(R.drawable.alivideo_icon_pen_connected)
            }

            ConnectStatus.DISCONNECTED -> {
                iv_connect_status.clearAnimation()
                iv_connect_status.visibility = View.VISIBLE
                iv_connect_status.setImageResource(R.drawable.alivideo_icon_pen_connect_fail)
                iv_connect_bg.setImageResource(R.drawable.alivideo_icon_pen_unconnect)
            }

            ConnectStatus.CONNECTING -> {
                iv_connect_status.visibility = View.VISIBLE
                iv_connect_status.setImageResource(R.drawable.alivideo_icon_pen_connecting)
                iv_connect_bg.setImageResource(R.drawable.alivideo_icon_pen_unconnect)
                startRotateAnimation()
            }
        }
    }

    private fun startRotateAnimation() {
        // Any earlier animation is cleared so each call begins a fresh rotation from 0 degrees.
        iv_connect_status.clearAnimation()
        // Rotates one full turn about the icon's centre (0.5 of its own width and height) every
        // 300 ms, repeating until cleared.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 300
            repeatCount = Animation.INFINITE
        }
        iv_connect_status.startAnimation(rotateAnimation)
    }

    /**
     * 显示连接笔视图
     */
    fun show() {
        // The status icon stays INVISIBLE while the status is CONNECTED.
        iv_connect_status.visibility =
            if (connectStatus == ConnectStatus.CONNECTED) View.INVISIBLE else View.VISIBLE
        iv_connect_bg.visibility = View.VISIBLE
    }

    /**
     * 隐藏连接笔视图
     */
    fun hide() {
        iv_connect_status.visibility = View.GONE
        iv_connect_bg.visibility = View.GONE
    }

    /**
     * Detaching stops the endless rotation, and it does not restart on reattach unless
     * setConnectStatus(CONNECTING) is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        iv_connect_status.clearAnimation() // 停止动画
    }

    enum class ConnectStatus {
        CONNECTED,
        DISCONNECTED,
        CONNECTING
    }
}
