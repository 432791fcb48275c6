// Stand-in for the Aliyun SLS log SDK (not served here): only the members this project calls. Nothing is uploaded.
package com.aliyun.sls.android.sdk;

import android.util.Log;

public class SLSLog {
    public static void logInfo(String msg) {
        Log.i("SLSLog", String.valueOf(msg));
    }
}
