package com.soldador.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldador.base.BaseSdkConfig;

/**
 * Shows a toast on the main thread from any thread, with the application context.
 */
public class InMainUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showInMain(final String msg) {
        HANDLER.post(() -> ToastUtil.show(BaseSdkConfig.INSTANCE.getBaseContext(), msg));
    }

    public static void showInMainLong(final String msg) {
        HANDLER.post(() -> ToastUtil.showLong(BaseSdkConfig.INSTANCE.getBaseContext(), msg));
    }

    /** The same toast; the caller's context is not needed for it. */
    public static void showInMain(android.content.Context context, final String msg) {
        showInMain(msg);
    }

    /** Posts the toast through the caller's handler, shown with the caller's context. */
    public static void showInMain(final Context context, Handler handler, final String msg) {
        handler.post(() -> ToastUtil.show(context, msg));
    }
}
