package com.callerex.gsl.gsl_saas.im.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The one-to-one room's chat drawer: shown when opened, hidden when closed. */
class ChatDrawerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val isOpen: Boolean get() = visibility == VISIBLE

    fun open() {
        visibility = VISIBLE
    }

    fun close() {
        visibility = GONE
    }
}
