package com.soldador.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.solvadex.utils.ViewUtil;

/**
 * The app screens' status-bar calls: colour and icon mode as com.solvadex.utils.StatusBarUtil does
 * them, and the notch and system-bar height the pop-up heights are computed from.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        com.solvadex.utils.StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    public static void setLightMode(Activity activity) {
        com.solvadex.utils.StatusBarUtil.setLightMode(activity);
    }

    public static void setDarkMode(Activity activity) {
        com.solvadex.utils.StatusBarUtil.setDarkMode(activity);
    }

    /** True when the screen has a cutout (notch) at the window's edge (Android 9 and later). */
    public static boolean hasNotchInScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** The status bar's height in px. */
    public static int getSystemBarHeight(Context context) {
        return ViewUtil.getStatusBarHeight();
    }
}
