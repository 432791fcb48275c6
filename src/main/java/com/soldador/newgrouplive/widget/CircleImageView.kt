/*
 * Clips the image to an oval filling its bounds through an outline provider, so a view that is not
 * square shows an ellipse.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** A head picture clipped to a circle. */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without this the outline would only shape shadows, not the drawing.
        clipToOutline = true
    }
}
