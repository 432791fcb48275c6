package com.soldador.base.utils;

import android.os.SystemClock;

/**
 * Repeated-click guard of one method (AntiShake keeps one per tag): check() is true when the call
 * comes within CLICK_DELAY_TIME ms of the last one that passed, i.e. a repeat to ignore.
 */
public class OneClickUtil {

    public static final int CLICK_DELAY_TIME = 1000;

    private final String methodName;
    private long lastClickTime = -CLICK_DELAY_TIME;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
