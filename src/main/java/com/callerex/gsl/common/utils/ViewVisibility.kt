package com.callerex.gsl.common.utils

import android.view.View

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows each of the views that is there. */
fun show(views: List<View?>) = views.forEach { it?.show() }

/** Hides each of the views that is there. */
fun hide(views: List<View?>) = views.forEach { it?.hide() }
