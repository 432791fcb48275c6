// Stand-in for the live-class room server (GSL room login, room info, users, scene, config, server time), which can't be had here.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.Reply;

/**
 * The live rooms (made in the constructor: one small-class room that is living, one that has
 * ended), the users in each, who is logged in with which room token. A room login must carry the
 * room's app id and a sign over its parameters made with the app's secret ({@link #sign}); an
 * expired or wrongly signed login, or a role other than student, is refused. Calls after login
 * must carry the room token in the "token" header. Answers come as {code, msg, data}; code 0 is
 * success.
 */
public class LiveRoutes implements BackendServer.Routes {

    public static final int APP_ID = 10001;
    private static final String APP_SECRET = "live-stand-in-secret";

    /** Room numbers the room server uses: student 2, teacher 1; state 2 living, 4 ended; mode 2 = 1-to-6 seated. */
    static class Room {
        int id;
        String name;
        String version;
        int status;
        int mode;
        int mute;
        long startTime;
        /** the room this one is a group room of (the lecturer's), 0 = none */
        int parentRoomId;
        /** RTC platform of the room's live ("" = none given) */
        String platform = "";
        /** userId -> user (role, name, group, online) */
        final Map<String, JSONObject> users = new LinkedHashMap<>();
        final Set<String> online = new LinkedHashSet<>();
        /** the students who have raised a hand (applied to come on the mic) and not withdrawn */
        final Set<String> handsUp = new LinkedHashSet<>();
        /** the notices the teacher has put up on the room's notice board: {noticeId, title, imageUrl, createTime} */
        final java.util.List<JSONObject> notices = new java.util.ArrayList<>();
        /** The recordings of an ended live: {startTime, endTime, filePath ("" while being made)}. */
        final java.util.List<JSONObject> records = new java.util.ArrayList<>();
        /** cloud-enjoy rooms (5.x): the teacher's current scene (what room/getScene answers as lastScene) */
        JSONObject scene;
        /** when a stream counts as stuck and the tips about it (config/getStuckReportConfig); null = none set */
        JSONObject stuckConfig;
        /** the student stream's encoding (config/getStreamConfig); null = none set */
        JSONObject streamConfig;
        /** userId -> trophies won in this room; userId -> gold coins */
        final Map<String, Integer> trophies = new LinkedHashMap<>();
        final Map<String, Integer> gold = new LinkedHashMap<>();
        /** whether the room skips its interactions (live/getInteractive's content; null = none set) */
        String skipInteractive;
        /** userId -> the camera/microphone state its client reported on opening (room/addUserDeviceInfo) */
        final Map<String, JSONObject> devices = new LinkedHashMap<>();
    }

    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    /** The students' live lessons (app side): "classCode#lessonNo" -> lesson {ClassCode, LessonNo, LessonName, RoomId, LiveId, LiveChannel}. */
    final Map<String, JSONObject> lessons = new LinkedHashMap<>();
    /** room token -> roomId/userId */
    final Map<String, String[]> tokens = new LinkedHashMap<>();
    /** The rooms' signalling server: a client signs in with its user id and a room token issued to that user. */
    final RoomSignalBroker signals = new RoomSignalBroker((userId, token) -> tokens.containsKey(token) && tokens.get(token)[1].equals(userId));

    /** The study part, whose trial classes the study tab's banner tells of. */
    private final StudyRoutes study;

    LiveRoutes(StudyRoutes study) {
        this.study = study;
        long now = System.currentTimeMillis();
        Room living = room(700001, "第5讲 小数乘法", "4.2.0", 2, 2, now - 5 * 60 * 1000L);
        user(living, "T7001", "张老师", 1, "", "");
        user(living, "S10001", "小明", 2, "G1", "G1-1");
        user(living, "S10002", "小红", 2, "G1", "G1-1");
        living.online.add("T7001");
        living.platform = "rtc_huawei";
        Room ended = room(700002, "第4讲 小数加减", "4.2.0", 4, 2, now - 3 * 24 * 3600 * 1000L);
        user(ended, "T7001", "张老师", 1, "", "");
        user(ended, "S10001", "小明", 2, "G1", "G1-1");
        // an ended room whose playback is still being made
        Room justEnded = room(700402, "第6讲 小数除法", "4.2.0", 4, 2, now - 2 * 3600 * 1000L);
        user(justEnded, "T7001", "张老师", 1, "", "");
        user(justEnded, "S10001", "小明", 2, "G1", "G1-1");
        // an ended small class with all six seats taken
        Room fullEnded = room(700502, "第7讲 小数混合运算", "4.2.0", 4, 2, now - 24 * 3600 * 1000L);
        user(fullEnded, "T7001", "张老师", 1, "", "");
        String[][] six = {{"S10001", "小明"}, {"S10002", "小红"}, {"S10003", "小刚"}, {"S10004", "小丽"}, {"S10005", "小军"}, {"S10006", "小芳"}};
        for (String[] s : six) user(fullEnded, s[0], s[1], 2, "G1", "G1-1");
        // a one-to-one room of the old kind (before 3.4.0, entered through room/entry) where
        // another student already sits
        Room oneToOne = room(700003, "一对一 第2讲 分数", "3.2.0", 2, 101, now - 10 * 60 * 1000L);
        user(oneToOne, "T7001", "张老师", 1, "", "");
        user(oneToOne, "S10001", "小明", 2, "", "");
        user(oneToOne, "S10003", "小刚", 2, "", "");
        oneToOne.online.add("S10003");
        // one-to-one rooms of the new kind (mode 3): one the student has to themself, one where
        // another student already sits
        Room privateLesson = room(700004, "一对一 第3讲 分数乘法", "4.2.0", 2, 3, now - 2 * 60 * 1000L);
        user(privateLesson, "T7001", "张老师", 1, "", "");
        user(privateLesson, "S10001", "小明", 2, "", "");
        privateLesson.online.add("T7001");
        Room privateTaken = room(700005, "一对一 第4讲 分数除法", "4.2.0", 2, 3, now - 2 * 60 * 1000L);
        user(privateTaken, "T7001", "张老师", 1, "", "");
        user(privateTaken, "S10001", "小明", 2, "", "");
        user(privateTaken, "S10003", "小刚", 2, "", "");
        privateTaken.online.add("S10003");
        // two more old rooms, living: a one-to-many one (mode 1) and a one-to-one one nobody sits in yet
        Room oldOneToMany = room(700204, "第3讲 图形面积", "3.2.0", 2, 1, now - 5 * 60 * 1000L);
        user(oldOneToMany, "T7001", "张老师", 1, "", "");
        user(oldOneToMany, "S10001", "小明", 2, "", "");
        oldOneToMany.platform = "rtc_tencent";
        Room freeOneToOne = room(700205, "一对一 第3讲 方程", "3.3.9", 2, 101, now - 5 * 60 * 1000L);
        user(freeOneToOne, "T7001", "张老师", 1, "", "");
        user(freeOneToOne, "S10001", "小明", 2, "", "");
        freeOneToOne.platform = "rtc_tencent";
        // a cloud-enjoy room (major version 5), living; its teacher's ids start with "11" as the
        // room's RTC ids do
        Room cloud = room(700006, "第6讲 分数与小数", "5.1.0", 2, 2, now - 3 * 60 * 1000L);
        user(cloud, "11001", "李老师", 1, "", "");
        user(cloud, "S10001", "小明", 2, "G1", "G1-1");
        user(cloud, "S10002", "小红", 2, "G1", "G1-1");
        cloud.online.add("11001");
        JSONObject teacher = new JSONObject(true);
        teacher.put("id", "11001");
        teacher.put("ws", 1);
        cloud.scene = new JSONObject(true);
        cloud.scene.put("v", 1);
        cloud.scene.put("sr", "16:9");
        cloud.scene.put("lm", 0);
        cloud.scene.put("t", teacher);
        cloud.scene.put("s", new JSONArray());
        JSONObject stuck = new JSONObject(true);
        stuck.put("stuckCount", 2);
        stuck.put("stuckTips", "网络不太好，建议换个网络");
        stuck.put("audioCount", 1);
        stuck.put("audioTips", "网络卡顿，可以切换为流畅模式");
        cloud.stuckConfig = new JSONObject(true);
        cloud.stuckConfig.put("lossRate", 20);
        cloud.stuckConfig.put("count", 2);
        cloud.stuckConfig.put("stuck", stuck);
        JSONObject student = new JSONObject(true);
        student.put("res", 360);
        student.put("br", 400);
        student.put("fr", 15);
        student.put("lbr", 200);
        student.put("qos", 1);
        student.put("ap", 1);
        cloud.streamConfig = new JSONObject(true);
        cloud.streamConfig.put("student", student);
        cloud.trophies.put("S10001", 3);
        JSONObject notice = new JSONObject(true);
        notice.put("noticeId", 1);
        notice.put("title", "课后作业已发布，请在周五前完成");
        notice.put("imageUrl", "");
        notice.put("createTime", now - 60 * 1000L);
        cloud.notices.add(notice);
        cloud.gold.put("S10001", 12);
        // a web-interactive cloud-enjoy room (5.2.1 on), living: its plugins pass the teacher's
        // signals on to the room's web page; otherwise set up as 700006
        Room webCloud = room(700008, "第7讲 分数的基本性质", "5.3.0", 2, 2, now - 3 * 60 * 1000L);
        webCloud.users.putAll(cloud.users);
        webCloud.online.add("11001");
        webCloud.scene = cloud.scene;
        webCloud.stuckConfig = cloud.stuckConfig;
        webCloud.streamConfig = cloud.streamConfig;
        webCloud.gold.put("S10001", 12);
        // a cloud-enjoy room (major version 5) that has ended: its playback page plays recording 8107
        Room cloudEnded = room(700007, "第5讲 分数的意义", "5.1.0", 4, 2, now - 2 * 24 * 3600 * 1000L);
        user(cloudEnded, "11001", "李老师", 1, "", "");
        user(cloudEnded, "S10001", "小明", 2, "G1", "G1-1");
        lesson("C2026", 4, ended);
        lesson("C2026", 5, living);
        // a one-to-one lesson of another class, on air after the small class
        lesson("C2031", 3, privateLesson);
        // a family student's lessons on air: one in a BX room (channel 1), then one in a public room (channel 2)
        Room bx = room(700301, "第2讲 古诗两首", "4.2.0", 2, 2, now - 4 * 60 * 1000L);
        user(bx, "T7002", "陈老师", 1, "", "");
        user(bx, "S20001", "王小雨", 2, "G3", "G3-1");
        lesson("C2041", 2, bx).put("LiveChannel", 1);
        Room open = room(700302, "第1讲 拼音复习", "4.2.0", 2, 2, now - 4 * 60 * 1000L);
        user(open, "T7002", "陈老师", 1, "", "");
        user(open, "S20001", "王小雨", 2, "G4", "G4-1");
        lesson("C2051", 1, open).put("LiveChannel", 2);
        // older rooms (before 3.4.0) that have ended: one whose recording is made, one whose last
        // recording (after a reconnect) is still being made
        Room oldEnded = room(700104, "第3讲 小数的意义", "3.2.0", 4, 2, now - 7 * 24 * 3600 * 1000L);
        user(oldEnded, "T7001", "张老师", 1, "", "");
        user(oldEnded, "S10001", "小明", 2, "", "");
        record(oldEnded, 0, 40, true);
        record(oldEnded, 42, 90, true);
        Room oldRecording = room(700105, "第2讲 小数的性质", "3.2.0", 4, 2, now - 60 * 60 * 1000L);
        user(oldRecording, "T7001", "张老师", 1, "", "");
        user(oldRecording, "S10001", "小明", 2, "", "");
        record(oldRecording, 0, 30, true);
        record(oldRecording, 31, 55, false);
        // the group-live lessons' rooms (lesson data in GroupLiveRoutes): the lecturer's room and the
        // student's group room of a group lesson that is on, of the next one in its lecture (its group
        // room not open yet: state 1), and of an excellent course
        // and of the small-stove lesson (its tutor's room 900006: a student's microphone stays off there until the tutor opens it)
        for (int id : new int[]{900001, 900002, 900003, 900004, 900005, 900006, 900011, 900012}) {
            String name = id < 900003 ? "第3讲 分数的加减" : id < 900005 ? "第4讲 分数的乘法" : id < 900010 ? "小灶课 第2讲 分数应用题" : "精品课 几何初步";
            Room group = room(id, name, "4.2.0", id == 900004 ? 1 : 2, id % 2 == 1 ? 1 : 2, now - 10 * 60 * 1000L);
            user(group, "T1001", "王老师", 1, "", "");
            user(group, "S10001", "小明", 2, id < 900010 ? "G1" : "G2", id < 900010 ? "G1-3" : "G2-1");
            if (id == 900006) group.users.get("S10001").put("enableAudio", 0);
            // a group room names its lecturer's room (mode 1: the lecturer stands; a group room 2: seated)
            if (id % 2 == 0) group.parentRoomId = id - 1;
        }
    }

    /** A lesson of a class held in a room (its live id: "8" + room id), in the large-class room's channel (3). */
    private JSONObject lesson(String classCode, int lessonNo, Room room) {
        JSONObject l = new JSONObject(true);
        l.put("ClassCode", classCode);
        l.put("LessonNo", lessonNo);
        l.put("LessonName", room.name.replaceFirst("^第\\d+讲 ", ""));
        l.put("RoomId", room.id);
        l.put("LiveId", "8" + room.id);
        l.put("LiveChannel", 3);
        lessons.put(classCode + "#" + lessonNo, l);
        return l;
    }

    /** The lesson of a live id, or null. */
    private JSONObject lessonOf(String liveId) {
        for (JSONObject l : lessons.values()) {
            if (l.getString("LiveId").equals(liveId)) return l;
        }
        return null;
    }

    /**
     * A room server's room data for a user of the lesson's room while it is living: the room login
     * parameters signed for the user (as channel 3's are) and the room's server.
     */
    private JSONObject roomData(BackendServer server, Room room, JSONObject lesson, String userId) {
        if (userId == null || !room.users.containsKey(userId)) return fail(1006, "用户不在本房间");
        if (room.status != 2) return fail(1007, "本节直播已结束");
        long expire = System.currentTimeMillis() / 1000 + 2 * 3600;
        String random = UUID.randomUUID().toString().substring(0, 8);
        JSONObject p = new JSONObject(true);
        p.put("appId", String.valueOf(APP_ID));
        p.put("expire", expire);
        p.put("roomId", String.valueOf(room.id));
        p.put("requestId", "req-" + random);
        p.put("role", "2");
        p.put("userGroup", room.users.get(userId).getString("groupId"));
        p.put("userFlag", userId);
        p.put("tokenExpire", String.valueOf(expire));
        p.put("liveId", lesson.getString("LiveId"));
        p.put("userName", room.users.get(userId).getString("userName"));
        p.put("random", random);
        p.put("sign", sign(APP_ID, expire, random, 2, room.id, expire, userId));
        JSONObject bean = new JSONObject(true);
        bean.put("gslPublicLiveRoomBean", p);
        bean.put("gslBaseUrl", server.baseUrl());
        JSONObject d = new JSONObject(true);
        d.put("gslLiveRoomBean", bean);
        return ok(d);
    }

    /** Whether the room (its id as text) is living now. */
    boolean living(String roomId) {
        Room room = rooms.get(num(roomId));
        return room != null && room.status == 2;
    }

    /** The teacher ends the room's live: its lesson is no longer on air. */
    public void endLive(int roomId) {
        rooms.get(roomId).status = 4;
    }

    /** A recording of the room from..to minutes after its start; its file once it is made. */
    private static void record(Room room, int fromMinute, int toMinute, boolean made) {
        JSONObject r = new JSONObject(true);
        r.put("startTime", room.startTime + fromMinute * 60_000L);
        r.put("endTime", room.startTime + toMinute * 60_000L);
        r.put("filePath", made ? "record/" + room.id + "/" + (room.records.size() + 1) + ".mp4" : "");
        room.records.add(r);
    }

    private Room room(int id, String name, String version, int status, int mode, long startTime) {
        Room r = new Room();
        r.id = id;
        r.name = name;
        r.version = version;
        r.status = status;
        r.mode = mode;
        r.startTime = startTime;
        rooms.put(id, r);
        return r;
    }

    private static void user(Room room, String id, String name, int role, String group, String subGroup) {
        JSONObject u = new JSONObject(true);
        u.put("userId", id);
        u.put("userName", name);
        u.put("role", role);
        u.put("groupId", group);
        u.put("subGroupId", subGroup);
        u.put("mute", 0);
        u.put("enableVideo", 1);
        u.put("enableAudio", 1);
        room.users.put(id, u);
    }

    /**
     * The sign the room server expects: MD5 (upper-case hex) of
     * "appId=..&expire=..&random=..&role=..&roomId=..&tokenExpire=..&userId=..&key=SECRET".
     */
    public static String sign(int appId, long expire, String random, int role, int roomId, long tokenExpire, String userId) {
        String text = "appId=" + appId + "&expire=" + expire + "&random=" + random + "&role=" + role
                + "&roomId=" + roomId + "&tokenExpire=" + tokenExpire + "&userId=" + userId + "&key=" + APP_SECRET;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("success", true);
        o.put("msg", "ok");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("success", false);
        o.put("msg", msg);
        o.put("message", msg);
        o.put("data", null);
        return o;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static long lng(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The room a room token (given as a parameter) was issued for, when it is the room asked. */
    private Room session(String token, String roomId) {
        String[] s = tokens.get(token);
        return s == null || !s[0].equals(roomId) ? null : rooms.get(num(s[0]));
    }

    /** The room of a logged-in call (token header matching the roomId asked), or null. */
    private Room session(BackendServer.Call call) {
        // the room token as a header, or (old rooms' live engine) as a parameter
        String[] s = tokens.get(call.header("token").isEmpty() ? call.param("token") : call.header("token"));
        if (s == null) return null;
        String asked = call.query.get("roomId");
        Room room = rooms.get(num(s[0]));
        // a group room's token also reaches its parent room (the lecturer's live)
        if (asked != null && !asked.equals(s[0])) return room != null && room.parentRoomId != 0 && asked.equals(String.valueOf(room.parentRoomId)) ? rooms.get(room.parentRoomId) : null;
        return room;
    }

    /** A room as room/getRoomInfo gives it. */
    private static JSONObject roomInfo(Room room) {
        JSONObject r = new JSONObject(true);
        r.put("id", room.id);
        r.put("parentRoomId", room.parentRoomId);
        r.put("name", room.name);
        r.put("version", room.version);
        r.put("status", room.status);
        r.put("mode", room.mode);
        r.put("mute", room.mute);
        r.put("enableVideo", 1);
        r.put("enableAudio", 1);
        r.put("startTime", room.startTime);
        return r;
    }

    @Override
    public void register(BackendServer server) {
        BackendState state = server.state;
        server.signals = signals;
        server.live = this;
        // App side: the student's lessons of today, each "started" (1) while its room is living,
        // "ended" (2) once the room has ended; only lessons whose room lists the student.
        server.route("GET", "/studentclass/onlinelessons", call -> {
            if (state.accountOf(call.header("ptoken")) == null && state.accountOf(call.header("token")) == null) return Reply.json(BackendServer.response(2, "登录已失效，请重新登录", null));
            String code = call.param("studentCode");
            JSONArray today = new JSONArray();
            for (JSONObject l : lessons.values()) {
                Room room = rooms.get(l.getIntValue("RoomId"));
                if (!room.users.containsKey(code)) continue;
                JSONObject t = new JSONObject(true);
                t.putAll(l);
                t.remove("RoomId");
                t.put("LessonStartStatus", room.status == 2 ? 1 : room.status == 4 ? 2 : 0);
                today.add(t);
            }
            JSONObject d = new JSONObject(true);
            d.put("HasOnlieClass", !today.isEmpty());
            int trials = study.openTrialClasses(code);
            d.put("HasExperienceClass", trials > 0);
            d.put("ExperienceTips", trials > 0 ? "您有" + trials + "个试听课待上" : "");
            d.put("TodayLessons", today);
            return Reply.json(BackendServer.response(0, "", d));
        });
        // App side: the room-login parameters of a lesson, signed for the student (large-class
        // channel 3, the room's SDK parameters in DaBanSDK; channel 1, the BX room: the arguments its
        // room server takes, signed alike; channel 2, the public room: its room server and the
        // student's lesson); a lesson the student has no seat in is refused.
        server.route("POST", "/studentclass/getjiuyisdkargs", call -> {
            if (state.accountOf(call.header("ptoken")) == null && state.accountOf(call.header("token")) == null) return Reply.json(BackendServer.response(2, "登录已失效，请重新登录", null));
            JSONObject body = call.json();
            String code = body.getString("BxStudentCode");
            JSONObject l = lessons.get(body.getString("ClassCode") + "#" + body.getString("LessonNo"));
            Room room = l == null ? null : rooms.get(l.getIntValue("RoomId"));
            if (room == null || code == null || !room.users.containsKey(code)) {
                return Reply.json(BackendServer.response(1, "未找到该课次的直播", null));
            }
            long expire = System.currentTimeMillis() / 1000 + 2 * 3600;
            String random = UUID.randomUUID().toString().substring(0, 8);
            JSONObject sdk = new JSONObject(true);
            sdk.put("AppId", String.valueOf(APP_ID));
            sdk.put("LiveId", l.getString("LiveId"));
            sdk.put("RoomId", String.valueOf(room.id));
            sdk.put("UserId", code);
            sdk.put("UserName", room.users.get(code).getString("userName"));
            sdk.put("Expire", String.valueOf(expire));
            sdk.put("TokenExpire", String.valueOf(expire));
            sdk.put("Random", random);
            sdk.put("RequestId", "req-" + random);
            sdk.put("Role", "2");
            sdk.put("Group", "");
            sdk.put("Sign", sign(APP_ID, expire, random, 2, room.id, expire, code));
            JSONObject d = new JSONObject(true);
            d.put("LiveChannel", l.getIntValue("LiveChannel"));
            d.put("ClassCode", l.getString("ClassCode"));
            d.put("LessonNum", l.getString("LessonNo"));
            d.put("LessonStartTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(room.startTime)));
            if (l.getIntValue("LiveChannel") == 1) {
                d.put("AppId", sdk.getString("AppId"));
                d.put("KnowledgeId", l.getString("LiveId"));
                d.put("UserId", code);
                d.put("Expire", sdk.getString("Expire"));
                d.put("Random", random);
                d.put("AppSign", sdk.getString("Sign"));
            } else if (l.getIntValue("LiveChannel") == 2) {
                JSONObject student = state.students.get(code);
                JSONObject args = new JSONObject(true);
                args.put("classId", l.getString("ClassCode"));
                args.put("lessonId", l.getString("LiveId"));
                args.put("StudentIdInteger", student.getString("StudentId"));
                args.put("studentName", student.getString("Name"));
                args.put("LessonName", l.getString("LessonName"));
                d.put("Server", server.baseUrl());
                d.put("TtoMvpLiveInitCkRequestBean", args);
                d.put("LiveStyle", true);
            } else {
                d.put("DaBanSDK", sdk);
            }
            return Reply.json(BackendServer.response(0, "", d));
        });
        // The BX room's data server (channel 1; the path is this project's assumption): the room data
        // of a lesson (its knowledge id is the lesson's live id) for arguments the app server signed.
        server.route("POST", "/bxroom/getGslLiveRoom", call -> {
            JSONObject l = lessonOf(call.param("knowledgeId"));
            if (l == null) return Reply.json(fail(1002, "直播不存在"));
            Room room = rooms.get(l.getIntValue("RoomId"));
            long expire = lng(call.param("expire"));
            String userId = call.param("userId");
            if (num(call.param("appId")) != APP_ID) return Reply.json(fail(1001, "应用不存在"));
            if (!sign(APP_ID, expire, call.param("random"), 2, room.id, expire, userId).equals(call.param("appSign"))) {
                return Reply.json(fail(1003, "签名校验失败"));
            }
            if (expire * 1000L < System.currentTimeMillis()) return Reply.json(fail(1004, "登录参数已过期"));
            return Reply.json(roomData(server, room, l, userId));
        });
        // The public room's data server (channel 2, at the Server the app server names; the path is this
        // project's assumption): the room data of a lesson for the signed-in student (the login token).
        server.route("POST", "/liveroom/getGslLiveRoom", call -> {
            BackendState.Account account = state.accountOf(call.param("token"));
            if (account == null) return Reply.json(fail(401, "登录已失效，请重新登录"));
            JSONObject l = lessonOf(call.param("lessonId"));
            if (l == null || !l.getString("ClassCode").equals(call.param("classId"))) return Reply.json(fail(1002, "直播不存在"));
            String code = null;
            for (String c : account.studentCodes) {
                if (state.students.get(c).getString("StudentId").equals(call.param("studentId"))) code = c;
            }
            return Reply.json(roomData(server, rooms.get(l.getIntValue("RoomId")), l, code));
        });
        server.route("GET", "/system/time", call -> {
            JSONObject d = new JSONObject();
            d.put("timestamp", System.currentTimeMillis());
            return Reply.json(ok(d));
        });

        server.route("GET", "/room/login", call -> {
            int appId = num(call.param("appId"));
            int roomId = num(call.param("roomId"));
            int role = num(call.param("role"));
            long expire = lng(call.param("expire"));
            long tokenExpire = lng(call.param("tokenExpire"));
            String userId = call.param("userId");
            String random = call.param("random");
            Room room = rooms.get(roomId);
            if (appId != APP_ID) return Reply.json(fail(1001, "应用不存在"));
            if (room == null) return Reply.json(fail(1002, "房间不存在"));
            if (!sign(appId, expire, random, role, roomId, tokenExpire, userId).equals(call.param("sign"))) {
                return Reply.json(fail(1003, "签名校验失败"));
            }
            if (expire * 1000L < System.currentTimeMillis()) return Reply.json(fail(1004, "登录参数已过期"));
            if (role != 2) return Reply.json(fail(1005, "不支持的角色"));
            JSONObject user = room.users.get(userId);
            if (user == null) return Reply.json(fail(1006, "用户不在本房间"));
            room.online.add(userId);
            String token = UUID.randomUUID().toString();
            tokens.put(token, new String[]{String.valueOf(roomId), userId});
            JSONObject d = new JSONObject();
            d.put("token", token);
            return Reply.json(ok(d));
        });

        // Rooms before 3.4.0: entering with the signed parameters and the room token gives the
        // room's mode and whether the student may enter (entryStatus 3: a one-to-one room already
        // has another student online, 1: enter); live/get gives the live's status (2 living, 4 ended).
        server.route("GET", "/room/entry", call -> {
            Room room = session(call.param("token"), call.param("roomId"));
            if (room == null) return Reply.json(fail(401, "未登录"));
            String userId = call.param("userId");
            if (!sign(num(call.param("appId")), lng(call.param("expire")), call.param("random"), num(call.param("role")),
                    room.id, lng(call.param("tokenExpire")), userId).equals(call.param("sign"))) {
                return Reply.json(fail(1003, "签名校验失败"));
            }
            boolean taken = false;
            for (String other : room.online) {
                if (!other.equals(userId) && room.users.get(other).getIntValue("role") == 2) taken = true;
            }
            JSONObject d = new JSONObject(true);
            d.put("token", call.param("token"));
            d.put("whiteboardUrl", "");
            d.put("mode", room.mode);
            d.put("entryStatus", room.mode == 101 && taken ? 3 : 1);
            d.put("playbackUrl", "");
            d.put("cwNative", 0);
            return Reply.json(ok(d));
        });
        server.route("GET", "/live/get", call -> {
            Room room = session(call.param("token"), call.param("roomId"));
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject live = new JSONObject(true);
            live.put("id", call.param("liveId"));
            live.put("name", room.name);
            live.put("status", room.status);
            JSONObject d = new JSONObject(true);
            d.put("live", live);
            return Reply.json(ok(d));
        });

        // the recordings of a live: only an ended live has any
        server.route("GET", "/record/getRecordFile", call -> {
            Room room = session(call.param("token"), call.param("roomId"));
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject d = new JSONObject(true);
            d.put("recordMappings", room.status == 4 ? new JSONArray(new java.util.ArrayList<Object>(room.records)) : new JSONArray());
            return Reply.json(ok(d));
        });

        server.route("GET", "/room/logout", call -> {
            String[] s = tokens.remove(call.header("token"));
            if (s == null) return Reply.json(fail(401, "未登录"));
            rooms.get(num(s[0])).online.remove(s[1]);
            return Reply.json(ok(new JSONObject()));
        });

        server.route("GET", "/room/getRoomInfo", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject d = new JSONObject(true);
            d.put("room", roomInfo(room));
            // a group room also names its parent room (the lecturer's)
            if (room.parentRoomId != 0) d.put("parentRoom", roomInfo(rooms.get(room.parentRoomId)));
            d.put("streamType", 0);
            return Reply.json(ok(d));
        });

        server.route("GET", "/room/getScene", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject d = new JSONObject();
            if (room.scene != null) {
                // a cloud-enjoy room's scene is the teacher's scene JSON (its version "v")
                d.put("lastScene", room.status == 2 ? room.scene.toJSONString() : "");
                d.put("lastVideoScene", "");
                return Reply.json(ok(d));
            }
            d.put("lastScene", room.status == 2 ? "courseware" : "");
            d.put("lastVideoScene", room.status == 2 ? "teacher" : "");
            return Reply.json(ok(d));
        });

        server.route("GET", "/room/getUserInfo", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            String target = call.query.get("targetUserId");
            int pageNo = Math.max(1, num(call.param("pageNo")));
            int pageSize = num(call.param("pageSize"));
            JSONArray users = new JSONArray();
            int i = 0;
            for (JSONObject u : room.users.values()) {
                if (target != null && !target.equals(u.getString("userId"))) continue;
                if (target == null && pageSize > 0 && (i < (pageNo - 1) * pageSize || i >= pageNo * pageSize)) {
                    i++;
                    continue;
                }
                i++;
                JSONObject c = (JSONObject) u.clone();
                c.put("status", room.online.contains(u.getString("userId")) ? 1 : 0);
                users.add(c);
            }
            JSONObject d = new JSONObject();
            d.put("users", users);
            return Reply.json(ok(d));
        });

        server.route("GET", "/room/getUserList", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONArray users = new JSONArray();
            for (JSONObject u : room.users.values()) {
                JSONObject c = new JSONObject(true);
                c.put("userId", u.getString("userId"));
                c.put("userName", u.getString("userName"));
                c.put("groupId", u.getString("groupId"));
                c.put("subGroupId", u.getString("subGroupId"));
                users.add(c);
            }
            JSONObject d = new JSONObject();
            d.put("total", users.size());
            d.put("users", users);
            return Reply.json(ok(d));
        });

        server.route("GET", "/room/config", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject cfg = new JSONObject(true);
            cfg.put("maxStage", 6);
            cfg.put("mode", room.mode);
            String token = call.header("token").isEmpty() ? call.param("token") : call.header("token");
            cfg.put("agsCfg", signals.config(room.id, tokens.get(token)[1], token));
            JSONObject d = new JSONObject();
            d.put("config", cfg);
            return Reply.json(ok(d));
        });

        // The room's stuck-report config for a kind of client (type 1 teacher, 2 assistant, 3
        // student): only students' clients report stutters; a room without one set has none.
        server.route("GET", "/config/getStuckReportConfig", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            int type = num(call.param("type"));
            if (type < 1 || type > 3) return Reply.json(fail(400, "type参数错误"));
            JSONObject d = new JSONObject(true);
            d.put("reportConfig", type == 3 ? room.stuckConfig : null);
            return Reply.json(ok(d));
        });
        // The room's stream (encoding) config for a kind of client; only the student's is kept.
        server.route("GET", "/config/getStreamConfig", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            if (num(call.param("type")) != 3 || room.streamConfig == null) return Reply.json(fail(404, "没有推流配置"));
            JSONObject d = new JSONObject(true);
            d.put("streamConfig", room.streamConfig);
            return Reply.json(ok(d));
        });
        // The room's trophies by user and the asking user's gold coins; only room members.
        server.route("GET", "/trophy/getTrophyCount", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            String userId = call.param("userId");
            if (!room.users.containsKey(userId)) return Reply.json(fail(403, "不是本房间的用户"));
            JSONArray infos = new JSONArray();
            for (Map.Entry<String, Integer> t : room.trophies.entrySet()) {
                JSONObject i = new JSONObject(true);
                i.put("userId", t.getKey());
                i.put("trophyCount", t.getValue());
                infos.add(i);
            }
            JSONObject d = new JSONObject(true);
            d.put("trophyInfos", infos);
            d.put("goldCoinNum", room.gold.getOrDefault(userId, 0));
            return Reply.json(ok(d));
        });

        // The room's whiteboard channel (the cloud-enjoy rooms' courseware web page): the page that
        // enters it and the user's role there (the room role); only room members.
        server.route("GET", "/whiteboard/getChannel", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject user = room.users.get(call.param("userId"));
            if (user == null) return Reply.json(fail(403, "不是本房间的用户"));
            JSONObject d = new JSONObject(true);
            d.put("wbChannelEntryUrl", server.baseUrl() + "whiteboard/" + room.id + "/index.html");
            d.put("role", user.getIntValue("role"));
            return Reply.json(ok(d));
        });

        // The room's notice board: the notices put up so far (a room member's client loads them on entry).
        server.route("GET", "/message/getNotice", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject d = new JSONObject(true);
            d.put("notices", new JSONArray(new java.util.ArrayList<Object>(room.notices)));
            return Reply.json(ok(d));
        });

        // Hand-up (link-mic): a student applies to come on the mic while the room is living, or
        // withdraws (at any time); only for themself, with the student role.
        server.route("GET", "/liveConnect/apply", call -> handUp(call, true));
        server.route("GET", "/liveConnect/cancelApply", call -> handUp(call, false));

        server.route("GET", "/group/getGroupInfo", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject d = new JSONObject(true);
            String group = call.param("groupId");
            String subGroup = call.param("subGroupId");
            if (!group.isEmpty()) d.put("group", groupOf(group));
            if (!subGroup.isEmpty()) d.put("subGroup", groupOf(subGroup));
            return Reply.json(ok(d));
        });

        // live/getResources (and the group variant): the RTC platform of the room and one join
        // resource for the asking user, signed for that user and channel; only room members get one.
        server.route("GET", "/live/getResources", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            String userId = call.param("userId");
            if (userId.isEmpty()) {
                // the old rooms' live engine names no user: the one the room token was issued to
                userId = tokens.get(call.header("token").isEmpty() ? call.param("token") : call.header("token"))[1];
            }
            return Reply.json(liveResources(room, userId, String.valueOf(room.id)));
        });

        // The voice room of an English dialogue pair (its temp live id, signal 1050009): the room's RTC platform and a join
        // resource on that channel for the asking user (the one the room token was issued to); only members of the room asked.
        server.route("GET", "/live/getTempResources", call -> {
            String[] s = tokens.get(call.header("token").isEmpty() ? call.param("token") : call.header("token"));
            if (s == null) return Reply.json(fail(401, "未登录"));
            Room room = rooms.get(num(call.param("roomId")));
            if (room == null) return Reply.json(fail(1002, "房间不存在"));
            if (call.param("tempLiveId").isEmpty()) return Reply.json(fail(400, "tempLiveId参数错误"));
            return Reply.json(liveResources(room, s[1], call.param("tempLiveId")));
        });
        // Whether the room skips its interactions, as set for the room.
        server.route("GET", "/live/getInteractive", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            if (num(call.param("appId")) != APP_ID) return Reply.json(fail(1001, "应用不存在"));
            JSONObject d = new JSONObject(true);
            d.put("roomId", room.id);
            d.put("content", room.skipInteractive);
            return Reply.json(ok(d));
        });
        // A client's camera/microphone state on opening the room, kept for its user.
        server.route("GET", "/room/addUserDeviceInfo", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            JSONObject info = new JSONObject(true);
            for (String k : new String[]{"checkResult", "videoError", "audioError", "errorMessage", "osType"}) info.put(k, call.param(k));
            room.devices.put(tokens.get(call.header("token").isEmpty() ? call.param("token") : call.header("token"))[1], info);
            JSONObject d = new JSONObject();
            d.put("success", true);
            return Reply.json(ok(d));
        });
        server.route("GET", "/live/getGroupResources", call -> {
            Room room = session(call);
            if (room == null) return Reply.json(fail(401, "未登录"));
            String[] s = tokens.get(call.header("token"));
            return Reply.json(liveResources(room, s[1], room.id + "-" + call.param("subGroupId")));
        });
    }

    private Reply handUp(BackendServer.Call call, boolean up) {
        Room room = session(call);
        if (room == null) return Reply.json(fail(401, "未登录"));
        String userId = tokens.get(call.header("token"))[1];
        if (!userId.equals(call.param("sendUserId")) || num(call.param("sendUserRole")) != 2) return Reply.json(fail(403, "只能为自己举手"));
        if (up && room.status != 2) return Reply.json(fail(409, "当前不在上课"));
        if (up) room.handsUp.add(userId);
        else room.handsUp.remove(userId);
        JSONObject d = new JSONObject();
        d.put("success", true);
        return Reply.json(ok(d));
    }

    private JSONObject liveResources(Room room, String userId, String channel) {
        if (userId == null || !room.users.containsKey(userId)) return fail(403, "不是本房间的用户");
        JSONObject live = new JSONObject(true);
        live.put("id", String.valueOf(room.id));
        live.put("status", room.status);
        live.put("platform", room.platform);
        JSONObject res = new JSONObject(true);
        res.put("sdkAppId", String.valueOf(APP_ID));
        res.put("roomId", channel);
        res.put("userId", userId);
        res.put("uid", userId);
        res.put("userSig", sign(APP_ID, 0, channel, 2, room.id, 0, userId));
        res.put("sdkServerAdd", "");
        JSONObject solution = new JSONObject(true);
        solution.put("resources", java.util.Collections.singletonList(res));
        JSONObject d = new JSONObject(true);
        d.put("live", live);
        d.put("liveSolution", solution);
        d.put("screenshotRate", 0);
        return ok(d);
    }

    private static JSONObject groupOf(String id) {
        JSONObject g = new JSONObject(true);
        g.put("groupId", id);
        g.put("enableVideo", 1);
        g.put("enableAudio", 1);
        return g;
    }
}
