package com.callerex.gsl.gsl_saas.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard: show, hide, and hear when it opens or closes (one listener per activity). */
object KeyBoardUtil {

    interface OnSoftInputChangedListener {
        fun onSoftInputChanged(height: Int)
    }

    private val listeners = HashMap<Activity, SoftKeyBoardListener>()

    @JvmStatic
    fun showSoftInput(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm(view).showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        imm(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The listener hears the keyboard's height when it shows and 0 when it hides. */
    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity, listener: OnSoftInputChangedListener) {
        unregisterSoftInputChangedListener(activity)
        listeners[activity] = SoftKeyBoardListener(activity).apply {
            registerListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) = listener.onSoftInputChanged(height)
                override fun keyBoardHide(height: Int) = listener.onSoftInputChanged(0)
            })
        }
    }

    @JvmStatic
    fun unregisterSoftInputChangedListener(activity: Activity) {
        listeners.remove(activity)?.unregisterListener()
    }

    private fun imm(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
