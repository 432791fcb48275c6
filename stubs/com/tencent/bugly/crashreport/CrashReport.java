// Stand-in for Bugly crash reporting (uploads to a vendor service): only the members this project calls;
// reports go to the server named by the "app.server" system property (the backend stand-in) at crash/report.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        /**
         * The channel is dropped here, while Bugly keeps it with each report; debug and strategy
         * in initCrashReport are ignored too.
         */
        public UserStrategy setAppChannel(String channel) {
            return this;
        }
    }

    private static String appId = "";
    private static String userId = "";
    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    /** Sends the exception with the user id and user data set so far. */
    public static void postCatchedException(Throwable t) {
        JSONObject report = new JSONObject(true);
        synchronized (CrashReport.class) {
            report.put("appId", appId);
            report.put("userId", userId);
            report.put("userData", new LinkedHashMap<>(userData));
        }
        report.put("type", t.getClass().getName());
        report.put("message", t.getMessage());
        report.put("stack", Log.getStackTraceString(t));
        // Unlike Bugly, which uploads to its own service, the report goes only to the app.server
        // host and is silently discarded when that property is unset.
        String server = System.getProperty("app.server");
        if (server == null) return;
        Thread sender = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server + "crash/report").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(report.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                c.getResponseCode();
                c.disconnect();
            } catch (Exception e) {
                Log.w("CrashReport", "not sent: " + e);
            }
        }, "crash-report");
        sender.start();
    }

    public static synchronized void setUserId(String userId) {
        CrashReport.userId = userId;
    }
}
