/*
 * Gathers standalone helpers used across the app: an exception-swallowing wrapper, converters from
 * IM message objects to the app's own message and notice models, click, enter, exit and width
 * animations for views, a repeating timer whose action runs on the main thread, rounded-corner
 * clipping and a camera-address check. No function shares state with another, and none needs to be
 * called before another.
 */
package com.callerex.gsl.gsl_saas.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.callerex.gsl.common.GslRole
import com.soldador.base.utils.RoundRectOutlineProvider
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImTextMessage

import java.util.Timer
import java.util.TimerTask

/**
 * 尝试执行方法，出现异常返回空
 */
inline fun <R> catch_(block: () -> R): R? {

    // Only Exception subtypes are caught and turned into null; Errors still propagate to the
    // caller.
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

fun GslImTextMessage.convertMessage(): GSLIMMessage {
    // A null user falls back to role code 0, and any code other than teacher, assistant or student
    // gives an empty title.
    val roleTitle = when (this.user?.role ?: 0) {
        GslRole.TEACHER.code -> {
            GSLIMMessage.teacherRoleTitle
        }
        GslRole.ASSISTANT.code -> {
            GSLIMMessage.assistRoleTitle
        }
        GslRole.STUDENT.code -> {
            GSLIMMessage.studentRoleTitle
        }
        else -> ""
    }
    return GSLIMMessage(
        this.code,
        this.text,
        this.user?.id,
        this.user?.name,
        roleTitle,
        this.scope
    )
}

fun GslImNoticeMessage.convert(): GslNoticeBean{
    val notice = this.notice
    // A message without a notice still yields a GslNoticeBean, built with its default values.
    return if(notice != null){
        GslNoticeBean(notice.noticeId, notice.title, notice.imageUrl, notice.createTime)
    }else{
        GslNoticeBean()
    }
}

fun View.animClick(action: (v: View) -> Unit) {

    setOnClickListener {
        // The action does not run on tap but when the scale animation finishes, about 300 ms
        // later.
        this.clickAnimate(action)
    }
}

private fun View.clickAnimate(action: (v: View) -> Unit) {

    val animatorSet = AnimatorSet()
    // Each axis dips to 95%, returns to full size, overshoots to 105% and settles at 100%, and
    // both axes play together.
    val objectAnimatorX =
        ObjectAnimator.ofFloat(this, "scaleX", 0.95f, 1f, 1.05f, 1f).setDuration(300)
    val objectAnimatorY =
        ObjectAnimator.ofFloat(this, "scaleY", 0.95f, 1f, 1.05f, 1f).setDuration(300)
    animatorSet.playTogether(objectAnimatorX, objectAnimatorY)
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            action(this@clickAnimate)
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    })
    animatorSet.start()
}

fun View.animWithEnter(animId: Int, listener: Animation.AnimationListener? = null) {

    val translateAnimation = AnimationUtils.loadAnimation(context, animId)
    // Only the enter animation gets an accelerate-decelerate interpolator; the exit one keeps
    // whatever its resource defines.
    translateAnimation.interpolator = AccelerateDecelerateInterpolator()
    translateAnimation.setAnimationListener(listener)
    this.startAnimation(translateAnimation)
}

fun View.animWithOut(animId: Int, listener: Animation.AnimationListener? = null) {

    val translateAnimation = AnimationUtils.loadAnimation(context, animId)
    translateAnimation.setAnimationListener(listener)
    this.startAnimation(translateAnimation)
}

fun View.animateWidth(newWidth: Int, duration: Long = 300) {

    // Starts from the current laid-out width, so on a view that has not been laid out yet it grows
    // from 0.
    val valueAnimator = ValueAnimator.ofInt(this.width, newWidth)
    valueAnimator.duration = duration

    valueAnimator.addUpdateListener { val2 ->
        val value = val2.animatedValue as Int
        val layoutParams = layoutParams
        layoutParams.width = value
        // Assigning layoutParams back makes the view lay out again with the new width on every
        // frame.
        this.layoutParams = layoutParams
    }
    valueAnimator.start()
}

fun buildTimer(doAction: () -> Unit, period: Long): Timer {

    val timerTask = object : TimerTask() {
        override fun run() {

            // 非主线程时切换到主线程执行
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    doAction()
                }
            } else {
                doAction()
            }
        }
    }
    val timer = Timer()
    // A delay of 0 runs the action at once, then again every period milliseconds.
    timer.schedule(timerTask, 0, period)
    return timer
}

fun View.setRound(roundSize: Float){
    outlineProvider = RoundRectOutlineProvider(roundSize)
    // Without clipToOutline the outline would only shape shadows and would not clip the content to
    // the rounded corners.
    clipToOutline = true
}

/**
 * 判断地址是否是动态摄像机
 */
fun String?.isExtCamera() = this?.contains("extCamera") ?: false
