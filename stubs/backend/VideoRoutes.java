// Stand-in for the app's platform servers: the video token service (play auth for an Aliyun VOD video id).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Reply;

class VideoRoutes implements BackendServer.Routes {

    /** The VOD library: video id → title. */
    final Map<String, String> videos = new LinkedHashMap<>();
    /** Play auths handed out: token → video id. */
    final Map<String, String> playAuths = new LinkedHashMap<>();

    VideoRoutes() {
        videos.put("vid-lesson-0001", "四年级数学 第1讲");
        videos.put("vid-lesson-0002", "四年级数学 第2讲");
        videos.put("vid-itv-0001", "英语 ITV 第1课");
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
    }
}
