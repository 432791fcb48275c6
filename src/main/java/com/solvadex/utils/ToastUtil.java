package com.solvadex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvadex.base.GSBaseApplication;

/**
 * Short toasts; showToast uses the application context and may be called from any thread.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        ViewUtil.runOnUiThread(() -> Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * A short toast placed by gravity (e.g. Gravity.CENTER).
     */
    public static void show(Context context, CharSequence msg, int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        ViewUtil.runOnUiThread(() -> {
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }

    public static void showToast(CharSequence msg) {
        show(GSBaseApplication.getApplication(), msg);
    }

    /** A toast of the message (the duration argument is not used: toasts here are short). */
    public static void showToast(android.content.Context context, CharSequence msg, int duration) {
        show(context, msg);
    }
}
