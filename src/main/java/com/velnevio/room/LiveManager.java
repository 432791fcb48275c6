package com.velnevio.room;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.soldador.base.utils.ToastUtil;
import com.velnevio.entities.DataBean;
import com.velnevio.room.interfaces.RoomListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.function.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The live-class rooms' entry point: set up once with the application (by the teacher-online SDK's init), one
 * shared instance, with the debug switch.
 */
public class LiveManager {

    /** The BX room's data server (its host, as the app's other servers are named). */
    private static final String BX_ROOM_SERVER = "https://bx-live.example/";
    /** The room server's answer when the student's login has expired. */
    private static final int LOGIN_EXPIRED = 401;

    private static LiveManager instance;
    private static Application application;

    /** Signs the user out when a room reports the login expired (EnterRoomLoginOutAction); none is set here. */
    public static LoginService loginService;

    private boolean debug;
    private RoomListener listener;
    private final OkHttpClient http = new OkHttpClient();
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
     * server hands out for the lesson (this project assumes the paths: README): the start action
     * enters the room with it; a refusal hides the loading (the dismiss action), is shown and
     * reported to the listener, an expired login also signs the user out.
     */
    public void enterBxRoom(Activity activity, String userId, String userName, String knowledgeId, String appId,
                            String random, String expire, String appSign, int playbackProgressType, long courseStartTime,
                            String institutionId, String classId) {
        JSONObject args = new JSONObject(true);
        args.put("userId", userId);
        args.put("userName", userName);
        args.put("knowledgeId", knowledgeId);
        args.put("appId", appId);
        args.put("random", random);
        args.put("expire", expire);
        args.put("appSign", appSign);
        requestRoom(activity, Variables.server(BX_ROOM_SERVER) + "bxroom/getGslLiveRoom", args, EnterBxRoomDismissAction.INSTANCE,
                bean -> new EnterBxRoomStartAction(playbackProgressType, courseStartTime, institutionId, classId, bean, activity));
    }

    public void enterRoom(Activity activity, String classTypeId, String classId, String lessonId, String studentId,
                          String studentName, String server, String lessonName, int institutionId, String className,
                          int coins) {
        enterRoom(activity, classTypeId, classId, lessonId, studentId, studentName, server, lessonName, institutionId,
                className, coins, "", "", false, "", "", 0, 0);
    }

    public void enterRoom(Activity activity, String classTypeId, String classId, String lessonId, String studentId,
                          String studentName, String server, String lessonName, int institutionId, String className,
                          int coins, String token, String bxApiUrl, boolean diagnoseFlag, String lessonNum,
                          String classCode, int liveStyle, long lessonTime) {
        courseStartTime = lessonTime;
        JSONObject args = new JSONObject(true);
        args.put("classTypeId", classTypeId);
        args.put("classId", classId);
        args.put("lessonId", lessonId);
        args.put("studentId", studentId);
        args.put("studentName", studentName);
        args.put("lessonName", lessonName);
        args.put("institutionId", institutionId);
        args.put("className", className);
        args.put("coins", coins);
        args.put("token", token);
        args.put("bxApiUrl", bxApiUrl);
        args.put("diagnoseFlag", diagnoseFlag);
        args.put("lessonNum", lessonNum);
        args.put("classCode", classCode);
        args.put("liveStyle", liveStyle);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("institutionId", institutionId);
        extras.put("classId", classId);
        requestRoom(activity, server.replaceFirst("/?$", "/") + "liveroom/getGslLiveRoom", args, EnterRoomDismissAction.INSTANCE,
                bean -> new EnterRoomStartAction(this, extras, bean, activity));
    }

    /** Asks the room server for the room data ({code, msg, data: DataBean}, code 0 = given) and acts on its answer. */
    private void requestRoom(Activity activity, String url, JSONObject args, Function0<Unit> dismiss,
                             Function<DataBean.GslLiveRoomBeanBean, Function0<Unit>> start) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(args.toJSONString(), MediaType.get("application/json; charset=utf-8"))).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> refused(activity, dismiss, -1, "直播间数据获取失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                JSONObject answer = JSON.parseObject(response.body().string());
                DataBean data = answer.getObject("data", DataBean.class);
                activity.runOnUiThread(() -> {
                    if (answer.getIntValue("code") == 0 && data != null) {
                        start.apply(data.gslLiveRoomBean).invoke();
                        return;
                    }
                    refused(activity, dismiss, answer.getIntValue("code"), answer.getString("msg"));
                    if (answer.getIntValue("code") == LOGIN_EXPIRED) new EnterRoomLoginOutAction(activity).invoke();
                });
            }
        });
    }

    private void refused(Activity activity, Function0<Unit> dismiss, int code, String msg) {
        dismiss.invoke();
        ToastUtil.show(activity, msg);
        if (listener != null) listener.onError(code, msg);
    }
}
