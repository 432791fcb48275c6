// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PolyvSDKUtil {
    private static final Pattern IP_HOST = Pattern.compile("^(https?://)?\\d{1,3}(\\.\\d{1,3}){3}([:/?].*)?$");

    /** The stack trace text, cut to maxLength characters when maxLength is not negative. */
    public static String getExceptionFullMessage(Throwable t, int maxLength) {
        String s = Log.getStackTraceString(t);
        if (s.isEmpty() && t != null) s = t.toString();
        return maxLength >= 0 && s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    public static Map<String, String> getHttpResponseHeader(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey() == null ? "" : e.getKey(), e.getValue().get(0));
            }
        }
        return headers;
    }

    public static boolean isIpHost(String url) {
        return url != null && IP_HOST.matcher(url).matches();
    }

    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
