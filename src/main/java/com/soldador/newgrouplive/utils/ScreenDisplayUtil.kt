/*
 * Converts between dp, sp and pixels with the current display metrics, and reports screen sizes,
 * the status-bar height and whether a touch falls on a view. Plain sizes come from display
 * metrics, while real sizes come from the window manager's display and include system bars.
 */
package com.soldador.newgrouplive.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * Screen sizes and dp/px/sp conversions of the live room.
 */
object ScreenDisplayUtil {

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 2.625 gives
     * 26.25 + 0.5, which becomes 26.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Unlike dip2px, this returns an unrounded float.
     */
    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Float =
        pxValue / context.resources.displayMetrics.density

    /**
     * Uses scaledDensity, which follows the user's font scale, and rounds like dip2px.
     */
    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Int =
        (spValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

    /** A tablet: the screen layout is large or bigger. */
    @JvmStatic
    fun isPad(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun screenWidthPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeightPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getDisplayWidth(context: Context): Int = screenWidthPx(context)

    @JvmStatic
    fun getDisplayHeight(context: Context): Int = screenHeightPx(context)

    /** Width including system bars. */
    @JvmStatic
    fun realScreenWidthPx(context: Context): Int = realSize(context).x

    /** Height including system bars. */
    @JvmStatic
    fun realScreenHeightPx(context: Context): Int = realSize(context).y

    private fun realSize(context: Context): Point {
        val point = Point()
        // Without a window service it falls back to the display metrics, which then give the sizes
        // without system bars.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(point)
        } else {
            val dm: DisplayMetrics = context.resources.displayMetrics
            point.set(dm.widthPixels, dm.heightPixels)
        }
        return point
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // The dimension is looked up by name in the framework resources; an id of 0 means it is
        // not defined, and the method returns 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Whether the touch falls inside the view on screen. */
    @JvmStatic
    fun isInView(event: MotionEvent?, view: View?): Boolean {
        if (event == null || view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Raw coordinates are screen-based, matching getLocationOnScreen, and the edges count as
        // inside.
        val x = event.rawX
        val y = event.rawY
        return x >= location[0] && x <= location[0] + view.width &&
                y >= location[1] && y <= location[1] + view.height
    }
}
