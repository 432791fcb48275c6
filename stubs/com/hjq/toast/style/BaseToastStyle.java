// Stand-in for the hjq Toast library (not served here): only the members this project calls.
package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;

/** The look of a toast; subclasses override the parts they change. Sizes are in pixels. */
public abstract class BaseToastStyle {
    private final Context context;

    public BaseToastStyle(Context context) {
        this.context = context;
    }

    public int getCornerRadius() { return dp2px(4); }

    public int getBackgroundColor() { return 0x88000000; }

    public int getTextColor() { return 0xEEFFFFFF; }

    public float getTextSize() { return sp2px(14); }

    public int getPaddingStart() { return dp2px(24); }

    public int getPaddingTop() { return dp2px(16); }

    public int getPaddingEnd() { return getPaddingStart(); }

    public int getPaddingBottom() { return getPaddingTop(); }

    protected int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    protected int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }
}
