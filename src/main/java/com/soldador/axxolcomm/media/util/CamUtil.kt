/*
 * Small helpers for camera screens on an Activity or Context: paired enter and exit transitions,
 * window flags for edge-to-edge drawing, immersive system UI and orientation queries. The
 * Activity-based helpers return quietly when the Activity or its window is null. The orientation
 * queries fall back to the application context from Utils when no Context is passed, which is how
 * CamSizeUtil calls isLandscape.
 */
package com.soldador.axxolcomm.media.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.R

/**
 * @description ：相机常用工具
 */
object CamUtil {

    /**
     * Call right after starting the camera screen: it slides in with the portrait or landscape
     * animation, while the outgoing screen uses axxtolbase_cam_activity_no.
     */
    fun animIn(act: Activity?,isPortrait:Boolean = true) {
        if(isPortrait){
            act?.overridePendingTransition(R.anim.axxtolbase_cam_activity_portrait_in, R.anim.axxtolbase_cam_activity_no)
        }else{
            act?.overridePendingTransition(R.anim.axxtolbase_cam_activity_landscape_in, R.anim.axxtolbase_cam_activity_no)
        }
    }

    /**
     * Counterpart of animIn, meant for use right after finishing: only the leaving screen
     * animates, with the portrait or landscape exit animation.
     */
    fun animOut(act: Activity?,isPortrait:Boolean = true) {
        if(isPortrait){
            act?.overridePendingTransition(R.anim.axxtolbase_cam_activity_no,R.anim.axxtolbase_cam_activity_portrait_out)
        }else{
            act?.overridePendingTransition(R.anim.axxtolbase_cam_activity_no,R.anim.axxtolbase_cam_activity_landscape_out)
        }
    }

    fun fitComprehensiveScreen(activity: Activity?) {
        val window = activity?.window ?: return
        // Below API 21 nothing changes; from 21 on, the window draws under transparent status and
        // navigation bars and may extend beyond the screen bounds.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    fun hideSystemUI(activity: Activity?) {
        val window = activity?.window ?: return
        window.decorView?.systemUiVisibility = when {
            // Immersive sticky mode: the bars stay hidden and reappear only briefly on a swipe,
            // while layout keeps the space as if they were already hidden.
            Build.VERSION.SDK_INT >= 19 -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            else -> 8
        }
    }

    fun screenOrientation(context: Context? = null): Int {
        // Returns the raw configuration value and defaults to portrait only when no resources are
        // reachable. isPortrait and isLandscape instead both return false for any other value,
        // such as undefined.
        return (context ?: Utils.getApp())?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    }

    fun isPortrait(context: Context? = null): Boolean {
        return (context ?: Utils.getApp())?.resources
            ?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun isLandscape(context: Context? = null): Boolean {
        return (context ?: Utils.getApp())?.resources
            ?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
