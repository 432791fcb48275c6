// Stand-in for the TRTC/LiteAV SDK (native, not served here): only the members this project calls.
package com.tencent.liteav.base;

public class Log {
    public static String getStackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }
}
