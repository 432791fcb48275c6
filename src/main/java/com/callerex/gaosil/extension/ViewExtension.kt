package com.callerex.gaosil.extension

import android.view.View

/**
 * Shows the view (VISIBLE) or takes it out of the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
