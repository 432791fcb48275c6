// Stand-in for the group-live servers (lol/learning/studentApp …): live init, lesson time, sign-in, in-room votes and red packets, the student's group, group PK results, course cards and their purchase.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.Reply;

/**
 * The group-live lessons a student can enter (made in the constructor: one live group lesson in its
 * group rooms, the class's next lesson in its lecture, its lesson before (ended), all in the group class's small-class look, the same
 * lecture live to a big class, one excellent course), who signed in to which lesson,
 * and the course card pushed in a room with whether each was bought (unpaid unless a test's own
 * call {@link #setPaid} says otherwise).
 * Answers come in the room server's shape {code, msg, data}.
 */
class GroupLiveRoutes implements BackendServer.Routes {

    /** A lesson: its ids, its time, its class and the two live rooms. */
    static class Lesson {
        String courseId, diyLessonId, lessonId, lessonName, courseTypeFlag;
        /** the course's type: 8 a small-stove course (小灶课), else 1 */
        int courseType = 1;
        long classId, startTime, endTime;
        int liveMode;
        /** the room's look: 1 the small-class room (a group class's, with its hands-up stage), else the big-class one */
        int liveCartoonMode;
        long teacherId = 1001L, assistantId = 2001L;
        String teacherName = "王老师", assistantName = "李助教";
        String teacherRoomId, assistantRoomId, groupId;
        /** an excellent course's lecture package and lecture (what the lecture init names it by) */
        String lecturePackageId, lectureId;
        /** the recorded playback an excellent course plays (its id on the playback server) */
        String playbackId;
        /** the course card the room pushes, if any */
        String pushedCard;
        /** the lesson's groups (sub-group id -> its students: id -> name), one a student; a group class's PK in pairs, in order */
        final Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        /** a group class's group names and their PK emblems (sub-group id -> {name, emblem}) */
        final Map<String, String[]> groupNames = new LinkedHashMap<>();
        /** the interaction the teacher has pushed in the lesson's room now (its log id), null when none */
        String pushed;
        /** what the rooms reported: each entry of a student ({axgStudentId, switchRoom}) and each English dialogue left ({axgStudentId, logId, outType, outReason}) */
        final java.util.List<JSONObject> entries = new java.util.ArrayList<>(), dialogueExits = new java.util.ArrayList<>();
    }

    /** the gold coins a student gets for signing in to a lesson */
    static final int SIGN_IN_COINS = 5;

    final Map<String, Lesson> lessons = new LinkedHashMap<>();
    /** lessonKey -> students signed in */
    final Map<String, Set<String>> signedIn = new LinkedHashMap<>();
    /** course card code -> card */
    final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** student + "/" + card code -> paid */
    final Map<String, Boolean> paid = new LinkedHashMap<>();

    /** An interaction the teacher pushes in a room: a vote (its options and right one) or a red packet. */
    static class Interaction {
        String logId, questionId, correctChoice = "";
        int interactType;
        String[] options = new String[0];
        /** student -> chosen option (votes) or coins taken (red packets) */
        final Map<String, String> answers = new LinkedHashMap<>();
    }

    /** interaction log id -> interaction */
    final Map<String, Interaction> interactions = new LinkedHashMap<>();

    // ---- class end (rules, evaluation of the teachers) and reporting a teammate ----
    /** the reasons a student can report a teammate for (type, text) */
    static final String[][] REPORT_TYPES = {{"1", "辱骂他人"}, {"2", "色情低俗"}, {"3", "广告骚扰"}, {"4", "扰乱课堂"}, {"5", "恶意刷屏"}, {"6", "其他"}};
    /** the tags a rating offers per level (evaluationType 1 满意, 2 一般, 3 不满意), for the main teacher and the tutor */
    static final String[][] TEACHER_TAGS = {{"1", "讲解清晰"}, {"1", "课堂有趣"}, {"2", "节奏适中"}, {"3", "讲得太快"}};
    static final String[][] TUTOR_TAGS = {{"1", "回复及时"}, {"1", "耐心细致"}, {"2", "偶尔回复"}, {"3", "回复太慢"}};
    /** lessonKey + "/" + student -> the ratings the student saved for the lesson's teachers */
    final Map<String, JSONArray> evaluations = new LinkedHashMap<>();
    /** the reports made: {lessonKey, reporter, reported, reportType, reportReason} */
    final java.util.List<String[]> reports = new java.util.ArrayList<>();

    /** Another lesson of a group class, in the class's look and with its groups (its rooms set by the caller). */
    private Lesson classLesson(Lesson of, String diyLessonId, String lessonId, String lessonName, long startTime, long endTime) {
        Lesson l = new Lesson();
        l.courseId = of.courseId;
        l.diyLessonId = diyLessonId;
        l.lessonId = lessonId;
        l.lessonName = lessonName;
        l.courseTypeFlag = of.courseTypeFlag;
        l.courseType = of.courseType;
        l.classId = of.classId;
        l.startTime = startTime;
        l.endTime = endTime;
        l.liveMode = of.liveMode;
        l.liveCartoonMode = of.liveCartoonMode;
        l.groupId = of.groupId;
        l.groups.putAll(of.groups);
        l.groupNames.putAll(of.groupNames);
        lessons.put(key(l.courseId, l.diyLessonId), l);
        return l;
    }

    GroupLiveRoutes() {
        long now = System.currentTimeMillis();
        Lesson live = new Lesson();
        live.courseId = "C3001";
        live.diyLessonId = "D3001";
        live.lessonId = "L3001";
        live.lessonName = "第3讲 分数的加减";
        live.courseTypeFlag = "1";
        live.classId = 5001L;
        live.startTime = now - 10 * 60 * 1000L;
        live.endTime = now + 80 * 60 * 1000L;
        live.liveMode = 306;
        live.liveCartoonMode = 1;
        live.teacherRoomId = "900001";
        live.assistantRoomId = "900002";
        live.groupId = "G1";
        live.pushedCard = "K7001";
        for (String[] m : new String[][]{{"G1-3", "S10001", "张小明"}, {"G1-3", "S10002", "小红"}, {"G1-3", "S10003", "小刚"},
                {"G1-4", "S10004", "小丽"}, {"G1-4", "S10005", "小强"}}) {
            live.groups.computeIfAbsent(m[0], k -> new LinkedHashMap<>()).put(m[1], m[2]);
        }
        live.groupNames.put("G1-3", new String[]{"猛虎队", "tiger"});
        live.groupNames.put("G1-4", new String[]{"熊猫队", "panda"});
        lessons.put(key(live.courseId, live.diyLessonId), live);

        // the class's next lesson, on now in its lecturer phase: the lecturer's room (900003) is live, the
        // group room (900004) opens after the lecture; the same groups
        Lesson lecture = classLesson(live, "D3004", "L3004", "第4讲 分数的乘法", live.startTime, live.endTime);
        lecture.teacherRoomId = "900003";
        lecture.assistantRoomId = "900004";

        // the class's lesson before, ended two days ago: played back from the class's rooms, the same groups
        long endedStart = now - 2 * 24 * 3600 * 1000L;
        Lesson ended = classLesson(live, "D3000", "L3000", "第2讲 分数的意义", endedStart, endedStart + 90 * 60 * 1000L);
        ended.teacherRoomId = live.teacherRoomId;
        ended.assistantRoomId = live.assistantRoomId;

        // the same lecture given to a big class (not a group class), on now in the same two rooms
        Lesson big = new Lesson();
        big.courseId = "C3003";
        big.diyLessonId = "D3003";
        big.lessonId = "L3001";
        big.lessonName = live.lessonName;
        big.courseTypeFlag = "1";
        big.classId = 5003L;
        big.startTime = live.startTime;
        big.endTime = live.endTime;
        big.liveMode = 0;
        big.teacherRoomId = "900001";
        big.assistantRoomId = "900002";
        big.groupId = "G1";
        big.groups.put("G1-3", java.util.Map.of("S10001", "张小明"));
        lessons.put(key(big.courseId, big.diyLessonId), big);

        Lesson excellent = new Lesson();
        excellent.courseId = "C3002";
        excellent.diyLessonId = "D3002";
        excellent.lessonId = "L3002";
        excellent.lessonName = "精品课 几何初步";
        excellent.courseTypeFlag = "2";
        excellent.classId = 5002L;
        excellent.startTime = now + 5 * 60 * 1000L;
        excellent.endTime = now + 65 * 60 * 1000L;
        excellent.liveMode = 0;
        excellent.teacherRoomId = "900011";
        excellent.assistantRoomId = "900012";
        excellent.groupId = "G2";
        excellent.groups.put("G2-1", java.util.Map.of("S10001", "张小明"));
        excellent.playbackId = "8011";
        excellent.lecturePackageId = "P3002";
        excellent.lectureId = "LE3002";
        lessons.put(key(excellent.courseId, excellent.diyLessonId), excellent);

        // a three-option vote (right answer B) two classmates have answered, and a red packet
        Interaction vote = new Interaction();
        vote.logId = "V9001";
        vote.questionId = "Q9001";
        vote.interactType = 1;
        vote.options = new String[]{"A", "B", "C"};
        vote.correctChoice = "B";
        vote.answers.put("S10002", "B");
        vote.answers.put("S10003", "C");
        interactions.put(vote.logId, vote);
        // a two-option vote (right answer A) and a three-option one (C) nobody has answered yet
        Interaction vote2 = new Interaction();
        vote2.logId = "V9002";
        vote2.questionId = "Q9003";
        vote2.interactType = 1;
        vote2.options = new String[]{"A", "B"};
        vote2.correctChoice = "A";
        interactions.put(vote2.logId, vote2);
        Interaction vote3 = new Interaction();
        vote3.logId = "V9003";
        vote3.questionId = "Q9004";
        vote3.interactType = 1;
        vote3.options = new String[]{"A", "B", "C"};
        vote3.correctChoice = "C";
        interactions.put(vote3.logId, vote3);
        Interaction red = new Interaction();
        red.logId = "R9001";
        red.questionId = "Q9002";
        red.interactType = 3;
        interactions.put(red.logId, red);

        JSONObject card = new JSONObject(true);
        card.put("code", "K7001");
        card.put("title", "秋季数学提高班");
        card.put("price", "1999.00");
        card.put("posterUrl", "static/ad.png");
        cards.put("K7001", card);
    }

    static String key(String courseId, String diyLessonId) {
        return courseId + "_" + diyLessonId;
    }

    /** The teacher pushes an interaction (its log id) in the lesson's room, or takes it back (null): a test's own call, as the teacher's side. */
    void push(String courseId, String diyLessonId, String logId) {
        lessons.get(key(courseId, diyLessonId)).pushed = logId;
    }

    /** A student's combo (连对): the right answers in a row, counted back from the latest judged interaction the student answered; a wrong answer ends it. */
    private int combo(String student) {
        java.util.List<Interaction> answered = new java.util.ArrayList<>();
        for (Interaction i : interactions.values()) if (!i.correctChoice.isEmpty() && i.answers.containsKey(student)) answered.add(i);
        int n = 0;
        for (int k = answered.size() - 1; k >= 0 && answered.get(k).correctChoice.equals(answered.get(k).answers.get(student)); k--) n++;
        return n;
    }

    /** The diamonds a student has in a lesson: the sign-in coins, the red packets' coins and each vote's (3 right, else 1). */
    private int diamonds(Lesson l, String student) {
        int n = signedIn.getOrDefault(key(l.courseId, l.diyLessonId), new LinkedHashSet<>()).contains(student) ? SIGN_IN_COINS : 0;
        for (Interaction i : interactions.values()) {
            String a = i.answers.get(student);
            if (a == null) continue;
            n += i.interactType == 3 ? Integer.parseInt(a) : a.equals(i.correctChoice) ? 3 : 1;
        }
        return n;
    }

    /** A test's own call: the student has (or has not) paid for the course card. */
    void setPaid(String studentId, String cardCode, boolean isPaid) {
        paid.put(studentId + "/" + cardCode, isPaid);
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", "SUCCESS");
        o.put("msg", "");
        o.put("messageId", String.valueOf(System.nanoTime()));
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String failCode, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", "FAIL");
        o.put("failCode", failCode);
        o.put("msg", msg);
        o.put("failMsg", msg);
        o.put("data", null);
        return o;
    }

    /** Form body (a=1&b=2) or JSON body or query, whichever holds the name. */
    static String arg(BackendServer.Call call, String name) throws Exception {
        String v = call.param(name);
        if (!v.isEmpty() || call.body.startsWith("{")) return v;
        for (String pair : call.body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && URLDecoder.decode(pair.substring(0, i), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            }
        }
        return "";
    }

    private Lesson lessonOf(BackendServer.Call call) throws Exception {
        return lessons.get(key(arg(call, "courseId"), arg(call, "diyLessonId")));
    }

    /** The student's group in a lesson (the one named if given), null when the student is in none. */
    private static String groupOf(Lesson l, String groupCode, String student) {
        if (!groupCode.isEmpty()) return l.groups.containsKey(groupCode) ? groupCode : null;
        for (Map.Entry<String, Map<String, String>> g : l.groups.entrySet()) {
            if (g.getValue().containsKey(student)) return g.getKey();
        }
        return null;
    }

    /** The group a group PKs with: the other of its pair. */
    private static String opponentOf(Lesson l, String group) {
        java.util.List<String> ids = new java.util.ArrayList<>(l.groups.keySet());
        int i = ids.indexOf(group) ^ 1;
        return i < ids.size() ? ids.get(i) : null;
    }

    /** A group's PK points in the interactions given: one for each right answer of its students. */
    private int points(Lesson l, String group, Iterable<Interaction> in) {
        int n = 0;
        for (Interaction i : in) {
            for (Map.Entry<String, String> a : i.answers.entrySet()) {
                if (group != null && l.groups.get(group).containsKey(a.getKey()) && !i.correctChoice.isEmpty()
                        && i.correctChoice.equals(a.getValue())) n++;
            }
        }
        return n;
    }

    /** A PK's result for the student's group: both groups' points, won (1), lost (2) or drawn (3), and the score line. */
    private JSONObject pkResult(Lesson l, String group, Iterable<Interaction> in) {
        int mine = points(l, group, in), theirs = points(l, opponentOf(l, group), in);
        JSONObject r = new JSONObject(true);
        r.put("groupScore", String.valueOf(mine));
        r.put("pkGroupScore", String.valueOf(theirs));
        r.put("status", mine > theirs ? "1" : mine < theirs ? "2" : "3");
        r.put("content", mine + ":" + theirs);
        return r;
    }

    /** What live init and lecture init answer: the lesson, its rooms' sign-in data, the user. */
    private JSONObject initData(Lesson l, String userId, String userName, String roomServer) {
        JSONObject data = new JSONObject(true);
        data.put("teacherLiveRoomSignDto", room(l.teacherRoomId, l, userId, userName, roomServer));
        data.put("assistantLiveRoomSignDto", room(l.assistantRoomId, l, userId, userName, roomServer));
        JSONObject lesson = new JSONObject(true);
        lesson.put("classId", l.classId);
        lesson.put("lessonId", l.lessonId);
        lesson.put("lessonName", l.lessonName);
        lesson.put("lessonStartTime", l.startTime);
        lesson.put("lessonEndTime", l.endTime);
        lesson.put("liveMode", l.liveMode);
        lesson.put("liveCartoonMode", l.liveCartoonMode);
        if (l.playbackId != null) lesson.put("gslPlaybackId", l.playbackId);
        // the sign-in card shows until the student has signed in to this lesson
        lesson.put("liveSignShow", !signedIn.getOrDefault(key(l.courseId, l.diyLessonId), new LinkedHashSet<>())
                .contains(userId));
        JSONObject cls = new JSONObject(true);
        cls.put("id", l.classId);
        cls.put("teacherId", l.teacherId);
        cls.put("teacherName", l.teacherName);
        cls.put("assistantId", l.assistantId);
        cls.put("assistantName", l.assistantName);
        lesson.put("learningClassDto", cls);
        data.put("courseLessonDto", lesson);
        JSONObject user = new JSONObject(true);
        user.put("userId", userId);
        user.put("userName", userName);
        data.put("liveRoomUserInfo", user);
        return data;
    }

    @Override
    public void register(BackendServer server) {
        server.groupLive = this;
        registerTopicsAndSmallStove(server);
        // Live init: the lesson and the sign-in data of its lecturer and assistant rooms, for the user who asks.
        server.route("POST", "/user/live/init", call -> {
            Lesson l = lessonOf(call);
            String userId = arg(call, "userId");
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            if (userId.isEmpty()) return Reply.json(fail("USER_EMPTY", "用户信息缺失"));
            return Reply.json(ok(initData(l, userId, arg(call, "userName"), server.baseUrl())));
        });
        // Lecture init (an excellent course, named by its lecture package and lecture): the same answer as live init.
        server.route("POST", "/user/live/lecture", call -> {
            Lesson l = null;
            for (Lesson c : lessons.values()) {
                if (c.lectureId != null && c.lectureId.equals(arg(call, "lectureId"))
                        && c.lecturePackageId.equals(arg(call, "lecturePackageId"))) l = c;
            }
            String userId = arg(call, "userId");
            if (l == null) return Reply.json(fail("LECTURE_NOT_FOUND", "讲次不存在"));
            if (userId.isEmpty()) return Reply.json(fail("USER_EMPTY", "用户信息缺失"));
            return Reply.json(ok(initData(l, userId, arg(call, "userName"), server.baseUrl())));
        });
        // Lesson time: how long the lesson has run now, from the start time the app sends (negative before it begins).
        server.route("POST", "/user/lesson/timecheck", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            String start = arg(call, "lessonStartTime");
            long startTime = start.matches("-?\\d+") ? Long.parseLong(start) : l.startTime;
            JSONObject data = new JSONObject(true);
            data.put("lessonStartTimeLength", System.currentTimeMillis() - startTime);
            return Reply.json(ok(data));
        });
        // Live status: whether the lesson's rooms are live now (from its time), for the rooms the app logged in to.
        server.route("POST", "/user/live/v2/status", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            if (!l.assistantRoomId.equals(arg(call, "assistantRoomId"))) {
                return Reply.json(fail("ROOM_MISMATCH", "直播间信息不一致"));
            }
            long now = System.currentTimeMillis();
            boolean on = now >= l.startTime && now < l.endTime;
            // a room is live while the lesson is on and the room server has it living
            int living = on && server.live.living(l.teacherRoomId) ? 1 : 0;
            int groupLiving = on && server.live.living(l.assistantRoomId) ? 1 : 0;
            JSONObject data = new JSONObject(true);
            data.put("concurrentTime", now);
            // a lecture to a big class, and a group class until its group room opens (its lecturer phase),
            // report the lecturer room's state and stream (1); a group class then its group (assistant)
            // room's (2, as the app itself reports the group room's stream to studentEnterRoom), as a small-stove lesson
            // its tutor's room's
            boolean groupPhase = (l.liveMode == 306 || l.courseType == 8) && groupLiving == 1;
            data.put("switchStream", groupPhase ? 2 : 1);
            data.put("isLectureLive", !groupPhase);
            JSONObject lesson = new JSONObject(true);
            lesson.put("beforeClassStatus", now < l.startTime ? 1 : 0);
            data.put("lessonInfoDto", lesson);
            JSONObject student = new JSONObject(true);
            student.put("muteStatus", false);
            student.put("lessonGoldNum", signedIn.getOrDefault(key(l.courseId, l.diyLessonId), new LinkedHashSet<>())
                    .contains(arg(call, "axgStudentId")) ? SIGN_IN_COINS : 0);
            data.put("studentInfoDto", student);
            JSONObject assistant = new JSONObject(true);
            assistant.put("assistantRoomLiveStatus", groupLiving);
            assistant.put("assistantRoomMuteStatus", false);
            data.put("studentAssistantRoomStatus", assistant);
            JSONObject lecturer = new JSONObject(true);
            lecturer.put("teacherRoomLiveStatus", living);
            lecturer.put("teacherRoomMuteStatus", false);
            data.put("studentLecturerRoomStatus", lecturer);
            return Reply.json(ok(data));
        });
        // Sign-in: once per student and lesson, for the sign-in coins; a second sign-in is refused.
        server.route("POST", "/user/live/sign", call -> {
            Lesson l = lessonOf(call);
            String student = arg(call, "axgStudentId");
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            if (student.isEmpty()) return Reply.json(fail("STUDENT_EMPTY", "学员信息缺失"));
            Set<String> set = signedIn.computeIfAbsent(key(l.courseId, l.diyLessonId), k -> new LinkedHashSet<>());
            if (!set.add(student)) return Reply.json(fail("ALREADY_SIGNED", "已签到"));
            JSONObject data = new JSONObject(true);
            data.put("signCount", set.size());
            data.put("coinsCount", SIGN_IN_COINS);
            data.put("late", System.currentTimeMillis() > l.startTime);
            return Reply.json(ok(data));
        });
        // An answer to an interaction: a vote's choice (judged against the right one; coins the first
        // time only), or a red packet's clicks (coins from the click count, once per student).
        server.route("POST", "/interact/answer/save", call -> {
            Interaction in = interactions.get(arg(call, "logId"));
            String student = arg(call, "axgStudentId");
            if (in == null) return Reply.json(fail("INTERACT_NOT_FOUND", "互动不存在"));
            if (student.isEmpty()) return Reply.json(fail("STUDENT_EMPTY", "学员信息缺失"));
            boolean rewarded = in.answers.containsKey(student);
            JSONObject data = new JSONObject(true);
            if (in.interactType == 3) {
                String clicks = arg(call, "redEnvelopeClickCount");
                int n = clicks.matches("\\d+") ? Integer.parseInt(clicks) : 0;
                int coins = rewarded ? 0 : Math.min(10, 1 + n / 5);
                if (!rewarded) in.answers.put(student, String.valueOf(coins));
                data.put("coinsCount", coins);
                data.put("interactSubType", 0);
                data.put("judgeResult", false);
            } else {
                com.alibaba.fastjson.JSONObject body = call.body.startsWith("{") ? com.alibaba.fastjson.JSON.parseObject(call.body) : new JSONObject();
                JSONArray answers = body.getJSONArray("answers");
                String choice = answers == null || answers.isEmpty() ? "" : String.valueOf(answers.get(0));
                if (!java.util.Arrays.asList(in.options).contains(choice)) return Reply.json(fail("ANSWER_INVALID", "请选择答案"));
                boolean right = choice.equals(in.correctChoice);
                in.answers.put(student, choice);
                data.put("coinsCount", rewarded ? 0 : (right ? 3 : 1));
                data.put("interactSubType", in.correctChoice.isEmpty() ? 2 : 1);
                data.put("judgeResult", right);
            }
            data.put("rewardedFlag", rewarded);
            return Reply.json(ok(data));
        });
        // A vote's statistics: how many chose each option, the right one and this student's choice.
        server.route("POST", "/interact/vote/stat", call -> {
            Interaction in = interactions.get(arg(call, "pushLogId"));
            if (in == null) return Reply.json(fail("INTERACT_NOT_FOUND", "互动不存在"));
            JSONArray options = new JSONArray();
            for (String o : in.options) {
                JSONObject option = new JSONObject(true);
                option.put("option", o);
                option.put("voteCount", in.answers.values().stream().filter(o::equals).count());
                options.add(option);
            }
            JSONObject data = new JSONObject(true);
            data.put("options", options);
            data.put("correctChoice", in.correctChoice);
            data.put("myChoice", in.answers.getOrDefault(arg(call, "axgStudentId"), ""));
            data.put("totalVoteCount", in.answers.size());
            return Reply.json(ok(data));
        });
        // Whether this student already took the red packet.
        server.route("POST", "/interact/gold/status", call -> {
            Interaction in = interactions.get(arg(call, "logId"));
            if (in == null) return Reply.json(fail("INTERACT_NOT_FOUND", "互动不存在"));
            return Reply.json(ok(in.answers.containsKey(arg(call, "axgStudentId"))));
        });
        // The praise board (表扬榜): the teacher's side publishes it for a lesson (its praised students from the lesson's
        // groups, the encouraging words and how often the students' likes are reported); the room asks whether one is
        // published (praiseStatus), reads it (getPraiseList) and reports the likes tapped on it (getPraiseStar).
        Map<String, JSONObject> praiseBoards = new LinkedHashMap<>(); // logId -> board
        server.route("POST", "/teacherApp/user/live/praise/publish", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            JSONArray praised = new JSONArray();
            for (String id : arg(call, "axgStudentIds").split(",")) {
                for (Map<String, String> g : l.groups.values()) {
                    if (!g.containsKey(id)) continue;
                    JSONObject s = new JSONObject(true);
                    s.put("axgStudentId", id);
                    s.put("studentName", g.get(id));
                    praised.add(s);
                }
            }
            if (praised.isEmpty()) return Reply.json(fail("STUDENT_EMPTY", "请选择表扬的学员"));
            JSONObject board = new JSONObject(true);
            board.put("logId", String.valueOf(7000 + praiseBoards.size() + 1));
            board.put("lesson", key(l.courseId, l.diyLessonId));
            board.put("encourage", arg(call, "encourage"));
            board.put("praiseStudentDtoList", praised);
            String every = arg(call, "timeInterval");
            board.put("timeInterval", every.matches("\\d+") ? Long.parseLong(every) : 0L);
            board.put("likeCount", 0);
            praiseBoards.put(board.getString("logId"), board);
            return Reply.json(ok(board.getString("logId")));
        });
        server.route("POST", "/user/live/praise/praiseStatus", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            String logId = "";
            for (JSONObject b : praiseBoards.values()) {
                if (b.getString("lesson").equals(key(l.courseId, l.diyLessonId))) logId = b.getString("logId");
            }
            JSONObject data = new JSONObject(true);
            data.put("logId", logId);
            return Reply.json(ok(data));
        });
        server.route("POST", "/user/live/praise/getPraiseList", call -> {
            JSONObject b = praiseBoards.get(arg(call, "logId"));
            if (b == null) return Reply.json(fail("PRAISE_NOT_FOUND", "表扬榜不存在"));
            JSONObject data = new JSONObject(true);
            for (String k : new String[]{"encourage", "praiseStudentDtoList", "timeInterval"}) data.put(k, b.get(k));
            return Reply.json(ok(data));
        });
        server.route("POST", "/user/live/praise/getPraiseStar", call -> {
            JSONObject b = praiseBoards.get(arg(call, "logId"));
            if (b == null) return Reply.json(fail("PRAISE_NOT_FOUND", "表扬榜不存在"));
            String count = arg(call, "count");
            b.put("likeCount", b.getIntValue("likeCount") + (count.matches("\\d+") ? Integer.parseInt(count) : 0));
            JSONObject data = new JSONObject(true);
            data.put("likeCount", b.getIntValue("likeCount"));
            return Reply.json(ok(data));
        });
        // The student's group in the lesson: the classmates, the student's own entry, the group and the one it
        // PKs with, and the PK so far.
        server.route("POST", "/user/live/group/getGroupStudent", call -> {
            Lesson l = lessonOf(call);
            String student = arg(call, "axgStudentId");
            String group = l == null ? null : groupOf(l, "", student);
            if (group == null) return Reply.json(fail("GROUP_NOT_FOUND", "未分组"));
            String[] name = l.groupNames.getOrDefault(group, new String[]{"", ""});
            JSONArray mates = new JSONArray();
            JSONObject data = new JSONObject(true);
            l.groups.get(group).forEach((id, studentName) -> {
                JSONObject m = new JSONObject(true);
                m.put("axgStudentId", id);
                m.put("lolUserId", id);
                m.put("studentName", studentName);
                m.put("groupCode", group);
                m.put("groupName", name[0]);
                if (id.equals(student)) data.put("liveGroupStudentDto", m);
                else mates.add(m);
            });
            data.put("resultList", mates);
            String rival = opponentOf(l, group);
            String[] rivalName = l.groupNames.getOrDefault(rival, new String[]{"", ""});
            JSONObject pk = new JSONObject(true);
            pk.put("groupCode", group);
            pk.put("groupName", name[0]);
            pk.put("groupIconName", name[1]);
            pk.put("pkGroupName", rivalName[0]);
            pk.put("pkGroupIconName", rivalName[1]);
            data.put("groupPk", pk);
            JSONObject pkData = new JSONObject(true);
            pkData.put("status", rival == null ? "0" : "1");
            pkData.put("isPKing", rival != null);
            pkData.put("totalResult", pkResult(l, group, interactions.values()));
            data.put("pkData", pkData);
            return Reply.json(ok(data));
        });
        // One PK round (an interaction) of the student's group against its pair.
        server.route("POST", "/user/live/group/getPkResult", call -> {
            Lesson l = lessonOf(call);
            Interaction in = interactions.get(arg(call, "interactLogId"));
            String group = l == null ? null : groupOf(l, arg(call, "groupCode"), arg(call, "axgStudentId"));
            if (group == null) return Reply.json(fail("GROUP_NOT_FOUND", "未分组"));
            if (in == null) return Reply.json(fail("INTERACT_NOT_FOUND", "互动不存在"));
            return Reply.json(ok(pkResult(l, group, java.util.List.of(in))));
        });
        // The lesson's final PK over every interaction; each student of the group gets the group's points as diamonds.
        server.route("POST", "/user/live/group/getFinalPkResult", call -> {
            Lesson l = lessonOf(call);
            String group = l == null ? null : groupOf(l, arg(call, "groupCode"), arg(call, "axgStudentId"));
            if (group == null) return Reply.json(fail("GROUP_NOT_FOUND", "未分组"));
            JSONObject total = pkResult(l, group, interactions.values());
            JSONArray members = new JSONArray();
            l.groups.get(group).forEach((id, name) -> {
                JSONObject m = new JSONObject(true);
                m.put("axgStudentId", id);
                m.put("studentName", name);
                m.put("groupCode", group);
                members.add(m);
            });
            total.put("score", total.getString("groupScore"));
            total.put("totalScore", String.valueOf(total.getIntValue("groupScore") * members.size()));
            JSONObject data = new JSONObject(true);
            data.put("resultList", members);
            data.put("totalResult", total);
            return Reply.json(ok(data));
        });
        // A student's combo (连对) now, from the lesson's votes; the room (its group room) is told too by the
        // combo signal (1050008), as the classmates' tiles show it.
        server.route("POST", "/combo/getComboData", call -> {
            Lesson l = lessonOf(call);
            String student = arg(call, "axgStudentId");
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            if (student.isEmpty()) return Reply.json(fail("STUDENT_EMPTY", "学员信息缺失"));
            JSONObject data = new JSONObject(true);
            data.put("axgStudentId", student);
            data.put("comboCount", combo(student));
            data.put("comboTag", combo(student) > 1 ? combo(student) + "连对" : "");
            JSONObject signal = new JSONObject(true);
            signal.put("code", 1050008);
            signal.put("message", "combo");
            signal.put("messageId", "combo-" + System.nanoTime());
            signal.put("data", data.toJSONString());
            // to the group room and its lecturer's room, one signal (one code) the room takes once
            for (String room : new LinkedHashSet<>(java.util.Arrays.asList(arg(call, "roomId"), arg(call, "parentRoomId")))) {
                if (room.isEmpty() || server.signals == null) continue;
                new Thread(() -> {
                    try {
                        server.signals.send("room/" + room + "/all", 1000100, signal.getString("messageId"), "T" + l.teacherId, signal.toJSONString());
                    } catch (InterruptedException ignored) {
                    }
                }).start();
            }
            return Reply.json(ok(data));
        });
        // The red packet's ranking: how many students have taken the packet of that push.
        server.route("POST", "/ranking/count", call -> {
            Interaction in = interactions.get(arg(call, "pushLogId"));
            if (in == null || in.interactType != 3) return Reply.json(fail("INTERACT_NOT_FOUND", "红包不存在"));
            return Reply.json(ok(in.answers.size()));
        });
        // The teacher's current push in the lesson's room: none, or what it is and whether this student answered it.
        server.route("POST", "/user/live/getLastPushLogStatus", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            Interaction in = l.pushed == null ? null : interactions.get(l.pushed);
            JSONObject data = new JSONObject(true);
            data.put("exerciseStatus", in != null);
            if (in != null) {
                data.put("isAnswer", in.answers.containsKey(arg(call, "axgStudentId")));
                data.put("interactType", in.interactType == 1 ? "1" : "2");
                data.put("exerciseId", in.questionId);
                data.put("teachingExerciseLogId", in.logId);
                if (in.interactType == 1) data.put("templateCode", "VOTE_TEMPLATE_" + (in.options.length - 1));
            }
            return Reply.json(ok(data));
        });
        // The student's diamonds in the lesson.
        server.route("POST", "/live/homework/getDiamonds", call -> {
            Lesson l = lessonOf(call);
            String student = arg(call, "axgStudentId");
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            if (student.isEmpty()) return Reply.json(fail("STUDENT_EMPTY", "学员信息缺失"));
            return Reply.json(ok(diamonds(l, student)));
        });
        // A student's entry to the lesson's room (and each stream switch), and an English dialogue left: kept with the lesson.
        server.route("POST", "/user/live/studentEnterRoom", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            JSONObject entry = new JSONObject(true);
            entry.put("axgStudentId", arg(call, "axgStudentId"));
            entry.put("switchRoom", arg(call, "switchRoom"));
            l.entries.add(entry);
            return Reply.json(ok(true));
        });
        server.route("POST", "/voice/replay/replyNotice", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            JSONObject exit = new JSONObject(true);
            for (String k : new String[]{"axgStudentId", "logId", "outType", "outReason"}) exit.put(k, arg(call, k));
            l.dialogueExits.add(exit);
            return Reply.json(ok(true));
        });
        // The course card pushed in the lesson's room, with whether this student has bought it.
        server.route("POST", "/recommend/list", call -> {
            String student = arg(call, "axgStudentId");
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            JSONObject c = cards.get(l.pushedCard);
            if (c == null) return Reply.json(ok(null));
            JSONObject card = new JSONObject(true);
            card.putAll(c);
            card.put("posterUrl", server.baseUrl() + c.getString("posterUrl"));
            card.put("mallUrl", server.baseUrl() + "h5-app-live/index.html?code=" + c.getString("code"));
            card.put("paid", paid.getOrDefault(student + "/" + c.getString("code"), false));
            return Reply.json(ok(card));
        });
        registerClassEnd(server);
    }

    /** Class end and reporting: the after-class rules, the teachers' rating, a teammate's report. */
    private void registerClassEnd(BackendServer server) {
        // The rules run in turn after the class: the PK result when the student's group has a PK pair, the
        // teachers' rating while the student hasn't rated this lesson.
        server.route("POST", "/user/course/after/rules", call -> {
            Lesson l = lessonOf(call);
            String student = arg(call, "axgStudentId");
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            String group = groupOf(l, "", student);
            JSONArray rules = new JSONArray();
            if (group != null && opponentOf(l, group) != null) rules.add("pk");
            if (!evaluations.containsKey(key(l.courseId, l.diyLessonId) + "/" + student)) rules.add("evaluate");
            return Reply.json(ok(rules));
        });
        // Whether the rating pops up: not yet rated by this student.
        server.route("POST", "/user/course/evaluation/pop", call -> {
            Lesson l = lessonOf(call);
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            JSONObject data = new JSONObject(true);
            data.put("pop", !evaluations.containsKey(key(l.courseId, l.diyLessonId) + "/" + arg(call, "axgStudentId")));
            return Reply.json(ok(data));
        });
        // The main teacher's and the tutor's heads (pictures made for their ids) and the tags of each rating level.
        server.route("POST", "/user/course/evaluationTag/query", call -> {
            String teacher = arg(call, "teacherId"), tutor = arg(call, "tutorId");
            if (teacher.isEmpty() || tutor.isEmpty()) return Reply.json(fail("TEACHER_EMPTY", "老师信息缺失"));
            JSONObject data = new JSONObject(true);
            data.put("teacherHead", head(server, teacher));
            data.put("teacherTagList", tags(TEACHER_TAGS));
            data.put("tutorHead", head(server, tutor));
            data.put("tutorTagList", tags(TUTOR_TAGS));
            return Reply.json(ok(data));
        });
        // A rating of the lesson's teachers: each with a level 1..3 and at least one tag; once per student and lesson.
        server.route("POST", "/user/course/evaluation/save", call -> {
            Lesson l = lessonOf(call);
            String student = arg(call, "axgStudentId");
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            JSONArray list = call.json().getJSONArray("evaluationList");
            if (list == null || list.isEmpty()) return Reply.json(fail("EVALUATION_EMPTY", "请选择评价"));
            for (Object o : list) {
                JSONObject e = (JSONObject) o;
                int level = e.getIntValue("evaluationType");
                JSONArray tags = e.getJSONArray("tagList");
                if (level < 1 || level > 3 || tags == null || tags.isEmpty()) return Reply.json(fail("EVALUATION_INVALID", "请选择评价标签"));
            }
            String k = key(l.courseId, l.diyLessonId) + "/" + student;
            if (evaluations.containsKey(k)) return Reply.json(fail("ALREADY_EVALUATED", "已评价"));
            evaluations.put(k, list);
            return Reply.json(ok(true));
        });
        // Whether the student may report this teammate: one of the student's group in the lesson, not yet reported by the student.
        server.route("POST", "/user/live/group/checkReportStudent", call -> {
            String refusal = reportRefusal(call);
            if (refusal != null) return Reply.json(fail("REPORT_REFUSED", refusal));
            JSONObject data = new JSONObject(true);
            data.put("reportAxgStudentId", arg(call, "reportAxgStudentId"));
            return Reply.json(ok(data));
        });
        // The reasons to report for.
        server.route("POST", "/user/live/group/getReportType", call -> {
            JSONArray types = new JSONArray();
            for (String[] t : REPORT_TYPES) {
                JSONObject o = new JSONObject(true);
                o.put("type", Integer.parseInt(t[0]));
                o.put("message", t[1]);
                types.add(o);
            }
            return Reply.json(ok(types));
        });
        // A report of a teammate for one of the reasons, kept.
        server.route("POST", "/user/live/group/reportStudent", call -> {
            String refusal = reportRefusal(call);
            if (refusal != null) return Reply.json(fail("REPORT_REFUSED", refusal));
            String type = arg(call, "reportType");
            if (java.util.Arrays.stream(REPORT_TYPES).noneMatch(t -> t[0].equals(type))) return Reply.json(fail("TYPE_INVALID", "请选择举报原因"));
            reports.add(new String[]{key(arg(call, "courseId"), arg(call, "diyLessonId")), arg(call, "axgStudentId"),
                    arg(call, "reportAxgStudentId"), type, arg(call, "reportReason")});
            return Reply.json(ok(true));
        });
    }

    /** Why this report can't be made (null when it can). */
    private String reportRefusal(BackendServer.Call call) throws Exception {
        Lesson l = lessonOf(call);
        String student = arg(call, "axgStudentId"), reported = arg(call, "reportAxgStudentId");
        if (l == null) return "课程不存在";
        String group = groupOf(l, "", student);
        if (group == null || reported.equals(student) || !l.groups.get(group).containsKey(reported)) return "只能举报本组同学";
        for (String[] r : reports) {
            if (r[0].equals(key(l.courseId, l.diyLessonId)) && r[1].equals(student) && r[2].equals(reported)) return "你已举报过该同学";
        }
        return null;
    }

    /** A tag list of a rating: {evaluationTag, evaluationType}. */
    private static JSONArray tags(String[][] catalogue) {
        JSONArray out = new JSONArray();
        for (String[] t : catalogue) {
            JSONObject o = new JSONObject(true);
            o.put("evaluationTag", t[1]);
            o.put("evaluationType", Integer.parseInt(t[0]));
            out.add(o);
        }
        return out;
    }

    /** A teacher's or student's head picture (a plain square of a colour from the id), served by this server; its address. */
    private static String head(BackendServer server, String teacherId) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (teacherId.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, colour);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        server.pictures.put("/static/head/" + teacherId + ".png", out.toByteArray());
        return server.baseUrl() + "static/head/" + teacherId + ".png";
    }

    /** The sign-in data of a lesson's room, signed as the room server checks it (valid for a day). */
    private static JSONObject room(String roomId, Lesson l, String userId, String userName, String roomServer) {
        long expire = System.currentTimeMillis() / 1000 + 86400L;
        String random = String.valueOf(Math.abs((userId + roomId).hashCode() % 100000));
        JSONObject r = new JSONObject(true);
        r.put("appId", String.valueOf(LiveRoutes.APP_ID));
        r.put("roomId", roomId);
        r.put("groupId", l.groupId);
        r.put("subGroupId", groupOf(l, "", userId));
        r.put("userFlag", userId);
        r.put("userName", userName);
        r.put("userGroup", l.groupId);
        r.put("sign", LiveRoutes.sign(LiveRoutes.APP_ID, expire, random, 2, Integer.parseInt(roomId), expire, userId));
        r.put("random", random);
        r.put("expire", expire);
        r.put("tokenExpire", expire);
        r.put("requestId", roomId + "-" + userId);
        r.put("gslBasePath", roomServer);
        return r;
    }

    /** An English question the teacher pushes: a read card (topicType 7) or a dialogue (10), its sentences {id, roleCode, text}. */
    static class Topic {
        String topicId, topicSubType, evaluateType = "0";
        int topicType, followTime;
        final java.util.List<String[]> sentences = new java.util.ArrayList<>();
    }

    /** topic id -> topic */
    final Map<String, Topic> topics = new LinkedHashMap<>();
    /** dialogue log id -> its pairs' students and their roles (student -> roleCode) */
    final Map<String, Map<String, Integer>> dialoguePairs = new LinkedHashMap<>();
    /** dialogue log id + "/" + student -> sentence id -> score of the student's reading */
    final Map<String, Map<String, Integer>> readings = new LinkedHashMap<>();
    /** room id -> students who asked to speak in a small-stove lesson; student -> last answer to the teacher's request ("1"/"0") */
    final Map<String, Set<String>> audioRequests = new LinkedHashMap<>();
    final Map<String, String> audioApprovals = new LinkedHashMap<>();

    {
        // an English read card and a two-role dialogue; in the dialogue's round EL9001 小红 (role 1) read her lines
        Topic card = new Topic();
        card.topicId = "T701";
        card.topicType = 7;
        card.topicSubType = "0";
        card.followTime = 30;
        card.sentences.add(new String[]{"T701-1", "2", "I like reading books in the evening."});
        topics.put(card.topicId, card);
        Topic talk = new Topic();
        talk.topicId = "T1001";
        talk.topicType = 10;
        talk.topicSubType = "1";
        talk.followTime = 20;
        talk.sentences.add(new String[]{"T1001-1", "1", "Hello, what's your name?"});
        talk.sentences.add(new String[]{"T1001-2", "2", "My name is Tom. And you?"});
        talk.sentences.add(new String[]{"T1001-3", "1", "I'm Amy. Nice to meet you."});
        talk.sentences.add(new String[]{"T1001-4", "2", "Nice to meet you, too."});
        topics.put(talk.topicId, talk);
        dialoguePairs.put("EL9001", new LinkedHashMap<>(Map.of("S10001", 2, "S10002", 1)));
        readings.put("EL9001/S10002", new LinkedHashMap<>(Map.of("T1001-1", 86, "T1001-3", 92)));
        // a small-stove lesson (小灶课, course type 8) on now in its rooms (the tutor's room 900006 is where it is held), three students in it
        Lesson stove = new Lesson();
        stove.courseId = "C3005";
        stove.diyLessonId = "D3005";
        stove.lessonId = "L3005";
        stove.lessonName = "第2讲 分数应用题";
        stove.courseTypeFlag = "1";
        stove.courseType = 8;
        stove.classId = 5005L;
        stove.startTime = System.currentTimeMillis() - 10 * 60 * 1000L;
        stove.endTime = stove.startTime + 60 * 60 * 1000L;
        stove.teacherRoomId = "900005";
        stove.assistantRoomId = "900006";
        stove.groupId = "G1";
        stove.groups.put("G1-3", new LinkedHashMap<>(Map.of("S10001", "张小明")));
        stove.groups.get("G1-3").put("S10002", "小红");
        stove.groups.get("G1-3").put("S10004", "小丽");
        lessons.put(key(stove.courseId, stove.diyLessonId), stove);
        // its lesson before, ended two days ago: played back from the same rooms
        long stoveEnded = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        Lesson stoveBefore = classLesson(stove, "D3006", "L3006", "第1讲 分数的意义", stoveEnded, stoveEnded + 60 * 60 * 1000L);
        stoveBefore.teacherRoomId = stove.teacherRoomId;
        stoveBefore.assistantRoomId = stove.assistantRoomId;
    }

    /** A student's name in the lessons' groups ("" when in none). */
    private String nameOf(String student) {
        for (Lesson l : lessons.values()) for (Map<String, String> g : l.groups.values()) if (g.containsKey(student)) return g.get(student);
        return "";
    }

    /** A topic's detail for a student in a dialogue round (log id, may be empty): sentences, the student's role, what was read and scored. */
    private JSONObject topicDetail(Topic t, String logId, String student, boolean withScores) {
        Map<String, Integer> pair = dialoguePairs.getOrDefault(logId, new LinkedHashMap<>());
        int role = pair.getOrDefault(student, 2);
        JSONObject data = new JSONObject(true);
        data.put("topicId", t.topicId);
        data.put("topicType", withScores ? 1 : 0);
        data.put("topicSubType", t.topicSubType);
        data.put("roleCode", role);
        JSONArray options = new JSONArray();
        int sum = 0, scored = 0, sort = 0;
        for (String[] s : t.sentences) {
            Integer score = null;
            for (String member : pair.keySet()) {
                Integer v = readings.getOrDefault(logId + "/" + member, new LinkedHashMap<>()).get(s[0]);
                if (v != null) score = v;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", s[0]);
            o.put("topicId", t.topicId);
            o.put("sort", sort++);
            o.put("roleCode", Integer.parseInt(s[1]));
            o.put("textContent", s[2]);
            o.put("recordUrl", "");
            o.put("evaluateType", t.evaluateType);
            o.put("followTime", t.followTime);
            o.put("isRead", score != null);
            if (withScores && score != null) o.put("score", String.valueOf(score));
            if (score != null) {
                sum += score;
                scored++;
            }
            options.add(o);
        }
        data.put("voiceTopicOptions", options);
        data.put("canFirstRead", !t.sentences.isEmpty() && Integer.parseInt(t.sentences.get(0)[1]) == role);
        if (withScores) data.put("voiceTalkAvgScore", String.valueOf(scored == 0 ? 0 : Math.round((float) sum / scored)));
        return data;
    }

    private void registerTopicsAndSmallStove(BackendServer server) {
        // An English question's detail (the read card asks by topic id and source; the dialogue also names its round).
        server.route("POST", "/user/live/interact/topic/detail", call -> {
            Topic t = topics.get(arg(call, "topicId"));
            if (arg(call, "source").isEmpty() || t == null) return Reply.json(fail("TOPIC_NOT_FOUND", "题目不存在"));
            return Reply.json(ok(topicDetail(t, arg(call, "logId"), arg(call, "axgStudentId"), false)));
        });
        // A dialogue round's result: the sentences with their scores, the pair's avatars and names, the average score.
        server.route("POST", "/user/live/interact/topic/result", call -> {
            Topic t = topics.get(arg(call, "topicId"));
            Lesson l = lessonOf(call);
            if (t == null) return Reply.json(fail("TOPIC_NOT_FOUND", "题目不存在"));
            if (l == null) return Reply.json(fail("LESSON_NOT_FOUND", "课程不存在"));
            String logId = arg(call, "logId");
            JSONObject data = topicDetail(t, logId, arg(call, "axgStudentId"), true);
            JSONArray avatars = new JSONArray(), names = new JSONArray();
            for (String member : dialoguePairs.getOrDefault(logId, new LinkedHashMap<>()).keySet()) {
                JSONObject a = new JSONObject(true);
                a.put("axgStudentId", member);
                a.put("avatar", head(server, member));
                avatars.add(a);
                JSONObject n = new JSONObject(true);
                n.put("axgStudentId", member);
                n.put("playerName", nameOf(member));
                names.add(n);
            }
            data.put("avatars", avatars);
            data.put("playerNames", names);
            return Reply.json(ok(data));
        });
        // A small-stove lesson's students (the lessons of the course its assistant holds): id, name, avatar.
        server.route("POST", "/user/live/special/studentList", call -> {
            JSONArray list = new JSONArray();
            for (Lesson l : lessons.values()) {
                if (!l.courseId.equals(arg(call, "courseId")) || !String.valueOf(l.assistantId).equals(arg(call, "assistantId"))) continue;
                for (Map<String, String> g : l.groups.values()) g.forEach((id, name) -> {
                    if (list.stream().anyMatch(o -> id.equals(((JSONObject) o).getString("axgStudentId")))) return;
                    JSONObject s = new JSONObject(true);
                    s.put("axgStudentId", id);
                    s.put("studentName", name);
                    s.put("path", server.baseUrl() + "avatar/" + id + ".png");
                    list.add(s);
                });
            }
            if (list.isEmpty()) return Reply.json(fail("CLASS_NOT_FOUND", "未找到小灶课成员"));
            return Reply.json(ok(list));
        });
        // A student asks to speak in a small-stove lesson's room.
        server.route("POST", "/user/live/special/requestAudio", call -> {
            String student = arg(call, "axgStudentId");
            if (student.isEmpty() || arg(call, "roomId").isEmpty()) return Reply.json(fail("PARAM_EMPTY", "用户信息缺失"));
            audioRequests.computeIfAbsent(arg(call, "roomId"), k -> new LinkedHashSet<>()).add(student);
            return Reply.json(ok(true));
        });
        // The student's answer to the teacher's request to open the mic: 1 agreed, 0 refused.
        server.route("POST", "/user/live/special/approvalAudio", call -> {
            String student = arg(call, "axgStudentId");
            String approval = arg(call, "approval");
            if (student.isEmpty() || !approval.matches("[01]")) return Reply.json(fail("PARAM_EMPTY", "参数错误"));
            audioApprovals.put(student, approval);
            return Reply.json(ok(true));
        });
    }
}
