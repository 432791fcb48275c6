package com.soldador.specialcourse.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The coin count of the answer page; "scale" is animated by an ObjectAnimator and scales both axes.
 */
class AnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var scale: Float = 1f
        set(value) {
            field = value
            scaleX = value
            scaleY = value
        }
}
