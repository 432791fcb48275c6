package com.rennoria.sdk.utils;

import android.os.SystemClock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

/** Header and DNS helpers of the agent's HTTP probe. */
public class NetworkUtils2 {
    /** "k1=v1&k2=v2" in the map's order. */
    public static String toQueryString(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** How long resolving the host takes, in ms (0 when it can't be resolved). */
    public static int resolveDnsTime(String host) {
        long start = SystemClock.uptimeMillis();
        try {
            InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            return 0;
        }
        return (int) (SystemClock.uptimeMillis() - start);
    }

    /** The reply headers as "Name: v1,v2" lines (the status line, with no name, left out). */
    public static HeaderResult parseHeaders(Map<String, List<String>> fields) {
        HeaderResult result = new HeaderResult();
        StringBuilder sb = new StringBuilder();
        if (fields != null) {
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey() == null) continue;
                sb.append(e.getKey()).append(": ").append(String.join(",", e.getValue())).append("\n");
            }
        }
        result.header = sb.toString();
        return result;
    }

    public static class HeaderResult {
        public String header;
    }
}
