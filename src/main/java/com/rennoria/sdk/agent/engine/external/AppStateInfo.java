package com.rennoria.sdk.agent.engine.external;

import android.app.Application;
import android.content.Context;

/**
 * The app start as the agent sees it: the length of Application.attachBaseContext and of
 * Application.onCreate, and the whole cold start from the first to the last mark.
 */
public final class AppStateInfo {

    private static final String ATTACH = "attachBaseContext";
    private static final String CREATE = "onCreateApp";

    private static String sAppName = "";
    private static long sAttachMs = -1;
    private static long sCreateMs = -1;

    private AppStateInfo() {
    }

    public static void attachBaseContextBegin(Application app, Context base) {
        sAppName = app.getClass().getName();
        TraceRecorder.begin(ATTACH, sAppName);
    }

    public static void attachBaseContextEnd() {
        sAttachMs = TraceRecorder.end(ATTACH, sAppName);
    }

    public static void onCreateAppBegin(String appName) {
        TraceRecorder.begin(CREATE, appName);
    }

    public static void onCreateAppEnd(String appName) {
        sCreateMs = TraceRecorder.end(CREATE, appName);
        if (sAttachMs >= 0 && sCreateMs >= 0) {
            TraceRecorder.event("app start " + appName + ": attachBaseContext " + sAttachMs
                    + " ms, onCreate " + sCreateMs + " ms");
        }
    }
}
