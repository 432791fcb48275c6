/*
 * Slides a top bar and a bottom bar in or out using enter and exit animations loaded from
 * resources, and hides them on its own five seconds after they appear. showBar works as a toggle:
 * it shows the bars when hidden and hides them right away when shown. It hides either when the
 * handler gets message 101 or when called directly. The isShow and isMoving flags let only one
 * animation run at a time. destory drops any pending hide.
 */
package com.callerex.gsl.gslsaascore.live.skin

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.callerex.gsl.gslsaascore.R

/**
 *@Description 控制bar的动画、隐藏显示
 **/
internal class BarAnim(context: Context, topBar: View, bottomBar: View) {

    /**
     * Every show or hide does nothing unless this is an Activity that is not finishing.
     */
    private var mContext: Context? = context
    private val mTopBar = topBar
    private val mBottomBar = bottomBar

    private var isShow = false //用于判断bar是否在显示
    /**
     * Set when an animation starts and cleared only in a top-bar onAnimationEnd listener, so any
     * call made mid-animation returns early.
     */
    private var isMoving = false //用于判断bar是否正在显示或消失的动画进行过程中
    private var hasStatus = false//用于判断是否有statusbar

    /**
     * The no-argument Handler binds to the creating thread's looper; any message it receives hides
     * the bars, though only 101 is ever sent here.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            dismissBar()
        }
    }

    private val hideRunnable = Runnable { mHandler.obtainMessage(101).sendToTarget() }

    fun showBar() {
        showBar(false)
    }

    /**
     * Toggle: a hidden bar slides in and schedules an auto-hide, while a shown bar is hidden at
     * once.
     */
    fun showBar(hasStatus: Boolean) {
        this.hasStatus = hasStatus

        if (!isShow) {
            if ((mContext != null && mContext is Activity) && !(mContext as Activity).isFinishing) {
                if (isMoving) {
                    return
                }

                isMoving = true
                val anim = AnimationUtils.loadAnimation(mContext!!.applicationContext, R.anim.gsl_sass_core_anim_enter_from_top)
                val anim2 = AnimationUtils.loadAnimation(mContext!!.applicationContext, R.anim.gsl_sass_core_anim_enter_from_bottom)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        isMoving = false
                    }

                    override fun onAnimationStart(animation: Animation?) {

                    }

                })

                if (mTopBar != null) {
                    mTopBar.visibility = View.VISIBLE
                    mTopBar.startAnimation(anim)
                }

                if (mBottomBar != null) {
                    mBottomBar.visibility = View.VISIBLE
                    mBottomBar.startAnimation(anim2)
                }

                // Auto-hide timer: bars shown at t=0 with no further calls start hiding at t=5000
                // ms.
                mHandler.sendEmptyMessageDelayed(101, 5000)
                isShow = true
            }

        } else {//如果bar正在显示就立即隐藏bar
            if (isMoving) {
                return
            }

            // Cancels the pending auto-hide so it cannot fire after this manual hide.
            mHandler.removeMessages(101)

            dismissBar()
        }
    }

    fun dismissBar() {
        if (isShow && (mContext != null && mContext is Activity && !(mContext as Activity).isFinishing)) {
            if (isMoving) {
                return
            }

            mHandler.removeMessages(101)
            isMoving = true
            val anim = AnimationUtils.loadAnimation(mContext!!.applicationContext, R.anim.gsl_sass_core_anim_exit_from_top)
            val anim2 = AnimationUtils.loadAnimation(mContext!!.applicationContext, R.anim.gsl_sass_core_anim_exit_from_bottom)

            // Stops any animation still attached before the exit animation starts.
            mTopBar.clearAnimation()
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                // isMoving is cleared here, but isShow is cleared only by the bottom bar's
                // listener, so the state settles only after both exit animations end.
                override fun onAnimationEnd(animation: Animation) {
                    mTopBar.visibility = View.GONE
                    isMoving = false
                }

                override fun onAnimationStart(animation: Animation) {

                }

            })
            mTopBar.startAnimation(anim)

            mBottomBar.clearAnimation()
            anim2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    mBottomBar.visibility = View.GONE
                    isShow = false
                }

                override fun onAnimationStart(animation: Animation) {

                }

            })
            mBottomBar.startAnimation(anim2)

        }
    }

    fun destory() {
        // A null token removes every pending message, so no auto-hide runs after this call.
        mHandler.removeCallbacksAndMessages(null)
    }
}
