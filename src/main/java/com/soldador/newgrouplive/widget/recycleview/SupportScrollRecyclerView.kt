package com.soldador.newgrouplive.widget.recycleview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A list the user may scroll by touch only while supportScroll(true) allows it (the code still scrolls it). */
class SupportScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var scrollable = true

    fun supportScroll(enable: Boolean) {
        scrollable = enable
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = scrollable && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean = scrollable && super.onTouchEvent(e)
}
