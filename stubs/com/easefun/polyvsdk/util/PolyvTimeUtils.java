// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.util;

import java.util.Locale;

public class PolyvTimeUtils {
    /** ms -> "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String generateTime(int position) {
        return generateTime((long) position);
    }

    public static String generateTime(long position) {
        long totalSeconds = Math.max(0, position) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
