/*
 * Holds shared helpers for the homework module: a Context lookup, unique request tags built from a
 * file-level counter, a reified Gson parse, logging and event calls forwarded to ReportUtil and
 * ReportLog, and a span helper that appends a sized image followed by a spacer.
 */
package com.soldador.largeclasshomework

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.soldador.largeclasshomework.view.span.CenterAlignImageSpan
import com.soldador.largeclasshomework.view.span.SpaceSpan
import com.google.gson.Gson

private var tagCount = 0L

fun appContext(): Context {
    // Prefers the context from UtilsInitializer and falls back to Utils.getApp() only when that
    // returns null.
    return UtilsInitializer.getContext() ?: Utils.getApp()
}

/**
 * Pre-increments the shared tagCount, so the first tag uses 1. For example, a second call with no
 * object gives ..._tag_2_<millis>, and passing an object inserts its class name before the millis.
 */
fun genHttpTag(anyObj: Any? = null): String {
    return if (anyObj == null) {
        "largeClassHomework_http_req_tag_${++tagCount}_${System.currentTimeMillis()}"
    } else {
        "largeClassHomework_http_req_tag_${++tagCount}_${anyObj.javaClass.name}_${System.currentTimeMillis()}"
    }
}


/**
 * Passes T::class.java, so generic arguments such as the Foo in List<Foo> are not carried to Gson.
 */
inline fun <reified T> Gson.fromJson(json: String): T {
    return fromJson(json, T::class.java)
}

fun logD(tag: String? = "lcHomework_default", msg: String? = "") {
    ReportUtil.logD(tag, msg)
}

fun logE(tag: String? = "lcHomework_default", msg: String? = "") {
    ReportUtil.logE(tag, msg)
}

fun logHttpD(
    tag: String = "default", reqUrl: String? = "", reqParams: String? = "", code: String? = "",
    response: String? = ""
) {
    ReportUtil.log(tag, reqUrl, reqParams, code, response)
}

fun logHttpE(
    tag: String = "default", reqUrl: String? = "", reqParams: String? = "", response: String? = "",
    errCode: String? = "", errInfo: String? = ""
) {
    ReportUtil.error(tag, reqUrl, reqParams, response, errCode, errInfo)
}

fun event(
    tag: String? = "lcHomework_default",
    eventType: String? = ReportLog.et_msg,
    eventLevel: String? = ReportLog.el_info,
    eventId: String?
) {
    // Explicit null arguments skip Kotlin defaults, so each one is replaced here with the same
    // default value.
    ReportLog.event(
        tag ?: "lcHomework_default",
        eventType ?: ReportLog.et_msg,
        eventLevel ?: ReportLog.el_info, eventId
    )
}



/**
 * Appends an image sized with by height dp, then a gap of space dp. If the drawable cannot be
 * loaded, the builder is returned unchanged.
 */
fun SpannableStringBuilder.appendSanCustom(
    @DrawableRes drawableId: Int,
    with: Float,
    height: Float,  space: Float
): SpannableStringBuilder {

    val drawable = ContextCompat.getDrawable(
        Utils.getApp(),
        drawableId
    )?.apply {
        setBounds(0, 0, SizeUtils.dp2px(with), SizeUtils.dp2px(height))
    }
    return if (drawable != null) {
        val start = this.length
        // The placeholder text gives the image span a character range to cover.
        this.append("<img>")
        val end = this.length
        drawable.let {
            val span = CenterAlignImageSpan(it)
            this.setSpan(span, start, end, 1)
            this.append("< >")
            val length = this.length
            // The three characters after the image carry a SpaceSpan sized from space dp.
            this.setSpan(
                SpaceSpan(
                    SizeUtils.dp2px(space),
                    0
                ), end, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        this
    } else {
        this
    }
}
