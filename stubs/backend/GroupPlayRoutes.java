// Stand-in for the group-live photo homework servers (upload token, the storage upload, the picture answers a student submits) and the room playback server (the recorded playbacks of a room).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.Reply;

/**
 * Upload tokens handed to signed-in users, the files stored with a valid token (key -> size), and
 * the picture answers submitted per homework (only addresses of stored files are taken). Answers in
 * the room server's shape {code, msg, data}; the storage answers {key, url}.
 */
class GroupPlayRoutes implements BackendServer.Routes {

    /** upload token -> user who asked for it */
    final Map<String, String> uploadTokens = new LinkedHashMap<>();
    /** stored file key -> bytes stored */
    final Map<String, Integer> stored = new LinkedHashMap<>();
    /** homeworkId + "/" + student -> picture addresses submitted */
    final Map<String, List<String>> submitted = new LinkedHashMap<>();
    /** logId + "/" + student -> the picture sent to the lecturer */
    final Map<String, String> sentToLecturer = new LinkedHashMap<>();

    /** A recorded playback of a room: version, state, its media and the signals recorded with it. */
    static class Recording {
        long id;
        int roomId, version, state;
        boolean complete;
        long startTime;
        /** {userId, role, mediaType, relativeStart, relativeEnd} of each media */
        final List<Object[]> media = new ArrayList<>();
        /** {relativeTime, signal code, data} of each signal; a chat text also has its sender {id, name, role} */
        final List<Object[]> signals = new ArrayList<>();
        /** who may watch it */
        final Set<String> viewers = new LinkedHashSet<>();
    }

    /** room id -> its parent room (the lecturer's) */
    final Map<Integer, Integer> parentOf = new LinkedHashMap<>();
    /** room id -> its recorded playbacks */
    final Map<Integer, List<Recording>> recordings = new LinkedHashMap<>();

    GroupPlayRoutes() {
        long now = System.currentTimeMillis();
        // the group lesson (lecturer room 900001, the student's group room 900002): the lecturer's
        // recording is made (version 2, ready): two camera parts with a break between, a screen shared
        // for five minutes, a question at 6:40, a vote at 15:00, a course recommendation from 25:00 to 26:40;
        // an older version 1 recording is still being made. The group room has the assistant's camera.
        parentOf.put(900002, 900001);
        Recording lecture = recording(8001, 900001, 3, 1, false, now - 2 * 3600_000L);
        lecture.media.add(new Object[]{"T1001", "TEACHER", 1, 0L, 1_200_000L});
        lecture.media.add(new Object[]{"T1001", "TEACHER", 1, 1_260_000L, 2_400_000L});
        lecture.media.add(new Object[]{"T1001", "TEACHER", 2, 300_000L, 600_000L});
        lecture.signals.add(new Object[]{400_000L, 1000101, "{\"topicType\":\"1\",\"exciseId\":\"E501\"}"});
        lecture.signals.add(new Object[]{900_000L, 1000005, null});
        lecture.signals.add(new Object[]{1_500_000L, 1000105, null});
        lecture.signals.add(new Object[]{1_600_000L, 1000106, null});
        recording(8000, 900001, 1, 0, false, now - 2 * 3600_000L)
                .media.add(new Object[]{"T1001", "TEACHER", 1, 0L, 2_400_000L});
        recording(8002, 900002, 3, 1, false, now - 2 * 3600_000L)
                .media.add(new Object[]{"A2001", "ASSISTANT", 1, 0L, 2_400_000L});
        // the small-stove lessons (lecturer room 900005, the tutor's room 900006): the teacher's and the tutor's camera for an hour
        parentOf.put(900006, 900005);
        recording(8005, 900005, 3, 1, true, now - 2 * 24 * 3600_000L)
                .media.add(new Object[]{"T1001", "TEACHER", 1, 0L, 3_600_000L});
        recording(8006, 900006, 3, 1, true, now - 2 * 24 * 3600_000L)
                .media.add(new Object[]{"A2001", "ASSISTANT", 1, 0L, 3_600_000L});
        // the excellent course (lecturer room 900011, group room 900012) plays recording 8011: one hour of the lecturer
        parentOf.put(900012, 900011);
        recording(8011, 900011, 3, 1, true, now - 30 * 24 * 3600_000L)
                .media.add(new Object[]{"T1001", "TEACHER", 1, 0L, 3_600_000L});
        // the ended small-class lesson (room 700002) plays recording 8101 (version 1, made): the
        // teacher's camera in two parts with a minute's break (0-20, 21-40 min), the teacher's screen
        // shared from 5 to 10 min, the student's camera all along; a chat text at 3:00 and one at 25:00.
        // The ended room 700402's recording is still being made.
        Recording small = recording(8101, 700002, 1, 1, true, now - 3 * 24 * 3600_000L);
        small.media.add(new Object[]{"T7001", "TEACHER", 1, 0L, 1_200_000L});
        small.media.add(new Object[]{"T7001", "TEACHER", 1, 1_260_000L, 2_400_000L});
        small.media.add(new Object[]{"T7001", "TEACHER", 2, 300_000L, 600_000L});
        small.media.add(new Object[]{"S10001", "STUDENT", 1, 0L, 2_400_000L});
        small.signals.add(new Object[]{180_000L, 2020201, "同学们好，今天学小数加减", user("T7001", "张老师", 1)});
        small.signals.add(new Object[]{1_500_000L, 2020201, "老师我算出来了", user("S10001", "小明", 2)});
        // the ended cloud-enjoy lesson (room 700007) plays recording 8107 (version 2.1, made): the
        // teacher's screen capture for 30 minutes; a chat text at 2:00, one at 20:00 and one at 25:00
        Recording cloud = recording(8107, 700007, 4, 1, true, now - 2 * 24 * 3600_000L);
        cloud.media.add(new Object[]{"11001", "TEACHER", 2, 0L, 1_800_000L});
        cloud.signals.add(new Object[]{120_000L, 2020201, "今天学分数的意义", user("11001", "李老师", 1)});
        cloud.signals.add(new Object[]{1_200_000L, 2020201, "老师，二分之一就是一半", user("S10001", "小明", 2)});
        cloud.signals.add(new Object[]{1_500_000L, 2020201, "下课前做练习", user("11001", "李老师", 1)});
        // the full small class (room 700502) plays recording 8103: the teacher's camera and the six
        // students' for 40 minutes, 小明's camera in two parts (0-31, 29-40 min: a reconnect)
        Recording full = recording(8103, 700502, 1, 1, true, now - 24 * 3600_000L);
        full.media.add(new Object[]{"T7001", "TEACHER", 1, 0L, 2_400_000L});
        full.media.add(new Object[]{"S10001", "STUDENT", 1, 0L, 1_860_000L});
        for (String s : new String[]{"S10002", "S10003", "S10004", "S10005", "S10006"}) full.media.add(new Object[]{s, "STUDENT", 1, 0L, 2_400_000L});
        full.media.add(new Object[]{"S10001", "STUDENT", 1, 1_740_000L, 2_400_000L});
        recording(8102, 700402, 1, 0, false, now - 3600_000L)
                .media.add(new Object[]{"T7001", "TEACHER", 1, 0L, 600_000L});
        for (List<Recording> list : recordings.values()) for (Recording r : list) r.viewers.add("S10001");
        seedMarkers();
    }

    private static JSONObject user(String id, String name, int role) {
        JSONObject u = new JSONObject(true);
        u.put("id", id);
        u.put("name", name);
        u.put("role", role);
        return u;
    }

    private Recording recording(long id, int roomId, int version, int state, boolean complete, long startTime) {
        Recording r = new Recording();
        r.id = id;
        r.roomId = roomId;
        r.version = version;
        r.state = state;
        r.complete = complete;
        r.startTime = startTime;
        recordings.computeIfAbsent(roomId, k -> new ArrayList<>()).add(r);
        return r;
    }

    /** A room's playbacks a user may watch, of a version (0: all), as the playback server gives them. */
    private JSONArray playbacksOf(Integer roomId, String userId, int version) {
        JSONArray out = new JSONArray();
        if (roomId == null) return out;
        for (Recording r : recordings.getOrDefault(roomId, new ArrayList<>())) {
            if (!r.viewers.contains(userId) || (version != 0 && version != r.version)) continue;
            JSONObject p = new JSONObject(true);
            JSONObject info = new JSONObject(true);
            info.put("id", r.id);
            info.put("roomId", r.roomId);
            long end = 0;
            JSONArray medias = new JSONArray();
            for (Object[] m : r.media) {
                JSONObject media = new JSONObject(true);
                media.put("vid", r.id + "-" + medias.size());
                media.put("playUrl", "playback/" + r.id + "/" + medias.size() + ".mp4");
                media.put("userId", m[0]);
                media.put("userRole", m[1]);
                media.put("mediaType", m[2]);
                media.put("relativeStartTime", m[3]);
                media.put("relativeEndTime", m[4]);
                media.put("startTime", r.startTime + (Long) m[3]);
                media.put("endTime", r.startTime + (Long) m[4]);
                end = Math.max(end, (Long) m[4]);
                medias.add(media);
            }
            info.put("startTime", r.startTime);
            info.put("endTime", r.startTime + end);
            JSONArray messages = new JSONArray();
            JSONArray timed = new JSONArray();
            for (Object[] sig : r.signals) {
                JSONObject body = new JSONObject(true);
                JSONObject msg = new JSONObject(true);
                msg.put("type", sig[1]);
                if (sig.length > 3) {
                    // a chat text: {text, user} from its sender
                    JSONObject from = (JSONObject) sig[3];
                    body.put("text", sig[2]);
                    body.put("user", from);
                    msg.put("code", r.id + "-" + messages.size());
                    msg.put("sendUserId", from.get("id"));
                    msg.put("sendUserName", from.get("name"));
                    msg.put("user", from);
                } else {
                    body.put("code", sig[1]);
                    body.put("messageId", r.id + "-" + messages.size());
                    if (sig[2] != null) body.put("data", sig[2]);
                }
                msg.put("body", body.toJSONString());
                // version 2.1 gives the send time on the recording's own timeline (read against the
                // media's relative times), the others as a clock time
                msg.put("sendTime", (r.version == 4 ? 0 : r.startTime) + (Long) sig[0]);
                msg.put("receiveTime", r.startTime + (Long) sig[0]);
                messages.add(msg);
                JSONObject t = new JSONObject(true);
                t.put("relativeTime", sig[0]);
                // a copy: the same object twice would be written as a reference
                t.put("content", new JSONObject(new java.util.LinkedHashMap<>(msg)));
                timed.add(t);
            }
            p.put("info", info);
            p.put("playbackVersion", r.version);
            p.put("state", r.state);
            p.put("complete", r.complete);
            p.put("medias", medias);
            p.put("messages", messages);
            p.put("playbackMessage", timed);
            out.add(p);
        }
        return out;
    }

    /** The room server's envelope {code, msg, data}; code 0 is success. */
    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    /** The value of a multipart form field (text fields only). */
    static String part(String body, String name) {
        String mark = "name=\"" + name + "\"";
        int i = body.indexOf(mark);
        if (i < 0) return "";
        int start = body.indexOf("\r\n\r\n", i);
        if (start < 0) return "";
        int end = body.indexOf("\r\n--", start + 4);
        return end < 0 ? "" : body.substring(start + 4, end);
    }

    /** Size of the file part's content. */
    static int fileSize(String body) {
        int i = body.indexOf("name=\"file\"");
        if (i < 0) return -1;
        int start = body.indexOf("\r\n\r\n", i);
        int end = body.indexOf("\r\n--", start + 4);
        return start < 0 || end < 0 ? -1 : end - start - 4;
    }

    /** An upload token for a known student (by student id), or null; the storage takes files sent with it. */
    synchronized String issueToken(BackendServer server, String student) {
        boolean known = false;
        for (Map<String, Object> s : server.state.students.values()) known |= String.valueOf(s.get("StudentId")).equals(student);
        if (!known) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, student);
        return token;
    }

    @Override
    public void register(BackendServer server) {
        registerMarkers(server);
        // An upload token for a known student (the room servers name the student by axgStudentId).
        server.route("POST", "/homework/storage/token", call -> {
            String token = issueToken(server, GroupLiveRoutes.arg(call, "axgStudentId"));
            if (token == null) return Reply.json(GroupLiveRoutes.fail("STUDENT_UNKNOWN", "学员信息缺失"));
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            return Reply.json(GroupLiveRoutes.ok(data));
        });
        // Picture answers of a homework: every address must be a file stored here.
        server.route("POST", "/live/homework/submitPic", call -> {
            String homeworkId = GroupLiveRoutes.arg(call, "homeworkId");
            String student = GroupLiveRoutes.arg(call, "axgStudentId");
            String list = GroupLiveRoutes.arg(call, "questionAnswers");
            JSONArray answers = list.startsWith("[") ? JSONArray.parseArray(list) : null;
            if (homeworkId.isEmpty() || student.isEmpty()) return Reply.json(GroupLiveRoutes.fail("PARAM_EMPTY", "作业信息缺失"));
            if (answers == null || answers.isEmpty()) return Reply.json(GroupLiveRoutes.fail("ANSWER_EMPTY", "请上传图片"));
            List<String> urls = new ArrayList<>();
            for (Object a : answers) {
                String url = String.valueOf(a);
                if (!stored.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                    return Reply.json(GroupLiveRoutes.fail("PIC_NOT_FOUND", "图片不存在"));
                }
                urls.add(url);
            }
            submitted.computeIfAbsent(homeworkId + "/" + student, k -> new ArrayList<>()).addAll(urls);
            JSONObject data = new JSONObject(true);
            data.put("count", submitted.get(homeworkId + "/" + student).size());
            return Reply.json(GroupLiveRoutes.ok(data));
        });
        // A picture answer sent to the lecturer's screen.
        server.route("POST", "/interact/answer/pictureToPc", call -> {
            String url = GroupLiveRoutes.arg(call, "pictureUrl");
            String student = GroupLiveRoutes.arg(call, "axgStudentId");
            if (url.isEmpty() || !stored.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return Reply.json(GroupLiveRoutes.fail("PIC_NOT_FOUND", "图片不存在"));
            }
            sentToLecturer.put(GroupLiveRoutes.arg(call, "logId") + "/" + student, url);
            return Reply.json(GroupLiveRoutes.ok(null));
        });
        // The playbacks a logged-in room user may watch: the room's own, its parent room's, its group's.
        server.route("GET", "/playback/list", call -> {
            if (call.header("token").isEmpty()) return Reply.json(envelope(401, "未登录", null));
            String room = call.param("roomId");
            Integer roomId = room.matches("\\d+") ? Integer.valueOf(room) : null;
            String userId = call.param("userId");
            String v = call.param("playbackVersion");
            int version = v.matches("\\d+") ? Integer.parseInt(v) : 0;
            if (roomId == null || !recordings.containsKey(roomId) && !parentOf.containsKey(roomId)) {
                return Reply.json(envelope(1002, "房间不存在", null));
            }
            if (userId.isEmpty()) return Reply.json(envelope(1006, "用户不在本房间", null));
            JSONObject data = new JSONObject(true);
            data.put("room", playbacksOf(roomId, userId, version));
            data.put("parentRoom", playbacksOf(parentOf.get(roomId), userId, version));
            data.put("group", new JSONArray());
            return Reply.json(envelope(0, "", data));
        });
        // The storage upload (multipart token, key, file); registered last, as it answers the root path.
        server.route("POST", "/", call -> {
            String token = part(call.body, "token");
            String key = part(call.body, "key");
            int size = fileSize(call.body);
            JSONObject r = new JSONObject(true);
            if (!uploadTokens.containsKey(token) || key.isEmpty() || size <= 0) {
                r.put("error", "invalid upload");
                return Reply.json(r);
            }
            stored.put(key, size);
            r.put("key", key);
            r.put("url", server.baseUrl() + "storage/" + key);
            return Reply.json(r);
        });
    }

    /** A question point a student marked in a live lesson: its lesson, rooms, the snapshot's stored key and the server time marked. */
    static class Marker {
        String courseId, lessonId, parentRoomId, studentId, imageKey;
        long markerTimePoint;
    }

    final List<Marker> markers = new ArrayList<>();

    private void seedMarkers() {
        // S10001 marked two points in the lecture recorded as 8001 (lecturer room 900001), lesson L3000 of class C3001
        long lectureStart = recordings.get(900001).get(0).startTime;
        for (long at : new long[]{400_000L, 1_500_000L}) {
            Marker m = new Marker();
            m.courseId = "C3001";
            m.lessonId = "L3000";
            m.parentRoomId = "900001";
            m.studentId = "S10001";
            m.imageKey = "marker-" + at + ".jpg";
            m.markerTimePoint = lectureStart + at;
            stored.put(m.imageKey, 1);
            markers.add(m);
        }
    }

    private void registerMarkers(BackendServer server) {
        // The student's question points within a playback's time (times relative to its start), with their snapshots.
        server.route("POST", "/user/live/marker/list", call -> {
            String start = GroupLiveRoutes.arg(call, "startTime"), end = GroupLiveRoutes.arg(call, "endTime");
            long from = start.matches("\\d+") ? Long.parseLong(start) : 0L;
            long to = end.matches("\\d+") ? Long.parseLong(end) : Long.MAX_VALUE;
            JSONArray list = new JSONArray();
            for (Marker m : markers) {
                if (!m.studentId.equals(GroupLiveRoutes.arg(call, "studentId")) || !m.courseId.equals(GroupLiveRoutes.arg(call, "courseId"))
                        || !m.lessonId.equals(GroupLiveRoutes.arg(call, "lessonId")) || !m.parentRoomId.equals(GroupLiveRoutes.arg(call, "parentRoomId"))
                        || m.markerTimePoint < from || m.markerTimePoint > to) continue;
                JSONObject o = new JSONObject(true);
                o.put("imageUrl", server.baseUrl() + "storage/" + m.imageKey);
                o.put("relativeTimePoint", m.markerTimePoint - from);
                list.add(o);
            }
            JSONObject data = new JSONObject(true);
            data.put("studentMarkers", list);
            return Reply.json(GroupLiveRoutes.ok(data));
        });
        // A question point marked in a live lesson: its snapshot must be a file stored here.
        server.route("POST", "/user/live/marker/save", call -> {
            String url = GroupLiveRoutes.arg(call, "imageUrl");
            String time = GroupLiveRoutes.arg(call, "markerTimePoint");
            if (url.isEmpty() || !stored.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return Reply.json(GroupLiveRoutes.fail("720001", "图片不存在"));
            }
            if (!time.matches("\\d+") || GroupLiveRoutes.arg(call, "studentId").isEmpty()) return Reply.json(GroupLiveRoutes.fail("720002", "标记信息缺失"));
            Marker m = new Marker();
            m.courseId = GroupLiveRoutes.arg(call, "courseId");
            m.lessonId = GroupLiveRoutes.arg(call, "lessonId");
            m.parentRoomId = GroupLiveRoutes.arg(call, "parentRoomId");
            m.studentId = GroupLiveRoutes.arg(call, "studentId");
            m.imageKey = url.substring(url.lastIndexOf('/') + 1);
            m.markerTimePoint = Long.parseLong(time);
            markers.add(m);
            return Reply.json(GroupLiveRoutes.ok(true));
        });
    }
}
