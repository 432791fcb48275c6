/*
 * Extension helpers for views and activities: debounced clicks, visibility toggles and checks,
 * soft keyboard control, rounded clipping, text stroke, and slide animations. Corner radii are
 * computed once from screen width. The slide helpers post their work so it runs after the view is
 * laid out.
 */
package com.soldador.base.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils

fun View.click(action: () -> Unit) {
    // One debouncer is created per call and shared by every later tap on this view; any exception
    // it raises is logged by message, not thrown.
    var debouncer = ActionDebouncer(action)
    setOnClickListener {
        runCatching {
            debouncer.notifyAction()
        }.onFailure {
            LogUtil.e(it.message)
        }
    }
}


/**
 * Read on first access only; on a 1080 px wide screen this is 21.6, and radiusSizeWith12 is 6.75.
 */
val radiusSizeWith38 by lazy {
    (ScreenUtils.getScreenWidth() * 0.02).toFloat()
}
val radiusSizeWith32 by lazy {
    (ScreenUtils.getScreenWidth() * 0.016).toFloat()
}
val radiusSizeWith28 by lazy {
    (ScreenUtils.getScreenWidth() * 0.014).toFloat()
}
val radiusSizeWith24 by lazy {
    (ScreenUtils.getScreenWidth() * 0.0125).toFloat()
}
val radiusSizeWith20 by lazy {
    (ScreenUtils.getScreenWidth() * 0.01).toFloat()
}
val radiusSizeWith12 by lazy {
    (ScreenUtils.getScreenWidth() * 0.00625).toFloat()
}


fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.InVisible() {
    visibility = View.INVISIBLE
}


/**
 * Removing the listener does not undo the clickable flag that setting one turned on, so that flag
 * is cleared here.
 */
fun View.removeOnDebouncedClickListener() {
    setOnClickListener(null)
    isClickable = false
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.isInvisible(): Boolean {
    return visibility == View.INVISIBLE
}

fun View.isGone(): Boolean {
    return visibility == View.GONE
}

fun View.hideKeyboard(): Boolean {
    this.clearFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard(): Boolean {
    // showSoftInput targets the focused view, so focus is requested first.
    this.requestFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

inline fun Activity.onAliveAction(action: () -> Unit) {
    // The return exits only this helper, so the action is skipped for a finishing or destroyed
    // activity.
    if (this.isFinishing || this.isDestroyed) {
        return
    }
    action.invoke()
}


fun View.setRound(roundSize: Float) {
    outlineProvider = RoundRectOutlineProvider(roundSize)
    clipToOutline = true
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
}

fun TextView.strokeWidth(width: Float) {
    // Mutates the TextView's own paint, so the stroke applies to all later drawing of its text.
    paint.apply {
        this.strokeWidth = width
        style = Paint.Style.FILL_AND_STROKE
    }
}

fun TextView.setTextWithGone(content: String?) {
    if (content.isNullOrEmpty()) {
        hide()
    } else {
        show()
        text = content.toString()
    }
}

fun View.slideInFromBottom(duration: Long = 500, onEnd: (() -> Unit)? = null) {
    // Animates from the current translation and alpha to rest without setting a start offset or
    // visibility, so callers prepare those first.
    post {
        animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            .start()
    }
}


fun View.slideOutToBottom(duration: Long = 500, onEnd: (() -> Unit)? = null) {
    post {
        // Height is read after layout, so a 300 px tall view moves down 300 px; visibility is left
        // as is.
        animate()
            .translationY(height.toFloat())
            .alpha(0f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            .start()
    }
}


private fun View.startSlideInAnimation(
    slideDistance: Float,
    duration: Long,
    onEnd: (() -> Unit)?
) {

    // Start values are set before showing the view so its first frame is already offset and
    // transparent.
    translationY = slideDistance
    alpha = 0f

    visibility = View.VISIBLE

    val translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", slideDistance, 0f)
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)

    val animatorSet = AnimatorSet().apply {
        playTogether(translationYAnimator, alphaAnimator)
        this.duration = duration
        interpolator = AccelerateDecelerateInterpolator()


        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Final values are forced on end and cancel; a cancelled Animator also reports end, so
            // onEnd runs then too.
            override fun onAnimationEnd(animation: Animator) {
                alpha = 1f
                translationY = 0f
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                alpha = 1f
                translationY = 0f
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })
    }

    animatorSet.start()
}
