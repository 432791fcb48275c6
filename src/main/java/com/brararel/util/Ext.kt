/*
 * Small extension helpers. One packs a dotted version string into a single comparable integer,
 * others toggle visibility, clip views to rounded corners, stroke text and build a query-string
 * URL. The corner radii are fixed fractions of screen width, each computed once on first access.
 */
package com.brararel.util

import android.graphics.Paint
import android.net.Uri
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.soldador.base.utils.RoundRectOutlineProvider
import com.blankj.utilcode.util.ScreenUtils
import com.solvadex.utils.LOGGER

/**
 * Packs major.minor.patch as major*1,000,000 + minor*1,000 + patch, so "2.13.5" gives 2,013,005;
 * segments after the third are ignored.
 */
fun String.resourceVersion(): Int {
    if (TextUtils.isEmpty(this)){
        return 0
    }

    val split = this.split("\\.".toRegex()).toTypedArray()
    var version = 0
    // Parts are added from patch up to major, so a non-numeric major still leaves the minor and
    // patch already summed.
    try {
        if (split.size > 2) {
            version += split[2].toInt()
        }
        if (split.size > 1) {
            version += 1000 * split[1].toInt()
        }
        if (split.isNotEmpty()) {
            version += 1000 * 1000 * split[0].toInt()
        }
    } catch (e: Exception) {
        LOGGER.log("context", e)
    }
    return version
}

fun View.setRound(roundSize: Float) {
    outlineProvider = RoundRectOutlineProvider(roundSize)
    // Without clipToOutline the outline would not clip the view's drawing to the rounded shape.
    clipToOutline = true
}

fun View.hide(){
    this.visibility = View.GONE
}

fun View.show(){
    this.visibility = View.VISIBLE
}

fun TextView.strokeWidth(width: Float) {
    this.paint.apply {
        strokeWidth = width
        style = Paint.Style.FILL_AND_STROKE
    }
}

fun buildCommonAliVideoUrl(videoListJson: String, videoName: String, lastTime: Int): String {
    // Both strings are percent-encoded so characters such as & or = inside the JSON or name cannot
    // split the query; lastTime is inserted as decimal text.
    return String.format("axx://commonAliVideo?videoList=%s&videoName=%s&lastTime=%s", Uri.encode(videoListJson), Uri.encode(videoName), lastTime)
}

/**
 * The screen width is read on first access and cached, so a 1080 px wide screen gives 21.6f, and
 * later size changes are not reflected.
 */
val radiusSizeWith38 by lazy {
    (ScreenUtils.getScreenWidth() * 0.020).toFloat()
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
    (ScreenUtils.getScreenWidth() * 0.010).toFloat()
}

val radiusSizeWith12 by lazy {
    (ScreenUtils.getScreenWidth() * 0.00625).toFloat()
}
