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

    /** Signs the user out when a room reports the login expired (EnterRoomLoginOutAction); none is set here. */
    public static LoginService loginService;

    private boolean debug;
    private RoomListener listener;
    /** What the public room's playback starts from: set with the lesson's start time by enterRoom. */
    public int playbackProgressType;
    public long courseStartTime;

    public interface LoginService {
        void loginOut(Activity activity);
    }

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

    /** Hides the loading the room entry shows while the room data comes (the entries here show none). */
    public static void dismissLoading() {
    }

    /**
     * The BX (channel 1) and public (channel 2) rooms are entered through the room data their
     * server hands out for the lesson; that request is not in this project's source, so these
     * hide the loading (the rooms' dismiss actions), report an error to the listener and enter no
     * room (EnterBxRoomStartAction / EnterRoomStartAction start it once that data is there).
     */
    public void enterBxRoom(Activity activity, String userId, String userName, String knowledgeId, String appId,
                            String random, String expire, String appSign, int playbackProgressType, long courseStartTime,
                            String institutionId, String classId) {
        notEntered(EnterBxRoomDismissAction.INSTANCE);
    }

    public void enterRoom(Activity activity, String classTypeId, String classId, String lessonId, String studentId,
                          String studentName, String server, String lessonName, int institutionId, String className,
                          int coins) {
        notEntered(EnterRoomDismissAction.INSTANCE);
    }

    public void enterRoom(Activity activity, String classTypeId, String classId, String lessonId, String studentId,
                          String studentName, String server, String lessonName, int institutionId, String className,
                          int coins, String token, String bxApiUrl, boolean diagnoseFlag, String lessonNum,
                          String classCode, int liveStyle, long lessonTime) {
        courseStartTime = lessonTime;
        notEntered(EnterRoomDismissAction.INSTANCE);
    }

    private void notEntered(kotlin.jvm.functions.Function0<kotlin.Unit> dismiss) {
        dismiss.invoke();
        if (listener != null) listener.onError(-1, "直播间数据不可用");
    }
}
