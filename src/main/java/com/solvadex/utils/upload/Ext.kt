package com.solvadex.utils.upload

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.soldador.base.utils.ActionDebouncer

/**
 * 页面状态保证 activity 未销毁时可执行某一函数
 *
 * use:Activity.onAliveAction { do what you want }
 */
fun Activity.onAliveAction(action: () -> Unit) {
    // Skips the action both while the activity is finishing and after it is destroyed, so late
    // callbacks never touch a dead window.
    if (!isFinishing && !isDestroyed) {
        action.invoke()
    }
}

/**
 * View 点击事件防抖处理
 *
 * use:view.click { do what you want }
 */
fun View.click(action: () -> Unit) {
    // One debouncer per click() call; calling click() again replaces the listener and starts with
    // fresh debounce state.
    val actionDebouncer = ActionDebouncer(action)
    setOnClickListener { actionDebouncer.notifyAction() }
}

/**
 * 移除 View 的点击事件
 */
fun View.removeOnDebouncedClickListener() {
    // setOnClickListener(null) still leaves the view clickable, so clickability is cleared
    // afterwards; swapping these two lines would undo it.
    setOnClickListener(null)
    isClickable = false
}

/**
 * 判断 View 的可见状态
 *
 * @return true or false
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * 判断 View 的不可见状态
 *
 * @return true or false
 */
val View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE

/**
 * 判断 View 的消失状态
 *
 * @return true or false
 */
val View.isGone: Boolean
    get() = visibility == View.GONE

/**
 * 隐藏软键盘
 *
 * @return 键盘隐藏状态
 */
fun View.hideKeyboard(): Boolean {
    // Focus is dropped first so the focused view does not keep the keyboard requested once it is
    // hidden.
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 显示软键盘
 *
 * @return 键盘显示状态
 */
@Suppress("SameReturnValue")
fun View.showKeyboard(): Boolean {
    // showSoftInput acts on the focused view, so focus is requested before asking; if the view
    // cannot take focus the call may return false.
    requestFocus()
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * 填充的布局
 *
 * @param layout 布局id
 * @param attachToRoot 是否与根部绑定
 * @return 视图实例
 */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean = false) =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * Fragment Ext function
 */
fun androidx.fragment.app.FragmentManager.inTransaction(func: androidx.fragment.app.FragmentTransaction.() -> androidx.fragment.app.FragmentTransaction) {
    // commit() throws IllegalStateException if called after the host's state has been saved.
    beginTransaction().func().commit()
}

/**
 * The reified keyword could only used for inline function
 */
inline fun <reified T> Gson.fromJson(json: String) = fromJson<T>(json, T::class.java)

/**
 * Context Ext function
 * use in Activity or Fragment(using requireContext())
 *
 * Example:
 *
 * 1. LayoutParams leftTopImgTxtLp = new LayoutParams(dp2px(130), dp2px(50));
 * 2. leftTopImgTxtLp.height = LayoutParams.MATCH_PARENT;
 * 3. leftTopImgTxtLp.width = LayoutParams.MATCH_PARENT;
 * 4. leftTopImgTxtLp.topMargin = dp2px(70);
 */
val Context.screenWidth: Int get() = getResources().getDisplayMetrics().widthPixels

val Context.screenHeight: Int get() = getResources().getDisplayMetrics().heightPixels

/**
 * Truncates instead of rounding: 3 dp at density 2.75 gives 8.25, returned as 8.
 */
fun Context.dp2px(value: Int): Int {
    val scale = this.resources.displayMetrics.density
    return (value * scale).toInt()
}

fun Context.dp2px(value: Float): Int {
    val scale = this.resources.displayMetrics.density
    return (value * scale).toInt()
}

fun Context.sp2px(value: Int): Int {
    // scaledDensity includes the user's font scale: at density 2 and font scale 1.15, 14 sp gives
    // 32.2, returned as 32.
    val scale = this.resources.displayMetrics.scaledDensity
    return (value * scale).toInt()
}

fun Context.sp2px(value: Float): Int {
    val scale = this.resources.displayMetrics.scaledDensity
    return (value * scale).toInt()
}

/**
 * No truncation here, so the round trip is inexact: 8 px at density 2.75 gives 2.909 dp, not the 3
 * dp it came from.
 */
fun Context.px2dp(px: Int): Float {
    val scale = this.getResources().getDisplayMetrics().density
    return px / scale
}

fun Context.px2sp(px: Int): Float {
    val scale = this.getResources().getDisplayMetrics().scaledDensity
    return px / scale
}

/**
 * getDimensionPixelSize rounds to whole pixels and keeps any non-zero dimension at least 1 px.
 */
fun Context.dimen2px(resource: Int): Int {
    return this.resources.getDimensionPixelSize(resource)
}

fun Context.string(id: Int): String {
    return getString(id)
}

fun Context.color(id: Int): Int {
    return resources.getColor(id)
}

fun Context.inflateLayout(layoutId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this).inflate(layoutId, parent, attachToRoot)
}

/**
 * Whether the view exists and is shown (VISIBLE).
 */
@JvmName("isShown") fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE
