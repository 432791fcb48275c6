package com.soldador.base.utils;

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

    /** The same toast; the caller's context and handler are not needed for it. */
    public static void showInMain(android.content.Context context, final String msg) {
        showInMain(msg);
    }

    public static void showInMain(android.content.Context context, Handler handler, final String msg) {
        showInMain(msg);
    }
}
