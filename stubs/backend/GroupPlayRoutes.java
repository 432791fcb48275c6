// Stand-in for the group-live photo homework servers: upload token, the storage upload, and the picture answers a student submits.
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

    @Override
    public void register(BackendServer server) {
        // An upload token for a known student (the room servers name the student by axgStudentId).
        server.route("POST", "/homework/storage/token", call -> {
            String student = GroupLiveRoutes.arg(call, "axgStudentId");
            boolean known = false;
            for (Map<String, Object> s : server.state.students.values()) known |= student.equals(String.valueOf(s.get("StudentId")));
            if (!known) return Reply.json(GroupLiveRoutes.fail("STUDENT_UNKNOWN", "学员信息缺失"));
            String token = UUID.randomUUID().toString().replace("-", "");
            uploadTokens.put(token, student);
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
}
