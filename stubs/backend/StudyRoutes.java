// Stand-in for the app's platform servers: the study part (my classes, trial classes, schedule, lessons, materials, homework, paper QR codes).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.Reply;
import static backend.BackendServer.page;
import static backend.BackendServer.response;

/**
 * Keeps the classes a student is in (each with its lessons on real dates around today), the trial
 * classes, each lesson's materials, the escort materials of a class, the homework exercises and the
 * QR codes printed on paper. Lists, the schedule and scan results are worked out from these.
 */
class StudyRoutes implements BackendServer.Routes {

    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** classCode → class (ClassCode, ClassName, CardCode, StudentCode, Lessons [...]). */
    final Map<String, JSONObject> classes = new LinkedHashMap<>();
    /** Trial classes, in the shape of the class list. */
    final List<JSONObject> trialClasses = new ArrayList<>();
    /** classCode#lessonNo#type → materials of that lesson. */
    final Map<String, JSONArray> learnData = new LinkedHashMap<>();
    /** classCode → escort materials. */
    final Map<String, JSONArray> escortMaterials = new LinkedHashMap<>();
    /** exercise id → {ClassCode, LessonNo, Submitted [...], ResultStatus}. */
    final Map<String, JSONObject> exercises = new LinkedHashMap<>();
    /** Upload keys signed for a homework upload → the class whose upload authorization signed them. */
    final Map<String, String> signedKeys = new LinkedHashMap<>();
    /** Upload keys whose file arrived → the file's size in bytes. */
    final Map<String, Integer> uploadedFiles = new LinkedHashMap<>();
    /** Free (gift) courses: {Id, Name, StudentCode, XueKe, PrintTime, Lessons [{Id, LessonNo, Name, FileName, FilePath, Rule}]}. */
    final List<JSONObject> freeCourses = new ArrayList<>();
    /** QR code (Wid) → {ClassCode, LessonNo}. */
    final Map<String, JSONObject> paperCodes = new LinkedHashMap<>();
    /** classCode#lessonNo → attendance of an ended lesson (JoinTime, LeaveTime, CameraMinutes, Coins, Trophies). */
    final Map<String, JSONObject> attendance = new LinkedHashMap<>();
    /**
     * classCode#lessonNo → the lesson's immersive (TOL) content: Tutorial (追本溯源, with Highlight) and Precise (精准学),
     * each a TOL lesson {CourseId, DiyLessonId, LessonName, LectureId, LecturePackageId, Begin, End}, and AICompanion
     * (Name, Type, Category, Status) as the lesson detail carries it.
     */
    final Map<String, JSONObject> tolContent = new LinkedHashMap<>();

    /** The homework and video parts, whose state the lesson tasks report. */
    private final HomeworkRoutes homework;
    private final VideoRoutes video;
    /** The numeric ids the next class and lesson get (the task answers carry ids as numbers). */
    private int nextClassId = 1001;
    private int nextLessonId = 2001;

    StudyRoutes(HomeworkRoutes homework, VideoRoutes video) {
        this.homework = homework;
        this.video = video;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 18);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.DAY_OF_MONTH, -7);
        JSONObject math = addClass("C2001", "五年级数学暑期班", "K2001", "S10001", "王老师");
        math.put("XueKe", 2);
        math.put("XueKeName", "数学");
        math.put("WayOfTeaching", 1);
        math.put("IsMonitorClass", true);
        math.put("TeacherWeChat", "wang_teacher_01");
        for (int no = 1; no <= 3; no++) {
            addLesson(math, no, "第" + no + "讲 分数的运算", c.getTime().getTime());
            c.add(Calendar.DAY_OF_MONTH, 7);
        }
        // lesson 1's tasks besides its live lesson and "91" homework: the homework part's homework, English
        // voice homework, special course and H5 pre-exercise, and a preview video task
        JSONObject first = lessonOf(math, 1);
        first.put("Tasks", files(task("homework", "课后巩固"), task("english", "英语语音作业"), task("special", "专题课"),
                task("preexercise", "课前预习"), task("preview", "预习视频"), task("bxenglish", "双班英语作业")));
        JSONObject clip = new JSONObject(true);
        clip.put("Id", 501);
        clip.put("TaskName", "分数的意义");
        clip.put("TaskUrl", "video/501.mp4");
        clip.put("TotalDuration", 120);
        clip.put("Rule", 30);
        first.put("PreviewVideos", files(clip));
        // lesson 3's TOL content: its guide and precise-study lessons held on the TOL platform two days and one day ago
        // (18:00-19:00), and its AI companion (an AI 智趣课, open)
        long today18 = c.getTimeInMillis() - 14L * 24 * 3600 * 1000;
        JSONObject tolOf3 = new JSONObject(true);
        JSONObject tutorial = tolLesson("TC-6101", "DL-6101", "分数的由来", "L6101", "LP6100", today18 - 2L * 24 * 3600 * 1000);
        tutorial.put("Highlight", true);
        tolOf3.put("Tutorial", tutorial);
        tolOf3.put("Precise", tolLesson("TC-6102", "DL-6102", "分数的运算精讲", "L6102", "LP6100", today18 - 1L * 24 * 3600 * 1000));
        JSONObject companion = new JSONObject(true);
        companion.put("Name", "AI智趣课");
        companion.put("Type", "1");
        companion.put("Category", 2);
        companion.put("Status", 1);
        tolOf3.put("AICompanion", companion);
        tolContent.put("C2001#3", tolOf3);
        // an immersive (TOL) course that ended months ago: its detail is the TOL SDK's, opened with its live id
        JSONObject tol = addClass("C2101", "五年级数学AI沉浸课", "K2101", "S10001", "李老师");
        tol.put("XueKe", 2);
        tol.put("XueKeName", "数学");
        tol.put("WayOfTeaching", 1);
        tol.put("CoursePlatformType", "1");
        tol.put("LiveId", "TOL-88001");
        tol.put("CourseTypeFlag", "2");
        tol.put("LectureId", "L88001");
        tol.put("LecturePackageId", "LP88001");
        tol.put("LectureType", "1");
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -120);
        for (int no = 1; no <= 2; no++) {
            addLesson(tol, no, "第" + no + "讲 图形的面积", past.getTime().getTime());
            past.add(Calendar.DAY_OF_MONTH, 7);
        }
        // lesson 1 (a week ago, 18:00–20:00): joined at 18:05, left at 20:00, camera on 90 minutes
        long begin1 = c.getTimeInMillis() - 21L * 24 * 3600 * 1000;
        JSONObject seen = new JSONObject(true);
        seen.put("JoinTime", begin1 + 5L * 60 * 1000);
        seen.put("LeaveTime", begin1 + 120L * 60 * 1000);
        seen.put("CameraMinutes", 90);
        seen.put("Coins", 3);
        seen.put("Trophies", 1);
        attendance.put("C2001#1", seen);
        JSONObject trial = new JSONObject(true);
        trial.put("ClassCode", "T3001");
        trial.put("StudentCode", "S10001");
        trial.put("ClassName", "五年级英语试听课");
        trial.put("CardCode", "TK3001");
        trial.put("ExperienceStatus", "1");
        trial.put("ExperienceStatusName", "可试听");
        trial.put("PrintTime", minute.format(c.getTime()));
        trial.put("ExperienceLessonNo", "1");
        trialClasses.add(trial);
        // the open trial class is a class of the student too (one lesson, at the trial's time), so its course details open
        JSONObject trialClass = addClass("T3001", "五年级英语试听课", "TK3001", "S10001", "陈老师");
        trialClass.put("Trial", true);
        addLesson(trialClass, 1, "第1讲 字母歌", c.getTime().getTime());
        JSONObject ended = new JSONObject(true);
        ended.put("ClassCode", "T3002");
        ended.put("StudentCode", "S10001");
        ended.put("ClassName", "四年级语文试听课");
        ended.put("CardCode", "TK3002");
        ended.put("ExperienceStatus", "3");
        ended.put("ExperienceStatusName", "已结束");
        ended.put("PrintTime", math.getJSONArray("Lessons").getJSONObject(0).getString("PrintTime"));
        trialClasses.add(ended);

        learnData.put("C2001#1#5", files(file("第1讲讲义", "1", "static/handout1.pdf", true, true)));
        learnData.put("C2001#1#10", files(file("第1讲课程资料", "2", "static/material1.html", false, true)));
        learnData.put("C2001#3#5", files(file("第3讲讲义", "1", "static/handout3.pdf", true, true)));
        escortMaterials.put("C2001", files(
                file("暑期班陪护讲义", "1", "static/escort.pdf", true, true),
                // a video's link as the storage signs it: its file name with a space, its signature in the query
                file("开班说明视频", "4", "static/class intro.mp4?auth_key=1700000000-0-0-9f3b", false, true)));

        JSONObject exercise = new JSONObject(true);
        exercise.put("ClassCode", "C2001");
        exercise.put("LessonNo", 1);
        exercise.put("Submitted", new JSONArray());
        // result status as the homework page reads it: 2 takes answers, 3 correcting, 4 corrected
        exercise.put("ResultStatus", "2");
        exercise.put("QuestionsCount", 5);
        exercise.put("Content", "完成第1讲课后练习1-5题，拍照上传");
        exercise.put("Latest", BackendState.iso(c.getTimeInMillis()));
        exercises.put("9001", exercise);
        JSONObject later = new JSONObject(true);
        later.put("ClassCode", "C2001");
        later.put("LessonNo", 3);
        later.put("Submitted", new JSONArray());
        later.put("ResultStatus", "1");
        later.put("QuestionsCount", 5);
        later.put("Content", "完成第3讲课后练习，拍照上传");
        later.put("Latest", BackendState.iso(c.getTimeInMillis() + 7L * 24 * 3600 * 1000));
        exercises.put("9003", later);

        // a free course given to the student: two recorded lessons
        JSONObject gift = new JSONObject(true);
        gift.put("Id", "F4001");
        gift.put("Name", "数学思维启蒙（赠送课）");
        gift.put("StudentCode", "S10001");
        gift.put("XueKe", 2);
        gift.put("PrintTime", minute.format(c.getTime()));
        JSONArray giftLessons = new JSONArray();
        for (int no = 1; no <= 2; no++) {
            JSONObject l = new JSONObject(true);
            l.put("Id", 4100 + no);
            l.put("LessonNo", no);
            l.put("Name", "第" + no + "讲 数的规律");
            l.put("FileName", "数的规律" + no);
            l.put("FilePath", "video/free-" + (4100 + no) + ".mp4");
            l.put("Rule", 0);
            giftLessons.add(l);
        }
        gift.put("Lessons", giftLessons);
        freeCourses.add(gift);

        paperCodes.put("QR-C2001-1", code("C2001", 1));
        paperCodes.put("QR-C2001-3", code("C2001", 3));
        paperCodes.put("QR-C9999-1", code("C9999", 1));
    }

    @Override
    public void register(BackendServer server) {
        BackendState state = server.state;
        server.route("GET", "/v2/studentclass/classlist", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject cls : classes.values()) {
                if (!student.equals(cls.getString("StudentCode")) || cls.getBooleanValue("Trial")) continue;
                // xueKe 0 and wayOfTeaching -1 ask for every subject and every way of teaching
                if (!call.param("xueKe").isEmpty() && !"0".equals(call.param("xueKe")) && !call.param("xueKe").equals(cls.getString("XueKe"))) continue;
                if (!call.param("wayOfTeaching").isEmpty() && !"-1".equals(call.param("wayOfTeaching")) && !call.param("wayOfTeaching").equals(cls.getString("WayOfTeaching"))) continue;
                JSONObject row = summary(cls, System.currentTimeMillis());
                // classStatus 1 asks for the classes still going on, 4 for the ended ones
                if (call.param("classStatus").isEmpty() || call.param("classStatus").equals(row.getString("ClassStatus"))) mine.add(row);
            }
            return Reply.json(response(0, "", page(mine, call, 20)));
        });
        // The study tab's filters: the subjects and ways of teaching of the student's classes, each once.
        server.route("GET", "/v2/studentclass/xuekeandwayteachering", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            Map<Integer, JSONObject> subjects = new LinkedHashMap<>();
            Map<Integer, JSONObject> ways = new LinkedHashMap<>();
            boolean free = false;
            for (JSONObject cls : classes.values()) {
                if (!student.equals(cls.getString("StudentCode")) || cls.getBooleanValue("Trial")) continue;
                subjects.putIfAbsent(cls.getIntValue("XueKe"), filterItem(cls.getIntValue("XueKe"), cls.getString("XueKeName"), call.param("xueKe")));
                ways.putIfAbsent(cls.getIntValue("WayOfTeaching"), filterItem(cls.getIntValue("WayOfTeaching"), CommerceRoutes.WAYS.get(cls.getString("WayOfTeaching")), call.param("wayOfTeaching")));
            }
            for (JSONObject f : freeCourses) free |= student.equals(f.getString("StudentCode"));
            JSONObject answer = new JSONObject(true);
            answer.put("XueKeList", new ArrayList<>(subjects.values()));
            answer.put("WayOfTeachingList", new ArrayList<>(ways.values()));
            answer.put("HasFreeCourse", free);
            return Reply.json(response(0, "", answer));
        });
        server.route("GET", "/studentclass/getvalidexperienceclass", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject t : trialClasses) {
                if (student.equals(t.getString("StudentCode")) && isOpenTrial(t)) open.add(t);
            }
            return Reply.json(response(0, "", page(open, call, 20)));
        });
        server.route("GET", "/studentclass/getallexperienceclass", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject t : trialClasses) {
                if (student.equals(t.getString("StudentCode"))) mine.add(t);
            }
            return Reply.json(response(0, "", page(mine, call, 20)));
        });
        // The student's free courses (of the subject asked, 0 for all), as rows of the class list.
        server.route("GET", "/v2/studentclass/freecourseslist", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject f : freeCourses) {
                if (!student.equals(f.getString("StudentCode"))) continue;
                if (!call.param("xueKe").isEmpty() && !"0".equals(call.param("xueKe")) && !call.param("xueKe").equals(f.getString("XueKe"))) continue;
                JSONObject row = new JSONObject(true);
                row.put("Id", f.getString("Id"));
                row.put("Name", f.getString("Name"));
                row.put("PrintTime", f.getString("PrintTime"));
                row.put("XueKe", f.getIntValue("XueKe"));
                row.put("LessonAllCount", f.getJSONArray("Lessons").size());
                row.put("ItemType", 1);
                mine.add(row);
            }
            return Reply.json(response(0, "", page(mine, call, 20)));
        });
        // The lessons of a free course of the student's.
        server.route("GET", "/v2/studentclass/freelessonlist", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject course = freeCourse(student, call.param("classId"));
            if (course == null) return Reply.json(response(1, "课程不存在", null));
            JSONArray out = new JSONArray();
            for (Object o : course.getJSONArray("Lessons")) {
                JSONObject l = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("Id", l.getIntValue("Id"));
                row.put("Name", l.getString("Name"));
                row.put("LessonNo", l.getIntValue("LessonNo"));
                row.put("CourseName", course.getString("Name"));
                row.put("CourseTime", course.getString("PrintTime"));
                out.add(row);
            }
            return Reply.json(response(0, "", out));
        });
        // A free lesson's video with how far the student watched it (1 to learn, 2 learned once watched to the end).
        server.route("GET", "/v2/studentclass/freelessondetail", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            for (JSONObject course : freeCourses) {
                if (!student.equals(course.getString("StudentCode"))) continue;
                for (Object o : course.getJSONArray("Lessons")) {
                    JSONObject l = (JSONObject) o;
                    if (!String.valueOf(l.getIntValue("Id")).equals(call.param("lessonId"))) continue;
                    int watched;
                    synchronized (homework) {
                        watched = homework.freeLessonSeconds.getOrDefault(student + "|" + l.getIntValue("Id"), 0);
                    }
                    boolean end = watched >= FREE_LESSON_SECONDS;
                    JSONObject d = new JSONObject(true);
                    d.put("Id", l.getIntValue("Id"));
                    d.put("LessonNo", l.getIntValue("LessonNo"));
                    d.put("FileName", l.getString("FileName"));
                    d.put("FilePath", server.baseUrl() + l.getString("FilePath"));
                    d.put("ClassId", course.getString("Id"));
                    d.put("LastDuration", watched);
                    d.put("Rule", l.getIntValue("Rule"));
                    d.put("Status", end ? 2 : 1);
                    d.put("StatusName", end ? "已学完" : "去学习");
                    d.put("LessonTypeName", "录播课");
                    d.put("IsEnd", end);
                    return Reply.json(response(0, "", d));
                }
            }
            return Reply.json(response(1, "讲次不存在", null));
        });
        // The days of a month on which the student has a lesson.
        server.route("GET", "/studentclass/classtimetable", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String prefix = String.format(Locale.CHINA, "%s-%02d-", call.param("year"), Integer.parseInt(call.param("month")));
            List<String> days = new ArrayList<>();
            for (JSONObject lesson : lessonsOf(student)) {
                String d = lesson.getString("LessonBeginTime").substring(0, 10);
                if (d.startsWith(prefix) && !days.contains(d)) days.add(d);
            }
            return Reply.json(response(0, "", days));
        });
        server.route("GET", "/studentclass/lessonbyday", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            String date = call.param("date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.json(response(1, "日期格式不正确", null));
            JSONArray out = new JSONArray();
            for (JSONObject cls : classes.values()) {
                if (!student.equals(cls.getString("StudentCode"))) continue;
                for (Object o : cls.getJSONArray("Lessons")) {
                    JSONObject lesson = (JSONObject) o;
                    if (!lesson.getString("LessonBeginTime").startsWith(date)) continue;
                    JSONObject row = new JSONObject(true);
                    row.put("ClassCode", cls.getString("ClassCode"));
                    row.put("ClassName", cls.getString("ClassName"));
                    row.put("CardCode", cls.getString("CardCode"));
                    row.put("LessonNo", lesson.getIntValue("LessonNo"));
                    row.put("LessonName", lesson.getString("LessonName"));
                    row.put("ClassTime", lesson.getString("LessonBeginTime").substring(11) + "-"
                            + lesson.getString("LessonEndTime").substring(11));
                    row.put("TeacherName", cls.getString("TeacherName"));
                    row.put("Role", "主讲老师");
                    row.put("ItemType", 1);
                    out.add(row);
                }
            }
            return Reply.json(response(0, "", out));
        });
        // One class of the student: its row of the study tab with the lesson it starts from.
        server.route("GET", "/v2/studentclass/classdeatil", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject cls = classes.get(call.param("classCode"));
            if (cls == null || !student.equals(cls.getString("StudentCode"))) return Reply.json(response(1, "您没有报名该班级", null));
            JSONObject detail = summary(cls, System.currentTimeMillis());
            detail.put("XueKe", String.valueOf(cls.getIntValue("XueKe")));
            detail.put("ClassTeacherName", cls.getString("TeacherName"));
            detail.put("StartLessonNo", cls.getJSONArray("Lessons").getJSONObject(0).getIntValue("LessonNo"));
            return Reply.json(response(0, "", detail));
        });
        // Lessons of one class split into those still to come and those ended, by the time now.
        server.route("GET", "/v2/studentclass/lessonlist", call -> {
            String student = student(state, call);
            JSONObject cls = classes.get(call.param("classCode"));
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            if (cls == null || !student.equals(cls.getString("StudentCode"))) {
                return Reply.json(response(1, "您没有报名该班级", null));
            }
            JSONArray willEnd = new JSONArray();
            JSONArray ended = new JSONArray();
            long now = System.currentTimeMillis();
            for (Object o : cls.getJSONArray("Lessons")) {
                JSONObject lesson = (JSONObject) o;
                boolean over = minute.parse(lesson.getString("LessonEndTime")).getTime() < now;
                JSONObject row = new JSONObject(true);
                row.putAll(lesson);
                row.remove("Tasks");
                row.remove("PreviewVideos");
                row.put("ClassCode", cls.getString("ClassCode"));
                row.put("CardCode", cls.getString("CardCode"));
                row.put("Status", over ? 3 : 1);
                row.put("StatusName", over ? "已结束" : "未开始");
                row.put("HasBuy", true);
                row.put("hasMaterials", learnDataHas(cls.getString("ClassCode"), lesson.getIntValue("LessonNo")));
                (over ? ended : willEnd).add(row);
            }
            JSONObject out = new JSONObject(true);
            out.put("IsHasEscort", escortMaterials.containsKey(cls.getString("ClassCode")));
            out.put("WillEndList", willEnd);
            out.put("EndList", ended);
            return Reply.json(response(0, "", out));
        });
        server.route("GET", "/studentclass/learndata", call -> {
            if (student(state, call) == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONArray list = learnData.get(call.param("classCode") + "#" + call.param("lessonNo") + "#" + call.param("type"));
            return Reply.json(response(0, "", absolute(server, list == null ? new JSONArray() : list)));
        });
        // The PDF files the materials link: a one-page PDF made for each, naming its file.
        for (JSONArray list : linkedLists()) {
            for (Object o : list) {
                String link = ((JSONObject) o).getString("LinkUrl");
                if (link.endsWith(".pdf")) server.route("GET", "/" + link, call -> Reply.bytes("application/pdf", pdf(link)));
            }
        }
        server.route("GET", "/studentclass/escortmateriallist", call -> {
            JSONArray list = escortMaterials.get(call.param("classCode"));
            return Reply.json(response(0, "", absolute(server, list == null ? new JSONArray() : list)));
        });
        // A lesson's tasks, with the class's and lesson's numeric ids: the tasks the lesson holds (each with how far
        // the student is, from the homework and video parts) and its self-consolidation homework (platform 2, "课后作业").
        server.route("GET", "/v2/studenttasks/lessontasks", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject cls = classes.get(call.param("classCode"));
            if (cls == null || !student.equals(cls.getString("StudentCode"))) {
                return Reply.json(response(1, "您没有报名该班级", null));
            }
            int lessonNo = Integer.parseInt(call.param("lessonNo"));
            JSONObject lesson = lessonOf(cls, lessonNo);
            if (lesson == null) return Reply.json(response(1, "课次不存在", null));
            String studentId = state.students.get(student).getString("StudentId");
            JSONArray tasks = new JSONArray();
            JSONArray own = lesson.getJSONArray("Tasks");
            for (int i = 0; own != null && i < own.size(); i++) {
                tasks.add(lessonTask(server, cls, lesson, student, studentId, own.getJSONObject(i)));
            }
            for (Map.Entry<String, JSONObject> e : exercises.entrySet()) {
                JSONObject ex = e.getValue();
                if (!cls.getString("ClassCode").equals(ex.getString("ClassCode")) || ex.getIntValue("LessonNo") != lessonNo) continue;
                JSONObject task = new JSONObject(true);
                task.put("TaskName", "课后作业");
                task.put("PlatformType", 2);
                task.put("ExerciseResultStatus", ex.getString("ResultStatus"));
                JSONObject exercise = new JSONObject(true);
                exercise.put("Id", Integer.parseInt(e.getKey()));
                task.put("Exercise", exercise);
                tasks.add(task);
            }
            JSONObject out = new JSONObject(true);
            out.put("LessonNo", lessonNo);
            out.put("LessonName", lesson.getString("LessonName"));
            out.put("ClassId", cls.getIntValue("ClassId"));
            out.put("LessonId", lesson.getIntValue("LessonId"));
            out.put("StudentId", Integer.parseInt(studentId));
            out.put("Status", 1);
            out.put("LessonTasks", tasks);
            return Reply.json(response(0, "", out));
        });
        // A BX task's detail (the new English homework): the addresses of its page, for the class's lesson that holds it.
        server.route("GET", "/v2/studenttasks/configlearntaskdetail", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject cls = classes.get(call.param("classCode"));
            if (cls == null || !student.equals(cls.getString("StudentCode"))) return Reply.json(response(1, "您没有报名该班级", null));
            JSONObject lesson = lessonOf(cls, Integer.parseInt(call.param("lessonNo")));
            JSONArray own = lesson == null ? null : lesson.getJSONArray("Tasks");
            for (int i = 0; own != null && i < own.size(); i++) {
                if (!"bxenglish".equals(own.getJSONObject(i).getString("Kind"))) continue;
                String taskId = "EN-" + lesson.getIntValue("LessonId");
                if (!taskId.equals(call.param("taskId"))) continue;
                if (minute.parse(lesson.getString("LessonEndTime")).getTime() >= System.currentTimeMillis()) {
                    return Reply.json(response(1, "暂未开放，下课后开放", null));
                }
                String query = "?taskId=" + taskId + "&studentCode=" + student + "&classCode=" + cls.getString("ClassCode");
                JSONObject detail = new JSONObject(true);
                detail.put("TaskId", taskId);
                detail.put("LessonNo", lesson.getIntValue("LessonNo"));
                detail.put("LessonName", lesson.getString("LessonName"));
                detail.put("PlatformType", 1);
                detail.put("TaskType", 2);
                detail.put("StudentCode", student);
                detail.put("ClassCode", cls.getString("ClassCode"));
                detail.put("TaskShowUrl", server.baseUrl() + "h5/englishTask/show.html" + query);
                detail.put("TaskUrl", server.baseUrl() + "h5/englishTask/do.html" + query);
                return Reply.json(response(0, "", detail));
            }
            return Reply.json(response(1, "任务不存在", null));
        });
        // A lesson's detail: its time and teacher, and for a live class its live lesson, waiting, living or, once
        // ended, complete with its replay.
        server.route("GET", "/studentclass/lessondetail", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject cls = classes.get(call.param("classCode"));
            JSONObject lesson = cls == null || !student.equals(cls.getString("StudentCode")) || call.param("lessonNo").isEmpty()
                    ? null : lessonOf(cls, Integer.parseInt(call.param("lessonNo")));
            if (lesson == null) return Reply.json(response(1, "课次不存在", null));
            long begin = minute.parse(lesson.getString("LessonBeginTime")).getTime();
            long end = minute.parse(lesson.getString("LessonEndTime")).getTime();
            long now = System.currentTimeMillis();
            JSONObject detail = new JSONObject(true);
            detail.put("TeacherName", cls.getString("TeacherName"));
            detail.put("LessonNo", String.valueOf(lesson.getIntValue("LessonNo")));
            detail.put("LessonName", lesson.getString("LessonName"));
            detail.put("LessonPrintTime", lesson.getString("PrintTime"));
            detail.put("SectBegin", lesson.getString("LessonBeginTime"));
            detail.put("SectEnd", lesson.getString("LessonEndTime"));
            detail.put("TeachingType", cls.getIntValue("WayOfTeaching") == 1 ? 2 : 1);
            detail.put("HaveBuy", true);
            JSONObject out = new JSONObject(true);
            out.put("LessonDetail", detail);
            if (cls.getIntValue("WayOfTeaching") == 1) {
                JSONObject live = new JSONObject(true);
                live.put("CourseId", cls.getIntValue("ClassId"));
                live.put("EndTime", lesson.getString("LessonEndTime"));
                live.put("Flag", now < begin ? "wating" : now < end ? "living" : "complete");
                if (now >= end) {
                    live.put("PlayBackUrl", server.baseUrl() + "playback/" + cls.getString("ClassCode") + "-" + lesson.getIntValue("LessonNo") + ".mp4");
                }
                out.put("JiuYiLesson", live);
            }
            JSONObject tol = tolContent.get(cls.getString("ClassCode") + "#" + lesson.getIntValue("LessonNo"));
            if (tol != null && tol.containsKey("Precise")) out.put("TOLLessonDetailDto", tolPackage(cls, tol.getJSONObject("Precise"), now));
            if (tol != null && tol.containsKey("Tutorial")) {
                JSONObject tutorial = new JSONObject(true);
                tutorial.put("TOLLessonDetailDto", tolPackage(cls, tol.getJSONObject("Tutorial"), now));
                tutorial.put("IsHighlight", tol.getJSONObject("Tutorial").getBooleanValue("Highlight"));
                out.put("Tutorial", tutorial);
            }
            if (tol != null && tol.containsKey("AICompanion")) out.put("AICompanion", tol.getJSONObject("AICompanion"));
            return Reply.json(response(0, "", out));
        });
        // Homework: open once its lesson has begun; a submission must carry at least one picture.
        server.route("GET", "/v2/studenttasks/homeworkdetail", call -> {
            JSONObject ex = exercises.get(call.param("exerciseId").isEmpty() ? call.param("ExerciseId") : call.param("exerciseId"));
            if (ex == null) return Reply.json(response(1, "作业不存在", null));
            JSONObject detail = new JSONObject(true);
            detail.put("ExerciseResultStatus", ex.getString("ResultStatus"));
            JSONObject exercise = new JSONObject(true);
            exercise.put("Id", Integer.parseInt(call.param("exerciseId").isEmpty() ? call.param("ExerciseId") : call.param("exerciseId")));
            exercise.put("Content", ex.getString("Content"));
            exercise.put("Latest", ex.getString("Latest"));
            detail.put("Exercise", exercise);
            JSONArray resources = new JSONArray();
            for (Object r : ex.getJSONArray("Submitted")) {
                JSONObject res = new JSONObject(true);
                res.put("Resource", r);
                resources.add(res);
            }
            detail.put("ExerciseResourceDomain", resources);
            JSONObject upload = new JSONObject(true);
            upload.put("Url", server.baseUrl() + "api/upload/post/signature");
            upload.put("BusinessKey", "homework");
            upload.put("Authorization", "upload-" + ex.getString("ClassCode"));
            JSONObject out = new JSONObject(true);
            out.put("HomeworkDetail", detail);
            out.put("Upload", upload);
            return Reply.json(response(0, "", out));
        });
        // The storage service: a signature (issued only to the upload authorization a homework detail gave) names
        // the key and form of one file; the file then goes there as multipart, under that key.
        server.route("POST", "/api/upload/post/signature", call -> {
            String auth = call.header("X-Storage-Authorization");
            String classCode = auth.startsWith("upload-") ? auth.substring("upload-".length()) : "";
            if (!classes.containsKey(classCode)) return Reply.json(response(1, "上传授权无效", null));
            JSONArray files = call.json().getJSONArray("uploadFiles");
            JSONArray body = new JSONArray();
            for (int i = 0; files != null && i < files.size(); i++) {
                String key = "homework/" + classCode + "/" + (signedKeys.size() + 1) + ".jpg";
                signedKeys.put(key, classCode);
                JSONObject field = new JSONObject(true);
                field.put("key", "key");
                field.put("value", key);
                JSONObject info = new JSONObject(true);
                info.put("url", server.baseUrl() + "api/upload/post/file");
                info.put("fileKey", "file");
                info.put("bodyArrs", List.of(field));
                JSONObject entry = new JSONObject(true);
                entry.put("uploadInfo", info);
                body.add(entry);
            }
            JSONObject out = new JSONObject(true);
            out.put("body", body);
            return Reply.json(out);
        });
        server.route("POST", "/api/upload/post/file", call -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"key\"\r\n(?:[^\r\n]*\r\n)*?\r\n([^\r\n]+)").matcher(call.body);
            String key = m.find() ? m.group(1) : "";
            int fileAt = call.body.indexOf("name=\"file\"");
            if (!signedKeys.containsKey(key) || fileAt < 0) return Reply.json(response(1, "未签名的上传", null));
            uploadedFiles.put(key, call.body.length() - fileAt);
            JSONObject body = new JSONObject(true);
            body.put("key", key);
            body.put("url", server.baseUrl() + "static/" + key);
            JSONObject out = new JSONObject(true);
            out.put("body", body);
            return Reply.json(out);
        });
        server.route("POST", "/v2/studenttasks/exercisesubmit", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject body = call.json();
            JSONObject ex = exercises.get(body.getString("ExerciseId"));
            if (ex == null) return Reply.json(response(1, "作业不存在", null));
            JSONArray pictures = body.getJSONArray("ResourceList");
            if (pictures == null || pictures.isEmpty()) return Reply.json(response(1, "请先上传作业图片", null));
            for (Object picture : pictures) {
                if (!uploadedFiles.containsKey(String.valueOf(picture))) return Reply.json(response(1, "图片未上传", null));
            }
            ex.put("Submitted", pictures);
            ex.put("ResultStatus", "3");
            return Reply.json(response(0, "提交成功", true));
        });
        // The class teachers' WeChat QR codes of the student's classes asked for (a class without one is left out).
        server.route("POST", "/classqr/getqrsbyclasslesson", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONArray asked = call.json().getJSONArray("classLessonList");
            JSONArray out = new JSONArray();
            for (int i = 0; asked != null && i < asked.size(); i++) {
                JSONObject cls = classes.get(asked.getJSONObject(i).getString("classCode"));
                if (cls == null || !student.equals(cls.getString("StudentCode")) || cls.getString("TeacherWeChat") == null) continue;
                JSONObject qr = new JSONObject(true);
                qr.put("QRUrl", server.qrPicture("static/classqr/" + cls.getString("ClassCode") + ".png", cls.getString("TeacherWeChat")));
                qr.put("TeacherWeChat", cls.getString("TeacherWeChat"));
                qr.put("QRType", "1");
                qr.put("ClassName", cls.getString("ClassName"));
                qr.put("ClassCode", cls.getString("ClassCode"));
                qr.put("StartLessonNo", asked.getJSONObject(i).getIntValue("startLessonNo"));
                out.add(qr);
            }
            return Reply.json(response(0, "", out));
        });
        // The classroom camera of a class: it shows on the day of one of the class's lessons only.
        server.route("GET", "/v2/studentclass/monitorclass", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject cls = classes.get(call.param("classCode"));
            if (cls == null || !student.equals(cls.getString("StudentCode")) || !cls.getBooleanValue("IsMonitorClass")) {
                return Reply.json(response(1, "该班级暂不支持查看课堂实况", null));
            }
            JSONObject lesson = call.param("lessonNo").isEmpty() ? null : lessonOf(cls, Integer.parseInt(call.param("lessonNo")));
            if (lesson == null || !lesson.getString("LessonBeginTime").startsWith(day.format(new java.util.Date()))) {
                return Reply.json(response(1, "课堂实况仅限上课当天查看", null));
            }
            String session = cls.getString("ClassCode") + "-" + lesson.getIntValue("LessonNo");
            JSONObject room = new JSONObject(true);
            room.put("MediaUrl", server.baseUrl() + "live/classroom/" + session + ".m3u8");
            room.put("MediaSessionId", session);
            return Reply.json(response(0, "", room));
        });
        // The report card: the newest class of the student that has an attended (ended) lesson.
        server.route("GET", "/certificate/getcertificateinfo", call -> {
            String code = call.param("stuCode");
            JSONObject found = null;
            for (JSONObject cls : classes.values()) {
                if (!code.equals(cls.getString("StudentCode"))) continue;
                for (String key : attendance.keySet()) {
                    if (key.startsWith(cls.getString("ClassCode") + "#")) found = cls;
                }
            }
            if (found == null) return Reply.json(response(0, "", null));
            JSONObject report = new JSONObject(true);
            report.put("CardCode", found.getString("CardCode"));
            report.put("ClassCode", found.getString("ClassCode"));
            report.put("ClassName", found.getString("ClassName"));
            report.put("hasReport", true);
            return Reply.json(response(0, "", report));
        });
        // A class's report (by its card): the student, the lessons attended and the minutes online, from its attendance.
        server.route("GET", "/certificate/getcertificateinfodetails", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            for (JSONObject cls : classes.values()) {
                if (!call.param("cardCode").equals(cls.getString("CardCode")) || !student.equals(cls.getString("StudentCode"))) continue;
                int lessons = 0;
                long minutes = 0;
                for (Object o : cls.getJSONArray("Lessons")) {
                    JSONObject seen = attendance.get(cls.getString("ClassCode") + "#" + ((JSONObject) o).getIntValue("LessonNo"));
                    if (seen == null) continue;
                    lessons++;
                    minutes += (seen.getLongValue("LeaveTime") - seen.getLongValue("JoinTime")) / 60000;
                }
                int people = 0;
                for (JSONObject other : classes.values()) {
                    if (other.getString("ClassCode").equals(cls.getString("ClassCode"))) people++;
                }
                JSONObject who = state.students.get(student);
                JSONObject report = new JSONObject(true);
                report.put("StuCode", student);
                report.put("StuName", who.getString("Name"));
                report.put("ClassCode", cls.getString("ClassCode"));
                report.put("ClassName", cls.getString("ClassName"));
                report.put("PeopleNum", people);
                report.put("LessonNum", lessons);
                report.put("TotalDuration", minutes);
                JSONObject recommend = new JSONObject(true);
                recommend.put("Grade", who.getString("Grade"));
                report.put("RecommendPara", recommend);
                return Reply.json(response(0, "", report));
            }
            return Reply.json(response(1, "没有找到学习报告", null));
        });
        // Learning messages: one row per attended lesson of the class, worked out from its attendance.
        server.route("GET", "/report/getlearningmessagelist", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject cls = classes.get(call.param("classCode"));
            if (cls == null || !student.equals(cls.getString("StudentCode"))) return Reply.json(response(1, "您没有报名该班级", null));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : cls.getJSONArray("Lessons")) {
                JSONObject lesson = (JSONObject) o;
                JSONObject seen = attendance.get(cls.getString("ClassCode") + "#" + lesson.getIntValue("LessonNo"));
                if (seen == null) continue;
                long begin = minute.parse(lesson.getString("LessonBeginTime")).getTime();
                long lag = Math.max(0, (seen.getLongValue("JoinTime") - begin) / 60000);
                long online = (seen.getLongValue("LeaveTime") - seen.getLongValue("JoinTime")) / 60000;
                JSONObject row = new JSONObject(true);
                row.put("ClassCode", cls.getString("ClassCode"));
                row.put("StudentCode", student);
                row.put("LessonNo", lesson.getIntValue("LessonNo"));
                row.put("LecturesName", lesson.getString("LessonName"));
                row.put("AttendanceStatus", lag > 0 ? 2 : 1);
                row.put("AttendanceStatusName", lag > 0 ? "迟到" : "准时");
                row.put("LagTimeHours", lag / 60);
                row.put("LagTimeMinutes", lag % 60);
                row.put("OnlineTimeHours", online / 60);
                row.put("OnlineTimeMinutes", online % 60);
                row.put("CameraTimeHours", seen.getIntValue("CameraMinutes") / 60);
                row.put("CameraTimeMinutes", seen.getIntValue("CameraMinutes") % 60);
                row.put("CoinCount", seen.getIntValue("Coins"));
                row.put("TrophyCount", seen.getIntValue("Trophies"));
                rows.add(row);
            }
            return Reply.json(response(0, "", page(rows, call, 20)));
        });
        // A paper QR code: homework of a lesson; its status says whether this student may answer.
        server.route("POST", "/studentcenter/sweepcode", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject body = call.json();
            JSONObject code = paperCodes.get(body.getString("Wid"));
            if (code == null) return Reply.json(response(1, "无效的二维码", null));
            JSONObject cls = classes.get(code.getString("ClassCode"));
            int lessonNo = code.getIntValue("LessonNo");
            JSONObject info = new JSONObject(true);
            info.put("ClassId", code.getString("ClassCode"));
            info.put("LessonNum", lessonNo);
            info.put("LessonId", code.getString("ClassCode") + "-" + lessonNo);
            info.put("StudentId", body.getString("StudentId"));
            info.put("Flag", "0");
            if (cls == null || !student.equals(cls.getString("StudentCode"))) {
                info.put("Status", "2");
            } else {
                JSONObject lesson = lessonOf(cls, lessonNo);
                info.put("LessonName", lesson == null ? "" : lesson.getString("LessonName"));
                boolean begun = lesson != null
                        && minute.parse(lesson.getString("LessonBeginTime")).getTime() <= System.currentTimeMillis();
                info.put("Status", begun ? "1" : "4");
                // how far the student is with the lesson's homework: one answer a submitted picture
                for (JSONObject ex : exercises.values()) {
                    if (ex.getString("ClassCode").equals(cls.getString("ClassCode")) && ex.getIntValue("LessonNo") == lessonNo) {
                        info.put("QuestionsCount", ex.getIntValue("QuestionsCount"));
                        info.put("HaveAnswerCount", Math.min(ex.getIntValue("QuestionsCount"), ex.getJSONArray("Submitted").size()));
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("CodeType", 2);
            out.put("HomeworkInfo", info);
            return Reply.json(response(0, "", out));
        });
    }

    /** Seconds of a free lesson's video (its length): watched that far, the lesson is learned. */
    static final int FREE_LESSON_SECONDS = 600;

    private JSONObject freeCourse(String student, String id) {
        for (JSONObject f : freeCourses) {
            if (student.equals(f.getString("StudentCode")) && f.getString("Id").equals(id)) return f;
        }
        return null;
    }

    /** A trial class still to attend: status 1 (may attend) or 2. */
    private static boolean isOpenTrial(JSONObject trial) {
        String s = trial.getString("ExperienceStatus");
        return "1".equals(s) || "2".equals(s);
    }

    /** How many trial classes a student still has to attend. */
    synchronized int openTrialClasses(String studentCode) {
        int n = 0;
        for (JSONObject t : trialClasses) {
            if (studentCode.equals(t.getString("StudentCode")) && isOpenTrial(t)) n++;
        }
        return n;
    }

    /** The student code of the call, when its token is signed in and the student is that account's. */
    private static String student(BackendState state, BackendServer.Call call) {
        BackendState.Account account = state.accountOf(call.header("ptoken"));
        if (account == null) account = state.accountOf(call.header("token"));
        if (account == null) return null;
        String code = call.param("studentCode");
        if (code.isEmpty()) code = call.param("StudentCode");
        if (code.isEmpty() && !account.studentCodes.isEmpty()) code = account.studentCodes.get(0);
        return account.studentCodes.contains(code) ? code : null;
    }

    /**
     * One task row of a lesson. Homework, English homework and the special course open once the lesson has
     * ended (operational status 1, else 0); the preview tasks are open from the start. How far the student is
     * comes from the part that keeps it.
     */
    private JSONObject lessonTask(BackendServer server, JSONObject cls, JSONObject lesson, String studentCode,
                                  String studentId, JSONObject spec) throws java.text.ParseException {
        boolean ended = minute.parse(lesson.getString("LessonEndTime")).getTime() < System.currentTimeMillis();
        String ids = cls.getIntValue("ClassId") + "|" + lesson.getIntValue("LessonId");
        JSONObject t = new JSONObject(true);
        t.put("TaskName", spec.getString("TaskName"));
        t.put("PlatformType", 0);
        t.put("OperationalStatus", ended ? 1 : 0);
        switch (spec.getString("Kind")) {
            case "homework": {
                HomeworkRoutes.Lesson hw = homework.lessons.get(ids);
                int[] progress = homework.progress(studentId, hw);
                t.put("TaskType", 1);
                t.put("QuestionCount", progress[1]);
                t.put("HaveAnswerCount", progress[0]);
                t.put("Stars", progress[2]);
                t.put("SubmitStar", progress[2]);
                t.put("IsActivation", homework.isActivated(studentId, hw) ? 1 : 0);
                t.put("ProcessStatus", !ended ? 10 : progress[0] < progress[1] ? 20 : 100);
                break;
            }
            case "english": {
                boolean done;
                synchronized (homework) {
                    done = homework.voiceSubmitted.contains(studentId + "|" + lesson.getIntValue("LessonId"));
                }
                t.put("TaskType", 2);
                t.put("Stars", done ? 3 : 0);
                t.put("ProcessStatus", !ended ? 10 : done ? 100 : 20);
                break;
            }
            case "special": {
                VideoRoutes.Watch w;
                synchronized (video.watches) {
                    w = video.watches.get(studentId + "/" + lesson.getIntValue("LessonId"));
                }
                t.put("TaskType", 3);
                t.put("HasNewVersion", 0);
                t.put("ProcessStatus", !ended ? 10 : w != null && w.finishHomework == 1 ? 100 : 20);
                break;
            }
            case "preexercise": {
                boolean seen;
                synchronized (homework) {
                    seen = homework.preparationSeconds.containsKey(studentId + "|" + ids);
                }
                t.put("TaskType", 4);
                t.put("OperationalStatus", 1);
                t.put("ResourceType", "0");
                t.put("ResourceUrl", server.baseUrl() + "static/preexercise/" + lesson.getIntValue("LessonId") + ".html");
                t.put("ProcessStatus", seen ? 100 : 20);
                break;
            }
            case "bxenglish": {
                // the new English homework (platform 1, type 2): a web page, open once the lesson has ended
                JSONObject bx = new JSONObject(true);
                bx.put("TaskId", "EN-" + lesson.getIntValue("LessonId"));
                bx.put("TaskType", 2);
                bx.put("TaskStatus", ended ? 1 : 0);
                bx.put("TaskStatusName", ended ? "去完成" : "未开始");
                bx.put("PlatformType", 1);
                bx.put("StudentCode", studentCode);
                bx.put("ClassCode", cls.getString("ClassCode"));
                bx.put("LessonNo", lesson.getIntValue("LessonNo"));
                bx.put("LessonName", lesson.getString("LessonName"));
                bx.put("TaskDetails", new JSONArray());
                t.put("PlatformType", 1);
                t.put("TaskType", 2);
                t.put("BxTaskStatus", bx.getIntValue("TaskStatus"));
                t.put("BXTask", bx);
                break;
            }
            default: {
                // the preview videos (platform 1, type 4) with how far the student watched each
                JSONArray videos = new JSONArray();
                boolean all = true;
                for (Object o : lesson.getJSONArray("PreviewVideos")) {
                    JSONObject v = new JSONObject(true);
                    v.putAll((JSONObject) o);
                    v.put("TaskUrl", server.baseUrl() + v.getString("TaskUrl"));
                    JSONObject watched = homework.previewTask(studentCode, v.getIntValue("Id"));
                    v.put("LastDuration", watched == null ? 0 : watched.getIntValue("Duration"));
                    v.put("IsEnd", watched != null && watched.getBooleanValue("IsEnd"));
                    v.put("IsFocus", true);
                    all &= v.getBooleanValue("IsEnd");
                    videos.add(v);
                }
                JSONObject bx = new JSONObject(true);
                bx.put("TaskId", "PV-" + lesson.getIntValue("LessonId"));
                bx.put("TaskType", 4);
                bx.put("TaskStatus", all ? 2 : 1);
                bx.put("TaskStatusName", all ? "已完成" : "去完成");
                bx.put("PlatformType", 1);
                bx.put("StudentCode", studentCode);
                bx.put("CardCode", cls.getString("CardCode"));
                bx.put("ClassCode", cls.getString("ClassCode"));
                bx.put("XueKe", cls.getIntValue("XueKe"));
                bx.put("XueKeName", cls.getString("XueKeName"));
                bx.put("LessonNo", lesson.getIntValue("LessonNo"));
                bx.put("LessonName", lesson.getString("LessonName"));
                bx.put("LessonId", lesson.getIntValue("LessonId"));
                bx.put("TaskDetails", videos);
                t.put("PlatformType", 1);
                t.put("TaskType", 4);
                t.put("OperationalStatus", 1);
                t.put("BxTaskStatus", bx.getIntValue("TaskStatus"));
                t.put("BXTask", bx);
            }
        }
        return t;
    }

    private static JSONObject task(String kind, String name) {
        JSONObject t = new JSONObject(true);
        t.put("Kind", kind);
        t.put("TaskName", name);
        return t;
    }

    private JSONObject addClass(String code, String name, String card, String student, String teacher) {
        JSONObject cls = new JSONObject(true);
        cls.put("ClassId", nextClassId++);
        cls.put("ClassCode", code);
        cls.put("ClassName", name);
        cls.put("CardCode", card);
        cls.put("StudentCode", student);
        cls.put("TeacherName", teacher);
        cls.put("Lessons", new JSONArray());
        classes.put(code, cls);
        return cls;
    }

    private void addLesson(JSONObject cls, int no, String name, long begin) {
        JSONObject lesson = new JSONObject(true);
        lesson.put("LessonId", nextLessonId++);
        lesson.put("LessonNo", no);
        lesson.put("SortNumber", no);
        lesson.put("LessonName", name);
        lesson.put("LessonBeginTime", minute.format(begin));
        lesson.put("LessonEndTime", minute.format(begin + 2L * 3600 * 1000));
        lesson.put("PrintTime", minute.format(begin));
        cls.getJSONArray("Lessons").add(lesson);
    }

    /** Whether a lesson holds materials of any type. */
    private boolean learnDataHas(String classCode, int no) {
        for (Map.Entry<String, JSONArray> e : learnData.entrySet()) {
            if (e.getKey().startsWith(classCode + "#" + no + "#") && !e.getValue().isEmpty()) return true;
        }
        return false;
    }

    private List<JSONObject> lessonsOf(String student) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject cls : classes.values()) {
            if (!student.equals(cls.getString("StudentCode"))) continue;
            for (Object o : cls.getJSONArray("Lessons")) out.add((JSONObject) o);
        }
        return out;
    }

    private static JSONObject lessonOf(JSONObject cls, int no) {
        for (Object o : cls.getJSONArray("Lessons")) {
            if (((JSONObject) o).getIntValue("LessonNo") == no) return (JSONObject) o;
        }
        return null;
    }

    /**
     * A class row of the study tab: a lesson of an earlier day counts as learned; the class goes on (1)
     * while it has a lesson today or later, else it has ended (4); the next lesson is the first of today or later.
     */
    private JSONObject summary(JSONObject cls, long now) throws java.text.ParseException {
        JSONObject row = new JSONObject(true);
        row.put("ClassCode", cls.getString("ClassCode"));
        row.put("ClassName", cls.getString("ClassName"));
        row.put("CardCode", cls.getString("CardCode"));
        row.put("CoursePlatformType", cls.getString("CoursePlatformType") == null ? "0" : cls.getString("CoursePlatformType"));
        for (String tolField : new String[]{"LiveId", "CourseTypeFlag", "LectureId", "LecturePackageId", "LectureType"}) {
            if (cls.containsKey(tolField)) row.put(tolField, cls.getString(tolField));
        }
        row.put("LessonCount", cls.getJSONArray("Lessons").size());
        row.put("XueKe", cls.getIntValue("XueKe"));
        row.put("WayOfTeaching", cls.getIntValue("WayOfTeaching"));
        row.put("IsMonitorClass", cls.getBooleanValue("IsMonitorClass"));
        JSONObject teacher = new JSONObject(true);
        teacher.put("Name", cls.getString("TeacherName"));
        teacher.put("Role", "主讲");
        row.put("Teachers", java.util.Collections.singletonList(teacher));
        String today = day.format(now);
        String tomorrow = day.format(now + 24L * 3600 * 1000);
        int learned = 0;
        JSONObject next = null;
        for (Object o : cls.getJSONArray("Lessons")) {
            JSONObject lesson = (JSONObject) o;
            String lessonDay = lesson.getString("LessonBeginTime").substring(0, 10);
            if (lessonDay.compareTo(today) < 0) learned++;
            else if (next == null) next = lesson;
        }
        java.util.Date first = minute.parse(cls.getJSONArray("Lessons").getJSONObject(0).getString("LessonBeginTime"));
        row.put("ShortPrintTime", new SimpleDateFormat("每周E HH:mm ", Locale.CHINA).format(first));
        row.put("LessonAllCount", cls.getJSONArray("Lessons").size());
        row.put("LearnCount", learned);
        row.put("ClassStatus", next == null ? 4 : 1);
        row.put("IsEnd", next == null);
        if (next != null) {
            String nextDay = next.getString("LessonBeginTime").substring(0, 10);
            row.put("NextClassCode", cls.getString("ClassCode"));
            row.put("NextLessonNo", String.valueOf(next.getIntValue("LessonNo")));
            row.put("DateType", nextDay.equals(today) ? 1 : nextDay.equals(tomorrow) ? 2 : 0);
            row.put("NextLessonTime", (nextDay.equals(today) || nextDay.equals(tomorrow) ? "" : nextDay.substring(5) + " ")
                    + next.getString("LessonBeginTime").substring(11) + "-" + next.getString("LessonEndTime").substring(11));
            row.put("IsLessonBegin", minute.parse(next.getString("LessonBeginTime")).getTime() <= now);
        }
        return row;
    }

    private static JSONObject filterItem(int code, String name, String chosen) {
        JSONObject item = new JSONObject(true);
        item.put("Id", code);
        item.put("Code", code);
        item.put("Name", name);
        item.put("IsChecked", String.valueOf(code).equals(chosen));
        return item;
    }

    private List<JSONArray> linkedLists() {
        List<JSONArray> all = new ArrayList<>(learnData.values());
        all.addAll(escortMaterials.values());
        return all;
    }

    /** A valid one-page PDF showing the text (ASCII), with its cross-reference table. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static JSONObject file(String name, String type, String link, boolean canDownload, boolean valid) {
        JSONObject f = new JSONObject(true);
        f.put("Name", name);
        f.put("FileType", type);
        f.put("NewFileType", type);
        f.put("LinkUrl", link);
        f.put("CanDownLoad", canDownload);
        f.put("Valid", valid);
        return f;
    }

    /** A TOL lesson of the TOL platform, held for an hour from its begin. */
    private static JSONObject tolLesson(String courseId, String diyLessonId, String name, String lectureId, String lecturePackageId, long begin) {
        JSONObject l = new JSONObject(true);
        l.put("CourseId", courseId);
        l.put("DiyLessonId", diyLessonId);
        l.put("LessonName", name);
        l.put("LectureId", lectureId);
        l.put("LecturePackageId", lecturePackageId);
        l.put("Begin", begin);
        l.put("End", begin + 3600L * 1000);
        return l;
    }

    /**
     * A TOL lesson package as the lesson detail carries it: the lesson, live ("1" not started, "2" live, "4" replay)
     * and with its learning report ("2") once held, and the class's subject.
     */
    private static JSONObject tolPackage(JSONObject cls, JSONObject tol, long now) {
        JSONObject lesson = new JSONObject(true);
        lesson.put("courseId", tol.getString("CourseId"));
        lesson.put("diyLessonId", tol.getString("DiyLessonId"));
        lesson.put("lessonName", tol.getString("LessonName"));
        boolean held = now >= tol.getLongValue("End");
        lesson.put("lessonLiveStatus", now < tol.getLongValue("Begin") ? "1" : held ? "4" : "2");
        lesson.put("lessonLearningReportStatus", held ? "2" : "1");
        JSONObject lecture = new JSONObject(true);
        lecture.put("lectureId", tol.getString("LectureId"));
        lecture.put("lecturePackageId", tol.getString("LecturePackageId"));
        lesson.put("learningLetureDto", lecture);
        JSONObject subject = new JSONObject(true);
        subject.put("id", cls.getString("XueKe"));
        subject.put("name", cls.getString("XueKeName"));
        JSONObject dto = new JSONObject(true);
        dto.put("list", files(lesson));
        dto.put("courseSubjects", files(subject));
        return dto;
    }

    private static JSONArray files(JSONObject... items) {
        JSONArray a = new JSONArray();
        for (JSONObject i : items) a.add(i);
        return a;
    }

    private static JSONObject code(String classCode, int lessonNo) {
        JSONObject c = new JSONObject(true);
        c.put("ClassCode", classCode);
        c.put("LessonNo", lessonNo);
        return c;
    }

    /** A copy of the materials whose relative links point at this server. */
    private static JSONArray absolute(BackendServer server, JSONArray list) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject f = new JSONObject(true);
            f.putAll((JSONObject) o);
            String link = f.getString("LinkUrl");
            if (link != null && !link.startsWith("http")) f.put("LinkUrl", server.baseUrl() + link);
            out.add(f);
        }
        return out;
    }
}
