/*
 * Top-level helpers for logging, toasts and exception capture. Log functions write to
 * android.util.Log, logging a null message as empty and using the tag "newlive===" when only a
 * message is passed; the receiver-style wrappers only delegate to them. Toasts show either through
 * ToastUtil or through makeText, which inflates a custom centered layout; toastCenter prints and
 * reports any Exception through ReportLog.error rather than throwing.
 */
package com.soldador.axxolcomm.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.soldador.axxolcomm.OnLineSDKConfig
import com.soldador.axxolcomm.R
import com.solvadex.utils.ToastUtil

fun logE(err: String?) {
    Log.e("newlive===", err ?: "")
}

fun logD(msg: String?) {
    Log.d("newlive===", msg ?: "")
}

fun logD(tag: String?="", msg: String?) {
    Log.d(tag, msg ?: "")
}

fun logE(tag: String?="",msg: String?) {
    Log.e(tag, msg ?: "")
}

/** The callers' receiver form of logD(msg), logE(msg) and toastCenter(msg). */
@JvmName("logDOf") fun String?.logD() = logD(this)

@JvmName("logEOf") fun String?.logE() = logE(this)

@JvmName("toastCenterOf") fun String?.toastCenter() = toastCenter(this)

@JvmName("toastCenterIn") fun Context.toastCenter(msg: String?) = toastCenter(this, msg)

@JvmName("toastIn") fun Context.toast(msg: String) = toast(this, msg)

/**
 * Delegates to ToastUtil with center gravity; unlike toastCenter, exceptions here are not caught.
 */
fun toast(context: Context, msg: String) {
    ToastUtil.show(context,msg, Gravity.CENTER)
}

fun toastCenter(context: Context, msg: String?) {
    try {
        val toast = makeText(context, msg, Toast.LENGTH_SHORT)
        toast?.show()
    } catch (e: Exception) {
        e.printStackTrace()
        ReportLog.error("CommonExt", e.message)
    }
}

/**
 * Uses the context from OnLineSDKConfig; when it is null nothing is shown.
 */
fun toastCenter(msg: String?) {
    try {
        val context = OnLineSDKConfig.getContext()
        context?.run {
            val toast = makeText(this, msg, Toast.LENGTH_SHORT)
            toast?.show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ReportLog.error("CommonExt", e.message)
    }
}

/**
 * Runs block and returns the exception it threw, or null when it completed; the block's own result
 * is discarded. Only Exception subclasses are caught, so an Error still propagates.
 */
fun <R> `catch`(block: () -> R): Exception? {
    try {
        block()
    } catch (e: Exception) {
        return e
    }
    return null
}

@SuppressLint("ObsoleteSdkInt")
private fun makeText(context: Context, text: CharSequence?, duration: Int): Toast? {
    val inflater = LayoutInflater.from(context)
    // Inflated without a parent; if the root is not a ViewGroup, view stays null and no text is
    // set.
    val view = inflater.inflate(R.layout.newlive_custom_toast_layout, null) as? ViewGroup
    val messageView = view?.findViewById<TextView>(R.id.tv_message)
    messageView?.text = text
    val toast = Toast(context)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.duration = duration
    toast?.view = view

    //解决android 7.0/7.1版本toast弹窗异常
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        try {
            NGLog.d()
            // On API 24 and 25 only, replaces the handler inside Toast's private TN object with a
            // HandlerProxy; if either field is missing, the exception is printed and the toast is
            // returned unwrapped.
            val field = Toast::class.java.getDeclaredField("mTN")
            field.isAccessible = true
            val obj = field.get(toast)
            val handlerField = obj.javaClass.getDeclaredField("mHandler")
            handlerField.isAccessible = true
            //hook,用HandlerProxy代理mHander
            val mHandler = handlerField.get(obj) as Handler
            handlerField.set(obj, HandlerProxy(mHandler))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    return toast
}
