// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.talkcloud.utils;

import android.content.Context;

public class DeviceUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
