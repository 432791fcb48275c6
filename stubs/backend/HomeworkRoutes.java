// Stand-in for the homework servers (lesson homework, answers, results, analysis, correction, course activation).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.BackendServer.Reply;

/**
 * Keeps each lesson's homework (questions with their keys), each student's answers, the teacher's reviews
 * of subjective ones and corrections and which classes a student has activated; results, analysis and gold
 * are computed from those.
 * Answers are in the homework servers' shape {status (1 = ok), message, body}.
 */
public class HomeworkRoutes implements BackendServer.Routes {

    /** A question of a lesson's homework; objective ones (questionType 1) have a key. */
    static class Question {
        String topicId;
        int topicType;
        int questionType;
        int index;
        String key;
        String contentHtml;
        /** The similar question a correction offers once the original was corrected wrong (null: none). */
        Question similar;
    }

    /** A lesson's homework. */
    static class Lesson {
        String classId;
        String lessonId;
        String num;
        String name;
        /** 0 free course, 1 paid course (whose analysis and correction need activation). */
        int courseType;
        int questionGold;
        /** The subject and subject product the lesson's questions go into the wrong-question book under. */
        int subjectId;
        int subjectProductId;
        final List<Question> questions = new ArrayList<>();
    }

    private static final Map<BackendServer, HomeworkRoutes> BY_SERVER = new WeakHashMap<>();

    final Map<String, Lesson> lessons = new LinkedHashMap<>();
    /** studentId|lessonId|topicId → the answers given. */
    final Map<String, List<String>> answers = new LinkedHashMap<>();
    /** studentId|lessonId|topicId of questions corrected right. */
    final Set<String> corrected = new LinkedHashSet<>();
    /** studentId|lessonId|topicId → the teacher's review of a subjective answer (true: right). */
    final Map<String, Boolean> reviews = new LinkedHashMap<>();
    /** studentId|lessonId|topicId added to the wrong-question book. */
    final Set<String> wrongBook = new LinkedHashSet<>();
    /** studentId|classId|lessonId of finished PPT previews. */
    final Set<String> previewsDone = new LinkedHashSet<>();
    /** studentId|classId|lessonId → seconds of English preparation watched. */
    final Map<String, Long> preparationSeconds = new LinkedHashMap<>();
    /** English voice questions of a lesson (classId|lessonId), and each student's best grades and scores. */
    final Map<String, List<JSONObject>> voicePapers = new LinkedHashMap<>();
    /** studentId|topicId → the last scoring of that question (grade, best grade, score, words). */
    final Map<String, JSONObject> voiceAnswers = new LinkedHashMap<>();
    /** Students who have seen the voice homework guide, and studentId|lessonId of submitted papers. */
    final Set<String> voiceGuideSeen = new LinkedHashSet<>();
    final Set<String> voiceSubmitted = new LinkedHashSet<>();
    /** StudentCode|TaskDetailId → the furthest watched preview-class video task (Duration, TotalDuration, IsEnd). */
    final Map<String, JSONObject> previewTasks = new LinkedHashMap<>();
    /** StudentCode|LessonId → seconds of a free lesson watched. */
    final Map<String, Integer> freeLessonSeconds = new LinkedHashMap<>();
    /** studentId|classId of activated courses. */
    final Set<String> activated = new LinkedHashSet<>();
    /** studentId|lessonId|topicId of corrections handed in wrong (the next correction offers the similar question). */
    final Set<String> correctionMissed = new LinkedHashSet<>();
    /** studentId|lessonId|topicId → the online question asked about it. */
    final Map<String, Integer> qaQuestions = new LinkedHashMap<>();
    /** homework answer id → the AI feedback items reported on it. */
    final Map<String, List<Integer>> feedbacks = new LinkedHashMap<>();
    private static final String[] FEEDBACK_TEXTS = {"题目有误", "答案有误", "解析看不懂"};
    /** The storage part, which takes the files uploaded with the tokens handed out here. */
    private final GroupPlayRoutes storage;


    HomeworkRoutes(GroupPlayRoutes storage) {
        this.storage = storage;
        // lesson 1 (id 2001) of the study part's class C2001 (id 1001), whose tasks list this homework
        Lesson lesson = addLesson("1001", "2001", "1", "第1讲 分数的运算", 1, 2);
        lesson.subjectId = 2;
        lesson.subjectProductId = 201;
        addQuestion(lesson, "T1", 1, 1, "A", "<p>1/2 + 1/4 = ?</p><p>A. 3/4 B. 2/6 C. 1/8</p>");
        lesson.questions.get(0).similar = similar("T1S", 1, "A", "<p>1/3 + 1/6 = ?</p><p>A. 1/2 B. 2/9 C. 1/9</p>");
        addQuestion(lesson, "T2", 1, 1, "C", "<p>3/5 - 1/5 = ?</p><p>A. 1/5 B. 4/5 C. 2/5</p>");
        addQuestion(lesson, "T3", 2, 1, "B", "<p>1/3 > 1/2 ?</p><p>A. 对 B. 错</p>");
        addQuestion(lesson, "T4", 5, 2, null, "<p>写出 1/6 + 1/3 的计算过程</p>");
        List<JSONObject> paper = new ArrayList<>();
        paper.add(voiceQuestion(11, 8, 1, "apple", "苹果"));
        paper.add(voiceQuestion(12, 8, 2, "banana", "香蕉"));
        paper.add(voiceQuestion(13, 9, 3, "I like apples.", "我喜欢苹果。"));
        // a paragraph read sentence by sentence (its readings are scored under its own topicId)
        JSONObject paragraph = voiceQuestion(14, 10, 4, "My Family", "我的家");
        String[][] sentences = {{"I have a happy family.", "我有一个幸福的家。"}, {"My father is a teacher.", "我爸爸是老师。"},
                {"My mother likes reading.", "我妈妈喜欢读书。"}};
        JSONArray children = new JSONArray();
        for (int i = 0; i < sentences.length; i++) {
            JSONObject child = voiceQuestion(14, 10, 4, sentences[i][0], sentences[i][1]);
            child.put("childTopicIndex", i + 1);
            child.put("contentShowText", sentences[i][0]);
            children.add(child);
        }
        paragraph.put("childQuestions", children);
        paper.add(paragraph);
        voicePapers.put("1001|2001", paper);
    }

    private static JSONObject voiceQuestion(int topicId, int topicType, int index, String text, String paraphrase) {
        JSONObject q = new JSONObject(true);
        q.put("topicId", topicId);
        q.put("topicType", topicType);
        q.put("questionsIndex", index);
        q.put("contentText", text);
        q.put("paraphrase", paraphrase);
        return q;
    }

    /** A score's grade: 0 excellent (90+), 1 well done (75+), 2 good (60+), 3 try again. */
    static int grade(double score) {
        return score >= 90 ? 0 : score >= 75 ? 1 : score >= 60 ? 2 : 3;
    }

    /** The homework routes of a running server (for a test to activate a course, as a teacher would). */
    public static HomeworkRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** Activates a student's class (what the school does once the course is paid for). */
    public synchronized void activate(String studentId, String classId) {
        activated.add(studentId + "|" + classId);
    }

    /** A student's answer to a question, as a submit stores it (for a test to hand in answers). */
    public synchronized void answered(String studentId, String classId, String lessonId, String topicId, String answer) {
        Lesson lesson = lessons.get(classId + "|" + lessonId);
        Question q = questionOf(lesson, topicId);
        List<String> given = new ArrayList<>();
        given.add(answer);
        answers.put(key(studentId, lesson, q), given);
    }

    /** What a student handed in for a question (null when nothing): an objective answer's text, a subjective one's picture keys. */
    public synchronized List<String> handedIn(String studentId, String lessonId, String topicId) {
        return answers.get(studentId + "|" + lessonId + "|" + topicId);
    }

    /** Whether the storage holds a file uploaded under this key. */
    public boolean isStored(String key) {
        return storage.stored.containsKey(key);
    }

    /** Whether a student's correction of a question was accepted. */
    public synchronized boolean isCorrected(String studentId, String lessonId, String topicId) {
        return corrected.contains(studentId + "|" + lessonId + "|" + topicId);
    }

    /** The teacher's review of a student's subjective answer (for a test to mark it, as a teacher would). */
    public synchronized void reviewed(String studentId, String lessonId, String topicId, boolean right) {
        reviews.put(studentId + "|" + lessonId + "|" + topicId, right);
    }

    /** Whether a student added a question to the wrong-question book. */
    public synchronized boolean inWrongBook(String studentId, String lessonId, String topicId) {
        return wrongBook.contains(studentId + "|" + lessonId + "|" + topicId);
    }

    /** The grade that counts for a student's reading of a voice question (-1 when not read). */
    public synchronized int voiceGrade(String studentId, int topicId) {
        JSONObject a = voiceAnswers.get(studentId + "|" + topicId);
        return a == null ? -1 : a.getIntValue("trueAnswerResult");
    }

    Lesson addLesson(String classId, String lessonId, String num, String name, int courseType, int questionGold) {
        Lesson l = new Lesson();
        l.classId = classId;
        l.lessonId = lessonId;
        l.num = num;
        l.name = name;
        l.courseType = courseType;
        l.questionGold = questionGold;
        lessons.put(classId + "|" + lessonId, l);
        return l;
    }

    private static Question similar(String topicId, int topicType, String key, String html) {
        Question q = new Question();
        q.topicId = topicId;
        q.topicType = topicType;
        q.questionType = 1;
        q.key = key;
        q.contentHtml = html;
        return q;
    }

    void addQuestion(Lesson lesson, String topicId, int topicType, int questionType, String key, String html) {
        Question q = new Question();
        q.topicId = topicId;
        q.topicType = topicType;
        q.questionType = questionType;
        q.index = lesson.questions.size() + 1;
        q.key = key;
        q.contentHtml = html;
        lesson.questions.add(q);
    }

    @Override
    public void register(BackendServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route("*", "/homework/courseactivation", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            if (lesson == null) return json(status(0, "课次不存在", null));
            JSONObject body = new JSONObject(true);
            boolean on = isActivated(p.get("studentId"), lesson);
            body.put("isActivation", on ? 1 : 0);
            body.put("comment", on ? "" : "课程未激活，激活后可查看解析和订正");
            return json(status(1, "", body));
        });
        server.route("*", "/homework/getlessonhomework", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            if (lesson == null) return json(status(0, "作业不存在", null));
            String student = p.get("studentId");
            JSONObject body = new JSONObject(true);
            body.put("version", "1");
            body.put("time", 0);
            body.put("useCustomKeyboard", 0);
            body.put("chineseMathKeyboard", 0);
            body.put("supportNewQuestion", 1);
            body.put("questionsCount", lesson.questions.size());
            body.put("questionGold", lesson.questionGold * lesson.questions.size());
            body.put("objectiveAllRightGold", lesson.questionGold);
            JSONArray questions = new JSONArray();
            for (Question q : lesson.questions) {
                List<String> given = answers.get(key(student, lesson, q));
                JSONObject o = new JSONObject(true);
                o.put("topicId", q.topicId);
                o.put("topicType", q.topicType);
                o.put("questionType", q.questionType);
                o.put("standShowIndex", q.index);
                o.put("standQuestionIndex", q.index);
                o.put("answerSize", q.questionType == 1 ? 1 : 3);
                o.put("contentHtml", q.contentHtml);
                o.put("haveAnswer", given == null ? 0 : 1);
                // handed back in the field the app sends it in: an objective answer's text, a subjective one's picture key
                JSONArray my = new JSONArray();
                if (given != null) {
                    for (String a : given) {
                        JSONObject c = new JSONObject(true);
                        c.put(q.questionType == 1 ? "contentText" : "key", a);
                        my.add(c);
                    }
                }
                o.put("myAnswer", my);
                questions.add(o);
            }
            body.put("questions", questions);
            return json(status(1, "", body));
        });
        // One question's answers, as JSON in the "params" field; an unknown question is refused.
        server.route("*", "/homework/singlehomeworksubmit", call -> {
            JSONObject sent = JSON.parseObject(params(call).getOrDefault("params", "{}"));
            Lesson lesson = lessons.get(sent.getString("classId") + "|" + sent.getString("lessonId"));
            if (lesson == null) return json(status(0, "作业不存在", null));
            String student = sent.getString("studentId");
            JSONArray qs = sent.getJSONArray("questions");
            for (int i = 0; qs != null && i < qs.size(); i++) {
                JSONObject q = qs.getJSONObject(i);
                Question question = questionOf(lesson, q.getString("topicId"));
                if (question == null) return json(status(0, "题目不存在", null));
                List<String> given = new ArrayList<>();
                JSONArray parsing = q.getJSONArray("answerParsing");
                for (int j = 0; parsing != null && j < parsing.size(); j++) {
                    given.add(parsing.getJSONObject(j).getString("contentText"));
                }
                synchronized (this) {
                    answers.put(key(student, lesson, question), given);
                }
            }
            return json(status(1, "提交成功", null));
        });
        server.route("*", "/homework/gethomeworklesson", call -> {
            Lesson lesson = lessonByLessonId(params(call).get("lessonId"));
            if (lesson == null) return json(status(0, "课次不存在", null));
            JSONObject body = new JSONObject(true);
            body.put("num", lesson.num);
            body.put("lessonname", lesson.name);
            return json(status(1, "", body));
        });
        // The score board shows (1) once the student has a rank on it: every question of the lesson handed in.
        server.route("*", "/homework/getscoreboardshow", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            if (lesson == null) return json(status(0, "作业不存在", null));
            int[] progress = progress(p.get("studentId"), lesson);
            JSONObject o = new JSONObject(true);
            o.put("status", 1);
            o.put("data", progress[0] == progress[1] ? 1 : 0);
            return json(o);
        });
        // The result: each objective question right or wrong from its key, the stars and gold from
        // the right count.
        server.route("*", "/homework/gethomeworkresultpk", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            if (lesson == null) return json(status(0, "作业不存在", null));
            String student = p.get("studentId");
            JSONArray objectives = new JSONArray();
            JSONArray subjectives = new JSONArray();
            int right = 0;
            int objectiveCount = 0;
            for (Question q : lesson.questions) {
                List<String> given = answers.get(key(student, lesson, q));
                JSONObject o = new JSONObject(true);
                o.put("standShowIndex", q.index);
                o.put("showTopic", 0);
                if (q.questionType == 1) {
                    objectiveCount++;
                    boolean ok = isRight(q, given);
                    if (ok) right++;
                    o.put("correctResult", given == null ? 2 : ok ? 1 : 0);
                    o.put("correction", corrected.contains(key(student, lesson, q)));
                    objectives.add(o);
                } else {
                    // 0 not answered, 1 waiting for the teacher or reviewed right, 2 reviewed wrong, 4 corrected
                    String k = key(student, lesson, q);
                    o.put("subjectStatus", given == null ? 0 : corrected.contains(k) ? 4 : Boolean.FALSE.equals(reviews.get(k)) ? 2 : 1);
                    subjectives.add(o);
                }
            }
            JSONObject body = new JSONObject(true);
            body.put("courseType", lesson.courseType);
            body.put("isActivation", isActivated(student, lesson) ? 1 : 0);
            body.put("status", 1);
            body.put("stars", stars(right, objectiveCount));
            body.put("objectives", objectives);
            body.put("subjectives", subjectives);
            body.put("rightQuestionsCount", right);
            body.put("questionsCount", lesson.questions.size());
            body.put("zaDan", 0);
            body.put("gold", String.valueOf(right * lesson.questionGold));
            body.put("objectiveQuestionGold", String.valueOf(right * lesson.questionGold));
            body.put("firstSubmitGold", "0");
            body.put("objectiveAllRightGold", String.valueOf(right == objectiveCount ? lesson.questionGold : 0));
            body.put("hideTopic", new JSONArray());
            return json(status(1, "", body));
        });
        // An upload token for a known student: the storage part takes the files sent with it.
        server.route("*", "/homework/gettoken", call -> {
            String token = storage.issueToken(server, params(call).get("studentId"));
            if (token == null) return json(status(0, "学员信息缺失", null));
            JSONObject body = new JSONObject(true);
            body.put("token", token);
            return json(status(1, "", body));
        });
        // The analysis of every question; the activation travels with it (correction needs it).
        server.route("*", "/homework/getanalysisall", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            if (lesson == null) return json(status(0, "作业不存在", null));
            String student = p.get("studentId");
            JSONArray list = new JSONArray();
            for (Question q : lesson.questions) {
                String k = key(student, lesson, q);
                List<String> given = answers.get(k);
                JSONObject o = new JSONObject(true);
                o.put("topicId", q.topicId);
                o.put("type", q.topicType);
                o.put("questionType", q.questionType);
                o.put("standShowIndex", q.index);
                o.put("standQuestionIndex", q.index);
                o.put("contentHtml", q.contentHtml);
                boolean right = q.questionType == 1 ? isRight(q, given) : !Boolean.FALSE.equals(reviews.get(k));
                o.put("submitResult", given == null ? 2 : right ? 1 : 0);
                o.put("topicCorrection", corrected.contains(k) ? 1 : 0);
                o.put("correctResult", corrected.contains(k) ? 1 : 0);
                o.put("wrongQuestionId", wrongBook.contains(k) ? 1 : 0);
                o.put("courseType", String.valueOf(lesson.courseType));
                o.put("courseActivation", isActivated(student, lesson) ? 1 : 0);
                o.put("studentHomeworkAnswerId", k);
                o.put("myAnswers", given == null ? new JSONArray() : given);
                o.put("subjectId", lesson.subjectId);
                o.put("subjectProductId", String.valueOf(lesson.subjectProductId));
                // online Q&A: 2 a question was asked (its id), 1 open to an answered question of an activated course, else 0
                Integer qa = qaQuestions.get(k);
                o.put("onlineQaStatus", qa != null ? 2 : given != null && isActivated(student, lesson) ? 1 : 0);
                if (qa != null) o.put("onlineQaId", qa);
                list.add(o);
            }
            return json(status(1, "", list));
        });
        server.route("*", "/homework/getaihomeworkfeedback", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < FEEDBACK_TEXTS.length; i++) {
                JSONObject o = new JSONObject(true);
                o.put("feedbackNum", i + 1);
                o.put("feedbackContent", FEEDBACK_TEXTS[i]);
                list.add(o);
            }
            return json(status(1, "", list));
        });
        // An AI feedback item reported on an answer of the student's: one of the listed items, once per item.
        server.route("*", "/homework/getaihomeworkanswercorrection", call -> {
            JSONObject sent = JSON.parseObject(params(call).getOrDefault("params", "{}"));
            int num = sent.getIntValue("feedbackNum");
            String answerId = sent.getString("homeworkAnswerId");
            if (num < 1 || num > FEEDBACK_TEXTS.length) return json(status(0, "反馈项不存在", null));
            if (answerId == null || !answerId.startsWith(sent.getString("studentId") + "|" + sent.getString("lessonId") + "|")) {
                return json(status(0, "作答不存在", null));
            }
            synchronized (this) {
                List<Integer> items = feedbacks.computeIfAbsent(answerId, x -> new ArrayList<>());
                if (items.contains(num)) return json(status(0, "已反馈过该问题", null));
                items.add(num);
            }
            return json(status(1, "上报成功", null));
        });
        // The analysis of a question's similar question.
        server.route("*", "/homework/getsimilaranalysis", call -> {
            String topicId = params(call).get("topicId");
            for (Lesson l : lessons.values()) {
                for (Question q : l.questions) {
                    Question sq = q.similar != null && q.similar.topicId.equals(topicId) ? q.similar : q.topicId.equals(topicId) ? q.similar : null;
                    if (sq == null) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("topicId", sq.topicId);
                    o.put("type", sq.topicType);
                    o.put("questionType", sq.questionType);
                    o.put("contentHtml", sq.contentHtml);
                    o.put("subjectId", l.subjectId);
                    o.put("subjectProductId", String.valueOf(l.subjectProductId));
                    return json(status(1, "", o));
                }
            }
            return json(status(0, "暂无相似题", null));
        });
        // Online Q&A about an answered question of an activated course: the question is asked once, its page given.
        server.route("*", "/onlineqa/answer/url", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            Question q = lesson == null ? null : questionOf(lesson, p.get("topicId"));
            if (q == null) return json(status(0, "题目不存在", null));
            String k = key(p.get("studentId"), lesson, q);
            if (!isActivated(p.get("studentId"), lesson)) return json(status(0, "课程未激活", null));
            if (!answers.containsKey(k)) return json(status(0, "请先作答", null));
            int id;
            boolean asked;
            synchronized (this) {
                asked = qaQuestions.containsKey(k);
                id = qaQuestions.computeIfAbsent(k, x -> qaQuestions.size() + 1);
            }
            // the question's Q&A page: the question as asked and the student's answers to it
            if (!asked) server.route("GET", "/qa/question/" + id + ".html", c -> Reply.bytes("text/html; charset=UTF-8",
                    ("<html><body><h3>在线答疑</h3>" + q.contentHtml + "<p>我的作答：" + String.join("、", answers.get(k))
                            + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
            JSONObject data = new JSONObject(true);
            data.put("questionId", id);
            data.put("onlineQAUrl", server.baseUrl() + "qa/question/" + id + ".html");
            JSONObject o = status(1, "", null);
            o.put("data", data);
            return json(o);
        });
        server.route("*", "/homework/getaddwrongbook", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            Question q = lesson == null ? null : questionOf(lesson, p.get("topicId"));
            if (q == null) return json(status(0, "题目不存在", null));
            if (!String.valueOf(lesson.subjectId).equals(p.get("subjectId"))) return json(status(0, "学科不存在", null));
            synchronized (this) {
                wrongBook.add(key(p.get("studentId"), lesson, q));
            }
            return json(status(1, "已加入错题本", null));
        });
        // The question to correct, only for an activated (or free) course.
        server.route("*", "/homework/homeworkcorrection", call -> {
            Map<String, String> p = params(call);
            Lesson lesson = lessonOf(p);
            Question q = lesson == null ? null : questionOf(lesson, p.get("topicId"));
            if (q == null) return json(status(0, "题目不存在", null));
            if (!isActivated(p.get("studentId"), lesson)) return json(status(0, "课程未激活", null));
            // the original question, or its similar one once the original was corrected wrong
            Question shown = correctionMissed.contains(key(p.get("studentId"), lesson, q)) && q.similar != null ? q.similar : q;
            JSONObject body = new JSONObject(true);
            body.put("questionId", shown.topicId);
            body.put("type", shown.topicType);
            body.put("questionType", shown.questionType);
            body.put("original", shown == q);
            body.put("contentHtml", shown.contentHtml);
            return json(status(1, "", body));
        });
        BackendServer.Route correct = call -> {
            JSONObject sent = JSON.parseObject(params(call).getOrDefault("params", "{}"));
            Lesson lesson = lessons.get(sent.getString("classId") + "|" + sent.getString("lessonId"));
            Question q = lesson == null ? null : questionOf(lesson, sent.getString("questionId"));
            // a similar question's correction counts for the question it stands for
            Question answered = q;
            for (int i = 0; q == null && lesson != null && i < lesson.questions.size(); i++) {
                Question o = lesson.questions.get(i);
                if (o.similar != null && o.similar.topicId.equals(sent.getString("questionId"))) {
                    q = o;
                    answered = o.similar;
                }
            }
            if (q == null) return json(status(0, "题目不存在", null));
            String student = sent.getString("studentId");
            if (!isActivated(student, lesson)) return json(status(0, "课程未激活", null));
            List<String> given = new ArrayList<>();
            JSONArray list = sent.getJSONArray("answers");
            for (int i = 0; list != null && i < list.size(); i++) {
                given.add(list.getJSONObject(i).getString("contentText"));
            }
            boolean ok = answered.questionType != 1 || isRight(answered, given);
            JSONObject body = new JSONObject(true);
            if (ok) {
                synchronized (this) {
                    corrected.add(key(student, lesson, q));
                }
                body.put("status", 1);
                body.put("gold", String.valueOf(lesson.questionGold));
                body.put("tipMsg", "订正正确");
            } else {
                synchronized (this) {
                    correctionMissed.add(key(student, lesson, q));
                }
                // 0: still wrong (the app offers another try or the analysis)
                body.put("status", 0);
                body.put("gold", "0");
                body.put("tipMsg", "答案还不对，再想想");
            }
            return json(status(1, "", body));
        };
        // A PPT preview counts once: the first finish is rewarded, later ones are refused.
        server.route("*", "/teacheronline/finishpreview", call -> {
            Map<String, String> p = params(call);
            String k = p.get("studentId") + "|" + p.get("classId") + "|" + p.get("lessonId");
            if (p.get("classId") == null || p.get("classId").isEmpty()) return json(status(0, "缺少班级", null));
            synchronized (this) {
                if (!previewsDone.add(k)) return json(status(0, "预习已完成", null));
            }
            return json(status(1, "", null));
        });
        // English preparation time adds up per lesson; a negative or unreadable time is refused.
        server.route("*", "/preclass/englishpreparation", call -> {
            Map<String, String> p = params(call);
            long seconds;
            try {
                seconds = Long.parseLong(p.getOrDefault("seeTime", ""));
            } catch (NumberFormatException e) {
                return json(status(0, "观看时长有误", null));
            }
            if (seconds < 0) return json(status(0, "观看时长有误", null));
            String k = p.get("studentId") + "|" + p.get("classId") + "|" + p.get("lessonId");
            synchronized (this) {
                preparationSeconds.merge(k, seconds, Long::sum);
                return json(status(1, "", preparationSeconds.get(k)));
            }
        });
        server.route("*", "/englishhomework/getenglishhomework", call -> {
            Map<String, String> p = params(call);
            List<JSONObject> paper = voicePapers.get(p.get("classId") + "|" + p.get("lessonId"));
            if (paper == null) return json(status(0, "暂无英语作业", null));
            String student = p.get("studentId");
            JSONObject body = new JSONObject(true);
            body.put("paperId", 901);
            body.put("version", "1");
            body.put("uploadToken", "up-" + student);
            body.put("isCommitLastOne", 0);
            body.put("openReview", 0);
            body.put("cancelEnglishWindow", voiceGuideSeen.contains(student) ? 1 : 0);
            body.put("questionsCount", paper.size());
            JSONArray questions = new JSONArray();
            for (JSONObject q : paper) {
                JSONObject o = new JSONObject(true);
                o.putAll(q);
                JSONObject a = voiceAnswers.get(student + "|" + q.getIntValue("topicId"));
                o.put("submitStatus", a == null ? 0 : 1);
                o.put("answerResult", a == null ? -1 : a.getIntValue("answerResult"));
                o.put("trueAnswerResult", a == null ? -1 : a.getIntValue("trueAnswerResult"));
                o.put("studentEnglishHomeworkResults", a == null ? new JSONArray() : a.getJSONArray("studentEnglishHomeworkResults"));
                // a paragraph's sentences: their readings go under the paragraph's topicId, so each one starts unread
                JSONArray sentences = new JSONArray();
                for (Object c : q.containsKey("childQuestions") ? q.getJSONArray("childQuestions") : new JSONArray()) {
                    JSONObject child = new JSONObject(true);
                    child.putAll((JSONObject) c);
                    child.put("submitStatus", 0);
                    child.put("answerResult", -1);
                    child.put("trueAnswerResult", o.getIntValue("trueAnswerResult"));
                    child.put("studentEnglishHomeworkResults", new JSONArray());
                    sentences.add(child);
                }
                o.put("childQuestions", sentences);
                questions.add(o);
            }
            body.put("questions", questions);
            return json(status(1, "", body));
        });
        // One reading's engine score: graded here (the best grade counts), each word graded too.
        server.route("*", "/englishhomework/submitsingleenglishhomework", call -> {
            Map<String, String> p = params(call);
            List<JSONObject> paper = voicePapers.get(p.get("classId") + "|" + p.get("lessonId"));
            JSONObject question = null;
            for (int i = 0; paper != null && i < paper.size(); i++) {
                if (String.valueOf(paper.get(i).getIntValue("topicId")).equals(p.get("topicId"))) question = paper.get(i);
            }
            if (question == null) return json(status(0, "题目不存在", null));
            JSONObject scored = JSON.parseObject(p.getOrDefault("result", "{}"));
            JSONObject result = scored != null && scored.containsKey("result") ? scored.getJSONObject("result") : scored;
            if (result == null || !result.containsKey("overall")) return json(status(0, "评分结果无效", null));
            int g = grade(result.getDoubleValue("overall"));
            JSONArray words = new JSONArray();
            JSONArray details = result.getJSONArray("details");
            for (int i = 0; details != null && i < details.size(); i++) {
                JSONObject w = new JSONObject(true);
                w.put("englishChar", details.getJSONObject(i).getString("char"));
                w.put("charResult", grade(details.getJSONObject(i).getDoubleValue("score")));
                words.add(w);
            }
            String k = p.get("studentId") + "|" + p.get("topicId");
            JSONObject body = new JSONObject(true);
            synchronized (this) {
                JSONObject before = voiceAnswers.get(k);
                int best = before == null ? g : Math.min(g, before.getIntValue("trueAnswerResult"));
                double bestScore = Math.max(result.getDoubleValue("overall"), before == null ? 0 : before.getDoubleValue("score"));
                body.put("answerResult", g);
                body.put("trueAnswerResult", best);
                body.put("parentAnswerResult", best);
                body.put("isSmashingEgg", 0);
                body.put("studentAnswerParsing", "");
                body.put("studentEnglishHomeworkResults", words);
                body.put("score", bestScore);
                voiceAnswers.put(k, body);
            }
            return json(status(1, "", body));
        });
        // The paper's scores per kind, from the best scoring of each question (unread ones count 0).
        server.route("*", "/englishhomework/getenglishhomeworkstatus", call -> {
            Map<String, String> p = params(call);
            List<JSONObject> paper = voicePapers.get(p.get("classId") + "|" + p.get("lessonId"));
            if (paper == null) return json(status(0, "暂无英语作业", null));
            double[] score = new double[3];
            double[] total = new double[3];
            for (JSONObject q : paper) {
                int kind = q.getIntValue("topicType") - 8;
                JSONObject a = voiceAnswers.get(p.get("studentId") + "|" + q.getIntValue("topicId"));
                total[kind] += 100;
                score[kind] += a == null ? 0 : a.getDoubleValue("score");
            }
            JSONObject body = new JSONObject(true);
            body.put("totalScore", (score[0] + score[1] + score[2]) / paper.size());
            String[] names = {"word", "sentence", "paragraph"};
            for (int i = 0; i < 3; i++) {
                body.put(names[i] + "Score", score[i]);
                body.put(names[i] + "TotalScore", total[i]);
            }
            body.put("haveWorld", total[0] > 0);
            body.put("haveSentence", total[1] > 0);
            body.put("haveParagraph", total[2] > 0);
            return json(status(1, "", body));
        });
        // The whole paper: every question not read must be named in doNotTopicIds.
        server.route("*", "/englishhomework/submitallenglishhomework", call -> {
            Map<String, String> p = params(call);
            List<JSONObject> paper = voicePapers.get(p.get("classId") + "|" + p.get("lessonId"));
            if (paper == null) return json(status(0, "暂无英语作业", null));
            Set<String> skipped = new LinkedHashSet<>();
            for (String id : p.getOrDefault("doNotTopicIds", "").split(",")) if (!id.isEmpty()) skipped.add(id);
            for (JSONObject q : paper) {
                String id = String.valueOf(q.getIntValue("topicId"));
                if (!voiceAnswers.containsKey(p.get("studentId") + "|" + id) && !skipped.contains(id)) {
                    return json(status(0, "还有未完成的题目", null));
                }
            }
            synchronized (this) {
                voiceSubmitted.add(p.get("studentId") + "|" + p.get("lessonId"));
            }
            return json(status(1, "", null));
        });
        server.route("*", "/englishhomework/updatewindowstatus", call -> {
            synchronized (this) {
                voiceGuideSeen.add(params(call).get("studentId"));
            }
            return json(status(1, "", null));
        });
        // Preview-class video tasks: the furthest point watched counts; a student not known, or a
        // duration past the video's length, is refused.
        server.route("POST", "/v2/studenttasks/addstudenttaskdeatil", call -> {
            JSONObject task = call.json();
            String error = previewTask(server, task.getString("StudentCode"), task);
            return Reply.json(BackendServer.response(error == null ? 0 : 1, error == null ? "" : error, null));
        });
        server.route("POST", "/v2/studenttasks/addstudenttasksdeatil", call -> {
            JSONObject sent = call.json();
            JSONArray infos = sent.getJSONArray("TaskInfos");
            for (int i = 0; infos != null && i < infos.size(); i++) {
                String error = previewTask(server, sent.getString("StudentCode"), infos.getJSONObject(i));
                if (error != null) return Reply.json(BackendServer.response(1, error, null));
            }
            return Reply.json(BackendServer.response(0, "", null));
        });
        server.route("POST", "/v2/studentclass/savefreelessonstatistical", call -> {
            JSONObject sent = call.json();
            if (!server.state.students.containsKey(sent.getString("StudentCode"))) {
                return Reply.json(BackendServer.response(1, "学员不存在", null));
            }
            synchronized (this) {
                freeLessonSeconds.merge(sent.getString("StudentCode") + "|" + sent.getString("LessonId"),
                        Math.max(0, sent.getIntValue("Duration")), Math::max);
            }
            return Reply.json(BackendServer.response(0, "", null));
        });
        server.route("*", "/homework/correctionsubmitpk", correct);
        server.route("*", "/homework/submitsinglecheckhomework", correct);
    }

    /** Records one watched video task; returns why it is refused, or null. */
    private synchronized String previewTask(BackendServer server, String studentCode, JSONObject task) {
        if (studentCode == null || !server.state.students.containsKey(studentCode)) return "学员不存在";
        int duration = task.getIntValue("Duration");
        int total = task.getIntValue("TotalDuration");
        if (duration < 0 || (total > 0 && duration > total)) return "观看时长有误";
        String k = studentCode + "|" + task.getString("TaskDetailId");
        JSONObject before = previewTasks.get(k);
        JSONObject now = new JSONObject(true);
        now.put("Duration", Math.max(duration, before == null ? 0 : before.getIntValue("Duration")));
        now.put("TotalDuration", total);
        now.put("IsEnd", task.getBooleanValue("IsEnd") || (before != null && before.getBooleanValue("IsEnd")));
        previewTasks.put(k, now);
        return null;
    }

    /** How far a student watched a preview-class video task (null when never reported). */
    public synchronized JSONObject previewTask(String studentCode, int taskDetailId) {
        return previewTasks.get(studentCode + "|" + taskDetailId);
    }

    /** Stars from the right objective answers: 3 all right, 2 two thirds, 1 any. */
    private static int stars(int right, int objectiveCount) {
        return objectiveCount == 0 ? 0 : right == objectiveCount ? 3 : right * 3 >= objectiveCount * 2 ? 2 : right > 0 ? 1 : 0;
    }

    /** How far a student is with a lesson's homework: {answered, questions, stars (0 until every question is answered)}. */
    synchronized int[] progress(String studentId, Lesson lesson) {
        int answered = 0;
        int right = 0;
        int objectives = 0;
        for (Question q : lesson.questions) {
            List<String> given = answers.get(key(studentId, lesson, q));
            if (given != null) answered++;
            if (q.questionType == 1) {
                objectives++;
                if (isRight(q, given)) right++;
            }
        }
        return new int[]{answered, lesson.questions.size(), answered < lesson.questions.size() ? 0 : stars(right, objectives)};
    }

    boolean isActivated(String studentId, Lesson lesson) {
        return lesson.courseType == 0 || activated.contains(studentId + "|" + lesson.classId);
    }

    private static boolean isRight(Question q, List<String> given) {
        return given != null && given.size() == 1 && q.key != null && q.key.equalsIgnoreCase(given.get(0));
    }

    private static String key(String studentId, Lesson lesson, Question q) {
        return studentId + "|" + lesson.lessonId + "|" + q.topicId;
    }

    private Lesson lessonOf(Map<String, String> p) {
        return lessons.get(p.get("classId") + "|" + p.get("lessonId"));
    }

    private Lesson lessonByLessonId(String lessonId) {
        for (Lesson l : lessons.values()) {
            if (l.lessonId.equals(lessonId)) return l;
        }
        return null;
    }

    private static Question questionOf(Lesson lesson, String topicId) {
        for (Question q : lesson.questions) {
            if (q.topicId.equals(topicId)) return q;
        }
        return null;
    }

    /** The request's parameters: query, form body or JSON body. */
    static Map<String, String> params(BackendServer.Call call) throws Exception {
        Map<String, String> out = new LinkedHashMap<>(call.query);
        String body = call.body.trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                out.put(k, v);
            }
        }
        return out;
    }

    static JSONObject status(int status, String message, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("body", body);
        return o;
    }

    static Reply json(JSONObject o) {
        return Reply.bytes("application/json; charset=UTF-8", com.alibaba.fastjson.JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }
}
