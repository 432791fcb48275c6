/*
 * Sorts a touch sequence into a click, a cancelled click or a long press, and reports the result
 * to a PressListener. ACTION_DOWN records the start position and time, then schedules a delayed
 * handler message. If that message fires before it is removed, onLongCLickListener(true) runs.
 * Moving more than 60 px on either axis removes the message. UP or CANCEL also removes it, then
 * reports a click only when the finger stayed within 10 px and was down for at most 100 ms; any
 * other case calls onCancelClick. This includes every release after a long press has fired.
 */
package com.soldador.newgrouplive.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.MotionEvent

class LongPressHelper {
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var startDownTime: Long = 0
    private var lastDownTime: Long = 0

    //点击范围
    private val CLICKRANGE = 60
    private val longPressTime = 600L
    private val clickPressTime = 100L

    private var pressListener: PressListener? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the helper, so the
     * helper must be created on a Looper thread such as the main thread; the long-press callback
     * then runs there.
     */
    private var mHandler =
        @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (pressListener != null) {
                    pressListener!!.onLongCLickListener(true)
                }
            }
        }

    fun onTouchEvent(
        context: Context?,
        event: MotionEvent?,
        ret: Boolean
    ): Boolean {
        var ret = ret
        if (event==null){
            return ret
        }
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                startDownTime = System.currentTimeMillis()
                startX = event!!.x //手指按下X坐标
                startY = event!!.y //手指按下Y坐标
                mHandler.sendEmptyMessageDelayed(0, longPressTime) //设置延迟发消息
            }
            MotionEvent.ACTION_MOVE -> {
                lastDownTime = System.currentTimeMillis()
                lastX = event!!.x //手指移动时的X坐标
                lastY = event!!.y //手指移动时的Y坐标
                // For example, a press at (100,100) that moves to (170,100) gives 70 > 60, so the
                // long press is dropped. A drift of 30 px keeps the long press alive, but the
                // release is still not a click.
                if (Math.abs(lastX - startX) > CLICKRANGE || Math.abs(lastY - startY) > CLICKRANGE) {
                    mHandler.removeMessages(0)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastDownTime = System.currentTimeMillis()
                lastX = event!!.x //手指移动时的X坐标
                lastY = event!!.y //手指移动时的Y坐标
                isLongPressed(
                    startX,
                    startY,
                    lastX,
                    lastY,
                    lastDownTime,
                    startDownTime,
                    longPressTime
                )
                mHandler.removeMessages(0) //移除延迟消息
                // For example, a release 80 ms after down and 5 px away counts as a click and
                // returns true. A release at 150 ms, or after the 600 ms long press, calls
                // onCancelClick instead.
                if (isCLickPressed(
                        startX,
                        startY,
                        lastX,
                        lastY,
                        lastDownTime,
                        startDownTime,
                        clickPressTime
                    )
                ) {
                    if (pressListener != null) {
                        pressListener!!.onCLickListener()
                    }
                    ret = true //拦截，屏蔽原Down，Up事件发生
                }else{
                    if (pressListener != null) {
                        pressListener!!.onCancelClick()
                    }
                }
            }
        }
        // The caller's ret value passes through unchanged unless a click was detected.
        return ret
    }

    private fun isLongPressed(
        lastX: Float,
        lastY: Float,
        thisX: Float,
        thisY: Float,
        lastDownTime: Long,
        thisDownTime: Long,
        longPressTime: Long
    ): Boolean {
        val offsetX = Math.abs(thisX - lastX)
        val offsetY = Math.abs(thisY - lastY)
        val intervalTime = Math.abs(thisDownTime - lastDownTime)
        return if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            true
        } else false
    }

    private fun isCLickPressed(
        lastX: Float,
        lastY: Float,
        thisX: Float,
        thisY: Float,
        lastDownTime: Long,
        thisDownTime: Long,
        longPressTime: Long
    ): Boolean {
        val offsetX = Math.abs(thisX - lastX)
        val offsetY = Math.abs(thisY - lastY)
        val intervalTime = Math.abs(thisDownTime - lastDownTime)
        return if (offsetX <= 10 && offsetY <= 10 && intervalTime <= longPressTime) {
            true
        } else false
    }

    fun setPressListener(pressListener: PressListener?) {
        this.pressListener = pressListener
    }

    interface PressListener {
        fun onCLickListener()
        fun onCancelClick()
        fun onLongCLickListener(pressed: Boolean) //true表示长按事件，false表示短按事件
    }

    /**
     * Removes a pending long-press message, so that no callback arrives after the owning view is
     * gone.
     */
    fun release() {
        mHandler.removeMessages(0)
    }
}
