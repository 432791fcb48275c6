// Stand-in for the app's platform servers: the video token service (play auth for an Aliyun VOD video id),
// the special course (video with embedded questions: homework, answers, end-of-watch report) and the
// watch-time report of lesson videos.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Reply;

class VideoRoutes implements BackendServer.Routes {

    /** The VOD library: video id → title. */
    final Map<String, String> videos = new LinkedHashMap<>();
    /** Play auths handed out: token → video id. */
    final Map<String, String> playAuths = new LinkedHashMap<>();

    /** A question of a special course: shown at interactiveTime (ms), with its right option. */
    static class Question {
        final String qId;
        final String topicId;
        final long interactiveTime;
        final String rightOption;

        Question(String qId, String topicId, long interactiveTime, String rightOption) {
            this.qId = qId;
            this.topicId = topicId;
            this.interactiveTime = interactiveTime;
            this.rightOption = rightOption;
        }
    }

    /** A special course (lesson id →): its video, version and questions. */
    static class SpecialCourse {
        final String videoUrl;
        final String videoName;
        String version;
        final List<Question> questions = new ArrayList<>();

        SpecialCourse(String videoUrl, String videoName, String version) {
            this.videoUrl = videoUrl;
            this.videoName = videoName;
            this.version = version;
        }
    }

    /** What a student did in a special course: answers by topic, last watch point, whether finished. */
    static class Watch {
        final Map<String, String> answers = new LinkedHashMap<>();
        final Map<String, Boolean> right = new LinkedHashMap<>();
        int lastTimeWatchDuration;
        /** The video version the watch point was kept at. */
        String version;
        int finishHomework;
        int gold;
    }

    /** Coins for a right answer, and for a lesson video watched for at least GOLD_SECONDS. */
    static final int ANSWER_GOLD = 5;
    static final int WATCH_GOLD = 10;
    static final int GOLD_SECONDS = 60;

    final Map<String, SpecialCourse> specialCourses = new LinkedHashMap<>();
    /** student id + "/" + lesson id → what the student did. */
    final Map<String, Watch> watches = new LinkedHashMap<>();
    /** student id + "/" + lesson id → seconds of lesson video watched (englishPreparation/insert). */
    final Map<String, Integer> seeTimes = new LinkedHashMap<>();

    VideoRoutes() {
        videos.put("vid-lesson-0001", "四年级数学 第1讲");
        videos.put("vid-lesson-0002", "四年级数学 第2讲");
        videos.put("vid-itv-0001", "英语 ITV 第1课");
        SpecialCourse sc = new SpecialCourse("https://video.edu-platform.example/special/fractions.mp4", "专题课：分数的意义", "3");
        sc.questions.add(new Question("q-1", "t-1", 3_000, "B"));
        sc.questions.add(new Question("q-2", "t-2", 8_000, "C"));
        // the special course of lesson 1 (id 2001) of the study part's class C2001
        specialCourses.put("2001", sc);
    }

    /** The special course of a lesson gets a new video: its next version. */
    void updateVideo(String lessonId) {
        SpecialCourse sc = specialCourses.get(lessonId);
        sc.version = String.valueOf(Integer.parseInt(sc.version) + 1);
    }

    private Watch watch(String studentId, String lessonId) {
        synchronized (watches) {
            return watches.computeIfAbsent(studentId + "/" + lessonId, k -> new Watch());
        }
    }

    /** The "params" JSON text the special-course calls carry (in a form or a JSON body). */
    private static JSONObject params(BackendServer.Call call) throws Exception {
        String text = null;
        if (call.body.startsWith("{")) {
            text = call.json().getString("params");
        } else {
            for (String pair : call.body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && pair.substring(0, i).equals("params")) {
                    text = URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8.name());
                }
            }
        }
        JSONObject o = text == null ? null : JSON.parseObject(text);
        return o == null ? new JSONObject() : o;
    }

    /** The {status, message, body} answer of the special-course API. */
    private static Reply gs(int status, String message, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("body", body);
        return Reply.json(o);
    }

    /** The token service's answer: status 1 with the play auth in body, or status 0 with errorMessage. */
    private static Reply answer(int status, String body, String errorMessage) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("body", body);
        o.put("errorMessage", errorMessage);
        return Reply.json(o);
    }

    @Override
    public void register(BackendServer server) {
        // A play auth for a video of the library; a missing or unknown vid gets status 0 and a message.
        server.route("GET", "/video/itv/token", call -> {
            String vid = call.param("vid");
            if (vid.isEmpty()) return answer(0, "", "缺少视频id");
            if (!videos.containsKey(vid)) return answer(0, "", "视频不存在:" + vid);
            String token = "auth-" + UUID.randomUUID();
            synchronized (playAuths) {
                playAuths.put(token, vid);
            }
            return answer(1, token, "");
        });
        // The special course of a lesson for a student: video, questions (with the student's answers)
        // and where the student stopped last; finishHomework 1 once the course was watched through.
        server.route("POST", "/specialcourse/gethomework", call -> {
            JSONObject p = params(call);
            SpecialCourse sc = specialCourses.get(p.getString("lessonId"));
            if (sc == null) return gs(0, "专题课不存在", null);
            Watch w = watch(p.getString("studentId"), p.getString("lessonId"));
            JSONObject body = new JSONObject(true);
            body.put("lastTimeWatchDuration", w.lastTimeWatchDuration);
            body.put("videoUrl", sc.videoUrl);
            body.put("videoName", sc.videoName);
            body.put("version", sc.version);
            // "1" when the video was updated since the student's watch point was kept
            body.put("useNewVersion", w.version != null && !w.version.equals(sc.version) ? "1" : "0");
            JSONArray questions = new JSONArray();
            for (Question q : sc.questions) {
                JSONObject o = new JSONObject(true);
                o.put("qId", q.qId);
                o.put("qCode", q.qId);
                o.put("topicId", q.topicId);
                o.put("interactiveTime", q.interactiveTime);
                String a = w.answers.get(q.topicId);
                if (a != null) o.put("studentAnswer", new String[]{a});
                questions.add(o);
            }
            body.put("questionList", questions);
            JSONObject report = new JSONObject(true);
            report.put("finishHomework", w.finishHomework);
            body.put("specialClassReport", report);
            return gs(1, "", body);
        });
        // An answer to a question (one option): stored, checked against the right option; a right
        // first answer earns coins.
        server.route("POST", "/specialcourse/answer", call -> {
            JSONObject p = params(call);
            SpecialCourse sc = specialCourses.get(p.getString("lessonId"));
            if (sc == null) return gs(0, "专题课不存在", null);
            Question question = null;
            for (Question q : sc.questions) if (q.topicId.equals(p.getString("topicId"))) question = q;
            JSONArray my = p.getJSONArray("myAnswer");
            if (question == null || my == null || my.isEmpty()) return gs(0, "答案无效", null);
            String option = my.getJSONObject(0).getString("option");
            Watch w = watch(p.getString("studentId"), p.getString("lessonId"));
            boolean right = question.rightOption.equals(option);
            int gold = right && !w.answers.containsKey(question.topicId) ? ANSWER_GOLD : 0;
            synchronized (w) {
                w.answers.put(question.topicId, option);
                w.right.put(question.topicId, right);
                w.gold += gold;
            }
            JSONObject body = new JSONObject(true);
            body.put("answerRight", right ? 1 : 0);
            body.put("gold", gold);
            return gs(1, "", body);
        });
        // The end of a watch: the watch point is kept; a watch to the end with every question answered
        // finishes the course; the report counts the answers.
        server.route("POST", "/specialcourse/endtowatch", call -> {
            JSONObject p = params(call);
            SpecialCourse sc = specialCourses.get(p.getString("lessonId"));
            if (sc == null) return gs(0, "专题课不存在", null);
            Watch w = watch(p.getString("studentId"), p.getString("lessonId"));
            int duration = p.getIntValue("duration");
            int total = p.getIntValue("totalDuration");
            int rightCount = 0;
            synchronized (w) {
                w.lastTimeWatchDuration = p.getIntValue("lastTimeWatchDuration");
                w.version = p.getString("version");
                if (total > 0 && duration >= total && w.answers.size() == sc.questions.size()) w.finishHomework = 1;
                for (Boolean r : w.right.values()) if (r) rightCount++;
            }
            JSONObject result = new JSONObject(true);
            result.put("courseId", p.getString("lessonId"));
            result.put("rightQuestionCount", rightCount);
            result.put("studentSelectCount", w.answers.size());
            result.put("studentTotalCount", sc.questions.size());
            result.put("rightRadio", sc.questions.isEmpty() ? "0%" : (100 * rightCount / sc.questions.size()) + "%");
            JSONObject body = new JSONObject(true);
            body.put("finishHomework", w.finishHomework);
            body.put("result", result);
            return gs(1, "", body);
        });
        // Watch time of a lesson video (seconds, added up per student and lesson); the report that
        // takes the total to GOLD_SECONDS earns the coins once.
        server.route("POST", "/studentapi/englishpreparation/insert", call -> {
            String student = call.param("studentId");
            String lesson = call.param("lessonId");
            int seeTime;
            try {
                seeTime = Integer.parseInt(call.param("seeTime"));
            } catch (NumberFormatException e) {
                return gs(0, "观看时长无效", null);
            }
            if (student.isEmpty() || lesson.isEmpty() || seeTime < 0) return gs(0, "参数错误", null);
            int before;
            int after;
            synchronized (seeTimes) {
                before = seeTimes.getOrDefault(student + "/" + lesson, 0);
                after = before + seeTime;
                seeTimes.put(student + "/" + lesson, after);
            }
            boolean earned = before < GOLD_SECONDS && after >= GOLD_SECONDS;
            JSONObject body = new JSONObject(true);
            body.put("goldStauts", earned ? 1 : 0);
            body.put("goldCount", earned ? WATCH_GOLD : 0);
            return gs(1, "", body);
        });
    }
}
