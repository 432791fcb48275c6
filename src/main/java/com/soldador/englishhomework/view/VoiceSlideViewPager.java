/*
 * A ViewPager whose swiping can be switched off. While canSlide is false, both touch hooks return
 * false without calling ViewPager, so a drag is neither taken from child views nor turned into a
 * page change.
 */
package com.soldador.englishhomework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The questions' pager; swiping is switched off while a recording is going on.
 */
public class VoiceSlideViewPager extends ViewPager {
    private boolean canSlide = true;

    public VoiceSlideViewPager(Context context) {
        super(context);
    }

    public VoiceSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while canSlide is false super never sees these events and
        // keeps no drag state from them.
        return canSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSlide && super.onTouchEvent(ev);
    }
}
