package com.soldador.newgrouplive.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** Tells when the soft keyboard opens (with its height) and closes over the given root view. */
class KeyboardStatusObserver(private val rootView: View?) {

    interface OnKeyboardStatusListener {
        fun onKeyboardOpen(keyboardHeight: Int)

        fun onKeyboardClose()
    }

    private var listener: OnKeyboardStatusListener? = null
    private var open = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val view = rootView ?: return@OnGlobalLayoutListener
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val screenHeight = view.rootView.height
        val keyboardHeight = screenHeight - visible.bottom
        // more than a quarter of the screen covered: the keyboard is up
        if (keyboardHeight > screenHeight / 4) {
            open = true
            listener?.onKeyboardOpen(keyboardHeight)
        } else if (open) {
            open = false
            listener?.onKeyboardClose()
        }
    }

    fun setOnKeyboardStatusListener(listener: OnKeyboardStatusListener) {
        this.listener = listener
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun release() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }
}
