/*
 * Slides a top and a bottom control bar in and out with view animations, and hides them on their
 * own after 3000 ms. showBar works as a toggle: when the bars are hidden it plays the enter
 * animations and queues HIDE_BAR, and when they are shown it drops that message and calls
 * dismissBar. A main-looper handler sends HIDE_BAR to dismissBar unless the media controller
 * reports a drag. isShow and isMoving are shared with the animation listeners and block a new
 * transition while one is running, and showBarListener raises the mark-tip event alongside each
 * transition.
 */
package com.soldador.newgrouplive.ui.room.livecontrol

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupMediaController
import com.solvadex.utils.SharedPreferenceUtil
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation
import java.lang.ref.WeakReference

class NewGroupLiveBarAnim(
    context: Context,
    topBar: View,
    bottomBar: View
) {
    private var mContext: Context
    private val mTopBar: View
    private val mBottomBar: View
    private var mToolBarListener: OnLiveToolBarListener? = null

    /**
     * Only the top bar's animation listeners set and clear this flag, so the bottom bar's
     * animation never holds a transition back.
     */
    private var isMoving = false // 是否正在移动（做动画）中
    /**
     * Becomes true only when the enter animation ends, but false as soon as the exit animation
     * starts, so it still reads false while the bars slide in.
     */
    private var isShow = false // 是否弹出

    private var mAnimTopEnter: Animation? = null
    private var mAnimBottomEnter: Animation? = null
    private var mAnimTopExit: Animation? = null
    private var mAnimBottomExit: Animation? = null

    private var mNewGroupMediaController: NewGroupMediaController? = null

    private val HIDE_BAR = 0x65

    /**
     * Runs on the main looper and holds this object only weakly (see LiveBarHandler).
     */
    private var mHandler: Handler = LiveBarHandler(this)

    // 发送隐藏bar的消息
    private val hideRunnable = Runnable { mHandler.obtainMessage(HIDE_BAR).sendToTarget() }

    private var hasStatus = false

    /**
     * 点击响应
     */
    val isTouchClick: Boolean
        get() = if (isMoving) {
            false
        } else isShow

    init {
        mContext = context
        mTopBar = topBar
        mBottomBar = bottomBar
        // If the bottom bar has no such child, findViewById gives null and the handler never holds
        // back a hide.
        mNewGroupMediaController = bottomBar.findViewById(R.id.media_controller)

    }

    /**
     * 刷新停留时间
     */
    fun resetHide() {
        // Removing the pending message first keeps a single countdown: a call at t=0 and again at
        // t=2000 hides at t=5000 instead of t=3000.
        mHandler.removeMessages(HIDE_BAR)
        mHandler.sendEmptyMessageDelayed(HIDE_BAR, 3000)
    }

    /**
     * 立即刷新
     */
    fun resetHideNow() {
        mHandler.removeMessages(HIDE_BAR)
        // The immediate hide still goes through the handler, so the drag check there still
        // applies.
        mHandler.sendEmptyMessage(HIDE_BAR)
    }

    /**
     * 显示bar栏
     */
    fun showBar() {
        showBar(false)
    }

    /**
     * 显示bar栏
     */
    fun showBar(hasStatus: Boolean) {
        // Stored even when this call ends up hiding the bars.
        this.hasStatus = hasStatus
        if (!isShow) {
            // Without a live, non-finishing Activity nothing animates and the state stays as it
            // was.
            if (mContext == null || mContext !is Activity || (mContext as Activity).isFinishing) {
                return
            }
            if (isMoving) {
                return
            }
            // Loaded anew on each show, so the listener attached below belongs only to this run.
            mAnimTopEnter = AnimationUtils.loadAnimation(
                mContext.applicationContext,
                R.anim.newlive_anim_enter_from_top
            )
            mAnimBottomEnter = AnimationUtils.loadAnimation(
                mContext.applicationContext,
                R.anim.newlive_anim_enter_from_bottom
            )
            // Only the top enter animation carries a listener, so isMoving and isShow follow the
            // top bar alone.
            if (mAnimTopEnter != null) {
                mAnimTopEnter!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isMoving = true
                        mToolBarListener?.onShowToolBar()
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isShow = true
                        isMoving = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
            mTopBar.visibility = View.VISIBLE
            mTopBar.startAnimation(mAnimTopEnter)
            mBottomBar.visibility = View.VISIBLE
            mBottomBar.startAnimation(mAnimBottomEnter)
            showBarListener(true)
            // Unlike resetHide, an earlier pending HIDE_BAR is not removed first.
            mHandler.sendEmptyMessageDelayed(HIDE_BAR, 3000) // 3秒后自动隐藏

        } else {
            // A toggle that arrives during any animation is ignored.
            if (isMoving) {
                return
            }
            // Drops the queued auto-hide so it can't reach bars that are already being hidden.
            mHandler.removeMessages(HIDE_BAR)
            this.dismissBar()
        }
    }

    /**
     * 延迟3秒操作
     */
    fun delayBar() {
        mHandler.removeMessages(HIDE_BAR)
        mHandler.sendEmptyMessageDelayed(HIDE_BAR, 3000)
    }

    /**
     * 隐藏bar栏
     */
    private fun dismissBar() {
        // Does nothing when the bars are hidden, so a late HIDE_BAR after a manual hide has no
        // effect.
        if (isShow) {
            if (mContext == null || mContext !is Activity || (mContext as Activity).isFinishing) {
                return
            }
            if (isMoving) {
                return
            }
            mAnimTopExit = AnimationUtils.loadAnimation(
                mContext.applicationContext,
                R.anim.newlive_anim_exit_from_top
            )
            mAnimBottomExit = AnimationUtils.loadAnimation(
                mContext.applicationContext,
                R.anim.newlive_anim_exit_from_bottom
            )
            // Removes any animation still attached to the view before the exit starts.
            mTopBar.clearAnimation()
            if (mAnimTopExit != null) {
                mAnimTopExit!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isMoving = true
                        isShow = false
                        mToolBarListener?.onDismissToolBar()
                        // When siteLive is false, the close-float-window event fires both here and
                        // again when the animation ends.
                        if (!RoomModel.getInstance().siteLive) {
                            Event.dispatchCustomEvent("action_close_float_window")
                        }
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isMoving = false
                        if (!RoomModel.getInstance().siteLive) {
                            Event.dispatchCustomEvent("action_close_float_window")
                        }
                        // Set to GONE only at the end, so the bar stays drawn while it slides out.
                        mTopBar.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
            mTopBar.startAnimation(mAnimTopExit)
            mBottomBar.clearAnimation()
            if (mAnimBottomExit != null) {
                mAnimBottomExit!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        // Hides the mark tip as the bottom bar starts to leave.
                        showBarListener(false)
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        mBottomBar.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
            mBottomBar.startAnimation(mAnimBottomExit)
        }
    }

    //隐藏状态栏
    fun hideStatusBar() {
        // Cancelling the animations and clearing every queued message, including the delayed
        // mark-tip post, comes first. isMoving is then forced false so dismissBar is not blocked
        // by an animation that was cut short. A slide-in that has not ended yet counts as shown,
        // so the bars are still hidden.
        val entering = !isShow && mAnimTopEnter?.hasEnded() == false
        // Detaching the listener stops the cut-short enter animation from changing isShow or
        // isMoving once release cancels it.
        if (entering) {
            mAnimTopEnter?.setAnimationListener(null)
        }
        release()
        isMoving = false
        if (entering) {
            isShow = true
            // Dropping the reference means a later call will not treat this cancelled animation as
            // still entering.
            mAnimTopEnter = null
        }
        this.dismissBar()
    }

    // 释放动画资源
    fun release() {
        mAnimTopEnter?.cancel()
        mAnimTopExit?.cancel()

        mAnimBottomEnter?.cancel()
        mAnimBottomExit?.cancel()

        // A null token clears every message and callback, including HIDE_BAR and the 500 ms
        // mark-tip post.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun showBarListener(show: Boolean) {
        // The tip logic runs only while this stored value isn't 2, and this method never writes
        // it.
        val tipAlreadyShowed =
            SharedPreferenceUtil.getIntValueFromSP("show_mark_tip_name", "SHOW_MARK_TIP")
        if (RoomModel.getInstance()
                .liveStatusMode == LiveStatusMode.TEACHER_LIVING && tipAlreadyShowed != 2
        ) {
            ReportLog.log(
                "markQuestion",
                "第一次展示标记提示语,show=$show，intValueFromSP=$tipAlreadyShowed"
            )
            if (show) {
                // Posted on the same handler, so resetHide, resetHideNow and delayBar leave it in
                // place but release removes it.
                mHandler.postDelayed({
                    Event.dispatchCustomEvent(
                        "action_show_mark_tip",
                        true
                    )
                }, 500)
            } else {
                Event.dispatchCustomEvent("action_show_mark_tip", false)
            }
        }
    }

    interface OnLiveToolBarListener {

        fun onShowToolBar()

        fun onDismissToolBar()
    }

    fun setToolBarListener(listener: OnLiveToolBarListener) {
        mToolBarListener = listener
    }

    companion object {
        private class LiveBarHandler(barAnim: NewGroupLiveBarAnim) : Handler(Looper.getMainLooper()) {
            /**
             * Queued messages don't keep the bar object alive, and once it has been collected,
             * each message is ignored.
             */
            private val mBar: WeakReference<NewGroupLiveBarAnim>

            init {
                mBar = WeakReference(barAnim)
            }

            override fun handleMessage(msg: Message) {
                // Every return path below pairs this begin call with a matching end call.
                AsynchronousInstrumentation.handlerMessageBegin(this, msg)
                super.handleMessage(msg)
                if (mBar.get() == null) {
                    AsynchronousInstrumentation.handlerMessageEnd()
                    return
                }
                // 拖动进度条时不隐藏
                if (mBar.get()!!.mNewGroupMediaController != null && mBar.get()!!
                        .mNewGroupMediaController!!.mDraggingStatus
                ) {
                    AsynchronousInstrumentation.handlerMessageEnd()
                    return
                }
                mBar.get()!!.dismissBar()
                AsynchronousInstrumentation.handlerMessageEnd()
            }
        }
    }
}
