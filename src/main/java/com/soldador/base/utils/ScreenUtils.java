package com.soldador.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and the status-bar offsets that pages apply to their title bars.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The height of the system status bar, 0 when the platform names none.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Adds the status-bar height to the view's top padding, so content drawn under a transparent
     * status bar starts below it.
     */
    public static void setBarPadding(Context context, View view) {
        if (context == null || view == null) return;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Adds the status-bar height to the view's top margin.
     */
    public static void setBarMargin(Context context, View view) {
        if (context == null || view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusHeight(context);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Sets the view's height to the given height plus the status-bar height.
     */
    public static void setBarHeigh(Context context, View view, int height) {
        if (context == null || view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height + getStatusHeight(context);
            view.setLayoutParams(lp);
        }
    }
}
