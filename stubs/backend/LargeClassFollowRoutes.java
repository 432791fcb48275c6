// Stand-in for the large-class homework servers: follow-read (read-aloud) questions, scores and result.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.BackendServer.Reply;
import static backend.LargeClassHomeworkRoutes.fail;
import static backend.LargeClassHomeworkRoutes.ok;

/**
 * Follow-read: each lesson's questions (1 word, 2 sentence, 3 short essay read line by line) with
 * their points; each reading's score (0–100) is kept per student and question (best score, number of
 * readings; a short essay scores the mean of its lines); the result earns each question's points in
 * proportion to its best score. Answers are in the large-class servers' shape {code (0 = ok), msg, data}.
 */
public class LargeClassFollowRoutes implements BackendServer.Routes {

    private static final Map<BackendServer, LargeClassFollowRoutes> BY_SERVER = new WeakHashMap<>();

    /** The routes serving this server (for a test to read what was stored). */
    public static LargeClassFollowRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** A follow-read question: type, text, translation, points, reference audio, lines. */
    static class FollowQuestion {
        String questionId;
        int questionType;
        String contentText;
        String chineseText;
        int totalScore;
        String audio;
        final List<String[]> lines = new ArrayList<>();
    }

    /** A student's readings of one question. */
    public static class FollowResult {
        public int best = -1;
        public int attempts;
    }

    /** courseId|diyLessonId → the lesson's follow-read questions. */
    final Map<String, List<FollowQuestion>> follow = new LinkedHashMap<>();
    /** studentId|courseId|diyLessonId|questionId → the readings. */
    final Map<String, FollowResult> followResults = new LinkedHashMap<>();

    public LargeClassFollowRoutes() {
        List<FollowQuestion> lesson = new ArrayList<>();
        lesson.add(followQuestion("FR1", 1, "apple", "苹果", 10, "fr_apple.mp3"));
        lesson.add(followQuestion("FR2", 2, "I like apples.", "我喜欢苹果。", 20, "fr_like.mp3"));
        FollowQuestion essay = followQuestion("FR3", 3, "My family", "我的家", 30, null);
        essay.lines.add(new String[]{"FR3-1", "This is my mother.", "这是我的妈妈。", "fr_mother.mp3"});
        essay.lines.add(new String[]{"FR3-2", "She is a teacher.", "她是一名老师。", "fr_teacher.mp3"});
        lesson.add(essay);
        follow.put("SC3001|SC3001-D1", lesson);
    }

    private static FollowQuestion followQuestion(String id, int type, String text, String chinese, int points, String audio) {
        FollowQuestion q = new FollowQuestion();
        q.questionId = id;
        q.questionType = type;
        q.contentText = text;
        q.chineseText = chinese;
        q.totalScore = points;
        q.audio = audio;
        return q;
    }

    /** A student's readings of a follow-read question (null before the first). */
    public synchronized FollowResult followResult(String studentId, String courseId, String diyLessonId, String questionId) {
        return followResults.get(studentId + "|" + courseId + "|" + diyLessonId + "|" + questionId);
    }

    private static String audioUrl(BackendServer.Call call, String file) {
        return file == null ? null : "http://" + call.header("host") + "/static/" + file;
    }

    @Override
    public void register(BackendServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        lessonRoute(server, "/largeclass/homework/follow/detail", (call, student, lessonKey, questions) -> {
            JSONArray list = new JSONArray();
            int next = -1;
            synchronized (this) {
                for (int i = 0; i < questions.size(); i++) {
                    FollowQuestion fq = questions.get(i);
                    JSONObject o = new JSONObject(true);
                    o.put("questionId", fq.questionId);
                    o.put("questionType", fq.questionType);
                    o.put("contentText", fq.contentText);
                    o.put("chineseText", fq.chineseText);
                    o.put("totalScore", String.valueOf(fq.totalScore));
                    o.put("audioUrl", audioUrl(call, fq.audio));
                    if (!fq.lines.isEmpty()) {
                        JSONArray children = new JSONArray();
                        for (String[] line : fq.lines) {
                            JSONObject c = new JSONObject(true);
                            c.put("questionId", line[0]);
                            c.put("contentText", line[1]);
                            c.put("chineseText", line[2]);
                            c.put("audioUrl", audioUrl(call, line[3]));
                            children.add(c);
                        }
                        o.put("childDefaultItem", 0);
                        o.put("children", children);
                    }
                    list.add(o);
                    if (next < 0 && followResults.get(student + "|" + lessonKey + "|" + fq.questionId) == null) next = i;
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("questionCount", questions.size());
            // all read: the page opens at the last question
            d.put("nextIndex", next < 0 ? questions.size() - 1 : next);
            d.put("questions", list);
            return ok(d);
        });
        server.route("*", "/largeclass/homework/follow/submit", call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            String lessonKey = q.getString("courseId") + "|" + q.getString("diyLessonId");
            List<FollowQuestion> questions = follow.get(lessonKey);
            FollowQuestion fq = null;
            if (questions != null) for (FollowQuestion each : questions) if (each.questionId.equals(q.getString("questionId"))) fq = each;
            if (fq == null) return fail(404, "题目不存在");
            int score;
            if (!fq.lines.isEmpty()) {
                // a short essay scores the mean of its lines, one score for each line
                JSONArray lines = q.getJSONArray("lineScores");
                if (lines == null || lines.size() != fq.lines.size()) return fail(400, "每句都要有分数");
                int sum = 0;
                for (int i = 0; i < lines.size(); i++) {
                    int s = lines.getIntValue(i);
                    if (s < 0 || s > 100) return fail(400, "分数无效");
                    sum += s;
                }
                score = sum / lines.size();
            } else {
                Integer s = q.getInteger("score");
                if (s == null || s < 0 || s > 100) return fail(400, "分数无效");
                score = s;
            }
            FollowResult r;
            synchronized (this) {
                r = followResults.computeIfAbsent(student + "|" + lessonKey + "|" + fq.questionId, k -> new FollowResult());
                r.attempts++;
                r.best = Math.max(r.best, score);
            }
            JSONObject d = new JSONObject(true);
            d.put("score", score);
            d.put("best", r.best);
            d.put("attempts", r.attempts);
            d.put("earned", earned(fq, r.best));
            return ok(d);
        });
        lessonRoute(server, "/largeclass/homework/follow/result", (call, student, lessonKey, questions) -> {
            JSONArray list = new JSONArray();
            int total = 0;
            int earned = 0;
            boolean completed = true;
            synchronized (this) {
                for (FollowQuestion fq : questions) {
                    JSONObject o = new JSONObject(true);
                    o.put("questionId", fq.questionId);
                    o.put("contentText", fq.contentText);
                    o.put("totalScore", fq.totalScore);
                    FollowResult r = followResults.get(student + "|" + lessonKey + "|" + fq.questionId);
                    total += fq.totalScore;
                    if (r == null) {
                        completed = false;
                    } else {
                        o.put("best", r.best);
                        o.put("attempts", r.attempts);
                        o.put("earned", earned(fq, r.best));
                        earned += earned(fq, r.best);
                    }
                    list.add(o);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("total", total);
            d.put("earned", earned);
            d.put("completed", completed);
            d.put("questions", list);
            return ok(d);
        });
    }

    /** A lesson's follow-read route: the student signed in and the lesson having follow-read questions, the answer's. */
    private void lessonRoute(BackendServer server, String pathEnd, LessonAnswer answer) {
        server.route("*", pathEnd, call -> {
            JSONObject q = call.json();
            String student = q.getString("axgStudentId");
            if (student == null || student.isEmpty()) return fail(401, "未登录");
            String lessonKey = q.getString("courseId") + "|" + q.getString("diyLessonId");
            List<FollowQuestion> questions = follow.get(lessonKey);
            if (questions == null) return fail(404, "本节课没有跟读作业");
            return answer.answer(call, student, lessonKey, questions);
        });
    }

    private interface LessonAnswer {
        Reply answer(BackendServer.Call call, String student, String lessonKey, List<FollowQuestion> questions) throws Exception;
    }

    /** A question's points for a score: its points in proportion to the score, rounded. */
    private static int earned(FollowQuestion q, int best) {
        return Math.round(q.totalScore * best / 100f);
    }
}
