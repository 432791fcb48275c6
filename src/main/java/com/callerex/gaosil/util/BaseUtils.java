package com.callerex.gaosil.util;

import android.app.Application;
import android.content.Context;

import com.callerex.gaosil.util.logtrack.LogTerminal;

/**
 * The player library's base setup: the application context, and the log switch, tag and terminal
 * that LogTrack writes with.
 */
public class BaseUtils {
    private static Application app;
    static boolean debug;
    static String logTag = "LogTrack";
    static LogTerminal terminal;

    /** Null until init has been called. */
    public static Context context() {
        return app;
    }

    public static void init(Application application) {
        app = application;
    }

    /** Logs are written only when debug is on. */
    public static void debug(boolean on) {
        debug = on;
    }

    public static void setLogTag(String tag) {
        logTag = tag;
    }

    public static void setLogTerminal(LogTerminal logTerminal) {
        terminal = logTerminal;
    }
}
