/*
 * Helpers for running work on the main thread and for parsing JSON into generic types with Gson.
 */
package com.soldador.base.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val mainHandler = Handler(Looper.getMainLooper())

fun runOnMain(delay: Long = 0L, action: () -> Unit) {
    when (delay) {
        // With no delay, code already on the main looper runs synchronously instead of being
        // queued.
        0L -> if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { action() }
        } else action()
        else -> mainHandler.postDelayed({ action() }, delay)
    }
}

inline fun <reified T> String.fromJson(): T {
    // The reified T lets the anonymous TypeToken keep full generics, so
    // "[1,2]".fromJson<List<Int>>() yields a List<Int>.
    val type = object : TypeToken<T>() {}.type
    return Gson().fromJson(this, type)
}

/**
 * 文案中带有 网络(异常/错误/连接/断开/失败/出错/超时) 等提示时返回true，空文案返回false
 */
fun String?.isNeedNetCheck(): Boolean = if (this.isNullOrEmpty()) false else this.contains("网络") || this.contains("异常") || this.contains("错误") || this.contains("连接") || this.contains("断开") || this.contains("失败") || this.contains("出错") || this.contains("超时")
