// Stand-in for Bugly's log (uploads to a vendor service): only the members this project calls; logs locally.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
