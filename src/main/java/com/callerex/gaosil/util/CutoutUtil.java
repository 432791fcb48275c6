package com.callerex.gaosil.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/** Display-cutout (notch) handling of the full-screen player pages. */
public final class CutoutUtil {

    private CutoutUtil() {
    }

    /** Whether the page may draw into the cutout: Android P and later, inside an activity. */
    public static boolean allowDisplayToCutout(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && PlayerUtils.scanForActivity(context) != null;
    }

    /** Lets the page's window use (or stop using) the short-edge cutout area. */
    public static void adaptCutoutAboveAndroidP(Context context, boolean isAdapt) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = isAdapt ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(lp);
    }
}
