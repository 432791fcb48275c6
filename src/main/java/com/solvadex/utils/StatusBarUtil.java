/*
 * Every colour setter ends in the three-argument setColor, which makes the window draw a solid bar
 * in the colour from calculateStatusColor. setLightMode and setDarkMode flip only the
 * light-status-bar bit and keep the other system-UI flags. setTranslucentForImageView instead
 * tints the bar over black, lets content lay out beneath it and pushes one view down. Each public
 * method does nothing for a null activity.
 */
package com.solvadex.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar colour, translucency and icon mode of an activity's window.
 */
public class StatusBarUtil {

    /**
     * Darkening strength out of 255; 112 scales each colour channel to about 56 percent.
     */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * Colours the status bar, darkened by statusBarAlpha (0 = the colour as given).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window draws its bar background and the
        // translucent-status flag is off, so both flags change first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    public static void setColorForSwipeBack(Activity activity, int color, int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
    }

    /**
     * Dark status-bar icons, for light backgrounds.
     */
    public static void setLightMode(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light status-bar icons, for dark backgrounds.
     */
    public static void setDarkMode(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /**
     * Lets the content draw under a transparent status bar; needOffsetView (may be null) is moved
     * down by the status-bar height.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Here the alpha is the bar's own opacity over black: 0 gives a clear bar, 112 a dark
        // tint.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        View decor = window.getDecorView();
        // The layout flags let the content extend under the bar, which is why the offset view must
        // move down.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Added to the current margin, so a second call on the same view moves it down again.
            lp.topMargin += ViewUtil.getStatusBarHeight();
            needOffsetView.setLayoutParams(lp);
        }
    }

    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, 0, needOffsetView);
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) return color;
        // Each channel is scaled by 1 - alpha/255 and rounded; white with alpha 112 gives 143 per
        // channel, 0xFF8F8F8F.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        // The result is opaque: the input colour's own alpha bits are dropped.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
