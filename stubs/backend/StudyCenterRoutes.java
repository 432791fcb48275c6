// Stand-in for the study-centre learning server (online course detail with lesson cards, before-class preparation,
// the learning teacher's WeChat, live-topic and game preloads).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.Reply;

/**
 * Keeps the online courses (lessons with their times and study material files), who is enrolled in which
 * course, the preloads asked for and the teacher WeChat requests; a course detail is
 * computed from those and the clock (a lesson's live state from its times) and the practices handed in
 * to the large-class homework server. Answers are in the learning
 * server's shape {success, status, msg, data, timestamp} or {success false, failCode, failMsg}.
 */
public class StudyCenterRoutes implements BackendServer.Routes {

    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;

    static class Lesson {
        String lessonId;
        String diyLessonId;
        int num;
        String name;
        long start;
        long end;
        /** 1 live-class lessons are taken with the camera; practice deadline is a day after the end. */
        int liveRoomType = 1;
        /** the course's type (8 a small-stove course) */
        int courseType = 1;
    }

    /** A study material file of a course (lessonNum 0: a course material, else a lesson's). */
    static class Material {
        String id;
        int lessonNum;
        String fileName;
        String format;
        int fileType;
        byte[] content;
    }

    static class Course {
        String courseId;
        String name;
        String classId;
        String teacher;
        String assistant;
        String assistantWechat;
        /** The course's subject and grade (id, name). */
        int subjectId;
        String subjectName;
        String gradeId;
        String gradeName;
        final List<Lesson> lessons = new ArrayList<>();
        final List<Material> materials = new ArrayList<>();
    }

    final Map<String, Course> courses = new LinkedHashMap<>();
    /** studentId|courseId of enrolments. */
    final Set<String> enrolled = new LinkedHashSet<>();
    /** studentId|courseId|diyLessonId of the preloads asked for (topics and games). */
    final List<String> preloads = new ArrayList<>();
    /** studentId|courseId of the teacher WeChat requests answered. */
    final List<String> wechatRequests = new ArrayList<>();

    public StudyCenterRoutes(GroupLiveRoutes groupLive) {
        long now = System.currentTimeMillis();
        Course c = new Course();
        c.courseId = "SC3001";
        c.name = "五年级数学暑期直播课";
        c.classId = "CL3001";
        c.teacher = "王老师";
        c.assistant = "李老师";
        c.assistantWechat = "li_teacher_01";
        c.subjectId = 2;
        c.subjectName = "数学";
        c.gradeId = "5";
        c.gradeName = "五年级";
        courses.put(c.courseId, c);
        // one lesson over days ago, one over last night (ending as today began, so it never starts on today's
        // date and its practice is open until tonight), one live now, one to come
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        addLesson(c, 1, "小数的意义", now - 2 * DAY, now - 2 * DAY + 90 * MINUTE);
        addLesson(c, 2, "小数的比较", today - 90 * MINUTE, today);
        addLesson(c, 3, "小数的加减", now - 10 * MINUTE, now + 80 * MINUTE);
        addLesson(c, 4, "小数的乘法", now + 7 * DAY, now + 7 * DAY + 90 * MINUTE);
        addMaterial(c, 0, "课程说明", "pdf", 4);
        addMaterial(c, 1, "第1讲讲义", "pdf", 4);
        addMaterial(c, 1, "第1讲板书", "png", 1);
        enrolled.add("10001|SC3001");
        enrolled.add("S10001|SC3001");
        // the group class C3001 and the small-stove class C3005 as courses of their students (by code and by account
        // id, the code's digits): their lessons (第N讲 name) as the group-live server keeps them, in time order
        groupCourse(groupLive, c, "C3001", "五年级数学小组课");
        groupCourse(groupLive, c, "C3005", "五年级数学小灶课");
    }

    private void groupCourse(GroupLiveRoutes groupLive, Course c, String courseId, String courseName) {
        Course g = new Course();
        g.courseId = courseId;
        g.name = courseName;
        g.subjectId = c.subjectId;
        g.subjectName = c.subjectName;
        g.gradeId = c.gradeId;
        g.gradeName = c.gradeName;
        courses.put(g.courseId, g);
        groupLive.lessons.values().stream().filter(l -> l.courseId.equals(g.courseId))
                .sorted(java.util.Comparator.comparingLong(l -> l.startTime)).forEach(l -> {
            g.classId = String.valueOf(l.classId);
            g.teacher = l.teacherName;
            g.assistant = l.assistantName;
            String[] name = l.lessonName.split("讲 ", 2);
            Lesson s = addLesson(g, Integer.parseInt(name[0].substring(1)), name[1], l.startTime, l.endTime);
            s.lessonId = l.lessonId;
            s.diyLessonId = l.diyLessonId;
            s.courseType = l.courseType;
            l.groups.values().forEach(m -> m.keySet().forEach(code -> {
                enrolled.add(code + "|" + g.courseId);
                enrolled.add(code.replaceAll("\\D", "") + "|" + g.courseId);
            }));
        });
    }

    private Lesson addLesson(Course c, int num, String name, long start, long end) {
        Lesson l = new Lesson();
        l.num = num;
        l.name = name;
        l.lessonId = c.courseId + "-L" + num;
        l.diyLessonId = c.courseId + "-D" + num;
        l.start = start;
        l.end = end;
        c.lessons.add(l);
        return l;
    }

    private void addMaterial(Course c, int lessonNum, String name, String format, int fileType) {
        Material m = new Material();
        m.id = c.courseId + "-M" + (c.materials.size() + 1);
        m.lessonNum = lessonNum;
        m.fileName = name;
        m.format = format;
        m.fileType = fileType;
        m.content = (c.name + " " + name + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        c.materials.add(m);
    }

    @Override
    public void register(BackendServer server) {
        // the study materials of a course: its own files, then a folder a lesson; each file is served at its shortUrl
        server.route("*", "/studentApp/material/learningMaterial", call -> {
            JSONObject p = call.json();
            Course c = courses.get(p.getString("courseId"));
            if (c == null) return fail("40401", "课程不存在");
            if (!enrolled.contains(p.getString("axgStudentId") + "|" + c.courseId)) return fail("40301", "未报名该课程");
            JSONArray own = new JSONArray();
            JSONArray folders = new JSONArray();
            for (Material m : c.materials) if (m.lessonNum == 0) own.add(material(server, c, m));
            for (Lesson l : c.lessons) {
                JSONArray files = new JSONArray();
                for (Material m : c.materials) if (m.lessonNum == l.num) files.add(material(server, c, m));
                if (files.isEmpty()) continue;
                JSONObject folder = new JSONObject(true);
                folder.put("id", l.diyLessonId);
                folder.put("num", l.num);
                folder.put("name", l.name);
                folder.put("materialCount", files.size());
                folder.put("materials", files);
                folders.add(folder);
            }
            JSONObject out = new JSONObject(true);
            out.put("materials", own);
            out.put("lessonMaterials", folders);
            return ok(out);
        });
        for (Course c : courses.values()) {
            for (Material m : c.materials) {
                server.route("GET", "/studycenter/files/" + m.id + "." + m.format, call -> Reply.bytes("application/octet-stream", m.content));
            }
        }
        server.route("*", "/studentApp/user/course/detail", call -> {
            JSONObject p = call.json();
            String student = p.getString("axgStudentId");
            Course c = courses.get(p.getString("courseId"));
            if (c == null) return fail("40401", "课程不存在");
            if (!enrolled.contains(student + "|" + c.courseId)) return fail("40301", "未报名该课程");
            return ok(detail(c, student, LargeClassHomeworkRoutes.of(server)));
        });
        server.route("*", "/studentApp/user/course/addTeacherWechat", call -> {
            JSONObject p = call.json();
            String student = p.getString("axgStudentId");
            Course c = courses.get(p.getString("courseId"));
            if (c == null) return fail("40401", "课程不存在");
            if (!enrolled.contains(student + "|" + c.courseId)) return fail("40301", "未报名该课程");
            wechatRequests.add(student + "|" + c.courseId);
            JSONObject body = new JSONObject(true);
            body.put("phoneNum", c.assistantWechat);
            body.put("assistantTeeacherName", c.assistant);
            body.put("qrcodeUrl", server.qrPicture("static/wechat/" + c.assistantWechat + ".png", c.assistantWechat));
            return ok(body);
        });
        for (String path : new String[]{"/user/live/interact/topic/preLoad/course", "/user/interact/game/preload"}) {
            server.route("*", path, call -> {
                JSONObject p = call.json();
                Course c = courses.get(p.getString("courseId"));
                Lesson l = c == null ? null : lesson(c, p.getString("diyLessonId"));
                if (l == null) return fail("40401", "课次不存在");
                preloads.add(p.getString("axgStudentId") + "|" + c.courseId + "|" + l.diyLessonId);
                return ok(new JSONArray());
            });
        }
    }

    private static JSONObject material(BackendServer server, Course c, Material m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("courseId", c.courseId);
        o.put("fileName", m.fileName);
        o.put("format", m.format);
        o.put("fileType", m.fileType);
        o.put("materialSize", String.format(java.util.Locale.US, "%.2f", m.content.length / 1048576.0));
        o.put("shortUrl", server.baseUrl() + "studycenter/files/" + m.id + "." + m.format);
        return o;
    }

    private static Lesson lesson(Course c, String diyLessonId) {
        for (Lesson l : c.lessons) if (l.diyLessonId.equals(diyLessonId)) return l;
        return null;
    }

    /** When a lesson's practice is due: it opens when the lesson ends and is due a day later. */
    long practiceDeadline(String courseId, String diyLessonId) {
        return practiceDeadline(lesson(courses.get(courseId), diyLessonId));
    }

    private static long practiceDeadline(Lesson l) {
        return l.end + DAY;
    }

    /** The course detail for one student, as of now. */
    private JSONObject detail(Course c, String student, LargeClassHomeworkRoutes practices) {
        long now = System.currentTimeMillis();
        JSONObject d = new JSONObject(true);
        d.put("courseId", c.courseId);
        d.put("courseName", c.name);
        d.put("classId", c.classId);
        d.put("courseStartTime", c.lessons.get(0).start);
        d.put("courseEndTime", c.lessons.get(c.lessons.size() - 1).end);
        d.put("courseLessonNum", c.lessons.size());
        d.put("courseTypeFlag", 1);
        d.put("userCourseStatus", 1);
        d.put("materialShow", 1);
        d.put("teachers", List.of(person(c.teacher)));
        d.put("assistants", List.of(person(c.assistant)));
        JSONObject subject = new JSONObject(true);
        subject.put("id", c.subjectId);
        subject.put("name", c.subjectName);
        d.put("courseSubjects", List.of(subject));
        JSONObject grade = new JSONObject(true);
        grade.put("id", c.gradeId);
        grade.put("name", c.gradeName);
        d.put("courseGrades", List.of(grade));
        JSONArray list = new JSONArray();
        String preload = "";
        for (Lesson l : c.lessons) {
            JSONObject b = new JSONObject(true);
            b.put("courseId", c.courseId);
            b.put("lessonId", l.lessonId);
            b.put("diyLessonId", l.diyLessonId);
            b.put("lessonNum", "第" + l.num + "讲");
            b.put("lessonName", l.name);
            b.put("teacherName", c.teacher);
            b.put("assistantName", c.assistant);
            b.put("lessonStartTime", l.start);
            b.put("lessonEndTime", l.end);
            b.put("liveRoomType", l.liveRoomType);
            b.put("courseType", l.courseType);
            // live state from the clock: 1 not started, 6 live now, 4 playback
            int live = now < l.start ? 1 : now <= l.end ? 6 : 4;
            b.put("lessonLiveStatus", live);
            if (live != 4 && preload.isEmpty()) preload = l.diyLessonId;
            // practice: 1 not open, 2 to do, 4 done
            long deadline = practiceDeadline(l);
            boolean done = practices.resultOf(student, c.courseId, l.diyLessonId) != null;
            b.put("lessonHomeworkStatus", now < l.end ? 1 : done ? 4 : 2);
            JSONObject hw = new JSONObject(true);
            hw.put("lessonHomeworkLastTime", deadline);
            // alert: 1 none, 2 suggest practising, 4 past deadline
            hw.put("lessonHomeworkAlertStatus", done || now < l.end ? 1 : now <= deadline ? 2 : 4);
            // a lesson has homework only when the large-class homework server keeps a practice for it
            if (practices.practices.containsKey(c.courseId + "|" + l.diyLessonId)) b.put("lessonHomework", hw);
            b.put("voiceHomeworkStatus", now < l.end ? -1 : 1);
            b.put("overdueStatus", !done && now > deadline ? 1 : 0);
            b.put("lnLessonPreviewStatus", now < l.start - DAY ? -1 : 1);
            b.put("lnlessonPreviewType", 1);
            // the report is made once the lesson is over: 1 not yet, 2 ready
            b.put("lessonLearningReportStatus", live == 4 ? 2 : 1);
            b.put("reportVersionStatus", 2);
            b.put("shareButtonStatus", true);
            b.put("lessonLearningExamStatus", 0);
            b.put("frozenStatus", 0);
            list.add(b);
        }
        d.put("list", list);
        d.put("preDownloadDiyLessonId", preload);
        JSONObject prep = new JSONObject(true);
        JSONObject webchat = new JSONObject(true);
        webchat.put("title", "添加学习师微信，获取课程提醒");
        prep.put("webchat", webchat);
        JSONObject account = new JSONObject(true);
        account.put("title", "关注公众号，接收学习报告");
        account.put("name", "学习中心服务号");
        prep.put("wechatOfficeAccount", account);
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("evaluationId", c.courseId + "-E1");
        evaluation.put("title", "课前测评：看看你的起点");
        evaluation.put("status", "0");
        prep.put("evaluation", evaluation);
        prep.put("extend", true);
        d.put("coursePreparation", prep);
        return d;
    }

    private static JSONObject person(String name) {
        JSONObject t = new JSONObject(true);
        t.put("name", name);
        t.put("avatar", "static/avatar/" + name + ".png");
        return t;
    }

    static Reply ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("status", "200");
        o.put("msg", "");
        o.put("data", data);
        o.put("timestamp", System.currentTimeMillis());
        return Reply.json(o);
    }

    static Reply fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("failCode", code);
        o.put("failMsg", message);
        o.put("timestamp", System.currentTimeMillis());
        return Reply.json(o);
    }
}
