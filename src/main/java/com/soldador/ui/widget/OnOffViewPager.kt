/*
 * A ViewPager whose swiping can be switched off through status. It changes pages without animation
 * and ignores removeView.
 */
package com.soldador.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 可通过 status 开关滑动的 ViewPager，切换页面无动画，且不移除子 View
 */
class OnOffViewPager : ViewPager {
    /**
     * When false, both touch handlers return false, so no swipe is started or taken over.
     */
    var status = true

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    override fun setCurrentItem(item: Int) {
        // Always jumps straight to the page, with smooth scrolling off.
        super.setCurrentItem(item, false)
    }

    override fun removeView(view: View?) {
        // 不移除子 View
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (status) {
            // An empty pager on page 0 consumes no touch.
            if (currentItem == 0 && childCount == 0) {
                false
            } else try {
                super.onTouchEvent(ev)
            } catch (e: Exception) {
                false
            }
        } else false
        //禁止滑动
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (status) {
            if (currentItem == 0 && childCount == 0) {
                false
            } else try {
                super.onInterceptTouchEvent(ev)
            } catch (e: Exception) {
                false
            }
        } else false
        // 禁止滑动
    }
}
