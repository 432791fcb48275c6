package com.soldador.base.utils;

import com.soldador.base.global.GSLog;

/**
 * Tagged logging of the base library; goes through GSLog.
 */
public class BLog {

    public static void i(String tag, String msg) {
        GSLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        GSLog.e(tag, msg);
    }
}
