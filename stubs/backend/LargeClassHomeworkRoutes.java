// Stand-in for the large-class homework servers (pre-class practice video).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.BackendServer.Reply;

/**
 * Keeps each lesson's preview video (with its question points) and each student's preview status
 * (1 not started, 3 started, 2 finished); finishing a preview the first time earns its diamonds.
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

    public LargeClassHomeworkRoutes() {
        Preview p = addPreview("LP1", "SC3001", "SC3001-D1", "lc_preview_1.mp4", 20);
        addPoint(p, "Q501", 1, "1");
        addPreview("LP2", "SC3001", "SC3001-D2", "lc_preview_2.mp4", 20);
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
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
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

    private static Reply ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "");
        o.put("data", data);
        return Reply.json(o);
    }

    private static Reply fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", null);
        return Reply.json(o);
    }
}
