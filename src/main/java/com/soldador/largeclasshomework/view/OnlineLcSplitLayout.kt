package com.soldador.largeclasshomework.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The bottom panel of a question page that holds the sub questions: showBottom / hideBottom open
 * and close it; disable(height) fixes the page's height while the page's keyboard is up (0: free).
 */
class OnlineLcSplitLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnDragListener {
        fun onDrag(splitHeight: Int)
    }

    var isShow = false
        private set
    var isShowing = false
        private set
    var isHiding = false
        private set
    var isHide = true
        private set

    private var dragListener: OnDragListener? = null

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    fun setOnDragListener(listener: OnDragListener?) {
        dragListener = listener
    }

    fun showBottom() {
        isShow = true
        isHide = false
        visibility = View.VISIBLE
        dragListener?.onDrag(height)
    }

    fun hideBottom() {
        isShow = false
        isHide = true
        visibility = View.GONE
    }

    fun disable(height: Int = 0) {
        minimumHeight = height
    }

    fun onDestroy() {
        dragListener = null
    }
}
