/*
 * Keeps at most one full-size warm overlay view per process, shared through the lazily created
 * instance: openEye(true) builds it and adds it on top of the given RelativeLayout, while
 * openEye(false) or release() takes it off and forgets it.
 */
package com.soldador.newgrouplive.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

/** Eye protection: a warm translucent layer over the room that the toolbar turns on and off. */
class EyeViewUtils private constructor() {

    private var eyeView: View? = null

    fun openEye(isOpen: Boolean, context: Context, root: RelativeLayout?) {
        if (isOpen) {
            // A second open while an overlay exists, or a null root, does nothing, so layers never
            // stack.
            if (eyeView != null || root == null) return
            eyeView = View(context).apply {
                setBackgroundColor(Color.argb(0x33, 0xFF, 0xB0, 0x3B))
                isClickable = false
                isFocusable = false
            }
            root.addView(eyeView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            release()
        }
    }

    fun release() {
        // Removes it from whichever parent holds it; with no overlay this does nothing.
        eyeView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        eyeView = null
    }

    companion object {
        private var instance: EyeViewUtils? = null

        @JvmStatic
        fun getInstance(): EyeViewUtils? {
            if (instance == null) instance = EyeViewUtils()
            return instance
        }
    }
}
