// Stand-in for the group live room's own server calls (lol/learning/studentApp/user/live/linkmic/…, …/group/…): the lecturer's link-mic hands, the group's hands-up rounds and who speaks on stage.
package backend;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.Reply;
import static backend.GroupLiveRoutes.arg;
import static backend.GroupLiveRoutes.fail;
import static backend.GroupLiveRoutes.ok;

/**
 * What the group room keeps on the server: per link-mic round of the lecturer (its log id) the
 * students whose hand is up, in the order they raised it; per hands-up round of a group (its log id
 * and group) likewise, and the teacher puts the first of them on stage.
 */
class GroupRoomRoutes implements BackendServer.Routes {

    /** linkmicLogId -> students with the hand up */
    final Map<String, Set<String>> raisedHands = new LinkedHashMap<>();
    /** hands-up logId + "/" + groupCode -> students with the hand up, first on stage */
    final Map<String, Set<String>> groupHands = new LinkedHashMap<>();
    /** hands-up logId + "/" + groupCode -> the student put on stage */
    final Map<String, String> speakers = new LinkedHashMap<>();

    // ---- the assistant's link-mic hands, likes on a speaking, the stage's stream switches ----
    /** hands-up logId + "/" + groupCode + "/" + speaker -> liker -> likes given */
    final Map<String, Map<String, Integer>> likes = new LinkedHashMap<>();
    /** the stage's stream switches asked: {student, logId, groupCode, switchMode} */
    final java.util.List<String[]> streamSwitches = new java.util.ArrayList<>();

    @Override
    public void register(BackendServer server) {
        // A student raises the hand in the lecturer's link-mic round: only while a round is open, once.
        server.route("POST", "/user/live/linkmic/lecturerRaiseHand", call -> {
            String round = arg(call, "linkmicLogId");
            String student = arg(call, "axgStudentId");
            if (round.isEmpty()) return Reply.json(fail("LINKMIC_NOT_OPEN", "老师未开启连麦"));
            if (student.isEmpty()) return Reply.json(fail("USER_EMPTY", "用户信息缺失"));
            Set<String> hands = raisedHands.computeIfAbsent(round, k -> new LinkedHashSet<>());
            if (!hands.add(student)) return Reply.json(fail("ALREADY_RAISED", "已举手，请等待老师连麦"));
            return Reply.json(ok(true));
        });
        // ... and puts it down again: only a hand that is up.
        server.route("POST", "/user/live/linkmic/lecturerCancelRaiseHand", call -> {
            Set<String> hands = raisedHands.getOrDefault(arg(call, "linkmicLogId"), new LinkedHashSet<>());
            if (!hands.remove(arg(call, "axgStudentId"))) return Reply.json(fail("NOT_RAISED", "未举手"));
            return Reply.json(ok(true));
        });
        // A student raises the hand in the group's hands-up round: only while a round is open, once.
        server.route("POST", "/user/live/group/raiseHand", call -> {
            String round = arg(call, "logId");
            String student = arg(call, "axgStudentId");
            if (round.isEmpty()) return Reply.json(fail("HANDSUP_NOT_OPEN", "老师未开启举手"));
            if (student.isEmpty()) return Reply.json(fail("USER_EMPTY", "用户信息缺失"));
            Set<String> hands = groupHands.computeIfAbsent(round + "/" + arg(call, "groupCode"), k -> new LinkedHashSet<>());
            if (!hands.add(student)) return Reply.json(fail("ALREADY_RAISED", "已举手"));
            return Reply.json(ok(true));
        });
        // Who speaks on stage in the group's round: the first raised hand ("" when no hand is up).
        server.route("POST", "/user/live/group/getSpeakResult", call -> {
            String round = arg(call, "logId");
            if (round.isEmpty()) return Reply.json(fail("HANDSUP_NOT_OPEN", "老师未开启举手"));
            Set<String> hands = groupHands.getOrDefault(round + "/" + arg(call, "groupCode"), new LinkedHashSet<>());
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject(true);
            data.put("logId", round);
            data.put("speakAxgStudentId", hands.isEmpty() ? "" : hands.iterator().next());
            if (!hands.isEmpty()) speakers.put(round + "/" + arg(call, "groupCode"), data.getString("speakAxgStudentId"));
            return Reply.json(ok(data));
        });
        // The group's stage as a student comes in: its latest hands-up round, the hands up in it and who was put on stage.
        server.route("POST", "/user/live/group/groupInit", call -> {
            String group = arg(call, "groupCode");
            if (group.isEmpty()) return Reply.json(fail("GROUP_EMPTY", "未分组"));
            String round = "";
            Set<String> hands = new LinkedHashSet<>();
            for (Map.Entry<String, Set<String>> r : groupHands.entrySet()) {
                if (!r.getKey().endsWith("/" + group)) continue;
                round = r.getKey().substring(0, r.getKey().length() - group.length() - 1);
                hands = r.getValue();
            }
            String speaker = speakers.getOrDefault(round + "/" + group, "");
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject(true);
            data.put("logId", round);
            data.put("raiseHandFlag", !hands.isEmpty());
            data.put("raiseHandStudentFlag", !hands.isEmpty());
            data.put("raiseHandList", hands);
            data.put("speakStatus", speaker.isEmpty() ? 0 : 1);
            data.put("speakAxgStudentId", speaker);
            return Reply.json(ok(data));
        });
        registerSpeaking(server);
    }

    /** The assistant's link-mic hands, likes on a speaking and what a speaking earned, the stage's stream switches. */
    private void registerSpeaking(BackendServer server) {
        // A student raises the hand in the assistant's link-mic round: only while a round is open, once.
        server.route("POST", "/user/live/linkmic/raiseHand", call -> {
            String round = arg(call, "linkmicLogId");
            String student = arg(call, "axgStudentId");
            if (round.isEmpty()) return Reply.json(fail("LINKMIC_NOT_OPEN", "老师未开启连麦"));
            if (student.isEmpty()) return Reply.json(fail("USER_EMPTY", "用户信息缺失"));
            if (!raisedHands.computeIfAbsent(round, k -> new LinkedHashSet<>()).add(student)) {
                return Reply.json(fail("ALREADY_RAISED", "已举手，请等待老师连麦"));
            }
            return Reply.json(ok(true));
        });
        // ... and puts it down again: only a hand that is up.
        server.route("POST", "/user/live/linkmic/cancelRaiseHand", call -> {
            Set<String> hands = raisedHands.getOrDefault(arg(call, "linkmicLogId"), new LinkedHashSet<>());
            if (!hands.remove(arg(call, "axgStudentId"))) return Reply.json(fail("NOT_RAISED", "未举手"));
            return Reply.json(ok(true));
        });
        // Likes a classmate gives the one speaking on the group's stage (not oneself): kept; the speaker's likes so far.
        server.route("POST", "/user/live/group/likes", call -> {
            String speaker = arg(call, "speakAxgStudentId"), student = arg(call, "axgStudentId"), count = arg(call, "count");
            if (arg(call, "logId").isEmpty()) return Reply.json(fail("HANDSUP_NOT_OPEN", "老师未开启举手"));
            if (speaker.isEmpty() || speaker.equals(student)) return Reply.json(fail("SPEAKER_INVALID", "不能给自己点赞"));
            if (!count.matches("\\d+")) return Reply.json(fail("COUNT_INVALID", "点赞数无效"));
            Map<String, Integer> given = likes.computeIfAbsent(arg(call, "logId") + "/" + arg(call, "groupCode") + "/" + speaker, k -> new LinkedHashMap<>());
            given.merge(student, Integer.parseInt(count), Integer::sum);
            return Reply.json(ok(given.values().stream().mapToInt(Integer::intValue).sum()));
        });
        // What the student's speaking in the round earned: the likes given, a diamond from each classmate who liked;
        // forceEnd when the student wasn't the one the round put on stage.
        server.route("POST", "/user/live/group/likesCount", call -> {
            String round = arg(call, "logId") + "/" + arg(call, "groupCode");
            String student = arg(call, "axgStudentId");
            if (arg(call, "logId").isEmpty()) return Reply.json(fail("HANDSUP_NOT_OPEN", "老师未开启举手"));
            Map<String, Integer> given = likes.getOrDefault(round + "/" + student, new LinkedHashMap<>());
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject(true);
            data.put("likesCount", given.values().stream().mapToInt(Integer::intValue).sum());
            data.put("diamondsCount", given.size());
            data.put("forceEnd", !student.equals(speakers.get(round)));
            return Reply.json(ok(data));
        });
        // The stage's stream switch (1 the main stream, 2 the group's): kept.
        server.route("POST", "/user/live/group/switchLive", call -> {
            String mode = arg(call, "switchMode");
            if (!mode.equals("1") && !mode.equals("2")) return Reply.json(fail("MODE_INVALID", "切换模式无效"));
            streamSwitches.add(new String[]{arg(call, "axgStudentId"), arg(call, "logId"), arg(call, "groupCode"), mode});
            return Reply.json(ok(true));
        });
    }
}
