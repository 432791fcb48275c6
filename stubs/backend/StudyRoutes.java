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
    /** QR code (Wid) → {ClassCode, LessonNo}. */
    final Map<String, JSONObject> paperCodes = new LinkedHashMap<>();

    StudyRoutes() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 18);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.DAY_OF_MONTH, -7);
        JSONObject math = addClass("C2001", "五年级数学暑期班", "K2001", "S10001", "王老师");
        math.put("XueKe", 2);
        math.put("XueKeName", "数学");
        math.put("WayOfTeaching", 1);
        math.put("WayOfTeachingName", "直播课");
        for (int no = 1; no <= 3; no++) {
            addLesson(math, no, "第" + no + "讲 分数的运算", c.getTime().getTime());
            c.add(Calendar.DAY_OF_MONTH, 7);
        }
        JSONObject trial = new JSONObject(true);
        trial.put("ClassCode", "T3001");
        trial.put("ClassName", "五年级英语试听课");
        trial.put("CardCode", "TK3001");
        trial.put("ExperienceStatus", "1");
        trial.put("ExperienceStatusName", "可试听");
        trial.put("PrintTime", minute.format(c.getTime()));
        trialClasses.add(trial);
        JSONObject ended = new JSONObject(true);
        ended.put("ClassCode", "T3002");
        ended.put("ClassName", "四年级语文试听课");
        ended.put("CardCode", "TK3002");
        ended.put("ExperienceStatus", "3");
        ended.put("ExperienceStatusName", "已结束");
        ended.put("PrintTime", math.getJSONArray("Lessons").getJSONObject(0).getString("PrintTime"));
        trialClasses.add(ended);

        learnData.put("C2001#1#5", files(file("第1讲讲义", "1", "static/handout1.pdf", true, true)));
        learnData.put("C2001#1#10", files(file("第1讲课程资料", "2", "static/material1.html", false, true)));
        escortMaterials.put("C2001", files(
                file("暑期班陪护讲义", "1", "static/escort.pdf", true, true),
                file("开班说明视频", "4", "static/intro.mp4", false, true)));

        JSONObject exercise = new JSONObject(true);
        exercise.put("ClassCode", "C2001");
        exercise.put("LessonNo", 1);
        exercise.put("Submitted", new JSONArray());
        exercise.put("ResultStatus", "0");
        exercises.put("9001", exercise);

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
                if (student.equals(cls.getString("StudentCode"))) mine.add(summary(cls));
            }
            return Reply.json(response(0, "", page(mine, call)));
        });
        // The study tab's filters: the subjects and ways of teaching of the student's classes, each once.
        server.route("GET", "/v2/studentclass/xuekeandwayteachering", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            Map<Integer, JSONObject> subjects = new LinkedHashMap<>();
            Map<Integer, JSONObject> ways = new LinkedHashMap<>();
            boolean free = false;
            for (JSONObject cls : classes.values()) {
                if (!student.equals(cls.getString("StudentCode"))) continue;
                subjects.putIfAbsent(cls.getIntValue("XueKe"), filterItem(cls.getIntValue("XueKe"), cls.getString("XueKeName"), call.param("xueKe")));
                ways.putIfAbsent(cls.getIntValue("WayOfTeaching"), filterItem(cls.getIntValue("WayOfTeaching"), cls.getString("WayOfTeachingName"), call.param("wayOfTeaching")));
                free |= cls.getBooleanValue("Free");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("XueKeList", new ArrayList<>(subjects.values()));
            answer.put("WayOfTeachingList", new ArrayList<>(ways.values()));
            answer.put("HasFreeCourse", free);
            return Reply.json(response(0, "", answer));
        });
        server.route("GET", "/studentclass/getvalidexperienceclass", call -> {
            if (student(state, call) == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject t : trialClasses) {
                String s = t.getString("ExperienceStatus");
                if ("1".equals(s) || "2".equals(s)) open.add(t);
            }
            return Reply.json(response(0, "", page(open, call)));
        });
        server.route("GET", "/studentclass/getallexperienceclass", call -> {
            if (student(state, call) == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            return Reply.json(response(0, "", page(trialClasses, call)));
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
                row.put("ClassCode", cls.getString("ClassCode"));
                row.put("CardCode", cls.getString("CardCode"));
                row.put("Status", over ? 3 : 1);
                row.put("StatusName", over ? "已结束" : "未开始");
                row.put("HasBuy", true);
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
        server.route("GET", "/studentclass/escortmateriallist", call -> {
            JSONArray list = escortMaterials.get(call.param("classCode"));
            return Reply.json(response(0, "", absolute(server, list == null ? new JSONArray() : list)));
        });
        // Homework: open once its lesson has begun; a submission must carry at least one picture.
        server.route("GET", "/v2/studenttasks/homeworkdetail", call -> {
            JSONObject ex = exercises.get(call.param("exerciseId").isEmpty() ? call.param("ExerciseId") : call.param("exerciseId"));
            if (ex == null) return Reply.json(response(1, "作业不存在", null));
            JSONObject detail = new JSONObject(true);
            detail.put("ExerciseResultStatus", ex.getString("ResultStatus"));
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
        server.route("POST", "/v2/studenttasks/exercisesubmit", call -> {
            String student = student(state, call);
            if (student == null) return Reply.json(response(2, "登录已失效，请重新登录", null));
            JSONObject body = call.json();
            JSONObject ex = exercises.get(body.getString("ExerciseId"));
            if (ex == null) return Reply.json(response(1, "作业不存在", null));
            JSONArray pictures = body.getJSONArray("ResourceList");
            if (pictures == null || pictures.isEmpty()) return Reply.json(response(1, "请先上传作业图片", null));
            ex.put("Submitted", pictures);
            ex.put("ResultStatus", "2");
            return Reply.json(response(0, "提交成功", true));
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
            }
            JSONObject out = new JSONObject(true);
            out.put("CodeType", 2);
            out.put("HomeworkInfo", info);
            return Reply.json(response(0, "", out));
        });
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

    private JSONObject addClass(String code, String name, String card, String student, String teacher) {
        JSONObject cls = new JSONObject(true);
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
        lesson.put("LessonNo", no);
        lesson.put("SortNumber", no);
        lesson.put("LessonName", name);
        lesson.put("LessonBeginTime", minute.format(begin));
        lesson.put("LessonEndTime", minute.format(begin + 2L * 3600 * 1000));
        lesson.put("PrintTime", minute.format(begin));
        lesson.put("hasMaterials", learnDataHas(cls.getString("ClassCode"), no));
        cls.getJSONArray("Lessons").add(lesson);
    }

    private boolean learnDataHas(String classCode, int no) {
        return no == 1 && "C2001".equals(classCode);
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

    private static JSONObject summary(JSONObject cls) {
        JSONObject row = new JSONObject(true);
        row.put("ClassCode", cls.getString("ClassCode"));
        row.put("ClassName", cls.getString("ClassName"));
        row.put("CardCode", cls.getString("CardCode"));
        row.put("CoursePlatformType", "0");
        row.put("LessonCount", cls.getJSONArray("Lessons").size());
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

    private static JSONObject page(List<JSONObject> all, BackendServer.Call call) {
        int index = call.param("pageIndex").isEmpty() ? 1 : Integer.parseInt(call.param("pageIndex"));
        int size = call.param("pageSize").isEmpty() ? 20 : Integer.parseInt(call.param("pageSize"));
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("CurrentPageIndex", index);
        page.put("PageSize", size);
        page.put("StartRecordIndex", from);
        page.put("EndRecordIndex", to);
        page.put("Items", new ArrayList<>(all.subList(from, to)));
        page.put("TotalItemCount", all.size());
        page.put("TotalPageCount", (all.size() + size - 1) / size);
        return page;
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
