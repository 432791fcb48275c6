package com.velnevio.room;

import android.app.Application;

/**
 * The live-class rooms' entry point: set up once with the application (by the teacher-online SDK's init), one
 * shared instance, with the debug switch.
 */
public class LiveManager {

    private static LiveManager instance;
    private static Application application;

    private boolean debug;

    private LiveManager() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static synchronized LiveManager newInstance() {
        if (instance == null) instance = new LiveManager();
        return instance;
    }

    public LiveManager isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
