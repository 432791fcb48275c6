/*
 * Builds a fixed three-part bar in code. The constructor adds three padded TextViews to the
 * FrameLayout, pinned by gravity to the start, the centre and the end. The setters change only the
 * title's text and weight, and setClickListener wires both side views to a single listener.
 */
package com.soldador.largeclasshomework.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The large-class pages' title bar: back on the left, the title, an action on the right. */
public class OnlineLcTitleBar extends FrameLayout {

    public interface OnTitleClickListener {
        void onLeftClicked(View v);

        void onRightClicked(View v);
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public OnlineLcTitleBar(Context context) {
        this(context, null);
    }

    public OnlineLcTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = text(context, "返回", Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = text(context, "", Gravity.CENTER);
        rightView = text(context, "", Gravity.END | Gravity.CENTER_VERTICAL);
    }

    /**
     * Each call adds its view to this layout as a side effect, so the constructor's call order
     * fixes the child order. The padding is 24 raw pixels, not scaled by screen density.
     */
    private TextView text(Context context, String s, int gravity) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setPadding(24, 24, 24, 24);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    /**
     * Passing null still sets a click listener on both views, so they stay clickable but do
     * nothing.
     */
    public void setClickListener(final OnTitleClickListener listener) {
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClicked(v);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClicked(v);
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** 1: bold title, 0: normal. */
    public void setTextStyle(int style) {
        // Any value other than 1, for example 2, gives normal weight.
        titleView.setTypeface(Typeface.DEFAULT, style == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
