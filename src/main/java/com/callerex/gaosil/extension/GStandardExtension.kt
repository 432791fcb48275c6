/*
 * Runs a block and catches any Exception it throws. tryNull passes the exception to a callback and
 * returns null, tryDefault returns the callback's result, and tryOnly only writes it to the log.
 * Two getters return a value typed as its Parcelable or Serializable supertype.
 */
package com.callerex.gaosil.extension

import android.os.Parcelable
import com.callerex.gaosil.util.LogTrack
import java.io.Serializable

/**
 * File: GStandardExtension
 * Description: 通用
 */

val returnUnit = Unit

/***
 * 出现异常时，直接拦截异常，返回 null
 */
inline infix fun <R> (() -> R).tryNull(crossinline catchBlock: (Exception) -> Unit): R? {
    return try {
        this()
    } catch (ex: Exception) {
        catchBlock(ex)
        null
    }
}

/***
 * 出现异常时，直接拦截异常，返回 catchBlock 的结果
 */
inline infix fun <R> (() -> R).tryDefault(crossinline catchBlock: (Exception) -> R): R {
    return try {
        this()
    } catch (ex: Exception) {
        catchBlock(ex)
    }
}

/***
 * 出现异常，将其打印到日志中
 */
inline fun <R> tryOnly(crossinline function: () -> R) {
    try {
        function()
    }catch (e: Exception){
        LogTrack.printLog("发生异常", 6, 4, false)
        LogTrack.e(e.message)
    }
}

/**
 * Returns the same object with its static type narrowed to Parcelable; nothing is copied.
 */
val Parcelable.asParcelable: Parcelable
    get() = this

val Serializable.asSerializable: Serializable
    get() = this
