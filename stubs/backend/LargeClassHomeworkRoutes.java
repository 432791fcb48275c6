// Stand-in for the large-class homework servers (pre-class practice video, practice questions and score).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.BackendServer.Reply;

/**
 * Keeps each lesson's preview video (with its question points) and each student's preview status
 * (1 not started, 3 started, 2 finished); finishing a preview the first time earns its diamonds.
 * Keeps each lesson's practice (questions with their answer keys and points) and each student's
 * handed-in answers with the score computed from them: a choice is right when it equals the key; a
 * photo answer needs photos in the platform storage and counts by the student's own judgement; the
 * similar questions of the wrong ones are scored on their own. A result is overdue once its lesson's practice
 * deadline on the study-centre server has passed.
 * Answers are in the large-class servers' shape {code (0 = ok), msg, data}.
 */
public class LargeClassHomeworkRoutes implements BackendServer.Routes {

    /** A lesson's preview video. */
    static class Preview {
        String lessonPreviewId;
        String courseId;
        String diyLessonId;
        String video;
        int diamonds;
        /** Question points: {questionId, start (s), source}. */
        final JSONArray points = new JSONArray();
    }

    private static final Map<BackendServer, LargeClassHomeworkRoutes> BY_SERVER = new WeakHashMap<>();

    /** The routes serving this server (for a test to read what was stored). */
    public static LargeClassHomeworkRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** courseId|diyLessonId → the preview. */
    final Map<String, Preview> previews = new LinkedHashMap<>();
    /** studentId|lessonPreviewId → status ("3" started, "2" finished). */
    final Map<String, String> status = new LinkedHashMap<>();
    /** studentId|lessonPreviewId of previews whose diamonds were given. */
    final Set<String> rewarded = new LinkedHashSet<>();

    /** A practice question: type 1 single choice, 3 true/false, 5 photo answer (self-judged). */
    static class Question {
        long id;
        int type;
        String content;
        JSONArray options = new JSONArray();
        List<String> key = new ArrayList<>();
        int score;
    }

    /** A lesson's practice. */
    static class Practice {
        String homeworkId;
        final List<Question> questions = new ArrayList<>();
        /** question id → its similar question (for practising what was wrong). */
        final Map<Long, Question> similar = new LinkedHashMap<>();
    }

    /** A student's handed-in practice. */
    public static class Result {
        public int score;
        public int totalScore;
        public final JSONArray answers = new JSONArray();
        public final List<Long> wrongIds = new ArrayList<>();
    }

    /** courseId|diyLessonId → the practice. */
    final Map<String, Practice> practices = new LinkedHashMap<>();
    /** studentId|homeworkId → the handed-in practice. */
    final Map<String, Result> results = new LinkedHashMap<>();
    /** studentId|homeworkId → the handed-in similar questions. */
    final Map<String, Result> similarResults = new LinkedHashMap<>();
    /** The platform storage (upload tokens and stored files). */
    private final GroupPlayRoutes storage;
    /** The study-centre server, which keeps the lessons and so when their practices are due. */
    private final StudyCenterRoutes lessons;

    public LargeClassHomeworkRoutes(GroupPlayRoutes storage, StudyCenterRoutes lessons) {
        this.storage = storage;
        this.lessons = lessons;
        // the practices of the lessons over: one past its deadline, one open until tonight
        addPractice("LH3001", "SC3001", "SC3001-D1");
        addPractice("LH3002", "SC3001", "SC3001-D2");
        Preview p = addPreview("LP1", "SC3001", "SC3001-D1", "lc_preview_1.mp4", 20);
        addPoint(p, "Q501", 1, "1");
        addPreview("LP2", "SC3001", "SC3001-D2", "lc_preview_2.mp4", 20);
    }

    private void addPractice(String homeworkId, String courseId, String diyLessonId) {
        Practice pr = new Practice();
        pr.homeworkId = homeworkId;
        addQuestion(pr, 7001, 1, "3 + 4 = ?", 10, "B", "A:6", "B:7", "C:8");
        addQuestion(pr, 7002, 3, "地球绕着太阳转。", 10, "A", "A:对", "B:错");
        addQuestion(pr, 7003, 5, "写出 12 × 5 的竖式计算过程，拍照上传。", 20, null);
        pr.similar.put(7001L, similar(7101, "5 + 4 = ?", 10, "C", "A:8", "B:10", "C:9"));
        pr.similar.put(7002L, similar(7102, "月亮绕着地球转。", 10, "A", "A:对", "B:错"));
        practices.put(courseId + "|" + diyLessonId, pr);
    }

    private static Question similar(long id, String content, int score, String key, String... options) {
        Practice holder = new Practice();
        addQuestion(holder, id, 1, content, score, key, options);
        return holder.questions.get(0);
    }

    /** The similar questions of a handed-in practice's wrong questions. */
    private static List<Question> similarOf(Practice pr, Result r) {
        List<Question> list = new ArrayList<>();
        for (Long id : r.wrongIds) if (pr.similar.containsKey(id)) list.add(pr.similar.get(id));
        return list;
    }

    private static void addQuestion(Practice pr, long id, int type, String content, int score, String key, String... options) {
        Question q = new Question();
        q.id = id;
        q.type = type;
        q.content = content;
        q.score = score;
        if (key != null) q.key.add(key);
        for (String o : options) {
            JSONObject op = new JSONObject(true);
            op.put("option", o.substring(0, o.indexOf(':')));
            op.put("content", o.substring(o.indexOf(':') + 1));
            q.options.add(op);
        }
        pr.questions.add(q);
    }

    /** A student's handed-in practice of a lesson (null before it was handed in). */
    public synchronized Result resultOf(String studentId, String courseId, String diyLessonId) {
        Practice pr = practices.get(courseId + "|" + diyLessonId);
        return pr == null ? null : results.get(studentId + "|" + pr.homeworkId);
    }

    private Practice practiceOf(String homeworkId) {
        for (Practice p : practices.values()) if (p.homeworkId.equals(homeworkId)) return p;
        return null;
    }

    private static boolean answered(JSONObject a) {
        JSONArray option = a.getJSONArray("option");
        JSONArray images = a.getJSONArray("images");
        return (option != null && !option.isEmpty()) || (images != null && !images.isEmpty());
    }

    private Preview addPreview(String id, String courseId, String diyLessonId, String video, int diamonds) {
        Preview p = new Preview();
        p.lessonPreviewId = id;
        p.courseId = courseId;
        p.diyLessonId = diyLessonId;
        p.video = video;
        p.diamonds = diamonds;
        previews.put(courseId + "|" + diyLessonId, p);
        return p;
    }

    private static void addPoint(Preview p, String questionId, int startSeconds, String source) {
        JSONObject o = new JSONObject(true);
        o.put("questionId", questionId);
        o.put("start", String.valueOf(startSeconds));
        o.put("source", source);
        p.points.add(o);
    }

    private Preview byId(String lessonPreviewId) {
        for (Preview p : previews.values()) if (p.lessonPreviewId.equals(lessonPreviewId)) return p;
        return null;
    }

    /** The status a student's preview stands at ("1" before it was started). */
    public synchronized String statusOf(String studentId, String lessonPreviewId) {
        String s = status.get(studentId + "|" + lessonPreviewId);
        return s == null ? "1" : s;
    }

    @Override
    public void register(BackendServer server) {
        // The Mine tab's diamonds (BaseResponse<String>): what the student's finished previews earned.
        server.route("POST", "/student/api/studentcenter/getnumberofdiamond", call -> {
            String student = call.json().getString("axgStudentId");
            int total = 0;
            synchronized (this) {
                for (String key : rewarded) if (key.startsWith(student + "|")) total += byId(key.substring(key.indexOf('|') + 1)).diamonds;
            }
            return Reply.json(BackendServer.response(0, "", String.valueOf(total)));
        });
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        registerPractice(server);
        server.route("*", "/largeclass/homework/preview/detailNew", call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            Preview p = previews.get(q.getString("courseId") + "|" + q.getString("diyLessonId"));
            // a lesson without a preview video answers an empty data object
            if (p == null) return ok(new JSONObject());
            JSONObject d = new JSONObject(true);
            d.put("lessonPreviewId", p.lessonPreviewId);
            d.put("lessonPreviewStatus", statusOf(student, p.lessonPreviewId));
            d.put("url", "http://" + call.header("host") + "/static/" + p.video);
            d.put("pointList", p.points);
            return ok(d);
        });
        server.route("*", "/largeclass/homework/preview/modify", call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            Preview p = byId(q.getString("lessonPreviewId"));
            if (p == null) return fail(404, "预习不存在");
            String to = q.getString("lessonPreviewStatus");
            if (!"2".equals(to) && !"3".equals(to)) return fail(400, "状态错误");
            String key = student + "|" + p.lessonPreviewId;
            int diamonds = 0;
            synchronized (this) {
                // a finished preview stays finished; starting it again changes nothing
                if (!"2".equals(status.get(key))) status.put(key, to);
                if ("2".equals(to) && rewarded.add(key)) diamonds = p.diamonds;
            }
            JSONObject d = new JSONObject(true);
            d.put("diamondCount", diamonds);
            return ok(d);
        });
    }

    private void registerPractice(BackendServer server) {
        // The question ids of a lesson's practice: all of them, or (correction) the wrong ones.
        server.route("*", "/largeclass/homework/question/ids", call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            Practice pr = practices.get(q.getString("courseId") + "|" + q.getString("diyLessonId"));
            if (pr == null) return fail(404, "暂无练习");
            Result r;
            synchronized (this) {
                r = results.get(student + "|" + pr.homeworkId);
            }
            JSONArray ids = new JSONArray();
            if (q.getIntValue("similar") == 1) {
                if (r == null) return fail(409, "作业未提交");
                for (Question x : similarOf(pr, r)) ids.add(x.id);
                if (ids.isEmpty()) return fail(404, "暂无相似题");
            } else for (Question x : pr.questions) {
                if (q.getIntValue("mode") != 2 || (r != null && r.wrongIds.contains(x.id))) ids.add(x.id);
            }
            JSONObject d = new JSONObject(true);
            d.put("homeworkId", pr.homeworkId);
            d.put("questionIds", ids);
            d.put("submitted", r != null);
            return ok(d);
        });
        // One question, without its key.
        server.route("*", "/largeclass/homework/question/detail", call -> {
            JSONObject q = call.json();
            Practice pr = practiceOf(q.getString("homeworkId"));
            if (pr == null) return fail(404, "练习不存在");
            List<Question> all = new ArrayList<>(pr.questions);
            all.addAll(pr.similar.values());
            for (Question x : all) {
                if (String.valueOf(x.id).equals(q.getString("questionId"))) {
                    JSONObject d = new JSONObject(true);
                    d.put("questionId", x.id);
                    d.put("questionType", x.type);
                    d.put("content", x.content);
                    d.put("options", x.options);
                    d.put("score", x.score);
                    return ok(d);
                }
            }
            return fail(404, "题目不存在");
        });
        // Hands in the answers: every question answered, photos stored here; the score is computed.
        server.route("*", "/largeclass/homework/submit", call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            Practice pr = practiceOf(q.getString("homeworkId"));
            if (pr == null) return fail(404, "练习不存在");
            boolean correction = q.getIntValue("mode") == 2;
            Map<Long, JSONObject> given = new LinkedHashMap<>();
            JSONArray answers = q.getJSONArray("answers");
            if (answers != null) for (Object o : answers) given.put(((JSONObject) o).getLong("questionId"), (JSONObject) o);
            synchronized (this) {
                String key = student + "|" + pr.homeworkId;
                Result old = results.get(key);
                if (q.getIntValue("similar") == 1) {
                    // similar questions: scored on their own, the practice's score stays
                    if (old == null) return fail(409, "作业未提交");
                    List<Question> asked = similarOf(pr, old);
                    int left = 0;
                    for (Question x : asked) if (given.get(x.id) == null || !answered(given.get(x.id))) left++;
                    if (left > 0) return fail(400, "还有" + left + "道题未作答");
                    Result s = new Result();
                    for (Question x : asked) {
                        JSONArray option = given.get(x.id).getJSONArray("option");
                        boolean right = option != null && x.key.equals(option.toJavaList(String.class));
                        JSONObject row = new JSONObject(true);
                        row.put("questionId", x.id);
                        row.put("option", option);
                        row.put("right", right);
                        row.put("score", right ? x.score : 0);
                        s.answers.add(row);
                        s.score += right ? x.score : 0;
                        s.totalScore += x.score;
                        if (!right) s.wrongIds.add(x.id);
                    }
                    similarResults.put(key, s);
                    JSONObject d = new JSONObject(true);
                    d.put("score", s.score);
                    return ok(d);
                }
                if (!correction && old != null) return fail(409, "作业已提交");
                if (correction && old == null) return fail(409, "作业未提交");
                int missing = 0;
                for (Question x : pr.questions) {
                    boolean asked = !correction || old.wrongIds.contains(x.id);
                    if (asked && (given.get(x.id) == null || !answered(given.get(x.id)))) missing++;
                }
                if (missing > 0) return fail(400, "还有" + missing + "道题未作答");
                for (JSONObject a : given.values()) {
                    JSONArray images = a.getJSONArray("images");
                    if (images == null) continue;
                    for (Object u : images) {
                        String url = String.valueOf(u);
                        String prefix = server.baseUrl() + "storage/";
                        if (!url.startsWith(prefix) || !storage.stored.containsKey(url.substring(prefix.length()))) {
                            return fail(400, "图片未上传");
                        }
                    }
                }
                Result r = correction ? old : new Result();
                if (!correction) r.score = 0;
                r.totalScore = 0;
                r.wrongIds.clear();
                JSONArray kept = new JSONArray();
                for (Question x : pr.questions) {
                    JSONObject a = given.get(x.id);
                    JSONObject before = null;
                    for (Object o : r.answers) if (((JSONObject) o).getLongValue("questionId") == x.id) before = (JSONObject) o;
                    JSONObject row = new JSONObject(true);
                    row.put("questionId", x.id);
                    if (a == null) {
                        row = before;
                    } else {
                        boolean right = x.type == 5
                                ? a.getIntValue("judgeResult") == 1
                                : a.getJSONArray("option") != null && x.key.equals(a.getJSONArray("option").toJavaList(String.class));
                        row.put("option", a.getJSONArray("option"));
                        row.put("images", a.getJSONArray("images"));
                        row.put("right", right);
                        row.put("score", right ? x.score : 0);
                        // a correction does not change the score of the first attempt
                        if (!correction) r.score += right ? x.score : 0;
                    }
                    if (!row.getBooleanValue("right")) r.wrongIds.add(x.id);
                    r.totalScore += x.score;
                    kept.add(row);
                }
                r.answers.clear();
                r.answers.addAll(kept);
                results.put(key, r);
                JSONObject d = new JSONObject(true);
                d.put("score", r.score);
                return ok(d);
            }
        });
        // The score of a handed-in practice.
        server.route("*", "/largeclass/homework/result", call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            Result r = resultOf(student, q.getString("courseId"), q.getString("diyLessonId"));
            if (r == null) return fail(404, "作业未提交");
            if (q.getIntValue("similar") == 1) {
                Practice pr = practices.get(q.getString("courseId") + "|" + q.getString("diyLessonId"));
                synchronized (this) {
                    r = similarResults.get(student + "|" + pr.homeworkId);
                }
                if (r == null) return fail(404, "相似题未完成");
            }
            JSONObject d = new JSONObject(true);
            synchronized (this) {
                int right = 0;
                for (Object o : r.answers) if (((JSONObject) o).getBooleanValue("right")) right++;
                d.put("score", r.score);
                d.put("totalScore", r.totalScore);
                d.put("rightCount", right);
                d.put("questionCount", r.answers.size());
                long deadline = lessons.practiceDeadline(q.getString("courseId"), q.getString("diyLessonId"));
                d.put("isOverDue", System.currentTimeMillis() > deadline);
                d.put("wrongIds", new JSONArray(new ArrayList<>(r.wrongIds)));
                d.put("questions", r.answers);
            }
            return ok(d);
        });
        // A token of the platform storage for photo answers.
        server.route("*", "/largeclass/homework/storage/token", call -> {
            String student = call.json().getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (storage) {
                storage.uploadTokens.put(token, student);
            }
            JSONObject d = new JSONObject(true);
            d.put("token", token);
            return ok(d);
        });
    }

    static Reply ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "");
        o.put("data", data);
        return Reply.json(o);
    }

    static Reply fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", null);
        return Reply.json(o);
    }
}
