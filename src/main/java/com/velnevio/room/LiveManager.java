package com.velnevio.room;

import android.app.Activity;
import android.app.Application;

import com.velnevio.room.interfaces.RoomListener;

/**
 * The live-class rooms' entry point: set up once with the application (by the teacher-online SDK's init), one
 * shared instance, with the debug switch.
 */
public class LiveManager {

    private static LiveManager instance;
    private static Application application;

    private boolean debug;
    private RoomListener listener;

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

    /** Where the rooms entered next report to (kick-out, errors). */
    public LiveManager setListener(RoomListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The BX (channel 1) and public (channel 2) rooms are entered through the room data their
     * server hands out for the lesson; that request is not in this project's source, so these
     * report an error to the listener and enter no room.
     */
    public void enterBxRoom(Activity activity, String userId, String userName, String knowledgeId, String appId,
                            String random, String expire, String appSign, int playbackProgressType, long courseStartTime,
                            String institutionId, String classId) {
        notEntered();
    }

    public void enterRoom(Activity activity, String classTypeId, String classId, String lessonId, String studentId,
                          String studentName, String server, String lessonName, int institutionId, String className,
                          int coins) {
        notEntered();
    }

    public void enterRoom(Activity activity, String classTypeId, String classId, String lessonId, String studentId,
                          String studentName, String server, String lessonName, int institutionId, String className,
                          int coins, String token, String bxApiUrl, boolean diagnoseFlag, String lessonNum,
                          String classCode, int liveStyle, long lessonTime) {
        notEntered();
    }

    private void notEntered() {
        if (listener != null) listener.onError(-1, "直播间数据不可用");
    }
}
