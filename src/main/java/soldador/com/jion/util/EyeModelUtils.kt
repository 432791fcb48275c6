/*
 * Lays a full-screen translucent tinted view over the current activity's window decor, and removes
 * it again by finding it through its tag.
 */
package soldador.com.jion.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.soldador.base.BaseSdkConfig

/**
 * 护眼模式：在当前页面上盖一层暖色半透明蒙层
 */
object EyeModelUtils {

    private const val OVERLAY_TAG = "eye_model_overlay"

    private val OVERLAY_COLOR = Color.argb(0x30, 0xFF, 0xB0, 0x00)

    @JvmStatic
    fun openEyeModel(context: Context) {
        // With no current activity, or a decor that isn't a ViewGroup, this does nothing.
        val decor = currentDecor() ?: return
        // A second open finds the tagged overlay and adds no duplicate layer.
        if (decor.findViewWithTag<View>(OVERLAY_TAG) != null) return
        val overlay = View(decor.context)
        overlay.tag = OVERLAY_TAG
        overlay.setBackgroundColor(OVERLAY_COLOR)
        decor.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    @JvmStatic
    fun closeEyeModel(context: Context) {
        val decor = currentDecor() ?: return
        decor.findViewWithTag<View>(OVERLAY_TAG)?.let { decor.removeView(it) }
    }

    /**
     * Each ?. step gives null when the activity or its window is missing.
     */
    private fun currentDecor(): ViewGroup? =
        BaseSdkConfig.currentMActivity?.get()?.window?.decorView as? ViewGroup
}
