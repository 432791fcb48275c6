/*
 * ListView that measures itself tall enough to show every row at once and refuses all touch input,
 * so it never scrolls or reacts to taps itself.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class UnTouchListViewForScrollView extends ListView {

    public UnTouchListViewForScrollView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public UnTouchListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchListViewForScrollView(Context context) {
        super(context);
    }

    /**
     * 通过重新测量宽和高来显示ListView
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is MAX_VALUE shifted right by 2 because a MeasureSpec keeps its mode in the top
        // two bits. AT_MOST with that size lets the list grow to the full height of its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    /**
     * ListView的Touch事件监听重写，不让ListView因为Touch事件而滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the list nor its rows get the event,
        // and it goes back to the parent view.
        return false;
    }

    /**
     * ListView的Touch事件监听重写，不让ListView因为Touch事件而滚动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * ListView的Touch事件监听重写，不让ListView因为Touch事件而滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
